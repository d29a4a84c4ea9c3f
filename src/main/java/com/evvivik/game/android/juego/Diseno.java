/*
 * Renders a Tablero as a square grid of letters and turns touch drags into word guesses.
 * onTouchEvent maps touch points to clamped cells and keeps the drag in arrastre. On release,
 * arrastrar asks Tablero.buscar for a word, records the stroke in encontradas, may start a pop
 * animation and calls the listener. onDraw paints grid lines if asked, found strokes, the hint dot
 * and the live drag, then the letters on top. Until setTablero is called, touches are refused and
 * nothing is drawn.
 */
package com.evvivik.game.android.juego;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvivik.game.android.R;

import java.util.ArrayList;
import java.util.List;

import app.game.ElasticInterpolator;

/**
 * The board view. It draws the letters of a Tablero (and grid lines when asked), the drag in
 * progress, the found words as strokes and the hint's first cell. A straight drag that spells an
 * unfound word, either way, marks it and tells the listener; any other drag is dropped.
 */
public class Diseno extends View {

    /** Found words' letters pop when true. ActividadConfiguracion sets it, and so does the game. */
    public static boolean letterAnimation = true;

    private Tablero tablero;
    private PalabraListener listener;
    private boolean gridOn;
    /** Found strokes as {fila0, col0, fila1, col1}, in the cells the player dragged. */
    private final List<int[]> encontradas = new ArrayList<>();
    /**
     * The drag in progress as {fila0, col0, fila1, col1}, or null when no finger is down.
     */
    private int[] arrastre;
    /**
     * The hinted word; getPista hides it once that word is found.
     */
    private Tablero.Palabra pista;
    /** The last found stroke and its letters' scale while they pop. */
    private int[] animada;
    private float escala = 1f;

    private final Paint letra = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linea = new Paint();
    private final Paint trazo = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface PalabraListener {
        void onPalabraEncontrada(Tablero.Palabra palabra);
    }

    public Diseno(Context context) {
        this(context, null);
    }

    public Diseno(Context context, AttributeSet attrs) {
        super(context, attrs);
        letra.setTextAlign(Paint.Align.CENTER);
        letra.setFakeBoldText(true);
        linea.setColor(ContextCompat.getColor(context, R.color.color_barra));
        trazo.setStyle(Paint.Style.STROKE);
        trazo.setStrokeCap(Paint.Cap.ROUND);
        setAspecto(false, false);
    }

    public void setListener(PalabraListener listener) {
        this.listener = listener;
    }

    /** Shows a new board: nothing found, no hint. */
    public void setTablero(Tablero tablero) {
        this.tablero = tablero;
        encontradas.clear();
        arrastre = null;
        pista = null;
        animada = null;
        invalidate();
    }

    public Tablero getTablero() {
        return tablero;
    }

    public void setAspecto(boolean gridOn, boolean nightModeOn) {
        this.gridOn = gridOn;
        letra.setColor(ContextCompat.getColor(getContext(), nightModeOn ? R.color.blanco : R.color.negro));
        invalidate();
    }

    /** The word whose first cell is highlighted, or null. */
    public Tablero.Palabra getPista() {
        // A found hint counts as none, so its dot disappears and the next mostrarPista may pick
        // any unfound word.
        return pista != null && !pista.encontrada ? pista : null;
    }

    /**
     * Highlights the first cell of an unfound word other than the one already shown. Returns that
     * word, or null when there is none (then nothing changes).
     */
    public Tablero.Palabra mostrarPista() {
        // Takes the first unfound word in board order other than the current hint: with A hinted
        // and unfound, words A, B, C give B. If the only unfound word is already hinted, the
        // result is null.
        for (Tablero.Palabra p : tablero.palabras) {
            if (!p.encontrada && p != getPista()) {
                pista = p;
                invalidate();
                return p;
            }
        }
        return null;
    }

    /**
     * A finished drag from cell (f0, c0) to (f1, c1): the touch handler ends here, and tests may
     * call it directly. True when it found a word.
     */
    public boolean arrastrar(int f0, int c0, int f1, int c1) {
        Tablero.Palabra p = tablero.buscar(f0, c0, f1, c1);
        if (p == null) return false;
        int[] hallada = {f0, c0, f1, c1};
        encontradas.add(hallada);
        if (letterAnimation) animar(hallada);
        invalidate();
        if (listener != null) listener.onPalabraEncontrada(p);
        return true;
    }

    /** The letters of the stroke grow and settle back to size through the elastic interpolator. */
    private void animar(int[] hallada) {
        animada = hallada;
        ValueAnimator animador = ValueAnimator.ofFloat(0f, 1f);
        animador.setDuration(800);
        animador.setInterpolator(new ElasticInterpolator(0.15, 20));
        animador.addUpdateListener(a -> {
            // The animated value runs from 0 to 1, so the letters start at 1.6 times their size
            // and are back at 1.0 when it reaches 1.
            escala = 1.6f - 0.6f * (float) a.getAnimatedValue();
            invalidate();
        });
        animador.start();
    }

    private static boolean enLinea(int[] l, int f, int c) {
        // Steps from the start toward the end one cell at a time, using the signs of the row and
        // column deltas. Example: {2, 1, 2, 4} gives n = 3 and checks (2,1), (2,2), (2,3), (2,4).
        int n = Math.max(Math.abs(l[2] - l[0]), Math.abs(l[3] - l[1]));
        for (int i = 0; i <= n; i++)
            if (l[0] + i * Integer.signum(l[2] - l[0]) == f && l[1] + i * Integer.signum(l[3] - l[1]) == c)
                return true;
        return false;
    }

    private float celda() {
        // The view and its cells are square, so the width alone sets the cell size, e.g. 900 px
        // over 10 cells is 90 px.
        return getWidth() / (float) tablero.size;
    }

    /** Square: as wide as allowed, and no taller than the height allowed. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lado = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED height carries no usable size, so then the width alone decides. Example:
        // width 1080 with an at-most height of 900 gives 900 x 900.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
            lado = Math.min(lado, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(lado, lado);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Refusing the down event with no board means no later events of that gesture arrive.
        if (tablero == null) return false;
        // Clamping keeps a drag that leaves the view on an edge cell: with 10 cells of 90 px, x =
        // 950 gives 10, held at 9.
        int f = Math.max(0, Math.min(tablero.size - 1, (int) (e.getY() / celda())));
        int c = Math.max(0, Math.min(tablero.size - 1, (int) (e.getX() / celda())));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                arrastre = new int[]{f, c, f, c};
                break;
            case MotionEvent.ACTION_MOVE:
                if (arrastre != null) {
                    arrastre[2] = f;
                    arrastre[3] = c;
                }
                break;
            case MotionEvent.ACTION_UP:
                int[] hecho = arrastre;
                // Cleared before arrastrar runs, so the live drag stops being drawn once the
                // finger lifts, whether or not a word was found.
                arrastre = null;
                // The end cell comes from this up event, not from the last move.
                if (hecho != null) arrastrar(hecho[0], hecho[1], f, c);
                break;
            case MotionEvent.ACTION_CANCEL:
                arrastre = null;
                break;
        }
        invalidate();
        return true;
    }

    private void dibujarTrazo(Canvas canvas, int[] l, int color) {
        float cel = celda();
        trazo.setColor(ContextCompat.getColor(getContext(), color));
        trazo.setStrokeWidth(cel * 0.8f);
        // x comes from the column and y from the row, at cell centres; with round caps and a width
        // of 0.8 cells, the hint's zero-length line shows as a dot.
        canvas.drawLine((l[1] + .5f) * cel, (l[0] + .5f) * cel, (l[3] + .5f) * cel, (l[2] + .5f) * cel, trazo);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tablero == null) return;
        float cel = celda();
        if (gridOn) {
            for (int i = 0; i <= tablero.size; i++) {
                canvas.drawLine(0, i * cel, getWidth(), i * cel, linea);
                canvas.drawLine(i * cel, 0, i * cel, getWidth(), linea);
            }
        }
        // Strokes go down before the letters, so the letters are painted over them.
        for (int[] l : encontradas) dibujarTrazo(canvas, l, R.color.trazo_encontrada);
        Tablero.Palabra p = getPista();
        if (p != null) dibujarTrazo(canvas, new int[]{p.fila, p.col, p.fila, p.col}, R.color.trazo_pista);
        if (arrastre != null) dibujarTrazo(canvas, arrastre, R.color.trazo_arrastre);

        for (int f = 0; f < tablero.size; f++) {
            for (int c = 0; c < tablero.size; c++) {
                boolean pop = animada != null && enLinea(animada, f, c);
                // Letters take 0.6 of a cell, and popping ones are scaled further: 90 px cells
                // give 54 px text, or 86.4 px at the start of a pop.
                letra.setTextSize(cel * 0.6f * (pop ? escala : 1f));
                // Shifts the baseline by half of ascent plus descent so each letter sits centred
                // in its cell rather than resting on the centre line.
                float y = (f + .5f) * cel - (letra.descent() + letra.ascent()) / 2;
                canvas.drawText(String.valueOf(tablero.letras[f][c]), (c + .5f) * cel, y, letra);
            }
        }
    }
}
