/*
 * Changes nothing but the two string ids, help_title_2 and help_text_2, that AyudaPage1 fills in
 * after inflation.
 */
package com.evvivik.game.android.ayuda;

import android.content.Context;
import android.util.AttributeSet;

import com.evvivik.game.android.R;

/**
 * Help page 2 (Selecting a word), the root of layout ayuda_pag_2. Its texts follow the chosen language.
 */
public class AyudaPage2 extends AyudaPage1 {

    public AyudaPage2(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.help_title_2, R.string.help_text_2);
    }
}
