/*
 * Presenter for the payment choice screen: it lists one PaymentModel per registered pay plugin and
 * passes the chosen channel and order on to PayProxy.payChannel. A cancel from this screen goes to
 * the SDK's pay-completed callback rather than through PayProxy.
 */
package com.xiaomi.mgp.sdk.presenter;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.model.PaymentModel;
import com.xiaomi.mgp.sdk.plugins.pay.IPay;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.view.IPaymentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchasePresenter extends BasePresenter<IPaymentView> implements IPurchasePresenter{

    public PurchasePresenter(IPaymentView view) {
        super(view);
    }

    // 动态加载有效的 Payment
    public void loadSupportPayments() {
        Map<Integer, IPay> payPlugins = BelvaNixSdk.getInstance().getPluginParams().getPayPlugins();
        List<PaymentModel> payments = new ArrayList<PaymentModel>();
        // Builds the list in HashMap key order, and the view is refreshed once with the full list.
        for (Integer channelId : payPlugins.keySet()) {
            payments.add(new PaymentModel(channelId));
        }
        mView.refresh(payments);
    }

    @Override
    public void onPurchaseCancel() {
        // Reports 52003 with result -1 and no data to onPayCompleted, not to
        // onEnterPurchaseCompleted.
        BelvaNixSdk.getInstance().onPayCompleted(52003, -1, null);
    }

    @Override
    public void onPurchasePay(int channelId, BelvaNixOrder order) {
        PayProxy.getInstance().payChannel(BelvaNixSdk.getInstance().getContext(),channelId,order);
    }
}
