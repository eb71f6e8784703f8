/*
 * Gives read access to one account notification of a camt.054 message together with the message's
 * group header. loadStatements builds one instance per notification, all sharing the same header,
 * and the getters read from those two objects, falling back between alternatives where the format
 * offers them. The public no-argument constructor leaves both fields null, so the getters need an
 * instance built by loadStatements.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.iso20022.camt05400104.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05400104.AccountNotification7;
import de.garvovio.format.iso20022.camt05400104.BankToCustomerDebitCreditNotificationV04;
import de.garvovio.format.iso20022.camt05400104.Document;
import de.garvovio.format.iso20022.camt05400104.GroupHeader58;
import de.garvovio.format.iso20022.camt05400104.Pagination;
import de.garvovio.format.iso20022.camt05400104.ReportEntry4;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class Camt05400104Statement {
	private GroupHeader58 header;
	private AccountNotification7 statement;

	public Camt05400104Statement() {
	}

	private Camt05400104Statement(GroupHeader58 header, AccountNotification7 statement) {
		this.header = header;
		this.statement = statement;
	}

	public String getAccountIdentifier() {
		// Returns the IBAN when present, otherwise the id of the other account identification.
		AccountIdentification4Choice.AccountIdentification4Choice_C1 choice = statement.getAcct().getId().getChoice1();
		if (choice.getIBAN() != null) {
			return choice.getIBAN().getValue();
		}
		return choice.getOthr().getId().getValue();
	}
	
	public Currency getCurrency() {
		// Currency comes from the first entry's amount; with no entries it defaults to EUR.
		if (statement.getNtrys().size() > 0) {
			return Currency.getInstance(((ReportEntry4) statement.getNtrys().get(0)).getAmt().getCcy().getValue());
		}
		return Currency.getInstance("EUR");
	}

	/**
	 * Prefers the electronic sequence number and falls back to the legal one, which may itself be
	 * null.
	 */
	public String getNumber() {
		if (statement.getElctrncSeqNb() != null) {
			return statement.getElctrncSeqNb().getValue().toPlainString();
		}
		return getLegalNumber();
	}

	public String getLegalNumber() {
		if (statement.getLglSeqNb() != null) {
			return statement.getLglSeqNb().getValue().toPlainString();
		}
		return null;
	}
	
	public int getPageNumber() {
		Pagination pagination = getPagination();
		if (pagination != null) {
			String pageNumberString = pagination.getPgNb().getValue();
			boolean lastPage = pagination.getLastPgInd().booleanValue();
			// A lone page (page 1 that is also the last page) counts as 0, as does a page number
			// that is not an integer; e.g. page "2" returns 2.
			if ("1".equals(pageNumberString) && lastPage) {
				return 0;
			}
			try {
				return Integer.parseInt(pageNumberString);
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	private Pagination getPagination() {
		// Notification-level pagination wins over the message-level pagination in the header.
		Pagination pagination = statement.getNtfctnPgntn();
		if (pagination != null) {
			return pagination;
		}
		return header.getMsgPgntn();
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

	public Date getCreationDate() {
		return statement.getCreDtTm().getDate();
	}

	public String getAdditionalInfo() {
		if (statement.getAddtlNtfctnInf() != null) {
			return statement.getAddtlNtfctnInf().getValue();
		}
		return null;
	}

	public GroupHeader58 getHeader() {
		return header;
	}

	public AccountNotification7 getStatement() {
		return statement;
	}

	public static List<Camt05400104Statement> loadStatements(Document document) throws IOException, SAXException {
		List<Camt05400104Statement> statements = new ArrayList<Camt05400104Statement>();
		BankToCustomerDebitCreditNotificationV04 msgBody = document.getBkToCstmrDbtCdtNtfctn();
		GroupHeader58 header = msgBody.getGrpHdr();
		// Each notification shares the same header object, in document order.
		for (AccountNotification7 accountStatement : msgBody.getNtfctns()) {
			statements.add(new Camt05400104Statement(header, accountStatement));
		}
		return statements;
	}
}
