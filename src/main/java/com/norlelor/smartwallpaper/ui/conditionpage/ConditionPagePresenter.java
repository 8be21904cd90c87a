/*
 * Drives a condition page through ConditionView. While started, it is subscribed to app events and
 * turns each one into onChanged on the registered ConditionChangeListener. bindCondition fills the
 * toolbar and header from a ConditionPageItem: it shows either the entry's details or an empty or
 * missing-file message, and passes the entry's media or null to the header image.
 * checkStoragePermission shows a clickable warning until storage access is granted, then runs the
 * given action or clears the warning. setListener must come before startPresenter, because every
 * event handler calls the listener directly.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.events.EventSink;
import com.norlelor.smartwallpaper.events.EventSubscriber;
import com.norlelor.smartwallpaper.events.types.ImageAddedEvent;
import com.norlelor.smartwallpaper.events.types.SettingsChangedEvent;
import com.norlelor.smartwallpaper.events.types.WallpaperChangedEvent;
import com.norlelor.smartwallpaper.events.types.WallpaperTypeSelectedEvent;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.ui.ContextHolder;
import com.norlelor.smartwallpaper.ui.common.PermissionsHelper;

public class ConditionPagePresenter<C extends Condition,CR extends BaseConditionItem<C>> extends ContextHolder
                                                                              implements EventSink {

    private ConditionChangeListener presenterView;
    /**
     * Subscribes this presenter, as EventSink, to app events; only startPresenter and
     * stopPresenter change the subscription.
     */
    private EventSubscriber permissionCallbacks = new EventSubscriber(this);
    private ConditionView<C,CR> view;
    /**
     * Package-private so that PermissionRequestClickListener can request permission through it; it
     * is taken from the view once, in the constructor.
     */
    PermissionsHelper permissionHelper;

    public ConditionPagePresenter(ConditionView<C,CR> view) {
        super(view);
        this.view = view;
        this.permissionHelper = view.getPermissionManager();
    }

    @Override
    public void onImageAdded(ImageAddedEvent event) {
        presenterView.onChanged();
    }

    @Override
    public void onWallpaperTypeSelected(WallpaperTypeSelectedEvent event) {
        presenterView.onChanged();
    }

    @Override
    public void onSettingsChanged(SettingsChangedEvent event) {
        presenterView.onChanged();
    }

    @Override
    public void onWallpaperChanged(WallpaperChangedEvent event) {
        presenterView.onChanged();
    }

    protected void setListener(ConditionChangeListener listener) {
        this.presenterView = listener;
    }

    // Binds the header using the row-specific empty message.
    protected void bindConditionRow(ConditionPageItem<C> data) {
        bindCondition(R.string.tut_header_no_images_row, data);
    }

    // Shows the header for the entry, or an empty / missing-file message when it has no usable image.
    protected void bindCondition(int maxImages,ConditionPageItem<C> data) {

        int icon = data.getIconRes();
        ConditionEntry<C> condition = data.createWallpaperSource();

        getView().showSummary(data.getTitle(),data.getDescription());

        boolean notEmpty = condition.hasCondition();
        boolean isAvailable = condition.isAvailable(getContext());

        if ((notEmpty) && (isAvailable)) {
            // A marked entry gets the default-image title instead of the item's footer.
            String title = condition.isMarked() ? getStringResource(R.string.tut_header_default_image) : data.getFooter();
            getView().showDetails(icon,data.getSummary(),title,data.getSecondaryText());
            getView().onMediaSelected(condition.getCondition());
        } else {
            // Ids of 0 or below fall back to the generic message; for example, bindCondition(0,
            // data) shows R.string.tut_header_no_images.
            if (maxImages <= 0) {
                maxImages = R.string.tut_header_no_images;
            }
            // missing_file is used only when the entry has media that is not available; an entry
            // with no media gets the maxImages message.
            String message = notEmpty && (!isAvailable) ? getStringResource(R.string.missing_file) :
                                                      getStringResource(maxImages);
            getView().showDetails(icon,data.getSummary(),(maxImages < 0 ? null : message),data.getSecondaryText());
            // With null media, the page clears its header image.
            getView().onMediaSelected((Media) null);
        }
    }

    public ConditionView<C,CR> getView() {
        return view;
    }

    /**
     * When permission is missing, the warning bar becomes a button that requests it. After a
     * grant, PermissionResultCallback calls back here, so the else branch then runs the action or,
     * with none given, clears the warning.
     */
    protected void checkStoragePermission(Runnable onPermissionGranted) {
        if (!permissionHelper.getStoragePermission().isGranted()) {
            getView().showMessage(getStringResource(R.string.warn_storage_permission_missing_click_to_set));
            getView().setOnClickListener(new PermissionRequestClickListener(this,onPermissionGranted));
        } else {
            if (onPermissionGranted != null) {
                onPermissionGranted.run();
            } else {
                getView().refresh();
            }
        }
    }

    /**
     * With a null action, a grant only clears the warning.
     */
    protected void requestStoragePermission() {
        checkStoragePermission(null);
    }

    /**
     * Pair with stopPresenter; events reach onChanged only between the two calls.
     */
    protected void startPresenter() {
        permissionCallbacks.subscribe();
    }

    protected void stopPresenter() {
        permissionCallbacks.unsubscribe();
    }

    public PermissionsHelper getPermissionHelper() {
        return permissionHelper;
    }

}
