package com.evvivik.game.android.ayuda;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivik.game.android.R;

import util.ButtonAnimator;

/**
 * Help page 2 (Selecting a word), the root of layout ayuda_pag_2. Its texts follow the chosen language.
 */
public class AyudaPage2 extends LinearLayout {

    public AyudaPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources res = ButtonAnimator.getLocalizedResources(getContext());
        ((TextView) findViewById(R.id.title)).setText(res.getString(R.string.help_title_2));
        ((TextView) findViewById(R.id.text)).setText(res.getString(R.string.help_text_2));
    }
}
