package de.garvovio.banking.transfer.api;

import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.Scheduler;

/**
 * A pre-scheduler that does its own work with the bank connection. FetchScheduler runs it instead
 * of fetching the pre-scheduler's order types.
 */
public interface RunnableFetchScheduler {

	void run(EbicsWorker ebicsWorker, Scheduler scheduler);
}
