/*
 * Parses a camt XML stream into statement objects, one subclass per supported document version,
 * and provides the shared pieces for rendering them as PDF tables. loadStatements registers six
 * ISO 20022 document classes with one ChildResolver, parses the stream once and passes the typed
 * root to the matching subclass's fromDocument. Subclasses supply account, balance and booking
 * statistics through the abstract getters and write their bookings into a caller's table through
 * addBookings. Each booking is wrapped in a PdfRecord, whose print adds date, value date, a nested
 * details table built by BookingDetails, and the signed amount as consecutive cells. The caller's
 * table is therefore expected to have its columns in that order.
 */
package de.garvovio.format.camt;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.iso20022.camt05200102.Document;
import de.garvovio.format.swift.mt940.Messages;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Base class for similar camt formats.
 */
public abstract class CamtStatement {
	/**
	 * Opening balance state, null or false until a subclass assigns it; this class only declares
	 * these fields.
	 */
	protected Date openingDate = null;
	protected BigDecimal openingBalance = null;
	protected boolean isIntermediateOpeningBalance = false;
	
	/**
	 * Counterpart of the opening fields for the statement's own balance date and amount, also left
	 * to subclasses to fill.
	 */
	protected Date date;
	protected BigDecimal balance = null;
	protected boolean isIntermediateBalance = false;
	
	/**
	 * All six document classes are registered before parsing so that whichever root element the
	 * stream holds can be recognised, and the stream is read only once. Each instanceof branch
	 * hands the typed document to its subclass factory. If the parsed object matches none of the
	 * six types the method returns null, not an empty list, so callers must check for null.
	 */
	public static List<CamtStatement> loadStatements(InputStream in) throws SAXException, IOException  {
		ChildResolver childResolver = new ChildResolver();
		childResolver.addChildDescriptorFromClass(Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05300102.Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400102.Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05200108.Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05300108.Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400108.Document.class);
		
		Object document = DocumentParser.parse(in, childResolver);
		if(document instanceof Document) {
			return Camt052Statement.fromDocument((Document)document);
		} else if(document instanceof de.garvovio.format.iso20022.camt05300102.Document) {
			return Camt053Statement.fromDocument((de.garvovio.format.iso20022.camt05300102.Document)document);
		} else if(document instanceof de.garvovio.format.iso20022.camt05400102.Document) {
			return Camt054Statement.fromDocument((de.garvovio.format.iso20022.camt05400102.Document)document);
		} else if(document instanceof de.garvovio.format.iso20022.camt05200108.Document) {
			return Camt05200108Statement.fromDocument((de.garvovio.format.iso20022.camt05200108.Document)document);
		} else if(document instanceof de.garvovio.format.iso20022.camt05300108.Document) {
			return Camt05300108Statement.fromDocument((de.garvovio.format.iso20022.camt05300108.Document)document);
		} else if(document instanceof de.garvovio.format.iso20022.camt05400108.Document) {
			return Camt05400108Statement.fromDocument((de.garvovio.format.iso20022.camt05400108.Document)document);
		}
		
		return null;
	}
	
	public abstract String getAccount();
	public abstract Date getCreDtTmDate();
	public abstract String getElctrncSeqNb();
	public abstract boolean hasBookings();
	public abstract void addBookings(BLTable<?> parentTable, boolean supressFundsNotice) throws PDFException;
	
	/**
	 * Default-locale date format shared by every statement; PdfRecord.print uses it for both date
	 * columns.
	 */
	protected static DateFormat SDF = DateFormat.getDateInstance();
	public abstract Map<String, String> printHeader(DateFormat dateInstance, Messages messages, String switFTName);
	
	/**
	 * Parses against a single document class, unlike loadStatements, which accepts six. A parsed
	 * object that is not a BaseElement fails the cast with ClassCastException, while null passes
	 * through unchanged.
	 */
	public BaseElement getCamtInstance(InputStream in, Class<? extends BaseElement> cls) throws SAXException, IOException {
		ChildResolver childResolver = new ChildResolver();
		childResolver.addChildDescriptorFromClass(cls);
		Object baseElement = DocumentParser.parse(in, childResolver);
		return (BaseElement) baseElement;
	}
	
	/**
	 * Always adds exactly two cells, booking date then value date. A null date becomes an empty
	 * cell so the following cells of the row stay in their columns.
	 */
	protected static void printDates(BLTable<?> parentTable, DateFormat simpledateformat, BLFont font, Date dtBookgDt, Date dtValDt) throws PDFException {
		if(null != dtBookgDt)
			parentTable.addCell(simpledateformat.format(dtBookgDt), font);
		else
			parentTable.addEmptyCell();
		if(null != dtValDt)
			parentTable.addCell(simpledateformat.format(dtValDt), font);
		else
			parentTable.addEmptyCell();
	}
	
	/**
	 * Bookings as PdfRecords; PdfRecord.sort can put such a list into print order.
	 */
	protected abstract List<PdfRecord> getAllRecords();
	
	protected abstract String getAccountName();
	protected abstract String getCurrency();
	protected abstract Date getStatementDate();
	protected abstract BigDecimal getBalance();
	protected abstract Date getOpeningDate();
	protected abstract BigDecimal getOpeningBalance();
	protected abstract String getSubNumber();
	
	/**
	 * Booking counts, sums and extremes, computed by each subclass from its own document version.
	 */
	protected abstract int getCountBookings();
	protected abstract BigDecimal getSumCredits();
	protected abstract BigDecimal getSumDebits();
	protected abstract int getCountCredits();
	protected abstract int getCountDebits();
	protected abstract BigDecimal getHighestCredit();
	protected abstract BigDecimal getSmallestCredit();
	protected abstract BigDecimal getHighestDebit();
	protected abstract BigDecimal getSmallestDebit();
	
	protected abstract String getFieldReference1();
	protected abstract String getFieldReference2();
	protected abstract String getLglSeqNb();
	
	/**
	 * One booking prepared for PDF output. The amount is kept as a DecimalElement without a sign
	 * of its own, and the sign is applied from isDebit whenever the amount is read or printed.
	 */
	static class PdfRecord {
		private final Date bookingDay;
		private final Date valuta;
		private final BookingDetails bookingDetails;
		private final DecimalElement amount;
		private final boolean isDebit;
		private final String currencyCode;
		
		public PdfRecord(Date bookingDay, Date valuta, BookingDetails bookingDetails, DecimalElement amount, boolean isDebit, String currencyCode) {
			super();
			this.bookingDay = bookingDay;
			this.valuta = valuta;
			this.bookingDetails = bookingDetails;
			this.amount = amount;
			this.isDebit = isDebit;
			this.currencyCode = currencyCode;
		}
		
		protected Date getBookingDay() {
			return bookingDay;
		}
		
		protected Date getValuta() {
			return valuta;
		}
		
		protected BookingDetails getBookingDetails() {
			return bookingDetails;
		}
		
		/**
		 * Builds a DBIT or CRDT marker from isDebit so that CamtUtil.getAmount negates debits. For
		 * example, an amount of 12.50 with isDebit true gives -12.50. A missing amount gives null,
		 * not zero.
		 */
		protected BigDecimal getAmount() {
			TextValue creditDebit = new TextValue(isDebit ? "DBIT" : "CRDT");
			if(null != amount)
				return CamtUtil.getAmount(amount, creditDebit);
			else
				return null;
		}
		
		protected boolean isDebit() {
			return isDebit;
		}
		
		protected String getCurrencyCode() {
			return currencyCode;
		}
		
		public void print(BLTable<?> table) throws PDFException {
			print(table, false);
		}
		
		/**
		 * The background colour is set on the table rather than on a single cell, so each call
		 * sets it explicitly and clears it to null when the row is not shaded. Otherwise a shaded
		 * row's grey would carry on into the next row.
		 */
		public void print(BLTable<?> table, boolean shaded) throws PDFException {
			if(shaded)
				table.setBackgroundColor(new Color(235,235,235));
			else
				table.setBackgroundColor(null);
			//bookDate, valuta, details, amount
			printDates(table, SDF, BLFont.FONT_NORMAL, bookingDay, valuta);
			// The details cell holds a nested table. isDebit is passed as printDetails'
			// creditDebit flag, which decides whether the originator or the recipient block is
			// listed first.
			table.addCell(bookingDetails.printDetails(isDebit));
			// Right alignment covers only the amount cells. It is reset to left at the end so that
			// the next row's date and detail cells are not right-aligned.
			table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
			TextValue creditDebit = new TextValue(isDebit ? "DBIT" : "CRDT");
			if(null != this.amount) {
				BigDecimal bd = CamtUtil.getAmount(this.amount, creditDebit);
				// Currency.getInstance throws for a code that is not an ISO 4217 currency, so
				// currencyCode must be valid whenever an amount is present.
				String formattedAmount = PaymentUtils.formatAmount(bd, Currency.getInstance(currencyCode));
				// With the indent flag on, every amount takes two columns. A negative amount fills
				// the first column and leaves the second empty, while a non-negative amount spans
				// both right-aligned and so ends at the far edge. For example, -12.50 sits one
				// column further left than 40.00.
				if(PDFConverter.INDENT_NEGATIVE_AMOUNT) {
					if(bd.signum() < 0) {
						table.addCell(formattedAmount);
						table.addEmptyCell();
					} else {
						table.addCell(formattedAmount, 2);
					}
				} else {
					table.addCell(formattedAmount);
				}
			} else {
				// Without an amount the row still gets the same number of cells, one or two
				// depending on the flag, so the next row starts in the first column.
				table.addEmptyCell();
				if(PDFConverter.INDENT_NEGATIVE_AMOUNT) {
					table.addEmptyCell();
				}
			}
			table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		}

		/**
		 * Debits come before credits. Within each side records are ordered by ascending value
		 * date, and on equal dates debits go by descending amount and credits by ascending amount.
		 * For example, same-day debits of 5 and 20 come out as 20, 5, and same-day credits of 5
		 * and 20 come out as 5, 20. Every record must have a non-null valuta, and records whose
		 * dates tie must have non-null amounts, because both are dereferenced during the
		 * comparison.
		 */
		public static void sort(List<CamtStatement.PdfRecord> records) {
			records.sort((o1,o2) -> {
			    if(o1.isDebit == o2.isDebit) {
			        int cmp = o1.valuta.compareTo(o2.valuta);
			        if(cmp == 0) {
			            // sort by value
			            if(o1.isDebit)
			                return o2.amount.getValue().compareTo(o1.amount.getValue());
			            else
			                return o1.amount.getValue().compareTo(o2.amount.getValue());
			        }
			        return cmp;
			    } else {
			        // debits before credits
			        if(o1.isDebit)
			            return -1;
			        else
			            return 1;
			    }
			});
		}
	}
	
	/**
	 * Mutable holder for one booking's descriptive fields, filled through setters and rendered by
	 * printDetails into a two-column label and value table.
	 */
	static class BookingDetails  {
		private String[] origName;
		private String[] recipName;
		private String origBankCode;
		private String recipAccountNumber;
		private String origAccountNumber;
		private String crdId;
		private String[] remittanceInformation;
		private String purposeCode;
		private String endToEndId;
		private String mandateReference;
		private String returnReasonCode;
		private String reference;
		private String transactionRef;
		private String bankRef;
		private String bookingKey;
		private String gvo;
		private String primanota;
		private String addInfos;
		private String originalAmount;
		private BigDecimal originalAmountBD;
		private String originalCurrency;
		private String keyAppendix;
		private String calculatedAmount;
		private String feeAmount;
		private List<String> feeAmounts;
		/**
		 * Running total fed by addFeeAmount, starting at zero. It is kept apart from the
		 * feeAmounts strings, which are only ever set as a whole list.
		 */
		private BigDecimal feeAmtSum = new BigDecimal(0);
		private String feeCurrency;
		private String exchangeRate;
		private String recipBankCode;
		private String state;
		private String[] ultimateOrig;
		private String[] ultimateRecip;
		private boolean isReversal;
		private String customerReference;
		private String bookingKeyCode;
		private String gvoCode;
		private String transactionID;
		private String transactionReason;
		private String returnReason;
		
		public void setUltimateOrig(String[] ultimateOrig) {
			this.ultimateOrig = ultimateOrig;
		}
		
		public void setUltimateRecip(String[] ultimateRecip) {
			this.ultimateRecip = ultimateRecip;
		}
		
		public String[] getUltimateOrig() {
			return ultimateOrig;
		}
		
		public String[] getUltimateRecip() {
			return ultimateRecip;
		}
		
		public void setOrigName(String[] origName) {
			this.origName = origName;
		}
		
		public void setRecipName(String[] recipName) {
			this.recipName = recipName;
		}
		
		public String[] getOrigName() {
			return origName;
		}
		
		public String[] getRecipName() {
			return recipName;
		}
		
		public void setOrigBankCode(String origBankCode) {
			this.origBankCode = origBankCode;
		}
		
		public String getOrigbankCode() {
			return origBankCode;
		}
		
		public void setRecipAccountNumber(String recipAccountNumber) {
			this.recipAccountNumber = recipAccountNumber;
		}
		
		public String getRecipAccountNumber() {
			return recipAccountNumber;
		}
		
		public void setRemittanceInformation(String[] remittanceInformation) {
			this.remittanceInformation = remittanceInformation;
		}
		
		public String[] getRemittanceInformation() {
			return remittanceInformation;
		}
		
		public void setPurposeCode(String purposeCode) {
			this.purposeCode = purposeCode;
		}
		
		public String getPurposeCode() {
			return purposeCode;
		}
		
		public void setEndToEndId(String endToEndId) {
			this.endToEndId = endToEndId;
		}
		
		public String getEndToEndId() {
			return endToEndId;
		}
		
		public void setReturnReasonCode(String returnReasonCode) {
			this.returnReasonCode = returnReasonCode;
		}
		
		public String getReturnReasonCode() {
			return returnReasonCode;
		}
		
		public void setState(String state) {
			this.state = state;
		}
		
		public String getState() {
			return state;
		}
		
		public String getCrdId() {
			return crdId;
		}
		
		public void setCrdId(String crdId) {
			this.crdId = crdId;
		}
		
		public String getReference() {
			return reference;
		}
		
		public void setReference(String reference) {
			this.reference = reference;
		}
		
		public String getBankRef() {
			return bankRef;
		}
		
		public void setBankRef(String bankRef) {
			this.bankRef = bankRef;
		}
		
		public String getTransactionRef() {
			return transactionRef;
		}
		
		public void setTransactionRef(String transactionRef) {
			this.transactionRef = transactionRef;
		}
		
		public String getBookingKey() {
			return bookingKey;
		}
		
		public void setBookingKey(String bookingKey) {
			this.bookingKey = bookingKey;
		}
		
		public String getBookingKeyCode() {
			return bookingKeyCode;
		}
		
		public void setBookingKeyCode(String bookingKeyCode) {
			this.bookingKeyCode = bookingKeyCode;
		}
		
		public String getGvo() {
			return gvo;
		}
		
		public void setGvo(String gvo) {
			this.gvo = gvo;
		}
		
		public String getGvoCode() {
			return gvoCode;
		}
		
		public void setGvoCode(String gvoCode) {
			this.gvoCode = gvoCode;
		}
		
		public String getPrimanota() {
			return primanota;
		}
		
		public void setPrimanota(String primanota) {
			this.primanota = primanota;
		}
		
		public String getCalculatedAmount() {
			return calculatedAmount;
		}
		
		public void setCalculatedAmount(String calculatedAmount) {
			this.calculatedAmount = calculatedAmount;
		}
		
		public String getFeeAmount() {
			return feeAmount;
		}
		
		public void setFeeAmount(String feeAmount) {
			this.feeAmount = feeAmount;
		}
		
		public List<String> getFeeAmounts() {
			return feeAmounts;
		}
		
		public void setFeeCurrency(String feeCurrency) {
			this.feeCurrency = feeCurrency;
		}
		
		public String getFeeCurrency() {
			return feeCurrency;
		}
		
		/**
		 * BigDecimal is immutable, so the sum is replaced by a new value each time. A null
		 * argument throws NullPointerException.
		 */
		public void addFeeAmount(BigDecimal feeAmount) {
			this.feeAmtSum = feeAmtSum.add(feeAmount);
		}
		
		/**
		 * Formats the running sum in feeCurrency. feeCurrency must be set first, because
		 * Currency.getInstance rejects null.
		 */
		public String getFeeAmountsSum() {
			return PaymentUtils.formatAmount(feeAmtSum, Currency.getInstance(feeCurrency));
		}
		
		/**
		 * Reports the sum only once a fee currency is known and null otherwise, so a total is
		 * never returned without a currency to go with it.
		 */
		public BigDecimal getFeeAmountsSumBD() {
			return feeCurrency != null ? feeAmtSum : null;
		}
		
		public void setFeeAmounts(List<String> feeAmounts) {
			this.feeAmounts = feeAmounts;
		}
		
		public String getExchangeRate() {
			return exchangeRate;
		}
		
		public void setExchangeRate(String exchangeRate) {
			this.exchangeRate = exchangeRate;
		}
		
		public BLTable<?> printDetails(boolean creditDebit) throws PDFException {
			return printDetails(creditDebit, false);
		}
		
		/**
		 * Builds a borderless two-column table with a 35 to 65 width split. Each CamtUtil call
		 * adds a label and value row only when the value is non-blank, so absent fields leave no
		 * empty rows. When creditDebit is true, the originator block (name, ultimate originator,
		 * account number, bank code) comes before the mandate reference and the recipient block
		 * comes after it. When false, the two blocks swap places. Messages here resolves to the
		 * imported mt940 class, not this package's own Messages, because a single-type import
		 * shadows a same-package class.
		 */
		public BLTable<?> printDetails(boolean creditDebit, boolean showOnly) throws PDFException {
			BLTable<?> ultimateTable = PDFCreator.getInstance().createTable(2);
			ultimateTable.setBorder(BLBorder.NO_BORDER);
			ultimateTable.setWidths(new int[] {35, 65});
			if(creditDebit) {
				CamtUtil.addAll(ultimateTable, origName, Messages.getString("PrintAction.origName"));
				CamtUtil.addAll(ultimateTable, ultimateOrig, Messages.getString("PrintAction.ultimateOriginator"));
				CamtUtil.add(ultimateTable, origAccountNumber, Messages.getString("PrintAction.accountNumberWithColon"));
				CamtUtil.add(ultimateTable, origBankCode, Messages.getString("PrintAction.camt.bic"));
			} else {
				CamtUtil.addAll(ultimateTable, recipName, Messages.getString("PrintAction.recipName"));
				CamtUtil.addAll(ultimateTable, ultimateRecip, Messages.getString("PrintAction.ultimateRecipient"));
				CamtUtil.add(ultimateTable, recipAccountNumber, Messages.getString("PrintAction.accountNumberWithColon"));
				CamtUtil.add(ultimateTable, recipBankCode, Messages.getString("PrintAction.camt.bic"));
			}
			CamtUtil.add(ultimateTable, mandateReference, Messages.getString("PrintAction.camt.mandateReference"));
			if(creditDebit) {
				CamtUtil.addAll(ultimateTable, recipName, Messages.getString("PrintAction.recipName"));
				CamtUtil.addAll(ultimateTable, ultimateRecip, Messages.getString("PrintAction.ultimateRecipient"));
				CamtUtil.add(ultimateTable, recipAccountNumber, Messages.getString("PrintAction.accountNumberWithColon"));
				CamtUtil.add(ultimateTable, recipBankCode, Messages.getString("PrintAction.camt.bic"));
			} else {
				CamtUtil.addAll(ultimateTable, origName, Messages.getString("PrintAction.origName"));
				CamtUtil.addAll(ultimateTable, ultimateOrig, Messages.getString("PrintAction.ultimateOriginator"));
				CamtUtil.add(ultimateTable, origAccountNumber, Messages.getString("PrintAction.accountNumberWithColon"));
				CamtUtil.add(ultimateTable, origBankCode, Messages.getString("PrintAction.camt.bic"));
			}
			
			CamtUtil.add(ultimateTable, crdId, Messages.getString("PrintAction.creditorId"));
			CamtUtil.addAll(ultimateTable, remittanceInformation, Messages.getString("PrintAction.camt.purpose"));
			CamtUtil.add(ultimateTable, purposeCode, Messages.getString("PrintAction.camt.purposeCode"));
			CamtUtil.add(ultimateTable, endToEndId, Messages.getString("PrintAction.camt.endToEndId"));
			CamtUtil.add(ultimateTable, returnReasonCode, Messages.getString("PrintAction.camt.returnReasonCode"));
			CamtUtil.add(ultimateTable, reference, Messages.getString("PrintAction.camt.reference"));
			CamtUtil.add(ultimateTable, transactionRef, Messages.getString("PrintAction.camt.transactionRef"));
			CamtUtil.add(ultimateTable, bankRef, Messages.getString("PrintAction.camt.bankRef"));
			CamtUtil.add(ultimateTable, addInfos, Messages.getString("PrintAction.additionalInformation"));
			CamtUtil.add(ultimateTable, originalAmount, Messages.getString("PrintAction.originalAmount")); 
			CamtUtil.add(ultimateTable, calculatedAmount, Messages.getString("PrintAction.camt.calculatedAmount")); 
			// A total row from the running fee sum appears only when there are two or more fee
			// strings, and each fee string then gets a row of its own. For example, two fees give
			// one total row followed by two fee rows. The single feeAmount field is then added
			// separately if it is set.
			if(feeAmounts != null) {
				if(feeAmounts.size() > 1)
					CamtUtil.add(ultimateTable, getFeeAmountsSum(), Messages.getString("PrintAction.feeAll"));
				for(String feeAmount : feeAmounts) {
					CamtUtil.add(ultimateTable, feeAmount, Messages.getString("PrintAction.chargesAmount"));
				}
			}
			CamtUtil.add(ultimateTable, feeAmount, Messages.getString("PrintAction.chargesAmount"));
			CamtUtil.add(ultimateTable, exchangeRate, Messages.getString("PrintAction.chargesAmount"));
			CamtUtil.add(ultimateTable, bookingKey, Messages.getString("PrintAction.camt.bookingKey"));
			CamtUtil.add(ultimateTable, gvo, Messages.getString("PrintAction.businessTransactionCode"));
			CamtUtil.add(ultimateTable, primanota, Messages.getString("PrintAction.camt.primanota"));
			CamtUtil.add(ultimateTable, keyAppendix, Messages.getString("PrintAction.textKeyAppendix"));
			CamtUtil.add(ultimateTable, state, Messages.getString("PrintAction.state"));
			return ultimateTable;
		}
		
		public String getAddInfos() {
			return addInfos;
		}
		
		public void setAddInfos(String addInfos) {
			this.addInfos = addInfos;
		}
		
		public String getOriginalAmount() {
			return originalAmount;
		}
		
		public void setOriginalAmount(String originalAmount) {
			this.originalAmount = originalAmount;
		}
		/**
		 * Numeric counterpart of originalAmount; printDetails shows only the string form.
		 */
		public BigDecimal getOriginalAmountBD() {
			return originalAmountBD;
		}
		
		public void setOriginalAmountBD(BigDecimal originalAmountBD) {
			this.originalAmountBD = originalAmountBD;
		}

		public String getOriginalCurrency() {
			return originalCurrency;
		}
		
		public void setOriginalCurrency(String originalCurrency) {
			this.originalCurrency = originalCurrency;
		}
		
		public String getKeyAppendix() {
			return keyAppendix;
		}
		
		public void setKeyAppendix(String keyAppendix) {
			this.keyAppendix = keyAppendix;
		}
		
		public String getMandateReference() {
			return mandateReference;
		}
		
		public void setMandateReference(String mandateReference) {
			this.mandateReference = mandateReference;
		}

		public String getOrigAccountNumber() {
			return origAccountNumber;
		}

		public void setOrigAccountNumber(String origAccountNumber) {
			this.origAccountNumber = origAccountNumber;
		}

		public String getRecipBankCode() {
			return recipBankCode;
		}

		public void setRecipBankCode(String recipBankCode) {
			this.recipBankCode = recipBankCode;
		}

		public void setReversal(boolean isReversal) {
			this.isReversal = isReversal;
		}
		
		public boolean isReversal() {
			return isReversal;
		}

		public String getCustomerReference() {
			return customerReference;
		}

		public void setCustomerReference(String customerReference) {
			this.customerReference = customerReference;
		}

		public String getTransactionID() {
			return transactionID;
		}

		public void setTransactionID(String transactionID) {
			this.transactionID = transactionID;
		}

		public String getTransactionReason() {
			return transactionReason;
		}

		public void setTransactionReason(String transactionReason) {
			this.transactionReason = transactionReason;
		}

		public String getReturnReason() {
			return returnReason;
		}

		public void setReturnReason(String returnReason) {
			this.returnReason = returnReason;
		}
	}
}
