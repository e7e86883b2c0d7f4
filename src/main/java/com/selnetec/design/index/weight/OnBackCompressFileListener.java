/*
 * Callback that returns compressed results, either as File objects or as FileMvModelBean entries.
 */
package com.selnetec.design.index.weight;

import com.selnetec.design.index.bean.FileMvModelBean;

import java.io.File;
import java.util.List;

public interface OnBackCompressFileListener {

    public void backCompressFile(List<File> compressFiles);

    public void backCompressFileMvModel(List<FileMvModelBean> compressFiles);
}
