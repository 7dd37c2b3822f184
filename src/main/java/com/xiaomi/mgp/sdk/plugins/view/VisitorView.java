/*
 * Shows the visitor-mode limits as a list and lets the player bind an account or carry on as a
 * visitor. initView inflates the layout, fills the ListView through a LimitsAdapter with two fixed
 * tip strings, and wires the buttons. Bind posts ACTION_FORWARD with 0 and keeps the screen, while
 * ignore finishes the activity and then posts ACTION_CANCEL with -1.
 */
package com.xiaomi.mgp.sdk.plugins.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.xiaomi.mgp.sdk.adapter.LimitsAdapter;
import com.xiaomi.mgp.sdk.utils.ActionTransfor;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;
import com.xiaomi.mgp.sdk.view.BaseView;

import java.util.ArrayList;

public class VisitorView extends BaseView {
    private ListView lv_limits;
    private Button btn_visitor_bind;
    private Button btn_visitor_ignore;

    public VisitorView(Activity context, Intent intent) {
        super(context, intent);
        initView();
    }

    /**
     * Builds a new list on each call. The two tips state a 60-minute play cap over 15 days and
     * that visitors cannot pay, and they are the list's only rows.
     */
    private ArrayList<String> getTips(){
        ArrayList<String> tips = new ArrayList<>();
        tips.add("游客模式15天内累计游戏时长不得超过60分钟,超时将不能登录游戏");
        tips.add("游客模式无法进行支付");

        return tips;
    }

    private void initView(){
        int view_id = ResourceHelper.getIdentifier(mContext, "R.layout.belvanix_view_user_visitor");

        final View view = LayoutInflater.from(mContext).inflate(view_id, this);

        lv_limits = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.lv_visitor_limits"));
        btn_visitor_bind = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.btn_visitor_bind"));
        btn_visitor_ignore = view.findViewById(ResourceHelper.getIdentifier(getContext(),"R.id.btn_visitor_ignore"));

        // Rows use the belvanix_limits_item layout, which is resolved by name in the same way as the
        // main layout.
        LimitsAdapter adapter = new LimitsAdapter(mContext,
                ResourceHelper.getIdentifier(mContext, "R.layout.belvanix_limits_item"),
                getTips());
        lv_limits.setAdapter(adapter);

        btn_visitor_bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                post_data_action(mContext, ActionTransfor.ActionResult.ACTION_FORWARD, 0);
            }
        });

        // Ignoring closes the activity before the cancel result is posted, matching the quit
        // button of ProtectionVisitorView.
        btn_visitor_ignore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity(getContext());
                post_data_action(mContext, ActionTransfor.ActionResult.ACTION_CANCEL, -1);
            }
        });
    }
}
