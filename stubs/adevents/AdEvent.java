/*
 * Stand-in for the ad-consent library's "consent needed" event, which no registry here serves:
 * carries the level that the consent check found.
 */
package adevents;

import consent.ConsentLevel;

public class AdEvent {

    private final ConsentLevel result;

    public AdEvent(ConsentLevel result) {
        this.result = result;
    }

    public ConsentLevel getResult() {
        return result;
    }
}
