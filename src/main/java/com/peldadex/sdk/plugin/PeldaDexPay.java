/*
 * Lazy singleton that loads the pay plugin once in init and falls back to SimpleDefaultPay when no
 * pay plugin is configured. pay and payCustom first fill a missing order id from the game order
 * id, then record the params as the current payment, which getCurrPayParams returns. Before init
 * runs, both pay calls only log an error.
 */
package com.peldadex.sdk.plugin;

import com.peldadex.sdk.IPay;
import com.peldadex.sdk.PayParams;
import com.peldadex.sdk.base.PluginFactory;
import com.peldadex.sdk.impl.SimpleDefaultPay;
import com.peldadex.sdk.log.Log;

import java.util.List;

/**
 * Wraps the pay plugin loaded as plugin type 2 and forwards every call to it.
 */
public class PeldaDexPay
{
    private static PeldaDexPay instance;
    private IPay payPlugin;
    private PayParams currPayParams;

    public static PeldaDexPay getInstance()
    {
        if (instance == null)
        {
            instance = new PeldaDexPay();
        }
        return instance;
    }

    public void init()
    {
        // A configured class that does not implement IPay fails here with ClassCastException. An
        // unconfigured or missing class returns null and leads to the default.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        if (payPlugin == null)
        {
            payPlugin = new SimpleDefaultPay();
        }
    }

    public boolean isSupport(String func)
    {
        if (payPlugin == null)
        {
            return false;
        }
        return payPlugin.isSupportMethod(func);
    }

    /**
     * The game's order id goes to the channel as the CP order id.
     */
    public void pay(PayParams params)
    {
        if (payPlugin == null)
        {
            Log.e("PeldaDexSDK", "The pay plugin is not inited or inited failed.");
            return;
        }
        prepare(params);
        payPlugin.pay(params);
    }

    public void payCustom(PayParams params, String custom)
    {
        if (payPlugin == null)
        {
            Log.e("PeldaDexSDK", "The pay plugin is not inited or inited failed.");
            return;
        }
        prepare(params);
        payPlugin.payCustom(params, custom);
    }

    public void fetchProducts(List<String> productIds)
    {
        if (payPlugin == null)
        {
            return;
        }
        payPlugin.fetchProducts(productIds);
    }

    public PayParams getCurrPayParams()
    {
        return currPayParams;
    }

    private void prepare(PayParams params)
    {
        // Only a null order id is replaced, so an id that is already set is kept and an empty
        // string stays empty.
        if (params.getOrderID() == null)
        {
            params.setOrderID(params.getGameOrderId());
        }
        // Each pay or payCustom call overwrites this, so only the latest payment is held.
        currPayParams = params;
    }
}
