package com.peldadex.sdk.module.login.listener;

/**
 * View for the SMS flow; results are passed through as the result flag, message and data.
 */
public interface IMobileVerifyView extends IBaseView{


    void refreshVerifyCodeState(boolean s, String s1, String s2);
    void refreshMobileVerificationState(boolean s, String s1, String s2);

}
