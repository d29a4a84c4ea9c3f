/*
 * Runs one word-search game at a time. nuevoTablero pulls candidate words from GameDatabase, has
 * Tablero build a board and hands it to the Diseno view, then lists the words and starts a
 * one-second clock driven by a main-thread Handler. Diseno reports each found word through
 * onPalabraEncontrada, which strikes its label and, once the board is complete, stops the clock
 * and opens ActividadResultado. The pause and result screens answer through onActivityResult with
 * a new board or finish, and onPause and onResume stop and restart the clock according to enJuego.
 */
package com.evvivik.game.android.actividades;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ironsource.mediationsdk.IronSource;
import com.evvivik.game.android.R;
import com.evvivik.game.android.juego.Diseno;
import com.evvivik.game.android.juego.Tablero;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.dialogs.TimeUpDialog;
import config.DefaultValues;
import data.GameDatabase;
import prefs.Prefs;
import util.ButtonAnimator;
import util.SoundPlayer;

/**
 * Game screen: the board (Diseno), the words to find below it, a clock and the hint and pause
 * buttons. The level, language and time mode are read for each new board; the display settings
 * (night mode, grid, columns, marquee) on every resume, so changes made from the pause screen show.
 */
public class ActividadJuego extends AppCompatActivity implements View.OnClickListener,
        Diseno.PalabraListener {

    /**
     * Request codes that onActivityResult uses to tell the pause screen from the results screen.
     */
    private static final int RC_PAUSA = 1;
    private static final int RC_RESULTADO = 2;

    /** Letters and placements of every board come from here. */
    final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable so removeCallbacks matches the very instance that was posted; a fresh
     * this::tic on each call would be a different object.
     */
    private final Runnable tic = this::tic;

    private Diseno diseno;
    private TextView reloj;
    /** One label per word, in the board's word order. */
    private final List<TextView> etiquetas = new ArrayList<>();
    /** Seconds on the clock: played in no_limit, left in against_clock. */
    int segundos;
    int hintsUsed;
    private boolean contraReloj;
    /** True while a board is being played, so the clock runs (again on resume). */
    private boolean enJuego;

    /** Seconds given against the clock: 20 per row, 2:00 on the smallest board. */
    static int tiempoLimite(int lado) {
        // Example: a side of 10 gives 200 seconds, shown as 03:20.
        return lado * 20;
    }

    static String formatoReloj(int segundos) {
        // Example: 125 gives "02:05"; %02d is only a minimum width, so 6000 seconds gives
        // "100:00".
        return String.format(Locale.US, "%02d:%02d", segundos / 60, segundos % 60);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_juego);

        Prefs.init(this);
        Diseno.letterAnimation = Prefs.getBoolean(this, "letterAnimation", true);

        diseno = findViewById(R.id.tablero);
        diseno.setListener(this);
        reloj = findViewById(R.id.reloj);
        findViewById(R.id.pausa).setOnClickListener(this);
        findViewById(R.id.pista).setOnClickListener(this);

        // The first board is built here, not in onResume, so coming back to this screen keeps the
        // board in play.
        nuevoTablero();
    }

    /**
     * Builds a board for the stored level in the stored language and starts its clock from zero,
     * or against the clock from tiempoLimite.
     */
    void nuevoTablero() {
        // Defaults when nothing is stored: level 2, English, and a clock counting up.
        int nivel = Prefs.getInt(this, "selectedDifficulty", 2);
        String idioma = Prefs.getString(this, getString(R.string.pref_key_language), "en");
        contraReloj = "against_clock".equals(Prefs.getString(this, "time_mode", "no_limit"));
        int lado = Tablero.lado(nivel);

        GameDatabase db = new GameDatabase(this);
        db.createDatabase();
        // Twice the words needed, since some may not fit on the board.
        List<String> candidatas = db.getWords(idioma, Tablero.cantidad(nivel) * 2, lado);
        db.close();
        // The shared random field decides letters and placement; the word count and whether all
        // directions are allowed both come from the level.
        diseno.setTablero(Tablero.generar(candidatas, lado, Tablero.cantidad(nivel),
                Tablero.todasDirecciones(nivel), random));

        // hintsUsed counts this board only, while hintsLeft in Prefs carries across boards.
        hintsUsed = 0;
        segundos = contraReloj ? tiempoLimite(lado) : 0;
        reloj.setText(formatoReloj(segundos));
        // Must follow setTablero, since the word list is read from diseno's current board.
        mostrarPalabras();
        enJuego = true;
        iniciarReloj();
    }

    private void iniciarReloj() {
        // Removing first keeps at most one tic pending, so calls from both nuevoTablero and
        // onResume can't make the clock run at double speed.
        handler.removeCallbacks(tic);
        handler.postDelayed(tic, 1000);
    }

    private void detenerReloj() {
        handler.removeCallbacks(tic);
    }

    private void tic() {
        // The handler is bound to the main looper, so this runs on the UI thread and can set
        // reloj's text directly.
        segundos += contraReloj ? -1 : 1;
        reloj.setText(formatoReloj(segundos));
        // Reaching zero ends the chain: no new tic is posted, so the clock stays stopped until a
        // dialog choice starts it again.
        if (contraReloj && segundos <= 0) {
            tiempoAgotado();
        } else {
            handler.postDelayed(tic, 1000);
        }
    }

    /**
     * Time is up: the dialog offers a new board, leaving, or a rewarded video that buys half the
     * board's time again.
     */
    private void tiempoAgotado() {
        // Cleared first so an onResume while the dialog shows won't restart the clock.
        enJuego = false;
        // The dialog is told whether a rewarded video is ready at this moment.
        TimeUpDialog dialog = new TimeUpDialog(this, IronSource.isRewardedVideoAvailable());
        dialog.setListener(opcion -> {
            dialog.dismiss();
            switch (opcion) {
                case "retry":
                case "retry_n":
                    nuevoTablero();
                    break;
                case "play_video":
                case "play_video_n":
                    IronSource.showRewardedVideo("inGameRewardAd");
                    // Example: a 10-wide board gets 200 / 2 = 100 seconds, 01:40.
                    segundos = tiempoLimite(diseno.getTablero().size) / 2;
                    reloj.setText(formatoReloj(segundos));
                    enJuego = true;
                    iniciarReloj();
                    break;
                default:
                    // home, home_n, or "finish" on back
                    finish();
                    break;
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Lists the words in num_cols columns. A word too long for its column scrolls when marqueeOn,
     * and is cut with an ellipsis otherwise. Found words are struck through.
     */
    private void mostrarPalabras() {
        LinearLayout lista = findViewById(R.id.lista_palabras);
        lista.removeAllViews();
        etiquetas.clear();
        // At least one column, so a stored 0 or negative count never reaches the % below as a zero
        // divisor.
        int columnas = Math.max(1, Prefs.getInt(this, "num_cols", 4));
        boolean marquee = Prefs.getBoolean(this, "marqueeOn", true);
        int color = ContextCompat.getColor(this,
                Prefs.getBoolean(this, "nightModeOn", false) ? R.color.blanco : R.color.negro);

        LinearLayout fila = null;
        for (Tablero.Palabra p : diseno.getTablero().palabras) {
            // A new row starts every columnas labels; the first pass always starts one because 0 %
            // columnas is 0, so fila is never null when used. Example: 10 words in 4 columns give
            // rows of 4, 4 and 2.
            if (etiquetas.size() % columnas == 0) {
                fila = new LinearLayout(this);
                // A short last row keeps the other rows' column widths.
                fila.setWeightSum(columnas);
                lista.addView(fila);
            }
            TextView tv = new TextView(this);
            tv.setText(p.texto);
            tv.setTextColor(color);
            tv.setTextSize(16);
            tv.setPadding(8, 4, 8, 4);
            tv.setSingleLine(true);
            if (marquee) {
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setMarqueeRepeatLimit(-1);
                // A marquee only runs in a selected view.
                tv.setSelected(true);
            } else {
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
            // Labels are rebuilt on every resume, so words already found are struck through again
            // here.
            if (p.encontrada) tachar(tv);
            // Zero width with weight 1 gives each label an equal share of the row.
            fila.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            etiquetas.add(tv);
        }
    }

    private static void tachar(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void mostrarPistas() {
        Resources res = ButtonAnimator.getLocalizedResources(this);
        ((Button) findViewById(R.id.pista)).setText(res.getString(R.string.hint_button,
                Prefs.getInt(this, "hintsLeft", DefaultValues.hintsLeft)));
    }

    /**
     * Shows where an unfound word starts, for one of the stored hints. With none left it only
     * says so.
     */
    private void usarPista() {
        int quedan = Prefs.getInt(this, "hintsLeft", DefaultValues.hintsLeft);
        if (quedan <= 0) {
            Toast.makeText(this, ButtonAnimator.getLocalizedResources(this).getString(R.string.no_hints_left),
                    Toast.LENGTH_SHORT).show();
        } else if (diseno.mostrarPista() != null) {
            // A hint is spent only when mostrarPista found a word to show; when it returns null,
            // nothing is deducted.
            Prefs.putInt(this, "hintsLeft", quedan - 1);
            hintsUsed++;
            mostrarPistas();
        }
    }

    @Override
    public void onPalabraEncontrada(Tablero.Palabra palabra) {
        SoundPlayer.play(this, R.raw.pump);
        Tablero tablero = diseno.getTablero();
        // The index into etiquetas is the word's position in the board's list, the same order
        // mostrarPalabras added the labels in.
        tachar(etiquetas.get(tablero.palabras.indexOf(palabra)));
        // Until the board reports completo(), a found word only strikes its label.
        if (!tablero.completo()) return;

        // enJuego is cleared so resuming after the results screen doesn't restart the clock.
        enJuego = false;
        detenerReloj();
        Intent intent = new Intent(this, ActividadResultado.class);
        intent.putExtra("time", formatoReloj(segundos));
        intent.putExtra("gridSize", tablero.size);
        intent.putExtra("wordCount", tablero.palabras.size());
        intent.putExtra("hintsUsed", hintsUsed);
        intent.putExtra("achievement", getString(R.string.achievement_id));
        intent.putExtra("leaderboards", getString(R.string.leaderboard_id));
        startActivityForResult(intent, RC_RESULTADO);
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play(this, R.raw.clickeo);
        if (v.getId() == R.id.pausa) {
            detenerReloj();
            startActivityForResult(new Intent(this, ActividadPausa.class), RC_PAUSA);
            overridePendingTransition(R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2);
        } else if (v.getId() == R.id.pista) {
            usarPista();
        }
    }

    /**
     * Pause: no result plays on (onResume restarts the clock), 1 is a new board, 2 leaves.
     * Results: 1 is a new board, anything else leaves.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: back from pause with RESULT_CANCELED returns here, and onResume restarts the
        // clock; back from results with that same code falls through and finishes, since only the
        // pause case returns early.
        if (requestCode == RC_PAUSA && resultCode == RESULT_CANCELED) return;
        // Any code other than 1, RESULT_OK (-1) included, finishes this screen.
        if (resultCode == 1) {
            nuevoTablero();
        } else {
            finish();
        }
    }

    /** Colours and texts are reapplied on every resume, as on the other screens. */
    public void applyTheme() {
        boolean nightModeOn = Prefs.getBoolean(this, "nightModeOn", false);
        findViewById(R.id.root).setBackgroundColor(ContextCompat.getColor(this, nightModeOn ? R.color.negro : R.color.blanco));
        findViewById(R.id.barra).setBackgroundColor(ContextCompat.getColor(this, nightModeOn ? R.color.negro_noche : R.color.color_barra));
        reloj.setTextColor(ContextCompat.getColor(this, R.color.blanco));
        // Grid and night mode go to the board view on each resume, so settings changed elsewhere
        // show on return.
        diseno.setAspecto(Prefs.getBoolean(this, "gridOn", false), nightModeOn);
        ((Button) findViewById(R.id.pausa)).setText(ButtonAnimator.getLocalizedResources(this).getString(R.string.pause));
        mostrarPistas();
        mostrarPalabras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
        // Only a board still in play restarts its clock; after time-up or a completed board it
        // stays stopped.
        if (enJuego) iniciarReloj();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tic chain while hidden; enJuego is left as is, so onResume can restart it.
        detenerReloj();
    }
}
