/*
 * Shows a cancelable dialog with a table built from a list of InfoRow objects, one TableRow per
 * entry. The constructor prepares the shared layout parameters and padding before calling
 * populateRows, so addRow must only run after them. addRow is public, so rows can also be appended
 * later. Each row gets a bold title cell and a detail cell, each only when that field is present.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

import java.util.List;

public class InfoDialog extends AlertDialog {
    private List<InfoRow> rows;
    private TableLayout table;
    private int padding;
    private TableRow.LayoutParams rowParams;
    private TableRow.LayoutParams textParams;

    public InfoDialog(Context context, List<InfoRow> rows) {
        super(context);

        this.rows = rows;

        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.view_dialog_info_rows, null, false);

        table = (TableLayout)root.findViewById(R.id.info_table);

        rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        textParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

        // Padding for every cell, converted from the dimension resource to whole pixels by
        // truncation.
        padding = (int) getContext().getResources().getDimension(R.dimen._5dp);

        populateRows();

        // Cancel is the only button; it routes through CancelClickListener to cancel().
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), new CancelClickListener(this));
        setCancelable(true);
        setView(root, 0, 0, 0, 0);
    }

    private void populateRows() {
        // Clears the table so it holds exactly one TableRow per list entry.
        table.removeAllViews();

        for (InfoRow row : this.rows) {
            addRow(row);
        }
    }

    public void addRow(InfoRow row) {
        TableRow tr = new TableRow(getContext());
        tr.setLayoutParams(rowParams);

        // Number of cells in the row, used as its weight sum
        int i = 0;
        if (row.title != null) {
            TextView tv = new TextView(getContext());
            tv.setText(row.title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            tv.setLayoutParams(textParams);
            tv.setPadding(padding, padding, padding, padding);
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);

            tr.addView(tv);
            i++;
        }
        if (row.detail != null) {
            TextView tv = new TextView(getContext());
            tv.setText(row.detail);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            tv.setLayoutParams(textParams);
            tv.setPadding(padding, padding, padding, padding);
            tv.setOnClickListener(row.onClickListener);

            tr.addView(tv);
            i++;
        }

        // A row with both fields gets weight sum 2 and one with only a title gets 1. A row with
        // neither gets 0 and is still added, empty.
        tr.setWeightSum(i);

        table.addView(tr);
    }

}
