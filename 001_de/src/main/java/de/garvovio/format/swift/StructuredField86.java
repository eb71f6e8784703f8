package de.garvovio.format.swift;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Structured field 86 of German MT940 and MT942 files: a three-digit business transaction code
 * (Geschaeftsvorfallcode), a separator character (normally '?') and subfields, each the separator,
 * a two-digit key and its value. Keys: 00 booking text, 10 prima nota, 20-29 and 60-63 purpose,
 * 30 bank code of the other party, 31 its account, 32-33 its name, 34 text key appendix.
 */
public class StructuredField86 extends Field86 {

	private static final long serialVersionUID = 1L;

	private static final int LINE_LENGTH = 65;

	private final String geschaeftsvorfallcode;
	private final String bookingText;
	private final String primaNota;
	private final String[] purpose;
	private final String otherBankcode;
	private final String otherAccount;
	private final String[] otherName;
	private final String textKeyAppendix;

	private StructuredField86(String[] rawLines, String geschaeftsvorfallcode, String bookingText, String primaNota, String[] purpose,
			String otherBankcode, String otherAccount, String[] otherName, String textKeyAppendix) {
		super(rawLines);
		this.geschaeftsvorfallcode = geschaeftsvorfallcode;
		this.bookingText = bookingText;
		this.primaNota = primaNota;
		this.purpose = purpose;
		this.otherBankcode = otherBankcode;
		this.otherAccount = otherAccount;
		this.otherName = otherName;
		this.textKeyAppendix = textKeyAppendix;
	}

	/**
	 * Tries to read the lines as a structured field 86.
	 *
	 * @param lines the body lines of the field, the tag already removed.
	 * @return the structured field, or null when the lines do not start with a three-digit code
	 *         followed by a subfield.
	 */
	static StructuredField86 tryToParse(String[] lines) {
		if ((lines == null) || (lines.length == 0)) {
			return null;
		}
		// A subfield may be wrapped across lines, so the lines are joined without separator.
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			sb.append(line);
		}
		String body = sb.toString();
		if ((body.length() < 6) || !Character.isDigit(body.charAt(0)) || !Character.isDigit(body.charAt(1))
				|| !Character.isDigit(body.charAt(2))) {
			return null;
		}
		char separator = body.charAt(3);
		if (Character.isLetterOrDigit(separator) || (separator == ' ') || !Character.isDigit(body.charAt(4))
				|| !Character.isDigit(body.charAt(5))) {
			return null;
		}
		String gvc = body.substring(0, 3);
		String bookingText = null;
		String primaNota = null;
		String bankcode = null;
		String account = null;
		String textKeyAppendix = null;
		List<String> purposeLines = new ArrayList<String>();
		List<String> nameLines = new ArrayList<String>();
		int pos = 3;
		while (pos < body.length()) {
			// Each subfield is the separator and two digits; its value runs to the next subfield.
			if ((body.charAt(pos) != separator) || (pos + 3 > body.length()) || !Character.isDigit(body.charAt(pos + 1))
					|| !Character.isDigit(body.charAt(pos + 2))) {
				return null;
			}
			int key = Integer.parseInt(body.substring(pos + 1, pos + 3));
			int end = nextSubfield(body, separator, pos + 3);
			String value = body.substring(pos + 3, end);
			pos = end;
			if (key == 0) {
				bookingText = value;
			} else if (key == 10) {
				primaNota = value;
			} else if ((key >= 20 && key <= 29) || (key >= 60 && key <= 63)) {
				purposeLines.add(value);
			} else if (key == 30) {
				bankcode = value;
			} else if (key == 31) {
				account = value;
			} else if (key == 32 || key == 33) {
				nameLines.add(value);
			} else if (key == 34) {
				textKeyAppendix = value;
			}
		}
		return new StructuredField86(lines, gvc, bookingText, primaNota, purposeLines.toArray(new String[purposeLines.size()]), bankcode, account,
				nameLines.toArray(new String[nameLines.size()]), textKeyAppendix);
	}

	/**
	 * The start of the next subfield (separator and two digits) at or after from, or the length of
	 * the body.
	 */
	private static int nextSubfield(String body, char separator, int from) {
		int pos = body.indexOf(separator, from);
		while (pos >= 0) {
			if ((pos + 2 < body.length()) && Character.isDigit(body.charAt(pos + 1)) && Character.isDigit(body.charAt(pos + 2))) {
				return pos;
			}
			pos = body.indexOf(separator, pos + 1);
		}
		return body.length();
	}

	/**
	 * Builds the structured field from the numbered lines of a ":NS:" field. The raw lines are the
	 * same values written in the structured form with '?' as separator. The currency conversion,
	 * the value date and the other keys have no subfield of their own and are not kept.
	 *
	 * @param purpose free purpose text put before the purpose lines, or null.
	 * @param purposeCode the transaction code.
	 * @param offsetNumber the prima nota.
	 * @param purposeLines the purpose lines.
	 * @param currencyConverting the currency conversion text.
	 * @param valuta the value date text.
	 * @param detailLines the name lines of the other party.
	 * @param details the booking text.
	 * @param fields the lines of all other keys, by key.
	 */
	public static StructuredField86 generate(String purpose, String purposeCode, String offsetNumber, String[] purposeLines,
			String currencyConverting, String valuta, String[] detailLines, String details, Map<Integer, String> fields) {
		List<String> allPurpose = new ArrayList<String>();
		if (purpose != null) {
			allPurpose.add(purpose);
		}
		for (String line : purposeLines) {
			allPurpose.add(line);
		}
		StringBuilder sb = new StringBuilder();
		sb.append(purposeCode == null ? "999" : purposeCode);
		if (details != null) {
			sb.append("?00").append(details);
		}
		if (offsetNumber != null) {
			sb.append("?10").append(offsetNumber);
		}
		for (int i = 0; i < allPurpose.size(); i++) {
			// Keys 20 to 29 first, then 60 to 63.
			int key = i < 10 ? 20 + i : 50 + i;
			sb.append('?').append(key).append(allPurpose.get(i));
		}
		for (int i = 0; i < detailLines.length && i < 2; i++) {
			sb.append('?').append(32 + i).append(detailLines[i]);
		}
		List<String> raw = new ArrayList<String>();
		for (int i = 0; i < sb.length(); i += LINE_LENGTH) {
			raw.add(sb.substring(i, Math.min(sb.length(), i + LINE_LENGTH)));
		}
		StructuredField86 field = new StructuredField86(raw.toArray(new String[raw.size()]), purposeCode, details, offsetNumber,
				allPurpose.toArray(new String[allPurpose.size()]), null, null, detailLines, null);
		return field;
	}

	/** @return the three-digit business transaction code. */
	public String getGeschaeftsvorfallcode() {
		return geschaeftsvorfallcode;
	}

	/** @return subfield 00, the booking text, or null. */
	public String getBookingText() {
		return bookingText;
	}

	/** @return subfield 10, the prima nota, or null. */
	public String getPrimaNota() {
		return primaNota;
	}

	/** @return subfields 20-29 and 60-63, the purpose lines, in order. */
	public String[] getPurpose() {
		return purpose;
	}

	/** @return subfield 30, bank code or BIC of the other party, or null. */
	public String getOtherBankcode() {
		return otherBankcode;
	}

	/** @return subfield 31, account number or IBAN of the other party, or null. */
	public String getOtherAccount() {
		return otherAccount;
	}

	/** @return subfields 32 and 33, the name of the other party. */
	public String[] getOtherName() {
		return otherName;
	}

	/** @return subfield 34, the text key appendix, or null. */
	public String getTextKeyAppendix() {
		return textKeyAppendix;
	}

	/**
	 * @return the name of the account holder. Neither the structured form nor a ":NS:" field
	 *         carries it, so this is always null.
	 */
	public String getMyName() {
		return null;
	}
}
