package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.BankingApiMessages;

import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * <p>
 * Special fetch action: schedule STA and VMK fetch jobs
 * </p>
 */
public class StaVmkAction extends FetchAction implements IWorkbenchWindowActionDelegate {

    /*
     * (non-Javadoc)
     * 
     * @see de.garvovio.banking.mt940.transfer.FetchAction#startCMFetchJobs()
     */
    protected boolean startCMFetchJobs() {
        // No Camt054 list is passed, so that phase is skipped; one non-empty list among the three
        // is enough to start the job.
        return createAndScheduleJobs(getBanksForStatementFetch(), getBanksForAdviceFetch(), getBanksForCreditAdviceFetch(), null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.garvovio.banking.mt940.transfer.FetchAction#getFetchTitle()
     */
    protected String getFetchTitle() {
        // This title appears in the message shown when no fetch could be started.
        return BankingApiMessages.getString("GeneralMessages.accountOverview");
    }

}
