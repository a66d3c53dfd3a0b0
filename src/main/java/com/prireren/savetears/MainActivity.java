package com.prireren.savetears;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.n;

import com.prireren.savetears.sounds.SoundListFragment;

/**
 * Shows the sound tabs and plays the sound whose button is tapped.
 */
public class MainActivity extends Activity {
    MainTabsFragment tabsFragment = new MainTabsFragment();
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new n(this).show(findViewById(android.R.id.content), tabsFragment);
    }

    /**
     * Plays the sound at position, and releases the one that played before.
     */
    public void onSoundClicked(int position) {
        // Release the previous player before making the next one, so sounds never overlap and no
        // replaced player is left unreleased.
        if (player != null) {
            player.release();
        }
        // position must be a valid index into musicRawIds; any other value throws.
        player = MediaPlayer.create(this, SoundListFragment.musicRawIds[position]);
        player.start();
    }
}
