/*
 * Holds the hint count a new player starts with, as a shared mutable static.
 */
package config;

public class DefaultValues {

    /** Hints a new player starts with. */
    public static int hintsLeft = 3;
}
