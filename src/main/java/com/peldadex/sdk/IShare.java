/*
 * Share plugin contract for plain, link and photo shares, testable by method name.
 */
package com.peldadex.sdk;

/**
 * 分享插件接口
 */
public interface IShare {
    void share(ShareParams params);

    void shareLink(ShareParams params);

    void sharePhoto(ShareParams params);

    boolean isSupportMethod(String methodName);
}
