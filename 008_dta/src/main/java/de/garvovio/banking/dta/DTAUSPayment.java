/*
 * Holds one DTAUS payment: originator account, recipient, amount, purpose lines, text key, dates
 * and a reference. It is filled either from raw payment bytes, which load() feeds through the
 * handler's extractor into a listener that must yield exactly one logical file and one item, or
 * from an already parsed logical file and item; both paths end in the private load that copies the
 * fields. save writes the payment back as one logical file holding one item, with the records
 * built by the handler. The handler must be a DTAUSPaymentHandler because save and load cast it.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.format.dta.BundesbankDtaItem;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.Status;

/**
 * Represents a DTAUS (EMZ) or DTA payment<P>
 *
 */
public class DTAUSPayment extends Payment<DTAUSPayment> {

	public static final String DTAUS = "DTAUS";
	
	/**
	 * Joins the parts of getLogicalFileKey and toString.
	 */
	public static final String SEPARATOR = ":";
	
	
	
	public static Pattern DTAUS_PATTERN=RegularExpressions.DTAUS_GUI.getPattern();
	public static Pattern DTAUS_PATTERN_WITH_PLACEHOLDER=RegularExpressions.DTAUS_GUI_WITH_PLACEHOLDER.getPattern();
	public static Pattern DIGITS=RegularExpressions.DIGITS.getPattern();
	
	public static final int MAX_LENGTH_ORIGINATOR = 54;
	public static final int MAX_LENGTH_RECIPIENT = 54;
	/**
	 * Maximum length of a line used in recipient name
	 */
	static final int MAX_LENGTH_RECIPIENT_LINE = 27;
	public static final int MAX_LENGTH_ACCNUMBER = 10;
	static final int MAX_LENGTH_BLZ = 8;
	/**
	 * Used both to cut purpose lines in setPurpose and to split the originator into two lines in
	 * getOriginatorArray.
	 */
	static final int MAX_LENGTH_PURPOSE_LINE = 27;
	static final int MAX_COUNT_PURPOSE_LINES = 14;
	
	/**
	 * The theoretically maximum amount that can be processed by DTAUS (EMZ) is 
	 * 999.999.999,99 euro.
	 */
	public static final BigDecimal MAX_AMOUNT = new BigDecimal("999999999.99");
		
	
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
	 */
	private static ThreadLocal<SimpleDateFormat> yyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMdd");
		}
	};
		
	/**
	 * Originator account and bank code are numeric because the logical file supplies and expects
	 * them as numbers.
	 */
	private long accNumber;
	private int blz;
	private String originator;
	
	private String recipient;
	/**
	 * Recipient account and bank code are kept as strings but save parses them with Long.parseLong
	 * and Integer.parseInt, so they must hold plain digits within those ranges or save throws
	 * NumberFormatException.
	 */
	private String recipientAccNumber;
	private String recipientBlz;
	private BigDecimal amount;
	private String[] purposeArr;
	
	private Date executionDate;
	private Date creationDate;
	/**
	 * Empty until set; resetReference returns it to this value.
	 */
	private String reference = "";
	private String textKey;
	/**
	 * File number of the source logical file, and the item index passed to the parsing
	 * constructor.
	 */
	private int seqFileNumber;
	private int seqNumber;

	/**
	 * Creates a new, empty payment
	 */
	@SuppressWarnings("unchecked")
	public DTAUSPayment(PaymentHandler<DTAUSPayment> handler, boolean isCredit) {
		super(handler);
		// isCredit is inherited state that decides whether the written logical file is a credit or
		// a debit file.
		this.isCredit = isCredit;
	}
		
	public DTAUSPayment(PaymentHandler<DTAUSPayment> handler, BankSettings bank, String orderType, byte[] paymentData) throws PaymentException {
		super(handler, bank, orderType, paymentData);
	}

	@SuppressWarnings("unchecked")
	public DTAUSPayment(PaymentHandler<DTAUSPayment> handler, BankSettings bank, String orderType, DTAUSLogicalFile logicalFile, DTAUSItem item, int seqNumber) throws ParseException {
		super(handler, bank, orderType);
		this.seqNumber = seqNumber;
		// Runs before the reference is built, so a reference taken from a BundesbankDtaItem is
		// overwritten whenever one of the branches below applies.
		load(logicalFile, item);
		int fileNr = logicalFile.getFileNumber();
		if (fileNr > 0) {
			// A positive file number gives "file/position" counted from one, e.g. file 3 and
			// seqNumber 0 give "3/1"; the reference branch below uses seqNumber unchanged, e.g.
			// 500 and 0 give "500/0".
			this.reference=fileNr+"/"+(seqNumber+1);		
		}
		else {
			long ref = logicalFile.getReference();
			if (ref > 0L) {
				this.reference=ref+"/"+seqNumber;
			}
		}
	}
	
	public void save(OutputStream out) throws IOException {
		DTAUSWriter writer = new DTAUSWriter(out);
		Date executionDate = getExecutionDate();
		String [] orig=getOriginatorArray();
		DTAUSPaymentHandler handler = (DTAUSPaymentHandler)this.handler;
		// The header gets only the first originator line; the full array goes into the item.
		DTAUSLogicalFile logicalFile = handler.createLogicalFile(null, this.orderType, this.isCredit, 
				this.blz, this.accNumber, orig[0], executionDate);
		
		writer.startLogicalFile(logicalFile);
		
		writer.write(handler.createItem(this.orderType, logicalFile, orig, 
				Integer.parseInt(this.recipientBlz), 
				Long.parseLong(this.recipientAccNumber), 
				StringUtils.getStringArrayFromString(this.recipient, MAX_LENGTH_RECIPIENT_LINE),			
				FieldC7.getInstance(this.textKey), 
				this.amount.movePointRight(2).longValue(), 
				this.purposeArr));
		
		// The logical file must be closed before the writer so its trailer is written.
		writer.closeLogicalFile();
		
		writer.close();		
	}
	
	public void saveRecipient() {
		DTAUSRecipient.saveRecipientFromPayment(this);
	}

	public void saveOriginator() {
		DTAUSOriginator.saveOriginatorFromPayment(this);
	}

	/**
	 * Only the three order types below map to a transfer type; any other yields null.
	 */
	public final PaymentTransferType.PmtType getPmtType() {
		if ("XG1".equals(this.orderType)) {
			return PaymentTransferType.PmtType.BBK_HBV_DOMESTIC_DTA_TRANSFER;
		}
		if ("XGK".equals(this.orderType)) {
			return PaymentTransferType.PmtType.BBK_EMZ_DTA_TRANSFER;
		}
		if ("XLK".equals(this.orderType)) {
			return PaymentTransferType.PmtType.BBK_EMZ_DTA_DIRECT_DEBIT;
		}
		return null;
	}

	public PaymentType getPaymentType() {
		return PaymentType.DTAUS;
	}
		
	protected String[] getOriginatorArray() {
		// An originator longer than 27 characters becomes two lines, e.g. 40 characters give 27
		// and 13; the second part is not shortened here, and a null originator gives a one-element
		// array holding null.
		if (this.originator != null && originator.length() > MAX_LENGTH_PURPOSE_LINE) {
			return new String[]{this.originator.substring(0, MAX_LENGTH_PURPOSE_LINE), this.originator.substring(MAX_LENGTH_PURPOSE_LINE)};
		}
		return new String[]{this.originator};
	}
	
	@Override
	protected void load() throws PaymentException {
		DTAUSListener listener = new DTAUSListener();			
		// The extractor is an OutputStream; bytes written to it are parsed and reported to the
		// listener's callbacks.
		OutputStream wr = ((DTAUSPaymentHandler)handler).createExtractor(listener, this.orderType);
		try {
			wr.write(this.paymentData);
		}
		catch (IOException e) {
			throw new PaymentException("Failed to extract DTAUS data from payment data!", e);
		}
		finally {
			try {
				// Closed in finally so the stream is released on write failure too; a close
				// failure is only logged so it does not hide the result of the write.
				wr.close();
			}
			catch (IOException e) {
				Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.dta", 0, "Failed to close DTAUS extractor!", e));
			}
		}
		// Any collected error or warning rejects the data, and the first one becomes the cause;
		// otherwise exactly one logical file and one item are required, so zero also fails.
		if (listener.getExceptions().isEmpty()) {
			if (listener.getLogicalFiles().size() != 1) {
				throw new PaymentException("Payment file contains more than 1 logical file");
			}
			if (listener.getItems().size() != 1) {
				throw new PaymentException("Payment file contains more than 1 transaction");
			}
			DTAUSLogicalFile logicalFile = listener.getLogicalFiles().get(0);
			DTAUSItem item = listener.getItems().get(0);
			try {
				load(logicalFile, item);
			}
			catch (ParseException e) {
				throw new PaymentException("Failed to load DTAUS logical file!", e);
			}
		}
		else {
			throw new PaymentException("Failed to extract DTAUS data from payment data!", listener.getExceptions().get(0));
		}
	}
	
	/**
	 * Header values come from the logical file, payment values from the item.
	 */
	private void load(DTAUSLogicalFile logicalFile, DTAUSItem item) throws ParseException {
		this.blz=logicalFile.getOrigBankcode();
		this.accNumber=logicalFile.getOrigAccount();
		this.executionDate=logicalFile.getExecution();
		this.creationDate=logicalFile.getCreation();
		this.isCredit=logicalFile.isCredit();
		
		// Cents to euros, e.g. 1234 becomes 12.34.
		this.amount=new BigDecimal(item.getAmount()).movePointLeft(2);
		this.originator=StringUtils.getStringFromStringArray(item.getCustomer());
		this.recipient=StringUtils.getStringFromStringArray(item.getRecipient());
		
		this.recipientBlz=Integer.toString(item.getRecipientBankcode());
		this.recipientAccNumber=Long.toString(item.getRecipientAccount());
		
		this.purposeArr=item.getPurpose();
		
		this.textKey=item.getTextKey();
		// Kept in step with the text key, as setTextKey also does.
		this.isSalaryPayment=FieldC7.isSalaryPayment(this.textKey);
		
		this.seqFileNumber=logicalFile.getFileNumber();

		// Only Bundesbank items carry a reference number, and only a positive one replaces the
		// current reference.
		if (item instanceof BundesbankDtaItem) {
			long refNr = ((BundesbankDtaItem)item).getReferenceNumber();
			if (refNr > 0L) {		
				this.reference=String.valueOf(refNr);
			}
		}
	}

	public Account getAccount() {
		// Looks the originator account up by bank code and account number as strings, in EUR.
		return Account.findGermanAccount(getBank(), String.valueOf(this.blz), String.valueOf(this.accNumber), "EUR");
	}
	
	public String getAccountRepresentation() {
		return Account.getGermanDisplayName(getAccount(), false, false);
	}
	
	public String getRecipientAccountRepresentation() {
		// A transient account built only to format the recipient's numbers for display.
		Account account = new Account();
		account.setGermanAccountNumber(getRecipientAccNumber());
		account.setGermanBankCode(getRecipientBlz());
		return Account.getGermanDisplayName(account, false, false);
	}

	public long getAccNumber() {
		return accNumber;
	}

	public void setAccNumber(long accNumber) {
		this.accNumber = accNumber;
	}

	public int getBlz() {
		return blz;
	}

	public void setBlz(int blz) {
		this.blz = blz;
	}

	public String getOriginator() {
		return originator;
	}

	public void setOriginator(String originator) {
		this.originator = originator;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getRecipientAccNumber() {
		return recipientAccNumber;
	}

	public void setRecipientAccNumber(String recipientAccNumber) {
		this.recipientAccNumber = recipientAccNumber;
	}

	public String getRecipientBlz() {
		return recipientBlz;
	}

	public void setRecipientBlz(String recipientBlz) {
		this.recipientBlz = recipientBlz;
	}

	public BigDecimal getAmount() {
		return amount;
	}
	
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	
	public Currency getCurrency() {
		return EURO;
	}
	
	public String getPurpose() {
		// Returns the first purpose line, or an empty string when there is none.
		String[] purpose=getPurposeArr();
		if (purpose!=null && purpose.length>0) 
			return purpose[0];
		return "";
	}
	
	public String[] getPurposeArr() {
		return purposeArr;
	}
	
	public void setPurposeArr(String[] purposeArr) {
		this.purposeArr = purposeArr;
	}

	public void setPurpose(List<String> pList) {
		int size = pList.size();
		this.purposeArr = new String[size];
		for (int i=0; i<size;i++) {
			String line = pList.get(i);
			// Each line is cut to 27 characters; the number of lines is not limited here, and an
			// empty list gives an empty array.
			if (line.length() > MAX_LENGTH_PURPOSE_LINE) {
				this.purposeArr[i]=line.substring(0, MAX_LENGTH_PURPOSE_LINE);
			}
			else {
				this.purposeArr[i]=line;
			}
		}
		
	}

	public void replaceOriginatorAccount(Account account) {
	}

	public void replaceOriginator(PaymentOriginator originator) {
	}

	public void replaceInPurpose(String toReplace, String replacement) {
	}

	public Date getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Date executionDate, PaymentProperties properties) {
		setExecutionDate(executionDate);
	}
	
	protected void setExecutionDate(Date executionDate) {
		// The date is stored only for DTAUS order types; for others the current value stays.
		if (DTAUSPaymentHandler.isDtausOrderType(this.orderType)) {
			this.executionDate = executionDate;
		}		
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
	
	public void resetReference() {
		this.reference = "";		
	}

	public String getTextKey() {
		return textKey;
	}

	public void setTextKey(String pTextKey) {
		this.textKey = pTextKey;
		// Recomputes the salary flag whenever the text key changes.
		this.isSalaryPayment=FieldC7.isSalaryPayment(this.textKey);		
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public int getSeqFileNumber() {
		return seqFileNumber;
	}

	public int getSeqNumber() {
		return seqNumber;
	}
	
	/**
	 * Builds a key of credit flag, originator bank code, account number, first originator line and
	 * execution date as yyyyMMdd, separated by colons; without a date the key ends in the
	 * separator. Payments with equal keys share the same header values.
	 */
	public String getLogicalFileKey() {
		StringBuffer key = new StringBuffer();
		key.append(Boolean.toString((this.isCredit)));
		key.append(SEPARATOR);
		key.append(this.blz);
		key.append(SEPARATOR);
		key.append(this.accNumber);
		key.append(SEPARATOR);
		key.append(getOriginatorArray()[0]);
		key.append(SEPARATOR);
		if (this.executionDate != null) {				
			key.append(yyyyMMdd.get().format(this.executionDate));
		}		
		return key.toString();
	}
		
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getAccountRepresentation());
		sb.append(SEPARATOR);
		sb.append(this.recipient);
		sb.append(SEPARATOR);
		sb.append(this.recipientAccNumber);
		sb.append(SEPARATOR);
		sb.append(this.recipientBlz);
		sb.append(SEPARATOR);
		// Requires amount to be set, since toString is called on it.
		sb.append(this.amount.toString());
		sb.append(SEPARATOR);
		sb.append("EUR");
		sb.append(SEPARATOR);
		sb.append(getPurpose());
		sb.append(SEPARATOR);
		if (this.executionDate != null) {				
			sb.append(yyyyMMdd.get().format(this.executionDate));
		}
		return sb.toString();
	}
	
	/**
	 * Collects the extractor's callbacks so load can check the counts afterwards; warnings are
	 * stored like errors, so data with warnings is rejected too.
	 */
	private class DTAUSListener implements DTAUSExtractor.DTAUSListener {

		private final List<DTAUSLogicalFile> logicalFiles;
		private final List<DTAUSItem> items;
		private final List<InvalidFileException> exceptions;
		
		private DTAUSListener() {
			this.logicalFiles = new ArrayList<DTAUSLogicalFile>();
			this.items = new ArrayList<DTAUSItem>();
			this.exceptions = new ArrayList<InvalidFileException>();
		}
		
		List<DTAUSLogicalFile> getLogicalFiles() {
			return this.logicalFiles;
		}
		
		List<DTAUSItem> getItems() {
			return this.items;
		}

		List<InvalidFileException> getExceptions() {
			return this.exceptions;
		}
		
		public void consumeError(InvalidFileException e) {
			this.exceptions.add(e);
		}

		public void endLogicalFile(DTAUSLogicalFile logicalFile) {
			this.logicalFiles.add(logicalFile);
		}

		public void handleItem(DTAUSItem item) {
			this.items.add(item);			
		}

		public void handleWarning(InvalidFileException e) throws InvalidFileException {
			this.exceptions.add(e);
		}

		/**
		 * Logical files are recorded when they end, not when they start.
		 */
		public void startLogicalFile(DTAUSLogicalFile logicalFile) {
		}
		
	}

	public boolean isExecutionDateTooFarInFuture() {
		if (this.executionDate != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(this.executionDate);
			// too far if the execution date lies more than 15 days ahead
			c.add(Calendar.DATE, -15);
			// Subtracting 15 days and comparing with now flags dates more than 15 days ahead, e.g.
			// 20 days ahead becomes 5 days ahead, which is later than now, so true; a missing date
			// gives false.
			return (c.getTimeInMillis() > System.currentTimeMillis());
		}
		return false;
	}
	
	@Override
	public void print(BLDocument pdfDocument, Send send, Locale locale) throws PDFException {
		// Printing is delegated together with the current reference.
		new DTAUSPaymentPrinter(locale).printPayment(pdfDocument, send, this, this.reference);				
	}

	@Override
	public void replaceAmount(BigDecimal amount) {		
	}

}
