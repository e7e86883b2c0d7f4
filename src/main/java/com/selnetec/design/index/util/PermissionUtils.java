/*
 * Runs runtime permission checks for an activity and reports the outcome through an
 * IPermissionsResult callback. chekPermissions stores the callback in the shared instance, then
 * either reports a pass at once or asks the system under request code 100. The activity must
 * forward its onRequestPermissionsResult here so the stored callback gets the answer. A denial
 * either reports forbitPermissons or, while showSystemSetting is true, opens a dialog that leads
 * to the app's settings page. judgePermissions separately checks storage read access and creates
 * the app's working folders once it is granted.
 */
package com.selnetec.design.index.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnetec.design.App;
import com.cykjlibrary.util.FileUtil;
import com.cykjlibrary.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Receiver from the latest chekPermissions call; onRequestPermissionsResult and the dialog's
     * cancel button report to it, so a second check before the first answer replaces the earlier
     * receiver.
     */
    private IPermissionsResult mPermissionsResult;
    /**
     * onRequestPermissionsResult ignores any other code, including the code 1 that
     * judgePermissions requests with.
     */
    private final int mRequestCode=100;
    private static PermissionUtils permissionsUtils;
    private PermissionUtils(){
    }
    /**
     * Creates the single instance lazily on first call and returns that same object afterwards.
     */
    public static PermissionUtils getInstance(){
        if (permissionsUtils==null){
            permissionsUtils=new PermissionUtils();
        }
        return permissionsUtils;
    }
    /**
     * Returns true and calls passPermissons right away below API 23 or when every listed
     * permission is granted; otherwise it starts a system request and returns false, and the
     * answer arrives later through onRequestPermissionsResult. Example: two permissions with one
     * granted leaves one entry in the list, so the request goes out.
     */
    public  boolean chekPermissions(Activity context,String [] permissions,IPermissionsResult mPermissionsResult){
            this.mPermissionsResult=mPermissionsResult;
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            mPermissionsResult.passPermissons();
           return true;
        }else {
            List<String> mPermissionList=new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context,permissions[i])!= PackageManager.PERMISSION_GRANTED){
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size()>0){
                // The list only decides whether to ask; the full input array is what gets
                // requested.
                ActivityCompat.requestPermissions(context,permissions,mRequestCode);
                return false;
            }else {
                mPermissionsResult.passPermissons();
                return true;
            }

        }
    }
    /**
     * An empty grantResults leaves hasPermissionDismiss false, so that case reports
     * passPermissons.
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults){
        if (mRequestCode==requestCode){
            boolean hasPermissionDismiss=false;
            for (int i = 0; i < grantResults.length; i++) {
                // One denial is enough to treat the whole request as refused.
                if (grantResults[i]==PackageManager.PERMISSION_DENIED){
                    hasPermissionDismiss=true;
                    break;
                }
            }
            if (hasPermissionDismiss){
                // While showSystemSetting is true a denial shows the settings dialog, whose cancel
                // button reports forbitPermissons.
                if (showSystemSetting){
                    showSystemPermissionsSettingDialog(context);
                }else {
                    mPermissionsResult.forbitPermissons();
                }
            }else {
                mPermissionsResult.passPermissons();
            }
        }
    }

    /**
     * 是否显示系统提示被拒绝
     */
    public static boolean showSystemSetting=true;

    /**
     * Kept while non-null so a repeated denial reshows the same dialog; cancelPermissionDialog
     * clears it so the next denial builds a new one.
     */
    AlertDialog mPermissionDialog;
    private void showSystemPermissionsSettingDialog(final Activity context ){
        final String mPackName=context.getPackageName();
        if(mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog
                    .Builder(context)
                    .setMessage("已禁用权限，请手动授予")
                    // Only its buttons close it: each clears the kept dialog, and cancel reports the denial.
                    .setCancelable(false)
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            // A "package:" URI with the app's own package name opens that app's
                            // details screen in system settings.
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(settingsIntent);
                            // The activity is finished here, and neither callback method is called
                            // on this path.
                            context.finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelPermissionDialog();
                    mPermissionsResult.forbitPermissons();
                }
            }).create();
        }
        mPermissionDialog.show();
    }
    /**
     * Does nothing when no dialog is kept.
     */
    private void cancelPermissionDialog(){
        if (mPermissionDialog!=null){
            mPermissionDialog.cancel();
            mPermissionDialog=null;
        }
    }
    /**
     * Returns true below API 23. On 23 and above, when no rationale is due it creates the folders
     * and returns true if read access is granted, or shows a toast and returns false without
     * asking. When a rationale is due it returns true if granted, or requests with code 1 and
     * returns false.
     */
    public  boolean judgePermissions(Activity context){
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            if (!context.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)){
                if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    createFloder(App.cropDir);
                    createFloder(App.cacheDir);
                    createFloder(App.clipVideoDir);
                    createFloder(App.cropVideoDir);
                    // Also creates a "generate" directory under the library's files directory.
                    FileUtil.generateDirectory(FileUtil.getFilesDir(),"generate");
                    return true;
                }else {
                    ToastUtil.show("已禁用读取权限，请手动授予");
                    return false;
                }
            }else {
                if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    return true;
                }else {
                    ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
                    return false;
                }
            }
        }else{
            return true;
        }
    }
    /**
     * mkdirs also creates missing parent folders; existing folders are left untouched.
     */
    private void createFloder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    /**
     * passPermissons signals a full grant, forbitPermissons a reported denial.
     */
    public interface IPermissionsResult{
        public void passPermissons();
        public void forbitPermissons();
    }
}
