/*
 * The presenter pushes headers, selected media, messages, progress and row lists to the screen
 * through this view, and can show dialogs through DialogHost.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.view.View;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.ui.DialogHost;
import com.norlelor.smartwallpaper.ui.common.PermissionsHelper;

import java.util.List;

/**
 * What a condition page presenter drives on its screen.
 */
public interface ConditionView<C extends Condition, CR extends BaseConditionItem<C>> extends DialogHost {

    /**
     * Permission checks go through the helper that the screen hands out here.
     */
    PermissionsHelper getPermissionManager();

    void showSummary(String title, String summary);

    void showDetails(int icon, String title, String summary, String message);

    void onMediaSelected(Media media);

    void showMessage(String message);

    void setOnClickListener(View.OnClickListener listener);

    void refresh();

    void setProgressVisible(boolean visible);

    void showItems(List<CR> items);

    /** True while the screen is alive. */
    boolean isAlive();
}
