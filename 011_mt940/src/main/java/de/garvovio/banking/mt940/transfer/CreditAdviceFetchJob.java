/*
 * Fetches a bank's credit advice data. It takes the fetch mode and type from the bank's credit
 * advice settings and keeps the default CMPostProcessingEclipse from the base class. The last
 * fetch date is stored in the bank's credit advice field.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.EbicsInvalidFetchException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Credit advice order of a bank
 *
 */
public class CreditAdviceFetchJob extends CMFetchJob {

  public CreditAdviceFetchJob(CMBank bank, CmReporterEclipse reporter) {
    super(Messages.getString("VmkJob.title"), bank, reporter);
    isNewMode = bank.getCreditAdviceFetchMode() == CmBank.FetchMode.NEW;
    fetchType = bank.getCreditAdviceFetchType();
  }

  /**
   * Same flow as the CAMT.054 job: invalid-fetch, response and state exceptions are logged and
   * still end as OK, other exceptions become an error status, and after any exception the stored
   * date stays as it was.
   */
  @Override
  protected IStatus run(IProgressMonitor monitor) {
    monitor.beginTask(NLS.bind(Messages.getString("VmkJob.task"), bankName), 1000);
    if (monitor.isCanceled()) {
      return Status.CANCEL_STATUS;
    }
    try {
      try {
        fetch();
      } catch (EbicsInvalidFetchException | EbicsFetchResponseException | EbicsFetchStateException e) {
        logInvalidFetch(e);
      }
      monitor.worked(1000);
      if (monitor.isCanceled()) {
        return Status.CANCEL_STATUS;
      }
    } catch (Exception e) {
      return getErrorStatus(e);
    }
    return Status.OK_STATUS;
  }

  @Override
  protected YYMMDD getLastFetchDate() {
    return cmBank.getLastCreditAdviceFetchDate();
  }

  @Override
  protected void setLastFetchDate(YYMMDD date) {
    // Reloads the bank record by key, then sets and saves the date on that fresh copy.
    CMBank b = CMBank.get(cmBank.getBank());
    b.setLastCreditAdviceFetchDate(date);
    b.save();
  }

}
