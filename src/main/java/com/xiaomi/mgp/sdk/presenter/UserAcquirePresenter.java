/*
 * Drives the view for linking extra login channels to the current account, and reports each
 * outcome to the view as a numeric result code with a message. The behaviour splits on the main
 * channel stored under "channelId" in shared preferences. With 100, a channel login alone is the
 * result, and the channel list comes from the installed user plugins. Otherwise the list is built
 * from the server's bind data, and a successful channel login is followed by a bind request in
 * fetchLinkedUserData. Every outcome reaches the view through mView, most of them after a toast.
 */
package com.xiaomi.mgp.sdk.presenter;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.listener.BindDataListener;
import com.xiaomi.mgp.sdk.listener.BindDataQueryListener;
import com.xiaomi.mgp.sdk.manager.UserDataManager;
import com.xiaomi.mgp.sdk.model.UserAcquireModel;
import com.xiaomi.mgp.sdk.plugins.login.IUser;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.login.OnLoginUserCallback;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.SignUtils;
import com.xiaomi.mgp.sdk.utils.StampUtils;
import com.xiaomi.mgp.sdk.view.IUserAcquireView;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAcquirePresenter extends BasePresenter<IUserAcquireView> implements IUserAcquirePresenter{

    public UserAcquirePresenter(IUserAcquireView view) {
        super(view);
    }

    @Override
    public void onAcquireUser(final Activity context, final int channelId, boolean isShowHint) {

        Analytics.track(BeanFactory.createClick("165.57.1.1.2534",channelId));

        // The main channel is read on each call rather than cached, so a change to the stored
        // value takes effect on the next acquire. When nothing is stored the value is -1, which
        // falls to the bind path.
        int mainChannel = SharedPreferencesUtil.getInstance().getInt("channelId", -1);

        // With main channel 100 the channel login itself is the result: success hands the
        // BelvaNixUser straight back, and no bind request is made.
        if (mainChannel == 100) {
            UserProxy.getInstance().acquireChannelUser(context, channelId, new UserProxy.OnUserLoginListener() {
                @Override
                public void onUserLoginSuccess(int loginChannelId, int resultCode, int detailCode, BelvaNixUser belvaNixUser) {
                    // Codes 50001 to 50003 belong to this path, and the bind path below uses 50004
                    // to 50006.
                    mView.onAcquireUserResult(50001,belvaNixUser,"success");
                }

                @Override
                public void onUserLoginFailed(int loginChannelId, int resultCode, int detailCode) {
                    // 510010 arrives as the detail code here, and as the state in the callback
                    // below.
                    if (detailCode == 510010) {
                        mView.showToast(ResourceHelper.getString(context, "belvanix_login_unsupport_channel"));
                    }
                    else {
                        mView.showToast(ResourceHelper.getString(context, "belvanix_bind_failed"));
                    }
                    mView.onAcquireUserResult(50002,null,"failed");
                }

                @Override
                public void onUserLoginCancel(int loginChannelId, int resultCode, int detailCode) {
                    mView.showToast(ResourceHelper.getString(context, "belvanix_bind_failed"));
                    mView.onAcquireUserResult(50003,null,"cancel");
                }
            });
        } else {
            UserProxy.getInstance().getChannelResult(context, channelId, new OnLoginUserCallback() {
                @Override
                public void onLoginUserSuccess(int loginChannelId, int state, JSONObject jsonObject) {
                    // The second argument to createLogin is 0 here, 1 on failure and 2 on cancel,
                    // passed together with the channel state.
                    Analytics.track(BeanFactory.createLogin("165.63.4.1.2484",0,state,channelId));

                    // The channel's login JSON becomes the extension of the bind request. The
                    // final result is reported only when that request answers, so nothing reaches
                    // the view from this callback.
                    fetchLinkedUserData(context, channelId, jsonObject);
                    Log.e("BelvaNixSDK","渠道信息获取成功,正在进行数据关联");
                }

                @Override
                public void onLoginUserFailed(int loginChannelId, int state) {
                    Analytics.track(BeanFactory.createLogin("165.63.4.1.2484",1,state,channelId));

                    // For state 510010 both the toast and the result message use the
                    // unsupported-channel text. Any other state shows the generic bind-failed
                    // toast but reports the bind-account-failure text. Code 50005 is also used
                    // when the bind request itself fails.
                    if (state == 510010) {
                        mView.showToast(ResourceHelper.getString(context, "belvanix_login_unsupport_channel"));
                    } else {
                        mView.showToast(ResourceHelper.getString(context, "belvanix_bind_failed"));
                    }
                    if (state == 510010) {
                        mView.onAcquireUserResult(50005, null,ResourceHelper.getString(context, "belvanix_login_unsupport_channel"));
                    }
                    else {
                        mView.onAcquireUserResult(50005, null,ResourceHelper.getString(context, "belvanix_login_bind_account_fail"));
                    }
                }

                @Override
                public void onLoginUserCancel(int loginChannelId, int state) {
                    Analytics.track(BeanFactory.createLogin("165.63.4.1.2484",2,state,channelId));

                    mView.showToast(ResourceHelper.getString(context, "belvanix_bind_failed"));

                    mView.onAcquireUserResult(50004, null,ResourceHelper.getString(context, "belvanix_bind_failed"));
                }
            });
        }
    }

    @Override
    public void onAcquireCancel() {
        // These are the same cancel codes that onAcquireUser reports: 50003 with a toast for main
        // channel 100, and 50004 without a toast otherwise. The view gets the same code whether
        // the user backs out here or inside the channel login.
        int mainChannel = SharedPreferencesUtil
                .getInstance().getInt("channelId", -1);
        Analytics.track(BeanFactory.createClick("165.57.0.1.2533"));
        if (mainChannel == 100) {
            mView.showToast(ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(),"belvanix_bind_failed"));
            mView.onAcquireUserResult(50003, null,ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(),"belvanix_bind_failed"));

        } else {
            mView.onAcquireUserResult(50004, null, ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(),"belvanix_bind_failed"));
        }
    }

    @Override
    public void onFetchUserAcquireConfigs() {
        // 获取已绑定数据
        int mainChannel = SharedPreferencesUtil.getInstance().getInt("channelId", -1);

        if (mainChannel == 100) {
            // This path makes no server query. Every user plugin key except 100 and 23 is offered
            // as not bound, in the iteration order of the map's key set.
            Map<Integer, IUser> userPlugin = BelvaNixSdk.getInstance().getPluginParams().getUserPlugins();

            List<UserAcquireModel> data = new ArrayList<>();
            Set<Integer> set = userPlugin.keySet();
            for (Integer i: set) {
                if (i != 100 && i != 23) {
                    data.add(new UserAcquireModel(i, UserAcquireModel.STATUS_NOT_BIND));
                }
            }

            mView.refresh(data);
            return;
        }

        UserDataManager.getInstance().queryBindData(new BindDataQueryListener() {
            @Override
            public void onBindDataQuerySuccess(int code, JSONObject response, String description) {

                // Example: login types "100", "23", "5" and "7", main channel 5, and bindlist
                // channels 5 and 7. Channel 5 is skipped as the main channel, and 7 is added as
                // bound and removed from channelList. In the second loop 100, 23 and 5 are all
                // filtered out, leaving one bound entry for 7.
                List<String> channelList = BelvaNixSdk.getInstance().getLoginTypes();
                List<UserAcquireModel> data = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("bindlist");
                    for (int i = 0; i < array.length(); i++) {
                        int channelId = array.getJSONObject(i).getInt("channelId");

                        if (channelId != mainChannel) {
                            if (channelList.contains(String.valueOf(channelId))) {
                                data.add(new UserAcquireModel(channelId, UserAcquireModel.STATUS_HAS_BIND));
                                // Removing the channel here keeps the second loop from adding it
                                // again as not bound. Channels in bindlist that are not among the
                                // login types are ignored.
                                channelList.remove(String.valueOf(channelId));
                            }
                        }
                    }

                    for (String channel: channelList) {
                        // Login types must be decimal strings, because parseInt throws
                        // NumberFormatException otherwise and only JSONException is caught below.
                        int channelId = Integer.parseInt(channel);
                        if (channelId != 100 && channelId != 23 && channelId != mainChannel) {
                            data.add(new UserAcquireModel(channelId, UserAcquireModel.STATUS_NOT_BIND));
                        }
                    }

                } catch (JSONException e) {
                    // A malformed response stops parsing at the failing entry, but entries already
                    // added are still passed to refresh below.
                    e.printStackTrace();
                }

                // An empty list still reaches refresh after the toast. On a failed query the view
                // is not refreshed at all.
                if (data.isEmpty()) {
                    mView.showToast("暂无可绑定渠道");
                }
                mView.refresh(data);
            }

            @Override
            public void onBindDataQueryFailed(int resultCode, String description) {
                mView.showToast("获取关联账号信息失败");
            }
        });
    }

    /**
     * Builds the bind request from these fields: the configured app id, the stored user id (0 when
     * none is stored), an empty user name, the target channel, a timestamp, a nonce, and the
     * channel login JSON as the extension. It sends the request through
     * UserDataManager.bindLoginUser and maps the answer to result 50006 or 50005.
     */
    private void fetchLinkedUserData(final Activity context, final int channel, JSONObject params) {
        long appId = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
        long userId = SharedPreferencesUtil.getInstance().getLong("userId", 0L);
        String username = "";
        // Read before the request is sent and kept for the success callback, which saves it with
        // the new user data.
        final String channelUid = SharedPreferencesUtil.getInstance().getString("channelUsername");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appId);
            jsonObject.put("userId", userId);
            jsonObject.put("userName", username);
            jsonObject.put("channelId", channel);
            jsonObject.put("timestamp", StampUtils.timestamp());
            jsonObject.put("nonce", StampUtils.randstamp(UrlPath.getInstance().platformAccountBind()));
            jsonObject.put("extension", params);
            // Called after every field is put, so it sees the complete object. If a put throws,
            // the request below is still sent with the fields put so far.
            SignUtils.encStr(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserDataManager.getInstance().bindLoginUser(channel, jsonObject, new BindDataListener() {
            @Override
            public void onBindDataSuccess(int code, JSONObject data, String description) {
                //成功之后的后续处理,保存用户信息
                long userId = data.optLong("userId");
                // optLong and optString give 0 and an empty string for missing keys, so a sparse
                // response still reaches updateUserData.
                String token = data.optString("token");
                String userName = data.optString("username");
                // The user data is saved under the stored main channel, not under the channel just
                // bound.
                int initChannel = SharedPreferencesUtil.getInstance().getInt("channelId", -1);
                UserDataManager.getInstance().updateUserData(initChannel, userId, token, userName, channelUid, "");
                mView.showToast(ResourceHelper.getString(context, "belvanix_bind_success"));
                mView.onAcquireUserResult(50006, null, ResourceHelper.getString(context, "belvanix_bind_success"));
            }

            @Override
            public void onBindDataFailed(int resultCode, String description) {
                // Result code 2002 picks the already-bound text for both the toast and the result.
                // Every failure is reported as 50005, the same code as a failed channel login.
                if (resultCode == 2002) {
                    mView.showToast(ResourceHelper.getString(context, "belvanix_has_bind_success"));
                } else {
                    mView.showToast(ResourceHelper.getString(context, "belvanix_bind_failed"));
                }


                if (resultCode == 2002) {
                    mView.onAcquireUserResult(50005, null, ResourceHelper.getString(context, "belvanix_has_bind_success"));
                } else {
                    mView.onAcquireUserResult(50005, null, ResourceHelper.getString(context, "belvanix_bind_failed"));
                }
            }
        });
    }
}
