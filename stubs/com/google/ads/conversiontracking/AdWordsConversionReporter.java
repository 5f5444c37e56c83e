// Stand-in for Google's AdWords conversion tracking library, which can't be had here. It reports
// nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label,
            String value, boolean isRepeatable) {
    }
}
