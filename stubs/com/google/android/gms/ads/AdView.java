// Stand-in for the ad service's banner view (not served by any registry here): it holds its place
// in the layout and never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request, unlike the library, which loads an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
