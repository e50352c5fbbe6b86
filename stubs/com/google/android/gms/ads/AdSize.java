/*
 * Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt).
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

/**
 * Carries no dimensions, unlike the SDK's 320x50 banner.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
