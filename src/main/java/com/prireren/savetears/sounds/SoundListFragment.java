/*
 * Shows a grid with one button per track name and, on long press, offers to share the track or set
 * it as a system sound. The long press stores the position in selectedIndex, which saveSound and
 * setSystemSound read later. Sharing copies the raw resource to an external directory as an .mp3
 * and sends it through a FileProvider URI. Setting a tone copies it without an extension;
 * showRingtoneDialog then lets the user pick a type, and setSystemSound registers the file with
 * MediaStore and makes it the default for that type.
 */
package com.prireren.savetears.sounds;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.prireren.savetears.MainActivity;
import com.prireren.savetears.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoundListFragment extends Fragment {
    /**
     * Parallel to musicNames: index i in both arrays must describe the same track, since saveSound
     * takes the resource from this array and the file name from musicNames at the same index.
     */
    public static int[] musicRawIds = new int[]{
            R.raw.music_tutorial,
            R.raw.music_bopeebo,
            R.raw.music_fresh,
            R.raw.music_dadbattle,
            R.raw.music_spookez,
            R.raw.music_south,
            R.raw.music_pico,
            R.raw.music_philly,
            R.raw.music_blammed,
            R.raw.music_stain,
            R.raw.music_high,
            R.raw.music_milf,
            R.raw.music_cocoa,
            R.raw.music_eggnog,
            R.raw.music_winter,
            R.raw.music_senpai,
            R.raw.music_roses,
            R.raw.music_thorns
    };
    /**
     * Position of the last long-pressed cell; saveSound and setSystemSound build the file name
     * from it, so it must be set before either runs.
     */
    int selectedIndex;
    View tab1View;
    GridView gridView;
    /**
     * Set in r0 to the same directory saveSound writes to; setSystemSound looks up the saved file
     * here.
     */
    File musicDir;
    /**
     * Each entry serves as a button label, the saved file's name and the MediaStore title, so
     * these characters end up in file paths.
     */
    public String[] musicNames = new String[]{
            "Tutorial \u2764\uFE0F",
            "Bopeebo \uD83D\uDC9C",
            "Fresh \uD83D\uDC9B",
            "Dadbattle \uD83D\uDC9A",
            "Spookeez \uD83D\uDC99",
            "South \uD83D\uDC9C",
            "Pico \u2764",
            "Philly \uD83D\uDC9C",
            "Blammed  \uD83D\uDC9B",
            "Stain Princess \uD83D\uDC9A",
            "High  \uD83D\uDC99",
            "Milf \uD83D\uDC9C",
            "Cocoa \u2764",
            "Eggnog \uD83D\uDC9C",
            "Winter Horrorland  \uD83D\uDC9B",
            "Senpai \uD83D\uDC9A",
            "Roses  \uD83D\uDC99",
            "Thorns \uD83D\uDC9C"
    };

    /**
     * Acts only on API 23 and above. The storage request is asynchronous, so a caller that checks
     * the permission right after this call still sees the old state. The snackbar stays until
     * dismissed, and its OK opens the system write-settings screen for this package.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (b.h.d.a_2.a(q(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.a_2.i(i(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            }

            if (!Settings.System.canWrite(q())) {
                // tab1View is the snackbar anchor and is assigned in r0, so this must run only
                // after the view exists.
                Snackbar snackbar = Snackbar.W(tab1View, R(R.string.notice_that_app_needs_access_to_settings), Snackbar.LENGTH_INDEFINITE);
                snackbar.Y("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + view.getContext().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        F1(intent);
                    }
                });
                snackbar.M();
            }
        }
    }


    public void showRingtoneDialog() {
        AlertDialog.Builder setAs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAs = new AlertDialog.Builder(q(),
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            setAs = new AlertDialog.Builder(q(),
                    AlertDialog.THEME_HOLO_LIGHT);
        }
        // Item index which maps to setSystemSound type which + 1: 0 gives ringtone type 1, 1 gives
        // notification type 2, 2 gives alarm type 3.
        setAs.setItems(new CharSequence[]{
                R(R.string.ringtone_title),
                R(R.string.notification_title),
                R(R.string.alarm_title)

        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        Toast.makeText(q(), R(R.string.ringtone_title), Toast.LENGTH_SHORT).show();
                        setSystemSound(1);
                        break;
                    }
                    case 1: {
                        Toast.makeText(q(), R(R.string.notification_title), Toast.LENGTH_SHORT).show();
                        setSystemSound(2);
                        break;
                    }
                    case 2: {
                        Toast.makeText(q(), R(R.string.alarm_title), Toast.LENGTH_SHORT).show();
                        setSystemSound(3);
                        break;
                    }
                }
            }
        });
        setAs.create();
        setAs.show();
    }

    /**
     * Copies raw resource musicRawIds[pos] into the external directory under
     * musicNames[selectedIndex], adding .mp3 when isMp3 is true. Callers pass the long-pressed
     * position, which equals selectedIndex, so resource and name refer to the same track.
     * FileOutputStream replaces any file already at that path.
     */
    public void saveSound(int pos, boolean isMp3) {
        final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131820590/");
        // The result is not checked; if the directory cannot be created, the failure surfaces as
        // an IOException when FileOutputStream opens the file.
        dir.mkdirs();
        File file;
        if (isMp3) {
            file = new File(dir, musicNames[selectedIndex] + ".mp3");
        } else {
            file = new File(dir, musicNames[selectedIndex]);
        }
        // Both streams are closed by try-with-resources; an IOException is only logged, so callers
        // carry on as if the copy succeeded.
        try (InputStream in = J().openRawResource(musicRawIds[pos]);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buff = new byte[1024];
            int read;
            // read returns up to 1024 bytes, or -1 at the end; only the bytes read are written.
            // Example: a 2500-byte resource is copied as 1024, 1024 and 452 bytes.
            while ((read = in.read(buff, 0, buff.length)) != -1) {
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            Log.e("Failed to save file: ", "###");
        }
    }

    // type: 1 = ringtone, 2 = notification, 3 = alarm
    public void setSystemSound(int type) {
        // The same name that saveSound(pos, false) writes, with no extension, inside musicDir.
        File file = new File(musicDir, musicNames[selectedIndex]);

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, musicNames[selectedIndex]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

            // For types 1 to 3 exactly one of the three flags is true; any other type leaves them
            // unset, while IS_MUSIC is still written as false.
            switch (type) {
                case 1: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                }
                case 2: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                }

                case 3: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    break;
                }
            }
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Any earlier MediaStore row whose DATA equals this path is removed first, so the
            // insert below adds one fresh row for the file.
            q().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
            Uri newUri = q().getContentResolver().insert(uri, values);

            // The URI from the insert becomes the system default for the matching RingtoneManager
            // type; case 3 is last, so it needs no break.
            switch (type) {
                case 1: {
                    RingtoneManager.setActualDefaultRingtoneUri(q(), RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
                }
                case 2: {
                    RingtoneManager.setActualDefaultRingtoneUri(q(),
                            RingtoneManager.TYPE_NOTIFICATION,
                            newUri);
                    break;

                }
                case 3: {
                    RingtoneManager.setActualDefaultRingtoneUri(q(), RingtoneManager.TYPE_ALARM, newUri);
                }
            }
        } catch (Exception e) {
            // Any exception from the MediaStore or RingtoneManager calls ends here without being
            // rethrown, so the caller gets no failure signal.
            Log.e("Failed to save: ", "######");
        }
    }

    /**
     * Binds each label to a button in a single_item cell; a tap forwards the position to the
     * context only when that context is a MainActivity and is ignored otherwise.
     */
    public class SoundListAdapter extends BaseAdapter {
        private Context context;
        private String[] labels;
        LayoutInflater inflater = null;

        public SoundListAdapter(Context context, String[] labels) {
            this.context = context;
            this.labels = labels;
            inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; the text and click listener are reset below on
            // every call, so a reused cell never keeps its previous position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.single_item, null);
            }

            Button button = convertView.findViewById(R.id.button);
            button.setText(labels[position]);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).onSoundClicked(position);
                    }
                }
            });
            return convertView;
        }

    }


    @Override
    public View r0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_layout, container, false);
        tab1View = view.findViewById(R.id.tab1);
        musicDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131820590/");
        gridView = view.findViewById(R.id.tabOneGridView);
        gridView.setAdapter(new SoundListAdapter(i(), musicNames));
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Stored before the dialog opens; both menu actions read it later through
                // saveSound and setSystemSound.
                selectedIndex = position;
                AlertDialog.Builder setAs = new AlertDialog.Builder(q(),
                        android.R.style.Theme_Material_Light_Dialog_Alert);
                setAs.setItems(new CharSequence[]{
                        R(R.string.share_sound_title),
                        R(R.string.set_tone_as_title)
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                // Without the permission this only raises the request; after
                                // granting it, the user has to long-press again to share.
                                if (b.h.d.a_2.a(q(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                    androidx.core.app.a_2.i(i(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                                } else {
                                    // The copy must finish before the URI is built, because the
                                    // path below names the file saveSound just wrote: directory
                                    // plus name plus .mp3.
                                    saveSound(position, true);
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    String path = Environment.getExternalStorageDirectory().toString() + "/2131820590/";
                                    Uri uri = androidx.core.content.FileProvider.getUriForFile(q(),
                                            q().getPackageName() + ".fileprovider", new File(path + musicNames[selectedIndex] + ".mp3"));
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    // Lets the app picked in the chooser read the content URI,
                                    // whose authority is the package name plus .fileprovider.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setType("audio/mp3");
                                    F1(Intent.createChooser(intent, R(R.string.share_sound_via)));
                                }
                                break;
                            }

                            case 1: {
                                // checkPermissions may only issue requests, and the check below
                                // reads the current state, so on a first attempt nothing more
                                // happens until the permissions are granted and the item is chosen
                                // again.
                                checkPermissions();

                                if (b.h.d.a_2.a(q(),
                                        "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                    // canWrite exists only from API 23, so below that the dialog
                                    // opens on the storage permission alone.
                                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                        if (Settings.System.canWrite(q())) {
                                            // show() returns at once, so saveSound copies the file
                                            // while the dialog is open, before the user's pick
                                            // calls setSystemSound.
                                            showRingtoneDialog();
                                            saveSound(position, false);
                                        }
                                    } else {
                                        showRingtoneDialog();
                                        saveSound(position, false);
                                    }
                                }
                                break;
                            }
                        }
                    }
                });

                setAs.create();
                setAs.show();
                // Returning true consumes the long press.
                return true;
            }
        });
        return view;
    }
}
