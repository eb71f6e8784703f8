/*
 * Fetches third-generation order types from each bank that reports isReady and gathers the
 * failures into one returned status instead of stopping. Banks on H005 or newer get the fetch
 * types mapped through BtfFormatter. Banks on older protocols first load HAA through getHAA and
 * try only the order types it lists, or all of them if HAA could not be read. Progress is budgeted
 * per bank, and cancellation is checked after each unit of work.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.transfer.core.FetchItem;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.SingleChildParser;
import de.garvovio.ebics.ListValue;
import de.garvovio.ebics.HaaResponseData;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.BtfFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Get account info from all active banks.
 *
 */
public class DTIRefreshJob extends Job {

  public DTIRefreshJob() {
    super(Messages.getString("DTIRefreshJob.title"));
  }

  @Override
  protected IStatus run(IProgressMonitor monitor) {
    String[] cmThirdGenerationOrderTypes;
    String[] cmThirdGenerationFetchTypes;
    // Bundesbank clients use the BBK order type list and three fetch types; other clients fetch
    // only C54.
    if (Util.isBundesbankClient()) {
      cmThirdGenerationOrderTypes = de.garvovio.banking.api.Util.BBK_DTI_ORDER_TYPES;
      cmThirdGenerationFetchTypes = new String[] { "C54", "YWA", "YG2" };
    } else {
      cmThirdGenerationOrderTypes = de.garvovio.banking.api.Util.DTI_ORDER_TYPES;
      cmThirdGenerationFetchTypes = new String[] { "C54" };
    }
    // Work units per bank: one for HAA plus one per order type, so five order types give six
    // units. Banks that are not ready are credited the full share at once.
    int state = cmThirdGenerationOrderTypes.length + 1;
    Bank[] banks = Bank.getBanks();
    monitor.beginTask(Messages.getString("Camt054FetchJob.title"), state * banks.length);
    List<IStatus> statusList = new ArrayList<IStatus>();
    for (Bank bank : banks) {
      if (bank.isReady()) {
        monitor.subTask(bank.getName());
        if (monitor.isCanceled()) {
          return Status.CANCEL_STATUS;
        }
        try {
          // Types that BtfFormatter.getFetchTypeForOrderType() resolves to null are skipped without reporting work. A failure on one
          // type is collected and the loop continues.
          if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
            // Fetch the resolved order types directly
            for (String thirdGenOrder : cmThirdGenerationFetchTypes) {
              String orderType = BtfFormatter.getFetchTypeForOrderType(thirdGenOrder);
              if (orderType != null) {
                monitor.subTask(bank.getName() + ": " + orderType);
                try {
                  FetchItem.fetchFile(bank, orderType, null, null, null, null);
                } catch (Exception e) {
                  // On the H005 path every exception is collected, and the loop continues with the
                  // next type.
                  statusList.add(new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, e.getMessage(), e));
                }
                monitor.worked(1);
                if (monitor.isCanceled()) {
                  return Status.CANCEL_STATUS;
                }
              }
            }
          } else {
            // Older protocols: check the order types offered in HAA first
            HaaResponseData haa = getHAA(bank);
            monitor.worked(1);
            if (monitor.isCanceled()) {
              return Status.CANCEL_STATUS;
            }
            // A null list turns off the filter below, so every order type is tried.
            ListValue haaOrderTypes = (haa != null) ? haa.getOrderTypes() : null;

            for (String otherOrderType : cmThirdGenerationOrderTypes) {
              // If HAA could not be fetched, we can't trust the list
              // of ordertypes. Try to fetch anyway
              if (haaOrderTypes == null || haaOrderTypes.contains(new OrderType2(otherOrderType))) {
                monitor.subTask(bank.getName() + ": " + otherOrderType);
                try {
                  // EbicsFetchStateException failures are dropped silently; EbicsException failures are reported only when HAA was
                  // fetched.
                  FetchItem.fetchFile(bank, otherOrderType, null, null, null, null);
                } catch (EbicsFetchStateException e) {
                  // ignored
                } catch (EbicsException e) {
                  // Without HAA the order types were tried blindly, so their EbicsException
                  // failures are not reported.
                  if (haa != null) {
                    // Only report errors if haa was retrieved correctly
                    statusList.add(new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, e.getMessage(), e));
                  }
                }
              }
              // Counted for every order type, including ones HAA did not list, so the bank's share
              // is fully used.
              monitor.worked(1);
              if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
              }
            }
          }
        } catch (GeneralSecurityException e) {
          statusList.add(new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, e.getMessage(), e));
        } catch (IOException e) {
          statusList.add(new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, e.getMessage(), e));
        } catch (CoreException e) {
          statusList.add(e.getStatus());
        }
      } else {
        monitor.worked(state);
      }
    }
    // No failures give OK, and one failure returns that status as is. Several failures are wrapped
    // in an ERROR MultiStatus titled "Error" that holds them all.
    return (statusList.isEmpty()) ? Status.OK_STATUS : (statusList.size() == 1) ? statusList.get(0) : new MultiStatus(
        Helper.PLUGIN_ID, IStatus.ERROR,
        statusList.toArray(new IStatus[statusList.size()]), "Error", null);
  }

  /**
   * Downloads HAA into memory and parses it into a HaaResponseData built for the bank's protocol
   * version. Any exception is logged and turns into null, which run reads as "try every order type
   * and keep its errors quiet".
   */
  private HaaResponseData getHAA(Bank bank) {
    try {
      EbicsWorker worker = bank.getWorker();
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      worker.fetchFile(os, "HAA", null, null);
      HaaResponseData response = new HaaResponseData(bank.getProtocolVersion());
      SingleChildParser handler = new SingleChildParser(null, response);
      DocumentParser.parse(new ByteArrayInputStream(os.toByteArray()), handler);
      return response;
    } catch (Exception e) {
      Helper.getLog().log(
          new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, "Exception while fetching HAA from bank "
              + bank.getName(), e));
      return null;
    }
  }

}
