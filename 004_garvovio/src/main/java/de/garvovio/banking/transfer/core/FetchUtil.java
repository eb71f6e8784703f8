package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.transfer.gui.Messages;
import de.garvovio.bcs.core.YYMMDD;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Utilities for fetching files (FetchJobs).
 * 
 * 
 */
public class FetchUtil {

	/**
	 * Returns a new FetchJob for the given bank and fetch type using either NEW or LAST fetch mode.
	 * 
	 * @param settings Bank to fetch from.
	 * @param fetchType The fetch type.
	 * @param fetchMode Either NEW or LAST.
	 * @return a new FetchJob with job name and "isUser" flag set
	 */
	public static FetchJob getFetchJob(BankSettings settings, String fetchType, CmBank.FetchMode fetchMode) {
		FetchJob fetchJob;
		// Only NEW fetches without a period. Any other mode, including null, passes from and to
		// dates.
		if(CmBank.FetchMode.NEW.equals(fetchMode)){
			fetchJob = new FetchJob(Bank.getBank(settings), fetchType, null, null, null);
		}else{
			// Both ends are no-argument YYMMDD instances. Because both are non-null, a no-data
			// result uses the interval message.
			YYMMDD yyfrom = new YYMMDD(), yyto = new YYMMDD();
			fetchJob = new FetchJob(Bank.getBank(settings), fetchType, null, yyfrom, yyto);
		}
		
		// Marks the job as started by the user, so the platform may show progress feedback for it.
		fetchJob.setUser(true);
		return fetchJob;
	}
	
	/**
	 * Returns a new FetchJob for the given bank and fetch type using either NEW or LAST fetch mode.<br>
	 * In addition, a JobChangeListener is created, which shows a warning dialog if the job ends with a warning. 
	 * 
	 * @param settings Bank to fetch from.
	 * @param fetchType The fetch type.
	 * @param fetchMode Either NEW or LAST.
	 * @return a new FetchJob with job name and "isUser" flag set
	 */
	public static FetchJob getFetchJobWithFeedbackDialog(BankSettings settings, String fetchType, CmBank.FetchMode fetchMode){
		final FetchJob fetchJob = getFetchJob(settings, fetchType, fetchMode);
		
		fetchJob.addJobChangeListener(new JobChangeAdapter(){
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void done(IJobChangeEvent event) {
				// Only a WARNING result opens a dialog. OK and ERROR results get none here.
				if (event.getResult().getSeverity() == IStatus.WARNING) {		
					// The title is the no-data text only for NO_DATA_AVAILABLE. Other warnings get
					// a null title.
					final String title = (event.getResult().getCode() == FetchJob.NO_DATA_AVAILABLE) ? Messages.getString("FetchJob.nodata") : null;
					final String message = event.getResult().getMessage();									

					// done may run on a worker thread, so the dialog is opened on the UI thread.
					Display.getDefault().asyncExec(new Runnable(){

						public void run() {
							MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
									title, message);							
						}
						
					});				
				}				
			}
		});
		return fetchJob;
	}
}
