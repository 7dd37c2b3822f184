package com.peldadex.sdk.module.login.listener;

/**
 * View for the SMS flow; results are passed through as the result flag, mobile and message.
 */
public interface IMobileVerifyView extends IBaseView{


    void refreshVerifyCodeState(boolean isSuccess, String mobile, String message);
    void refreshMobileVerificationState(boolean isSuccess, String mobile, String message);

}
