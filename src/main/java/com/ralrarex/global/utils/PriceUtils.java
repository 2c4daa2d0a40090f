/*
 * Formats with exactly two decimals using the default locale's symbols, so 3.456 gives 3.46.
 */
package com.ralrarex.global.utils;

import java.text.DecimalFormat;

/**
 * 金额显示
 */
public class PriceUtils {

    /**
     * 保留两位小数, 如 50 显示为 "50.00"
     */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }
}
