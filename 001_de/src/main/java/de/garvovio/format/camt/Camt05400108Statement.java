/*
 * Wraps one camt.054 version 08 account notification, together with the group header of the
 * message it came in, as a CamtStatement. fromDocument creates one instance per notification, and
 * the constructor derives credit and debit counts and sums from the entries; printHeader
 * recomputes them before building a header map. For printing, each report entry becomes PdfRecord
 * rows: one per transaction detail, or one per detail block without transactions. Each row carries
 * BookingDetails filled from the proprietary bank transaction code, the related parties and
 * agents, charges, amounts and references, and an RTI booking key swaps originator and recipient
 * roles throughout that mapping.
 */
package de.garvovio.format.camt;

import de.garvovio.format.camt054.Camt05400108Booking;
import de.garvovio.format.iso20022.camt05400108.AccountNotification17;
import de.garvovio.format.iso20022.camt05400108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05400108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05400108.AmountAndCurrencyExchangeDetails3;
import de.garvovio.format.iso20022.camt05400108.BankToCustomerDebitCreditNotificationV08;
import de.garvovio.format.iso20022.camt05400108.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05400108.BaseOneRate;
import de.garvovio.format.iso20022.camt05400108.Charges6;
import de.garvovio.format.iso20022.camt05400108.ChargesRecord3;
import de.garvovio.format.iso20022.camt05400108.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05400108.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.camt05400108.Document;
import de.garvovio.format.iso20022.camt05400108.EntryDetails9;
import de.garvovio.format.iso20022.camt05400108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05400108.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05400108.GroupHeader81;
import de.garvovio.format.iso20022.camt05400108.Max105Text;
import de.garvovio.format.iso20022.camt05400108.Max35Text;
import de.garvovio.format.iso20022.camt05400108.Max500Text;
import de.garvovio.format.iso20022.camt05400108.Party40Choice;
import de.garvovio.format.iso20022.camt05400108.PartyIdentification135;
import de.garvovio.format.iso20022.camt05400108.PaymentReturnReason5;
import de.garvovio.format.iso20022.camt05400108.ProprietaryBankTransactionCodeStructure1;
import de.garvovio.format.iso20022.camt05400108.ReportEntry10;
import de.garvovio.format.iso20022.camt05400108.TransactionAgents5;
import de.garvovio.format.iso20022.camt05400108.TransactionParties6;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.sepa.SEPAReturnReasonCode;
import de.garvovio.format.swift.mt940.BookingKey;
import de.garvovio.format.swift.mt940.GVC;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Camt05400108Statement extends CamtStatement {
	
	/**
	 * Group header shared by every statement built from the same document; it supplies the message
	 * id, creation time and message pagination.
	 */
	private final GroupHeader81 header;
	private final AccountNotification17 statement;
	/**
	 * Counts are per transaction, not per entry; countCreditsAndDebits sets them, so their total
	 * can exceed getCountBookings.
	 */
	private int countCredits = 0;
	private int countDebits = 0;
	/**
	 * Sums of entry-level amounts, written by calculateCreditsAndDebits; debits are accumulated
	 * negated.
	 */
	private BigDecimal sumCredits = BigDecimal.ZERO;
	private BigDecimal sumDebits = BigDecimal.ZERO;
	private BigDecimal highestCredit = BigDecimal.ZERO;
	private BigDecimal highestDebit = BigDecimal.ZERO;
	private BigDecimal smallestCredit = BigDecimal.ZERO;
	private BigDecimal smallestDebit = BigDecimal.ZERO;
	
	/**
	 * Counts and sums are computed here from the notification's entries. Both calls only read the
	 * entry list, so their order does not matter.
	 */
	public Camt05400108Statement(GroupHeader81 header, AccountNotification17 statement) {
		this.header = header;
		this.statement = statement;
		countCreditsAndDebits();
		calculateCreditsAndDebits();
	}
	
	/**
	 * Each notification in the message becomes its own statement, and all of them share the single
	 * group header. An empty notification list yields an empty result list.
	 */
	public static List<CamtStatement> fromDocument(Document document)  {
		List<CamtStatement> statements = new ArrayList<CamtStatement>();
		BankToCustomerDebitCreditNotificationV08 bkToCstmrDbtCdtNtfctn = document.getBkToCstmrDbtCdtNtfctn();
		GroupHeader81 header = bkToCstmrDbtCdtNtfctn.getGrpHdr();
		List<AccountNotification17> ntfctns = bkToCstmrDbtCdtNtfctn.getNtfctns();
		for (AccountNotification17 ntfctn : ntfctns) {
			Camt05400108Statement statement = new Camt05400108Statement(header, ntfctn);
			statements.add(statement);
		}
		return statements;
	}
	
	@Override
	public String getAccount() {
		// Prefers the IBAN; when the account has none, the generic other-identification id is
		// returned instead.
		if (statement.getAcct().getId().getChoice1().getIBAN() != null)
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
		// toPlainString avoids exponent form, so a value built as 1E+3 is returned as 1000. An
		// absent number gives null rather than an empty string.
		return (null != statement.getElctrncSeqNb()) ? statement.getElctrncSeqNb().getValue().toPlainString() : null;
	}
	
	@Override
	public String getLglSeqNb() {		
		return (null != statement.getLglSeqNb()) ? statement.getLglSeqNb().getValue().toPlainString() : null;
	}

	@Override
	public String getAccountName() {
		// A missing account name becomes an empty string, not null.
		if (statement.getAcct().getNm() != null)
			return statement.getAcct().getNm().getValue();
		return "";
	}
	
	@Override
	public String getCurrency() {
		if (statement.getAcct().getCcy() != null)
			return statement.getAcct().getCcy().getValue();
		return "";
	}

	@Override
	public Date getOpeningDate() {
		// The opening date, statement date and both balances come from superclass fields; this
		// class reads them but assigns none of them.
		return openingDate;
	}

	@Override
	public String getSubNumber() {
		// Pagination on the notification wins over pagination on the whole message; with neither,
		// an empty string is returned.
		if (statement.getNtfctnPgntn() != null) 
			return statement.getNtfctnPgntn().getPgNb().getValue();
		else if (header.getMsgPgntn() != null)
			return header.getMsgPgntn().getPgNb().getValue();
		return "";
	}

	@Override
	public Date getStatementDate() {
		return date;
	}

	@Override
	public BigDecimal getBalance() {
		return balance;
	}

	@Override
	public BigDecimal getOpeningBalance() {
		return openingBalance;
	}

	@Override
	public BigDecimal getSumCredits() {
		return sumCredits;
	}

	@Override
	public BigDecimal getSumDebits() {
		return sumDebits;
	}

	@Override
	public int getCountBookings() {
		// Counts report entries, whereas getCountCredits and getCountDebits count transactions. An
		// entry with three transaction details adds one here and three to its side.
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
		// Zero stands for no value, so it is reported as null. BigDecimal.equals also compares
		// scale, so a value of 0.00 does not match ZERO and would be returned.
		return BigDecimal.ZERO.equals(highestCredit) ? null : highestCredit;
	}

	@Override
	public BigDecimal getSmallestCredit() {
		return BigDecimal.ZERO.equals(smallestCredit) ? null : smallestCredit;
	}

	@Override
	public BigDecimal getHighestDebit() {
		return BigDecimal.ZERO.equals(highestDebit) ? null : highestDebit;
	}

	@Override
	public BigDecimal getSmallestDebit() {
		return BigDecimal.ZERO.equals(smallestDebit) ? null : smallestDebit;
	}	

	@Override
	public String getFieldReference1() {
		// The message id comes from the group header, so every statement from one document reports
		// the same first reference.
		if (header.getMsgId() != null)
			return header.getMsgId().getValue();
		return "";
	}

	@Override
	public String getFieldReference2() {
		// Notification id, or an empty string when it is absent.
		if (statement.getId() != null) 
			return statement.getId().getValue();
		return "";
	}
	
	public List<ReportEntry10> getNtrys() {		
		return statement.getNtrys();
	}

	@Override
	public boolean hasBookings() {		
		return !statement.getNtrys().isEmpty();
	}
	
	@Override
	public void addBookings(BLTable<?> table, boolean asc) throws PDFException {
		// Records from all entries are concatenated in entry order. The list stays null when there
		// are no entries, and the null check below skips printing in that case.
		List<ReportEntry10> entries = statement.getNtrys();
		List<PdfRecord> records = null;		
		for (ReportEntry10 entry : entries) {
			if (records == null) {
				records = getAllRecords(entry);
			} else {
				records.addAll(getAllRecords(entry));
			}
		}
		
		// Sorting happens only on request; otherwise rows keep document order.
		if (asc) PdfRecord.sort(records);
		
		if (null != records) {
			// The odd flag alternates per printed record, starting with false for the first one.
			boolean odd = false;
			for (PdfRecord record : records) {
				record.print(table, odd);
				odd = !odd;
			}
		}
	}
	
	/**
	 * Returns the plus-separated parts of the proprietary bank transaction code, or null when
	 * there is no code structure or proprietary part. String.split drops trailing empty parts, so
	 * NABC+123++ yields two elements, while an empty middle part, as in NABC++45, stays as an
	 * empty string.
	 */
	private static String[] getPriotaryCodeParts(EntryTransaction10 transaction) {
		BankTransactionCodeStructure4 bankTransactionCode = transaction.getBkTxCd();
		if (bankTransactionCode != null) {
			ProprietaryBankTransactionCodeStructure1 ts = bankTransactionCode.getPrtry();
			if (ts != null) {
				String priotaryCode = ts.getCd().getValue();
				// The proprietary code is formatted as 'booking key' + GVO + 'primanota' + 'key appendix'.
				String[] priotaryCodeParts = priotaryCode.split("\\+");
				return priotaryCodeParts;				
			}
		}
		return null;
	}

	@Override
	protected List<PdfRecord> getAllRecords() {
		// Same concatenation as in addBookings; the result is null when the notification has no
		// entries.
		List<ReportEntry10> entries = statement.getNtrys();
		List<PdfRecord> records = null;
		for (ReportEntry10 entry : entries) {		
			if (records == null) {
				records = getAllRecords(entry);
			} else {
				records.addAll(getAllRecords(entry));
			}
		}	
		return records;
	}
	
	/**
	 * Dates, currency and credit/debit direction come from the entry and are shared by all records
	 * built from it. Only transactions whose resolved amount is non-null produce a record.
	 */
	private static List<PdfRecord> getAllRecords(ReportEntry10 entry) {
		List<PdfRecord> records = new ArrayList<PdfRecord>();
		String cdtDbtInd = entry.getCdtDbtInd().getValue();
		List<EntryDetails9> entryDetails = entry.getNtryDtlss();
		DateAndDateTime2Choice jDate = entry.getBookgDt();
		String currency = entry.getAmt().getCcy().getValue();
		DateAndDateTime2Choice kDate = entry.getValDt();
		Date buyDate = Camt05400108Util.getDateFromChoice(jDate);
		Date valDate = Camt05400108Util.getDateFromChoice(kDate);
		// Starts with the entry amount and keeps the last amount found in the transactions
		ActiveOrHistoricCurrencyAndAmount amount = entry.getAmt();
		// Any indicator other than DBIT is treated as a credit.
		boolean isDebit = "DBIT".equals(cdtDbtInd);
		// Because amount carries over between iterations, a detail whose AmtDtls exists but lacks
		// TxAmt reuses the previous amount. With detail A (TxAmt 50) followed by such a detail B,
		// both records carry 50. A detail without AmtDtls takes its own Amt, which may be null and
		// then suppresses its record.
		for (EntryDetails9 entryDetail : entryDetails) {
			List<EntryTransaction10> details = entryDetail.getTxDtlss();
			for (EntryTransaction10 detail : details) {
				AmountAndCurrencyExchange3 amounts = detail.getAmtDtls();
				if (null != amounts) {
					AmountAndCurrencyExchangeDetails3 transactionAmount = amounts.getTxAmt();
					if (null != transactionAmount && null != transactionAmount.getAmt())
						amount = transactionAmount.getAmt();
				} else
					amount = detail.getAmt();
				if (null != amount) {		
					// getBookingDetails always returns a new object, so bookingDetails is non-null
					// below. The rti test uses the formatted booking key, which begins with the
					// key code.
					BookingDetails bookingDetails = getBookingDetails(isDebit, detail, entry);
					boolean rti = false;
					if (bookingDetails != null && bookingDetails.getBookingKey() != null) {
						rti = bookingDetails.getBookingKey().contains("RTI");
					}
					TransactionParties6 parties = detail.getRltdPties();
					// Without RTI, the creditor account is the recipient and the debtor account
					// the originator; RTI swaps both assignments.
					if (null != parties) {
						if (parties.getCdtrAcct() != null) {
							if (rti)
								bookingDetails.setOrigAccountNumber(Camt05400108Util.getAccount(parties.getCdtrAcct()));
							else
								bookingDetails.setRecipAccountNumber(Camt05400108Util.getAccount(parties.getCdtrAcct()));
						}
						if (parties.getDbtrAcct() != null) {
							if (rti)
								bookingDetails.setRecipAccountNumber(Camt05400108Util.getAccount(parties.getDbtrAcct())); 
							else 
								bookingDetails.setOrigAccountNumber(Camt05400108Util.getAccount(parties.getDbtrAcct()));
						}
					}
					TransactionAgents5 agents = detail.getRltdAgts();
					// Bank codes follow the same rule: the debtor agent BIC is the originator bank
					// and the creditor agent BIC the recipient bank, unless RTI swaps them.
					if (null != agents) {
						if (null != agents.getDbtrAgt()) {
							if (rti) 
								bookingDetails.setRecipBankCode(Camt05400108Util.getBic(agents.getDbtrAgt()));
							else 
								bookingDetails.setOrigBankCode(Camt05400108Util.getBic(agents.getDbtrAgt()));
						}
						if (null != agents.getCdtrAgt()) {
							if (rti) 
								bookingDetails.setOrigBankCode(Camt05400108Util.getBic(agents.getCdtrAgt()));
							else
								bookingDetails.setRecipBankCode(Camt05400108Util.getBic(agents.getCdtrAgt()));
						}
					}
					PaymentReturnReason5 returnReason = detail.getRtrInf();
					// The return reason's additional texts are merged with the entry's additional
					// info, and the references come from the entry and its detail block.
					bookingDetails.setReference(getDtiReference(entry, entryDetail, detail));
					bookingDetails.setBankRef(getBankReference(entry));
					bookingDetails.setAddInfos(getAdditionalInfos(entry, returnReason));
					records.add(new PdfRecord(buyDate, valDate, bookingDetails, amount, isDebit, currency));
				}
			}	
			// A detail block without transactions still yields one record from entry-level data.
			// Its amount is whatever the last loop left, or the entry amount if no transaction has
			// been processed yet.
			if (details.isEmpty() && null != amount) {
				BookingDetails bookingDetails = new BookingDetails();
				// Only the reversal flag, the references and the additional info are filled;
				// party, code and amount details need a transaction.
				if (entry.getRvslInd() != null)
					bookingDetails.setReversal(entry.getRvslInd().booleanValue());
				bookingDetails.setReference(getDtiReference(entry, entryDetail, null));
				bookingDetails.setBankRef(getBankReference(entry));
				bookingDetails.setAddInfos(getAdditionalInfos(entry));
				records.add(new PdfRecord(buyDate, valDate, bookingDetails, amount, isDebit, currency));				
			}
		}
		return records;
	}

	// Later references take precedence over earlier ones.
	public static String getDtiReference(ReportEntry10 entry, EntryDetails9 entryDetail, EntryTransaction10 detail) {
		// The resulting precedence is entry message id, then batch payment information id, then
		// transaction instruction id. detail and entryDetail may be null; entry must not be.
		String dtiReference = null;
		
		if (detail != null && detail.getRefs() != null && detail.getRefs().getInstrId() != null) 
			dtiReference = detail.getRefs().getInstrId().getValue();
					
		if (entryDetail != null && entryDetail.getBtch() != null && entryDetail.getBtch().getPmtInfId() != null)
			dtiReference = entryDetail.getBtch().getPmtInfId().getValue();
				
		if (entry.getAddtlInfInd() != null && entry.getAddtlInfInd().getMsgId() != null)
			dtiReference = entry.getAddtlInfInd().getMsgId().getValue();
		return dtiReference;
	}
	
	/**
	 * Joins the return reason's additional texts and the entry's additional info with newlines,
	 * returning null instead of an empty string. Texts A and B plus entry info C give A, newline,
	 * B, newline, C.
	 */
	private static String getAdditionalInfos(ReportEntry10 entry, PaymentReturnReason5 returnReason) {
		StringBuilder additionalInfos = new StringBuilder();
		if (returnReason != null && returnReason.getAddtlInfs() != null) {			
			for (Max105Text additionalInfo : returnReason.getAddtlInfs()) {
				if (returnReason.getAddtlInfs().size() > 1 && !additionalInfos.toString().isEmpty())
					additionalInfos.append("\n");
				additionalInfos.append(additionalInfo.toString());
			}
		}			
		Max500Text addtnlInf = entry.getAddtlNtryInf();
		if (null != addtnlInf) {
			if (!additionalInfos.toString().isEmpty())
				additionalInfos.append("\n");
			additionalInfos.append(addtnlInf);
		}
		return additionalInfos.toString().isEmpty() ? null : additionalInfos.toString();
	}
	
	/**
	 * Entry-only variant used for records without a transaction. The builder starts empty, so the
	 * result is either the entry's additional info text or null.
	 */
	private static String getAdditionalInfos(ReportEntry10 entry) {
		StringBuilder additionalInfos = new StringBuilder();
		Max500Text addtnlInf = entry.getAddtlNtryInf();
		if (null != addtnlInf) {
			if (!additionalInfos.toString().isEmpty())
				additionalInfos.append("\n");
			additionalInfos.append(addtnlInf);
		}
		return additionalInfos.toString().isEmpty() ? null : additionalInfos.toString();
	}
	
	/**
	 * Account servicer reference of the entry, or null.
	 */
	private static String getBankReference(ReportEntry10 entry) {
		Max35Text acctSvcrRef = entry.getAcctSvcrRef();
		return (null == acctSvcrRef) ? null : acctSvcrRef.getValue();
	}
	
	/**
	 * Collects each charge record that has both an amount value and a currency, formatted in that
	 * currency and suffixed with the agent BIC in parentheses when one is given. As a side effect
	 * it adds each amount to bookingDetails and sets the fee currency, so with mixed currencies
	 * the last record's currency remains. An absent charge indicator is passed as an empty string.
	 */
	private static List<String> getFeeAmounts(EntryTransaction10 detail, BookingDetails bookingDetails) {
		List<String> feeAmounts = new ArrayList<String>();
		Charges6 charges = detail.getChrgs();
		if (null != charges) {
			List<ChargesRecord3> records = charges.getRcrds();
			if (null != records && records.size() >= 1) {
				for (ChargesRecord3 fee: records) {
					ActiveOrHistoricCurrencyAndAmount amount = fee.getAmt();	
					String agent = "";
					String cdtDbtInd = "";
					if (fee.getAgt() != null && fee.getAgt().getFinInstnId() != null && fee.getAgt().getFinInstnId().getBICFI() != null)
						agent = " (" + fee.getAgt().getFinInstnId().getBICFI().toString() + ")";
					if (fee.getCdtDbtInd() != null)
						cdtDbtInd = fee.getCdtDbtInd().getValue();
					if (null != amount && amount.getValue() != null && amount.getCcy() != null && null != amount.getCcy().getValue()) {
						bookingDetails.setFeeCurrency(amount.getCcy().getValue());
						bookingDetails.addFeeAmount(Camt05400108Util.getAmount(amount, cdtDbtInd));
						// Currency.getInstance throws IllegalArgumentException for a code that is
						// not a known ISO 4217 currency.
						feeAmounts.add(PaymentUtils.formatAmount(Camt05400108Util.getAmount(amount, cdtDbtInd), Currency.getInstance(amount.getCcy().getValue())) + agent);
					}
				}
			}
		}
		return feeAmounts;
	}
	
	/**
	 * Returns the SEPA description of the purpose code when one is known, else the trimmed raw
	 * code; getTransactionReason below always returns the raw code.
	 */
	private static String getPurposeCode(EntryTransaction10 detail) {
		if (detail.getPurp() != null && detail.getPurp().getChoice1() != null && detail.getPurp().getChoice1().getCd() != null && detail.getPurp().getChoice1().getCd().getValue() != null) {
			String purposeCode = SEPAPurposeCode.getDescription(detail.getPurp().getChoice1().getCd().getValue().trim());
			return purposeCode != null ? purposeCode : detail.getPurp().getChoice1().getCd().getValue().trim();
		}
		return null;		
	}
	
	private static String getEndToEndId(EntryTransaction10 detail) {
		if (detail.getRefs() != null && detail.getRefs().getEndToEndId() != null && detail.getRefs().getEndToEndId().getValue() != null)
			return detail.getRefs().getEndToEndId().getValue().trim();
		return null;		
	}
	
	/**
	 * Returns the return reason's description for the default locale, falling back to the trimmed
	 * code; getReturnReason returns only the trimmed code.
	 */
	private static String getReturnReasonCode(EntryTransaction10 detail) {
		if (detail.getRtrInf() != null && detail.getRtrInf().getRsn() != null && detail.getRtrInf().getRsn().getChoice1() != null &&
			detail.getRtrInf().getRsn().getChoice1().getCd() != null && detail.getRtrInf().getRsn().getChoice1().getCd().getValue() != null) {
			String returnReason = SEPAReturnReasonCode.getDescription(detail.getRtrInf().getRsn().getChoice1().getCd().getValue().trim(), Locale.getDefault());
			return returnReason != null ? returnReason : detail.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
		}
		return null;
	}
	
	private static String getTransactionReason(EntryTransaction10 detail) {
		if (detail.getPurp() != null && detail.getPurp().getChoice1() != null && detail.getPurp().getChoice1().getCd() != null && detail.getPurp().getChoice1().getCd().getValue() != null)
			return detail.getPurp().getChoice1().getCd().getValue().trim();
		return null;
	}
	
	private static String getReturnReason(EntryTransaction10 detail) {
		if (detail.getRtrInf() != null && detail.getRtrInf().getRsn() != null && detail.getRtrInf().getRsn().getChoice1() != null && detail.getRtrInf().getRsn().getChoice1().getCd() != null && detail.getRtrInf().getRsn().getChoice1().getCd().getValue() != null)
			return  detail.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();		
		return null;
	}
	
	/**
	 * Delegates remittance extraction to Camt05400108Booking, built from this transaction only,
	 * and returns its purpose lines.
	 */
	private static String[] getRemittanceInformation(EntryTransaction10 detail) {	
		Camt05400108Booking booking = new Camt05400108Booking(null, null, detail);
		return booking.getPurpose();
	}
	
	/**
	 * Formats the instructed amount in its own currency, negated for debits: an instructed 25.00
	 * USD on a DBIT entry is formatted as -25.00 USD. Returns null unless both value and currency
	 * are present.
	 */
	private static String getOriginalAmount(EntryTransaction10 detail, boolean debit) {
		if (null != detail) {
			AmountAndCurrencyExchange3 amounts = detail.getAmtDtls();
			if (null != amounts) {
				AmountAndCurrencyExchangeDetails3 original = amounts.getInstdAmt();
				if  (null != original) {
					ActiveOrHistoricCurrencyAndAmount originalAmount = original.getAmt();
					if (originalAmount != null && null != originalAmount.getValue() && originalAmount.getCcy() != null && null != originalAmount.getCcy().getValue()) {
						return PaymentUtils.formatAmount(debit ? originalAmount.getValue().negate() : originalAmount.getValue(), Currency.getInstance(originalAmount.getCcy().getValue()));
					}
				}
			}		
		} 
		return null;		
	}
	
	private static String getPmtInfId(EntryTransaction10 detail) {
		if (detail.getRefs() != null && detail.getRefs().getPmtInfId() != null && detail.getRefs().getPmtInfId().getValue() != null)
			return detail.getRefs().getPmtInfId().getValue().trim();
		return null;
	}
	
	private static String getTxId(EntryTransaction10 detail) {
		if (detail.getRefs() != null && detail.getRefs().getTxId() != null && detail.getRefs().getTxId().getValue() != null)
			return detail.getRefs().getTxId().getValue().trim();
		return null;		
	}
	
	/**
	 * Same instructed amount as a number, negated for debits; unlike the formatted variant, it
	 * does not need a currency.
	 */
	private static BigDecimal getOriginalAmountBD(EntryTransaction10 detail, boolean debit) {
		if (null != detail) {
			AmountAndCurrencyExchange3 amounts = detail.getAmtDtls();
			if (null != amounts) {
				AmountAndCurrencyExchangeDetails3 original = amounts.getInstdAmt();
				if  (null != original) {
					ActiveOrHistoricCurrencyAndAmount originalAmount = original.getAmt();
					if (originalAmount != null && null != originalAmount.getValue())
						return debit ? originalAmount.getValue().negate() : originalAmount.getValue();
				}
			}		
		} 
		return null;		
	}
	
	/**
	 * Currency code of the instructed amount, or null when any level is missing.
	 */
	private static String getOriginalCurrency(EntryTransaction10 detail, boolean debit) {
		if (null != detail) {
			AmountAndCurrencyExchange3 amounts = detail.getAmtDtls();
			if (null != amounts) {
				AmountAndCurrencyExchangeDetails3 original = amounts.getInstdAmt();
				if  (null != original) {
					ActiveOrHistoricCurrencyAndAmount originalAmount = original.getAmt();
					if (originalAmount != null && originalAmount.getCcy() != null && null != originalAmount.getCcy().getValue())
						return originalAmount.getCcy().getValue();
				}
			}		
		} 
		return null;		
	}
	
	/**
	 * Rate from the counter-value currency exchange, or null at the first missing level.
	 */
	private static String getExchangeRate(EntryTransaction10 detail) {
		AmountAndCurrencyExchange3 amounts = detail.getAmtDtls();
		if (null != amounts) {
			AmountAndCurrencyExchangeDetails3 convertedAmount = amounts.getCntrValAmt();
			if  (null != convertedAmount) {
				CurrencyExchange5 exchange = convertedAmount.getCcyXchg();
				if (null != exchange) {
					BaseOneRate rateSource = exchange.getXchgRate();
					if (null != rateSource) {
						BigDecimal rate = rateSource.getValue();
						if(null != rate)
							return rate.toString();
					}
				}				
			}		
		}
		return null;		
	}
	
	/**
	 * Formats the counter-value amount in its own currency. An amount equal to BigDecimal.ZERO, or
	 * one without a currency, yields null.
	 */
	private static String getCalculatedAmount(EntryTransaction10 detail) {		
		ActiveOrHistoricCurrencyAndAmount convertedAmountCandidate = null;
		AmountAndCurrencyExchange3 amounts = detail.getAmtDtls();
		if (null != amounts) {
			AmountAndCurrencyExchangeDetails3 convertedAmount = amounts.getCntrValAmt();
			if  (null != convertedAmount) {
				convertedAmountCandidate = convertedAmount.getAmt();
			}		
		}
		ActiveOrHistoricCurrencyAndAmount convertedAmount = convertedAmountCandidate;
		if (null != convertedAmount) {
			BigDecimal amount = convertedAmount.getValue();
			if (!BigDecimal.ZERO.equals(amount) && null != convertedAmount.getCcy() && null != convertedAmount.getCcy().getValue()) {
				return PaymentUtils.formatAmount(amount, Currency.getInstance(convertedAmount.getCcy().getValue()));
			}
		}
		return null;		
	}
	
	/**
	 * Trimmed mandate id, or null.
	 */
	private static String getMandatsReference(EntryTransaction10 detail) {
		if (detail.getRefs() != null && detail.getRefs().getMndtId() != null && detail.getRefs().getMndtId().getValue() != null)
			return detail.getRefs().getMndtId().getValue().trim();
		return null;
	}

	/**
	 * Builds the BookingDetails for one transaction. It first decodes the proprietary code, then
	 * maps parties by role, then fills amounts, codes and references from the transaction and the
	 * reversal flag from the entry. The debit flag only affects the sign of the original amount.
	 */
	@SuppressWarnings("null")
	private static BookingDetails getBookingDetails(boolean debit, EntryTransaction10 detail, ReportEntry10 entry) {
		TransactionParties6 parties = detail.getRltdPties();
		BookingDetails bookingDetails = new BookingDetails();
		
		String[] priotaryCodeParts = getPriotaryCodeParts(detail);
		if (priotaryCodeParts != null) {
			if (priotaryCodeParts.length > 0) {
				// A first part NABC gives booking key code ABC and key text ABC followed by its
				// BookingKey text. A first part shorter than two characters, or one not starting
				// with N, is ignored.
				String bookingKeyCode = priotaryCodeParts[0];
				if(null != bookingKeyCode && bookingKeyCode.length() >= 2 && bookingKeyCode.startsWith("N")) // The booking key is the first part and starts with "N".
				{
					String bookingKey = bookingKeyCode.substring(1);
					bookingDetails.setBookingKeyCode(bookingKey);
					bookingDetails.setBookingKey(bookingKey+" - "+BookingKey.getText(bookingKey, Locale.getDefault()));
				}
			} 
			// The second part is the GVO code, stored raw and together with its GVC text.
			if (priotaryCodeParts.length > 1 && null != priotaryCodeParts[1]) {
				bookingDetails.setGvoCode(priotaryCodeParts[1]);
				bookingDetails.setGvo(priotaryCodeParts[1] + " - " + GVC.getText(priotaryCodeParts[1], Locale.getDefault()));
			}
			// The primanota is stored only when non-empty; the key appendix is stored whenever it
			// is present.
			if (priotaryCodeParts.length > 2 && null != priotaryCodeParts[2] && !priotaryCodeParts[2].isEmpty()) {
				bookingDetails.setPrimanota(priotaryCodeParts[2]);
			}
			if (priotaryCodeParts.length > 3 && null != priotaryCodeParts[3]) {
				bookingDetails.setKeyAppendix(priotaryCodeParts[3]);
			} 
		}
		
		// An "RTI" booking key swaps the roles of originator and recipient.
		boolean isRti = false;
		// The test looks for RTI anywhere in the combined key and text string, not only in the
		// code.
		if (bookingDetails != null && bookingDetails.getBookingKey() != null)
			isRti = bookingDetails.getBookingKey().contains("RTI");
		
		// Without RTI, debtor maps to originator, creditor to recipient, ultimate debtor to
		// ultimate originator and ultimate creditor to ultimate recipient; RTI reverses each pair.
		// A party given as a person uses its name and one given as an agent uses the institute
		// name; otherwise the name stays null but is still set.
		if (null != parties) {
			Party40Choice debtor = parties.getDbtr();
			if (debtor != null) {
				String[] name = null;	
				Party40Choice.Party40Choice_C1 debtorChoice = debtor.getChoice1();
				if (debtorChoice != null && debtorChoice.getPty() != null) {
					PartyIdentification135 pty = debtorChoice.getPty();
					name = Camt05400108Util.getName(pty);
					// The creditor id comes from the party in the creditor role: the debtor under
					// RTI, otherwise the creditor and then the ultimate creditor, with the later
					// one overwriting.
					if (isRti) {
						String nameId = getPartyIdentification32Id(pty);
						if (null != nameId) bookingDetails.setCrdId(nameId);
					}
				} else if (debtorChoice != null && debtorChoice.getAgt() != null) {
					name = Camt05400108Util.getInstituteName(debtorChoice.getAgt());
				}
				if (isRti) 
					bookingDetails.setRecipName(name);
				else
					bookingDetails.setOrigName(name);
			}
			Party40Choice creditor = parties.getCdtr();
			if (creditor != null) {
				String[] name = null;	
				Party40Choice.Party40Choice_C1 creditorChoice = creditor.getChoice1();
				if (creditorChoice != null && creditorChoice.getPty() != null) {
					PartyIdentification135 pty = creditorChoice.getPty();
					name = Camt05400108Util.getName(pty);
					if (!isRti) {
						String nameId = getPartyIdentification32Id(pty);
						if (null != nameId) bookingDetails.setCrdId(nameId);						
					}
				} else if (creditorChoice != null && creditorChoice.getAgt() != null) {
					name = Camt05400108Util.getInstituteName(creditorChoice.getAgt());
				}
				if (isRti) 
					bookingDetails.setOrigName(name);
				else
					bookingDetails.setRecipName(name);
			}
			Party40Choice ultimateDebtor = parties.getUltmtDbtr();
			if (ultimateDebtor != null) {
				String[] name = null;	
				Party40Choice.Party40Choice_C1 ultimateDebtorChoice = ultimateDebtor.getChoice1();
				if (ultimateDebtorChoice != null && ultimateDebtorChoice.getPty() != null) {
					name = Camt05400108Util.getName(ultimateDebtorChoice.getPty());
				} else if (ultimateDebtorChoice != null && ultimateDebtorChoice.getAgt() != null) {
					name = Camt05400108Util.getInstituteName(ultimateDebtorChoice.getAgt());
				}
				if (isRti) 
					bookingDetails.setUltimateRecip(name);
				else
					bookingDetails.setUltimateOrig(name);
			}
			Party40Choice ultimateCreditor = parties.getUltmtCdtr();
			if (ultimateCreditor != null) {
				String[] name = null;	
				Party40Choice.Party40Choice_C1 ultimateCreditorChoice = ultimateCreditor.getChoice1();
				if (ultimateCreditorChoice != null && ultimateCreditorChoice.getPty() != null) {
					PartyIdentification135 pty = ultimateCreditorChoice.getPty();
					name = Camt05400108Util.getName(pty);
					if (!isRti) {
						String nameId = getPartyIdentification32Id(pty);
						if (null != nameId) bookingDetails.setCrdId(nameId);						
					}
				} else if (ultimateCreditorChoice != null && ultimateCreditorChoice.getAgt() != null) {
					name = Camt05400108Util.getInstituteName(ultimateCreditorChoice.getAgt());
				}
				if (isRti) 
					bookingDetails.setUltimateOrig(name);
				else
					bookingDetails.setUltimateRecip(name);
			}
		}
		
		// getFeeAmounts also writes the fee currency and fee amounts into bookingDetails before
		// its list is stored.
		bookingDetails.setFeeAmounts(getFeeAmounts(detail, bookingDetails));
		bookingDetails.setMandateReference(getMandatsReference(detail));
		bookingDetails.setCalculatedAmount(getCalculatedAmount(detail));
		bookingDetails.setExchangeRate(getExchangeRate(detail));
		bookingDetails.setOriginalAmount(getOriginalAmount(detail, debit));
		bookingDetails.setOriginalAmountBD(getOriginalAmountBD(detail, debit));
		bookingDetails.setOriginalCurrency(getOriginalCurrency(detail, debit));
		bookingDetails.setRemittanceInformation(getRemittanceInformation(detail));
		bookingDetails.setPurposeCode(getPurposeCode(detail));
		bookingDetails.setTransactionReason(getTransactionReason(detail));
		bookingDetails.setReturnReason(getReturnReason(detail));
		bookingDetails.setEndToEndId(getEndToEndId(detail));
		bookingDetails.setCustomerReference(getPmtInfId(detail));		
		bookingDetails.setTransactionID(getTxId(detail));
		bookingDetails.setReturnReasonCode(getReturnReasonCode(detail));
		// The reversal flag comes from the entry, so every transaction of one entry shares it.
		if (entry.getRvslInd() != null)
			bookingDetails.setReversal(entry.getRvslInd().booleanValue());
		
		return bookingDetails;
	}

	/**
	 * Returns the id of the first generic private identification as text, or null when there is
	 * none; organisation identifications are not consulted.
	 */
	private static String getPartyIdentification32Id(PartyIdentification135 pty) {
		if (null != pty.getId() && null != pty.getId().getChoice1() && 
			null != pty.getId().getChoice1().getPrvtId()) {
			List<GenericPersonIdentification1> generics = pty.getId().getChoice1().getPrvtId().getOthrs();
			if (null != generics && generics.size() > 0) {
				GenericPersonIdentification1 gpi1 = generics.get(0);
				if (null != gpi1) {
					return gpi1.getId().toString(); 
				}
			}
		}
		return null;
	}
		
	/**
	 * Sums entry-level amounts, not transaction amounts: entries CRDT 100, DBIT 40 and DBIT 10
	 * give sumCredits 100 and sumDebits -50. Highest values are reset to zero and smallest values
	 * to null here.
	 */
	private void calculateCreditsAndDebits() {
		List<ReportEntry10> entries = statement.getNtrys();
		sumCredits = BigDecimal.ZERO;
		sumDebits = BigDecimal.ZERO;
		highestCredit = BigDecimal.ZERO;
		highestDebit = BigDecimal.ZERO;
		smallestCredit = null;
		smallestDebit = null;
		for (ReportEntry10 entry : entries) {			
			ActiveOrHistoricCurrencyAndAmount amount = entry.getAmt();
			// Every indicator other than DBIT counts as a credit.
			boolean debit = "DBIT".equals(entry.getCdtDbtInd().getValue());
			if (null != amount) {
				BigDecimal value = amount.getValue();
				if (debit) {
					sumDebits = sumDebits.add(value.negate());
				} else {
					sumCredits = sumCredits.add(value);
				}
			}
		}
	}
	
	/**
	 * Counts one per transaction detail plus one per detail block with no transactions; an entry
	 * with no detail blocks adds nothing. A DBIT entry with blocks of two and zero transactions
	 * adds three to countDebits.
	 */
	private void countCreditsAndDebits() {
		List<ReportEntry10> entries = statement.getNtrys();
		countCredits = 0;
		countDebits = 0;
		for (ReportEntry10 entry : entries) {			
			List<EntryDetails9> entryDetails = entry.getNtryDtlss();			
			boolean debit = "DBIT".equals(entry.getCdtDbtInd().getValue());			
			for (EntryDetails9 entryDetail : entryDetails) {
				List<EntryTransaction10> details = entryDetail.getTxDtlss();
				for (int j = 0; j < details.size(); j++) {
					if (debit) {
						countDebits++;
					} else {
						countCredits++;
					}					
				}
				if (details.size() == 0) {
					if (debit) {
						countDebits++;
					} else {
						countCredits++;
					}
				}
			}						
		}
	}	
	
	/**
	 * Non-static because getHeaderFields reads the outer group header for the message id and
	 * creation time.
	 */
	private class Header {
		private String account;
		private String countCredits;
		private String sumCredits;
		private String countDebits;
		private String sumDebits;
		
		public void setAccount(String account) {
			this.account = account;
		}
		public void setCountCredits(String countCredits) {
			this.countCredits = countCredits;
		}
		public void setSumCredits(String sumCredits) {
			this.sumCredits = sumCredits;
		}
		public void setCountDebits(String countDebits) {
			this.countDebits = countDebits;
		}
		public void setSumDebits(String sumDebits) {
			this.sumDebits = sumDebits;
		}
		
		/**
		 * LinkedHashMap keeps insertion order, so the keys come out as account, name, message
		 * line, then credit count and sum and debit count and sum. The message line fills the
		 * localized pattern with the type label, message id and formatted creation time as
		 * arguments 0 to 2.
		 */
		public Map<String, String> getHeaderFields(DateFormat format, de.garvovio.format.swift.mt940.Messages messages, String name) {
			Map<String, String> headerFields = new LinkedHashMap<String, String>();
			headerFields.put("PrintAction.account", account);
			headerFields.put("PrintAction.name", name);
			String messageId = header.getMsgId().getValue();
			String creationDate = format.format(header.getCreDtTm().getDate());
			String messageTypeIdDate = MessageFormat.format(messages.getLocalString("PrintAction.messageTypeIdDate"), "Camt054", messageId, creationDate);
			headerFields.put("PrintAction.messageTypeIdDate", messageTypeIdDate);
			headerFields.put("PrintAction.countCredits", countCredits);
			headerFields.put("PrintAction.sumCredits", sumCredits);
			headerFields.put("PrintAction.countDebits", countDebits);
			headerFields.put("PrintAction.sumDebits", sumDebits);
			return headerFields;
		}		
	}
	
	@Override
	public Map<String, String> printHeader(DateFormat format, de.garvovio.format.swift.mt940.Messages messages, String name) {
		Header camtHeader = new Header();
		camtHeader.setAccount(getAccount());
		String currency;
		// The account currency is preferred; without it the first entry's currency is used. With
		// no entries, get(0) throws IndexOutOfBoundsException.
		if (null != statement.getAcct() && null != statement.getAcct().getCcy() && null != statement.getAcct().getCcy().getValue()) {
			currency = statement.getAcct().getCcy().getValue();
		} else {
			currency = statement.getNtrys().get(0).getAmt().getCcy().getValue();
		}
		Currency curr = Currency.getInstance(currency);
		// Counts and sums are recomputed before formatting, so they reflect the entry list as it
		// is now.
		countCreditsAndDebits();
		calculateCreditsAndDebits();
		camtHeader.setCountCredits(String.valueOf(countCredits));
		camtHeader.setSumCredits(PaymentUtils.formatAmount(sumCredits, curr));
		camtHeader.setCountDebits(String.valueOf(countDebits));
		camtHeader.setSumDebits(PaymentUtils.formatAmount(sumDebits, curr));		
		Map<String, String> headerFields = camtHeader.getHeaderFields(format, messages, name);
		return headerFields;			
	}
}
