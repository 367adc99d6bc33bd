/*
 * Downloads a zip over the network, writes it to a temporary file, extracts it into a
 * "jsFrameWork" folder under the given output directory, and reports the outcome to an
 * OnZipFinished listener. The constructor parses the URL and works out a file name; run() queues a
 * FileRequest on the application's request queue, and its response listener writes the bytes to
 * "tmp.zip" and calls unzip. unzip is the step that reports success, passing the extraction
 * directory's absolute path, while every failure path reports false with an empty path. A
 * malformed URL is reported from inside the constructor, and run() then does nothing.
 */
package com.android.SYEvlaTix.Extend.Country.H5;

import com.android.SYEvlaTix.Base.Net.WebService.FileRequest;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class DownLoadZipRunnable implements Runnable {

    /**
     * Base directory: the temporary zip is written directly into it, and the contents are
     * extracted into its "jsFrameWork" subfolder.
     */
    private String outPath;
    private OnZipFinished onZipFinished;
    private FileOutputStream mOutputStream;
    /**
     * Used both as the read chunk size and as the buffer size of the buffered streams in both copy
     * methods.
     */
    private int bufferSize = 1024;
    private File mFile;
    private static String TAG = BaseWebViewActivity.class.getSimpleName();
    private String zipPath;
    /**
     * Stays null when the URL is malformed, and run() checks for that before doing anything.
     */
    private URL zipURL;

    public DownLoadZipRunnable(String zipPath, String outPath, OnZipFinished onZipFinished) {
        this.outPath = outPath;
        this.zipPath = zipPath;
        // Assigned before the try so the failure callback in the catch block can already reach the
        // listener.
        this.onZipFinished = onZipFinished;
        try {
            zipURL = new URL(zipPath);
            String urlFileName = new File(zipURL.getFile()).getName();

            mFile = new File(outPath + "/" + urlFileName);

        } catch (MalformedURLException e) {
            onZipSuccess(false);
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (zipURL == null) {
            return;
        }
        // The request only runs once it is added to the application's queue below; the two
        // listeners decide between extracting and reporting failure.
        FileRequest fileRequest = new FileRequest(zipPath, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(Object tag, byte[] response) {
                File downLoadFile = new File(outPath + "/tmp.zip");

                try {
                    int length = response.length;
                    // When a tmp.zip of exactly the same length already exists, it is deleted and
                    // logged; any other existing file is truncated when the output stream is
                    // opened.
                    if (downLoadFile.exists() && length == downLoadFile.length()) {
                        // 已存在同样大小的文件，先删除再重新写入
                        downLoadFile.delete();
                        LogUtil.d(TAG, "file " + downLoadFile.getName()+ " already exits!!");
                    }

                    mOutputStream = new FileOutputStream(downLoadFile);

                    // copy returns -1 on a write error; the partial file is then removed and the
                    // IOException sends control to the catch, which reports false.
                    int bytesCopied = copy(response, mOutputStream);
                    if (bytesCopied < 0) {
                        downLoadFile.delete();
                        throw new IOException("write failed");
                    }

                    LogUtil.e(TAG, "Download incomplete bytesCopied=" + bytesCopied + ", length" + length);
                    mOutputStream.close();
                    LogUtil.e(TAG, "Download zip Finished:" + System.currentTimeMillis());
                    // Only the catch blocks here report anything; success or failure of the
                    // extraction is reported from inside unzip.
                    unzip(downLoadFile, outPath + "/jsFrameWork", true);
                } catch (FileNotFoundException e) {
                    onZipSuccess(false);
                    e.printStackTrace();
                } catch (IOException e) {
                    onZipSuccess(false);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(Object tag, VolleyError error) {
                onZipSuccess(false);
            }
        });
        KLApplication.getInstance().addRequest(fileRequest);
    }

    /**
     * Copies in bufferSize chunks and returns the total, e.g. 2500 bytes are read as 1024 + 1024 +
     * 452 and 2500 is returned; an IOException makes it return -1. Both streams are closed in
     * every case, and closing the buffered wrapper also closes the given output.
     */
    private int copy(BufferedInputStream input,
                     OutputStream output) {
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
            count = -1;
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

    /**
     * Wraps the array in a stream so the same copy loop runs; on success the result equals
     * data.length.
     */
    private int copy(byte[] data, OutputStream output) {
        InputStream is = new ByteArrayInputStream(data);
        BufferedInputStream bis = new BufferedInputStream(is, bufferSize);
        return copy(bis, output);
    }

    /**
     * 解压文件
     *
     * @param file   待解压文件
     * @param dir    解压路径
     * @param remove 未使用
     * @return 解压文件的大小
     */
    private long unzip(File file, String dir, boolean remove) {

        File extractDir = new File(dir);
        long extractedSize = 0L;
        Enumeration<?> entries;
        ZipFile zip = null;

        try {
            zip = new ZipFile(file);

            // The trailing separator means a sibling folder such as "jsFrameWork2" does not pass
            // the prefix test below.
            String extractDirPath = extractDir.getCanonicalPath() + File.separator;

            getOriginalSize(zip);

            entries = zip.entries();

            while (entries.hasMoreElements()) {

                ZipEntry entry = (ZipEntry) entries.nextElement();

                // Directory entries are skipped because each file's parent folders are created on
                // demand further down.
                if (entry.isDirectory())
                    continue;

                File output = new File(extractDir, entry.getName());
                // Rejects entries whose resolved path leaves the target, e.g. "../x.js"; the
                // ZipException stops extraction, leaving files already written in place, and leads
                // to a false report.
                if (!output.getCanonicalPath().startsWith(extractDirPath)) {
                    throw new ZipException("Entry is outside of the target dir: " + entry.getName());
                }
                if (!output.getParentFile().exists()) {
                    LogUtil.e(TAG, "make=" + output.getParentFile().getAbsolutePath());
                    output.getParentFile().mkdirs();
                }

                // The file has not been written yet, so the logged size is that of any earlier
                // file at this path, or 0.
                LogUtil.e(TAG, "解压文件:" + output.getName() + " file size:" + output.length());

                FileOutputStream fos = new FileOutputStream(output);

                try {
                    int copied = copy(new BufferedInputStream(zip.getInputStream(entry)), fos);
                    if (copied < 0) {
                        fos.close();
                        output.delete();
                        throw new IOException("write failed: " + entry.getName());
                    }
                    // Sums the bytes written across all entries to give the method's return value.
                    extractedSize += copied;
                } finally {
                    fos.close();
                }
            }

            if (mFile != null && mFile.exists())
                mFile.delete();

            LogUtil.e(TAG, "zip extractor successfully. " + extractDir);
            // The listener receives the absolute path of the extraction folder, not the path of
            // the zip.
            onZipSuccess(true, extractDir.getAbsolutePath());

        } catch (ZipException e) {
            onZipSuccess(false);
            e.printStackTrace();
        } catch (IOException e) {
            onZipSuccess(false);
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike: the zip is closed before the downloaded file is
            // deleted, and mFile is removed too.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            file.delete();

            if (mFile != null && mFile.exists())
                mFile.delete();
        }
        return extractedSize;
    }

    /**
     * 遍历所有的条目以统计非压缩文件的大小
     *
     * @param zip {@link ZipFile} 实例
     * @return 非压缩文件大小
     */
    private long getOriginalSize(ZipFile zip) {
        Enumeration<?> entries = zip.entries();
        long originalSize = 0;
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (entry.getSize() >= 0) {
                originalSize += entry.getSize();
            }
        }
        return originalSize;
    }

    /**
     * Failures always carry an empty path.
     */
    private void onZipSuccess(boolean result) {
        onZipSuccess(result, "");
    }

    private void onZipSuccess(boolean result, String zipPath) {
        if (onZipFinished != null) {
            onZipFinished.onZipFinished(result, zipPath);
        }
    }

    /**
     * Called once per run with either true and the extraction folder, or false and an empty
     * string.
     */
    public interface OnZipFinished {
        /**
         * zip解压成功或者失败的回调
         *
         * @param result 成功或者失败
         */
        void onZipFinished(boolean result, String zipPath);
    }
}
