/*
 * Inflates the chooser, fills it from the presenter and reports the user's pick or cancel to it.
 * The order comes from the start intent and is captured by the row listener, and each action
 * finishes the host activity right after the presenter call.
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

import com.xiaomi.mgp.sdk.adapter.PaymentAdapter;
import com.xiaomi.mgp.sdk.model.PaymentModel;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.presenter.PurchasePresenter;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay channel chooser for the order in "EXTRA_ORDER_DATA": a row per pay plugin, and close.
 * Picking a row closes the chooser so that the pay waiting dialog shows on the game.
 */
public class PurchasePayView extends BaseView implements IPaymentView {
    private PurchasePresenter mPresenter;
    private PaymentAdapter mAdapter;

    public PurchasePayView(Activity context, Intent intent) {
        super(context, intent);
        mPresenter = new PurchasePresenter(this);
        initView();
        // Runs after initView because refresh uses mAdapter, so loading first would hit a null
        // adapter if the presenter answered at once.
        mPresenter.loadSupportPayments();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getIdentifier(mContext, "R.layout.belvanix_view_purchase_pay"), this);
        RecyclerView paymentsView = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.rv_purchase_pay"));
        Button closeButton = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.btn_purchase_pay_close"));

        // Read once here; a missing extra yields null, which is passed on to the presenter as is.
        final BelvaNixOrder order = mIntent.getParcelableExtra("EXTRA_ORDER_DATA");
        // Starts empty; rows arrive later through refresh.
        mAdapter = new PaymentAdapter(mContext, new ArrayList<PaymentModel>());
        mAdapter.setClickedListener(new PaymentAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int channelId) {
                // Pay is handed to the presenter first, then the host finishes; the order is the
                // one read when the view was built.
                mPresenter.onPurchasePay(channelId, order);
                finishActivity(mContext);
            }
        });
        paymentsView.setLayoutManager(new LinearLayoutManager(mContext));
        paymentsView.setAdapter(mAdapter);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onPurchaseCancel();
                finishActivity(mContext);
            }
        });
    }

    @Override
    public void refresh(List<PaymentModel> payments) {
        mAdapter.setModels(payments);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
