/*
 * Splash screen that waits two seconds and then opens IndexActivity. Meanwhile a single background
 * executor restores three watermark images into internal storage. The timer and the copy run
 * independently, so navigation does not wait for the copy to finish. On each resume it may report
 * an app-start action, depending on the stored privacy flag, the platform version and the
 * phone-state permission.
 */
package com.selnetec.design;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;

import butterknife.ButterKnife;

import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.util.Md5Utils3;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.util.ExecutorsUtils;
import com.selnetec.design.index.view.IndexActivity;
import com.cykjlibrary.util.AssetsUtils;
import com.cykjlibrary.util.FileUtil;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 闪屏界面
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Created in obtainData and cancelled in onDestroy, so onDestroy relies on obtainData having
     * run.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        setWindow();
        //加载两秒后 执行跳转
        countDownTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Calling finish after starting the next screen removes the splash from the back
                // stack, so pressing back from the index does not return here.
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, IndexActivity.class);
                startActivity(intent);
                finish();
            }
        };
        countDownTimer.start();
        // The copy runs off the main thread on the shared single-thread executor, in parallel with
        // the timer.
        ExecutorsUtils.getSingleExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                copyAssetToFiles();
            }
        });
    }

    private void copyAssetToFiles() {
        String pathName = this.getFilesDir().getAbsolutePath();
        String path = pathName + "/horizontal_water_mark_img.png";
        // Copies the asset when the file is missing or when its MD5 digest differs from the
        // expected value. A damaged or outdated copy is replaced, while an intact one is left as
        // is. The same check repeats below for the square and vertical images.
        if (!FileUtil.isExist(path) || !Objects.equals(Md5Utils3.getFileMD5(path), "9d01aad8669fb73a30022711e845257a")) {
            AssetsUtils.copyDirFromAssets(this, "horizontal_water_mark_img.png", pathName + "/horizontal_water_mark_img.png");
        }
        path = pathName + "/square_water_mark_img.png";

        if (!FileUtil.isExist(path) || !Objects.equals(Md5Utils3.getFileMD5(path), "a38cd2b85d4225f40c257b93fddc7d74")) {
            AssetsUtils.copyDirFromAssets(this, "square_water_mark_img.png", pathName + "/square_water_mark_img.png");
        }
        path = pathName + "/vertical_water_mark_img.png";

        if (!FileUtil.isExist(path) || !Objects.equals(Md5Utils3.getFileMD5(path), "88ac629489660f16d1e74311061e6f35")) {
            AssetsUtils.copyDirFromAssets(this, "vertical_water_mark_img.png", pathName + "/vertical_water_mark_img.png");
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onRequestData(int flag, String... param) {

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the two seconds pass must not open the index screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the start action can be reported again if
        // the screen returns to the foreground before the timer ends.
        reportAppStart();
    }

    /**
     * 上报应用启动行为
     */
    private void reportAppStart() {
        if (SPUtils.getElem2sp(WelcomeActivity.this, "user_privacy_key")) {
            return;
        }
        // Below API 23, permissions are granted at install, so the action is logged directly;
        // checkSelfPermission only exists from API 23.
        if (Build.VERSION.SDK_INT < 23) {
            GDTAction.logAction("START_APP");
        } else {
            checkAndRequestPermission();
        }
    }

    //由于READ_PHONE_STATE属于敏感权限，检查获取权限是否获取，若没有获取到，不会上报激活信息
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 权限都已经有了，那么直接上报行为
        if (lackedPermission.size() == 0) {
            GDTAction.logAction("START_APP");
        }
    }
}
