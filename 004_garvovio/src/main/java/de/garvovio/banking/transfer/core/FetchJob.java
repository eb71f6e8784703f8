package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.transfer.gui.Messages;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.BtfFormatter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

/**
 * Class that represents a job to start a fetch process.
 * 
 * 
 */
public class FetchJob extends Job {
	
	/**
	 * Error code for the status message if no data was available at the bank server.
	 */
	public final static int NO_DATA_AVAILABLE = 9;
	
	/**
	 * Set once in the constructor and read only by run.
	 */
	private Bank bank;
	private FdlOrderParams orderParams;
	private String orderType;
	private YYMMDD from;
	private YYMMDD to;
	
	/**
	 * Generates a new job to fetch a file from a bank.
	 * 
	 * @param bank Bank to fetch the data from. Must not be null.
	 * @param orderType Order type to fetch. Must not be null.
	 * @param orderParams Order parameters. Can be null.
	 */
	public FetchJob(Bank bank, String orderType, FdlOrderParams orderParams, YYMMDD from, YYMMDD to) {
		super(NLS.bind(Messages.getString("FetchJob.name"), orderType, bank.getName()));  //$NON-NLS-1$
		this.bank = bank;
		this.orderType = orderType;
		this.orderParams = orderParams;
		this.from = from;
		this.to = to;
		// The rule is keyed by the bank's unique key. The job manager does not run jobs with
		// conflicting rules at the same time.
		setRule(new SendJob.OnePerBank(bank.getUniqueKey()));
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		monitor.beginTask(Messages.getString("SendFileWizard.fileTransferJob"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
		
		try {
			// A null result means the server had no data. This is reported as a WARNING with code
			// NO_DATA_AVAILABLE, not as an error, so listeners can tell the case apart.
			if (FetchItem.fetchFile(bank, orderType, orderParams, from, to, null) != null) {
				monitor.done();					
				return Status.OK_STATUS;
			} 
			String msg = null;
			// The interval text is used only when both dates are set.
			if(from != null && to!= null){
				msg = MessageFormat.format(Messages.getString("FetchJob.nodataFromInterval"), orderType, bank.getName(), DateFormat.getDateInstance().format(from),DateFormat.getDateInstance().format(to));
			}else{
				msg = MessageFormat.format(Messages.getString("FetchJob.nodataFromSupply"), orderType, bank.getName());
			}			
			return new Status(IStatus.WARNING, "de.garvovio.banking.transfer", NO_DATA_AVAILABLE, msg, null);
		} catch (CoreException e) {
			// Post processing failures arrive as CoreException and are returned with their status
			// unchanged.
			return e.getStatus();
		} catch (Exception e) {
			String msg = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.fetch"), orderType, bank.getName(), e.toString()); //$NON-NLS-1$
			if (e instanceof EbicsException) {
				// For EbicsException the message comes from the exception. The first argument is 1 when BtfFormatter.isBtf
				// accepts the order type, otherwise 0.
				msg = MessageFormat.format(BankingApiMessages.getErrorMessage(e, true), Integer.valueOf(BtfFormatter.isBtf(orderType) ? 1 : 0), orderType, null, bank.getUserId());
			} else if (e instanceof IOException && e.getMessage() != null && e.getMessage().contains("HTTP response code: 500") && e.getMessage().contains("URL: ")) { //$NON-NLS-1$ //$NON-NLS-2$
				// Everything after the last "URL: " up to the end of the message is taken as the
				// bank address.
				String bankUrl = e.getMessage().substring(e.getMessage().lastIndexOf("URL: ") + 5); //$NON-NLS-1$
				msg = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.bankUrl"), bankUrl, bank.getName()); //$NON-NLS-1$
			} 
			return new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, msg, e);
		}
	}
}
