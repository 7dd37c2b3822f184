/*
 * Classifies the device by reading the platform brand string and matching it, ignoring case, to
 * Samsung or Huawei, then converts that brand to an index. brandIndex runs detection and mapping
 * in sequence.
 */
package com.cmic.sso.wy.brand;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Maps the device brand to a numeric index.
 */
@SuppressLint("NewApi")
public class BrandDetector {

    public static enum Brand {
        UNKNOWN,SAMSUNG,HUAWEI
    }

    static int brandIndex() {
        return indexOf(detectBrand());
    }

    /**
     * @param brand the detected brand
     * @return 0 for Huawei, 1 for Samsung, -1 otherwise
     */
    private static int indexOf(Brand brand) {
        int result = -1;
        // UNKNOWN has no case, so it keeps the -1 default. The indices are assigned explicitly and
        // do not follow enum ordinal order (HUAWEI's ordinal is 2).
        switch (brand) {
            case HUAWEI:
                result = 0;
                break;
            case SAMSUNG:
                result = 1;
                break;
        }
        return result;
    }


    private static Brand detectBrand() {
        Brand result = Brand.UNKNOWN;
        String brandName = Build.BRAND;
        // A brand string of "SAMSUNG" also matches. Any unlisted brand stays UNKNOWN.
        if (brandName.equalsIgnoreCase("samsung")) {
            result = Brand.SAMSUNG;
        } else if (brandName.equalsIgnoreCase("Huawei")) {
            result = Brand.HUAWEI;
        }
        return result;
    }

}
