/*
 * Presenter contract tied to a view type V, with callbacks to attach, restore, pause and destroy
 * that view.
 */
package com.norlelor.lib.mvp;

public interface MvpPresenter< V extends MvpView > {

	public void attachView( V mvpView );

	public void restoreView();

	public void pauseView();

	public void destroyView();
}
