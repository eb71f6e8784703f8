/*
 * Background job that fetches batched transaction files from every ready bank, with one request
 * per fetch type the bank user may fetch. The instance initializer picks the types once per job:
 * Bundesbank clients get three order types and two BTF strings, other clients get only DTI and no
 * BTFs. getFetchTypes then gives H005-or-newer banks the BTFs and older banks the order types, so
 * a non-Bundesbank H005 bank is not fetched. The bank's C54 fetch mode and last C54 date set the
 * date range, and failures other than the three EBICS fetch exceptions are gathered into the
 * returned status.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.transfer.core.FetchItem;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.EbicsInvalidFetchException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class BatchedTransactionsFilesFetchJob extends Job {

	private static final String[] bbkOrderTypes = { "DTI", "YG2", "YWA" };
	private static final String[] bbkBtfs = { "DCT:BIL:URG_gtbbksw", "REP:BIL:URG_wabbksw" };

	public BatchedTransactionsFilesFetchJob() {
		super(Messages.getString("DTIRefreshJob.title")); //$NON-NLS-1$
	}

	private final String[] orderTypes;
	private final String[] btfs;

	{
		if (Util.isBundesbankClient()) {
			orderTypes = bbkOrderTypes;
			btfs = bbkBtfs;
		} else {
			orderTypes = new String[] { "DTI" };
			btfs = new String[0];
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected IStatus run(final IProgressMonitor monitor) {

		// Each bank is given orderTypes.length + 1 units, and a ready bank consumes one unit per
		// fetch type. For example, a Bundesbank client with two banks has a total of 8 units, and
		// each ready bank uses 3 or 2 of its 4.
		final int work = orderTypes.length + 1;
		final Bank[] banks = Bank.getBanks();
		monitor.beginTask(Messages.getString("Camt054FetchJob.title"), work * banks.length); //$NON-NLS-1$ 

		final List<IStatus> statuses = new ArrayList<IStatus>();

		for (final Bank bank : banks) {
			// A bank that is not ready consumes its whole share of work and is skipped.
			if (!bank.isReady()) {
				monitor.worked(work);
				continue;
			}
			monitor.subTask(bank.getName());

			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
			for (final String orderType : getFetchTypes(bank)) {
				monitor.subTask(bank.getName() + ": " + orderType); //$NON-NLS-1$
				if (de.garvovio.banking.api.Util.hasFetchPermission(bank.getBankUser(), orderType)) {
					try {
						final YYMMDD now = new YYMMDD();
						final CMBank cmBank = CMBank.get(bank.getBankSettings());
						final boolean runAllFetchMode = cmBank.getC54FetchMode() == CmBank.FetchMode.NEW;
						// In NEW mode all files are requested, with no date bounds.
						if (runAllFetchMode) {
							// all files
							FetchItem.fetchFile(bank, orderType, null, null, null, null);
						} else {
							YYMMDD lastFetchedDate = cmBank.getLastC54FetchDate();
							// Without a stored date, the range runs from now to now.
							if (lastFetchedDate != null) {
								// Use at most 100 days back from now.
								YYMMDD old = new YYMMDD(now.getTime() - ((1000l * 3600l * 24l * 100l)));
								if (lastFetchedDate.before(old)) {
									lastFetchedDate = old;
								}
								// since we fetch until current date, we fetch always from last fetch date
							} else {
								// first fetch. set the max to the current date
								lastFetchedDate = now;
							}
							FetchItem.fetchFile(bank, orderType, null, lastFetchedDate, now, null);
						}
						// The date is stored only after fetchFile returns normally. Any exception
						// skips these two lines, so the next run starts again from the old date.
						cmBank.setLastC54FetchDate(now);
						cmBank.save();
					} catch (EbicsInvalidFetchException e) {
						// The three EBICS fetch exceptions are logged at INFO level and are not
						// counted as failures.
						logInvalidFetch(e, bank.getName(), orderType);
					} catch (EbicsFetchResponseException e) {
						logInvalidFetch(e, bank.getName(), orderType);
					} catch (EbicsFetchStateException e) {
						logInvalidFetch(e, bank.getName(), orderType);
					} catch (Exception e) {
						statuses.add(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "Fetch from bank '" + bank.getBankSettings().getDisplayName() //$NON-NLS-1$
								+ "' with fetch type '" + orderType + "' failed.", e)); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				monitor.worked(1);
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
			}
		}

		// No failures give OK, one failure returns that status itself, and several are wrapped in
		// an ERROR MultiStatus.
		if (statuses.isEmpty()) {
			return Status.OK_STATUS;
		} else if (statuses.size() == 1) {
			return statuses.get(0);
		}
		final IStatus[] se = statuses.toArray(new IStatus[statuses.size()]);
		return new MultiStatus(Helper.PLUGIN_ID, IStatus.ERROR, se, "Error", null);
	}

	@SuppressWarnings("deprecation")
	private String[] getFetchTypes(final Bank bank) {
		if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
			return btfs;
		}
		return orderTypes;
	}

	/**
	 * @return true if a ready bank has a fetch permission for any of the order types.
	 */
	public boolean hasBanksForFetch() {
		// Applies the same readiness, fetch type and permission checks as run, without fetching
		// anything.
		for (final Bank bank : Bank.getBanks()) {
			if (!bank.isReady()) {
				continue;
			}
			for (final String orderType : getFetchTypes(bank)) {
				if (de.garvovio.banking.api.Util.hasFetchPermission(bank.getBankUser(), orderType)) {
					return true;
				}
			}
		}
		return false;
	}

	protected void logInvalidFetch(final Exception e, final String bankName, final String orderType) {
		Helper.getLog().log(new Status(IStatus.INFO, Helper.PLUGIN_ID, 0, "Fetch from bank '" + bankName + "' failed. Invalid fetch type '" + orderType + "'", e));
	}

}
