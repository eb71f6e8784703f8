/*
 * Groups DTAZV payments into logical files and writes them as encrypted order files, handing each
 * file to a callback that creates the bank order. It also holds DTAZV limits, order-type checks
 * and recipient lookups. createBankOrder merges payments whose header fields give the same key
 * from getLogicalFileKey, and gives the first payment of each group a creation date and a new
 * sequence number. Depending on a bank property, the groups are sent as one order each or together
 * in one file. Each file header first gets the earliest transaction execution date. The class has
 * only static members and cannot be instantiated.
 */
package de.garvovio.banking.dta.api;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.AbstractBankOrder;
import de.garvovio.banking.payments.api.BankOrderCallback;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.api.FileNumberHandler;
import de.garvovio.format.dta.DTAWriter;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.format.dta.DtazvPaymentType;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.StringUtils;
import de.garvovio.zkasecurity.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The DTAZV import/export class
 */
public final class DtazvApi extends de.garvovio.format.dta.DtazvApi {

    /** Property DTAZV_ONE_LOGICAL_FILE_PER_ORDER default */
    public static final boolean DEFAULT_ONE_LOGICAL_FILE_PER_ORDER = true;

    /* Minimal/maximal sequential number */
    public static final int MIN_SEQ_NUMBER = 1;
    /**
     * This range is passed to FileNumberHandler when a logical file gets its sequence number. The
     * upper bound of 99 still fits the byte cast used there.
     */
    public static final int MAX_SEQ_NUMBER = 99;

    public static final String ORDER_TYPE_ESU = "ESU";

    public static final String ORDER_TYPE_EUE = "EUE";

    /** The possible order types for a DTAZV payment */
    public static final String ORDER_TYPE_AZV = "AZV";
    private static final String AZV_BTF = "XCT:DE_dtazv";
    /**
     * ORDER_TYPES and ALL_ORDER_TYPES hold the same two values. The ESU and EUE constants are in
     * neither list, so isDtazvOrderType returns false for them.
     */
    public static final String[] ORDER_TYPES = new String[] {
                ORDER_TYPE_AZV, AZV_BTF };
    private static final String[] ALL_ORDER_TYPES = new String[] {
        ORDER_TYPE_AZV, AZV_BTF };

    /* Maximum length constants */
    public static final int MAX_LENGTH_ORIGINATOR = 35;
    public static final int MAX_LENGTH_RECIPIENT = 35;
    public static final int MAX_LENGTH_ORDER_COMMENT = 35;
    public static final int MAX_LENGTH_RECIPIENT_BANK = 35;
    public static final int MAX_LENGTH_PURPOSE = 35;
    public static final int MAX_LENGTH_INSTRUCTIONS = 25;
    public static final int MAX_LENGTH_REFERENCE = 27;
    public static final int MAX_LENGTH_CONTACT = 35;
    public static final int MAX_LENGTH_COMPANY_NUMBER = 8;
    public static final int MAX_LENGTH_CUSTOMER_NUMBER = 10;

    public static final BigDecimal MAX_AMOUNT_ESU = new BigDecimal("50000.00");
    /**
     * This limit allows 14 integer digits and 3 decimal places.
     */
    public static final BigDecimal MAX_AMOUNT_DTAZV = new BigDecimal(
            "99999999999999.999");
    public static final BigDecimal MAX_AMOUNT_DTAZV_MESSAGE = new BigDecimal(
            "999999999999");

    /**
     * Define whether a payment type is a generic DTAZV implementation or a
     * country specific one.
     * 
     * @return true, if it is a generic implementation, else false
     */
    public static boolean isGeneralAzvPaymentType(String type) {
        // An unknown key gives null from getForKey and therefore false.
        DtazvPaymentType pmtType = DtazvPaymentType.getForKey(type);
        return pmtType != null && pmtType.isGeneral();
    }

    /**
     * Define whether a given order type is for a DTAZV payment. This is a
     * simple check, if the order type has any DTAZV specific meaning.
     */
    public static boolean isDtazvOrderType(String orderType) {
        return StringUtils.isContainedInArray(orderType, ALL_ORDER_TYPES);
    }

    public static boolean isDtazvPmtType(final PaymentTransferType.PmtType type) {
        // A null type gives false. Otherwise only the format type is compared, so any PmtType with
        // the dtazv format type counts.
        return type != null
                && PaymentTransferType.FormatType.dtazv
                        .equals(type.getFormatType());
    }

    /**
     * Get the PmType fitting to this implementation, to differentiate it from
     * other formats, using the same order type.
     */
    public static PaymentTransferType.PmtType getPmtType() {
        return PaymentTransferType.PmtType.DTAZV_TRANSFER;
    }


    /**
     * Returns a map from each created bank order to the open payments it contains. If there are no
     * payments at all, the single-file branch still writes an empty file and creates one order
     * with an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <BankOrderType extends AbstractBankOrder> Map<BankOrderType, List<OpenPayment>> createBankOrder(
            BankUser bankUser, String orderType,
            Iterator<BankOrderPayment<DTAZVPayment>> payments,
            BankOrderCallback<BankOrderType> bankOrderCallback)
            throws InvalidPasswordException, KnownFormatException,
            DisplayFileException, IOException {
        Map<String, DTAZVPayment> filePayments = new HashMap<String, DTAZVPayment>();
        Map<String, List<OpenPayment>> openPayments = new HashMap<String, List<OpenPayment>>();
        while (payments.hasNext()) {
            BankOrderPayment<DTAZVPayment> payment = payments.next();
            // Payments whose header fields build the same key go into the same logical file.
            String fileKey = getLogicalFileKey((DTAZVPayment) payment.getPaymentData());
            List<OpenPayment> pmt = openPayments.get(fileKey);
            // For a key already seen, this payment's transactions are appended to the first
            // payment of that group, which is changed in place. Header data of the later payment
            // is not used beyond the key.
            if (pmt != null) {
                ((DTAZVPayment) filePayments.get(fileKey)).getTransactions().addAll(
                        ((DTAZVPayment) payment.getPaymentData()).getTransactions());
                pmt.add(payment.getOpenPayment());
            } else {
                (payment.getPaymentData()).setCreationDate(new Date());
                (payment.getPaymentData()).setSequentialNumber((byte) FileNumberHandler.getNumber(bankUser,
                                FileNumberHandler.FileNumber.DTAZV_SEQUENCE_NUMBER, MIN_SEQ_NUMBER, MAX_SEQ_NUMBER));
                filePayments.put(fileKey, (DTAZVPayment) payment.getPaymentData());
                pmt = new ArrayList<OpenPayment>();
                pmt.add(payment.getOpenPayment());
                openPayments.put(fileKey, pmt);
            }
        }

        // Check if only one logical file can be transfered per order or multiple are ok
        Boolean oneLogicalFilePerOrderProp =
            PaymentProperties.findForBank(bankUser.getBank()).getDtazvOneLogicalFilePerOrder();
        // If the bank has not set the property, the default of true applies.
        boolean oneLogicalFilePerOrder = oneLogicalFilePerOrderProp != null
            ? oneLogicalFilePerOrderProp : DEFAULT_ONE_LOGICAL_FILE_PER_ORDER;

        // Separate orders are made only when the flag is set and there are at least two logical
        // files. One group, or a cleared flag, leads to the single-file branch.
        if (oneLogicalFilePerOrder && filePayments.size() > 1) {
            HashMap<BankOrderType, List<OpenPayment>> orderMap = new HashMap<BankOrderType, List<OpenPayment>>();
            DTAWriter writer = null;
            for (String key : filePayments.keySet()) {
                File orderData = null;
                CountingFilterOutputStream fout = null;
                try {
                    orderData = AbstractBankOrder.createOrderFile(bankUser.getBank().getUniqueKey(), orderType, null);

                    fout = new CountingFilterOutputStream(EncryptData.getInstance().openOutputStream(orderData));
                    writer = new DTAWriter(fout);
                    DTAZVPayment pmt = filePayments.get(key);
                    // The header execution date is set before writing, so the written header holds
                    // the earliest transaction date.
                    setEarliestExecutionDateInQ8(pmt);
                    pmt.writeTo(writer);
                } finally {
                    try {
                        if (writer != null) {
                            // The writer is closed before fout.getWritten is read, so the byte
                            // count given to the callback covers everything written, including
                            // what close flushed.
                            writer.close();
                        }
                    } catch (IOException ex) {
                    }
                }

                // Each logical file becomes its own bank order, mapped to exactly the open
                // payments collected under its key.
                orderMap.put(bankOrderCallback.createBankOrder(bankUser.getBank(), getPmtType(), orderType, orderData, fout.getWritten()),
                        openPayments.get(key));
            }
            return orderMap;
        } else {
            List<OpenPayment> openPmtList = new ArrayList<OpenPayment>();
            DTAWriter writer = null;

            File orderData = null;
            CountingFilterOutputStream fout = null;
            try {
                orderData = AbstractBankOrder.createOrderFile(bankUser.getBank().getUniqueKey(), orderType, null);

                fout = new CountingFilterOutputStream(EncryptData.getInstance().openOutputStream(orderData));
                writer = new DTAWriter(fout);
                // HashMap keys have no defined order, so the order of logical files inside the
                // combined file is not the order in which payments arrived.
                for (String key : filePayments.keySet()) {
                    DTAZVPayment pmt = filePayments.get(key);
                    setEarliestExecutionDateInQ8(pmt);
                    pmt.writeTo(writer);
                    // The open payments of all groups are collected into one list for the single
                    // bank order.
                    openPmtList.addAll(openPayments.get(key));
                }
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException ex) {
                }
            }

            HashMap<BankOrderType, List<OpenPayment>> orderMap = new HashMap<BankOrderType, List<OpenPayment>>();
            orderMap.put(bankOrderCallback.createBankOrder(bankUser.getBank(), getPmtType(), orderType, orderData, fout.getWritten()), openPmtList);
            return orderMap;
        }
    }

    /**
     * Builds the grouping key from the customer number, the four originator lines, the Bundesbank
     * report flag, the country code and the company code, each field preceded by ':'. For example,
     * customer number 42 and originator "X" give a key starting ":42:X:". A difference in any
     * field starts a new logical file.
     */
    private static String getLogicalFileKey(final DTAZVPayment pmt) {
        StringBuilder key = new StringBuilder();
        key.append(':');
        key.append(pmt.getCustomerNumber());
        key.append(':');
        key.append(pmt.getOriginator());
        key.append(':');
        key.append(pmt.getOriginator2());
        key.append(':');
        key.append(pmt.getOriginator3());
        key.append(':');
        key.append(pmt.getOriginator4());
        key.append(':');
        key.append(pmt.isBundesbankReport());
        key.append(':');
        key.append(pmt.getCountryCode());
        key.append(':');
        key.append(pmt.getCompanyCode());

        return key.toString();
    }

    /**
     * Set the earliest execution date
     * 
     * (Q0008)
     */
    private static void setEarliestExecutionDateInQ8(final DTAZVPayment pmt) {
        // Find earliest date in transactions
        Date earliestDate = null;
        // Transactions without an execution date are skipped. For example, dates on day 5 and day
        // 3 leave day 3.
        for (DTAZVTransaction trans : pmt.getTransactions()) {
            Date curDate = trans.getExecutionDate();
            if (curDate != null
                    && (earliestDate == null || earliestDate.after(curDate))) {
                earliestDate = curDate;
            }
        }
        // If no transaction has a date, the payment's existing execution date is kept.
        if (earliestDate != null) {
            pmt.setExecutionDate(earliestDate);
        }
    }

    /**
     * Check if the recipient with the given name and account data already
     * exists.
     * 
     * @param name the recipient name
     * @param iban the iban
     * @param bic the bic
     * @param tenant the user's current tenant
     */
    public static boolean recipientExists(String name, String iban, String bic,
            Tenant tenant) {
        // A recipient exists only if a DTAZV recipient with this name, IBAN and BIC is found in
        // the given tenant.
        return PaymentRecipient.findRecipientByAccountInfo(PaymentType.DTAZV,
                name, iban, bic, tenant) != null;
    }

    /**
     * Check if a cheque recipient with the given name already exists.
     * 
     * @param name -
     *            the recipient name
     * @param tenant -
     *            the user's current tenant
     */
    public static boolean chequeRecipientExists(String name, Tenant tenant) {
        List<PaymentRecipient> recipients = PaymentRecipient.findRecipientByName(
                PaymentType.DTAZV, name, tenant);
        // A null result and an empty list both mean that no cheque recipient exists.
        return recipients != null && !recipients.isEmpty();
    }

    private DtazvApi() {
        // Nothing to do
    }
}
