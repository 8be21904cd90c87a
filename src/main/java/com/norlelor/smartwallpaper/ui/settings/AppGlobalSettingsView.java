/*
 * Callbacks the settings presenter uses to update the screen: one setter per preference row, a
 * location display taking a description and whether a value exists, and access to the hosting
 * activity.
 */
package com.norlelor.smartwallpaper.ui.settings;

import android.app.Activity;

public abstract interface AppGlobalSettingsView
{
  public abstract void showLocation(String paramString, boolean paramBoolean);
  
  public abstract void setTripleTap(boolean paramBoolean);
  
  public abstract void setScrollHomescreensEnabled(boolean paramBoolean);
    
  public abstract void setScrollType(int paramInt);
  
  public abstract void setUsePhoneLocation(boolean paramBoolean);
  
  public abstract void setImageScaling(int paramInt);

  public abstract void setScrollHomescreens(int count);

  public abstract Activity getActivity();
}
