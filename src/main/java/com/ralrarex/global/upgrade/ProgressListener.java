package com.ralrarex.global.upgrade;

/**
 * 下载进度回调, 在下载线程中调用。
 */
public interface ProgressListener {

    /**
     * @param percent       已下载百分比 0-100
     * @param downloadedLen 已下载字节数
     * @param totalLen      总字节数(未知时为 -1)
     * @return true 表示取消下载
     */
    boolean onProgress(int percent, int downloadedLen, int totalLen);
}
