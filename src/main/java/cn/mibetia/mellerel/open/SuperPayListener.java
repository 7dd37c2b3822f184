/*
 * SuperPlatform maps pay code 10 to onComplete, 33 to onCancel and every other code to onFail.
 */
package cn.mibetia.mellerel.open;

/**
 * Result of SuperPlatform.pay.
 */
public interface SuperPayListener {
    void onComplete();

    void onCancel();

    void onFail(String msg);
}
