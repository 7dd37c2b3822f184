// Stand-in for the WeChat open SDK's response base type (com.tencent.mm.opensdk.modelbase.BaseResp). Written from its
// callers: WXHelperUtil (anonymous subclass, fromBundle), the wxapi entry activities (toBundle), WechatLogin and
// WechatPay (errCode, errStr, ErrCode). toBundle and fromBundle round-trip the type, errCode and errStr.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Unlike the SDK's BaseReq, this one carries no transaction or openId fields.
 */
public abstract class BaseResp {

    /** Bundle key of the response type; IWXAPI.handleIntent reads it to rebuild the typed response. */
    public static final String KEY_TYPE = "wxstub_type";
    static final String KEY_ERR_CODE = "wxstub_err_code";
    static final String KEY_ERR_STR = "wxstub_err_str";

    public int errCode;

    public String errStr;

    public abstract int getType();

    public abstract boolean checkArgs();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
    }

    /**
     * Only three codes here; the SDK also defines ERR_COMM (-1), ERR_SENT_FAILED (-3) and
     * ERR_UNSUPPORT (-5).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
