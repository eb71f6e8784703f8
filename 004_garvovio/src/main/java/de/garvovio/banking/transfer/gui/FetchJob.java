/*
 * Base for background jobs that fetch one kind of file from a bank. `fetch` sends types that are
 * neither order types nor BTF as an FDL order with a file-format parameter and country code "FR".
 * In NEW mode it fetches without a date range; otherwise it fetches from a start date, clamped to
 * the subclass's maximum interval, up to now. After a successful fetch it hands today's date to
 * the subclass to store. Subclasses supply the processing, the interval and the storage of that
 * date.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.banking.transfer.core.FetchItem;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.CountryCode;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.DateRange;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.ebics.BtfFormatter;

import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public abstract class FetchJob extends Job {

	protected final Bank bank;
	protected final String fetchType;
	private final CmBank.FetchMode fetchMode;
	private YYMMDD fromDate;

	public FetchJob(String name, Bank bank, String fetchType, CmBank.FetchMode fetchMode, YYMMDD fromDate) {
		super(name);
		this.bank = bank;
		// extract fetch type from complete string ("fetchType fetchName")
		int index = fetchType.indexOf(" "); //$NON-NLS-1$
		if (index > 0) {
			this.fetchType = fetchType.substring(0, index);
		} else {
			this.fetchType = fetchType;
		}
		this.fetchMode = fetchMode;
		this.fromDate = fromDate;
	}

	public Bank getBank() {
		return bank;
	}

	public String getFetchType() {
		return fetchType;
	}

	protected final void fetch() throws Exception {
		String f_fetchType = null;
		FdlOrderParams typeParams = null;
		if (!Util.isOrderType(fetchType) && !BtfFormatter.isBtf(fetchType)) {
			// other fetch types are requested through an FDL order
			f_fetchType = "FDL"; //$NON-NLS-1$
			FileFormat fkp2 = new FileFormat(fetchType);
			fkp2.setCountryCode(new CountryCode("FR")); //$NON-NLS-1$
			typeParams = new FdlOrderParams(fkp2);
		} else {
			f_fetchType = fetchType;
		}
		final YYMMDD now = new YYMMDD();
		if (CmBank.FetchMode.NEW.equals(fetchMode)) {
			FetchItem.fetchFile(bank, f_fetchType, typeParams, null, null, getProcessing());
		} else {
			// not longer than the maximum time interval may have passed
			YYMMDD mininumFromDate = new YYMMDD(now.getTime() - getMaxTimeInterval());
			if (fromDate != null && fromDate.before(mininumFromDate)) {
				fromDate = mininumFromDate;
			}
			doFromToFetch(bank, f_fetchType, typeParams, fromDate, now);
		}
		// Reached only when the fetch did not throw, so a failed fetch leaves the previous
		// last-fetch date in place.
		saveLastFetchDate(now);
	}

	private Fetch doFromToFetch(Bank bank, String f_fetchType, FdlOrderParams typeParams, YYMMDD from, YYMMDD to) throws Exception {
		// A missing start date becomes today, so the range covers only the current day.
		if (from == null) {
			from = new YYMMDD();
		}
		// A date range is attached only to FDL parameters; order types get from and to only as
		// arguments to `fetchFile`.
		if (typeParams != null) {
			typeParams.setDateRange(new DateRange(new XmlDateValue(from), new XmlDateValue(to)));
		}
		return FetchItem.fetchFile(bank, f_fetchType, typeParams, from, to, getProcessing());
	}

	protected void logInvalidFetch(Exception e) {
		Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.transfer", //$NON-NLS-1$
				"Fetch from bank '" + bank.getName() + "' failed. Invalid fetch type '" + fetchType + "' with '" + e.getMessage() + "'")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * A 500 error whose message contains "URL: X" yields the bank-URL message for X and the bank
	 * name, since 5 is the length of "URL: ". Every other exception yields the generic fetch error
	 * naming the fetch type and bank.
	 */
	protected IStatus getErrorStatus(Exception e) {
		if (e instanceof IOException && e.getMessage() != null //
				&& e.getMessage().contains("HTTP response code: 500") && e.getMessage().contains("URL: ")) { //$NON-NLS-1$ //$NON-NLS-2$
			String url = e.getMessage().substring(e.getMessage().lastIndexOf("URL: ") + 5); //$NON-NLS-1$
			return new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, //$NON-NLS-1$
					MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.bankUrl"), url, bank.getName()), e); //$NON-NLS-1$
		}
		return new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.fetch"), //$NON-NLS-1$ //$NON-NLS-2$
				this.fetchType, this.bank.getName(), e.toString()), e);
	}

	protected abstract void saveLastFetchDate(YYMMDD date);

	protected abstract long getMaxTimeInterval();

	protected abstract Processing getProcessing();

}
