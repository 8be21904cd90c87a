/*
 * Shows one remote photo in a non-cancelable alert dialog with a loading spinner, the author name,
 * and Cancel and Use buttons. The constructor inflates the layout, sizes and loads a preview
 * through RemoteImageLoader, and links the title and description to the author's site when a URL
 * is known. The Use button calls the listener set through setClickOnUseImageListener. That
 * listener can then drive the download overlay with startDownloadImage, setDownloadProgress and
 * stopDownloadImage.
 */
package com.norlelor.smartwallpaper.ui.remote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.media.ScreenSize;
import com.norlelor.smartwallpaper.ui.remote.unsplash.UnsplashPhoto;
import com.norlelor.smartwallpaper.util.ToastManager;

public class UnsplashPhotoImageDialog extends AlertDialog {

    private ClickOnUseImageListener clickOnUseImageListener;
    /**
     * Holds this dialog so the anonymous listeners below can pass it on and query its buttons.
     */
    private UnsplashPhotoImageDialog thisDialog = this;
    private ProgressBar circleLoading;
    private ProgressBar downloadProgress;
    private RelativeLayout downloadShadow;

    public void setClickOnUseImageListener(ClickOnUseImageListener listener) {
        this.clickOnUseImageListener = listener;
    }

    public void startDownloadImage() {
        downloadProgress.setProgress(0);
        downloadShadow.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
    }

    public void stopDownloadImage() {
        downloadProgress.setProgress(0);
        downloadShadow.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);
    }

    public void setDownloadProgress(long bytesRead, long contentLength) {
        // Progress is shown as a percentage: 512 of 2048 bytes gives 100 * 512 / 2048 = 25.
        // Multiplying before dividing keeps the integer division from dropping to zero.
        downloadProgress.setMax(100);
        downloadProgress.setProgress( (int) (100 * bytesRead / contentLength));
    }

    public UnsplashPhotoImageDialog(final Context context, ViewGroup root, final UnsplashPhoto clickedImage) {
        super(context);
        // Back presses and outside touches do not close the dialog; only the Cancel button
        // dismisses it.
        setCancelable(false);

        View dialogView  = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_image_remote, root, false);

        circleLoading = (ProgressBar) dialogView.findViewById(R.id.progress);
        circleLoading.setVisibility(View.VISIBLE);

        downloadProgress = (ProgressBar) dialogView.findViewById(R.id.download_progress_bar);
        downloadShadow = (RelativeLayout) dialogView.findViewById(R.id.download_shadow);

        downloadProgress.setVisibility(View.GONE);
        downloadShadow.setVisibility(View.GONE);


        int thuWidth;
        int thuHeight;
        ScreenSize screenSize = ScreenSize.getInstance(context);

        // The preview is sized so its longer side spans the screen width and the aspect ratio is
        // kept. A 3000 x 4000 vertical photo on a 1080 px wide screen gives height 1080 and width
        // 1080 * 3000 / 4000 = 810.
        if (clickedImage.isVertical()) {
            thuHeight = screenSize.getWidth();
            thuWidth = (int) (thuHeight * clickedImage.width / clickedImage.height);
        } else {
            thuWidth = screenSize.getWidth();
            thuHeight = (int) (thuWidth * clickedImage.height / clickedImage.width);
        }
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.img);
        // This replaces any earlier callback on the shared loader. It hides the spinner once the
        // preview arrives; on failure it shows a toast and leaves the spinner visible.
        RemoteImageLoader.getInstance(context).setLoadingImageCallback(new RemoteImageLoader.RemoteImageLoaderCallback() {
            @Override
            public void onImageLoaded(String url) {
                circleLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String url) {
                ToastManager.show(context, R.string.warn_fail_load_image_internet);
            }
        }).loadImage(clickedImage.getImageRawUrlThumbnail(thuWidth, thuHeight), imageView);


        View.OnClickListener openAuthorAddress = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before leaving the app, filling the string resource with the author name
                // and URL; only Yes opens the URL in a browser.
                new AlertDialog.Builder(context).setMessage(String.format(context.getString(R.string.visit_author_website), clickedImage.author, clickedImage.authorUrl)).setPositiveButton(R.string.w_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickedImage.authorUrl));
                        context.startActivity(browserIntent);
                    }
                }).setNegativeButton(R.string.w_no, null).show();
            }
        };

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView description = (TextView) dialogView.findViewById(R.id.description);

        // Without an author URL the text views get no click handler, so tapping them does nothing.
        if (!TextUtils.isEmpty(clickedImage.authorUrl)) {
            title.setOnClickListener(openAuthorAddress);
            description.setOnClickListener(openAuthorAddress);
        }


        if (!TextUtils.isEmpty(clickedImage.author)) {
            description.setText(clickedImage.author);
        }

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UnsplashPhotoImageDialog.this.dismiss();
            }
        });
        // The real click handling is attached in the show listener so the dialog stays open
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.w_use), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only after the dialog has been shown, so the
                // handler is attached here, replacing the click handling AlertDialog installs for
                // that button.
                thisDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickOnUseImageListener != null) {
                            clickOnUseImageListener.onClickOnUseImage(clickedImage, thisDialog);
                        }
                    }
                });
            }
        });

        setView(dialogView, 0, 0, 0, 0);
    }


    public interface ClickOnUseImageListener {
        void onClickOnUseImage(UnsplashPhoto clickedImage, UnsplashPhotoImageDialog dialog);
    }

}
