/*
 * Cancels sent orders through DSCancelJob, which receives the orders by bank, their signature data
 * and provided signature files unchanged, and fetches a bank's protocol by scheduling a delayed
 * protocol job through a new JobScheduler on this job's manager.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.ds.DSCancelJob;
import de.garvovio.banking.ds.DSContentProvider;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.BaseOrderInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

public class SendItemCancelJob extends DSCancelJob
{
  public SendItemCancelJob (
          Map<Bank, List<BaseOrderInfo>> sentItemsToCancel, 
          Map<BaseOrderInfo, HvdResponseOrderData> cgsBySentItem,
          Map<BaseOrderInfo, File> providedSignaturesByBankBySentItem, 
          DSContentProvider dsContentProvider)
  {
    super (sentItemsToCancel, cgsBySentItem, providedSignaturesByBankBySentItem,
        dsContentProvider);
  }

  @Override
  protected void fetchProtocol (Bank bank)
  {
    new JobScheduler ().scheduleDelayedProtocolJob (getJobManager (), bank);
  }
}
