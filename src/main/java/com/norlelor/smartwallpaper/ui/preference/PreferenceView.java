/*
 * Base view for a preference row: it holds a value of type T, an enabled flag, and a title,
 * description, dialog title and warning flag read from the XML attributes of the PreferenceView
 * styleable. The text getters return an empty string when the attribute was not set, and the has
 * methods tell that case apart.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norlelor.smartwallpaper.PreferenceStyleables;

public class PreferenceView<T> extends LinearLayout {
	private Context context;
	private TypedArray attributes;
	private String description;
	private String title;
	private String dialogTitle;
	private boolean warning;
	private T value;
	private boolean enabled;

	public PreferenceView(Context context) {
		super(context);
		this.enabled = true;
	}

	public PreferenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.enabled = true;
		this.context = context;

		try {
			// Indices 0 to 3 are positions in the styleable array; the array is recycled in
			// finally once the four values are copied out.
			this.attributes = context.obtainStyledAttributes(attrs, PreferenceStyleables.PreferenceView);
			this.description = this.attributes.getString(0);
			this.title = this.attributes.getString(3);
			this.dialogTitle = this.attributes.getString(1);
			this.warning = this.attributes.getBoolean(2, false);
		} finally {
			this.attributes.recycle();
		}
	}

	public boolean hasTitle() {
		return this.title != null;
	}

	public boolean hasDescription() {
		return this.description != null;
	}

	public boolean hasDialogTitle() {
		return this.dialogTitle != null;
	}

	public boolean isWarning() {
		return this.warning;
	}

	public String getAttrDescription() {
		return hasDescription() ? this.description : "";
	}

	public String getAttrDialogTitle() {
		return hasDialogTitle() ? this.dialogTitle : "";
	}

	public String getAttrTitle() {
		return hasTitle() ? this.title : "";
	}

	public T getCurrentValue() {
		return this.value;
	}

	/**
	 * Returns the flag set by setIsEnabled, not the state set through the View's own setEnabled.
	 */
	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
