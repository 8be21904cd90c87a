/*
 * Preference row with no value of its own. It inflates the shared view_preference layout, fills
 * the title and description from attributes, and forwards clicks. setValue and
 * setOnPreferenceValueChange do nothing, so any action happens in the click listener.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class PreferenceAction extends PreferenceView<Void> {
    private RelativeLayout container;

    public PreferenceAction(Context context) {
        super(context);
    }

    public PreferenceAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_preference, this);
        this.container = (RelativeLayout) findViewById(R.id.preference_container);
        this.container.setClickable(true);
        // The divider above the row is GONE (8) for warning rows and VISIBLE (0) otherwise.
        findViewById(R.id.preference_line_up).setVisibility(isWarning() ? 8 : 0);
        ((TextView) findViewById(R.id.view_preference_title)).setText(getAttrTitle());
        ((TextView) findViewById(R.id.view_preference_description)).setText(getAttrDescription());
        setIsEnabled(isEnabled());
    }

    @Override
    public void setValue(Void value) {
    }

    public void setOnPreferenceValueChange(ValueChangeListener<Void, Void> l) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes on both this view and the clickable inner container, so taps on the
        // container reach it too. Only the attribute constructor assigns container, so this needs
        // that constructor.
        super.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }
}
