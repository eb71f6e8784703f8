/*
 * Runs a date-bounded fetch of one bank's order data as an Eclipse job, leaving the run method and
 * the storage of the per-type last-fetch date to subclasses. The constructor reads the stored date
 * through the abstract getLastFetchDate, so a subclass override runs before the subclass
 * constructor body; subclasses then set fetchType and isNewMode. When isFirstFetch is true,
 * doFetchHistory can seed the date on the UI thread. fetch then requests either new data only or
 * the range from that date, and saves the new end date. Each job carries a SendJob.OnePerBank
 * scheduling rule keyed by the bank's unique key.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.mt940.AskSTAHistoryDialog;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.banking.transfer.core.FetchItem;
import de.garvovio.banking.transfer.core.SendJob;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.CountryCode;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.DateRange;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.ebics.BtfFormatter;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Calendar;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;

/**
 * Base class for fetching CAMT data from the bank server
 *
 */
public abstract class CMFetchJob extends Job {

  protected Bank bank;
  protected CMBank cmBank;
  protected String bankName;
  protected String fetchType;
  /**
   * Null means no fetch has been recorded for this type yet; doFetchHistory fills it in, and fetch
   * may pull it forward to the 100-day limit.
   */
  private YYMMDD lastFetchDate = null;
  /**
   * When true, fetch sends no date range and skips the history window.
   */
  protected boolean isNewMode = false;
  /**
   * Handed to FetchItem.fetchFile for the fetched data; subclasses may replace the default set in
   * the constructor.
   */
  protected Processing postProcessing;

  protected CMFetchJob(String name, CMBank cmBank, CmReporterEclipse reporter) {
    super(name);
    this.cmBank = cmBank;
    this.bank = Bank.getBank(cmBank.getBank());
    this.bankName = cmBank.getBank().getDisplayName();
    postProcessing = new CMPostProcessingEclipse(reporter);
    lastFetchDate = getLastFetchDate();
    setRule(new SendJob.OnePerBank(cmBank.getBank().getUniqueKey()));
  }

  public boolean isFirstFetch() {
    return lastFetchDate == null;
  }

  /**
   * Runs synchronously on the display thread because it may open a dialog, so the caller blocks
   * until it finishes. With the preference "never", or Cancel/No on the prompt, the date becomes
   * now, so no history is fetched. Otherwise the date goes back HISTORY_TIME_RANGE days and
   * isNewMode is cleared so the next fetch uses that range; for example, a range of 30 gives a
   * start 30 days ago. The "never" and Cancel/No paths leave isNewMode unchanged.
   */
  public void doFetchHistory() {
    Display.getDefault().syncExec(new Runnable() {
      @Override
      public void run() {
        EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
        String type = store.getString(CmPreferenceConstants.ASK_FOR_INITIAL_HISTORY);
        if (type.equals("never")) {
          lastFetchDate = new YYMMDD(System.currentTimeMillis());
        } else {
          if (type.equals("prompt")) {
            int ret = (new AskSTAHistoryDialog(Display.getDefault().getActiveShell(), bankName, store)).open();
            // Cancel or No: no history
            if (ret == IDialogConstants.CANCEL_ID || ret == IDialogConstants.NO_ID) {
              lastFetchDate = new YYMMDD(System.currentTimeMillis());
              return;
            }
          }
          Calendar cal = Calendar.getInstance();
          // Subtracting the configured days moves the calendar into the past.
          cal.add(Calendar.DATE, (0 - store.getInt(CmPreferenceConstants.HISTORY_TIME_RANGE)));
          lastFetchDate = new YYMMDD(cal.getTimeInMillis());
          isNewMode = false;
        }
      }
    });
  }

  /**
   * Only the part before the first space is used, so "C53 something" becomes "C53"; because p must
   * be above 0, a leading space is not stripped. setLastFetchDate runs only when the fetch returns
   * normally, so after an exception the stored date stays and the next run covers the same range
   * again.
   */
  protected final void fetch() throws Exception {
    int p = fetchType.indexOf(" ");
    if (p > 0) {
      fetchType = fetchType.substring(0, p);
    }
    String order;
    FdlOrderParams request;
    // A type that is neither a known order type nor a BTF type is requested through FDL, with the
    // type as file format and country code FR.
    if (!Util.isOrderType(fetchType) && !BtfFormatter.isBtf(fetchType)) {
      // not a known order type: request it via FDL
      order = "FDL";
      FileFormat orderParams = new FileFormat(fetchType);
      orderParams.setCountryCode(new CountryCode("FR"));
      request = new FdlOrderParams(orderParams);
    } else {
      order = fetchType;
      request = null;
    }
    YYMMDD date = new YYMMDD();
    if (isNewMode) {
      FetchItem.fetchFile(bank, order, request, null, null, postProcessing);
    } else {
      // Request data of at most the last 100 days
      YYMMDD start = new YYMMDD(date.getTime() - 100 * (24L * 60L * 60L * 1000L));
      if (lastFetchDate != null && lastFetchDate.before(start)) {
        // Updates the field as well, so later uses in this job see the clamped start.
        lastFetchDate = start;
      }
      doFromToFetch(bank, order, request, lastFetchDate, date);
    }
    // save date
    setLastFetchDate(date);
  }

  /**
   * Logs at INFO and does not fail the job; the subclasses call it for invalid-fetch, response and
   * state exceptions.
   */
  protected void logInvalidFetch(Exception e) {
    Helper.getLog().log(
        new Status(IStatus.INFO, Helper.PLUGIN_ID, IStatus.OK, "Fetch from bank '" + bankName
            + "' failed. Invalid fetch type '" + fetchType + "'", e));
  }

  /**
   * An IOException whose message has both "HTTP response code: 500" and "URL: " is reported as a
   * bank URL error, using the text after the last "URL: " up to the end of the message. Every
   * other exception gets the general fetch error with fetchType, bank name and exception text.
   */
  protected IStatus getErrorStatus(Exception e) {
    if (e instanceof IOException && e.getMessage() != null && e.getMessage().contains("HTTP response code: 500")
        && e.getMessage().contains("URL: ")) {
      String url = e.getMessage().substring(e.getMessage().lastIndexOf("URL: ") + 5);
      return new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, MessageFormat.format(BankingApiMessages
          .getString("GeneralMessages.error.bankUrl"), url, bankName), e);
    } else {
      return new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, MessageFormat.format(BankingApiMessages
          .getString("GeneralMessages.error.fetch"), fetchType, bankName, e.toString()), e);
    }
  }

  /**
   * A null start is replaced by a fresh YYMMDD. Only the FDL request object receives the range as
   * a DateRange; known order types get the dates passed directly to fetchFile.
   */
  private Fetch doFromToFetch(Bank bank, String order, FdlOrderParams request, YYMMDD lastFetchDate, YYMMDD date)
      throws Exception {
    if (lastFetchDate == null) {
      lastFetchDate = new YYMMDD();
    }
    if (request != null) {
      request.setDateRange(new DateRange(new XmlDateValue(lastFetchDate), new XmlDateValue(date)));
    }
    return FetchItem.fetchFile(bank, order, request, lastFetchDate, date, postProcessing);
  }

  protected abstract YYMMDD getLastFetchDate();

  protected abstract void setLastFetchDate(YYMMDD lastFetchDate);

  /**
   * Every instance shares the one static Family token, so job-manager family queries match all
   * jobs of this class and its subclasses.
   */
  public boolean belongsTo(Object family) {
    return Family.equals(family);
  }

  public static Object Family = new Object();
}
