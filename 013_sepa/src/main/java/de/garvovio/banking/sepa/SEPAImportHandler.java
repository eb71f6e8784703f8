/*
 * Reads SEPA payment files and turns each payment found into a SEPAPayment that the base
 * ImportHandler collects. An anonymous SepaPaymentImportHandler does the parsing and calls back
 * into this class. Its createPayment callback converts parsed data through the shared
 * paymentHandler. Its other callbacks pass the parent shell to the base class's replace-account
 * and salary-override checks. Errors from reading are logged and stored with setException rather
 * than thrown, so callers must check the base handler's exception after readFrom returns. The
 * salary flag starts from Util.importSalaries() and can be changed with setImportSalaryPayments
 * before readFrom.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.sepa.api.SepaPaymentImportException;
import de.garvovio.banking.sepa.api.SepaPaymentImportHandler;
import de.garvovio.format.sepa.SEPAPaymentData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;
import org.xml.sax.SAXException;

/**
 *
 * Import handler for SEPA payments
 * <br>
 * <br>
 *
 */
public class SEPAImportHandler extends ImportHandler<SEPAPayment> {
   /**
    * Shell handed to the base class's replace-originator-account and salary-override checks; it is
    * never shown or disposed here.
    */
   private final Shell           parent;
   /**
    * Converts each parsed SEPAPaymentData into a SEPAPayment inside the createPayment callback of
    * readFrom.
    */
   protected SEPAPaymentHandler  paymentHandler;

   public SEPAImportHandler(Shell parent, SEPAPaymentHandler paymentHandler) {
      this.parent = parent;
      this.paymentHandler = paymentHandler;
      this.importSalaryPayments = Util.importSalaries();
   }

   /**
    * Read by the anonymous handler's isImportSalaries each time the parser asks, so the setter
    * takes effect if it is called before readFrom.
    */
   private boolean importSalaryPayments;

   public void setImportSalaryPayments(boolean value) {
      this.importSalaryPayments = value;
   }

   @Override
   public void createOriginator(SEPAPayment payment) {
      SEPAOriginator.saveOriginatorFromPayment(payment);
   }

   @Override
   public void createRecipient(SEPAPayment payment) {
      SEPAPayment.saveRecipientFromPayment(payment, true);
   }


   public OutputStream getOutputStream(BankSettings bankSettings) {
      // SEPA payments are not written
      return null;
   }

   public void readFrom(InputStream inputStream, final BankSettings settings) throws IOException {
      // importRecipient is inherited from ImportHandler and passed through unchanged.
      final SepaPaymentImportHandler paymentImportHandler = new SepaPaymentImportHandler(Activator.getBLLogger(), Locale.getDefault(), importRecipient) {
         @Override
         protected void createPayment(BankSettings bankSettings, PaymentTransferType.PmtType pmtType, SEPAPaymentData paymentData) throws SepaPaymentImportException {
            try {
               // A null type is reported as an import exception with no cause, so readFrom stores
               // it as is rather than unwrapping it.
               if (pmtType == null) {
                  throw new SepaPaymentImportException("Failed to create SEPA payment! pmtType is NULL", null);
               }

               SEPAPayment importedPayment = paymentHandler.getImportedPayment(bankSettings, pmtType, paymentData);
               addImportedPayment(importedPayment);
            } catch (PaymentException ex) {
               throw new SepaPaymentImportException("Failed to create SEPA payment!", ex);
            }
         }

         @Override
         protected Account checkForReplaceAccount(List<Account> ownAccounts, String bankCode, String accountNumber) {
            // The account key is built as "bankCode/accountNumber", so bank code 12345678 and
            // account 987 give "12345678/987", checked in international format.
            return checkForReplaceOriginatorAccount(SEPAImportHandler.this.parent,
                                                    String.format("%1$s/%2$s", bankCode, accountNumber),
                                                    ownAccounts,
                                                    AccountFormat.INTERNATIONAL);
         }

         @Override
         protected boolean checkForOverrideImportSalaries() {
            return overrideSalaryImport(SEPAImportHandler.this.parent);
         }

         @Override
         protected void addIgnoredPayment(String reason) {
            SEPAImportHandler.this.addIgnoredPayment();
         }

         @Override
         protected boolean isImportSalaries() {
            return importSalaryPayments;
         }

         @Override
         protected boolean isDisplayAsSingleBooking() {
        	 return SEPAImportHandler.this.displayAsSingleBooking;
         }
      };

      try {
    	  // The payment type comes from the base handler and must be set before readFrom; without
    	  // it nothing is parsed and an exception is stored instead.
    	  PaymentTransferType.PmtType pmtType = getPmtType();
    	  if (pmtType == null) {
    		  throw new SepaPaymentImportException("SEPA payment import failed! pmtType is NULL", null);
    	  }

    	  // allowContainerFileImport is inherited and decides, inside the parser, whether
    	  // container files are accepted.
    	  paymentImportHandler.readFrom(inputStream, settings, pmtType, Util.getCurrentUser(), this.allowContainerFileImport);
      }
      catch (SepaPaymentImportException e) {
         Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", 0, "Exception during general SEPA payment import", e));
         // Unwraps the PaymentException that createPayment wrapped, so callers see the original
         // payment error; any other import exception is stored unchanged.
         if (e.getCause() instanceof PaymentException) {
            setException((PaymentException) e.getCause());
         }
         else {
            setException(e);
         }
      } catch (SAXException e) {
         // Parse errors are logged with the same message and stored like the other failures.
         Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", 0, "Exception during general SEPA payment import", e));
         setException(e);
      }
   }

}
