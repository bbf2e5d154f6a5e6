/* Stand-in for the banner ad SDK of the time (stubs/admob, see README): an ad service, not rebuilt; it shows no ad. */
package com.google.ads;

public class AdRequest {
}
