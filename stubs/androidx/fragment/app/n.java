// Stand-in for AndroidX's FragmentManager: shows fragments on an activity.
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class n {
    final Activity activity;

    public n(Activity activity) {
        this.activity = activity;
    }

    /** Attaches the fragment to the activity, creates its view with r0 and shows it as the container's only view. */
    public void show(ViewGroup container, Fragment fragment) {
        fragment.activity = activity;
        container.removeAllViews();
        container.addView(fragment.r0(LayoutInflater.from(activity), container, null));
    }
}
