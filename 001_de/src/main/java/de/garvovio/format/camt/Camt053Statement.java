/*
 * Turns camt.053 statement data, already parsed into ISO 20022 binding objects, into the statement
 * model used for PDF output. fromDocument makes one instance per account statement, and all of
 * them share the message's group header. The constructor counts and totals the entries, then reads
 * the opening and closing balances into inherited fields; the getters serve these values or read
 * header data straight from the bindings. addBookings and getAllRecords flatten entries into
 * PdfRecord rows, one per transaction or one per transaction-less detail, filled by the static
 * helpers. printHeader recomputes totals and balances and returns formatted header fields.
 */
package de.garvovio.format.camt;

import de.garvovio.format.camt053.Camt053Util;
import de.garvovio.format.iso20022.camt05300102.AccountStatement2;
import de.garvovio.format.iso20022.camt05300102.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05300102.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05300102.AmountAndCurrencyExchangeDetails3;
import de.garvovio.format.iso20022.camt05300102.BankToCustomerStatementV02;
import de.garvovio.format.iso20022.camt05300102.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05300102.BaseOneRate;
import de.garvovio.format.iso20022.camt05300102.CashBalance3;
import de.garvovio.format.iso20022.camt05300102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05300102.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05300102.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05300102.Document;
import de.garvovio.format.iso20022.camt05300102.EntryDetails1;
import de.garvovio.format.iso20022.camt05300102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05300102.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05300102.GroupHeader42;
import de.garvovio.format.iso20022.camt05300102.Max105Text;
import de.garvovio.format.iso20022.camt05300102.Max140Text;
import de.garvovio.format.iso20022.camt05300102.Max35Text;
import de.garvovio.format.iso20022.camt05300102.Max500Text;
import de.garvovio.format.iso20022.camt05300102.Number;
import de.garvovio.format.iso20022.camt05300102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05300102.ProprietaryBankTransactionCodeStructure1;
import de.garvovio.format.iso20022.camt05300102.RemittanceInformation5;
import de.garvovio.format.iso20022.camt05300102.ReportEntry2;
import de.garvovio.format.iso20022.camt05300102.ReturnReasonInformation10;
import de.garvovio.format.iso20022.camt05300102.TransactionAgents2;
import de.garvovio.format.iso20022.camt05300102.TransactionParty2;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.sepa.SEPAReturnReasonCode;
import de.garvovio.format.swift.mt940.BookingKey;
import de.garvovio.format.swift.mt940.GVC;
import de.garvovio.format.swift.mt940.Messages;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Camt053Statement extends CamtStatement {

	/**
	 * Single account statement this instance wraps; all entry, balance and account data is read
	 * from it on demand.
	 */
	private final AccountStatement2 statement;
	/**
	 * Group header of the enclosing message, shared by every statement built from the same
	 * document; supplies the message id and page number.
	 */
	private final GroupHeader42 header;

	/**
	 * Totals and extremes filled by calculateCreditsAndDebits from entry amounts; the counts below
	 * come from countCreditsAndDebits and work per transaction instead.
	 */
	private BigDecimal sumCredits = BigDecimal.ZERO;
	private BigDecimal sumDebits = BigDecimal.ZERO;
	private BigDecimal highestCredit = BigDecimal.ZERO;
	private BigDecimal highestDebit = BigDecimal.ZERO;
	/**
	 * Starts at ZERO but calculateCreditsAndDebits sets both smallest values to null before its
	 * loop, so after construction they are null when no entry of that side exists.
	 */
	private BigDecimal smallestCredit = BigDecimal.ZERO;
	private BigDecimal smallestDebit = BigDecimal.ZERO;
	private int countCredits = 0;
	private int countDebits = 0;

	
	/**
	 * Counting and totalling run before the balance parsing; neither depends on the balances, so
	 * the order only matters in that all three happen before any getter is called.
	 */
	public Camt053Statement(GroupHeader42 header, AccountStatement2 statement) {
		this.statement = statement;
		this.header = header;
		
		this.countCreditsAndDebits();
		this.calculateCreditsAndDebits();
		
		List<CashBalance3> bals = statement.getBals();
		// Balances are read only when at least two are present: index 0 is taken as the opening
		// balance and index 1 as the closing one. With fewer, the inherited balance and date
		// fields keep their defaults.
		if (bals.size() >= 2) {
			CashBalance3 firstI = bals.get(0);
			String balType0 = firstI.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
			// PRCD and OPBD both count as a final opening balance, ITBD as an intermediate one;
			// any other code leaves the opening fields untouched.
			if("PRCD".equals(balType0) || "OPBD".equals(balType0)) {
				isIntermediateOpeningBalance = false;
				openingBalance = Camt053Util.getAmount(firstI.getAmt(), firstI.getCdtDbtInd());
				openingDate = Camt053Util.getDateFromChoice(firstI.getDt());
			} else if ("ITBD".equals(balType0)) {
				isIntermediateOpeningBalance = true;
				openingBalance = Camt053Util.getAmount(firstI.getAmt(), firstI.getCdtDbtInd());
				openingDate = Camt053Util.getDateFromChoice(firstI.getDt());
			}

			CashBalance3 creditedI = bals.get(1);
			String balType1 = creditedI.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
			// CLBD marks a final closing balance and ITBD an intermediate one; other codes leave
			// balance and date unset.
			if ("CLBD".equals(balType1)) {
				isIntermediateBalance = false;
				balance = Camt053Util.getAmount(creditedI.getAmt(), creditedI.getCdtDbtInd());
				date = Camt053Util.getDateFromChoice(creditedI.getDt());
			} else if ("ITBD".equals(balType1)) {
				isIntermediateBalance = true;
				balance = Camt053Util.getAmount(creditedI.getAmt(), creditedI.getCdtDbtInd());
				date = Camt053Util.getDateFromChoice(creditedI.getDt());
			}
		}
	}

	/**
	 * Returns the statements in document order; an empty statement list yields an empty result.
	 */
	public static List<CamtStatement> fromDocument(Document document) {
		List<CamtStatement> statements = new ArrayList<>();

		BankToCustomerStatementV02 st = document.getBkToCstmrStmt();
		GroupHeader42 grpHdr = st.getGrpHdr();
		List<AccountStatement2> statements1 = st.getStmts();
		for (AccountStatement2 accountStatement : statements1)
			statements.add(new Camt053Statement(grpHdr, accountStatement));
		return statements;
	}

	@Override
	public String getAccount() {
		// Prefers the IBAN; when it is absent the account is taken from the proprietary "other"
		// identification.
		if (null != statement.getAcct().getId().getChoice1().getIBAN())
			return statement.getAcct().getId().getChoice1().getIBAN().getValue();
		else
			return statement.getAcct().getId().getChoice1().getOthr().getId().getValue();
	}

	@Override
	public Date getCreDtTmDate() {
		return statement.getCreDtTm().getDate();
	}

	@Override
	public String getElctrncSeqNb() {
		// toPlainString keeps the number free of exponent notation, so a value stored as 1E+2
		// comes out as "100"; null when the element is missing.
		return null != statement.getElctrncSeqNb()?statement.getElctrncSeqNb().getValue().toPlainString():null;
	}

	@Override
	public String getLglSeqNb() {
		return null != statement.getLglSeqNb()?statement.getLglSeqNb().getValue().toPlainString():null;
	}

	@Override
	public String getAccountName() {
		if (statement.getAcct().getNm() != null)
			return statement.getAcct().getNm().getValue();
		else
			return "";
	}

	@Override
	public String getCurrency() {
		if (statement.getAcct().getCcy() != null)
			return statement.getAcct().getCcy().getValue();
		else
			return "";
	}

	@Override
	public Date getOpeningDate() {
		return this.openingDate;
	}

	@Override
	public String getSubNumber() {
		// Uses the page number from the message pagination as the sub-number; empty string when
		// the message is not paginated.
		if (header.getMsgPgntn() != null)
			return header.getMsgPgntn().getPgNb().getValue();
		else
			return "";
	}

	@Override
	public Date getStatementDate() {
		return this.date;
	}

	@Override
	public BigDecimal getBalance() {
		return this.balance;
	}

	@Override
	public BigDecimal getOpeningBalance() {
		return this.openingBalance;
	}

	@Override
	public BigDecimal getSumCredits() {
		return this.sumCredits;
	}

	@Override
	public BigDecimal getSumDebits() {
		return this.sumDebits;
	}

	@Override
	public int getCountBookings() {
		// Counts entries, not transactions: one entry holding a batch of three transactions gives
		// 1 here but adds 3 to the credit or debit count.
		return statement.getNtrys().size();
	}

	@Override
	public int getCountCredits() {
		return countCredits;
	}

	@Override
	public int getCountDebits() {
		return countDebits;
	}

	@Override
	public BigDecimal getHighestCredit() {
		// A ZERO value means no entry of that side was seen, so null is returned.
		// BigDecimal.equals also compares scale, so only a zero of scale 0 (as set in
		// calculateCreditsAndDebits) is suppressed; an amount of 0.00 would be returned.
		return BigDecimal.ZERO.equals(highestCredit)?null:highestCredit;
	}

	@Override
	public BigDecimal getSmallestCredit() {
		// After calculateCreditsAndDebits this field is null when there are no credits;
		// ZERO.equals(null) is false, so null is returned unchanged.
		return BigDecimal.ZERO.equals(smallestCredit)?null:smallestCredit;
	}

	@Override
	public BigDecimal getHighestDebit() {
		return BigDecimal.ZERO.equals(highestDebit)?null:highestDebit;
	}

	@Override
	public BigDecimal getSmallestDebit() {
		return BigDecimal.ZERO.equals(smallestDebit)?null:smallestDebit;
	}

	@Override
	public String getFieldReference1() {
		if (header.getMsgId() != null)
			return header.getMsgId().getValue();
		else
			return "";
	}

	@Override
	public String getFieldReference2() {
		if (statement.getId() != null)
			return statement.getId().getValue();
		else
			return "";
	}

	@Override
	public boolean hasBookings() {
		return !statement.getNtrys().isEmpty();
	}

	@Override
	public void addBookings(BLTable<?> table, boolean ordered) throws PDFException {
		// Records from all entries are merged into the list created for the first entry, keeping
		// entry order unless sorting is requested.
		List<ReportEntry2> reports = statement.getNtrys();
		List<PdfRecord> pdfRecords = null;
		for (ReportEntry2 report : reports) {
         if (pdfRecords == null)
            pdfRecords = getAllRecords(report);
         else
            pdfRecords.addAll(getAllRecords(report));
		}
      // When ordered, the merged records are sorted by PdfRecord.sort before printing.
      if (ordered)
         PdfRecord.sort(pdfRecords);
		if (pdfRecords != null)
		   for (PdfRecord record : pdfRecords)
            record.print(table);
	}

	/**
	 * Splits the proprietary bank transaction code on '+'. For example "NABC+123+45+6" gives
	 * ["NABC", "123", "45", "6"]; String.split drops trailing empty parts, so "NABC+123++" gives
	 * only two. Returns null when there is no code structure or no proprietary part.
	 */
	private static String[] getProprietaryCodeParts(EntryTransaction2 entryTransaction) {
	    BankTransactionCodeStructure4 transactionCode = entryTransaction.getBkTxCd();
	    if (transactionCode != null) {
	       ProprietaryBankTransactionCodeStructure1 prtry = transactionCode.getPrtry();
	       if (prtry != null) {
	          String code = prtry.getCd().getValue();
	          String[] split = code.split("\\+");
	          return split;
	       }
	    }
	    return null;
	}
	
	@Override
	protected List<PdfRecord> getAllRecords() {
		List<ReportEntry2> reports = statement.getNtrys();
      List<PdfRecord> pdfRecords = null;
		for (ReportEntry2 report : reports) {
	      if (pdfRecords == null) {
	         pdfRecords = getAllRecords(report);
	      } else {
	         pdfRecords.addAll(getAllRecords(report));
	      }
	   }
	   return pdfRecords;
	}
	
	/**
	 * Builds the rows for one entry. Each transaction in each detail becomes one record; a detail
	 * with no transactions becomes one record from the entry data alone. An entry without details
	 * yields no rows.
	 */
	private static List<PdfRecord> getAllRecords(ReportEntry2 report) {
      List<PdfRecord> records = new ArrayList<PdfRecord>();
		String debCre = report.getCdtDbtInd().getValue();
		List<EntryDetails1> details = report.getNtryDtlss();
		DateAndDateTimeChoice bookingDateI = report.getBookgDt();
		String currency = report.getAmt().getCcy().getValue();
		DateAndDateTimeChoice valuta = report.getValDt();
		Date bookingDate = Camt053Util.getDateFromChoice(bookingDateI);
		Date valutaDate = Camt053Util.getDateFromChoice(valuta);
		
		ActiveOrHistoricCurrencyAndAmount amountI = report.getAmt();
		// Any indicator other than DBIT is treated as a credit, here and in the counting methods.
		boolean isDebit = "DBIT".equals(debCre);
		for (EntryDetails1 detailI : details) {
			List<EntryTransaction2> entryTransactions = detailI.getTxDtlss();
			for (EntryTransaction2 entryTransactionI : entryTransactions) {
   			// amountI starts as the entry amount and is replaced by a transaction's TxAmt when
   			// present; the variable is not reset, so the replacement carries over to later
   			// transactions and details of the same entry.
   			AmountAndCurrencyExchange3 amtDtls = entryTransactionI.getAmtDtls();
   			if (null!=amtDtls) {
   				AmountAndCurrencyExchangeDetails3 txAmt = amtDtls.getTxAmt();
   				if (null!=txAmt&&null!=txAmt.getAmt()) {
   					amountI = txAmt.getAmt();
   				}
   			}
   			if (null!=amountI) {
      			BookingDetails bookingDetails = getBookingDetails(isDebit, entryTransactionI, report);
      	
      			TransactionParty2 rltdPties = entryTransactionI.getRltdPties();
      			if (null != rltdPties) {
      				// The creditor account fills the recipient side and the debtor account the
      				// originator side, matching the names set in getBookingDetails.
      				if (rltdPties.getCdtrAcct() != null)
      					bookingDetails.setRecipAccountNumber(Camt053Util.getAccount(rltdPties.getCdtrAcct()));
      				if (rltdPties.getDbtrAcct() != null)
      					bookingDetails.setOrigAccountNumber(Camt053Util.getAccount(rltdPties.getDbtrAcct()));
      			}
      			TransactionAgents2 rltdAgts = entryTransactionI.getRltdAgts();
      			if (null!=rltdAgts) {
      				// Debtor agent BIC maps to the originator bank code, creditor agent BIC to the
      				// recipient bank code.
      				if (null!=rltdAgts.getDbtrAgt())
      					bookingDetails.setOrigBankCode(Camt053Util.getBic(rltdAgts.getDbtrAgt()));
      				if (null!=rltdAgts.getCdtrAgt())
      					bookingDetails.setRecipBankCode(Camt053Util.getBic(rltdAgts.getCdtrAgt()));
      			}

            bookingDetails.setReference(getDtiReference(report,detailI,entryTransactionI));
      			bookingDetails.setBankRef(getBankReference(report));
      			// Combines the transaction's return-reason texts with the entry's additional info.
      			bookingDetails.setAddInfos(getAdditionalInfos(report, entryTransactionI.getRtrInf()));
      			records.add(new PdfRecord(bookingDate,
      								  valutaDate,
      			                      bookingDetails, 
      			                      amountI, isDebit,currency));
            		}
			}
			// A detail with no transactions still produces one record, carrying only reversal
			// flag, references and entry-level additional info.
			if (entryTransactions.isEmpty()) {
				if (null!=amountI) {
   				BookingDetails bookingDetails = new BookingDetails();
   				if (null != report.getRvslInd())
   					bookingDetails.setReversal(report.getRvslInd().booleanValue());
   
               bookingDetails.setReference(getDtiReference(report,detailI,null));
   				bookingDetails.setBankRef(getBankReference(report));
   				bookingDetails.setAddInfos(getAdditionalInofs(report));
   				records.add(new PdfRecord(bookingDate,
   						                  valutaDate,
   				                     bookingDetails, 
   				                     amountI,isDebit,currency));
				}
			}
		}
		return records;
	}
	
   /**
    * Later checks overwrite earlier ones, so the precedence is: entry AddtlInfInd message id, then
    * batch payment information id, then transaction instruction id. Returns null if none is
    * present; transaction and detail may be null.
    */
   public static String getDtiReference(ReportEntry2 report, EntryDetails1 detail, EntryTransaction2 transaction) {
      String paymentInformationId = null;
      if (transaction != null)
         if (transaction.getRefs()!=null&&transaction.getRefs().getInstrId()!=null)
         paymentInformationId = transaction.getRefs().getInstrId().getValue();
      if (detail!=null)
         if (detail.getBtch() != null)
            if (detail.getBtch().getPmtInfId() != null)
               paymentInformationId = detail.getBtch().getPmtInfId().getValue();
      if (report.getAddtlInfInd() != null)
         if (report.getAddtlInfInd().getMsgId() != null)
               paymentInformationId = report.getAddtlInfInd().getMsgId().getValue();
      return paymentInformationId;
   }
	
	/**
	 * Entry-level additional info only, used for records built without a transaction.
	 */
	private static String getAdditionalInofs(ReportEntry2 report) {
		Max500Text addtlNtryInf = report.getAddtlNtryInf();
		if (null!=addtlNtryInf) 
			return addtlNtryInf.getValue();
		return null;
	}

	/**
	 * Joins return-reason additional info lines with newlines, then appends the entry's additional
	 * info after another newline. Returns null rather than an empty string when nothing was found.
	 */
	private static String getAdditionalInfos(ReportEntry2 report, ReturnReasonInformation10 rtrInf) {
	    StringBuilder additionalInfos = new StringBuilder();
		if (rtrInf != null && rtrInf.getAddtlInfs() != null) {
			for (Max105Text addtlInf : rtrInf.getAddtlInfs()) {
                // Between return-reason lines a newline is added only when there is more than one
                // line and text has already been written.
                if (rtrInf.getAddtlInfs().size() > 1)
                    if (!additionalInfos.toString().isEmpty())
                        additionalInfos.append("\n");
                additionalInfos.append(addtlInf.toString());
            }
		}
		Max500Text addtlNtryInf = report.getAddtlNtryInf();
		if (null!=addtlNtryInf) {
		    if (!additionalInfos.toString().isEmpty())
			    additionalInfos.append("\n");
		    additionalInfos.append(addtlNtryInf);
		}
		if (additionalInfos.toString().isEmpty())
		    return null;
		else
		    return additionalInfos.toString();
	}

	/**
	 * Account servicer reference of the entry, or null.
	 */
	private static String getBankReference(ReportEntry2 report) {
		Max35Text acctSvcrRef = report.getAcctSvcrRef();
		if (null!=acctSvcrRef)
			return acctSvcrRef.getValue();
		else
			return null;
	}



	/**
	 * Only a single charge is reported; with none or with two or more charges the fee amount is
	 * null. The amount is formatted with its own currency code.
	 */
	private static String getFeeAmount(EntryTransaction2 m) {
		List<ChargesInformation6> chrgss = m.getChrgss();
		if (null != chrgss && chrgss.size() == 1) {
			ChargesInformation6 chrg = chrgss.get(0);
			ActiveOrHistoricCurrencyAndAmount amt = chrg.getAmt();
			if (null != amt) {
				BigDecimal value = amt.getValue();
				if (value != null && amt.getCcy() != null && null!=amt.getCcy().getValue())
					return PaymentUtils.formatAmount(value, Currency.getInstance(amt.getCcy().getValue()));
			}
		}
		return null;
	}

	/**
	 * Yields the SEPA description for the purpose code when one exists, otherwise the trimmed raw
	 * code; null when no code is present.
	 */
	private static String getPurposeCode(EntryTransaction2 m) {
		if (m.getPurp() != null && m.getPurp().getChoice1() != null && m.getPurp().getChoice1().getCd() != null && m.getPurp().getChoice1().getCd().getValue() != null) {
			String purposeCode = SEPAPurposeCode.getDescription(m.getPurp().getChoice1().getCd().getValue().trim());
			if (purposeCode != null)
				return purposeCode;
			return m.getPurp().getChoice1().getCd().getValue().trim();
		}
		return null;
	}

	private static String getEndToEndId(EntryTransaction2 m) {
		if (m.getRefs() != null && m.getRefs().getEndToEndId() != null && m.getRefs().getEndToEndId().getValue() != null)
			return m.getRefs().getEndToEndId().getValue().trim();
		return null;
	}

	/**
	 * Return reason code turned into a description in the JVM default locale, falling back to the
	 * trimmed raw code. getBookingDetails stores this in the return reason code field.
	 */
	private static String getReturnReasonCode(EntryTransaction2 m) {
		if (m.getRtrInf() != null && m.getRtrInf().getRsn() != null && m.getRtrInf().getRsn().getChoice1() != null && m.getRtrInf().getRsn().getChoice1().getCd() != null
				&& m.getRtrInf().getRsn().getChoice1().getCd().getValue() != null) {
			String returnReasonCode = SEPAReturnReasonCode.getDescription(m.getRtrInf().getRsn().getChoice1().getCd().getValue().trim(), Locale.getDefault());
			if (returnReasonCode != null)
				return returnReasonCode;
			return m.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
		}
		return null;
	}

	/**
	 * Trimmed raw purpose code without lookup, unlike getPurposeCode.
	 */
	private static String getTransactionReason(EntryTransaction2 m) {
		if (m.getPurp() != null && m.getPurp().getChoice1() != null && m.getPurp().getChoice1().getCd() != null && m.getPurp().getChoice1().getCd().getValue() != null)
			return m.getPurp().getChoice1().getCd().getValue().trim();
		return null;
	}

	/**
	 * Trimmed raw return reason code; getBookingDetails stores it as the return reason.
	 */
	private static String getReturnReason(EntryTransaction2 m) {
		if (m.getRtrInf() != null && m.getRtrInf().getRsn() != null && m.getRtrInf().getRsn().getChoice1() != null && m.getRtrInf().getRsn().getChoice1().getCd() != null
				&& m.getRtrInf().getRsn().getChoice1().getCd().getValue() != null)
			return m.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
		return null;
	}

	/**
	 * Copies the unstructured remittance lines into an array in their original order; null when
	 * the element is missing or has no lines.
	 */
	private static String[] getRemittanceInformation(EntryTransaction2 entryTransaction) {
		RemittanceInformation5 rmtInf = entryTransaction.getRmtInf();
		if (null != rmtInf) {
			List<Max140Text> ustrds = rmtInf.getUstrds();
			if (null != ustrds && !ustrds.isEmpty()) {
				String[] positions = new String[ustrds.size()];
				int i = 0;
				for (Iterator iterator = ustrds.iterator(); iterator.hasNext(); i++) {
					Max140Text max140Text = (Max140Text) iterator.next();
					positions[i] = max140Text.getValue();
				}
				return positions;
			}
		}
		return null;
	}

	/**
	 * Formats the instructed amount with its currency, negated for debits: an instructed 100.00 on
	 * a debit entry is formatted from -100.00. Null unless both value and currency are present.
	 */
	private static String getOriginalAmount(EntryTransaction2 m, boolean isDebit) {
		if (null != m) {
			AmountAndCurrencyExchange3 amtDtls = m.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
				if (null != instdAmt) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmt.getAmt();
					if (amt != null && null != amt.getValue() && amt.getCcy() != null && null!=amt.getCcy().getValue())
						return PaymentUtils.formatAmount(isDebit?amt.getValue().negate():amt.getValue(), Currency.getInstance(amt.getCcy().getValue()));
				}
			}
		}
		return null;
	}
	
	private static String getPmtInfId(EntryTransaction2 m) {
		if (m.getRefs() != null && m.getRefs().getPmtInfId() != null && m.getRefs().getPmtInfId().getValue() != null)
			return m.getRefs().getPmtInfId().getValue().trim();
		return null;
	}


	private static String getTxId(EntryTransaction2 m) {
		if (m.getRefs() != null && m.getRefs().getTxId() != null && m.getRefs().getTxId().getValue() != null)
			return m.getRefs().getTxId().getValue().trim();
		return null;
	}


	/**
	 * Same instructed amount as getOriginalAmount as a number, signed the same way, without
	 * requiring a currency.
	 */
	private static BigDecimal getOriginalAmountBD(EntryTransaction2 m, boolean isDebit) {
		if (null != m) {
			AmountAndCurrencyExchange3 amtDtls = m.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
				if (null != instdAmt) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmt.getAmt();
					if (amt != null && null != amt.getValue())
						return isDebit?amt.getValue().negate():amt.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Currency code of the instructed amount, or null when any part of the path is missing.
	 */
	private static String getOriginalCurrency(EntryTransaction2 m, boolean isDebit) {
		if (null != m) {
			AmountAndCurrencyExchange3 amtDtls = m.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
				if (null != instdAmt) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmt.getAmt();
					if (amt != null && amt.getCcy() != null && null!=amt.getCcy().getValue())
						return (amt.getCcy().getValue());
				}
			}
		}
		return null;
	}
	
	/**
	 * Exchange rate from the counter-value amount details as BigDecimal.toString text; null when
	 * any element on the path is missing.
	 */
	private static String getExchangeRate(EntryTransaction2 m) {
		AmountAndCurrencyExchange3 amtDtls = m.getAmtDtls();
		if (null != amtDtls) {
			AmountAndCurrencyExchangeDetails3 cntrValAmt = amtDtls.getCntrValAmt();
			if (null != cntrValAmt) {
				CurrencyExchange5 ccyXchg = cntrValAmt.getCcyXchg();
				if (null != ccyXchg) {
					BaseOneRate xchgRate = ccyXchg.getXchgRate();
					if (null != xchgRate) {
						BigDecimal value = xchgRate.getValue();
						if (null != value)
							return value.toString();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Formats the counter-value amount; a value equal to ZERO (scale 0) gives null, as do a
	 * missing amount or currency.
	 */
	private static String getCalculatedAmount(EntryTransaction2 m) {
		AmountAndCurrencyExchange3 amtDtls = m.getAmtDtls();
		if (null != amtDtls) {
			AmountAndCurrencyExchangeDetails3 cntrValAmt = amtDtls.getCntrValAmt();
			ActiveOrHistoricCurrencyAndAmount amt=null;
			if (null != cntrValAmt)
			amt = cntrValAmt.getAmt();
			if (null!=amt) {
				BigDecimal value = amt.getValue();
				if (!BigDecimal.ZERO.equals(value)&&null!=amt.getCcy()&&null!=amt.getCcy().getValue())
					return PaymentUtils.formatAmount(value, Currency.getInstance(amt.getCcy().getValue()));
			}
		}
		return null;
	}

	/**
	 * Trimmed mandate id from the transaction references, or null.
	 */
	private static String getMandatsReference(EntryTransaction2 m) {
		if (m.getRefs() != null && m.getRefs().getMndtId() != null && m.getRefs().getMndtId().getValue() != null)
			return m.getRefs().getMndtId().getValue().trim();
		return null;
	}

   /**
    * Fills a BookingDetails from one transaction: parties, proprietary code parts, amounts,
    * references and reasons. Account numbers, bank codes and references are added afterwards by
    * getAllRecords.
    */
   private static BookingDetails getBookingDetails(boolean isDebit, EntryTransaction2 entryTransaction, ReportEntry2 bookingI) {
		TransactionParty2 rltdPties = entryTransaction.getRltdPties();
		BookingDetails bookingDetails = new BookingDetails();
		if (null != rltdPties) {
			PartyIdentification32 dbtr = rltdPties.getDbtr();
			if (dbtr != null) {
				String[] name = Camt053Util.getName(dbtr);
				if (null != name)
					bookingDetails.setOrigName(name);
			}
			PartyIdentification32 cdtr = rltdPties.getCdtr();
			if (cdtr != null) {
				String[] name = Camt053Util.getName(cdtr);
				if (null != name)
					bookingDetails.setRecipName(name);
				// Only the creditor's private identification is read, giving the CrdId.
				String id = getPartyIdentification32Id(cdtr);
				if (null != id)
					bookingDetails.setCrdId(id);
			}
		}
		
		String[] proprietaryCodeParts = getProprietaryCodeParts(entryTransaction);
      if (proprietaryCodeParts != null) {
         if (proprietaryCodeParts.length > 0) {
            String bookingKeyCode = proprietaryCodeParts[0];
            // The first part is used as a booking key only if it has at least two characters and
            // starts with "N"; the "N" is stripped, so "NABC" gives key code "ABC" and a display
            // text "ABC - " plus the BookingKey lookup in the default locale.
            if (null != bookingKeyCode && bookingKeyCode.length() >= 2) {
               if (bookingKeyCode.startsWith("N")) {
                  String nnn = bookingKeyCode.substring(1);
                  bookingDetails.setBookingKeyCode(nnn); 
                  bookingDetails.setBookingKey(nnn + " - "+ BookingKey.getText(nnn, Locale.getDefault())); 
              }
            }
         }
         if (proprietaryCodeParts.length > 1) {
            String gvoCode = proprietaryCodeParts[1];
            // split never yields null elements, so any second part is taken, even an empty one
            // from "NABC++45".
            if (null != gvoCode) {
               bookingDetails.setGvoCode(gvoCode); 
               bookingDetails.setGvo(gvoCode + " - "+ GVC.getText(gvoCode, Locale.getDefault()));
            }
         }
         if (proprietaryCodeParts.length > 2) {
            String primanota = proprietaryCodeParts[2];
            // Empty primanota parts are skipped.
            if (null != primanota&&!primanota.isEmpty())
               bookingDetails.setPrimanota(primanota);
         }
         if (proprietaryCodeParts.length > 3) {
            String keyAppendix = proprietaryCodeParts[3];
            if (null != keyAppendix)
               bookingDetails.setKeyAppendix(keyAppendix);
         }
      }
		bookingDetails.setFeeAmount(getFeeAmount(entryTransaction));
		bookingDetails.setMandateReference(getMandatsReference(entryTransaction));
		bookingDetails.setCalculatedAmount(getCalculatedAmount(entryTransaction));
		bookingDetails.setExchangeRate(getExchangeRate(entryTransaction));
		bookingDetails.setOriginalAmount(getOriginalAmount(entryTransaction,isDebit));
		bookingDetails.setOriginalAmountBD(getOriginalAmountBD(entryTransaction, isDebit));
		bookingDetails.setOriginalCurrency(getOriginalCurrency(entryTransaction, isDebit));
		bookingDetails.setRemittanceInformation(getRemittanceInformation(entryTransaction));
      bookingDetails.setPurposeCode(getPurposeCode(entryTransaction));
      bookingDetails.setTransactionReason(getTransactionReason(entryTransaction));
      bookingDetails.setReturnReason(getReturnReason(entryTransaction));
      bookingDetails.setEndToEndId(getEndToEndId(entryTransaction));
      bookingDetails.setCustomerReference(getPmtInfId(entryTransaction));
      bookingDetails.setTransactionID(getTxId(entryTransaction));
      bookingDetails.setReturnReasonCode(getReturnReasonCode(entryTransaction));
      if (null != bookingI.getRvslInd())
         bookingDetails.setReversal(bookingI.getRvslInd().booleanValue());
      return bookingDetails;
	}

	/**
	 * Returns the id of the first entry in the private-identification "other" list as a string;
	 * null when the identification, its private part or the list is missing or empty.
	 */
	private static String getPartyIdentification32Id(PartyIdentification32 dbtr) {
		if (null != dbtr.getId() && null != dbtr.getId().getChoice1() && null != dbtr.getId().getChoice1().getPrvtId()) {
			List<GenericPersonIdentification1> oI = dbtr.getId().getChoice1().getPrvtId().getOthrs();
			if (null != oI && oI.size() > 0) {
				GenericPersonIdentification1 genericPersonIdentification2 = oI.get(0);
				if (null != genericPersonIdentification2)
					return genericPersonIdentification2.getId().toString();
			}
		}
		return null;
	}

	/**
	 * Counts per transaction: each transaction adds one to its entry's side, and a detail with no
	 * transactions adds one. For example a debit entry with details holding 3 and 0 transactions
	 * adds 4 to countDebits; an entry without details adds nothing.
	 */
	private void countCreditsAndDebits() {
		List<ReportEntry2> bookings = statement.getNtrys();
		countCredits = 0;
		countDebits = 0;
		for (ReportEntry2 bookingI : bookings) {
			List<EntryDetails1> details = bookingI.getNtryDtlss();

			String debCreInd = bookingI.getCdtDbtInd().getValue();
			boolean isDebit = "DBIT".equals(debCreInd);
			for (EntryDetails1 detailI : details) {
				List<EntryTransaction2> eI = detailI.getTxDtlss();
				for (int i = 0; i < eI.size(); i++)
					if (isDebit)
						countDebits++;
					else
						countCredits++;
				if (eI.size() == 0)
					if (isDebit)
						countDebits++;
					else
						countCredits++;
			}
		}
	}

	/**
	 * Works per entry on the entry amount, not per transaction. Debits are summed negated: debit
	 * entries of 10 and 25 give sumDebits -35, highestDebit 25, smallestDebit 10. All fields are
	 * reset first, so repeated calls from printHeader do not double the totals. Entries without an
	 * amount are skipped.
	 */
	protected void calculateCreditsAndDebits() {
		List<ReportEntry2> bookings = statement.getNtrys();
		sumCredits = BigDecimal.ZERO;
		sumDebits = BigDecimal.ZERO;
		highestCredit = BigDecimal.ZERO;
		highestDebit = BigDecimal.ZERO;
		smallestCredit = null;
		smallestDebit = null;
		for (ReportEntry2 bookingI : bookings) {
			ActiveOrHistoricCurrencyAndAmount amount = bookingI.getAmt();
			String debCreInd = bookingI.getCdtDbtInd().getValue();
			boolean isDebit = "DBIT".equals(debCreInd);
			if (null!=amount) {
      			BigDecimal value = amount.getValue();
      
      			if (isDebit) {
      				sumDebits = sumDebits.add(value.negate());
      				highestDebit = highestDebit.max(value.abs());
      				smallestDebit = smallestDebit == null?value.abs():smallestDebit.min(value.abs());
      			} else {
      				sumCredits = sumCredits.add(value);
      				highestCredit = highestCredit.max(value.abs());
      				smallestCredit = smallestCredit == null?value.abs():smallestCredit.min(value.abs());
      			}
			}
		}
	}

	@Override
	public Map<String, String> printHeader(DateFormat sdfDate, Messages messages, String name) {
		String account = getAccount();
		Header header = new Header();
		header.setAccount(account);
		String currency;
		// Falls back to the currency of the first entry's amount when the account has none; that
		// path requires at least one entry, as get(0) throws IndexOutOfBoundsException on an empty
		// list.
		if (null!=statement.getAcct() && null!=statement.getAcct().getCcy() && null!=statement.getAcct().getCcy().getValue())
			currency = (statement.getAcct().getCcy().getValue());
		else
			currency = (statement.getNtrys().get(0).getAmt().getCcy().getValue());
		Currency currencyC = Currency.getInstance(currency);

		// Totals and balances are recomputed here so the header reflects the current bindings, not
		// only the state from construction.
		this.calculateCreditsAndDebits();
		
		List<CashBalance3> bals = statement.getBals();
		if (bals.size() >= 2) {
			CashBalance3 firstI = bals.get(0);
			String type = firstI.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
			if("PRCD".equals(type) || "OPBD".equals(type)) {
				isIntermediateOpeningBalance = false;
				openingBalance = Camt053Util.getAmount(firstI.getAmt(), firstI.getCdtDbtInd());
				openingDate = Camt053Util.getDateFromChoice(firstI.getDt());
			} else if ("ITBD".equals(type)) {
				isIntermediateOpeningBalance = true;
				openingBalance = Camt053Util.getAmount(firstI.getAmt(), firstI.getCdtDbtInd());
				openingDate = Camt053Util.getDateFromChoice(firstI.getDt());
			}

			CashBalance3 secondI = bals.get(1);
			String type2 = secondI.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
			if ("CLBD".equals(type2)) {
				isIntermediateBalance = false;
				balance = Camt053Util.getAmount(secondI.getAmt(), secondI.getCdtDbtInd());
				date = Camt053Util.getDateFromChoice(secondI.getDt());
				// When the second balance is CLBD or ITBD, its amount currency replaces the
				// account currency for all formatted header amounts.
				currencyC = Currency.getInstance(secondI.getAmt().getCcy().getValue());
			} else if ("ITBD".equals(type2)) {
				isIntermediateBalance = true;
				balance = Camt053Util.getAmount(secondI.getAmt(), secondI.getCdtDbtInd());
				date = Camt053Util.getDateFromChoice(secondI.getDt());
				currencyC = Currency.getInstance(secondI.getAmt().getCcy().getValue());
			}
		}
		// date comes from the second balance; with fewer than two balances or an unrecognised code
		// it keeps whatever the inherited field holds.
		header.setStatementDate(sdfDate.format(date));
		Number elctrncSeqNb = statement.getElctrncSeqNb();
		String statementNumber = "";
		if (null != elctrncSeqNb && null!= elctrncSeqNb.getValue())
			statementNumber = elctrncSeqNb.getValue().toString();
		header.setStatementNumber(statementNumber);
		header.setEntryBalance(PaymentUtils.formatAmount(openingBalance, currencyC));
		header.setSumCredits(PaymentUtils.formatAmount(sumCredits, currencyC));
		header.setBalance(PaymentUtils.formatAmount(balance, currencyC));
		header.setSumDebits(PaymentUtils.formatAmount(sumDebits, currencyC));
		return header.getHeaderFields(name);
	}

	/**
	 * Collects the already formatted header strings and hands them out as a map keyed by message
	 * keys.
	 */
	private static class Header {

		private String account;
		private String statementDate;
		private String statementNumber;
		private String entryBalance;
		private String sumCredits;
		private String balance;
		private String sumDebits;

		public void setAccount(String a) {
			account = a;
		}

		public void setStatementDate(String d) {
			statementDate = d;
		}

		public void setStatementNumber(String n) {
			statementNumber = n;
		}

		public void setEntryBalance(String b) {
			entryBalance = b;
		}

		public void setSumCredits(String c) {
			sumCredits = c;
		}

		public void setBalance(String b) {
			balance = b;
		}

		public void setSumDebits(String d) {
			sumDebits = d;
		}

		/**
		 * LinkedHashMap keeps insertion order, so callers receive account, name, date, number,
		 * opening balance, credits, closing balance and debits in this order.
		 */
		public Map<String, String> getHeaderFields(String name) {
			Map<String, String> tempFields = new LinkedHashMap<String, String>();
			tempFields.put("PrintAction.account", account);
			tempFields.put("PrintAction.name", name);
			tempFields.put("PrintAction.statementDate", statementDate);
			tempFields.put("PrintAction.statementNumber", statementNumber);
			tempFields.put("PrintAction.entryBalance", entryBalance);
			tempFields.put("PrintAction.sumCredits", sumCredits);
			tempFields.put("PrintAction.balance", balance);
			tempFields.put("PrintAction.sumDebits", sumDebits);
			return (tempFields);
		}
	}
	
}
