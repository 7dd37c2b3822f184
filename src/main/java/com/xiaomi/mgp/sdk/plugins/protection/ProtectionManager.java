/*
 * Enforces play-time and spending limits through a single lazily created instance. invokeTimer
 * schedules a task that repeats every minute on a Timer. For channel 100 that task adds a minute
 * to a visitor counter kept in shared preferences and prompts once the counter reaches sixty. For
 * other channels it posts a report runnable to a dedicated handler thread, and the server reply is
 * parsed into a TimeLimitsModel whose fatigue status picks a warning dialog or a blocking dialog;
 * the blocking dialogs also stop the timer. Separate public methods show payment-refusal dialogs
 * for minors, and every dialog is requested through ActionTransfor with ProtectionActivity as the
 * target class.
 */
package com.xiaomi.mgp.sdk.plugins.protection;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.plugins.protection.model.TimeLimitsModel;
import com.xiaomi.mgp.sdk.presenter.UserProxy;
import com.xiaomi.mgp.sdk.utils.ActionTransfor;
import com.xiaomi.mgp.sdk.utils.ActionTransforCallback;
import com.xiaomi.mgp.sdk.utils.DataAction;
import com.xiaomi.mgp.sdk.utils.HttpListener;
import com.xiaomi.mgp.sdk.utils.HttpSender;
import com.xiaomi.mgp.sdk.utils.ResourcesUtils;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.SignUtils;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 健康游戏管理器
 */
public class ProtectionManager {

    /**
     * Singleton created on the first getInstance call; the constructor also starts the background
     * thread and the timer, so that first call has those side effects.
     */
    private static ProtectionManager mInstance;

    /**
     * Bound to mHandlerThread's looper; the server report runnable runs here rather than on the
     * Timer thread.
     */
    private Handler mHandler;

    /**
     * Started once in the constructor and stopped only by onDestory; once its looper quits,
     * runnables posted to mHandler are no longer delivered.
     */
    private HandlerThread mHandlerThread;

    /**
     * Shared by invokeTimer and stopTimer. It is set to null on stop because a cancelled Timer
     * cannot take new tasks, which lets invokeTimer build a fresh one.
     */
    private Timer mTimer;

    /**
     * Period of both repeating tasks: 60 * 1000 = 60000 ms, so one run per minute.
     */
    private static final int UPDATE_INTERVAL_MSEC = 60*1000;//更新的间隔时间毫秒

    /**
     * Minutes credited on each timer run, used both as playedTime in the report and as the visitor
     * counter increment, so it must stay in step with UPDATE_INTERVAL_MSEC.
     */
    private static final int UPDATE_INTERVAL_MIN = 1;//更新的时间分钟

    /**
     * Visitor threshold in the same minute units as the counter. With one minute added per run, a
     * counter that starts at zero reaches it on the sixtieth run.
     */
    public static final  int VISITOR_TIME = 60;

    private ProtectionManager() {
        // 初始化线程
        mHandlerThread = new HandlerThread("guardThread");
        // The thread must be started before getLooper is called, otherwise getLooper returns null
        // and the Handler cannot be built.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Created here so invokeTimer can schedule at once; stopTimer may later null it, and
        // invokeTimer then recreates it.
        mTimer = new Timer();
    }


    public static ProtectionManager getInstance() {
        // Only the first call constructs the instance; later calls return the cached one without
        // entering the lock.
        if (mInstance == null) {
            synchronized (ProtectionManager.class) {
                mInstance = new ProtectionManager();
            }
        }
        return mInstance;
    }

    private void quitApp(final Activity activity) {
        // Leaves the game through the SDK singleton's exit. The visitor and blocking dialogs call
        // it when their result is anything other than ACTION_FORWARD.
        BelvaNixSdk.getInstance().exit(activity);
    }

    /**
     * Warning for fatigue status 4. On ACTION_FORWARD the callback opens real-name management;
     * otherwise it only logs and tracks, so play continues.
     */
    public static void startNotimeAlarm(final Activity activity, final TimeLimitsModel timeModel) {

        int iconRes = ResourcesUtils.getDrawableId(BelvaNixSdk.getInstance().getContext(), "belvanix_icon_protect_alarm_notime");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPayLimit", false);
        bundle.putInt("iconRes", iconRes);
        bundle.putString("resultContent", "累了吧，请合理安排游戏时间");
        // Minutes played are derived as total minus remaining: with getTodayAllTime 90 and
        // getTodayRemainTime 5, the text says 85 minutes played and 5 minutes left.
        bundle.putString("descContent", "您今天已经玩了" + (timeModel.getTodayAllTime() - timeModel.getTodayRemainTime()) + "分钟，根据国家相关规定，" + timeModel.getTodayRemainTime() + "分钟后您将无法继续游戏，请注意休息");
        bundle.putString("btnTitle", "确定");

        // ACTION_FORWARD opens real-name management with code 8500; any other result is treated as
        // a dismissal.
        ActionTransfor.post_action_request(activity, ViewsClassKey.KEY_PTOTECTION_COMMON, ProtectionActivity.class, new DataAction(bundle), new ActionTransforCallback() {
            @Override
            public void onAction(Activity transforActivity, DataAction action) {
                if (action.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                    RealnameProxy.getInstance().openRealnameManagement(transforActivity, 8500);
                    Analytics.track(BeanFactory.createClick("165.47.0.1.2538"));
                } else {
                    Log.e("BelvaNixSDK", "游戏剩余时间倒计时[还有五分钟]");
                    Analytics.track(BeanFactory.createClick("165.47.0.1.2537"));
                }
            }
        });

    }

    /**
     * Warning for fatigue status 2. The rest window comes from getRestBeginTime and
     * getRestEndTime, while the five minutes in the text is fixed and not read from the model.
     */
    public static void startSleeptimeAlarm(final Activity activity, final TimeLimitsModel timeModel) {

        int iconRes = ResourcesUtils.getDrawableId(BelvaNixSdk.getInstance().getContext(), "belvanix_icon_protect_alarm_sleeptime");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPayLimit", false);
        bundle.putInt("iconRes", iconRes);
        bundle.putString("resultContent", "夜深了，请合理安排游戏时间");
        bundle.putString("descContent", "每天的" + timeModel.getRestBeginTime() + "～次日" + timeModel.getRestEndTime() + "为休息时间，根据国家相关规定，5分钟后您将无法继续游戏，请注意休息");
        bundle.putString("btnTitle", "确定");

        ActionTransfor.post_action_request(activity, ViewsClassKey.KEY_PTOTECTION_COMMON, ProtectionActivity.class, new DataAction(bundle), new ActionTransforCallback() {
            @Override
            public void onAction(Activity transforActivity, DataAction action) {
                if (action.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                    RealnameProxy.getInstance().openRealnameManagement(transforActivity, 8500);
                    Analytics.track(BeanFactory.createClick("165.47.0.1.2538"));
                } else {
                    Log.e("BelvaNixSDK", "健康策略睡觉时间倒计时[还有五分钟]");
                    Analytics.track(BeanFactory.createClick("165.47.0.1.2537"));
                }
            }
        });

    }

    /**
     * Starts the repeating task only when the stored login flag is true and a channelId is stored;
     * otherwise it logs and returns without touching the timer.
     */
    public void invokeTimer() {
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("isLogin", false);
        int channelId = SharedPreferencesUtil.getInstance().getInt("channelId", -1);

        // -1 is the default returned when no channelId was saved, so here it means not set.
        if (!isLogin || channelId == -1) {
            Log.e("BelvaNixSDK", "sdk user is not login,can not deal with link user command");
            return;
        }
        //启动计时器
        if (mTimer == null) {
            // mTimer is null after stopTimer, so a new Timer is needed before anything can be
            // scheduled again.
            mTimer = new Timer();
        }
        //清理已取消的任务
        mTimer.purge();

        // Channel 100 is handled as a visitor, whose time is counted locally instead of reported.
        // Each invokeTimer call schedules another task on the same Timer, and stopTimer cancels
        // all of them.
        if (channelId == 100) {
            // First run after 1000 ms, then every 60000 ms. The task runs on the Timer's own
            // thread, so refreshVisitorTime and its dialog request start from there.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d("BelvaNixSDK", "ProtectionManager 更新游客信息-->" + Thread.currentThread());
                    //更新游客信息的计时器
                    refreshVisitorTime(UPDATE_INTERVAL_MIN);
                }
            }, 1000L, UPDATE_INTERVAL_MSEC);
        } else {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d("BelvaNixSDK", "ProtectionManager 上报用户信息-->" + Thread.currentThread());
                    // Moves the report onto guardThread through mHandler instead of sending it on
                    // the Timer thread.
                    mHandler.post(mRunnable);
                }
            }, 1000L, UPDATE_INTERVAL_MSEC);
        }
    }

    /**
     * Quits only the handler thread. The Timer keeps firing until stopTimer is called, and reports
     * posted after this point are not run.
     */
    public void onDestory() {
        Log.d("BelvaNixSDK", "ProtectionManager onDestory");
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    /**
     * Builds the one-minute report, passes it to SignUtils.encStr and sends it to
     * updateProtectionInfo; on success the whole response goes to refreshProtectionInfo.
     */
    private Runnable mRunnable = new Runnable() {
        //从定时器触发的handler那里接到了消息，说明执行上报在线时间的任务了
        @Override
        public void run() {

            JSONObject object = new JSONObject();
            try {
                // appid、userId和token
                long appId = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
                // 0L is used when no userId is stored, and the request is still sent.
                long userId = SharedPreferencesUtil.getInstance().getLong("userId", 0L);
                String token = SharedPreferencesUtil.getInstance().getString("token");

                object.put("appid", appId);
                object.put("userId", userId);
                object.put("token", token);
                object.put("playedTime", UPDATE_INTERVAL_MIN);
            } catch (JSONException e) {
                // A JSONException here keeps whatever fields were already put, and the request
                // still goes out.
                e.printStackTrace();
            }
            SignUtils.encStr(object);
            //发送上报在线时间的请求
            HttpSender.sendSynPost(UrlPath.getInstance().updateProtectionInfo(), object, new HttpListener() {
                @Override
                public void onFailed(int errorCode, String msg) {
                    Log.e("BelvaNixSDK", "ProtectionManager send updateProtectionInfo failed" + msg);
                }

                @Override
                public void onSuccess(int errorCode, JSONObject response, String msg) {
                    // TimeLimitsModel is built from the full response, not from a sub-object of
                    // it.
                    ProtectionManager.getInstance().refreshProtectionInfo(response.toString());
                    Log.d("BelvaNixSDK", "ProtectionManager send updateProtectionInfo success" + response.toString());
                }
            });
        }
    };

    /**
     * 更新防沉迷相关数据信息
     *
     */
    public void refreshProtectionInfo(String response) {

        JSONObject data = null;
        try {
            data = new JSONObject(response);
            // If the response string fails to parse, control jumps to the catch and no dialog is
            // shown.
            TimeLimitsModel timeModel = new TimeLimitsModel(data);
            int fatigueStatus = timeModel.getFatigueRemindStatus();

            // Status 1 only logs. Statuses 2 and 4 are five-minute warnings that leave the timer
            // running, while 3 and 5 are blocking dialogs that stop it. Any other value does
            // nothing.
            switch (fatigueStatus) {
                case 1:
                    Log.d("BelvaNixSDK", "service is running to update user");
                    break;
                case 2:
                    //进入健康游戏的倒计时5分钟的弹框
                    startSleeptimeAlarm(BelvaNixSdk.getInstance().getContext(), timeModel);
                    Analytics.track(BeanFactory.createExpose("165.47.0.1.2452", 2));
                    break;
                case 3:
                    //定时强退
                    startSleeptime(BelvaNixSdk.getInstance().getContext(), timeModel);
                    Analytics.track(BeanFactory.createExpose("165.48.0.1.2453", 3));
                    break;
                case 4:
                    //游戏时间提醒的5分钟倒计时的弹框
                    startNotimeAlarm(BelvaNixSdk.getInstance().getContext(), timeModel);
                    Analytics.track(BeanFactory.createExpose("165.47.0.1.2452", 4));
                    break;

                case 5:
                    startNotime(BelvaNixSdk.getInstance().getContext(), timeModel);
                    Analytics.track(BeanFactory.createExpose("165.48.0.1.2453", 5));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新游客的游戏时间
     * <p>
     * 对游戏时间的累加存入xml文件中，便于后面使用和检查
     */
    public void refreshVisitorTime(int additionTime) {
        // Visitor minutes are stored as an int under a key equal to the cpUserId value, so each
        // visitor id keeps its own running total.
        String visitorId = SharedPreferencesUtil.getInstance().getString("cpUserId");
        // Example: a stored value of 59 plus an additionTime of 1 gives 60, which meets
        // VISITOR_TIME and triggers the prompt.
        int visitor = SharedPreferencesUtil.getInstance().getInt(visitorId, 0) + additionTime;

        Log.e("BelvaNixSDK", "visitorId --> " + visitorId);
        Log.e("BelvaNixSDK", "visitorId time --> " + visitor);
        Log.e("BelvaNixSDK", "visitorId total --> " + VISITOR_TIME);

        // The prompt needs a non-empty visitorId. It fires on every run while the total stays at
        // or above 60, because the counter is never reset here.
        if (!TextUtils.isEmpty(visitorId) && visitor >= VISITOR_TIME) { //登录超过一小时
            ActionTransfor.post_action_request(BelvaNixSdk.getInstance().getContext(), ViewsClassKey.KEY_PROTECTION_VISITOR, ProtectionActivity.class, new DataAction(), new ActionTransforCallback() {
                @Override
                public void onAction(Activity transforActivity, DataAction action) {

                    // ACTION_FORWARD starts user linking with the visitor id and the isVisitor
                    // flag under request code 51804; any other result exits the game.
                    if (action.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                        Bundle bundle = new Bundle();
                        bundle.putString("visitorId", visitorId);
                        bundle.putBoolean("isVisitor", true);
                        UserProxy.getInstance().linkUser(transforActivity, 51804, bundle);
                    } else {
                        Log.d("BelvanixSDK", "访客选择退出（防沉迷）");
                        quitApp(transforActivity);
                    }
                }
            });
        }
        // Saved on every run, whether or not the prompt was shown, so the total carries over
        // between app launches.
        SharedPreferencesUtil.getInstance().saveInt(visitorId, visitor);
    }

    /**
     * Payment-refusal dialog whose text states a per-order cap built from price; dismissing it
     * does not touch the timer.
     */
    public void startMinorOrderAmountAlarm(final Activity activity, int price, int age) {
        int iconRes = ResourcesUtils.getDrawableId(BelvaNixSdk.getInstance().getContext(), "belvanix_icon_protect_teenager");
        // price is in hundredths of a yuan, so 650 becomes 6.5 and 600 becomes 6. Dividing by 100
        // always terminates, so BigDecimal.divide does not throw here.
        String needPayYuan = new BigDecimal(price).divide(new BigDecimal(100)).toString();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPayLimit", false);
        bundle.putInt("iconRes", iconRes);
        bundle.putString("resultContent", "支付失败");
        // An age of 16 or over gets the under-18 wording and anything lower gets the under-16
        // wording; the amount shown is the same in both.
        if (age >= 16) {
            bundle.putString("descContent", "亲爱的玩家,您还未满18周岁根据国家规定每笔消费不能超过" + needPayYuan + "元哦");
        } else {
            bundle.putString("descContent", "亲爱的玩家,您还未满16周岁根据国家规定每笔消费不能超过" + needPayYuan + "元哦");
        }
        bundle.putString("btnTitle", "返回游戏");
        ActionTransfor.post_action_request(activity, ViewsClassKey.KEY_PTOTECTION_COMMON, ProtectionActivity.class, new DataAction(bundle), new ActionTransforCallback() {
            @Override
            public void onAction(Activity transforActivity, DataAction action) {
                if (action.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                    Analytics.track(BeanFactory.createClick("165.52.0.1.2548"));
                    RealnameProxy.getInstance().openRealnameManagement(transforActivity, 8500);
                } else {
                    Analytics.track(BeanFactory.createClick("165.52.0.1.2547"));
                }
            }
        });
    }

    /**
     * Dialog with fixed text and no amount. As in the other payment dialogs, ACTION_FORWARD opens
     * real-name management and any other result is only tracked.
     */
    public void startMinorPayAlarm(final Activity activity) {
        int iconRes = ResourcesUtils.getDrawableId(BelvaNixSdk.getInstance().getContext(), "belvanix_icon_protect_kid");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPayLimit", false);
        bundle.putInt("iconRes", iconRes);
        bundle.putString("resultContent", "支付失败");
        bundle.putString("descContent", "小朋友，等你到8周岁才能消费哦");
        bundle.putString("btnTitle", "返回游戏");

        ActionTransfor.post_action_request(activity, ViewsClassKey.KEY_PTOTECTION_COMMON, ProtectionActivity.class, new DataAction(bundle), new ActionTransforCallback() {
            @Override
            public void onAction(Activity transforActivity, DataAction action) {
                if (action.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                    Analytics.track(BeanFactory.createClick("165.52.0.1.2548"));
                    RealnameProxy.getInstance().openRealnameManagement(transforActivity, 8500);
                } else {
                    Analytics.track(BeanFactory.createClick("165.52.0.1.2547"));
                }
            }
        });
    }

    /**
     * Monthly-limit refusal. Unlike the other dialogs, it sets isPayLimit true and passes the raw
     * cur and max values alongside the text.
     */
    public void startMinorPayLimitAlarm(final Activity activity, int curr_price_limit, int max_price_limit, int age) {
        int iconRes = ResourcesUtils.getDrawableId(BelvaNixSdk.getInstance().getContext(), "belvanix_icon_protect_teenager");
        // Only the maximum is converted for the text, so 40000 becomes 400; curr_price_limit goes
        // into the bundle unconverted.
        String maxPriceLimitYuan = new BigDecimal(max_price_limit).divide(new BigDecimal(100)).toString();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPayLimit", true);
        bundle.putInt("cur", curr_price_limit);
        bundle.putInt("max", max_price_limit);
        bundle.putInt("iconRes", iconRes);
        bundle.putString("resultContent", "支付失败");
        if (age >= 16) {
            bundle.putString("descContent", "您还未满18周岁，根据国家规定每月消费不能超过" + maxPriceLimitYuan + "元哦");
        } else {
            bundle.putString("descContent", "您还未满16周岁，根据国家规定每月消费不能超过" + maxPriceLimitYuan + "元哦");
        }
        bundle.putString("btnTitle", "返回游戏");
        ActionTransfor.post_action_request(activity, ViewsClassKey.KEY_PTOTECTION_COMMON, ProtectionActivity.class, new DataAction(bundle), new ActionTransforCallback() {
            @Override
            public void onAction(Activity transforActivity, DataAction action) {
                if (action.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                    Analytics.track(BeanFactory.createClick("165.52.0.1.2548"));
                    RealnameProxy.getInstance().openRealnameManagement(transforActivity, 8500);
                } else {
                    Analytics.track(BeanFactory.createClick("165.52.0.1.2547"));
                }
            }
        });
    }

    /**
     * 开启游戏时间超限的弹框
     * @param activity
     */
    public void startNotime(final Activity activity, final TimeLimitsModel timeModel) {
        // Blocking dialog for fatigue status 5. It uses the same bundle keys as the warnings but
        // exits the game on dismissal.
        int iconRes = ResourcesUtils.getDrawableId(BelvaNixSdk.getInstance().getContext(), "belvanix_icon_protect_notime");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPayLimit", false);
        bundle.putInt("iconRes", iconRes);
        bundle.putString("resultContent", "请您休息一下，注意保护眼睛哦");
        bundle.putString("descContent", "您今天游戏时长已超过" + timeModel.getTodayAllTime() + "分钟，根据国家相关规定，今天您将无法登录游戏，请注意休息，明天再来哦");
        bundle.putString("btnTitle", "休息一下");
        // The timer is stopped before the dialog is requested, so no further reports or dialogs
        // arrive while it is shown; invokeTimer must be called again to resume.
        stopTimer();

        ActionTransfor.post_action_request(activity, ViewsClassKey.KEY_PTOTECTION_COMMON, ProtectionActivity.class, new DataAction(bundle), new ActionTransforCallback() {
            @Override
            public void onAction(Activity transforActivity, DataAction action) {

                if (action.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                    RealnameProxy.getInstance().openRealnameManagement(transforActivity, 8500);
                    Analytics.track(BeanFactory.createClick("165.48.0.1.2540"));

                } else {
                    Log.e("BelvaNixSDK", "游戏剩余时间[退出]");
                    Analytics.track(BeanFactory.createClick("165.48.0.1.2539"));
                    // Only the non-forward choice exits. After ACTION_FORWARD the game keeps
                    // running with the timer already stopped.
                    quitApp(transforActivity);
                }
            }
        });
    }

    /**
     * Blocking counterpart of startSleeptimeAlarm for status 3, with the same stop-then-show order
     * and exit on dismissal.
     */
    public void startSleeptime(final Activity activity, final TimeLimitsModel timeModel) {
        int iconRes = ResourcesUtils.getDrawableId(BelvaNixSdk.getInstance().getContext(), "belvanix_icon_protect_sleeptime");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPayLimit", false);
        bundle.putInt("iconRes", iconRes);
        bundle.putString("resultContent", "好好休息，才能健康成长哦");
        bundle.putString("descContent", "每天的" + timeModel.getRestBeginTime() + "～次日" + timeModel.getRestEndTime() + "为休息时间，今天您将无法登录游戏，请注意休息哦");
        bundle.putString("btnTitle", "休息一下");
        stopTimer();
        ActionTransfor.post_action_request(activity, ViewsClassKey.KEY_PTOTECTION_COMMON, ProtectionActivity.class, new DataAction(bundle), new ActionTransforCallback() {
            @Override
            public void onAction(Activity transforActivity, DataAction action) {

                if (action.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                    RealnameProxy.getInstance().openRealnameManagement(transforActivity, 8500);
                    Analytics.track(BeanFactory.createClick("165.48.0.1.2540"));
                } else {
                    Log.e("BelvaNixSDK", "健康策略睡觉时间了[退出]");

                    Analytics.track(BeanFactory.createClick("165.48.0.1.2539"));
                    quitApp(transforActivity);
                }
            }
        });

    }

    /**
     * Cancels every task on the Timer, then nulls it because a cancelled Timer cannot schedule
     * again. Repeated calls do nothing once mTimer is null.
     */
    public void stopTimer() {
        Log.d("BelvaNixSDK", "ProtectionManager stopTimer");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
