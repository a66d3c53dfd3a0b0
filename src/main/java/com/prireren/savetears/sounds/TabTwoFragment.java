package com.prireren.savetears.sounds;

/**
 * The second sound tab, with the same sound list.
 */
public class TabTwoFragment extends SoundListFragment {
}
