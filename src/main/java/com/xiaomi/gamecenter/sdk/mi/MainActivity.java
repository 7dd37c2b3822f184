/*
 * Drives the SDK from a single test screen. onCreate sets the layout, initUI looks up the views
 * and wires each button to one PeldaDexPlatform call, and initSDK registers one listener that
 * receives the asynchronous SDK results. That listener updates the login-state and user-info text
 * views and shows toasts; a successful login also stores the user id in mUserId and submits role
 * data. mUserId is shared by the login callback, refreshUserMsg and the tourist-bind button, so a
 * bind sends an empty id until a login succeeds. Most activity lifecycle callbacks are forwarded
 * to PeldaDexSDK, and the back key is routed into the SDK exit flow.
 */
package com.xiaomi.gamecenter.sdk.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.sdk.PayParams;
import com.peldadex.sdk.SDKTools;
import com.peldadex.sdk.UserExtraData;
import com.peldadex.sdk.PeldaDexOrder;
import com.peldadex.sdk.PeldaDexProduct;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.distributor.login.listener.CanTouristLoginListener;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.platform.PeldaDexExitListener;
import com.peldadex.sdk.platform.PeldaDexInitListener;
import com.peldadex.sdk.platform.PeldaDexPlatform;
import com.peldadex.sdk.utils.ResourceHelper;
import com.peldadex.sdk.verify.UToken;

import java.util.Map;

public class MainActivity extends Activity{
    /**
     * User id from the last login callback with flag 4; it starts empty and is read by
     * refreshUserMsg and sent by the tourist-bind button.
     */
    private String mUserId = "";
    Button btn_can_tourist_login,btn_tourist_login,btn_tourist_bind;
    Button button_user_pay,button_user_login,button_user_center,button_privacy,button_privacy_details,button_web_browser;
    TextView tv_login_state;
    TextView tv_user_msg;
    EditText ed_pay_acount;
    /**
     * At most one loading dialog at a time; null means none is held, which both the show and hide
     * helpers check before acting.
     */
    private ProgressDialog loadingDialog = null;

    /**
     * Does nothing when no dialog is held; otherwise dismisses it and clears the field so a later
     * show can create a new one. The activity argument is not used.
     */
    private void hideProgressDialog(Activity activity) {
        if (this.loadingDialog == null) {
            return;
        }
        this.loadingDialog.dismiss();
        this.loadingDialog = null;
    }

    /**
     * Every callback below may touch tv_login_state or tv_user_msg, so this must run after initUI
     * has assigned those fields, as onCreate does.
     */
    private void initSDK() {
        PeldaDexPlatform.getInstance().init(this, new PeldaDexInitListener() {
            @Override
            public void onCustomInitResult(String result) {

            }

            public void onDestroy() {
                Log.d("PeldaDexSDK", "game onDestroy callback called.");
            }

            /**
             * 批量拉取商品回调
             * @param flag
             * @param products
             */
            @Override
            public void onFetchProductsResult(int flag, Map<String, PeldaDexProduct> products) {
            }

            /**
             * 弹出首次用户游客登录提示回调
             * 游戏此时请调用PeldaDexPlatform.getInstance().touristLogin(MainActivity.this);进行游客登录
             */
            @Override
            public void onFirstTouristLogin() {
                // Shows a notice, then starts tourist login with this activity as the context.
                Toast.makeText(MainActivity.this,"弹出用户首次游客登录提示",Toast.LENGTH_SHORT).show();
                PeldaDexPlatform.getInstance().touristLogin(MainActivity.this);
            }

            @Override
            public void onInitResult(int flag, String result) {
                Log.d("PeldaDexSDK", "init result.code:" +flag + ";msg:" + result);
                // Flag 1 shows the success toast and 2 the failure toast; any other flag is only
                // logged above.
                switch (flag) {
                    case 1:
                        Toast.makeText(MainActivity.this,"初始化成功",Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(MainActivity.this,"初始化失败",Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onLoginResult(int flag, UToken uToken) {
                // Only flags 4, 5 and 43 are handled; any other flag is ignored without a message.
                switch (flag) {
                    case 4:
                        String uid = uToken.getUserID();
                        // mUserId must be set before refreshUserMsg, which reads the field rather
                        // than the token for the displayed user id.
                        mUserId = uid;
                        refreshUserMsg(uToken);
                        String token = uToken.getToken();
                        tv_login_state.setText("已登录");
                        Log.d("PeldaDexSDK", "login result. uid:" + uid +";token:" + token);
                        Toast.makeText(MainActivity.this,"登录成功,欢迎:" + uToken.getUserID(),Toast.LENGTH_LONG).show();
                        // Reports role data with data type 3 right after the login UI is updated.
                        submitExtraData(3);
                        break;
                    case 5:
                        Log.d("PeldaDexSDK", "login failed from sdk.");
                        // On failure uToken can be null, so its code is read only when present. A
                        // matched code shows a specific toast and the generic failure toast below
                        // follows either way, so code 18 gives two toasts in a row and an
                        // unmatched code gives only the generic one.
                        if (uToken != null) {
                            int code = uToken.getCode();
                            if (code == 18) {
                                Toast.makeText(MainActivity.this,"不允许游客登录",Toast.LENGTH_LONG).show();
                            } else if (code == 19) {
                                Toast.makeText(MainActivity.this,"不允许游客绑定",Toast.LENGTH_LONG).show();
                            } else if (code == 1000) {
                                Toast.makeText(MainActivity.this,"用户已存在",Toast.LENGTH_LONG).show();
                            } else if (code == 1001) {
                                Toast.makeText(MainActivity.this,"用户游客信息不能对应",Toast.LENGTH_LONG).show();
                            } else if (code == 1002) {
                                Toast.makeText(MainActivity.this,"账户已经被绑定",Toast.LENGTH_LONG).show();
                            }
                        }
                        Toast.makeText(MainActivity.this,"登录失败",Toast.LENGTH_LONG).show();
                        break;
                    case 43:
                        Toast.makeText(MainActivity.this,"登录取消",Toast.LENGTH_LONG).show();
                        break;
                }
            }

            public void onLogout(int result, String msg) {
                // Posts the label change through runOnMainThread, so the view is updated on the
                // main thread whichever thread delivers the logout.
                PeldaDexSDK.getInstance().runOnMainThread(new Runnable () {
                    public void run() {
                        tv_login_state.setText("未登录");
                    }
                });
            }

            /**
             * 支付处理完成回调
             * @param flag       支付结果
             * @param msg        返回消息
             */
            public void onPayResult(int flag, String msg) {
                Log.d("PeldaDexSDK", "pay result. code:" + flag
                        + ";msg:" + msg);
                // Reflects only the client-side result: 10 shows a toast saying delivery should
                // follow the game server's callback notice, 33 shows cancel and 34 unknown error;
                // other flags are just logged.
                switch (flag) {
                    case 10:
                        Toast.makeText(MainActivity.this,"客户端支付成功，发货请以游戏服务器端收到回调通知为准",Toast.LENGTH_LONG).show();
                        break;
                    case 33:
                        Toast.makeText(MainActivity.this,"支付取消",Toast.LENGTH_LONG).show();
                        break;
                    case 34:
                        Toast.makeText(MainActivity.this,"未知错误",Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onPrivacyResult(int flag, String msd) {

            }

            @Override
            public void onRechargeResult(int Code, PeldaDexOrder Order) {
            }

            @Override
            public void onResult(int requestCode, String msg) {
            }

            @Override
            public void onShareResult(int flag, String result) {

            }
            @Override
            public void onSinglePayResult(int flag, PeldaDexOrder order) {
                Log.d("PeldaDexSDK", "single pay callback. code:" + flag);
            }

            //切换账号回调
            @Override
            public void onSwitchAccount(UToken accountToken) {
                // Resets only the state label; mUserId and the user-info text keep their previous
                // values.
                tv_login_state.setText("未登录");
                // Logs whatever SDKTools.getMetaData returns for the PeldaDex_LOGIN_GAME_URL key.
                Log.d("PeldaDexSDK","the login test url is "+SDKTools.getMetaData(MainActivity.this,"PeldaDex_LOGIN_GAME_URL"));
            }

            /**
             * 游戏内：弹窗提示游客绑定成功或失败的回调
             * @param flag 31001成功，其他失败
             * @param uToken
             */
            @Override
            public void onTouristBindResult(int flag, UToken uToken) {
                // Any flag other than 31001 shows the failure toast and leaves the text unchanged.
                // On success the text is refreshed from the new token, but mUserId is not updated
                // here, so the shown user id stays the one from the last login.
                if(flag != 31001){
                    Toast.makeText(MainActivity.this,"游客绑定失败（demo回调提示）",Toast.LENGTH_SHORT).show();
                }else{
                    refreshUserMsg(uToken);
                    Toast.makeText(MainActivity.this,"游客绑定成功(demo回调提示)",Toast.LENGTH_SHORT).show();
                }
            }


        });

    }

    /**
     * Views are looked up by name through ResourceHelper.getIdentifier instead of generated R
     * fields, so each string must name an id in the activity_main layout for these lookups and the
     * listener wiring below to work.
     */
    private void initUI() {
        tv_user_msg = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.tv_user_msg"));
        tv_login_state = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.tv_login_state"));
        btn_can_tourist_login = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.can_tourist_login"));
        btn_tourist_login = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.tourist_login"));
        btn_tourist_bind = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.tourist_bind"));
        button_user_login = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.button_user_login"));
        button_user_pay = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.button_user_pay"));
        button_user_center = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.button_user_center"));
        button_privacy = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.button_privacy"));
        button_privacy_details = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.button_privacy_details"));
        button_web_browser = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.button_web_browser"));
        ed_pay_acount = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.ed_pay_acount"));

        btn_can_tourist_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back through the listener and is shown as the text "true" or
                // "false".
                PeldaDexPlatform.getInstance().canTouristLogin(
                        MainActivity.this,
                        new CanTouristLoginListener() {

                            @Override
                            public void onTouristResult(boolean touristFlag) {
                                Log.d("tag",touristFlag + "");
                                Toast.makeText(MainActivity.this,touristFlag+"",Toast.LENGTH_SHORT).show();
                            }

                        });
            }
        });

        btn_tourist_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeldaDexPlatform.getInstance().touristLogin(MainActivity.this);
            }
        });

        btn_tourist_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUserId is still empty here unless a login with flag 4 has already arrived.
                PeldaDexPlatform.getInstance().bindTouristLogin(MainActivity.this,mUserId);

            }
        });

        button_user_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeldaDexPlatform.getInstance().login(MainActivity.this);
            }
        });

        button_user_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input falls back to 0.01; text that Double.valueOf cannot parse, such as
                // "abc", is refused with a toast.
                String amountStr = ed_pay_acount.getText().toString();
                Log.e("PeldaDexSDK","输入金额--->" + amountStr);
                double amount = 0;
                try {
                    // 未输入金额时使用默认金额
                    if (TextUtils.isEmpty(amountStr)){
                        amount = 0.01;
                    } else {
                        // Double.valueOf trims surrounding spaces and accepts exponent forms, so "
                        // 2.5 " gives 2.5 and "1e2" gives 100.0.
                        amount = Double.valueOf(amountStr);
                        Log.e("PeldaDexSDK","转换金额--->" + amount);
                    }

                } catch (Exception ex) {
                    // Any parse failure returns from the handler here, so pay is never reached
                    // with an unparsed amount.
                    ex.printStackTrace();
                    Toast.makeText(MainActivity.this,"支付金额有误",Toast.LENGTH_LONG).show();
                    return;
                }

                // Logs the raw input text, not the parsed price.
                Log.e("PeldaDexSDK","支付金额--->" + amountStr);
                // Apart from the price and the extension, every field is a fixed test value.
                PayParams payParams = new PayParams();
                payParams.setBuyNum(1);
                payParams.setCoinNum(100);
                // The current time in milliseconds, turned into text, gives each click a different
                // extension value.
                payParams.setExtension(System.currentTimeMillis() + "");
                payParams.setPrice(amount);//支付金额
                payParams.setProductId("1002");//计费点

                payParams.setProductName("1元钻石");
                payParams.setProductDesc("一点钻石");
                payParams.setCurrencyType("CNY");
                payParams.setRoleId("角色ID");
                payParams.setRoleLevel(1);
                payParams.setRoleName("test1");
                payParams.setServerId("10");
                payParams.setServerName("server1");
                payParams.setVip("1");
                payParams.setPayNotifyUrl("");
                payParams.setGameOrderId("cp order id");
                // No result is returned here; outcomes reach the listener registered in initSDK.
                PeldaDexPlatform.getInstance().pay(MainActivity.this, payParams);
            }
        });

        button_user_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeldaDexPlatform.getInstance().openUserCenter();
            }
        });

        button_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeldaDexPlatform.getInstance().openPrivacy(MainActivity.this, 1, false);
            }
        });

        button_privacy_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeldaDexPlatform.getInstance().openPrivacyDetails(MainActivity.this);
            }
        });

        button_web_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes four fixed sample strings along with this activity.
                PeldaDexPlatform.getInstance().openCustomerService(MainActivity.this, "星耀战纪", "狂战士", "北京一区", "vip5");

            }
        });

    }

    /**
     * 刷新用户信息
     * @param uToken
     */
    private void refreshUserMsg(UToken uToken) {
        // Builds one line from mUserId plus the token's SDK user id and tourist flag, joined
        // without separators, so id "42", SDK id "7" and tourist true give
        // "用户id:42sdkId：7游客：true".
        tv_user_msg.setText("用户id:" + mUserId+"sdkId：" + uToken.getSdkUserID() + "游客：" + uToken.isTouristAccount());
    }


    /**
     * 显示ProgressDialog对话框
     */
    private void showProgressDialog(Activity context, String msg) {
        // Returns early when a dialog is already held, so repeated calls show a single dialog
        // until hideProgressDialog clears the field.
        if (this.loadingDialog != null) {
            return;
        }
        this.loadingDialog = new android.app.ProgressDialog(context);
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setMessage(msg);
        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        this.loadingDialog.show();
    }

    /**
     * Fills role data with fixed test values and the caller's type, then submits it. Both times
     * are in seconds, taken by dividing currentTimeMillis by 1000, so 1,500,000 ms becomes 1500.
     */
    private void submitExtraData(int type) {
        UserExtraData mUserExtraData = new UserExtraData();

        mUserExtraData.setDataType(type);          //	数据类型
        mUserExtraData.setMoneyNum(1);
        mUserExtraData.setRoleCreateTime(System.currentTimeMillis()/1000);    //	角色创建时间
        mUserExtraData.setRoleID("role_100");           //	游戏角色ID
        mUserExtraData.setRoleName("test_112");        //	游戏角色名称
        mUserExtraData.setRoleLevel("10");           //	游戏角色等级
        mUserExtraData.setRoleLevelUpTime(System.currentTimeMillis()/1000); //等级提升时间
        mUserExtraData.setServerID(10);           //	游戏区服ID
        mUserExtraData.setServerName("server_10");         //	游戏区服名称
        PeldaDexPlatform.getInstance().submitExtraData(mUserExtraData);
    }

    /**
     * The game's confirm dialog is built only when the SDK calls onGameExit. The positive button
     * only closes the dialog, while the neutral one finishes the activity and then ends the
     * process with System.exit(0).
     */
    public void exit() {
             PeldaDexPlatform.getInstance().exitSDK(new PeldaDexExitListener() {
            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("退出确认");
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                builder.setPositiveButton("好吧", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton("一会再玩", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MainActivity.this.finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK receives the result before the framework's own handling.
        PeldaDexSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views, and initUI must run before initSDK
        // so the callbacks find their views assigned.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.activity_main"));
        initUI();
        initSDK();
    }

    @Override
    public void onDestroy() {
        Log.d("PeldaDexSDK", "onDestroy");
        // Like the other lifecycle forwards here, the SDK is notified before the superclass call.
        PeldaDexSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("PeldaDexSDK", "OnKeyDown:" + keyCode);
        // The back key is consumed and sent into the SDK exit flow instead of finishing the
        // activity; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onNewIntent(Intent intent) {
        Log.d("PeldaDexSDK", "onNewIntent");
        PeldaDexSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Each lifecycle forward from here on logs, notifies PeldaDexSDK, then calls the superclass
     * method.
     */
    public void onPause() {
        Log.d("PeldaDexSDK", "onPause");
        PeldaDexSDK.getInstance().onPause();
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the SDK; the superclass method is not called.
        PeldaDexSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        Log.d("PeldaDexSDK", "onReStart");
        PeldaDexSDK.getInstance().onRestart();
        super.onRestart();
    }

    public void onResume() {
        Log.d("PeldaDexSDK", "onResume");
        PeldaDexSDK.getInstance().onResume();
        super.onResume();
    }

    public void onStart() {
        Log.d("PeldaDexSDK", "onStart");
        PeldaDexSDK.getInstance().onStart();
        super.onStart();
    }

    public void onStop() {
        Log.d("PeldaDexSDK", "onStop");
        PeldaDexSDK.getInstance().onStop();
        super.onStop();
    }
}
