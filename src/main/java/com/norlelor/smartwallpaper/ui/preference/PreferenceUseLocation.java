/*
 * Boolean preference for using the device location, tied to the fine-location runtime permission.
 * setActivity must come first: it creates the PermissionRequest and refreshes the warning line.
 * setOnPreferenceValueChange refuses to run without it and then attaches
 * LocationToggleClickListener to the row. The hosting activity forwards permission results to
 * handlePermissionResult, which refreshes the warning.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.lib.permissions.PermissionRequest;
import com.norlelor.smartwallpaper.R;

public class PreferenceUseLocation extends PreferenceView<Boolean> {
    private Activity activity;
    Context context;
    private PermissionRequest permissionHelper;
    private RelativeLayout container;
    SwitchCompat toggleSwitch;
    ValueChangeListener<Boolean, Boolean> valueChangeListener;
    private TextView warningView;

    public PreferenceUseLocation(Context context) {
        super(context);
    }

    public PreferenceUseLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_preference_toggle, this);
        ((TextView) findViewById(R.id.view_preference_title)).setText(getAttrTitle());
        ((TextView) findViewById(R.id.view_prefrow_description)).setText(getAttrDescription());
        this.warningView = (TextView) findViewById(R.id.view_preference_warning);
        this.warningView.setVisibility(8);
        findViewById(R.id.preference_line_up).setVisibility(isWarning() ? 8 : 0);
        this.toggleSwitch = (SwitchCompat) findViewById(R.id.view_prefrow_switch);
        this.toggleSwitch.setOnCheckedChangeListener(new LocationCheckedListener(this));
        this.container = (RelativeLayout) findViewById(R.id.preference_container);
        this.container.setClickable(true);
        setIsEnabled(isEnabled());
    }

    final void runWithPermission(Runnable r) {
        // Runs the action at once when the switch is off or the permission is already granted.
        // Otherwise the action goes to LocationPermissionCallback together with a permission
        // request.
        if (!this.toggleSwitch.isChecked() || this.permissionHelper.isGranted()) {
            r.run();
        } else {
            this.permissionHelper.request(new LocationPermissionCallback(this, r));
        }
    }

    /**
     * Shows the missing-permission warning only while the permission is not granted. It needs
     * permissionHelper, which setActivity creates.
     */
    public void updateWarning() {
        this.warningView.setText(R.string.w_missing_location_permission);
        this.warningView.setVisibility(this.permissionHelper.isGranted() ? 8 : 0);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive before setActivity are dropped, since there is no PermissionRequest
        // to pass them to.
        if (this.activity != null) {
            this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            updateWarning();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Request code 16 identifies this request among the activity's permission results.
        this.permissionHelper = new PermissionRequest(activity, "android.permission.ACCESS_FINE_LOCATION", 16);
        updateWarning();
    }

    public void setOnPreferenceValueChange(ValueChangeListener<Boolean, Boolean> l) {
        if (this.activity == null) {
            throw new RuntimeException("Call setActivity first");
        }
        this.valueChangeListener = l;
        this.container.setOnClickListener(new LocationToggleClickListener(this));
    }

    @Override
    public void setValue(Boolean value) {
        super.setValue(value);
        if (this.toggleSwitch != null) {
            this.toggleSwitch.setChecked(value.booleanValue());
        }
    }
}
