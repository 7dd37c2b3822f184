// Stand-in for the QQ connect SDK's error record (com.tencent.tauth.UiError; not on Maven Central). Written from its
// caller TencentQQLogin, which reads errorMessage.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;
}
