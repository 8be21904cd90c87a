/*
 * Base fragment for pages that holds a title and a settings-page flag set by its creator, and
 * reaches the host activity's support action bar. onCreateView only defers to Fragment, so
 * subclasses supply their own view.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BasePageFragment extends Fragment {

	private String pageTitle;
	private boolean isSettingPage;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public BasePageFragment() {
	}

	public void setTitle(String title) {
		this.pageTitle = title;
	}

	public String getTitle() {
		return pageTitle;
	}

	public boolean isSettingPage() {
		return isSettingPage;
	}

	public void setIsSettingPage(boolean isSettingPage) {
		this.isSettingPage = isSettingPage;
	}
	
	public ActionBar getCurrentActionBar()
	{
		// The host must be a BaseAppCompatActivity or the cast throws. getActivity is null while
		// the fragment is detached.
		return ((BaseAppCompatActivity)getActivity()).getSupportActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
