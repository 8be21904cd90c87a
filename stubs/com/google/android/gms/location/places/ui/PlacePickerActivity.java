// Stand-in for the Places picker screen (play-services-places is not served here): the user types
// a place's name, latitude and longitude; Select hands them back as PlacePicker.getPlace reads them.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlacePickerActivity extends Activity {
    private EditText name;
    private EditText latitude;
    private EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Select a place");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        name = field(form, "Name", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitude = field(form, "Latitude", number);
        longitude = field(form, "Longitude", number);
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        form.addView(select);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    private void select() {
        Double lat = coordinate(latitude, 90);
        Double lng = coordinate(longitude, 180);
        if (TextUtils.isEmpty(name.getText())) {
            name.setError("Enter a name");
        } else if (lat != null && lng != null) {
            setResult(RESULT_OK, new Intent()
                    .putExtra(PlacePicker.EXTRA_NAME, name.getText().toString())
                    .putExtra(PlacePicker.EXTRA_LATITUDE, lat.doubleValue())
                    .putExtra(PlacePicker.EXTRA_LONGITUDE, lng.doubleValue()));
            finish();
        }
    }

    /** The field's value when it is a number within [-limit, limit], else null with an error shown. */
    private Double coordinate(EditText field, double limit) {
        try {
            double value = Double.parseDouble(field.getText().toString());
            if (Math.abs(value) <= limit) {
                return value;
            }
        } catch (NumberFormatException e) {
            // shown below
        }
        field.setError("Enter a number from -" + (int) limit + " to " + (int) limit);
        return null;
    }
}
