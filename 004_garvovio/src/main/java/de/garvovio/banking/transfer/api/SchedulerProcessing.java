package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Scheduler;

/**
 * Post-processing that also needs the scheduler that started the fetch. FetchScheduler calls this
 * variant instead of {@link Processing#doPostProcessing(Fetch)}.
 */
public interface SchedulerProcessing extends Processing {

	void doPostProcessing(Fetch fetch, Scheduler scheduler) throws Exception;
}
