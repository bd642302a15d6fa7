/*
 * HostnameVerifier that forwards every check to the HttpsURLConnection default verifier, as it was
 * when this class was loaded, so its answers match that verifier's.
 */
package renlanix.android.marketmarks.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnames implements HostnameVerifier {

    // platform verifier, captured before any replacement of the default
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String string, SSLSession sslSession) {
        return DEFAULT_VERIFIER.verify(string, sslSession);
    }
}
