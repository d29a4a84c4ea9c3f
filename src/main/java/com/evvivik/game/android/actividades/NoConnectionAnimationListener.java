/*
 * Removes the no-connection banner from its parent layout when the banner's exit animation ends.
 */
package com.evvivik.game.android.actividades;

import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NoConnectionAnimationListener implements Animation.AnimationListener {
    final RelativeLayout layout;
    final TextView view;

    NoConnectionAnimationListener(RelativeLayout layout, TextView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once the banner is removed, its tag is gone from the layout, so showNoConnectionBanner
        // can add a fresh one.
        layout.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //nothing to do
    }
}
