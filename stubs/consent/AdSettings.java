/*
 * Stand-in for the ad-consent library's settings, which no registry here serves. Only the choices
 * the dialog offers and whether it may be dismissed change what the stand-in does; the other
 * settings are accepted as the callers give them.
 */
package consent;

public class AdSettings {

    boolean forceSelection;
    boolean allowNoConsent;

    public AdSettings(AdConfig... networks) {
    }

    public AdSettings withPrivacyPolicy(String url) {
        return this;
    }

    public AdSettings withPublisherIds(String... ids) {
        return this;
    }

    public AdSettings withExplicitAgeConfirmation(boolean confirm) {
        return this;
    }

    /** When true the dialog cannot be dismissed without a pick. */
    public AdSettings withForceSelection(boolean force) {
        forceSelection = force;
        return this;
    }

    /** When true the dialog also offers "no ads" (NO_CONSENT). */
    public AdSettings withAllowNoConsent(boolean allow) {
        allowNoConsent = allow;
        return this;
    }

    public AdSettings withRequestMode(ConsentRequestMode mode) {
        return this;
    }

    public AdSettings withBottomSheet(boolean bottomSheet) {
        return this;
    }

    public AdSettings withLocationCheck(boolean check) {
        return this;
    }

    public AdSettings withShortText(boolean shortText) {
        return this;
    }
}
