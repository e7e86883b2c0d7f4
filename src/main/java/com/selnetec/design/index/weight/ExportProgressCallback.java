package com.selnetec.design.index.weight;

/**
 * 本地模板导出视频的进度回调
 */
public interface ExportProgressCallback {

    /**
     * 导出进度，0 到 1
     */
    void exportProgress(float progress);

    /**
     * 一个导出步骤完成
     */
    void success();

    /**
     * 导出失败
     */
    void failure();
}
