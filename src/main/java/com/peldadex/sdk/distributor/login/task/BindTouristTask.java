/*
 * Links the current guest account to a user id on the server and reports the outcome. execute
 * takes two strings, the user id then an extension. doInBackground sends them with the visitor id
 * and device details as a GET request. onPostExecute runs on the main thread and turns the reply
 * into a UToken for the listener. Every outcome then updates the visitor state: false after a
 * successful bind, true after a rejection or an unreadable reply.
 */
package com.peldadex.sdk.distributor.login.task;

import android.os.AsyncTask;

import com.peldadex.sdk.constants.UrlConstants;
import com.peldadex.sdk.distributor.report.MiStatRecordCategory;
import com.peldadex.sdk.distributor.report.MiStatRecordKey;
import com.peldadex.sdk.distributor.report.MiStatUtils;
import com.peldadex.sdk.distributor.report.ReporterUtils;
import com.peldadex.sdk.distributor.report.PeldaDexVisitorID;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.utils.JsonParseUtil;
import com.peldadex.sdk.utils.PeldaDexHttpUtils;
import com.peldadex.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindTouristTask extends AsyncTask<String, Void, String> {

	private OnBindTouristLoginListener bindTouristLoginListener;

	public BindTouristTask() {
	}

	public BindTouristTask(OnBindTouristLoginListener listener) {
		this.bindTouristLoginListener = listener;
	}

	@Override
	protected String doInBackground(String... param) {
		String url = UrlConstants.getTouristBindUrl();
		// Both arguments are required; calling execute with fewer than two strings throws
		// ArrayIndexOutOfBoundsException on the background thread.
		String userId = param[0];
		String extension = param[1];

		Map<String, String> params = new HashMap<>();
		PeldaDexHttpUtils.addBaseParam(params);
		params.put("userId", userId);
		params.put("uniqueIdentify", PeldaDexVisitorID.getInstance().getID());
		params.put("extension", extension);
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
			// A state of 1 means the bind succeeded; any other value is treated as a failure code.
			if (state == 1) {
				Log.d("PeldaDexSDK", "bind tourist success");
				MiStatUtils.getInstance().recordCountEvent(MiStatRecordCategory.MGP_SDK_BUSINESS, MiStatRecordKey.U8_TOURIST_BIND_SUCC);
				UToken uToken = UToken.parseAuthResult(json);
				if (null != bindTouristLoginListener) {
					bindTouristLoginListener.onResult(uToken);
				}
				PeldaDexVisitorID.getInstance().updateVisitorState(PeldaDexVisitorID.getInstance().getID(), false);
			} else {
				HashMap<String, String> map = new HashMap<>();
				// The server's failure code goes into the analytics event, e.g. state 3 is
				// recorded as errCode "3", and the same code becomes the UToken.
				map.put("errCode", String.valueOf(state));
				MiStatUtils.getInstance().recordCountEvent(MiStatRecordCategory.MGP_SDK_BUSINESS, MiStatRecordKey.U8_TOURIST_BIND_FAIL, map);
				UToken uToken = new UToken(state);
				if (null != bindTouristLoginListener)
					bindTouristLoginListener.onResult(uToken);
				PeldaDexVisitorID.getInstance().updateVisitorState(PeldaDexVisitorID.getInstance().getID(), true);
			}
		} catch (Exception e) {
			// Reached when the reply cannot be parsed as JSON; the listener then gets code -1.
			e.printStackTrace();
			if (null != bindTouristLoginListener) {
				bindTouristLoginListener.onResult(new UToken(-1));
			}
			PeldaDexVisitorID.getInstance().updateVisitorState(PeldaDexVisitorID.getInstance().getID(), true);
		}

	}

	public interface OnBindTouristLoginListener {
		void onResult(UToken uToken);
	}
}
