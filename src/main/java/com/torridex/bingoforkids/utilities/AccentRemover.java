package com.torridex.bingoforkids.utilities;

import java.text.Normalizer;

/**
 * Strips accents, Vietnamese included: "Bé Ngủ" gives "Be Ngu", "đ" gives "d".
 */
public class AccentRemover {

    public static String removeAccent(String s) {
        // NFD splits each accented letter into its base letter and combining marks, which the next
        // line deletes.
        String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
        temp = temp.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        // đ and Đ are letters of their own, not d plus a mark, so NFD leaves them.
        return temp.replace('\u0111', 'd').replace('\u0110', 'D');
    }
}
