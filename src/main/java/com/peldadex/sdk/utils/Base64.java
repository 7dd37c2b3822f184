package com.peldadex.sdk.utils;

import com.peldadex.sdk.helper.Base64Uitls;

/**
 * Base64Uitls serves this name (one line, no wrapping).
 */
public class Base64 extends Base64Uitls {
}
