/*
 * Fetches the signed-in user's account summary from the SDK server and opens a customer-service
 * web page with it. startCustomerService passes the game's map to queryExpenseData, which reads
 * the app, channel and token values from the PeldaDexSDK singleton, builds the request parameters
 * and starts QueryExpenseTask. The task runs an HTTP GET on a worker thread while a progress
 * dialog is shown. It then hands the server's "data" object, or null, to a callback on the main
 * thread. That callback merges the game map with user fields and opens CommonWebActivity.
 */
package com.peldadex.sdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.activity.CommonWebActivity;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.utils.PeldaDexHttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 负责用户相关数据的管理，如用户的消费数据，数据与游戏侧的关联等
 * 
 */
public class UserDataManager {

	/**
	 * 查询消费数据的URL
	 */
	private static String queryExpenseURL() {
		// The URL is built on each call, so it uses whatever server URL the SDK holds when the
		// request runs.
		return PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/user/queryUserDetailMsg";
	}

	private static UserDataManager mInstance;

	private UserDataManager() {
		Log.d("PeldaDexSDK", "UserDataManager has been established");
	}

	/**
	 * 获取单例实例
	 * 
	 * @return
	 */
	public static UserDataManager getInstance() {
		// The check and the creation both happen under the class lock, so concurrent first callers
		// share one instance.
		synchronized (UserDataManager.class) {
			if (mInstance == null) {
				synchronized (UserDataManager.class) {
					mInstance = new UserDataManager();
				}
			}
		}

		return mInstance;
	}


	/**
	 * 启动客服接口，外部传入游戏数据
	 * 
	 * @param gameInfo
	 *            游戏数据
	 */
	public void startCustomerService(final Activity context, HashMap<String, String> gameInfo) {

		// 查询消费数据
		String currencyType = "CNY"; // 默认人民币
		// The currency is fixed here, so callers of startCustomerService cannot choose another.
		queryExpenseData(context, currencyType, gameInfo);
		
	}

	/**
	 * 查询用户一些信息，包含消费数据等信息 
	 * 1、请求后台得到用户的消费数据
	 * 2、将消费数据与游戏数据一起交给客服页面并打开
	 */
	private void queryExpenseData(final Activity context, String currencyType, 
			final HashMap<String, String> gameInfo) {
		// 1、获取传入的游戏信息
		final long appID = PeldaDexSDK.getInstance().getAppID();
		int channelID = PeldaDexSDK.getInstance().getCurrChannel();
		int subChannelID = PeldaDexSDK.getInstance().getSubChannel();
		String channelConfigDescId = PeldaDexSDK.getInstance().getChannelConfigDescId();

		// 2、 获取存储的用户信息
		if (PeldaDexSDK.getInstance().getUToken() == null || !PeldaDexSDK.getInstance().getUToken().isSuc()) {
			// Without a successful token there is no user ID or token to send, so this returns
			// before any request is made.
			Toast.makeText(PeldaDexSDK.getInstance().getContext(),
					"User error,please try relogin", Toast.LENGTH_SHORT).show();
			return;
		}

		final String userID = PeldaDexSDK.getInstance().getUToken().getUserID();
		String token = PeldaDexSDK.getInstance().getUToken().getToken();

		// 3、 创建发送消费数据请求的参数列表
		HashMap<String, String> params = new HashMap<String, String>();
		// Every parameter is sent as a string; numeric IDs are converted with String.valueOf.
		params.put("appID", String.valueOf(appID));
		params.put("channelID", String.valueOf(channelID));
		params.put("subChannelID", String.valueOf(subChannelID));
		params.put("channelConfigDescId", String.valueOf(channelConfigDescId));
		params.put("userID", userID);
		params.put("token", token);
		params.put("currencyType", currencyType);

		// 4、 请求后台得到消费数据
		QueryExpenseTask queryTask = new QueryExpenseTask(params,
				new OnQueryExpenseDataCallback() {

					@Override
					public void onQueryFinished(JSONObject result, String msg) {

						// Null covers a failed request, a JSON parse error and any server state
						// other than 1, so all of them show the same message.
						if(result == null) {
							Toast.makeText(PeldaDexSDK.getInstance().getContext(),
									"query info failed,please try again", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// 将查询结果与游戏数据一起作为cookie传给客服页面
						String createTime = result.optString("createTime");
						// optString returns an empty string for a missing key, so absent fields
						// still go into the map as empty values.
						String lastLoginTime = result.optString("lastLoginTime");
						String lastPayTime = result.optString("lastPayTime");
						String allPayMoney = result.optString("allPayMoney");

						// The map is copied so gameInfo stays unchanged. User keys written after
						// the copy overwrite same-named game keys; for example, a game-supplied
						// "uid" is replaced.
						HashMap<String, String> sumParams = new HashMap<String, String>(
								gameInfo);
						// 加入客服页面需要的用户字段
						sumParams.put("uid", PeldaDexSDK.getInstance().getUToken().getUserID());
						sumParams.put("createtime", createTime);
						sumParams.put("money", allPayMoney);
						sumParams.put("recentlogin", lastLoginTime);
						sumParams.put("recentpay", lastPayTime);
						
						Log.d("PeldaDexSDK", "insert cookie for Customer service -->" + sumParams.toString());

						Intent intent = new Intent(context, CommonWebActivity.class); 
						intent.putExtra("url", "https://static.gamepub.example/game/gamepub/zc_customer_service/index.html");
						// The whole merged map travels as one extra; HashMap is Serializable.
						intent.putExtra("cookie", sumParams); 
						intent.putExtra("toolbar", true); 
						context.startActivity(intent); 

					}
				});

		// AsyncTask requires execute to be called on the main thread, where onPreExecute then
		// shows the dialog.
		queryTask.execute();

	}

	public void authUserToken() {
		
	}
	
	public void queryLinksData() {
		
	
	}

	/**
	 * 获取用户的消费数据完毕后的回调接口
	 * 
	 */
	public interface OnQueryExpenseDataCallback {

		/**
		 * 请求完毕后的回调接口
		 * 
		 * @param queryObj
		 *            回调的参数
		 * @param msg
		 *            回调的消息
		 */
		public void onQueryFinished(JSONObject queryObj, String msg);
	}

	/**
	 * 查询消费数据的AsyncTask
	 * 
	 */
	static class QueryExpenseTask extends
			AsyncTask<String, Void, JSONObject> {

		/** 请求的参数 */
		private HashMap<String, String> params;

		/** 查询完毕后的回调接口 */
		private OnQueryExpenseDataCallback mCallback;

		/** loading转圈 */
		private ProgressDialog progressDialog;

		public QueryExpenseTask(HashMap<String, String> params,
				OnQueryExpenseDataCallback callback) {
			this.params = params;
			this.mCallback = callback;
		}

		@Override
		protected JSONObject doInBackground(String... params) {
		
			// Any exception from the result or from JSON parsing is caught below and leaves retObj
			// null.
			String result = PeldaDexHttpUtils.httpGet(queryExpenseURL(), this.params,
					true);
			JSONObject retObj = null;
			try {
				JSONObject response = new JSONObject(result);

				// getInt throws if "state" is absent, which also ends in the catch with a null
				// result.
				int state = response.getInt("state");
				if (state == 1) {
					retObj = response.getJSONObject("data");
				} else {
					Log.d("PeldaDexSDK", "add server failed. the state is "
							+ state);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return retObj;
		}

		protected void onPostExecute(JSONObject result) {
			// 隐藏正在加载...提示
			if (progressDialog != null) {
				// The dialog is dismissed before the callback runs, so it does not stay over the
				// activity the callback starts.
				progressDialog.dismiss();
			}

			if (mCallback != null) {
				mCallback.onQueryFinished(result, "finished");
			}
		}

		/*
		 * 显示正在加载等待提示
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		protected void onPreExecute() {
			if (progressDialog == null) {
				// The dialog is built on the SDK's stored context, not on the Activity passed to
				// startCustomerService.
				progressDialog = new ProgressDialog(PeldaDexSDK.getInstance()
						.getContext());
			}

			progressDialog.show();
		}
	}

}
