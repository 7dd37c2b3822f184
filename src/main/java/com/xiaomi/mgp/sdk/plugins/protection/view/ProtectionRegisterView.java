/*
 * Shows a real-name registration prompt with a register button and a decline text. The decline
 * label depends on the isForced intent extra, and each control only posts a result. Decline
 * reports ACTION_CANCEL with -1 and register reports ACTION_OK with 0; neither closes the activity
 * here.
 */
package com.xiaomi.mgp.sdk.plugins.protection.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.utils.ActionTransfor;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;
import com.xiaomi.mgp.sdk.view.BaseView;

public class ProtectionRegisterView extends BaseView {
    TextView nextView, titleView, contentView;
    Button registerBtn;

    public ProtectionRegisterView(Activity context, Intent intent) {
        super(context, intent);
        initView();
    }

    public void initView() {
        int view_id = ResourceHelper.getIdentifier(getContext(), "R.layout.belvanix_protection_register_view");

        View view = LayoutInflater.from(mContext).inflate(view_id, this);

        // Each id is resolved from its name string at run time, so the inflated layout must
        // contain all four names.
        titleView = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.tv_realname_title"));
        contentView = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.tv_realname_content"));
        nextView = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.tv_realname_not_now"));
        registerBtn = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.btn_realname_register"));

        // A missing isForced extra counts as not forced, which shows the softer "maybe next time"
        // label; forced mode shows a plain "no" instead.
        boolean isForced = mIntent.getBooleanExtra("isForced", false);
        nextView.setText(isForced ? "不了":"下次再说");

        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                post_data_action(mContext, ActionTransfor.ActionResult.ACTION_CANCEL, -1);
            }
        });

        registerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                post_data_action(mContext, ActionTransfor.ActionResult.ACTION_OK, 0);
            }
        });

    }

}
