/*
 * Represents one statement entry from a :61: line: value date, optional MMDD booking date,
 * reversal and expected flags, an optional currency character, the amount, booking key, references
 * and additional info. The booking date carries no year, so getBookingDate infers one from a
 * closing date or from the value date and caches it. writeTo writes the fields back in :61: order.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Einzelposten.
 */
public class Field61 extends SwiftElement {

	private static final Logger LOGGER = Logger.getLogger(Field61.class.getName());

    private static final long serialVersionUID = 1L;

    /** Format: YYMMDD */
    private final String valuta;
    /** Format: MMDD */
    private final String booking;

    private final String bookingKey;
    private final String customerReference;
    private final String bankReference;
    private final String additionalInfo;

    /**
     * Both fields are filled lazily. Once bookingDate is set, later calls return it whatever close
     * date they pass.
     */
    private Date bookingDate;
    private Date valutaDate;

    private final boolean reversal;
    private boolean expected;
    private final char currencyChar;
    private final BigDecimal amount;

    public Field61(String valuta, String booking, boolean reversal, boolean expected, char currencyChar, BigDecimal amount,
            String bookingKey, String customerReference, String bankReference, String additionalInfo) {
        this.valuta = valuta;
        this.booking = booking;
        this.reversal = reversal;
        this.expected = expected;
        this.currencyChar = currencyChar;
        this.amount = amount;
        this.bookingKey = bookingKey;
        this.customerReference = customerReference;
        this.bankReference = bankReference;
        this.additionalInfo = additionalInfo;
    }

    public String getValutaDate() {
        return valuta;
    }

    public Date getValuta() {
        if (valutaDate == null) {
            valutaDate = parseJJMMTT(valuta);
        }
        return valutaDate;
    }

    public String getBookingDate() {
        return booking;
    }

    /**
     * Takes the year from the closing field's booking date when one is given, and otherwise from
     * the parsed value date.
     */
    public Date getBooking(Field62F closeField) {
    	if(closeField != null){
    		return getBookingDate(closeField.getBooking());
    	}
        return getBookingDate(getValuta());
    }

    public Date getBookingDate(Date closeDate){
		if(bookingDate == null){
    		//Ist der Buchungstag definiert?
        	if(booking != null){
        		// With a close date, the MMDD is first placed in the close date's two-digit year.
        		// If that lands after the close date, it moves to the year before, unless the year
        		// is 00. For example, close 240105 and booking 1230 give 231230.
        		if(closeDate != null){
        			int currentYear = Integer.parseInt(new SimpleDateFormat("yy").format(closeDate));
        			//Booking in aktuellem Jahr
        			Date dateThisYear = parseJJMMTT(String.format("%02d", currentYear) + booking);
        			int prevYear = currentYear-1;
        			
        			//Liegt der Buchungstag nach dem Abschlussdatum, gehört er ins Vorjahr
        			if(prevYear>=0 && dateThisYear.after(closeDate)){
        				bookingDate = parseJJMMTT(String.format("%02d", prevYear) + booking);
        			}else{
        				bookingDate = dateThisYear;
        			}
        		}else{
        			// Without a close date, the MMDD is tried in the value date's year and the
        			// years on either side, and the one nearest the value date wins. For example,
        			// value date 240102 with booking 1231 picks 231231, one day away. Ties favour
        			// the value date's year, then the previous year.
        			String valutaYearS = valuta.substring(0, 2);
        			int valutaYear = Integer.parseInt(valutaYearS);
        			
        			int currentYear = valutaYear;
        			int prevYear = valutaYear-1;
        			int nextYear = valutaYear+1;
        			
        			//Booking in aktuellem Jahr
        			Date dateThisYear = parseJJMMTT(String.format("%02d", currentYear) + booking);
        			Date dateLastYear = parseJJMMTT(String.format("%02d", prevYear) + booking);
        			Date dateNextYear = parseJJMMTT(String.format("%02d", nextYear) + booking);
        			
        			//Das Jahr wählen, dessen Buchungstag am nächsten an der Valuta liegt
        			long valuta_time = getValuta().getTime();
        			long diffThis = Math.abs(dateThisYear.getTime() - valuta_time);
        			long diffLast = Math.abs(dateLastYear.getTime() - valuta_time);
        			long diffNext = Math.abs(dateNextYear.getTime() - valuta_time);

                    long bigDiff = Math.min( Math.min(diffThis, diffLast), diffNext);

        			if (bigDiff == diffThis) {
                        bookingDate = dateThisYear;
        			} else if (bigDiff == diffLast) {
                        // Choosing a neighbouring year is logged at severe level together with all
                        // three distances.
                        LOGGER.severe("MT94x Field61 bookingDate from year before. Valuta: " + valuta);
                        LOGGER.severe("diff values: " + diffThis + ", " + diffLast + ", " + diffNext + ", " + bigDiff );
                        bookingDate = dateLastYear;
        			} else {
                        LOGGER.severe("MT94x Field61 bookingDate from next year");
                        LOGGER.severe("diff values: " + diffThis + ", " + diffLast + ", " + diffNext + ", " + bigDiff );
                        bookingDate = dateNextYear;
        			}
        		}
        	}else{
        		// Without a booking date, the close date itself is used, which may be null.
        		bookingDate = closeDate;
        	}
    	}
		return bookingDate;
    }

    @Deprecated
    public Currency getCurrency(Currency defaultCurrency) {
        // A blank currency character means the default currency. Otherwise the character replaces
        // the third letter of the default currency code.
        if (currencyChar == ' ') {
            return defaultCurrency;
        }
        return Currency.getInstance(defaultCurrency.getCurrencyCode().substring(0, 2) + currencyChar);
    }

    public boolean isReversal() {
        return reversal;
    }

    public boolean isExpected() {
        return this.expected;
    }

    public void setExpected(boolean expected) {
        this.expected = expected;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getBookingKey() {
        return bookingKey;
    }

    public String getCustomerReference() {
        return customerReference;
    }

    public String getBankReference() {
        return bankReference;
    }

    public String getAdditionalInformation() {
        return additionalInfo;
    }

    public String getCreditDebitFlag() {
        if (reversal) {
            // The D/C sense is the amount's sign flipped by the reversal flag. For a reversal, a
            // positive amount gives RD and a negative one RC; otherwise a negative amount gives D,
            // and zero or positive gives C.
            return (amount.signum() < 0) ^ reversal  ? "RD" : "RC";
        } else {
            return (amount.signum() < 0) ^ reversal  ? "D" : "C";
        }
    }

    @Override
    public void writeTo(Writer writer) throws IOException {
        writer.write(":61:");
        writer.write(valuta);
        if (booking != null) { // optional
            writer.write(booking);
        }
        // R and E are never both written: R wins, and E appears only when the entry is not a
        // reversal.
        if (reversal) {
            writer.write('R');
        } else if (expected) {
            writer.write('E');
        }
        // This is the same sign-and-reversal rule as getCreditDebitFlag, without the R prefix.
        writer.write((amount.signum() < 0) ^ reversal ? 'D' : 'C');
        if (currencyChar != ' ') {
            writer.write(currencyChar);
        }
        writeDecimal(writer, amount);
        // A literal N precedes the booking key, the customer reference follows directly, and a
        // bank reference, if set, comes after "//".
        writer.write('N');
        writer.write(bookingKey);
        writer.write(customerReference);
        if (bankReference != null) {
            writer.write("//");
            writer.write(bankReference);
        }
        writer.write("\r\n");
        // Additional info, if any, goes on its own CRLF-ended line after the entry line.
        if (additionalInfo != null) {
            writer.write(additionalInfo);
            writer.write("\r\n");
        }
    }

}
