/*
 * A preference row showing a text value that opens an input dialog when tapped. The row's
 * description line displays the current value, and the description attribute becomes the prompt
 * inside the dialog. Confirming trims the input and stores it through setValue, which also
 * refreshes the row. The registered listener hears about the old and new value only when the text
 * actually changed.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.util.SysUtil;

public class PreferenceTextDialog extends PreferenceView<String> implements PreferenceViewInterface<String, String> {
    private RelativeLayout mLayoutContainer;
    /**
     * Set through setOnPreferenceValueChange; while it is null, changes are stored without a
     * callback.
     */
    private OnPreferenceValueChange<String, String> mOnPreferenceValueChangeListener;
    /**
     * The row's description view, reused here to display the current value.
     */
    private TextView mTxtValue;
    private Context mContext;

    public PreferenceTextDialog(Context context) {
        super(context);
    }

    public PreferenceTextDialog(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_preference, this);

        findViewById(R.id.preference_line_up).setVisibility(hideTopLine() ? GONE : VISIBLE);

        mLayoutContainer = findViewById(R.id.preference_container);
        mLayoutContainer.setClickable(true);
        mLayoutContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View content = inflater.inflate(R.layout.view_preference_dialog_input_text, mLayoutContainer, false);
                TextView title = content.findViewById(R.id.title);

                title.setText(getAttrDescription());

                final EditText input = content.findViewById(R.id.input);
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(getAttrDialogTitle()).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SysUtil.hideKeyboard(context, input);

                        // The old value is read before setValue so that the callback can receive
                        // both values.
                        String oldValue = getCurrentValue();
                        String newValue = input.getText().toString().trim();

                        // A null current value always counts as a change; otherwise trimmed
                        // equality decides, so a current "abc" with input " abc " gives no update
                        // and no callback.
                        if (getCurrentValue() == null || !getCurrentValue().equals(newValue)) {
                            setValue(newValue);

                            if (mOnPreferenceValueChangeListener != null) {
                                mOnPreferenceValueChangeListener.onValueChange(oldValue, newValue);
                            }
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // The keyboard is hidden before dismissing so it does not stay open over
                        // the row.
                        SysUtil.hideKeyboard(context, input);
                        dialog.dismiss();
                    }
                }).create();

                alertDialog.setView(content, 0, 0, 0, 0);
                alertDialog.show();

                // Remove the padding the dialog adds around the content
                ViewGroup parent = (ViewGroup)content.getParent();

                parent.setPadding(0, 0, 0, 0);

                SysUtil.showKeyboard(context, input);

                // Select-all is switched on before the text is filled in, so focusing the field
                // selects the whole current value for quick replacement.
                input.setSelectAllOnFocus(true);
                input.setText(getCurrentValue());
            }
        });

        TextView titleAttr = findViewById(R.id.view_preference_title);

        titleAttr.setText(getAttrTitle());

        // From here on, setValue writes the value into this view.
        mTxtValue = findViewById(R.id.view_preference_description);

        setIsEnabled(isEnabled());
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        mLayoutContainer.setOnClickListener(l);
    }

    @Override
    public void setOnPreferenceValueChange(OnPreferenceValueChange<String, String> onPreferenceValueChange) {
        mOnPreferenceValueChangeListener = onPreferenceValueChange;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);

        // Covers calls made before the description view is looked up, including views built with
        // the one-argument constructor.
        if (mTxtValue != null) {
            mTxtValue.setText(value);
        }
    }
}
