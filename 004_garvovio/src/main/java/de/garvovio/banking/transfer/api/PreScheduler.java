package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Set;

/**
 * Decides what a scheduled fetch downloads. The scheduler stores the implementing class name as its
 * order or file type, and FetchScheduler instantiates it by reflection, so implementations need a
 * public constructor without arguments.
 */
public interface PreScheduler {

	/**
	 * @return the order or file types to fetch for this run
	 */
	Set<String> getOrderOrFileTypes(Scheduler scheduler);

	/**
	 * @return the start date of the fetch, or null for a fetch without a date range
	 */
	YYMMDD getFromDate(Scheduler scheduler);

	/**
	 * @return the end date of the fetch
	 */
	YYMMDD getToDate(Scheduler scheduler);

	/**
	 * Called after a successful fetch with the date the run started.
	 */
	void setLastFetchDate(Scheduler scheduler, YYMMDD date);
}
