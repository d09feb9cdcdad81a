/*
 * Null-tolerant numeric helpers: equality of values compared through their text, and Double
 * addition or subtraction done in BigDecimal.
 */
package com.ixvoro.android.sfawin.util;

import java.math.BigDecimal;

public class NumberUtil {
    public static boolean isNumericEqual(Object o1, Object o2) {
        if (o1 == null && o2 == null) {
            return true;
        }
        if (o1 == null || o2 == null) {
            return false;
        }
        // Comparing through toString makes 1 and 1.0 equal; an argument whose text is not a number
        // throws NumberFormatException.
        BigDecimal bd1 = new BigDecimal(o1.toString());
        BigDecimal bd2 = new BigDecimal(o2.toString());
        return bd1.compareTo(bd2) == 0;
    }

    public static Double subtract(Double obj1, Double obj2) {
        if (obj1 == null) {
            obj1 = 0.0;
        }
        if (obj2 == null) {
            obj2 = 0.0;
        }
        // Each null counts as zero before the sign flip.
        return add(obj1, -obj2);
    }

    public static Double add(Double obj1, Double obj2) {
        BigDecimal sum = BigDecimal.ZERO;
        if(obj1 != null) {
            // valueOf uses the double's shortest text, so 0.1 plus 0.2 gives 0.3 rather than
            // 0.30000000000000004.
            sum = BigDecimal.valueOf(obj1.doubleValue());
        }
        if(obj2 != null) {
            sum = sum.add(BigDecimal.valueOf(obj2.doubleValue()));
        }
        return sum.doubleValue();
    }
}
