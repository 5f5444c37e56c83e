package com.torridex.bingoforkids.utilities;

import android.os.Build;

/**
 * Device description for feedback mails.
 */
public class DeviceSupport {

    /**
     * Manufacturer and model, capitalised; the manufacturer is not repeated when the model
     * already starts with it ("Samsung SM-G930F", "Google Pixel 7").
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Without a model the name is the capitalised manufacturer alone.
        if (model == null)
            return capitalize(manufacturer);
        // Compared ignoring case, so "samsung" with model "Samsung X" gives "Samsung X".
        if (manufacturer == null || model.toLowerCase().startsWith(manufacturer.toLowerCase()))
            return capitalize(model);
        // Only the manufacturer is capitalised here; the model is kept as it is.
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0)
            return "";
        // Only the first character is changed; the rest is kept as it is.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
