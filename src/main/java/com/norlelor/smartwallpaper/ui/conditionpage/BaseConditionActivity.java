/*
 * onCreate sets the subclass's layout and toolbar, then passes the app's data manager to
 * bindSettings. The picker presenter and the permission helper are created lazily on first use.
 * Image results arrive two ways. The media presenter calls onMediaSelected. The image viewer
 * answers under request code 66, where result 20 goes to onMediaSelected and result 40 goes to
 * deleteImage. Either way the subclass saves or deletes the image, and then an ImageAddedEvent is
 * posted for that condition type.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.norlelor.lib.permissions.PermissionDialogListener;
import com.norlelor.lib.permissions.PermissionRationaleDialog;
import com.norlelor.lib.permissions.PermissionResultListener;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.events.types.ImageAddedEvent;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.ToolbarActivity;
import com.norlelor.smartwallpaper.ui.common.ImageActivity;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.common.PermissionsHelper;
import com.norlelor.smartwallpaper.ui.picker.MediaPickerListener;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.presenter.MediaPresenter;
import com.norlelor.smartwallpaper.utils.ActivityTransitions;
import com.norlelor.smartwallpaper.utils.ToastManager;

/**
 * Base of the per-type settings screens: binds the layout's settings and handles their default
 * images. A picked image comes back to saveSelection (which stores it); a delete from the
 * viewer comes back to deleteImage (which removes it).
 */
public abstract class BaseConditionActivity<C extends Condition> extends ToolbarActivity
        implements MediaPickerListener<C> {

    /**
     * Null until the first getter call, so the getters, not the fields, must be used.
     */
    private PermissionsHelper permissionHelper;
    private MediaPresenter<C> mediaPresenter;

    public abstract int getLayoutId();

    public abstract void bindSettings(Settings2 settings);

    public abstract void deleteImage(ImageToVisualize<C> image);

    public abstract void saveSelection(MediaSelection<C> selection);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs after setContentView, so bindSettings can find the layout's views.
        bindSettings(App.getInstance().getDataManager());
    }

    private MediaPresenter<C> getMediaPresenter() {
        if (mediaPresenter == null) {
            // This activity is passed twice; it implements MediaPickerListener, which lets it
            // receive the presenter's picks.
            mediaPresenter = new MediaPresenter<>(this, this);
        }
        return mediaPresenter;
    }

    public PermissionsHelper getPermissionManager() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionsHelper(this);
        }
        return permissionHelper;
    }

    /** The type's default image: the viewer when one is set, else the picker. */
    public void pickImage(ConditionType type) {
        // Looks up the stored default again on each call, so once a default has been deleted the
        // next tap opens the picker.
        Media current = App.getInstance().getRepository().findDefaultOfType(type);
        if (current == null) {
            getMediaPresenter().pickImages(getMediaPresenter().createSelection(type), false);
        } else {
            ImageToVisualize<C> image = new ImageToVisualize<>(null, type, null, current);
            // Only a type default is marked cropped; a condition's image opened through
            // chooseImage is not.
            image.isCropped = true;
            openImage(image);
        }
    }

    /** The image of one condition: the viewer when one is set, else the picker. */
    public void chooseImage(C condition, Media current) {
        if (current == null) {
            getMediaPresenter().pickImages(getMediaPresenter().createSelection(condition, null), false);
        } else {
            openImage(new ImageToVisualize<>(condition, condition.getType(), null, current));
        }
    }

    private void openImage(ImageToVisualize<C> image) {
        // Every image opened from here is flagged downloaded and favorite, whichever method built
        // it.
        image.isDownloaded = true;
        image.isFavorite = true;
        ImageActivity.startImageActivity(this, image);
    }

    /** Shows the rationale, then asks for the location permission; the action runs on a grant. */
    public void requestPermission(int rationaleRes, final PermissionGrantedAction action) {
        // Declining the rationale does nothing: no permission request is made and the action does
        // not run.
        PermissionRationaleDialog.showRationaleDialog(this, rationaleRes, new PermissionDialogListener() {
            @Override
            public void onDeclined() {
            }

            @Override
            public void onAccepted() {
                getPermissionManager().requestLocationPermission(new PermissionResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        action.onGranted();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // The toast uses the application context, which needs no live activity.
                        ToastManager.showToast(getApplicationContext(), R.string.permiss_block);
                    }
                });
            }
        });
    }

    @Override
    public void onMediaSelected(MediaSelection<C> selection) {
        // Saved before the event is posted, so anything handling the event reads the stored image.
        saveSelection(selection);
        notifyChanged(selection.getConditionType());
    }

    private void notifyChanged(ConditionType type) {
        App.getInstance().postEvent(new ImageAddedEvent<C>(type, null, true, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter first, whatever its request code; the viewer's
        // results are handled afterwards.
        getMediaPresenter().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            // The two result codes are checked separately, and any other code under 66 is ignored.
            if (resultCode == 20) {
                onMediaSelected(ImageActivity.<C>getSelectionFromIntent(data));
            }
            if (resultCode == 40) {
                ImageToVisualize<C> image = ImageActivity.getImageFromIntent(data);
                deleteImage(image);
                // The event takes its type from the image's provider field, read after the delete.
                notifyChanged(image.provider);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both helpers see every permission result, the permission helper first.
        getPermissionManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
        getMediaPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the presenter keep its picker state when the activity is recreated; the getter may
        // create the presenter here.
        getMediaPresenter().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getMediaPresenter().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Called right after finish, so the exit transition applies to this screen's closing.
            ActivityTransitions.exitActivityTransition(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
