/*
 * Wraps one OSS put: the constructor fixes client, bucket, key, file path and callback, and
 * asyncPutObjectFromLocalFile starts the upload. The SDK reports through its own callback, so both
 * outcomes log first and then pass through deliver, which posts the result to the main looper.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.aliyun;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads one local file to a bucket of Aliyun OSS under the given object key. The outcome
 * reaches the callback on the main thread: true once the object is stored, false when the upload
 * fails (no network, refused credentials, a service error).
 */
public class PutObjectSamples {
    private static final String TAG = "PutObjectSamples";

    public interface LoadCompletedCallback {
        void onCallback(boolean isDone);
    }

    private final OSS oss;
    private final String bucket;
    private final String objectKey;
    private final String uploadFilePath;
    private final LoadCompletedCallback callback;
    /**
     * Bound to the main Looper when the object is built, so it may be created on any thread and
     * results still arrive on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PutObjectSamples(OSS oss, String bucket, String objectKey, String uploadFilePath,
                            LoadCompletedCallback callback) {
        this.oss = oss;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.callback = callback;
    }

    public void asyncPutObjectFromLocalFile() {
        // A new request is built on each call, so calling this twice starts two uploads of the
        // same file to the same key, and the callback runs once for each.
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The ETag only goes to the log; the callback receives just true.
                Log.d(TAG, "uploaded " + objectKey + " ETag " + result.getETag());
                deliver(true);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // A ServiceException means the server answered, so its raw message is logged;
                // otherwise the ClientException is appended by string conversion, printing null if
                // it is absent.
                Log.e(TAG, "upload of " + objectKey + " failed: "
                        + (serviceException != null ? serviceException.getRawMessage() : clientException));
                deliver(false);
            }
        });
    }

    private void deliver(final boolean isDone) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback given to the constructor must be non-null; it is invoked here
                // without a check.
                callback.onCallback(isDone);
            }
        });
    }
}
