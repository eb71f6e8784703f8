/*
 * Holds the header and creditor data of one payment information block and renders it as aligned
 * key/value lines into a display message buffer. The parser sets the package-private fields
 * directly, and adds to the control sum and payment count once per transaction amount. append(msg)
 * writes into another message's buffer, key width, bundle and locale, so a container message can
 * print several tickets one after another. When a hash value is present, it is printed as hex
 * after the block, eight bytes per row.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.HexTool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;

public class CK7SingleTicket extends AbstractDisplayMessage {
	private static final long serialVersionUID = 1L;
	/**
	 * May be null, and then no hash block is printed; the array is kept as given.
	 */
	private final byte[] hashValue;

	CK7SingleTicket( byte[] hashValue) {
		this.hashValue = hashValue;
	}

	String messageIdentification;
	Date creationDateTime;
	String initiatorName;
	String initiatorId;
	String orgnlPmtInfId;
	String creditorBIC;
	String creditorAccount;
	String creditorName;
	YYMMDD requestedCollectionDate;
	/**
	 * Both totals start at zero and are only increased by the parser, one step per transaction
	 * amount.
	 */
	BigDecimal ctrlSum = BigDecimal.ZERO;
	int numberOfPayments = 0;

	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	public String getCreditorAccount() {
		return creditorAccount;
	}

	public String getCreditorBIC() {
		return creditorBIC;
	}

	public String getCreditorName() {
		return creditorName;
	}

	public int getNumberOfPayments() {
		return numberOfPayments;
	}

	public String getMessageIdentification() {
		return messageIdentification;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public String getInitiatorName() {
		return initiatorName;
	}

	public String getInitiatorId() {
		return initiatorId;
	}

	public String getOrgnlPmtInfId() {
		return orgnlPmtInfId;
	}

	/**
	 * Everything is written into msg, not into this object. The key width is set once for the
	 * header keys and again before the payment block, so each group aligns on its own column.
	 */
	protected void append(AbstractDisplayMessage msg) {
		msg.mainSeparator();
		msg.calculateKeyWidth("FILE_ID", "TIMESTAMP", "INITIATOR_NAME", "INITIATOR_ID");
		msg.buffer.append("     ").append(msg.bundle.getString("PAIN007"));
		msg.buffer.append("\r\n");
		// header
		msg.writeKeyValue("FILE_ID", messageIdentification);
		msg.writeDate("TIMESTAMP", "TIMESTAMP_FORMAT", creationDateTime);
		msg.writeKeyValue("INITIATOR_NAME", initiatorName);
		msg.writeKeyValue("INITIATOR_ID", initiatorId);


		msg.calculateKeyWidth("PMT_INF_ID", "BANK_CODE", "ACCOUNT_NUMBER", "ORIGINATOR2", "ANZAHL_DER_ZAHLUNGSSAETZE",
				"CTRL_SUM_EUR", "ORGNL_COLLECTION_DATE");
		msg.minorSeparator();
		msg.writeKeyValue("ORGNL_PMT_INF_ID", orgnlPmtInfId);
		msg.writeKeyValue("BANK_CODE", creditorBIC);
		msg.writeKeyValue("ACCOUNT_NUMBER", creditorAccount);
		msg.writeKeyValue("ORIGINATOR2", creditorName);
		msg.writeKeyValue("ANZAHL_DER_ZAHLUNGSSAETZE", Integer.toString(numberOfPayments));
		msg.writeKeyValue("CTRL_SUM_EUR", new DecimalFormat("#,##0.00", new DecimalFormatSymbols(msg.locale)).format(ctrlSum));
		msg.writeDate("ORGNL_COLLECTION_DATE", "DATE_FORMAT", requestedCollectionDate);
		if (hashValue != null) {
			// A reused one-element array lets HexTool.toHex format a single byte per call.
			byte[] oneByte = new byte[1];
			String hashTitle = msg.bundle.getString("HASH_VALUE");
			msg.buffer.append("     ").append(hashTitle);
			// The pre-increment test adds keyWidth minus title length spaces; with a title of 10
			// characters and keyWidth 12, it adds two spaces, and none if the title is longer.
			for (int i = hashTitle.length(); i++ < msg.keyWidth;)
				msg.buffer.append(' ');
			msg.buffer.append(": ");
			// Bytes in a row are separated by a space, and each eighth byte starts a new row. That
			// row is indented by keyWidth + 7 spaces, which covers the five leading spaces and the
			// ": " so it lines up under the first hex byte. A 20-byte hash gives rows of 8, 8 and
			// 4 bytes.
			for (int i = 0; i < hashValue.length; i++) {
				if (i % 8 == 0) {
					if (i > 0) {
						msg.buffer.append("\r\n");
						for (int j = msg.keyWidth + 7; j > 0; j--)
							msg.buffer.append(' ');
					}
				} else {
					msg.buffer.append(' ');
				}
				oneByte[0] = hashValue[i];
				msg.buffer.append(HexTool.toHex(oneByte));
			}
			msg.buffer.append("\r\n");
		}
	}

	@Override
	protected void append() {
		// Renders itself into its own buffer, then closes with a main separator.
		append(this);
		mainSeparator();
	}

	/**
	 * Returns the same field as getOrgnlPmtInfId.
	 */
	public String getPaymentInformationIdentification() {
		return orgnlPmtInfId;
	}

	public YYMMDD getRequestedCollectionDate() {
		return requestedCollectionDate;
	}

	/**
	 * Used by the container ticket to set the key width before the first ticket is rendered;
	 * unlike append, it includes HASH_VALUE.
	 */
	public void calculateKeyWidth(AbstractDisplayMessage msg) {
		msg.calculateKeyWidth("PMT_INF_ID", "BANK_CODE", "ACCOUNT_NUMBER", "ORIGINATOR2", "ANZAHL_DER_ZAHLUNGSSAETZE",
				"CTRL_SUM_EUR", "COLLECTION_DATE", "HASH_VALUE");
	}

}
