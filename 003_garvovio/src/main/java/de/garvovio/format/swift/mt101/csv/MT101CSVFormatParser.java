/*
 * Turns one split CSV line into an MT101PaymentData by reading each field at the column the Format
 * assigns and converting it with helpers from BaseCSVFormatParser. validateRow is the
 * MT101-specific row check. getValidString cuts text to a field's length limit.
 */
package de.garvovio.format.swift.mt101.csv;

import de.garvovio.format.csv.BaseCSVFormatParser;
import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.Calendar;
import java.util.Date;

public class MT101CSVFormatParser extends BaseCSVFormatParser {

    public MT101CSVFormatParser(Format format) {
        super(format);
    }

    /**
     * Checks the three BIC columns against the BIC expression, then the amount, then the date, and
     * returns the first error text, or null when all five pass.
     */
    @Override
    protected String validateRow(String[] values) {
        String error = checkString(values, format.getColumn(Format.Fields.ORIGINATOR_BIC), RegularExpressions.BIC);
        if (error != null) return error;
        error = checkString(values, format.getColumn(Format.Fields.SENDER_BIC), RegularExpressions.BIC);
        if (error != null) return error;
        error = checkString(values, format.getColumn(Format.Fields.RECEIVER_BIC), RegularExpressions.BIC);
        if (error != null) return error;
        error = checkAmount(values, format.getColumn(Format.Fields.AMOUNT));
        if (error != null) return error;
        error = checkDate(values, format.getColumn(Format.Fields.DATE));
        if (error != null) return error;
        return null;
    }

    /**
     * Returns the value unchanged when it fits and otherwise its first maxLength characters, so
     * with a limit of 3, EURO becomes EUR.
     */
    @Override
    protected String getValidString(String value, int maxLength) {
        if (value == null) return null;
        if (value.length() <= maxLength) {
            return value;
        } else {
            return value.substring(0, maxLength);
        }
    }

    /**
     * lineNumber is only forwarded to the getters, and Converter passes a zero-based line index.
     * The boolean flag is true for the first line of the originator and recipient blocks and for
     * the accounts, BICs, recipient bank code, currency and fee type. Exceptions from the getters
     * propagate unchanged.
     */
    public MT101PaymentData getPaymentData(String[] values, int lineNumber) throws CSVConverterException {
        MT101PaymentData pd = new MT101PaymentData();
        // The originator, recipient and purpose blocks are each packed by formatSwiftArray with 4
        // lines of 35, matching each line field's limit of 35.
        String addr[] = new String[4];
        addr[0] = getString(values, lineNumber, format.getColumn(Format.Fields.ORIGINATOR1), true);
        addr[1] = getString(values, lineNumber, format.getColumn(Format.Fields.ORIGINATOR2), false);
        addr[2] = getString(values, lineNumber, format.getColumn(Format.Fields.ORIGINATOR3), false);
        addr[3] = getString(values, lineNumber, format.getColumn(Format.Fields.ORIGINATOR4), false);
        pd.setOriginatorAddress(StringUtils.formatSwiftArray(addr, 4, 35));
        pd.setOriginatorAccount(getString(values, lineNumber, format.getColumn(Format.Fields.ORIGINATOR_ACCOUNT_NUMBER), true));
        pd.setOriginatorBic(getString(values, lineNumber, format.getColumn(Format.Fields.ORIGINATOR_BIC), true));
        pd.setSenderBic(getString(values, lineNumber, format.getColumn(Format.Fields.SENDER_BIC), true));
        pd.setReceiverBic(getString(values, lineNumber, format.getColumn(Format.Fields.RECEIVER_BIC), true));
        String recips[] = new String[4];
        recips[0] = getString(values, lineNumber, format.getColumn(Format.Fields.RECIPIENT1), true);
        recips[1] = getString(values, lineNumber, format.getColumn(Format.Fields.RECIPIENT2), false);
        recips[2] = getString(values, lineNumber, format.getColumn(Format.Fields.RECIPIENT3), false);
        recips[3] = getString(values, lineNumber, format.getColumn(Format.Fields.RECIPIENT4), false);
        pd.setRecipientAddress(StringUtils.formatSwiftArray(recips, 4, 35));
        pd.setRecipientAccount(getString(values, lineNumber, format.getColumn(Format.Fields.RECIPIENT_ACCOUNT_NUMBER), true));
        pd.setRecipientBankCode(getString(values, lineNumber, format.getColumn(Format.Fields.RECIPIENT_BANK_CODE), true));
        pd.setIntermediaryBankCode(getString(values, lineNumber, format.getColumn(Format.Fields.INTERMEDIARY_BANK_CODE), false));
        pd.setAmount(getAmount(values, lineNumber, format.getColumn(Format.Fields.AMOUNT)));
        pd.setCurrency(getCurrency(values, lineNumber, format.getColumn(Format.Fields.CURRENCY), true));
        // An absent date is replaced by DateUtils.getNextWorkingDay applied to the current time.
        Date date = getDate(values, lineNumber, format.getColumn(Format.Fields.DATE), false);
        if (date == null) date = DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime();
        pd.setExecutionDate(date);
        String purpose[] = new String[4];
        purpose[0] = getString(values, lineNumber, format.getColumn(Format.Fields.PURPOSE1), false);
        purpose[1] = getString(values, lineNumber, format.getColumn(Format.Fields.PURPOSE2), false);
        purpose[2] = getString(values, lineNumber, format.getColumn(Format.Fields.PURPOSE3), false);
        purpose[3] = getString(values, lineNumber, format.getColumn(Format.Fields.PURPOSE4), false);
        pd.setPurposeArray(StringUtils.formatSwiftArray(purpose, 4, 35));
        // The transaction reference may stay blank here; createFile in Converter fills blank ones
        // from the sender reference and the payment's position.
        pd.setTransactionReference(getString(values, lineNumber, format.getColumn(Format.Fields.TRANSACTON_REFERENCE), false));
        pd.setFeeType(checkValue(values, lineNumber, format.getColumn(Format.Fields.FEE_TYPE), true, MT101PaymentData.FEE_TYPES));
        return pd;
    }
}
