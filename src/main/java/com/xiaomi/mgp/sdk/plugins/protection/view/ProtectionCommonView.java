/*
 * Builds a protection result screen whose icon, texts, button label and optional spending bar all
 * come from a DataAction carried in the launching intent. initView inflates the layout, reads the
 * request, fills the views and wires two clicks. The real-name text reports ACTION_FORWARD, while
 * the confirm button finishes the activity and then reports ACTION_OK, both with code 0.
 */
package com.xiaomi.mgp.sdk.plugins.protection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.utils.ActionTransfor;
import com.xiaomi.mgp.sdk.utils.DataAction;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;
import com.xiaomi.mgp.sdk.view.BaseView;

public class ProtectionCommonView extends BaseView {
    TextView realnameView;
    ImageView iconView;
    TextView resultView, descView;
    MoneyLineView moneyLineView;
    Button confirmBtn;

    public ProtectionCommonView(Activity context, Intent intent) {
        super(context, intent);
        initView(context);
    }

    public void initView(final Activity context) {
        int view_id = ResourceHelper.getIdentifier(context, "R.layout.belvanix_protection_common_view");

        View view = LayoutInflater.from(context).inflate(view_id, this);

        iconView = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.img_protection_icon"));
        resultView = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.tv_protection_result"));
        descView = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.tv_protection_desc"));
        moneyLineView = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.ll_money_limit_view"));
        confirmBtn = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.btn_protection_confirm"));
        realnameView = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.tv_protection_realname"));

        // The intent must carry a Bundle under action_bundle that holds the request under
        // action_request; mIntent is inherited from BaseView.
        Bundle bundle = mIntent.getParcelableExtra("action_bundle");
        DataAction request = bundle.getParcelable("action_request");

        // Only the pay-limit case shows the spending bar; otherwise the bar is removed from layout
        // with GONE, not just hidden.
        boolean isPayLimit = request.data.getBoolean("isPayLimit");
        if(isPayLimit){
            int cur = request.data.getInt("cur");
            int max = request.data.getInt("max");
            // Amounts are in hundredths and max goes first, so cur 2550 and max 5000 read as 25.5
            // spent and 24.5 left.
            moneyLineView.setProgress(max, cur);
            moneyLineView.setVisibility(VISIBLE);
        } else {
            moneyLineView.setVisibility(GONE);
        }

        // iconRes is used directly as a drawable resource id, not as a name resolved through
        // ResourceHelper.
        iconView.setImageResource(request.data.getInt("iconRes"));
        resultView.setText(request.data.getString("resultContent"));
        descView.setText(request.data.getString("descContent"));
        confirmBtn.setText(request.data.getString("btnTitle"));

        realnameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                post_data_action(context, ActionTransfor.ActionResult.ACTION_FORWARD, 0);
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished before the OK result is posted.
                finishActivity(mContext);
                post_data_action(context, ActionTransfor.ActionResult.ACTION_OK, 0);
            }
        });
    }
}
