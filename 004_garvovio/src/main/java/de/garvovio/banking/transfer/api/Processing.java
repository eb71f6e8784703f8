package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.Fetch;

/**
 * Post-processing of a fetched file. FetchScheduler and FetchItem create one instance per run and
 * call it after the download has been stored.
 */
public interface Processing {

	/**
	 * Processes the given fetch. An exception is recorded as the fetch's error by the caller.
	 */
	void doPostProcessing(Fetch fetch) throws Exception;
}
