/*
 * Converts semicolon-delimited CSV transfer lines into a DTAUS file. toDTAUS reads the first line
 * and skips it as a header when its second field is non-empty and not eight digits. It then keeps
 * each line that has 13 fields and passes the character, mandatory-field, bank-code and account
 * checks. Any failing check throws through logAndExit and aborts the whole conversion. The kept
 * lines are grouped by originator data, and each group becomes one logical file that is started,
 * filled with items and closed before the writer is closed.
 */
package de.garvovio.format.dta;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Converter to convert semicolon-delimited csv-files containing dta-file-data
 * to real dtaus-file.
 * <p>
 * Each line contains exactly 13 fields:
 * <li>Order-type ("G" or other)</li>
 * <li>bank-id-originator</li>
 * <li>account-number-originator</li>
 * <li>local-name</li>
 * <li>date (optional)</li>
 * <li>reference-no (optional)</li>
 * <li>originator-name (optional)</li>
 * <li>bank-id-recipient</li>
 * <li>account-number-recipient</li>
 * <li>recipient-name</li>
 * <li>text-key</li>
 * <li>amount (floating-point value)</li>
 * <li>purpose</li>
 * </p>
 *
 */
public class CSVConverter2 {

    /**
     * Indices into the array from splitting one line on ';'; only lines with exactly 13 fields get
     * past the field-count check, so every index is in range.
     */
    private static final int    TYPE             = 0,
                                ORIG_BANK_CODE   = 1,
                                ORIG_ACCOUNT     = 2,
                                CUSTOMER_NAME    = 3,
                                EXECUTION_DATE   = 4,
                                REFERENCE        = 5,
                                ORIG_NAME        = 6,
                                RECIP_BANK_CODE  = 7,
                                RECIP_ACCOUNT    = 8,
                                RECIP_NAME       = 9,
                                TEXT_KEY         = 10,
                                AMOUNT           = 11,
                                PURPOSE          = 12;

    /**
     * Signals an empty input or an input with no usable line, whereas InvalidCSVFileException
     * reports a single bad line; both are IOExceptions, so callers can catch them together.
     */
    public static class InvalidFileException
            extends IOException {

		private static final long serialVersionUID = 1L;

		protected InvalidFileException (String msg) {

            super (msg);
        }
    }

    public static class InvalidCSVFileException
            extends IOException {

		private static final long serialVersionUID = 1L;

		protected InvalidCSVFileException (String msg) {

            super (msg);
        }
    }


    /**
     * Exits with -1 when fewer than two arguments are given and with -2 when the CSV file does not
     * exist; the output file is opened before conversion starts.
     */
    public static void main(String[] args) throws Exception {
        if (args == null || args.length < 2) {
            System.err.println("give input-csv-file and output-dtaus-file");
            System.exit(-1);
        }

        File f = new File (args[0]);

        if (!f.exists()) {
            System.err.println("CSV file '" + args[0] + "' does not exist.");
            System.exit(-2);
        }

        FileOutputStream out = new FileOutputStream(args[1]);
        toDTAUS(new FileReader (f), out);
    }

    /**
     * Converts a semicolon-delimited csv-file to a dtaus-file.
     * @param in The file to be converted.
     * @param out The output-stream, the dtaus will be written to.
     * @throws IOException May throw {@link InvalidCSVFileException}
     *          if file contains invalid formatted lines.
     */
    public static void toDTAUS (Reader in, OutputStream out) throws IOException {
        BufferedReader reader = new BufferedReader(in);

        List<String[]> fields = new ArrayList<String[]>();
        String str = reader.readLine();

        if (str == null) {
            throw new InvalidFileException ("input file empty");
        }
        // skip header, if present
        String[] strs = str.split(";");
        // For example, "TYPE;BLZ;..." is treated as a header and skipped, while "G;37040044;..."
        // is kept as the first data line; a one-field first line is never skipped.
        if (strs.length > 1 &&
                available(strs[1]) && !strs[1].matches("\\d{8}")) {

            str = reader.readLine();
        }

        // Covers a file whose only line was the header.
        if (str == null) {

            reader.close();
            throw new InvalidFileException ("input file empty");
        }

        String[] s;
        String t;
        Pattern p = RegularExpressions.DTAUS.getPattern();
        Pattern bankCode = RegularExpressions.GERMAN_BANK_CODE.getPattern();
        Pattern account  = RegularExpressions.GERMAN_ACCOUNT_NUMBER.getPattern();

        int line = 0;

        while (str != null) {
            if (str.length() > 0) {
                s  = str.split(";");
                // Counts non-empty lines after the header, including ones later skipped, so
                // messages give that count rather than the physical line in the file.
                line++;

                // skip lines without the expected number of fields
                if (s.length != 13) {
                    str = reader.readLine();
                    continue;
                }

                // A field passes if it matches the DTAUS pattern as written or after upper-casing;
                // the upper-cased form is used only for this check and the original text is
                // stored.
                for (String str1 : s) {
                    if (!p.matcher(str1).matches()) {
                        t = str1.toUpperCase();
                        if(!p.matcher(t).matches()) {
                            logAndExit("Invalid characters in: '" + t + "'");
                        }
                    }
                }

                // Execution date, reference, originator name and purpose are optional and not
                // checked here.
                checkAvailable(TYPE, "TYPE", s, line);
                checkAvailable(ORIG_BANK_CODE, "ORIG_BANK_CODE", s, line);
                checkAvailable(ORIG_ACCOUNT, "ORIG_ACCOUNT", s, line);
                checkAvailable(CUSTOMER_NAME, "CUSTOMER_NAME", s, line);
                checkAvailable(RECIP_BANK_CODE, "RECIP_BANK_CODE", s, line);
                checkAvailable(RECIP_ACCOUNT, "RECIP_ACCOUNT", s, line);
                checkAvailable(RECIP_NAME, "RECIP_NAME", s, line);
                checkAvailable(TEXT_KEY, "TEXT_KEY", s, line);
                checkAvailable(AMOUNT, "AMOUNT", s, line);

                // validate remaining
                if (!bankCode.matcher(s[ORIG_BANK_CODE]).matches()) {
                    logAndExit("ORIG_BANK_CODE invalid in line " + line);
                }
                if (!bankCode.matcher(s[RECIP_BANK_CODE]).matches()) {
                    logAndExit("RECIP_BANK_CODE invalid in line " + line);
                }

                if (!account.matcher(s[ORIG_ACCOUNT]).matches()) {
                    logAndExit("ORIG_ACCOUNT invalid in line " + line);
                }
                if (!account.matcher(s[RECIP_ACCOUNT]).matches()) {
                    logAndExit("RECIP_ACCOUNT invalid in line " + line);
                }

                fields.add(s);
            }
            str = reader.readLine();
        }

        reader.close();

        if (fields.size() == 0) {
            throw new InvalidFileException ("input file contains only invalid lines");
        }
        // group lines by type, originator bank code, account, customer name and date
        Map<String, List<String[]>> groups = group(fields);

        // output-stream
        DTAUSWriter writer = new DTAUSWriter(out);

        // HashMap gives no iteration order, so logical files need not appear in input order; lines
        // within a group keep their input order.
        for (String key : groups.keySet()) { // iterate groups
            List<String[]> group = groups.get(key);
            // Header values come from the group's first line; all lines share the grouping fields,
            // but the reference is not part of the key, so only the first line's reference is
            // used.
            s = group.get(0);

            YYMMDD d = null;
            if (available(s[EXECUTION_DATE])) {
                d = YYMMDD.getInstance(s[EXECUTION_DATE]);
            }

            // Type "G" in any case yields true; every other value yields false.
            DTAUSLogicalFile file = new DTAUSLogicalFile (
                    s[TYPE].equalsIgnoreCase("G"),
                    Integer.valueOf(s[ORIG_BANK_CODE]).intValue(),
                    Long.valueOf(s[ORIG_ACCOUNT]).longValue(),
                    s[CUSTOMER_NAME], d);

            if (available(s[REFERENCE])) {
                file.setReference(Long.parseLong(s[REFERENCE]));
            }

            writer.startLogicalFile(file);

            for (String[] fields1 : group) { // iterate lines
                String[] orig = null;

                if (available(fields1[ORIG_NAME])) {
                    orig = StringUtils.
                        getStringArrayFromString(fields1[ORIG_NAME], 27);
                }

                // Amount becomes a count of cents with any extra fraction dropped: "12.5" gives
                // 1250 and "12.345" gives 1234.
                writer.write(new DTAUSItem (file,
                        orig,
                        Integer.parseInt(fields1[RECIP_BANK_CODE]),
                        Long.parseLong(fields1[RECIP_ACCOUNT]),
                        StringUtils.getStringArrayFromString(fields1[RECIP_NAME], 27),
                        FieldC7.getInstance(fields1[TEXT_KEY]),
                        new BigDecimal(fields1[AMOUNT]).movePointRight(2).longValue(),
                        StringUtils.getStringArrayFromString(fields1[PURPOSE], 27)));
            }
            writer.closeLogicalFile();
        }
        writer.close();
    }

    /**
     * Whitespace-only text counts as available, so such a field passes the mandatory checks.
     */
    private static boolean available (String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Checks, if mandatory field is available.
     * @param field
     * @param name
     * @param fields
     * @param line
     * @throws InvalidCSVFileException
     */
    private static void checkAvailable (int field, String name,
            String[] fields, int line) throws InvalidCSVFileException {

        if (!available(fields[field])) {
            logAndExit(name + " not found in line " + line);
        }
    }

    private static HashMap<String, List<String[]>> group (List<String[]> fields) {

        HashMap<String, List<String[]>> groups = new HashMap<String, List<String[]>>();

        for (String[] strs : fields) {
            // Key is the plain concatenation of type, originator bank code, account, customer name
            // and execution date, so lines agreeing in all five end up in the same logical file.
            String s = strs[TYPE] + strs[ORIG_BANK_CODE] + strs[ORIG_ACCOUNT] +
                strs[CUSTOMER_NAME] + strs[EXECUTION_DATE];

            List<String[]> list = groups.get(s);

            if (list == null) {
                list = new ArrayList<String[]>();
                groups.put(s, list);
            }

            list.add(strs);
        }

        return groups;
    }

    /**
     * Throws instead of ending the JVM, so every validation failure ends toDTAUS with
     * InvalidCSVFileException before anything is written.
     */
    private static void logAndExit (String message)
            throws InvalidCSVFileException {

        throw new InvalidCSVFileException (message);
    }
}
