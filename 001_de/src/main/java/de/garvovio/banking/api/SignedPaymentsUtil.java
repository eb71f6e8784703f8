/*
 * Decides whether signed payments of a send order get linked to the bank bookings that carry their
 * message id, and builds optional virtual statements that split one collective booking into one
 * virtual booking per payment. Three switches are read from stored preferences.
 * findPossibleSendItem and findPossibleBookings look up the matching side inside a time window.
 * connectSignedPaymentsToBooking then stamps the booking onto the payments, updates the send
 * order's status and, for collective bookings, calls createVirtualStatement, which fills each
 * virtual booking through setBookingData and the parsed SEPA payload. getSendOrderName reads back
 * the order info string that createOrderInfo writes into the statement.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Util methods for signed payment creation and signed payment import.
 */
public class SignedPaymentsUtil
{
   /**
    * Field separator of the order info string written by createOrderInfo and split again by
    * getSendOrderName.
    */
   private static final String SEMICOLON = ";"; 
   /**
    * Millisecond spans used to widen the search windows around a booking or order time.
    */
   private static final long ONE_DAY = 24 * 3600 * 1000L;
   private static final long THIRTY_DAYS = 30 * ONE_DAY;
   
  /**
   * Preference key of the payments application that controls the creation of signed payments.
   */
  public static final String CREATE_SIGNED_PAYMENTS = "onlyAllSignedPayments";
  
  /**
   * Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored value
   * turns linking off; a missing preference keeps it on.
   */
  public static boolean connectPaymentsWithBooking() 
  {
      Preference connectPayments = Preference.getPreference(Preference.ApplicationId.CM, "connectPaymentsWithBooking");
      if (connectPayments != null)
         return Boolean.parseBoolean(connectPayments.getValue());
      return true;
  }

  /**
   * Same rule as above: a stored value other than "true" disables virtual statements, and no
   * stored value enables them.
   */
  public static boolean createVirtualStatements() 
  {
      Preference createStatement = Preference.getPreference(Preference.ApplicationId.CM, "createVirtualStatements");
      if (createStatement != null)
         return Boolean.parseBoolean(createStatement.getValue());
      return true;
  }

  /**
   * Unlike the two switches above, this one is read from the payments application and falls back
   * to false when nothing is stored.
   */
  public static boolean createSignedPayments()
  {
     Preference createSignedPayments = Preference.getPreference(Preference.ApplicationId.PAYMENTS, CREATE_SIGNED_PAYMENTS);
     if (createSignedPayments != null)
        return Boolean.parseBoolean(createSignedPayments.getValue());
     return createSignedPaymentsDefault();
  }

   public static boolean createSignedPaymentsDefault()
  {
     return false;
  }

   /**
    * Time checks (date of order in relation to date of booking) are always done.
    * @return true
    */
   public static boolean doTimeCheck() 
   {
      return true;
   }

   /**
    * Find the send order item for a booking
    * @param booking The booking
    * @param msgId The msgId of the booking.
    * @param bLLogger Logger for warnings
    * @return - the Send-Object or null.
    */
   public static Send findPossibleSendItem(CmBooking booking, String msgId, BLLogger bLLogger) 
   {
      // A null or empty list falls through to the null result.
      List<Send> sendItems = getSendItems(booking, msgId, bLLogger);
      
      if (sendItems != null)
      {
         int size = sendItems.size();
         if (size == 1)
         {
            return sendItems.get(0);
         }
         else if (size > 1)
         {
            // With more than one candidate none is chosen, because the booking cannot be tied to a
            // single order.
            bLLogger.logWarning("Found " + size + " send orders with msgId '" + msgId + "' for a booking. No unique assignment possible!");
         }
      }

      return null;
   }

   /**
    * Retrieves the matching send order items for a booking based on the date of the booking.
    * @param booking The booking
    * @param msgId The msgId of the booking, that is used for finding the send order items
    * @param logger Logger for warnings
    * @return A list with all send order items which fulfill the above criteria
    */
   private static List<Send> getSendItems(CmBooking booking, String msgId, BLLogger logger) 
   {
     // Send orders are searched from 30 days before the booking date up to one day after it; for a
     // booking dated the 31st, orders from the 1st through the next day's midnight qualify.
     if (doTimeCheck())
     {
       Date bookingDate = booking.getBookingDate();
       if (bookingDate != null)
       {
         Timestamp from = new Timestamp(bookingDate.getTime() - THIRTY_DAYS);
         Timestamp to = new Timestamp(bookingDate.getTime() + ONE_DAY);
   
         return Send.findByMessageId(booking.getAccount().getBank(), msgId, from, to);
       }
       else
       {
         // Without a booking date the search falls through to the unbounded lookup below.
         logger.logWarning("Booking with msgId '" + msgId + "' has no booking date. No time check possible!");
       }
     }
     return Send.findByMessageId(booking.getAccount().getBank(), msgId);
   }

   /**
    * Retrieves the matching bookings for an order based on the date of the booking.
    * @param msgId The msgId of the booking that is used for finding the booking
    * @param account The account of the booking
    * @param bookingTime Reference time; bookings from one day before up to thirty days after are searched
    * @param logger Logger
    * @return A list with all bookings which fulfill the above criteria
    */
   public static List<CmBooking> findPossibleBookings(String msgId, Account account, long bookingTime, BLLogger logger) 
   {
     if (doTimeCheck())
     {
       // Window runs the other way from getSendItems: one day before the reference time up to 30
       // days after it, because the booking follows the order.
       return CmBooking.findByMsgId(msgId, account, new Date(bookingTime - ONE_DAY), new Date(bookingTime + THIRTY_DAYS));
     }
     return CmBooking.findByMsgId(msgId, account);
   }


   /**
    * Connects the signed payments of a send order with the booking and updates the status of the send order.
    * @param booking Booking to connect
    * @param send Send order that possibly matches the booking msgId
    * @param createVirtualStatement Whether a virtual statement is created for collective bookings
    */
   public static void connectSignedPaymentsToBooking(CmBooking booking, Send send, boolean createVirtualStatement) 
   {
      // Without a payment info id nothing is linked and the send status is left untouched.
      String pmtInfId = StringUtils.checkNullAndTrim(booking.getPmtInfId());
      if (pmtInfId.length() > 0)
      {
         String endToEndId = StringUtils.checkNullAndTrim(booking.getEndToEndId());
         if (CMUtil.isCollectiveBooking(booking.getGvc()))
         {
            // Salary orders are linked and flagged but never get a collective flag or a virtual
            // statement.
            boolean salaries = send.isWithSalaries();
            
            // For collective bookings every payment of the send order under this payment info id
            // is linked; the booking is only changed if at least one payment was linked.
            int count = SignedPayment.setBookingId(booking, send, pmtInfId);
            if (count > 0)
            {
               booking.setSignedPayments(true);
               if (createVirtualStatement && !salaries)
               {
                 booking.setCollective(true);
               }
               DB.update(booking);

               if (createVirtualStatement && !salaries)
               {
                 createVirtualStatement(send, pmtInfId, booking);
               }
            }
         }
         else if (endToEndId.length() > 0)
         {
            // Single bookings also need the end-to-end id, so only the matching payment is linked;
            // unlike the collective branch, the booking is written back even when nothing matched.
            int count = SignedPayment.setBookingId(booking, send, pmtInfId, endToEndId);
            if (count > 0)
            {
               booking.setSignedPayments(true);
            }
            DB.update(booking);
         }
         // Status update runs after both branches and also when neither matched, using the counts
         // now stored for the whole send order.
         int countPaymentsInSend = SignedPayment.findCountBySend(send);
         int countPaymentsWithBooking = SignedPayment.findCountBookedBySend(send);
         if (countPaymentsWithBooking > 0)
         {
            // All payments booked sets a final status (ACCP for SEPA instant, ACSC otherwise); a
            // partial match sets PBK unless the order is already PRJ.
            if (countPaymentsWithBooking == countPaymentsInSend)
            {
               if (PaymentTransferType.PmtType.SEPA_INSTANT_TRANSFER.equals(send.getPmtType()))
               {
                 send.setSts("ACCP");
               }
               else
               {
                 send.setSts("ACSC");
               }
               DB.update(send);
            }
            else if (!"PRJ".equals(send.getSts()))
            {
               send.setSts("PBK");
               DB.update(send);
            }
         }
      }
   }

   private static void createVirtualStatement(Send send, String pmtInfId, CmBooking booking)
   {
      // Without payments for this payment info id no statement is created.
      List<SignedPayment> signedPayments = SignedPayment.findByPmtInfId(send, pmtInfId);
      if (signedPayments == null || signedPayments.size() < 1)
      {
         return;
      }
      Account account = signedPayments.get(0).getAccount();
      // Send id plus payment info id, e.g. "42 PMT-1", identifies the statement, so a repeated
      // call for the same booking finds it and creates no second one.
      String uniqueId = send.getId() + " " + pmtInfId;
      if (CmStatement.findByAccountAndUniqueId(account, uniqueId) != null)
      {
         return;
      }
      CmStatement statement = CmStatement.createStatement(uniqueId, CmStatement.Type.LOGICAL_PAYMENT_FILE, account);
      statement.setCreationDate(new Timestamp(System.currentTimeMillis()));
      statement.setReference1(pmtInfId);
      statement.setOriginalFilename(createOrderInfo(send));
      
      BigDecimal amount = booking.getAmount();
      // Sign of the real booking decides whether the total and payment count go to the debit or
      // credit side.
      if (amount.signum() < 0)
      {
         statement.setSumDebit(amount);
         statement.setCountDebit(signedPayments.size());
      }
      else
      {
         statement.setSumCredit(amount);
         statement.setCountCredit(signedPayments.size());
      }
      statement.setCurrency(booking.getCurrency());
      DB.save(statement);
      // Opening balance is the booking's balance before its amount: balance 1000 with amount -300
      // gives 1300. Each virtual booking then adds its amount, so payments of 100 and 200 give
      // running balances 1200 and 1000, ending at the real balance when the amounts agree.
      BigDecimal bookingBalance = booking.getBalance().subtract(booking.getAmount());
      for (SignedPayment payment: signedPayments)
      {
         CmBooking virtualBooking = new CmBooking();
         virtualBooking.setAccount(account);
         virtualBooking.setStatement(statement);
         setBookingData(payment, virtualBooking, booking, bookingBalance);
         bookingBalance = bookingBalance.add(virtualBooking.getAmount());
         DB.save(virtualBooking);
      }
   }

   /**
    * Produces "sendId;originalSendType;orderNumber;pmtTypeOrdinal", e.g. "42;TYPE;A001;3"; a null
    * part leaves its field empty.
    */
   private static String createOrderInfo(Send send)
   {
      StringBuilder builder = new StringBuilder();
      builder.append(send.getId()).append(SEMICOLON);
      
      String originalSendType = send.getOriginalSendType();
      if (originalSendType != null)
      {
         builder.append(originalSendType.trim());
      }
      builder.append(SEMICOLON);
      String orderNumber = send.getOrderNumber();
      if (orderNumber != null)
      {
         builder.append(orderNumber.trim());
      }
      builder.append(SEMICOLON);
      PaymentTransferType.PmtType pmtType = send.getPmtType();
      if (pmtType != null)
      {
         builder.append(pmtType.ordinal());
      }
      return builder.toString();
   }

   /**
    * Parses the string from createOrderInfo. StringTokenizer skips empty fields, so a string with
    * an empty part yields fewer than four tokens and "" is returned. A non-numeric or out-of-range
    * ordinal is caught and also yields "".
    */
   public static String getSendOrderName(Locale locale, String orderInfo)
   {
      if (orderInfo != null)
      {
         StringTokenizer tokenizer = new StringTokenizer(orderInfo, SEMICOLON);
         if (tokenizer.countTokens() == 4)
         {
            tokenizer.nextToken();
            String originalSendType = tokenizer.nextToken();
            String orderNumber = tokenizer.nextToken();
            try
            {
               int ordinal = Integer.parseInt(tokenizer.nextToken());
               return PaymentTypeUtil.getSendOrderName(locale, PaymentTransferType.PmtType.values()[ordinal], originalSendType, orderNumber);
            }
            catch (Exception ignore)
            {
            }
         }
      }
      return "";
   }

   /**
    * Copies one signed payment onto a virtual booking under the real booking, which supplies the
    * parent link and both dates.
    */
   private static void setBookingData(SignedPayment payment, CmBooking virtualBooking, CmBooking bookingToMap, BigDecimal balance)
   {
      virtualBooking.setParentBooking(bookingToMap);
      virtualBooking.setCurrencyCode(payment.getAmountCurrency());
      // Amount sign follows the parent booking, not the payment, so every virtual booking of a
      // debit booking is negative.
      if (bookingToMap.getAmount().signum() < 0)
      {
         virtualBooking.setAmount(payment.getAmount().negate());
      }
      else
      {
         virtualBooking.setAmount(payment.getAmount());
      }
      // Debit flag is taken from the payment itself, separately from the amount sign chosen above.
      boolean debit = !payment.isCredit();
      virtualBooking.setDebit(debit);
      virtualBooking.setCounterParty(payment.getRecipient());
      virtualBooking.setPurposeOverview(payment.getPurpose());
      virtualBooking.setPurpose(payment.getPurpose());
      virtualBooking.setPmtInfId(payment.getPmtInfId());
      virtualBooking.setEndToEndId(payment.getReference());

      // Party, account and purpose code fields are only filled when the raw payment data could be
      // parsed; otherwise they stay unset.
      SEPAPaymentData paymentData = getSEPAPaymentData(payment);
      if (paymentData != null)
      {
         virtualBooking.setLocalParty(paymentData.getOriginator());
         virtualBooking.setLocalPartyAccountNumber(paymentData.getOriginatorIban());
         virtualBooking.setLocalPartyBankCode(paymentData.getOriginatorBic());
         virtualBooking.setUltimateLocalParty(paymentData.getUltimateOriginator());
         // Creditor id and mandate reference belong to direct debits, so they are only copied for
         // debit payments.
         if (debit)
         {
         virtualBooking.setLocalPartyCreditorId(paymentData.getCreditorId());
         virtualBooking.setCounterPartyMandateReference(paymentData.getMandateId());
         }
         
         virtualBooking.setCounterPartyAccountNumber(paymentData.getRecipientIban());
         virtualBooking.setCounterPartyBankCode(paymentData.getRecipientBic());
         virtualBooking.setUltimateCounterParty(paymentData.getUltimateRecipient());

         virtualBooking.setPurposeCode(paymentData.getPurposeCode());
      }

      virtualBooking.setValueDate(bookingToMap.getValueDate());
      virtualBooking.setBookingDate(bookingToMap.getBookingDate());
      
      // Balance after this payment; createVirtualStatement carries the same sum to the next
      // payment.
      virtualBooking.setBalance(balance.add(virtualBooking.getAmount()));
   }

   /**
    * Parses the stored payment XML by format: pain001 as a credit transfer, pain008 as a direct
    * debit. Other formats give null, and any exception while parsing also gives null.
    */
   private static SEPAPaymentData getSEPAPaymentData(SignedPayment payment) 
   {
      try
      {
         SEPAPaymentData result = null;
         if (PaymentTransferType.FormatType.pain001.equals(payment.getPmtType().getFormatType()))
         {
            result = GeneralSEPAExtractor.getPaymentFromCCT(new ByteArrayInputStream(payment.getPaymentData()));
         }
         else if (PaymentTransferType.FormatType.pain008.equals(payment.getPmtType().getFormatType()))
         {
            result = GeneralSEPAExtractor.getDebitPayment(new ByteArrayInputStream(payment.getPaymentData()));
         }
         return result;
      }
      catch (Exception ignore)
      {
      }
      return null;
   }
}
