/*
 * Downloads a bank's customer protocol as an Eclipse background job and stores the end of the
 * fetched date range as the last fetch date. run reloads the bank and stops with OK when there are
 * no bank settings, the bank is locked or the protocol is not activated. Otherwise fetchProtocol
 * picks the order type and date range and calls FetchItem.fetchFile. Four EBICS fetch exceptions
 * are only logged, and then false is passed to the settings' set method. All jobs share
 * PTK_FAMILY, and shouldSchedule uses that family to cancel older jobs for the same bank.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.transfer.core.CustomerProtocolSettingsHelper;
import de.garvovio.banking.transfer.core.FetchItem;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.CountryCode;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.DateRange;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.AccountAuthorisationException;
import de.garvovio.ebics.EbicsInvalidFetchException;
import de.garvovio.ebics.XmlDateValue;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

public class PTKJob extends Job {

	/**
	 * Marker object for the job family; belongsTo compares against it, and shouldSchedule finds
	 * sibling jobs through it.
	 */
	public static Object PTK_FAMILY = new Object();
	
	private Bank bank;
	/**
	 * Explicit start date; when null, the start comes from the stored last protocol fetch date
	 * instead.
	 */
	private YYMMDD from = null;

	@Override
	public boolean belongsTo(Object family) {
		return PTK_FAMILY.equals(family);
	}

	public PTKJob(Bank bank) {
		super(NLS.bind(Messages.getString("PTKJob.title"), bank.getName())); //$NON-NLS-1$
		this.bank = bank;
		from = null;
	}

	public PTKJob(Bank bank, YYMMDD from) {
		super(NLS.bind(Messages.getString("PTKJob.title"), bank.getName())); //$NON-NLS-1$
		this.bank = bank;
		this.from = from;
	}
	/**
	 * Ending with OK_STATUS covers both a completed fetch and a skipped one; only CoreException
	 * and other unexpected exceptions produce a non-OK status.
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		String fetchType = null;
		try {
			bank.refreshEntities();
		    if (bank.getBankSettings() == null || bank.isLocked()) return Status.OK_STATUS;
		    CustomerProtocolSettings cps = CustomerProtocolSettings.byBank(bank.getBankSettings());
		    if (!cps.isProtocolActivated()) return Status.OK_STATUS;
		    fetchType = cps.getProtocolFormat().name();
		    boolean downloadSuccessful = false;
			try {
				// The returned end date is stored only after fetchProtocol returns, so when it
				// throws, the previous last fetch date stays in place for the next run.
				cps.setLastProtocolFetchDate(fetchProtocol(fetchType, CustomerProtocolSettingsHelper.getLastProtocolFetchDate(bank.getBankSettings(), cps)));
				downloadSuccessful = true;
			} catch (EbicsInvalidFetchException e) {
				logInvalidFetch(bank.getName(), fetchType, e);
			} catch (EbicsFetchResponseException e) {
				logInvalidFetch(bank.getName(), fetchType, e);
			} catch (EbicsFetchStateException e) {
				logInvalidFetch(bank.getName(), fetchType, e);
			} catch (AccountAuthorisationException e) {
				logInvalidFetch(bank.getName(), fetchType, e);
			}
		    // Reached with false only after one of the four caught EBICS exceptions; any other
		    // exception skips this and goes to the outer handlers.
		    if(!downloadSuccessful){
		    	cps.set(false);
		    }
		} catch (CoreException e) {
			return e.getStatus();
		} catch (Exception e) {
			// The bank name is read only when settings exist, and it falls back to "unknown" when
			// it is null or empty.
			String bankName = "unknown"; //$NON-NLS-1$
			if (bank != null && bank.getBankSettings() != null) bankName = bank.getName();
			if (bankName == null || bankName.isEmpty()) bankName = "unknown"; //$NON-NLS-1$
			// The URL is the text after the last "URL: " (5 characters), e.g. "...HTTP response
			// code: 500 ... URL: host/path" yields "host/path".
			if (e instanceof IOException && e.getMessage() != null && e.getMessage().contains("HTTP response code: 500") && e.getMessage().contains("URL: ")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				final String url = e.getMessage().substring(e.getMessage().lastIndexOf("URL: ") + 5); //$NON-NLS-1$
				return new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0,MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.bankUrl"), url, bankName), e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// An empty string stands in for fetchType when the failure happened before the
			// protocol settings were read.
			return new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0,MessageFormat.format(Messages.getString("PTKJob.errorMessage"), fetchType != null ? fetchType : "", bankName, e.toString()), e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		return Status.OK_STATUS;
	}
	
	private void logInvalidFetch(String bankName, String fetchType, Exception e){
		Activator.getDefault().getLog().log(
				new Status(IStatus.INFO, "de.garvovio.banking.transfer", 0, "Protocol fetch from bank '" + bankName + "' failed. Invalid fetch type '" + fetchType + "'", e)); //$NON-NLS-1$
	}

	/**
	 * Returns toDate so the caller can save it as the new last fetch date; the next run without an
	 * explicit start then begins where this one ended.
	 */
	private Date fetchProtocol(String fetchType, Date lastProtocolFetchDate) throws Exception {
		FdlOrderParams retrievalCriteria = null;
		String orderType = null;
		// A fetch type of exactly three characters is sent as its own order type with no retrieval
		// criteria; any other length is sent as an FDL order with a file format fixed to country
		// code FR.
		if (fetchType.length() == 3) {
			orderType = fetchType;
		} else {
			orderType = "FDL"; //$NON-NLS-1$
			
			FileFormat fdl = new FileFormat(fetchType);
			fdl.setCountryCode(new CountryCode("FR")); //$NON-NLS-1$
			retrievalCriteria = new FdlOrderParams(fdl);			
		}
		
		YYMMDD toDate = new YYMMDD();
		if (from != null) {
			// Only FDL orders carry the date range inside the order parameters; fetchFile still
			// receives both dates in either case.
			if (retrievalCriteria != null) {
				retrievalCriteria.setDateRange(new DateRange(new XmlDateValue(from), new XmlDateValue(toDate)));
			}
			FetchItem.fetchFile(bank, orderType, retrievalCriteria, from, toDate, null);
		} else {
			YYMMDD fromDate = null;
			// With no earlier fetch, the start is built as new YYMMDD(), the same way as toDate.
			if (lastProtocolFetchDate == null) {
				fromDate = new YYMMDD();
			} else {
				fromDate = new YYMMDD(lastProtocolFetchDate.getTime());
			}
			if (retrievalCriteria != null) {
				retrievalCriteria.setDateRange(new DateRange(new XmlDateValue(fromDate), new XmlDateValue(toDate)));
			}
			FetchItem.fetchFile(bank, orderType, retrievalCriteria, fromDate, toDate, null);
		}
		
		return toDate;
	}

	public Bank getBank() {
		return bank;
	}
	
	/**
	 * Always returns true, so the new job is still scheduled after older jobs for the same bank
	 * are cancelled.
	 */
	@Override
	public boolean shouldSchedule() {
		// Cancel protocol jobs already queued or running for the same bank
		Job[] jobs = getJobManager().find(PTK_FAMILY);
		if (jobs != null) {
			for (Job job : jobs) {
				PTKJob j = (PTKJob)job;
				// Matches by Bank.equals, so jobs for other banks keep running.
				if (j.bank.equals(bank)) {
					j.cancel();
				}
			}
		}
		return true;
	}
}
