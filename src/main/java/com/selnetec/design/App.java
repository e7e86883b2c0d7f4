/*
 * Application subclass that sets up process-wide state once per process. At class load it fixes
 * the storage paths as static fields and registers default refresh header and footer factories. In
 * onCreate it stores the application context, loads the saved user, starts third-party SDKs and
 * creates the working folders. Other code reads the public static fields and helpers directly, so
 * getAppContext, getVerName and getProxy depend on onCreate having run first. Most SDK setup is
 * skipped when the stored user_privacy_key flag is true; only the GDT action tracking is
 * initialised in every case.
 */
package com.selnetec.design;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.bean.FontsNewBean;
import com.selnetec.design.index.bean.UserInfo;
import com.cykjlibrary.ChuangYingApplication;
import com.cykjlibrary.util.FileUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.qq.gdt.action.GDTAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;

import org.xutils.x;

public class App extends ChuangYingApplication {
    /**
     * Set in onCreate and null before it, so every static helper here that uses it must run after
     * onCreate.
     */
    private static Context appContext;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A SynchronousQueue holds no elements, so a put on it blocks until another thread takes the
     * value; it is a hand-off point between threads rather than a buffer.
     */
    public static SynchronousQueue<String> uploadQueue = new SynchronousQueue<String>();

    /**
     * Evaluated once at class load: when external storage reports mounted, its absolute root is
     * used, otherwise the fixed path. For example, with a root of /storage/emulated/0,
     * REAL_PIC_PATH becomes /storage/emulated/0/cydesign/ and cacheDir becomes
     * /storage/emulated/0/cydesign/cache/.
     */
    public static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard"; //保存到SD卡
    public static final String REAL_PIC_PATH = SAVE_PIC_PATH + "/cydesign/";
    //缓存文件夹
    public static String cacheDir = REAL_PIC_PATH + "cache/";
    //图片切割文件夹
    public static String cropDir = REAL_PIC_PATH + "crop/";
    //视频剪接文件夹
    public static String clipVideoDir = REAL_PIC_PATH + "clipvideo/";
    //视频裁剪文件夹
    public static String cropVideoDir = REAL_PIC_PATH + "cropvideo/";
    //apk下载目录
    public static String apkDir = REAL_PIC_PATH + "apk/";
    //相机图片路径
    public static String MEDIADIR = SAVE_PIC_PATH + "/DCIM/Camera/";
    //视频缩略图路径
    public static String videoThumbDir = REAL_PIC_PATH + "videoThumbNail/";
    //生成图片路径
    public static String generate;
    //用户信息
    public static UserInfo userInfo;
    //字体分类列表
    public static List<FontsNewBean.ListBean.FontlistBean> fonts = new ArrayList<>();
    //字体文件夹
    public static String fontDir = REAL_PIC_PATH + "fonts/";

    static {
        //设置默认的上拉加载footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // Runs each time a SmartRefreshLayout needs a footer and none is set, so each layout
            // gets its own instance. Registering it in the static block puts the factory in place
            // before any layout is built.
            Drawable indeterminateDrawable = context.getResources().getDrawable(R.drawable.anim_load);
            Drawable arrowDrawable = context.getResources().getDrawable(R.mipmap.page_refresh_1);
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setArrowDrawable(arrowDrawable);
            classicsFooter.setProgressDrawable(indeterminateDrawable);
            return classicsFooter;
        });
        //设置默认的下拉刷新header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Builds a fresh header for each layout with the same drawables as the footer, and
            // turns off the last-update time line.
            Drawable indeterminateDrawable = context.getResources().getDrawable(R.drawable.anim_load);
            Drawable arrowDrawable = context.getResources().getDrawable(R.mipmap.page_refresh_1);
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            classicsHeader.setArrowDrawable(arrowDrawable);
            classicsHeader.setEnableLastTime(false);
            classicsHeader.setProgressDrawable(indeterminateDrawable);
            return classicsHeader;
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: the user lookup below reads getAppContext(), and initSDK passes
        // appContext to UMConfigure.init, so both would see null otherwise.
        appContext = getApplicationContext();
        // The cast requires the object stored under "userBean" to be a UserInfo; anything else
        // throws ClassCastException during startup.
        userInfo = (UserInfo) SPUtils.getObjFromSp(getAppContext(), "userBean");
        initSDK();
        x.Ext.init(getInstance());
        x.Ext.setDebug(false);
        // Runs last, after SDK setup; it also assigns generate, so that field is null until this
        // step finishes.
        createDir();
    }

    //初始化sdk
    private void initSDK() {
        // Placed before the privacy check, so this tracking is initialised whether or not the flag
        // below is set.
        GDTAction.init(this, "YOUR_GDT_USER_ACTION_SET_ID", "YOUR_GDT_APP_SECRET_KEY");//全局初始化
        // When the stored flag is true, every later step is skipped: share platforms, analytics,
        // push registration and AppLog through initEngine.
        if (SPUtils.getElem2sp(this, "user_privacy_key")) {
            return;
        }
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.selnetec.design.fileProvider");
        UMConfigure.init(appContext, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //获取消息推送代理示例
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        // initEngine is reached only through this path, so AppLog starts only when the privacy
        // flag is not set.
        initEngine();
    }

    private void initEngine() {
        //设置渠道，方便APP运营推广
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "toutiao");
        //设置数据上报地址配置
        config.setUriConfig(0);
        //设置您的 App 名称，方便在多个 App 的时候区分数据
        config.setAppName("okdesign");
        //开启抓取
        config.setEnablePlay(true);
        //关闭debug日志
        AppLog.setEnableLog(false);
        // Logging is switched off before init, so AppLog is already quiet from its first call.
        AppLog.init(this, config);
    }

    //创建app所需要的下载文件夹
    private void createDir() {
        //创建缓存文件夹
        createCacheImageDir();
        //创建图片切割文件夹
        createCropImageCache();
        //创建视频剪辑文件夹
        createClipVideoDir();
        //创建视频裁剪文件夹
        createCropVideoDir();
        //创建apk下载文件夹
        createDownloadApkDir();
        //创建视频缩略图文件夹
        createVideoThumbDir();
        //创建字体文件夹
        createFontDir();
        // Unlike the other folders, this one lives in internal storage under getFilesDir, not
        // under the external cydesign root.
        FileUtil.generateDirectory(getFilesDir(), "generate");
        generate = getFilesDir() + "/generate/";
    }

    private void createFontDir() {
        File file = new File(fontDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void createVideoThumbDir() {
        File file = new File(videoThumbDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void createDownloadApkDir() {
        File file = new File(apkDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void createCropVideoDir() {
        File file = new File(cropVideoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void createClipVideoDir() {
        File file = new File(clipVideoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void createCacheImageDir() {
        File file = new File(cacheDir);
        if (!file.exists()) {
            // createDir calls this first; mkdirs also creates the missing cydesign parent, so the
            // later folders only add their last segment.
            file.mkdirs();
        }
    }

    private void createCropImageCache() {
        File file = new File(cropDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The super call must come first so the base context is attached before MultiDex.install
        // uses it.
        super.attachBaseContext(base);
        //在主Application的attachBaseContext中调用MultiDex.install
        MultiDex.install(this);
    }

    /**
     *返回当前程序版本名
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            // Reads the package manager through appContext, so calling this before onCreate throws
            // NullPointerException. Only NameNotFoundException is caught, and in that case the
            // empty string set above is returned.
            verName = appContext.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    //数字转换存储大小
    public static String kbToMb(long length) {
        String str = "";
        // Each branch uses integer division, which truncates. For example, 1023 stays "1023b" and
        // 1536 gives "1kb". For 5,000,000, dividing by 1024 gives 4882 and dividing again gives 4,
        // so the result is "4mb".
        if (length < 1024) {
            str = length + "b";
        } else if (length < 1024 * 1024) {
            str = length / 1024 + "kb";
        } else if (length < 1024 * 1024 * 1024) {
            str = length / 1024 / 1024 + "mb";
        } else {
            str = length / 1024 / 1024 / 1024 + "gb";
        }
        return str;
    }

    private static HttpProxyCacheServer httpProxyCache;

    public static HttpProxyCacheServer getProxy() {
        // Built lazily on the first call with a 1 GiB limit (1024*1024*1024 = 1,073,741,824 bytes,
        // still within int range); later calls return the same instance.
        if (httpProxyCache == null) {
            return httpProxyCache = new HttpProxyCacheServer.Builder(appContext)
                    .maxCacheSize(1024 * 1024 * 1024)
                    .build();
        }
        return httpProxyCache;
    }
}
