/*
 * Static stream helpers that MtopU uses to read a whole response body and to close streams without
 * raising errors.
 */
package com.alibaba.sdk.android.msf.net.top;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * 流的读取与关闭
 */
public class IO {

    /**
     * 关闭流，null 与关闭时的异常都忽略
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * 读完 reader 的全部内容
     *
     * @param bufferSize 每次读取的字符数
     */
    public static String toString(Reader reader, int bufferSize) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Allocated once and reused for every read; bufferSize must be at least 1 for read to make
        // progress.
        char[] buffer = new char[bufferSize];
        int n;
        // Loops until read returns -1 at end of stream; closing the reader is left to the caller.
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        return sb.toString();
    }
}
