package de.garvovio.banking.mt940.transfer;

public class VmkAction extends FetchAction {

  /**
   * Argument positions matter: advice banks go second and credit advice banks third.
   */
  @Override
  protected boolean startCMFetchJobs() {
    // only advice and credit advice fetches, no account information or statements
    return createAndScheduleJobs(null, getBanksForAdviceFetch(), getBanksForCreditAdviceFetch(), null);
  }

}
