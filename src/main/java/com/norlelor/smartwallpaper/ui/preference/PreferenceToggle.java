/*
 * Boolean preference row whose switch the user cannot tap directly. Taps on the row go to
 * ToggleRowClickListener, which either asks for confirmation or flips the switch. Flipping fires
 * ToggleCheckListener, which calls changeValue to store the value and notify the listener. A
 * confirmation dialog appears only when active is true and activity is non-null, and it uses
 * message as its text.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class PreferenceToggle extends PreferenceView<Boolean> {
    Activity activity;
    private boolean active;
    String message;
    private int mode;
    private RelativeLayout container;
    SwitchCompat toggleSwitch;
    private ValueChangeListener<Boolean, Boolean> valueChangeListener;

    public PreferenceToggle(Context context) {
        super(context);
    }

    public PreferenceToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_preference_toggle, this);
        findViewById(R.id.preference_line_up).setVisibility(isWarning() ? 8 : 0);
        ((TextView) findViewById(R.id.view_preference_title)).setText(getAttrTitle());
        ((TextView) findViewById(R.id.view_prefrow_description)).setText(getAttrDescription());
        this.toggleSwitch = (SwitchCompat) findViewById(R.id.view_prefrow_switch);
        // The switch is not clickable, so every change from a tap passes through the row listener
        // and its confirmation check.
        this.toggleSwitch.setClickable(false);
        this.toggleSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this));
        this.container = (RelativeLayout) findViewById(R.id.preference_container);
        this.container.setClickable(true);
        this.container.setOnClickListener(new ToggleRowClickListener(this));
        setIsEnabled(isEnabled());
    }

    // Mode 1 asks when switching on, mode 0 when switching off, mode 2 always
    final boolean canToggle(boolean goesActive) {
        // Example: in mode 0 with the switch on, a tap asks with goesActive false, so with active
        // true and an activity set the dialog appears; mode 1 would toggle at once.
        return this.active && this.activity != null && ((goesActive && this.mode == 1) || ((!goesActive && this.mode == 0) || this.mode == 2));
    }

    final void changeValue(boolean newValue) {
        // The old value is read before setValue replaces it so the listener sees both; the
        // listener is optional.
        boolean oldValue = getCurrentValue().booleanValue();
        setValue(Boolean.valueOf(newValue));
        if (this.valueChangeListener != null) {
            this.valueChangeListener.onValueChanged(Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // A listener passed here replaces ToggleRowClickListener on the container, which removes
        // the confirmation step for row taps.
        super.setOnClickListener(listener);
        this.toggleSwitch.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }

    public void setOnPreferenceValueChange(ValueChangeListener<Boolean, Boolean> l) {
        this.valueChangeListener = l;
    }

    @Override
    public void setValue(Boolean value) {
        super.setValue(value);
        // The null check covers the one-argument constructor, which never creates the switch.
        // setChecked notifies ToggleCheckListener only when the state actually changes, so
        // changeValue calling setValue does not loop.
        if (this.toggleSwitch != null) {
            this.toggleSwitch.setChecked(value.booleanValue());
        }
    }
}
