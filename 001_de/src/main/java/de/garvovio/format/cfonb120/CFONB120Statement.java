/*
 * Holds one CFONB120 account statement: a Block01 header with the opening balance and date, a list
 * of bookings, and a Block07 trailer with the closing balance and date. A statement is either
 * built field by field, which formats both fixed-width header and trailer lines, or created from a
 * parsed header and completed later by setTrailer. store writes the header, every booking's lines
 * and the trailer in that order. The account getters read the trailer and the opening values read
 * the header.
 */
package de.garvovio.format.cfonb120;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CFONB120Statement {

	/**
	 * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance instead of
	 * sharing one.
	 */
	private static ThreadLocal<SimpleDateFormat> DDMMYY = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("ddMMyy");
		}

	};

	private static final char SPACE = 32;

	private CFONB120Block01 header;
	private CFONB120Block07 trailer;

	private List<CFONB120Booking> bookings = new ArrayList<CFONB120Booking>();

	public CFONB120Statement(String bankCode, String branchCode, String accountNumber, Currency currency, Date trailerDate, BigDecimal trailerBalance,
			Date openingDate, BigDecimal openingBalance) {
		// The account part is shared by the header and the trailer: bank code, 4 spaces, branch
		// code, ISO currency code, the currency's fraction digit count as a decimal digit, a
		// space, the account number and 2 spaces. The fields are appended without padding, so the
		// caller must pass them at their full fixed widths.
		StringBuffer tmp = new StringBuffer();
		tmp.append(bankCode);
		appendSpaces(tmp, 4);
		tmp.append(branchCode);
		tmp.append(currency.getCurrencyCode());
		tmp.append(currency.getDefaultFractionDigits());
		tmp.append(SPACE);
		tmp.append(accountNumber);
		appendSpaces(tmp, 2);
		String accountInfo = tmp.toString();

		// Header line: "01", the account part, the ddMMyy opening date, 50 spaces, the converted
		// amount and 16 spaces. The trailer below uses the same layout with "07" and the closing
		// values.
		StringBuffer block01 = new StringBuffer("01");
		block01.append(accountInfo);
		block01.append(DDMMYY.get().format(openingDate));
		appendSpaces(block01, 50);
		block01.append(CFONB120AmountConverter.convertToString(openingBalance));
		appendSpaces(block01, 16);
		header = new CFONB120Block01(block01.toString());

		StringBuffer block07 = new StringBuffer("07");
		block07.append(accountInfo);
		block07.append(DDMMYY.get().format(trailerDate));
		appendSpaces(block07, 50);
		block07.append(CFONB120AmountConverter.convertToString(trailerBalance));
		appendSpaces(block07, 16);
		trailer = new CFONB120Block07(block07.toString());

	}

	public CFONB120Statement(CFONB120Block01 block) {
		this.header = block;
		bookings = new ArrayList<CFONB120Booking>();
	}

	public void setTrailer(CFONB120Block07 trailer) {
		this.trailer = trailer;
	}

	public List<CFONB120Booking> getBookings() {
		return bookings;
	}

	/**
	 * These account getters read the trailer, so a statement built from a header block needs
	 * setTrailer before they are used.
	 */
	public String getAccountIdentifier() {
		return trailer.getAccountIdentifier();
	}

	public String getBankCode() {
		return trailer.getBankCode();
	}

	public String getBranchCode() {
		return trailer.getBranchCode();
	}

	public String getAccountNumber() {
		return trailer.getAccountNumber();
	}

	public Currency getCurrency() {
		return trailer.getCurrency();
	}

	public String getRIB() {
		return trailer.getRIB();
	}

	public BigDecimal getOpeningBalance() {
		return header.getAmount();
	}

	public Date getOpeningDate() {
		return header.getDate();
	}

	public BigDecimal getBalance() {
		return trailer.getAmount();
	}

	public Date getDate() {
		return trailer.getDate();
	}

	private void appendSpaces(StringBuffer buffer, int number) {
		for (int i = 0; i < number; i++) {
			buffer.append(SPACE);
		}
	}

	/**
	 * The wrapping writer is flushed but not closed, so the caller's stream stays open and the
	 * caller still owns it.
	 */
	public void store(OutputStream out) throws IOException {
		Writer writer = new OutputStreamWriter(out);
		writer.write(header.getContent());
		for (Iterator iterator = bookings.iterator(); iterator.hasNext();) {
			CFONB120Booking booking = (CFONB120Booking) iterator.next();
			List<String> content = booking.getContents();
			for (String block : content) {
				writer.write(block);
			}
		}
		writer.write(trailer.getContent());
		writer.flush();
	}

	/**
	 * The header is always parsed. The trailer is parsed only when present, which allows a
	 * statement that has not yet received setTrailer.
	 */
	public void parseContent() {
		header.parseContent();
		if (this.bookings != null && this.bookings.size() > 0) {
			for (CFONB120Booking booking : bookings) {
				booking.parseContent();
			}
		}
		if (this.trailer != null) {
			this.trailer.parseContent();
		}
	}

}
