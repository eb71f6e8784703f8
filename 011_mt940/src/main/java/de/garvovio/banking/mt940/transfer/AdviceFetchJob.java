/*
 * Background job that fetches advices for one bank and, if the first attempt fails with one of
 * three EBICS fetch exceptions, steps through the bank's other advice fetch parameters until one
 * works. The constructor sets the inherited isNewMode and fetchType from the bank's VMK fetch mode
 * and advice fetch type, and the last fetch date is kept in the bank's VMK date.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.EbicsInvalidFetchException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class AdviceFetchJob extends CMFetchJob {

	public AdviceFetchJob(final CMBank cmBank, final CmReporterEclipse eclipse) {
		super(Messages.getString("VmkJob.title"), cmBank, eclipse);
		isNewMode = cmBank.getVmkFetchMode() == CmBank.FetchMode.NEW;
		fetchType = cmBank.getAdviceFetchType();
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		monitor.beginTask(NLS.bind(Messages.getString("VmkJob.task"), bankName), 1000); //$NON-NLS-1$

		if (monitor.isCanceled()) {
			return Status.CANCEL_STATUS;
		}

		try {
			try {
				// Only the three EBICS fetch exceptions lead to the retry; any other exception,
				// including one thrown during the retry, reaches the outer catch and becomes an
				// error status.
				fetch();
			} catch (EbicsInvalidFetchException e) {
				logInvalidFetch(e);
				fetchAdvicesWithOtherParameters();
			} catch (EbicsFetchResponseException e) {
				logInvalidFetch(e);
				fetchAdvicesWithOtherParameters();
			} catch (EbicsFetchStateException e) {
				logInvalidFetch(e);
				fetchAdvicesWithOtherParameters();
			}
			monitor.worked(1000);
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
		} catch (Exception e) {
			return getErrorStatus(e);
		}

		return Status.OK_STATUS;
	}

	/**
	 * Fetch did not work, retry with the other available fetch parameters.
	 *
	 * @return true if a fetch with other parameters succeeded
	 */
	private boolean fetchAdvicesWithOtherParameters() throws Exception {
		// Each call moves the bank to its next parameter set. A rejected attempt is logged and the
		// loop goes on, and the first success is saved and ends the loop. Running out of sets
		// returns false, which run ignores, so run still reports OK.
		while (cmBank.tryNextAdviceFetchParameters()) {
			try {
				fetch();
				cmBank.save(); // save new successful parameters.
				return true;
			} catch (EbicsInvalidFetchException e) {
				logInvalidFetch(e);
			} catch (EbicsFetchResponseException e) {
				logInvalidFetch(e);
			} catch (EbicsFetchStateException e) {
				logInvalidFetch(e);
			}
		}
		return false;
	}

	@Override
	protected YYMMDD getLastFetchDate() {
		return cmBank.getLastVmkFetchDate();
	}

	@Override
	protected void setLastFetchDate(final YYMMDD date) {
		// The date is set on the instance CMBank.get returns for the same bank rather than on the
		// field, and it is saved at once.
		final CMBank cmBank = CMBank.get(this.cmBank.getBank());
		cmBank.setLastVmkFetchDate(date);
		cmBank.save();
	}

}
