/*
 * Marker interface with no members; it bounds the view type accepted by MvpPresenter.
 */
package com.norlelor.lib.mvp;

public interface MvpView {
}
