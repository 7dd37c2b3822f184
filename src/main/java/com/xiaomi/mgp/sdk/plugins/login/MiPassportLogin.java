/*
 * Signs a user in through the account OAuth library. login builds an authorize request from the
 * mipassport_appId and mipassport_redirectUrl settings and starts it on the activity. An AsyncTask
 * on a cached thread pool then blocks on the returned future. When the future completes, the
 * result is stored and reported on the UI thread, either as JSON carrying the access token as
 * session or as a failure, with channel id 10. init must run before login, because login reads the
 * configurations it stores.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;
import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.plugins.helper.CnUserRouter;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPassportLogin implements IUser {

    /**
     * Runs the waiting tasks; a cached pool starts a new thread whenever none is idle, so waits do
     * not queue behind one another.
     */
    private Executor mExecutor = Executors.newCachedThreadPool();

    private Activity context;
    private AsyncTask waitResultTask;
    /**
     * Set in onPostExecute when the future yields an XiaomiOAuthResults, and read on the UI thread
     * in showResult.
     */
    private XiaomiOAuthResults results;
    private SDKConfigurations sdkConfigurations;
    private OnLoginUserCallback onLoginUserCallback;

    /**
     * Scope list for the authorize request: a single entry, 1.
     */
    private int[] getScope() {
        int[] scope = { 1 };
        return Arrays.copyOf(scope, scope.length);
    }

    /**
     * Reports success when state is true or a result is stored. The JSON then has an empty uid,
     * the access token as session and an empty extension object; otherwise the callback gets a
     * failure. Both paths run on the UI thread of the activity from the last init or login.
     */
    private void showResult(final boolean state,  final String message) {
        Log.d("BelvaNixSDK","mipassport login："+message);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state || results != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uid","");
                        jsonObject.put("session",results.getAccessToken());
                        jsonObject.put("extension",new JSONObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (onLoginUserCallback != null) {
                        onLoginUserCallback.onLoginUserSuccess(10,510011,jsonObject);
                    }
                }else{
                    if (onLoginUserCallback != null) {
                        onLoginUserCallback.onLoginUserFailed(10,510012);
                    }
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private <V> void waitAndCallbackResult(final XiaomiOAuthFuture<V> future) {
        // Kept in a field so that onDestroy can cancel it.
        waitResultTask = new AsyncTask<Void, Void, V>() {
            Exception e ;

            @Override
            protected V doInBackground(Void... params) {
                Log.d("BelvaNixSDK","waiting for Future result getting...");
                try {
                    return future.getResult();
                } catch (OperationCanceledException e) {
                    this.e = e;
                } catch (IOException e) {
                    this.e = e;
                } catch (XMAuthericationException e) {
                    this.e = e;
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                Log.d("BelvaNixSDK","waiting for Future result");
            }

            @Override
            protected void onPostExecute(V result) {
                if (result != null) {
                    if (result instanceof XiaomiOAuthResults) {
                        results = (XiaomiOAuthResults) result;
                    }
                    showResult(true, result.toString());
                } else if (e != null) {
                    showResult(false, e.toString());
                } else {
                    Log.d("BelvaNixSDK","done and ... get no result");
                }
            }
        }.executeOnExecutor(mExecutor);
    }

    @Override
    public void init(Activity activity,SDKConfigurations sdkConfigurations) {
        Log.d("BelvaNixSDK","MiPassportLogin call init success");
        this.context = activity;
        this.sdkConfigurations = sdkConfigurations;
        // Passes channel id 10 to the router, the same id used in every callback from this class.
        CnUserRouter.getInstance().setupRouter(10);
    }

    @Override
    public void login(Activity activity,OnLoginUserCallback onLoginUserCallback) {
        Log.d("BelvaNixSDK","MiPassportLogin call login success");
        this.context = activity;
        this.onLoginUserCallback = onLoginUserCallback;
        // Cleared so that showResult only sees a token from this attempt; otherwise a failed retry
        // after an earlier success would still count as success.
        this.results = null;
        XiaomiOAuthorize xiaomiOAuthorize = new XiaomiOAuthorize().setAppId(sdkConfigurations.getLong("mipassport_appId")).
                setRedirectUrl(sdkConfigurations.getString("mipassport_redirectUrl")).setScope(getScope())
                .setKeepCookies(false).setSkipConfirm(false);
        XiaomiOAuthFuture<?> future = xiaomiOAuthorize.startGetAccessToken(this.context);
        waitAndCallbackResult(future);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BelvaNixSDK","MiPassportLogin call onActivityResult success");
    }

    @Override
    public void onDestroy() {
        Log.d("BelvaNixSDK","MiPassportLogin call onDestroy success");
        // cancel(false) lets a running doInBackground finish, but the task then calls onCancelled
        // instead of onPostExecute, so no login callback fires after destroy.
        if (waitResultTask != null && !waitResultTask.isCancelled()) {
            waitResultTask.cancel(false);
        }
    }
}
