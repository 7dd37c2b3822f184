/*
 * Adapts the game-facing calls of PeldaDexSDK to BelvaNixPlatform and sends each platform event
 * back to PeldaDexSDK. Outbound methods such as login, pay, share and fetchProducts build platform
 * parameters and call BelvaNixPlatform with the context held by PeldaDexSDK. initSDK registers one
 * SDKListener, and all results handled here arrive through it, so initSDK has to run before the
 * outcomes of the other methods can be reported. Tourist login and tourist binding run through
 * PeldaDexLoginController and report to both the platform's callback and PeldaDexSDK. The shared
 * state, chiefly the current UToken and the tourist flag, lives in PeldaDexSDK.
 */
package com.peldadex.sdk;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.OnVisitorLinkCallback;
import com.xiaomi.mgp.sdk.OnVisitorRegisterCallback;
import com.xiaomi.mgp.sdk.SDKListener;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixProduct;
import com.xiaomi.mgp.sdk.plugins.share.BelvaNixShareParams;
import com.peldadex.sdk.distributor.login.PeldaDexLoginController;
import com.peldadex.sdk.distributor.login.task.BindTouristTask;
import com.peldadex.sdk.distributor.login.task.TouristLoginTask;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.utils.JsonParseUtil;
import com.peldadex.sdk.verify.UToken;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the PeldaDexSDK plugin interfaces to BelvaNixPlatform; every platform callback is translated
 * into PeldaDexSDK result codes here.
 */
public class OSDK {
    /**
     * Lazily created singleton: getInstance creates it on the first call and returns that same
     * object afterwards.
     */
    private static OSDK mInstance = null;

    public static OSDK getInstance() {
        if (mInstance == null) {
            synchronized (OSDK.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // replacing an instance that another thread has just set.
                if (mInstance == null) {
                    mInstance = new OSDK();
                }
            }
        }
        return mInstance;
    }

    public void fetchProducts(List<String> ids) {
        // The first argument is the fixed value 1; results arrive later in onQueryProductsResult,
        // not as a return value.
        BelvaNixPlatform.getInstance().queryProducts(1, ids);
    }

    public void generateVisitor() {
        // Makes the same platform call as loginCustom, with the value fixed at 100.
        BelvaNixPlatform.getInstance().loginChannelUser(PeldaDexSDK.getInstance().getContext(), 100);
    }

    public void initSDK(Activity activity) {
        PeldaDexSDK.getInstance().getAppID();
        PeldaDexSDK.getInstance().getAppKey();
        // Every platform result handled in this class arrives through this single listener.
        BelvaNixPlatform.getInstance().init(activity, new SDKListener() {

            //初始化结果回调
            @Override
            public void onInitResult(int code, String msg) {
                // Only 51810 counts as success. 51811 and any unknown code report 2 with "init
                // failed", and the platform's msg is not passed on.
                switch (code) {
                    case 51810:
                        //初始化成功
                        PeldaDexSDK.getInstance().onResult(1, "init success");
                        break;
                    case 51811:
                    default:
                        PeldaDexSDK.getInstance().onResult(2, "init failed");
                        break;
                }
            }

            @Override
            public void onGenerateVisitorResult(boolean isBindTourist, OnVisitorRegisterCallback cp) {
                //游客登录，结果回传给渠道并通知游戏
                Log.e("PeldaDexSDK", "OSDK onGenerateVisitorResult isRecent-->" + isBindTourist);
                // isBindTourist is only logged, and the tourist login runs whatever its value. The
                // resulting UToken goes first to the platform callback, when one was given, and
                // then to PeldaDexSDK.onAuthResult.
                PeldaDexLoginController.getInstance().touristLogin(PeldaDexSDK.getInstance().getContext(), new TouristLoginTask.OnLoginFinishedListener() {
                    @Override
                    public void onResult(UToken loginToken) {
                        Log.e("PeldaDexSDK", "OSDK PeldaDexLoginController touristLogin token-->" + loginToken.toString());
                        if (cp != null) {
                            cp.OnVisitorRegisterFinished(loginToken.isSuc(), loginToken.getUserID());
                        }
                        PeldaDexSDK.getInstance().onAuthResult(loginToken);
                    }
                });
            }

            @Override
            public void onLinkVisitorResult(int code, BelvaNixUser iUser, OnVisitorLinkCallback cp) {
                //code == 50001 渠道登录成功，将当前游客账户绑定到渠道账户，其他失败
                switch (code) {
                    case 50001:
                        // Binding needs an existing tourist session. With no UToken, or a UToken
                        // that is not a tourist account, the bind fails with UToken(-1), no
                        // request is sent and cp is never called.
                        if (PeldaDexSDK.getInstance().getUToken() == null || !PeldaDexSDK.getInstance().getUToken().isTouristAccount()) {
                            Log.e("PeldaDexSDK", "the current user is not tourist so you can not call linkUser");
                            PeldaDexSDK.getInstance().onTouristBindResult(new UToken(-1));
                            return;

                        }
                        // The channel id and token are packed by encodeLoginResult and sent to
                        // bindTouristLogin along with the current tourist's user id.
                        String channelUserId = iUser.getUserId() + "";
                        String channelToken = iUser.getToken();
                        String loginResult = encodeLoginResult(channelUserId, channelToken);
                        UToken uToken = PeldaDexSDK.getInstance().getUToken();
                        PeldaDexLoginController.getInstance().bindTouristLogin(PeldaDexSDK.getInstance().getContext(), uToken.getUserID(), loginResult, new BindTouristTask.OnBindTouristLoginListener() {

                            @Override
                            public void onResult(UToken uToken) {
                                Log.e("PeldaDexSDK", "PeldaDexLoginController bindTouristLogin callback token--->" + uToken.toString());
                                // cp is optional; when present, the platform learns the outcome
                                // before PeldaDexSDK does.
                                if (cp != null) {
                                    cp.onVisitorLinkFinished(uToken.isSuc(), uToken.getUserID());
                                }
                                PeldaDexSDK.getInstance().onTouristBindResult(uToken);
                            }
                        });
                        break;
                    default:
                        // Any code other than 50001 counts as a failed channel login. As in the
                        // non-tourist case, cp is left uncalled.
                        Log.e("PeldaDexSDK", "bindtourist method is failed because the channel info failed");
                        PeldaDexSDK.getInstance().onTouristBindResult(new UToken(-1));

                        break;
                }
            }

            //登录结果的回调操作
            @Override
            public void onLoginResult(int code, BelvaNixUser iBelvaNixUser) {
                switch (code) {
                    case 51001: {
                        // Example: user id 123 and token "abc" become {"sid":"123","token":"abc"}.
                        // The tourist flag is cleared before onLoginResult, so it is already false
                        // when PeldaDexSDK handles the result.
                        String channelUserId = iBelvaNixUser.getUserId() + "";
                        String channelToken = iBelvaNixUser.getToken();
                        String loginResult = encodeLoginResult(channelUserId, channelToken);
                        PeldaDexSDK.getInstance().setSdkIsTouristAccount(false);
                        PeldaDexSDK.getInstance().onLoginResult(loginResult);
                        break;
                    }
                    case 51003:
                        PeldaDexSDK.getInstance().onResult(43, "login cancel." + "code:" + code);
                        break;
                    case 51002:
                        PeldaDexSDK.getInstance().onResult(5, "login failed." + "code:" + code);
                        break;
                    // Any code other than 51001, 51002 and 51003 produces no callback at all.
                    default:
                        break;
                }

            }

            //注销回调
            @Override
            public void onLogoutResult(int code, String msg) {

                switch (code) {
                    // 51011 maps to 8, and 51012 and every other code map to 9. The platform's
                    // message is passed through in every case.
                    case 51011:
                        PeldaDexSDK.getInstance().onLogout(8, msg);
                        break;
                    case 51012:
                        PeldaDexSDK.getInstance().onLogout(9, msg);
                        break;
                    default:
                        PeldaDexSDK.getInstance().onLogout(9, msg);
                        break;
                }
            }

            //支付结果的回调
            @Override
            public void onPayResult(int code, int payChannel, String iPaySessionId) {
                switch (code) {
                    // Success and failure both pass the pay session id as the message; "" + turns
                    // a null id into the text "null" instead of failing. Unknown codes are
                    // dropped.
                    case 52001:
                        PeldaDexSDK.getInstance().onResult(10, "" + iPaySessionId);
                        break;
                    case 52002:
                        PeldaDexSDK.getInstance().onResult(11, "" + iPaySessionId);
                        break;
                    case 52003:
                        PeldaDexSDK.getInstance().onResult(33, "pay cancel");
                        break;
                    default:
                        break;
                }

            }

            //第三方查询商品回调
            @Override
            public void onQueryProductsResult(int code, Map<String, BelvaNixProduct> skuDetailMap) {
                // The map is created before the switch, so the failure branch hands PeldaDexSDK an
                // empty map rather than null.
                Map<String, PeldaDexProduct> productHashMap = new HashMap<>();
                switch (code) {
                    case 52011: {
                        // Copies each platform product into PeldaDexProduct, keeping the platform's
                        // map key.
                        for (Map.Entry<String, BelvaNixProduct> productEntry : skuDetailMap.entrySet()) {
                            PeldaDexProduct gameProduct = new PeldaDexProduct();
                            gameProduct.setProductId(productEntry.getValue().getProductId());
                            gameProduct.setProductTitle(productEntry.getValue().getProductTitle());
                            gameProduct.setPriceFormatted(productEntry.getValue().getPriceFormatted());
                            gameProduct.setPriceAmount(productEntry.getValue().getPriceAmount());
                            gameProduct.setPriceCurrencyCode(productEntry.getValue().getPriceCurrencyCode());
                            productHashMap.put(productEntry.getKey(), gameProduct);
                        }

                        // Success is reported as 1015 even when the platform returns no products;
                        // the map is then empty.
                        PeldaDexSDK.getInstance().onFetchProductsResult(1015, productHashMap);
                    }
                    break;
                    case 520012: {
                        // Reported as 1016 with the still-empty map. Any code other than the two
                        // handled here sends nothing.
                        PeldaDexSDK.getInstance().onFetchProductsResult(1016, productHashMap);
                        break;
                    }
                    default:
                        break;
                }

            }

            //分享结果回调
            @Override
            public void onShareResult(int code, String msg) {
                // Only 58001 counts as success (23). Every other code, including unknown ones,
                // reports 24 with the platform's message.
                if (code == 58001) {
                    PeldaDexSDK.getInstance().onShareResult(23, msg);
                } else {
                    PeldaDexSDK.getInstance().onShareResult(24, msg);
                }
            }
        });
        // These registrations run right after init is requested without waiting for onInitResult,
        // so they are in place whatever the init result is.
        PeldaDexSDK.getInstance().setWxEntryActivityCallbacks(new OSDKExternalCallback());
        // Forwards host Activity lifecycle and activity results to BelvaNixSdk.
        PeldaDexSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Each lifecycle method is forwarded one-to-one to the matching BelvaNixSdk
                // method, with no work of its own.
                BelvaNixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onDestroy() {
                BelvaNixSdk.getInstance().onDestroy();
            }

            @Override
            public void onPause() {
                BelvaNixSdk.getInstance().onPause();
            }

            @Override
            public void onResume() {
                BelvaNixSdk.getInstance().onResume();
            }

            @Override
            public void onStart() {
                BelvaNixSdk.getInstance().onStart();
            }

            @Override
            public void onStop() {
                BelvaNixSdk.getInstance().onStop();
            }
        });
    }

    public void linkUser() {
        BelvaNixPlatform.getInstance().linkUser(PeldaDexSDK.getInstance().getContext());
    }


    public void login() {
        BelvaNixPlatform.getInstance().login(PeldaDexSDK.getInstance().getContext());
    }

    public void loginCustom(int custom) {
        // custom is passed straight through; OSDKUser parses it from a string before calling here.
        BelvaNixPlatform.getInstance().loginChannelUser(PeldaDexSDK.getInstance().getContext(), custom);

    }


    public void logout() {
        BelvaNixPlatform.getInstance().logout();
    }

    public void openUserCenter() {
        BelvaNixPlatform.getInstance().openUserCenter(PeldaDexSDK.getInstance().getContext());
    }

    public void pay(PayParams params) {

        //price转化成分
        BigDecimal p1 = new BigDecimal(Double.toString(params.getPrice()));
        BigDecimal p2 = new BigDecimal(Integer.toString(100));
        // Converts the price to hundredths. Going through Double.toString keeps the digits as
        // printed, so 6.99 gives "6.99" × 100 = 699.00 and then 699. intValue drops any fraction
        // that remains, so 1.005 gives 100.5 and then 100.
        int price = p1.multiply(p2).intValue();

        BelvaNixOrder belvaNixOrder = new BelvaNixOrder();
        belvaNixOrder.setProductId(params.getProductId());
        belvaNixOrder.setProductName(params.getProductName());
        belvaNixOrder.setProductDesc(params.getProductDesc());
        // Quantity and money are sent as decimal strings, with money in the converted units.
        belvaNixOrder.setQuantity("" + params.getBuyNum());
        belvaNixOrder.setMoney(String.valueOf(price));
        belvaNixOrder.setCpOrderId(params.getOrderID());
        belvaNixOrder.setCurrencyType(params.getCurrencyType());
        // Only the cp_user_info field of the extension JSON is forwarded. If the extension is not
        // valid JSON, the stack trace is printed and the order is still sent without that field.
        try {
            JSONObject o = new JSONObject(params.getExtension());
            String cpUserInfo = JsonParseUtil.getString(o, "cp_user_info");
            belvaNixOrder.setCpTransparent(cpUserInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BelvaNixPlatform.getInstance().pay(PeldaDexSDK.getInstance().getContext(), belvaNixOrder);
    }

    public void shareLink(ShareParams shareParams) {
        BelvaNixShareParams belvaNixShareParams = new BelvaNixShareParams();
        // 10010 marks a link share. sharePhoto uses 10020 and sends the source name and URL as the
        // image name and path instead.
        belvaNixShareParams.setType(10010);
        belvaNixShareParams.setTitle(shareParams.getTitle());
        belvaNixShareParams.setContent(shareParams.getContent());
        belvaNixShareParams.setSourceUrl(shareParams.getSourceUrl());
        BelvaNixPlatform.getInstance().share(PeldaDexSDK.getInstance().getContext(), belvaNixShareParams);
    }

    public void sharePhoto(ShareParams shareParams) {
        BelvaNixShareParams belvaNixShareParams = new BelvaNixShareParams();
        belvaNixShareParams.setType(10020);
        belvaNixShareParams.setTitle(shareParams.getTitle());
        belvaNixShareParams.setContent(shareParams.getContent());
        belvaNixShareParams.setImageName(shareParams.getSourceName());
        belvaNixShareParams.setImagePath(shareParams.getSourceUrl());
        BelvaNixPlatform.getInstance().share(PeldaDexSDK.getInstance().getContext(), belvaNixShareParams);
    }

    public void signInUser(UserExtraData extraData, boolean flag) {
        Log.d("PeldaDexSDK", "signInUser-->" + extraData.getChanelUserId());
        Log.d("PeldaDexSDK", "signInUser-->" + extraData.getChannelToken());
        Log.d("PeldaDexSDK", "signInUser-->" + (flag ? "true" : "false"));
        // flag is only logged; the platform receives just the user id, token and description.
        BelvaNixPlatform.getInstance().signInUser(extraData.getChanelUserId(), extraData.getChannelToken(), extraData.getChannelDesc());
    }

    public void switchLogin() {
        // Calls the platform's loginUser, a different entry point from the login used by login().
        BelvaNixPlatform.getInstance().loginUser(PeldaDexSDK.getInstance().getContext());
    }

    /**
     * Builds the JSON login payload shared by onLoginResult and onLinkVisitorResult. On Android a
     * null token leaves the "token" key out, and any exception is printed and the object built so
     * far is returned.
     */
    private String encodeLoginResult(String sid, String loginToken) {
        JSONObject object = new JSONObject();
        try {
            object.put("sid", sid);
            object.put("token", loginToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
