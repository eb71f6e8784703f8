/*
 * Wraps one account notification of a camt.054 version 08 message together with the message's
 * group header, and exposes statement-level values from them. loadStatements is the entry point:
 * it creates one wrapper per notification in the document, and all of them share the same header
 * object. Sequence numbers, page numbers and creation dates each prefer the notification's own
 * value and fall back to a second source when it is absent.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.iso20022.camt05400108.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05400108.AccountNotification17;
import de.garvovio.format.iso20022.camt05400108.BankToCustomerDebitCreditNotificationV08;
import de.garvovio.format.iso20022.camt05400108.Document;
import de.garvovio.format.iso20022.camt05400108.GroupHeader81;
import de.garvovio.format.iso20022.camt05400108.Pagination1;
import de.garvovio.format.iso20022.camt05400108.ReportEntry10;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class Camt05400108Statement {

	private GroupHeader81 header;
	private AccountNotification17 statement;

	public Camt05400108Statement() {
		// empty
	}

	Camt05400108Statement(final GroupHeader81 header, final AccountNotification17 statement) {
		this.header = header;
		this.statement = statement;
	}

	public String getAccountIdentifier() {
		final AccountIdentification4Choice.AccountIdentification4Choice_C1 id = statement.getAcct().getId().getChoice1();
		if (id.getIBAN() != null) {
			return id.getIBAN().getValue();
		} else {
			return id.getOthr().getId().getValue();
		}
	}

	/**
	 * The currency comes from the first entry's amount; a notification without entries defaults to
	 * EUR.
	 */
	public Currency getCurrency() {
		if (statement.getNtrys().size() > 0) {
			return Currency.getInstance(((ReportEntry10) statement.getNtrys().get(0)).getAmt().getCcy().getValue());
		} else {
			return Currency.getInstance("EUR");
		}
	}

	/**
	 * Prefers the electronic sequence number and falls back to the legal one, so the result is
	 * null only when both are absent.
	 */
	public String getNumber() {
		if (statement.getElctrncSeqNb() != null) {
			return statement.getElctrncSeqNb().getValue().toPlainString();
		} else {
			return getLegalNumber();
		}
	}

	public String getLegalNumber() {
		if (statement.getLglSeqNb() != null) {
			return statement.getLglSeqNb().getValue().toPlainString();
		} else {
			return null;
		}
	}

	/**
	 * Returns 0 in three cases: a single-page statement (page "1" flagged as the last page), a
	 * page number that does not parse as an int, and no pagination at any level. For example, page
	 * "2" of several returns 2.
	 */
	public int getPageNumber() {
		final Pagination1 pagination = getPagination();
		if (pagination != null) {
			final String pageNumberString = pagination.getPgNb().getValue();
			final boolean lastPage = pagination.getLastPgInd().booleanValue();

			if ("1".equals(pageNumberString) && lastPage) {
				// Using 0 for single-page-statement
				return 0;
			} else {
				try {
					return Integer.parseInt(pageNumberString);
				} catch (final Exception e) {
					return 0;
				}
			}
		} else {
			return 0;
		}
	}

	/**
	 * Pagination on the notification itself wins over the message-level pagination in the header,
	 * which may also be null.
	 */
	private Pagination1 getPagination() {
		final Pagination1 ntfctnPgntn = statement.getNtfctnPgntn();
		if (ntfctnPgntn != null) {
			return ntfctnPgntn;
		} else {
			return header.getMsgPgntn();
		}
	}

	public String getMessageId() {
		return header.getMsgId().getValue();
	}

	public String getReference() {
		return statement.getId().getValue();
	}

	public Date getCreationDateFromHeader() {
		return header.getCreDtTm().getDate();
	}

	/**
	 * Falls back to the header's creation time when the notification carries none.
	 */
	public Date getCreationDate() {
		if (statement.getCreDtTm() != null) {
			return statement.getCreDtTm().getDate();
		} else {
			return getCreationDateFromHeader();
		}
	}

	public String getAdditionalInfo() {
		if (statement.getAddtlNtfctnInf() != null) {
			return statement.getAddtlNtfctnInf().getValue();
		} else {
			return null;
		}
	}

	public GroupHeader81 getHeader() {
		return header;
	}

	public AccountNotification17 getStatement() {
		return statement;
	}

	public static List<Camt05400108Statement> loadStatements(final Document doc) throws IOException, SAXException {
		final List<Camt05400108Statement> statements = new ArrayList<Camt05400108Statement>();
		final BankToCustomerDebitCreditNotificationV08 notification = doc.getBkToCstmrDbtCdtNtfctn();
		final GroupHeader81 header = notification.getGrpHdr();

		for(final AccountNotification17 statement: notification.getNtfctns()) {
			statements.add(new Camt05400108Statement(header, statement));
		}

		return statements;
	}

}
