package com.prireren.savetears.sounds;

/**
 * The third sound tab, with the same sound list.
 */
public class TabThreeFragment extends SoundListFragment {
}
