/*
 * Wraps one account statement from a parsed CAMT.053 document together with the group header
 * shared by every statement of that message, exposing selected values as plain Java types.
 * loadStatements builds one wrapper per statement, all pointing at the same header object.
 * Pagination getters read the header, while balance getters search the statement's balance list by
 * type code and leave signing and date extraction to Camt053Util. The public no-argument
 * constructor leaves both fields null, so the value getters dereference null until wrappers come
 * from loadStatements.
 */
package de.garvovio.format.camt053;

import de.garvovio.format.iso20022.camt05300102.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05300102.AccountStatement2;
import de.garvovio.format.iso20022.camt05300102.BankToCustomerStatementV02;
import de.garvovio.format.iso20022.camt05300102.CashBalance3;
import de.garvovio.format.iso20022.camt05300102.Document;
import de.garvovio.format.iso20022.camt05300102.GroupHeader42;
import de.garvovio.format.iso20022.camt05300102.Pagination;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Contains a single CAMT.053 statement with the values of the elements which
 * seemed most interesting.
 */
public class Camt053Statement implements Serializable {

	private static final long serialVersionUID = 1L;

	private GroupHeader42 header;

	private AccountStatement2 statement;

	public Camt053Statement() {
		super();
	}

	private Camt053Statement(GroupHeader42 header, AccountStatement2 statement) {
		this.header = header;
		this.statement = statement;
	}

	/**
	 * Returns the IBAN when present; otherwise reads the other-scheme identifier without checking
	 * it for null.
	 */
	public String getAccountIdentifier() {
		AccountIdentification4Choice.AccountIdentification4Choice_C1 choice = statement
				.getAcct().getId().getChoice1();
		if (choice.getIBAN() != null) {
			return choice.getIBAN().getValue();
		} else {
			return choice.getOthr().getId().getValue();
		}
	}

	/**
	 * The currency is taken from the first balance entry only, so an empty balance list makes
	 * get(0) throw.
	 */
	public Currency getCurrency() {
		return Currency.getInstance(statement.getBals().get(0).getAmt().getCcy()
				.getValue());
	}

	/**
	 * Prefers the electronic sequence number, then the legal one, so the result is null when
	 * neither is set; toPlainString avoids exponent form, e.g. 1E+2 becomes "100".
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

	/**
	 * Page "1" flagged as last gives 0 (a single-page message), page "1" not last gives 1, and
	 * page "3" gives 3; missing pagination or an unparseable page string also gives 0.
	 */
	public int getPageNumber() {
		Pagination p = header.getMsgPgntn();
		if (p != null) {
			String pn = p.getPgNb().getValue();
			boolean last = p.getLastPgInd().booleanValue();
			// special case: page number 1 and last page -> no multipage
			int page = 0;
			try {
				page = Integer.parseInt(pn);
			} catch (Exception ex) {
				// ignore, so defaults to 0
			}
			if ((page == 1) && last) {
				return 0;
			} else {
				return page;
			}
		}
		return 0;
	}

	/**
	 * Without pagination the message counts as a single page, so it is both first and last.
	 */
	public boolean isLastPage() {
		Pagination p = header.getMsgPgntn();
		if (p != null) {
			return p.getLastPgInd().booleanValue();
		}
		return true;
	}

	public boolean isFirstPage() {
		Pagination p = header.getMsgPgntn();
		if (p != null) {
			// Compares the raw text, so "01" is not the first page here even though getPageNumber
			// would parse it as 1.
			return ("1".equals(p.getPgNb().getValue()));
		} else {
			return true;
		}
	}

	public String getMessageId() {
		return header.getMsgId().getValue();
	}

	public String getReference() {
		return statement.getId().getValue();
	}

	public Date getClosingDate() {
		CashBalance3 closing = getBalance(Camt053BalanceCode
				.getClosingBalanceCodes());
		if (closing != null) {
			return Camt053Util.getDateFromChoice(closing.getDt());
		}
		return null;
	}

	public BigDecimal getClosingBalance() {
		CashBalance3 closing = getBalance(Camt053BalanceCode
				.getClosingBalanceCodes());
		if (closing != null) {
			return Camt053Util.getAmount(closing.getAmt(),
					closing.getCdtDbtInd());
		}

		return null;
	}

	/**
	 * The codes array sets the priority: the first code matching any balance wins, wherever that
	 * balance sits in the list; balances typed by a proprietary value instead of a code never
	 * match.
	 */
	private CashBalance3 getBalance(String[] codes) {
		for (String find : codes) {
			for (CashBalance3 balance : statement.getBals()) {
				if ((balance.getTp() != null)
						&& (balance.getTp().getCdOrPrtry() != null)
						&& (balance.getTp().getCdOrPrtry().getChoice1()
								.getCd() != null)) {
					if (find.equals(balance.getTp().getCdOrPrtry().getChoice1()
							.getCd().getValue())) {
						return balance;
					}
				}
			}
		}

		return null;
	}

	public Date getOpeningDate() {
		CashBalance3 opening = getBalance(Camt053BalanceCode
				.getOpeningBalanceCodes());
		if (opening != null) {
			return Camt053Util.getDateFromChoice(opening.getDt());
		}
		return null;
	}

	public BigDecimal getOpeningBalance() {
		CashBalance3 opening = getBalance(Camt053BalanceCode
				.getOpeningBalanceCodes());
		if (opening != null) {
			return Camt053Util.getAmount(opening.getAmt(),
					opening.getCdtDbtInd());
		}

		return null;
	}

	public java.util.Date getCreationDateFromHeader() {
		// This creation time belongs to the whole message, whereas getCreationDate reads the
		// individual statement's own value.
		return header.getCreDtTm().getDate();
	}

	public java.util.Date getCreationDate() {
		return statement.getCreDtTm().getDate();
	}

	public String getAdditionalInfo() {
		if (statement.getAddtlStmtInf() != null) {
			return statement.getAddtlStmtInf().getValue();
		}
		return null;
	}

	public GroupHeader42 getHeader() {
		return header;
	}

	public AccountStatement2 getStatement() {
		return statement;
	}

	/**
	 * Every returned wrapper shares the same header instance; a document without statements yields
	 * an empty list.
	 */
	public static List<Camt053Statement> loadStatements(Document doc)
			throws IOException, SAXException {

		List<Camt053Statement> statements = new ArrayList<Camt053Statement>();

		BankToCustomerStatementV02 statement = doc.getBkToCstmrStmt();

		GroupHeader42 header = statement.getGrpHdr();

		// The raw iterator needs the explicit cast to AccountStatement2.
		for (Iterator i = statement.getStmts().iterator(); i.hasNext();) {
			AccountStatement2 single = (AccountStatement2) i.next();
			statements.add(new Camt053Statement(header, single));
		}

		return statements;
	}
}
