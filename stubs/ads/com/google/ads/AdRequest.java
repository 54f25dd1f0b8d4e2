// Stand-in for the ad SDK's ad request (stubs/ads): the app builds one and hands it to
// AdView.loadAd. It carries nothing, as no ad is ever fetched.
package com.google.ads;

public class AdRequest {
}
