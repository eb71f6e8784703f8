/*
 * Refreshes a list of banks in a job, fetching each bank's HPB, HPD and HTD orders in that order
 * and turning each bank's outcome into one child status. The loop keeps per-bank state: the order
 * being fetched and whether failures may be ignored. It checks for cancellation after every step
 * and returns the cancel status at once if set. All child statuses are gathered into one
 * multi-status whose severity follows the worst child.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.HTDContentHandler;
import de.garvovio.ebics.EbicsException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

public class RefreshBankJob extends Job {

	/**
	 * Passed to the HPB fetch; the single-argument constructor sets it to false.
	 */
	private final boolean skipHashValuesDialog;
	private List<Bank> banks;

	public RefreshBankJob(List<Bank> banks) {
		this(banks, false);
	}
	
	public RefreshBankJob(List<Bank> banks, boolean skipHashValuesDialog) {
		super(Messages.getString("RefreshBankJob.task")); //$NON-NLS-1$
		this.banks = banks;
		this.skipHashValuesDialog = skipHashValuesDialog;
	}

	protected IStatus run(IProgressMonitor monitor) {
		// Four work units per bank: one before HPB and one after each of the three fetches, so a
		// bank that fails part-way reports fewer.
		monitor.beginTask(Messages.getString("RefreshBankJob.task"),  //$NON-NLS-1$
				banks.size()*4);
		
		int index = 0;
		// One slot per bank: every path through the loop body that does not return fills exactly
		// one slot, so index ends at banks.size().
		IStatus[] stati = new IStatus[banks.size()];
		// Names the order being fetched when an exception occurs; it is passed into the EBICS
		// error text.
		String type = null;
		for (Bank bank : banks) {
			boolean contactSupportPossible = false;
			try {
				type = "HPB"; //$NON-NLS-1$
				monitor.worked(1);
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
				monitor.subTask(NLS.bind(Messages.getString("RefreshBankJob.fetch.hpb"),bank.getName())); //$NON-NLS-1$
				bank.updateHPB(skipHashValuesDialog);
				type = "HPD"; //$NON-NLS-1$
				monitor.worked(1);
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}

				monitor.subTask(NLS.bind(Messages.getString("RefreshBankJob.fetch.hpd"), bank.getName())); //$NON-NLS-1$
				bank.updateHPD();
				monitor.worked(1);
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}

				// True only when the bank's HPD data has protocol parameters saying client data
				// download is not offered; an EbicsException from the later HTD fetch then counts
				// as success.
				contactSupportPossible = bank.getHPD() != null &&
					bank.getHPD().getProtocolParams() != null ? !bank.getHPD().getProtocolParams().isClientDataDownload():false;
				
				type = "HTD"; //$NON-NLS-1$
				monitor.subTask(NLS.bind(Messages.getString("RefreshBankJob.fetch.htd"), bank.getName())); //$NON-NLS-1$
				new HTDContentHandler().fetchHTD(bank);

				monitor.worked(1);
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
				
				stati[index++] = Status.OK_STATUS;
			} catch (Exception e) {
				// Failures of banks that are not ready are ignored and reported as OK.
				if (bank.isReady()) {
					if (e instanceof EbicsException && contactSupportPossible) {
						stati[index++] = Status.OK_STATUS;
					} else if (e instanceof IOException && 
							e.getMessage() != null &&
							e.getMessage().contains("HTTP response code: 500") &&
							e.getMessage().contains("URL: ")) {
						// Takes everything after the last "URL: "; e.g. a message ending in "URL:
						// X" yields "X", the +5 skipping the marker itself.
						String url = e.getMessage().substring(
							e.getMessage().lastIndexOf("URL: ")+5);
						stati[index++] = new Status(IStatus.ERROR,
							"de.garvovio.banking.application",
							0,
							MessageFormat.format(
								BankingApiMessages.getString("GeneralMessages.error.bankUrl"), //$NON-NLS-1$
								url,
								bank.getName()),
							e);
					} else if (e instanceof EbicsException){
						stati[index++] = new Status(IStatus.ERROR,
								"de.garvovio.banking.application",
								0,
								NLS.bind(Messages.getString("RefreshBankJob.error"), //$NON-NLS-1$
									bank.getName(), 
									MessageFormat.format(
											BankingApiMessages.getErrorMessage(e, true),
											0,
											type,
											null,
											bank.getUserId())),
								e);
					} else {
						stati[index++] = new Status(IStatus.ERROR,
								"de.garvovio.banking.application",
								0,
								NLS.bind(Messages.getString("RefreshBankJob.error"), //$NON-NLS-1$
									bank.getName(), 
									e.toString()),
								e);
					}
				} else {
					stati[index++] = Status.OK_STATUS;
				}
			}
		}
		monitor.done();
		return new MultiStatus("de.garvovio.banking.application", 
				0,
				stati,
				Messages.getString("DSCancelJob.multiple.error"), //$NON-NLS-1$
				null);
	}

}
