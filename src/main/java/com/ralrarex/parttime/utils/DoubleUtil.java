/*
 * Performs double arithmetic through BigDecimal, so decimal inputs combine exactly and become
 * double only at the end. Division and rounding use HALF_UP at a chosen scale, which defaults to
 * two places.
 */
package com.ralrarex.parttime.utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 简单封装用BigDecimal来进行double的运算
 */
public class DoubleUtil implements Serializable {

	private static final long serialVersionUID = -3345205828566485102L;
	// 默认除法运算精度
	private static final Integer DEF_DIV_SCALE = 2;

	/**
	 * 提供精确的加法运算。
	 */
	public static Double add(String v1, String v2) {
		// String constructors keep the decimal text exact, so add("0.1", "0.2") gives 0.3 rather
		// than 0.30000000000000004. A non-numeric string throws NumberFormatException.
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.add(b2).doubleValue();
	}
	
	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public static double sub(Double v1, Double v2) {
        // Double.toString yields the shortest decimal form, so sub(0.3, 0.1) returns 0.2 instead
        // of 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
	
	/**
	 * 乘法运算
	 */
	public static Double mul(String v1, String v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.multiply(b2).doubleValue();
	}

	public static Double divide(Double v1, Double v2) {
		return divide(v1, v2, DEF_DIV_SCALE);
	}
	
    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * 
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @param scale
     *            表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static Double divide(Double v1, Double v2, Integer scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // For example, divide(2.0, 3.0) gives 0.67, and a zero divisor makes BigDecimal throw
        // ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }
	/**
	 * 保留小数点后多少位
	 */
	public static double round(double value, int dot) {
        if (dot < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by one at the requested scale does the rounding. For example, round(2.345, 2)
        // gives 2.35, because the value is read as the text 2.345.
        return b1.divide(b2, dot, RoundingMode.HALF_UP).doubleValue();
    }
}
