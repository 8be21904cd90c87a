/*
 * String preference whose row opens the Places picker and whose description shows the stored text.
 * setActivity must run before use: it stores the activity that checkPlayServices and the picker
 * use, and attaches PlacePickerClickListener to the container. The hosting activity then passes
 * its onActivityResult arguments to handlePickerResult. That method turns the picked place into a
 * LocationInfo for the value-change listener and does not change the stored value.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

public class PreferenceLocationChoice extends PreferenceView<String> {
    Activity activity;
    private Context context;
    private RelativeLayout container;
    private TextView descriptionView;
    /**
     * Time of the last accepted tap in milliseconds, used by PlacePickerClickListener to drop taps
     * within four seconds; 0 lets the first tap through.
     */
    long lastClickTime = 0;
    private ValueChangeListener<String, LocationInfo> valueChangeListener;
    private TextView titleView;

    public PreferenceLocationChoice(Context context) {
        super(context);
    }

    public PreferenceLocationChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_preference, this);
        findViewById(R.id.preference_line_up).setVisibility(isWarning() ? 8 : 0);
        this.container = (RelativeLayout) findViewById(R.id.preference_container);
        this.container.setClickable(true);
        this.titleView = (TextView) findViewById(R.id.view_preference_title);
        this.titleView.setText(getAttrTitle());
        this.descriptionView = (TextView) findViewById(R.id.view_preference_description);
        setIsEnabled(isEnabled());
    }

    /**
     * Status 0 means services are ready. For errors the user can resolve, the platform's error
     * dialog is shown with request code 9000 and false is still returned, so the caller never
     * launches the picker on that same tap.
     */
    final boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this.activity);
        if (status == 0) {
            return true;
        }
        if (!googleApiAvailability.isUserResolvableError(status)) {
            return false;
        }
        Dialog dialog = googleApiAvailability.getErrorDialog(this.activity, status, 9000);
        if (dialog != null) {
            dialog.show();
        }
        return false;
    }

    public void handlePickerResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK (-1) result for request code 160 is handled; cancels and other requests
        // are ignored. The listener receives the current string as the old value and the picked
        // coordinates and name as the new one, so it must have been set.
        if (requestCode == 160 && resultCode == -1) {
            Place place = PlacePicker.getPlace(this.activity, data);
            this.valueChangeListener.onValueChanged(getCurrentValue(), new LocationInfo(place.getLatLng().latitude, place.getLatLng().longitude, place.getName().toString()));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // This replaces any earlier container listener, and a later setOnClickListener call would
        // in turn replace it, after which the picker no longer opens.
        this.container.setOnClickListener(new PlacePickerClickListener(this, activity));
    }

    @Override
    public void setIsEnabled(boolean isEnabled) {
        super.setIsEnabled(isEnabled);
        this.container.setEnabled(isEnabled);
        this.container.setClickable(isEnabled);
        this.titleView.setEnabled(isEnabled());
        this.titleView.setTextColor(isEnabled() ? this.context.getResources().getColor(R.color.black) : this.context.getResources().getColor(R.color.gray_10));
        this.descriptionView.setEnabled(isEnabled());
        this.descriptionView.setTextColor(isEnabled() ? this.context.getResources().getColor(R.color.gray_6) : this.context.getResources().getColor(R.color.gray_10));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }

    public void setOnPreferenceValueChange(ValueChangeListener<String, LocationInfo> l) {
        this.valueChangeListener = l;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        this.descriptionView.setText(value);
    }

    /**
     * With true on an enabled row the description turns dark red and bold (style 1); a disabled
     * row keeps gray_10 with normal style. With false it goes back to gray_6, or gray_10 when
     * disabled, with normal style.
     */
    public void setWarningDescriptionColor(boolean enabled) {
        if (enabled) {
            TextView textView = this.descriptionView;
            int color = isEnabled() ? this.context.getResources().getColor(R.color.red_dark) : this.context.getResources().getColor(R.color.gray_10);
            textView.setTextColor(color);
            this.descriptionView.setTypeface(null, isEnabled() ? 1 : 0);
            return;
        }
        this.descriptionView.setTextColor(isEnabled() ? this.context.getResources().getColor(R.color.gray_6) : this.context.getResources().getColor(R.color.gray_10));
        this.descriptionView.setTypeface(null, 0);
    }
}
