package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to convert all selected DTA payments and remove them afterwards.
 */
public final class ConvertDtaToSepaPaymentAction extends ConvertToSepaPaymentAction
{

   /** Object caching the converted payments */
   private final Set<OpenPayment> convertedPayments = new HashSet<>();

   /**
    * Always returns null.
    *
    * @see de.garvovio.banking.sepa.ConvertToSepaPaymentAction#getConvertiblePayment(java.lang.Object)
    */
   @Override
   protected SEPAPayment getConvertiblePayment(Object object)
   {
      // Returns null for every object, so no payment is obtained through this path.
      return null;
   }

   /**
    * @see de.garvovio.banking.sepa.ConvertToSepaPaymentAction#getConverter()
    */
   @Override
   protected BaseSEPAConverter getConverter()
   {
      // DTA payments use the general SEPAConverter, where the CFONB 160 actions use the French
      // one.
      return new SEPAConverter();
   } // getConverter()

   /**
    * @see de.garvovio.banking.sepa.ConvertToSepaPaymentAction#getOrderType(boolean)
    */
   @Override
   protected String getOrderType(boolean usesSCT)
   {
      // CCT is used when converting to SEPA credit transfers, CDD otherwise.
      if (usesSCT)
      {
         return "CCT";
      }
      else
      {
         return "CDD";
      }
   } // getOrderType()

   /**
    * Add imported payments to a specific content provider for further processing.
    *
    * @param importHandler     SEPA import handler to import payments from
    */
   @Override
   protected void addImportedPayments(SEPAImportHandler importHandler)
   {
      // Imported payments are handed to the open payment content provider for further processing.
      OpenPaymentContentProvider.addPayments(importHandler.getPayments(), null, null);
   } // addImportedPayments()

   /**
    * Ask whether the converted DTA payments should be deleted and delete them if the user selects
    * positively.
    * @param shell     Current shell to display messages over
    */
   @Override
   protected void askAndDeleteConvertedPayments(Shell shell)
   {
      // Deletion happens only when the user confirms. The message gets the number of converted
      // payments and the value 0, where the periodic variant passes 1.
      if (MessageDialog.openQuestion(shell, Messages.getString("ConvertDtaToSepaPaymentAction.conversionDone"),
         MessageFormat.format(Messages.getString("ConvertDtaToSepaPaymentAction.deletePayments"), convertedPayments.size(),
            0)))
      {
         OpenPaymentContentProvider.deletePayments(convertedPayments);
      }
   } // askAndDeleteConvertedPayments()

   /**
    * Add given element to the cached array {@link #convertedPayments}.
    *
    * @param payment     Payment to add
    *
    * @see de.garvovio.banking.sepa.ConvertToSepaPaymentAction#addConvertedPayment(java.lang.Object)
    */
   @Override
   protected void addConvertedPayment(Object payment)
   {
      // Objects other than OpenPayment are ignored. The set drops duplicates, so each payment is
      // counted and deleted once.
      if (payment instanceof OpenPayment)
      {
         convertedPayments.add((OpenPayment) payment);
      }
   } // addConvertedPayment()

   /**
    * Get number of cached converted payments.
    *
    * @see de.garvovio.banking.sepa.ConvertToSepaPaymentAction#getNumberOfConvertedPayments()
    */
   @Override
   protected int getNumberOfConvertedPayments()
   {
      return convertedPayments.size();
   } // getNumberOfConvertedPayments()

   /**
    * Returns always false.
    *
    * @see de.garvovio.banking.sepa.ConvertToSepaPaymentAction#isPaymentSelectable(java.lang.Object)
    */
   @Override
   protected boolean isPaymentSelectable(Object payment)
   {
      // No payment is ever selectable for this action.
      return false;
   }
} // class ConvertDtaToSepaPaymentAction
