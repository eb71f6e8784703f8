/*
 * Represents one foreign SWIFT payment in Bundesbank DTA format, with originator, recipient, bank
 * and routing data kept as strings and string arrays. The fields are filled either by parsing a
 * one-item payment file in load() or from a logical file and item passed by the handler, and both
 * paths end in load(logicalFile, item). save() works the other way: it normalises the fields,
 * builds a new logical file and item from them, stores both back into the object and writes them
 * through a BundesbankSwiftWriter. The handler later reads getLogicalFile() and getItem() to merge
 * several payments into one order file, so a load or save must set them first.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.core.BasePayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankForeignSwiftPaymentFile;
import de.garvovio.format.dta.BundesbankForeignSwiftPaymentFileHandler;
import de.garvovio.format.dta.BundesbankSwiftWriter;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class BundesbankForeignSwiftPayment extends BasePayment<BundesbankForeignSwiftPayment> {
    
    /**
     * Separator between the three parts of the key built by getLogicalFileKey.
     */
    public static final String SWIFT_SEPARATOR = "|";
    /**
     * Characters that convertSwiftToDtaus turns into spaces in the remitter name before the name
     * goes into the logical file header.
     */
    private static final char[] ADDITIONAL_SWIFT_CHARS = new char[] {':', '?', '(', ')', '\'',};
    
    public static final String SWIFT = "SWIFT";
    
    /**
     * Message type passed into every item built by save().
     */
    public static final String MT103 = "103";
    
    /**
     * Charge code passed into every item built by save().
     */
    public static final String CRED = "CRED";
    
    public static final String OUR = "OUR";
    public static final String BEN = "BEN";
    public static final String SHA = "SHA";
    // Available fee types
    public static final String[] FEES = {SHA, OUR, BEN};

    public static final String CHQB = "CHQB";
    // Available instruction codes
    public static final String[] INSTRUCTION_CODES = {CHQB};

    protected static final String CRLF = "\r\n";
    
    /**
     * Largest amount these limits allow, with ten integer digits and two decimals.
     */
    static final BigDecimal MAX_AMOUNT = new BigDecimal("9999999999.99");
    /**
     * Length limits for originator, recipient, bank, purpose and IBAN texts; they match the
     * 35-character line length that save() passes to formatSwiftArray. The BIC limit of 11 is the
     * longest length that save() accepts as a BIC replacing an address.
     */
    static final int MAX_LENGTH_ORIGINATOR = 35;
    static final int MAX_LENGTH_RECIPIENT = 35;
    static final int MAX_LENGTH_RECIPIENT_BANK = 35;
    static final int MAX_LENGTH_PURPOSE = 35;
    static final int MAX_LENGTH_IBAN = 35;
    static final int MAX_LENGTH_BIC = 11;

    /**
     * File type codes that getFileType returns for the XDT, XWT and TARGET2 order types, in that
     * order.
     */
    private static final String DT = "DT";
    private static final String WT = "WT";
    private static final String TG = "TG";
    
    /**
     * Logical file header of this payment; it is set by load and replaced by each save().
     */
    private BundesbankDtaLogicalFile logicalFile;
    
    /**
     * Item record of this payment; it is set by load, rebuilt by each save() and read by the
     * handler when it writes the order file.
     */
    private BundesbankForeignSwiftItem item;

    // Originator fields
    private long accNumber;
    /**
     * German bank code of the originator, taken from the logical file header; together with
     * accNumber it finds the account in getAccount().
     */
    private int blz;
    private String localPartyIban;
    private String localPartyBic;
    /**
     * Originator name and address lines. The first line is the name returned by getOriginator(),
     * and save() converts it for use as remitter in the header.
     */
    private String[] localPartyArray;

    // Recipient fields
    private String[] counterPartyArray;
    private String counterPartyBEI;
    private String counterPartyAccountNumber;
    /**
     * Recipient bank code, also exposed as getCounterPartyBIC(); when it is non-empty after
     * trimming, save() drops the bank address array.
     */
    private String counterPartyBankCode;
    private String[] counterPartyBankArray;
    
    private String[] purposeArray;
    
    // Fee type
    private String feeType;
    // Instruction code
    private String instructionCode;
    // Counter value currency, can be different from currency.
    private Currency counterValueCurrency;
    // Counter party correspondent BIC
    private String counterPartyCorrespondentBIC;
    // Counter party correspondent address
    private String[] counterPartyCorrespondentArray;
    // Intermediary institution BIC
    private String intermediaryInstitutionBIC;
    // Intermediary institution address
    private String[] intermediaryInstitutionArray;
    // Field N6 of the item
    private String fieldN6;
    
    /**
     * Creates an object representing the SWIFT payment.
     */
    public BundesbankForeignSwiftPayment(PaymentHandler<BundesbankForeignSwiftPayment> handler) {
        super(handler);
    }

    /**
     * Loads a SWIFT payment from the given payment file.
     */
    public BundesbankForeignSwiftPayment(PaymentHandler<BundesbankForeignSwiftPayment> handler, BankSettings bank, String orderType, byte[] data) throws PaymentException {
        super(handler, bank, orderType, data);
    }

    /**
     * Loads a SWIFT payment from the given logical file and item, numbering it within the file.
     */
    public BundesbankForeignSwiftPayment(PaymentHandler<BundesbankForeignSwiftPayment> handler, BankSettings bank, String orderType, BundesbankDtaLogicalFile logicalFile, BundesbankForeignSwiftItem item, int itemNumber) throws PaymentException {
        this(handler, bank, orderType, logicalFile, item);
        // The reference joins the logical file number and the item position, so file 3, item 2
        // gives "3/2".
        reference = String.valueOf(logicalFile.getFileNumber()) + "/" + itemNumber;
    }

    /**
     * Creates a SWIFT payment from the given logical file and item.
     */
    public BundesbankForeignSwiftPayment(PaymentHandler<BundesbankForeignSwiftPayment> handler, BankSettings bank, String orderType, BundesbankDtaLogicalFile logicalFile, BundesbankForeignSwiftItem item) throws PaymentException {
        // Only the handler, bank and order type go to the base class; the payment fields come from
        // the given logical file and item.
        super(handler, bank, orderType);
        
        load(logicalFile, item);
    }

    /**
     * Parses the stored payment bytes and accepts only a file with exactly one logical file that
     * holds exactly one item. For example, bytes with two logical files throw a PaymentException
     * that names the count 2. An IOException from parsing is wrapped in a PaymentException.
     */
    protected void load() throws PaymentException {
        // Load payment object...
        BundesbankForeignSwiftPaymentFileHandler fileHandler = new BundesbankForeignSwiftPaymentFileHandler();
        List paymentFiles;
        try {
            paymentFiles = fileHandler.getPaymentFiles(new ByteArrayInputStream(paymentData), false);
        } catch (IOException ex) {
            throw new PaymentException("Failed to load SWIFT payment!", ex);
        }

        if (paymentFiles.size() != 1)
            throw new PaymentException("Payment file should contain only 1 logical file, but it contains " + paymentFiles.size() + " logical files");

        BundesbankForeignSwiftPaymentFile paymentFile = (BundesbankForeignSwiftPaymentFile) paymentFiles.get(0);
        if (paymentFile.getItems().size() != 1)
            throw new PaymentException("Payment file should contain only 1 item, but it contains " + paymentFile.getItems().size() + " items");
        
        BundesbankDtaLogicalFile logicalFile = paymentFile.getLogicalFile();
        BundesbankForeignSwiftItem item = (BundesbankForeignSwiftItem) paymentFile.getItems().get(0);
        load(logicalFile, item);
    }
    
    /**
     * Copies the fields of the parsed header and item into this object and keeps references to
     * both, so getLogicalFile() and getItem() work before any save(). Account number and bank code
     * come from the header; all other fields come from the item.
     */
    private void load(BundesbankDtaLogicalFile logicalFile, BundesbankForeignSwiftItem item) {
        this.logicalFile = logicalFile;
        this.item = item;
        
        // Originator fields
        accNumber = logicalFile.getOrigAccount();
        blz = logicalFile.getOrigBankcode();
        
        // currency and amount are fields inherited from the base class.
        currency = item.getCurrency();        
        counterValueCurrency = item.getCounterValueCurrency();
        amount = item.getAmount();

        localPartyIban = item.getLocalPartyAccountNumber();
        localPartyBic = item.getLocalPartyBankCode();
        localPartyArray = item.getLocalParty();

        // Recipient fields
        counterPartyArray = item.getCounterParty();

        counterPartyBEI = item.getCounterBEI();
        counterPartyAccountNumber = item.getCounterPartyAccountNumber();
        counterPartyBankCode = item.getCounterPartyBankCode();
        counterPartyBankArray = item.getCounterPartyBankAddress();
        counterPartyCorrespondentBIC = item.getCounterPartyCorrespondentBIC();
        counterPartyCorrespondentArray = item.getCounterPartyCorrespondentAddress();
        intermediaryInstitutionBIC = item.getIntermediaryInstitutionBIC();
        intermediaryInstitutionArray = item.getIntermediaryInstitutionAddress();
        fieldN6 = item.getFieldN6();

        // Other fields
        purposeArray = item.getPurpose();
        feeType = item.getFeeType();
        instructionCode = item.getInstructionCode();
    }
    
    /**
     * Delegates to BundesbankForeignSwiftRecipient to store the recipient data of this payment.
     */
    public void saveRecipient() {
    	BundesbankForeignSwiftRecipient.saveRecipientFromPayment(this);
    }
    
    /**
     * Delegates to BundesbankForeignSwiftOriginator to store the originator data of this payment.
     */
    public void saveOriginator() {
    	BundesbankForeignSwiftOriginator.saveOriginatorFromPayment(this);
    }

    /**
     * Writes this payment as one logical file with one item. The object's own fields are changed
     * in place along the way: arrays are reformatted, bank code and BICs are trimmed, addresses
     * are dropped when a code replaces them, and logicalFile and item are replaced by the newly
     * built ones. After a save the getters therefore return the state that was written.
     */
    public void save(OutputStream out) throws IOException {
        BundesbankSwiftWriter bRW = new BundesbankSwiftWriter(out);

        int includingDay = 1;
        
        // The remitter name for the header is the first originator line in upper case, with the
        // ADDITIONAL_SWIFT_CHARS turned into spaces and cut to 27 characters; for example "Acme
        // (UK) Ltd" becomes "ACME  UK  LTD". localPartyArray must be non-null and non-empty here.
        String remitterSwift = localPartyArray[0].toUpperCase();
    	remitterSwift = convertSwiftToDtaus(remitterSwift);
    	if (remitterSwift.length() > 27)
    		remitterSwift = remitterSwift.substring(0, 27);
        // getFileType throws a RuntimeException for any order type other than XDT, XWT and the
        // TARGET2 types, before the logical file is started.
        logicalFile = new BundesbankDtaLogicalFile(orderType, false, includingDay, getFileType(orderType), isCredit, blz, accNumber, remitterSwift, null);
        bRW.startLogicalFile(logicalFile);
        
        String messageType = MT103;
        String serviceType = "OPENPAYMENT";
        String chargeCode = CRED;
        
        // Every address and text array goes through formatSwiftArray with the same arguments 4 and
        // 35; the 35 matches the MAX_LENGTH constants.
        localPartyArray = StringUtils.formatSwiftArray(localPartyArray, 4, 35);    
        counterPartyArray = StringUtils.formatSwiftArray(counterPartyArray, 4, 35);
        
        // The null check keeps a missing bank code from failing the trim. Clearing happens before
        // the formatting step below, so a replaced address stays cleared.
        if (counterPartyBankCode != null) {
        	counterPartyBankCode = counterPartyBankCode.trim();
        	// a non-empty bank code replaces the bank address
        	if (counterPartyBankCode.length() > 0)
        		counterPartyBankArray = null;
        }
        counterPartyBankArray = StringUtils.formatSwiftArray(counterPartyBankArray, 4, 35);
        
        // Only lengths 8 and 11 count as a BIC here; a trimmed value of 9 characters, for example,
        // keeps the address array alongside it.
        if (counterPartyCorrespondentBIC != null) {
        	counterPartyCorrespondentBIC = counterPartyCorrespondentBIC.trim();
        	// a BIC of 8 or 11 characters replaces the address
        	if (counterPartyCorrespondentBIC.length() == 8 || counterPartyCorrespondentBIC.length() == 11)
        		counterPartyCorrespondentArray = null;
        }
        counterPartyCorrespondentArray = StringUtils.formatSwiftArray(counterPartyCorrespondentArray, 4, 35);
        
        if (intermediaryInstitutionBIC != null) {
        	intermediaryInstitutionBIC = intermediaryInstitutionBIC.trim();
        	// a BIC of 8 or 11 characters replaces the address
        	if (intermediaryInstitutionBIC.length() == 8 || intermediaryInstitutionBIC.length() == 11)
        		intermediaryInstitutionArray = null;
        }
        intermediaryInstitutionArray = StringUtils.formatSwiftArray(intermediaryInstitutionArray, 4, 35);
        
        purposeArray = StringUtils.formatSwiftArray(purposeArray, 4, 35);
        
        // Without a counter-value currency the item carries the payment currency; with one it
        // carries counterValueCurrency instead. The two branches also differ in the numeric
        // argument, 0 or 2.
        if (counterValueCurrency == null) {        
	        item = new BundesbankForeignSwiftItem(logicalFile, amount, currency, 0, messageType, fieldN6, serviceType, chargeCode, localPartyArray, localPartyIban, localPartyBic, 
	                counterPartyArray, counterPartyAccountNumber, counterPartyBankCode, counterPartyBankArray, counterPartyCorrespondentBIC, counterPartyCorrespondentArray,
	                intermediaryInstitutionBIC, intermediaryInstitutionArray, purposeArray, feeType, instructionCode);
        } else {
	        item = new BundesbankForeignSwiftItem(logicalFile, amount, counterValueCurrency, 2, messageType, fieldN6, serviceType, chargeCode, localPartyArray, localPartyIban, localPartyBic, 
	                counterPartyArray, counterPartyAccountNumber, counterPartyBankCode, counterPartyBankArray, counterPartyCorrespondentBIC, counterPartyCorrespondentArray,
	                intermediaryInstitutionBIC, intermediaryInstitutionArray, purposeArray, feeType, instructionCode);
        }
        // The item is written first, then the logical file is closed, then the writer.
        bRW.write(item);          
        bRW.closeLogicalFile();
        bRW.close();
    }

    /**
     * Classifies the payment. An XTG order type gives TARGET2. Otherwise a currency other than
     * EUR, or any counter-value currency, gives the non-EUR foreign type, so EUR with a USD
     * counter-value is non-EUR. A null currency falls through to the EUR type.
     */
    public final PaymentTransferType.PmtType getPmtType() {
    	if (BundesbankForeignSwiftPaymentHandler.XTG.equals(orderType))
    		return PaymentTransferType.PmtType.BBK_HBV_TARGET2_TRANSFER;
    	else if (currency != null && (!"EUR".equals(currency.getCurrencyCode()) || counterValueCurrency != null))
    		return PaymentTransferType.PmtType.BBK_HBV_FOREIGN_TRANSFER_NON_EUR;
    	else
    		return PaymentTransferType.PmtType.BBK_HBV_FOREIGN_TRANSFER_EUR;
    }
    
    public PaymentType getPaymentType() {
        return PaymentType.SWIFT;
    }
    
    /**
     * Replaces each character from ADDITIONAL_SWIFT_CHARS with a space, so the string length stays
     * the same.
     */
    private static String convertSwiftToDtaus(String swift) {

        for (char c : ADDITIONAL_SWIFT_CHARS) {
            swift = swift.replace(c, ' ');
        }

        return swift;
    }
    
    public BundesbankDtaLogicalFile getLogicalFile() {
		return logicalFile;
	}
    
    public BundesbankForeignSwiftItem getItem() {
		return item;
	}

    /**
     * Looks for an Account which belongs to the current bank and has the saved source account number and returns it.
     * 
     * Note: The method first searches for an account with exactly the same currency. If it does not
     * find one, it searches for an account with the same account number regardless of currency.
     * 
     * @return Account which belongs to the current bank, or null if none could be found
     */
    public Account getAccount() {
        // The first lookup uses the payment currency; the second, with a null currency, runs only
        // when the first finds nothing.
        Account acc = Account.findGermanAccount(bank, String.valueOf(blz), String.valueOf(accNumber), currency.getCurrencyCode());
        if (acc == null)
            acc = Account.findGermanAccount(bank, String.valueOf(blz), String.valueOf(accNumber), null);
        return acc;
    }

    public String getAccountRepresentation() {
        // Builds the display name from bank code, account number and payment currency.
        return Account.getGermanDisplayName(String.valueOf(blz), String.valueOf(accNumber), currency.getCurrencyCode(), bank, false, false);
    }

    public String getRecipientAccountRepresentation() {
        // A temporary Account that carries only the recipient bank code as BIC and the recipient
        // account number, used only to build the default display name.
        Account acc = new Account();
        acc.setBic(getCounterPartyBIC());
        acc.setNationalAccountNumber(getCounterPartyAccountNumber());
        return Account.getDefaultDisplayName(acc);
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
    
    public String getLocalPartyIban() {
        return localPartyIban;
    }

    public void setLocalPartyIban(String localPartyIban) {
        this.localPartyIban = localPartyIban;
    }
    
    /**
     * Get BIC of the local party.
     * 
     * @return the BIC of the local party.
     */
    public String getLocalPartyBic() {
        return localPartyBic;
    }

    /**
     * Set BIC of local party.
     * 
     * @param localPartyBic BIC of the local party
     */
    public void setLocalPartyBic(String localPartyBic) {
        this.localPartyBic = localPartyBic;
    }

    /**
     * Returns only the first purpose line, or an empty string when there is none; getRecipient and
     * getOriginator follow the same rule for their arrays.
     */
    public String getPurpose() {
        if (purposeArray == null || purposeArray.length <= 0)
            return "";
        return purposeArray[0];
    }

    public String getRecipient() {
        if (counterPartyArray == null || counterPartyArray.length <= 0)
            return "";
        return counterPartyArray[0];
    }
    
    public String getOriginator() {
        if (localPartyArray == null || localPartyArray.length <= 0)
            return "";
        return localPartyArray[0];
    }
    
    /**
     * Get the local party. Get the local party as a string array containing
     * one or more elements with a maximum length of 35 each. The local party
     * is typically the party that creates the payment order.
     * 
     * @return the local party.
     */
    public String[] getLocalPartyArray() {
        return localPartyArray;
    }

    /**
     * Set the local party. Set the local party with a string array containing
     * one or more elements with a maximum of length 35 each. The local party
     * is typically the party that creates the payment order.
     * 
     * @param localPartyArray The local party
     */
    public void setLocalPartyArray(String[] localPartyArray) {
        this.localPartyArray = localPartyArray;
    }
    
    /**
     * getCounterPartyArray
     * 
     * @return String[]
     */
    public String[] getCounterPartyArray() {
        return counterPartyArray;
    }

    /**
     * setCounterPartyArray
     * @param counterPartyArray String[]
     */
    public void setCounterPartyArray(String[] counterPartyArray) {
        this.counterPartyArray = counterPartyArray;
    }

    /**
     * getCounterPartyAccountNumber
     * @return String
     */
    public String getCounterPartyAccountNumber() {
        return counterPartyAccountNumber;
    }

    /**
     * setCounterPartyAccountNumber
     * @param counterPartyAccountNumber String
     */
    public void setCounterPartyAccountNumber(String counterPartyAccountNumber) {
        this.counterPartyAccountNumber = counterPartyAccountNumber;
    }

    /**
     * getCounterPartyBIC
     * @return String
     */
    public String getCounterPartyBIC() {
        // Returns the same field that save() treats as the recipient bank code.
        return counterPartyBankCode;
    }

    /**
     * setCounterPartyBIC
     * @param counterPartyBankCode String
     */
    public void setCounterPartyBIC(String counterPartyBankCode) {
        this.counterPartyBankCode = counterPartyBankCode;
    }

    /**
     * getCounterPartyBankArray
     * @return String[]
     */
    public String[] getCounterPartyBankArray() {
        return counterPartyBankArray;
    }

    /**
     * setCounterPartyBankArray
     * @param counterPartyBankArray String[]
     */
    public void setCounterPartyBankArray(String[] counterPartyBankArray) {
        this.counterPartyBankArray = counterPartyBankArray;
    }

    /**
     * getPurposeArray
     * @return String[]
     */
    public String[] getPurposeArray() {
        return purposeArray;
    }
    
    public void setPurpose(List<String> purpose) {
        
    }

    /**
     * setPurposeArray
     * @param purposeArray String[]
     */
    public void setPurposeArray(String[] purposeArray) {
        this.purposeArray = purposeArray;
    }

    /**
     * getFeeType
     * 
     * @return String
     */
    public String getFeeType() {
        return feeType;
    }

    /**
     * setFeeType
     * 
     * @param feeType String
     */
    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }
    
    /**
     * getInstructionCode
     * 
     * @return String
     */
    public String getInstructionCode() {
        return instructionCode;
    }


    /**
     * setInstructionCode
     * 
     * @param instructionCode String
     */
    public void setInstructionCode(String instructionCode) {
        this.instructionCode = instructionCode;
    }
    
    /**
     * getCounterValueCurrency
     * 
     * @return Currency
     */
    public Currency getCounterValueCurrency() {
        return counterValueCurrency;
    }

    /**
     * setCounterValueCurrency
     * 
     * @param counterValueCurrency Currency
     */
    public void setCounterValueCurrency(Currency counterValueCurrency) {
        this.counterValueCurrency = counterValueCurrency;
    }

    /**
     * getCounterPartyCorrespondentBIC
     * 
     * @return String
     */
    public String getCounterPartyCorrespondentBIC() {
        return counterPartyCorrespondentBIC;
    }

    /**
     * setCounterPartyCorrespondentBIC
     * 
     * @param counterPartyCorrespondentBIC String
     */
    public void setCounterPartyCorrespondentBIC(String counterPartyCorrespondentBIC) {
        this.counterPartyCorrespondentBIC = counterPartyCorrespondentBIC;
    }

    /**
     * setCounterPartyCorrespondentArray
     * 
     * @param counterPartyCorrespondentArray String[]
     */
    public void setCounterPartyCorrespondentArray(String[] counterPartyCorrespondentArray) {
        this.counterPartyCorrespondentArray = counterPartyCorrespondentArray;
    }

    /**
     * getCounterPartyCorrespondentArray
     * 
     * @return String[]
     */
    public String[] getCounterPartyCorrespondentArray() {
        return counterPartyCorrespondentArray;
    }

    /**
     * getIntermediaryInstitutionBIC
     * 
     * @return String
     */
    public String getIntermediaryInstitutionBIC() {
        return intermediaryInstitutionBIC;
    }

    /**
     * setIntermediaryInstitutionBIC
     * 
     * @param intermediaryInstitutionBIC String
     */
    public void setIntermediaryInstitutionBIC(String intermediaryInstitutionBIC) {
        this.intermediaryInstitutionBIC = intermediaryInstitutionBIC;
    }

    /**
     * setIntermediaryInstitutionArray
     * 
     * @param intermediaryInstitutionArray String[]
     */
    public void setIntermediaryInstitutionArray(String[] intermediaryInstitutionArray) {
        this.intermediaryInstitutionArray = intermediaryInstitutionArray;
    }

    /**
     * getIntermediaryInstitutionArray
     * 
     * @return String[]
     */
    public String[] getIntermediaryInstitutionArray() {
        return intermediaryInstitutionArray;
    }

	/**
	 * Maps the order type to the file type code for the header: XDT to DT, XWT to WT and any
	 * TARGET2 order type to TG. Anything else throws.
	 */
	private String getFileType(String orderType) {
		if (BundesbankForeignSwiftPaymentHandler.XDT.equals(orderType))
    		return BundesbankForeignSwiftPayment.DT;
    	else if (BundesbankForeignSwiftPaymentHandler.XWT.equals(orderType))
    		return BundesbankForeignSwiftPayment.WT;
    	else if (StringUtils.isContainedInArray(orderType, BundesbankForeignSwiftPaymentHandler.TARGET2_ORDER_TYPES))
    		return BundesbankForeignSwiftPayment.TG;
		else 
			throw new RuntimeException("Invalid order type for Foreign SWIFT = " + orderType);
	}

	/**
	 * Checks if the given payment is an TARGET2 payment. 
	 * @return true if the payment file is an target2 payment file type (XTG), otherwise false.
	 */
	public boolean isTarget2Payment() {
		return StringUtils.isContainedInArray(orderType, BundesbankForeignSwiftPaymentHandler.TARGET2_ORDER_TYPES);
	}

	/**
	 * Builds a key from the header: the bank code, then the A4 field for order types starting with
	 * "Q" or else the originator account, then the originator name, joined by SWIFT_SEPARATOR, for
	 * example "50010000|1234567|ACME". logicalFile must be set by a load or save first.
	 */
	public String getLogicalFileKey() {
        StringBuffer logicalFileKey = new StringBuffer();
        logicalFileKey.append(logicalFile.getOrigBankcode());
        logicalFileKey.append(SWIFT_SEPARATOR);
        if (orderType.startsWith("Q"))
        	logicalFileKey.append(logicalFile.getFieldA4());
        else
        	logicalFileKey.append(logicalFile.getOrigAccount());
        logicalFileKey.append(SWIFT_SEPARATOR);
        logicalFileKey.append(logicalFile.getOriginator());
        return logicalFileKey.toString();
	}

    /**
     * Printing is delegated to a BundesbankSwiftPaymentPrinter created for the given locale.
     */
    public void print(BLDocument document, Send send, Locale locale) throws PDFException {
        BundesbankSwiftPaymentPrinter printer = new BundesbankSwiftPaymentPrinter(locale);
        printer.printPayment(document, send, this);
    }

}
