package com.peldadex.sdk.base;

/**
 * 获取账号信息时的callback
 * 
 */
public interface IAcquireAccountListener {
    /**
     * infoString 格式为
     * <p>
     * 
     * {"nickName":"test","token":"<token>","userID":123456,"nameAuth":false}
     * <p>
     * token只在nameAuth为true时返回
     */
    public void onAcquireAccountResult(String infoString);
}
