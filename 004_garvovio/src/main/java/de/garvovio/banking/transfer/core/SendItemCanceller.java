/*
 * Checks whether an uploaded order can be cancelled and opens the wizard that cancels it.
 * canCancel builds the order description from the send item and its bank, then fetches the bank's
 * receipt data over the bank worker's EBICS session, keeping both in fields. openCancelDialog
 * hands those fields to the wizard, so it relies on an earlier canCancel call that returned true.
 * Failures are not thrown; they are reported through the workbench status manager, and canCancel
 * returns false.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.ds.DSContentProvider;
import de.garvovio.ebics.LongValue;
import de.garvovio.ebics.OrderId;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.PartnerIdentity;
import de.garvovio.ebics.SignatureStatus;
import de.garvovio.ebics.OrderDetails4;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.ReplacedText;
import de.garvovio.ebics.PartnerIdElement;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.UserIdElement;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.DownloadOrderClient;

import java.text.MessageFormat;
import java.util.Date;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.statushandlers.IStatusAdapterConstants;
import org.eclipse.ui.statushandlers.StatusAdapter;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Cancels an uploaded file.
 */
public class SendItemCanceller {

   private SendItem item;

   private Bank bank;

   /**
    * Set by canCancel before the fetch, so it holds the order description even when the fetch
    * fails.
    */
   private BaseOrderInfo order;

   /**
    * Receipt data from the last successful fetch; null until canCancel succeeds.
    */
   private HvdResponseOrderData data;
   
   private OrderDetails4 hvzOrderDetails;
   
   public SendItemCanceller(SendItem item) {
      this.item = item;
      this.bank = item.getBank();
   }

   public boolean canCancel() {
      String originalSendType = item.getOriginalSendType();
      // From protocol H005 on, the item's BTF value, when present, replaces the original send type
      // as the order's type.
      if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
         if (item.getBTF() != null) {
            originalSendType = item.getBTF();
         }
      }
   
      String orderNumber = item.getOrderNumber();

      // The bank's customer ID, the bank's user ID and the logged-in user's name fill the
      // customerId, partnerId and userId parameters, in that order.
      order = getOrderDetails(originalSendType, orderNumber, 
    		  bank.getCustomerId(), bank.getUserId(), 
    		  Util.getCurrentUser().getName(), item.getTimeStamp(), item.getSize());
      try {
         EbicsWorker worker = bank.getWorker();
         DownloadOrderClient cp = new DownloadOrderClient(worker.getEbicsSession());
         data = cp.fetchReceipt(order);
         // True only after the receipt has arrived, which is when order and data are ready for
         // openCancelDialog.
         return true;
      }
      catch (EbicsException e) {
         // The bank's message pattern receives 1 or 0 from BtfFormatter.isBtf, then the send type, order number
         // and user ID.
         showStatus(null, MessageFormat.format(
        		 BankingApiMessages.getErrorMessage(e, true), BtfFormatter.isBtf(originalSendType) ? 1 : 0,
        		 originalSendType, orderNumber, bank.getUserId()), e);
      }
      catch (Exception e) {
         // Any non-EBICS failure gets the generic order-request texts, with a title.
         showStatus(GeneralTexts.DEFAULT.ORDER_REQUEST_FAILED, GeneralTexts.DEFAULT.ORDER_REQUEST_FAILED_EXPLANATION, e);
      }
      return false;
   }

   private void showStatus(String title, String message, Exception e) {
      IStatus status = new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, message, e);
      StatusAdapter adapter = new StatusAdapter(status);
      // The title property is set only when a title is given; the EBICS branch passes null.
      if (title != null) {
         adapter.setProperty(IStatusAdapterConstants.TITLE_PROPERTY, title);
      }
      // LOG | SHOW both writes the status to the error log and shows it to the user.
      StatusManager.getManager().handle(adapter, StatusManager.LOG | StatusManager.SHOW);
   }

   public WizardDialog openCancelDialog(Shell parent) {
      DSContentProvider provider = DSContentProvider.PROVIDER;
      return new WizardDialog(parent, new SendItemCancelWizard(bank, order, data, provider, true)) {

         @Override
         protected void createButtonsForButtonBar(Composite parent) {
            super.createButtonsForButtonBar(parent);
            // The Finish button only exists after super has created the buttons, so it can be
            // relabelled with the cancel text only here.
            de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID),
                  GeneralTexts.DEFAULT.CANCEL);
         }

      };
   }
   
   
   private BaseOrderInfo getOrderDetails(String sendType, String orderNumber, 
		   String customerId, String partnerId, String userId, Date timestamp, long size) {
	   // No signature status is passed for the order.
	   SignatureStatus additionalInfo = null;
	   PartnerIdentity orderInfos = new PartnerIdentity(
			   new PartnerIdElement(customerId), new UserIdElement(partnerId), new ReplacedText(userId), new DateTime2(timestamp));
	   // BTF send types are converted to a service entry by BtfFormatter; any other type is
	   // wrapped as a plain order type.
	   if (BtfFormatter.isBtf(sendType)) {
		   return new BaseOrderInfo(BtfFormatter.toServiceEntry(sendType), new OrderId(orderNumber), new LongValue(size), additionalInfo, orderInfos);
	   } else {
		   return new BaseOrderInfo(new OrderType2(sendType), new OrderId(orderNumber), new LongValue(size), additionalInfo, orderInfos);
	   }
   }

}
