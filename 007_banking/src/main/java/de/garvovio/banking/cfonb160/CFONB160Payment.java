/*
 * Represents one CFONB160 payment as a logical file with a single item, and exposes its
 * originator, recipient and purpose fields through getters and setters that read and write that
 * file. A payment can be built empty from a type, parsed from raw bytes, or wrapped around a
 * logical file that is already parsed. In each case setPaymentFlag turns the type string into
 * exactly one of five kind flags. Those flags choose the parser and drive getPmtType and the key
 * from getLogicalFileKey. While the payment is edited, amount, currency and execution date live in
 * the base class; they are copied from the logical file on load and written back into it by save.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.core.BasePayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.format.cfonb160.CFONB160;
import de.garvovio.format.cfonb160.CFONB160LogicalFile;
import de.garvovio.format.cfonb160.CFONB160LogicalFileHandler;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.validation.RegularExpressions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CFONB160Payment extends BasePayment<CFONB160Payment> {

    /**
     * Joins the parts of the key built by getLogicalFileKey.
     */
    public static final String SEPARATOR = "|";

    public static final Pattern CFONB160_GUI_PATTERN = RegularExpressions.CFONB_GUI.getPattern();
    public static final Pattern CFONB160_GUI_PATTERN_WITH_PLACEHOLDER = RegularExpressions.CFONB_GUI_WITH_PLACEHOLDER.getPattern();

    public static final Pattern FRENCH_ACCOUNT_NUMBER = RegularExpressions.ALPHANUMERIC.getPattern();
    public static final Pattern FRENCH_BANK_CODE = RegularExpressions.FRENCH_BANK_CODE.getPattern();
    public static final Pattern DIGITS = RegularExpressions.DIGITS.getPattern();
    static final String DEFAULT_SENDER_ID = "";

    /**
     * Expressed in cents, as save stores it, this is 9999999999999999 (sixteen nines), which still
     * fits in a long.
     */
    public static final BigDecimal MAX_AMOUNT = new BigDecimal("99999999999999.99");

    public static final int MAX_LENGTH_ORIGINATOR = 24;
    public static final int MAX_LENGTH_RECIPIENT = 24;
    public static final int MAX_LENGTH_ACCNUMBER = 11;
    static final int MAX_LENGTH_BANKCODE = 5;
    static final int MAX_LENGTH_PURPOSE = 31;
    static final int MAX_LENGTH_SENDER_ID = 6;

    /**
     * Holds every payment field except amount, currency and execution date; the getters and
     * setters below read and write it directly.
     */
    private CFONB160LogicalFile logicalFile;

    /**
     * After setPaymentFlag runs, exactly one of these five flags is true.
     */
    private boolean isLCR = false;
    private boolean isUrgDebit = false;
    private boolean isDebit = false;
    private boolean isUrgCredit = false;
    private boolean isCredit = false;

    /**
     * The flags must be set before the logical file is created, because its constructor takes
     * isLCR; the raw type string is stored on the file as given.
     */
    public CFONB160Payment(PaymentHandler<CFONB160Payment> handler, String paymentType) {
        super(handler);
        setPaymentFlag(paymentType);
        logicalFile = new CFONB160LogicalFile(isLCR);
        logicalFile.setPaymentType(paymentType);
    }

    /**
     * Field initializers run only after super returns, so any flag set during the super call is
     * reset to false here. setPaymentFlag then rebuilds the flags from the payment type held by
     * the logical file, which must already be assigned at this point.
     */
    public CFONB160Payment(PaymentHandler<CFONB160Payment> handler, BankSettings bankSettings, String paymentType, byte[] paymentData) throws PaymentException {
        super(handler, bankSettings, paymentType, paymentData);
        setPaymentFlag(logicalFile.getPaymentType());
    }

    /**
     * Used for one item split out of an order file; load(logicalFile) rejects a file with more or
     * fewer than one item.
     */
    public CFONB160Payment(PaymentHandler<CFONB160Payment> handler, BankSettings bankSettings, String orderType, CFONB160LogicalFile logicalFile) throws PaymentException {
        super(handler, bankSettings, orderType);
        this.logicalFile = logicalFile;
        setPaymentFlag(logicalFile.getPaymentType());
        load(logicalFile);
    }

    /**
     * Parses paymentData into logicalFile, then copies amount, currency and date from it. The
     * flags are set from orderType first because they choose the parser: the no-argument handler
     * for LCR, otherwise a handler told whether the data is a credit transfer.
     */
    protected void load() throws PaymentException {
    	
    	setPaymentFlag(orderType);
    	
        List logicalFiles;
        try {
        	//LCR have different file type with DEBIT
        	CFONB160LogicalFileHandler logicalFileHandler;
        	if (isLCR){
        		logicalFileHandler = new CFONB160LogicalFileHandler();
        	}else{
        		logicalFileHandler = new CFONB160LogicalFileHandler(isCredit);
        	}
            logicalFiles = logicalFileHandler.getLogicalFiles(new ByteArrayInputStream(paymentData));
        } catch (IOException e) {
            throw new PaymentException("Failed to load CFONB160 payments!", e);
        }
        // Both zero and several logical files are rejected, so a loaded payment always maps to
        // exactly one header.
        if (logicalFiles.size() != 1) {
            throw new PaymentException("Payment file should contain only 1 logical file, but it contains " + logicalFiles.size() + " logical files");
        }
        logicalFile = (CFONB160LogicalFile) logicalFiles.get(0);
        load(logicalFile);
    }

    private void load(CFONB160LogicalFile logicalFile) throws PaymentException {
        if (logicalFile.getItems().size() != 1) {
            throw new PaymentException("Payment file should contain only 1 item, but it contains " + logicalFile.getItems().size() + " items");
        }

        // The file stores the amount as a whole number of cents, so "12345" becomes 123.45.
        amount = new BigDecimal(logicalFile.getAmount()).movePointLeft(2);
        currency = logicalFile.getCurrency();
        executionDate = logicalFile.getExecutionDate();
    }

    /**
     * Pushes the edited base-class values into the logical file, then writes it;
     * setDependentFields runs after all three values are set and before write.
     */
    public void save(OutputStream target) throws IOException {
        logicalFile.setExecutionDate(executionDate);
        // Converts the amount to cents: 123.45 becomes 12345. longValue drops any digits past the
        // second decimal, so 1.005 becomes 100.
        long amountInCents = amount.movePointRight(2).longValue();
        logicalFile.setAmount(amountInCents);
        // A payment with no currency yet is saved in euro, and the field itself is updated, so
        // later reads return EURO.
        if (currency == null) {
            currency = EURO;
        }
        logicalFile.setCurrency(currency);

        logicalFile.setDependentFields();
        logicalFile.write(target);
    }
    
    /**
     * The checks run in this order and the first match wins; each branch accepts either the
     * payment-type or the file-type form. A string matched by none of the four tests is treated as
     * an ordinary credit transfer.
     */
    private void setPaymentFlag(String paymentType){
        if (CFONB160.isLCRPaymentType(paymentType) || CFONB160.isLCRFileType(paymentType)) {
            this.isLCR = true;
            this.isUrgDebit = false;
            this.isDebit = false;
            this.isUrgCredit = false;
            this.isCredit = false;
        } else if (CFONB160.isUrgentCreditPaymentType(paymentType) || CFONB160.isUrgentCreditFileType(paymentType)) {
        	this.isLCR = false;
            this.isUrgDebit = false;
            this.isDebit = false;
            this.isUrgCredit = true;
            this.isCredit = false;
        } else if (CFONB160.isDebitPaymentType(paymentType) || CFONB160.isDebitFileType(paymentType)) {
        	this.isLCR = false;
            this.isUrgDebit = false;
            this.isDebit = true;
            this.isUrgCredit = false;
            this.isCredit = false;
        } else if (CFONB160.isUrgentDebitPaymentType(paymentType) || CFONB160.isUrgentDebitFileType(paymentType)) { //URG_DEBIT
        	this.isLCR = false;
            this.isUrgDebit = true;
            this.isDebit = false;
            this.isUrgCredit = false;
            this.isCredit = false;
        } else { //Credit
        	this.isLCR = false;
            this.isUrgDebit = false;
            this.isDebit = false;
            this.isUrgCredit = false;
            this.isCredit = true;
        }
    }

    public void saveOriginator() {
        CFONB160Originator.saveOriginatorFromPayment(this);
    }

    public void saveRecipient() {
        CFONB160Recipient.saveRecipientFromPayment(this);
    }

    /**
     * Looks up the originator's own account by the French bank, branch and account codes held in
     * the logical file, with the currency fixed to EUR.
     */
    public Account getAccount() {
        return Account.findFrenchAccount(bank, logicalFile.getOrigBankCode(), logicalFile.getOrigBranchCode(), logicalFile.getOrigAccNumber(), "EUR");
    }

    public String getAccountRepresentation() {
        return Account.getFrenchDisplayName(getAccount(), false);
    }

    /**
     * Builds a temporary Account only to reuse the French display formatting for the recipient;
     * the object is neither looked up nor kept.
     */
    public String getRecipientAccountRepresentation() {
        final Account recipient = new Account();
        recipient.setFrenchAccountNumber(getRecipAccNumber());
        recipient.setFrenchBankCode(getRecipBankCode());
        recipient.setFrenchBranchCode(getRecipBranchCode());
        return Account.getFrenchDisplayName(recipient, false);
    }

    public boolean isLCRPayment() {
        return this.isLCR;
    }
    
    /**
     * Only one flag is true, so the test order matters only for the fallback: a credit payment
     * maps to CFONB160_TRANSFER.
     */
    public final PaymentTransferType.PmtType getPmtType() {
    	if (this.isLCR){
    		return PaymentTransferType.PmtType.CFONB160_BILL_OF_EXCHANGE;
    	}else if (this.isDebit){
    		return PaymentTransferType.PmtType.CFONB160_DIRECT_DEBIT;
    	}else if (this.isUrgCredit) {
    		return PaymentTransferType.PmtType.CFONB160_URGENT_TRANSFER;
        } else if (this.isUrgDebit) {
            return PaymentTransferType.PmtType.CFONB160_URGENT_DIRECT_DEBIT;
        } else {
        	return PaymentTransferType.PmtType.CFONB160_TRANSFER;
        }
    }

    public PaymentType getPaymentType() {
        return PaymentType.CFONB160;
    }

    public String getOriginator() {
        return getOrigName();
    }

    public String getOrigName() {
        return logicalFile.getOrigName();
    }

    public void setOrigName(String name) {
        logicalFile.setOrigName(name);
    }

    public String getOrigId() {
        return logicalFile.getOrigId();
    }

    public void setOrigId(String id) {
        logicalFile.setOrigId(id);
    }

    public String getOrigBankCode() {
        return logicalFile.getOrigBankCode();
    }

    public void setOrigBankCode(String bankCode) {
        logicalFile.setOrigBankCode(bankCode);
    }

    public String getOrigBranchCode() {
        return logicalFile.getOrigBranchCode();
    }

    public void setOrigBranchCode(String bankIdent) {
        logicalFile.setOrigBranchCode(bankIdent);
    }

    public String getOrigAccNumber() {
        return logicalFile.getOrigAccNumber();
    }

    public void setOrigAccNumber(String accNo) {
        logicalFile.setOrigAccNumber(accNo);
    }

    public String getOrigSiren() {
        return logicalFile.getOrigSiren();
    }

    public void setOrigSiren(String siren) {
        logicalFile.setOrigSiren(siren);
    }
    
    public String getRecipient() {
        return logicalFile.getRecipName();
    }

    public void setRecipient(String name) {
        logicalFile.setRecipName(name);
    }

    public String getRecipBankCode() {
        return logicalFile.getRecipBankCode();
    }

    public void setRecipBankCode(String bankCode) {
        logicalFile.setRecipBankCode(bankCode);
    }

    public String getRecipBranchCode() {
        return logicalFile.getRecipBranchCode();
    }

    public void setRecipBranchCode(String bankIdent) {
        logicalFile.setRecipBranchCode(bankIdent);
    }

    public String getRecipAccNumber() {
        return logicalFile.getRecipAccNumber();
    }

    public void setRecipAccNumber(String accNo) {
        logicalFile.setRecipAccNumber(accNo);
    }

    public String getDomiciliation() {
        return logicalFile.getDomiciliation();
    }

    public void setDomiciliation(String domiciliation) {
        logicalFile.setDomiciliation(domiciliation);
    }

    public String getRecipSiren() {
        return logicalFile.getRecipSiren();
    }

    public void setRecipSiren(String siren) {
        logicalFile.setRecipSiren(siren);
    }

    public String getPurpose() {
        return logicalFile.getPurpose();
    }

    /**
     * Keeps only the first line, cut to MAX_LENGTH_PURPOSE characters: a 40-character line keeps
     * its first 31. Any later lines are dropped, and a null or empty list leaves the current
     * purpose unchanged.
     */
    public void setPurpose(List<String> purpose) {
        if(purpose != null && purpose.size() > 0){
            String oneLine = purpose.get(0);
            if(oneLine.length() > MAX_LENGTH_PURPOSE){
                oneLine = oneLine.substring(0, MAX_LENGTH_PURPOSE);
            }
            logicalFile.setPurpose(oneLine);
        }
    }
    
    /**
     * Unlike the list variant, this stores the text as given, without truncation.
     */
    public void setPurpose(String purpose) {
    	logicalFile.setPurpose(purpose);
    }

    public CFONB160LogicalFile getLogicalFile() {
        return logicalFile;
    }
    
    /**
     * Joins the header-level fields with SEPARATOR: type, originator name, bank, branch, account,
     * identifier, currency and, outside LCR, execution date. createOrderFile writes every item of
     * an order under the first payment's header, so these are the fields that the items of one
     * order share.
     */
    public String getLogicalFileKey(){
    	StringBuffer fileKey = new StringBuffer();
        fileKey.append(logicalFile.getPaymentType());
        fileKey.append(SEPARATOR);
        fileKey.append(logicalFile.getOrigName());
        fileKey.append(SEPARATOR);
        fileKey.append(logicalFile.getOrigBankCode());
        fileKey.append(SEPARATOR);
        fileKey.append(logicalFile.getOrigBranchCode());
        fileKey.append(SEPARATOR);
        fileKey.append(logicalFile.getOrigAccNumber());
        fileKey.append(SEPARATOR);
        fileKey.append(logicalFile.getOrigId());
        fileKey.append(SEPARATOR);
        // Currency enters the key as its ISO code, such as EUR.
        fileKey.append(logicalFile.getCurrency().getCurrencyCode());
        //the execution date is not part of the key for LCR payments
        if (!isLCR){
        	// Because the date is skipped here, LCR payments that differ only in execution date
        	// produce equal keys.
        	fileKey.append(SEPARATOR);
        	fileKey.append(CFONB160.DDMMYYYY.format(logicalFile.getExecutionDate()));
        }     
        return fileKey.toString();
    }

    /**
     * Creates a new printer for the given locale on each call and passes it this payment together
     * with the base-class reference.
     */
    public void print(BLDocument document, Send send, Locale locale) throws PDFException {
        new CFONB160PaymentPrinter(locale).printPayment(document, send, this, reference);
    }
}
