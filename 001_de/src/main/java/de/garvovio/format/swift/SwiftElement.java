package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A base class for all SWIFT elements.
 * This class provides methods to write to an writer or to create a string
 * representation.
 *
 */
public abstract class SwiftElement implements Serializable {

    /* constants ----------------------------------------------------------- */

    /**
     * Internal string for the line break, that is used in SWIFT messages.
     */
    protected static final String CRLF = "\r\n";

    /* static inline methods ----------------------------------------------- */

    /**
     * Parses a date in format yyMMdd.
     *
     * @param string a string in format yyMMdd.
     * @return a date.
     */
    protected static final Date parseJJMMTT(String string) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
        // two-digit year is placed within 80 years before and 20 years after the current date.
        // Parse errors become unchecked exceptions.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
            return format.parse(string);
        } catch (java.text.ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Formats a date to a string in format yyMMdd.
     *
     * @param date a date.
     * @return a string in format yyMMdd.
     */
    protected static final String formatJJMMTT(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        return format.format(date);
    }

    /**
     * Writes out a decimal value suitable for SWIFT. This methods tries to reduce
     * the decimal to the minimum needed digits.
     *
     * @param writer the writer to write to.
     * @param amount the amount to write.
     * @throws IOException passed from writer.
     */
    protected static final void writeDecimal(Writer writer, BigDecimal amount) throws IOException {
        // The sign is dropped, so callers must carry debit or credit separately. Trailing fraction
        // zeros are stripped and a comma is always written: 12.50 gives "12,5", 100.00 gives
        // "100,", and 1E+2 (scale -2) gives "100,".
        int scale = amount.scale();
        amount = amount.abs();
        String unscaled = amount.unscaledValue().toString();
        if (scale > 0) {
            int len = unscaled.length();
            while ((scale > 0) && (len > 0) && (unscaled.charAt(len - 1) == '0')) {
                scale--;
                len--;
            }
            unscaled = unscaled.substring(0, len);
        }
        if (scale <= 0) {
            if (unscaled.length() == 0) {
                writer.write('0');
            } else {
                writer.write(unscaled);
            }
            while (scale < 0) {
                scale++;
                writer.write('0');
            }
            writer.write(',');
        } else {
            // There are fewer digits than decimal places, so zeros are padded after "0,". For 0.05
            // the unscaled value is "5" with scale 2, so one zero is inserted: "0,05".
            int split = unscaled.length() - scale;
            if (split <= 0) {
                writer.write('0');
                writer.write(',');
                while (++split <= 0) {
                    writer.write('0');
                }
                writer.write(unscaled);
            } else {
                writer.write(unscaled, 0, split);
                writer.write(',');
                writer.write(unscaled, split, scale);
            }
        }
    }

    /* interface methods/actually its the only one -------------------------- */

    /**
     * Writes the object to the writer object in a format accepted by SWIFT.
     *
     * @param writer the writer to write to.
     * @throws IOException passed from writer.
     */
    public abstract void writeTo(Writer writer) throws IOException;

    /* overwrites: -------------------------------------------------------- */

    @Override
    public String toString() {
        StringWriter writer = new StringWriter();
        try {
            // If writing fails, this falls back to Object's identity string rather than returning
            // a partial result.
            writeTo(writer);
        } catch (IOException e) {
            return super.toString();
        }
        return writer.toString();
    }

}
