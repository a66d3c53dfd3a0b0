// Stand-in for AndroidX's Fragment, under the shrunk names that the app calls.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity activity;

    /** Creates the fragment's view. */
    public View r0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The activity that the fragment is attached to. */
    public final Activity i() {
        return activity;
    }

    /** The fragment's context. */
    public final Context q() {
        return activity;
    }

    public final Resources J() {
        return activity.getResources();
    }

    public final CharSequence R(int id) {
        return J().getText(id);
    }

    public final void F1(Intent intent) {
        activity.startActivity(intent);
    }

    /** The fragment manager for this fragment's child pages. */
    public final n p() {
        // New on each call; AndroidX keeps one child manager per fragment.
        return new n(activity);
    }
}
