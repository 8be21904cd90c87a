/*
 * Settings screen that shows app-wide wallpaper and location preferences and routes each change to
 * an AppGlobalSettingsPresenter. The presenter is built in the constructor, reads and writes the
 * settings, and calls back through the AppGlobalSettingsView methods here to update the rows.
 * onCreate finds each row, gives it labels, the activity or a listener, and only then asks the
 * presenter to load settings, because the view methods dereference the row fields. Permission and
 * activity results are forwarded to the two location rows.
 */
package com.norlelor.smartwallpaper.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.preference.PreferenceDialogChoice;
import com.norlelor.smartwallpaper.ui.preference.PreferenceLocationChoice;
import com.norlelor.smartwallpaper.ui.preference.PreferenceToggle;
import com.norlelor.smartwallpaper.ui.preference.PreferenceUseLocation;

import java.util.HashMap;

public class AppGlobalSettingsActivity extends AppCompatActivity implements AppGlobalSettingsView {
	private PreferenceDialogChoice scrollTypeChoice;
    private PreferenceDialogChoice scrollHomescreensChoice;
	private PreferenceDialogChoice imageScalingChoice;
	private PreferenceToggle tripleTapToggle;
	private PreferenceUseLocation usePhoneLocationToggle;
	private PreferenceLocationChoice locationChoice;
	/**
	 * Package-private so the listener classes in this package can reach it.
	 */
	AppGlobalSettingsPresenter presenter;

	/**
	 * Runs before onCreate; the presenter calls getActivity here, which already returns this
	 * activity even though no view exists yet.
	 */
	public AppGlobalSettingsActivity() {
		presenter = new AppGlobalSettingsPresenter(this);
	}

	@Override
	public void showLocation(String description, boolean hasValue) {
		locationChoice.setValue(description);
		// The location description is drawn in the warning color when there is no usable location.
		locationChoice.setWarningDescriptionColor(!hasValue);
	}

	@Override
	public void setTripleTap(boolean enabled) {
		tripleTapToggle.setValue(enabled);
	}

	@Override
	public void setScrollType(int type) {
		scrollTypeChoice.setValue(type);
	}

    @Override
    public void setScrollHomescreensEnabled(boolean enabled) {
        scrollHomescreensChoice.setIsEnabled(enabled);
    }

	@Override
	public void setImageScaling(int scaling) {
		imageScalingChoice.setValue(scaling);
	}

	@Override
	public void setUsePhoneLocation(boolean usePhone) {
		usePhoneLocationToggle.setValue(usePhone);
		// The manual location picker is disabled while the phone's location is used.
		locationChoice.setIsEnabled(!usePhone);
	}

    @Override
    public void setScrollHomescreens(int count) {
        scrollHomescreensChoice.setValue(count);
    }

    @Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded with its request code to the location choice row.
		locationChoice.handlePickerResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_global_settings_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
			actionBar.setTitle(R.string.w_app_settings);
		}

		// Each choice row gets its value labels before its listener, and each listener forwards
		// changes to the presenter.
		this.scrollTypeChoice = (PreferenceDialogChoice) findViewById(R.id.sett_wall_scroll);
		this.scrollTypeChoice.setLabels(App.getInstance().getDataManager().getScrollingLabels(getActivity()));
		this.scrollTypeChoice.setOnPreferenceValueChange(new ScrollTypeListener(this));

		this.imageScalingChoice = (PreferenceDialogChoice) findViewById(R.id.sett_wall_scaling);
		this.imageScalingChoice.setLabels(App.getInstance().getDataManager().getImageScalingLabels(getActivity()));
		this.imageScalingChoice.setOnPreferenceValueChange(new ImageScalingListener(this));

        this.scrollHomescreensChoice = (PreferenceDialogChoice) findViewById(R.id.sett_wall_scroll_homescreens);
        // Keys 0 to 9 each map to their decimal text, e.g. 3 to "3", so the count choice offers
        // ten values.
        final HashMap<Integer, String> scrollHomescreensLabels = new HashMap<>();

        for (int count = 0; count < 10; count++) {
            scrollHomescreensLabels.put(count, String.valueOf(count));
        }

        this.scrollHomescreensChoice.setLabels(scrollHomescreensLabels);
        this.scrollHomescreensChoice.setOnPreferenceValueChange(new ScrollHomescreensListener(this));

		this.tripleTapToggle = (PreferenceToggle) findViewById(R.id.sett_triple_tap);
		this.tripleTapToggle.setOnPreferenceValueChange(new TripleTapListener(this));

		this.usePhoneLocationToggle = (PreferenceUseLocation) findViewById(R.id.sett_use_phone_location);
		// Both location rows receive this activity; their permission and picker results come back
		// through the overrides below.
		this.usePhoneLocationToggle.setActivity(this);
		this.usePhoneLocationToggle.setOnPreferenceValueChange(new UsePhoneLocationListener(this));

		this.locationChoice = (PreferenceLocationChoice) findViewById(R.id.sett_select_location);
		this.locationChoice.setActivity(this);
		this.locationChoice.setOnPreferenceValueChange(new LocationChoiceListener(this));

		// Must run after every row above is assigned, since the presenter immediately calls the
		// setters that use them.
		this.presenter.loadSettings();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled; only the home-as-up arrow closes the screen, through
		// the presenter.
		if (item.getItemId() != android.R.id.home) {
			return true;
		}
		this.presenter.close();
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go to the use-phone-location row.
		usePhoneLocationToggle.handlePermissionResult(requestCode, permissions, grantResults);
	}

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Any exception from starting an activity is caught, logged with the crash logger and
        // shown as a long toast, so the screen stays open.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            App.getInstance().getCrashLogger().logError(ex, "startActivityForResult crash in AppGlobalSettingsActivity");
            Toast.makeText(this, R.string.warn_no_play_services, Toast.LENGTH_LONG).show();
        }
    }
}
