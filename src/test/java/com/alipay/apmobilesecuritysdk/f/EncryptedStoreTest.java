/*
 * Writes a value through the three-argument a.a, reads it back through the two-argument one, and
 * checks that the raw preference entry is neither empty nor holds the plain value.
 */
package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The encrypted preferences store of com.alipay.apmobilesecuritysdk.f.a, through its own read and write.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedStoreTest {

    @Test
    public void valueWrittenIsReadBackAndStoredEncrypted() {
        Context context = RuntimeEnvironment.getApplication();

        a.a(context, "device_store", "token", "value-42");

        assertEquals("value-42", a.a(context, "device_store", "token"));
        String stored = context.getSharedPreferences("device_store", Context.MODE_PRIVATE).getString("token", "");
        // With an empty default, a missing entry fails the same check as a plain-text one.
        assertFalse(stored.isEmpty() || stored.contains("value-42"));
    }
}
