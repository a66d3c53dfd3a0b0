package com.prireren.savetears;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.prireren.savetears.sounds.SoundListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        assertEquals(18, grid.getChildCount());
        for (int i = 0; i < 18; i++) {
            assertEquals(names[i], ((Button) grid.getChildAt(i)).getText().toString());
        }
    }
}
