/*
 * Runs the bank refresh job directly on the calling thread inside the caller's progress monitor,
 * with the hash-values dialog skipped, and keeps a throwable that the caller can read through
 * getException after run returns.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runs a {@link RefreshBankJob} synchronously within the given progress monitor
 * and remembers the last exception reported by it.
 */
public class RefreshBankRunnableWithProgress implements IRunnableWithProgress {
	
	private final List<Bank> banksToRefresh = new ArrayList<>();
	private Throwable exception;
	
	/**
	 * Use this constructor when only one bank should be refreshed
	 */
	public RefreshBankRunnableWithProgress(Bank bank) {
		banksToRefresh.add(bank);
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			// Calling run instead of scheduling the job keeps the refresh synchronous; a cancelled
			// refresh returns a plain status, so no exception is recorded.
			IStatus status = new RefreshBankJob(banksToRefresh, true).run(monitor);
			if (status != null) {
				if (status instanceof MultiStatus) {
					MultiStatus exceptionStatus = (MultiStatus) status;
					IStatus[] exceptionStati = exceptionStatus.getChildren();
					if (exceptionStati != null) {
						// If several children carry a throwable, the last one wins.
						for (IStatus child : exceptionStati) {
							if (child.getException() != null) {
								exception = child.getException();
							}
						}
					}
				}
				
			}
		} catch (Exception e) {
			 // The list always holds the single bank given to the constructor, so index 0 is that
			 // bank.
			 Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Exception occured during refresh of bank " + banksToRefresh.get(0).getName(), e));
			 exception = e;
		}

	}

	public Throwable getException() {
		return exception;
	}
}
