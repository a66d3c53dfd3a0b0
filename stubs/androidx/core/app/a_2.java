// Stand-in for AndroidX's ActivityCompat, under the shrunk names that the app calls.
package androidx.core.app;

import android.app.Activity;

public class a_2 {
    /** Requests permissions. */
    public static void i(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
