// Stand-in for AndroidX's ContextCompat, under the shrunk names that the app calls.
package b.h.d;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** Checks a permission, as checkSelfPermission. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
