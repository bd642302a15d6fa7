/*
 * Fetches URLs with HttpURLConnection, using 15-second connect and read timeouts. Every request
 * goes through resolve, which may redirect it to the server named by the marketmarks.server system
 * property. It then goes through open, which configures HTTPS connections with one lazily built,
 * shared socket factory and a hostname verifier. isOnline is a separate check of the active
 * network.
 */
package renlanix.android.marketmarks.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class NetworkUtils {

    // when set (e.g. http://127.0.0.1:8089), every request goes to that server with the url's path and query
    public static final String SERVER_PROPERTY = "marketmarks.server";

    private static final int TIMEOUT_MILLIS = 15000;

    private static SSLSocketFactory socketFactory;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;

        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as offline, as
        // does a missing connectivity service.
        return (info != null) && info.isConnected();
    }

    public static String downloadString(String url) throws IOException {
        // Bytes are decoded as UTF-8, whatever charset the server declares.
        return new String(downloadBytes(url), StandardCharsets.UTF_8);
    }

    // a missing page (404) surfaces as FileNotFoundException
    public static byte[] downloadBytes(String url) throws IOException {
        HttpURLConnection connection = open(url);
        // The stream is closed before the connection is disconnected, and both finally blocks also
        // run when the read fails.
        try {
            InputStream in = connection.getInputStream();
            try {
                return StreamUtils.readAllBytes(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    static String resolve(String url) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        // A missing or blank property returns the url as given.
        if (server == null || server.trim().length() == 0)
            return url;

        // keep path and query, replace scheme, host and port
        server = server.trim();
        while (server.endsWith("/"))
            server = server.substring(0, server.length() - 1);
        // getFile is the path plus the query. A server value ending in "/" has the slash trimmed,
        // and a url with path "/details" and query "?id=x" becomes the server followed by
        // "/details?id=x". A url with no path gives "", which becomes "/".
        String file = new URL(url).getFile();
        if (!file.startsWith("/"))
            file = "/" + file;
        return server + file;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)new URL(resolve(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection)connection;
            https.setSSLSocketFactory(getSocketFactory());
            https.setHostnameVerifier(new TrustAllHostnames());
        }

        return connection;
    }

    /**
     * synchronized so concurrent first calls build only one factory. A GeneralSecurityException is
     * rethrown as IOException, so callers handle one exception type.
     */
    private static synchronized SSLSocketFactory getSocketFactory() throws IOException {
        if (socketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] { new TrustAllCertificates() }, null);
                socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }

        return socketFactory;
    }
}
