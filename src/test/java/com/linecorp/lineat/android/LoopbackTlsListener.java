package com.linecorp.lineat.android;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Sets up the test JVM's TLS before the first test, so that an https load works in any test order: the JVM's TLS
 * classes start here (first started on a pool thread of a test that is ending, they fail for the rest of the run), and
 * the default trusts the loopback test certificate of the https stand-ins (the platform's Apache client keeps the
 * default it finds at its first use).
 */
public class LoopbackTlsListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SSLContext tls = MediaJobsTest.loopbackTls();
        tls.createSSLEngine();
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }
}
