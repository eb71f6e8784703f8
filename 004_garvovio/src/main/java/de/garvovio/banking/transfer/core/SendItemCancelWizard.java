/*
 * Runs DSWizard in CANCEL mode for one sent order of a bank and supplies SendItemCancelJob as the
 * job that does the cancellation, passing the wizard's maps of orders by bank, signature data and
 * provided signature files straight to it.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.ds.DSContentProvider;
import de.garvovio.banking.ds.DSWizard;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.BaseOrderInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.jobs.Job;

public class SendItemCancelWizard extends DSWizard
{

  public SendItemCancelWizard (
          Bank bank,
          BaseOrderInfo sentItem,
          HvdResponseOrderData cgOfSentItem,
          DSContentProvider dsContentProvider,
          boolean order)
  {
    super(Mode.CANCEL, bank, sentItem, cgOfSentItem, dsContentProvider, order);
  }

  @Override
  protected Job getCancelJob (
          Map<Bank, List<BaseOrderInfo>> cusByBank,
          Map<BaseOrderInfo, HvdResponseOrderData> cgsBySentItem,
          Map<BaseOrderInfo, File> providedSignaturesByCu,
          DSContentProvider dsContentProvider)
  {
    return new SendItemCancelJob(cusByBank, cgsBySentItem, providedSignaturesByCu, dsContentProvider);
  }
}
