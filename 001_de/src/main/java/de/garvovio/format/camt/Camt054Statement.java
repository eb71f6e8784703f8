/*
 * Adapts one notification from an ISO 20022 camt.054 debit/credit document into the CamtStatement
 * form used for printing. fromDocument builds one statement per notification, and all of them
 * share the document's group header. The constructor counts and sums the entries into fields that
 * the getters and printHeader read. addBookings and getAllRecords turn each entry into PdfRecord
 * rows: one per transaction detail, or one per detail block that has no transactions. Each row's
 * BookingDetails is filled from parties, agents, references, amounts and the "+"-separated
 * proprietary transaction code, and printHeader recomputes the totals as formatted strings in an
 * ordered map.
 */
package de.garvovio.format.camt;

import de.garvovio.format.iso20022.camt05400102.AccountNotification2;
import de.garvovio.format.iso20022.camt05400102.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05400102.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05400102.AmountAndCurrencyExchangeDetails3;
import de.garvovio.format.iso20022.camt05400102.BankToCustomerDebitCreditNotificationV02;
import de.garvovio.format.iso20022.camt05400102.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05400102.BaseOneRate;
import de.garvovio.format.iso20022.camt05400102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05400102.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05400102.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05400102.Document;
import de.garvovio.format.iso20022.camt05400102.EntryDetails1;
import de.garvovio.format.iso20022.camt05400102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05400102.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05400102.GroupHeader42;
import de.garvovio.format.iso20022.camt05400102.Max105Text;
import de.garvovio.format.iso20022.camt05400102.Max140Text;
import de.garvovio.format.iso20022.camt05400102.Max35Text;
import de.garvovio.format.iso20022.camt05400102.Max500Text;
import de.garvovio.format.iso20022.camt05400102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05400102.ProprietaryBankTransactionCodeStructure1;
import de.garvovio.format.iso20022.camt05400102.RemittanceInformation5;
import de.garvovio.format.iso20022.camt05400102.ReportEntry2;
import de.garvovio.format.iso20022.camt05400102.ReturnReasonInformation10;
import de.garvovio.format.iso20022.camt05400102.TransactionAgents2;
import de.garvovio.format.iso20022.camt05400102.TransactionParty2;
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
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Camt054Statement extends CamtStatement {
	
	/**
	 * Group header of the whole document. The same instance is shared by every statement built
	 * from that document and supplies the message id, creation time and page number.
	 */
	private final GroupHeader42 header;
	/**
	 * The single account notification this statement wraps; its entries drive every count, sum and
	 * record.
	 */
	private final AccountNotification2 statement;
	
	/**
	 * Counts records as split by countCreditsAndDebits, not entries; getCountBookings gives the
	 * entry count.
	 */
	private int countCredits;
	private int countDebits;
	/**
	 * Credits stay positive, while sumDebits holds the negated total of debit entries, so it is
	 * zero or negative for positive debit amounts.
	 */
	private BigDecimal sumCredits;
	private BigDecimal sumDebits;
	/**
	 * For these four extremes a zero stands for no value, and the getters turn it into null.
	 */
	private BigDecimal highestCredit;
	private BigDecimal highestDebit;
	private BigDecimal smallestCredit;
	private BigDecimal smallestDebit;
	
	/**
	 * Totals start at zero and are derived at once, so the getters hold values right after
	 * construction without another call.
	 */
	public Camt054Statement(GroupHeader42 header, AccountNotification2 statement) {
		this.countCredits = 0;
		this.countDebits = 0;
		this.sumCredits = BigDecimal.ZERO;
		this.sumDebits = BigDecimal.ZERO;
		this.highestCredit = BigDecimal.ZERO;
		this.highestDebit = BigDecimal.ZERO;
		this.smallestCredit = BigDecimal.ZERO;
		this.smallestDebit = BigDecimal.ZERO;
		this.header = header;
		this.statement = statement;
		
		// The two passes are independent, and each resets its own fields before walking the
		// entries.
		countCreditsAndDebits();
		calculateCreditsAndDebits();
	}
	
	/**
	 * Builds one statement per notification, in document order; an empty notification list gives
	 * an empty result list.
	 */
	public static List<CamtStatement> fromDocument(Document document) {
		List<CamtStatement> result = new ArrayList<CamtStatement>();
		BankToCustomerDebitCreditNotificationV02 bktc = document.getBkToCstmrDbtCdtNtfctn();
		GroupHeader42 groupHeader = bktc.getGrpHdr();
		List<AccountNotification2> statements = bktc.getNtfctns();
		
		for (AccountNotification2 stmt : statements) {
			result.add(new Camt054Statement(groupHeader, stmt));
		}
		return result;
	}
	
	@Override
	public String getAccount() {
		String accountNumber;
		// Prefers the IBAN and otherwise falls back to the generic other identification, which
		// must then be present.
		if (this.statement.getAcct().getId().getChoice1().getIBAN() != null) {
			accountNumber = this.statement.getAcct().getId().getChoice1().getIBAN().getValue();
		} else {
			accountNumber = this.statement.getAcct().getId().getChoice1().getOthr().getId().getValue();
		}
		return accountNumber;
	}
	
	@Override
	public Date getCreDtTmDate() {
		return this.statement.getCreDtTm().getDate();
	}
	
	@Override
	public String getElctrncSeqNb() {
		// toPlainString keeps the number free of exponent notation: a value with unscaled 1 and
		// scale -2 prints "100" instead of "1E+2".
		return null != this.statement.getElctrncSeqNb() ? this.statement.getElctrncSeqNb().getValue().toPlainString() : null;
	}
	
	@Override
	public String getLglSeqNb() {
		return null != this.statement.getLglSeqNb() ? this.statement.getLglSeqNb().getValue().toPlainString() : null;
	}
	
	@Override
	public String getAccountName() {
		String name;
		// A missing account name gives an empty string, not null; getCurrency below follows the
		// same rule.
		if (null != this.statement.getAcct().getNm()) {
			name = this.statement.getAcct().getNm().getValue();
		} else {
			name = "";
		}
		
		return name;
	}
	
	@Override
	public String getCurrency() {
		String curr;
		if (null != this.statement.getAcct().getCcy()) {
			curr = this.statement.getAcct().getCcy().getValue();
		} else {
			curr = "";
		}
		return curr;
	}
	
	@Override
	public Date getOpeningDate() {
		return this.openingDate;
	}
	
	@Override
	public String getSubNumber() {
		String subNumber;
		// Page number from the header's pagination block, so every statement of one document
		// reports the same sub number; empty when there is no pagination.
		if (null != header.getMsgPgntn()) {
			subNumber = header.getMsgPgntn().getPgNb().getValue();
		} else {
			subNumber = "";
		}
		return subNumber;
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
	
	/**
	 * Counts entries, whereas getCountCredits and getCountDebits count records, so an entry with
	 * three transaction details adds one here and three there.
	 */
	@Override
	public int getCountBookings() {
		return this.statement.getNtrys().size();
	}
	
	@Override
	public int getCountCredits() {
		return this.countCredits;
	}
	
	@Override
	public int getCountDebits() {
		return this.countDebits;
	}
	
	/**
	 * BigDecimal.equals is scale-sensitive, so only a zero with scale 0, such as the initial
	 * BigDecimal.ZERO, is mapped to null here.
	 */
	@Override
	public BigDecimal getHighestCredit() {
		return BigDecimal.ZERO.equals(this.highestCredit) ? null : highestCredit;
	}
	
	/**
	 * calculateCreditsAndDebits sets this field to null, and ZERO.equals(null) is false, so a null
	 * field is returned unchanged.
	 */
	@Override
	public BigDecimal getSmallestCredit() {
		return BigDecimal.ZERO.equals(this.smallestCredit) ? null : smallestCredit;
	}
	
	@Override
	public BigDecimal getHighestDebit() {
		return BigDecimal.ZERO.equals(this.highestDebit) ? null : highestDebit;
	}
	
	@Override
	public BigDecimal getSmallestDebit() {
		return BigDecimal.ZERO.equals(this.smallestDebit) ? null : this.smallestDebit;
	}
	
	@Override
	public String getFieldReference1() {
		String ref;
		// Message id from the group header, or an empty string when the header has none.
		if (null != header.getMsgId()) {
			ref = header.getMsgId().getValue();
		} else {
			ref = "";
		}
		return ref;
	}
	
	@Override
	public String getFieldReference2() {
		String ref;
		// The notification's own id, or an empty string when absent.
		if (null != statement.getId()) {
			ref = statement.getId().getValue();
		} else {
			ref = "";
		}
		return ref;
	}
	
	/**
	 * Returns the wrapped notification's entry list itself, so later counting and printing see the
	 * same list.
	 */
	public List<ReportEntry2> getNtrys() {
		return this.statement.getNtrys();
	}
	
	@Override
	public boolean hasBookings() {
		// True as soon as there is one entry, even if that entry yields no records.
		return !this.statement.getNtrys().isEmpty();
	}
	
	/**
	 * Records of all entries are joined in entry order and each is printed as a table row.
	 */
	@Override
	public void addBookings(BLTable table, boolean nullGiroNumber) throws PDFException {
		List<PdfRecord> allRecords = null;
		for (ReportEntry2 record : this.statement.getNtrys()) {
			if (allRecords == null) {
				allRecords = getAllRecords(record);
			} else {
				allRecords.addAll(getAllRecords(record));
			}
		}
		
		// The sort only runs when nullGiroNumber is set; otherwise rows keep document order.
		if (nullGiroNumber) {
			PdfRecord.sort(allRecords);
		}
		
		// allRecords stays null when the notification has no entries, and then nothing is printed.
		if (allRecords != null) {
			for (PdfRecord record : allRecords) {
				record.print(table);
			}
		}
	}
	
	/**
	 * Splits the proprietary bank transaction code at each "+": "N051+166+0931" yields ["N051",
	 * "166", "0931"]. Returns null when there is no bank transaction code or no proprietary part.
	 * String.split drops trailing empty parts, so "N051+166+" gives two parts.
	 */
	private static String[] getPriotaryCodeParts (EntryTransaction2 entryTransaction2) {
		BankTransactionCodeStructure4 btc = entryTransaction2.getBkTxCd();
		if (btc != null) {
			ProprietaryBankTransactionCodeStructure1 pl = btc.getPrtry();
			if (pl != null) {
				String cd = pl.getCd().getValue();
				String[] parts = cd.split("\\+");
				return parts;
			}
		}
		return null;
	}
	
	/**
	 * Same joining as addBookings without sorting or printing; returns null, not an empty list,
	 * when there are no entries.
	 */
	@Override
	protected List<PdfRecord> getAllRecords() {
		List<PdfRecord> allRecords = null;
		for (ReportEntry2 record : this.statement.getNtrys()) {
			if (allRecords == null) {
				allRecords = getAllRecords(record);
			} else {
				allRecords.addAll(getAllRecords(record));
			}
		}
		return allRecords;
	}
	
	/**
	 * Builds records for one entry. Booking date, value date, currency and credit/debit direction
	 * come from the entry and are shared by all of its records.
	 */
	private static List<PdfRecord> getAllRecords(ReportEntry2 reportEntry) {
		List<PdfRecord> result = new ArrayList<PdfRecord>();
		
		String cdtDbtInd = reportEntry.getCdtDbtInd().getValue();
		
		List<EntryDetails1> details = reportEntry.getNtryDtlss();
		
		DateAndDateTimeChoice bookingDate = reportEntry.getBookgDt();
		String currency = reportEntry.getAmt().getCcy().getValue();
		DateAndDateTimeChoice valuta = reportEntry.getValDt();
		
		Date bookingDate2 = Camt054Util.getDateFromChoice(bookingDate);
		Date valuta2 = Camt054Util.getDateFromChoice(valuta);
		ActiveOrHistoricCurrencyAndAmount amount = reportEntry.getAmt();
		
		// Any indicator other than "DBIT" is handled as a credit.
		boolean isSoll = "DBIT".equals(cdtDbtInd);
		
		for (EntryDetails1 entryDetails : details) {
			
			List<EntryTransaction2> transactionDetails = entryDetails.getTxDtlss();
			
			for (EntryTransaction2 entryTransaction : transactionDetails) {
				
				// the transaction amount, if given, replaces the entry amount
				AmountAndCurrencyExchange3 amtDtls = entryTransaction.getAmtDtls();
				if (null != amtDtls) {
					AmountAndCurrencyExchangeDetails3 txAmt = amtDtls.getTxAmt();
					if (null != txAmt) {
						ActiveOrHistoricCurrencyAndAmount amt = txAmt.getAmt();
						if (null != amt) {
							amount = amt;
						}
					}
				}
				
				if (null != amount) {
					
					BookingDetails bd = getBookingDetails(isSoll, entryTransaction, reportEntry);
					
					// getBookingDetails sets only names and the creditor id from the related
					// parties, so party accounts and agent bank codes are added here.
					TransactionParty2 rltdPties = entryTransaction.getRltdPties();
					if (null != rltdPties) {
						if (rltdPties.getCdtrAcct() != null) {
							bd.setRecipAccountNumber(Camt054Util.getAccount(rltdPties.getCdtrAcct()));
						}
						if (rltdPties.getDbtrAcct() != null) {
							bd.setOrigAccountNumber(Camt054Util.getAccount(rltdPties.getDbtrAcct()));
						}
					}
					
					TransactionAgents2 rltdAgts = entryTransaction.getRltdAgts();
					if (null != rltdAgts) {
						if (null != rltdAgts.getDbtrAgt()) {
							bd.setOrigBankCode(Camt054Util.getBic(rltdAgts.getDbtrAgt()));
						}
						if (null != rltdAgts.getCdtrAgt()) {
							bd.setRecipBankCode(Camt054Util.getBic(rltdAgts.getCdtrAgt()));
						}
					}
					
					// The reference comes from getDtiReference, the bank reference from the
					// servicer reference, and the extra text combines return-reason texts with the
					// entry's additional text.
					bd.setReference(getDtiReference(reportEntry, entryDetails, entryTransaction));
					bd.setBankRef(getBankReference(reportEntry));
					bd.setAddInfos(getAdditionalInfos(reportEntry, entryTransaction.getRtrInf()));
					
					PdfRecord pdfRecord = new PdfRecord(bookingDate2, valuta2, bd, amount, isSoll, currency);
					result.add(pdfRecord);
				}
			}
			
			// A detail block without transactions still gives one record, carrying only the
			// reversal flag, reference, bank reference and the entry's own additional text;
			// without this branch such blocks would not appear in the output.
			if (transactionDetails.isEmpty() && null != amount) {
				BookingDetails bd = new BookingDetails();
				if (reportEntry.getRvslInd() != null) {
					bd.setReversal(reportEntry.getRvslInd().booleanValue());
				}
				String ref = getDtiReference(reportEntry, entryDetails, null);
				bd.setReference(ref);
				bd.setBankRef(getBankReference(reportEntry));
				
				bd.setAddInfos(getAdditionalInofs(reportEntry));
				PdfRecord pdfRecord = new PdfRecord(bookingDate2, valuta2, bd, amount, isSoll, currency);
				result.add(pdfRecord);
			}
		}
		return result;
	}
	
	/**
	 * Picks a reference, with later sources overriding earlier ones: the transaction InstrId, then
	 * the batch PmtInfId of the detail block, then the MsgId of the entry's additional-info
	 * indicator. A transaction with InstrId "A" in a batch with PmtInfId "B" returns "B"; with no
	 * batch and no indicator it returns "A". detailStmtEntry may be null, and the result is null
	 * when no source is present.
	 */
	public static String getDtiReference(ReportEntry2 stmtEntry, EntryDetails1 transactionDetails, EntryTransaction2 detailStmtEntry) {
		String ref;
		
		ref = null;
		
		if (detailStmtEntry != null) {
			if (detailStmtEntry.getRefs() != null) {
				if (detailStmtEntry.getRefs().getInstrId() != null) {
					ref = detailStmtEntry.getRefs().getInstrId().getValue();
				}
			}
		}
		
		if (transactionDetails != null) {
			if (transactionDetails.getBtch() != null) {
				if (transactionDetails.getBtch().getPmtInfId() != null) {
					ref = transactionDetails.getBtch().getPmtInfId().getValue();
				}
			}
		}
		
		// stmtEntry must not be null, and this last check wins over both earlier sources.
		if (stmtEntry.getAddtlInfInd() != null) {
			if (stmtEntry.getAddtlInfInd().getMsgId() != null) {
				ref = stmtEntry.getAddtlInfInd().getMsgId().getValue();
			}
		}
		return ref;
	}
	
	/**
	 * Only the entry's additional text is used here, for detail blocks without transactions; null
	 * when the entry has none.
	 */
	private static String getAdditionalInofs(ReportEntry2 entry2) {
		String result;
		Max500Text addtlNtryInf = entry2.getAddtlNtryInf();
		if (null != addtlNtryInf) {
			result = addtlNtryInf.getValue();
		} else {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Joins the additional texts from the return information with newlines, then appends the
	 * entry's additional text on a new line. Return texts "X" and "Y" with entry text "Z" give
	 * "X\nY\nZ". Returns null rather than an empty string when nothing was added.
	 */
	private static String getAdditionalInfos(ReportEntry2 entry2, ReturnReasonInformation10 detailStmtEntry) {
		StringBuilder sb = new StringBuilder();
		if (detailStmtEntry != null) {
			if (detailStmtEntry.getAddtlInfs() != null) {
				for (Max105Text addInfo : detailStmtEntry.getAddtlInfs()) {
					
					// A newline goes before every text except the first, so a single text is
					// appended on its own.
					if (detailStmtEntry.getAddtlInfs().size() > 1) {
						if (!sb.toString().isEmpty()) {
							sb.append("\n");
						}
					}
					
					sb.append(addInfo.toString());
				}
			}
		}
		Max500Text addtlNtryInf = entry2.getAddtlNtryInf();
		if (null != addtlNtryInf) {
			if (!sb.toString().isEmpty()) {
				sb.append("\n");
			}
			sb.append(addtlNtryInf);
		}
		
		return sb.toString().isEmpty() ? null : sb.toString();
	}
	
	/**
	 * The account servicer reference, or null when absent.
	 */
	private static String getBankReference(ReportEntry2 entry2) {
		Max35Text acctSvcrRef = entry2.getAcctSvcrRef();
		return null != acctSvcrRef ? acctSvcrRef.getValue() : null;
	}
	
	/**
	 * A fee is formatted only when exactly one charges record exists; zero or several records give
	 * null, as does a missing value or currency. Currency.getInstance throws for a code it does
	 * not know.
	 */
	private static String getFeeAmount(EntryTransaction2 entryTransaction2) {
		List<ChargesInformation6> chrgss = entryTransaction2.getChrgss();
		if (null != chrgss && chrgss.size() == 1) {
			ActiveOrHistoricCurrencyAndAmount amt = chrgss.get(0).getAmt();
			if (null != amt) {
				BigDecimal value = amt.getValue();
				if (null != value && amt.getCcy() != null) {
					if (null != amt.getCcy().getValue()) {
						return PaymentUtils.formatAmount(value, Currency.getInstance(amt.getCcy().getValue()));
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the SEPAPurposeCode description for the trimmed code when one exists, else the
	 * trimmed code itself; null when there is no code.
	 */
	private static String getPurposeCode(EntryTransaction2 entryTransaction2) {
		if (entryTransaction2.getPurp() != null && entryTransaction2.getPurp().getChoice1() != null) {
			if (entryTransaction2.getPurp().getChoice1().getCd() != null) {
				if (entryTransaction2.getPurp().getChoice1().getCd().getValue() != null) {
					String code = entryTransaction2.getPurp().getChoice1().getCd().getValue().trim();
					String desc = SEPAPurposeCode.getDescription(code);
					if (desc != null) {
						return desc;
					}
					return entryTransaction2.getPurp().getChoice1().getCd().getValue().trim();
				}
			}
		}
		return null;
	}
	
	private static String getEndToEndId(EntryTransaction2 entryTransaction2) {
		if (entryTransaction2.getRefs() != null && entryTransaction2.getRefs().getEndToEndId() != null && entryTransaction2.getRefs().getEndToEndId().getValue() != null) {
			return entryTransaction2.getRefs().getEndToEndId().getValue().trim();
		}
		return null;
	}
	
	/**
	 * Returns the SEPAReturnReasonCode description in the default locale when one exists, falling
	 * back to the trimmed code; getReturnReason returns the raw code instead.
	 */
	private static String getReturnReasonCode(EntryTransaction2 entryTransaction2) {
		if (entryTransaction2.getRtrInf() != null && entryTransaction2.getRtrInf().getRsn() != null && entryTransaction2.getRtrInf().getRsn().getChoice1() != null) {
			if (entryTransaction2.getRtrInf().getRsn().getChoice1().getCd() != null) {
				if (entryTransaction2.getRtrInf().getRsn().getChoice1().getCd().getValue() != null) {
					String code = entryTransaction2.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
					String desc = SEPAReturnReasonCode.getDescription(code, Locale.getDefault());
					if (desc != null) {
						return desc;
					}
					return entryTransaction2.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the raw trimmed purpose code with no lookup, unlike getPurposeCode, which prefers
	 * the description.
	 */
	private static String getTransactionReason(EntryTransaction2 entryTransaction2) {
		if (entryTransaction2.getPurp() != null && entryTransaction2.getPurp().getChoice1() != null) {
			if (entryTransaction2.getPurp().getChoice1().getCd() != null) {
				if (entryTransaction2.getPurp().getChoice1().getCd().getValue() != null) {
					return entryTransaction2.getPurp().getChoice1().getCd().getValue().trim();
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the raw trimmed return reason code; null when any level is missing.
	 */
	private static String getReturnReason(EntryTransaction2 entryTransaction2) {
		if (entryTransaction2.getRtrInf() != null && entryTransaction2.getRtrInf().getRsn() != null && entryTransaction2.getRtrInf().getRsn().getChoice1() != null) {
			if (entryTransaction2.getRtrInf().getRsn().getChoice1().getCd() != null) {
				if (entryTransaction2.getRtrInf().getRsn().getChoice1().getCd().getValue() != null) {
					return entryTransaction2.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
				}
			}
		}
		return null;
	}
	
	/**
	 * Copies the unstructured remittance lines into an array in list order. A missing or empty
	 * list gives null, so callers never get an empty array.
	 */
	private static String[] getRemittanceInformation(EntryTransaction2 entryTransaction2) {
		RemittanceInformation5 rmtInf = entryTransaction2.getRmtInf();
		if (null != rmtInf) {
			List<Max140Text> ustrds = rmtInf.getUstrds();
			if (null != ustrds && !ustrds.isEmpty()) {
				int iterator = 0;
				String[] ret = new String[ustrds.size()];
				Iterator<Max140Text> iterator2 = ustrds.iterator();
				while (iterator2.hasNext()) {
					Max140Text next = iterator2.next();
					ret[iterator] = next.getValue();
					iterator++;
				}
				return ret;
			}
		}
		return null;
	}
	
	/**
	 * Takes the instructed amount, negates it for debits and formats it in its own currency: a
	 * debit of 12.50 USD becomes -12.50 formatted as USD. Null when the value or currency is
	 * missing.
	 */
	private static String getOriginalAmount(EntryTransaction2 entryTransaction, boolean isSoll) {
		if (null != entryTransaction) {
			AmountAndCurrencyExchange3 amtDtls = entryTransaction.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
				if (null != instdAmt) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmt.getAmt();
					if (null != amt && null != amt.getValue() && amt.getCcy() != null) {
						if (null != amt.getCcy().getValue()) {
							BigDecimal value;
							if (isSoll) {
								value = amt.getValue().negate();
							} else {
								value = amt.getValue();
							}
							return PaymentUtils.formatAmount(value, Currency.getInstance(amt.getCcy().getValue()));
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Payment information id from the transaction references, trimmed; it is stored as the
	 * customer reference.
	 */
	private static String getPmtInfId(EntryTransaction2 entryTransaction2) {
		if (entryTransaction2.getRefs() != null && entryTransaction2.getRefs().getPmtInfId() != null && entryTransaction2.getRefs().getPmtInfId().getValue() != null) {
			return entryTransaction2.getRefs().getPmtInfId().getValue().trim();
		}
		return null;
	}
	
	/**
	 * Transaction id from the references, trimmed, or null when any level is missing.
	 */
	private static String getTxId(EntryTransaction2 entryTransaction2) {
		if (entryTransaction2.getRefs() != null && entryTransaction2.getRefs().getTxId() != null && entryTransaction2.getRefs().getTxId().getValue() != null) {
			return entryTransaction2.getRefs().getTxId().getValue().trim();
		}
		return null;
	}
	
	/**
	 * The same signed instructed amount as getOriginalAmount, but as a number, and it does not
	 * need a currency.
	 */
	private static BigDecimal getOriginalAmountBD(EntryTransaction2 entryTransaction, boolean isSoll) {
		if (null != entryTransaction) {
			AmountAndCurrencyExchange3 amtDtls = entryTransaction.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
				if (null != instdAmt) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmt.getAmt();
					if (null != amt && null != amt.getValue()) {
						BigDecimal value;
						if (isSoll) {
							value = amt.getValue().negate();
						} else {
							value = amt.getValue();
						}
						return value;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Currency code of the instructed amount, or null when it is missing at any level.
	 */
	private static String getOriginalCurrency(EntryTransaction2 entryTransaction, boolean isSoll) {
		if (null != entryTransaction) {
			AmountAndCurrencyExchange3 amtDtls = entryTransaction.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
				if (null != instdAmt) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmt.getAmt();
					if (null != amt && amt.getCcy() != null) {
						if (null != amt.getCcy().getValue()) {
							return amt.getCcy().getValue();
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Counter-value exchange rate as BigDecimal.toString, which may use exponent notation for some
	 * scales.
	 */
	private static String getExchangeRate(EntryTransaction2 entryTransaction) {
		AmountAndCurrencyExchange3 amtDtls = entryTransaction.getAmtDtls();
		if (null != amtDtls) {
			AmountAndCurrencyExchangeDetails3 cntrValAmt = amtDtls.getCntrValAmt();
			if (null != cntrValAmt) {
				CurrencyExchange5 ccyXchg = cntrValAmt.getCcyXchg();
				if (null != ccyXchg) {
					BaseOneRate xchgRate = ccyXchg.getXchgRate();
					if (null != xchgRate) {
						BigDecimal value = xchgRate.getValue();
						if (null != value) {
							return value.toString();
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Formats the counter-value amount in its currency. Only a zero with scale 0 gives null; a
	 * zero such as 0.00 is not equal to BigDecimal.ZERO and is still formatted.
	 */
	private static String getCalculatedAmount(EntryTransaction2 entryTransaction) {
		AmountAndCurrencyExchange3 amtDtls = entryTransaction.getAmtDtls();
		if (null != amtDtls) {
			AmountAndCurrencyExchangeDetails3 cntrValAmt = amtDtls.getCntrValAmt();
			ActiveOrHistoricCurrencyAndAmount amt = null;
			if (null != cntrValAmt) {
				amt = cntrValAmt.getAmt();
			}
			if (null != amt) {
				BigDecimal value = amt.getValue();
				if (!BigDecimal.ZERO.equals(value) && null != amt.getCcy()) {
					if (null != amt.getCcy().getValue()) {
						return PaymentUtils.formatAmount(value, Currency.getInstance(amt.getCcy().getValue()));
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Mandate id from the references, trimmed, or null when absent.
	 */
	private static String getMandatsReference(EntryTransaction2 entryTransaction2) {
		if (entryTransaction2.getRefs() != null && entryTransaction2.getRefs().getMndtId() != null && entryTransaction2.getRefs().getMndtId().getValue() != null) {
			return entryTransaction2.getRefs().getMndtId().getValue().trim();
		}
		return null;
	}
	
	/**
	 * Builds details for one transaction in three steps. First come debtor and creditor names and
	 * the creditor id; then booking key, transaction code, primanota and key appendix from the
	 * split proprietary code. Last come amounts, references, reasons and the entry's reversal
	 * flag.
	 */
	private static BookingDetails getBookingDetails(boolean isSoll, EntryTransaction2 entryTransaction, ReportEntry2 reportEntry) {
		TransactionParty2 rltdPties = entryTransaction.getRltdPties();
		
		BookingDetails bd = new BookingDetails();
		if (null != rltdPties) {
			PartyIdentification32 dbtr = rltdPties.getDbtr();
			if (dbtr != null) {
				String[] name = Camt054Util.getName(dbtr);
				if (null != name) {
					bd.setOrigName(name);
				}
			}
			PartyIdentification32 cdtr = rltdPties.getCdtr();
			if (cdtr != null) {
				String[] name = Camt054Util.getName(cdtr);
				if (null != name) {
					bd.setRecipName(name);
				}
				String partyIdentification32Id = getPartyIdentification32Id(cdtr);
				if (null != partyIdentification32Id) {
					bd.setCrdId(partyIdentification32Id);
				}
			}
		}
		
		String[] codSplit = getPriotaryCodeParts(entryTransaction);
		if (codSplit != null) {
			if (codSplit.length > 0) {
				String value = codSplit[0];
				if (null != value) {
					// The first part counts as a booking key only if it starts with "N" and has at
					// least one more character. "N051" gives key code "051" and a text of "051 - "
					// plus its BookingKey text; "051" or a lone "N" is ignored.
					if (value.length() >= 2) {
						if (value.startsWith("N")) {
							String bookingKeyCode = value.substring(1);
							bd.setBookingKeyCode(bookingKeyCode);
							bd.setBookingKey(bookingKeyCode + " - " + BookingKey.getText(bookingKeyCode, Locale.getDefault()));
						}
					}
				}
			}
			// The second part is the transaction code, shown as the code, " - " and its GVC text
			// in the default locale.
			if (codSplit.length > 1) {
				if (null != codSplit[1]) {
					bd.setGvoCode(codSplit[1]);
					bd.setGvo(codSplit[1] + " - " + GVC.getText(codSplit[1], Locale.getDefault()));
				}
			}
			
			// An empty third part, as in "N051+166++7", leaves primanota unset, while the fourth
			// part is taken as it is.
			if (codSplit.length > 2) {
				if (null != codSplit[2] && !codSplit[2].isEmpty()) {
					bd.setPrimanota(codSplit[2]);
				}
			}
			if (codSplit.length > 3) {
				if (null != codSplit[3]) {
					bd.setKeyAppendix(codSplit[3]);
				}
			}
		}
		bd.setFeeAmount(getFeeAmount(entryTransaction));
		bd.setMandateReference(getMandatsReference(entryTransaction));
		bd.setCalculatedAmount(getCalculatedAmount(entryTransaction));
		bd.setExchangeRate(getExchangeRate(entryTransaction));
		bd.setOriginalAmount(getOriginalAmount(entryTransaction, isSoll));
		bd.setOriginalAmountBD(getOriginalAmountBD(entryTransaction, isSoll));
		bd.setOriginalCurrency(getOriginalCurrency(entryTransaction, isSoll));
		bd.setRemittanceInformation(getRemittanceInformation(entryTransaction));
		bd.setPurposeCode(getPurposeCode(entryTransaction));
		bd.setTransactionReason(getTransactionReason(entryTransaction));
		bd.setReturnReason(getReturnReason(entryTransaction));
		bd.setEndToEndId(getEndToEndId(entryTransaction));
		bd.setCustomerReference(getPmtInfId(entryTransaction));
		bd.setTransactionID(getTxId(entryTransaction));
		bd.setReturnReasonCode(getReturnReasonCode(entryTransaction));
		// The reversal flag is copied only when present; otherwise BookingDetails keeps its
		// default.
		if (reportEntry.getRvslInd() != null) {
			bd.setReversal(reportEntry.getRvslInd().booleanValue());
		}
		return bd;
	}
	
	/**
	 * Id of the first "other" private identification, via toString. Null when the party has no id,
	 * only an organisation id, or an empty list.
	 */
	private static String getPartyIdentification32Id(PartyIdentification32 partyIdentification32) {
		if (null != partyIdentification32.getId() && null != partyIdentification32.getId().getChoice1() && null != partyIdentification32.getId().getChoice1().getPrvtId()) {
			List<GenericPersonIdentification1> others = partyIdentification32.getId().getChoice1().getPrvtId().getOthrs();
			if (null != others && others.size() > 0) {
				GenericPersonIdentification1 others2 = others.get(0);
				if (null != others2) {
					return others2.getId().toString();
				}
			}
		}
		return null;
	}
	
	/**
	 * Sums entry amounts, not transaction amounts, so an entry with several transactions counts
	 * once with its total. Debit amounts of 10.00 and 5.50 give sumDebits -15.50, and a credit of
	 * 20.00 gives sumCredits 20.00. Entries without an amount are skipped, highest values reset to
	 * zero and smallest values to null.
	 */
	private void calculateCreditsAndDebits() {
		List<ReportEntry2> ntrys = this.statement.getNtrys();
		
		this.sumCredits = BigDecimal.ZERO;
		this.sumDebits = BigDecimal.ZERO;
		this.highestCredit = BigDecimal.ZERO;
		this.highestDebit = BigDecimal.ZERO;
		this.smallestCredit = null;
		this.smallestDebit = null;
		for (ReportEntry2 reportEntry : ntrys) {
			String cdtDbtInd = reportEntry.getCdtDbtInd().getValue();
			ActiveOrHistoricCurrencyAndAmount amount = reportEntry.getAmt();
			boolean isSoll = "DBIT".equals(cdtDbtInd);
			if (null != amount) {
				BigDecimal value = amount.getValue();
				if (isSoll) {
					this.sumDebits = this.sumDebits.add(value.negate());
				} else {
					this.sumCredits = this.sumCredits.add(value);
				}
			}
		}
	}
	
	/**
	 * Adds one per transaction detail, plus one for each detail block with no transactions,
	 * following the same split as getAllRecords. A debit entry with two blocks, one holding three
	 * transactions and one empty, adds four to countDebits.
	 */
	private void countCreditsAndDebits() {
		List<ReportEntry2> ntrys = this.statement.getNtrys();
		
		this.countCredits = 0;
		this.countDebits = 0;
		
		for (ReportEntry2 reportEntry : ntrys) {
			List<EntryDetails1> details = reportEntry.getNtryDtlss();
			boolean isSoll = "DBIT".equals(reportEntry.getCdtDbtInd().getValue());
			
			for (EntryDetails1 entryDetails : details) {
				List<EntryTransaction2> transactionDetails = entryDetails.getTxDtlss();
				for (int i = 0; i < transactionDetails.size(); i++) {
					if (isSoll) {
						this.countDebits++;
					} else {
						this.countCredits++;
					}
				}
				if (transactionDetails.size() == 0) {
					if (isSoll) {
						this.countDebits++;
					} else {
						this.countCredits++;
					}
				}
			}
		}
	}
	
	/**
	 * Uses the account currency for formatting when it is set; otherwise it takes the first
	 * entry's amount currency, so that case needs at least one entry.
	 */
	@Override
	public Map<String, String> printHeader(DateFormat dateFormat, Messages localStrings, String bankName) {
		Header header = new Header();
		header.setAccount(getAccount());
		final String ccy;
		if ((null != this.statement.getAcct()) && ((null != this.statement.getAcct().getCcy()) && (null != this.statement.getAcct().getCcy().getValue()))) {
			// use currency name from account details
			ccy = this.statement.getAcct().getCcy().getValue();
		} else {
			// get currency name from the first ReportEntry2
			final ReportEntry2 firstReportEntry = this.statement.getNtrys().get(0);
			final ActiveOrHistoricCurrencyAndAmount amt = firstReportEntry.getAmt();
			ccy = amt.getCcy().getValue();
		}
		Currency currency = Currency.getInstance(ccy);
		
		// Recomputing resets the totals from the current entry list, so changes made through
		// getNtrys after construction are reflected.
		this.countCreditsAndDebits();
		this.calculateCreditsAndDebits();
		
		header.setCountCredits(String.valueOf(this.countCredits));
		header.setSumCredits(PaymentUtils.formatAmount(this.sumCredits, currency));
		header.setCountDebits(String.valueOf(this.countDebits));
		header.setSumDebits(PaymentUtils.formatAmount(this.sumDebits, currency));
		
		return header.getHeaderFields(dateFormat, localStrings, bankName);
	}
	
	/**
	 * Holds already formatted strings and lays them out as header fields, reading the outer
	 * statement's group header for the message id and creation time.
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
		
		public Map<String, String> getHeaderFields(DateFormat dateFormat, Messages localStrings, String bankName) {
			// LinkedHashMap keeps insertion order, so the fields come out in the order they are
			// put here.
			Map<String, String> headerFields = new LinkedHashMap<String, String>();
			headerFields.put("PrintAction.account", this.account);
			headerFields.put("PrintAction.name", bankName);
			// Header: Message identification
			final String idVal = Camt054Statement.this.header.getMsgId().getValue();
			// Header: CreDt
			final String createDateTime = dateFormat.format(Camt054Statement.this.header.getCreDtTm().getDate());
			// The localized pattern receives "Camt054", the message id and the formatted creation
			// time as arguments 0, 1 and 2; the group header must contain both the message id and
			// the creation time.
			headerFields.put("PrintAction.messageTypeIdDate", MessageFormat.format(localStrings.getLocalString("PrintAction.messageTypeIdDate"), "Camt054", idVal, createDateTime));
			headerFields.put("PrintAction.countCredits", this.countCredits);
			headerFields.put("PrintAction.sumCredits", this.sumCredits);
			headerFields.put("PrintAction.countDebits", this.countDebits);
			headerFields.put("PrintAction.sumDebits", this.sumDebits);
			return headerFields;
		}
	}
}
