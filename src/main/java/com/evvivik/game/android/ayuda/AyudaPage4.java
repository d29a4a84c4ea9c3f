/*
 * Changes nothing but the two string ids, help_title_4 and help_text_4, that AyudaPage1 fills in
 * after inflation.
 */
package com.evvivik.game.android.ayuda;

import android.content.Context;
import android.util.AttributeSet;

import com.evvivik.game.android.R;

/**
 * Help page 4 (Achievements), the root of layout ayuda_pag_4. Its texts follow the chosen language.
 */
public class AyudaPage4 extends AyudaPage1 {

    public AyudaPage4(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.help_title_4, R.string.help_text_4);
    }
}
