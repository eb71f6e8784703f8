/*
 * Starts CAMT.054 fetching. It schedules per-bank jobs for the banks that getBanksForCamt054Fetch
 * returns, and it also schedules a BatchedTransactionsFilesFetchJob when that job finds banks to
 * fetch from. It returns true if either path scheduled anything.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.BankingApiMessages;

public class Camt054FetchAction extends FetchAction {

  @Override
  protected boolean startCMFetchJobs() {
    boolean hasJobs = createAndScheduleJobs(null, null, null, getBanksForCamt054Fetch());
    BatchedTransactionsFilesFetchJob fetchJob = new BatchedTransactionsFilesFetchJob();
    if (fetchJob.hasBanksForFetch()) {
      fetchJob.setUser(true);
      fetchJob.schedule();
      hasJobs = true;
    }
    return hasJobs;
  }

  @Override
  protected String getFetchTitle() {
    return BankingApiMessages.getString("GeneralMessages.batchedTransactionFiles");
  }
}
