/*
 * Builds a three-page tabbed screen and counts page selections to decide when to act on the ad
 * object created in loadInterstitialAd. r0 first prepares that object, then inflates the layout,
 * gives the pager an adapter that supplies a fragment and a title per position, installs the page
 * listener and links the tab strip to the pager. The tab and pager views live in static fields, so
 * every instance shares them and they point at the most recently created view.
 */
package com.prireren.savetears;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.s;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.l;
import com.google.android.material.tabs.TabLayout;
import com.prireren.savetears.sounds.SoundListFragment;
import com.prireren.savetears.sounds.TabThreeFragment;
import com.prireren.savetears.sounds.TabTwoFragment;

public class MainTabsFragment extends Fragment {
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * The adapter's c() returns this as the page count; p and e map only positions 0 to 2, so any
     * larger value reaches their null returns. Being static, a change affects every adapter
     * instance.
     */
    public static int pageCount = 3;
    public l interstitialAd;
    /**
     * Page selections since the ad branch last ran; it is reset to 0 only inside that branch.
     */
    int pageChangeCount;
    e adRequest;

    public void loadInterstitialAd() {
        adRequest = new e.a_2().d();
        interstitialAd = new l(q());
        interstitialAd.f("" + R(R.string.interstitial_ad_unit_id));
        interstitialAd.c(adRequest);

        interstitialAd.d(new c_2() {

            @Override
            public void E() {
                super.E();
            }

            @Override
            public void F(int errorCode) {
                super.F(errorCode);
            }

            @Override
            public void U() {
                super.U();
            }
        });
    }

    @Override
    public View r0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadInterstitialAd assigns both interstitialAd and adRequest, so it has to run before
        // the next line and before any page change reaches the listener below.
        loadInterstitialAd();
        interstitialAd.c(adRequest);

        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsPagerAdapter(p()));

        viewPager.setOnPageChangeListener(new ViewPager.j() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int state) {
            }

            @Override
            public void c(int position) {
                // Example with an interval of 3: selections one and two only raise the counter; at
                // the third, 3 <= 3 holds, and if the ad is not yet ready the counter keeps
                // growing, so the first ready selection after that takes the branch.
                pageChangeCount += 1;
                int interval = Integer.parseInt(R(R.string.interstitial_ad_frequency)
                        .toString());
                // Shows the interstitial only when the counter reaches the configured interval and
                // the current ad reports it is ready; a new ad object is then built and loaded for
                // the next cycle.
                if (interval <= pageChangeCount && interstitialAd.b()) {
                    interstitialAd.i();
                    interstitialAd = new l(q());
                    interstitialAd.f("" + R(R.string.interstitial_ad_unit_id));
                    interstitialAd.c(new e.a_2().d());
                    pageChangeCount = 0;
                }
            }
        });

        // Posted to the tab layout's message queue, so the linking runs after r0 has returned the
        // view rather than during inflation.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        return view;
    }

    class TabsPagerAdapter extends s {
        public TabsPagerAdapter(n fm) {
            super(fm);
        }

        @Override
        public Fragment p(int position) {
            if (position == 0) {
                return new SoundListFragment();
            } else if (position == 1) {
                return new TabTwoFragment();
            } else if (position == 2) {
                return new TabThreeFragment();
            }
            return null;
        }

        @Override
        public int c() {
            return pageCount;
        }

        @Override
        public CharSequence e(int position) {
            switch (position) {
                case 0:
                    return R(R.string.tab1);
                case 1:
                    return R(R.string.tab2);
                case 2:
                    return R(R.string.tab3);
            }
            return null;
        }
    }
}
