/*
 * Uploads local files to object storage and deletes them there, using the bucket, endpoint and key
 * pair held in a shared gateway config. An upload names its object by prefixing the caller's key
 * with the stored user id, and it reports progress, success and failure to an OssListener. Every
 * callback is posted through a main-looper Handler, so listeners can touch views. A fresh client
 * is built for each call. Without a config, an upload fails asynchronously with a ClientException,
 * and a delete does nothing.
 */
package com.pelronia.carsharing.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.home.dto.OSSEntity;

/**
 * OSS上传/删除，配置来自Constant.Gateway.OSSEntity；文件保存在 prod/<userId>/<objectKey>，回调在主线程
 */
public class OssUtils {

    /**
     * Bound to the main looper, so callbacks fired on SDK worker threads run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public interface OssListener {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

        void onProgress(PutObjectRequest request, long currentSize, long totalSize);
    }

    /**
     * Builds a new client from the current config on each call, so a changed config applies to the
     * next request.
     */
    private static OSS getClient(OSSEntity entity) {
        ClientConfiguration conf = new ClientConfiguration();
        //endpoint为IP地址时SDK用它作Host请求头
        conf.setIpWithHeader(Uri.parse(entity.getEndpoint()).getAuthority());
        return new OSSClient(CSApplication.getInstance(), entity.getEndpoint(),
                new OSSPlainTextAKSKCredentialProvider(entity.getAccessKeyId(), entity.getAccessKeySecret()), conf);
    }

    public static void initOss(final OssListener listener, String localFilePath, String objectKey) {
        // The empty default, used when no user id is stored, gives a key such as prod//photo.jpg.
        String userId = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
        OSSEntity entity = Constant.Gateway.OSSEntity;
        // The request is built before the null check so that the failure callback can still
        // receive it; its bucket is null in that case.
        final PutObjectRequest put = new PutObjectRequest(entity == null ? null : entity.getBucketName(),
                "prod/" + userId + "/" + objectKey, localFilePath);
        if (entity == null) {
            // Posting keeps this failure asynchronous like a real upload, so a caller on the main
            // thread gets the callback only after initOss returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // serviceException is null because no request reached the server.
                    listener.onFailure(put, new ClientException("OSS未配置"), null);
                }
            });
            return;
        }
        // Each progress event is posted separately and in order to the main thread.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest request, final long currentSize, final long totalSize) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(request, currentSize, totalSize);
                    }
                });
            }
        });
        getClient(entity).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(request, result);
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException,
                                  final ServiceException serviceException) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both exceptions are passed through unchanged for the listener to
                        // inspect.
                        listener.onFailure(request, clientException, serviceException);
                    }
                });
            }
        });
    }

    /**
     * 删除已上传的文件，objectKey为完整路径（PutObjectRequest.getObjectKey()）
     */
    public static void deleteFile(String objectKey) {
        OSSEntity entity = Constant.Gateway.OSSEntity;
        // Without a config there is no bucket to target, so the call returns and nothing is
        // reported.
        if (entity == null) {
            return;
        }
        // Both callbacks are empty, so the outcome of the delete is not reported to anyone.
        getClient(entity).asyncDeleteObject(new DeleteObjectRequest(entity.getBucketName(), objectKey),
                new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                    @Override
                    public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                    }

                    @Override
                    public void onFailure(DeleteObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                    }
                });
    }
}
