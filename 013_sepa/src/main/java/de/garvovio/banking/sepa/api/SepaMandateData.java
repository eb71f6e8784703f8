/*
 * Holds the SEPA direct debit mandate details of a payment recipient and converts them to and from
 * the recipient's key/value properties. loadRecipientInfo reads those properties into the fields,
 * and buildRecipientInfo writes the fields back; both use the key names in PropertiesKeys and the
 * shared yyyyMMdd date format. Mandates can also be filled from parsed SEPA payment data through
 * createFromPayment or updateFromPayment, which both go through setDataFromPayment and log a
 * pipe-separated summary. hasFourEyesChange compares the stored mandate with a candidate recipient
 * field by field, and csvExport writes one fifteen-column row, optionally preceded by a header
 * row.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.AddressPropertyHandler;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public final class SepaMandateData extends RecipientData {

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance. The same
     * eight-digit pattern with no separators is used for the stored properties and for the CSV
     * sign-date column.
     */
    private static final ThreadLocal<SimpleDateFormat> YYYYMMDD = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));
    /**
     * Joins the eight fields of both getMandateRepresentation variants.
     */
    private static final String SEPARATOR = "|";

    private Date mandateSignDate;
    private SepaSequenceType sequenceType;
    private SepaDebitType mandateType;
    private String creditorId;
    private String creditor;
    private String originalCreditor;
    private String originalCreditorId;
    private String originalMandateId;
    private String originalRecipientIban;
    private String originalRecipientBic;
    private String leiNumber;
    private AddressData address;

    /**
     * Does nothing, so multiweb properties never change a mandate's fields.
     */
    @Override
    public void loadFromMultiwebProperties(Properties multiWebProperties) {

    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.MANDATE;
    }

    @Override
    protected void loadRecipientInfo() throws IOException {
        Properties properties = this.loadRecipientInfoProperties();
        // An absent or empty date leaves mandateSignDate at whatever value it already had; the
        // field is not reset to null.
        String dateStr = properties.getProperty(PropertiesKeys.MANDATE_SIGN_DATE.getKey());
        if (dateStr != null && !dateStr.isEmpty()) {
            try {
                this.mandateSignDate = YYYYMMDD.get().parse(dateStr);
            } catch (ParseException e) {
                // Wrapping the parse failure keeps IOException as the only checked failure of
                // loading.
                throw new IOException("Failed to parse mandate sign date!", e);
            }
        }
        // Both enums are stored by name() in buildRecipientInfo and read back here through
        // getByName.
        this.sequenceType = SepaSequenceType.getByName((properties.getProperty(PropertiesKeys.SEQUENCE_TYPE.getKey())));
        this.mandateType = SepaDebitType.getByName((properties.getProperty(PropertiesKeys.MANDATE_TYPE.getKey())));
        this.creditorId = properties.getProperty(PropertiesKeys.CREDITOR_ID.getKey());
        this.creditor = properties.getProperty(PropertiesKeys.CREDITOR.getKey());
        this.leiNumber = properties.getProperty(PropertiesKeys.LEI_NUMBER.getKey());
        this.originalCreditor = properties.getProperty(PropertiesKeys.ORIGINAL_CREDITOR.getKey());
        this.originalCreditorId = properties.getProperty(PropertiesKeys.ORIGINAL_CREDITOR_ID.getKey());
        this.originalMandateId = properties.getProperty(PropertiesKeys.ORIGINAL_MANDATE_ID.getKey());
        this.originalRecipientIban = properties.getProperty(PropertiesKeys.ORIGINAL_RECIPIENT_IBAN.getKey());
        this.originalRecipientBic = properties.getProperty(PropertiesKeys.ORIGINAL_RECIPIENT_BIC.getKey());
        // The structured address is read first; the separate debtor keys below are read only when
        // it comes back empty.
        this.address = AddressPropertyHandler.getAddressData(properties);
        if(this.address.isEmpty()) {
            // Fallback for the separate debtor keys: street is added before town, matching the
            // index 0 and 1 layout that the deprecated getDebtorStreet and getDebtorTown read.
            String street = StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.DEBTOR_STREET.getKey()));
            if (!street.isEmpty()) {
                this.address.getAddressLines().add(street);
            }
            String town = StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.DEBTOR_TOWN.getKey()));
            if (!town.isEmpty()) {
                this.address.getAddressLines().add(town);
            }
            String country = StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.DEBTOR_COUNTRY.getKey()));
            if(!country.isEmpty()){
                this.address.setCountry(country);
            }
        }
    }

    @Override
    protected void buildRecipientInfo() throws IOException {
        // Starts from an empty Properties object, so the stored properties end up holding only
        // what is written below.
        Properties properties = new Properties();
        String dateStr = null;
        if (this.mandateSignDate != null) {
            dateStr = YYYYMMDD.get().format(this.mandateSignDate);
        }
        // A null sign date makes setProperty remove the key, so a later load leaves the date
        // unset.
        this.setProperty(properties, PropertiesKeys.MANDATE_SIGN_DATE, dateStr);
        this.setProperty(properties, PropertiesKeys.SEQUENCE_TYPE, this.sequenceType != null ? this.sequenceType.name() : null);
        this.setProperty(properties, PropertiesKeys.MANDATE_TYPE, this.mandateType != null ? this.mandateType.name() : null);
        this.setProperty(properties, PropertiesKeys.CREDITOR_ID, this.creditorId);
        this.setProperty(properties, PropertiesKeys.CREDITOR, this.creditor);
        this.setProperty(properties, PropertiesKeys.ORIGINAL_CREDITOR, this.originalCreditor);
        this.setProperty(properties, PropertiesKeys.ORIGINAL_CREDITOR_ID, this.originalCreditorId);
        this.setProperty(properties, PropertiesKeys.ORIGINAL_MANDATE_ID, this.originalMandateId);
        this.setProperty(properties, PropertiesKeys.ORIGINAL_RECIPIENT_IBAN, this.originalRecipientIban);
        this.setProperty(properties, PropertiesKeys.ORIGINAL_RECIPIENT_BIC, this.originalRecipientBic);
        // Only the structured address is written; the separate debtor keys are never written here
        // and only matter as a read fallback.
        AddressPropertyHandler.setAddressData(address, properties);
        this.setProperty(properties, PropertiesKeys.LEI_NUMBER, this.leiNumber);
        this.setRecipientInfoProperties(properties);
    }

    @Override
    protected boolean hasFourEyesChange(PaymentRecipient newRecipient) {
        // Any change to the general recipient data already counts, so the mandate fields are
        // checked only after that test.
        if (this.hasGeneralChanges(newRecipient)) {
            return true;
        }

        try {
            // Wraps the new recipient in a temporary SepaMandateData so its mandate fields can be
            // read through the same getters as this one.
            SepaMandateData newRecipientInfo = new SepaMandateData();
            newRecipientInfo.setPaymentRecipient(newRecipient);

            if (StringUtils.valuesDiffer(this.creditor, newRecipientInfo.getCreditor())) {
                return true;
            }

            if (StringUtils.valuesDiffer(this.creditorId, newRecipientInfo.getCreditorId())) {
                return true;
            }

            // The mandate ID lives on the PaymentRecipient itself, not in the mandate properties,
            // so it is read directly from both recipients.
            if (StringUtils.valuesDiffer(this.getPaymentRecipient().getSepaMandateId(), newRecipient.getSepaMandateId())) {
                return true;
            }

            // Dates are compared as formatted text, so null equals null (both become empty text)
            // and two dates on the same day compare equal whatever their time of day.
            if (!SepaMandateData.toString(this.mandateSignDate).equals(SepaMandateData.toString(newRecipientInfo.getMandateSignDate()))) {
                return true;
            }

            if (!SepaMandateData.toString(this.mandateType).equals(SepaMandateData.toString(newRecipientInfo.getMandateType()))) {
                return true;
            }

            if (!toString(this.sequenceType).equals(toString(newRecipientInfo.getSequenceType()))) {
                return true;
            }

            // The original-creditor and original-account fields are not part of this comparison.
            if (!AddressData.areEqual(this.address, newRecipientInfo.getAddress())) {
                return true;
            }
            return StringUtils.valuesDiffer(this.leiNumber, newRecipientInfo.getLeiNumber());
        } catch (Exception e) {
            // Any exception while reading the new recipient is reported as no four-eyes change.
            return false;
        }
    }

    /**
     * Formats with the JVM default locale and the default date style, so the text depends on the
     * JVM locale; the result feeds both the four-eyes comparison and getMandateRepresentation.
     */
    private static String toString(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.getDateInstance().format(date);
    }

    /**
     * Null becomes empty text so callers can compare or concatenate without a null check.
     */
    private static String toString(SepaDebitType type) {
        if (type == null) {
            return "";
        }
        return type.name();
    }

    private String toString(SepaSequenceType sequenceType) {
        if (sequenceType == null) {
            return "";
        }
        return sequenceType.name();
    }

    @Override
    public void csvExport(Writer fw, User currentUser, Locale locale, char csvSeparator, boolean first, String quotePattern) throws IOException {
        if (first) {
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.displayName"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.payee"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.creditorId"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.payer"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.iban"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.bic"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.purpose"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.mandateReference"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.mandateSignDate"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.debitType"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.sequenceType"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.payerStreet"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.payerPlace"), false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.payerCountry"), false, csvSeparator, quotePattern);
            // Fifteen header columns, matching the fifteen values each data row writes below in
            // the same order.
            super.writeCsvFieldToWriter(fw, BankingApiMessages.getString(locale, "GeneralMessages.bank"), true, csvSeparator, quotePattern);
        }
        super.writeCsvFieldToWriter(fw, this.getDisplayName(), false, csvSeparator, quotePattern);
        super.writeCsvFieldToWriter(fw, this.getCreditor(), false, csvSeparator, quotePattern);
        super.writeCsvFieldToWriter(fw, this.getCreditorId(), false, csvSeparator, quotePattern);
        super.writeCsvFieldToWriter(fw, this.getName(), false, csvSeparator, quotePattern);
        super.writeCsvFieldToWriter(fw, this.getAccountNumber(), false, csvSeparator, quotePattern);
        super.writeCsvFieldToWriter(fw, this.getBankCode(), false, csvSeparator, quotePattern);
        super.writeCsvFieldToWriter(fw, this.getPurpose(), false, csvSeparator, quotePattern);
        // The mandate reference is the recipient's SEPA mandate ID, not a field of this class.
        super.writeCsvFieldToWriter(fw, this.getPaymentRecipient().getSepaMandateId(), false, csvSeparator, quotePattern);
        // The sign date is written as yyyyMMdd, the same format as in the stored properties; with
        // no date the column is left empty.
        if (this.getMandateSignDate() != null) {
            super.writeCsvFieldToWriter(fw, YYYYMMDD.get().format(this.getMandateSignDate()), false, csvSeparator, quotePattern);
        } else {
            super.writeCsvFieldToWriter(fw, null, false, csvSeparator, quotePattern);
        }
        // A missing debit type is exported as CORE and a missing sequence type as OOFF, so these
        // columns are filled even when the properties lack them.
        super.writeCsvFieldToWriter(fw, this.getMandateType() != null ? this.getMandateType().name() : SepaDebitType.CORE.name(), false, csvSeparator, quotePattern);
        super.writeCsvFieldToWriter(fw, this.getSequenceType() != null ? this.getSequenceType().name() : SepaSequenceType.OOFF.name(), false, csvSeparator, quotePattern);
        if(address != null) {
            // The first two converted address lines fill the street and place columns; with three
            // lines, the third is not exported.
            List<String> addressLines = AddressData.convertToDKSepaAddress(address).getAddressLines();
            if (addressLines.size() >= 2) {
                super.writeCsvFieldToWriter(fw, addressLines.get(0), false, csvSeparator, quotePattern);
                super.writeCsvFieldToWriter(fw, addressLines.get(1), false, csvSeparator, quotePattern);
                super.writeCsvFieldToWriter(fw, address.getCountry(), false, csvSeparator, quotePattern);
            } else if (addressLines.size() == 1) {
                super.writeCsvFieldToWriter(fw, addressLines.get(0), false, csvSeparator, quotePattern);
                super.writeCsvFieldToWriter(fw, null, false, csvSeparator, quotePattern);
                super.writeCsvFieldToWriter(fw, address.getCountry(), false, csvSeparator, quotePattern);
            } else {
                // With no address lines the country column is also left empty, even if the address
                // has a country.
                super.writeCsvFieldToWriter(fw, null, false, csvSeparator, quotePattern);
                super.writeCsvFieldToWriter(fw, null, false, csvSeparator, quotePattern);
                super.writeCsvFieldToWriter(fw, null, false, csvSeparator, quotePattern);
            }
        }else{
            super.writeCsvFieldToWriter(fw, null, false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, null, false, csvSeparator, quotePattern);
            super.writeCsvFieldToWriter(fw, null, false, csvSeparator, quotePattern);
        }
        // The bank name is the last column and ends the row.
        super.writeCsvFieldToWriter(fw, this.getBankName(), true, csvSeparator, quotePattern);
    }

    public Date getMandateSignDate() {
        return mandateSignDate;
    }

    public void setMandateSignDate(Date mandateSignDate) {
        this.mandateSignDate = mandateSignDate;
    }

    public SepaSequenceType getSequenceType() {
        return sequenceType;
    }

    public void setSequenceType(SepaSequenceType sequenceType) {
        this.sequenceType = sequenceType;
    }

    public SepaDebitType getMandateType() {
        return mandateType;
    }

    public void setMandateType(SepaDebitType mandateType) {
        this.mandateType = mandateType;
    }

    public String getCreditorId() {
        return creditorId;
    }

    public void setCreditorId(String creditorId) {
        this.creditorId = creditorId;
    }

    public String getCreditor() {
        return creditor;
    }

    public void setCreditor(String creditor) {
        this.creditor = creditor;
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

    public AddressData getAddress() {
        return address;
    }

    public void setAddress(AddressData address) {
        this.address = address;
    }

    /**
     * Treats the first address line as the street.
     */
    @Deprecated
    public String getDebtorStreet() {
        if(this.address != null) {
            if(this.address.getAddressLines() != null && !this.address.getAddressLines().isEmpty()) {
                return this.address.getAddressLines().get(0);
            }
        }
        return null;
    }

    @Deprecated
    public void setDebtorStreet(String debtorStreet) {
        String debtorStreetS = StringUtils.checkNullAndTrim(debtorStreet);
        if(this.address == null){
            this.address = new AddressData();
        }
        if(!this.address.getAddressLines().isEmpty()){
            if(!debtorStreetS.isEmpty()){
                this.address.getAddressLines().set(0, debtorStreetS);
            }else{
                this.address.getAddressLines().remove(0);
            }
        }else if(!debtorStreetS.isEmpty()){
            // With no lines and an empty value, nothing changes.
            this.address.getAddressLines().add(debtorStreetS);
        }
    }

    @Deprecated
    public String getDebtorTown() {
        if(this.address != null) {
            // The town is the second address line, so a single-line address has no town.
            if(this.address.getAddressLines() != null && this.address.getAddressLines().size() > 1) {
                return this.address.getAddressLines().get(1);
            }
        }
        return null;
    }

    @Deprecated
    public void setDebtorTown(String debtorTown) {
        String debtorTownS = StringUtils.checkNullAndTrim(debtorTown);
        if(this.address == null){
            this.address = new AddressData();
        }
        // A town is replaced or removed only when at least two lines exist; otherwise it is
        // appended.
        if(this.address.getAddressLines().size() > 1) {
            if (!debtorTownS.isEmpty()) {
                this.address.getAddressLines().set(1, debtorTownS);
            }else{
                this.address.getAddressLines().remove(1);
            }
        }else if(!debtorTownS.isEmpty()){
            // With an empty line list, appending puts the town at index 0, where getDebtorStreet
            // reads it as the street.
            this.address.getAddressLines().add(debtorTownS);
        }
    }

    @Deprecated
    public String getDebtorCountry() {
        if(this.address != null){
            if(this.address.getCountry() != null){
                return this.address.getCountry();
            }
        }
        // With no stored country, it falls back to the country code derived from the account
        // number, but only when that is a valid IBAN.
        String acc = this.getAccountNumber();
        if(IbanUtil.checkIban(acc)){
            return IbanUtil.getCountryCode(acc);
        }
        return null;
    }

    @Deprecated
    public void setDebtorCountry(String debtorCountry) {
        if(this.address == null){
            this.address = new AddressData();
        }
        // Unlike street and town, the country is stored as given, without trimming, and null is
        // accepted.
        this.address.setCountry(debtorCountry);
    }

    /**
     * Null values remove the key, because a Properties object, being a Hashtable, throws
     * NullPointerException on null values.
     */
    private void setProperty(Properties properties, PropertiesKeys key, String value) {
        if (value == null) {
            properties.remove(key.getKey());
        } else {
            properties.setProperty(key.getKey(), value);
        }
    }

    public String getLeiNumber() {
        return leiNumber;
    }

    public void setLeiNumber(String leiNumber) {
        this.leiNumber = leiNumber;
    }

    /**
     * Key names in the recipient's properties; the three DEBTOR entries are only read, as the
     * fallback in loadRecipientInfo, and LEI is stored under "lei".
     */
    private enum PropertiesKeys {
        MANDATE_SIGN_DATE("mandateSignDate"),
        SEQUENCE_TYPE("sequenceType"),
        MANDATE_TYPE("mandateType"),
        CREDITOR_ID("creditorId"),
        CREDITOR("creditor"),
        ORIGINAL_CREDITOR("originalCreditor"),
        ORIGINAL_CREDITOR_ID("originalCreditorId"),
        ORIGINAL_MANDATE_ID("originalMandateId"),
        ORIGINAL_RECIPIENT_IBAN("originalRecipientIban"),
        ORIGINAL_RECIPIENT_BIC("originalRecipientBic"),
        DEBTOR_STREET("debtorStreet"),
        DEBTOR_TOWN("debtorTown"),
        DEBTOR_COUNTRY("debtorCountry"),
        LEI_NUMBER("lei");
        private final String key;

        PropertiesKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public String getMandateRepresentation() {
        return StringUtils.checkNullAndTrim(this.getPaymentRecipient().getSepaMandateId()) + SEPARATOR +
                SepaMandateData.toString(this.mandateSignDate) + SEPARATOR +
                SepaMandateData.toString(this.mandateType) + SEPARATOR +
                StringUtils.checkNullAndTrim(this.creditor) + SEPARATOR +
                StringUtils.checkNullAndTrim(this.creditorId) + SEPARATOR +
                StringUtils.checkNullAndTrim(this.getPaymentRecipient().getName()) + SEPARATOR +
                StringUtils.checkNullAndTrim(this.getPaymentRecipient().getAccountNumber()) + SEPARATOR +
                StringUtils.checkNullAndTrim(this.getPaymentRecipient().getBankCode());
    }

    /**
     * Same eight-field layout, built from payment data. The debit type is used as raw text here,
     * while the instance variant uses the enum name, so the two agree only when that text equals
     * the enum name.
     */
    public static String getMandateRepresentation(SEPAPaymentData paymentData) {
        return StringUtils.checkNullAndTrim(paymentData.getMandateId()) + SEPARATOR +
                SepaMandateData.toString(paymentData.getMandateSignDate()) + SEPARATOR +
                StringUtils.checkNullAndTrim(paymentData.getDebitType()) + SEPARATOR +
                StringUtils.checkNullAndTrim(paymentData.getOriginator()) + SEPARATOR +
                StringUtils.checkNullAndTrim(paymentData.getCreditorId()) + SEPARATOR +
                StringUtils.checkNullAndTrim(paymentData.getRecipient()) + SEPARATOR +
                StringUtils.checkNullAndTrim(paymentData.getRecipientIban()) + SEPARATOR +
                StringUtils.checkNullAndTrim(paymentData.getRecipientBic());
    }

    public void createFromPayment(BLLogger logger, BankSettings settings, SEPAPaymentData paymentData) {

        // The display name is derived from the payer name and made unique among mandates of the
        // tenant.
        String mn = RecipientData.getUniqueDisplayName(paymentData.getRecipient(), PaymentType.MANDATE, settings.getTenant());
        this.setDisplayName(mn);
        this.setTenant(settings.getTenant());

        this.setDataFromPayment(paymentData);
        if(logger != null) {
            // The logger may be null; then creation is silent.
            logger.logInfo("Created mandate " + mn + ": " + this.getMandateRepresentation());
        }
    }

    public void updateFromPayment(BLLogger logger, SEPAPaymentData paymentData) {
        // The summary is taken before and after the overwrite, so the log line shows both states.
        String existingMandatRepr = this.getMandateRepresentation();
        this.setDataFromPayment(paymentData);
        String newMandatRepr = this.getMandateRepresentation();
        // Sequence type, address, purpose and reference are not part of the summary, so a change
        // limited to them is applied but not logged.
        if(!existingMandatRepr.equals(newMandatRepr)) {
            if(logger != null) {
                logger.logInfo("Updated mandate " + this.getDisplayName() + " with mandateID " + this.getPaymentRecipient().getSepaMandateId()
                        + " from " + existingMandatRepr + " to " + newMandatRepr);
            }
        }
    }

    /**
     * Overwrites every mandate field, including the recipient's mandate ID, name, IBAN, BIC and
     * address, with the payment's values, whether or not they are set there.
     */
    private void setDataFromPayment(SEPAPaymentData paymentData) {
        this.getPaymentRecipient().setSepaMandateId(paymentData.getMandateId());
        this.mandateSignDate = paymentData.getMandateSignDate();
        this.mandateType = SepaDebitType.getByName(paymentData.getDebitType());
        this.sequenceType = SepaSequenceType.getByName(paymentData.getSequenceType());
        this.creditor = paymentData.getOriginator();
        this.creditorId = paymentData.getCreditorId();
        this.setName(paymentData.getRecipient());
        this.setAccountNumber(paymentData.getRecipientIban());
        this.setBankCode(paymentData.getRecipientBic());
        this.setAddress(paymentData.getRecipientAddressData());
        // Exactly one of purpose and reference is taken from the payment; the other is cleared, so
        // a switch between structured and free-text purpose leaves no stale value behind.
        if(paymentData.hasStructuredPurpose()) {
            this.setPurpose(null);
            this.setReference(paymentData.getPurposeReference());
        }else{
            this.setPurpose(paymentData.getPurpose());
            this.setReference(null);
        }
    }
}
