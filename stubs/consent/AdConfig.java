/*
 * Stand-in for the ad-consent library's ad network list, which no registry here serves: the
 * networks that the consent covers.
 */
package consent;

public enum AdConfig { ADMOB, IRONSOURCE, UNITY, APPLOVIN, FACEBOOK, VUNGLE }
