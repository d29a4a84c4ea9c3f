/*
 * Animation listener for the language confirmation overlay. When the fade it is attached to ends,
 * it clears the view's animation and removes the view from its layout;
 * LanguageChangeListener.dismissConfirm attaches it to a 300 ms fade-out.
 */
package com.evvivik.game.android.actividades;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ConfirmViewRemover implements Animation.AnimationListener {
    final View view;

    ConfirmViewRemover(LanguageChangeListener listener, View view, RelativeLayout layout) {
        this.languageListener = listener;
        this.view = view;
        this.layout = layout;
    }

    final RelativeLayout layout;
    final LanguageChangeListener languageListener;
    public void onAnimationStart(Animation animation) {}
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        layout.removeView(view);
    }
    public void onAnimationRepeat(Animation animation) {}

}
