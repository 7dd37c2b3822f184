/*
 * Decides whether a real-name verification prompt is needed at a given prompt position, and opens
 * web pages for registering or viewing a user's real-name data. checkRealname fetches the
 * protection configs and picks the promptPositionList entry whose tipPosition matches. It then
 * either passes at once or asks the server whether the user is verified; an unverified user gets a
 * ProtectionActivity prompt, and accepting it opens the registration page for a result. The
 * singleton keeps the latest callback and position, which onActivityResult and the prompt handler
 * read, so checkRealname must run before a registration page returns. openRealnameManagement works
 * from the session saved in shared preferences instead of a passed-in user.
 */
package com.xiaomi.mgp.sdk.plugins.protection;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.activity.WebviewActivity;
import com.xiaomi.mgp.sdk.listener.ProtectionConfigsListener;
import com.xiaomi.mgp.sdk.listener.UserRealnameDataListener;
import com.xiaomi.mgp.sdk.manager.UserDataManager;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.protection.model.ConfigsModel;
import com.xiaomi.mgp.sdk.utils.ActionTransfor;
import com.xiaomi.mgp.sdk.utils.ActionTransforCallback;
import com.xiaomi.mgp.sdk.utils.DataAction;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.SignUtils;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 此类处理防沉迷相关的协议
 */
public class RealnameProxy
{
    /**
     * Set by each checkRealname call; onActivityResult reports through it, so a newer check
     * replaces the listener that a pending registration result reaches.
     */
    private OnRealnameCallback callback;

    /**
     * Read back inside fetchRealnameInfo's prompt handler (that method has no position parameter),
     * where 1 selects request code 8100 and any other value 8200.
     */
    private int position;

    private static final String URL_RN_REGISTRATION = "https://static.gamehub.example/game/gamepub/fxSdk/realname/index.html";

    private static final String URL_RN_MANAGEMENT = "https://static.gamehub.example/game/gamepub/fxSdk/realname/info.html";

    private static RealnameProxy mInstance = null;

    /**
     * Creates the shared instance on first use and returns the same object afterwards.
     */
    public static RealnameProxy getInstance()
    {
        if (mInstance == null)
        {
            synchronized (RealnameProxy.class)
            {
                mInstance = new RealnameProxy();
            }
        }
        return mInstance;
    }

    /**
     * 检查实名认证信息，结果通过 callback 返回
     * @param ctx
     * @param position
     * @param user
     * @param callback
     */
    public void checkRealname(final Activity ctx,
                              final int position,
                              final BelvaNixUser user,
                              final OnRealnameCallback callback)
    {
        // Stored before the asynchronous fetch so that later result handling can still find them.
        this.callback = callback;
        this.position = position;

        UserDataManager.getInstance().fetchProtectionConfigsData(new ProtectionConfigsListener()
        {
            @Override
            public void onFetchProtectionConfigsSuccess(JSONObject obj, String msg)
            {
                ConfigsModel configsModel = new ConfigsModel(obj);
                JSONArray promptPositionList = configsModel.getPromptPositionList();
                JSONObject item = null;
                // Scans the prompt list in order and keeps the first entry whose tipPosition
                // equals the requested position.
                for(int i = 0; i < promptPositionList.length(); i++){
                    JSONObject candidate = promptPositionList.optJSONObject(i);
                    if(candidate.optInt("tipPosition") == position){
                        item = candidate;
                        break;
                    }
                }
                // A missing entry or checkType 3 means no prompt is needed, so the check passes
                // without querying the user's status. For example, with [{tipPosition:1,
                // checkType:3}] and position 1, success is reported right away.
                if(item == null || item.optInt("checkType") == 3){
                    // 无需唤起弹窗
                    callback.onRealnameSuccess();
                }else{
                    fetchRealnameInfo(ctx, item, user, callback);
                }
            }

            @Override
            public void onFetchProtectionConfigsFailed(int errcode, String msg)
            {
                // Failing to load the configs counts as a failed check.
                callback.onRealnameFailed();
            }
        });
    }


    /**
     * 获取用户实名认证信息
     * @param ctx
     * @param item
     */
    private void fetchRealnameInfo(final Activity ctx, final JSONObject item, final BelvaNixUser user, final OnRealnameCallback callback){
        // Builds the request from the user's appid, userId and token; a JSONException is only
        // printed, so the request still goes out with whatever keys were set.
        JSONObject data = new JSONObject();
        try
        {
            data.put("appid", user.getAppId());
            data.put("userId", user.getUserId());
            data.put("token", user.getToken());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The payload passes through SignUtils.encStr before it is sent; any return value is
        // discarded. openRealnameManagement follows the same order.
        SignUtils.encStr(data);

        UserDataManager.getInstance().fetchUserRealnameInfo(data, new UserRealnameDataListener()
        {
            @Override
            public void onFetchRealnameInfoSuccess(boolean isRealname, JSONObject obj)
            {
                if(isRealname){
                    callback.onRealnameSuccess();
                }else{

                    // checkType 1 is the blocking case. It reaches post_action_request as the
                    // boolean type == 1, and if the prompt is declined it turns the result into
                    // failure rather than success.
                    final int type = item.optInt("checkType");
                    ActionTransfor.post_action_request(ctx, type == 1, ProtectionActivity.class, ViewsClassKey.KEY_PROTECTION_REGISTER,
                            new DataAction(), new ActionTransforCallback()
                            {

                                @Override
                                public void onAction(Activity activity, DataAction action)
                                {
                                    // When the user accepts, a click is tracked and the
                                    // registration page opens with the stored position: position 1
                                    // gives 8100 and any other value gives 8200. The outcome then
                                    // comes back through onActivityResult.
                                    if (action.result == ActionTransfor.ActionResult.ACTION_OK)
                                    {
                                        Analytics.track(BeanFactory.createClick("165.45.0.1.2515"));
                                        openRealnameRegistration(activity,
                                                position == 1 ? 8100 : 8200, user);
                                    }
                                    else
                                    {
                                        if(type == 1){ // 阻断支付
                                            Analytics.track(BeanFactory.createClick("165.45.0.1.2516"));
                                            callback.onRealnameFailed();
                                        }else{ // 不阻断支付
                                            Analytics.track(BeanFactory.createClick("165.45.1.1.3290"));
                                            callback.onRealnameSuccess();
                                        }
                                        // Both decline branches close the prompt activity here. On
                                        // accept it stays open, and onActivityResult later
                                        // finishes it.
                                        activity.finish();
                                    }
                                }
                            });
                    // The exposure event is tracked once the prompt request has been posted, not
                    // when the user answers.
                    Analytics.track(BeanFactory.createExpose("165.45.0.1.2450"));
                }
            }

            @Override
            public void onFetchRealnameInfoFailed(int errCode, String errMsg)
            {
                // A failed status query fails the check whatever the position's checkType is.
                callback.onRealnameFailed();
            }
        });
    }

    /**
     * When r_result is false, for example because data lacks the extra, this only shows a toast.
     * The stored callback is not called and the activity stays open. When r_result is true for
     * 8100 or 8200, it reports success through the stored callback and finishes the activity with
     * no transition animation. Example: requestCode 8200 with r_result true leads to
     * onRealnameSuccess, then finish. Other request codes, including ones passed to
     * openRealnameManagement, cause no action.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data)
    {
        Log.e("BelvaNixSDK", "有关于防沉迷界面的数据回调，可在此处理");
        if (requestCode == 8100 && !data.getBooleanExtra("r_result", false))
        {
            Toast.makeText(context, "认证取消(登录)", Toast.LENGTH_SHORT).show();
        }
        else if (requestCode == 8200 && !data.getBooleanExtra("r_result", false))
        {
            Toast.makeText(context, "认证取消(支付)", Toast.LENGTH_SHORT).show();
        }
        else if (requestCode == 8100)
        {
            callback.onRealnameSuccess();
            context.finish();
            context.overridePendingTransition(0, 0);
        }
        else if (requestCode == 8200)
        {
            callback.onRealnameSuccess();
            context.finish();
            context.overridePendingTransition(0, 0);
        }
    }

    /**
     * 打开实名制注册
     * @param ctx
     * @param user
     */
    private void openRealnameRegistration(Activity ctx, int req_code, BelvaNixUser user){
        // A null user and channel id 100 are both refused with a retry toast, and no activity is
        // started.
        if(user != null && user.getChannelId() != 100){
            // appid, appkey and the server public key come from the SDK configuration, not from
            // the user object.
            long appid = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
            String osdk = BelvaNixSdk.getInstance().getSdkConfigurations().getString("appkey");
            String pubKey = BelvaNixSdk.getInstance().getSdkConfigurations().getString("SERVER_PUBLIC_KEY");

            // The WebviewActivity receives these entries as its "cookie" extra; the client private
            // key stays in the app.
            HashMap cookies = new HashMap();
            cookies.put("appId",String.valueOf(appid));
            cookies.put("userId", String.valueOf(user.getUserId()));
            cookies.put("token", String.valueOf(user.getToken()));
            cookies.put("osdkKey", osdk);
            cookies.put("pubKey", pubKey);

            Intent intent = new Intent(ctx, WebviewActivity.class);

            intent.putExtra("url", URL_RN_REGISTRATION);
            intent.putExtra("cookie", cookies);

            // The result comes back to the caller's activity with req_code, which checkRealname
            // sets to 8100 or 8200.
            ctx.startActivityForResult(intent, req_code);
        }else{
            Toast.makeText(ctx, "当前用户数据错误,请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 实名管理
     * @param context
     */
    public void openRealnameManagement(Activity context, final int req_code){
        // Reads the session from preferences, not from a BelvaNixUser; -1 means no channel was
        // saved.
        final int channelId = SharedPreferencesUtil.getInstance().getInt("channelId", -1);
        // Viewing requires a saved login and a saved channel id that is neither -1 nor 100;
        // anything else shows the guest-account toast.
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("isLogin", false);
        if(isLogin && channelId != -1 && channelId != 100){
            final Activity activity = context;
            final int appid = BelvaNixSdk.getInstance().getSdkConfigurations().getInt("appid");
            // A missing stored userId becomes 0 and is sent as is.
            final long userId = SharedPreferencesUtil.getInstance().getLong("userId", 0);
            final String token = SharedPreferencesUtil.getInstance().getString("token");

            JSONObject data = new JSONObject();
            try
            {
                data.put("appid", appid);
                data.put("userId", userId);
                data.put("token", token);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            SignUtils.encStr(data);

            UserDataManager.getInstance().fetchUserRealnameInfo(data, new UserRealnameDataListener()
            {
                @Override
                public void onFetchRealnameInfoSuccess(boolean isRealname, JSONObject obj)
                {
                    if(!isRealname){
                        // Rebuilds a user from the stored session with empty strings for the other
                        // two fields. Its channel id has already passed the -1 and 100 checks, so
                        // openRealnameRegistration's guard passes.
                        BelvaNixUser user = new BelvaNixUser(appid, channelId, userId, "", token, "");
                        openRealnameRegistration(activity, req_code, user);
                    }else{
                        JSONArray realnameInfo = obj.optJSONArray("realnameList");
                        // Only the first entry of realnameList is shown on the management page.
                        JSONObject realnameObj = realnameInfo.optJSONObject(0);

                        HashMap cookieMap = new HashMap();
                        cookieMap.put("appId", String.valueOf(appid));
                        cookieMap.put("userId", String.valueOf(userId));
                        cookieMap.put("name", realnameObj.optString("realname"));
                        // The certificate type is sent as the decimal text of its integer.
                        cookieMap.put("certificate", String.valueOf(realnameObj.optInt("type")));
                        cookieMap.put("certifino", realnameObj.optString("idNumber"));
                        boolean isAdult = realnameObj.optBoolean("adult");
                        // isChild is the inverse of adult: "0" for adults and "1" otherwise, so a
                        // missing adult key (optBoolean gives false) sends "1".
                        String isChild = isAdult ? "0" : "1";
                        cookieMap.put("isChild", isChild);

                        Intent intent = new Intent(activity, WebviewActivity.class);
                        intent.putExtra("url", URL_RN_MANAGEMENT);
                        intent.putExtra("cookie", cookieMap);
                        activity.startActivityForResult(intent, req_code);

                    }
                }

                @Override
                public void onFetchRealnameInfoFailed(int errCode, String errMsg)
                {
                    // A failed query only shows a toast; no OnRealnameCallback is involved in this
                    // path.
                    Toast.makeText(activity, "获取实名制信息失败,请重试", Toast.LENGTH_SHORT).show();
                }
            });

        }else{
            Toast.makeText(context, "游客账户不支持实名制查看,请绑定账号后再试", Toast.LENGTH_SHORT).show();
        }
    }

}
