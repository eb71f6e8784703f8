/*
 * Maps spreadsheet or delimited-text columns onto the fields of a DTAZV foreign payment and turns
 * each input row into a DTAZVPayment holding one DTAZVTransaction. A Format keeps a map from each
 * Fields constant to a Column, which is either a column index or a fixed value given with a
 * leading "=". The map is filled from a one-line layout string, from the ordered default layout,
 * or from key=value sections read by parseFile. minimumColumns, validateRow and getValidString
 * override BaseFormat hooks, and getPaymentData reads each mapped field through the base class
 * getters, adds defaults and prefixes, then checks that the recipient bank can be identified.
 */
package de.garvovio.format.dta.csv;

import de.garvovio.format.csv.BaseFormat;
import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.csv.Column;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellReference;

public class Format extends BaseFormat {

    /**
     * Delimiter for the one-line layout string, used both when parsing it in the constructor and
     * when rebuilding it in toString.
     */
    public static final String SEPARATOR = "|";
    // prefix marking a German bank code given in place of a BIC
    private static final String BLZ_PREFIX = "///";
    /**
     * Maps the 33 fields from ORIGINATOR_NAME to PAYMENT_TYPE to columns 0 through 32 in this
     * order; REFERENCE is left unmapped, so getPaymentData reads it as absent.
     */
    public static Format DEFAULT_FORMAT = new Format(Fields.ORIGINATOR_NAME, Fields.ORIGINATOR_NAME2,
            Fields.ORIGINATOR_STREET, Fields.ORIGINATOR_TOWN, Fields.ORIGINATOR_ACCOUNT_NUMBER, Fields.ORIGINATOR_BLZ,
            Fields.ORIGINATOR_ACCOUNT_CURRENCY, Fields.RECIPIENT_NAME, Fields.RECIPIENT_NAME2, Fields.RECIPIENT_STREET,
            Fields.RECIPIENT_TOWN, Fields.RECIPIENT_COUNTRY, Fields.RECIPIENT_ACCOUNT_NUMBER,
            Fields.RECIPIENT_BANK_CODE, Fields.RECIPIENT_BANK_NAME, Fields.RECIPIENT_BANK_NAME2,
            Fields.RECIPIENT_BANK_STREET, Fields.RECIPIENT_BANK_TOWN, Fields.RECIPIENT_BANK_COUNTRY, Fields.AMOUNT,
            Fields.CURRENCY, Fields.DATE, Fields.PURPOSE1, Fields.PURPOSE2, Fields.PURPOSE3, Fields.PURPOSE4,
            Fields.FEE_TYPE, Fields.INSTRUCTION_CODE1, Fields.INSTRUCTION_CODE2, Fields.INSTRUCTION_CODE3,
            Fields.INSTRUCTION_CODE4, Fields.INSTRUCTIONS, Fields.PAYMENT_TYPE);

    /**
     * Declaration order matters: the layout-string constructor maps the entry at position i to
     * Fields.values()[i], so reordering or inserting constants shifts every existing layout
     * string.
     */
    public enum Fields {

        ORIGINATOR_NAME(35),
        ORIGINATOR_NAME2(35),
        ORIGINATOR_STREET(35),
        ORIGINATOR_TOWN(35),
        ORIGINATOR_ACCOUNT_NUMBER(RegularExpressions.GERMAN_ACCOUNT_NUMBER),
        ORIGINATOR_BLZ(RegularExpressions.GERMAN_BANK_CODE),
        ORIGINATOR_ACCOUNT_CURRENCY(3),
        RECIPIENT_NAME(35),
        RECIPIENT_NAME2(35),
        RECIPIENT_STREET(35),
        RECIPIENT_TOWN(35),
        RECIPIENT_COUNTRY(2),
        RECIPIENT_ACCOUNT_NUMBER(35),
        RECIPIENT_BANK_CODE(11),
        RECIPIENT_BANK_NAME(35),
        RECIPIENT_BANK_NAME2(35),
        RECIPIENT_BANK_STREET(35),
        RECIPIENT_BANK_TOWN(35),
        RECIPIENT_BANK_COUNTRY(2),
        AMOUNT(-1),
        CURRENCY(3),
        DATE(-1),
        PURPOSE1(35),
        PURPOSE2(35),
        PURPOSE3(35),
        PURPOSE4(35),
        FEE_TYPE(2),
        INSTRUCTION_CODE1(2),
        INSTRUCTION_CODE2(2),
        INSTRUCTION_CODE3(2),
        INSTRUCTION_CODE4(2),
        INSTRUCTIONS(25),
        PAYMENT_TYPE(2),
        REFERENCE(27);

        /**
         * Stays -1 when a constant is built from a pattern, and AMOUNT and DATE set it to -1
         * explicitly, so those fields carry no length limit of their own.
         */
        private int maxLength = -1;
        private RegularExpressions pattern;

        Fields(int maxLength) {
            this.maxLength = maxLength;
        }

        /**
         * Fields built here keep the default maxLength of -1 and are constrained only by their
         * pattern.
         */
        Fields(RegularExpressions pattern) {
            this.pattern = pattern;
        }

    };

    /**
     * Returns null for a field the layout does not map.
     */
    public Column getColumn(Fields field) {
        return mapping.get(field);
    }

    /**
     * Filled once by a constructor or by parseFile; getPaymentData and minimumColumns look each
     * field up here.
     */
    private final Map<Fields, Column> mapping = new HashMap<Fields, Column>();
    /**
     * Cache for minimumColumns; -1 means not yet computed.
     */
    private int minimum = -1;

    /**
     * Worked example: "0|1||C|=EUR" maps ORIGINATOR_NAME to column 0, ORIGINATOR_NAME2 to column
     * 1, leaves ORIGINATOR_STREET unmapped, maps ORIGINATOR_TOWN to column "C" (index 2) and gives
     * ORIGINATOR_ACCOUNT_NUMBER the fixed value "EUR". A non-null locale replaces the number
     * format used when reading numbers.
     */
    public Format(String line, String locale) {
        if (locale != null) {
            this.numberFormat = NumberFormat.getInstance(new Locale(locale));
        }
        // The separator is escaped because "|" is a regex metacharacter; String.split also drops
        // trailing empty entries, so unmapped fields at the end may simply be omitted.
        String[] fields = line.split("\\" + SEPARATOR);
        // A line without any "|" splits into a single element, so it is split again on commas; for
        // "0,1,2" that gives three entries.
        if (fields == null || fields.length <= 1) {
            fields = line.split(",");
        }
        for (int i = 0; i < fields.length; i++) {
            // Empty entries leave their field without a Column.
            if (fields[i].length() > 0) {
                Fields key = Fields.values()[i];
                if (fields[i].startsWith("=")) {
                    mapping.put(key, new Column(fields[i].substring(1), key.name(), key.maxLength, key.pattern));
                } else {
                    // A plain number is used directly as the column index; anything else is read
                    // as a spreadsheet column letter, where "A" becomes 0 and "AA" becomes 26.
                    try {
                        mapping.put(key, new Column(Integer.parseInt(fields[i]), key.name(), key.maxLength, key.pattern));
                    } catch (NumberFormatException ex) {
                        mapping.put(key, new Column(CellReference.convertColStringToIndex(fields[i]), key.name(), key.maxLength,
                                key.pattern));
                    }
                }
            }
        }
    }

    /**
     * Gives each key its position in the argument list as column index; called with no arguments
     * from parseFile, it yields an empty mapping.
     */
    private Format(Fields... keys) {
        for (int i = 0; i < keys.length; i++) {
            Fields key = keys[i];
            mapping.put(key, new Column(i, key.name(), key.maxLength, key.pattern));
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Fields field : Fields.values()) {
            Column col = mapping.get(field);
            if (col != null) {
                if (builder.length() > 0) {
                    builder.append(SEPARATOR);
                }
                if (col.getValue() != null) {
                    builder.append("=").append(col.getValue());
                } else {
                    builder.append(col.getColumnIndex());
                }
            } else {
                builder.append(SEPARATOR);
            }
        }
        return builder.toString();
    }

    @Override
    protected int minimumColumns() {
        // Computed once: after the first call later changes to mapping are no longer reflected.
        // For DEFAULT_FORMAT the largest index among these fields is CURRENCY at 20, so 20 is
        // returned.
        if (minimum < 0) {
            minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_NAME).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_ACCOUNT_NUMBER).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_BLZ).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_ACCOUNT_CURRENCY).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_NAME).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_COUNTRY).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_ACCOUNT_NUMBER).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_BANK_CODE).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.AMOUNT).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.CURRENCY).getColumnIndex());
        }
        return minimum;
    }

    /**
     * Checks the originator account number and bank code against their patterns, then the amount,
     * and returns the first error message, or null when all three pass.
     */
    @Override
    protected String validateRow(Row row, String[] values) {
        String s = checkString(row, values, mapping.get(Fields.ORIGINATOR_ACCOUNT_NUMBER), RegularExpressions.GERMAN_ACCOUNT_NUMBER);
        if (s != null) {
            return s;
        }
        s = checkString(row, values, mapping.get(Fields.ORIGINATOR_BLZ), RegularExpressions.GERMAN_BANK_CODE);
        if (s != null) {
            return s;
        }
        s = checkAmount(row, values, mapping.get(Fields.AMOUNT));
        if (s != null) {
            return s;
        }
        return null;
    }

    /**
     * Converts a value to its SEPA form limited to the given length and upper-cases the result.
     */
    @Override
    protected String getValidString(String string, int length) {
        return SEPAUtil.getSEPAString(string, length, null).toUpperCase();
    }

    /**
     * Spreadsheet variant: values come from the POI row and its own row number is used in error
     * messages.
     */
    public DTAZVPayment getPaymentData(Row row) throws IOException {
        return getPaymentData(row, null, row.getRowNum());
    }

    /**
     * Text variant: values come from the split line and the caller supplies the row number for
     * messages.
     */
    public DTAZVPayment getPaymentData(String[] values, int row) throws IOException {
        return getPaymentData(null, values, row);
    }

    /**
     * Exactly one of row and values is non-null, depending on the public overload that called it.
     * Payment and transaction both receive the same bank code, account number and execution date,
     * so they stay consistent.
     */
    private DTAZVPayment getPaymentData(Row row, String[] values, int rowNum) throws IOException {
        long kontonummer = getLong(row, values, rowNum, mapping.get(Fields.ORIGINATOR_ACCOUNT_NUMBER), true);
        int blz = getInt(row, values, rowNum, mapping.get(Fields.ORIGINATOR_BLZ), true);
        String waehrung = getString(row, values, rowNum, mapping.get(Fields.ORIGINATOR_ACCOUNT_CURRENCY), true);
        // A missing date falls back to the working day after the current date as computed by
        // DateUtils.
        Date ausfuehrungsdatum = getDate(row, values, rowNum, mapping.get(Fields.DATE), false);
        if (ausfuehrungsdatum == null) {
            ausfuehrungsdatum = DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime();
        }
        DTAZVPayment payment = new DTAZVPayment();
        payment.setBlz(blz);
        payment.setCustomerNumber(kontonummer);
        payment.setOriginator(getString(row, values, rowNum, mapping.get(Fields.ORIGINATOR_NAME), true));
        payment.setOriginator2(getString(row, values, rowNum, mapping.get(Fields.ORIGINATOR_NAME2), false));
        payment.setOriginator3(getString(row, values, rowNum, mapping.get(Fields.ORIGINATOR_STREET), false));
        payment.setOriginator4(getString(row, values, rowNum, mapping.get(Fields.ORIGINATOR_TOWN), false));
        payment.setExecutionDate(ausfuehrungsdatum);
        DTAZVTransaction transaction = new DTAZVTransaction();
        transaction.setBlz(blz);
        transaction.setAccountCurrency(waehrung);
        transaction.setAccount(kontonummer);
        transaction.setExecutionDate(ausfuehrungsdatum);
        // A value matching the German bank code pattern gets the "///" prefix so
        // checkRecipientBank and later processing treat it as a bank code rather than a BIC.
        String bic = getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_BANK_CODE), false);
        if (bic != null) {
            if (RegularExpressions.GERMAN_BANK_CODE.matches(bic)) {
                bic = BLZ_PREFIX + bic;
            }
        }
        transaction.setBic(bic);
        transaction.setBankCountry(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_BANK_COUNTRY), false));
        transaction.setBank(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_BANK_NAME), false));
        transaction.setBank2(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_BANK_NAME2), false));
        transaction.setBank3(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_BANK_STREET), false));
        transaction.setBank4(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_BANK_TOWN), false));
        // Must run after the bank code and all bank address fields are set, since it reads them
        // back from the transaction and throws CSVConverterException when they cannot identify the
        // bank.
        checkRecipientBank(transaction, rowNum);
        transaction.setRecipientCountry(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_COUNTRY), true));
        transaction.setRecipient(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_NAME), true));
        transaction.setRecipient2(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_NAME2), false));
        transaction.setRecipient3(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_STREET), false));
        transaction.setRecipient4(getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_TOWN), false));
        String kto = getString(row, values, rowNum, mapping.get(Fields.RECIPIENT_ACCOUNT_NUMBER), true);
        // whitespace is only stripped when the result is a valid IBAN
        String compact = StringUtils.removeAllWhitespace(kto);
        if (IbanUtil.checkIban(compact)) {
            kto = compact;
        }
        transaction.setIban("/" + kto);
        transaction.setCurrency(getString(row, values, rowNum, mapping.get(Fields.CURRENCY), true));
        transaction.setAmount(getAmount(row, values, rowNum, mapping.get(Fields.AMOUNT)));
        transaction.setPurpose(getString(row, values, rowNum, mapping.get(Fields.PURPOSE1), false));
        transaction.setPurpose2(getString(row, values, rowNum, mapping.get(Fields.PURPOSE2), false));
        transaction.setPurpose3(getString(row, values, rowNum, mapping.get(Fields.PURPOSE3), false));
        transaction.setPurpose4(getString(row, values, rowNum, mapping.get(Fields.PURPOSE4), false));
        transaction.setFeeType(getByte(row, values, rowNum, mapping.get(Fields.FEE_TYPE), false));
        transaction.setInstructionCode(getByte(row, values, rowNum, mapping.get(Fields.INSTRUCTION_CODE1), false));
        transaction.setInstructionCode2(getByte(row, values, rowNum, mapping.get(Fields.INSTRUCTION_CODE2), false));
        transaction.setInstructionCode3(getByte(row, values, rowNum, mapping.get(Fields.INSTRUCTION_CODE3), false));
        transaction.setInstructionCode4(getByte(row, values, rowNum, mapping.get(Fields.INSTRUCTION_CODE4), false));
        transaction.setInstructions(getString(row, values, rowNum, mapping.get(Fields.INSTRUCTIONS), false));
        transaction.setPaymentType(getByte(row, values, rowNum, mapping.get(Fields.PAYMENT_TYPE), false));
        // The setter is called only for a present value, so an absent reference leaves the
        // transaction's own value untouched.
        String reference = getString(row, values, rowNum, mapping.get(Fields.REFERENCE), false);
        if (reference != null) {
            transaction.setReference(reference);
        }
        payment.getTransactions().add(transaction);
        return payment;
    }

    /**
     * A BIC counts as usable when it matches the BIC pattern or is the "///" prefix followed by a
     * valid German bank code; otherwise bank name, street, town and country must each be
     * non-blank, and the first blank one raises the same message.
     */
    private void checkRecipientBank(DTAZVTransaction transaction, int rowNum) throws IOException {
        String bic = transaction.getBic();
        // without a usable BIC or bank code the full bank address is required
        if (bic == null
                || (!RegularExpressions.BIC.matches(bic) && !(bic.startsWith(BLZ_PREFIX) && RegularExpressions.GERMAN_BANK_CODE
                        .matches(bic.substring(BLZ_PREFIX.length()))))) {
            if (transaction.getBank() == null || transaction.getBank().trim().length() == 0) {
                throw new CSVConverterException(getMissingBicOrBankAddressMessage(rowNum), rowNum);
            }
            if (transaction.getBank3() == null || transaction.getBank3().trim().length() == 0) {
                throw new CSVConverterException(getMissingBicOrBankAddressMessage(rowNum), rowNum);
            }
            if (transaction.getBank4() == null || transaction.getBank4().trim().length() == 0) {
                throw new CSVConverterException(getMissingBicOrBankAddressMessage(rowNum), rowNum);
            }
            if (transaction.getBankCountry() == null || transaction.getBankCountry().trim().length() == 0) {
                throw new CSVConverterException(getMissingBicOrBankAddressMessage(rowNum), rowNum);
            }
        }
    }

    /**
     * Builds a sample payment with fixed placeholder values and one transaction; it sets no
     * execution date.
     */
    private DTAZVPayment getDemoPayment() {
        DTAZVPayment payment = new DTAZVPayment();
        payment.setBlz(12345678);
        payment.setCustomerNumber(987654321L);
        payment.setOriginator("Auftraggeber Name 1");
        payment.setOriginator2("Auftraggeber Name 2");
        payment.setOriginator3("Auftraggeber Strasse");
        payment.setOriginator4("Auftraggeber Ort");
        DTAZVTransaction transaction = new DTAZVTransaction();
        transaction.setAccount(1234567890L);
        transaction.setBlz(12345678);
        transaction.setAccountCurrency("EUR");
        transaction.setRecipient("Empfaenger Name 1");
        transaction.setRecipient2("Empfaenger Name 2");
        transaction.setRecipient3("Empfaenger Strasse");
        transaction.setRecipient4("Empfaenger Ort");
        transaction.setRecipientCountry("Frankreich");
        transaction.setIban("FR12345678901234567890");
        transaction.setBic("BICODE00");
        transaction.setCurrency("EUR");
        transaction.setAmount(new BigDecimal("123.45"));
        transaction.setPurpose("Verwendungszweck Zeile 1");
        transaction.setPurpose2("Verwendungszweck Zeile 2");
        transaction.setPurpose3("Verwendungszweck Zeile 3");
        transaction.setPurpose4("Verwendungszweck Zeile 4");
        transaction.setReference("Dies ist meine Referenz");
        payment.getTransactions().add(transaction);
        return payment;
    }

    /**
     * Reads layout definitions of the form FIELD_NAME=column, where column is a number, a column
     * letter or "=" followed by a fixed value. Each line starting with "[" opens a new Format, and
     * lines before the first such line go into an implicitly created one; blank lines and lines
     * starting with "#" are skipped.
     */
    public static List<Format> parseFile(File file) throws IOException {
        List<Format> result = new ArrayList<Format>();
        Format format = null;
        Scanner scanner = new Scanner(file);
        try {
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line != null && !line.trim().isEmpty() && !line.startsWith("#")) {
                    // The rest of a section header line is ignored; it only starts a new, empty
                    // Format.
                    if (line.startsWith("[")) {
                        format = new Format();
                        result.add(format);
                        continue;
                    } else {
                        if (format == null) {
                            format = new Format();
                            result.add(format);
                        }
                    }
                    // Only the first "=" separates key from value, so "CURRENCY==EUR" yields the
                    // value "=EUR", which below becomes the fixed value "EUR".
                    int i = line.indexOf('=');
                    String key = i > 0 ? line.substring(0, i).trim() : line;
                    String value = i > 0 ? line.substring(i + 1) : null;
                    // The key must be the exact constant name; an unknown name makes
                    // Fields.valueOf throw IllegalArgumentException and aborts the whole file.
                    Fields field = Fields.valueOf(key);
                    if (value.startsWith("=")) {
                        format.mapping.put(field, new Column(value.substring(1), field.name(), field.maxLength, field.pattern));
                    } else {
                        try {
                            int col = Integer.parseInt(value);
                            format.mapping.put(field, new Column(col, field.name(), field.maxLength, field.pattern));
                        } catch (NumberFormatException nfe) {
                            format.mapping.put(field, new Column(CellReference.convertColStringToIndex(value), field.name(),
                                    field.maxLength, field.pattern));
                        }
                    }
                }
            }
        } finally {
            // Closing in finally releases the file even when a line fails to parse.
            scanner.close();
        }
        return result;
    }

}
