/*
 * Lets a presenter replace the pay channel rows with a new list.
 */
package com.xiaomi.mgp.sdk.view;

import com.xiaomi.mgp.sdk.model.PaymentModel;

import java.util.List;

/**
 * The pay channel chooser.
 */
public interface IPaymentView extends IBaseView {
    void refresh(List<PaymentModel> payments);
}
