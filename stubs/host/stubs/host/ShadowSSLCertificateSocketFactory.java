// Host part (Robolectric): android.net.SSLCertificateSocketFactory casts its sockets to Android's
// own Conscrypt class, which the JVM's TLS sockets under Robolectric are not. This shadow hands its
// sockets to the JVM's default TLS socket factory instead (which trusts the API stand-in's
// certificate through stubs/truststore.jks). Registered in src/test/resources/robolectric.properties.
package stubs.host;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SSLCertificateSocketFactory.class)
public class ShadowSSLCertificateSocketFactory {

    private static SSLSocketFactory jvm() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    @Implementation
    protected Socket createSocket() throws IOException {
        return jvm().createSocket();
    }

    /**
     * Unlike Android's factory, this sets no handshake timeout and checks no host name itself; the
     * JVM default factory does the work.
     */
    @Implementation
    protected Socket createSocket(Socket k, String host, int port, boolean close) throws IOException {
        return jvm().createSocket(k, host, port, close);
    }

    @Implementation
    protected Socket createSocket(String host, int port) throws IOException {
        return jvm().createSocket(host, port);
    }

    @Implementation
    protected Socket createSocket(InetAddress addr, int port) throws IOException {
        return jvm().createSocket(addr, port);
    }

    @Implementation
    protected Socket createSocket(String host, int port, InetAddress localAddr, int localPort) throws IOException {
        return jvm().createSocket(host, port, localAddr, localPort);
    }

    @Implementation
    protected Socket createSocket(InetAddress addr, int port, InetAddress localAddr, int localPort) throws IOException {
        return jvm().createSocket(addr, port, localAddr, localPort);
    }

    @Implementation
    protected String[] getDefaultCipherSuites() {
        return jvm().getDefaultCipherSuites();
    }

    @Implementation
    protected String[] getSupportedCipherSuites() {
        return jvm().getSupportedCipherSuites();
    }
}
