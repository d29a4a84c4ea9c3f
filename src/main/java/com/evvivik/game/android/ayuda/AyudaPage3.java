/*
 * Changes nothing but the two string ids, help_title_3 and help_text_3, that AyudaPage1 fills in
 * after inflation.
 */
package com.evvivik.game.android.ayuda;

import android.content.Context;
import android.util.AttributeSet;

import com.evvivik.game.android.R;

/**
 * Help page 3 (Hints and time), the root of layout ayuda_pag_3. Its texts follow the chosen language.
 */
public class AyudaPage3 extends AyudaPage1 {

    public AyudaPage3(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.help_title_3, R.string.help_text_3);
    }
}
