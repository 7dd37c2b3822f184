package com.xiaomi.mgp.sdk.activity;

import android.util.Log;
import android.view.KeyEvent;

import com.xiaomi.mgp.sdk.view.PurchasePayView;

/**
 * Hosts the pay channel chooser for the order in the EXTRA_ORDER_DATA extra.
 */
public class PurchaseActivity extends BaseEntryActivity {

    @Override
    protected void createPresenter() {
        Log.d("BelvaNixSDK", "PurchaseActivity createPresenter");
    }

    @Override
    protected void initView() {
        // The view reads the order from this Intent's extras.
        mSubview = new PurchasePayView(this, getIntent());
        setContentView(mSubview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is left to the close button, which answers the pay as cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
