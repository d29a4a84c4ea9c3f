/*
 * Lists the languages, marks the one stored under the language preference key and scrolls it into
 * view. When a row is tapped, the mark moves by animation to that row, and the row's id entry name
 * goes to a LanguageListener before the dialog dismisses. Language codes and row ids share one
 * naming in both directions: the stored code becomes a view id through getIdentifier, and the
 * reported code is the row's resource entry name. onCreate themes the rows and makes this dialog
 * their click listener before highlightCurrentLanguage runs, and the dialog never writes the
 * preference itself.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvivik.game.android.R;
import prefs.Prefs;
import util.SoundPlayer;

public class LanguageDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Used only for the title text; row lookups and colours go through the context's resources.
     */
    private Resources resources;
    /**
     * Null until setListener is called; it is read only when the selection animation ends.
     */
    private LanguageListener listener;

    public LanguageDialog(Context context, Resources resources) {
        super(context);
        this.context = context;
        this.resources = resources;
    }

    /**
     * Example: a stored code of "en", which is also the default, resolves the view id named en and
     * shows that row's mark. Half a second later the ScrollView scrolls down to that row's top
     * offset. The stored code must be an id in the layout, or the row lookup fails.
     */
    private void highlightCurrentLanguage() {
        // Get selected language from prefs
        String codeLanguage = Prefs.getString(context, context.getResources().getString(R.string.pref_key_language), "en");
        int languageResourceId = context.getResources().getIdentifier(codeLanguage, "id", context.getPackageName());
        RelativeLayout languageSlot = findViewById(languageResourceId);
        // mostramos la marca del idioma seleccionado
        RelativeLayout checkBoxSlot = (RelativeLayout) languageSlot.getChildAt(1);
        checkBoxSlot.getChildAt(0).setVisibility(View.VISIBLE);
        final ScrollView scroller = findViewById(R.id.scroller);
        // Delayed by 500 ms because before layout has run getTop returns 0, which would leave the
        // list unscrolled.
        scroller.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroller.smoothScrollTo(0, languageSlot.getTop());
            }
        }, 500);
    }

    public void setListener(LanguageListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's id entry name, which this layout's naming makes equal to the
     * language code.
     */
    public interface LanguageListener {
        void onLanguageSelected(String codeLanguage);
    }

    /**
     * Back dismisses without calling the listener, so the language stays unchanged.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Both 200 ms animations start together: the old mark shrinks to zero around its centre and is
     * then hidden, while the new mark grows from zero. Only the new mark's animation end calls the
     * listener and dismisses.
     */
    @Override
    public void onClick(View view) {

        SoundPlayer.play(context, R.raw.clickeo);

        // Remove the mark on the currently chosen language
        String codeLanguage = Prefs.getString(context, context.getResources().getString(R.string.pref_key_language), "en");
        // The code is reread at tap time, so the mark removed is the one for the stored language.
        int languageResourceId = context.getResources().getIdentifier(codeLanguage, "id", context.getPackageName());
        RelativeLayout languageSlot = findViewById(languageResourceId);
        final View check = ((RelativeLayout) languageSlot.getChildAt(1)).getChildAt(0);
        // Animación de quitar la marca
        Animation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only at the end so the shrink stays visible; INVISIBLE keeps the slot's
                // space in the row.
                check.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        check.startAnimation(anim);

        // Mark the new selected language
        final View newMark = ((RelativeLayout) ((RelativeLayout) view).getChildAt(1)).getChildAt(0);
        // Animación de poner la marca
        Animation anim2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(200);
        anim2.setInterpolator(new AccelerateInterpolator());
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // getResourceEntryName turns the tapped row's id back into its name; for example, a
            // row whose id is es reports "es". A row with no id resource would make this throw.
            @Override
            public void onAnimationEnd(Animation animation) {
                // Call the listener
                if (listener != null)
                    listener.onLanguageSelected(context.getResources().getResourceEntryName(view.getId()));
                // Dismisses whether or not a listener is set, after the callback has returned.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Made visible before the animation starts, so the scale-up from zero can be seen.
        newMark.setVisibility(View.VISIBLE);
        newMark.startAnimation(anim2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window-feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language_dialog);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.LanguageDialogAnimation;
        }

        TextView title = findViewById(R.id.lang_title);
        title.setText(resources.getString(R.string.pref_title_language));

        // Read once and used for the frame and for each row.
        boolean nightMode = Prefs.getBoolean(context, "nightModeOn", false);

        if (nightMode) {
            findViewById(R.id.dialog_inner).setBackgroundResource(R.drawable.dialog_bg_n);
            ((TextView) findViewById(R.id.lang_title)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
        } else {
            findViewById(R.id.dialog_inner).setBackgroundResource(R.drawable.dialog_bg);
            ((TextView) findViewById(R.id.lang_title)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
        }

        // Set click listeners to each language in the list
        LinearLayout list = findViewById(R.id.list);

        // Every child is made visible, including ones that are not RelativeLayouts, but only
        // RelativeLayout rows get a click listener and theming.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            if (child instanceof RelativeLayout) {
                child.setOnClickListener(this);
                RelativeLayout container = (RelativeLayout) child;
                // Each row must hold a TextView at child 0 and a RelativeLayout at child 1 whose
                // first child is an ImageView, or these casts throw.
                TextView textView = (TextView) container.getChildAt(0);
                RelativeLayout selector = (RelativeLayout) container.getChildAt(1);
                ImageView marca = (ImageView) selector.getChildAt(0);
                if (nightMode) {
                    child.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.color.negro_noche));
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
                    selector.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.lang_check_box_bg_n));
                    marca.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.lang_check_box_dot_n));
                } else {
                    child.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.color.blanco));
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.negro));
                    selector.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.lang_check_box_bg));
                    marca.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.lang_check_box_dot));
                }
            }
        }

        // make the selected language visible in the list
        highlightCurrentLanguage();
    }
}
