/*
 * Returns "1" followed by the absolute hash of a random UUID, zero-padded to 15 digits, for
 * example 1000000000012345.
 */
package com.ralrarex.parttime.utils;

import java.util.UUID;

/**
 * 随机生成的编号
 */
public class RandomNumberGenerator {

    public static String generate() {
        int num = UUID.randomUUID().toString().hashCode();
        if (num < 0) {
            num = -num;
        }
        String random = String.format("%015d", num);
        return "1" + random;
    }

}
