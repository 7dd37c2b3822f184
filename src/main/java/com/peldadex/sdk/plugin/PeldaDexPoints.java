/*
 * Forwards analytics events (login, register, purchase, logout, custom events and activity pause,
 * resume, destroy) from one shared instance to a reporter plugin obtained from PluginFactory. init
 * must run before any report call; until it has stored a non-null plugin, every report method only
 * logs an error and returns, so events sent earlier are dropped, not queued.
 */
package com.peldadex.sdk.plugin;

import com.peldadex.sdk.IPoint;
import com.peldadex.sdk.PayParams;
import com.peldadex.sdk.base.PluginFactory;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.verify.UToken;

import org.json.JSONObject;

public class PeldaDexPoints {
	private static PeldaDexPoints mInstance;
	
	/**
	 * Null until init succeeds; each init call sets it again, so a later init replaces the plugin.
	 */
	private IPoint reporterPlugin;
	
	/**
	 * Each call takes the class lock, so the instance is created once even when several threads
	 * first request it at the same time.
	 */
	public static PeldaDexPoints getInstance() {
		synchronized (PeldaDexPoints.class) {
			if (null == mInstance) {
				synchronized (PeldaDexPoints.class) {
					mInstance = new PeldaDexPoints();
				}
			}
		}
		return mInstance;
	}
	
	public void init(){
		// 8 is the plugin type of the points reporter
		reporterPlugin = (IPoint) PluginFactory.getInstance().initPlugin(8);
		// initPlugin may return null; then onInit is skipped and every report method stays a
		// logged no-op.
		if (reporterPlugin != null) {
			reporterPlugin.onInit();
		}
	}

	public void reportCustom(String event, JSONObject params) {
        if (reporterPlugin == null){
            Log.e("PeldaDexSDK", "PeldaDexPoints reportCustom failed for no reporter plugin");
            return;
        }
        reporterPlugin.reportCustom(event,params);
	}

	public void reportLogin(UToken token, boolean success) {
        if (reporterPlugin == null){
            Log.e("PeldaDexSDK", "PeldaDexPoints reportLogin failed for no reporter plugin");
            return;
        }
        reporterPlugin.onLoginFinished(token,success);
	}

	public void reportLogout() {
        if (reporterPlugin == null){
            Log.e("PeldaDexSDK", "PeldaDexPoints reportQuit failed for no reporter plugin");
            return;
        }
        reporterPlugin.onLogout();
	}

	public void reportOnDestory() {
        if (reporterPlugin == null){
            Log.e("PeldaDexSDK", "PeldaDexPoints reportOnDestory failed for no reporter plugin");
            return;
        }
        reporterPlugin.onDestory();
	}

	public void reportOnPause() {
        if (reporterPlugin == null){
            Log.e("PeldaDexSDK", "PeldaDexPoints reportOnPause failed for no reporter plugin");
            return;
        }
        reporterPlugin.onPause();
	}

	public void reportOnResume() {
        if (reporterPlugin == null){
            Log.e("PeldaDexSDK", "PeldaDexPoints reportOnResume failed for no reporter plugin");
            return;
        }
        reporterPlugin.onResume();
	}

	/**
	 * The success flag is passed through unchanged, so callers report failed purchases through
	 * this same method.
	 */
	public void reportPurchase(PayParams params, boolean success) {
        if (reporterPlugin == null){
            Log.e("PeldaDexSDK", "PeldaDexPoints reportPurchase failed for no reporter plugin");
            return;
        }
        reporterPlugin.onPurchaseFinished(params,success);
	}

	public void reportRegister(UToken token, boolean success) {
        if (reporterPlugin == null){
            Log.e("PeldaDexSDK", "PeldaDexPoints reportRegister failed for no reporter plugin");
            return;
        }
        reporterPlugin.onRegister(token,success);
	}
}
