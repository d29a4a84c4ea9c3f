/*
 * Shows a list of column-count options and marks the count stored under the "num_cols" preference.
 * When a row is tapped, the old mark shrinks away, the tapped row's mark grows in, and when that
 * ends the row's tag goes to a ColumnListener and the dialog dismisses. onCreate themes every row
 * for night or day mode and makes this dialog each row's click listener, then calls
 * markSelectedColumn, which needs the rows already inflated. Rows are found by building the id
 * name "col_" plus the stored count, and the dialog never writes the preference itself.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivik.game.android.R;
import prefs.Prefs;
import util.SoundPlayer;

public class ColumnsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Used only for the title text; row lookups and colours go through the context's own resources
     * instead.
     */
    private Resources resources;
    /**
     * Null until setListener is called; it is read only when the selection animation ends, and a
     * null value skips the callback.
     */
    private ColumnListener listener;

    public ColumnsDialog(Context context, Resources resources) {
        super(context);
        this.context = context;
        this.resources = resources;
    }

    /**
     * Example: with num_cols stored as 5 it resolves the id named col_5 and shows that row's mark.
     * The stored count must match a row id in the layout, and the row needs its mark as child 0 of
     * a RelativeLayout at child 1.
     */
    private void markSelectedColumn() {
        // Get selected column count from prefs
        int columns = Prefs.getInt(context, "num_cols", 4);
        // When the preference is absent the count defaults to 4, so the layout needs a col_4 row.
        String textId = "col_" + columns;
        int colId = context.getResources().getIdentifier(textId, "id", context.getPackageName());
        RelativeLayout selectedColSlot = findViewById(colId);
        // mostramos la marca de la opción seleccionada
        RelativeLayout checkBoxSlot = (RelativeLayout) selectedColSlot.getChildAt(1);
        // Only visibility is set here, with no animation, because this runs while the dialog is
        // being created.
        checkBoxSlot.getChildAt(0).setVisibility(View.VISIBLE);
    }

    /**
     * Can be set before or after the dialog is shown, because the listener is read only after a
     * tap's animation ends.
     */
    public void setListener(ColumnListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's tag as a string, not a number, so the caller must parse it.
     */
    public interface ColumnListener {
        void onColumnSelected(String column);
    }

    /**
     * Back dismisses without calling the listener, so no selection is reported.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Both 200 ms animations start together. The old mark scales from full size to zero around its
     * centre and is then hidden, while the new mark scales up from zero. Only the second
     * animation's end calls the listener and dismisses, so the selection is reported about 200 ms
     * after the tap. Tapping the row that is already marked aims both animations at the same mark
     * view.
     */
    @Override
    public void onClick(View view) {

        SoundPlayer.play(context, R.raw.clickeo);

        // Remove the mark on the currently chosen column count
        int columns = Prefs.getInt(context, "num_cols", 4);
        // The stored value is reread at tap time rather than cached, so the mark removed is the
        // one for the count in the preference.
        String textId = "col_" + columns;
        int colId = context.getResources().getIdentifier(textId, "id", context.getPackageName());
        RelativeLayout selectedColSlot = findViewById(colId);
        final View currentMark = ((RelativeLayout) selectedColSlot.getChildAt(1)).getChildAt(0);
        // Animación de quitar la marca
        Animation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Matches anim2's duration so the old and new marks change in step.
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only at the end so the shrink stays visible; INVISIBLE keeps the row's
                // layout space.
                currentMark.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        currentMark.startAnimation(anim);

        // Mark the new selected column count

        final View newMark = ((RelativeLayout) ((RelativeLayout) view).getChildAt(1)).getChildAt(0);
        // Animación de poner la marca
        Animation anim2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(200);
        anim2.setInterpolator(new AccelerateInterpolator());
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Each row needs a tag in the layout, because getTag().toString() is what the listener
            // receives and a missing tag would make toString throw.
            @Override
            public void onAnimationEnd(Animation animation) {
                // Call the listener
                if (listener != null)
                    listener.onColumnSelected(view.getTag().toString());
                // Runs whether or not a listener is set, after the callback has returned.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Must be visible before the animation starts, or the scale-up would draw nothing.
        newMark.setVisibility(View.VISIBLE);
        newMark.startAnimation(anim2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.numero_colum_dialogo);

        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own background drawable
            // visible.
            getWindow().setBackgroundDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.color.transparente));
            getWindow().getAttributes().windowAnimations = R.style.LanguageDialogAnimation;
        }

        TextView title = findViewById(R.id.lang_title);
        title.setText(resources.getString(R.string.num_cols_label));

        // Read once and used for the frame and for every row, so switching modes while the dialog
        // is open changes nothing here.
        boolean nightMode = Prefs.getBoolean(context, "nightModeOn", false);

        if (nightMode) {
            findViewById(R.id.dialog_inner).setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.dialog_bg_n));
            ((TextView) findViewById(R.id.lang_title)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
        } else {
            findViewById(R.id.dialog_inner).setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.dialog_bg));
            ((TextView) findViewById(R.id.lang_title)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
        }

        // Set click listeners to each column option in the list
        LinearLayout list = findViewById(R.id.list);

        // Only RelativeLayout children are treated as options and get a click listener and
        // theming; other children are left as they are.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof RelativeLayout) {
                child.setOnClickListener(this);
                RelativeLayout container = (RelativeLayout) child;
                // Each row must hold a TextView at child 0 and a RelativeLayout at child 1 whose
                // first child is an ImageView, or these casts throw ClassCastException.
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
                // Made visible only after theming, so a row appears already styled for the current
                // mode.
                child.setVisibility(View.VISIBLE);
            }
        }
        // mark the selected column count in the list
        markSelectedColumn();
    }
}
