/*
 * Tests that IntroSlideActivity finishes and records the intro as seen, either on Skip or on Next
 * from the last of its six slides, as read back by shouldShowIntro.
 */
package com.norlelor.smartwallpaper.ui.introslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.norlelor.smartwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroSlideActivityTest {

    @Test
    public void skipEndsTheIntroAndStoresIt() {
        IntroSlideActivity activity = Robolectric.buildActivity(IntroSlideActivity.class).setup().get();
        // A fresh activity with no stored answer reports that the intro should show.
        assertTrue(IntroSlideActivity.shouldShowIntro(activity));

        activity.findViewById(R.id.btn_skip).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(IntroSlideActivity.shouldShowIntro(activity));
    }

    @Test
    public void nextWalksTheSixSlidesAndTheLastStoresIt() {
        IntroSlideActivity activity = Robolectric.buildActivity(IntroSlideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.slide);

        // Five Next taps move the pager from page 0 to page 5 without finishing. Only the sixth
        // tap, made on the last page, finishes the activity and stores the answer.
        for (int page = 1; page <= 5; page++) {
            activity.findViewById(R.id.btn_next).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertFalse(activity.isFinishing());
        assertTrue(IntroSlideActivity.shouldShowIntro(activity));

        activity.findViewById(R.id.btn_next).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(IntroSlideActivity.shouldShowIntro(activity));
    }
}
