// Stand-in for Xiaomi MiStat's error type (com.xiaomi.mistatistic.sdk.MiStatException; not on Maven Central). Written
// from its caller MiStatUtils, which catches it around initialize, recordPageStart and recordPageEnd.
package com.xiaomi.mistatistic.sdk;

public class MiStatException extends Exception {
}
