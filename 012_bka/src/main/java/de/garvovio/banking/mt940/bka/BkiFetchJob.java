/*
 * Fetches BKI documents for one bank as a job in a shared family. It hands results to
 * BKIProcessingEclipse with the given reporter and stores the last BKI fetch date on the bank.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.transfer.CMFetchJob;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.EbicsInvalidFetchException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class BkiFetchJob extends CMFetchJob {
	
	public BkiFetchJob(CMBank cmBank, BkiAction.BkiReporter reporter) {
		super(Messages.getString("BkiJob.title"), cmBank, null);
		this.postProcessing = new BKIProcessingEclipse(reporter);
		this.isNewMode = cmBank.getBkiFetchMode() == CmBank.FetchMode.NEW;
		this.fetchType = cmBank.getBkiFetchType();
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		monitor.beginTask(NLS.bind(Messages.getString("BkiJob.task"), bankName), 1000); //$NON-NLS-1$
		if ( monitor.isCanceled() ) {
			return Status.CANCEL_STATUS;
		}

		try {
			// The three EBICS fetch exceptions are only logged, so such a fetch still ends with OK
			// status; any other exception becomes an error status.
			try {
				fetch();
			} catch (EbicsInvalidFetchException e1) {
				logInvalidFetch(e1);
			} catch (EbicsFetchResponseException e2) {
				logInvalidFetch(e2);
			} catch (EbicsFetchStateException e3) {
				logInvalidFetch(e3);
			}
			
			monitor.worked(1000);
			if ( monitor.isCanceled() ) {
				return Status.CANCEL_STATUS;
			}

		} catch (Exception e) {
			return getErrorStatus(e);
		}

		return Status.OK_STATUS;
	}
	
	
	@Override
	protected YYMMDD getLastFetchDate() { return cmBank.getLastBkiFetchDate(); }

	@Override
	protected void setLastFetchDate(YYMMDD val) {
		// A fresh CMBank is loaded for the bank, updated and saved, and this job's own cmBank
		// field is left as it was.
		CMBank cmBank = CMBank.get(this.cmBank.getBank());
		cmBank.setLastBkiFetchDate(val);
		cmBank.save();
	}
	
	@Override
	public boolean belongsTo(Object family) { return Family.equals(family); }
	/**
	 * A single object shared by all instances, which is what lets BkiAction join or cancel every
	 * BKI fetch at once.
	 */
	public static Object Family = new Object();

}
