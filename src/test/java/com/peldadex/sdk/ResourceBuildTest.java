package com.peldadex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {

    @Test
    public void pinnedDialogStyleResolvesToAFloatingDialogTheme() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.zalneren.guanwang:style/dialog",
                context.getResources().getResourceName(R.style.dialog));
        TypedArray a = context.obtainStyledAttributes(R.style.dialog,
                new int[]{android.R.attr.windowIsFloating});
        assertTrue(a.getBoolean(0, false));
        a.recycle();
    }
}
