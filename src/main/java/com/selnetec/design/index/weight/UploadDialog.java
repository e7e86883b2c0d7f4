/*
 * Displays upload progress as a ring indicator, an "n/m" counter and a message line. Its
 * message-based setters only post numbered messages to a Handler, so they can be called from any
 * thread, and handleMessage applies them on the thread whose looper the Handler was bound to. A
 * finish message closes it once the counter reaches the total, and a failure message closes it
 * after a toast. The views are looked up in onCreate, so the dialog must be shown before any
 * message is handled.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selnetec.design.R;
import com.selnetec.design.app.util.SmartToast;

public class UploadDialog extends BaseDialog {
    private int progress;

    private TextView uploadNum, uploadNum_txt;
    public TasksCompletedView uploadBar;
    private int currentImage;
    private int totalImage;
    private int number;
    private String msg;
    private int resLayout;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, which
     * is the thread allowed to touch its views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes: 1 progress from arg1; 2 and 3 redraw the counter from the current fields,
                // not the message object; 4 finish; 5 message line; 6 failure.
                case 1:
                    uploadBar.setProgress(msg.arg1);
                    break;
                case 2:
                    uploadNum.setText(currentImage + "/" + totalImage);
                    break;
                case 3:
                    uploadNum.setText(currentImage + "/" + totalImage);
                    break;
                case 4:
                    uploadNum.setText(msg.getData().getString("finish"));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Closes only when every image is counted: 3/3 dismisses, while 2/3 leaves the
                    // finish text showing.
                    if (currentImage == totalImage)
                        UploadDialog.this.dismiss();
                    break;
                case 5:
                    uploadNum_txt.setText(msg.getData().getString("flag"));
                    break;
                case 6:
                    // Shows the failure text as a toast and closes whatever the counter says.
                    SmartToast.showText(msg.getData().getString("msg"));
                    UploadDialog.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public UploadDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.resLayout = resLayout;
    }

    public UploadDialog(Context context, int theme, int resLayout, int currentImage, int totalImage, String msg) {
        super(context, theme);
        this.resLayout = resLayout;
        this.currentImage = currentImage;
        this.totalImage = totalImage;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resLayout);

        dialogMain = findViewById(R.id.dialogMain);
        uploadBar = findViewById(R.id.uploadBar);
        uploadNum = findViewById(R.id.uploadNum);
        uploadNum_txt = findViewById(R.id.uploadNum_txt);
        uploadNum_txt.setText(msg);
        // currentImage 0 and totalImage 5 show "0/5".
        uploadNum.setText(currentImage + "/" + totalImage);
        uploadBar.setProgress(0);
        uploadNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the counter closes the dialog.
                UploadDialog.this.dismiss();
            }
        });
    }

    /**
     * Touches the view directly, unlike the message-based setters, so it must run on the view's
     * thread after onCreate.
     */
    public void setUploadNum_txtMsg(String uploadNum_txtMsg) {
        uploadNum_txt.setText(uploadNum_txtMsg);
    }

    public void setUploadNumVisible(int visible) {
        uploadNum.setVisibility(visible);
    }

    public void setMessage(int progress) {
        // Clamped to 0..100 before posting: 130 becomes 100 and -5 becomes 0.
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        Message message = handler.obtainMessage(1, progress);
        // The handler reads arg1, while this obtainMessage overload only fills obj, so arg1 is set
        // here.
        message.arg1 = progress;
        message.sendToTarget();
    }

    public int getMessage() {
        return progress;
    }

    public void setCurrentImage(int currentImage) {
        this.currentImage = currentImage;
        Message message = handler.obtainMessage(2, this.currentImage);
        message.sendToTarget();
    }

    public void setTotalImage(int totalImage) {
        this.totalImage = totalImage;
        Message message = handler.obtainMessage(3, this.totalImage);
        message.sendToTarget();
    }

    public void setUploadFinish(String finish) {
        Bundle b = new Bundle();
        b.putString("finish", finish);
        Message message = handler.obtainMessage(4);
        message.setData(b);
        message.sendToTarget();
    }

    public void setUploadFlag(String flag) {
        Bundle b = new Bundle();
        b.putString("flag", flag);
        Message message = handler.obtainMessage(5);
        message.setData(b);
        message.sendToTarget();
    }

    public void setUploadFaild(String msg) {
        Bundle b = new Bundle();
        b.putString("msg", msg);
        Message message = handler.obtainMessage(6);
        message.setData(b);
        message.sendToTarget();
    }


    public void customShow(boolean upAndDown) {
        if (upAndDown)
            super.showAnim(300);
        else
            super.showAnim(0);
    }

    public void customClose() {
        super.dismiss();
        // Resets the count to 0 so a later finish message compares a fresh count against
        // totalImage.
        currentImage = 0;
    }

}
