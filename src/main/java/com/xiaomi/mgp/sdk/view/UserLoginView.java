/*
 * Builds login rows from the plugin registry plus the phone entry, and routes a pick to the
 * presenter by channel: 23 goes to sign-in, any other id to that plugin's login. Every pick, and
 * the close button, finishes the host right after the presenter call.
 */
package com.xiaomi.mgp.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.adapter.UserLoginAdapter;
import com.xiaomi.mgp.sdk.model.UserLoginModel;
import com.xiaomi.mgp.sdk.presenter.UserLoginPresenter;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Login choice: a row per login plugin, the phone entry (channel 23) when it is a login type, and
 * close. Picking a row closes the screen so that the login's loading dialog shows on the game.
 */
public class UserLoginView extends BaseView implements IUserLoginView {
    private UserLoginPresenter mPresenter;

    public UserLoginView(Activity context, Intent intent) {
        super(context, intent);
        mPresenter = new UserLoginPresenter(this);
        // Unlike the other screens, nothing is loaded after initView; the rows are built
        // synchronously from the SDK singleton.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getIdentifier(mContext, "R.layout.belvanix_view_user_login"), this);
        RecyclerView channelsView = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.rv_user_login"));
        Button closeButton = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.btn_user_login_close"));

        List<UserLoginModel> models = new ArrayList<>();
        // Rows follow the registry's key order, which is the order of the plugin JSON.
        for (Integer channelId : BelvaNixSdk.getInstance().getPluginParams().getUserPlugins().keySet()) {
            models.add(new UserLoginModel(channelId));
        }
        // loginTypes is matched against the string "23", while the row uses the int 23; if a user
        // plugin also has id 23 there are two such rows, and both go to sign-in.
        if (BelvaNixSdk.getInstance().getLoginTypes().contains("23")) {
            models.add(new UserLoginModel(23));
        }
        UserLoginAdapter adapter = new UserLoginAdapter(mContext, models);
        adapter.setOnItemClicklistener(new UserLoginAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(int channelId) {
                if (channelId == 23) {
                    // Channel 23 never reaches a plugin; it goes to onUserSignIn with 0.
                    mPresenter.onUserSignIn(0);
                } else {
                    mPresenter.onUserLogin(channelId, false);
                }
                finishActivity(mContext);
            }
        });
        channelsView.setLayoutManager(new LinearLayoutManager(mContext));
        channelsView.setAdapter(adapter);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onUserCancel();
                finishActivity(mContext);
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
