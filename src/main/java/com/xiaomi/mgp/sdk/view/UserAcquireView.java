/*
 * Shows the bind channels the presenter loads and hands each pick or close to the presenter.
 * Unlike the other screens here, neither listener finishes the host; in this class only
 * onAcquireUserResult does, after packing the outcome into the activity result.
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

import com.xiaomi.mgp.sdk.adapter.UserAcquireAdapter;
import com.xiaomi.mgp.sdk.adapter.UserLoginAdapter;
import com.xiaomi.mgp.sdk.model.UserAcquireModel;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.presenter.UserAcquirePresenter;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Account bind screen: the channels to bind and close. Every result goes back to the caller as
 * the intent extras "code" (5000x) and "data" (the user, or null), and closes the screen.
 */
public class UserAcquireView extends BaseView implements IUserAcquireView {
    private UserAcquirePresenter mPresenter;
    private UserAcquireAdapter mAdapter;

    public UserAcquireView(Activity context, Intent intent) {
        super(context, intent);
        mPresenter = new UserAcquirePresenter(this);
        initView();
        // Asked after initView so that a refresh coming back finds mAdapter set.
        mPresenter.onFetchUserAcquireConfigs();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getIdentifier(mContext, "R.layout.belvanix_view_user_acquire"), this);
        RecyclerView channelsView = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.rv_user_acquire"));
        Button closeButton = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.btn_user_acquire_close"));

        mAdapter = new UserAcquireAdapter(mContext, new ArrayList<UserAcquireModel>());
        mAdapter.setOnItemClicklistener(new UserLoginAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(int channelId) {
                // The screen stays open here; this class closes it only in onAcquireUserResult.
                mPresenter.onAcquireUser(mContext, channelId, false);
            }
        });
        channelsView.setLayoutManager(new LinearLayoutManager(mContext));
        channelsView.setAdapter(mAdapter);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAcquireCancel();
            }
        });
    }

    @Override
    public void refresh(List<UserAcquireModel> models) {
        mAdapter.setModels(models);
        // The explicit notify makes the list redraw with the new rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAcquireUserResult(int code, BelvaNixUser user, String msg) {
        Intent data = new Intent();
        data.putExtra("code", code);
        data.putExtra("data", user);
        // RESULT_OK is set for every outcome, binds, failures and closes alike, so the caller must
        // read the code extra to tell them apart; msg is not passed on.
        mContext.setResult(Activity.RESULT_OK, data);
        // The result must be set before finish so that it reaches the caller.
        finishActivity(mContext);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
