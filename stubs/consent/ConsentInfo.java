/*
 * Stand-in for the ad-consent library's consent state, which no registry here serves: the level
 * that AdManager reports.
 */
package consent;

public class ConsentInfo {

    private final ConsentLevel consent;

    ConsentInfo(ConsentLevel consent) {
        this.consent = consent;
    }

    public ConsentLevel getConsent() {
        return consent;
    }
}
