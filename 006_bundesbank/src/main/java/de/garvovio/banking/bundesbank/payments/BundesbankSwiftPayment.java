/*
 * Holds one Bundesbank SWIFT payment as flat fields and converts between those fields and the
 * DTAUS-style logical file plus item model. A payment is filled either by parsing raw payment
 * bytes in load(), which must hold exactly one logical file with one item, or directly from an
 * already parsed logical file and item. save() later rebuilds a fresh logical file and item from
 * the fields and writes them through BundesbankSwiftWriter. Static helpers map order types to file
 * types, extractors and per-file payment limits, and manage a properties file of currency-to-BIC
 * entries for cheque handling.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.bundesbank.Activator;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.core.BasePayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.format.dta.BundesbankDomesticSwiftItem;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankEMZSwiftItem;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankPackedSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftPaymentFile;
import de.garvovio.format.dta.BundesbankSwiftPaymentFileHandler;
import de.garvovio.format.dta.BundesbankSwiftWriter;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.McvLogicalFile;
import de.garvovio.format.dta.SLF;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public final class BundesbankSwiftPayment extends BasePayment<BundesbankSwiftPayment> {
	static final BigDecimal MAX_AMOUNT_STEP2 = new BigDecimal("9999999999999");
	static final BigDecimal MAX_EUR_AMOUNT_STEP2 = new BigDecimal("50000.00");

    
    public static final String SWIFT_SEPARATOR = "|";

    public static final String SWIFT = "SWIFT";
    /**
     * Characters removed by convertSwiftToDtaus: each one is replaced by a space before text goes
     * into the logical file's originator field.
     */
    private static final char[] ADDITIONAL_SWIFT_CHARS = new char[] {':','?','(',')','\''};
    
    /**
     * Counter-value codes chosen in save(): 0 when no separate counter-value currency is set, 2
     * when one is.
     */
    static final int NO_COUNTER_VALUE_CODE_0 = 0;
    static final int COUNTER_VALUE_CODE_2 = 2;
    
    static final String MT103 = "103";
    static final String CRED = "CRED";
    
    static final String DT = "DT";
    static final String WT = "WT";
    static final String TG = "TG";
    static final String GT = "GT";
    static final String GS = "GS";
    
    /**
     * Set by load() from parsed data, then replaced with a newly built file on every save() call.
     */
    private DTAUSLogicalFile logicalFile;
    private BundesbankSwiftItem item;

    private long accNumber;
    private int blz;
    
    private String localPartyIban;
    
    private String localPartyBic;
    private String[] localPartyArray;
    
    private String[] counterPartyArray;
    private String counterPartyBEI;
    private String counterPartyAccountNumber;
    private String counterPartyBIC;
    private String[] counterPartyBankArray;
    
    private String[] purposeArray;
    
    private String feeType;

    private Currency counterValueCurrency;
    
    private String counterPartyCorrespondentBIC;
    private String[] counterPartyCorrespondentArray;
    
    private String intermediaryInstitutionBIC;
    private String[] intermediaryInstitutionArray;
    
    public BundesbankSwiftPayment(PaymentHandler<BundesbankSwiftPayment> paymentHandler) {
        super(paymentHandler);
    }
    
	public BundesbankSwiftPayment(PaymentHandler<BundesbankSwiftPayment> paymentHandler, BankSettings bank, String orderType, byte[] paymentData) throws PaymentException {
		super(paymentHandler, bank, orderType, paymentData);
	}
	
	public BundesbankSwiftPayment(PaymentHandler<BundesbankSwiftPayment> paymentHandler, BankSettings bank, String orderType, DTAUSLogicalFile logicalFile, BundesbankSwiftItem swiftItem, int paymentNumber) throws PaymentException {
		this(paymentHandler, bank, orderType, logicalFile, swiftItem);
		// The reference combines file number and payment position, e.g. file 3 and payment 7 give
		// "3/7".
		this.reference = String.valueOf(logicalFile.getFileNumber())+ "/" + paymentNumber;
	}

	public BundesbankSwiftPayment(PaymentHandler<BundesbankSwiftPayment> paymentHandler, BankSettings bank, String orderType, DTAUSLogicalFile logicalFile, BundesbankSwiftItem swiftItem) throws PaymentException {
		super(paymentHandler, bank, orderType);
		// Fields come straight from the parsed item, so no raw payment bytes are parsed for this
		// constructor.
		load(logicalFile, swiftItem);
	}
	
	@Override
	protected void load() throws PaymentException {
		// Parses paymentData with the extractor chosen for the order type, then hands the single
		// logical file and item to the private load.
		List paymentFiles;
		try {
			final BundesbankSwiftPaymentFileHandler paymentFileHandler = new BundesbankSwiftPaymentFileHandler();
			paymentFiles = paymentFileHandler.getPaymentFiles(new ByteArrayInputStream(this.paymentData), getExtractor(orderType, false, paymentFileHandler));
		} catch (IOException e) {
			throw new PaymentException("Failed to load SWIFT payment!", e);
		}
		// Exactly one logical file and exactly one item are required; any other count, including
		// zero, raises PaymentException.
		if (paymentFiles.size() != 1)
			throw new PaymentException("Payment file should contain only 1 logical file, but it contains " + paymentFiles.size() + " logical files");
		
		BundesbankSwiftPaymentFile paymentFile = (BundesbankSwiftPaymentFile)paymentFiles.get(0);
		if (paymentFile.getItems().size() != 1)
			throw new PaymentException("Payment file should contain only 1 item, but it contains " + paymentFile.getItems().size() + " items");
		
		load(paymentFile.getLogicalFile(), (BundesbankSwiftItem)paymentFile.getItems().get(0));
		
	}
	/**
	 * Copies the parsed data into fields according to the item's subtype. Fields a subtype does
	 * not carry keep their previous values. The EMZ branch leaves feeType, counterValueCurrency
	 * and all bank, correspondent and intermediary data untouched. An item of any other subtype
	 * only sets logicalFile, item, account number and bank code.
	 */
	private void load(DTAUSLogicalFile logicalFile, BundesbankSwiftItem swiftItem) {
        this.logicalFile = logicalFile;
        this.item = swiftItem;
        
        this.accNumber = logicalFile.getOrigAccount();
        this.blz = logicalFile.getOrigBankcode();
        
        if (swiftItem instanceof BundesbankForeignSwiftItem) {
        	final BundesbankForeignSwiftItem foreignSwiftItem = (BundesbankForeignSwiftItem)swiftItem;
        	this.currency = foreignSwiftItem.getCurrency();
        	this.counterValueCurrency = foreignSwiftItem.getCounterValueCurrency();
        	this.amount = foreignSwiftItem.getAmount();
        	
        	this.localPartyIban = foreignSwiftItem.getLocalPartyAccountNumber();
        	this.localPartyBic = foreignSwiftItem.getLocalPartyBankCode();
        	this.localPartyArray = foreignSwiftItem.getLocalParty();
        	this.counterPartyArray = foreignSwiftItem.getCounterParty();
        	this.counterPartyBEI = foreignSwiftItem.getCounterBEI();
        	this.counterPartyAccountNumber = foreignSwiftItem.getCounterPartyAccountNumber();
        	this.counterPartyBIC = foreignSwiftItem.getCounterPartyBIC();
        	this.counterPartyBankArray = foreignSwiftItem.getCounterPartyBankAddress();
        	
        	this.purposeArray = foreignSwiftItem.getPurpose();
        	
        	this.feeType = foreignSwiftItem.getFeeType();
        	
        	this.counterPartyCorrespondentBIC = foreignSwiftItem.getCounterPartyCorrespondentBIC();
        	this.counterPartyCorrespondentArray = foreignSwiftItem.getCounterPartyCorrespondentAddress();
        	
        	this.intermediaryInstitutionBIC = foreignSwiftItem.getIntermediaryInstitutionBIC();
        	this.intermediaryInstitutionArray = foreignSwiftItem.getIntermediaryInstitutionAddress();

        } else if (swiftItem instanceof BundesbankEMZSwiftItem) {
        	final BundesbankEMZSwiftItem foreignSwiftItem = (BundesbankEMZSwiftItem)swiftItem;
        	
        	foreignSwiftItem.getMessage();
        	
        	// EMZ items supply the original currency and amount rather than plain ones.
        	this.currency = foreignSwiftItem.getOriginalCurrency();
        	this.amount = foreignSwiftItem.getOriginalAmount();
        	
        	this.localPartyIban = foreignSwiftItem.getLocalPartyAccountNumber();
        	this.localPartyBic = foreignSwiftItem.getLocalPartyBankCode();
        	this.localPartyArray = foreignSwiftItem.getLocalParty();
        	this.counterPartyArray = foreignSwiftItem.getCounterParty();
        	this.counterPartyBEI = foreignSwiftItem.getCounterBEI();
        	this.counterPartyAccountNumber = foreignSwiftItem.getCounterPartyAccountNumber();
        	this.counterPartyBIC = foreignSwiftItem.getCounterPartyBIC();
        	this.purposeArray = foreignSwiftItem.getPurpose();
        } else if (swiftItem instanceof BundesbankDomesticSwiftItem) {
        	final BundesbankDomesticSwiftItem standardSwiftItem = (BundesbankDomesticSwiftItem)swiftItem;
			this.currency = standardSwiftItem.getCurrency();
			this.amount = standardSwiftItem.getAmount();
			
			this.localPartyIban = standardSwiftItem.getLocalPartyAccountNumber();
			this.localPartyBic = standardSwiftItem.getLocalPartyBankCode();
			this.localPartyArray = standardSwiftItem.getLocalParty();
			this.counterPartyArray = standardSwiftItem.getCounterParty();
			this.counterPartyBEI = standardSwiftItem.getCounterBEI();
			this.counterPartyAccountNumber = standardSwiftItem.getCounterPartyAccountNumber();
			this.counterPartyBIC = standardSwiftItem.getCounterPartyBIC();
			
			this.purposeArray = standardSwiftItem.getPurpose();
			
			this.feeType = standardSwiftItem.getFeeType();
        }
	}
	
	public void saveRecipient() {
		BundesbankForeignSwiftRecipient.saveRecipientFromPayment(this);
	}
	
	public void saveOriginator() {
		BundesbankForeignSwiftOriginator.saveOriginatorFromPayment(this);
	}

	/**
	 * Rebuilds the logical file and item from the current fields and writes them as one logical
	 * file. localPartyArray must be non-null with at least one element, because its first line
	 * becomes the originator.
	 */
	public void save(OutputStream outputStream) throws IOException {
		final BundesbankSwiftWriter swiftWriter = new BundesbankSwiftWriter(outputStream);
		final int localPartyNumber = 1;
		String originator = convertSwiftToDtaus(localPartyArray[0].toUpperCase());
		// The originator is uppercased and has the extra SWIFT characters blanked before being cut
		// to 27 characters, e.g. a 40-character name keeps its first 27.
		if (originator.length() > 27) originator = originator.substring(0,27);
		// Compressed order types get an McvLogicalFile, which takes no credit flag. All others get
		// a BundesbankDtaLogicalFile that carries isCredit.
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.COMPRESSED_ORDER_TYPES)) {
			this.logicalFile = new McvLogicalFile(orderType, false, getFileType(orderType), blz, accNumber, originator, null, localPartyNumber);
		} else {
			this.logicalFile = new BundesbankDtaLogicalFile(orderType, false, localPartyNumber, getFileType(orderType), this.isCredit, blz, accNumber, originator, null);
		}
		
		swiftWriter.startLogicalFile(this.logicalFile);
		
		// item
		final String reference = "OPENPAYMENT";
		// The formatted arrays are stored back into the fields, so the getters return the
		// formatted lines after a save.
		localPartyArray = StringUtils.formatSwiftArray(localPartyArray, 4, 35);
		counterPartyArray = StringUtils.formatSwiftArray(counterPartyArray, 4, 35);
		purposeArray = StringUtils.formatSwiftArray(purposeArray, 4, 35);
		
		// Step2 order types produce an EMZ item and domestic ones a domestic item; everything else
		// produces a foreign item. The domestic and foreign branches cast logicalFile to
		// BundesbankDtaLogicalFile, so they rely on the order type not being a compressed one.
		if (BundesbankSwiftPaymentHandler.isStep2Payment(orderType)) {
			this.item = new BundesbankEMZSwiftItem(
					this.amount,
					this.currency,
					reference,
					localPartyArray,
					localPartyIban,
					localPartyBic,
					counterPartyArray,
					counterPartyAccountNumber,
					counterPartyBIC,
					purposeArray
			);
		} else if (BundesbankSwiftPaymentHandler.isDomesticPayment((orderType))) {
			this.item = new BundesbankDomesticSwiftItem(
				(BundesbankDtaLogicalFile)this.logicalFile,
				this.amount,
				MT103,
				null,
				reference,
				CRED,
				localPartyArray,
				localPartyIban,
				localPartyBic,
				counterPartyArray,
				counterPartyAccountNumber,
				counterPartyBIC,
				purposeArray,
				feeType
			);
		} else {
			// Only the foreign item carries bank, correspondent and intermediary address lines, so
			// only these are formatted here.
			counterPartyBankArray = StringUtils.formatSwiftArray(counterPartyBankArray, 4, 35);
			counterPartyCorrespondentArray = StringUtils.formatSwiftArray(counterPartyCorrespondentArray, 4, 35);
			intermediaryInstitutionArray = StringUtils.formatSwiftArray(intermediaryInstitutionArray, 4, 35);

			int counterValueCode;
			Currency counterValueCurrency;

			// Without a counter-value currency, code 0 is used and the payment currency is passed
			// in its place. Otherwise code 2 and the stored counter-value currency are used.
			if (this.counterValueCurrency == null) {
				counterValueCode = NO_COUNTER_VALUE_CODE_0;
				counterValueCurrency = currency;
			} else {
				counterValueCode = COUNTER_VALUE_CODE_2;
				counterValueCurrency = this.counterValueCurrency;
			}

			this.item = new BundesbankForeignSwiftItem(
					(BundesbankDtaLogicalFile)this.logicalFile,
					this.amount,
					counterValueCurrency,
					counterValueCode,
					MT103,
					null,
					reference,
					CRED,
					localPartyArray,
					localPartyIban,
					localPartyBic,
					counterPartyArray,
					counterPartyAccountNumber,
					counterPartyBIC,
					counterPartyBankArray,
					counterPartyCorrespondentBIC,
					counterPartyCorrespondentArray,
					intermediaryInstitutionBIC,
					intermediaryInstitutionArray,
					purposeArray,
					feeType,
					null
			);
		}
	
		// The item must be written between startLogicalFile and closeLogicalFile for the logical
		// file to be complete.
		swiftWriter.write(this.item);
		swiftWriter.closeLogicalFile();
		swiftWriter.close();		
	}
	
    /**
     * Only order type "XG2" maps to the domestic SWIFT transfer type; every other order type,
     * including null, maps to the EMZ Step2 type.
     */
    public final PaymentTransferType.PmtType getPmtType() {
    	if ("XG2".equals(orderType)) {
    		return PaymentTransferType.PmtType.BBK_HBV_DOMESTIC_SWIFT_TRANSFER;
    	} else {
    		return PaymentTransferType.PmtType.BBK_EMZ_STEP2_TRANSFER;
    	}
    }
	
    public PaymentType getPaymentType() {
		return PaymentType.SWIFT;
	}
    
	/**
	 * Replaces each character of ADDITIONAL_SWIFT_CHARS with a space, so the length is kept, e.g.
	 * "A(B)" becomes "A B ". A null text fails on the first replace.
	 */
	public static String convertSwiftToDtaus(String text) {
		for (char c : ADDITIONAL_SWIFT_CHARS) {
			text = text.replace(c, ' ');
		}
		return text;
	}

	public DTAUSLogicalFile getLogicalFile() {
		return this.logicalFile;
	}
	
	public BundesbankSwiftItem getItem() {
		return this.item;
	}	

	public Account getAccount() {
		// First looks for the account in the payment's currency, then retries without a currency.
		// currency must be non-null.
		Account account = Account.findGermanAccount(bank, String.valueOf(blz), String.valueOf(accNumber), currency.getCurrencyCode());
		if (account == null) {
			account = Account.findGermanAccount(bank, String.valueOf(blz), String.valueOf(accNumber), null);
		}
		return account;
	}

	public String getAccountRepresentation() {
		// currency must be non-null here as well, since its code is passed to the display-name
		// lookup.
		return Account.getGermanDisplayName(String.valueOf(blz), String.valueOf(accNumber), currency.getCurrencyCode(), bank, false, false);
	}
	
	public String getRecipientAccountRepresentation() {
        // The temporary Account only holds the counterparty BIC and account number, to reuse the
        // default display-name format.
        Account recipientAccount = new Account();
        recipientAccount.setBic(getCounterPartyBIC());
        recipientAccount.setNationalAccountNumber(getCounterPartyAccountNumber());
		return Account.getDefaultDisplayName(recipientAccount);
		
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

	public String getLocalPartyBic() {
		return localPartyBic;
	}

	public void setLocalPartyBic(String localPartyBic) {
		this.localPartyBic = localPartyBic;
	}

	public String getPurpose() {
		// The purpose is the first purpose line, or "" when the array is null or empty;
		// getRecipient and getOriginator below follow the same rule.
		if (this.purposeArray != null && this.purposeArray.length > 0) {
			return purposeArray [0] ;
		}
		return "";
	}

	@Override
	public String getRecipient() {
		if (this.counterPartyArray != null && this.counterPartyArray.length > 0) {
			return counterPartyArray[0];
		}
		return "";
	}

	@Override
	public String getOriginator() {
		if (this.localPartyArray != null && this.localPartyArray.length > 0) {
			return localPartyArray[0];
		}
		return "";
	}

	public String[] getLocalPartyArray() {
		return localPartyArray;
	}

	public void setLocalPartyArray(String[] localPartyArray) {
		this.localPartyArray = localPartyArray;
	}

	public String[] getCounterPartyArray() {
		return counterPartyArray;
	}

	public void setCounterPartyArray(String[] counterPartyArray) {
		this.counterPartyArray = counterPartyArray;
	}

	public String getCounterPartyAccountNumber() {
		return counterPartyAccountNumber;
	}

	public void setCounterPartyAccountNumber(String counterPartyAccountNumber) {
		this.counterPartyAccountNumber = counterPartyAccountNumber;
	}

	public String getCounterPartyBIC() {
		return counterPartyBIC;
	}

	public void setCounterPartyBIC(String counterPartyBIC) {
		this.counterPartyBIC = counterPartyBIC;
	}
	
	public String[] getCounterPartyBankArray() {
		return counterPartyBankArray;
	}

	public void setCounterPartyBankArray(String[] counterPartyBankArray) {
		this.counterPartyBankArray = counterPartyBankArray;
	}
	
	public String[] getPurposeArray() {
		return purposeArray;
	}

	
	public void setPurpose(final List<String> purpose) {
		// unused
	}

	public void setPurposeArray(final String[] purposeArray) {
		this.purposeArray = purposeArray;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public Currency getCounterValueCurrency() {
		return counterValueCurrency;
	}

	public void setCounterValueCurrency(Currency counterValueCurrency) {
		this.counterValueCurrency = counterValueCurrency;
	}

	public String getCounterPartyCorrespondentBIC() {
		return counterPartyCorrespondentBIC;
	}

	public void setCounterPartyCorrespondentBIC(String counterPartyCorrespondentBIC) {
		this.counterPartyCorrespondentBIC = counterPartyCorrespondentBIC;
	}

	public void setCounterPartyCorrespondentArray(String[] counterPartyCorrespondentArray) {
		this.counterPartyCorrespondentArray = counterPartyCorrespondentArray;
	}

	public String[] getCounterPartyCorrespondentArray() {
		return counterPartyCorrespondentArray;
	}

	public String getIntermediaryInstitutionBIC() {
		return intermediaryInstitutionBIC;
	}

	public void setIntermediaryInstitutionBIC(String intermediaryInstitutionBIC) {
		this.intermediaryInstitutionBIC = intermediaryInstitutionBIC;
	}

	public void setIntermediaryInstitutionArray(String[] intermediaryInstitutionArray) {
		this.intermediaryInstitutionArray = intermediaryInstitutionArray;
	}

	public String[] getIntermediaryInstitutionArray() {
		return intermediaryInstitutionArray;
	}

	/**
	 * Reads "SwiftToCheque.properties" under the "payments" folder of the instance location. If
	 * the file is missing, unreadable or empty, two default entries keyed by currency code are
	 * created and written back to that file, so later calls read them from disk.
	 */
	public static Properties loadSwiftToChequeProperties() {
		Properties swiftProps = null;
		final File file = new File(new File(Platform.getInstanceLocation().getURL().getFile(), "payments"), "SwiftToCheque.properties");
		if (file.exists()) swiftProps = loadSwiftToChequeProperties(file);
		if (swiftProps == null || swiftProps.keySet().size() == 0) {
			swiftProps = new Properties();
			swiftProps.put("CAD","BNDCCAMMINT");
			swiftProps.put("USD","CHASUS33XXX");
			storeSwiftToChequeProperties(swiftProps, file);
		}
		return swiftProps;
	}
	
	/**
	 * Returns null after logging on any failure, which makes the caller fall back to defaults; the
	 * stream is closed in every case.
	 */
	private static Properties loadSwiftToChequeProperties(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			final Properties props = new Properties();
			props.load(in);
			return props;
 		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.bundesbank", 0, "Could not load swift-to-cheque properties from file "+ file.getAbsolutePath(), e));
			return null;
		} finally {
			SystemUtils.close(in);
		}
	}
	
	/**
	 * Creates the parent folders when the file does not yet exist. Failures are only logged, so
	 * the returned defaults still apply for this run.
	 */
	private static void storeSwiftToChequeProperties(Properties swiftProps, File file) {
		FileOutputStream out = null;
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			swiftProps.store(out, null);
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.bundesbank", 0, "Could not store swift-to-cheque properties in file "+ file.getAbsolutePath(), e));
		} finally {
			SystemUtils.close(out);
		}
	}
	
	/**
	 * The lists are checked in a fixed order (DT, WT, STEP2, TG, GT), and the first match wins. An
	 * order type found in none of them raises RuntimeException.
	 */
	public static String getFileType(String orderType) {
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.DT_ORDER_TYPES)) return DT;
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.WT_ORDER_TYPES)) return WT;
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.STEP2_ORDER_TYPES)) return GS;
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.TG_ORDER_TYPES)) return TG;
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.GT_ORDER_TYPES)) return GT;
		throw new RuntimeException("Invalid order type for BBK SWIFT = " + orderType);
	}
	
	/**
	 * Step2 order types use the packed extractor when compressed and the SLF 4 uncompressed
	 * extractor otherwise. Every other order type uses the SLF 6 uncompressed extractor.
	 */
	public static OutputStream getExtractor(String orderType, boolean extractPaymentData, DTAUSExtractor.DTAUSListener listener) {
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.STEP2_ORDER_TYPES)) {
			if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.COMPRESSED_ORDER_TYPES)) {
				return new BundesbankPackedSwiftExtractor(listener);
			} else {
				return new BundesbankSwiftExtractor(listener, SLF.SLF_4_UNCOMPRESSED);
			}
		} else {
			return new BundesbankSwiftExtractor(listener, SLF.SLF_6_UNCOMPRESSED);
		}
	}
	
	/**
	 * @param orderType
	 * @return the maximum number of payments, which are allowed for one logical file
	 */
	public static int getMaxPaymentNumberPerLogicalFile(String orderType) {
		// Order types in none of the four lists, Step2 ones included, fall to the 10000 limit, and
		// so does an order type no list knows.
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.WT_ORDER_TYPES) ||
				StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.DT_ORDER_TYPES) ||
				StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.TG_ORDER_TYPES) ||
				StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.GT_ORDER_TYPES)) {
			return 80;
		} else {
			return 10000;
		}
		
	}
	
	@Override
	public String getLogicalFileKey() {
		// Builds "bankcode|account|originator" to group payments into logical files, e.g. bank
		// code 50010000, account 1234 and originator "X" give "50010000|1234|X". Order types
		// starting with "Q" use field A4 in place of the account, and logicalFile must be set.
		final StringBuffer logicalFileKey = new StringBuffer();
		logicalFileKey.append(this.logicalFile.getOrigBankcode());
		logicalFileKey.append(SWIFT_SEPARATOR);
		if (orderType.startsWith("Q")) {
			logicalFileKey.append(this.logicalFile.getFieldA4());
		} else {
			logicalFileKey.append(this.logicalFile.getOrigAccount());
		}
		logicalFileKey.append(SWIFT_SEPARATOR);
		logicalFileKey.append(logicalFile.getOriginator());
		return logicalFileKey.toString();
	}
	
    public void print(BLDocument document, Send send, Locale locale) throws PDFException {
    	// Printing passes the payment's own reference, which the constructor taking a payment
    	// number fills as "file/number".
    	new BundesbankSwiftPaymentPrinter(locale).printPayment(document, send, this, reference);
    }
    
}
