/*
 * Command-line tool that connects once to an HTTPS URL using a trust manager backed by a
 * certificate store in the workspace's data directory, and asks on the console whether unknown
 * certificate chains should be stored. An optional proxy host and port route the connection
 * through an HTTP proxy whose credentials are read from the console. With --list it prints the
 * stored issuers instead of connecting.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.security.jce.BLTrustManager;
import de.garvovio.util.HexTool;

import java.io.File;
import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Trust Manager mit Prüfning auf unbekannte Zertifikate.
 * Mit Angabe von <code>--list</code> werden die hinterlegten
 * Zertifikate im Store angezeigt.
 */
public class CmdTrustManager extends BLTrustManager {
	private static final String CERTS_FILE = "certs";

	public CmdTrustManager(File store) throws IOException, GeneralSecurityException {
		super(store);
	}

	@Override
	protected boolean askUser(X509Certificate[] chain, String authType) throws IOException, GeneralSecurityException {
		StringBuffer sb= new StringBuffer();
		MessageDigest sha1= MessageDigest.getInstance("SHA-256");
		for (int i = 0; i < chain.length; i++) {
			X509Certificate cert= chain[i];
			sb.append(Messages.getString("SetupThread.subject"));
			sb.append(cert.getSubjectDN());
			sb.append(Messages.getString("SetupThread.issuer"));
			sb.append(cert.getIssuerDN());
			sha1.update(cert.getEncoded());
			sb.append(Messages.getString("SetupThread.sha1"));
			// digest() resets the MessageDigest, so each fingerprint covers only the current
			// certificate's encoding, not the chain so far.
			sb.append(HexTool.toHex(sha1.digest(), true));
		}
				
		System.out.println(Messages.getString("SetupThread.certificate.unknown.title"));	
		System.out.println(MessageFormat.format(Messages.getString("SetupThread.certificate.unknown.message"), new Object[]{sb.toString()}));
		if("yes".equalsIgnoreCase(System.console().readLine("Enter either yes or no: ").trim())) {
			addCertificates(chain, authType);
			System.out.println("Certificate accepted.");
			return true;
		}else {
			System.out.println("Certificate rejected.");
			return false;
		}
	}
	
	public static void main(String[] args) throws Exception {
		// Exactly two arguments (workspace plus URL or --list) or four (workspace, proxy host,
		// proxy port, URL) are accepted; any other count only prints the usage text.
		if(args == null || (args.length != 2 && args.length != 4 ) ) {
			System.out.println("usage:\n\nto add a certificate to the store:\njava -jar trustmanager <workspace-dir> [<proxy-host> <proxy-port>] <destination-url>\n\nto list all certificates from the store\njava -jar trustmanager.jar <workspace-dir> --list");
		}else {
			// Clearing this JDK property removes Basic from the schemes disabled for HTTPS proxy
			// tunnelling, so credentials from the Authenticator below can be sent that way.
			System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
			File workspace= new File(args[0]);
			if(workspace.exists()) {
				File dataDir= new File(workspace, "data");
				if(!dataDir.exists()) dataDir.mkdir();
				// The store file is workspace/data/certs. The data directory is created if it is
				// absent, but the workspace itself must already exist.
				CmdTrustManager mgr= new CmdTrustManager(new File(dataDir, CERTS_FILE));
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, new TrustManager[] {mgr}, new SecureRandom());
				URL u= null;
				if(args.length > 2) {
					ProxySelector.setDefault(new ProxySelector() {
						public List<Proxy> select(URI uri) {
							ArrayList<Proxy> result= new ArrayList<Proxy>();
							// Every URI, including the target, is sent through the given proxy. A
							// non-numeric port throws NumberFormatException at the first lookup.
							result.add(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(args[1], Integer.parseInt(args[2]))));
							return result;
						}
						public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
						}
					});
					Authenticator.setDefault(new Authenticator() {
						@Override
						protected PasswordAuthentication getPasswordAuthentication() {
							String user= System.console().readLine("Proxy user: ");
							char[] pwd= System.console().readPassword("Proxy password: ");
							return new PasswordAuthentication(user, pwd);
						}
					});
					u= new URL(args[3]);
				}else {
					if("--list".equalsIgnoreCase(args[1])) {
						for (X509Certificate cert : mgr.mgr.getAcceptedIssuers()) {
							System.out.println(cert);
						}
						return;
					}else {
						u= new URL(args[1]);	
					}
				}
				// The URL must use https or this cast fails. Reading and closing the input stream
				// forces the TLS handshake, which is when the trust manager checks the server
				// chain.
				HttpsURLConnection con= (HttpsURLConnection)u.openConnection();
				con.setReadTimeout(12000);
				con.setConnectTimeout(12000);
				con.setSSLSocketFactory(ctx.getSocketFactory());								
				con.getInputStream().close();
				System.out.println("Connection done to "+u.toString());
			}else {
				System.out.println("directory "+args[0]+" does not exist.");
			}
		}
	}
}
