/*
 * Exposes sharing through the plugin interface, delegating to OSDK. The generic share is sent as a
 * link share, and photo shares use their own platform type.
 */
package com.peldadex.sdk;

import com.peldadex.sdk.utils.Arrays;

public class OSDKShare implements IShare {

    private String[] supportedMethods = {"share","shareLink","sharePhoto"};

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void share(ShareParams shareParams) {
        // share and shareLink make the identical call, so both produce a link share of type 10010.
        OSDK.getInstance().shareLink(shareParams);
    }

    @Override
    public void shareLink(ShareParams shareParams) {
        OSDK.getInstance().shareLink(shareParams);
    }

    @Override
    public void sharePhoto(ShareParams shareParams) {
        OSDK.getInstance().sharePhoto(shareParams);
    }
}
