/*
 * Runs one-tap phone sign-in through the QuickLogin library and falls back to SMS verification
 * when it fails. The constructor gets a QuickLogin instance for the configured app id, installs a
 * dialog UI built by getDialogUiConfig, sets debug mode and creates a PhoneQuickPresenter. signIn
 * first prefetches the mobile number; on success it calls onePass, and a token result is packed
 * into JSON and reported to SignInAgent. Errors in either step go to the presenter's
 * goOtherMobileVerify, a cancel is reported as a cancel, and the dialog's own buttons quit the
 * QuickLogin page before handing off to the presenter.
 */
package com.peldadex.sdk.module.login.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;
import com.peldadex.sdk.module.login.SignInAgent;
import com.peldadex.sdk.module.login.SignInSettings;
import com.peldadex.sdk.module.login.presenterr.PhoneQuickPresenter;
import com.peldadex.sdk.module.login.utils.MeasureUtils;
import com.peldadex.sdk.module.login.utils.ResouceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneQuick extends SignInBase {
    /**
     * Shared QuickLogin handle, set in initQuick before the UI config is installed on it, and used
     * by every custom button listener and by signIn.
     */
    private QuickLogin mQuickLogin;
    /**
     * Created at the end of initQuick, after the dialog config is built; the click listeners
     * null-check it, while the signIn callbacks call it directly.
     */
    private PhoneQuickPresenter phoneQuickPresenter;

    /**
     * All setup happens here, so signIn needs no other call before it.
     */
    public PhoneQuick(Activity activity, SignInSettings settings) {
        super(activity, settings);
        initQuick();
    }

    /**
     * Builds the dialog look: a 36 dp close button aligned to the right, plus an inflated row of
     * extra buttons whose layout depends on isGobackEnable, both added to the builder as custom
     * views.
     */
    private UnifyUiConfig getDialogUiConfig(Activity ctx) {
        RelativeLayout.LayoutParams param;
        RelativeLayout.LayoutParams p1;
        ImageButton closeButton = new ImageButton(ctx);
        closeButton.setImageResource(ResouceUtils.getDrawable(ctx, "icon_sign_in_close"));
        //居中显示关闭图标，避免图片变形
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        //去除关闭按钮背景
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        int closeWidth = MeasureUtils.dip2px(ctx, 36);
        int closeHeight = MeasureUtils.dip2px(ctx, 36);
        param = new RelativeLayout.LayoutParams(closeWidth, closeHeight);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.addRule(RelativeLayout.BELOW);
        closeButton.setLayoutParams(param);

        RelativeLayout relativeLayout = null;
        // With goback enabled the two-button layout is used: the left button reports a cancel
        // through goback and the right one calls goOtherMobileVerify; otherwise a single button
        // offers only goOtherMobileVerify.
        if (mSettings.isGobackEnable()) {
            relativeLayout = (RelativeLayout) LayoutInflater.from(ctx).inflate(ResouceUtils.getLayoutId(ctx, "mp_layout_extra_two"), null);
            relativeLayout.findViewById(ResouceUtils.getViewId(ctx, "btn_sign_other_left")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.track(BeanFactory.createClick("165.65.0.1.4408"));
                    // Each handler tracks the click, quits the QuickLogin page, then delegates, so
                    // the page is closed whichever route follows.
                    mQuickLogin.quitActivity();
                    if (phoneQuickPresenter != null) {
                        phoneQuickPresenter.goback(SignInSettings.SignInType.phoneQuick);
                    }
                }
            });
            relativeLayout.findViewById(ResouceUtils.getViewId(ctx, "btn_sign_other_right")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.track(BeanFactory.createClick("165.65.0.1.4406"));
                    mQuickLogin.quitActivity();
                    if (phoneQuickPresenter != null) {
                        phoneQuickPresenter.goOtherMobileVerify(ctx);
                    }
                }
            });
        } else {
            relativeLayout = (RelativeLayout) LayoutInflater.from(ctx).inflate(ResouceUtils.getLayoutId(ctx, "mp_layout_extra_one"), null);
            relativeLayout.findViewById(ResouceUtils.getViewId(ctx, "btn_sign_in_another")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.track(BeanFactory.createClick("165.65.0.1.4406"));
                    mQuickLogin.quitActivity();
                    if (phoneQuickPresenter != null) {
                        phoneQuickPresenter.goOtherMobileVerify(ctx);
                    }
                }
            });
        }

        int btnHeight = MeasureUtils.dip2px(ctx, 36);
        int btnWidth = MeasureUtils.dip2px(ctx, 240);
        // The row sits 186 dp down and shares the login button's width of 240; the login button's
        // offset of 140 plus its height of 44 gives 184, so the row lands just under it.
        int offset = MeasureUtils.dip2px(ctx, 186);
        p1 = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        p1.setMargins(0, offset, 0, 0);
        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p1.addRule(RelativeLayout.BELOW);
        relativeLayout.setLayoutParams(p1);
        // Navigation bar and logo are hidden and given size 1, the privacy box starts unchecked
        // through setPrivacyState(false), and setDialogMode(true, ...) turns on dialog mode.
        return new UnifyUiConfig.Builder().setNavigationHeight(1).setHideNavigation(true)
                //设置logo
                .setLogoHeight(1).setLogoWidth(1).setHideLogo(true)
                .setMaskNumberSize(27).setMaskNumberColor(Color.BLACK)
                .setMaskNumberTopYOffset(50).setSloganSize(11).setSloganColor(Color.GRAY)
                .setSloganTopYOffset(90).setLoginBtnText("一键登录").setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnTextSize(18).setLoginBtnWidth(240).setLoginBtnHeight(44)
                .setLoginBtnTopYOffset(140).setLoginBtnBackgroundRes("mp_btn_shape_blue").setPrivacyTextStart("我同意").setPrivacyTextColor(Color.GRAY).setPrivacySize(11)
                .setPrivacyTextEnd("").setPrivacyTextGravityCenter(true).setPrivacyProtocolColor(Color.rgb(0x33, 0xb4, 0xff))
                .setPrivacyState(false)
                .setCheckedImageName("checkbox_on").setUnCheckedImageName("checkbox_off").setCheckBoxGravity(Gravity.CENTER_VERTICAL)
                .setDialogMode(true, 324, 300, 0, 0, false)
                .addCustomView(relativeLayout, "rl_sign_phone_other", 0, null)
                .addCustomView(closeButton, "close_btn", 0, new LoginUiHelper.CustomViewListener() {
                    // The close button reports a failure, not a cancel, through the presenter's
                    // close method.
                    @Override
                    public void onClick(Context context, View view) {
                        Analytics.track(BeanFactory.createClick("165.65.0.1.4407"));
                        mQuickLogin.quitActivity();
                        if (phoneQuickPresenter != null) {
                            phoneQuickPresenter.close(SignInSettings.SignInType.phoneQuick);
                        }
                    }
                })
                .build(ctx.getApplicationContext());
    }


    /**
     * mQuickLogin is assigned first because the UI config is set on it; the presenter comes last,
     * which is fine since the listeners only read it when clicked.
     */
    private void initQuick() {
        Log.e("BelvaNixSDK", "initQuick mSettings-->" + mSettings.toString());
        mQuickLogin = QuickLogin.getInstance(mContext, mSettings.getPhoneQuickAppId());
        mQuickLogin.setUnifyUiConfig(getDialogUiConfig(mContext));
        mQuickLogin.setDebugMode(mSettings.isDebugMode());
        phoneQuickPresenter = new PhoneQuickPresenter();
    }

    /**
     * Two asynchronous steps: prefetchMobileNumber, then onePass only inside its success callback,
     * so onePass never runs without a prefetched number.
     */
    @Override
    public void signIn(Activity activity) {
        mQuickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                Log.d("BelvaNixSDK", "获取的扩展字段内容为:" + jsonObject.toString());
                // Extension data is only logged; the base implementation's result is passed
                // through.
                return super.onExtendMsg(jsonObject);
            }

            @Override
            public void onGetMobileNumberError(String ydToken, String msg) {
                Log.e("BelvaNixSDK", "QuickLogin onGetMobileNumberError -->s=" + ydToken);
                Log.e("BelvaNixSDK", "QuickLogin onGetMobileNumberError -->s1=" + msg);
                // The failure is tracked with 1 and the message (success uses 0, cancel 2), then
                // the flow falls back to goOtherMobileVerify; nothing is reported to SignInAgent
                // here.
                Analytics.track(BeanFactory.createLogin("165.63.6.1.5639", 1, "" + msg));
                Log.e("BelvaNixSDK", "预获取失败,此次登录将采取验证码登录方式");
                phoneQuickPresenter.goOtherMobileVerify(mContext);
            }

            @Override
            public void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {
                Log.e("BelvaNixSDK", "QuickLogin onGetMobileNumberSuccess -->s=" + ydToken);
                Log.e("BelvaNixSDK", "QuickLogin onGetMobileNumberSuccess -->s1=" + mobileNumber);
                Analytics.track(BeanFactory.createLogin("165.63.6.1.5639", 0, ""));
                Analytics.track(BeanFactory.createView("165.65.0.1.4400"));
                // This listener ends the flow in one of three ways: cancel, fallback to SMS
                // verification, or success.
                mQuickLogin.onePass(new QuickLoginTokenListener() {
                    @Override
                    public void onCancelGetToken() {
                        Log.e("BelvaNixSDK", "QuickLogin onCancelGetToken ");
                        Analytics.track(BeanFactory.createLogin("165.63.6.1.5640", 2, ""));
                        SignInAgent.getInstance().onSignInCancel(SignInSettings.SignInType.phoneQuick, "neteasy cancel");
                    }

                    @Override
                    public void onGetTokenError(String ydToken, String msg) {
                        Log.e("BelvaNixSDK", "QuickLogin onePass -->YDToken error");
                        Log.e("BelvaNixSDK", "QuickLogin onePass -->msg=" + msg);
                        Analytics.track(BeanFactory.createLogin("165.63.6.1.5640", 1, "" + msg));
                        phoneQuickPresenter.goOtherMobileVerify(mContext);
                    }

                    @Override
                    public void onGetTokenSuccess(String ydToken, String accessCode) {
                        Log.e("BelvaNixSDK", "QuickLogin onePass -->YDToken received");
                        Log.e("BelvaNixSDK", "QuickLogin onePass -->accessCode received");
                        Analytics.track(BeanFactory.createLogin("165.63.6.1.5640", 0, ""));
                        // The payload carries loginType "neteasy" with token and accessToken;
                        // mobile, verifyCode and areaCode are left empty because this route
                        // collects none of them. A JSONException is only printed, and the partly
                        // filled object is still sent.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("loginType", "neteasy");
                            data.put("token", ydToken);
                            data.put("accessToken", accessCode);
                            data.put("mobile", "");
                            data.put("verifyCode", "");
                            data.put("areaCode", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // quitActivity is requested before success is reported to the agent.
                        mQuickLogin.quitActivity();
                        SignInAgent.getInstance().onSignInSuccess(SignInSettings.SignInType.phoneQuick, data, "neteasy success");
                    }
                });
            }
        });
    }
}
