// Stand-in for the Aliyun OSS SDK's OSSClient: uploads go as an HTTP POST of the file to the configured endpoint
// (the server stand-in on this machine), under the object key the app builds.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.ImagePersistRequest;
import com.alibaba.sdk.android.oss.model.ImagePersistResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The bucket travels in an x-oss-bucket header, and image persisting uses the same POST route,
 * unlike the SDK, which uploads with PUT and names the bucket in the host name.
 */
public class OSSClient {
    private final String endpoint;
    private final OSSFederationCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSFederationCredentialProvider credentialProvider) {
        this.endpoint = endpoint.endsWith("/") ? endpoint : endpoint + "/";
        this.credentialProvider = credentialProvider;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        OSSFederationToken token = credentialProvider.getFederationToken();
        if (token == null) throw new ClientException("no federation token");
        try {
            long total;
            InputStream in;
            if (request.getUploadData() != null) {
                total = request.getUploadData().length;
                in = new ByteArrayInputStream(request.getUploadData());
            } else {
                File file = new File(request.getUploadFilePath());
                if (!file.isFile()) throw new ClientException("file not found: " + file);
                total = file.length();
                in = new FileInputStream(file);
            }
            HttpURLConnection conn = open(objectUrl(request.getObjectKey()), token);
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("x-oss-bucket", request.getBucketName());
            long sent = 0;
            try (InputStream src = in; OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = src.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (request.getProgressCallback() != null) request.getProgressCallback().onProgress(request, sent, total);
                }
            }
            int status = finish(conn);
            return new PutObjectResult(status, conn.getHeaderField("ETag"));
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
    }

    public void asyncImagePersist(final ImagePersistRequest request,
                                  final OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> callback) {
        // Starts a new thread on each call and returns nothing to cancel or wait on, unlike the
        // SDK, which returns an OSSAsyncTask.
        new Thread(() -> {
            try {
                OSSFederationToken token = credentialProvider.getFederationToken();
                if (token == null) throw new ClientException("no federation token");
                HttpURLConnection conn = open(objectUrl(request.mFromObjectkey) + "?x-oss-process="
                        + URLEncoder.encode(request.mAction, "UTF-8"), token);
                conn.setDoOutput(true);
                conn.setRequestProperty("x-oss-bucket", request.mFromBucket);
                byte[] body = ("x-oss-process=" + URLEncoder.encode(request.mAction, "UTF-8")
                        + "&target=" + URLEncoder.encode(request.mToObjectKey, "UTF-8")).getBytes("UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
                callback.onSuccess(request, new ImagePersistResult(finish(conn)));
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
            } catch (IOException e) {
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        }, "oss-persist").start();
    }

    /**
     * Ignores bucketName and returns endpoint plus key, unlike the SDK, whose URL carries the
     * bucket in its host name.
     */
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return objectUrl(objectKey);
    }

    private String objectUrl(String objectKey) {
        return endpoint + (objectKey.startsWith("/") ? objectKey.substring(1) : objectKey);
    }

    private static HttpURLConnection open(String url, OSSFederationToken token) throws IOException {
        OSSLog.logDebug("POST " + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("x-oss-security-token", token.getSecurityToken());
        // Sends only the temporary key id and never reads the secret key, so no HMAC signature is
        // made as the SDK does.
        conn.setRequestProperty("Authorization", "OSS " + token.getTempAK());
        return conn;
    }

    /** Reads the answer; a status other than 2xx becomes a ServiceException. */
    private static int finish(HttpURLConnection conn) throws IOException, ServiceException {
        int status = conn.getResponseCode();
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream src = in) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = src.read(buf)) > 0) body.write(buf, 0, n);
            }
        }
        conn.disconnect();
        if (status / 100 != 2) {
            String raw = body.toString("UTF-8");
            String code = between(raw, "<Code>", "</Code>");
            throw new ServiceException(status, between(raw, "<Message>", "</Message>"),
                    code != null ? code : String.valueOf(status), conn.getHeaderField("x-oss-request-id"), null, raw);
        }
        return status;
    }

    private static String between(String text, String open, String close) {
        int a = text.indexOf(open);
        int b = a < 0 ? -1 : text.indexOf(close, a);
        return b < 0 ? null : text.substring(a + open.length(), b);
    }
}
