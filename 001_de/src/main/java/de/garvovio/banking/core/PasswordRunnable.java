/*
 * Base for work that needs data signed first. run hands this object to the workbench progress
 * service, which calls run(IProgressMonitor) in a forked, cancelable context. That method signs
 * every DataToSign with the global security medium, then calls runAuthenticated, or cancelled if
 * signing failed. While signing, this object is the medium's password callback, so the medium gets
 * the password or PIN through getPassword and getSignaturePIN. Entered secrets are cached across
 * all digests so the user is asked once, and are dropped after any signing error so that a retry
 * prompts again.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.PKCS11SignaturePasswordDialog;
import de.garvovio.banking.application.SmartcardTokenPasswordDialog;
import de.garvovio.banking.application.SoftwareTokenPasswordDialog;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.zkasecurity.PasswordCallback;
import de.garvovio.zkasecurity.PasswordCanceledException;
import de.garvovio.zkasecurity.RetryAware;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;

public abstract class PasswordRunnable implements PasswordCallback, RetryAware, Runnable, IRunnableWithProgress {

	protected IProgressMonitor monitor;

	private char[] tmpPwd = null;
	private char[] tmpPIN = null;
	
	protected List<DataToSign> digests = null;
	
	private byte[] retries = null;
	
	private boolean showVopHint = false;

	public PasswordRunnable() {
		digests = new ArrayList<DataToSign>();
	}
	
	public PasswordRunnable(DataToSign toSign) {
		digests = new ArrayList<DataToSign>();
		digests.add(toSign);
		toSign.setPos(1);
		toSign.setTotal(1);
	}

	public PasswordRunnable(List<DataToSign> digests) {
		this.digests = digests;
		// Numbers the digests 1..n, with the list size as the total; three digests, for example,
		// get positions 1, 2 and 3, each with total 3.
		int i =1;
		int j = digests.size();
		for (DataToSign ds : digests) {
			ds.setPos(i);
			ds.setTotal(j);
			i++;
		}
	}
	
	public PasswordRunnable(List<DataToSign> digests, boolean showVopHint) {
		this.digests = digests;
		this.showVopHint = showVopHint;
		int i =1;
		int j = digests.size();
		for (DataToSign ds : digests) {
			ds.setPos(i);
			ds.setTotal(j);
			i++;
		}
	}

	public void setRetries(byte[] retries) {
		this.retries = retries;
	}
	
	private boolean signData() {
		Application.SECURITY_MEDIUM.setCallback(this);
		
		boolean ret = true;
		for (DataToSign dta : digests) {
			boolean retry = false;
			do {
				try {
					Application.SECURITY_MEDIUM.addSignature(dta);
					// A success after a retry sets the result back to true, even if an earlier
					// digest failed; a success on the first try leaves the result unchanged.
					if (retry) {
						retry = false;
						ret = true;
					}
				} catch (Exception e) {
					ret = false;
					tmpPwd = null;
					tmpPIN = null;
					try {
						// handleException decides whether this digest is tried again; if it
						// throws, signing stops and false is returned at once.
						retry = SecurityMedium.handleException(e, false);
					} catch (Exception ex) {
						return false;
					}
				}
			} while (retry);
		}

		Application.SECURITY_MEDIUM.setCallback(null);
		
		return ret;
	}

	public final void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;
		if (signData()) {
			runAuthenticated();
		} else {
			cancelled();
		}
	}

	public final void run() {
		try {
			PlatformUI.getWorkbench().getProgressService().run(true, true, this);
		} catch (InvocationTargetException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "InvocationTargetException", e));
		} catch (InterruptedException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "InterruptedException", e));
		}
	}

	public char[] getPassword() {
		if (tmpPwd == null) {
			if (Application.SECURITY_MEDIUM != null && Application.SECURITY_MEDIUM.isSmartcard()) {
				tmpPwd = SmartcardTokenPasswordDialog.getPassword(retries);
			} else {
				tmpPwd = SoftwareTokenPasswordDialog.getSignaturePassword(retries, showVopHint);
			}
		}
		// A null password means the dialog was cancelled: the cancelled hook runs and
		// PasswordCanceledException is thrown. So, unlike getSignaturePIN, this method never
		// returns null.
		if (tmpPwd == null) {
			cancelled();
			throw new PasswordCanceledException();
		}
		return tmpPwd;
	}

	public char[] getSignaturePIN() {
		if (tmpPIN == null) {
			if (Application.SECURITY_MEDIUM != null && Application.SECURITY_MEDIUM.isSmartcard()) {
				tmpPIN = SmartcardTokenPasswordDialog.getSignaturePin(retries);
			} else if (Application.SECURITY_MEDIUM != null && Application.SECURITY_MEDIUM.isPKCS11()) {
				tmpPIN = PKCS11SignaturePasswordDialog.getSignaturePIN();
			} else {
				tmpPIN = SoftwareTokenPasswordDialog.getSignaturePassword(retries, showVopHint);
			}
		}
		// Here cancelling only calls the hook and returns null to the medium; cancelled can run
		// again from run if signing then fails.
		if (tmpPIN == null) {
			cancelled();
		}
		return tmpPIN;
	}
	
	protected void cancelled() {
	}

	public abstract void runAuthenticated() throws InvocationTargetException, InterruptedException;

}
