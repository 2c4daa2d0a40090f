/*
 * Returns true only when external storage is mounted read-write; every other state, including a
 * read-only mount, gives false.
 */
package com.ralrarex.global.utils;

import android.os.Environment;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return false;
        } else {
            return true;
        }
    }
}
