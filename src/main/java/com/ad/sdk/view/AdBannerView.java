/*
 * Declares an empty banner view type that has no fields or behaviour.
 */
package com.ad.sdk.view;

public class AdBannerView {
}
