/*
 * Asks the server whether guest login is allowed and passes a single boolean to the listener on
 * the main thread. Only the base parameters are sent, and a true answer can come only from
 * data.canTouristLogin when state is 1.
 */
package com.peldadex.sdk.distributor.login.task;

import android.os.AsyncTask;

import com.peldadex.sdk.constants.UrlConstants;
import com.peldadex.sdk.distributor.login.listener.CanTouristLoginListener;
import com.peldadex.sdk.utils.JsonParseUtil;
import com.peldadex.sdk.utils.PeldaDexHttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CanTouristloginTask extends AsyncTask<String, Void, String> {

	/**
	 * Must not be null: onPostExecute calls it without a check, including from inside the catch
	 * block.
	 */
	CanTouristLoginListener mListener;

	public CanTouristloginTask(CanTouristLoginListener listener) {
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... param) {
		String url = UrlConstants.getCanTouristLoginUrl();

		HashMap<String, String> params = new HashMap<>();
		PeldaDexHttpUtils.addBaseParam(params);
		return PeldaDexHttpUtils.httpGet(url, params, true);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);

		// A failed request or a reply that cannot be read answers false.
		try {
			JSONObject jsonObject = new JSONObject(json);
			int state = JsonParseUtil.getInt(jsonObject, "state");
			if (state == 1) {
				// A state of 1 without a data object or flag throws and falls to the catch, which
				// answers false.
				JSONObject dataObject = jsonObject.getJSONObject("data");
				boolean canTouristLogin = dataObject.getBoolean("canTouristLogin");
				mListener.onTouristResult(canTouristLogin);
			} else {
				mListener.onTouristResult(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mListener.onTouristResult(false);
		}

	}
}
