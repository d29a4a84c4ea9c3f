/*
 * Fills a help page's title and body from the localised resources that ButtonAnimator returns,
 * once the layout is inflated. The constructor fixes which strings to use. Layout inflation calls
 * the public two-argument constructor, which picks page 1's strings, while subclasses pass their
 * own ids through the package-private one.
 */
package com.evvivik.game.android.ayuda;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivik.game.android.R;

import util.ButtonAnimator;

/**
 * Help page 1 (How to play), the root of layout ayuda_pag_1. Its texts follow the chosen language.
 * The other help pages extend it with their own texts.
 */
public class AyudaPage1 extends LinearLayout {

    private final int titleId;
    private final int textId;

    public AyudaPage1(Context context, AttributeSet attrs) {
        this(context, attrs, R.string.help_title_1, R.string.help_text_1);
    }

    AyudaPage1(Context context, AttributeSet attrs, int titleId, int textId) {
        super(context, attrs);
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    protected void onFinishInflate() {
        // The child views exist only once inflation finishes, so findViewById here finds title and
        // text, where the constructor could not.
        super.onFinishInflate();
        Resources res = ButtonAnimator.getLocalizedResources(getContext());
        ((TextView) findViewById(R.id.title)).setText(res.getString(titleId));
        ((TextView) findViewById(R.id.text)).setText(res.getString(textId));
    }
}
