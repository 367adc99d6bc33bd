/*
 * Keeps the JS framework files in APPS_ROOT_DIR/jsFrameWork and injects them into WebViews.
 * getInstance seeds that folder from the "jsFrameWork" assets folder whenever it is empty.
 * checkVersionUpdate sends the last synced version to the server, and if the reply names a zip,
 * runs a DownLoadZipRunnable on a new thread with this object as its listener. The runnable
 * extracts into that same folder, and onZipFinished records the folder and the new version in
 * shared preferences, then clears isLoading. injectJsFramework reads the recorded folder and loads
 * each file into the page.
 */
package com.android.SYEvlaTix.Extend.Country.H5;

import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebView;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Core.Utils.FileAccessor;
import com.android.SYEvlaTix.Core.Utils.FileService;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Apps基础文件管理类
 *
 * <p>
 * 用于从Assets文件夹下拷贝基础文件，存放在指定目录，再检查最新版本信息，确保框架文件版本一致。
 * </p>
 */
public class JsFrameWorkManager implements DownLoadZipRunnable.OnZipFinished {

    private final static String TAG = "JsFrameWorkManager";
    // jsFrameWork存放的位置
    private final static String jsFrameWorkPath = "jsFrameWork";
    /**
     * A single shared instance; every getInstance call replaces the static context with the one
     * passed in.
     */
    private static JsFrameWorkManager mInstance;
    private static Context mContext;
    private static final String KEY_LASTSYNCTIME = "LASTSYNCTIME";//上次同步的版本
    private static final String KEY_JSFRAMEWORK = "JSFRAMEWORK";//解压后的框架目录
    private int bufferSize = 1024;
    private WebService mWebService;
    private OnJsFrameworkReady onJsFrameworkReady;
    /**
     * Set while a version check or download is in progress, so overlapping checks return early;
     * cleared by every outcome of the check.
     */
    private boolean isLoading = false;
    /**
     * Held until extraction succeeds, so a failed download leaves the stored version unchanged and
     * the next check asks again from the old version.
     */
    private String pendingZipVersion;

    public static JsFrameWorkManager getInstance(Context c) {
        FileAccessor.initFileAccess();
        mContext = c;

        if (mInstance == null) {
            mInstance = new JsFrameWorkManager();
        }
        // Runs on every call, but copies only when the target folder is missing or empty.
        mInstance.copyFromAssets(FileAccessor.APPS_ROOT_DIR + "/" + jsFrameWorkPath);

        return mInstance;
    }

    /**
     * 从Assets中拷贝 jsFrameWork文件夹到根目录
     */
    private void copyFromAssets(String outPath) {
        if (checkFileExsit(outPath))
            return;
        File outFolder = new File(outPath);
        outFolder.mkdirs();
        AssetManager assetManager = mContext.getResources().getAssets();
        String[] files = null;
        try {
            files = assetManager.list(jsFrameWorkPath);
            for (String filename : files) {
                InputStream in = assetManager.open(jsFrameWorkPath + "/" + filename);
                File outFile = new File(outPath + "/" + filename);
                FileOutputStream out = new FileOutputStream(outFile);
                copy(in, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件夹是否存在或为空
     *
     * @param path 文件夹路径
     * @return true=存在且不为空 , false=不存在或者为空
     */
    public boolean checkFileExsit(String path) {
        // listFiles returns null when the path does not exist or is not a directory, and both that
        // case and an empty folder give false.
        File file = new File(path);
        File[] files = file.listFiles();
        return !(files == null || files.length == 0);
    }

    /**
     * 检查版本更新
     */
    public void checkVersionUpdate() {
        if (isLoading)
            return;

        // When the framework folder is empty, the stored version is reset to "0" so the request
        // reports that no version is present.
        if (!checkFileExsit(FileAccessor.APPS_ROOT_DIR + "/" + jsFrameWorkPath))
            SharedPreferencesUtil.setStringValueByKey(KEY_LASTSYNCTIME, "0");

        LogUtil.e(TAG, "check version start.");
        isLoading = true;

        // The listener is created once and handles only the version action, so replies to other
        // actions pass through it untouched.
        if (mWebService == null)
            mWebService = new WebService(mContext, new WebService.NetListener() {
                @Override
                public void onSuccess(String action, MciResult result) {
                    if (action.equals("H5ZipVersion/GetLastedVersion")) {
                        Type t = new TypeToken<BaseWebViewActivity.ZipVersion>() {
                        }.getType();
                        // Parses the result content into a ZipVersion before the cast on the next
                        // line.
                        RequestHelper.pharseZipResult(result, t);

                        BaseWebViewActivity.ZipVersion o = (BaseWebViewActivity.ZipVersion) result.getContent();
                        // With no zip path on offer, the files already on disk are kept and the
                        // listener is told the framework is ready.
                        if (o == null || StringUtils.isEmpty(o.getZipPath())) {
                            if (onJsFrameworkReady != null) {
                                onJsFrameworkReady.onJsFrameworkReady(true);
                            }
                            isLoading = false;
                            return;
                        }
                        String outPath = FileAccessor.APPS_ROOT_DIR;
                        // 下载基础ZIp包
                        LogUtil.e(TAG, "Download zip Start:" + System.currentTimeMillis());
                        // 记录待更新版本号，解压成功后保存
                        pendingZipVersion = o.getZipVersion();
                        // The download runs off the calling thread, and isLoading stays true until
                        // onZipFinished runs.
                        new Thread(new DownLoadZipRunnable(o.getZipPath(), outPath,
                                JsFrameWorkManager.this)).start();
                    }
                }

                @Override
                public void onFailed(String action, String msg) {
                    if (action.equals("H5ZipVersion/GetLastedVersion")) {
                        if (onJsFrameworkReady != null) {
                            onJsFrameworkReady.onJsFrameworkReady(false);
                        }
                        isLoading = false;
                    }
                }
            });
        Object[] values = null;
        // Request body: appType "LX" and zipVersion set to the last synced version, or "0" if none
        // is stored.
        values = new Object[]{"LX",
                SharedPreferencesUtil.getStringValueByKey(KEY_LASTSYNCTIME, "0")};
        NewApiRequestHelper<MciResult> zipApi = null;
        zipApi = new NewApiRequestHelper(RequestHelper.appendNewApiUrl("H5ZipVersion/GetLastedVersion"),
                RequestHelper.getJsonParamByObject(new String[]{"appType", "zipVersion"}, values),
                SharedPreferencesUtil.getStringValueByKey("Token", ""),
                MciResult.class, mWebService, mWebService);
        zipApi.setActionName("H5ZipVersion/GetLastedVersion");
        zipApi.doRequest();
    }

    public boolean isLoading() {
        return isLoading;
    }
    /**
     * 注入JS框架
     *
     */
    public void injectJsFramework(WebView mView) {
        // Set only by a successful extraction, so until one happens nothing is injected, even when
        // the assets copy exists.
        String zipPath = SharedPreferencesUtil.getStringValueByKey(KEY_JSFRAMEWORK, null);
        if(StringUtils.isEmpty(zipPath))
            return;

        File zipFile = new File(zipPath);
        File[] files = zipFile.listFiles();
        // 目录不存在或为空时不注入
        if (files == null || files.length == 0)
            return;

        long startTime = System.currentTimeMillis();
        // Each file is run through its own javascript: URL, in whatever order listFiles returns
        // them.
        for (File jsFiles : files) {
            mView.loadUrl("javascript:" + FileService.readStringFromFile(jsFiles));
        }
        LogUtil.e(TAG, "onPageLoadFinished: inject finish " + (System.currentTimeMillis() - startTime) + "ms");
        // Runs after all files have been loaded, so the page can learn that injection is complete.
        mView.loadUrl("javascript:injectFinish()");
    }

    /**
     * 检查新版本JS框架zip下载并成功解压到指定目录
     *
     * @param result  成功或者失败
     * @param zipPath 解压zip所在的项目路径
     */
    @Override
    public void onZipFinished(boolean result, String zipPath) {
        boolean isSuccess = false;
        if (result) {
            // 下载zip包成功,存放地址，保存好，在注入JS的时候解析
            SharedPreferencesUtil.setStringValueByKey(KEY_JSFRAMEWORK, zipPath);
            // 更新版本号
            SharedPreferencesUtil.setStringValueByKey(KEY_LASTSYNCTIME, pendingZipVersion);
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        if (onJsFrameworkReady != null) {
            onJsFrameworkReady.onJsFrameworkReady(isSuccess);
        }
        isLoading = false;
    }

    public void setOnJsFrameworkReady(OnJsFrameworkReady onJsFrameworkReady) {
        this.onJsFrameworkReady = onJsFrameworkReady;
    }

    /**
     * 框架就绪回调
     */
    public interface OnJsFrameworkReady {
        void onJsFrameworkReady(boolean result);
    }

    /**
     * Copies in bufferSize chunks and returns the total; on an IOException it logs the error and
     * returns the bytes copied so far. Both streams are closed in every case.
     */
    private int copy(InputStream input, OutputStream output) {
        byte[] buffer = new byte[bufferSize];
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output, bufferSize);
        int count = 0;
        try {
            int n = 0;
            while ((n = input.read(buffer, 0, bufferSize)) != -1) {
                bufferedOutputStream.write(buffer, 0, n);
                count += n;
            }
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }
}
