package de.garvovio.format.camt053;

import de.garvovio.format.iso20022.camt05300108.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05300108.AccountStatement9;
import de.garvovio.format.iso20022.camt05300108.BankToCustomerStatementV08;
import de.garvovio.format.iso20022.camt05300108.CashBalance8;
import de.garvovio.format.iso20022.camt05300108.Document;
import de.garvovio.format.iso20022.camt05300108.GroupHeader81;
import de.garvovio.format.iso20022.camt05300108.Pagination1;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * This class reads a camt.053.001.08 statement and gives an easy access to the
 * relevant fields.
 */
public class Camt05300108Statement implements Serializable {

	private static final long serialVersionUID = 1L;

	private GroupHeader81 header;
	private AccountStatement9 statement;

	/**
	 * Leaves header and statement null, so every accessor fails until they are set.
	 */
	public Camt05300108Statement() {
	}

	private Camt05300108Statement(GroupHeader81 header,
			AccountStatement9 statement) {
		this.header = header;
		this.statement = statement;
	}

	/**
	 * Gets the IBAN or account number of the account for which this statement
	 * is written.
	 * 
	 * @return account number or IBAN
	 */
	public String getAccountIdentifier() {
		// The IBAN is preferred. Otherwise the other identification is taken, which is then
		// expected to be present.
		AccountIdentification4Choice.AccountIdentification4Choice_C1 id = this.statement.getAcct().getId()
				.getChoice1();
		if (id.getIBAN() != null) {
			return id.getIBAN().getValue();
		} else {
			return id.getOthr().getId().getValue();
		}
	}

	/**
	 * Gets the currency code of the first balance. Account number (local part)
	 * of a statement and the currency code together economically define an
	 * account.
	 * 
	 * @return The currency of the first CashBalance
	 */
	public Currency getCurrency() {
		// Fails if the statement has no balances, because index 0 is read unchecked.
		String currencyCode = this.statement.getBals().get(0).getAmt()
				.getCcy().getValue();
		return Currency.getInstance(currencyCode);
	}

	/**
	 * Gets the number of the statement from the electronic sequence number
	 * field, falling back to the legal sequence number if it is not set.
	 * 
	 * @return The electronic sequence number
	 */
	public String getNumber() {
		if (this.statement.getElctrncSeqNb() != null) {
			// toPlainString keeps the number free of exponent notation. For example, 1E+2 is
			// returned as "100".
			return this.statement.getElctrncSeqNb().getValue().toPlainString();
		} else {
			return this.getLegalNumber();
		}
	}

	/**
	 * Gets the number of the statement from the legal sequence number field.
	 * 
	 * @return The legal sequence number or null if not set
	 */
	public String getLegalNumber() {
		if (this.statement.getLglSeqNb() != null) {
			return this.statement.getLglSeqNb().getValue().toPlainString();
		}
		return null;
	}

	/**
	 * Gets the number of the page in which the Statement information is
	 * provided. If no Pagination block is present, or the statement is on a
	 * single page (first and last page), zero is returned.
	 * 
	 * @return The number of the page
	 */
	public int getPageNumber() {
		Pagination1 pagination = getPagination();
		if (pagination != null) {
			final String pageNumber = pagination.getPgNb().getValue();
			final boolean isLastPage = pagination.getLastPgInd()
					.booleanValue();
			// A page number that is not numeric is treated as 0.
			int pn = 0;
			try {
				pn = Integer.parseInt(pageNumber);
			} catch (Exception e) {
			}
			// Page "1" that is also the last page means a single-page statement, so the result is
			// 0. Page "2" gives 2.
			return (pn == 1 && isLastPage) ? 0 : pn;
		}
		return 0;
	}

	/**
	 * Gets the paginiation of the statement
	 * 
	 * @return The paginiation or null of there is none
	 */
	private Pagination1 getPagination() {
		// The statement's own pagination takes precedence over the message pagination in the
		// header.
		Pagination1 pagination = this.statement.getStmtPgntn();
		if (pagination != null) {
			return pagination;
		}
		return this.header.getMsgPgntn();
	}

	/**
	 * Gets if the statement is (or would be) on last page (message).
	 * 
	 * @return if the statement is (or would be) on last page (message)
	 */
	public boolean isLastPage() {
		// Only the message pagination is checked here, unlike getPageNumber, which prefers the
		// statement pagination.
		Pagination1 pagination = this.header.getMsgPgntn();
		if (pagination != null) {
			return pagination.getLastPgInd().booleanValue();
		}
		return true; // If no pagination, default to "is last page"
	}

	/**
	 * Gets if the statement is (or would be) on first page (message).
	 * 
	 * @return if the statement is (or would be) on first page (message)
	 */
	public boolean isFirstPage() {
		Pagination1 pagination = this.header.getMsgPgntn();
		if (pagination != null) {
			// This is a text comparison, so a value like "01" does not count as the first page.
			return "1".equals(pagination.getPgNb().getValue());
		}
		return true;
	}

	/**
	 * Gets the unique message Id defined by the initiating party. No checks are
	 * made if the MessageId should be unique or numeric only.
	 * 
	 * @return The unique message id
	 */
	public String getMessageId() {
		return this.header.getMsgId().getValue();
	}

	/**
	 * Gets the unique reference defined by the account administrating servicer.
	 * 
	 * @return Unique reference
	 */
	public String getReference() {
		return this.statement.getId().getValue();
	}

	/**
	 * Gets the closing date as defined by the closing balance
	 */
	public Date getClosingDate() {
		CashBalance8 bal = getBalance(Camt053BalanceCode.getClosingBalanceCodes());
		if (bal != null) {
			return Camt05300108Util.getDateFromChoice(bal.getDt());
		} else {
			return null;
		}
	}

	/**
	 * Gets the closing balance as defined by the closing balance types.
	 */
	public BigDecimal getClosingBalance() {
		CashBalance8 bal = getBalance(Camt053BalanceCode.getClosingBalanceCodes());
		if (bal != null) {
			return Camt05300108Util.getAmount(bal.getAmt(), bal.getCdtDbtInd());
		} else {
			return null;
		}
	}

	/**
	 * Loop trough balances in statement and return balance with code in one of
	 * the given types.
	 * 
	 * @param types balance type codes in order of preference
	 * @return the first matching balance or null
	 */
	private CashBalance8 getBalance(String[] types) {
		// The outer loop runs over the codes, so preference order wins over document order. With
		// types {A, B} and balances [B, A], A is returned.
		for (String type : types) {
			for (CashBalance8 b : this.statement.getBals()) {
				// Balances without a type, or with a proprietary type instead of a code, never
				// match.
				if (b.getTp() != null) {
					if (b.getTp().getCdOrPrtry() != null) {
						if (b.getTp().getCdOrPrtry().getChoice1().getCd() != null) {
							if (type.equals(b.getTp().getCdOrPrtry()
									.getChoice1().getCd().getValue())) {
								return b;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gets the opening date as defined by the opening balance
	 */
	public Date getOpeningDate() {
		CashBalance8 bal = getBalance(Camt053BalanceCode.getOpeningBalanceCodes());
		if (bal != null) {
			return Camt05300108Util.getDateFromChoice(bal.getDt());
		} else {
			return null;
		}
	}

	/**
	 * Gets the opening balance as defined by the opening balance types.
	 */
	public BigDecimal getOpeningBalance() {
		CashBalance8 bal = getBalance(Camt053BalanceCode.getOpeningBalanceCodes());
		if (bal != null) {
			return Camt05300108Util.getAmount(bal.getAmt(), bal.getCdtDbtInd());
		} else {
			return null;
		}
	}

	public Date getCreationDateFromHeader() {
		return header.getCreDtTm().getDate();
	}

	/**
	 * Get creation date from field (is optional), else return the
	 * creation date from the header.
	 */
	public Date getCreationDate() {
		if (this.statement.getCreDtTm() != null) {
			return this.statement.getCreDtTm().getDate();
		} else {
			return getCreationDateFromHeader();
		}
	}
	
	/**
	 * Additional information in clear text
	 */
	public String getAdditionalInfo() {
		if (this.statement.getAddtlStmtInf() != null) {
			return this.statement.getAddtlStmtInf().getValue();
		} else {
			return null;
		}
	}

	/**
	 * Gets the group header
	 */
	public GroupHeader81 getHeader() {
		return header;
	}

	/**
	 * Gets the statement
	 */
	public AccountStatement9 getStatement() {
		return statement;
	}

	/**
	 * All statements of one document share the same header object.
	 */
	public static List<Camt05300108Statement> loadStatements(final Document docCamt) throws IOException, SAXException {
		List<Camt05300108Statement> statements = new ArrayList<>();
		BankToCustomerStatementV08 bkToCstmrStmt = docCamt.getBkToCstmrStmt();
		GroupHeader81 header = bkToCstmrStmt.getGrpHdr();
		List<AccountStatement9> accountStatements = bkToCstmrStmt.getStmts();
		for (AccountStatement9 as : accountStatements) {
			// One wrapper is made per account statement, in document order.
			Camt05300108Statement statement = new Camt05300108Statement(header, as);
			statements.add(statement);
		}
		return statements;
	}
}
