/*
 * Builds a square word-search board and checks the player's picks against it. Callers turn a level
 * into a side, a word count and a direction set with lado, cantidad and todasDirecciones. generar
 * then places candidate words and fills the rest of the board. During play buscar reads a straight
 * line through leer and marks the matching word in palabras, and completo reports when every
 * placed word is marked.
 */
package com.evvivik.game.android.juego;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Sopa de letras: a square of letters and the words placed in it. Levels run 8 (extremely easy),
 * then 0 (very easy) up to 7 (super difficult); size and word count grow in that order.
 */
public class Tablero {

    /**
     * Steps (row, column). The first two, across and down, are the only ones the three easiest
     * levels use; from medium up, backwards and diagonal ones too.
     */
    public static final int[][] DIRECCIONES = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}};

    public final int size;
    /**
     * Char 0 marks an empty cell until generar fills it.
     */
    public final char[][] letras;
    public final List<Palabra> palabras = new ArrayList<>();

    /**
     * A placed word: its first letter is at (fila, col), each next one a step (df, dc) further.
     */
    public static class Palabra {
        public final String texto;
        public final int fila, col, df, dc;
        public boolean encontrada;

        Palabra(String texto, int fila, int col, int df, int dc) {
            this.texto = texto;
            this.fila = fila;
            this.col = col;
            this.df = df;
            this.dc = dc;
        }
    }

    Tablero(int size) {
        this.size = size;
        letras = new char[size][size];
    }

    /** 0 for extremely easy (8), then 1 for very easy (0) up to 8 for super difficult (7). */
    static int rango(int nivel) {
        // Nivel 8 gives 0, nivel 0 gives 1 and nivel 7 gives 8, so lado(8) is 6 and lado(7) is 14.
        return nivel == 8 ? 0 : nivel + 1;
    }

    /** Board side: 6 on extremely easy up to 14 on super difficult. */
    public static int lado(int nivel) {
        return 6 + rango(nivel);
    }

    /** Words to find: 4 on extremely easy up to 12 on super difficult. */
    public static int cantidad(int nivel) {
        return 4 + rango(nivel);
    }

    /** Extremely easy, very easy and easy place words across and down only. */
    public static boolean todasDirecciones(int nivel) {
        // Rango 3 is nivel 2, medium, so only nivel 8, 0 and 1 return false.
        return rango(nivel) >= 3;
    }

    /**
     * Places up to cuantas of the candidate words (in their order; a word that does not fit after
     * some tries is skipped), crossing only on equal letters, then fills the other cells with
     * letters taken at random from the placed words.
     */
    public static Tablero generar(List<String> candidatas, int size, int cuantas, boolean todasDirecciones,
                                  Random random) {
        Tablero t = new Tablero(size);
        int direcciones = todasDirecciones ? DIRECCIONES.length : 2;
        for (String w : candidatas) {
            if (t.palabras.size() >= cuantas) break;
            // Each word gets up to 100 random draws of direction and start cell. A word that never
            // fits is left out, so fewer than cuantas words can be placed.
            for (int intento = 0; intento < 100; intento++) {
                int[] d = DIRECCIONES[random.nextInt(direcciones)];
                int f = random.nextInt(size), c = random.nextInt(size);
                if (t.cabe(w, f, c, d[0], d[1])) {
                    for (int i = 0; i < w.length(); i++) t.letras[f + i * d[0]][c + i * d[1]] = w.charAt(i);
                    t.palabras.add(new Palabra(w, f, c, d[0], d[1]));
                    break;
                }
            }
        }
        // Letters are drawn in proportion to how often they appear in the placed words. At least
        // one word must be placed, as nextInt needs a positive bound.
        StringBuilder relleno = new StringBuilder();
        for (Palabra p : t.palabras) relleno.append(p.texto);
        for (char[] fila : t.letras)
            for (int c = 0; c < size; c++)
                if (fila[c] == 0) fila[c] = relleno.charAt(random.nextInt(relleno.length()));
        return t;
    }

    private boolean cabe(String w, int f, int c, int df, int dc) {
        for (int i = 0; i < w.length(); i++) {
            int fi = f + i * df, ci = c + i * dc;
            // Fails off the board or on a cell holding a different letter, so a word longer than
            // size never fits.
            if (!dentro(fi, ci) || (letras[fi][ci] != 0 && letras[fi][ci] != w.charAt(i))) return false;
        }
        return true;
    }

    boolean dentro(int f, int c) {
        return f >= 0 && c >= 0 && f < size && c < size;
    }

    /**
     * The letters from (f0, c0) to (f1, c1) when those cells lie on a straight line (across, down
     * or diagonal), else null.
     */
    String leer(int f0, int c0, int f1, int c1) {
        // A line is straight when one span is 0 or both spans are equal. For example, (2,1) to
        // (5,4) spans 3 and 3 and reads four letters, while (0,0) to (1,2) spans 1 and 2 and gives
        // null.
        int altoF = Math.abs(f1 - f0), altoC = Math.abs(c1 - c0);
        if (!dentro(f0, c0) || !dentro(f1, c1) || (altoF != 0 && altoC != 0 && altoF != altoC)) return null;
        StringBuilder sb = new StringBuilder();
        // signum makes each step -1, 0 or 1, and equal ends read one letter.
        for (int i = 0; i <= Math.max(altoF, altoC); i++)
            sb.append(letras[f0 + i * Integer.signum(f1 - f0)][c0 + i * Integer.signum(c1 - c0)]);
        return sb.toString();
    }

    /**
     * Marks and returns the unfound word that the line from (f0, c0) to (f1, c1) spells forwards
     * or backwards; null (nothing marked) for any other line.
     */
    public Palabra buscar(int f0, int c0, int f1, int c1) {
        String s = leer(f0, c0, f1, c1);
        if (s == null || s.length() < 2) return null;
        String r = new StringBuilder(s).reverse().toString();
        for (Palabra p : palabras) {
            // Found words are skipped, so retracing one returns null. Of two equal unfound words,
            // the first in palabras is marked.
            if (!p.encontrada && (p.texto.equals(s) || p.texto.equals(r))) {
                p.encontrada = true;
                return p;
            }
        }
        return null;
    }

    public boolean completo() {
        // An empty palabras counts as complete.
        for (Palabra p : palabras) if (!p.encontrada) return false;
        return true;
    }
}
