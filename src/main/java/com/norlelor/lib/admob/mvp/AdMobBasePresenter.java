/*
 * Holds a single view reference: attachView sets it and detachView clears it. checkViewAttached
 * throws the unchecked exception when no view is held, and onStart and onStop do nothing.
 */
package com.norlelor.lib.admob.mvp;

import com.norlelor.lib.admob.AdMobView;

public class AdMobBasePresenter<T extends AdMobView> {

	private T view;

	public void detachView() {
		this.view = null;
	}

	public void attachView(T view) {
		this.view = view;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public boolean isViewAttached() {
		return view != null;
	}

	public void checkViewAttached() {
		if (!isViewAttached())
			throw new AdMobBasePresenter$MvpViewNotAttachedException();
	}

}
