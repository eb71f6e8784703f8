/*
 * A background job that runs HACFetchItem.fetchHACFile for one bank and turns the outcome into an
 * IStatus. A null result becomes a WARNING with code NO_DATA_AVAILABLE, whose wording depends on
 * whether a date interval was given. A CoreException passes its own status through, and any other
 * exception becomes an ERROR. Its OnePerBank scheduling rule is keyed by the bank's unique key.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsException;

import java.text.DateFormat;
import java.text.MessageFormat;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

public class HACFetchJob extends Job {

	/**
	 * HACUpdateDialog compares a finished job's result code against this value to pick the "no
	 * data" warning title.
	 */
	public static final int NO_DATA_AVAILABLE = 9;

	/**
	 * This scheduling rule ensures that no two HAC fetch jobs for the same bank
	 * are running at the same time.
	 */
	public static class OnePerBank implements ISchedulingRule {
		String key;

		public OnePerBank(String key) {
			this.key = key;
		}

		@Override
		public boolean isConflicting(ISchedulingRule rule) {
			if (rule instanceof OnePerBank)
				return ((OnePerBank) rule).key.equals(key);
			return false;
		}

		/**
		 * Claims every OnePerBank rule, whatever its key, so a thread holding one of these rules
		 * may also begin a nested OnePerBank rule for another bank.
		 */
		@Override
		public boolean contains(ISchedulingRule rule) {
			return rule instanceof OnePerBank;
		}

	}

	private Bank b;

	private String orderType = "HAC";

	private YYMMDD from;

	private YYMMDD to;

	public HACFetchJob(Bank b, YYMMDD from, YYMMDD to) {
		// The job name is built from a message template with "HAC" and the bank name.
		super(NLS.bind(Messages.getString("HACFetchJob.name"), "HAC", b
				.getName()));
		this.b = b;
		this.from = from;
		this.to = to;
		setRule(new OnePerBank(b.getUniqueKey()));
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		monitor.beginTask(Messages.getString("HACFetchJob.fileTransferJob"),
				IProgressMonitor.UNKNOWN);
		try {
			Fetch f = HACFetchItem.fetchHACFile(b, from, to);
			if (f == null) {
				String infoMessage = null;
				// If either bound is missing, the message says the data came from the bank's
				// supply. Otherwise both dates are formatted with the default locale's date
				// format.
				if (from == null || to == null) {
					infoMessage = MessageFormat.format(Messages
							.getString("HACFetchJob.nodataFromSupply"),
							orderType, b.getName());
				} else {
					infoMessage = MessageFormat.format(Messages
							.getString("HACFetchJob.nodataFromInterval"),
							orderType, b.getName(), DateFormat
									.getDateInstance().format(from), DateFormat
									.getDateInstance().format(to));
				}
				return new Status(IStatus.WARNING,
						"de.garvovio.banking.application", NO_DATA_AVAILABLE, infoMessage, null);
			}
			monitor.done();
			return Status.OK_STATUS;
		} catch (CoreException e) {
			// Post-processing failures arrive as CoreException, and their single or multi status
			// is returned unchanged.
			return e.getStatus();
		} catch (Exception e) {
			String errorMessage = MessageFormat.format(BankingApiMessages
					.getString("GeneralMessages.error.fetch"), orderType, b
					.getName(), e.toString());
			if (e instanceof EbicsException) {
				// EbicsException text from getErrorMessage replaces the generic fetch error
				// message; the exception stays attached to the status.
				errorMessage = BankingApiMessages.getErrorMessage(e);
			}
			return new Status(IStatus.ERROR,
					"de.garvovio.banking.application", 0, errorMessage, e);
		}
	}
}
