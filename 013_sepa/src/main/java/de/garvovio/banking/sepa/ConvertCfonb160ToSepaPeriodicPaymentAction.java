package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to convert all selected French CFONB 160 Periodic Payments and remove them afterwards.
 */
public final class ConvertCfonb160ToSepaPeriodicPaymentAction extends ConvertToSepaPaymentAction
{

   /** Object caching the converted payments */
   private final Set<PeriodicPayment> convertedPayments = new HashSet<>();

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

   @Override
   protected BaseSEPAConverter getConverter()
   {
      // CFONB 160 periodic payments also use the French converter.
      return new FrenchSEPAConverter();
   } // getConverter()

   /**
    * @see de.garvovio.banking.sepa.ConvertToSepaPaymentAction#getOrderType(boolean)
    */
   @Override
   protected String getOrderType(boolean usesSCT)
   {
      // Unlike the other conversion actions, the order type here is a message format name:
      // pain.001 when converting to credit transfers, pain.008 otherwise.
      if (usesSCT)
      {
         return "pain.001.001.02.sct";
      }
      else
      {
         return "pain.008.001.01.sdd";
      }
   } // getOrderType()

   /**
    * Imported periodic payments are not added to a content provider.
    * 
    * @see de.garvovio.banking.sepa.ConvertToSepaPaymentAction#addImportedPayments(de.garvovio.banking.sepa.SEPAImportHandler)
    */
   @Override
   protected void addImportedPayments(SEPAImportHandler importHandler)
   {
   } // addImportedPayments()

   /**
    * Ask whether the converted CFONB 160 periodic payments should be deleted and delete them if the user selects
    * positively.
    * @param shell     Current shell to display messages over
    */
   @Override
   protected void askAndDeleteConvertedPayments(Shell shell)
   {
      // Deletion happens only when the user confirms. The message gets the number of converted
      // periodic payments and the value 1, where the open payment variants pass 0.
      if (MessageDialog.openQuestion(shell, Messages.getString("ConvertDtaToSepaPaymentAction.conversionDone"),
         MessageFormat.format(Messages.getString("ConvertDtaToSepaPaymentAction.deletePayments"), convertedPayments.size(),
            1)))
      {
         // Converted periodic payments are deleted through the periodic payment content provider.
         PeriodicPaymentContentProvider.deletePayments(convertedPayments);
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
      // Objects other than PeriodicPayment are ignored. The set drops duplicates, so each payment
      // is counted and deleted once.
      if (payment instanceof PeriodicPayment)
      {
         convertedPayments.add((PeriodicPayment) payment);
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
} // class ConvertCfonb160ToSepaPeriodicPaymentAction
