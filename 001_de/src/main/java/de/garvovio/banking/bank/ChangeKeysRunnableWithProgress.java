/*
 * Creates new keys for a signature version change inside a JFace progress run. The changer does
 * the work and reports progress through a wrapper around the given monitor. It receives the bank's
 * worker only when it has no worker of its own. Security, I/O and EBICS failures are each logged
 * with the same localized message and rethrown wrapped in InvocationTargetException, the form the
 * progress container expects.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.SignatureVersionChanger;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.ebics.EbicsException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class ChangeKeysRunnableWithProgress implements IRunnableWithProgress {

	private final Bank bank;
	
	private final SignatureVersionChanger changer;
	
	
	public ChangeKeysRunnableWithProgress(Bank bank, SignatureVersionChanger changer) {
		this.bank = bank;
		this.changer = changer;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		
		try {
			// The task has three units in total; the changer reports its progress through the
			// wrapper.
			monitor.beginTask(Messages.getString("ChangeSignatureVersionWizard.taskName"), 3);
			changer.createNewKeys(new ProgressMonitorWrapper(monitor),
					changer.hasWorker() ? null : bank.getWorker(), true);
			// Reached only on success; after a failure the monitor is not marked done.
			monitor.done();
		} catch (GeneralSecurityException ex) {
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", 0,
							Messages.getString("ChangeSignatureVersionWizard.errorCreatingKeys"), ex));
			throw new InvocationTargetException(ex);
		} catch (IOException ex) {
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", 0,
							Messages.getString("ChangeSignatureVersionWizard.errorCreatingKeys"), ex));
			throw new InvocationTargetException(ex);
		} catch (EbicsException ex) {
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", 0,
							Messages.getString("ChangeSignatureVersionWizard.errorCreatingKeys"), ex));
			throw new InvocationTargetException(ex);
		}
	}

}
