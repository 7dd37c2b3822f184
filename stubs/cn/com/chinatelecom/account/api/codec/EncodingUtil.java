// Stand-in for the China Telecom account SDK's text codec (cn.com.chinatelecom.account.api.codec.EncodingUtil; vendor
// AAR only). Written from its caller ReportUploader (decode of the stored backlog): Base64 text to bytes, the inverse
// of the text that Helper.eneulret writes; an empty array for text that is not Base64.
package cn.com.chinatelecom.account.api.codec;

import android.util.Base64;

public class EncodingUtil {

    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
