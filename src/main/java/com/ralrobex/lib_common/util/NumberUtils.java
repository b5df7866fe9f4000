package com.ralrobex.lib_common.util;

import java.math.BigDecimal;

public class NumberUtils {
    /**
     * Up to two decimals, with no trailing zeros: 80.0 gives "80", 12.345 gives "12.35".
     */
    public static String format(float value) {
        // BigDecimal cannot hold NaN or infinity, so these come back as "NaN", "Infinity" or
        // "-Infinity".
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Going through Float.toString rounds the short decimal form, so 0.1f is 0.1 and not its
        // binary value.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
