package de.garvovio.banking.transfer.api;

import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.User;

/**
 * Post-processing that also needs the user the scheduled fetch ran for. FetchScheduler calls this
 * variant instead of {@link Processing#doPostProcessing(Fetch)}.
 */
public interface UserProcessing extends Processing {

	void doPostProcessing(Fetch fetch, User user) throws Exception;
}
