/* Stand-in for the ads SDK's ad request (see AdView.java). */
package com.google.ads;

public class AdRequest {
}
