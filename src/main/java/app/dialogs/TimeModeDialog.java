/*
 * Shows the two time-mode options as a check-box list, marks the stored one, and on a tap moves
 * the mark from the old option to the tapped one with animations before reporting the tapped
 * option's id name and closing. onCreate must run first: it localises the texts, applies day or
 * night colours and wires every RelativeLayout in the list as a click target. onClick later walks
 * the same view shape: label at child 0, selector at child 1, mark inside the selector. The stored
 * mode is only ever read, through selectedModeSlot.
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

import drawables.DrawableUtils;
import prefs.Prefs;
import util.SoundPlayer;

/**
 * Time-mode picker, built like the column picker. Option ids are the mode names: "no_limit" (the
 * clock counts up) and "against_clock" (it counts down). The tapped option's id entry name goes to
 * the listener; "time_mode" is not written here.
 */
public class TimeModeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Resources resources;
    /**
     * Called once the grow animation ends, with the entry name of the tapped option's id; it may
     * stay null, and then the dialog only closes.
     */
    private LanguageDialog.LanguageListener listener;

    public TimeModeDialog(Context context, Resources resources) {
        super(context);
        this.context = context;
        this.resources = resources;
    }

    /**
     * The option of the stored "time_mode", "no_limit" when none is stored yet.
     */
    private RelativeLayout selectedModeSlot() {
        String mode = Prefs.getString(context, "time_mode", "no_limit");
        // getIdentifier turns the stored name into a view id ("against_clock" to
        // R.id.against_clock); it returns 0 when no id has that name.
        int modeId = context.getResources().getIdentifier(mode, "id", context.getPackageName());
        return findViewById(modeId);
    }

    public void setListener(LanguageDialog.LanguageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Same flow as the column picker: the old mark shrinks, the new one grows, and the listener
     * runs when the grow ends.
     */
    @Override
    public void onClick(View view) {

        // Both animations start in this one call, so the shrink and the grow overlap over the same
        // 200 ms; the mark to shrink comes from the stored mode, not from the last tapped option.
        SoundPlayer.play(context, R.raw.clickeo);

        // Remove the mark on the current mode
        final View currentMark = ((RelativeLayout) selectedModeSlot().getChildAt(1)).getChildAt(0);
        // Animación de quitar la marca
        Animation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The shrink scales both axes from 1 to 0 about the mark's centre, speeding up toward the
        // end.
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation changes only how the view is drawn, so without this the mark
                // would reappear at full size once the shrink ends.
                currentMark.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        currentMark.startAnimation(anim);

        // Mark the new selected mode
        final View newMark = ((RelativeLayout) ((RelativeLayout) view).getChildAt(1)).getChildAt(0);
        // Animación de poner la marca
        Animation anim2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(200);
        anim2.setInterpolator(new AccelerateInterpolator());
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Call the listener
                if (listener != null)
                    listener.onLanguageSelected(context.getResources().getResourceEntryName(view.getId()));
                // Runs after the listener call, so the grow is seen in full and the listener acts
                // while the dialog is still showing.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The mark must be visible before its grow starts, or the animation would play on an
        // invisible view and show nothing.
        newMark.setVisibility(View.VISIBLE);
        newMark.startAnimation(anim2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so the title is dropped
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modo_tiempo_dialogo);

        if (getWindow() != null) {
            // The window itself is transparent, so only dialog_inner's drawable shows as the
            // dialog's shape.
            getWindow().setBackgroundDrawable(DrawableUtils.getDrawable(context, R.color.transparente));
            getWindow().getAttributes().windowAnimations = R.style.LanguageDialogAnimation;
        }

        TextView title = (TextView) findViewById(R.id.lang_title);
        // Title and option labels come from the Resources passed in, not the context's own, so
        // they follow whichever Resources the caller chose.
        title.setText(resources.getString(R.string.time_mode_title));
        ((TextView) ((RelativeLayout) findViewById(R.id.no_limit)).getChildAt(0)).setText(resources.getString(R.string.time_mode_no_limit));
        ((TextView) ((RelativeLayout) findViewById(R.id.against_clock)).getChildAt(0)).setText(resources.getString(R.string.time_mode_against_clock));

        // Night mode switches the panel, row, text, box and dot drawables; the title stays white
        // either way.
        boolean n = Prefs.getBoolean(context, "nightModeOn", false);

        findViewById(R.id.dialog_inner).setBackground(DrawableUtils.getDrawable(context, n ? R.drawable.dialog_bg_n : R.drawable.dialog_bg));
        title.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));

        // Set click listeners to each mode in the list
        LinearLayout list = findViewById(R.id.list);

        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only RelativeLayout children become options; anything else in the list is left
            // untouched and unclickable.
            if (child instanceof RelativeLayout) {
                child.setOnClickListener(this);
                RelativeLayout container = (RelativeLayout) child;
                TextView textView = (TextView) container.getChildAt(0);
                RelativeLayout selector = (RelativeLayout) container.getChildAt(1);
                ImageView marca = (ImageView) selector.getChildAt(0);
                if (n) {
                    child.setBackground(DrawableUtils.getDrawable(context, R.color.negro_noche));
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));
                    selector.setBackground(DrawableUtils.getDrawable(context, R.drawable.lang_check_box_bg_n));
                    marca.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.lang_check_box_dot_n));
                } else {
                    child.setBackground(DrawableUtils.getDrawable(context, R.color.blanco));
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.negro));
                    selector.setBackground(DrawableUtils.getDrawable(context, R.drawable.lang_check_box_bg));
                    marca.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.lang_check_box_dot));
                }
                // Each option is made visible here, whatever visibility the layout gave it.
                child.setVisibility(View.VISIBLE);
            }
        }
        // mark the selected mode in the list
        ((RelativeLayout) selectedModeSlot().getChildAt(1)).getChildAt(0).setVisibility(View.VISIBLE);
    }
}
