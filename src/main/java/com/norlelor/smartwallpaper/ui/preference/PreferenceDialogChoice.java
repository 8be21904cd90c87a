/*
 * Integer preference shown as a row whose tap opens a single-choice dialog; the stored value is
 * the index of the chosen label. setLabels installs the map for the row description and attaches
 * ChoiceDialogClickListener to the inner container, so taps do nothing until it runs. Confirming
 * in the dialog calls the listener from setOnPreferenceValueChange and then setValue, which
 * rewrites the description from the label map.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

import java.util.HashMap;
import java.util.Map;

public class PreferenceDialogChoice extends PreferenceView<Integer> {
    /**
     * Used by the dialog builder and for color lookups; only the attribute constructor sets it.
     */
    Context context;
    private HashMap<Integer, String> labels = new HashMap<>();
    private RelativeLayout container;
    private TextView descriptionView;
    ValueChangeListener<Integer, Integer> valueChangeListener;
    private TextView titleView;

    public PreferenceDialogChoice(Context context) {
        super(context);
    }

    public PreferenceDialogChoice(Context context, AttributeSet attrs) {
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

    // Keys of the map are used as positions in the resulting array
    final String[] labelsAsArray(HashMap<Integer, String> labels) {
        // Keys must be exactly 0 to size-1: a gap leaves a null item, and a key at or beyond size
        // throws ArrayIndexOutOfBoundsException. A null map yields an empty dialog list.
        if (labels == null) {
            return new String[0];
        }
        String[] arr = new String[labels.size()];
        for (Map.Entry<Integer, String> entry : labels.entrySet()) {
            arr[entry.getKey().intValue()] = entry.getValue();
        }
        return arr;
    }

    /**
     * A null map keeps the previous labels for descriptions, but the dialog listener still
     * receives null, so the dialog shows no items.
     */
    public void setLabels(HashMap<Integer, String> labels) {
        if (labels != null) {
            this.labels = labels;
        }
        this.container.setOnClickListener(new ChoiceDialogClickListener(this, labels));
    }

    @Override
    public void setIsEnabled(boolean isEnabled) {
        // A disabled row stops taking clicks on the container and grays out both texts with
        // gray_10.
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
        // This replaces the ChoiceDialogClickListener on the container, so a listener set here
        // after setLabels takes over the tap that would open the dialog.
        super.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }

    public void setOnPreferenceValueChange(ValueChangeListener<Integer, Integer> l) {
        this.valueChangeListener = l;
    }

    @Override
    public void setValue(Integer value) {
        super.setValue(value);
        String desc = getAttrDescription();
        // Example: value 7 with no key 7 shows "[7]"; with label "2 hours" and a non-empty
        // description D it becomes "2 hours: D".
        String label = this.labels.containsKey(value) ? this.labels.get(value) : "[" + value + "]";
        TextView textView = this.descriptionView;
        if (!TextUtils.isEmpty(desc)) {
            label = label + ": " + desc;
        }
        textView.setText(label);
    }
}
