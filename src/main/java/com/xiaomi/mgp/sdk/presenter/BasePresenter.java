/*
 * Base presenter that keeps the view passed at construction for subclasses to drive.
 */
package com.xiaomi.mgp.sdk.presenter;

import com.xiaomi.mgp.sdk.view.IBaseView;

public class BasePresenter<T extends IBaseView> {
	protected T mView;

	public BasePresenter(T view) {
		mView = view;
	}
}
