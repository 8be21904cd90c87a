/*
 * Drives a condition page view: it subscribes an Updater in onCreateView, unsubscribes it in
 * onDestroyView, and between those calls turns each of four update events into one refreshView
 * call on the listener. The listener is called without a null check, so setPageViewRefresh has to
 * come before any event arrives. The storage permission check shows a clickable warning that
 * requests the permission and runs the check again once it is granted. loadHeaderAndToolbar fills
 * the toolbar and header from a HeaderAndToolbarLoader, and the header subtitle depends on whether
 * media is selected and whether its file exists.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.view.View;

import com.norlelor.lib.permission.PermissionRequestListener;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPair;
import com.norlelor.smartwallpaper.ui.BaseAppPresenter;
import com.norlelor.smartwallpaper.ui.common.PermissionRequester;
import com.norlelor.smartwallpaper.update.Updatable;
import com.norlelor.smartwallpaper.update.Updater;
import com.norlelor.smartwallpaper.update.events.UpdateEventNewImage;
import com.norlelor.smartwallpaper.update.events.UpdateEventSelectedNewWallpaperType;
import com.norlelor.smartwallpaper.update.events.UpdateEventSettingsChange;
import com.norlelor.smartwallpaper.update.events.UpdateEventWallpaperChange;
import com.norlelor.smartwallpaper.util.ToastManager;

public class BaseConditionPagePresenter<C extends Condition, CR extends ListRowCondition<C>>
        extends BaseAppPresenter
        implements Updatable
{
    private ConditionPageBaseView<C, CR> view;
    /**
     * Gets events only between subscrive and unsubscribe.
     */
    private Updater updater = new Updater(this);
    private ConditionPageViewRefreshListener pageViewRefreshListener;
    private PermissionRequester permissionRequester;

    public BaseConditionPagePresenter(ConditionPageBaseView<C, CR> view)
    {
        super(view);

        this.view = view;
        // Taken from the view once, so this is the same requester the activity forwards permission
        // results to.
        this.permissionRequester = view.getPermissionRequester();
    }

    protected ConditionPageBaseView<C, CR> getPageView()
    {
        return view;
    }

    protected void onCreateView()
    {
        updater.subscrive();
    }

    protected void onDestroyView()
    {
        updater.unsubscribe();
    }

    protected void checkStoragePermission()
    {
        checkStoragePermission(null);
    }

    protected void checkStoragePermission(final Runnable runIfPermissionGranted)
    {
        boolean permissionGranted = permissionRequester.getStoragePermission().isGranted();

        // When the permission is missing, the warning shows and tapping it requests the
        // permission; a grant runs this method again, which then takes the granted branch.
        if (!permissionGranted)
        {
            getPageView().showPageWarning(getString(R.string.warn_storage_permission_missing_click_to_set));

            getPageView().setOnPageWarningClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    permissionRequester.checkStoragePermission(new PermissionRequestListener()
                    {
                        @Override
                        public void onPermissionGranted()
                        {
                            checkStoragePermission(runIfPermissionGranted);
                        }

                        @Override
                        public void onPermissionDenied()
                        {
                            ToastManager.show(getContext(), R.string.permiss_block);
                        }
                    });
                }
            });
        }
        else
        {
            // When a runnable is given, it runs instead of the warning being hidden, so the banner
            // is hidden here only when no runnable is passed.
            if (runIfPermissionGranted != null)
            {
                runIfPermissionGranted.run();
            }
            else
            {
                getPageView().hidePageWarning();
            }
        }
    }

    protected void setPageViewRefresh(ConditionPageViewRefreshListener pageViewRefreshListener)
    {
        this.pageViewRefreshListener = pageViewRefreshListener;
    }

    protected PermissionRequester getPermissionRequester()
    {
        return this.permissionRequester;
    }

    @Override
    public void onUsetChangedWallpaperType(UpdateEventSelectedNewWallpaperType event)
    {
        // All four update events lead to the same full refresh.
        pageViewRefreshListener.refreshView();
    }

    @Override
    public void onWallpaperNeedUpdate(UpdateEventWallpaperChange event)
    {
        pageViewRefreshListener.refreshView();
    }

    @Override
    public void onUserSelectedNewImage(UpdateEventNewImage event)
    {
        pageViewRefreshListener.refreshView();
    }

    @Override
    public void onUserChangedSetting(UpdateEventSettingsChange event)
    {
        pageViewRefreshListener.refreshView();
    }

    public interface ConditionPageViewRefreshListener
    {
        public void refreshView();
    }

    protected void loadHeaderAndToolbar(HeaderAndToolbarLoader<C> header)
    {
        // Uses the no-images-row text as the header message when there is nothing to show.
        loadHeaderAndToolbar(R.string.tut_header_no_images_row, header);
    }

    protected void loadHeaderAndToolbar(int messageWhenEmptyResId, HeaderAndToolbarLoader<C> header)
    {
        int conditionIcon = header.getConditionIcon();
        ConditionMediaPair<C> selectedImage = header.getConditionMediaPair();
        getPageView().setToolbarText(header.getToolbarTitle(), header.getToolbarSubtitle());

        // Two separate checks: whether valid media is selected, and whether its file can be found.
        boolean haveSelectedImage = selectedImage.haveValidMediaSelected();
        boolean haveFile = selectedImage.haveValidMediaFile(getContext());

        if (haveSelectedImage && haveFile)
        {
            // The default media shows the default-image text as the subtitle; any other media
            // shows the loader's subtitle.
            getPageView().setHeaderContents(conditionIcon, header.getHeaderTitle()
                    , selectedImage.isDefaultMedia() ?  getString(R.string.tut_header_default_image)
                            : header.getHeaderConditionSubtitle()
                    , header.getHeaderMessage());
            getPageView().setHeaderImage(selectedImage.getMedia());
        }
        else
        {
            // A non-positive id falls back to the general no-images text.
            messageWhenEmptyResId = messageWhenEmptyResId > 0 ? messageWhenEmptyResId : R.string.tut_header_no_images;
     
            String message;
     
            // Media that is selected but whose file is missing gets the missing-file text; having
            // no media at all gets the empty-state text.
            if (haveSelectedImage && !haveFile)
            {
                message = getString(R.string.missing_file);
            }
            else
            {
                message = getString(messageWhenEmptyResId);
            }
     
            getPageView().setHeaderContents(conditionIcon, header.getHeaderTitle()
                    , (messageWhenEmptyResId < 0 ? null : message)
                    , header.getHeaderMessage());
            // The header image is cleared whenever the header is not showing a valid image.
            getPageView().setHeaderImage(null);
        }
    }

    /**
     * Supplies the icon, media pair and texts; loadHeaderAndToolbar reads each value once per
     * call.
     */
    public interface HeaderAndToolbarLoader<C extends Condition>
    {
        int getConditionIcon();

        ConditionMediaPair<C> getConditionMediaPair();

        String getToolbarTitle();

        String getToolbarSubtitle();

        String getHeaderTitle();

        String getHeaderConditionSubtitle();

        String getHeaderMessage();
    }
}
