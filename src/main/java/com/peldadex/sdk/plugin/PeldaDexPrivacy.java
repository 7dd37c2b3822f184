/*
 * Shows a consent dialog, handles its callbacks, and opens the SDK's web pages (contact, FAQ,
 * feedback, privacy details) in CommonWebActivity with a map of parameters passed as the "cookie"
 * extra. showPrivacy reads a stored boolean. If it is true, it reports 1018 at once. Otherwise it
 * saves the context and privacy page address and shows PrivacyDialog with this object as the
 * listener. Agree and confirm dismiss the dialog, start a background submit of the token, user ID
 * and app ID, and report a result code. Cancel and disagree report 1019. The singleton's mContext
 * and mUrl are shared by all callbacks, and each open method overwrites mContext.
 */
package com.peldadex.sdk.plugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.peldadex.sdk.SDKTools;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.activity.CommonWebActivity;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;
import com.peldadex.sdk.dialog.PrivacyDialog;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.utils.SharedPreferenceUtil;
import com.peldadex.sdk.verify.PeldaDexProxy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PeldaDexPrivacy implements PrivacyDialog.IPrivacyListener
{
    /**
     * Created lazily by getInstance and shared by every caller, so the fields below keep their
     * values from one call to the next.
     */
    private static PeldaDexPrivacy mInstance;
    /**
     * Only showPrivacy sets this, so privacyBrowsed refuses to open a page until the dialog has
     * been shown once.
     */
    private String mUrl;
    /**
     * Holds the last context given to showPrivacy or to an open method that got past its login
     * check; used to start activities and, in privacyBrowsed, for the missing-URL toast.
     */
    private Context mContext;

    private PeldaDexPrivacy()
    {
    }

    /**
     * Token and userId both come from the user token and fall back to empty strings together, so
     * the page always receives every key; areaId, roleId and nickName are fixed to "unknown".
     */
    private HashMap<String, String> getAttachParams()
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", PeldaDexSDK.getInstance().getAppID() + "");
        map.put("channelId", PeldaDexSDK.getInstance().getChannelConfigDescId() == null ? "" : PeldaDexSDK.getInstance().getChannelConfigDescId());
        map.put("token", PeldaDexSDK.getInstance().getUToken() == null ? "" : PeldaDexSDK.getInstance().getUToken().getToken());
        map.put("userId", PeldaDexSDK.getInstance().getUToken() == null ? "" : PeldaDexSDK.getInstance().getUToken().getUserID());
        map.put("language", getLang());
        map.put("areaId", "unknown");
        map.put("roleId", "unknown");
        map.put("nickName", "unknown");
        // only the keys are logged, the values include the user token
        Log.d("PeldaDexSDK", "attach params-->" + map.keySet());
        return map;
    }

    /**
     * Carries only app ID and language, so it needs no login token; openContactUs does not check
     * for one.
     */
    private HashMap<String, String> getContactUsParams()
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", PeldaDexSDK.getInstance().getAppID() + "");
        map.put("language", getLang());
        return map;
    }

    /**
     * The first check skips locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each building one.
     */
    public static PeldaDexPrivacy getInstance()
    {
        if (mInstance == null)
        {
            synchronized (PeldaDexPrivacy.class)
            {
                if (mInstance == null)
                {
                    mInstance = new PeldaDexPrivacy();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads the SDK's context, not the caller's. For example, a US English locale gives "en-US",
     * and a locale with no country gives "en-" because getCountry returns an empty string.
     */
    private String getLang()
    {
        Locale locale;
        // API 24 added the ordered locale list; older versions expose only the single
        // configuration locale.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            locale = PeldaDexSDK.getInstance().getContext().getResources().getConfiguration().getLocales().get(0);
        } else
        {
            locale = PeldaDexSDK.getInstance().getContext().getResources().getConfiguration().locale;
        }

        return locale.getLanguage() + "-" + locale.getCountry();

    }

    /**
     * Without a login token nothing is submitted and the stored state is never set to true, so the
     * next showPrivacy call shows the dialog again.
     */
    private void startSubmitPrivacyTask()
    {
        if (PeldaDexSDK.getInstance().getUToken() == null)
        {
            Log.d("PeldaDexSDK", "SDK user token is null");
            return;
        }
        long appID = PeldaDexSDK.getInstance().getAppID();
        String userID = PeldaDexSDK.getInstance().getUToken().getUserID();
        String token = PeldaDexSDK.getInstance().getUToken().getToken();

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userID);
        map.put("appId", appID + "");

        JSONObject params = new JSONObject(map);

        // AsyncTask.execute has to be called on the main thread; the submit runs in the background
        // and its result arrives in onPostExecute.
        new SubmitPrivacyTask(params, null).execute();
    }

    public void openContactUs(Context ctx)
    {
        mContext = ctx;
        Intent intent = new Intent(mContext, CommonWebActivity.class);
        intent.putExtra("cookie", getContactUsParams());
        intent.putExtra("url", "https://static.sdk-host.example/game/gamepub/fxSdk/cuService/index.html");
        mContext.startActivity(intent);
    }

    public void openFAQ(Context ctx)
    {
        mContext = ctx;
        Intent intent = new Intent(mContext, CommonWebActivity.class);
        intent.putExtra("url", "https://static.sdk-host.example/game/gamepub/fxSdk/faq/index.html");
        intent.putExtra("cookie", getAttachParams());
        mContext.startActivity(intent);
    }

    /**
     * When not logged in, the toast uses the SDK's context and mContext is left unchanged;
     * openPrivacyDetails has the same guard.
     */
    public void openFeedback(Context ctx)
    {
        if (PeldaDexSDK.getInstance().getUToken() == null)
        {
            Toast.makeText(PeldaDexSDK.getInstance().getContext(), "please login first", Toast.LENGTH_SHORT).show();
            return;
        }
        mContext = ctx;
        Intent intent = new Intent(mContext, CommonWebActivity.class);
        intent.putExtra("url", "https://static.sdk-host.example/game/gamepub/feedback/index.html");
        intent.putExtra("cookie", getAttachParams());
        mContext.startActivity(intent);
    }

    public void openPrivacyDetails(Context ctx)
    {
        if (PeldaDexSDK.getInstance().getUToken() == null)
        {
            Toast.makeText(PeldaDexSDK.getInstance().getContext(), "please login first", Toast.LENGTH_SHORT).show();
            return;
        }
        mContext = ctx;
        Intent intent = new Intent(mContext, CommonWebActivity.class);
        intent.putExtra("url", "https://static.sdk-host.example/game/gamepub/fxSdk/privacy/index.html");
        intent.putExtra("cookie", getAttachParams());
        mContext.startActivity(intent);
    }

    /**
     * The result 1018 is reported right after the task starts, without waiting for the submit to
     * finish or succeed.
     */
    @Override
    public void privacyAgreed(PrivacyDialog dialog)
    {
        Analytics.track(BeanFactory.createClick("165.44.0.1.2509"));
        if (dialog != null)
        {
            dialog.dismiss();
        }
        startSubmitPrivacyTask();
        PeldaDexSDK.getInstance().onPrivacyResult(1018, "user agree privacy");
    }

    /**
     * The dialog stays open here. The URL is checked first, then login, and the page opens only if
     * mContext is also set.
     */
    @Override
    public void privacyBrowsed(PrivacyDialog dialog)
    {
        Analytics.track(BeanFactory.createClick("165.44.0.1.2508"));
        if (mUrl == null)
        {
            Toast.makeText(mContext, "please set privacy url first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (PeldaDexSDK.getInstance().getUToken() == null)
        {
            Toast.makeText(PeldaDexSDK.getInstance().getContext(), "please login first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mContext != null && mUrl != null)
        {
            Intent intent = new Intent(mContext, CommonWebActivity.class);
            intent.putExtra("url", "" + mUrl);
            intent.putExtra("cookie", getAttachParams());
            mContext.startActivity(intent);
        }
    }

    /**
     * Tracks nothing and leaves the stored state alone, so showPrivacy will show the dialog again
     * next time.
     */
    @Override
    public void privacyCancelled(PrivacyDialog dialog)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
        PeldaDexSDK.getInstance().onPrivacyResult(1019, "user cancel privacy");
    }

    /**
     * Does the same as privacyAgreed but tracks no click and reports 1017 instead of 1018.
     */
    @Override
    public void privacyConfirmed(PrivacyDialog dialog)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
        startSubmitPrivacyTask();
        PeldaDexSDK.getInstance().onPrivacyResult(1017, "user confirm privacy");
    }

    /**
     * Stores false explicitly and reports 1019, the same code that cancel uses.
     */
    @Override
    public void privacyDisagreed(PrivacyDialog dialog)
    {
        Analytics.track(BeanFactory.createClick("165.44.0.1.2510"));
        if (dialog != null)
        {
            dialog.dismiss();
        }
        SharedPreferenceUtil.getInstance(PeldaDexSDK.getInstance().getContext()).putBoolean("peldadex_sdk_privacy_state", false);

        PeldaDexSDK.getInstance().onPrivacyResult(1019, "user disagree privacy");
    }

    /**
     * mode and cancelable go to PrivacyDialog unchanged. When the stored state is true, it reports
     * 1018, the same code as a fresh agree, and does not touch mContext or mUrl.
     */
    public void showPrivacy(Context ctx, int mode, boolean cancelable)
    {
        if (SharedPreferenceUtil.getInstance(PeldaDexSDK.getInstance().getContext()).getBoolean("peldadex_sdk_privacy_state", false))
        {
            PeldaDexSDK.getInstance().onPrivacyResult(1018, "user already agree privacy");
            return;
        }

        mContext = ctx;
        mUrl = "https://static.sdk-host.example/game/gamepub/fxSdk/privacy/index.html";
        PrivacyDialog dialog = new PrivacyDialog(ctx, mode, cancelable);
        dialog.setDialogListener(this);
        dialog.show();
        Analytics.track(BeanFactory.createExpose("165.44.0.1.2449"));
    }

    /**
     * A static nested class, so it holds no reference to the singleton. It shows a progress tip on
     * the SDK context first, calls PeldaDexProxy in the background, and then hides the tip and
     * stores the state.
     */
    static class SubmitPrivacyTask extends AsyncTask<Void, Void, Boolean>
    {
        private String cmd;
        private JSONObject params;
        private ProgressDialog mProcessDialog;

        public SubmitPrivacyTask(JSONObject params, String cmd)
        {
            this.params = params;
            this.cmd = cmd;
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            Log.d("PeldaDexSDK", "begin submitting privacy params...");
            return PeldaDexProxy.submitPrivacyParams(params);
        }

        @Override
        protected void onPostExecute(Boolean flag)
        {
            SDKTools.hideProgressTip(mProcessDialog);
            Log.d("PeldaDexSDK", "submit privacy result is -->" + flag);
            // The returned flag is only logged. The state is stored as true either way, so later
            // showPrivacy calls report 1018 without showing the dialog.
            SharedPreferenceUtil.getInstance(PeldaDexSDK.getInstance().getContext()).putBoolean("peldadex_sdk_privacy_state", true);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Set on the main thread before the background work starts and read in onPostExecute
            // to hide it.
            mProcessDialog = SDKTools.showProgressTip(PeldaDexSDK.getInstance().getContext(), "loading...");
        }
    }
}
