/*
 * Changes nothing but the two string ids, help_title_5 and help_text_5, that AyudaPage1 fills in
 * after inflation.
 */
package com.evvivik.game.android.ayuda;

import android.content.Context;
import android.util.AttributeSet;

import com.evvivik.game.android.R;

/**
 * Help page 5 (Leaderboards), the root of layout ayuda_pag_5. Its texts follow the chosen language.
 */
public class AyudaPage5 extends AyudaPage1 {

    public AyudaPage5(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.help_title_5, R.string.help_text_5);
    }
}
