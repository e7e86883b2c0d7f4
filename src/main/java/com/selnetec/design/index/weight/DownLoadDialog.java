/*
 * Progress dialog whose layout id comes from the caller; onCreate binds the ring and two texts and
 * resets them. Callers set the byte total, then report downloaded bytes through setMessage from
 * any thread. The percent and text are computed on the caller's thread and posted to a main-looper
 * Handler, which applies them once the views exist.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.selnetec.design.R;

import java.util.Locale;

/**
 * 下载进度弹窗：圆环显示百分比，下面显示已下载/总大小。任何线程都可以更新进度。
 */
public class DownLoadDialog extends BaseDialog {
    private final int resLayout;
    private long total;
    private TasksCompletedView uploadBar;
    private TextView uploadNum, uploadNum_txt;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownLoadDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.resLayout = resLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resLayout);
        // Assigning dialogMain here lets BaseDialog.showAnim slide this content in.
        dialogMain = findViewById(R.id.dialogMain);
        uploadBar = findViewById(R.id.uploadBar);
        uploadNum = findViewById(R.id.uploadNum);
        uploadNum_txt = findViewById(R.id.uploadNum_txt);
        uploadNum_txt.setText("正在下载");
        uploadNum.setText("");
        uploadBar.setProgress(0);
    }

    public void customShow(boolean upAndDown) {
        showAnim(upAndDown ? 300 : 0);
    }

    /**
     * 文件总大小（字节）
     */
    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * 已下载的字节数
     */
    public void setMessage(long current) {
        final long all = total;
        // Example: total 2097152 and current 1048576 give 104857600 / 2097152 = 50. A current
        // value past the total clamps to 100, and a total of 0 gives 0 with only the current size
        // shown.
        final int progress = all > 0 ? (int) Math.min(100, current * 100 / all) : 0;
        final String text = all > 0 ? toMb(current) + "/" + toMb(all) : toMb(current);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Updates posted before onCreate has bound the views are dropped.
                if (uploadBar != null) {
                    uploadBar.setProgress(progress);
                    uploadNum.setText(text);
                }
            }
        });
    }

    private static String toMb(long bytes) {
        // Example: 1572864 bytes is 1.5 MB and shows as "1.5M"; Locale.US keeps the dot as the
        // decimal separator.
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }
}
