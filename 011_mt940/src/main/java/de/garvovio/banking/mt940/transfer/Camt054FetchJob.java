/*
 * Fetches a bank's CAMT.054 data. It takes the fetch mode and type from the bank's C54 settings,
 * and it replaces the default post-processor set by the base constructor with Camt054Processing.
 * The last fetch date is read from and saved to the bank's C54 field. run reports its 1000 work
 * units in one step around fetch.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.dti.Camt054Processing;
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
 * Camt054 iso order of a bank
 *
 */
public class Camt054FetchJob extends CMFetchJob {

  public Camt054FetchJob(CMBank bank, CmReporterEclipse reporter) {
    super(Messages.getString("Camt054FetchJob.title"), bank, reporter);
    isNewMode = bank.getC54FetchMode() == CmBank.FetchMode.NEW;
    fetchType = bank.getC54FetchType();
    postProcessing = new Camt054Processing(bank.getBank(), reporter);
  }

  @Override
  protected IStatus run(IProgressMonitor monitor) {
    monitor.beginTask(NLS.bind(Messages.getString("Camt054FetchJob.task"), bankName), 1000);
    if (monitor.isCanceled()) {
      return Status.CANCEL_STATUS;
    }
    // Invalid-fetch, response and state exceptions are only logged at INFO, and the job still
    // returns OK. Any other exception becomes an error status through getErrorStatus. Either way
    // the stored fetch date is not advanced, because fetch throws before saving it.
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
    return cmBank.getLastC54FetchDate();
  }

  @Override
  protected void setLastFetchDate(YYMMDD date) {
    // Reloads the CMBank through CMBank.get before saving, instead of writing to the instance held
    // since construction.
    CMBank b = CMBank.get(cmBank.getBank());
    b.setLastC54FetchDate(date);
    b.save();
  }

}
