/*
 * Gives one entry point to a user plugin that PluginFactory loads under id 1, and installs
 * SimpleDefaultUser when the factory returns null. Each public method checks for a plugin and then
 * forwards its arguments unchanged. Before init runs, the void methods do nothing, and isSupport
 * and showAccountCenter return false. Only login adds its own step, tracking an analytics login
 * event.
 */
package com.peldadex.sdk.plugin;

import com.peldadex.sdk.IUser;
import com.peldadex.sdk.UserExtraData;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.base.IAcquireAccountListener;
import com.peldadex.sdk.base.PluginFactory;
import com.peldadex.sdk.bean.BeanFactory;
import com.peldadex.sdk.impl.SimpleDefaultUser;

public class PeldaDexUser
{
    private static PeldaDexUser instance;
    /**
     * Null only until init runs; after init it is never null because of the fallback.
     */
    private IUser userPlugin;

    /**
     * Lazy singleton with no locking, unlike PeldaDexPrivacy; create it from one thread.
     */
    public static PeldaDexUser getInstance()
    {
        if (instance == null)
        {
            instance = new PeldaDexUser();
        }
        return instance;
    }

    /**
     * Before init the listener is never passed on, so nothing here calls it back.
     */
    public void acquireAccountMessage(IAcquireAccountListener listener)
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.acquireAccountMessage(listener);
    }

    public void exit()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.exit();
    }

    public void generateVisitor()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.generateVisitor();
    }

    /**
     * Calling init again asks the factory for a plugin again and replaces the current one.
     */
    public void init()
    {
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        if (userPlugin == null)
        {
            userPlugin = new SimpleDefaultUser();
        }
    }

    public boolean isSupport(String func)
    {
        if (userPlugin == null)
        {
            return false;
        }
        return userPlugin.isSupportMethod(func);
    }

    public void linkUser()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.linkUser();
    }

    public void login()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.login();
        // Tracked once the plugin's login call returns, on every call, because login gives back no
        // outcome to check.
        Analytics.track(BeanFactory.createLogin("165.63.2.1.2482"));
    }

    public void loginCustom(String extra)
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.loginCustom(extra);
    }

    public void logout()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.logout();
    }

    public void openUserCenter()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.openUserCenter();
    }

    public void postGiftCode(String code)
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.postGiftCode(code);
    }

    public void queryAntiAddiction()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.queryAntiAddiction();
    }

    public void queryProducts()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.queryProducts();
    }

    public void realNameRegister()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.realNameRegister();
    }

    /**
     * Returns false before init; otherwise it returns the plugin's answer.
     */
    public boolean showAccountCenter()
    {
        if (userPlugin == null)
        {
            return false;
        }
        return userPlugin.showAccountCenter();
    }

    public void signInUser(UserExtraData userExtraData, boolean isThirdSign)
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.signInUser(userExtraData, isThirdSign);
    }

    public void submitExtraData(UserExtraData userExtraData)
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.submitExtraData(userExtraData);
    }

    public void switchLogin()
    {
        if (userPlugin == null)
        {
            return;
        }
        userPlugin.switchLogin();
    }
}
