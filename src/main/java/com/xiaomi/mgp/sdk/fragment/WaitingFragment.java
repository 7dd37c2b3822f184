/*
 * Shows a centered, transparent, dimmed dialog while a payment is pending. The view depends on the
 * channelId argument. The channel matching Constants.PAY_WEPAY gets a confirm button that queries
 * the order and closes the dialog. Every other channel gets a progress view that shows the
 * arguments' desc text. Arguments must be set before the dialog is shown.
 */
package com.xiaomi.mgp.sdk.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.Constants;
import com.xiaomi.mgp.sdk.presenter.PayProxy;
import com.xiaomi.mgp.sdk.utils.ResourcesUtils;

public class WaitingFragment extends DialogFragment {

    public WaitingFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and the theme is looked up by name from
        // the application's resources.
        setStyle(STYLE_NO_TITLE, ResourcesUtils.getStyleId(BelvaNixSdk.getInstance().getApplication(), "progress_dialog"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when channelId is absent, and that value is then compared like
        // any other.
        int channelId = getArguments().getInt("channelId");
        if (channelId == Constants.PAY_WEPAY) {//渠道4需要添加完成支付的确认按钮
            return new WaitingConfirmView(getActivity(), new WaitingConfirmView.OnConfirmListener() {
                @Override
                public void onConfirmClicked() {
                    // The order query starts before dismissing, so one tap both checks the payment
                    // and closes the waiting dialog.
                    PayProxy.getInstance().queryOrder();
                    dismissAllowingStateLoss();
                }
            });
        }
        return new WaitingProgressView(getActivity(), getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = Constants.DIMAMOUNT;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
