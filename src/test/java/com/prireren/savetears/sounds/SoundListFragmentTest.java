package com.prireren.savetears.sounds;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prireren.savetears.MainActivity;
import com.prireren.savetears.MainTabsFragment;
import com.prireren.savetears.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundListFragmentTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnATabShowsItsPage() {
        Class<?>[] pages = {SoundListFragment.class, TabTwoFragment.class, TabThreeFragment.class};
        for (int position : new int[]{1, 2, 0}) {
            MainTabsFragment.tabLayout.getChildAt(position).performClick();
            SoundListFragment page = (SoundListFragment) MainTabsFragment.viewPager.getAdapter().item(position);
            assertSame(pages[position], page.getClass());
            assertSame(page.gridView, MainTabsFragment.viewPager.findViewById(R.id.tabOneGridView));
        }
    }
}
