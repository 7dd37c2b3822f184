/*
 * Shows a small dialog with an icon and a status text while a login runs, and lets callers later
 * swap both to report the outcome. onCreateView inflates the layout and keeps the icon and text
 * views in fields. onStart and onViewCreated style the dialog window. refreshLoadingContent reuses
 * the stored views, so it works only after the view has been created. The instance is retained
 * across configuration changes.
 */
package com.xiaomi.mgp.sdk.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.Constants;
import com.xiaomi.mgp.sdk.utils.PluginsUtil;
import com.xiaomi.mgp.sdk.utils.ResourcesUtils;

public class LoadingFragment extends DialogFragment
{

    private ImageView imageView;
    private Activity mContext;
    private TextView textView;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // With retention on, the activity keeps this same object when it is recreated for a
        // configuration change, instead of building a new fragment.
        setRetainInstance(true); //保留fragment实例状态
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {

        //加载布局
        View loadView = inflater.inflate(ResourcesUtils.getLayoutId(getActivity(), "belvanix_layout_login_loading"),
                                         container, true);
        textView = (TextView)loadView.findViewById(ResourcesUtils.getViewId(getActivity(), "tv_loading_title"));
        textView.setText(ResourcesUtils.getString(getActivity(), "belvanix_login_loading"));
        imageView = (ImageView)loadView.findViewById(ResourcesUtils.getViewId(getActivity(), "img_loading_icon"));
        // Icon type 100 is passed to PluginsUtil.getIcon for the initial state;
        // refreshLoadingContent later replaces it with the caller's icon type.
        imageView.setImageResource(PluginsUtil.getIcon(100));

        FrameLayout con =
            (FrameLayout)loadView.findViewById(ResourcesUtils.getViewId(getActivity(), "rl_loading_container"));
        con.setClickable(false); //不可点击

        return loadView;
    }

    public void onStart()
    { //设置loading框位置
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            //移除背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Wrap-content sizing keeps the dialog as small as its layout. The shared dim amount
            // from Constants sets how much the screen behind it darkens.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = 49;
            params.dimAmount = Constants.DIMAMOUNT;
            window.setAttributes(params);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The entrance and exit animation style is looked up by name through the application, and
        // is applied each time the view is created.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setWindowAnimations(
                ResourcesUtils.getStyleId(BelvaNixSdk.getInstance().getApplication(), "belvanix_progress_animation"));
        }
    }

    //刷新loading视图
    public void refreshLoadingContent(int iconType, int result)
    {
        // The icon changes for any result, but the text changes only for the three login codes
        // below; any other result leaves the previous text in place. Both views are assigned in
        // onCreateView, so calling this before the view exists hits a null field.
        imageView.setImageResource(PluginsUtil.getIcon(iconType));
        switch (result) {
            case Constants.LoginUserCode.CODE_LOGIN_OAUTH_SUCCESS:
                textView.setText(
                    ResourcesUtils.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_login_success"));
                break;

            case Constants.LoginUserCode.CODE_LOGIN_OAUTH_FAILED:
                textView.setText(ResourcesUtils.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_login_failed"));
                break;

            case Constants.LoginUserCode.CODE_LOGIN_OAUTH_EXPIRED:
                textView.setText(
                    ResourcesUtils.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_login_token_expired"));
                break;

            default:
                break;
        }
    }

}
