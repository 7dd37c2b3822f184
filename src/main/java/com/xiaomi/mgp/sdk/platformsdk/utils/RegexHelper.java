/*
 * Checks account names and passwords against fixed patterns of ASCII letters and digits.
 */
package com.xiaomi.mgp.sdk.platformsdk.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper {
    public static final int INPUT_ACCOUNT = 0;
    public static final int INPUT_PASSWORD =1;

    /**
     * A null or empty input is rejected first. An unknown type leaves regex empty, which matches
     * only "", so the result is false.
     */
    public static boolean validateInput(String input,int type){
        if (TextUtils.isEmpty(input)){
            return false;
        }

        String regex="";
        switch (type){
            case INPUT_ACCOUNT:
                // Requires 6 to 15 letters or digits, so "abc123" passes and "abc12" fails.
                regex = "^[a-zA-Z0-9]{6,15}$";
                break;
            case INPUT_PASSWORD:
                // Requires 7 to 15 letters or digits with at least one digit and one letter:
                // "abc1234" passes, "abcdefg" and "1234567" fail.
                regex = "^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]{7,15}$";
                break;
        }

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        return m.matches();
    }
}
