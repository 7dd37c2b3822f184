// Stand-in for the WeChat open SDK's command-type constants (com.tencent.mm.opensdk), which Maven Central serves only
// as an AAR. Written from its caller WXHelperUtil (COMMAND_PAY_BY_WX); COMMAND_SENDAUTH is the type of the sign-in
// response this stand-in makes.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_SENDAUTH = 1;

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
