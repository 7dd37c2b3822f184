/*
 * SuperPlatform.init maps the channel's init code 1 to onSuccess and code 2 to onFail.
 */
package cn.mibetia.mellerel.open;

/**
 * Result of SuperPlatform.init.
 */
public interface SuperInitListener {
    void onSuccess();

    void onFail(String msg);
}
