// Stand-in for the QQ connect SDK's result listener (com.tencent.tauth.IUiListener; not on Maven Central). Written
// from its caller TencentQQLogin, which implements these three methods in an anonymous class.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
