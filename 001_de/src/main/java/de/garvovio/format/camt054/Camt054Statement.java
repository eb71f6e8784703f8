/*
 * Wraps one account notification from a parsed camt.054 document together with the document's
 * group header, and exposes its values as plain strings, numbers and dates. loadStatements is the
 * entry point: it walks every notification in the document and pairs each one with the single
 * shared header. Getters that read the header therefore return the same values for all statements
 * from one document. All other getters read the notification.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.iso20022.camt05400102.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05400102.AccountNotification2;
import de.garvovio.format.iso20022.camt05400102.BankToCustomerDebitCreditNotificationV02;
import de.garvovio.format.iso20022.camt05400102.Document;
import de.garvovio.format.iso20022.camt05400102.GroupHeader42;
import de.garvovio.format.iso20022.camt05400102.Pagination;
import de.garvovio.format.iso20022.camt05400102.ReportEntry2;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Beinhaltet die Account-Statement-Daten einer camt054-Datei und ermoeglicht
 * einfachen Zugriff durch API-Aufrufe.
 * 
 */
public class Camt054Statement {

	/**
	 * Group header shared by every statement built from the same document; getPageNumber,
	 * getMessageId and getCreationDateFromHeader read it.
	 */
	private GroupHeader42 header;
	/**
	 * The single notification this object reports on; every getter that does not read the header
	 * reads this.
	 */
	private AccountNotification2 statement;
	
	public Camt054Statement() {}
	
	Camt054Statement(GroupHeader42 header, AccountNotification2 statement) {
		this.header = header;
		this.statement = statement;
	}
	
	public String getAccountIdentifier() {
		AccountIdentification4Choice.AccountIdentification4Choice_C1 id = statement.getAcct().getId().getChoice1();
		 // The IBAN is preferred; the generic "other" account id is returned only when no IBAN is
		 // present.
		 if (id.getIBAN() != null) return id.getIBAN().getValue();
		 return id.getOthr().getId().getValue();
	}
	
	public Currency getCurrency() {
		// The currency comes from the first entry only; a notification without entries falls back
		// to EUR.
		if (statement.getNtrys().size() > 0) {
			ReportEntry2 report = statement.getNtrys().get(0);
			return Currency.getInstance(report.getAmt().getCcy().getValue());
		}
		return Currency.getInstance("EUR");
	}

	public String getNumber() {
		// The electronic sequence number wins; otherwise the legal sequence number is used, and
		// null comes back when neither is present. toPlainString avoids exponent notation, so a
		// value of 1E+2 comes out as "100".
		if (statement.getElctrncSeqNb() != null) return statement.getElctrncSeqNb().getValue().toPlainString();
		return getLegalNumber();
	}
	
	public String getLegalNumber() {
		if (statement.getLglSeqNb() != null) return statement.getLglSeqNb().getValue().toPlainString();
		return null;
	}
	
	/**
	 * <h3>Erzeugungs-Datum</h3>
	 * <p>Datum der Erzeugung des Kontoauszugs beim Kontoinhaber.</p>
	 * @return Erzeugungsdatum des Kontoauszugs
	 */
	public Date getCreationDate() {
		return statement.getCreDtTm().getDate();
	}
	
	public int getPageNumber() {
		Pagination pgNb = header.getMsgPgntn();
		if (pgNb != null) {
			String number = pgNb.getPgNb().getValue();
			boolean lastPage = pgNb.getLastPgInd().booleanValue();
			// A single-page message (page "1" flagged as last page) is reported as 0, the same
			// value as having no pagination at all. For example, page "2" returns 2, and page "1"
			// that is not the last page returns 1.
			if ("1".equals(number) && lastPage) return 0;
			try {
				return Integer.parseInt(number);
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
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

	public String getAdditionalInfo() {
		if (statement.getAddtlNtfctnInf() != null) return statement.getAddtlNtfctnInf().getValue();
		return null;
	}
	
	/* Getter */
	
	public GroupHeader42 getHeader() {
		return header;
	}
	
	public AccountNotification2 getStatement() {
		return statement;
	}
	
	public static List<Camt054Statement> loadStatements(Document doc) throws IOException, SAXException {
		List<Camt054Statement> list = new ArrayList<Camt054Statement>();
		BankToCustomerDebitCreditNotificationV02 btc = doc.getBkToCstmrDbtCdtNtfctn();
		GroupHeader42 header = btc.getGrpHdr();
		// Every notification gets the same header instance, in the document's order.
		for (AccountNotification2 statement : btc.getNtfctns()) {
			Camt054Statement st = new Camt054Statement(header, statement);
			list.add(st);
		}
		return list;
	}

	
}
