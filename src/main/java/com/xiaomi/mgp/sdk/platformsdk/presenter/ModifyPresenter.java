/*
 * Sends a password-change form to the update route and reports the outcome to the view on the main
 * thread.
 */
package com.xiaomi.mgp.sdk.platformsdk.presenter;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.mgp.sdk.platformsdk.constant.Constants;
import com.xiaomi.mgp.sdk.platformsdk.utils.PFHttpHelper;
import com.xiaomi.mgp.sdk.platformsdk.view.IModifyView;

import org.json.JSONObject;

public class ModifyPresenter extends BasePresenter<IModifyView> {

    public ModifyPresenter(Activity context, IModifyView view) {
        super(context, view);
    }

    /**
     * username and uid come from the caller and are handed back unchanged on success. They are not
     * read from the response.
     */
    public void submitModifyData(JSONObject jsonObject, String username, String uid) {
        PFHttpHelper.synPost(Constants.PF_MODIFY_ROUTER, jsonObject, new PFHttpHelper.IHttpListener() {
            @Override
            public void onSuccess(int code, JSONObject data) {
                // The response data is only logged. Any code-0 reply counts as success, whatever
                // data contains.
                Log.d("PlatformSDK","modify result-->" + data);

                mView.onModifySuccess("modify password success",username,uid);
            }

            @Override
            public void onFailed(int code, String message) {
                mView.onModifyFailed(message);
            }
        });
    }
}
