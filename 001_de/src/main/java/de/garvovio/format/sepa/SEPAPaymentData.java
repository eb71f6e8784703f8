package de.garvovio.format.sepa;

import de.garvovio.format.AddressData;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SEPAPaymentData implements Cloneable {
    /**
     * Maximum character counts for the SEPA text fields. replaceDTAUSChars and
     * replaceSEPAForeignChars pass the name and purpose limits along with each field.
     */
    public static final int MAX_LENGTH_INITIATING_PARTY = 70;
    public static final int MAX_LENGTH_ORIGINATOR = 70;
    public static final int MAX_LENGTH_ULTIMATE_ORIGINATOR = 70;
    public static final int MAX_LENGTH_RECIPIENT = 70;
    public static final int MAX_LENGTH_ULTIMATE_RECIPIENT = 70;
    public static final int MAX_LENGTH_STRUCTURED_PURPOSE = 35;
    public static final int MAX_LENGTH_PURPOSE = 140;
    public static final int MAX_LENGTH_END_TO_END_ID = 35;
    public static final int MAX_LENGTH_INSTR_ID = 35;
    public static final int MAX_LENGTH_INSTRUCTION = 140;
    public static final int MAX_LENGTH_CREDITOR_ID = 35;
    public static final int MAX_LENGTH_MANDATE_ID = 35;
    
    /**
     * Maximum character counts for the structured address parts.
     */
    public static final int MAX_LENGTH_ADDRESS_LINE = 70;
    public static final int MAX_LENGTH_DEPARTMENT = 70;
    public static final int MAX_LENGTH_SUB_DEPARTMENT = 70;
    public static final int MAX_LENGTH_STREET_NAME = 70;
    public static final int MAX_LENGTH_STREET_BUILDING_NUMBER = 16;
    public static final int MAX_LENGTH_POST_CODE = 16;
    public static final int MAX_LENGTH_TOWN_NAME = 35;
    public static final int MAX_LENGTH_COUNTRY_SUB_DIVISION = 35;


    /**
     * A batchBookingTag is mandatory in pain.008.001.02 but forbidden in
     * pain.008.002.02. Both formats are mixed in the SwissBanking XML format.
     * Therefore, we allow to parse XML files without failure.
     */
    public static boolean batchBookingTagIsMandatory = true;
    
    /**
     * Both counters are 0 until setLogicalFile and setPaymentNumber are called.
     */
    private int logicalFileNumber;
    private int paymentNumber;

    /**
     * MessageID für die ganze XML-Datei.
     */
    private String messageId;

    /**
     * Ausführende Bank/Person. Nur verwendet, falls eine andere als der Auftraggeber.
     * Wird direkt als Initiating Party genutzt.
     */
    private String initiatingParty;

    private String forwardingAgentBic;

    /**
     * Auftraggeber.
     */
    private String originator;

    private String originatorIban;

    /**
     * Wird nicht verwendet, falls das Feld nicht existiert.
     * Dies geschieht z.B. bei CH-XML.
     */
    private boolean isOriginatorIban = true;
    
    /**
     * Nur Pflicht bei Auslandszahlungen.
     * Dann müssen Adressdaten des Überweisungsempfängers vorhanden sein!
     */
    private String originatorBic;
    
    /**
     * Legal entity identifier, card 60D, DB-specific
     */
    private String originatorLei;
    
    /**
     * Card 60A, ConExx-specific
     */
    private String originatorAccountType;

    /**
     * Ursprünglicher Auftraggeber für die Zahlung.
     * Nur verwendet, falls ein anderer als der Auftraggeber. 
     */
    private String ultimateOriginator;

    /**
     * Zahlungsempfänger.
     */
    private String recipient;

    /**
     * Wenn vorhanden, dann Clearingcode und ggf. BIC des Recipients benötigt.
     */
    private String recipientIban;

    /**
     * Wird nicht verwendet, falls das Feld nicht existiert.
     * Dies geschieht z.B. bei CH-XML.
     */
    private boolean isRecipientIban = true;
    
    /**
     * Laut Standard optional, für uns Pflicht.
     */
    private String recipientBic;

    /**
     * Legal entity identifier, DB-specific
     */
    private String recipientLei;
    
    /**
     * Wenn vorhanden, neben dem IBAN und ggf. BIC des Recipients benötigt.
     */
    private String recipientClearingSystemId;

    /**
     * Eigentlicher Zahlungsempfänger. Nur verwendet, falls abweichend von
     * recipient.
     */
    private String ultimateRecipient;

    /**
     * Zahlungsbetrag.
     */
    private BigDecimal amount;

    /**
     * Currency code
     */
    private Currency currency;

    /**
     * Card 60A, ConExx-specific
     */
    private Currency accountCurrency;
    
    /**
     * Card 60B, ConExx-specific
     */
    private Currency counterValueCurrency;

    /**
     * Ausführungsdatum der Zahlung.
     */
    private Date executionDate;
    
    /**
     * Does the payment definitely have an execution time? For SEPA file considerations
     */
    private boolean hasExecutionTime;
    
    /**
     * Anweisung an Beneficiary Bank
     */
    private String instructionForDebtorAgent;

    private String purpose;

    /**
     * Z.Zt. werden nur diese Fälle unterstützt:<br>
     * - entweder eine oder mehrere Unstructured Remittances<br>
     * - oder eine Structured Remittance<br>
     * - oder nur eine Reference.<br>
     * Der hasStructuredPurpose-Parameter gibt an, welche Felder vom Extractor
     * beim Schreiben der XML verwendet werden sollen.
     */
    private boolean hasStructuredPurpose = false;

    /**
     * Unstructured Purposes.<br>
     * Die Liste darf max. 9 Elemente haben. Längenbedingung pro Eintrag: 140.
     */
    private final List<String> unstructuredPurposeLines = new ArrayList<>();

    /**
     * Structured Purposes.<br>
     * Die Liste darf max. 9 Elemente haben. Längenbedingung pro Eintrag: 35.
     */
    private final List<String> structuredPurposeLines = new ArrayList<>();

    /**
     * Pflicht bei vorhandenem purposeCode.<br>
     * Wird nur verwendet, wenn purposeCode gesetzt. Kein Tag für generische Code-Felder,
     * sonder für Referenznummern.<br>
     * Z.Zt. werden nur skontroeinheitenbezogene Referenznr. unterstützt.
     */
    private String purposeReference;
    /**
     * Pflicht bei vorhandener purposeReference.<br>
     * Z.Zt. werden nur "ISO"- und "ConExxTZ"-Strings unterstützt.
     */
    private String purposeReferenceTypeCode;
    private String purposeReferenceTypePrtry;
    
    /**
     * Purpose of a SEPA transfer, external Code List 'ExternalPurpose1',
     * e.g. "COND". This is a more 'machine readable' information.
     */
    private String purposeCode;

    /**
     * Bei Überweisungen (Pain.001): Wer trägt Gebühren bei Auslandsüberweisungen?
     */
    private String chargeBearer = SEPAFeeType.SLEV.name();

    private String endToEndId;

    /**
     * Maximale Länge hängt vom KI ab (ConExx: 23).
     */
    private String instructionId;

    /**
     * Enumeration exists.
     */
    private String serviceLevel = GeneralSEPAExtractor.SEPA;

    /**
     * Local instrument (e.g. INST, CH01 etc.)
     */
    private String localInstrument;
    
    /**
     * Von Hand auszufüllen bei Kategorie-Zahlungen.
     * Kann dann mit einem Blank getrennt zwei Elemente beinhalten, z.B. "CBFF BLCC".
     */
    private String paymentCategory;
    
    /**
     * e.g. HIGH, NORMAL
     */
    private String instructionPriority;

    private String debitType;

    private String sequenceType;

    private String creditorId;

    /**
     * Equals to Verwendungszweckschlüssel.
     */
    private String mandateId;

    private Date mandateSignDate;
    
    /**
     * Wenn Wert <> null, dann muss in der Lastschrift eine Änderung vorgenommen
     * werden. Pflicht wenn ALLE der 4 nachfolgenden Attribute entweder leer
     * oder =null sind. Das originalCreditorId-Attribut hat Vorrang vor dem
     * originalMandateId-Attribut.
     */
    private String originalCreditor;
    private String originalCreditorId;
    private String originalMandateId;
    
    private boolean recipientBankHasChanged = false;
    private boolean recipientAccountHasChanged = false;

    /**
     * Eine Änderung der Pflichtangabe IBAN kann NICHT durch einen IBAN Verweis
     * angegeben werden.
     */
    private String originalRecipientIban;

    private String originalRecipientBic;
    
    /**
     * Payment Information Identification.
     * Wird nur beim SEPA-capital-Import eingesetzt.
     */
    private String pmtInfId = null;
    
    /**
     * This flag tells whether the payment should be booked on the account as a 
     * single booking or if it is allowed to print a batch booking on the 
     * account statement.
     */
    private boolean displayAsSingleBooking = false;
    
    /**
     * If not null, then it is a callback. Possible values (for DTAUS): 
     * R01 .... R32. 
     * If null: no Callback.
     */    
    private String callbackReason;

    private boolean isInternationalXML = false;

    /**
     * Static fields are initialised when the class is loaded, before any constructor runs. The
     * constructors can therefore pass EUR even though it is declared after the instance fields.
     */
    public static final Currency EUR = Currency.getInstance("EUR");
    
    /**
     * The address data of the originator. If set, the originator is rendered in
     * a structured manner.
     */
    private AddressData originatorAddressData;
    
    /**
     * The address data of the recipient. If set, the recipient is rendered in
     * a structured manner.
     */
    private AddressData recipientAddressData;
    
    /**
     * The name of the recipient's bank, up to 140 characters.
     */
    private String recipientBankName;

    /**
     * The address data of the recipient's bank. If set, the address is rendered in
     * a structured manner.
     */
    private AddressData recipientBankAddressData;
    
    /**
     * The Bank Identifier Code, BIC, of the intermediary bank 
     * (intermediaryAgent1). This can be a RECEIVING BANKS BIC or another bank 
     * which is used as an intermediary.
     */
    private String intermediaryBic;

    /**
     * If present, this is the payment method, e.g. "CHK" for Cheque (see
     * SEPAPaymentMethod type).
     */
    private String paymentMethod;
    
    /**
     * If present, there is a cheque instruction attached.
     */
    private ChequeInstructionData chequeInstructionData;

    /**
     * In the case of a cross border payment, there can be (at most) one or two 
     * RegReporting records. These are attached to the PmtTpInfType.
     */
    private final List<RegReporting> regReportings = new ArrayList<>();

    /**
     * If present, it indicates whether this payment shall be printed on the logical
     * file level (or not). For a SEPA Batch Payment, this value is always <code>true</code> 
     * or null (meaning: do not explicitly set a value here). For a Cheque payment,
     * this value is always <code>false</code> or null.
     * 
     * Here, we do not have semantics; we just pass the value to the PmtTpInfType.
     */
    private Boolean pmtTpInfOnLFLevel = null;

    private GeneralSEPAWriter.Version sepaVersion = null;
    
    // Verification of Payee data
    private String vopResult;
    private String vopName;
    private Timestamp vopDate;
    private String vopReason;
    
    /**
     * Every field keeps its declared default here. The currency stays null, which getCurrency
     * reports as EUR, and serviceLevel is GeneralSEPAExtractor.SEPA.
     */
    public SEPAPaymentData() {
    }
    
    /**
     * Ueberweisung SEPA-Konform!
     */
    public SEPAPaymentData(String messageId,
                           String initiatingParty,
                           String originator,
                           String originatorIban,
                           String originatorBic,
                           String ultimateOriginator,
                           String recipient,
                           String recipientIban,
                           String recipientBic,
                           String ultimateRecipient,
                           BigDecimal amount,
                           Date executionDate,
                           String purpose,
                           String paymentCategory,
                           String endToEndId,
                           String instructionId) {

        // Defaults the currency to EUR and the service level to GeneralSEPAExtractor.SEPA.
        this(messageId,
             initiatingParty,
             originator,
             originatorIban,
             originatorBic,
             ultimateOriginator,
             recipient,
             recipientIban,
             recipientBic,
             ultimateRecipient,
             amount,
             EUR,
             executionDate,
             purpose,
             paymentCategory,
             endToEndId,
             instructionId,
             GeneralSEPAExtractor.SEPA);

    }

    /**
     * Ueberweisung SEPA-Konform!
     */
    public SEPAPaymentData(String messageId,
                           String initiatingParty,
                           String originator,
                           String originatorIban,
                           String originatorBic,
                           String ultimateOriginator,
                           String recipient,
                           String recipientIban,
                           String recipientBic,
                           String ultimateRecipient,
                           BigDecimal amount,
                           Currency currency,
                           Date executionDate,
                           String purpose,
                           String paymentCategory,
                           String endToEndId,
                           String instructionId) {

        // Keeps the given currency and defaults the service level to GeneralSEPAExtractor.SEPA.
        this(messageId,
             initiatingParty,
             originator,
             originatorIban,
             originatorBic,
             ultimateOriginator,
             recipient,
             recipientIban,
             recipientBic,
             ultimateRecipient,
             amount,
             currency,
             executionDate,
             purpose,
             paymentCategory,
             endToEndId,
             instructionId,
             GeneralSEPAExtractor.SEPA);

    }
    
    /**
     * Ueberweisung
     */
    public SEPAPaymentData(final String messageId,
                           final String initiatingParty,
                           final String originator,
                           final String originatorIban,
                           final String originatorBic,
                           final String ultimateOriginator,
                           final String recipient,
                           final String recipientIban,
                           final String recipientBic,
                           final String ultimateRecipient,
                           final BigDecimal amount,
                           final Date executionDate,
                           final String purpose,
                           final String paymentCategory,
                           final String endToEndId,
                           final String instructionId,
                           final String serviceLevel) {
        // Defaults the currency to EUR and keeps the given service level.
        this(messageId, 
             initiatingParty, 
             originator, 
             originatorIban, 
             originatorBic, 
             ultimateOriginator, 
             recipient, 
             recipientIban, 
             recipientBic, 
             ultimateRecipient, 
             amount, 
             EUR,
             executionDate, 
             purpose, 
             paymentCategory, 
             endToEndId, 
             instructionId, 
             serviceLevel);
    }

    /**
     * Ueberweisung
     */
    public SEPAPaymentData(final String messageId,
                           final String initiatingParty,
                           final String originator,
                           final String originatorIban,
                           final String originatorBic,
                           final String ultimateOriginator,
                           final String recipient,
                           final String recipientIban,
                           final String recipientBic,
                           final String ultimateRecipient,
                           final BigDecimal amount,
                           final Currency currency,
                           final Date executionDate,
                           final String purpose,
                           final String paymentCategory,
                           final String endToEndId,
                           final String instructionId,
                           final String serviceLevel) {
        
        // Fields not assigned here keep their declared defaults. chargeBearer stays SLEV, both
        // IBAN-presence flags stay true, hasStructuredPurpose stays false, and all lists start
        // empty.
        this.messageId = messageId;
        this.initiatingParty = initiatingParty;
        this.originator = originator;
        this.originatorIban = originatorIban;
        this.originatorBic = originatorBic;
        this.ultimateOriginator = ultimateOriginator;
        this.recipient = recipient;
        this.recipientIban = recipientIban;
        this.recipientBic = recipientBic;
        this.ultimateRecipient = ultimateRecipient;
        this.amount = amount;
        this.currency = currency;
        this.executionDate = executionDate;
        this.purpose = purpose;
        this.paymentCategory = paymentCategory;
        this.endToEndId = endToEndId;
        this.instructionId = instructionId;
        this.serviceLevel = serviceLevel;
    }

    /**
     * SEPA-Lastschrift!!!
     */
    public SEPAPaymentData(String messageId,
                           String initiatingParty,
                           String originator,
                           String originatorIban,
                           String originatorBic,
                           String ultimateOriginator,
                           String recipient,
                           String recipientIban,
                           String recipientBic,
                           String ultimateRecipient,
                           BigDecimal amount,
                           Date executionDate,
                           String purpose,
                           String paymentCategory,
                           String endToEndId,
                           String instructionId,
                           String debitType,
                           String sequenceType,
                           String creditorId,
                           String mandateId,
                           Date mandateSignDate) {

        // Defaults the currency to EUR before delegating.
        this(messageId,
             initiatingParty,
             originator,
             originatorIban,
             originatorBic,
             ultimateOriginator,
             recipient,
             recipientIban,
             recipientBic,
             ultimateRecipient,
             amount,
             EUR,
             executionDate,
             purpose,
             paymentCategory,
             endToEndId,
             instructionId,
             debitType,
             sequenceType,
             creditorId,
             mandateId,
             mandateSignDate);

    }

    /**
     * SEPA-Lastschrift!!!
     */
    public SEPAPaymentData(String messageId,
                           String initiatingParty,
                           String originator,
                           String originatorIban,
                           String originatorBic,
                           String ultimateOriginator,
                           String recipient,
                           String recipientIban,
                           String recipientBic,
                           String ultimateRecipient,
                           BigDecimal amount,
                           Currency currency,
                           Date executionDate,
                           String purpose,
                           String paymentCategory,
                           String endToEndId,
                           String instructionId,
                           String debitType,
                           String sequenceType,
                           String creditorId,
                           String mandateId,
                           Date mandateSignDate) {

        // The direct-debit constructors always fix serviceLevel to GeneralSEPAExtractor.SEPA. The
        // debit fields are assigned after this(...) because the delegating call must come first.
        this(messageId,
             initiatingParty,
             originator,
             originatorIban,
             originatorBic,
             ultimateOriginator,
             recipient,
             recipientIban,
             recipientBic,
             ultimateRecipient,
             amount,
             currency,
             executionDate,
             purpose,
             paymentCategory,
             endToEndId,
             instructionId,
             GeneralSEPAExtractor.SEPA);

        this.debitType = debitType;
        this.sequenceType = sequenceType;
        this.creditorId = creditorId;
        this.mandateId = mandateId;
        this.mandateSignDate = mandateSignDate;

    }

    public AddressData getOriginatorAddressData() {
        return originatorAddressData;
    }

    public void setOriginatorAddressData(AddressData originatorAddressData) {
        this.originatorAddressData = originatorAddressData;
    }

    public AddressData getRecipientAddressData() {
        return recipientAddressData;
    }

    public void setRecipientAddressData(AddressData recipientAddressData) {
        this.recipientAddressData = recipientAddressData;
    }

    public String getRecipientBankName() {
        return recipientBankName;
    }

    public void setRecipientBankName(String recipientBankName) {
        this.recipientBankName = recipientBankName;
    }

    public AddressData getRecipientBankAddressData() {
        return recipientBankAddressData;
    }

    public void setRecipientBankAddressData(AddressData recipientBankAddressData) {
        this.recipientBankAddressData = recipientBankAddressData;
    }
    
    public String getIntermediaryBic() {
        return intermediaryBic;
    }

    public void setIntermediaryBic(String intermediaryBic) {
        this.intermediaryBic = intermediaryBic;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public ChequeInstructionData getChequeInstructionData() {
        return chequeInstructionData;
    }

    public void setChequeInstructionData(ChequeInstructionData chequeInstructionData) {
        this.chequeInstructionData = chequeInstructionData;
    }

    /**
     * Returns the live list, so callers can add or remove entries directly. A clone shares the
     * same list.
     */
    public List<RegReporting> getRegReportings() {
        return regReportings;
    }

    public void addRegReporting(RegReporting reporting) {
        this.regReportings.add(reporting);
    }

    public Boolean getPmtTpInfOnLFLevel() {
        return pmtTpInfOnLFLevel;
    }

    /**
     * A null value means no explicit value is passed on to the PmtTpInfType.
     */
    public void setPmtTpInfOnLFLevel(Boolean pmtTpInfOnLFLevel) {
        this.pmtTpInfOnLFLevel = pmtTpInfOnLFLevel;
    }

    public boolean isCredit() {
        // A payment is a credit transfer exactly when debitType is null. The transfer constructors
        // never set debitType. The direct-debit constructors take it as a parameter, so passing
        // null there still produces a credit.
        return (debitType == null);
    }

    public int getLogicalFileNumber() {
        return logicalFileNumber;
    }

    public void setLogicalFile(int logicalFileNumber) {
        this.logicalFileNumber = logicalFileNumber;
    }

    public int getPaymentNumber() {
        return paymentNumber;
    }

    public void setPaymentNumber(int paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getOriginatorIban() {
        return originatorIban;
    }

    public void setOriginatorIban(String originatorIban) {
        this.originatorIban = originatorIban;
    }

    public void setIsOriginatorIban(boolean flag) {
        isOriginatorIban = flag;
    }

    public boolean isOriginatorIban() {
        return isOriginatorIban;
    }

    public String getOriginatorBic() {
        return originatorBic;
    }

    public void setOriginatorBic(String originatorBic) {
        this.originatorBic = originatorBic;
    }

    public String getOriginatorLei() {
        return originatorLei;
    }

    public void setOriginatorLei(String originatorLei) {
        this.originatorLei = originatorLei;
    }
    
    public String getOriginatorAccountType() {
        return originatorAccountType;
    }

    public void setOriginatorAccountType(String originatorAccountType) {
        this.originatorAccountType = originatorAccountType;
    }
    
    public String getUltimateOriginator() {
        return ultimateOriginator;
    }

    public void setUltimateOriginator(String ultimateOriginator) {
        this.ultimateOriginator = ultimateOriginator;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getRecipientIban() {
        return recipientIban;
    }

    public void setIsRecipientIban(boolean flag) {
        isRecipientIban = flag;
    }

    public boolean isRecipientIban() {
        return isRecipientIban;
    }

    public void setRecipientIban(String recipientIban) {
        this.recipientIban = recipientIban;
    }

    public String getRecipientClearingSystemId() {
        return recipientClearingSystemId;
    }
    
    public void setRecipientClearingSystemId(String recipientClearingSystemId) {
        this.recipientClearingSystemId = recipientClearingSystemId;
    }
    
    public String getRecipientBic() {
        return recipientBic;
    }

    public void setRecipientBic(String recipientBic) {
        this.recipientBic = recipientBic;
    }
    
    public String getRecipientLei() {
        return recipientLei;
    }

    public void setRecipientLei(String recipientLei) {
        this.recipientLei = recipientLei;
    }

    public String getUltimateRecipient() {
        return ultimateRecipient;
    }

    public void setUltimateRecipient(String ultimateRecipient) {
        this.ultimateRecipient = ultimateRecipient;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Set null for EUR
     * @param currency
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Never returns null, because a null field is reported as EUR. Only this getter applies the
     * default. Code that reads the field directly still sees null.
     */
    public Currency getCurrency() {
        if (this.currency != null) {
            return this.currency;
        } else {
            return EUR;
        }
    }

    public void setAccountCurrency(Currency accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public Currency getAccountCurrency() {
        return accountCurrency;
    }

    public Currency getCounterValueCurrency() {
        return counterValueCurrency;
    }

    public void setCounterValueCurrency(Currency counterValueCurrency) {
        this.counterValueCurrency = counterValueCurrency;
    }
    
    public Date getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(Date executionDate) {
        this.executionDate = executionDate;
    }

    public boolean hasExecutionTime() {
        return hasExecutionTime;
    }

    public void setHasExecutionTime(boolean hasExecutionTime) {
        this.hasExecutionTime = hasExecutionTime;
    }
    
    public String getInstructionForDebtorAgent() {
        return instructionForDebtorAgent;
    }

    public void setInstructionForDebtorAgent(String instructionForDebtorAgent) {
        this.instructionForDebtorAgent = instructionForDebtorAgent;
    }
    
    public String getPurpose() {
        return purpose;
    }

    /**
     * Flag zeigt an, welche Daten im Extractor in die XML-Datei geschrieben
     * werden sollen, d.h. entweder Unstructured oder Structured Remittance, falls
     * vorhanden. Der Defaulwert wird auf false gesetzt. 
     * 
     * @return Flag. 
     */
    public boolean hasStructuredPurpose() {
        return hasStructuredPurpose;
    }

    /**
     * Chooses which purpose list is written: false (the default) selects the unstructured lines,
     * true the structured ones.
     */
    public void setHasStructuredPurpose(boolean hasStructuredPurpose) {
        this.hasStructuredPurpose = hasStructuredPurpose;
    }
    
    /**
     * Live list with no setter, so callers fill it through this getter. hasStructuredPurpose
     * decides whether this list or the structured one is written.
     */
    public List<String> getUnstructuredPurposeLines() {
        return unstructuredPurposeLines;
    }

    /**
     * Live list with no setter, filled through this getter. It is the one written when
     * hasStructuredPurpose is true.
     */
    public List<String> getStructuredPurposeLines() {
        return structuredPurposeLines;
    }

    public String getPurposeReference() {
        return purposeReference;
    }

    public void setPurposeReference(String purposeReference) {
        this.purposeReference = purposeReference;
    }

    public String getPurposeReferenceTypeCode() {
        return purposeReferenceTypeCode;
    }

    public void setPurposeReferenceTypeCode(String purposeReferenceTypeCode) {
        this.purposeReferenceTypeCode = purposeReferenceTypeCode;
    }

    public String getPurposeReferenceTypePrtry() {
        return purposeReferenceTypePrtry;
    }

    public void setPurposeReferenceTypePrtry(String purposeReferenceTypePrtry) {
        this.purposeReferenceTypePrtry = purposeReferenceTypePrtry;
    }
    
    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPurposeCode() {
        return purposeCode;
    }

    public void setPurposeCode(String purposeCode) {
        this.purposeCode = purposeCode;
    }

    public String getChargeBearer() {
        return chargeBearer;
    }

    /**
     * The value also takes part in the logical file key and in the urgent-payment check. A null
     * value adds an empty key segment and makes isUrgentPayment false.
     */
    public void setChargeBearer(String chargeBearer) {
        this.chargeBearer = chargeBearer;
    }

    public String getEndToEndId() {
        return endToEndId;
    }

    public void setEndToEndId(String endToEndId) {
        this.endToEndId = endToEndId;
    }
        
    public String getInstructionId() {
        return instructionId;
    }

    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

    public String getInitiatingParty() {
        return initiatingParty;
    }

    public void setInitiatingParty(String initiatingParty) {
        this.initiatingParty = initiatingParty;
    }

    public String getForwardingAgentBic() {
        return forwardingAgentBic;
    }

    public void setForwardingAgentBic(String forwardingAgentBic) {
        this.forwardingAgentBic = forwardingAgentBic;
    }

    /**
     * Enumeration exists.
     * 
     * @return ServiceLevel
     */
    public String getServiceLevel() {
        return serviceLevel;
    }

    /**
     * Enumeration exists.
     */
    public void setServiceLevel(String serviceLevel) {
        // The value takes part in the logical file key and decides isUrgentPayment,
        // isSwissDomesticTransfer and isForeignPayment.
        this.serviceLevel = serviceLevel;
    }

    /**
     * Local instrument (e.g. INST, CH01 etc.)
     */
    public String getLocalInstrument() {
        return localInstrument;
    }

    /**
     * The value takes part in the logical file key and decides the instant, CH, ESR, ES1 and ES2
     * checks.
     */
    public void setLocalInstrument(String localInstrument) {
        this.localInstrument = localInstrument;
    }
    
    public String getPaymentCategory() {
        return paymentCategory;
    }

    public void setPaymentCategory(String paymentCategory) {
        this.paymentCategory = paymentCategory;
    }
    
    public String getInstructionPriority() {
        return instructionPriority;
    }

    public void setInstructionPriority(String instructionPriority) {
        this.instructionPriority = instructionPriority;
    }

    
    public String getVopResult() {
        return vopResult;
    }

    public void setVopResult(String vopResult) {
        this.vopResult = vopResult;
    }
    
    public String getVopName() {
        return vopName;
    }

    public void setVopName(String vopName) {
        this.vopName = vopName;
    }
    
    public String getVopReason() {
        return vopReason;
    }

    public void setVopReason(String vopReason) {
        this.vopReason = vopReason;
    }

    public Timestamp getVopDate() {
        return vopDate;
    }

    public void setVopDate(Timestamp vopDate) {
        this.vopDate = vopDate;
    }
    
    public void setInternationalXML(boolean internationalXML) {
        // This flag has no getter. isForeignPayment is always true while it is set, and
        // isUrgentPayment is always false.
        this.isInternationalXML = internationalXML;
    }

    /**
     * Separates the segments of the key built in getLogicalFileKey.
     */
    private static final String SEPARATOR = "|";
    
    public boolean isInstantPayment() {
        // The enum name is on the left of equals, so a null localInstrument yields false.
        return (SEPALocalInstrument.INST.name().equals(localInstrument));
    }

    public boolean isUrgentPayment() {
        // Every condition must hold. The payment must not be international XML and must not be a
        // direct debit. Its service level must be URGP and its currency EUR. Its recipient BIC
        // must be absent, empty or a valid BIC. It must have no clearing system id and a valid
        // IBAN from a SEPA country. It must have no recipient bank address, and its charge bearer
        // must be SLEV or SHAR. The currency is read from the field, not through getCurrency, so a
        // payment whose currency was left null fails this check even though getCurrency reports
        // EUR.
        return (!isInternationalXML
                && debitType == null
                && (SEPAServiceLevel.URGP.name().equals(serviceLevel))
                && EUR.equals(currency)
                && (recipientBic == null || recipientBic.isEmpty() || PaymentUtils.isBIC(recipientBic))
                && recipientClearingSystemId == null
                && hasRecipientIbanFromSEPACountry()
                && (recipientBankAddressData == null || recipientBankAddressData.isEmpty())
                && hasUrgentCreditChargeBearer());
    }
    
    /**
     * A BIC consisting only of blanks does not count as a forwarding agent.
     */
    public boolean isRelayPayment() {
        // If the recipient bank is not a correspondent of the customer, another bank can be used as 
        // forwarding agent to process the payment: we need its BIC. 
        return (forwardingAgentBic != null && forwardingAgentBic.trim().length() > 0);
    }
    
    /**
     * The IBAN is validated first. Because && short-circuits, the country code is only read from
     * an IBAN that passed checkIban.
     */
    private boolean hasRecipientIbanFromSEPACountry() {
        // mandatory for SEPA
        return (IbanUtil.checkIban(recipientIban) && SepaCountry.isSepaCountry(IbanUtil.getCountryCode(recipientIban)));
    }
    
    private boolean hasUrgentCreditChargeBearer() {
        // chargeBearer defaults to SLEV, so a payment that never sets it passes this check. Any
        // value other than SLEV or SHAR, including null, fails.
        return SEPAFeeType.SLEV.name().equals(chargeBearer) 
            || SEPAFeeType.SHAR.name().equals(chargeBearer);
    }

    public boolean isSwissDomesticTransfer() {
        // A Swiss domestic transfer needs all of the following. It must be a credit transfer
        // (debitType null) and its local instrument must not start with "CH". Its service level
        // must be accepted for international pain.001. Both the originator and recipient IBANs
        // must be Swiss or Liechtenstein IBANs.
        return (debitType == null
                && !isCHPayment() 
                // Auch alle EEP-Varianten sind erlaubt:
                && SEPAServiceLevel.isAllowedForInternationalPain001(serviceLevel)
                && IbanUtil.isSwissOrLiechtensteinIban(originatorIban)
                && IbanUtil.isSwissOrLiechtensteinIban(recipientIban));
    }
    
    public boolean isForeignPayment() {
        // Wenn isInternationalXML, dann muss extrahiert werden, auch wenn
        // es nur eine (Euro-)Inlandszahlung ist.
        return (isInternationalXML
                ||   (debitType == null
                        // Customer-to-Bank
                        && !isCHPayment() // Bei CH-Payments keine unterschiedliche Darstellung.
                        // Auch alle EEP-Varianten sind erlaubt:
                        && SEPAServiceLevel.isAllowedForInternationalPain001(serviceLevel)
                        && (!IbanUtil.isSwissOrLiechtensteinIban(originatorIban) || !IbanUtil.isSwissOrLiechtensteinIban(recipientIban))
                        && recipientAddressData != null
                        && recipientAddressData.getCountry() != null
                        && !recipientAddressData.getCountry().isEmpty())
                );
    }
    
    public boolean isChequePayment() {
        return (SEPAPaymentMethod.CHK.name().equals(paymentMethod));
    }
    
    public boolean isCHPayment() {
        // Any local instrument starting with "CH" counts. The CH01, CH02 and CH03 cases tested by
        // isESRPayment, isES1Payment and isES2Payment are therefore CH payments as well.
        return (localInstrument != null && localInstrument.startsWith("CH"));   
    }

    public boolean isESRPayment() {
        return (SEPALocalInstrument.CH01.name().equals(localInstrument));
    }

    public boolean isES1Payment() {
        return (SEPALocalInstrument.CH02.name().equals(localInstrument));
    }
    
    public boolean isES2Payment() {
        return (SEPALocalInstrument.CH03.name().equals(localInstrument));
    }
    
    public String getDebitType() {
        return debitType;
    }

    public void setDebitType(String debitType) {
        this.debitType = debitType;
    }

    public String getSequenceType() {
        return sequenceType;
    }

    public void setSequenceType(String sequenceType) {
        this.sequenceType = sequenceType;
    }

    public String getCreditorId() {
        return creditorId;
    }

    public void setCreditorId(String creditorId) {
        this.creditorId = creditorId;
    }

    public String getMandateId() {
        return mandateId;
    }

    public void setMandateId(String mandateId) {
        this.mandateId = mandateId;
    }

    public Date getMandateSignDate() {
        return mandateSignDate;
    }

    public void setMandateSignDate(Date mandateSignDate) {
        this.mandateSignDate = mandateSignDate;
    }

    /**
     * Flag indicating whether this should be a single booking on the bank 
     * account or if a batch booking can be generated.
     * 
     * @return Flag. 
     */
    public boolean displayAsSingleBooking() {
        return displayAsSingleBooking;
    }

    public void setDisplayAsSingleBooking(boolean displayAsSingleBooking) {
        this.displayAsSingleBooking = displayAsSingleBooking;
    }

    /**
     * A batchBookingTag is mandatory in pain.008.001.02 but forbidden in
     * pain.008.002.02. Both formats are mixed in the SwissBanking XML format.
     * Therefore, we allow to parse XML files without failure.
     * 
     * @see static field batchBookingTagIsMandatory
     * 
     * @return false for a single booking, otherwise true or null, depending on
     * static field batchBookingTagIsMandatory.
     */
    public Boolean getBatchBooking() {
        // Returns one of three states. FALSE means a single booking. TRUE means a batch booking
        // while the static flag says the tag is mandatory. null means the tag is left out. The
        // static flag applies to every instance in the JVM at once.
        if (displayAsSingleBooking) {
            return Boolean.FALSE;
        } else {
            return (batchBookingTagIsMandatory ? Boolean.TRUE : null);
        }
    }
    
    public String getOriginalCreditor() {
        return originalCreditor;
    }

    public void setOriginalCreditor(String originalCreditor) {
        this.originalCreditor = originalCreditor;
    }

    public String getOriginalCreditorId() {
        return originalCreditorId;
    }

    public void setOriginalCreditorId(String originalCreditorId) {
        this.originalCreditorId = originalCreditorId;
    }

    public String getOriginalMandateId() {
        return originalMandateId;
    }

    public void setOriginalMandateId(String originalMandateId) {
        this.originalMandateId = originalMandateId;
    }

    public boolean recipientAccountHasChanged() {
        return this.recipientAccountHasChanged;
    }
    
    public void setRecipientAccountHasChanged(boolean flag) {
        this.recipientAccountHasChanged = flag;
    }

    public boolean recipientBankHasChanged() {
        return this.recipientBankHasChanged;
    }
    
    public void setRecipientBankHasChanged(boolean flag) {
        this.recipientBankHasChanged = flag;
    }
    
    public String getOriginalRecipientIban() {
        return originalRecipientIban;
    }

    public void setOriginalRecipientIban(String originalRecipientIban) {
        this.originalRecipientIban = originalRecipientIban;
    }

    public String getOriginalRecipientBic() {
        return originalRecipientBic;
    }

    public void setOriginalRecipientBic(String originalRecipientBic) {
        this.originalRecipientBic = originalRecipientBic;
    }
    
    public boolean hasModifiedMandate() {
        // This is true as soon as any one of the seven markers is set. Only null is tested, so an
        // empty string counts as set.
        return (originalCreditor != null 
                || originalCreditorId != null 
                || originalMandateId != null
                || recipientAccountHasChanged
                || recipientBankHasChanged
                || originalRecipientIban != null
                || originalRecipientBic != null);
    }

    public String getCallbackReason() {
        return callbackReason;
    }

    public void setCallbackReason(String callbackReason) {
        this.callbackReason = callbackReason;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy. The final lists (purpose lines and reg
            // reportings), the address and cheque objects and the mutable Date fields are shared
            // with the original. Changing any of them through the clone also changes the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so super.clone does not throw here. If this branch
            // were reached, it would return the same instance, not a copy.
            return this;
        }
    }

    public void replaceDTAUSChars() {
        
        // Each name field and the purpose are passed to getBaseSEPAString together with their
        // MAX_LENGTH_* limit. IBANs, BICs, address data and the purpose line lists are left as
        // they are.
        initiatingParty = PaymentUtils.getBaseSEPAString(initiatingParty, MAX_LENGTH_INITIATING_PARTY);
        
        originator = PaymentUtils.getBaseSEPAString(originator, MAX_LENGTH_ORIGINATOR);
        
        ultimateOriginator = PaymentUtils.getBaseSEPAString(ultimateOriginator, MAX_LENGTH_ULTIMATE_ORIGINATOR);
        
        recipient = PaymentUtils.getBaseSEPAString(recipient, MAX_LENGTH_RECIPIENT);
        
        ultimateRecipient = PaymentUtils.getBaseSEPAString(ultimateRecipient, MAX_LENGTH_ULTIMATE_RECIPIENT);

        purpose = PaymentUtils.getBaseSEPAString(purpose, MAX_LENGTH_PURPOSE);

    }
    
    public void replaceSEPAForeignChars() {
        // Only the originator, ultimate originator, initiating party and originator address are
        // converted. Recipient fields keep their characters.
        originator = PaymentUtils.getSEPAForeignStringForGUI(originator, MAX_LENGTH_ORIGINATOR);
        
        ultimateOriginator = PaymentUtils.getSEPAForeignStringForGUI(ultimateOriginator, MAX_LENGTH_ULTIMATE_ORIGINATOR);
        
        initiatingParty = PaymentUtils.getSEPAForeignStringForGUI(initiatingParty, MAX_LENGTH_INITIATING_PARTY);
        
        originatorAddressData = AddressData.replaceSEPAForeignChars(originatorAddressData);
    }

    public String getPmtInfId() {
        return pmtInfId;
    }

    public void setPmtInfId(String pmtInfId) {
        this.pmtInfId = pmtInfId;
    }

    /**
     * SimpleDateFormat keeps internal state while formatting and is not thread-safe. Each thread
     * therefore gets its own instance rather than sharing one.
     */
    private static final ThreadLocal<SimpleDateFormat> yyyyMMdd = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));
    private static final ThreadLocal<SimpleDateFormat> yyyyMMddHHmmss = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMddHHmmss"));
    
    /**
     * Custom logicalFileKey.
     * 
     * @return logicalFileKey for this transaction
     */
    public String getLogicalFileKey() {
        // Builds the key that groupPayments uses to group payments. Payments with equal keys are
        // written into one logical file, so any field appended here that differs puts two payments
        // in different groups. A null value appended directly shows up as the text "null". A field
        // guarded by a null check adds an empty segment instead.
        StringBuilder sb = new StringBuilder();

        // The leading "s" or "b" keeps single-booking and batch payments apart. Because
        // groupPayments sorts the whole key, every batch group ("b") comes before every
        // single-booking group ("s").
        sb.append(displayAsSingleBooking() ? "s" : "b");
        sb.append(SEPARATOR);
        sb.append(getOriginator());
        sb.append(SEPARATOR);
        if (getPaymentCategory() != null) {
            sb.append(getPaymentCategory());
        }
        sb.append(SEPARATOR);
        // With an execution time, two payments on the same day at 09:30 and 14:00 get different
        // keys and end up in separate groups. Without it only the calendar day counts, and they
        // share a group. The executionDate must be set before this method is called. Formatting
        // uses the JVM's default time zone.
        if (hasExecutionTime) {
            sb.append(yyyyMMddHHmmss.get().format(getExecutionDate()));
        } else {
            sb.append(yyyyMMdd.get().format(getExecutionDate()));
        }
        sb.append(SEPARATOR);
        sb.append(getOriginatorIban());
        sb.append(SEPARATOR);
        sb.append(getOriginatorBic());
        sb.append(SEPARATOR);
        // The originator address is part of the key. Payments that differ only in address lines or
        // country are therefore split into separate groups.
        sb.append(getAddressInfo(originatorAddressData));
        sb.append(SEPARATOR);
        // getCurrency maps a null currency to EUR, so a payment with no currency lands in the same
        // group as one set explicitly to EUR.
        sb.append(getCurrency().getCurrencyCode());
        sb.append(SEPARATOR);
        sb.append(StringUtils.checkNullAndTrim(localInstrument));
        sb.append(SEPARATOR);
        sb.append(StringUtils.checkNullAndTrim(paymentMethod));
        sb.append(SEPARATOR);
        sb.append(StringUtils.checkNullAndTrim(serviceLevel));
        sb.append(SEPARATOR);
        if (getInstructionPriority() != null) {
            sb.append(getInstructionPriority());
        }
        sb.append(SEPARATOR);
        if (getChargeBearer() != null) {
            sb.append(getChargeBearer());
        }
        sb.append(SEPARATOR);
        sb.append(StringUtils.checkNullAndTrim(originatorAccountType));
        sb.append(SEPARATOR);
        // Only a payment with a non-empty creditor id gets the creditor id and sequence type
        // segments. Collections for different creditors or different sequence types therefore
        // never share a group. An empty creditor id is treated like a missing one.
        String creditorId = getCreditorId();
        if (creditorId != null && creditorId.length() > 0) {
            sb.append(creditorId);
            sb.append(SEPARATOR);
            sb.append(getSequenceType());
            sb.append(SEPARATOR);
        }
        return sb.toString();
    }
    
    private String getAddressInfo(AddressData addressData) {
        // Address lines are joined with a single space, and the country follows the last line. A
        // null address gives an empty segment. A null country is appended as "null".
        if (addressData != null) {
            StringBuilder sb = new StringBuilder();
            for (String addressLine : addressData.getAddressLines()) {
                sb.append(addressLine);
                sb.append(' ');
            }
            sb.append(addressData.getCountry());
            return sb.toString();
        }
        return "";
    }

    /**
     * Sort payments.<br>
     * Sorting: returns a List so that all SEPAPaymentData items with same
     * key are grouped in a List.
     * 
     * @param paymentList the List of payments which must be sorted
     * @return sorted List for all input SEPAPaymentData items.
     */
    public static List<List<SEPAPaymentData>> groupPayments(List<SEPAPaymentData> paymentList) {
        List<List<SEPAPaymentData>> result = new ArrayList<>();
        // HashMap iteration order is not defined, so the keys are sorted below to give a
        // repeatable order of groups. Within a group, payments keep their input order. An empty
        // input list yields an empty result.
        Map<String, List<SEPAPaymentData>> map = new HashMap<>();
        for (SEPAPaymentData entry : paymentList) {
            // The key is computed once per payment. Every entry must satisfy getLogicalFileKey's
            // requirements, for example a set execution date.
            String key = entry.getLogicalFileKey();
            List<SEPAPaymentData> payList = map.computeIfAbsent(key, k -> new ArrayList<>());
            payList.add(entry);
        }
        for (String key : asSortedList(map.keySet())) {
            result.add(map.get(key));
        }
        return result;
    }
    
    
    public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
        // Sorts a copy by natural ordering and leaves the argument unchanged. A null element makes
        // the sort throw.
        List<T> list = new ArrayList<>(c);
        Collections.sort(list);
        return list;
    }

    /**
     * Optionales Attribut, welches die SEPA-Version angibt.
     * @return SepaVersion.
     */
    public GeneralSEPAWriter.Version getSepaVersion() {
        return sepaVersion;
    }

    /**
     * Package-private, so only code in this package can set the version. Otherwise it stays null.
     */
    void setSepaVersion(GeneralSEPAWriter.Version sepaVersion) {
        this.sepaVersion = sepaVersion;
    }

}
