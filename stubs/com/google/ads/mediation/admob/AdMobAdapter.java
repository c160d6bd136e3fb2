// Stand-in for Google's ads SDK: the adapter class that a request's network extras are keyed by.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
