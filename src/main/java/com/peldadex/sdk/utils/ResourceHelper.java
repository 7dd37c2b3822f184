package com.peldadex.sdk.utils;

/**
 * The BelvaNix ResourceHelper serves this name: "R.type.name" lookups in the app's package.
 */
public class ResourceHelper extends com.xiaomi.mgp.sdk.utils.ResourceHelper {
}
