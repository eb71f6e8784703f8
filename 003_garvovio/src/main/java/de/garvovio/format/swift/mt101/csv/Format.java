/*
 * Records where each MT101 payment field sits in an input row, built either from a pattern string
 * or from the fixed default layout, and answers the column lookups made by the parsers. The Fields
 * enum fixes the field order the pattern constructor relies on and each field's length limit or
 * BIC pattern. Every mapped field becomes a Column carrying those limits.
 */
package de.garvovio.format.swift.mt101.csv;

import de.garvovio.format.csv.AbstractFormat;
import de.garvovio.format.csv.Column;
import de.garvovio.format.sepa.csv.FieldI;
import de.garvovio.validation.RegularExpressions;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.ss.util.CellReference;

public class Format extends AbstractFormat {

    /**
     * Public, static and not final, so changing it alters getSeparator and the splitting of every
     * Format built afterwards.
     */
    public static char MT101_SEPARATOR = '|';
    /**
     * Maps each field to its own position in enum order, from ORIGINATOR1 at column 0 to FEE_TYPE
     * at column 24, so no field is left unmapped.
     */
    public static Format DEFAULT_FORMAT = new Format(
            Fields.ORIGINATOR1,
            Fields.ORIGINATOR2,
            Fields.ORIGINATOR3,
            Fields.ORIGINATOR4,
            Fields.ORIGINATOR_ACCOUNT_NUMBER,
            Fields.ORIGINATOR_BIC,
            Fields.SENDER_BIC,
            Fields.RECEIVER_BIC,
            Fields.RECIPIENT1,
            Fields.RECIPIENT2,
            Fields.RECIPIENT3,
            Fields.RECIPIENT4,
            Fields.RECIPIENT_ACCOUNT_NUMBER,
            Fields.RECIPIENT_BANK_CODE,
            Fields.INTERMEDIARY_BANK_CODE,
            Fields.AMOUNT,
            Fields.CURRENCY,
            Fields.COUNTER_VALUE_CURRENCY,
            Fields.DATE,
            Fields.PURPOSE1,
            Fields.PURPOSE2,
            Fields.PURPOSE3,
            Fields.PURPOSE4,
            Fields.TRANSACTON_REFERENCE,
            Fields.FEE_TYPE
            );
    /**
     * Declaration order matters because the pattern constructor assigns the i-th entry to
     * values()[i]. The int constructor sets a length limit, with -1 given for AMOUNT and DATE,
     * while the BIC constructor keeps maxLength at -1 and sets a pattern instead.
     */
    public enum Fields implements FieldI, Serializable {
        ORIGINATOR1(35),
        ORIGINATOR2(35),
        ORIGINATOR3(35),
        ORIGINATOR4(35),
        ORIGINATOR_ACCOUNT_NUMBER(34),
        ORIGINATOR_BIC(RegularExpressions.BIC),
        SENDER_BIC(RegularExpressions.BIC),
        RECEIVER_BIC(RegularExpressions.BIC),
        RECIPIENT1(35),
        RECIPIENT2(35),
        RECIPIENT3(35),
        RECIPIENT4(35),
        RECIPIENT_ACCOUNT_NUMBER(34),
        RECIPIENT_BANK_CODE(34),
        INTERMEDIARY_BANK_CODE(34),
        AMOUNT(-1),
        CURRENCY(3),
        COUNTER_VALUE_CURRENCY(3),
        DATE(-1),
        PURPOSE1(35),
        PURPOSE2(35),
        PURPOSE3(35),
        PURPOSE4(35),
        TRANSACTON_REFERENCE(16),
        FEE_TYPE(3);

        private int maxLength = -1;
        private RegularExpressions pattern;

        Fields(int maxLength) {
            this.maxLength = maxLength;
        }

        Fields(RegularExpressions pattern) {
            this.pattern = pattern;
        }
    }

    private final Map<Fields, Column> mapping = new HashMap<>();

    /**
     * Splits on the escaped separator and falls back to commas when that yields at most one piece.
     * Entry i maps field i: an empty entry leaves the field unmapped so getColumn returns null, a
     * leading = passes the rest to Column's text constructor, and a number is a column index.
     * Anything else is a spreadsheet column letter, so C gives 2; thus 0|1||C maps ORIGINATOR4 to
     * 2 and skips ORIGINATOR3. A null localeString keeps the inherited numberFormat.
     */
    public Format(String pattern, String localeString) {
        if (localeString != null) {
            numberFormat = NumberFormat.getInstance(new Locale(localeString));
        }
        String[] values = pattern.split("\\" + getSeparator());
        if (values == null || values.length <= 1) {
            values = pattern.split(",");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].length() > 0) {
                Fields field = Fields.values()[i];
                if (values[i].startsWith("=")) {
                    mapping.put(field, new Column(values[i].substring(1), field.name(), field.maxLength, field.pattern));
                } else {
                    try {
                        mapping.put(field, new Column(Integer.parseInt(values[i]), field.name(), field.maxLength, field.pattern));
                    } catch (NumberFormatException e) {
                        mapping.put(field, new Column(CellReference.convertColStringToIndex(values[i]), field.name(), field.maxLength, field.pattern));
                    }
                }
            }
        }
    }

    private Format(Fields... fields) {
        for (int i = 0; i < fields.length; i++) {
            Fields field = fields[i];
            mapping.put(field, new Column(i, field.name(), field.maxLength, field.pattern));
        }
    }

    @Override
    public FieldI[] getFields() {
        return Fields.values();
    }

    @Override
    public char getSeparator() {
        return MT101_SEPARATOR;
    }

    @Override
    public Column getColumn(FieldI field) {
        return mapping.get(field);
    }

    private int minimum = -1;
    /**
     * Returns the highest column index among eleven fields, computed once and cached in minimum;
     * with DEFAULT_FORMAT that is 24, from FEE_TYPE. All eleven must be mapped, since mapping.get
     * returns null for an unmapped one.
     */
    @Override
    public int minimumColumns() {
        if (minimum < 0) {
            minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR1).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_ACCOUNT_NUMBER).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_BIC).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.SENDER_BIC).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.RECEIVER_BIC).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT1).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_ACCOUNT_NUMBER).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_BANK_CODE).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.AMOUNT).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.CURRENCY).getColumnIndex());
            minimum = Math.max(minimum, mapping.get(Fields.FEE_TYPE).getColumnIndex());
        }
        return minimum;
    }
}
