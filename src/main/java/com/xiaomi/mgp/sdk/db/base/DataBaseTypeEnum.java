package com.xiaomi.mgp.sdk.db.base;

/**
 * Type of the key column given to BaseDBManagerOperation.addOrUpdate.
 */
public enum DataBaseTypeEnum {
    /**
     * addOrUpdate binds the key as text whichever value is given here.
     */
    STRING
}
