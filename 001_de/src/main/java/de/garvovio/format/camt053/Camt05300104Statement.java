/*
 * Reads one account statement from a parsed camt.053.001.04 document, together with the group
 * header it shares with the other statements. From these it derives plain values: account
 * identifier, currency, sequence numbers, pagination flags, opening and closing balances, and
 * their dates. loadStatements creates one instance per statement, and every instance from the same
 * document points to the same header object. Most accessors dereference header or statement. The
 * no-argument constructor leaves both null, so those accessors need an instance built by
 * loadStatements.
 */
package de.garvovio.format.camt053;

import de.garvovio.format.iso20022.camt05300104.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05300104.AccountStatement4;
import de.garvovio.format.iso20022.camt05300104.BankToCustomerStatementV04;
import de.garvovio.format.iso20022.camt05300104.CashBalance3;
import de.garvovio.format.iso20022.camt05300104.Document;
import de.garvovio.format.iso20022.camt05300104.GroupHeader58;
import de.garvovio.format.iso20022.camt05300104.Pagination;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class Camt05300104Statement implements Serializable {

	private static final long serialVersionUID = 1L;
	private GroupHeader58 header;
	private AccountStatement4 statement;

	public Camt05300104Statement() {
	}

	private Camt05300104Statement(GroupHeader58 header, AccountStatement4 statement) {
		this.header = header;
		this.statement = statement;
	}

	public String getAccountIdentifier() {
		// Returns the IBAN when it is present; otherwise returns the id of the other
		// identification.
		AccountIdentification4Choice.AccountIdentification4Choice_C1 choice1 = statement.getAcct().getId().getChoice1();

		if (choice1.getIBAN() != null) {
			return choice1.getIBAN().getValue();
		}

		return choice1.getOthr().getId().getValue();
	}

	public Currency getCurrency() {
		// The currency comes from the first balance entry only, so the statement must have at
		// least one balance.
		CashBalance3 balance = statement.getBals().get(0);
		return Currency.getInstance(balance.getAmt().getCcy().getValue());
	}

	public String getNumber() {
		// The electronic sequence number wins over the legal one. toPlainString avoids exponent
		// notation, so a value of 1E+2 is rendered as "100".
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
	 * Returns 0 when there is no pagination, when the page is 1 of 1, or when the page number does
	 * not parse as an int. Example: PgNb "1" with LastPgInd true gives 0, while PgNb "2" gives 2.
	 */
	public int getPageNumber() {
		Pagination pagination = getPagination();

		if (pagination != null) {
			String pageNumber = pagination.getPgNb().getValue();
			boolean lastPage = pagination.getLastPgInd().booleanValue();

			int pgNb = 0;

			try {
				pgNb = Integer.parseInt(pageNumber);
			} catch (Exception e) {
			}

			if (pgNb == 1 && lastPage) {
				pgNb = 0;
			}

			return pgNb;
		}

		return 0;
	}

	private Pagination getPagination() {
		// Statement-level pagination takes precedence over the message-level pagination in the
		// header.
		Pagination pagination = statement.getStmtPgntn();

		if (pagination != null) {
			return pagination;
		}

		return header.getMsgPgntn();
	}

	/**
	 * Unlike getPageNumber, this looks only at the header's message pagination. Without it, the
	 * page counts as the last one.
	 */
	public boolean isLastPage() {
		Pagination pagination = header.getMsgPgntn();
		boolean lastPageIndicator = true;

		if (pagination != null) {
			lastPageIndicator = pagination.getLastPgInd().booleanValue();
		}

		return lastPageIndicator;
	}

	/**
	 * Also header-only, and defaults to true. The comparison is textual, so a page number written
	 * as "01" does not count as the first page.
	 */
	public boolean isFirstPage() {
		Pagination pagination = header.getMsgPgntn();
		boolean firstPageIndicator = true;

		if (pagination != null) {
			String pageNb = pagination.getPgNb().getValue();
			firstPageIndicator = "1".equals(pageNb);
		}

		return firstPageIndicator;
	}

	public String getMessageId() {
		return header.getMsgId().getValue();
	}

	public String getReference() {
		return statement.getId().getValue();
	}

	public Date getClosingDate() {
		CashBalance3 balance = getBalance(Camt053BalanceCode.getClosingBalanceCodes());

		return (balance != null ? Camt05300104Util.getDateFromChoice(balance.getDt()) : null);
	}

	public BigDecimal getClosingBalance() {
		CashBalance3 balance = getBalance(Camt053BalanceCode.getClosingBalanceCodes());

		// getAmount applies the credit/debit sign, so a debit closing balance comes back negative.
		return (balance != null ? Camt05300104Util.getAmount(balance.getAmt(), balance.getCdtDbtInd()) : null);
	}

	/**
	 * Codes are tried in array order, so an earlier code wins even if a balance matching a later
	 * code comes first in the list. Balances without a type or code are skipped, and null is
	 * returned when nothing matches.
	 */
	private CashBalance3 getBalance(String[] codes) {
		for (String code : codes) {
			for (CashBalance3 balance : statement.getBals()) {
				if (balance.getTp() != null) {
					if (balance.getTp().getCdOrPrtry() != null) {
						if (balance.getTp().getCdOrPrtry().getChoice1().getCd() != null) {
							if (code.equals(balance.getTp().getCdOrPrtry().getChoice1().getCd().getValue())) {
								return balance;
							}
						}
					}
				}
			}
		}

		return null;
	}

	public Date getOpeningDate() {
		CashBalance3 balance = getBalance(Camt053BalanceCode.getOpeningBalanceCodes());

		return (balance != null ? Camt05300104Util.getDateFromChoice(balance.getDt()) : null);
	}

	public BigDecimal getOpeningBalance() {
		CashBalance3 balance = getBalance(Camt053BalanceCode.getOpeningBalanceCodes());

		return (balance != null ? Camt05300104Util.getAmount(balance.getAmt(), balance.getCdtDbtInd()) : null);
	}

	public Date getCreationDateFromHeader() {
		// The header's creation time. It can differ from the statement's own creation time read by
		// getCreationDate.
		return header.getCreDtTm().getDate();
	}

	public Date getCreationDate() {
		return statement.getCreDtTm().getDate();
	}

	public String getAdditionalInfo() {
		if (statement.getAddtlStmtInf() != null) {
			return statement.getAddtlStmtInf().getValue();
		}

		return null;
	}

	public GroupHeader58 getHeader() {
		return header;
	}

	public AccountStatement4 getStatement() {
		return statement;
	}

	/**
	 * Builds one instance per AccountStatement4, in document order. An empty statement list gives
	 * an empty result.
	 */
	public static List<Camt05300104Statement> loadStatements(Document document) throws IOException, SAXException {
		List<Camt05300104Statement> statements = new ArrayList<Camt05300104Statement>();
		BankToCustomerStatementV04 statement = document.getBkToCstmrStmt();
		GroupHeader58 header = statement.getGrpHdr();

		for (AccountStatement4 accountStatement : statement.getStmts()) {
			Camt05300104Statement camt053 = new Camt05300104Statement(header, accountStatement);
			statements.add(camt053);
		}

		return statements;
	}

}
