package com.linecorp.lineat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The code's numeric resource ids keep their values and resolve to resources of the kind their use shows. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {
    @Test
    public void stringInAnotherTypeByteResolvesToText() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f0e00f0, jp.quatenex.line.android.R.id.string_7f0e00f0);
        assertEquals("Cancel", context.getString(0x7f0e00f0));
        assertEquals(context.getString(R.string.corruptedfile), context.getString(0x7f07001c));
    }

    @Test
    public void pinnedLayoutInflates() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(LayoutInflater.from(context).inflate(R.layout.linecat_launch_blank, null));
    }
}
