/*
 * Renders SEPA status report notifications into a PDF document and decides which print dialog to
 * show before printing. getPageSize must run before addToDocument for the same notification.
 * getPageSize decrypts the stored report file and extracts the rejected orders. It fills gaps in
 * each rejected payment from the matching signed payment of the send order, then keeps the
 * resulting StatusReportGenerator in a field. addToDocument passes the two print flags and a
 * report type to that generator. A failure while building the generator is held in a field and
 * rethrown by the next addToDocument call, because getPageSize returns a layout and does not
 * throw.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.GeneralSEPAReportExtractor;
import de.garvovio.format.sepa.RejectedSEPALogicalFile;
import de.garvovio.format.sepa.RejectedSEPAOrder;
import de.garvovio.format.sepa.RejectedSEPAPayment;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.pdf.StatusReportGenerator;
import de.garvovio.format.sepa.pdf.StatusReportGenerator.ReportType;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLDocument.PageLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SEPANotificationPrinter implements NotificationHandler {

   /**
    * Decrypts the notification's workspace file when getPageSize reads it.
    */
   private final EncryptData encryptData;

   /**
    * Locale used both for the generated report and for the dialog texts built in
    * checkNotification.
    */
   private final Locale      locale;

   /**
    * Exception caught in getPageSize and held until the next addToDocument rethrows and clears it,
    * so each failure is raised once.
    */
   private Exception         myException;

   /**
    * Generator built by the last successful getPageSize; addToDocument draws from it, so it is
    * state shared between the two calls.
    */
   private StatusReportGenerator generator;

   /**
    * Passed to the generator on each addToDocument; it starts false, so all payments are printed
    * unless setPrintOnlyRejected(true) is called.
    */
   private boolean printOnlyRejected;

   /**
    * Set to true in the constructor and forwarded to the generator in the same way as
    * printOnlyRejected.
    */
   private boolean printSalaries;

   public SEPANotificationPrinter(EncryptData encryptData, Locale locale) {
      this.encryptData = encryptData;
      this.locale = locale;
      this.printSalaries = true;
   }

   @Override
   public void addToDocument(Notification notification, BLDocument document)
                                                                             throws Exception {

      // Rethrow the failure from getPageSize instead of drawing with a generator that was not
      // built for this notification; the field is cleared first so a later notification is not
      // blamed for it.
      if (myException != null) {
         Exception exc = myException;

         myException = null;

         throw exc;
      }

      // The flags are applied here rather than in the setters because the generator only exists
      // after getPageSize.
      generator.setPrintOnlyRejected(printOnlyRejected);
      generator.setPrintSalaries(printSalaries);

      // The report type comes from the notification's handler key; when a send order is linked,
      // its payment type can refine it.
      ReportType reportType = StatusReportGenerator.getReportType(NotificationUtil.getHandlerKey(notification));
      if(reportType != null && notification.getSend() != null){
         reportType = getCorrectReportType(reportType, notification.getSend().getPmtType());
      }

      generator.addToDocument(reportType, notification.getBank().getDisplayName(), document);
   }

   /**
    * Maps a handler-derived report type to the one matching the payment type. VOP and DEBIT are
    * kept. Otherwise the foreign transfer and cheque types give FOREIGN, SEPA_INSTANT_TRANSFER
    * gives INST, every other payment type gives CREDIT, and a null payment type keeps the input.
    * Example: CREDIT with SEPA_INSTANT_TRANSFER yields INST, while DEBIT with the same type stays
    * DEBIT.
    */
   private ReportType getCorrectReportType(ReportType reportType,
                                           PmtType pmtType) {
      if (ReportType.VOP.equals(reportType) ||
            ReportType.DEBIT.equals(reportType)) {
         return reportType;
      }
      ReportType newReportType;
      if (pmtType != null) {
         switch (pmtType) {
            case AUSTRIAN_FOREIGN :
            case SEPA_FOREIGN_TRANSFER :
            case SEPA_FOREIGN_CHEQUE :
            case SEPA_URGENT_FOREIGN_TRANSFER :
            case AUSTRIAN_FOREIGN_SEPA_CHEQUE : {
               newReportType = ReportType.FOREIGN;
               break;
            }
            case SEPA_INSTANT_TRANSFER : {
               newReportType = ReportType.INST;
               break;
            }
            default : {
               newReportType = ReportType.CREDIT;
               break;
            }
         }
      } else {
         newReportType = reportType;
      }
      return newReportType;
   }

   @Override
   public PageLayout getPageSize(Notification notification) {
      InputStream raw = null;
      try {
         // The report file is stored encrypted in the workspace, so it is read back through
         // encryptData.
         raw = encryptData.openInputStream(WorkspaceFileSystem.getFile(notification.getFile()));

         List<RejectedSEPAOrder> orders = GeneralSEPAReportExtractor.getRejectedOrders(raw);

         for (RejectedSEPAOrder order : orders) {
            Send send = notification.getSend();

            // Order type and number come from the send order, not from the report, so they are
            // only set when a send is linked.
            if (send != null) {
               order.setOrderType(send.getOriginalSendType());
               order.setOrderNumber(send.getOrderNumber());
            }

            List<SignedPayment> signedPayments = (List<SignedPayment>) (List) SignedPayment.findBySend(send);

            if (signedPayments.size() != 0) {

               // Group the signed payments by reference so each rejected payment can be matched on
               // its end-to-end id.
               HashMap<String, List<SignedPayment>> byReferenceNumber = new HashMap<>();
               for (SignedPayment payment : signedPayments) {
                  List<SignedPayment> list = byReferenceNumber.computeIfAbsent(payment
                        .getReference(), (String refNumber) -> {
                           List<SignedPayment> newList = new ArrayList<SignedPayment>();

                           return newList;
                        });

                  list.add(payment);
               }

               for (RejectedSEPALogicalFile logicalFile : order.getRejectedLogicalFiles()) {
                  List<RejectedSEPAPayment> payments = (List<RejectedSEPAPayment>) (List) logicalFile.getRejectedPayments();

                  for (RejectedSEPAPayment rejectedPayment : payments) {
                     SEPAPaymentData rejectedPaymentData = rejectedPayment.getPayment();

                     List<SignedPayment> list = byReferenceNumber.get(rejectedPaymentData.getEndToEndId());

                     // Only an unambiguous match is used: no signed payment, or two or more
                     // sharing the reference, leaves the report data untouched.
                     if (list != null && list.size() == 1) {
                        SignedPayment signedPayment = list.get(0);
                        SEPAPaymentData data = null;
                        try {
                           // The signed payment's stored bytes are parsed as a credit transfer; a
                           // recipient IBAN found there replaces the report's value even when the
                           // report already has one.
                           data = GeneralSEPAExtractor.getPaymentFromCCT(new ByteArrayInputStream(signedPayment
                                 .getPaymentData()));
                           if (data.getRecipientIban() != null) {
                              rejectedPaymentData.setRecipientIban(data.getRecipientIban());
                           }
                        } catch (Exception e) {
                           // signed payment data could not be parsed; keep the report data as it is
                        }
                        // If parsing failed, data is still null and this payment keeps the
                        // report's values.
                        if (data == null) {
                           continue;
                        }

                        // Each check from here on fills a field only when the report left it null
                        // or empty and the signed payment has a value, so report data takes
                        // priority, except for the IBAN set above.
                        if ((rejectedPaymentData.getRecipient() == null || "".equals(rejectedPaymentData
                              .getRecipient())) && data.getRecipient() != null) {
                           rejectedPaymentData.setRecipient(data.getRecipient());
                        }

                        if ((rejectedPaymentData.getRecipientIban() == null || "".equals(rejectedPaymentData
                              .getRecipientIban())) && data.getRecipientIban() != null) {
                           rejectedPaymentData.setRecipientIban(data.getRecipientIban());
                        }

                        if ((rejectedPaymentData.getRecipient() == null || "".equals(rejectedPaymentData
                              .getRecipient())) && data.getRecipient() != null) {
                           rejectedPaymentData.setRecipient(data.getRecipient());
                        }

                        if (rejectedPaymentData.getAmount() == null && data.getAmount() != null) {
                           rejectedPaymentData.setAmount(data.getAmount());
                        }

                        if ((rejectedPaymentData.getPurpose() == null || "".equals(rejectedPaymentData
                              .getPurpose())) && data.getPurpose() != null) {
                           rejectedPaymentData.setPurpose(data.getPurpose());
                        }

                        if ((rejectedPaymentData.getPaymentCategory() == null || "".equals(rejectedPaymentData
                              .getPaymentCategory())) && data.getPaymentCategory() != null) {
                           rejectedPaymentData.setPaymentCategory(data.getPaymentCategory());
                        }

                        if (((rejectedPaymentData.getPurposeCode() == null || "".equals(rejectedPaymentData
                              .getPurposeCode())) && data.getPurposeCode() != null)) {
                           rejectedPaymentData.setPaymentCategory(data.getPurposeCode());
                        }

                     }
                  }
               }
            }
         }

         // Reached only when extraction and enrichment finished without an exception.
         generator = new StatusReportGenerator(orders, locale);
      } catch (Exception e) {
         // Not thrown here, so a page size can still be returned; addToDocument raises it later.
         myException = e;
      } finally {
         Util.closeStream(raw);
      }

      // After a failure the field keeps any generator left by an earlier call; A4 is used only
      // when no generator was ever built.
      if (generator != null) {
         return generator.getPageSize();
      } else {
         return PageLayout.A4;
      }
   }

   public void setPrintOnlyRejected(boolean printOnlyRejected) {
      this.printOnlyRejected = printOnlyRejected;
   }

   public void setPrintSalaries(boolean printSalaries) {
      this.printSalaries = printSalaries;
   }

   /**
    * Decides which confirmation appears before printing; null means print without asking. With 3
    * rejected out of 10 payments it offers rejected-only or all, formatting 10 and 3 into the
    * message. With 0 rejected, or all rejected, it asks only when there are 1000 or more payments.
    */
   public PrintDialogInfo checkNotification(Notification notification) {
      // A missing rejection count is treated as zero, which rules out the rejected-or-all choice.
      final int nbOfRjct = notification.getNbOfRjct() != null ? notification.getNbOfRjct().intValue() : 0;
      final int numberOfPayments = NotificationTrx.findCountByNotification(notification);
      if (nbOfRjct > 0 && nbOfRjct < numberOfPayments) {
         // Same dialog type either way, but at 1000 or more payments a different message text is
         // chosen.
         String messageKey = numberOfPayments >= 1000 ? "SEPANoticationPrinter.printOnlyRejected.messageManyPayments"
               : "SEPANoticationPrinter.printOnlyRejected.message";
         return new PrintDialogInfo(PrintDialogInfo.Type.PRINT_REJECTED_OR_ALL,
               TransferApiMessages.getString(locale, "SEPANoticationPrinter.printOnlyRejected.title"),
               MessageFormat.format(TransferApiMessages.getString(locale, messageKey),
                     Integer.valueOf(numberOfPayments), Integer.valueOf(nbOfRjct)));
      }

      if (numberOfPayments >= 1000) {
         return new PrintDialogInfo(PrintDialogInfo.Type.PRINT_OR_CANCEL,
               TransferApiMessages.getString(locale, "SEPANoticationPrinter.printManyPayments.title"),
               MessageFormat.format(TransferApiMessages.getString(locale,
                     "SEPANoticationPrinter.printManyPayments.message"), Integer.valueOf(numberOfPayments)));
      }

      return null;
   }
}
