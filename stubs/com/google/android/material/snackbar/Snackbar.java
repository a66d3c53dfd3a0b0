// Stand-in for Material's Snackbar: a bar with a message and an action at the bottom of the screen.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    final ViewGroup screen;
    final LinearLayout bar;

    Snackbar(View view, CharSequence text) {
        // Always the content frame; Material's Snackbar would use a CoordinatorLayout found on the
        // way up.
        screen = view.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(0xFF323232);
        TextView message = new TextView(view.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Makes a bar for the screen that holds view. It stays until its action is tapped, whatever the duration. */
    public static Snackbar W(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    /** Sets the action: a tap runs the listener and dismisses the bar. */
    public Snackbar Y(CharSequence text, final View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(text);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                screen.removeView(bar);
            }
        });
        bar.addView(action);
        return this;
    }

    /** Shows the bar. */
    public void M() {
        screen.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
