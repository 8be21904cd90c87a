/*
 * Unchecked exception that the presenter's view check throws when no view is attached; its message
 * is fixed.
 */
package com.norlelor.lib.admob.mvp;

public class AdMobBasePresenter$MvpViewNotAttachedException extends RuntimeException {
	public AdMobBasePresenter$MvpViewNotAttachedException() {
		super("Please call MvpPresenter.attachView(AdMobView) before requesting data to the Presenter");
	}
}
