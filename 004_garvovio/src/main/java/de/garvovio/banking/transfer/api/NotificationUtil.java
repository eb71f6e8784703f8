/*
 * Records failed protocol downloads as notifications and turns stored notifications and camt.029
 * status data into localized text for dialogs and overviews. storeErrorNotification saves a
 * Notification whose order info has the form "SEND.<type>.<order>". When no Send is linked,
 * getErrorProtocolDescription and getCamt029Description cut the first nine characters off that
 * string, so both sides must keep the same prefix length. getDescription checks the protocol flags
 * first, then the notification type, then a linked Send, then the original message id. It hands
 * off to private helpers that pick special or general message keys through the
 * SendOrderNameHandler. All members are static and keep no state between calls.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.ProtocolFormat;
import de.garvovio.banking.api.SendOrderNameHandler;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.format.camt029.Camt029LogicalFile;
import de.garvovio.format.camt029.Camt029LogicalFileReasonCode;
import de.garvovio.format.camt029.Camt029StatusCode;
import de.garvovio.format.camt029.Camt029Transaction;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.StatusReason;
import de.garvovio.format.sepa.pdf.Messages;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Util for handling of notifications and protocol files
 */
public class NotificationUtil {

    /**
     * Store an error notification for a failed download
     *
     * @param send Send file with failed order
     * @param format Format of the protocol file
     */
    public static void storeErrorNotification(Send send, ProtocolFormat format) {
        // The notification is attached to the same bank as the failed send file.
        BankSettings bank = send.getBank();
        String type = format.toString();

        Notification notification = new Notification();
        notification.setBank(bank);

        // if it is a three character code we treat it as order code, otherwise as file format
        if (type.matches("[A-Z0-9]{3}")) {
            notification.setOrderType(type);
        } else {
            notification.setOrderType("FDL");
            notification.setFileType(type);
        }

        // Only the HAC format yields a HAC notification; every other format, including the
        // non-order file formats, is typed as PTK.
        if (ProtocolFormat.HAC.equals(format)) {
            notification.setType(Notification.Type.HAC);
        } else {
            notification.setType(Notification.Type.PTK);
        }
        notification.setSend(send);
        // "SEND." plus a three-character type is nine characters, the offset the description
        // helpers cut off when no Send is attached. The cut only lines up with the order part when
        // the type has three characters.
        notification.setOrderInfo("SEND." + type + "." + Util.getOrderRepresentation(send));
        // The fetch time is set to the current system time at the moment of storing.
        notification.setFetched(new Timestamp(System.currentTimeMillis()));

        DB.save(notification);
    }

    /**
     * Get the title for a error protocol file
     *
     * @param send The send file that caused the error
     * @param type Protocol type
     * @param locale Locale
     * @return The title
     */
    public static String getErrorProtocolTitle(Send send, String type, Locale locale) {
        // The title pattern receives the protocol type, the send file's order representation and
        // the bank's display name, in that argument order.
        String ownInd = Util.getOrderRepresentation(send);
        return TransferApiMessages.getString(locale, "NotificationUtil.errorProtocolTitle", type, ownInd,
                send.getBank().getDisplayName());
    }

    /**
     * Get the message for a error protocol file
     *
     * @param send The send file that caused the error
     * @param type Protocol type
     * @param locale Locale
     * @return The message
     */
    public static String getErrorProtocolMessage(Send send, String type, Locale locale) {
        // The message pattern receives only the order representation of the send file.
        String extOrderNumber = Util.getOrderRepresentation(send);
        return TransferApiMessages.getString(locale, "NotificationUtil.errorProtocolMessage", extOrderNumber);
    }

    /**
     * Get the description of the given notification
     *
     * @param notification The notification
     * @param locale Locale
     * @param orderNameHandler Order name handler
     * @return The description as used in dialogs and overviews
     */
    public static String getDescription(Notification notification, Locale locale, SendOrderNameHandler orderNameHandler) {

        // Handle protocol notifications
        if (notification.isAdditionalInfoFromPTK()) {
            return TransferApiMessages.getString(locale, "NotificationUtil.infoProtocolOverviewText", "PTK");
        } else if (notification.isAdditionalInfoFromHAC()) {
            return TransferApiMessages.getString(locale, "NotificationUtil.infoProtocolOverviewText", "HAC");
        } else if (notification.isErrorNotificationFromHAC()) {
            // HAC and PTK error notifications use the same pair of message keys and differ only in
            // the type label passed into them.
            return getErrorProtocolDescription(notification, orderNameHandler, locale, "HAC", "NotificationUtil.errorProtocolOverviewSpecialText", "NotificationUtil.errorProtocolOverviewText");
        } else if (notification.isErrorNotificationFromPTK()) {
            return getErrorProtocolDescription(notification, orderNameHandler, locale, "PTK", "NotificationUtil.errorProtocolOverviewSpecialText", "NotificationUtil.errorProtocolOverviewText");
        }

        // Check the type
        Notification.Type type = notification.getType();
        // camt.029 notifications are described through their linked Send or stored order info and
        // never use the handler key.
        if (Notification.Type.Camt029.equals(type)) {
            return getCamt029Description(notification, orderNameHandler, locale);
        }

        String orderType = type.getHandlerKey();

        // BBK notifications
        if (orderType != null && orderType.startsWith("YM")) {
            // substring(1) drops only the leading "Y", so a handler key "YMxx" is shown as "Mxx".
            return TransferApiMessages.getString(locale, "NotificationUtil.bbkNotification", orderType.substring(1));
        }

        boolean pain002 = type.isPain002Notification();

        // If the notification has a reference to a send file, we display the details of this file
        Send send = notification.getSend();
        if (send != null) {
            String orderDescription = getOrderDescription(send, orderNameHandler, locale);
            // displaySpecialName picks between the "Special" and the general message keys in every
            // branch that has a Send.
            boolean customerDifferent = orderNameHandler.displaySpecialName();

            if (pain002) {
                // SEPA report
                String key;
                // VoP reports get the verification result keys. Every other pain.002 kind shares
                // one status report key pair in this branch, so the specific kind is not named.
                if (Notification.Type.Pain002Vop.equals(type)) {
                    key = customerDifferent ? "NotificationUtil.pain002VopVerificationResult"
                            : "NotificationUtil.pain002VopVerificationResultOrder";
                } else {
                    key = customerDifferent ? "NotificationUtil.pain002StatusReportOverviewTextSpecialOrder"
                            : "NotificationUtil.pain002StatusReportOverviewTextGeneralOrder";
                }
                return TransferApiMessages.getString(locale, key, orderDescription);
            }

            // Non-pain.002 status reports get the order type as first message argument and the
            // order description as second.
            String key = customerDifferent ? "NotificationUtil.statusReportOverviewTextSpecialOrder" : "NotificationUtil.statusReportOverviewText";
            return TransferApiMessages.getString(locale, key, orderType, orderDescription);
        }

        // We do not store a reference to a send file, therefore try to get the reference from the OrgnlMsgId
        String origMsgId = notification.getOrgnlMsgId();
        if (origMsgId != null) {

            if (pain002) {
                if (Notification.Type.Pain002Vop.equals(type)) {
                    return TransferApiMessages.getString(locale, "NotificationUtil.pain002VopVerificationResultMsgId",
                            origMsgId);
                } else {
                    // Passing null as order description makes getPain002Description choose the
                    // message-id variant of each key.
                    return getPain002Description(locale, type, null, origMsgId);
                }
            } else {
                // Without a Send, non-pain.002 reports show the order type together with the
                // original message id.
                return TransferApiMessages.getString(locale, "NotificationUtil.statusReportOverviewText2", orderType,
                        origMsgId);
            }
        }

        // The default
        return notification.getFetchType();
    }

    /**
     * Get the default description of the notification for a logical file in a camt.029
     *
     * @param locale Locale
     * @param logicalFile The logical file
     * @param status Status code of the logical payment information
     * @return The status description
     */
    public static String getLogicalFileStatusDescription(Locale locale, Camt029LogicalFile logicalFile, String status) {
        // A new Messages bundle for the given locale is built on each call.
        Messages messages = new Messages(locale);
        StringBuilder sb = new StringBuilder();

        // The enum name is compared against the string, so a null or unknown status reaches the
        // otherState branch, which also prints the raw status.
        if (Camt029StatusCode.CNCL.name().equals(status)) {
            sb.append(MessageFormat.format(messages.getString("Camt029Report.logicalFile.success"),
                    logicalFile.getPmtInfId()));
        } else if (Camt029StatusCode.RJCR.name().equals(status)) {
            sb.append(MessageFormat.format(messages.getString("Camt029Report.logicalFile.rejected"),
                    logicalFile.getPmtInfId()));
        } else if (Camt029StatusCode.PDCR.name().equals(status)) {
            sb.append(MessageFormat.format(messages.getString("Camt029Report.logicalFile.PDCR"),
                    logicalFile.getPmtInfId()));
        } else if (Camt029StatusCode.UWFW.name().equals(status)) {
            sb.append(MessageFormat.format(messages.getString("Camt029Report.logicalFile.UWFW"),
                    logicalFile.getPmtInfId()));
        } else if (Camt029StatusCode.CWFW.name().equals(status)) {
            sb.append(MessageFormat.format(messages.getString("Camt029Report.logicalFile.CWFW"),
                    logicalFile.getPmtInfId()));
        } else {
            sb.append(MessageFormat.format(messages.getString("Camt029Report.logicalFile.otherState"),
                    logicalFile.getPmtInfId(), status));
        }

        // An additional info about the reason
        StatusReason statusReason = logicalFile.getStatusReasonInfo();
        // The reason, when present, goes on a second line, its code translated through
        // Camt029LogicalFileReasonCode in the same locale.
        if (statusReason != null) {
            sb.append("\n");
            sb.append(MessageFormat.format(messages.getString("Camt029Report.reason"),
                    Camt029LogicalFileReasonCode.getDescription(statusReason.getStatusReasonCode(), locale)));
        }

        return sb.toString();
    }

    /**
     * Get the default description of the notification for a single transaction in a camt.029
     *
     * @param locale Locale
     * @param status Status code of the transaction
     * @return The status description
     */
    public static String getTransactionStatusDescription(Locale locale, String status) {
        Messages messages = new Messages(locale);
        StringBuilder sb = new StringBuilder();

        // Uses the same status mapping as for logical files, but without the payment information
        // id; only the otherState text takes an argument.
        if (Camt029StatusCode.CNCL.name().equals(status)) {
            sb.append(messages.getString("Camt029Report.transactions.success"));
        } else if (Camt029StatusCode.RJCR.name().equals(status)) {
            sb.append(messages.getString("Camt029Report.transactions.rejected"));
        } else if (Camt029StatusCode.PDCR.name().equals(status)) {
            sb.append(messages.getString("Camt029Report.transactions.PDCR"));
        } else if (Camt029StatusCode.UWFW.name().equals(status)) {
            sb.append(messages.getString("Camt029Report.transactions.UWFW"));
        } else if (Camt029StatusCode.CWFW.name().equals(status)) {
            sb.append(messages.getString("Camt029Report.transactions.CWFW"));
        } else {
            sb.append(MessageFormat.format(messages.getString("Camt029Report.transactions.otherState"), status));
        }

        return sb.toString();
    }

    /**
     * Get the transaction details for a single transaction in a camt.029
     *
     * @param locale Locale
     * @param transaction The transaction data
     * @return The transaction details
     */
    public static String getTransactionDetails(Locale locale, Camt029Transaction transaction) {
        // Output shape, traced for recipient R, BIC B, IBAN I, a set execution date and end-to-end
        // id E: "R (B/I), <amount>, <date>, <label>: E".
        SEPAPaymentData paymentData = transaction.getPaymentData();
        StringBuilder sb = new StringBuilder();
        // Recipient
        String recipient = StringUtils.checkNullAndTrim(paymentData.getRecipient());
        if (recipient.length() > 0) {
            sb.append(recipient);
        }
        // Iban and Bic
        String iban = StringUtils.checkNullAndTrim(paymentData.getRecipientIban());
        // The IBAN is formatted before its emptiness test, so the bracket part appears only when
        // the formatted value is non-empty.
        iban = IbanUtil.formatIBAN(iban);
        if (iban.length() > 0) {
            String bic = StringUtils.checkNullAndTrim(paymentData.getRecipientBic());
            sb.append(" (");
            // Without a BIC, the bracket holds the IBAN alone, e.g. "R (I), ".
            if (bic.length() > 0) {
                sb.append(bic).append("/");
            }
            sb.append(iban).append("), ");
        }
        // Amount
        sb.append(PaymentUtils.formatAmount(paymentData.getAmount(), paymentData.getCurrency(), locale));
        // Execution date
        if (paymentData.getExecutionDate() != null) {
            // DateFormat.getDateInstance() uses the default style and the JVM default locale, not
            // the locale argument.
            sb.append(", ").append(DateFormat.getDateInstance().format(paymentData.getExecutionDate()));
        }
        // EndToEndId
        String endToEndId = StringUtils.checkNullAndTrim(paymentData.getEndToEndId());
        // The end-to-end label is always written, even when both id sources are empty.
        sb.append(", ").append(BankingApiMessages.getString(locale, "GeneralMessages.endToEndReference")).append(": ");

        // The id from the payment data wins; the transaction's own end-to-end id is used only when
        // that one is empty after trimming.
        if (endToEndId.length() > 0) {
            sb.append(endToEndId);
        } else {
            sb.append(StringUtils.checkNullAndTrim(transaction.getEndToEndId()));
        }

        return sb.toString();
    }

    /**
     * Maps each of the six pain.002 kinds to a key pair, choosing by whether orderDescription is
     * null. The first key takes the order description, the "...2" key the original message id. Any
     * other type, Pain002Vop included, returns an empty string.
     */
    private static String getPain002Description(Locale locale, Notification.Type type, String orderDescription, String origMsgId) {
        switch (type) {
            case Pain002Credit:
                if (orderDescription != null) {
                    return TransferApiMessages.getString(locale, "NotificationUtil.pain002CreditStatusReportOverviewText", orderDescription);
                }
                return TransferApiMessages.getString(locale, "NotificationUtil.pain002CreditStatusReportOverviewText2",
                        origMsgId);

            case Pain002Debit:
                if (orderDescription != null) {
                    return TransferApiMessages.getString(locale, "NotificationUtil.pain002DebitStatusReportOverviewText",
                            orderDescription);
                }
                return TransferApiMessages.getString(locale, "NotificationUtil.pain002DebitStatusReportOverviewText2",
                        origMsgId);

            case Pain002Inst:
                if (orderDescription != null) {
                    return TransferApiMessages.getString(locale, "NotificationUtil.pain002InstantStatusReportOverviewText",
                            orderDescription);
                }
                return TransferApiMessages.getString(locale, "NotificationUtil.pain002InstantStatusReportOverviewText2",
                        origMsgId);

            case Pain002Urgp:
                if (orderDescription != null) {
                    return TransferApiMessages.getString(locale, "NotificationUtil.pain002UrgentStatusReportOverviewText",
                            orderDescription);
                }
                return TransferApiMessages.getString(locale, "NotificationUtil.pain002UrgentStatusReportOverviewText2",
                        origMsgId);

            case Pain002Foreign:
                if (orderDescription != null) {
                    return TransferApiMessages.getString(locale, "NotificationUtil.pain002ForeignStatusReportOverviewText",
                            orderDescription);
                }
                return TransferApiMessages.getString(locale, "NotificationUtil.pain002ForeignStatusReportOverviewText2",
                        origMsgId);

            case Pain002Relay:
                if (orderDescription != null) {
                    return TransferApiMessages.getString(locale, "NotificationUtil.pain002RelayStatusReportOverviewText",
                            orderDescription);
                }
                return TransferApiMessages.getString(locale, "NotificationUtil.pain002RelayStatusReportOverviewText2",
                        origMsgId);
        }
        return "";
    }

    private static String getOrderDescription(Send send, SendOrderNameHandler handler, Locale locale) {
        // The order type comes from the payment type's handler key, and from the original send
        // type string only when no payment type is set.
        String orderType = send.getPmtType() != null ? send.getPmtType().getHandlerKey() : send.getOriginalSendType();

        return handler.getName(send.getPmtType(), orderType, send.getOrderNumber(), locale, true);
    }

    /**
     * With a linked Send the key is chosen by displaySpecialName; without one only keyGeneral is
     * used.
     */
    private static String getErrorProtocolDescription(Notification notification, SendOrderNameHandler handler, Locale locale, String type, String keySpecial, String keyGeneral) {
        String info = "";
        if (notification.getSend() != null) {
            info = getOrderDescription(notification.getSend(), handler, locale);
            return TransferApiMessages.getString(locale, handler.displaySpecialName() ? keySpecial : keyGeneral, type, info);
        }
        String orderInfo = notification.getOrderInfo();
        // Example: order info "SEND.PTK.12345" has length 14, so substring(9) yields "12345". Null
        // or values of ten characters or fewer leave info empty.
        if (orderInfo != null && orderInfo.length() > 10) {
            info = orderInfo.substring(9);
        }
        return TransferApiMessages.getString(locale, keyGeneral, type, info);
    }

    /**
     * Uses the same fallbacks as the error protocol description, but when neither a Send nor
     * usable order info exists a key without arguments is used.
     */
    private static String getCamt029Description(Notification notification, SendOrderNameHandler orderNameHandler,
            Locale locale) {
        Send send = notification.getSend();
        if (send != null) {
            String orderDescription = getOrderDescription(send, orderNameHandler, locale);
            String key = orderNameHandler.displaySpecialName() ? "NotificationUtil.camt029OverviewTextSpecialOrder"
                    : "NotificationUtil.camt029OverviewTextGeneralOrder";
            return TransferApiMessages.getString(locale, key, orderDescription);
        }

        String orderInfo = notification.getOrderInfo();
        if (orderInfo != null && orderInfo.length() > 10) {
            return TransferApiMessages.getString(locale, "NotificationUtil.camt029OverviewTextGeneralOrder",
                    orderInfo.substring(9));
        }

        return TransferApiMessages.getString(locale, "NotificationUtil.camt029OverviewText");
    }

    /**
     * Get the type key as string for the handling of a notification from the notification type
     */
    public static String getHandlerKey(Notification notification) {
        // The key comes only from the notification type, not from the order type that
        // storeErrorNotification stores.
        return notification.getType().getHandlerKey();
    }
}
