/*
 * Supplies fetch settings for a scheduler from the CmBank of its bank: the camt.054 fetch type
 * when fetching is activated, a from date chosen by fetch mode, no to date, and storage of the
 * last fetch date.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.transfer.api.PreScheduler;
import de.garvovio.bcs.core.YYMMDD;

import java.util.HashSet;
import java.util.Set;

/**
 * Scheduler for DTI-Processing
 */
public class DtiPreScheduler implements PreScheduler {

	@Override
	public Set<String> getOrderOrFileTypes(Scheduler scheduler) {
		// Returns an empty set when camt.054 fetching is off.
		CmBank bank = CmBank.get(scheduler.getBank());
		Set<String> types = new HashSet<String>();

		if(bank.isC54FetchActivated()) {
			types.add(bank.getC54FetchType());
		}

		return types;
	}

	@Override
	public YYMMDD getFromDate(Scheduler scheduler) {
		CmBank bank = CmBank.get(scheduler.getBank());
		// Mode NEW gives null; any other set mode starts from the stored last fetch date; with no
		// mode, the start is 24 hours (86,400,000 ms) before now.
		if(CmBank.FetchMode.NEW.equals(bank.getC54FetchMode())) {
			// fetch mode NEW uses no from date
			return null;
		} else if(bank.getC54FetchMode() != null) {
			return new YYMMDD(bank.getLastC54FetchDate().getTime());
		} else {
			return new YYMMDD(System.currentTimeMillis() - 24*60*60*1000);
		}
	}

	@Override
	public YYMMDD getToDate(Scheduler scheduler) {
		// no to date for DTI
		return null;
	}

	@Override
	public void setLastFetchDate(Scheduler scheduler, YYMMDD toDate) {
		CmBank bank = CmBank.get(scheduler.getBank());
		// Saved at once, so the next getFromDate call in a mode other than NEW starts from this
		// date.
		bank.setLastC54FetchDate(toDate);
		bank.save();
	}

}
