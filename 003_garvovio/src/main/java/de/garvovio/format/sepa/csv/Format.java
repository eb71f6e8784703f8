/*
 * Maps the fields of a SEPA credit transfer or direct debit to input columns and turns one CSV
 * line or spreadsheet row into a SEPAPaymentData. A mapping comes from one of three sources: a
 * separator string, an ordered field list for the two defaults, or one section of a config file.
 * Each field points either at a column index or at a fixed value. The overridden hooks
 * minimumColumns, validateRow and getValidString serve the base class, while getPaymentData pulls
 * each field through its Column. Whether CREDIT_TYPE is mapped decides credit versus debit
 * handling, and sepaVersion must be set before validation because it decides whether BICs are
 * checked.
 */
package de.garvovio.format.sepa.csv;

import static de.garvovio.format.sepa.csv.Format.Fields.*;

import de.garvovio.format.AddressData;
import de.garvovio.format.csv.BaseFormat;
import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.csv.Column;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellReference;

/**
 * Column mapping for SEPA payments read from CSV lines or spreadsheet rows.
 * 
 * Each field is mapped either to a column (number or Excel column letters) or,
 * with a leading "=", to a fixed value used for all rows.
 */
public class Format extends BaseFormat {
    /**
     * Declaration order is part of the format: a positional mapping string is read by ordinal, and
     * toString writes fields in this order, so inserting or reordering constants shifts every
     * stored positional mapping. Each constant carries either a maximum length or a pattern, and
     * the other stays at its default (-1 or null).
     */
    public static enum Fields {
        ORIGINATOR_NAME(70), ORIGINATOR_IBAN(RegularExpressions.IBAN), AMOUNT(-1), RECIPIENT_NAME(70), RECIPIENT_IBAN(
                RegularExpressions.IBAN), ORIGINATOR_BIC(RegularExpressions.BIC), ULTIMATE_ORIGINATOR(70), RECIPIENT_BIC(
                        RegularExpressions.BIC), ULTIMATE_RECIPIENT(70), DATE(-1), CATEGORY_PURPOSE(4), END_TO_END(
                                35), PURPOSE(140), SINGLE_BOOKING(-1), CREDIT_TYPE(4), MANDATE_ID(
                                        RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1), MANDATE_SIGNATURE(
                                                -1), CREDITOR_ID(
                                                        RegularExpressions.SEPA_CREDITOR_ID), SEQUENCE_TYPE(
                                                                4), DEBIT_TYPE(4), PURPOSE_CODE(
                                                                        4), RECIPIENT_STREET(70), RECIPIENT_TOWN(
                                                                                70), RECIPIENT_COUNTRY(
                                                                                        2), PURPOSE_REFERENCE(35);

        /**
         * Stays -1 for pattern-checked fields and for AMOUNT, DATE, SINGLE_BOOKING and
         * MANDATE_SIGNATURE.
         */
        private int maxLength = -1;
        private RegularExpressions pattern;

        Fields(int maxLength) {
            this.maxLength = maxLength;
        }

        Fields(RegularExpressions pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * Returns null for a field that has no mapping.
     */
    public Column getColumn(Fields name) {
        return mapping.get(name);
    }

    /**
     * One Column per mapped field. minimumColumns dereferences the entries for ORIGINATOR_NAME,
     * ORIGINATOR_IBAN, AMOUNT, RECIPIENT_NAME and RECIPIENT_IBAN, so those five must be mapped.
     */
    private final Map<Fields, Column> mapping = new HashMap<Format.Fields, Column>();

    /**
     * SEPA-Version
     */
    private GeneralSEPAWriter.Version sepaVersion;

    public GeneralSEPAWriter.Version getSepaVersion() {
        return sepaVersion;
    };

    public void setSepaVersion(GeneralSEPAWriter.Version sepaVersion) {
        this.sepaVersion = sepaVersion;
    }

    /**
     * Instant Payment
     */
    private boolean createInstantPayments = false;

    /**
     * When true, every payment built by getPaymentData gets the INST local instrument.
     */
    public void setCreateInstantPayments(boolean instantPayments) {
        this.createInstantPayments = instantPayments;
    }

    /**
     * Global creditType
     */
    public void setCreditType(String creditType) {
        // A fixed-value column, so every row gets the same service level. Mapping CREDIT_TYPE also
        // makes isCreditFormat true, which switches getPaymentData to the credit branch even on a
        // format built for debits.
        Column column = new Column(creditType, CREDIT_TYPE.name(), CREDIT_TYPE.maxLength, CREDIT_TYPE.pattern);
        this.add(Format.Fields.CREDIT_TYPE, column);
    }

    /**
     * 
     * Global debitType
     */
    public void setDebitType(String debitType) {
        // Fixed value for all rows; unlike setCreditType, this does not change isCreditFormat.
        Column column = new Column(debitType, DEBIT_TYPE.name(), DEBIT_TYPE.maxLength, DEBIT_TYPE.pattern);
        this.add(Format.Fields.DEBIT_TYPE, column);
    }

    /**
     * Returns this so the static defaults can chain a fixed column onto the positional
     * constructor; an existing entry for the field is replaced.
     */
    private Format add(Fields fields, Column column) {
        this.mapping.put(fields, column);
        return this;
    }

    /**
     * A single pipe; the parser escapes it because an unescaped "|" in a regex is an empty
     * alternation and would split between every character.
     */
    public static final String SEPARATOR = "|";

    /**
     * Columns follow argument order: ORIGINATOR_NAME is column 0, CATEGORY_PURPOSE 1, DATE 2,
     * ORIGINATOR_IBAN 3, and so on up to PURPOSE_REFERENCE at 15. CREDIT_TYPE is fixed to "SEPA",
     * which makes this a credit format. The instance is shared, so setters called on it affect
     * every user.
     */
    public static Format DEFAULT_CREDIT = new Format(ORIGINATOR_NAME, CATEGORY_PURPOSE, DATE, ORIGINATOR_IBAN, ORIGINATOR_BIC, END_TO_END,
            AMOUNT, ULTIMATE_ORIGINATOR, RECIPIENT_BIC, RECIPIENT_NAME, RECIPIENT_IBAN, ULTIMATE_RECIPIENT, PURPOSE, SINGLE_BOOKING,
            PURPOSE_CODE, PURPOSE_REFERENCE).add(CREDIT_TYPE,
                    new Column("SEPA", Fields.CREDIT_TYPE.name(), Fields.CREDIT_TYPE.maxLength, Fields.CREDIT_TYPE.pattern));

    /**
     * Same scheme for debits, with 23 positional columns (ORIGINATOR_NAME 0 through
     * PURPOSE_REFERENCE 22) and DEBIT_TYPE fixed to "CORE". CREDIT_TYPE stays unmapped, so
     * isCreditFormat is false.
     */
    public static Format DEFAULT_DEBIT = new Format(ORIGINATOR_NAME, CATEGORY_PURPOSE, SEQUENCE_TYPE, DATE, ORIGINATOR_IBAN, ORIGINATOR_BIC,
            END_TO_END, AMOUNT, MANDATE_ID, MANDATE_SIGNATURE, CREDITOR_ID, ULTIMATE_ORIGINATOR, RECIPIENT_BIC, RECIPIENT_NAME, RECIPIENT_IBAN,
            ULTIMATE_RECIPIENT, PURPOSE, SINGLE_BOOKING, PURPOSE_CODE, RECIPIENT_STREET, RECIPIENT_TOWN, RECIPIENT_COUNTRY, PURPOSE_REFERENCE).add(
                    DEBIT_TYPE, new Column("CORE", Fields.DEBIT_TYPE.name(), Fields.DEBIT_TYPE.maxLength, Fields.DEBIT_TYPE.pattern));

    /**
     * The position of each field in the argument list becomes its column index, independent of the
     * field's ordinal.
     */
    private Format(Fields... mapping) {
        for (int i = 0; i < mapping.length; i++) {
            Fields field = mapping[i];
            this.mapping.put(field, new Column(i, field.name(), field.maxLength, field.pattern));
        }
    }

    /**
     * Position i of the mapping string belongs to the i-th Fields constant. For example,
     * "0,1,=12.50" has no pipe, so the comma fallback applies: ORIGINATOR_NAME gets column 0,
     * ORIGINATOR_IBAN column 1, and AMOUNT the fixed value "12.50" for every row. A non-null
     * locale tag replaces the inherited number format.
     */
    public Format(String mapping, String locale) {
        if (locale != null)
            this.numberFormat = NumberFormat.getInstance(new Locale(locale));

        String[] arr = mapping.split("\\" + SEPARATOR);
        // split never returns null, so only the length test matters. The comma fallback applies
        // whenever the pipe split yields a single part, so a one-entry pipe mapping is reparsed by
        // comma with the same result unless it contains a comma.
        if (arr == null || arr.length <= 1) {
            // Fall back to comma separated mapping
            arr = mapping.split(",");
        }
        int length = Fields.values().length;
        for (int i = 0; i < arr.length; i++) {
            // Empty entries leave the field unmapped, and entries beyond the last constant are
            // ignored.
            if (arr[i].length() > 0 && i < length) {
                Fields field = Fields.values()[i];
                if (arr[i].startsWith("=")) {
                    this.mapping.put(field, new Column(arr[i].substring(1), field.name(), field.maxLength, field.pattern));
                } else {
                    // A plain integer is a zero-based index. Anything else is taken as Excel
                    // column letters, so "C" maps to 2 and "AA" to 26.
                    try {
                        this.mapping.put(field, new Column(Integer.parseInt(arr[i]), field.name(), field.maxLength, field.pattern));
                    } catch (NumberFormatException ex) {
                        // Excel format
                        this.mapping.put(field, new Column(CellReference.convertColStringToIndex(arr[i]), field.name(), field.maxLength,
                                field.pattern));
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Writes the mapping back in the positional syntax the string constructor reads. Example:
        // with ORIGINATOR_NAME at 0, ORIGINATOR_IBAN unmapped and AMOUNT at 2, "0" is written
        // first, the missing field appends "|", and AMOUNT adds its own separator, giving "0||2".
        // That splits back to the same three positions. Trailing unmapped fields add trailing
        // pipes, which split discards.
        StringBuilder result = new StringBuilder();
        for (Fields field : Fields.values()) {
            Column column = this.mapping.get(field);
            if (column != null) {
                if (result.length() > 0) {
                    result.append(SEPARATOR);
                }
                if (column.getValue() != null) {
                    result.append("=");
                    result.append(column.getValue());
                } else {
                    result.append(column.getColumnIndex());
                }
            } else {
                result.append(SEPARATOR);
            }
        }
        return result.toString();
    }

    /**
     * Cache for minimumColumns; -1 means not yet computed.
     */
    private int minimum = -1;

    @Override
    protected int minimumColumns() {
        // Computed once as the largest column index among the five core fields and the optional
        // CREDIT_TYPE, MANDATE_ID, MANDATE_SIGNATURE and CREDITOR_ID. Mapping changes after the
        // first call are not reflected. If a core field is unmapped, the lookup throws
        // NullPointerException.
        if (minimum < 0) {
            this.minimum = Math.max(minimum, this.mapping.get(ORIGINATOR_NAME).getColumnIndex());
            this.minimum = Math.max(minimum, this.mapping.get(ORIGINATOR_IBAN).getColumnIndex());
            this.minimum = Math.max(minimum, this.mapping.get(AMOUNT).getColumnIndex());
            this.minimum = Math.max(minimum, this.mapping.get(RECIPIENT_NAME).getColumnIndex());
            this.minimum = Math.max(minimum, this.mapping.get(RECIPIENT_IBAN).getColumnIndex());
            Column column = this.mapping.get(CREDIT_TYPE);
            if (column != null)
                this.minimum = Math.max(minimum, column.getColumnIndex());
            column = this.mapping.get(MANDATE_ID);
            if (column != null)
                this.minimum = Math.max(minimum, column.getColumnIndex());
            column = this.mapping.get(MANDATE_SIGNATURE);
            if (column != null)
                this.minimum = Math.max(minimum, column.getColumnIndex());
            column = this.mapping.get(CREDITOR_ID);
            if (column != null)
                this.minimum = Math.max(minimum, column.getColumnIndex());
        }
        return minimum;
    }

    @Override
    protected String validateRow(Row row, String[] arr) {
        // Checks run in a fixed order and the first error message is returned; null means the row
        // passed all of them.
        String error = checkAmount(row, arr, mapping.get(AMOUNT));
        if (error != null)
            return error;
        error = checkString(row, arr, mapping.get(ORIGINATOR_IBAN), RegularExpressions.IBAN);
        if (error != null)
            return error;

        error = checkString(row, arr, mapping.get(RECIPIENT_IBAN), RegularExpressions.IBAN);
        if (error != null)
            return error;

        // BICs are checked only for the versions listed in isBicMandatory.
        if (isBicMandatory()) {
            error = checkString(row, arr, mapping.get(ORIGINATOR_BIC), RegularExpressions.BIC);
            if (error != null)
                return error;

            error = checkString(row, arr, mapping.get(RECIPIENT_BIC), RegularExpressions.BIC);
            if (error != null)
                return error;

        }

        // Also runs on credit formats, where the default credit mapping leaves CREDITOR_ID
        // unmapped, so checkString receives null.
        error = checkString(row, arr, mapping.get(CREDITOR_ID), RegularExpressions.SEPA_CREDITOR_ID);
        if (error != null)
            return error;

        error = checkDate(row, arr, mapping.get(DATE));
        if (error != null)
            return error;
        error = checkDate(row, arr, mapping.get(MANDATE_SIGNATURE));
        if (error != null)
            return error;

        return null;
    }

    @Override
    protected String getValidString(String text, int maxchar) {
        // Cleans text with the default SEPA version, not with this instance's sepaVersion.
        return SEPAUtil.getSEPAString(text, maxchar, GeneralSEPAWriter.DEFAULT_VERSION);
    }

    @Override
    public boolean isCreditFormat() {
        // A format is a credit format exactly when CREDIT_TYPE is mapped, whether by position, by
        // fixed value or through setCreditType.
        return mapping.get(CREDIT_TYPE) != null;
    }

    private boolean isBicMandatory() {
        // Switching on an unset sepaVersion throws NullPointerException, so setSepaVersion must be
        // called before validateRow.
        switch (sepaVersion) {
        case V24:
        case V25:
        case V24Iso:
            return true;
        default:
            return false;
        }
    }

    /**
     * 
     * Create Paymentdata from a spreadsheet row
     * 
     */
    public SEPAPaymentData getPaymentData(Row row) throws CSVConverterException {
        // No string array is passed. POI row numbers start at 0, so the line number here is
        // zero-based.
        return getPaymentData(row, null, row.getRowNum());
    }

    /**
     * 
     * Create Paymentdata from simple CSV
     * 
     */
    public SEPAPaymentData getPaymentData(String[] arr, int lineNumber) throws CSVConverterException {
        // For CSV, the caller supplies the split values and its own line number, and row is null.
        return getPaymentData(null, arr, lineNumber);
    }

    /**
     * Shared by both public overloads; one of row and arr is null. Credit formats read only the
     * service level. Debit formats read debit type, creditor ID, mandate ID, mandate date and
     * sequence type.
     */
    private SEPAPaymentData getPaymentData(Row row, String[] arr, int lineNumber) throws CSVConverterException {

        SEPAPaymentData pd = new SEPAPaymentData();
        pd.setOriginator(getString(row, arr, lineNumber, this.mapping.get(ORIGINATOR_NAME), true));
        pd.setUltimateOriginator(getString(row, arr, lineNumber, this.mapping.get(ULTIMATE_ORIGINATOR), false));
        pd.setOriginatorIban(getString(row, arr, lineNumber, this.mapping.get(ORIGINATOR_IBAN), true));
        pd.setOriginatorBic(getString(row, arr, lineNumber, this.mapping.get(ORIGINATOR_BIC), false));
        if (isCreditFormat()) {
            pd.setServiceLevel(getString(row, arr, lineNumber, this.mapping.get(CREDIT_TYPE), false));
        } else {
            pd.setDebitType(getString(row, arr, lineNumber, this.mapping.get(DEBIT_TYPE), true));
            pd.setCreditorId(getString(row, arr, lineNumber, this.mapping.get(CREDITOR_ID), true));
            pd.setMandateId(getString(row, arr, lineNumber, this.mapping.get(MANDATE_ID), true));
            pd.setMandateSignDate(getDate(row, arr, lineNumber, this.mapping.get(MANDATE_SIGNATURE), true));
            pd.setSequenceType(getString(row, arr, lineNumber, this.mapping.get(SEQUENCE_TYPE), true));
        }
        pd.setRecipient(getString(row, arr, lineNumber, this.mapping.get(RECIPIENT_NAME), true));
        pd.setUltimateRecipient(getString(row, arr, lineNumber, this.mapping.get(ULTIMATE_RECIPIENT), false));
        pd.setRecipientIban(getString(row, arr, lineNumber, this.mapping.get(RECIPIENT_IBAN), true));
        pd.setRecipientBic(getString(row, arr, lineNumber, this.mapping.get(RECIPIENT_BIC), false));
        pd.setAmount(getAmount(row, arr, lineNumber, this.mapping.get(AMOUNT)));
        // A non-empty PURPOSE_REFERENCE produces a structured purpose with type code "SCOR", and
        // in that case the PURPOSE column is not read at all.
        String reference = getString(row, arr, lineNumber, this.mapping.get(PURPOSE_REFERENCE), false);
        if (reference != null && !reference.isEmpty()) {
            pd.setHasStructuredPurpose(true);
            pd.setPurposeReferenceTypeCode("SCOR");
            pd.setPurposeReference(reference);
        } else {
            pd.setPurpose(getString(row, arr, lineNumber, this.mapping.get(PURPOSE), false));
        }
        pd.setPurposeCode(getString(row, arr, lineNumber, this.mapping.get(PURPOSE_CODE), false));
        pd.setPaymentCategory(getString(row, arr, lineNumber, this.mapping.get(CATEGORY_PURPOSE), false));
        pd.setExecutionDate(getDate(row, arr, lineNumber, this.mapping.get(DATE), false));

        // With no mapped or parsed date, the earliest execution date is derived from the version,
        // the credit flag, the debit type and the sequence type, so this step must come after the
        // debit fields above.
        if (pd.getExecutionDate() == null)
            pd.setExecutionDate(SEPAUtil.getEarliestExecutionDate(this.sepaVersion, isCreditFormat(), pd.getDebitType(), pd.getSequenceType(), 1));

        pd.setEndToEndId(getString(row, arr, lineNumber, this.mapping.get(END_TO_END), false));
        pd.setDisplayAsSingleBooking(getBoolean(row, arr, this.mapping.get(SINGLE_BOOKING), false));

        // Adresse und Kontaktdaten des Zahlungsempfängers

        AddressData ad = null;
        // An address is created only when at least one of street, town or country is non-empty.
        // Street precedes town in the address lines; with all three empty, the payment gets a null
        // address.
        String adr = getString(row, arr, lineNumber, this.mapping.get(RECIPIENT_STREET), false);
        if (!StringUtils.isEmpty(adr)) {
            if (ad == null)
                ad = new AddressData();
            ad.getAddressLines().add(adr);
        }
        adr = getString(row, arr, lineNumber, this.mapping.get(RECIPIENT_TOWN), false);
        if (!StringUtils.isEmpty(adr)) {
            if (ad == null)
                ad = new AddressData();
            ad.getAddressLines().add(adr);
        }
        adr = getString(row, arr, lineNumber, this.mapping.get(RECIPIENT_COUNTRY), false);
        if (!StringUtils.isEmpty(adr)) {
            if (ad == null)
                ad = new AddressData();
            ad.setCountry(adr);
        }
        pd.setRecipientAddressData(ad);

        // Instant Payment
        if (createInstantPayments) {
            // Without the flag, the local instrument is left as SEPAPaymentData sets it.
            pd.setLocalInstrument(SEPALocalInstrument.INST.name());
        }

        return pd;
    }

    /**
     * Read multiple formats from config file
     * 
     * Example:
     * 
     * <pre>
     * 
     * [DEFAULT]
     * ORIGINATOR_NAME=0
     * 
     * 
     * [BUSINESS]
     * ORIGINATOR_NAME=1
     * </pre>
     */
    public static List<Format> parseFile(final File file) throws IOException {

        // Each line starting with "[" opens a new Format appended to the list. The section name is
        // not stored, so formats come back in file order. The NAME=value lines that follow fill
        // the most recent format, using the same rules as the string constructor: "=" for a fixed
        // value, an integer for an index, otherwise column letters. Blank lines are skipped.
        List<Format> list = new ArrayList<Format>();
        Scanner scanner = null;
        Format format = null;

        try {
            scanner = new Scanner(file);

            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line != null && !line.trim().isEmpty()) {
                    if (line.startsWith("[")) {
                        // New format found
                        format = new Format();
                        list.add(format);
                    } else {
                        int idx = line.indexOf('=');
                        // The name is trimmed but the value is not, so "AMOUNT= 3" fails integer
                        // parsing. A value such as "=10.00" after the separator, as in
                        // "AMOUNT==10.00", gives the fixed value "10.00".
                        String name = idx > 0 ? line.substring(0, idx).trim() : line;
                        String value = idx > 0 ? line.substring(idx + 1) : null;
                        // valueOf throws IllegalArgumentException for an unknown or misspelled
                        // name, which aborts the whole file.
                        Fields field = Fields.valueOf(name);
                        if (value.startsWith("=")) {
                            format.mapping.put(field, new Column(value.substring(1), field.name(), field.maxLength, field.pattern));
                        } else {
                            try {
                                int index = Integer.parseInt(value);
                                format.mapping.put(field, new Column(index, field.name(), field.maxLength, field.pattern));
                            } catch (NumberFormatException ex) {
                                // Excel format
                                format.mapping.put(field, new Column(CellReference.convertColStringToIndex(value), field.name(), field.maxLength,
                                        field.pattern));
                            }
                        }

                    }
                }
            }
        } finally {
            if (scanner != null) {
                // Closed in finally so the file handle is released even when a line fails to
                // parse.
                scanner.close();
            }
        }
        return list;
    }
}
