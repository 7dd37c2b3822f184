package com.peldadex.sdk.platform;

/**
 * Description: 退出游戏监听
 */
public interface PeldaDexExitListener {
    /**
     * 退出游戏
     */
    void onGameExit();
}
