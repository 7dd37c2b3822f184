/*
 * Shows one of three protection views, chosen by a key in the launching intent, and routes
 * activity results. Request code 8500 calls invokeTimer on the protection manager, and 51804
 * reports visitor account acquisition to the SDK. Every other result goes to the real-name proxy.
 * A new intent rebuilds the view.
 */
package com.xiaomi.mgp.sdk.plugins.protection;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.activity.BaseEntryActivity;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.protection.view.ProtectionCommonView;
import com.xiaomi.mgp.sdk.plugins.protection.view.ProtectionRegisterView;
import com.xiaomi.mgp.sdk.plugins.protection.view.ProtectionVisitorView;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.xiaomi.mgp.sdk.view.BaseView;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ProtectionActivity extends BaseEntryActivity{

	/**
	 * Maps each view key to the view class that initView builds by reflection; a key not found
	 * here finishes the activity.
	 */
	private static HashMap<String,Class<?>> contentViews = new HashMap<String, Class<?>>();

	static{
		contentViews.put(ViewsClassKey.KEY_PROTECTION_VISITOR, ProtectionVisitorView.class);
		contentViews.put(ViewsClassKey.KEY_PROTECTION_REGISTER, ProtectionRegisterView.class);
		contentViews.put(ViewsClassKey.KEY_PTOTECTION_COMMON, ProtectionCommonView.class);
	}

	@Override
	protected void createPresenter() {
		Log.e("BelvaNixSDK", " ProtectionActivity createPresenter");
	}

	@Override
	protected void initView() {
		String classKey = this.getIntent().getStringExtra(ViewsClassKey.CLASS_KEY);
		// A missing or empty key leaves nothing to show, so the activity closes.
		if (TextUtils.isEmpty(classKey)) {
			finish();
			return;
		}
		// Cleared first so that a view from an earlier intent is not kept when onNewIntent calls
		// this again.
		mSubview = null;
		Class<?> viewClass = contentViews.get(classKey);
		if (viewClass != null) {
			try {
				// Each mapped view class needs a public constructor taking exactly (Activity,
				// Intent), because getConstructor finds only public ones.
				Constructor<?> constructor = viewClass.getConstructor(new Class[]{
						Activity.class,
						Intent.class
				});
				mSubview = (BaseView) constructor.newInstance(new Object[]{
						this,
						this.getIntent()
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finish();
			return;
		}
		setContentView(mSubview);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("BelvaNixSDK", "有关于防沉迷界面的数据回调，可在此处理");
		// 8500: real-name management request
		if (requestCode == 8500) {
			Log.e("BelvaNixSDK", "ProtectionActivity onActivityResult requestCode = USER_RN_MANAGEMENT_REQUEST");
			ProtectionManager.getInstance().invokeTimer();
		// 51804: visitor account acquisition request
        } else if (requestCode == 51804 && data != null) {
			int code = data.getIntExtra("code", -1);
			// -1 is the default when the result carries no code extra.
			if (code == -1)
				return;

			switch (code) {
			// Only 50001 passes a user and closes the activity; 50002 and 50003 pass a null user
			// and leave it open.
			case 50001:
				BelvaNixUser user = (BelvaNixUser) data
						.getSerializableExtra("data");
				BelvaNixSdk.getInstance().onVisitorAcquireUserCompleted(
						code, code, user);
				finish();
				break;
			case 50002:
				BelvaNixSdk.getInstance().onVisitorAcquireUserCompleted(
						code, code, null);
				break;
			case 50003:
				BelvaNixSdk.getInstance().onVisitorAcquireUserCompleted(
						code, code, null);
				break;
			default:
				break;
			}

		}else{
			// Any other request code, or 51804 with null data, lands here.
			RealnameProxy.getInstance().onActivityResult(this, requestCode,
					resultCode, data);
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		Log.d("BelvaNixSDK", "ProtectionActivity onKeyDown-->" + keyCode);
		// Back is reported as unhandled without reaching the superclass handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come before initView, which reads the key through getIntent().
		setIntent(intent);
		initView();
	}
}
