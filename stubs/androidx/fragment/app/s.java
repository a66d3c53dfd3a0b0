// Stand-in for AndroidX's FragmentPagerAdapter: each page is a fragment, made once and then kept.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class s {
    final n manager;
    final SparseArray<Fragment> pages = new SparseArray<>();

    public s(n manager) {
        this.manager = manager;
    }

    /** Makes the fragment for a position. */
    public abstract Fragment p(int position);

    /** The number of pages. */
    public abstract int c();

    /** The title of a page. */
    public abstract CharSequence e(int position);

    /** The page's fragment, made with p on first use. */
    public Fragment item(int position) {
        if (pages.get(position) == null) {
            pages.put(position, p(position));
        }
        return pages.get(position);
    }

    /** Shows the page's fragment in the container. */
    public void show(ViewGroup container, int position) {
        manager.show(container, item(position));
    }
}
