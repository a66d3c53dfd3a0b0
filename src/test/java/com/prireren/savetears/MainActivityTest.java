/*
 * Drives MainActivity under Robolectric and checks it through the static tabLayout and viewPager
 * of MainTabsFragment. It checks the three tab titles and the first page's sound buttons, when the
 * interstitial ad is shown and replaced as pages change, and that a tapped sound plays while the
 * previous player is released. Each test gets a fresh activity from start.
 */
package com.prireren.savetears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.l;
import com.prireren.savetears.sounds.SoundListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithThreeTabsAndTheSoundButtons() {
        int[] titles = {R.string.tab1, R.string.tab2, R.string.tab3};
        assertEquals(3, MainTabsFragment.tabLayout.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(titles[i]),
                    ((TextView) MainTabsFragment.tabLayout.getChildAt(i)).getText().toString());
        }
        String[] names = new SoundListFragment().musicNames;
        GridView grid = MainTabsFragment.viewPager.findViewById(R.id.tabOneGridView);
        // GridView makes child views only for rows that fit on screen, so the 800dp screen height
        // from the Config is what lets all 18 buttons exist for this count.
        assertEquals(18, grid.getChildCount());
        for (int i = 0; i < 18; i++) {
            assertEquals(names[i], ((Button) grid.getChildAt(i)).getText().toString());
        }
    }

    /** Taps the first or the second tab, whichever is not on screen, a page change each. */
    void changePages(int count) {
        for (int i = 0; i < count; i++) {
            // Tapping the tab already on screen makes no page change, so this taps tab 1 from page
            // 0 and tab 0 from page 1; it expects the pager to be on page 0 or 1.
            MainTabsFragment.tabLayout.getChildAt(1 - MainTabsFragment.viewPager.getCurrentItem()).performClick();
        }
    }

    @Test
    public void showsTheAdAfterTheSetNumberOfPageChangesAndLoadsANewOne() {
        int frequency = Integer.parseInt(activity.getString(R.string.interstitial_ad_frequency));
        l firstAd = activity.tabsFragment.interstitialAd;
        assertTrue(firstAd.b());
        // With a frequency of, say, 3, two changes must leave the first ad in place, and the third
        // must show it and put a newly loaded ad in its place.
        changePages(frequency - 1);
        assertSame(firstAd, activity.tabsFragment.interstitialAd);
        changePages(1);
        assertFalse(firstAd.b());
        assertNotSame(firstAd, activity.tabsFragment.interstitialAd);
        assertTrue(activity.tabsFragment.interstitialAd.b());
    }

    @Test
    public void showsAnAdThatLoadsAfterTheIntervalAtTheNextPageChange() {
        int frequency = Integer.parseInt(activity.getString(R.string.interstitial_ad_frequency));
        // This ad is never loaded, and the test expects it to be left in place after the set
        // number of changes.
        l lateAd = new l(activity);
        activity.tabsFragment.interstitialAd = lateAd;
        changePages(frequency);
        assertSame(lateAd, activity.tabsFragment.interstitialAd);
        // Loading it now means the very next page change must show it and replace it.
        lateAd.c(new e.a_2().d());
        changePages(1);
        // b() is false both before a load and after a show, so only together with the replacement
        // check does this prove the ad was shown.
        assertFalse(lateAd.b());
        assertNotSame(lateAd, activity.tabsFragment.interstitialAd);
    }

    @Test
    public void aTapPlaysTheSoundAndStopsTheOneBefore() {
        DataSource[] sounds = new DataSource[2];
        for (int i = 0; i < 2; i++) {
            // MediaPlayer.create is expected to open each sound through this android.resource URI,
            // and ShadowMediaPlayer needs media info registered for a data source before it can
            // prepare it.
            sounds[i] = DataSource.toDataSource("android.resource://com.prireren.savetears/" + SoundListFragment.musicRawIds[i]);
            ShadowMediaPlayer.addMediaInfo(sounds[i], new ShadowMediaPlayer.MediaInfo());
        }
        GridView grid = MainTabsFragment.viewPager.findViewById(R.id.tabOneGridView);
        grid.getChildAt(0).performClick();
        MediaPlayer first = activity.player;
        assertEquals(sounds[0], shadowOf(first).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        grid.getChildAt(1).performClick();
        // release() moves the first player to END, and onSoundClicked does this before it creates
        // the next player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(sounds[1], shadowOf(activity.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.player).getState());
    }
}
