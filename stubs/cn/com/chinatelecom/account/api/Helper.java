// Stand-in for the China Telecom account SDK's crypto helper (cn.com.chinatelecom.account.api.Helper; vendor AAR
// only). Written from its caller ReportUploader: guulam prepares the upload body, eneulret turns the backlog into
// stored text, dneulret turns stored bytes back. The vendor's cipher is not rebuilt: the body is sent as it is, and
// the stored form is Base64 (EncodingUtil.decode then dneulret gives the text's bytes back). Nothing here throws a
// checked exception, as the caller calls dneulret outside a try.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

public class Helper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String guulam(Context context, String text) {
        return text;
    }

    public static String eneulret(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static byte[] dneulret(byte[] data) {
        return data;
    }
}
