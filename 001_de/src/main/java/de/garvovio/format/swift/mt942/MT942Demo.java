/*
 * Prints a readable German summary of MT942 files to standard output. As a parser listener it
 * prints the account, statement number, references, floor limits and timestamp from each header,
 * then the field 61 details and field 86 data of each booking, and the debit and credit counts and
 * sums from each trailer. The indent field switches between two and four spaces so that booking
 * details nest under the header. The header's currency is kept and passed along for each booking's
 * currency.
 */
package de.garvovio.format.swift.mt942;

import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.Field34F;
import de.garvovio.format.swift.Field61;
import de.garvovio.format.swift.Field86;
import de.garvovio.format.swift.Field90C;
import de.garvovio.format.swift.Field90D;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.StructuredField86;
import de.garvovio.format.swift.TokenMgrError;
import de.garvovio.format.swift.mt940.MT940Booking;
import de.garvovio.util.Currency;
import de.garvovio.util.SystemUtils;

import java.io.FileInputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MT942Demo implements MT942Listener {

	/**
	 * SimpleDateFormat and DecimalFormat keep state and are not thread-safe, so one instance
	 * should serve one parse at a time.
	 */
	final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
	final DecimalFormat df = new DecimalFormat();
	/**
	 * Currency of the first floor-limit field of the latest header; handed to Field61.getCurrency
	 * for each booking.
	 */
	private Currency accountCurrency;
	private final PrintWriter out;
	private String indent;
	private static final char NEWLINE = '\n';

	public MT942Demo(PrintWriter out) {
		this.out = out;
	}
	
	@Override
	public void handle(MT942Header header) {
		indent = "  ";
		Field25 f25 = header.getField25();
		out.print("Kontoauszug für Konto (");
		String bankcode = f25.getBankcode();
		// With a bank code, field 25 is shown as BIC or BLZ plus account number; without one, the
		// whole account value is labelled IBAN.
		if(bankcode != null) {
			out.print(f25.isBIC() ? "BIC=" : "BLZ=");
			out.print(bankcode);
			out.print(", Kontonummer=");
			out.print(f25.getAccount());
		} else {
			out.print("IBAN=");
			out.print(f25.getAccount());
		}
		out.print(')');
		out.print(NEWLINE);
		Field28C f28c = header.getField28C();
		// Statement number 0 is not printed, and the sheet only when it is above 0; number 5 with
		// sheet 0 prints Auszugnummer 5.
		if(f28c.getNumber() > 0) {
			out.print(indent);
			out.print("Auszugnummer ");
			out.print(f28c.getNumber());
			if(f28c.getSheet() > 0) {
				out.print(", Blatt ");
				out.print(f28c.getSheet());
			}
			out.print(NEWLINE);
		}
		printOptional("Auftragsreferenznummer", header.getField20().getReference());
		Field21 f21 = header.getField21();
		if(f21 != null)
			printOptional("Bezugsreferenznummer", f21.getReference());
		Field34F f34F_1 = header.getField34F_1();
		Field34F f34F_2 = header.getField34F_2();
		// With one 34F field it is labelled as the smallest booking overall; with two, the first
		// is labelled debit and the second credit.
		print(f34F_2 == null ? "Kleinster Umsatz" : "Kleinster Sollumsatz", f34F_1.getAmount(), f34F_1.getCurrency());
		if(f34F_2 != null)
			print("Kleinster Habenumsatz", f34F_2.getAmount(), f34F_2.getCurrency());
		printOptional("Aviserstellung", header.getField13().getTimestamp());
		// From here on, lines belong to bookings and use the deeper indent until the trailer
		// resets it.
		indent = "    ";
		this.accountCurrency = f34F_1.getCurrency();
	}

	@Override
	public void handle(MT940Booking booking) {
		Field61 f61 = booking.getField61();
		if(f61 != null) {
			// Reversal wins over expected when both are set.
			if(f61.isReversal()) {
				out.print("  ****** Storno ******");
				out.print(NEWLINE);
			} else if(f61.isExpected()) {
				out.print("  ****** Expected ******");
				out.print(NEWLINE);
			} else {
				out.print("  Buchung:");
				out.print(NEWLINE);
			}
			printOptional("Kundenreferenz", f61.getCustomerReference());
			printOptional("Bankreferenz", f61.getBankReference());
			print("Betrag", f61.getAmount(), f61.getCurrency(accountCurrency));
			printOptional("Valuta", f61.getValuta());
			printOptional("Buchungstag", f61.getBookingDate(null));
		}
		Field86 f86 = booking.getField86();
		if(f86 != null) {
			// A structured field 86 is shown subfield by subfield; any other only as its raw
			// lines.
			if(f86 instanceof StructuredField86 f86s) {
				printOptional("Geschäftsvorfallcode", f86s.getGeschaeftsvorfallcode());
				printOptional("Buchungstext", f86s.getBookingText());
				printOptional("Primanota", f86s.getPrimaNota());
				printOptional("Verwendungszweck", f86s.getPurpose());
				printOptional("BLZ/BIC", f86s.getOtherBankcode());
				printOptional("Konto", f86s.getOtherAccount());
				printOptional("Empfänger/Sender", f86s.getOtherName());
				printOptional("Textschlüsselergänzung", f86s.getTextKeyAppendix());
			} else
				printOptional("Mehrzweckfeld (unstrukturiert)", f86.getRawLines());
		}
	}

	@Override
	public void handle(MT942Trailer trailer) {
		indent = "  ";
		Field90D f90D = trailer.getField90D();
		if(f90D != null) {
			printOptional("Anzahl Soll-Buchungen", java.lang.Integer.toString(f90D.getNumberOfPayments()));
			print("Summe der Soll-Buchungen", f90D.getSumOfAmounts(), f90D.getCurrency());
		}
		Field90C f90C = trailer.getField90C();
		if(f90C != null) {
			printOptional("Anzahl Haben-Buchungen", java.lang.Integer.toString(f90C.getNumberOfPayments()));
			print("Summe der Haben-Buchungen", f90C.getSumOfAmounts(), f90C.getCurrency());
		}
		out.print(NEWLINE);
		// Flushing at each trailer makes a statement's output appear before the next statement is
		// parsed.
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		for (int i = 0; i < args.length; i++) {
			try {
				// Each file gets its own listener and parser, and a parse error ends the program
				// with status 1 without processing later files.
				MT942Demo demo = new MT942Demo(new PrintWriter(System.out));
				MT942Parser parser = new MT942Parser(demo);
				FileInputStream in = new FileInputStream(args[i]);
				try {
					parser.parse(in);
					in = null;
				} finally {
					SystemUtils.close(in);
				}
			} catch (ParseException e) {
				System.err.println("Error parsing file: "+args[i]);
				System.err.println(e.getMessage());
				System.exit(1);
			} catch (TokenMgrError e) {
				System.err.println("Error parsing file: "+args[i]);
				System.err.println(e.getMessage());
				System.exit(1);
			}
		}
	}
	private void printOptional(String label, Date date) {
		if(date == null)
			return;
		printOptional(label, sdf.format(date));
	}

	private void print(String label, BigDecimal amount,
			Currency currency) {
		// Decimals follow the currency's default digits; with 2, an amount of 1234.5 prints as
		// 1,234.50 in an English locale, followed by the currency text.
		df.setMinimumFractionDigits(currency.getDefaultFractionDigits());
		df.setMaximumFractionDigits(currency.getDefaultFractionDigits());
		printOptional(label, df.format(amount.doubleValue())+" "+currency);
	}

	/**
	 * Shared printer: a null value prints nothing, so callers pass optional fields straight in.
	 */
	private void printOptional(String label, String value) {
		if(value == null)
			return;
		out.print(indent);
		out.print(label);
		out.print(": ");
		out.print(value);
		out.print(NEWLINE);
	}

	private void printOptional(String label, String[] lines) {
		// An empty array prints nothing; otherwise the label is followed by each line indented two
		// more spaces.
		if(lines.length == 0)
			return;
		out.print(indent);
		out.println(label);
		for(int i=0;i < lines.length;i++) {
			out.print(indent);
			out.print("  ");
			out.print(lines[i]);
			out.print(NEWLINE);
		}
	}
}
