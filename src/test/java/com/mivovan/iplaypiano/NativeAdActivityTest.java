/*
 * Checks NativeAdActivity's timing when no ad arrives. The progress bar stays up through 2900 ms.
 * By 3000 ms the store page of the fallback app has opened and the bar is gone. The activity
 * finishes within a further 500 ms.
 */
package com.mivovan.iplaypiano;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdActivityTest {

    @Test
    public void noAdWithinThreeSecondsOpensStoreThenFinishes() {
        final NativeAdActivity activity = Robolectric.buildActivity(NativeAdActivity.class).setup().get();
        // 2900 ms and then another 100 ms place the timeout above 2900 ms and at most 3000 ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        final Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.match", store.getDataString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Opening the store does not finish the activity in the same step.
        assertFalse(activity.isFinishing());

        // The finish comes as a separate, later step, at most 500 ms after the store intent.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
