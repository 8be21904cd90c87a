/*
 * Shows a titleless dialog where the user picks a start time and an end time and confirms them as
 * a TimeSlot. showDialog and showEditDialog build a new fragment with its times, listener and mode
 * set in fields. onCreateView wires the two time rows to pickers, whose set listeners write
 * fromTime and toTime back here and call updateTexts. In add mode the select button confirms and
 * stays disabled until both times exist; in edit mode the OK button confirms instead. A fragment
 * restored from saved state dismisses itself.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.TimeSlot;

import org.joda.time.LocalTime;

public class TimeRangeDialog extends DialogFragment {
    @SuppressWarnings("FieldCanBeLocal")
    Dialog dialog;
    private boolean editMode;
    private TextView fromView;
    private TextView toView;
    /**
     * Package-visible so the picker and confirm listeners can read and write them; null means not
     * chosen yet.
     */
    LocalTime fromTime;
    LocalTime toTime;
    private Button selectButton;
    ImageSelectListener<TimeSlot> listener;

    private static TimeRangeDialog create(LocalTime timeFrom, LocalTime timeTo, boolean isEditMode,
                                          ImageSelectListener<TimeSlot> selectListener) {
        TimeRangeDialog f = new TimeRangeDialog();
        f.setListener(selectListener);
        f.setTimes(timeFrom, timeTo);
        f.setEditMode(isEditMode);
        return f;
    }

    /**
     * Must run only after onCreateView has assigned fromView, toView and selectButton.
     */
    final void updateTexts() {
        String defaultText = getContext().getString(R.string.w_select);
        String timeToText = toTime != null ? toTime.toString("HH:mm") : defaultText;
        // This compares by reference against the value TimeSlot.endOfDay() returns, which
        // ToTimeSetListener stores for a picked 00:00, and shows that value as 00:00.
        if (toTime == TimeSlot.endOfDay())
            timeToText = "00:00";

        fromView.setText(fromTime != null ? fromTime.toString("HH:mm") : defaultText);
        toView.setText(timeToText);
        // For example, a start of 08:30 with no end leaves select disabled and the end row showing
        // the default text.
        selectButton.setEnabled(fromTime != null && toTime != null);
    }

    private void setListener(ImageSelectListener<TimeSlot> listener) {
        this.listener= listener;
    }

    private void setTimes(LocalTime from, LocalTime to) {
        fromTime = from;
        toTime = to;
    }

    private void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    public void showDialog(FragmentManager fm,
                           ImageSelectListener<TimeSlot> listener) {
        // Creates and shows a new fragment with no times in add mode; the instance this is called
        // on is not shown.
        TimeRangeDialog newFragment = create(null, null, false, listener);
        newFragment.show(fm, "new_time_image_dialog");
    }

    public void showEditDialog(FragmentManager fm,
                               LocalTime fromTime, LocalTime toTime,
                               ImageSelectListener<TimeSlot> listener) {
        TimeRangeDialog newFragment = create(fromTime, toTime, true, listener);
        newFragment.show(fm, "new_time_image_dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The flag that onSaveInstanceState writes marks a restore, and on a restore the listener
        // and times set through create are not present, so the dialog closes itself.
        if (savedInstanceState != null && savedInstanceState.getBoolean("resumedFromSavedInstance")) {
            this.dismiss();
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_addnew_time, container);
        final Button cancelButton = (Button)view.findViewById(R.id.btn_cancel);
        final Button okButton = (Button)view.findViewById(R.id.btn_ok);

        cancelButton.setOnClickListener(new TimeRangeCancelListener(this));
        okButton.setOnClickListener(new TimeRangeOkListener(this));
        // Edit mode shows OK and hides select, and add mode does the reverse, so exactly one
        // confirm button is visible.
        okButton.setVisibility(editMode?View.VISIBLE:View.GONE);
        fromView = (TextView)view.findViewById(R.id.txt_from);
        toView = (TextView)view.findViewById(R.id.txt_to);
        selectButton = (Button)view.findViewById(R.id.btn_select);
        selectButton.setOnClickListener(new TimeRangeSelectListener(this));
        selectButton.setVisibility(editMode?View.GONE:View.VISIBLE);

        // This must follow the view lookups above, because updateTexts uses those views.
        updateTexts();

        FromTimeSetListener fromListener = new FromTimeSetListener(this);
        ToTimeSetListener toListener = new ToTimeSetListener(this);

        view.findViewById(R.id.container_from).setOnClickListener(new FromTimePickerListener(this, fromListener));
        view.findViewById(R.id.container_to).setOnClickListener(new ToTimePickerListener(this, toListener));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        if (outState!=null) {
            // Every saved state carries this flag, which onCreateDialog reads on a restore.
            outState.putBoolean("resumedFromSavedInstance", true);
        }
        super.onSaveInstanceState(outState);
    }
}
