/*
 * Shows a dialog for choosing a from-to time range and hands the result to a listener as a
 * TimeSlot. Callers use showTimeImagePicker or showTimePicker, which build a fresh fragment
 * through newInstance with the listener, the start and end times and a mode flag. onCreateView
 * wires two tappable rows that open 24-hour TimePickerDialogs; their callbacks write fromTime or
 * toTime and call refreshTimeTexts to redraw the labels and enable the select button. The mode
 * flag decides which confirm button is shown: OK cancels the dialog itself, while select leaves
 * closing to the listener. onSaveInstanceState and onCreateDialog together close any instance
 * rebuilt from saved state.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.timepick;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.TimeSlot;

import org.joda.time.LocalTime;

public class NewTimeImageDialogFragment extends DialogFragment {

    /**
     * Receives the built TimeSlot and the dialog; it is only set through newInstance, so a
     * fragment created any other way has it null.
     */
    private OnSelectImageButtonClicksListener<TimeSlot> itemsClickListener;
    /**
     * Set in onCreateDialog; the button handlers and cancel use it, so it is null before the
     * dialog is created.
     */
    private Dialog mDialog;

    private TextView txtFromTime;
    private TextView txtToTime;

    /**
     * Null means the user has not picked that end yet; refreshTimeTexts then shows the w_select
     * text for it.
     */
    private LocalTime fromTime;
    private LocalTime toTime;

    /**
     * True shows btn_ok and hides btn_select; false does the reverse.
     */
    private boolean timeOnlyMode;
    private Button buttonSelect;

    private static NewTimeImageDialogFragment newInstance(LocalTime fromTime, LocalTime toTime, boolean timeOnlyMode, OnSelectImageButtonClicksListener<TimeSlot> itemsClickListener) {
        NewTimeImageDialogFragment frag = new NewTimeImageDialogFragment();
        frag.setDataFromNewInstance(itemsClickListener);
        frag.setTimesFromNewInstance(fromTime, toTime);
        frag.setTimeOnlyMode(timeOnlyMode);
        return frag;
    }

    /**
     * Redraws both labels as HH:mm and enables the select button only when both times are set. It
     * must run after onCreateView has assigned txtFromTime, txtToTime and buttonSelect, or it
     * throws a NullPointerException.
     */
    private void refreshTimeTexts() {
        String noTimeText = getContext().getString(R.string.w_select);
        String endTimeText = toTime != null ? toTime.toString("HH:mm") : noTimeText;

        // Compared by reference with TimeSlot.endOfDay(), the value the to-picker stores when
        // 00:00 is chosen; a match is labelled 00:00.
        if(toTime == TimeSlot.endOfDay()) {

            endTimeText = "00:00";
        }

        txtFromTime.setText(fromTime != null ? fromTime.toString("HH:mm") : noTimeText);
        txtToTime.setText(endTimeText);

        buttonSelect.setEnabled(fromTime != null && toTime != null);
    }

    private void setDataFromNewInstance(OnSelectImageButtonClicksListener<TimeSlot> itemsClickListener) {
        this.itemsClickListener = itemsClickListener;
    }

    private void setTimeOnlyMode(boolean timeOnlyMode) {
        this.timeOnlyMode = timeOnlyMode;
    }

    private void setTimesFromNewInstance(LocalTime fromTime, LocalTime toTime) {
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    /**
     * Does nothing until onCreateDialog has set mDialog.
     */
    public void cancel() {

        if (mDialog != null) {

            mDialog.cancel();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the window gets its content, which
        // happens here before the dialog is returned and shown.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Only onSaveInstanceState writes this flag, so a fragment rebuilt from saved state
        // dismisses itself at once; the listener and times live only in fields, not in the bundle,
        // so a restored copy would have them null.
        if (savedInstanceState != null && savedInstanceState.getBoolean("resumedFromSavedInstance")) {

            dismiss();
        }

        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_addnew_time, container);

        Button btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) rootView.findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.cancel();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels first, then reports the range; copying only hour and minute drops any
                // seconds and milliseconds.
                mDialog.cancel();

                itemsClickListener.onClick(TimeSlot.of(
                        new LocalTime(fromTime.getHourOfDay(), fromTime.getMinuteOfHour()),
                        new LocalTime(toTime.getHourOfDay(), toTime.getMinuteOfHour())), mDialog);
            }
        });

        btn_ok.setVisibility(timeOnlyMode ? View.VISIBLE : View.GONE);

        txtFromTime = (TextView) rootView.findViewById(R.id.txt_from);
        txtToTime = (TextView) rootView.findViewById(R.id.txt_to);

        buttonSelect = (Button)rootView.findViewById(R.id.btn_select);

        buttonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike btn_ok, this leaves the dialog open and passes it to the listener, which
                // decides whether to close it; refreshTimeTexts keeps the button disabled until
                // both times are set.
                itemsClickListener.onClick(TimeSlot.of(
                        new LocalTime(fromTime.getHourOfDay(), fromTime.getMinuteOfHour()),
                        new LocalTime(toTime.getHourOfDay(), toTime.getMinuteOfHour())), mDialog);
            }
        });

        buttonSelect.setVisibility(timeOnlyMode ? View.GONE : View.VISIBLE);

        // Shows the times passed through newInstance; from showTimeImagePicker both are null, so
        // both labels read the w_select text and select stays disabled.
        refreshTimeTexts();

        TimePickerDialog.OnTimeSetListener fromTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                NewTimeImageDialogFragment.this.fromTime = new LocalTime(hourOfDay, minute);

                refreshTimeTexts();
            }
        };

        TimePickerDialog.OnTimeSetListener toTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // midnight as end time stands for the end of the day
                if(hourOfDay == 0 && minute == 0) {

                    // Example: picking 00:00 for a 22:00 start stores TimeSlot.endOfDay() instead
                    // of LocalTime(0, 0).
                    NewTimeImageDialogFragment.this.toTime = TimeSlot.endOfDay();
                }
                else {

                    NewTimeImageDialogFragment.this.toTime = new LocalTime(hourOfDay, minute);
                }

                refreshTimeTexts();
            }
        };

        rootView.findViewById(R.id.container_from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens in 24-hour mode, starting at the current from time, or at 00:00 when none
                // is set.
                TimePickerDialog tpd = new TimePickerDialog(getContext(), fromTimeSetListener,
                        fromTime != null ? fromTime.getHourOfDay() : 0,
                        fromTime != null ? fromTime.getMinuteOfHour() : 0,
                        true);

                tpd.show();
            }
        });

        rootView.findViewById(R.id.container_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog tpd = new TimePickerDialog(getContext(),  toTimeSetListener,
                        toTime != null ? toTime.getHourOfDay() : 0,
                        toTime != null ? toTime.getMinuteOfHour() : 0,
                        true);

                tpd.show();
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Marks the bundle so onCreateDialog dismisses the recreated dialog.
        if (savedInstanceState != null) {

            savedInstanceState.putBoolean("resumedFromSavedInstance", true);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Builds and shows a new fragment rather than using this instance; the range starts empty and
     * the select button confirms it.
     */
    public void showTimeImagePicker(FragmentManager fragmentManager, OnSelectImageButtonClicksListener<TimeSlot> listener) {

        NewTimeImageDialogFragment frag = NewTimeImageDialogFragment.newInstance(null, null, false, listener);
        frag.show(fragmentManager, "new_time_image_dialog");
    }

    /**
     * Time-only mode: the given range is preset and the OK button cancels the dialog before the
     * listener runs.
     */
    public void showTimePicker(FragmentManager fragmentManager, LocalTime fromTime, LocalTime toTime, OnSelectImageButtonClicksListener<TimeSlot> listener) {

        NewTimeImageDialogFragment frag = NewTimeImageDialogFragment.newInstance(fromTime, toTime, true, listener);
        frag.show(fragmentManager, "new_time_image_dialog");
    }
}
