/*
 * Binds the Time settings screen, which has one action for the default image, and lets the image
 * viewer store or remove that default image of the type through the repository.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.preference.PreferenceAction;

public class TimeSettingsActivity extends BaseConditionActivity<TimeSlot> {

    @Override
    public void bindSettings(Settings2 settings) {
        PreferenceAction prefDefault = (PreferenceAction) findViewById(R.id.sett_default_image);
        // The listener gets this activity; no other setting is read from Settings2 here.
        prefDefault.setOnClickListener(new TimeSettingsClickListener( this ));
    }

    @Override
    public void deleteImage(ImageToVisualize<TimeSlot> valueObj) {
        // The viewer's delete clears the default image of the type.
        App.getInstance().getRepository().deleteDefaultOfType(valueObj.provider);
    }

    @Override
    public void saveSelection(MediaSelection<TimeSlot> media) {
        // A picked image becomes the default for the type, the mirror of the delete above.
        App.getInstance().getRepository().saveDefault(media);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_time_settings_activity;
    }
}
