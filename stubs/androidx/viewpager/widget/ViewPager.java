// Stand-in for AndroidX's ViewPager: shows one page of its adapter at a time; pages change through setCurrentItem.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.s;

public class ViewPager extends FrameLayout {
    s adapter;
    j listener;
    int currentItem;

    /** Page change listener: a is called on scroll, b on a scroll state change, c when a page is selected. */
    public interface j {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);

        void c(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(s adapter) {
        this.adapter = adapter;
        currentItem = 0;
        adapter.show(this, 0);
    }

    public s getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnPageChangeListener(j listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        adapter.show(this, item);
        if (listener != null) {
            // Only c is called; AndroidX ViewPager also reports scrolling and scroll state
            // changes.
            listener.c(item);
        }
    }
}
