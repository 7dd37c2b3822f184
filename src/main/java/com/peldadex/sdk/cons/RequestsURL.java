package com.peldadex.sdk.cons;

/**
 * @des 管理URL
 */
public class RequestsURL {

    /**
     * Only a relative path; UrlConstants.getAdsConfigsUrl builds the full address with the same
     * path.
     */
    public static final String configsPath = "sdk/open_v2";//服务器的广告配置路径

}
