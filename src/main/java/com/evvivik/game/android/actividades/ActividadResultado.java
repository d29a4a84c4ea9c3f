/*
 * Shows the end-of-round results screen. It reads the round's time, grid size, word count and
 * hints used from the launching intent, reveals each stat block with a staggered scale-and-fade,
 * and then loads a checkmark animation. The rewarded-video button is enabled or dimmed as
 * IronSource reports availability, and a watched video adds hints. When achievements are enabled,
 * onResume tries a silent Google sign-in, and handleSignInAccount unlocks the achievement and
 * builds up a leaderboard total, using the shared GameServices flags so each step happens once per
 * round. Leaving returns result 1 to play again, or 2 for home or back.
 */
package com.evvivik.game.android.actividades;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.evvivik.game.android.R;

import config.DefaultValues;
import util.ButtonAnimator;
import util.SoundPlayer;
import drawables.DrawableUtils;
import app.game.GameServices;
import app.game.GoogleSignInHelper;
import app.game.NetworkMonitor;
import prefs.Prefs;

public class ActividadResultado extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener, RewardedVideoListener {
    private static final int RC_SIGN_IN = GoogleSignInHelper.RC_SIGN_IN;
    /**
     * Request code for the settings screen, so onActivityResult can tell its return apart from a
     * sign-in result.
     */
    private static final int RC_VIEW_RESULTADOS = 999;

    /**
     * Checked before unlocking, scoring and starting sign-in, so none of these is tried offline.
     */
    private NetworkMonitor networkMonitor;
    //============================FIREBASE ANALYTICS=============================================
    private FirebaseAnalytics analytics;
    //===========================================================================================
    private final String keyValue = "YOUR_APP_KEY";
    /**
     * Starts dimmed and disabled. handleSignInAccount and the settings result enable it only while
     * the player is not signed in.
     */
    ImageButton signInButton;
    private Resources resources;
    /**
     * Read once in onCreate. When false, the sign-in button is hidden, onResume skips silent
     * sign-in and onActivityResult ignores every result.
     */
    boolean achievementsEnabled;
    /**
     * Holds the most recently shown reward dialog so a play tap can dismiss it. It stays null
     * until the first dialog is shown.
     */
    private Dialog rewardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_resultado);

        // Prefs must be initialised before the Prefs reads below and in later callbacks.
        Prefs.init(this);

        networkMonitor = new NetworkMonitor(this);

        TextView duration = findViewById(R.id.duration);
        String time = getIntent().getStringExtra("time");
        duration.setText(time);

        TextView gridSize = findViewById(R.id.grid_size);
        // A missing extra falls back to 0 and shows "0x0". A value of 10 shows "10x10".
        String gridSizeTxt = String.valueOf(getIntent().getIntExtra("gridSize", 0));
        gridSize.setText(gridSizeTxt+"x"+gridSizeTxt);

        TextView wordCount = findViewById(R.id.words);
        String wordCountTxt = String.valueOf(getIntent().getIntExtra("wordCount", 0));
        wordCount.setText(wordCountTxt);

        TextView hintsUsed = findViewById(R.id.hints_used);
        String hintsUsedTxt = String.valueOf(getIntent().getIntExtra("hintsUsed", 0));
        hintsUsed.setText(hintsUsedTxt);

        View settings = findViewById(R.id.settings_btn);
        settings.setOnClickListener(this);
        settings.setOnTouchListener(this);

        View home = findViewById(R.id.home);
        home.setOnClickListener(this);
        home.setOnTouchListener(this);

        SharedPreferences prefs = getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
        // Sign-in and scoring only take part when this stored flag is true.
        achievementsEnabled = prefs.getBoolean("AGE_16", false);
        // This round's word count is still to feed the leaderboard total.
        GameServices.pendingScore = true;

        signInButton = findViewById(R.id.sign_in);
        signInButton.setOnClickListener(this);
        signInButton.setOnTouchListener(this);
        // Disabled until the sign-in state is known. Silent sign-in in onResume decides whether to
        // enable it.
        signInButton.setClickable(false);
        signInButton.setEnabled(false);
        signInButton.setAlpha(.3f);
        if (!achievementsEnabled)
        signInButton.setVisibility(View.GONE);

        View playAgain = findViewById(R.id.playgame);
        playAgain.setOnClickListener(this);
        playAgain.setOnTouchListener(this);

        // A duration of 0 dims the button at once. The listener is registered afterwards, so an
        // availability callback can then enable it.
        disableVideoButton(0);
        IronSource.setRewardedVideoListener(this);

        // When no value is stored yet, the default hint count is shown.
        int hintsLeft = Prefs.getInt(this, "hintsLeft", DefaultValues.hintsLeft);

        TextView hl = findViewById(R.id.hints_left);
        hl.setText(hintsLeft+" ");

        // Localized resources kept for applyLocalizedText and for the not-signed-in message.
        resources = ButtonAnimator.getLocalizedResources(this);

        // The stat blocks start 400 ms apart (500, 900, 1300 and 1700 ms). Each reveal lasts 300
        // ms, so they never overlap. The checkmark follows 800 ms after the last block starts.
        Handler handler = new Handler();
        handler.postDelayed(this::animateGridData, 500);

        handler.postDelayed(this::animateWordData, 900);

        handler.postDelayed(this::animateHintData, 1300);

        handler.postDelayed(this::animateTimeData, 1700);

        handler.postDelayed(this::playCheckmark, 2500);

        analytics = FirebaseAnalytics.getInstance(this);
    }


    /**
     * Applies the sign-in outcome, from the sign-in button or the silent sign-in (a null account
     * when that found none). When signed in, it unlocks the achievement and feeds the leaderboard
     * accumulator. Otherwise it signs out, sets pendingSignIn and offers the sign-in button.
     */
    private void handleSignInAccount(GoogleSignInAccount account, final Activity activity) {
        // A null account skips onSignedIn, so the check below sees only the sign-in state already
        // recorded in GoogleSignInHelper.
        if (account != null)
        GoogleSignInHelper.onSignedIn(account, activity);

        if (GoogleSignInHelper.isSignedIn()) {
            signInButton.setClickable(false);
            signInButton.setEnabled(false);
            signInButton.setAlpha(.3f);

            findViewById(R.id.not_signed_in).setVisibility(View.GONE);

            // The achievement is unlocked at most once per round and only when online. The flag is
            // cleared again by the play-again button.
            if (!GameServices.achievementUnlocked) {
               if (networkMonitor.checkConnection())
                GameServices.unlockAchievement(getIntent().getStringExtra("achievement"));
            }

            // pendingScore, set when the screen opens, lets this round feed the total only once.
            if (!GameServices.scoreSubmitted && GameServices.pendingScore) {
                String leaderboard = getIntent().getStringExtra("leaderboards");
                // For example, with nothing stored, a 40-word round stores 40. A 70-word round
                // then stores 110. The next round finds 110 ≥ 100 and submits 110, and its own
                // count is not added.
                long lScore = getIntent().getIntExtra("wordCount", 0);
                long cienS =  Prefs.getLong(this, "cien_puntos", 0);
                if (networkMonitor.checkConnection()) {
                    // The flag is cleared only when online. An offline attempt keeps it set, so a
                    // later resume can still count this round.
                    GameServices.pendingScore = false;
                    // Word counts are accumulated until they reach 100, then the total is submitted
                    if (cienS  == 0){
                        Log.d("WordSearch","El puntaje es 0 guardo valor: "+lScore);
                        Prefs.putLong(this, "cien_puntos", lScore);
                    }else if (cienS >= 100){
                        Log.d("WordSearch","El puntaje es mayour a 100 y envio puntaje: "+ cienS );
                        GameServices.submitScore(this, leaderboard,  cienS );
                    }else{
                        cienS = cienS + lScore;
                        Log.d("WordSearch","Sumo hasta llegar a mas de 100 "+cienS);
                        Prefs.putLong(this, "cien_puntos", cienS);
                    }
                    // This analytics event records this round's count whichever branch ran, not
                    // the submitted total.
                    Bundle bp1 = new Bundle();
                    bp1.putLong("score", lScore);
                    bp1.putString("leaderboard_id", leaderboard);
                    FirebaseAnalytics.getInstance(this).logEvent("post_score", bp1);
                }

            }

        } else {
            // Not signed in: the sign-out and pendingSignIn leave the shared state consistent, and
            // the button is enabled so the player can sign in by hand.
            GoogleSignInHelper.signOut(this);
            GameServices.pendingSignIn = true;

            signInButton.setClickable(true);
            signInButton.setEnabled(true);
            signInButton.setAlpha(1f);

            TextView notSignedIn = findViewById(R.id.not_signed_in);
            notSignedIn.setText(resources.getString(R.string.sign_in_to_submit));
            notSignedIn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales the view from 3x down to 1x around its centre while fading it in over 300 ms.
     * fillAfter keeps the final frame, and a sound plays when each reveal ends.
     */
    private void animateReveal(View item) {
        ScaleAnimation animation = new ScaleAnimation(3f, 1f, 3f, 1f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        AlphaAnimation transparentAnimation = new AlphaAnimation(0, 1);

        AnimationSet group = new AnimationSet(true);

        group.addAnimation(animation);
        group.addAnimation(transparentAnimation);

        group.setInterpolator(new AccelerateInterpolator());
        group.setDuration(300);
        group.setFillAfter(true);
        group.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SoundPlayer.play(ActividadResultado.this, R.raw.pump);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The view is made visible first so that the animation is drawn.
        item.setVisibility(View.VISIBLE);
        item.startAnimation(group);
    }

    /**
     * Brought to the front so it draws above the stat blocks, then given its animation from a raw
     * resource.
     */
    private void playCheckmark() {
        LottieAnimationView checkmark = findViewById(R.id.checkmark_holder);
        checkmark.bringToFront();
        checkmark.setAnimation(R.raw.data);
    }

    /**
     * Fades from the current alpha to 0.3 over the given duration (0 means at once). Removing both
     * listeners makes taps do nothing even while the fade runs.
     */
    private void disableVideoButton(long duration) {
        View videoButton = findViewById(R.id.video_btn);
        videoButton.setEnabled(false);
        videoButton.setClickable(false);
        AlphaAnimation anim = new AlphaAnimation(videoButton.getAlpha(), .3f);
        anim.setDuration(duration);
        // An AlphaAnimation does not change the view's alpha property, so fillAfter is what keeps
        // the button looking dimmed.
        anim.setFillAfter(true);
        videoButton.startAnimation(anim);
        videoButton.setOnClickListener(null);
        videoButton.setOnTouchListener(null);
    }

    private void enableVideoButton() {
        View videoButton = findViewById(R.id.video_btn);
        videoButton.setOnClickListener(this);
        videoButton.setOnTouchListener(this);
        AlphaAnimation anim = new AlphaAnimation(.3f, 1);
        anim.setDuration(300);
        anim.setFillAfter(true);
        // Drops the filled dim animation before the 0.3 to 1 fade-in starts, then re-enables taps.
        videoButton.clearAnimation();
        videoButton.setClickable(true);
        videoButton.setEnabled(true);
        videoButton.startAnimation(anim);
    }

    /**
     * Each of these four helpers looks up one stat block and hands it to animateReveal. They are
     * posted with delays from onCreate.
     */
    private void animateGridData() {
        View gridData = findViewById(R.id.grid_data);

        animateReveal(gridData);
    }

    private void animateWordData() {
        View wordData = findViewById(R.id.word_data);

        animateReveal(wordData);
    }

    private void animateHintData() {
        View hintData = findViewById(R.id.hint_data);

        animateReveal(hintData);
    }

    private void animateTimeData() {
        View timeData = findViewById(R.id.time_data);

        animateReveal(timeData);
    }

    /**
     * Builds a new dialog on each call and replaces the stored reference. The alpha of both play
     * buttons reflects video availability at show time. Night mode shows the play_n variant with a
     * dark background; otherwise the play variant is shown.
     */
    private void showRewardDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.pregunta_recompensa_dialogo, null);
        Resources res = ButtonAnimator.getLocalizedResources(this);

        RelativeLayout play = view.findViewById(R.id.play);
        play.setOnClickListener(this);
        // Both play buttons share onClick, which checks availability again before showing a video.
        play.animate().alpha(IronSource.isRewardedVideoAvailable() ? 1f : .3f).start();

        RelativeLayout playN = view.findViewById(R.id.play_n);
        playN.setOnClickListener(this);
        playN.animate().alpha(!IronSource.isRewardedVideoAvailable() ? .3f : 1).start();

        TextView rewardTitle = view.findViewById(R.id.reward_title);
        rewardTitle.setText(res.getString(R.string.reward_text));

        ImageView rays = view.findViewById(R.id.rays);

        boolean nightMode = Prefs.getBoolean(this, "nightModeOn", false);
        if (nightMode) {
            TextView playVideoLabel = view.findViewById(R.id.play_video_label_n);
            playVideoLabel.setText(res.getString(R.string.watch_video));
            playVideoLabel.setTextColor(ContextCompat.getColor(this, R.color.blanco));

            view.findViewById(R.id.play_n).setVisibility(View.VISIBLE);

            view.findViewById(R.id.reward_container).setBackgroundResource(R.drawable.dialog_bg_n);

            rewardTitle.setTextColor(ContextCompat.getColor(this, R.color.blanco));
        } else {
            TextView playVideoLabel = view.findViewById(R.id.play_video_label);
            playVideoLabel.setText(res.getString(R.string.watch_video));
            playVideoLabel.setTextColor(ContextCompat.getColor(this, R.color.negro));

            view.findViewById(R.id.play).setVisibility(View.VISIBLE);

            view.findViewById(R.id.reward_container).setBackgroundResource(R.drawable.dialog_bg);

            rewardTitle.setTextColor(ContextCompat.getColor(this, R.color.blanco));

            rays.setAlpha(.1f);
        }

        rewardDialog = new Dialog(this);
        // A transparent window background leaves only the layout's own background drawable
        // visible.
        if (rewardDialog.getWindow() != null)
            rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.setContentView(view);
        // Not shown if the activity is already finishing.
        if (!isFinishing())
            rewardDialog.show();
    }

    /**
     * Runs on every resume, so a language change made in settings appears on return.
     */
    public void applyLocalizedText() {
        TextView wellDone = findViewById(R.id.well_done);
        wellDone.setText(resources.getString(R.string.well_done));

        TextView title = findViewById(R.id.title);
        title.setText(resources.getString(R.string.app_name));

        Button playGame = findViewById(R.id.playgame);
        playGame.setText(resources.getString(R.string.play_again));
    }

    /**
     * Reads the night-mode flag on every resume. Both branches set every listed view, so switching
     * in either direction repaints the whole screen.
     */
    public void applyTheme() {
        boolean nightMode = Prefs.getBoolean(this, "nightModeOn", false);

        View rootView = getWindow().getDecorView();

        RelativeLayout titleBox = findViewById(R.id.title_box);
        TextView title = findViewById(R.id.title);
        View separator = findViewById(R.id.separator);

        TextView wellDone = findViewById(R.id.well_done);
        TextView duration = findViewById(R.id.duration);
        TextView gridSize = findViewById(R.id.grid_size);
        TextView words = findViewById(R.id.words);
        TextView hintsUsed = findViewById(R.id.hints_used);

        ImageView videoIcon = findViewById(R.id.video);
        TextView hintsLeft = findViewById(R.id.hints_left);
        ImageButton home = findViewById(R.id.home);

        ImageView imgGridSize = findViewById(R.id.img_grid_size);
        ImageView imgWordCount = findViewById(R.id.img_word_count);
        ImageView imgHintsUsed = findViewById(R.id.img_hints_used);
        ImageView imgTime = findViewById(R.id.img_time);


        Button playGame = findViewById(R.id.playgame);
        ImageButton settingsBtn = findViewById(R.id.settings_btn);
        ImageButton signIn = findViewById(R.id.sign_in);

        if (nightMode) {
            rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            titleBox.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            int white = ContextCompat.getColor(this, R.color.blanco);
            title.setTextColor(white);
            separator.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));
            wellDone.setTextColor(white);
            duration.setTextColor(white);
            gridSize.setTextColor(white);
            words.setTextColor(white);
            hintsUsed.setTextColor(white);

            videoIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.reward_icon));
            videoIcon.setBackground(DrawableUtils.getDrawable(this, R.drawable.elcirculo));
            hintsLeft.setBackground(DrawableUtils.getDrawable(this, R.drawable.elcirculo));
            home.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.home_icon_n));
            home.setBackground(DrawableUtils.getDrawable(this, R.drawable.elcirculo));

            playGame.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            playGame.setBackgroundResource(R.drawable.play_btn_rect_n);

            settingsBtn.setBackgroundResource(R.drawable.elcirculo);
            settingsBtn.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.settings_icon));

            hintsLeft.setTextColor(white);

            imgGridSize.setBackground(DrawableUtils.getDrawable(this, R.drawable.datos_resultados_n));
            imgGridSize.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.grid_icon));
            imgWordCount.setBackground(DrawableUtils.getDrawable(this, R.drawable.datos_resultados_n));
            imgWordCount.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.letter_anim));
            imgHintsUsed.setBackground(DrawableUtils.getDrawable(this, R.drawable.datos_resultados_n));
            imgHintsUsed.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.hint_icon));
            imgTime.setBackground(DrawableUtils.getDrawable(this, R.drawable.datos_resultados_n));
            imgTime.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.timer_icon));

            signIn.setBackgroundResource(R.drawable.grey_circle);
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));
            titleBox.setBackgroundColor(ContextCompat.getColor(this, R.color.color_barra_dark));
            title.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            separator.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));
            wellDone.setTextColor(ContextCompat.getColor(this, R.color.negro));
            duration.setTextColor(ContextCompat.getColor(this, R.color.negro));
            gridSize.setTextColor(ContextCompat.getColor(this, R.color.negro));
            words.setTextColor(ContextCompat.getColor(this, R.color.negro));
            hintsUsed.setTextColor(ContextCompat.getColor(this, R.color.negro));

            videoIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.reward_icon));
            videoIcon.setBackground(DrawableUtils.getDrawable(this, R.drawable.elcirculotxt));
            hintsLeft.setBackground(DrawableUtils.getDrawable(this, R.drawable.elcirculotxt));
            home.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.home_icon_n));
            home.setBackground(DrawableUtils.getDrawable(this, R.drawable.elcirculotxt));

            int white = ContextCompat.getColor(this, R.color.blanco);
            playGame.setTextColor(ContextCompat.getColor(this, R.color.negro));
            playGame.setBackgroundResource(R.drawable.play_btn_rect);
            settingsBtn.setBackgroundResource(R.drawable.elcirculo2);
            settingsBtn.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.settings_icon));

            hintsLeft.setTextColor(white);

            imgGridSize.setBackground(DrawableUtils.getDrawable(this, R.drawable.datos_resultados));
            imgGridSize.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.grid_icon));
            imgWordCount.setBackground(DrawableUtils.getDrawable(this, R.drawable.datos_resultados));
            imgWordCount.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.letter_anim));
            imgHintsUsed.setBackground(DrawableUtils.getDrawable(this, R.drawable.datos_resultados));
            imgHintsUsed.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.hint_icon));
            imgTime.setBackground(DrawableUtils.getDrawable(this, R.drawable.datos_resultados));
            imgTime.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.timer_icon));

            signIn.setBackgroundResource(R.drawable.white_circle);
        }
    }


    /**
     * Reached only through the availability callback below.
     */
    public void onVideoReady() {
        Log.d("wordsearch", "onRewardedVideoAdLoaded");
        enableVideoButton();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Availability drives the button state: available fades it in, otherwise it dims over 300
        // ms.
        if (available)
            onVideoReady();
        else
            disableVideoButton(300);
    }

    /**
     * A watched video gives DefaultValues.hintsLeft more hints.
     */
    @Override
    public void onRewardedVideoAdRewarded(String placement) {
        // For example, with 2 hints stored the new total is 2 plus the default. With nothing
        // stored, the base is the default itself, which gives twice the default.
        int hintsLeft = Prefs.getInt(this, "hintsLeft", DefaultValues.hintsLeft) + DefaultValues.hintsLeft;
        Prefs.putInt(this, "hintsLeft", hintsLeft);
        TextView hl = findViewById(R.id.hints_left);
        hl.setText(hintsLeft+" ");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With achievements disabled, neither sign-in nor settings results are processed.
        if (!achievementsEnabled) {
            Log.d("WordSearch","Logros no habilitados");
            return;
        }
        switch (requestCode) {
            case RC_SIGN_IN:
                Task<GoogleSignInAccount> task =
                        GoogleSignIn.getSignedInAccountFromIntent(intent);

                try {
                    // getResult throws ApiException when sign-in failed or was cancelled, which
                    // goes to the catch.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    handleSignInAccount(account, this);
                } catch (ApiException apiException) {
                    String message = apiException.getMessage();
                    // A null or empty message is replaced so the dialog always has text.
                    if (message == null || message.isEmpty()) {
                        message = "Error";
                    }

                    GoogleSignInHelper.onSignedOut();

                    // The dialog is not built on an activity that is finishing.
                    if (!isFinishing()) {
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                }
                break;
            // Returning from settings: the button is enabled only if the player declined sign-in
            // there and neither the achievement nor the score has been handled this round.
            case RC_VIEW_RESULTADOS:
                View signInButton = findViewById(R.id.sign_in);

                if (Prefs.getBoolean(this, "declined_to_sign_in", false)) {
                    GoogleSignInHelper.signOut(this);

                    GameServices.pendingSignIn = true;

                    if (GameServices.achievementUnlocked) {
                        signInButton.setClickable(false);
                        signInButton.setEnabled(false);
                        signInButton.setAlpha(.3f);
                    } else {
                        if (GameServices.scoreSubmitted) {
                            signInButton.setClickable(false);
                            signInButton.setEnabled(false);
                            signInButton.setAlpha(.3f);
                        } else {
                            signInButton.setClickable(true);
                            signInButton.setEnabled(true);
                            signInButton.setAlpha(1f);

                            TextView notSignedIn = findViewById(R.id.not_signed_in);
                            notSignedIn.setText(resources.getString(R.string.sign_in_to_submit));
                            notSignedIn.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Result 2 matches the home button, so the caller treats back and home alike.
        setResult(2);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_btn:
                if (IronSource.isRewardedVideoAvailable())
                    showRewardDialog();
                else
                    disableVideoButton(300);
                break;
            case R.id.home:
                setResult(2);
                finish();
                break;
            case R.id.play:
            case R.id.play_n:
                // Taps are ignored when no video is available. The dialog is dismissed and the
                // video button dimmed before the video is shown; the next video wakes it.
                if (IronSource.isRewardedVideoAvailable()) {
                    if (!isFinishing() && rewardDialog != null)
                        rewardDialog.dismiss();
                    disableVideoButton(300);
                    IronSource.showRewardedVideo("inGameRewardAd");
                }
                break;
            case R.id.settings_btn:
                Intent settings = new Intent(this, ActividadConfiguracion.class);
                startActivityForResult(settings, RC_VIEW_RESULTADOS);
                overridePendingTransition(R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2);
                break;
            case R.id.sign_in:
                // Clears the declined flag before starting interactive sign-in. Its outcome
                // returns through onActivityResult with RC_SIGN_IN.
                if (networkMonitor.checkConnection()) {
                    Prefs.putBoolean(this, "declined_to_sign_in", false);
                    GoogleSignInHelper.startSignIn(this);
                    GameServices.pendingUnlock = true;
                } else {
                    // Offline: a banner is shown and sign-in is not started.
                    ActividadIntro.showNoConnectionBanner(this);
                }
                break;
            case R.id.playgame:
                // Result 1 means play again. The three shared flags are reset so the next round
                // can unlock and score afresh.
                setResult(1);
                GameServices.achievementUnlocked = false;
                GameServices.scoreSubmitted = false;
                GameServices.pendingScore = false;
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is told about resume and pause so it can follow the activity lifecycle.
        IronSource.onResume(this);
        applyTheme();
        applyLocalizedText();
        // Silent sign-in runs only when online and achievements are enabled. Its outcome goes
        // through handleSignInAccount, as the sign-in button's does.
        if (networkMonitor.checkConnection() && achievementsEnabled)
        GoogleSignInHelper.signInSilently(this).addOnCompleteListener(this, task ->
                handleSignInAccount(task.isSuccessful() ? task.getResult() : null, this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * onStart and onStop only call super.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity so the SDK stops calling back into it after destruction.
        IronSource.setRewardedVideoListener(null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            ButtonAnimator.animatePress(v);
        }

        if (action == MotionEvent.ACTION_UP) {
            ButtonAnimator.animateRelease(v);
        }

        // Returning false lets the event go on to onClick; this method only plays the press and
        // release animations.
        return false;
    }
}
