/*
 * Shows a phone-number and SMS-code sign-in form inside a hosting Activity. It checks both fields
 * as the user types and sends requests through MobileVerifyPresenter, which reports back through
 * the IMobileVerifyView methods. initView inflates the layout by resource name and wires a
 * listener to each control. Only at its end does it store the Activity, the Intent, the presenter
 * and the countdown, which the listeners read later on user events. Pressing the get-code button
 * sends the code request and starts a 60-second countdown that relabels and locks that button. A
 * successful sign-in result finishes the Activity, and detaching the view cancels the countdown.
 */
package com.peldadex.sdk.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;
import com.peldadex.sdk.module.login.SignInSettings;
import com.peldadex.sdk.module.login.listener.IMobileVerifyView;
import com.peldadex.sdk.module.login.presenterr.MobileVerifyPresenter;
import com.peldadex.sdk.module.login.utils.ResouceUtils;

import java.util.regex.Pattern;

public class MobileVerifyView extends LinearLayout implements IMobileVerifyView {
    private TextView phoneTips;
    private TextView verifyCodeTips;
    private EditText phoneET;
    private EditText verifyCodeET;
    private Button getCodeBtn;
    private Button signInBtn;
    private ImageButton clearBtn;
    private ImageButton closeBtn;

    private MobileVerifyPresenter mobileVerifyPrresenter;

    /**
     * Countdown length in milliseconds (60 s), ticked every count_interval ms (1 s).
     */
    public static final int count_length = 60000;
    public static final int count_interval = 1000;

    private MyCountTimer countTimer;

    private Activity mContext;
    private Intent mIntent;

    public MobileVerifyView(Activity context, Intent intent) {
        super(context, null);

        initView(context, intent);
    }

    /**
     * 验证手机号码
     */
    private boolean checkMobile(String phone) {
        // Length is checked first, so the regex runs only on exactly 11 characters. The pattern
        // then needs a leading 1, a second digit from 3 to 9 and nine more digits, so an
        // 11-character string beginning "12" fails.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return false;
        }

        String regExp = "^1[3-9]\\d{9}$";
        return Pattern.matches(regExp, phone);
    }

    private boolean checkVerifyInput(String verify) {
        // Only the length is checked: any 6 characters pass, digits or not, while null or empty
        // input fails.
        if (TextUtils.isEmpty(verify) || verify.length() != 6) {
            return false;
        } else {
            return true;
        }
    }

    private void initView(Activity context, Intent intent) {

        // Layout and views are looked up by name through ResouceUtils, so renaming a layout or id
        // resource shows up only at run time. getIdentifier gives 0 for an unknown name, and that
        // view lookup then finds nothing.
        int layoutId = ResouceUtils.getLayoutId(context, "mp_layout_login_phone_verify");
        View rootView = LayoutInflater.from(context).inflate(layoutId, this);

        phoneTips = (TextView) rootView.findViewById(ResouceUtils.getViewId(context, "tv_phone_tips"));
        verifyCodeTips = (TextView) rootView.findViewById(ResouceUtils.getViewId(context, "tv_verify_code_tips"));
        phoneET = (EditText) rootView.findViewById(ResouceUtils.getViewId(context, "et_phone_input"));
        phoneET.setOnFocusChangeListener(new OnFocusChangeListener() {

            //获取焦点时，是否显示清除按钮，EditText为null时也清除按钮
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                // Shows the clear button only when the phone field gains focus and already holds
                // text. clearBtn is assigned further down, which works because this runs only on a
                // later focus event.
                clearBtn.setVisibility((isFocus & phoneET.getText().toString().length() > 0) ? View.VISIBLE: View.INVISIBLE);
            }
        });

        phoneET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneET.hasFocus()) {
                    phoneTips.setVisibility(View.INVISIBLE);
                }
                // On every edit, the get-code button's enabled state and colour follow
                // checkMobile: blue when the number passes, gray otherwise.
                getCodeBtn.setEnabled(checkMobile(s.toString()));
                getCodeBtn.setTextColor(checkMobile(s.toString()) ?
                        Color.rgb(51, 180, 255)
                        : Color.GRAY);
                // The error tip is judged only once at least 11 characters are typed. While the
                // field has focus, shorter input keeps the tip hidden from the step above.
                if(s.toString().length() >= 11 ) {
                    phoneTips.setVisibility(checkMobile(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                // hasFocus() here belongs to this layout and is true when any child holds focus.
                // The clear button therefore shows while any field in the form is focused and the
                // phone text is non-empty.
                clearBtn.setVisibility(hasFocus() & et.length() > 0 ? View.VISIBLE: View.INVISIBLE);
            }
        });

        clearBtn = (ImageButton) rootView.findViewById(ResouceUtils.getViewId(context, "btn_phone_clear"));
        clearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text runs the watcher above, which disables the get-code button and
                // hides the clear button.
                phoneET.getText().clear();
                //统计事件
                Analytics.track(BeanFactory.createClick("165.66.0.1.4412"));
            }
        });

        verifyCodeET = (EditText) rootView.findViewById(ResouceUtils.getViewId(context, "et_verify_code_input"));
        verifyCodeET.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moving into the code field with an invalid number shows the phone tip and
                // disables the get-code button.
                if (hasFocus && !checkMobile(phoneET.getText().toString())) {
                    phoneTips.setVisibility(View.VISIBLE);
                    getCodeBtn.setEnabled(false);
                    getCodeBtn.setTextColor(Color.GRAY);
                }
            }
        });

        verifyCodeET.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(verifyCodeET.hasFocus()){
                    verifyCodeTips.setVisibility(View.INVISIBLE);
                }
                // As with the phone field, the tip is judged only at 6 or more characters, so 7
                // characters fail checkVerifyInput and show the tip.
                if(s.toString().length() >= 6 ) {
                    verifyCodeTips.setVisibility(checkVerifyInput(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable et) {
            }
        });

        closeBtn = (ImageButton) rootView.findViewById(ResouceUtils.getViewId(context, "btn_sign_in_close"));
        //点击关闭，回调，并关闭当前界面
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told first, with the mobile-verify sign-in type, and then the
                // hosting Activity is closed.
                mobileVerifyPrresenter.close(SignInSettings.SignInType.mobileVerify);
                context.finish();
            }
        });

        getCodeBtn = (Button) rootView.findViewById(ResouceUtils.getViewId(context, "btn_acquire_verify_code"));
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked again here; on failure only the tip is shown, and no
                // request or countdown starts.
                if (!checkMobile(phoneET.getText().toString())) {
                    phoneTips.setVisibility(View.VISIBLE);
                    return;
                }
                // The type comes from the launching Intent's "type" extra, defaulting to 0 when
                // absent, and the third argument is the fixed string "86".
                mobileVerifyPrresenter.sendVerifyCodeRequest(
                        mIntent.getIntExtra("type", 0),
                        phoneET.getText().toString(),
                        "86");

                // The countdown starts as soon as the request is handed over, whatever its result,
                // and each tick makes the button unclickable.
                countTimer.start();
            }
        });

        signInBtn = (Button) rootView.findViewById(ResouceUtils.getViewId(context, "btn_sign_in"));
        signInBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must pass, in order: a bad number shows only its tip and stops
                // before the code is checked.
                if (!checkMobile(phoneET.getText().toString())) {
                    phoneTips.setVisibility(View.VISIBLE);
                    return;
                }
                if (!checkVerifyInput(verifyCodeET.getText().toString())) {
                    verifyCodeTips.setVisibility(View.VISIBLE);
                    return;
                }

                mobileVerifyPrresenter.sendMobileVerificationRequest(
                        mIntent.getIntExtra("type", 0),
                        phoneET.getText().toString(),
                        verifyCodeET.getText().toString());
            }
        });

        // These fields are set after all listeners are attached, which is enough because the
        // listeners read them only on later user events.
        mContext = context;
        mIntent = intent;
        mobileVerifyPrresenter = new MobileVerifyPresenter(this);
        countTimer = new MyCountTimer(count_length, count_interval);
    }

    /** The countdown ends with the screen, so it no longer holds or updates it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        countTimer.cancel();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String toastMsg) {
        Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshMobileVerificationState(boolean isSuccess, String mobile, String message) {
        // Only success closes the Activity; on failure nothing is shown here.
        if (isSuccess) {
            mContext.finish();
        }
    }

    @Override
    public void refreshVerifyCodeState(boolean isSuccess, String mobile, String message) {
        // The result is only logged, and the countdown keeps running either way.
        Log.d("BelvaNixSDK", "verify code request -->" + (isSuccess ? "成功" : "失败"));
        Log.d("BelvaNixSDK", "verify code request -->" + mobile);
        Log.d("BelvaNixSDK", "verify code request -->" + message);
    }

    /**
     * 获取验证码倒计时
     *
     */
    class MyCountTimer extends CountDownTimer {
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Puts the button back into a clickable, blue resend state once the 60 s run out,
            // without checking the phone number again.
            Log.e("BelvaNixSDK", "倒计时结束");
            getCodeBtn.setText("重发验证码");
            getCodeBtn.setClickable(true);
            getCodeBtn.setTextColor(Color.rgb(51, 180, 255));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to whole seconds, then subtracts 1. For example, with 59600 ms left, 59.6
            // rounds to 60 and the label shows 59s.
            String seconds = Math.round(millisUntilFinished / 1000.0) - 1 + "";
            String text = "重发验证码(" + seconds + "s)";
            getCodeBtn.setText(text);
            getCodeBtn.setClickable(false);
            getCodeBtn.setTextColor(Color.GRAY);
        }
    }
}
