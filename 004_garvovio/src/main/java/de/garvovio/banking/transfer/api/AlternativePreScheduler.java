package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.Scheduler;

/**
 * A pre-scheduler that knows a replacement when the bank rejects an order or file type as invalid.
 */
public interface AlternativePreScheduler extends PreScheduler {

	/**
	 * @return the order or file type to try instead of the rejected one, or null if there is none
	 */
	String getAlternativeOrderFileType(Scheduler scheduler, String orderOrFileType);

	/**
	 * Called after the alternative type was fetched successfully, so that it replaces the original
	 * one for later runs.
	 */
	void saveNewOrderOrFileType(Scheduler scheduler, String origOrderOrFileType, String newOrderOrFileType);
}
