/*
 * Models one CFONB320 transfer and converts it between the format's block objects and flat fields.
 * Parsing goes from the inherited paymentData bytes, through CFONB320LogicalFileHandler, to
 * exactly one logical file holding exactly one item. The header block 03 and the payment block 04
 * are then copied into fields, along with the optional blocks 05, 06 and 07. save reverses that
 * path: it builds new blocks from the fields, replaces the cached logical file and writes it to a
 * stream. getLogicalFileKey joins only the header-level fields, so payments that would produce the
 * same header yield equal keys.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.core.BasePayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.format.cfonb320.CFONB320;
import de.garvovio.format.cfonb320.CFONB320Block03;
import de.garvovio.format.cfonb320.CFONB320Block04;
import de.garvovio.format.cfonb320.CFONB320Block05;
import de.garvovio.format.cfonb320.CFONB320Block06;
import de.garvovio.format.cfonb320.CFONB320Block07;
import de.garvovio.format.cfonb320.CFONB320LogicalFile;
import de.garvovio.format.cfonb320.CFONB320LogicalFileHandler;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.validation.RegularExpressions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The inherited currency, executionDate, reference and amount fields are filled by load and read
 * by save, getLogicalFileKey and print, alongside the fields declared below.
 */
public class CFONB320Payment extends BasePayment<CFONB320Payment> {

    /**
     * Placed between the parts of getLogicalFileKey.
     */
    public static final String SEPARATOR = "|";

    static String DEFAULT_CUSTOMER_ID = "";
    public static Pattern GUI_PATTERN = RegularExpressions.CFONB_GUI.getPattern();
    public static Pattern DIGITS = RegularExpressions.DIGITS.getPattern();

    public static final String FEE_TYPE_13 = "13";
    public static final String FEE_TYPE_14 = "14";
    public static final String FEE_TYPE_15 = "15";
    /**
     * Codes held in localPartyAccountType and counterPartyAccountType; of these, only
     * ACCOUNT_TYPE_IBAN is tested in this class, in getRecipientAccountRepresentation.
     */
    public static final String ACCOUNT_TYPE_OTHER = "0";
	public static final String ACCOUNT_TYPE_IBAN = "1";
	public static final String ACCOUNT_TYPE_BBAN = "2";

    /**
     * The three fee-type codes in ascending order 13, 14, 15.
     */
    public static final String[] FEE_TYPES = new String[] {FEE_TYPE_13, FEE_TYPE_14, FEE_TYPE_15};

    /**
     * Length limits in characters for the text fields, visible to the rest of the package.
     */
    static final int MAX_LENGTH_CUSTOMER_ID = 16;
    static final int MAX_LENGTH_ORIGINATOR = 35;
    static final int MAX_LENGTH_RECIPIENT = 35;
    static final int MAX_LENGTH_RECIPIENT_BANK = 35;
    static final int MAX_LENGTH_INTERMEDIARY = 35;
    static final int MAX_LENGTH_PURPOSE = 35;

    static final int MAX_LENGTH_ACCOUNT_NUMBER = 34;
    static final int MAX_LENGTH_BIC = 11;
    static final int MAX_LENGTH_NUMERO_SIRET = 14;
    static final int MAX_LENGTH_NATIONAL_RECIPIENT_ID = 17;
    static final int MAX_LENGTH_REFERENCE = 16;
    static final int MAX_LENGTH_CODE_MOTIF_ECONOMIQUE = 3;

    /**
     * Twelve integer digits plus two decimals, the largest amount these digits can hold.
     */
    public static final BigDecimal MAX_AMOUNT = new BigDecimal("999999999999.99");

    /**
     * Set by load(file) and replaced by every save; it stays null for an instance built with the
     * handler-only constructor until save runs.
     */
    private CFONB320LogicalFile logicalFile;

    /**
     * The four originator lines of header block 03, kept in the order name, second name, street,
     * town.
     */
    private String localPartyName;
    private String localPartyName2;
    private String localPartyStreet;
    private String localPartyTown;
    private String numeroSIRET;
    private String referenceRemise;
    private String originatorId;

    /**
     * Local account as written in header block 03; the number is read back as an IBAN by
     * getAccount.
     */
    private String localPartyBIC;
	private String localPartyAccountType;
    private String localPartyAccountNumber;
    private Currency localPartyAccountCurrency;

    /**
     * Account charged with fees, also carried in header block 03.
     */
    private String feeAccountType;
    private String feeAccountNumber;
    private Currency feeAccountCurrency;

    /**
     * Raw payment-type code from block 04, not the PaymentType enum that getPaymentType returns.
     */
    private String paymentType;

    /**
     * Recipient lines from block 04; getRecipient exposes only element 0.
     */
    private String[] counterPartyArray;
    private String counterPartyCountryCode;
    private String counterPartyId;
    private String counterPartyAccountType;
    private String counterPartyAccountNumber;
    private String codeMotifEconomique;
    private String countryCodeForDeclaration;
    private String feeType;

    /**
     * Recipient bank (block 05) and intermediary bank (block 06) data; each stays null when the
     * loaded item lacks that block.
     */
    private String counterPartyBIC;
    private String[] counterPartyBankArray;
    private String counterPartyBankCountryCode;
    private String intermediaryBIC;
    private String[] intermediaryArray;
    private String intermediaryCountryCode;

    /**
     * Purpose block 07 data; save writes it only when purposeArray has exactly four lines.
     */
    private String[] purposeArray;
    private boolean purchaseCurrencies;
    private Date dateOfPurchaseCurrencies;
    private String contractReference;
    private String tauxDeChange;
    private String[] instructionArray;

    /**
     * Leaves every field null, so save, getAccount and getLogicalFileKey need the setters called
     * first.
     */
    public CFONB320Payment(PaymentHandler<CFONB320Payment> handler) {
        super(handler);
    }

    /**
     * The byte array goes to BasePayment; load() parses it from the inherited paymentData field.
     */
    public CFONB320Payment(PaymentHandler<CFONB320Payment> handler, BankSettings bank, String paymentId, byte[] data) throws PaymentException {
        super(handler, bank, paymentId, data);
    }

    /**
     * Takes an already parsed logical file and skips byte parsing, but the single-item check in
     * load(file) still applies.
     */
    public CFONB320Payment(PaymentHandler<CFONB320Payment> handler, BankSettings bank, String paymentId, CFONB320LogicalFile file) throws PaymentException {
        super(handler, bank, paymentId);
        load(file);
    }

    /**
     * Any IOException from parsing is wrapped in a PaymentException. A stream holding 0 or 2
     * logical files is rejected, for example with "...but it contains 2 logical files".
     */
    protected void load() throws PaymentException {
        CFONB320LogicalFileHandler logicalFileHandler = new CFONB320LogicalFileHandler();
        // Raw list, so the element is cast at the end.
        List logicalFileList;
        try {
            logicalFileList = logicalFileHandler.getLogicalFiles(new ByteArrayInputStream(paymentData));
        }
        catch (IOException e) {
            throw new PaymentException("Failed to load CFONB320 payment data!", e);
        }
        if (logicalFileList.size() != 1) throw new PaymentException("Payment file should contain only 1 logical file, but it contains " + logicalFileList.size() + " logical files");

        load((CFONB320LogicalFile) logicalFileList.get(0));
    }

    private void load(CFONB320LogicalFile file) throws PaymentException {
        // The check runs before any field is assigned, so a rejected file leaves the instance
        // unchanged.
        if (file.getItems().size() != 1) throw new PaymentException("Payment file should contain only 1 item, but it contains " + file.getItems().size() + " items");

        logicalFile = file;

        CFONB320Block03 header = file.getHeader();
        // The originator array must hold at least four entries, because indexes 0 to 3 are read
        // without a length check.
        localPartyName = header.getOriginatorArray()[0];
        localPartyName2 = header.getOriginatorArray()[1];
        localPartyStreet = header.getOriginatorArray()[2];
        localPartyTown = header.getOriginatorArray()[3];

        localPartyBIC = header.getBic();
		localPartyAccountType = header.getAccountType();
        localPartyAccountNumber = header.getAccountNumber();
        localPartyAccountCurrency = header.getAccountCurrency();
        numeroSIRET = header.getOriginatorSIRET();
        referenceRemise = header.getReferenceRemise();
        originatorId = header.getOriginatorId();

        feeAccountType = header.getFeeAccountType();
        feeAccountNumber = header.getFeeAccountNumber();
        feeAccountCurrency = header.getFeeAccountCurrency();
        // currency and executionDate are inherited fields, taken from the header rather than from
        // the item.
        currency = header.getCurrency();
        executionDate = header.getExecutionDate();

        // The single item is cast to block 04; an item of another block type raises a
        // ClassCastException.
        CFONB320Block04 payment = (CFONB320Block04) file.getItems().get(0);

        paymentType = payment.getPaymentType();

        counterPartyArray = payment.getRecipientArray();
        counterPartyCountryCode = payment.getRecipientCountryCode();
		counterPartyAccountType = payment.getAccountType();
        counterPartyAccountNumber = payment.getAccountNumber();

        counterPartyId = payment.getRecipientId();
        // reference and amount are inherited fields, taken from the payment block.
        reference = payment.getReference();
        amount = payment.getAmount();

        codeMotifEconomique = payment.getCodeMotifEconomique();
        countryCodeForDeclaration = payment.getCountryCodeForDeclaration();
        feeType = payment.getFeeType();

        // When an optional block is absent, its fields are not reset and keep whatever they held
        // before.
        CFONB320Block05 recipientBankPart = payment.getRecipientBank();
        if (recipientBankPart != null) {
            counterPartyBIC = recipientBankPart.getBic();
            counterPartyBankCountryCode = recipientBankPart.getCountryCode();
            counterPartyBankArray = recipientBankPart.getAddress();
        }

        CFONB320Block06 intermediaryBankPart = payment.getIntermediaryBank();
        if (intermediaryBankPart != null) {
            intermediaryBIC = intermediaryBankPart.getBic();
            intermediaryCountryCode = intermediaryBankPart.getCountryCode();
            intermediaryArray = intermediaryBankPart.getAddress();
        }

        CFONB320Block07 purposePart = payment.getPurpose();
        if (purposePart != null) {
            purposeArray = purposePart.getPurposeArray();
            purchaseCurrencies = purposePart.getAchatDevise();
            dateOfPurchaseCurrencies = purposePart.getDateAchat();
            contractReference = purposePart.getReferenceContrat();
            tauxDeChange = purposePart.getTauxDeChange();
            instructionArray = purposePart.getInstructionArray();
        }
    }

    /**
     * Every block is built from the current field values, with no state taken from the loaded
     * file. Block 05 is always written, while blocks 06 and 07 are written only when their data
     * passes the length tests below.
     */
    public void save(OutputStream out) throws IOException {
        CFONB320Block03 header = new CFONB320Block03();
        header.setOriginatorArray(new String[] {localPartyName, localPartyName2, localPartyStreet, localPartyTown});
        header.setOriginatorSIRET(numeroSIRET);
        header.setReferenceRemise(referenceRemise);
        header.setOriginatorId(originatorId);

        header.setBic(localPartyBIC);
		header.setAccountType(localPartyAccountType);
        header.setAccountNumber(localPartyAccountNumber);
        header.setAccountCurrency(localPartyAccountCurrency);

        header.setFeeAccountType(feeAccountType);
        header.setFeeAccountNumber(feeAccountNumber);
        header.setFeeAccountCurrency(feeAccountCurrency);

        header.setExecutionDate(executionDate);
        header.setCurrency(currency);

        // Always written as "1", whatever the loaded header held.
        header.setIndiceTypeDeRemise("1");

        CFONB320Block04 payment = new CFONB320Block04(header);

        payment.setPaymentType(paymentType);
		payment.setAccountType(counterPartyAccountType);
        payment.setAccountNumber(counterPartyAccountNumber);
        payment.setRecipientArray(counterPartyArray);
        payment.setRecipientCountryCode(counterPartyCountryCode);
        payment.setRecipientId(counterPartyId);

        payment.setReference(reference);
        payment.setAmount(amount);

        payment.setCodeMotifEconomique(codeMotifEconomique);
        payment.setCountryCodeForDeclaration(countryCodeForDeclaration);
        payment.setFeeType(feeType);

        // Created even when counterPartyBIC and the bank lines are all null.
        CFONB320Block05 recipientBankBlock = new CFONB320Block05(counterPartyBIC, counterPartyBankArray, counterPartyBankCountryCode);
        payment.setRecipientBank(recipientBankBlock);

        // An intermediary BIC of at least 8 characters takes priority and is written without
        // address lines. The address lines are used only when that BIC is missing or shorter and
        // the array has at least four entries; otherwise no block 06 is written.
        if (intermediaryBIC != null && intermediaryBIC.length() >= 8) {
            // The derived code is stored back into the field, so getIntermediaryCountryCode
            // returns it after save. For example, the BIC "AAAAFRPP" gives substring(4, 6) = "FR".
            if (intermediaryCountryCode == null || intermediaryCountryCode.length() == 0) {
                // take the country code from the BIC if none is given
                intermediaryCountryCode = intermediaryBIC.substring(4, 6);
            }
            CFONB320Block06 intermediaryBankBlock = new CFONB320Block06(intermediaryBIC, null, intermediaryCountryCode);
            payment.setIntermediaryBank(intermediaryBankBlock);
        }
        else if (intermediaryArray != null && intermediaryArray.length >= 4) {
            CFONB320Block06 intermediaryBankBlock = new CFONB320Block06(null, intermediaryArray, intermediaryCountryCode);
            payment.setIntermediaryBank(intermediaryBankBlock);
        }

        // With any other number of purpose lines, block 07 is dropped together with the purchase,
        // contract and rate fields.
        if (purposeArray != null && purposeArray.length == 4) {
           CFONB320Block07 purposeBlock = new CFONB320Block07(purposeArray);
           purposeBlock.setAchatDevise(purchaseCurrencies);
           purposeBlock.setDateAchat(dateOfPurchaseCurrencies);
           purposeBlock.setReferenceContrat(contractReference);
           purposeBlock.setTauxDeChange(tauxDeChange);
           // Instruction lines are attached only when there are exactly three of them.
           if (instructionArray != null && instructionArray.length == 3) purposeBlock.setInstructionArray(instructionArray);

           payment.setPurpose(purposeBlock);
        }

        // Raw list holding the single payment block, matching the one-item rule enforced by load.
        List paymentList = new ArrayList();
        paymentList.add(payment);
        logicalFile = new CFONB320LogicalFile(header, paymentList);

        // logicalFile is already replaced here, so getLogicalFile returns the new file even if
        // this write throws.
        logicalFile.write(out);
    }

    public void saveOriginator() {
        CFONB320Originator.saveOriginatorFromPayment(this);
    }

    public void saveRecipient() {
        CFONB320Recipient.saveRecipientFromPayment(this);
    }

    /**
     * The local account number is looked up as an IBAN whatever localPartyAccountType says;
     * localPartyAccountCurrency must be non-null.
     */
    public Account getAccount() {
        return Account.findAccountByIban(bank, localPartyAccountNumber, localPartyAccountCurrency.getCurrencyCode());
    }

    public String getAccountRepresentation() {
        return Account.getInternationalDisplayName(localPartyBIC, localPartyAccountNumber, localPartyAccountCurrency.getCurrencyCode(), bank, true, false, false);
    }

    /**
     * Builds a throwaway Account only for display. Type "1" fills the IBAN, and any other type,
     * including null, fills the national account number.
     */
    public String getRecipientAccountRepresentation() {
        Account account = new Account();
        account.setBic(getCounterPartyBIC());
		if (ACCOUNT_TYPE_IBAN.equals(getCounterPartyAccountType())) {
			account.setIban(getCounterPartyAccountNumber());
		}
		else {
       		account.setNationalAccountNumber(getCounterPartyAccountNumber());
		}
        return Account.getDefaultDisplayName(account);
    }

    /**
     * Final, so subclasses cannot change the transfer type.
     */
    public final PaymentTransferType.PmtType getPmtType() {
        return PaymentTransferType.PmtType.CFONB320_TRANSFER;
    }

    public PaymentType getPaymentType() {
        return PaymentType.CFONB320;
    }

    /**
     * Returns the raw block 04 code, paired with setPaymentType(String), while getPaymentType
     * returns the enum.
     */
    public String getCfonb320PaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getLocalPartyBIC() {
        return localPartyBIC;
    }

    public void setLocalPartyBIC(String localPartyBIC) {
        this.localPartyBIC = localPartyBIC;
    }

	public String getLocalPartyAccountType() {
		return localPartyAccountType;
	}

	public void setLocalPartyAccountType(String localPartyAccountType) {
		this.localPartyAccountType = localPartyAccountType;
	}

	public String getLocalPartyAccountNumber() {
        return localPartyAccountNumber;
    }

    public void setLocalPartyAccountNumber(String localPartyAccountNumber) {
        this.localPartyAccountNumber = localPartyAccountNumber;
    }

    public Currency getLocalPartyAccountCurrency() {
        return localPartyAccountCurrency;
    }

    public void setLocalPartyAccountCurrency(Currency localPartyAccountCurrency) {
        this.localPartyAccountCurrency = localPartyAccountCurrency;
    }

    /**
     * A new array on each call, in the same order as the header's originator array, so editing it
     * does not change the fields.
     */
    public String[] getLocalPartyArray() {
        return new String[] {localPartyName, localPartyName2, localPartyStreet, localPartyTown};
    }

    public String getLocalPartyName() {
        return localPartyName;
    }

    public void setLocalPartyName(String localPartyName) {
        this.localPartyName = localPartyName;
    }

    public String getLocalPartyName2() {
        return localPartyName2;
    }

    public void setLocalPartyName2(String localPartyName2) {
        this.localPartyName2 = localPartyName2;
    }

    public String getLocalPartyStreet() {
        return localPartyStreet;
    }

    public void setLocalPartyStreet(String localPartyStreet) {
        this.localPartyStreet = localPartyStreet;
    }

    public String getLocalPartyTown() {
        return localPartyTown;
    }

    public void setLocalPartyTown(String localPartyTown) {
        this.localPartyTown = localPartyTown;
    }

    public String getNumeroSIRET() {
        return numeroSIRET;
    }

    public void setNumeroSIRET(String numeroSIRET) {
        this.numeroSIRET = numeroSIRET;
    }

    public String getReferenceRemise() {
        return referenceRemise;
    }

    public void setReferenceRemise(String referenceRemise) {
        this.referenceRemise = referenceRemise;
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public void setOriginatorId(String originatorId) {
        this.originatorId = originatorId;
    }

    public String getFeeAccountType() {
        return feeAccountType;
    }

    public void setFeeAccountType(String feeAccountType) {
        this.feeAccountType = feeAccountType;
    }

    public String getFeeAccountNumber() {
        return feeAccountNumber;
    }

    public void setFeeAccountNumber(String feeAccountNumber) {
        this.feeAccountNumber = feeAccountNumber;
    }

    public Currency getFeeAccountCurrency() {
        return feeAccountCurrency;
    }

    public void setFeeAccountCurrency(Currency feeAccountCurrency) {
        this.feeAccountCurrency = feeAccountCurrency;
    }

    /**
     * Returns the field itself, not a copy, so changing its elements changes what save writes.
     */
    public String[] getCounterPartyArray() {
        return counterPartyArray;
    }

    public void setCounterPartyArray(String[] counterPartyArray) {
        this.counterPartyArray = counterPartyArray;
    }

    public String getCounterPartyCountryCode() {
        return counterPartyCountryCode;
    }

    public void setCounterPartyCountryCode(String counterPartyCountryCode) {
        this.counterPartyCountryCode = counterPartyCountryCode;
    }

    public String getCounterPartyAccountType() {
        return counterPartyAccountType;
    }

    public void setCounterPartyAccountType(String counterPartyAccountType) {
        this.counterPartyAccountType = counterPartyAccountType;
    }

    public String getCounterPartyAccountNumber() {
        return counterPartyAccountNumber;
    }

    public void setCounterPartyAccountNumber(String counterPartyAccountNumber) {
        this.counterPartyAccountNumber = counterPartyAccountNumber;
    }

    public String getCounterPartyId() {
        return counterPartyId;
    }

    public void setCounterPartyId(String counterPartyId) {
        this.counterPartyId = counterPartyId;
    }

    public String getCodeMotifEconomique() {
        return codeMotifEconomique;
    }

    public void setCodeMotifEconomique(String codeMotifEconomique) {
        this.codeMotifEconomique = codeMotifEconomique;
    }

    public String getCountryCodeForDeclaration() {
        return countryCodeForDeclaration;
    }

    public void setCountryCodeForDeclaration(String countryCodeForDeclaration) {
        this.countryCodeForDeclaration = countryCodeForDeclaration;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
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

    public String getCounterPartyBankCountryCode() {
        return counterPartyBankCountryCode;
    }

    public void setCounterPartyBankCountryCode(String counterPartyBankCountryCode) {
        this.counterPartyBankCountryCode = counterPartyBankCountryCode;
    }

    public String getIntermediaryBIC() {
        return intermediaryBIC;
    }

    public void setIntermediaryBIC(String intermediaryBIC) {
        this.intermediaryBIC = intermediaryBIC;
    }

    public String[] getIntermediaryArray() {
        return intermediaryArray;
    }

    public void setIntermediaryArray(String[] intermediaryArray) {
        this.intermediaryArray = intermediaryArray;
    }

    public String getIntermediaryCountryCode() {
        return intermediaryCountryCode;
    }

    public void setIntermediaryCountryCode(String intermediaryCountryCode) {
        this.intermediaryCountryCode = intermediaryCountryCode;
    }

    public String[] getPurposeArray() {
        return purposeArray;
    }

    public void setPurposeArray(String[] purposeArray) {
        this.purposeArray = purposeArray;
    }

    public boolean getPurchaseCurrencies() {
        return purchaseCurrencies;
    }

    public void setPurchaseCurrencies(boolean purchaseCurrencies) {
        this.purchaseCurrencies = purchaseCurrencies;
    }

    public Date getDateOfPurchaseCurrencies() {
        return dateOfPurchaseCurrencies;
    }

    public void setDateOfPurchaseCurrencies(Date dateOfPurchaseCurrencies) {
        this.dateOfPurchaseCurrencies = dateOfPurchaseCurrencies;
    }

    public String getContractReference() {
        return contractReference;
    }

    public void setContractReference(String contractReference) {
        this.contractReference = contractReference;
    }

    public String getTauxDeChange() {
        return tauxDeChange;
    }

    public void setTauxDeChange(String tauxDeChange) {
        this.tauxDeChange = tauxDeChange;
    }

    public String[] getInstructionArray() {
        return instructionArray;
    }

    public void setInstructionArray(String[] instructionArray) {
        this.instructionArray = instructionArray;
    }

    /**
     * Only the first originator line; the second name, street and town are not included.
     */
    public String getOriginator() {
        return getLocalPartyName();
    }

    /**
     * Null when the recipient array is null or empty, otherwise its first line.
     */
    public String getRecipient() {
        return (counterPartyArray != null && counterPartyArray.length > 0) ? counterPartyArray[0] : null;
    }

    /**
     * Same rule as getRecipient, applied to the purpose lines.
     */
    public String getPurpose() {
        return (purposeArray != null && purposeArray.length > 0) ? purposeArray[0] : null;
    }

    // ignored for CFONB payments
    public void setPurpose(List<String> lines) {}

    /**
     * Either the file given to load or the one built by the last save.
     */
    public CFONB320LogicalFile getLogicalFile() {
        return logicalFile;
    }

    /**
     * Key parts in order are names, street, town, SIRET, BIC, account number and currency, fee
     * account number and currency, execution date and payment currency. Amount, reference and all
     * counterparty data are left out, so payments differing only in those share a key. For
     * example, name "A", name2 null and street "S" start the key as "A||S|". Optional parts go
     * through checkForNull, while name and account numbers are appended raw and show as "null".
     * Both currencies and executionDate must be non-null.
     */
    public String getLogicalFileKey() {
        // StringBuffer appends a null String as the text "null", which is why the fields not
        // passed through checkForNull can end up as that word.
        StringBuffer key = new StringBuffer();
        key.append(localPartyName)
           .append(SEPARATOR)
           .append(checkForNull(localPartyName2))
           .append(SEPARATOR)
           .append(checkForNull(localPartyStreet))
           .append(SEPARATOR)
           .append(checkForNull(localPartyTown))
           .append(SEPARATOR)
           .append(checkForNull(numeroSIRET))
           .append(SEPARATOR)
           .append(checkForNull(localPartyBIC))
           .append(SEPARATOR)
           .append(localPartyAccountNumber)
           .append(SEPARATOR)
           .append(localPartyAccountCurrency.getCurrencyCode())
           .append(SEPARATOR)
           .append(feeAccountNumber)
           .append(SEPARATOR)
           .append(feeAccountCurrency.getCurrencyCode())
           .append(SEPARATOR)
           .append(((SimpleDateFormat) CFONB320.YYYYMMDD.get()).format(executionDate))
           .append(SEPARATOR)
           .append(currency.getCurrencyCode());
        return key.toString();
    }

    /**
     * Turns null into an empty segment, so a missing optional field leaves two adjacent separators
     * instead of the text "null".
     */
    private String checkForNull(String str) {
        if (str != null) return str;
        else return "";
    }

    /**
     * Creates a new printer for each call with the given locale and passes the inherited reference
     * separately from the payment itself.
     */
    public void print(BLDocument document, Send sendData, Locale locale) throws PDFException {
        CFONB320PaymentPrinter printer = new CFONB320PaymentPrinter(locale);
        printer.printPayment(document, sendData, this, reference);
    }
}
