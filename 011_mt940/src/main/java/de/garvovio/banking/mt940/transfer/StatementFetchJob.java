/*
 * Runs a statement download for one bank as an Eclipse job, taking the statement fetch mode and
 * fetch type from the bank's settings when it is built. run does one fetch. If that fails with one
 * of three EBICS fetch exceptions, it walks through the alternative parameter sets the bank offers
 * until a fetch succeeds, and then saves the bank. The two overrides link the base class's
 * last-fetch-date accessors to the bank's statement-specific date.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.AccountAuthorisationException;
import de.garvovio.ebics.EbicsInvalidFetchException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class StatementFetchJob extends CMFetchJob {

  public StatementFetchJob(CMBank cmBank, CmReporterEclipse reporter) {
    super(cmBank.getBank().getDisplayName(), cmBank, reporter);
    // isNewMode is true only when the statement fetch mode is exactly NEW; any other mode,
    // including null, gives false.
    isNewMode = cmBank.getStaFetchMode() == CmBank.FetchMode.NEW;
    fetchType = cmBank.getStatementFetchType();
  }

  protected IStatus run(IProgressMonitor monitor) {
    // The task gets 1000 work units, and all of them are reported at once after the fetch, so
    // progress jumps from nothing straight to done.
    monitor.beginTask(NLS.bind(Messages.getString("StaJob.task"), bankName), 1000);
    if (monitor.isCanceled()) {
      return Status.CANCEL_STATUS;
    }
    try {
      // Only the EbicsInvalidFetchException, EbicsFetchResponseException and EbicsFetchStateException failures lead to a retry with other fetch parameters. A AccountAuthorisationException failure
      // is logged and not retried. Any other exception reaches the outer catch and becomes the
      // error status.
      try {
        fetch();
      } catch (EbicsInvalidFetchException invalidKey) {
        logInvalidFetch(invalidKey);
        fetchStatementsWithOtherParameters();
      } catch (EbicsFetchResponseException invalidBankKey) {
        logInvalidFetch(invalidBankKey);
        fetchStatementsWithOtherParameters();
      } catch (EbicsFetchStateException unSupportedVersion) {
        logInvalidFetch(unSupportedVersion);
        fetchStatementsWithOtherParameters();
      } catch (AccountAuthorisationException invalidAccount) {
        logInvalidFetch(invalidAccount);
      }
      // This point is also reached when no alternative parameter set worked, because the retry's
      // boolean result is not used here, so that case ends in OK too unless the job was cancelled.
      monitor.worked(1000);
      if (monitor.isCanceled()) {
        return Status.CANCEL_STATUS;
      }
    } catch (final Exception e) {
      return getErrorStatus(e);
    }
    return Status.OK_STATUS;
  }

  private boolean fetchStatementsWithOtherParameters() throws Exception {
    // Each pass first moves the bank to its next statement fetch parameters, and the loop ends
    // with false once none are left. For example, with two alternatives where the first throws
    // EbicsFetchStateException and the second succeeds, there is one log entry, then a save, then
    // true.
    while (cmBank.tryNextStatementFetchParameters()) {
      try {
        fetch();
        // Saving happens only after a successful fetch, so the bank is persisted with the
        // parameter set that just worked.
        cmBank.save();
        return true;
      } catch (EbicsInvalidFetchException invalidKey) {
        logInvalidFetch(invalidKey);
      } catch (EbicsFetchResponseException invalidBankKey) {
        logInvalidFetch(invalidBankKey);
      } catch (EbicsFetchStateException unSupportedVersion) {
        logInvalidFetch(unSupportedVersion);
      } catch (AccountAuthorisationException invalidAccount) {
        logInvalidFetch(invalidAccount);
      }
    }
    return false;
  }

  @Override
  protected YYMMDD getLastFetchDate() {
    return cmBank.getLastStaFetchDate();
  }

  @Override
  protected void setLastFetchDate(YYMMDD lastFetchDate) {
    // The date is written through the CMBank that CMBank.get returns for the same bank, not
    // through this job's cmBank field, and it is saved immediately.
    CMBank mycmBank = CMBank.get(cmBank.getBank());
    mycmBank.setLastStaFetchDate(lastFetchDate);
    mycmBank.save();
  }

}
