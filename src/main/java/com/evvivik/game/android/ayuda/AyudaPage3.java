package com.evvivik.game.android.ayuda;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivik.game.android.R;

import util.ButtonAnimator;

/**
 * Help page 3 (Hints and time), the root of layout ayuda_pag_3. Its texts follow the chosen language.
 */
public class AyudaPage3 extends LinearLayout {

    public AyudaPage3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources res = ButtonAnimator.getLocalizedResources(getContext());
        ((TextView) findViewById(R.id.title)).setText(res.getString(R.string.help_title_3));
        ((TextView) findViewById(R.id.text)).setText(res.getString(R.string.help_text_3));
    }
}
