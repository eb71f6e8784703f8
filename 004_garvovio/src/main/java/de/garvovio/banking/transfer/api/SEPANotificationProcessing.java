/*
 * Imports SEPA payment status reports for a notification type set by the subclass. parse runs the
 * incoming stream through a ZipHandler that is given this object as its ZipProcessing callback.
 * processUnzipped splits each entry into report documents and lets the subclass vet each one with
 * checkDocument. It then writes each document encrypted to its own data file and passes that file
 * to the base class's checkNotification. saveNotification reads such a file back and stores one
 * Notification with its payment-information and transaction rows. For verification-of-payee
 * reports it adds missing transactions from the signed payments of the send order, then derives
 * the rejection count and links the send order. The two static helpers encode status reasons into
 * a pipe- and underscore-separated string and parse them back.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.ZipHandler;
import de.garvovio.banking.api.ZipProcessing;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Notification.Type;
import de.garvovio.banking.database.vo.NotificationPmtInf;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.GeneralSEPAReportExtractor;
import de.garvovio.format.sepa.RejectedSEPALogicalFile;
import de.garvovio.format.sepa.RejectedSEPAOrder;
import de.garvovio.format.sepa.RejectedSEPAPayment;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.StatusReason;
import de.garvovio.format.sepa.StatusTransactionInfo;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import io.ebean.Transaction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public abstract class SEPANotificationProcessing extends
                                                 BaseNotificationProcessing
                                                 implements ZipProcessing {

   /**
    * Separates the individual status reasons in the encoded reason string.
    */
   private static final String PIPE  = "|";

   /**
    * Separates a reason code from its additional infos, and the infos from each other, in the
    * encoded string.
    */
   private static final String UNDERSCORE  = "_";

   public SEPANotificationProcessing(Type type,
                                     BLLogger logger,
                                     EncryptData encryptData) {
      super(type,
            logger,
            encryptData);
   }

   @Override
   public void parse(InputStream in) throws Exception {
      // The handler receives this object as its callback; the processing result is copied over
      // only after the whole stream has been handled.
      ZipHandler zipHandler = new ZipHandler(this, logger);
      zipHandler.process(in);

      setProcessingResult(zipHandler.getProcessingResult());
   }

   public void processUnzipped(String name,
                               InputStream in) throws Exception {

      // One stream may hold several report documents; each is stored and registered separately.
      List<BaseElement> documents = (List<BaseElement>) (List) GeneralSEPAReportExtractor.getDocuments(in);
      for (BaseElement document : documents) {
         // The subclass check runs before a data file is created, so a document rejected with an
         // IOException leaves no file behind, although documents before it are already stored.
         checkDocument(document);

         File dataFile = createDataFile();

         // try-with-resources closes the encrypted stream before checkNotification runs, so the
         // file is complete when it is read again.
         try (OutputStream out = encryptData.openOutputStream(dataFile)) {
            XmlWriter transformer = new XmlWriter(out);

            GeneralSEPAReportExtractor.addNameSpaceDecl(transformer,
                                                              document);

            // Write the extracted document to the data file
            transformer.writeDocument(document);
         }

         // The report's creation date becomes the file date passed on for this data file.
         Date fileDate = GeneralSEPAReportExtractor.getCreationDate(document);

         checkNotification(dataFile,
                           fileDate);
      }
   }

   /**
    * Subclass hook run on every extracted document before it is stored; an IOException thrown here
    * aborts processUnzipped for that document and all documents after it.
    */
   protected abstract void checkDocument(BaseElement document) throws IOException;

   /**
    * Builds the notification from a stored report file. Any failure is logged and the notification
    * is still returned: without order data when the file does not hold exactly one order, and
    * without the send-order link when an exception occurs. statusCounts tallies transaction
    * statuses and handledEndToEndIds records stored end-to-end ids, so the verification-of-payee
    * step adds only the payments the report left out.
    */
   @Override
   protected Notification saveNotification(File file,
                                           Date fileDate,
                                           String fileName) {
      Notification notification = createBaseNotification(file,
                                                         fileDate,
                                                         fileName);
      InputStream raw = null;
      Map<String, Integer> statusCounts = new HashMap<>();
      try {

         raw = encryptData.openInputStream(file);

         List<RejectedSEPAOrder> orders = GeneralSEPAReportExtractor.getRejectedOrders(raw);


         // A report must carry exactly one order. With none or several, the notification keeps
         // only its base data; a file with 2 orders, for example, logs "contains 2 orders" and
         // returns.
         if (orders == null || orders.size() != 1) {
            int count = orders != null ? orders.size() : 0;

            logger.logError("Could not save SEPA notification: '"
                                  + file.getAbsolutePath()
                                  + "' contains "
                                  + count
                                  + " orders , but it should contain exactly 1 order!");

            return notification;
         }

         RejectedSEPAOrder order = orders.get(0);

         notification.setOrgnlMsgId(order.getOriginalMessageId());
         notification.setOrgnlMsgNmId(order.getOriginalMessageName());
         notification.setOrgnlNbOfTxs(order.getCountTransactions());
         notification.setOrgnlCtrlSum(order.getTotalAmount());

         String grpSts = order.getStatusCode();

         // A blank group status is not stored, so later checks see null rather than an empty code.
         if (grpSts != null && grpSts.trim().length() > 0) {

            notification.setGrpSts(grpSts);
         }

         // Saved before the child rows, because every NotificationPmtInf and NotificationTrx
         // created below refers to it.
         notification.save();

         int nbOfRjct = 0;
         int notificationPaymentCount = 0;
         // allNotProvided turns true once any transaction has a blank or NOTPROVIDED end-to-end
         // id; summedNbOfRjctByPmtInfSts adds up the transaction counts of rejected
         // payment-information blocks.
         Set<String> handledEndToEndIds = new HashSet<>();
         boolean allNotProvided = false;
         int summedNbOfRjctByPmtInfSts = 0;

         List<RejectedSEPALogicalFile> logicalFiles = order.getRejectedLogicalFiles();
         List<StatusTransactionInfo> groupStatusTransactionInfos = order.getGroupStatusTransactionInfos();
         // Group status entries with a zero count are removed from the order's list, so the
         // verification-of-payee step only weighs statuses that cover transactions.
         groupStatusTransactionInfos.removeIf(info -> info.getCountTransactions() == 0);

         if (logicalFiles != null && logicalFiles.size() > 0) {
            // All payment-information and transaction rows of this report are committed together;
            // an exception before commit goes to the outer catch without reaching commit.
            try (Transaction ta = DB.beginTransaction()) {

               for (RejectedSEPALogicalFile logicalFile : logicalFiles) {
                  String logicalFileId = logicalFile.getLogicalFileId();

                  NotificationPmtInf pmtInf = new NotificationPmtInf();

                  pmtInf.setNotification(notification);

                  pmtInf.setOrgnlPmtInfId(logicalFileId);
                  pmtInf.setOrgnlNbOfTxs(logicalFile.getCountTransactions());
                  pmtInf.setOrgnlCtrlSum(logicalFile.getTotalAmount());

                  String pmtInfSts = logicalFile.getStatusCode();
                  if (pmtInfSts != null && pmtInfSts.trim().length() > 0) {
                     pmtInf.setPmtInfSts(pmtInfSts);
                     // A rejected block counts all of its original transactions, which serves as a
                     // fallback rejection count; blocks with status RJCT holding 3 and 5
                     // transactions add up to 8.
                     if ("RJCT".equals(pmtInfSts)) {
                        summedNbOfRjctByPmtInfSts += pmtInf.getOrgnlNbOfTxs();
                     }
                  }

                  DB.save(pmtInf);

                  List<RejectedSEPAPayment> payments = logicalFile.getRejectedPayments();
                  if (payments != null && payments.size() > 0) {
                     for (RejectedSEPAPayment rejectedSEPAPayment : payments) {
                        NotificationTrx trx = new NotificationTrx();
                        trx.setNotification(notification);

                        trx.setPmtInf(pmtInf);

                        SEPAPaymentData paymentData = rejectedSEPAPayment.getPayment();

                        String endToEndId = paymentData.getEndToEndId();
                        trx.setOrgnlEndToEndId(endToEndId);
                        trx.setOrgnlInstrId(paymentData.getInstructionId());
                        trx.setOriginator(paymentData.getOriginator());
                        trx.setOriginatorAccountNumber(paymentData.getOriginatorIban());
                        trx.setOriginatorBankCode(paymentData.getOriginatorBic());
                        trx.setRecipient(paymentData.getRecipient());
                        trx.setRecipientAccountNumber(paymentData.getRecipientIban());
                        trx.setRecipientBankCode(paymentData.getRecipientBic());
                        trx.setAmount(paymentData.getAmount());
                        if (paymentData.getCurrency() != null) {
                           trx.setAmountCurrency(paymentData.getCurrency().getCurrencyCode());
                        } else {
                           // Without a currency in the report, the amount is stored as EUR.
                           trx.setAmountCurrency("EUR");
                        }
                        trx.setPurpose(paymentData.getPurpose());
                        if (paymentData.getExecutionDate() != null) {
                           trx.setExecutionDate(new Timestamp(paymentData.getExecutionDate().getTime()));
                        }
                        // Creditor Identifier, Mandate Id, mandant sign date
                        trx.setCreditorId(paymentData.getCreditorId());
                        trx.setMandateId(paymentData.getMandateId());
                        if (paymentData.getMandateSignDate() != null) {
                           trx.setMandateSignDate(new java.sql.Date(paymentData.getMandateSignDate().getTime()));
                        }

                        // The reasons may come from the transaction, its block or the order,
                        // following the fallback chain in the private getStatusReasonInfo.
                        String statusReasonInfo = getStatusReasonInfo(rejectedSEPAPayment, logicalFile, order);

                        trx.setStatusReasonInfo(statusReasonInfo);

                        String statusCode = rejectedSEPAPayment.getStatusCode();

                        // Blank status codes are neither stored nor counted. RJCT additionally
                        // feeds nbOfRjct, and every code is tallied per value for the
                        // verification-of-payee comparison.
                        if (statusCode != null && statusCode.trim().length() > 0) {
                           trx.setTxSts(statusCode);

                           if ("RJCT".equals(statusCode)) {
                              nbOfRjct++;
                           }
                           int count = statusCounts.getOrDefault(statusCode, Integer.valueOf(0));
                           statusCounts.put(statusCode, count + 1);
                        }

                        DB.save(trx);

                        notificationPaymentCount++;

                        // A single transaction without a usable end-to-end id switches off the
                        // signed-payment fill-in below, because handledEndToEndIds could not tell
                        // whether its signed payment is already stored.
                        if (endToEndId != null && endToEndId.trim().length() > 0 && !endToEndId
                              .equals("NOTPROVIDED")) {
                           handledEndToEndIds.add(endToEndId);
                        } else {
                           allNotProvided = true;
                        }
                     }
                  }
               }

               ta.commit();
            }
         }

         // For each remaining group status, compares the transactions the report leaves out with
         // the transactions of that status it did not list. When the two numbers are equal, every
         // unlisted transaction has that status and is taken from the signed payments. Example: an
         // order of 10 with 4 RJCT transactions listed, and group ACCP with 6 and none listed,
         // gives 10-4 equal to 6-0, so unmatched signed payments are stored as ACCP.
         if (getType().equals(Type.Pain002Vop) && !allNotProvided) {

            for (StatusTransactionInfo statusTrxInfo : groupStatusTransactionInfos) {
               // Recomputed for each entry because notificationPaymentCount grows as signed
               // payments are added; after a full fill-in it is zero, so a later entry matches
               // only when all of its transactions were listed.
               int nbOfTxsCheck = order.getCountTransactions() - notificationPaymentCount;
               int nbOfTxsNotInLogicalFile = statusTrxInfo.getCountTransactions() - statusCounts.getOrDefault(statusTrxInfo.getStatusCode(), 0);

               if (nbOfTxsCheck == nbOfTxsNotInLogicalFile) {
                  Send send = SEPANotificationUtil.findSEPASendOrder(notification,
                                                                        logger);

                  if (send != null) {
                     List<SignedPayment> payments = (List<SignedPayment>) (List) SignedPayment.findBySend(send);

                     for (SignedPayment signedPayment : payments) {
                        // Skips payments without a reference, with recipient NOTPROVIDED, or
                        // already stored from the report or from an earlier group entry.
                        if (signedPayment.getReference() == null
                              || signedPayment.getReference().trim().length() == 0
                              || signedPayment.getRecipient().equals("NOTPROVIDED")
                              || handledEndToEndIds.contains(signedPayment.getReference())) {
                           continue;
                        }

                        NotificationTrx trx = new NotificationTrx();
                        trx.setNotification(notification);

                        String pmtInfId = signedPayment.getPmtInfId();

                        // Ties the transaction to the payment-information row whose original id
                        // equals the signed payment's; without a match the transaction has no
                        // pmtInf.
                        if (pmtInfId != null && pmtInfId.trim().length() > 0) {
                           List<NotificationPmtInf> findByNotification = NotificationPmtInf
                                 .find(notification);
                           for (NotificationPmtInf notificationPmtInf : findByNotification) {
                              if (pmtInfId.equals(notificationPmtInf.getOrgnlPmtInfId())) {
                                 trx.setPmtInf(notificationPmtInf);
                                 break;
                              }
                           }
                        }

                        String reference = signedPayment.getReference();
                        trx.setOrgnlEndToEndId(reference);

                        trx.setRecipient(signedPayment.getRecipient());
                        // Spaces are stripped from the account, e.g. "AB12 34" becomes "AB1234".
                        trx.setRecipientAccountNumber(signedPayment.getRecipientAccount().replace(" ",
                                                                                                  ""));
                        trx.setAmountCurrency(signedPayment.getAmountCurrency());
                        // Fields with no correspondence in signed payment
                        trx.setOrgnlInstrId("");
                        trx.setOriginator("");
                        trx.setOriginatorAccountNumber("");
                        trx.setOriginatorBankCode("");
                        trx.setRecipientBankCode("");
                        trx.setPurpose("");
                        trx.setStatusReasonInfo("");

                        // The status of this group entry is recorded for each transaction filled
                        // in from it.
                        String statusCode = statusTrxInfo.getStatusCode();
                        if (statusCode != null && statusCode.trim().length() > 0) {
                           trx.setTxSts(statusCode);
                        }
                        // Saved one row at a time, outside the transaction committed above.
                        DB.save(trx);

                        notificationPaymentCount++;

                        // Recording the reference keeps a later group entry from storing the same
                        // payment twice.
                        handledEndToEndIds.add(reference);
                     }
                  }
               }
            }
         }

         // Rejection count precedence: rejected transactions listed in the report first, then the
         // summed counts of rejected blocks, then the full original count when the group status is
         // RJCT. If none applies, the count is left unset.
         if (nbOfRjct > 0) {
            notification.setNbOfRjct(nbOfRjct);
         } else {
            if (summedNbOfRjctByPmtInfSts > 0) {
               notification.setNbOfRjct(summedNbOfRjctByPmtInfSts);
            } else {
               String notificationSts = notification.getGrpSts();
               if (notificationSts != null && "RJCT".equals(notificationSts)) {
                  notification.setNbOfRjct(notification.getOrgnlNbOfTxs());
               }
            }
         }

         notification.save();

      } catch (Exception e) {
         // Returns before the send-order lookup; rows committed earlier remain saved.
         logger.logError("Could not save SEPA notification '"
                               + file.getAbsolutePath()
                               + "'",
                         e);
         return notification;
      } finally {
         SystemUtils.close(raw);
      }

      // Looked up again after a successful import; when found, the send order is linked and saved
      // before setAdditionalStates receives both.
      Send send = SEPANotificationUtil.findSEPASendOrder(notification,
                                                         logger);
      if (send != null) {
         notification.setSend(send);
         notification.save();

         SEPANotificationUtil.setAdditionalStates(notification,
                                                  send,
                                                  logger);
      }

      // Verification-of-payee hook, called last so the send link is already in place.
      if (getType().equals(Type.Pain002Vop)) {
         saveRecipientVopResults(notification);
      }

      return notification;
   }

   /**
    * Picks the most specific informative reasons: the transaction's own. If those carry nothing
    * and the transaction status equals the block status, the block's are used instead. If those
    * carry nothing too and the block status equals the order status, the order's are used.
    * Example: a RJCT transaction without reasons, in a RJCT block whose reasons hold AC01, gets
    * AC01. When the statuses differ, the transaction's own, possibly empty, list is kept.
    */
   private String getStatusReasonInfo(RejectedSEPAPayment rejectedPayment,
                                      RejectedSEPALogicalFile logicalFile,
                                      RejectedSEPAOrder order) {
      List<StatusReason> statusReasons = rejectedPayment.getStatusReasons();
      if (!hasAnyInfo(statusReasons)) {
         String statusCode = rejectedPayment.getStatusCode();

         if (statusCode != null && statusCode.equals(logicalFile.getStatusCode())) {
            statusReasons = logicalFile.getStatusReasons();

            if (!hasAnyInfo(statusReasons)) {
               statusCode = logicalFile.getStatusCode();

               if (statusCode != null && statusCode.equals(order.getStatusCode())) {
                  statusReasons = order.getStatusReasons();
               }
            }
         }
      }

      return getStatusReasonInfo(statusReasons);
   }

   /**
    * A list is informative when any reason has a non-empty code or non-empty joined additional
    * infos; null or empty lists are not.
    */
   private boolean hasAnyInfo(List<StatusReason> statusReasons) {
      if (statusReasons == null || statusReasons.size() == 0) {
         return false;
      }

      for (StatusReason statusReason : statusReasons) {
         if (statusReason.getStatusReasonCode() != null && statusReason.getStatusReasonCode().length() > 0) {
            return true;
         }

         String additionalInfo = StringUtils.getStringFromStringList(statusReason
               .getAdditionalInfos(), "_");
         if (additionalInfo != null && additionalInfo.length() > 0) {
            return true;
         }
      }

      return false;
   }

   /**
    * Does nothing by default; saveNotification calls it only for Pain002Vop notifications.
    */
   protected void saveRecipientVopResults(Notification notification) {
      // no-op by default; subclasses may store recipient VOP results
   }

   /**
    * Encodes reasons as one string: reasons are joined by a pipe, each written as its code
    * followed, when it has any, by an underscore and its additional infos joined by
    * StringUtils.getStringFromStringList with an underscore. A reason with a null code contributes
    * only the underscore and its infos. Null or empty input gives an empty string.
    */
   static String getStatusReasonInfo(List<StatusReason> statusReasons) {
      if (statusReasons == null || statusReasons.size() == 0) {
         return "";
      }

      boolean first = true;
      StringBuilder sb = new StringBuilder();
      for (StatusReason reason : statusReasons) {
         if (first) {
            first = false;
         } else {
            sb.append(PIPE);
         }
         String statusReasonCode = reason.getStatusReasonCode();
         if (statusReasonCode != null) {
            sb.append(statusReasonCode);
         }

         String additionalInfo = StringUtils.getStringFromStringList(reason.getAdditionalInfos(),
                                                                     UNDERSCORE);
         if (additionalInfo != null && additionalInfo.length() > 0) {
            sb.append(UNDERSCORE);
            sb.append(additionalInfo);
         }
      }
      return sb.toString();
   }

   /**
    * Reverses the encoding: splits on pipes, and for each non-empty part takes the text before the
    * first underscore as the code and each underscore-separated piece after it as an additional
    * info. Example: "AC01_x_y|AM04" gives AC01 with infos x and y, then AM04 with none. An info
    * that itself contained an underscore comes back as several infos.
    */
   public static List<StatusReason> getStatusReasons(String statusReasonInfo) {
      List<StatusReason> statusReasons = new ArrayList<>();

      StringTokenizer tokenizer = new StringTokenizer(statusReasonInfo, PIPE);
      while (tokenizer.hasMoreTokens()) {
         String tmp = tokenizer.nextToken();

         // StringTokenizer already drops empty tokens between adjacent pipes, so this check only
         // guards against unusable tokens.
         if (tmp == null || tmp.length() <= 0) {
            continue;
         }

         StatusReason statusReason = new StatusReason();
         if (tmp.contains(UNDERSCORE)) {
            final int underscoreIndex = tmp.indexOf(UNDERSCORE);
            // A part that starts with an underscore gets no code, and all of its pieces become
            // additional infos.
            if (underscoreIndex > 0) {
               statusReason.setStatusReasonCode(tmp.substring(0, underscoreIndex));
               if (underscoreIndex + 1 < tmp.length()) {
                  tmp = tmp.substring(underscoreIndex + 1);
               }
            }

            if (tmp.length() > 0) {
               StringTokenizer tokseniser = new StringTokenizer(tmp, UNDERSCORE);
               while (tokseniser.hasMoreTokens()) {
                  statusReason.addAdditionalInfo(tokseniser.nextToken());
               }
            }

         } else {
            statusReason.setStatusReasonCode(tmp);
         }
         statusReasons.add(statusReason);
      }

      return statusReasons;
   }
}
