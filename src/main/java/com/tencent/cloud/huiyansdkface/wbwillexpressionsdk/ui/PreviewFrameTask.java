/*
 * Runnable that carries one camera preview frame and, when run, passes it to the fragment's
 * onPreviewFrame for screenshot compositing.
 */
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.ui;

public final class PreviewFrameTask implements Runnable {
    final private WillFragment fragment;
    final private byte[] frame;

    public PreviewFrameTask(WillFragment fragment, byte[] frame) {
        this.fragment = fragment;
        this.frame = frame;
    }

    @Override
    public void run() {
        fragment.onPreviewFrame(frame);
    }
}
