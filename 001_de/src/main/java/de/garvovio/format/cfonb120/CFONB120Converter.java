/*
 * Converts an MT940 file into a CFONB120 file. The handler reads each MT940 statement, which is
 * mapped to a CFONB120 statement with its bookings. All statements are then written in order to
 * one output stream.
 */
package de.garvovio.format.cfonb120;

import de.garvovio.format.swift.Field60F;
import de.garvovio.format.swift.Field61;
import de.garvovio.format.swift.Field62F;
import de.garvovio.format.swift.mt940.MT940Booking;
import de.garvovio.format.swift.mt940.MT940Header;
import de.garvovio.format.swift.mt940.MT940Statement;
import de.garvovio.format.swift.mt940.MT940StatementHandler;
import de.garvovio.format.swift.mt940.MT940Trailer;
import de.garvovio.util.Currency;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CFONB120Converter
{
    public void convertToCFONB120(File input, File output) throws Exception
    {
        MT940StatementHandler handler = new MT940StatementHandler();
        List<MT940Statement> mt940Statements = handler.getStatements(input);
        List<CFONB120Statement> cfonbStatements = new ArrayList<CFONB120Statement>();
        for (MT940Statement mt940Statement : mt940Statements)
            cfonbStatements.add(convertStatement(mt940Statement));

        storeStatements(cfonbStatements, output);
    }

    /**
     * The field 25 account id must be exactly 22 characters; any other length gives null. It is
     * split into bank code 0-5, branch 5-10 and account number 11-22, skipping the character at
     * index 10. Opening date and balance come from field 60F; currency, closing date and closing
     * balance come from field 62F.
     */
    private CFONB120Statement convertStatement(MT940Statement mt940Statement)
    {
        MT940Header header = mt940Statement.getHeader();
        String accountId = header.getField25().getPlainValue();
        if (accountId.length() != 22)
            return null;
        String bankCode = accountId.substring(0, 5);
        String branchCode = accountId.substring(5, 10);
        String accountNumber = accountId.substring(11, 22);
        Field60F field60f = header.getField60F();
        Date openingBookingDate = field60f.getBooking();
        BigDecimal openingBalance = field60f.getBalance();
        MT940Trailer trailer = mt940Statement.getTrailer();
        Field62F field62f = trailer.getField62F();
        Currency currency = field62f.getCurrency();
        Date closingBookingDate = field62f.getBooking();
        BigDecimal closingBalance = field62f.getBalance();

        CFONB120Statement cfonbStatement = new CFONB120Statement(bankCode, branchCode, accountNumber, currency, closingBookingDate, closingBalance,
                openingBookingDate, openingBalance);
        
        List<MT940Booking> mt940Bookings = mt940Statement.getBookings();
        for (MT940Booking booking : mt940Bookings)
        {
            Field61 f61 = booking.getField61();
            // Each field 61 becomes a booking whose amount is passed as the balance argument. Its
            // booking date is resolved against field 62F. Both transaction codes are passed as
            // null, so they are written as blanks.
            CFONB120Booking cfonbBooking = new CFONB120Booking(cfonbStatement, f61.getBooking(trailer.getField62F()), f61.getValuta(), f61.getAmount(), null, null);
            cfonbStatement.getBookings().add(cfonbBooking);
        }
        return cfonbStatement;
    }

    private void storeStatements(List<CFONB120Statement> statements, File output) throws IOException
    {
        FileOutputStream out = null; 
        try
        {
            out = new FileOutputStream(output);
            for (CFONB120Statement statement : statements)
                statement.store(out);
        }
        finally
        {
            // Closing in finally releases the file even when storing a statement fails.
            SystemUtils.close(out);
        }
    }
    
    /**
     * Runs one conversion on a fixed input file and writes the result next to it in the same
     * directory.
     */
    public static void main(String[] args) throws Exception
    {
        String pathName = "C:\\testdata\\Frankreich\\MT940";
        String inputFileName = "30478_00016_01799625001_EUR_20110409_50_1.STA";
        String outputFileName = "30478_00016_01799625001_EUR_20110409.CFONB120";
        File input = new File(pathName, inputFileName);
        File output = new File(pathName, outputFileName);
        CFONB120Converter cfonb120Converter = new CFONB120Converter();
        cfonb120Converter.convertToCFONB120(input, output);
    }
}
