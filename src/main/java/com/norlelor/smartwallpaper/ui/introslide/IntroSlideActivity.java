/*
 * Runs a six-page intro pager and records, through PrefsStore, that the user has finished or
 * skipped it, so shouldShowIntro stops returning true. onCreate builds the pages and registers the
 * dots indicator, the fading background and this activity as page-change listeners. It also sets
 * up a phone icon that is shown only on the middle pages. Page selection drives animatePhoneIcon,
 * whose two animations onCreate creates before any page change can arrive. The skip and next
 * buttons both end in markIntroSeen followed by finish.
 */
package com.norlelor.smartwallpaper.ui.introslide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.norlelor.lib.introslide.SlidePageColorFadeBackground;
import com.norlelor.lib.introslide.SlidePageDotsIndicator;
import com.norlelor.lib.introslide.SlidePage;
import com.norlelor.lib.introslide.SlidePagerAdapter;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class IntroSlideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    ViewPager pager;
    ImageView phoneIcon;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    /**
     * A missing key defaults to 1, so the intro shows until markIntroSeen stores 0; any other
     * stored value also hides it.
     */
    public static boolean shouldShowIntro(Context context) {
        return PrefsStore.getInt(context, "show_intro_slides", 1) == 1;
    }

    /**
     * Fades the icon in only when it is GONE (8), so moving between two middle pages does not
     * restart the fade. Leaving the middle pages always runs the 50 ms fade-out, whose listener
     * hides the icon when it ends.
     */
    private void animatePhoneIcon(boolean isIntro) {
        if (isIntro) {
            if (this.phoneIcon.getVisibility() == 8) {
                this.phoneIcon.setAnimation(this.fadeInAnimation);
                this.fadeInAnimation.setAnimationListener(new PhoneFadeInListener(this));
                this.fadeInAnimation.start();
                return;
            }
            return;
        }
        this.phoneIcon.setAnimation(this.fadeOutAnimation);
        this.fadeOutAnimation.setAnimationListener(new PhoneAnimationListener(this));
        this.fadeOutAnimation.start();
    }

    final void markIntroSeen() {
        PrefsStore.putInt(getApplicationContext(), "show_intro_slides", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        // Page order matters: onPageSelected treats indexes 1 to 4 as the pages that show the
        // phone icon, and NextButtonListener treats the last index, 5, as the end.
        List<SlidePage> slides = new ArrayList<>();
        slides.add(SlidePage.newInstance(R.layout.introslide_page_logo, Color.rgb(242, 242, 242)));
        slides.add(SlidePage.newInstance(R.layout.introslide_page_intro, Color.rgb(226, 151, 52)));
        slides.add(SlidePage.newInstance(R.layout.introslide_page_weather, Color.rgb(42, 161, 172)));
        slides.add(SlidePage.newInstance(R.layout.introslide_page_time, Color.rgb(37, 175, 148)));
        slides.add(SlidePage.newInstance(R.layout.introslide_page_wifi, Color.rgb(149, 149, 181)));
        slides.add(SlidePage.newInstance(R.layout.introslide_page_battery, Color.rgb(6, 147, 66)));
        SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter(getSupportFragmentManager(), slides);
        this.pager = (ViewPager) findViewById(R.id.slide);
        this.pager.setAdapter(slidePagerAdapter);
        this.phoneIcon = (ImageView) findViewById(R.id.sl_ico_phone);
        this.phoneIcon.setVisibility(8);
        SlidePageDotsIndicator topIndicator = (SlidePageDotsIndicator) findViewById(R.id.indicator);
        // The indicator and background get the same list and start index 0, matching the pager's
        // first page, so their state follows the pager's scroll events.
        topIndicator.setPages(slides, 0);
        this.pager.addOnPageChangeListener(topIndicator);
        SlidePageColorFadeBackground background = (SlidePageColorFadeBackground) findViewById(R.id.slide_background);
        background.setPages(slides, 0);
        this.pager.addOnPageChangeListener(background);
        this.pager.addOnPageChangeListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(new SkipButtonListener(this));
        findViewById(R.id.btn_next).setOnClickListener(new NextButtonListener(this));
        // setFillAfter keeps the final alpha after each animation ends instead of snapping back.
        this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.fadeInAnimation.setDuration(500);
        this.fadeInAnimation.setRepeatCount(0);
        this.fadeInAnimation.setFillAfter(true);
        this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeOutAnimation.setDuration(50);
        this.fadeOutAnimation.setRepeatCount(0);
        this.fadeOutAnimation.setFillAfter(true);
        this.phoneIcon.setVisibility(8);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
        animatePhoneIcon(page == 1 || page == 2 || page == 3 || page == 4);
    }
}
