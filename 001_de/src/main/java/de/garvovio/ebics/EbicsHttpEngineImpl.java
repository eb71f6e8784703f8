/*
 * Opens HTTPS connections that send XML, applying a TLS socket factory, a hostname verifier,
 * optional timeouts and an optional HTTP proxy, and supplies a verifier that matches the peer
 * certificate's common name against the host. openOutputStream must run first: it creates and
 * configures the connection that openInputStream later reads the response from, so one instance
 * handles one exchange at a time. The default socket factory, verifier and timeouts are static and
 * shared by all instances, while each instance copies the default socket factory when it is
 * created.
 */
package de.garvovio.ebics;

import de.garvovio.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class EbicsHttpEngineImpl implements ChannelStreams
{
    private final static String className = EbicsHttpEngineImpl.class.getName();
    private final static Logger logger = Logger.getLogger(className);
    
	private static SSLSocketFactory defaultSocketFactory = null;
	
	/**
	 * Builds the default factory from a TLS context initialised with the JDK's default key and
	 * trust managers, and stops the JDK HTTP client from silently resending a POST after a failed
	 * attempt.
	 */
	static
	{
		try
		{
			final SSLContext sslContext = SSLContext.getInstance( "TLS" );
			sslContext.init( null, null, new SecureRandom());  
			defaultSocketFactory = socketFactoryOf(sslContext);
			System.setProperty("sun.net.http.retryPost", "false");
		}
		catch (GeneralSecurityException e) {
			// A failure here makes class initialisation fail, so no instance can be created.
			throw new RuntimeException(e);
		}
	}

	/**
	 * While null, each connection gets a fresh CnHostnameVerifier.
	 */
	private static HostnameVerifier hostnameVerifier = null;
	
    /**
     * Both timeouts default to -1, which means the connection's own setting is kept (see
     * openOutputStream); a non-numeric property makes class initialisation fail.
     */
    private static int connectTimeout = Integer.valueOf(System.getProperty ("de.garvovio.ebics.client.EbicsHttpEngineImpl.defaultConnectTimeout", "-1"));
	private static int readTimeout = Integer.valueOf(System.getProperty ("de.garvovio.ebics.client.EbicsHttpEngineImpl.defaultReadTimeout", "-1"));

	/**
	 * A null host means connections go direct; the port is only used when a host is set.
	 */
	private static final String	proxyHost = System.getProperty ("de.garvovio.ebics.client.EbicsHttpEngineImpl.proxyHost");
	private static final int	proxyPort = Integer.valueOf(System.getProperty ("de.garvovio.ebics.client.EbicsHttpEngineImpl.proxyPort", "80"));

	/**
	 * Taken from the default when the instance is created, so a later setDefaultSocketFactory does
	 * not affect existing instances.
	 */
	private SSLSocketFactory socketFactory = defaultSocketFactory;
	/**
	 * Set by openOutputStream; openInputStream, configureSsl and logCipherSuite all read it.
	 */
	private URLConnection connection;
	
	
	@Deprecated
	public static SSLSocketFactory socketFactoryOf(SSLContext a_context) {
		return a_context.getSocketFactory();
	}
	
	public static void setHostnameVerifier(HostnameVerifier verifier) {
	    hostnameVerifier = verifier;
	}
	
	@Override
	public InputStream openInputStream() throws IOException
	{
        logger.entering ("EbicsHttpEngineImpl", "getInputStream");
		// Requires a preceding openOutputStream on this instance; otherwise connection is null and
		// this throws NullPointerException.
		InputStream result = connection.getInputStream();
	    logger.exiting ("EbicsHttpEngineImpl", "getInputStream");
	    return result;
	}

	@Override
	public OutputStream openOutputStream (URL a_url) throws IOException
	{
        logger.entering ("EbicsHttpEngineImpl", "getOutputStream");
        connection = openConnection(a_url);
		connection.setRequestProperty("Content-Type", "application/xml");
        // The SSL settings go on before getOutputStream below connects, so the handshake uses
        // them; the URL must be https or the cast in configureSsl fails.
        configureSsl();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		// Negative values are skipped because URLConnection rejects them; 0 would mean no timeout.
		if (connectTimeout >= 0) connection.setConnectTimeout(connectTimeout);
		if (readTimeout >= 0)    connection.setReadTimeout(readTimeout);
		
		// Getting the output stream connects and completes the TLS handshake, which is why the
		// cipher suite can be logged only afterwards.
		final OutputStream result = connection.getOutputStream();

        logCipherSuite();
		
		logger.exiting ("EbicsHttpEngineImpl", "getOutputStream");
		return result;
	}

	protected void logCipherSuite() {
	    logger.config ("SSL cipher is " + ((HttpsURLConnection)connection).getCipherSuite());
    }

    protected URLConnection openConnection(URL a_url) throws IOException {
        if (proxyHost != null) {
		    return a_url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
		}
		else {
		    return a_url.openConnection();
		}
    }

	// Convenience methods for SSL settings

	public static void setDefaultSocketFactory(SSLContext sslContext) {
	    // Only instances created after this call pick up the new factory.
	    defaultSocketFactory = socketFactoryOf(sslContext);
	}
	
	public void setSocketFactory(SSLSocketFactory a_sslSocketFactory) {
	    // Must be called before openOutputStream to take effect for that connection.
	    socketFactory = a_sslSocketFactory;
	}
	
	public static SSLSocketFactory getDefaultSocketFactory() {
	    return defaultSocketFactory;
	}
	
	public static int getConnectTimeout() {
		return connectTimeout;
	}

	public static void setConnectTimeout(int connectTimeout) {
		EbicsHttpEngineImpl.connectTimeout = connectTimeout;
	}

	public static int getReadTimeout() {
		return readTimeout;
	}

	public static void setReadTimeout(int readTimeout) {
		EbicsHttpEngineImpl.readTimeout = readTimeout;
	}

	protected URLConnection getConnection() {
        return connection;
    }

	protected void configureSsl()
	{
        logger.entering ("EbicsHttpEngine", "sslSetupConnection");
        final HttpsURLConnection httpsConnection = (HttpsURLConnection)connection;
                
        httpsConnection.setSSLSocketFactory(socketFactory);
        httpsConnection.setHostnameVerifier(hostnameVerifier != null ? hostnameVerifier : new CnHostnameVerifier());

        logger.exiting ("EbicsHttpEngine", "sslSetupConnection");
	}

	/**
	 * For connections opened outside this class; it uses the static default factory, not any
	 * per-instance one.
	 */
	public static void applySslSettings(HttpsURLConnection httpsConnection)
	{
	    httpsConnection.setSSLSocketFactory(defaultSocketFactory);
        httpsConnection.setHostnameVerifier(hostnameVerifier != null ? hostnameVerifier : new CnHostnameVerifier());
	}
	
    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier != null ? hostnameVerifier : new CnHostnameVerifier();
    }

	/**
	 * Accepts a session only when the common name of the first peer certificate equals the host
	 * name, ignoring case and surrounding spaces.
	 */
	public static class CnHostnameVerifier implements HostnameVerifier
	{
        @Override
        public boolean verify (String a_hostname, SSLSession a_session)
        {
            final Certificate[] certs;
            try {
                certs = a_session.getPeerCertificates();
            }
            catch(SSLPeerUnverifiedException e) {
                LogUtils.logp(logger, Level.WARNING, "HostnameVerifer", "verify", "no certificates", e);
                return false;
            }
            // The first entry is the peer's own certificate; the rest of the chain is not
            // inspected.
            if (!(certs[0] instanceof X509Certificate)) {
                logger.warning ("No X509 certificate");
                return false;
            }

            String cn;
            {
                // RFC 2253 form, e.g. "CN=bank.example,O=Bank,C=DE": "CN=" is at 0, so cnStart is
                // 3, the next comma is at 15 and cn becomes "bank.example".
                final String n =  ((X509Certificate)certs[0]).getSubjectX500Principal().getName("RFC2253");
                final int cnStart = n.indexOf("CN=")+3;
                // indexOf returns -1 when "CN=" is absent, giving cnStart 2.
                if (cnStart < 3) {
                    logger.warning ("CN= not found in " + n);
                    return false;
                }
                final int cnEnd = n.indexOf(',', cnStart);
                // Since cnStart is at least 3, any comma found is above 0; -1 means CN is the last
                // attribute.
                if (cnEnd > 0) {
                    cn = n.substring(cnStart, cnEnd);
                }
                else {
                    // CN at the last position
                    cn = n.substring(cnStart);
                }
                cn = cn.trim();
            }
            
            if (!cn.equalsIgnoreCase(a_hostname)) {
                logger.warning ("Hostname differs " + a_hostname + "!=" + cn);
                return false;
            }
            
            logger.info ("Verified " + a_hostname);
            return true;
        }
	}
}
