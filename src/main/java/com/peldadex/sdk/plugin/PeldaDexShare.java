/*
 * Wraps an optional share plugin that PluginFactory loads under id 4. init must run first. Until
 * it does, or if the factory returns null, each call logs an error through isPluginInited and does
 * nothing, and isSupport returns false. Otherwise the params go to the plugin unchanged. No
 * default plugin is installed as a fallback.
 */
package com.peldadex.sdk.plugin;

import android.util.Log;

import com.peldadex.sdk.IShare;
import com.peldadex.sdk.ShareParams;
import com.peldadex.sdk.base.PluginFactory;

public class PeldaDexShare
{
    private static PeldaDexShare instance;
    private IShare sharePlugin;

    private PeldaDexShare()
    {
    }

    public static PeldaDexShare getInstance()
    {
        if (instance == null)
        {
            instance = new PeldaDexShare();
        }
        return instance;
    }

    private boolean isPluginInited()
    {
        if (sharePlugin == null)
        {
            Log.e("PeldaDexSDK", "The share plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    public void init()
    {
        // A null result is kept, so every later call logs the error again.
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(4);
    }

    public boolean isSupport(String func)
    {
        if (isPluginInited())
        {
            return sharePlugin.isSupportMethod(func);
        }
        return false;
    }

    public void share(ShareParams shareParams)
    {
        if (isPluginInited())
        {
            sharePlugin.share(shareParams);
        }
    }

    public void shareLink(ShareParams shareParams)
    {
        if (isPluginInited())
        {
            sharePlugin.shareLink(shareParams);
        }
    }

    public void sharePhoto(ShareParams shareParams)
    {
        if (isPluginInited())
        {
            sharePlugin.sharePhoto(shareParams);
        }
    }
}
