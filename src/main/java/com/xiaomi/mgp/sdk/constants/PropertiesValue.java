/*
 * Holds the SDK version as the single integer constant 1.
 */
package com.xiaomi.mgp.sdk.constants;

public class PropertiesValue {
	public static final int sdkVersion = 1;
}
