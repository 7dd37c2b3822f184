/*
 * Signs the device in as a guest and hands the resulting UToken to the listener. doInBackground
 * sends the visitor id plus build and device details. onPostExecute runs on the main thread and
 * fills a UToken from the reply's data object when state is 1. Otherwise it passes a UToken built
 * from the state code, or -1 when the reply cannot be read.
 */
package com.peldadex.sdk.distributor.login.task;

import android.os.AsyncTask;
import android.os.Build;

import com.peldadex.sdk.constants.UrlConstants;
import com.peldadex.sdk.distributor.report.ReporterUtils;
import com.peldadex.sdk.distributor.report.PeldaDexVisitorID;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.utils.JsonParseUtil;
import com.peldadex.sdk.utils.PeldaDexHttpUtils;
import com.peldadex.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TouristLoginTask extends AsyncTask<String, Void, String> {

	/**
	 * May be null; every callback is guarded, so the task then only makes the request.
	 */
	private OnLoginFinishedListener onLoginFinishedListener;

	public TouristLoginTask(OnLoginFinishedListener onLoginFinishedListener) {
		this.onLoginFinishedListener = onLoginFinishedListener;
	}

	@Override
	protected String doInBackground(String... param) {
		String url = UrlConstants.getTouristLoginUrl();

		Map<String, String> params = new HashMap<>();
		PeldaDexHttpUtils.addBaseParam(params);
		params.put("uniqueIdentify", PeldaDexVisitorID.getInstance().getID());
		params.put("brand", Build.BRAND);
		params.put("model", Build.MODEL);
		params.put("product", Build.PRODUCT);
		params.put("manufacturer", Build.MANUFACTURER);
		params.put("androidId", ReporterUtils.getAndroidId());
		params.put("deviceID", ReporterUtils.getDeviceId());
		params.put("lang", ReporterUtils.getLang());
		params.put("location", ReporterUtils.getLocation());
		params.put("ua", ReporterUtils.getUaWithURLEncode());
		params.put("uuid", ReporterUtils.getUuid());
		params.put("deviceInfo", ReporterUtils.getDeviceInfo());
		return PeldaDexHttpUtils.httpGet(url, params, true);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			int state = JsonParseUtil.getInt(jsonObject, "state");
			if (state == 1) {
				Log.d("PeldaDexSDK", "TouristLoginTask --success-->");
				UToken user = new UToken();
				// A missing or mistyped field stops filling the token at that point, yet the
				// partly filled token is still delivered; setSuc(true) runs only when all fields
				// were read.
				try {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					// userID is read as a number and stored as text, e.g. 42 becomes "42".
					user.setUserID(dataObject.getLong("userID") + "");
					user.setUsername(dataObject.getString("username"));
					user.setToken(dataObject.getString("token"));
					// The same token string serves as both the token and the SDK user session.
					user.setSdkUserSession(dataObject.getString("token"));
					user.setTimestamp(dataObject.getLong("timestamp") + "");
					user.setTouristAccount(dataObject.getBoolean("isTouristAccount"));
					user.setFirstLogin(dataObject.getBoolean("isFirstLogin"));
					user.setSuc(true);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (null != onLoginFinishedListener) {
					onLoginFinishedListener.onResult(user);
				}
			} else {
				if (null != onLoginFinishedListener) {
					onLoginFinishedListener.onResult(new UToken(state));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (null != onLoginFinishedListener) {
				onLoginFinishedListener.onResult(new UToken(-1));
			}
		}

	}

	public interface OnLoginFinishedListener {
		void onResult(UToken result);
	}
}
