// Stand-in for OkGo (com.lzy.okgo.model.Progress): download progress reported to FileCallback.
package com.lzy.okgo.model;

/**
 * 下载进度：已下载字节、总字节（未知为 -1）和完成比例 0..1。
 */
public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
}
