package de.garvovio.banking.mt940.transfer;

/**
 * <p>
 * Fetch action: schedule STA fetch jobs
 * </p>
 */
public class StaAction extends FetchAction {

    /**
     * <p>
     * CTor
     * </p>
     */
    public StaAction() {
        // nothing to do
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.garvovio.banking.mt940.transfer.FetchAction#startCMFetchJobs()
     */
    protected boolean startCMFetchJobs() {
        // Only the statement list is passed; the nulls make the other three phases skip.
        return createAndScheduleJobs(getBanksForStatementFetch(), null, null, null);
    }
}
