/*
 * Splits an MT940 stream into one file per statement. As a parser listener it gets each
 * statement's header, bookings and trailer in turn, and writes them to a file in the target
 * directory whose name comes from a pattern with tokens replaced by field values. When the pattern
 * holds an end-date token, which needs the trailer, the header and bookings are buffered in memory
 * and written to the file once the trailer arrives. Files are opened for appending, so statements
 * that map to the same name share one file, and the name set and record counters report what was
 * written.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.StringUtils;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

public class Splitting implements MT940Listener {
    private static final String CLASSNAME;
    private static final Logger LOGGER;
    private final File dir;
    /**
     * Target of the current statement: a file writer, or the in-memory buffer cWriter when the
     * name must wait for the trailer; it is set to null after each trailer, so bookings are only
     * accepted between a header and its trailer.
     */
    private Writer writer;
    private final String pattern;
    /**
     * Non-null only while a statement is being buffered; handle(MT940Trailer) uses it to choose
     * the buffered path and clears it afterwards.
     */
    private MT940Header header = null;
    private CharArrayWriter cWriter;
    /**
     * Distinct output file names; as a set, a name reused by several statements is counted once.
     */
    private final HashSet<String> names;
    /**
     * Bookings in the current statement; reset by each header and added to totalNumberOfRecords at
     * the trailer.
     */
    private int numberOfRecords;
    private int totalNumberOfRecords;
    private String currentOutfile;

    public Set<String> getNames() {
        return names;
    }

    public Splitting(File dir, String pattern) {
        names = new HashSet<String>();
        numberOfRecords = 0;
        totalNumberOfRecords = 0;
        this.dir = dir;
        this.pattern = pattern;
    }

    public static void main(String args[]) throws Exception {
        if (args.length < 2) {
            System.out.println("Usage as a command line:\njava -jar mt940.jar <in-file> <out-directory> [filename-pattern]");
            System.out.println();
            System.out.println("The MT940 in-file is read and split into multiple files.");
            System.out.println("In the out-directory we create one file for each statement we find.");
            System.out.println("The default filename of the output files are as follows:");
            System.out.println();
            System.out.println("FIELD25_BOOKINGDATE_FIELD28C.STA");
            System.out.println();
            System.out.println("For example 12345678_1234567890_100726_1_0.STA is written for the");
            System.out.println("statement of account 1234567890, bank-code 12345678, booking date of");
            System.out.println("26th July 2010, having the statement number 1, sheet 0.");
            System.out.println();
            System.out.println("You can define the output filename by giving the filename-pattern.");
            System.out.println("The filename-pattern can contain one of the following replacement-strings:");
            System.out.println("FIELD25 is replaced by the complete value of field :25:");
            System.out.println("ACCOUNT is replaced by the account number part of field :25:");
            System.out.println("BANKCODE is replaced by the bank code part of field :25: (if available)");
            System.out.println("BOOKINGDATE is replaced by the booking date from field :60F: (or :60:M)");
            System.out.println("ENDDATE is replaced by the booking date from field :62F: (or :62:M)");
            System.out.println("FIELD28C is replaced by the complete value of field :28C:");
            System.out.println("NUMBER is replaced by the statement number of field :28C:");
            System.out.println("SHEET is replaced by the sheet number of field :28C:");
            System.out.println();
            System.out.println("Default filename pattern is FIELD25_BOOKINGDATE_FIELD28C.STA");
            System.exit(-1);
        }
        File f = new File(args[0]);
        File dir = new File(args[1]);
        String filenamePattern = "FIELD25_BOOKINGDATE_FIELD28C.STA";
        if (args.length > 2)
            filenamePattern = args[2];
        Splitting handler = new Splitting(dir, filenamePattern);
        MT940Parser parser = new MT940Parser(handler);
        parser.parseAndClose(new FileInputStream(f));
        // Logged at FINE, so the summary appears only when the logger's level allows it.
        LOGGER.fine((new StringBuilder()).append("Split file ").append(args[0]).append(" with ").append(handler.totalNumberOfRecords).append(" records into ").append(handler.getNames().size()).append(" outfiles: ").append(StringUtils.asString((String[]) handler.getNames().toArray(new String[handler.getNames().size()]))).toString());
    }

    private static String transform(String s) {
        // Slashes and backslashes would act as path separators inside the file name, so both
        // become underscores; a field 25 value of 12345678/1234567890 becomes 12345678_1234567890.
        return s.replace('/', '_').replace('\\', '_');
    }

    private String format(MT940Header header) {
        // End tokens need field 62F from the trailer, which has not been read yet, so null tells
        // handle to buffer instead of naming the file now; ACCOUNT_ENDDATE.STA gives null, while
        // the default pattern is resolved at once.
        if (pattern.contains("ENDDATE") || pattern.contains("ENDYEAR") || pattern.contains("ENDMONTH"))
            return null;
        String res = pattern;
        res = res.replaceAll("FIELD25", transform(header.getField25().getPlainValue()));
        res = res.replaceAll("ACCOUNT", transform(header.getField25().getAccount()));
        // BANKCODE is replaced only when field 25 has a bank code; otherwise the token stays
        // literally in the name.
        if (header.getField25().getBankcode() != null)
            res = res.replaceAll("BANKCODE", transform(header.getField25().getBankcode()));
        // Year and month are prefixes of the 60F booking date string: for 100726, BOOKINGYEAR
        // gives 10 and BOOKINGMONTH gives 1007.
        res = res.replaceAll("BOOKINGYEAR", transform(header.getField60F().getBookingDate().substring(0, 2)));
        res = res.replaceAll("BOOKINGMONTH", transform(header.getField60F().getBookingDate().substring(0, 4)));
        res = res.replaceAll("BOOKINGDATE", transform(header.getField60F().getBookingDate()));
        res = res.replaceAll("FIELD28C", transform(header.getField28C().toString()));
        // replaceAll reads each token as a regular expression, but the tokens hold no special
        // characters, so they match literally.
        res = res.replaceAll("NUMBER", String.valueOf(header.getField28C().getNumber()));
        res = res.replaceAll("SHEET", String.valueOf(header.getField28C().getSheet()));
        return res;
    }

    /**
     * Makes the same substitutions as the header-only version, plus the three end tokens from
     * field 62F of the trailer; it is used only for buffered statements.
     */
    private String format(MT940Header header, MT940Trailer trailer) {
        String res = pattern;
        res = res.replaceAll("FIELD25", transform(header.getField25().getPlainValue()));
        res = res.replaceAll("ACCOUNT", transform(header.getField25().getAccount()));
        if (header.getField25().getBankcode() != null)
            res = res.replaceAll("BANKCODE", transform(header.getField25().getBankcode()));
        res = res.replaceAll("BOOKINGYEAR", transform(header.getField60F().getBookingDate().substring(0, 2)));
        res = res.replaceAll("BOOKINGMONTH", transform(header.getField60F().getBookingDate().substring(0, 4)));
        res = res.replaceAll("BOOKINGDATE", transform(header.getField60F().getBookingDate()));
        res = res.replaceAll("FIELD28C", transform(header.getField28C().toString()));
        res = res.replaceAll("NUMBER", String.valueOf(header.getField28C().getNumber()));
        res = res.replaceAll("SHEET", String.valueOf(header.getField28C().getSheet()));
        res = res.replaceAll("ENDYEAR", transform(String.valueOf(trailer.getField62F().getBookingDate().substring(0, 2))));
        res = res.replaceAll("ENDMONTH", transform(String.valueOf(trailer.getField62F().getBookingDate().substring(0, 4))));
        res = res.replaceAll("ENDDATE", transform(String.valueOf(trailer.getField62F().getBookingDate())));
        return res;
    }

    @Override
    public void handle(MT940Header header) {
        String name = format(header);
        try {
            if (name == null) {
                // file name depends on the trailer, so buffer the statement in memory
                this.header = header;
                // A fresh buffer for each statement, so text from an earlier statement is not
                // carried over.
                cWriter = new CharArrayWriter();
                writer = cWriter;
                numberOfRecords = 0;
            } else {
                names.add(name);
                File f = new File(dir, name.toString());
                // Append mode: a second statement with the same name is added to the existing file
                // instead of overwriting it, and content from an earlier run is kept as well.
                writer = new FileWriter(f, true);
                currentOutfile = name;
                numberOfRecords = 0;
            }
            // The header goes to whichever target was chosen, so in both modes the output keeps
            // the order header, bookings, trailer.
            header.writeTo(writer);
        } catch (IOException e) {
            // Listener methods cannot throw IOException, so I/O failures are rethrown unchecked
            // and end the parse.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void handle(MT940Trailer trailer) {
        try {
            if (header != null) {
                // The trailer completes the buffer before it is copied; closing a CharArrayWriter
                // leaves its contents readable through toCharArray.
                trailer.writeTo(writer);
                writer.close();
                String name = format(header, trailer);
                names.add(name);
                File f = new File(dir, name.toString());
                FileWriter fWriter = new FileWriter(f, true);
                try {
                    fWriter.write(cWriter.toCharArray());
                } finally {
                    // The file writer is closed even when writing fails.
                    fWriter.close();
                }
                currentOutfile = name;
                // Clearing header hands the next statement back to the choice made in
                // handle(MT940Header).
                header = null;
            } else {
                trailer.writeTo(writer);
                writer.close();
            }
            writer = null;
            LOGGER.fine((new StringBuilder()).append("Wrote output file ").append(currentOutfile).append(" with ").append(numberOfRecords).append(" record(s)").toString());
            totalNumberOfRecords += numberOfRecords;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void handle(MT940Booking booking) {
        try {
            numberOfRecords++;
            booking.writeTo(writer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static {
        // Runs once when the class is initialised; a missing license resource is skipped.
        InputStream is = Splitting.class.getResourceAsStream("/de/garvovio/format/swift/mt940/license");
        if (is != null)
            new UnsignedJarLicense(is);
        CLASSNAME = Splitting.class.getName();
        LOGGER = Logger.getLogger(CLASSNAME);
    }
}
