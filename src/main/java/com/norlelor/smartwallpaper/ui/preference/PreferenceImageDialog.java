/*
 * A preference row that, when tapped, opens a dialog showing its current Drawable value edge to
 * edge. The two-argument constructor inflates the shared preference layout into this view, fills
 * the title and description from attributes, and wires the row's container to build a fresh dialog
 * on each tap. Nothing is edited: both dialog buttons only close the dialog, and no change
 * listener is kept.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class PreferenceImageDialog extends PreferenceView<Drawable> implements PreferenceViewInterface<String, String> {
    private RelativeLayout mLayoutContainer;
    private Context mContext;

    public PreferenceImageDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor builds the layout and assigns the container; the one-argument
     * constructor just calls the base class.
     */
    public PreferenceImageDialog(final Context context, AttributeSet attrs) {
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
                // The container is passed only for layout parameters; attachToRoot false keeps the
                // content out of the row itself.
                View content = inflater.inflate(R.layout.view_dialog_image, mLayoutContainer, false);
                ImageView img = content.findViewById(R.id.img);

                img.setImageDrawable(getCurrentValue());

                // Without a dialog title attribute, the title view is hidden instead of being left
                // empty.
                if (hasAttrDialogTitle()) {
                    ((TextView) content.findViewById(R.id.title)).setText(getAttrDialogTitle());
                }
                else {
                    View title = content.findViewById(R.id.title);
                    title.setVisibility(GONE);
                }

                // The empty positive handler relies on AlertDialog closing itself after any button
                // click.
                AlertDialog alertDialog = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

                alertDialog.setView(content, 0, 0, 0, 0);
                alertDialog.show();

                // Remove the padding the dialog adds around the content
                ViewGroup parent = (ViewGroup)content.getParent();

                // This runs after show(), because the content gets a parent inside the dialog
                // window only once it is shown.
                parent.setPadding(0, 0, 0, 0);
            }
        });

        TextView title = findViewById(R.id.view_preference_title);

        title.setText(getAttrTitle());

        TextView description = findViewById(R.id.view_preference_description);

        description.setText(getAttrDescription());

        setIsEnabled(isEnabled());
    }

    /**
     * Also replaces the container's dialog-opening listener, so a caller's listener takes over
     * taps on the row.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        mLayoutContainer.setOnClickListener(l);
    }

    /**
     * The listener is discarded, so this view never reports value changes.
     */
    @Override
    public void setOnPreferenceValueChange(OnPreferenceValueChange<String, String> onPreferenceValueChange) {
    }

    /**
     * Only stores the value; the dialog reads it on each tap, so a new Drawable appears the next
     * time the dialog opens.
     */
    @Override
    public void setValue(Drawable value) {
        super.setValue(value);
    }
}
