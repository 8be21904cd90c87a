/*
 * Shows one image described by an ImageToVisualize from the launching intent, with a toolbar
 * title, a caption bar and up to three action controls chosen by the image's flags. Callers start
 * it through startImageActivity and read its result with the static getters, which use the same
 * extra keys that finishWithResult writes. Picking a new image goes through a lazily built
 * MediaPresenter: activity results, permission results and saved state are forwarded to it, and
 * when a selection arrives the activity finishes with result code 20.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.image.ImageLoader;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.DialogActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaPickerListener;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.presenter.MediaPresenter;

public class ImageActivity<C extends Condition> extends DialogActivity implements MediaPickerListener<C> {


    private Toolbar toolbar;
    private ImageLoader imageLoader;
    private ImageView imageView;
    ProgressBar loader;
    TextView warningView;
    private LinearLayout editImageLayout;
    private LinearLayout editTimeLayout;
    private LinearLayout deleteImageLayout;
    private TextView bottomMessageView;

    private MediaPresenter<C> presenter;
    /**
     * Read from the intent in onCreate and returned unchanged together with a picked selection.
     */
    ImageToVisualize<C> imageToVisualize;

    /**
     * The launcher receives the result under request code 66 and can read it with the getters
     * below.
     */
    public static <C extends Condition> void startImageActivity(Activity launcherActivity, ImageToVisualize<C> image) {
        Intent intent = new Intent(launcherActivity, ImageActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("imageToVisualize", image);
        intent.putExtras(b);

        launcherActivity.startActivityForResult(intent, 66);
    }

    /**
     * Each getter returns null when the intent has no extras or lacks its key; the casts are
     * unchecked, so the type parameter is not verified.
     */
    public static <C extends Condition> ImageToVisualize<C> getImageFromIntent(final Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra("imageToVisualize")) {
            return (ImageToVisualize<C>) intent.getExtras().getSerializable("imageToVisualize");
        }

        return null;
    }

    public static <C extends Condition> MediaSelection<C> getSelectionFromIntent(final Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra("mediaSelected")) {
            return (MediaSelection<C>) intent.getExtras().getSerializable("mediaSelected");
        }

        return null;
    }

    /**
     * Gives the source media of the image extra without the generic type.
     */
    public static Media getPhotoFromIntent(final Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra("imageToVisualize")) {
            ImageToVisualize image = (ImageToVisualize) intent.getExtras().getSerializable("imageToVisualize");
            return image.source;
        }

        return null;
    }

    public static TimeSlot getNewSelectedTimeFromIntent(final Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra("newSelectedTime")) {
            return (TimeSlot) intent.getExtras().getSerializable("newSelectedTime");
        }

        return null;
    }

    /**
     * Only non-null values become extras, so a getter on the result returns null for any part left
     * out; when hosted inside a parent activity the result is set on the parent.
     */
    void finishWithResult(int resultCode, final ImageToVisualize<C> image, final MediaSelection<C> selection, final TimeSlot time) {
        Intent data = new Intent();
        if (image != null) {
            data.putExtra("imageToVisualize", image);
        }
        if (selection != null) {
            data.putExtra("mediaSelected", selection);
        }
        if (time != null) {
            data.putExtra("newSelectedTime", time);
        }
        if (this.getParent() == null) {
            this.setResult(resultCode, data);
        } else {
            this.getParent().setResult(resultCode, data);
        }
        this.finish();
    }

    @Override
    public void onMediaSelected(MediaSelection<C> selection) {
        // Result code 20 carries the shown image and the new selection, with no time slot.
        finishWithResult(20, imageToVisualize, selection, null);
    }

    /**
     * Built on first use; this activity serves as both the host and the listener that receives
     * picked media.
     */
    protected MediaPresenter<C> getMediaPresenter() {
        if (presenter == null) {
            presenter = new MediaPresenter<>(this, this);
        }
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker handles gallery and Unsplash results here and calls onMediaSelected on
        // success.
        getMediaPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);

        Bundle b = this.getIntent().getExtras();
        String message = "";
        // Without the image extra the method ends in the RuntimeException below.
        if (b != null && b.containsKey("imageToVisualize")) {
            imageLoader = new ImageLoader(this);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            imageView = (ImageView) findViewById(R.id.image);
            warningView = (TextView) findViewById(R.id.warning);
            loader = (ProgressBar) findViewById(R.id.loader);
            editImageLayout = (LinearLayout) findViewById(R.id.edit_image);
            editTimeLayout = (LinearLayout) findViewById(R.id.edit_time);
            deleteImageLayout = (LinearLayout) findViewById(R.id.delete_image);
            bottomMessageView = (TextView) findViewById(R.id.bottom_message);

            LinearLayout bottomBarControllers = (LinearLayout) findViewById(R.id.bottom_bar_controllers);
            LinearLayout bottomBarInfo = (LinearLayout) findViewById(R.id.bottom_bar_info);

            this.imageToVisualize = (ImageToVisualize<C>) b.getSerializable("imageToVisualize");

            // For an uncropped image the caption is the item label followed by the info label; a
            // cropped one gets a fixed default text.
            if (this.imageToVisualize.isCropped == false) {
                if (imageToVisualize.item != null) {
                    message = message + imageToVisualize.item.getLabel(getApplicationContext());
                }
                if (imageToVisualize.info != null) {
                    message = message + " " + imageToVisualize.info.getLabel(getApplicationContext());
                }
            } else {
                message = getString(R.string.sett_default_image_desc);
            }

            // A caption that is empty after trimming hides the info bar, e.g. when both item and
            // info are null.
            if (TextUtils.isEmpty(message.trim())) {
                bottomBarInfo.setVisibility(View.GONE);
            } else {
                bottomBarInfo.setVisibility(View.VISIBLE);
            }
            bottomMessageView.setText(message.trim());

            // An uncropped item without a type leaves the title empty, and an empty title keeps
            // the toolbar's default.
            String title = "";
            if (this.imageToVisualize.isCropped == false) {
                if (imageToVisualize.item != null && imageToVisualize.item.getType() != null) {
                    title = title + imageToVisualize.item.getType().getLabel(getApplicationContext());
                }
            } else {
                title = getString(R.string.sett_default_image_title);
            }

            // Loads the source URI into the image view at aspect ratio 0.7, with a load listener
            // that receives this activity.
            imageLoader.setAspectRatio(0.7f).setListener(new ImageLoadListener(this)).load(imageToVisualize.source.getUri(), imageView);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Solid black status bar
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0xFF000000);
            }


            this.setSupportActionBar(toolbar);
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setHomeButtonEnabled(true);
                this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
                if (!TextUtils.isEmpty(title)) {
                    this.getSupportActionBar().setTitle(title);
                }
            }

            // visibleControllers counts the controls that take space and becomes the bar's weight
            // sum; e.g. downloaded and favorite but not premium shows two controls with a sum of
            // 2.
            int visibleControllers = 0;

            if (imageToVisualize.isDownloaded) {
                visibleControllers++;
            }
            editImageLayout.setVisibility(imageToVisualize.isDownloaded ? View.VISIBLE : View.GONE);

            if (this.imageToVisualize.isFavorite) {
                visibleControllers++;
            }
            deleteImageLayout.setVisibility(this.imageToVisualize.isFavorite ? View.VISIBLE : View.GONE);

            editTimeLayout.setVisibility(this.imageToVisualize.isPremium ? View.VISIBLE : View.GONE);
            // The time controller only takes space when the item is a time slot
            if (imageToVisualize.isPremium && this.imageToVisualize.item instanceof TimeSlot) {
                visibleControllers++;
            }

            bottomBarControllers.setWeightSum(visibleControllers);

            // Each control gets a listener bound to this activity.
            editImageLayout.setOnClickListener(new ShareClickListener(this));
            deleteImageLayout.setOnClickListener(new OptionClickListener(this));
            editTimeLayout.setOnClickListener(new InfoClickListener(this));

        } else {
            throw new RuntimeException("ImageActivity open without Bundle Intent Extras for imageToVisualize");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.imageLoader != null) {
            // The loader is released together with the activity; it is null if onCreate threw
            // before creating it.
            this.imageLoader.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Check the action bar
        switch (item.getItemId()) {
            // Home closes the activity; every other item is also reported as handled, with no
            // action.
            case android.R.id.home:
                finish();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the permission helper finish a storage request started by pickImages.
        getMediaPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the presenter's picker with one restored from the bundle, so a selection made
        // before recreation is still set when the picker result arrives.
        getMediaPresenter().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the picker's current selection, which may be null if nothing was picked yet.
        getMediaPresenter().onSaveInstanceState(outState);
    }

}
