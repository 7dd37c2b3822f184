/*
 * Picks the sign-in route for the player and starts the matching background request. lastTimeLogin
 * reads two stored flags, IS_NEW_USER and PREVIOUS_LOGIN_IS_TOURIST, and both count as true when
 * absent. A new user triggers a server check for guest login, a returning guest runs a guest
 * login, and anyone else goes to PeldaDexUser's login. Results go back through PeldaDexSDK as
 * onFirstTouristLogin or onAuthResult. The other public methods each wrap one AsyncTask and pass
 * its listener through.
 */
package com.peldadex.sdk.distributor.login;

import android.app.Activity;
import android.content.Context;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.distributor.login.listener.CanTouristLoginListener;
import com.peldadex.sdk.distributor.login.task.BindTouristTask;
import com.peldadex.sdk.distributor.login.task.CanTouristloginTask;
import com.peldadex.sdk.distributor.login.task.TouristLoginTask;
import com.peldadex.sdk.plugin.PeldaDexUser;
import com.peldadex.sdk.utils.SharedPreferenceUtil;
import com.peldadex.sdk.verify.UToken;

public class PeldaDexLoginController {

	/**
	 * Double-checked lazy singleton; volatile keeps another thread from seeing a half-built
	 * instance.
	 */
	private static volatile PeldaDexLoginController mInstance;

	public static PeldaDexLoginController getInstance() {
		if (mInstance == null) {
			synchronized (PeldaDexLoginController.class) {
				if (mInstance == null) {
					mInstance = new PeldaDexLoginController();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 绑定游客登录
	 */
	public void bindTouristLogin(Activity activity, String userId, String extension, BindTouristTask.OnBindTouristLoginListener listener) {
		// userId + "" turns a null userId into the string "null" rather than passing null to the
		// task.
		new BindTouristTask(listener).execute(userId + "", extension);
	}

	/**
	 * 判断是否可以游客登录
	 */
	public void checkTouristLogin(CanTouristLoginListener listener) {
		new CanTouristloginTask(listener).execute();
	}

	/**
	 * 游客登录
	 */
	public void touristLogin(Activity activity, TouristLoginTask.OnLoginFinishedListener listener) {
		new TouristLoginTask(listener).execute();
	}

	/**
	 * 上次登录是用户的判断逻辑
	 */
	public void lastTimeLogin(final Activity activity) {
		// With no stored flag a device counts as new, so a fresh install takes this branch.
		if (isNewUser(activity)) {
			checkTouristLogin(new CanTouristLoginListener() {
				@Override
				public void onTouristResult(boolean canTouristLogin) {
					if (canTouristLogin) {
						PeldaDexSDK.getInstance().onFirstTouristLogin();
					} else {
						PeldaDexSDK.getInstance().onAuthResult(new UToken(18));
					}
				}
			});

		} else {
			if (isPreviousLoginTourist(activity)) {
				getInstance().touristLogin(activity, new TouristLoginTask.OnLoginFinishedListener() {
					@Override
					public void onResult(UToken result) {
						PeldaDexSDK.getInstance().onAuthResult(result);
					}
				});
			} else {
				PeldaDexSDK.getInstance().setContext(activity);
				PeldaDexUser.getInstance().login();
			}
		}
	}

	private boolean isPreviousLoginTourist(Context activity) {
		return SharedPreferenceUtil.getInstance(activity.getApplicationContext()).getBoolean("PREVIOUS_LOGIN_IS_TOURIST", true);
	}

	private boolean isNewUser(Context activity) {
		return SharedPreferenceUtil.getInstance(activity.getApplicationContext()).getBoolean("IS_NEW_USER", true);
	}
}
