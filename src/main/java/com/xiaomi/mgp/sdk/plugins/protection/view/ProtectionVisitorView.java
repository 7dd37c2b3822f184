/*
 * Offers a visitor two choices. Binding an account posts ACTION_FORWARD with code 0 and leaves the
 * screen open, while quitting finishes the activity first and then posts ACTION_CANCEL with -1.
 * Both buttons are looked up by resource name in the inflated visitor layout.
 */
package com.xiaomi.mgp.sdk.plugins.protection.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.mgp.sdk.utils.ActionTransfor;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;
import com.xiaomi.mgp.sdk.view.BaseView;

public class ProtectionVisitorView extends BaseView {
    private Button btn_go_bind, btn_quit_now;


    public ProtectionVisitorView(Activity context, Intent intent) {
        super(context, intent);
        initView();
    }

    private void initView(){
        int view_id = ResourceHelper.getIdentifier(mContext, "R.layout.belvanix_protection_visitor_view");

        final View view = LayoutInflater.from(mContext).inflate(view_id, this);

        btn_go_bind = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.btn_go_bind"));
        btn_quit_now = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.btn_quit_now"));

        btn_go_bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                post_data_action(mContext, ActionTransfor.ActionResult.ACTION_FORWARD, 0);
            }
        });

        btn_quit_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing comes before the cancel result is posted, the same order used by the
                // closing buttons of VisitorView and ProtectionCommonView.
                finishActivity(getContext());
                post_data_action(mContext, ActionTransfor.ActionResult.ACTION_CANCEL, -1);
            }
        });
    }
}
