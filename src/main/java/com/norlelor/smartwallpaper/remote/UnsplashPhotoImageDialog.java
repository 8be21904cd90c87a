/*
 * Shows a dialog that previews a remote photo and downloads the full image when the use button is
 * pressed. The constructor wires everything together: it builds a downloader whose callbacks
 * record the download id on the photo and in the database, drive the progress overlay, and hand
 * the finished file path to the caller's listener. The preview is loaded at three quarters of the
 * screen width, and the full file size is fetched in the background and appended to the dimension
 * label. The dialog ignores back presses and outside touches, and it closes on cancel or when the
 * download completes.
 */
package com.norlelor.smartwallpaper.remote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.media.ImageLoader;
import com.norlelor.smartwallpaper.media.ScreenSize;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.util.ToastManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UnsplashPhotoImageDialog extends AlertDialog {
    /**
     * Created once per dialog and shared by the download callbacks, the cancel button and the use
     * button, so all of them act on the same download.
     */
    private UnsplashPhotoDownloader unsplashDownloadManager;
    private RelativeLayout downloadShadow;
    private ProgressBar downloadProgress;
    private ProgressBar circleLoading;
    private UnsplashPhoto unsplashPhoto;
    /**
     * Lets the anonymous listeners below refer to the dialog, since inside them this means the
     * listener object.
     */
    private UnsplashPhotoImageDialog thisDialog = this;

    /**
     * Receives the photo and the absolute path of the downloaded file, and is called only after a
     * successful download.
     */
    public interface ImageDownloadedListener{
        void onImageDownloaded(UnsplashPhoto unsplashPhoto, String pathToFile);
    }

    public UnsplashPhotoImageDialog(Context context, UnsplashPhoto clickedImage, ImageDownloadedListener listener) {
        super(context);

        this.unsplashPhoto = clickedImage;

        unsplashDownloadManager = new UnsplashPhotoDownloader(getContext(), unsplashPhoto, new UnsplashPhotoDownloader.DownloadListener() {
            @Override
            public void onStarted(long downloadId) {
                // Records the id on the photo and persists it with updateImageWithDownloadId;
                // onInterrupt below writes 0 back in both places.
                clickedImage.setDownloadId(downloadId);
                unsplashPhoto.setDownloadId(downloadId);
                App.getInstance().getDb().updateImageWithDownloadId(unsplashPhoto, downloadId);
                setDownloadViewVisible(true);
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Progress is drawn against a maximum of 100, see setUiDownloadProgress.
                setUiDownloadProgress(progress);
            }

            @Override
            public void onCompleted(boolean wasDownloadedOk, File imageFile) {
                // On success the caller gets the absolute path, and on failure a toast is shown;
                // either way the overlay is hidden and the dialog closes if it is still on screen.
                if(wasDownloadedOk){
                    listener.onImageDownloaded(unsplashPhoto, imageFile.getAbsolutePath());
                }else{
                    ToastManager.show(getContext(), R.string.warn_fail_load_image_internet);
                }

                setDownloadViewVisible(false);

                if(thisDialog != null && thisDialog.isShowing()) {
                    thisDialog.dismiss();
                }
            }

            @Override
            public void onInterrupt(long downloadId) {
                clickedImage.setDownloadId(0L);
                unsplashPhoto.setDownloadId(0L);
                App.getInstance().getDb().updateImageWithDownloadId(unsplashPhoto, 0L);
                setDownloadViewVisible(false);
            }
        });

        // Back presses and touches outside do not close the dialog, so it is left only through the
        // cancel button or completion of the download.
        setCancelable(false);

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_image_remote, null, false);

        circleLoading = (ProgressBar) dialogView.findViewById(R.id.progress);
        circleLoading.setVisibility(View.VISIBLE);

        downloadProgress = (ProgressBar) dialogView.findViewById(R.id.download_progress_bar);
        downloadShadow = (RelativeLayout) dialogView.findViewById(R.id.download_shadow);

        // Both download views stay hidden until onStarted shows them, while the spinner stays
        // until the preview loads.
        downloadProgress.setVisibility(View.GONE);
        downloadShadow.setVisibility(View.GONE);

        ScreenSize screenSize = ScreenSize.getInstance(context);

        int imageWidth;
        int imageHeight;
        // The preview keeps the photo's aspect ratio: for a vertical 3000x4000 photo on a
        // 1080-wide screen the height is 810 and the width 810*3000/4000 = 607, and for a
        // horizontal 6000x4000 photo the width is 810 and the height 540.
        if (clickedImage.isVertical()) {
            imageHeight = (int) (screenSize.getWidth() *0.75);
            imageWidth = (int) (imageHeight * clickedImage.width / clickedImage.height);

        } else {
            imageWidth = (int) (screenSize.getWidth() * 0.75);
            imageHeight = (int) (imageWidth * clickedImage.height / clickedImage.width);
        }

        ImageView imageView = (ImageView) dialogView.findViewById(R.id.img);

        String imageUrl = clickedImage.getImageThumbnailUri(imageWidth, imageHeight);
        ImageLoader imageLoader = App.getInstance().getGenericImageLoader(context);

        // Hides the spinner once the thumbnail arrives; a failed load shows a toast.
        imageLoader.loadImageForMemory(imageUrl, imageView, new ImageLoader.RemoteImageLoaderCallback() {
            @Override
            public void onFail(Uri uri) {
                ToastManager.show(context, R.string.warn_fail_load_image_internet);
            }

            @Override
            public void onImageLoaded(Uri uri) {
                circleLoading.setVisibility(View.GONE);
            }
        });

        // Asks for confirmation before opening the author's page in a browser with ACTION_VIEW,
        // and is attached only when an author URL exists.
        View.OnClickListener authorListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage(String.format(context.getString(R.string.visit_author_website), clickedImage.author, clickedImage.authorUrl))
                        .setPositiveButton(R.string.w_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickedImage.authorUrl));
                                context.startActivity(browserIntent);
                            }
                        })
                        .setNegativeButton(R.string.w_no, null)
                        .show();
            }
        };

        TextView titleTxt = (TextView) dialogView.findViewById(R.id.title);
        TextView description = (TextView) dialogView.findViewById(R.id.description);

        final TextView txtInfo = (TextView) dialogView.findViewById(R.id.info);

        // Starts with the dimensions; getFileSize later appends the size, giving for example
        // "4000x3000 - 1.5 MB", and appends nothing when the size is null.
        txtInfo.setText(unsplashPhoto.width + "x" + unsplashPhoto.height);

        getFileSize(unsplashPhoto, new GetFileSizeListener() {
            @Override
            public void onSizeReceived(String sizeHumanReadable) {
                txtInfo.setText(txtInfo.getText() + (sizeHumanReadable != null ? " - " + sizeHumanReadable : ""));
            }
        });

        if (!TextUtils.isEmpty(clickedImage.authorUrl)) {
            titleTxt.setOnClickListener(authorListener);
            description.setOnClickListener(authorListener);
        }

        if (!TextUtils.isEmpty(clickedImage.author)) {
            description.setText(clickedImage.author);
        }

        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unsplashDownloadManager.stopDownload();
                thisDialog.dismiss();
            }
        });

        // The empty handler only makes AlertDialog create the button; its real behaviour is set in
        // onShow, because AlertDialog's own handling would dismiss the dialog on click.
        setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.w_use), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Buttons exist only once the dialog is shown, which is why this setup runs in
                // onShow.
                Button useButton = thisDialog.getButton(DialogInterface.BUTTON_POSITIVE);

                // When the downloader reports a download in progress, the use button is disabled
                // and startOrContinueDownload is called to pick that download up.
                if(unsplashDownloadManager.isDownloading()){
                    useButton.setEnabled(false);
                    unsplashDownloadManager.startOrContinueDownload();
                }

                // Setting the button's own click listener bypasses the default dismiss, so the
                // dialog stays open to show progress; disabling the button means a second press
                // cannot start the download again.
                useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        useButton.setEnabled(false);

                        unsplashDownloadManager.startOrContinueDownload();
                    }
                });
            }
        });

        setView(dialogView, 0, 0, 0, 0);
    }

    private interface GetFileSizeListener {
        void onSizeReceived(String sizeHumanReadable);
    }

    /**
     * Runs a network request on an AsyncTask: doInBackground reads the full-size file's
     * Content-Length and formats it with SI units, and onPostExecute passes the result to the
     * listener on the main thread. Any URL or I/O error leaves the result null.
     */
    private void getFileSize(final UnsplashPhoto unsplashPhoto, final GetFileSizeListener listener) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String sizeHumanReadable = null;

                try {
                    URL url = new URL(unsplashPhoto.imageFullSizeUrl);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // getContentLength returns -1 when the server sends no length, and that value
                    // is below the unit, so it formats as "-1 B".
                    int size = connection.getContentLength();

                    sizeHumanReadable = humanReadableByteCount(size, true);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return sizeHumanReadable;
            }

            @Override
            protected void onPostExecute(String size) {
                listener.onSizeReceived(size);
            }
        }.execute();
    }

    /*
     * Formats a byte count using SI (1000) or binary (1024) units.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values under one unit, including zero and negatives, are printed as whole bytes, which
        // also keeps exp-1 from going below 0.
        if (bytes < unit) return bytes + " B";
        // exp is the highest power of the unit that fits: 1,500,000 bytes with SI gives floor(log
        // 1500000 / log 1000) = 2, prefix M and "1.5 MB", while 1536 bytes in binary gives exp 1,
        // "Ki" and "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Does nothing while the dialog is not showing; otherwise it resets the bar to 0 and shows or
     * hides the overlay and the bar together.
     */
    public void setDownloadViewVisible(boolean visible){
        if(isShowing()){
            downloadProgress.setProgress(0);
            downloadShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
            downloadProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setUiDownloadProgress(int progress){
        // The maximum is fixed at 100, so progress is expected as a percentage.
        downloadProgress.setMax(100);
        downloadProgress.setProgress(progress);
    }
}
