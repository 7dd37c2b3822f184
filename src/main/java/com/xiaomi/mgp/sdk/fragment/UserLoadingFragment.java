/*
 * Shows a login-progress dialog with an icon, a title and a switch button that asks UserProxy to
 * deliver a user-change message. onCreateView inflates the layout and keeps the three views in
 * fields. onStart sizes, dims and animates the window. refreshLoadingContent then shows the
 * outcome and schedules the dialog to close shortly after. The user cannot close it with the back
 * key or an outside touch, so it stays until refreshLoadingContent or other code dismisses it.
 */
package com.xiaomi.mgp.sdk.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.Constants;
import com.xiaomi.mgp.sdk.presenter.UserProxy;
import com.xiaomi.mgp.sdk.utils.PluginsUtil;
import com.xiaomi.mgp.sdk.utils.ResourcesUtils;

public class UserLoadingFragment extends DialogFragment
{
    TextView titleView;
    ImageView iconView;
    Button switchButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setRetainInstance(true); //保留fragment实例状态
        // Because the dialog is not cancelable, back presses and touches outside it do not dismiss
        // it. The user's only action is the switch button.
        setCancelable(false);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {

        //加载布局
        View loadView = inflater.inflate(ResourcesUtils.getLayoutId(BelvaNixSdk.getInstance().getContext(),
                                                                    "belvanix_view_user_loading"), container, true);
        titleView = loadView.findViewById(
            ResourcesUtils.getViewId(BelvaNixSdk.getInstance().getContext(), "tv_loading_title"));
        iconView = loadView.findViewById(
            ResourcesUtils.getViewId(BelvaNixSdk.getInstance().getContext(), "img_loading_icon"));
        switchButton = loadView.findViewById(
            ResourcesUtils.getViewId(BelvaNixSdk.getInstance().getContext(), "btn_loading_switch"));

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click handler does not dismiss the dialog itself; it only forwards the
                // request to UserProxy.
                UserProxy.getInstance().deliverUserChangeMessager();
            }
        });

        return loadView;
    }

    public void onStart()
    { //设置loading框位置
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            //移除背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = 49;
            params.dimAmount = Constants.DIMAMOUNT;
            window.setAttributes(params);
            // The animation style is resolved by name through the application and set together
            // with the other window attributes, each time the dialog starts.
            window.setWindowAnimations(
                ResourcesUtils.getStyleId(BelvaNixSdk.getInstance().getApplication(), "belvanix_progress_animation"));
        }

    }

    //刷新loading视图
    public void refreshLoadingContent(int iconType, int result)
    {
        // For the three login codes, the switch button is hidden and the title replaced. INVISIBLE
        // keeps the button's space, so the layout does not shift. Any other result changes only
        // the icon.
        iconView.setImageResource(PluginsUtil.getIcon(iconType));
        switch (result) {
            case Constants.LoginUserCode.CODE_LOGIN_OAUTH_SUCCESS:
                switchButton.setVisibility(View.INVISIBLE);
                titleView.setText(
                    ResourcesUtils.getString(BelvaNixSdk.getInstance().getApplication(), "belvanix_login_success"));
                break;

            case Constants.LoginUserCode.CODE_LOGIN_OAUTH_FAILED:
                switchButton.setVisibility(View.INVISIBLE);
                titleView
                    .setText(ResourcesUtils.getString(BelvaNixSdk.getInstance().getApplication(), "belvanix_login_failed"));
                break;

            case Constants.LoginUserCode.CODE_LOGIN_OAUTH_EXPIRED:
                switchButton.setVisibility(View.INVISIBLE);
                titleView.setText(
                    ResourcesUtils.getString(BelvaNixSdk.getInstance().getApplication(), "belvanix_login_token_expired"));
                break;

            default:
                break;
        }

        // Dismissal is scheduled 250 ms after the update for every result, so the outcome is
        // visible briefly. new Handler() binds to the calling thread's Looper, so this method must
        // run on a thread that has one. dismissAllowingStateLoss avoids the exception dismiss()
        // throws if the activity's state has already been saved.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            dismissAllowingStateLoss();
          }
        }, 250L);
    }

}
