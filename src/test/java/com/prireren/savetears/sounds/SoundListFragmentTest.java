/*
 * Checks tab switching between the sound pages and the long-press menu of a sound button. Sharing
 * writes the sound as an mp3 and offers it through a chooser. Setting a tone writes the file,
 * records it with the media store and makes it the default ringtone, notification or alarm.
 * Missing storage or settings access leads only to a request for that access.
 */
package com.prireren.savetears.sounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prireren.savetears.MainActivity;
import com.prireren.savetears.MainTabsFragment;
import com.prireren.savetears.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoundListFragmentTest {
    MainActivity activity;
    /**
     * The folder under external storage where the tests expect the app to write sound files.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "2131820590");
    /**
     * The name of the second sound, the one holdSecondSoundAndPick acts on; a shared file gets an
     * .mp3 ending, a tone file none.
     */
    String name = new SoundListFragment().musicNames[1];

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnATabShowsItsPage() {
        Class<?>[] pages = {SoundListFragment.class, TabTwoFragment.class, TabThreeFragment.class};
        // Page 0 is already on screen, and a tap on it would change nothing, so tabs 1 and 2 come
        // first and tab 0 comes last.
        for (int position : new int[]{1, 2, 0}) {
            MainTabsFragment.tabLayout.getChildAt(position).performClick();
            // The adapter keeps each page's fragment after it first makes it, so this is the same
            // instance that the tap showed.
            SoundListFragment page = (SoundListFragment) MainTabsFragment.viewPager.getAdapter().item(position);
            assertSame(pages[position], page.getClass());
            // Every page inflates a grid with the same id, and showing a page removes the
            // container's old view, so the lookup finds only the page on screen.
            assertSame(page.gridView, MainTabsFragment.viewPager.findViewById(R.id.tabOneGridView));
        }
    }

    /** Presses and holds the second sound's button, checks that its menu opens and picks an item; returns the dialog that is then open. */
    AlertDialog holdSecondSoundAndPick(int item) {
        View button = ((SoundListFragment) MainTabsFragment.viewPager.getAdapter().item(0)).gridView.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        // Presses inside the button, then runs the looper 100ms past the long-press timeout so the
        // long click fires before the release.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{activity.getText(R.string.share_sound_title),
                activity.getText(R.string.set_tone_as_title)}, shadowOf(menu).getItems());
        shadowOf(menu).clickOnItem(item);
        // If the picked item opens a second dialog, that dialog is returned; otherwise the latest
        // dialog is still the menu itself.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void sharesTheSoundAsAnMp3() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        holdSecondSoundAndPick(0);
        File file = new File(folder, name + ".mp3");
        assertArrayEquals(activity.getResources().openRawResource(SoundListFragment.musicRawIds[1]).readAllBytes(),
                Files.readAllBytes(file.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getText(R.string.share_sound_via), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the stream URI back through the content resolver must give the file's bytes,
        // which ties the shared URI to the written file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), activity.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void withoutStorageAccessSharingAndSettingAToneOnlyAskForIt() {
        for (int item = 0; item < 2; item++) {
            // An activity asks for one set of permissions at a time, so each path starts anew.
            start();
            assertFalse(holdSecondSoundAndPick(item).isShowing());
            // getNextStartedActivity removes what it returns, so the null check that follows means
            // the permission request was the only activity started, with no chooser.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Neither path may have written anything, not even the folder.
        assertFalse(folder.exists());
    }

    @Test
    public void withoutSettingsAccessSettingAToneAsksForIt() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage access is granted but the WRITE_SETTINGS app op is denied for this app, so only
        // the settings check fails.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(holdSecondSoundAndPick(1).isShowing());
        // The tone file, which has no .mp3 ending, must not be written while settings access is
        // missing.
        assertFalse(new File(folder, name).exists());
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getText(R.string.notice_that_app_needs_access_to_settings), View.FIND_VIEWS_WITH_TEXT);
        // The notice text sits directly in the bar, so its parent is the bar that also holds the
        // OK action.
        View bar = (View) found.get(0).getParent();
        found.clear();
        bar.findViewsWithText(found, "OK", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.prireren.savetears"), settings.getData());
    }

    @Test
    public void setsTheSoundAsRingtoneNotificationOrAlarm() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under the media store authority, so the app's deletes and inserts
        // through the content resolver reach it.
        MediaStoreStandIn mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        CharSequence[] titles = {activity.getText(R.string.ringtone_title),
                activity.getText(R.string.notification_title), activity.getText(R.string.alarm_title)};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_ALARM};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        File file = new File(folder, name);
        for (int choice = 0; choice < 3; choice++) {
            AlertDialog setAs = holdSecondSoundAndPick(1);
            assertArrayEquals(titles, shadowOf(setAs).getItems());
            assertTrue(file.exists());
            // Cleared so that this round's check sees only the delete caused by this choice.
            mediaStore.deleted = null;
            shadowOf(setAs).clickOnItem(choice);
            assertEquals(titles[choice].toString(), ShadowToast.getTextOfLatestToast());
            // The app must delete any media store row for the same file, using a data-column
            // selection with the path in double quotes.
            assertEquals(MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", mediaStore.deleted);
            for (int flag = 0; flag < 3; flag++) {
                // getAsBoolean returns null for an absent key, so all three flags must be put,
                // with only the chosen one true.
                assertEquals(flag == choice, mediaStore.inserted.getAsBoolean(flags[flag]));
            }
            // The default URI for the chosen type must be the one that the insert returned.
            assertEquals(mediaStore.insertedUri, RingtoneManager.getActualDefaultRingtoneUri(activity, types[choice]));
        }
    }

    /** Stands in for the device's media store: keeps the last delete and insert. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The selection string of the latest delete; it stays null until a delete happens or the
         * test clears it.
         */
        String deleted;
        ContentValues inserted;
        Uri insertedUri;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            deleted = selection;
            return 0;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // The id comes from the values' hash code, so the insert returns a URI that the test
            // can compare with RingtoneManager's stored default.
            insertedUri = ContentUris.withAppendedId(uri, values.hashCode());
            return insertedUri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
