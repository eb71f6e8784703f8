/*
 * Builds a receipt for a grouped direct debit file by acting as the parser listener. Each payment
 * instruction block opens a new single ticket, the block's transactions are forwarded to that
 * ticket, and the ticket is stored when the block ends. After the whole document is parsed, the
 * message id and creation time are read from the group header. appendText prints a header, every
 * stored block and a closing separator; toString does the same in the default locale.
 */
package de.garvovio.format.sepa.pain00800101grp;

import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.sepa.DirectDebitTransactionInformation4;
import de.garvovio.format.sepa.GroupHeader24;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00800101GrpTicket implements DisplayMessage, Pain00800101GrpListener {

	private static final long serialVersionUID = 1L;

	private List<Pain00800101GrpSingleTicket> singleTickets = new ArrayList<Pain00800101GrpSingleTicket>();

	private String messageIdentification;

	private Date creationDateTime;

	/**
	 * Holds the block currently being parsed. handleTransaction and
	 * endPaymentInstructionInformation depend on an earlier startPaymentInstructionInformation
	 * call having set it.
	 */
	private transient Pain00800101GrpSingleTicket tmpTicket;

	/**
	 * @return the messageIdentification
	 */
	public String getMessageIdentification() {
		return messageIdentification;
	}

	/**
	 * @return the creationDateTime
	 */
	public Date getCreationDateTime() {
		return creationDateTime;
	}

	/**
	 * @return the singleTickets
	 */
	public List<Pain00800101GrpSingleTicket> getSingleTickets() {
		return singleTickets;
	}

	@Override
	public void endDocument(Pain00800101GrpDocument doc) {
		// The header is read only at the end of the document, after the parser has filled it.
		GroupHeader24 grpHdr = doc.getPain00800101().getGrpHdr();
		messageIdentification = grpHdr.getMsgId();
		creationDateTime = grpHdr.getCreDtTm();
	}

	@Override
	public void handleTransaction(DirectDebitTransactionInformation4 txi) {
		tmpTicket.handleTransaction(txi);
	}

	@Override
	public void startDocument(Pain00800101GrpDocument doc) {
	}

	@Override
	public void endPaymentInstructionInformation(PaymentInstructionInformation4 pii) {
		tmpTicket.endPaymentInstructionInformation(pii);
		// A ticket is stored only when its block is complete, so singleTickets follows document
		// order.
		singleTickets.add(tmpTicket);
	}

	@Override
	public void startPaymentInstructionInformation(PaymentInstructionInformation4 pii) {
		tmpTicket = new Pain00800101GrpSingleTicket();
		tmpTicket.startPaymentInstructionInformation(pii);
	}

	@Override
	public void appendText(Locale locale, StringBuilder builder) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);
		builder.append(resourceBundle.getString("MAIN_SEPARATOR"));
		builder.append("\r\n");
		builder.append(resourceBundle.getString("LASTSCHRIFTEN"));
		builder.append("\r\n");
		builder.append(resourceBundle.getString("FILE_ID"));
		builder.append(messageIdentification);
		builder.append("\r\n");
		builder.append(resourceBundle.getString("TIMESTAMP"));
		builder.append(new SimpleDateFormat(resourceBundle.getString("TIMESTAMP_FORMAT")).format(creationDateTime));
		builder.append("\r\n");
		for (Pain00800101GrpSingleTicket ticket : singleTickets) {
			// appendMost is used instead of appendText so each block is not followed by its own
			// main separator; a single separator closes the whole text.
			ticket.appendMost(resourceBundle, locale, builder);
		}
		builder.append(resourceBundle.getString("MAIN_SEPARATOR"));
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		appendText(Locale.getDefault(), builder);
		return builder.toString();
	}

}
