// Stand-in for xUtils 2's OtherUtils (xUtils is not served).
package com.lidroid.xutils.util;

import java.security.cert.X509Certificate;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class OtherUtils {
    private static boolean trusting;

    /** Lets HttpsURLConnection accept every certificate and host name (as the library does for image downloads). */
    public static synchronized void trustAllHttpsURLConnection() {
        if (trusting) return;
        try {
            TrustManager[] trustAll = {new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustAll, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> true);
            trusting = true;
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }
}
