/*
 * Lists the centre modules handed in by the caller and passes a picked module id, or a switch
 * account request, to the presenter. Rows come only from the start intent, so nothing is loaded
 * and there is no refresh.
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

import com.xiaomi.mgp.sdk.adapter.CenterAdapter;
import com.xiaomi.mgp.sdk.model.CenterModel;
import com.xiaomi.mgp.sdk.presenter.CenterPresenter;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.ArrayList;

/**
 * User centre: a row per module from the "EXTRA_DATA" bundle, and switch account.
 */
public class UserCenterView extends BaseView implements ICenterView {
    private CenterPresenter mPresenter;

    public UserCenterView(Activity context, Intent intent) {
        super(context, intent);
        mPresenter = new CenterPresenter(this);
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getIdentifier(mContext, "R.layout.belvanix_view_user_center"), this);
        RecyclerView modulesView = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.rv_user_center"));
        Button switchButton = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.btn_user_center_switch"));

        // The caller must put a bundle under EXTRA_DATA holding an ArrayList of CenterModel under
        // data. A missing bundle throws NullPointerException here, and the cast is unchecked, so a
        // list of another type fails only later, where its elements are read.
        ArrayList<CenterModel> models = (ArrayList<CenterModel>) mIntent.getBundleExtra("EXTRA_DATA").getSerializable("data");
        CenterAdapter adapter = new CenterAdapter(mContext, models);
        adapter.setClickedListener(new CenterAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int modelId) {
                mPresenter.openPluginsModule(mContext, modelId);
            }
        });
        modulesView.setLayoutManager(new LinearLayoutManager(mContext));
        modulesView.setAdapter(adapter);

        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account change is handed off before the host finishes, while mContext is
                // still a live activity.
                mPresenter.changeAccount(mContext);
                finishActivity(mContext);
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
