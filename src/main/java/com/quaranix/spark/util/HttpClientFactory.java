/*
 * Builds the Apache HttpClient under the REST adapters for the two trust settings that need their
 * own TLS set-up: TrustAll accepts any certificate and any host name, SpecifyCA trusts only the
 * certificates in the key store file named by the KeyStoreFilePathSetting preference (default key
 * store type, no password). Both use the default connection and socket timeouts. Only the
 * SSLSocketFactory calls that Android's own org.apache.http copy shares with HttpClient 4.5 are
 * used, as that copy takes precedence on a device.
 */
package com.quaranix.spark.util;

import android.content.Context;

import com.quaranix.spark.settings.Constants;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpClientFactory {

    public static HttpClient createNewHttpClientTrustingAll() throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        SSLSocketFactory socketFactory = new TrustAllSocketFactory(trustStore);
        socketFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
        return create(socketFactory);
    }

    public static HttpClient createHttpClientWithKeystore(Context context) throws Exception {
        String path = context.getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getString(Constants.KEYSTORE_FILE_PATH_SETTING, Constants.DEFAULT_KEYSTORE_FILE_PATH);
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path)) {
            trustStore.load(in, null);
        }
        return create(new SSLSocketFactory(trustStore));
    }

    private static HttpClient create(SSLSocketFactory socketFactory) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, Constants.DEFAULT_HTTP_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, Constants.DEFAULT_HTTP_SO_TIMEOUT);
        DefaultHttpClient client = new DefaultHttpClient(params);
        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", socketFactory, 443));
        return client;
    }

    /**
     * Opens its sockets from a TLS context whose trust manager accepts every certificate chain.
     */
    private static class TrustAllSocketFactory extends SSLSocketFactory {
        private final SSLContext sslContext = SSLContext.getInstance("TLS");

        TrustAllSocketFactory(KeyStore trustStore) throws Exception {
            super(trustStore);
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
