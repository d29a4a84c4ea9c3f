/*
 * Shown when time runs out, with continue-by-video, retry and home buttons in separate day and
 * night copies; onCreate makes the set matching the theme visible. Each click goes to a
 * LanguageDialog.LanguageListener as the clicked view's id entry name, and back dismisses and then
 * sends "finish". A click never dismisses the dialog itself, so that is left to the listener. When
 * videoAvailable is false the video buttons start dimmed and disabled, and enableVideoButtons can
 * restore them after onCreate has inflated the layout.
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
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evvivik.game.android.R;
import prefs.Prefs;
import util.ButtonAnimator;
import util.SoundPlayer;

public class TimeUpDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * The language listener type is used here as a string callback. It must be set before any
     * click or back press, because it is called without a null check.
     */
    private LanguageDialog.LanguageListener listener;
    /**
     * Fixed at construction and read only in onCreate.
     */
    private boolean videoAvailable;

    public TimeUpDialog(Context context, boolean videoAvailable) {
        super(context);
        this.context = context;
        this.videoAvailable = videoAvailable;
    }

    /**
     * Undoes the dimming from onCreate on both copies. The views exist only once the content view
     * is set, so call this after the dialog has been shown.
     */
    public void enableVideoButtons() {
        View videoBtnSlot = findViewById(R.id.play_video);
        View videoBtnSlotN = findViewById(R.id.play_video_n);
        videoBtnSlot.setAlpha(1);
        videoBtnSlot.setEnabled(true);
        videoBtnSlot.setClickable(true);
        videoBtnSlotN.setAlpha(1);
        videoBtnSlotN.setEnabled(true);
        videoBtnSlotN.setClickable(true);
    }

    public void setListener(LanguageDialog.LanguageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // Dismisses first, then reports the fixed string "finish" in place of a view id name.
        dismiss();
        listener.onLanguageSelected("finish");
    }

    /**
     * Reports the clicked slot's id entry name; for example, the video slot reports play_video and
     * its night copy reports play_video_n, so the listener must handle both names of each action.
     */
    @Override
    public void onClick(View view) {
        SoundPlayer.play(context, R.raw.clickeo);
        listener.onLanguageSelected(context.getResources().getResourceEntryName(view.getId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tiempo_finalizado_dialogo);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.TimeLimitDialogAnimation;
        }

        // Every label below is read from these Resources rather than from the context's own.
        final Resources resources = ButtonAnimator.getLocalizedResources(context);

        TextView title = findViewById(R.id.lang_title);
        title.setText(resources.getString(R.string.time_is_up));

        View inner = findViewById(R.id.center);

        TextView playVideoLabel = findViewById(R.id.play_video_label);
        TextView playVideoLabelN = findViewById(R.id.play_video_label_n);
        View videoBtnSlot = findViewById(R.id.play_video);
        View videoBtnSlotN = findViewById(R.id.play_video_n);
        // Both copies are dimmed to 30% alpha and disabled, so the video action is off whichever
        // copy the theme shows.
        if (!videoAvailable) {
            videoBtnSlot.setAlpha(0.3f);
            videoBtnSlot.setEnabled(false);
            videoBtnSlot.setClickable(false);
            videoBtnSlotN.setAlpha(0.3f);
            videoBtnSlotN.setEnabled(false);
            videoBtnSlotN.setClickable(false);
        }
        playVideoLabel.setText(resources.getString(R.string.continue_playing));
        playVideoLabelN.setText(resources.getString(R.string.continue_playing));

        TextView retryLabel = findViewById(R.id.retry_label);
        retryLabel.setText(resources.getString(R.string.retry));

        TextView homeLabel = findViewById(R.id.home_label);
        homeLabel.setText(resources.getString(R.string.home));

        TextView homeLabelN = findViewById(R.id.home_label_n);
        homeLabelN.setText(resources.getString(R.string.home));

        TextView retryLabelN = findViewById(R.id.retry_label_n);
        retryLabelN.setText(resources.getString(R.string.retry));

        View retryBtnSlot = findViewById(R.id.retry);
        View retryBtnSlotN = findViewById(R.id.retry_n);
        View homeBtnSlot = findViewById(R.id.home);
        View homeBtnSlotN = findViewById(R.id.home_n);
        LottieAnimationView hourglass = findViewById(R.id.hourglass);

        // Night mode shows the _n slots and day mode the plain ones; the other set keeps its
        // layout visibility.
        if (Prefs.getBoolean(context, "nightModeOn", false)) {
            findViewById(R.id.dialog_inner).setBackgroundResource(R.drawable.dialog_bg_n);
            inner.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.blanco));
            title.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));

            videoBtnSlotN.setVisibility(View.VISIBLE);
            retryBtnSlotN.setVisibility(View.VISIBLE);
            homeBtnSlotN.setVisibility(View.VISIBLE);
            // Each theme loads its own hourglass animation from raw resources.
            hourglass.setAnimation(R.raw.timeup_night);

            int textColor = androidx.core.content.ContextCompat.getColor(context, R.color.blanco);
            playVideoLabelN.setTextColor(textColor);
            retryLabelN.setTextColor(textColor);
            homeLabelN.setTextColor(textColor);
        } else {
            findViewById(R.id.dialog_inner).setBackgroundResource(R.drawable.dialog_bg);
            inner.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.blanco));
            title.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.blanco));

            videoBtnSlot.setVisibility(View.VISIBLE);
            retryBtnSlot.setVisibility(View.VISIBLE);
            homeBtnSlot.setVisibility(View.VISIBLE);
            hourglass.setAnimation(R.raw.timeup_day);

            int textColor = androidx.core.content.ContextCompat.getColor(context, R.color.blanco);
            playVideoLabel.setTextColor(textColor);
            retryLabel.setTextColor(textColor);
            homeLabel.setTextColor(textColor);
        }

        // Listeners go on both copies of every button, whatever the theme.
        videoBtnSlot.setOnClickListener(this);
        retryBtnSlot.setOnClickListener(this);

        videoBtnSlotN.setOnClickListener(this);
        retryBtnSlotN.setOnClickListener(this);

        homeBtnSlotN.setOnClickListener(this);
        homeBtnSlot.setOnClickListener(this);

        // Touches outside the dialog don't close it; the back key goes to the onBackPressed
        // override, which also informs the listener.
        setCancelable(false);
    }
}
