/*
 * Stand-in for the ad-consent library's request mode, which no registry here serves.
 */
package consent;

public enum ConsentRequestMode { DEFAULT }
