// Stand-in for the WeChat open SDK's sign-in messages (com.tencent.mm.opensdk.modelmsg.SendAuth). Written from its
// callers: WechatLogin (Req.scope/state, Resp.code, errCode, toString) and WXHelperUtil (Resp(Bundle)).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /**
     * The public SDK's Resp also holds url, lang and country and uses _wxapi_ bundle keys; this
     * stub keeps only code and state, under wxstub_ keys.
     */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public boolean checkArgs() {
            return true;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wxstub_auth_code", code);
            bundle.putString("wxstub_auth_state", state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("wxstub_auth_code");
            state = bundle.getString("wxstub_auth_state");
        }

        @Override
        public String toString() {
            return "SendAuth.Resp{errCode=" + errCode + ", errStr=" + errStr + ", code=" + code + ", state=" + state + "}";
        }
    }
}
