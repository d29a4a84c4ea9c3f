/*
 * Drives the game activity under Robolectric and checks the board, drags, hints, clock, pause and
 * results together. start writes the level and time mode to Prefs, builds the activity, idles the
 * main looper and returns the board that the Diseno view holds. Tests then act through the view
 * (arrastrar for a whole drag, toque for raw touch events), the hint and pause buttons, or the
 * looper clock via tick. They read back the board, the strike-through on the word labels, the
 * clock text and the activities that were started. responder needs the game to have already
 * started a screen for a result.
 */
package com.evvivik.game.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvivik.game.android.actividades.ActividadJuego;
import com.evvivik.game.android.actividades.ActividadPausa;
import com.evvivik.game.android.actividades.ActividadResultado;
import com.evvivik.game.android.juego.Diseno;
import com.evvivik.game.android.juego.Tablero;
import com.evvivik.game.android.juego.Tablero.Palabra;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialogs.TimeUpDialog;
import config.DefaultValues;
import prefs.Prefs;

/** The game screen: its board, drags, hints, clock, pause and results, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Application context, used for Prefs and for resolving string resources.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept so responder can take this same activity through pause, stop, restart and resume.
     */
    private ActivityController<ActividadJuego> controller;
    private ActividadJuego game;

    @Before
    public void setUp() {
        // This field is static, so it is set for every test rather than left as an earlier test
        // set it.
        Diseno.letterAnimation = true;
        // Rewarded video is off by default, and the one test that needs it turns it on before
        // start. The recorded calls and metadata are cleared so that assertions count only this
        // test's calls.
        IronSource.setRewardedVideoAvailable(false);
        IronSource.calls.clear();
        IronSource.metaData.clear();
        // The language is English so that texts such as "Hint (n)" and "No hints left" match.
        Prefs.putString(ctx, ctx.getString(R.string.pref_key_language), "en");
    }

    /**
     * nivel is stored under "selectedDifficulty" and mode is "no_limit" or "against_clock". The
     * game reads both when it is created, so they must be written first. visible() lays the view
     * out, which gives it the width that toque's cell size needs, and idle() runs any work posted
     * during startup.
     */
    private Tablero start(int nivel, String mode) {
        Prefs.putInt(ctx, "selectedDifficulty", nivel);
        Prefs.putString(ctx, "time_mode", mode);
        controller = Robolectric.buildActivity(ActividadJuego.class).setup().visible();
        game = controller.get();
        shadowOf(getMainLooper()).idle();
        return tablero();
    }

    private Diseno diseno() {
        return game.findViewById(R.id.tablero);
    }

    private Tablero tablero() {
        return diseno().getTablero();
    }

    /**
     * The clock label, in "MM:SS" form.
     */
    private String reloj() {
        return ((TextView) game.findViewById(R.id.reloj)).getText().toString();
    }

    /**
     * Parses "MM:SS" into seconds, skipping the colon at index 2; for example "01:30" gives 1 * 60
     * + 30 = 90.
     */
    private static int segundos(String reloj) {
        return Integer.parseInt(reloj.substring(0, 2)) * 60 + Integer.parseInt(reloj.substring(3));
    }

    /**
     * Advances the main looper's clock by s seconds and runs every timer that falls due in that
     * span.
     */
    private static void tick(int s) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** The label listing the board's i-th word. */
    private TextView etiqueta(int i) {
        // Labels sit in rows of equal width, and the width is taken from the first row. Word i is
        // therefore at row i / columnas and column i % columnas; with 3 columns, word 4 is in row
        // 1, column 1.
        ViewGroup lista = game.findViewById(R.id.lista_palabras);
        int columnas = ((ViewGroup) lista.getChildAt(0)).getChildCount();
        return (TextView) ((ViewGroup) lista.getChildAt(i / columnas)).getChildAt(i % columnas);
    }

    /**
     * A found word's label is drawn with strike-through.
     */
    private static boolean tachada(TextView tv) {
        return (tv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    /** Drags along p from its first letter to its last, or the other way. */
    private boolean arrastrar(Palabra p, boolean alReves) {
        // The last cell is the start plus n steps of (df, dc). For example, a 5-letter word at (2,
        // 1) going right (0, 1) ends at (2, 5).
        int n = p.texto.length() - 1, f1 = p.fila + n * p.df, c1 = p.col + n * p.dc;
        // Returns Diseno.arrastrar's answer, which is true when the drag found a word.
        return alReves ? diseno().arrastrar(f1, c1, p.fila, p.col) : diseno().arrastrar(p.fila, p.col, f1, c1);
    }

    private void toque(int accion, int f, int c, float celda) {
        long t = SystemClock.uptimeMillis();
        // Touches the centre of cell (f, c): x comes from the column and y from the row. With
        // celda = 100, column 2 gives x = 250.
        MotionEvent e = MotionEvent.obtain(t, t, accion, (c + .5f) * celda, (f + .5f) * celda, 0);
        diseno().dispatchTouchEvent(e);
        // The event came from the shared pool via obtain, so it goes back once it has been
        // dispatched.
        e.recycle();
    }

    /**
     * Takes the screen the game started for a result, runs it while the game is stopped, taps
     * button there and hands its answer back to the game as Android would.
     */
    private void responder(Class<? extends Activity> pantalla, int button) {
        IntentForResult pedido = shadowOf(game).getNextStartedActivityForResult();
        // Fails if the game started a different screen from the one expected.
        assertEquals(pantalla.getName(), pedido.intent.getComponent().getClassName());
        // The game is paused and stopped while the other screen runs, as it would be if that
        // screen covered it.
        controller.pause().stop();
        // The other screen is built from the game's own intent, so it sees the extras the game
        // sent.
        Activity otra = Robolectric.buildActivity(pantalla, pedido.intent).setup().get();
        otra.findViewById(button).performClick();
        // A screen that does not finish would hand no result back.
        assertTrue(otra.isFinishing());
        // Restart, then the result, then resume: the result reaches the game before onResume, as
        // it does on a device.
        controller.restart();
        shadowOf(game).receiveResult(pedido.intent, shadowOf(otra).getResultCode(), shadowOf(otra).getResultIntent());
        controller.resume();
        // Runs whatever the game posted while it handled the result.
        shadowOf(getMainLooper()).idle();
    }

    private void encontrarTodas() {
        // The word is the failure message, so a word that cannot be dragged is named.
        for (Palabra p : tablero().palabras) assertTrue(p.texto, arrastrar(p, false));
    }

    @Test
    public void boardHoldsEveryWordWhereItSaysInTheDirectionsItsLevelAllows() {
        // Each level must give a larger board and more words than the one before, so level 8 is
        // checked first as the smallest. The first three levels tried (8, 0, 1) must use straight
        // words only.
        int[] niveles = {8, 0, 1, 2, 3, 4, 5, 6, 7};
        // Both start at 0, so the first board passes with any positive size.
        int lado = 0, cuantas = 0;
        boolean otraDireccion = false;
        for (int i = 0; i < niveles.length; i++) {
            Tablero t = start(niveles[i], "no_limit");
            assertTrue("level " + niveles[i], t.size > lado && t.palabras.size() > cuantas);
            lado = t.size;
            cuantas = t.palabras.size();
            for (int k = 0; k < t.palabras.size(); k++) {
                Palabra p = t.palabras.get(k);
                for (int j = 0; j < p.texto.length(); j++)
                    assertEquals(p.texto, p.texto.charAt(j), t.letras[p.fila + j * p.df][p.col + j * p.dc]);
                // True only for (1, 0) and (0, 1): a zero product means one step is 0, and a sum
                // of 1 then makes the other step 1.
                boolean recta = p.df + p.dc == 1 && p.df * p.dc == 0;
                if (i < 3) assertTrue("level " + niveles[i] + " " + p.texto, recta);
                // Across all levels at least one word must take another direction; this is checked
                // after the loop.
                otraDireccion |= !recta;
                // Label k lists word k, in the board's order.
                assertEquals(p.texto, etiqueta(k).getText().toString());
            }
            // No cell is left without a letter.
            for (char[] fila : t.letras)
                for (char c : fila) assertTrue(Character.isLetter(c));
        }
        assertTrue("diagonal or backwards from medium up", otraDireccion);
    }

    @Test
    public void dragSpellingAWordForwardsOrBackwardsMarksItAndCrossesItOff() {
        Tablero t = start(8, "no_limit");
        Palabra p = t.palabras.get(0);
        int n = p.texto.length() - 1;
        // The board is taken as square and filling the view's width, so one cell is width / size
        // pixels.
        float celda = diseno().getWidth() / (float) t.size;
        assertTrue(celda > 0);
        // Down on the first letter, a move one cell along the word, then up on the last letter.
        toque(MotionEvent.ACTION_DOWN, p.fila, p.col, celda);
        toque(MotionEvent.ACTION_MOVE, p.fila + p.df, p.col + p.dc, celda);
        toque(MotionEvent.ACTION_UP, p.fila + n * p.df, p.col + n * p.dc, celda);
        assertTrue(p.encontrada);
        assertTrue(tachada(etiqueta(0)));

        Palabra q = t.palabras.get(1);
        // Word 1 is dragged from its last letter back to its first.
        assertTrue(arrastrar(q, true));
        assertTrue(q.encontrada);
        assertTrue(tachada(etiqueta(1)));
        // A word that has already been found returns false when dragged again.
        assertFalse("found once only", arrastrar(q, false));
        // Only the words that were found are struck through.
        assertFalse(tachada(etiqueta(2)));
    }

    @Test
    public void bentOrWrongDragMarksNothing() {
        Tablero t = start(8, "no_limit");
        Palabra p = t.palabras.get(0);
        // The word's last cell, worked out as in arrastrar.
        int n = p.texto.length() - 1, f1 = p.fila + n * p.df, c1 = p.col + n * p.dc;
        // One cell aside at the end, across from the word's line.
        int s = f1 + p.dc < t.size && c1 + p.df < t.size ? 1 : -1;
        // Level 8 words are straight, so swapping df and dc gives the crosswise step. s picks the
        // side that stays on the board.
        assertFalse(diseno().arrastrar(p.fila, p.col, f1 + s * p.dc, c1 + s * p.df));
        // Stops one letter short of the end.
        assertFalse(diseno().arrastrar(p.fila, p.col, f1 - p.df, c1 - p.dc));
        // A drag that starts and ends on the same cell.
        assertFalse(diseno().arrastrar(p.fila, p.col, p.fila, p.col));
        for (int k = 0; k < t.palabras.size(); k++) {
            assertFalse(t.palabras.get(k).encontrada);
            assertFalse(tachada(etiqueta(k)));
        }
    }

    @Test
    public void hintShowsWhereAnUnfoundWordStartsAndSpendsOne() {
        Tablero t = start(8, "no_limit");
        Button pista = game.findViewById(R.id.pista);
        // No "hintsLeft" is stored yet, so the button shows the default count.
        int quedan = DefaultValues.hintsLeft;
        assertEquals("Hint (" + quedan + ")", pista.getText().toString());
        // One word is found first, so the hint must choose among the words still unfound.
        assertTrue(arrastrar(t.palabras.get(0), false));

        pista.performClick();
        Palabra h = diseno().getPista();
        assertNotNull(h);
        assertFalse(h.encontrada);
        // The stored count drops by one; the default of -1 would show if it had never been
        // written.
        assertEquals(quedan - 1, Prefs.getInt(ctx, "hintsLeft", -1));
        assertEquals("Hint (" + (quedan - 1) + ")", pista.getText().toString());
    }

    @Test
    public void hintWithNoneLeftOnlySaysSo() {
        // Stored before start so that the game reads zero.
        Prefs.putInt(ctx, "hintsLeft", 0);
        start(8, "no_limit");
        game.findViewById(R.id.pista).performClick();
        // No word is hinted and the count is not pushed below zero.
        assertNull(diseno().getPista());
        assertEquals("No hints left", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Prefs.getInt(ctx, "hintsLeft", -1));
    }

    /** Runs an against-the-clock board to zero and returns the time-up dialog. */
    private TimeUpDialog tiempoAgotado(String inicio) {
        tick(segundos(inicio) - 1);
        assertEquals("00:01", reloj());
        assertNull(ShadowDialog.getLatestDialog());
        tick(1);
        TimeUpDialog dialog = (TimeUpDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void timeUpRetryDealsANewBoardWithTheFullTime() {
        Tablero t = start(8, "against_clock");
        String inicio = reloj();
        TimeUpDialog dialog = tiempoAgotado(inicio);
        // Retry closes the dialog, deals a new board, resets the clock to its starting value and
        // keeps it counting down.
        dialog.findViewById(R.id.retry).performClick();
        assertFalse(dialog.isShowing());
        assertNotSame(t, tablero());
        assertEquals(inicio, reloj());
        tick(1);
        assertEquals(segundos(inicio) - 1, segundos(reloj()));
        assertFalse(game.isFinishing());
    }

    @Test
    public void timeUpVideoShowsTheAdAndPlaysOnWithHalfTheTime() {
        // Made available before start so the game sees a video it can offer.
        IronSource.setRewardedVideoAvailable(true);
        Tablero t = start(8, "against_clock");
        String inicio = reloj();
        TimeUpDialog dialog = tiempoAgotado(inicio);
        dialog.findViewById(R.id.play_video).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(IronSource.calls.contains("showRewardedVideo inGameRewardAd"));
        assertSame(t, tablero());
        // The clock gets half the starting seconds, using integer division: 90 s gives 45 s, and
        // 45 s would give 22 s.
        assertEquals(segundos(inicio) / 2, segundos(reloj()));
        tick(1);
        assertEquals(segundos(inicio) / 2 - 1, segundos(reloj()));
    }

    @Test
    public void timeUpHomeLeavesTheGame() {
        start(8, "against_clock");
        TimeUpDialog dialog = tiempoAgotado(reloj());
        dialog.findViewById(R.id.home).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void pauseResumeKeepsTheBoardRestartDealsANewOneHomeLeaves() {
        Tablero t = start(8, "no_limit");
        // In no_limit mode the clock counts up from 00:00.
        tick(3);
        assertEquals("00:03", reloj());

        game.findViewById(R.id.pausa).performClick();
        tick(5);
        // The clock does not move while the pause screen is up.
        assertEquals("paused", "00:03", reloj());
        responder(ActividadPausa.class, R.id.resume_btn);
        assertSame(t, tablero());
        tick(1);
        assertEquals("00:04", reloj());

        game.findViewById(R.id.pausa).performClick();
        // Restart deals a new board and sets the clock back to 00:00.
        responder(ActividadPausa.class, R.id.restart_btn);
        assertNotSame(t, tablero());
        assertEquals("00:00", reloj());
        assertFalse(game.isFinishing());

        game.findViewById(R.id.pausa).performClick();
        responder(ActividadPausa.class, R.id.home_btn);
        assertTrue(game.isFinishing());
    }

    @Test
    public void lastWordFoundOpensResultsWithItsExtras() {
        Tablero t = start(8, "no_limit");
        // Five seconds are spent and one hint is used, then every word but the last is found and
        // nothing has been started yet.
        tick(5);
        game.findViewById(R.id.pista).performClick();
        for (int k = 0; k < t.palabras.size() - 1; k++) arrastrar(t.palabras.get(k), false);
        assertNull(shadowOf(game).getNextStartedActivity());

        // Finding the last word, here dragged backwards, completes the board and starts the
        // results screen for a result.
        arrastrar(t.palabras.get(t.palabras.size() - 1), true);
        IntentForResult pedido = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(ActividadResultado.class.getName(), pedido.intent.getComponent().getClassName());
        Bundle x = pedido.intent.getExtras();
        // time is the clock as it stood when the board was completed.
        assertEquals("00:05", x.getString("time"));
        assertEquals(t.size, x.getInt("gridSize"));
        assertEquals(t.palabras.size(), x.getInt("wordCount"));
        assertEquals(1, x.getInt("hintsUsed"));
        assertEquals(ctx.getString(R.string.achievement_id), x.getString("achievement"));
        assertEquals(ctx.getString(R.string.leaderboard_id), x.getString("leaderboards"));
        // The clock stays stopped once the board is complete.
        tick(3);
        assertEquals("clock stopped", "00:05", reloj());
    }

    @Test
    public void resultsPlayAgainDealsANewBoardAndHomeLeaves() {
        Tablero t = start(8, "no_limit");
        // Finding every word starts the results screen that responder then answers.
        encontrarTodas();
        responder(ActividadResultado.class, R.id.playgame);
        assertNotSame(t, tablero());
        // The new board starts with no words found.
        assertFalse(tablero().completo());
        tick(1);
        assertEquals("00:01", reloj());
        assertFalse(game.isFinishing());

        encontrarTodas();
        responder(ActividadResultado.class, R.id.home);
        assertTrue(game.isFinishing());
    }
}
