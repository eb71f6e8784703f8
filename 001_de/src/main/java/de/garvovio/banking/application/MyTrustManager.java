/*
 * Trust manager whose trust store file is "certs" inside the data folder of the instance location.
 * When the preference allows it, the manager asks the user about an unknown certificate chain. The
 * dialog lists the subject, issuer and SHA-256 fingerprint of each certificate. If the user
 * accepts, the chain is added through addCertificates and askUser returns true.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.security.jce.BLTrustManager;
import de.garvovio.util.HexTool;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class MyTrustManager extends BLTrustManager {
	
	private static final String CERTS_FILE = "certs"; //$NON-NLS-1$
	
	private boolean acceptCertificate = false;
	
	public MyTrustManager() throws IOException, GeneralSecurityException {
		super(new File(Platform.getInstanceLocation().getURL().getFile()+"data", CERTS_FILE)); //$NON-NLS-1$
	}

	@Override
	protected boolean askUser(X509Certificate[] chain, String authType) throws IOException, GeneralSecurityException {
		// When asking is turned off in the preferences, unknown chains are rejected without a
		// dialog.
		if(!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.TRUST_MANAGER_ASK_USER)) {
			return false;
		}
		
		final StringBuffer subjectArray = new StringBuffer();
		final MessageDigest sha256 = MessageDigest.getInstance("SHA-256"); //$NON-NLS-1$
		for(int i=0; i<chain.length; i++) {
			X509Certificate cert = chain[i];
			subjectArray.append(Messages.getString("SetupThread.subject")); //$NON-NLS-1$
			subjectArray.append(cert.getSubjectDN());
			subjectArray.append(Messages.getString("SetupThread.issuer")); //$NON-NLS-1$
			subjectArray.append(cert.getIssuerDN());
			sha256.update(cert.getEncoded());
			subjectArray.append(Messages.getString("SetupThread.sha256")); //$NON-NLS-1$
			// digest() resets the MessageDigest, so each fingerprint covers only the current
			// certificate's encoding.
			subjectArray.append(HexTool.toHex(sha256.digest(), true));
		}
		
		acceptCertificate = false;
		// syncExec runs the question on the UI thread and blocks until it is answered, so
		// acceptCertificate already holds the answer when it is read below.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				acceptCertificate = MessageDialog.openQuestion(null,
					Messages.getString("SetupThread.certificate.unknown.title"), //$NON-NLS-1$
					MessageFormat.format(Messages.getString("SetupThread.certificate.unknown.message"), //$NON-NLS-1$
						subjectArray.toString()));
			}
		});
		
		if(!acceptCertificate)
			return false;
		
		addCertificates(chain, authType);
		
		return true;
	}
}
