package app.res.ids;

/**
 * Thresholds of the rate prompt (RateDialogHelper).
 */
public class AppConstants {

    /** Launches counted before the prompt may show. */
    public static final int MIN_LAUNCHES = 5;

    /** Days after the first launch before the prompt may show. */
    public static final long MIN_DAYS = 3;
}
