/*
 * Holds the extra address, bank and fee fields of a DTAZV payment recipient on top of
 * RecipientData. It moves them between three forms: an import Properties keyed by
 * MultiwebPropertiesKeys, the recipient-info Properties persisted through the base class, and a
 * CSV row. loadRecipientInfo and buildRecipientInfo are the read and write halves of persistence,
 * and buildRecipientInfo also writes the purpose lines back into the PaymentRecipient's purpose
 * text. Purpose lines live in a four-slot array that the first purpose getter or setter fills from
 * that text, so a PaymentRecipient must be attached before any of them is called.
 */
package de.garvovio.banking.dta.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Properties;

/**
 * Representation of a DTAZV recipient with additional address and bank information.
 */
public final class DtazvRecipientData extends RecipientData {

    /**
     * Second name line; loadFromMultiwebProperties also fills it with whatever exceeds 35
     * characters of an imported name.
     */
    private String name2;
    private String street;
    private String town;
    private String country;
    private String bankName2;
    private String bankStreet;
    private String bankTown;
    private String bankCountry;
    /**
     * Null until the first purpose getter or setter runs loadPurposeArray; from then on it always
     * has exactly four slots, any of which may be null.
     */
    private String[] purposeArray;
    /**
     * Kept raw so a missing value stays missing in the stored properties; only getFeeType
     * substitutes "0".
     */
    private String feeType;

    /**
     * Copies import values onto this recipient; a missing key yields null for that field. Names
     * over 35 characters are split: a 50-character name puts its first 35 characters, trimmed,
     * into name and the remaining 15, trimmed, into name2. A name of 35 characters or fewer, or
     * null, leaves name2 as it was.
     */
    public void loadFromMultiwebProperties(Properties multiwebProperties) {
        String name = multiwebProperties.getProperty(MultiwebPropertiesKeys.NAME.name());
        if (name != null && name.length() > 35) {
            setName(name.substring(0, 35).trim());
            setName2(name.substring(35).trim());
        } else {
            setName(name);
        }
        setStreet(multiwebProperties.getProperty(MultiwebPropertiesKeys.STREET.name()));
        setTown(multiwebProperties.getProperty(MultiwebPropertiesKeys.CITY.name()));
        setCountry(multiwebProperties.getProperty(MultiwebPropertiesKeys.COUNTRY_CODE.name()));
        setAccountNumber(multiwebProperties.getProperty(MultiwebPropertiesKeys.IBAN.name()));
        setBankCode(multiwebProperties.getProperty(MultiwebPropertiesKeys.BANKCODE.name()));
        setBankName(multiwebProperties.getProperty(MultiwebPropertiesKeys.BANK_NAME.name()));
        setBankStreet(multiwebProperties.getProperty(MultiwebPropertiesKeys.BANK_STREET.name()));
        setBankTown(multiwebProperties.getProperty(MultiwebPropertiesKeys.BANK_CITY.name()));
        setBankCountry(multiwebProperties.getProperty(MultiwebPropertiesKeys.BANK_COUNTRY_CODE.name()));
        setFeeType(multiwebProperties.getProperty(MultiwebPropertiesKeys.FEE_TYPE.name()));
        String purpose = multiwebProperties.getProperty(MultiwebPropertiesKeys.PURPOSE.name());
        if (purpose != null) {
            String[] purposeStrings = purpose.split("#");
            if (purposeStrings.length > 0) {
                setPurpose1(purposeStrings[0]);
            }
            if (purposeStrings.length > 1) {
                setPurpose2(purposeStrings[1]);
            }
            if (purposeStrings.length > 2) {
                setPurpose3(purposeStrings[2]);
            }
            if (purposeStrings.length > 3) {
                setPurpose4(purposeStrings[3]);
            }
        }
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.DTAZV;
    }

    /**
     * Reads the persisted recipient-info properties into the fields; an absent key sets its field
     * to null. Purpose lines are not touched here; they load lazily from the PaymentRecipient.
     */
    @Override
    protected void loadRecipientInfo() throws IOException {
        Properties props = loadRecipientInfoProperties();
        name2 = props.getProperty(PropertiesKeys.NAME2.getKey());
        street = props.getProperty(PropertiesKeys.STREET.getKey());
        town = props.getProperty(PropertiesKeys.TOWN.getKey());
        country = props.getProperty(PropertiesKeys.COUNTRY.getKey());
        bankName2 = props.getProperty(PropertiesKeys.BANK_NAME2.getKey());
        bankStreet = props.getProperty(PropertiesKeys.BANK_STREET.getKey());
        bankTown = props.getProperty(PropertiesKeys.BANK_TOWN.getKey());
        bankCountry = props.getProperty(PropertiesKeys.BANK_COUNTRY.getKey());
        feeType = props.getProperty(PropertiesKeys.FEE_TYPE.getKey());
    }

    /**
     * Starts from a fresh Properties, so a field that is now null is simply absent from the stored
     * set rather than keeping an older value.
     */
    @Override
    protected void buildRecipientInfo() throws IOException {
        Properties props = new Properties();
        setProperty(props, PropertiesKeys.NAME2, name2);
        setProperty(props, PropertiesKeys.STREET, street);
        setProperty(props, PropertiesKeys.TOWN, town);
        setProperty(props, PropertiesKeys.COUNTRY, country);
        setProperty(props, PropertiesKeys.BANK_NAME2, bankName2);
        setProperty(props, PropertiesKeys.BANK_STREET, bankStreet);
        setProperty(props, PropertiesKeys.BANK_TOWN, bankTown);
        setProperty(props, PropertiesKeys.BANK_COUNTRY, bankCountry);
        setProperty(props, PropertiesKeys.FEE_TYPE, feeType);
        setRecipientInfoProperties(props);
        // Runs only after the properties are handed over. It is a no-op when no purpose getter or
        // setter has been used, so the recipient's purpose text then stays unchanged.
        storePurposeArray();
    }

    /**
     * Reports whether an edit touches a field that needs a second approval: the base class's
     * general fields first, then each address, bank and fee field against a second instance bound
     * to the given recipient.
     */
    @Override
    protected boolean hasFourEyesChange(PaymentRecipient recipient) {
        if (hasGeneralChanges(recipient)) return true;

        DtazvRecipientData newRr;
        try {
            newRr = new DtazvRecipientData();
            newRr.setPaymentRecipient(recipient);
            // Returns true on the first differing field, so the remaining comparisons are skipped.
            if (StringUtils.valuesDiffer(name2, newRr.getName2())) return true;
            if (StringUtils.valuesDiffer(street, newRr.getStreet())) return true;
            if (StringUtils.valuesDiffer(town, newRr.getTown())) return true;
            if (StringUtils.valuesDiffer(country, newRr.getCountry())) return true;
            // The first bank-name line is compared directly on the two PaymentRecipient objects
            // rather than through the helper instance.
            if (StringUtils.valuesDiffer(getPaymentRecipient().getBankName(), recipient.getBankName())) return true;
            if (StringUtils.valuesDiffer(bankName2, newRr.getBankName2())) return true;
            if (StringUtils.valuesDiffer(bankStreet, newRr.getBankStreet())) return true;
            if (StringUtils.valuesDiffer(bankTown, newRr.getBankTown())) return true;
            if (StringUtils.valuesDiffer(bankCountry, newRr.getBankCountry())) return true;
            if (StringUtils.valuesDiffer(feeType, newRr.getFeeType())) return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Writes one CSV row per recipient, preceded by a localized header row when isFirstRecord is
     * set. Header and data share the same 18-column order. The bank columns reuse the recipient's
     * name2, street, city and country labels, and the last argument is true only for the final
     * column of each row.
     */
    @Override
    public void csvExport(Writer writer, User writingUser, Locale locale, char delimiter, boolean isFirstRecord, String lineBreaks) throws IOException {
        if (isFirstRecord) {
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.displayName"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.name"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.name2"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.street"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.city"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.country"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.accountNumberIban"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.blzBic"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.recipientBank"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.name2"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.street"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.city"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.country"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.feeType"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.purpose"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.purpose2"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.purpose3"), false, delimiter, lineBreaks);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.purpose4"), true, delimiter, lineBreaks);
        }
        writeCsvFieldToWriter(writer, getDisplayName(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getName(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getName2(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getStreet(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getTown(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getCountry(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getAccountNumber(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getBankCode(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getBankName(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getBankName2(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getBankStreet(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getBankTown(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getBankCountry(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getFeeType(), false, delimiter, lineBreaks);
        // The purpose getters may trigger loadPurposeArray here, so exporting a recipient requires
        // an attached PaymentRecipient.
        writeCsvFieldToWriter(writer, getPurpose1(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getPurpose2(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getPurpose3(), false, delimiter, lineBreaks);
        writeCsvFieldToWriter(writer, getPurpose4(), true, delimiter, lineBreaks);
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBankName2() {
        return bankName2;
    }

    public void setBankName2(String bankName2) {
        this.bankName2 = bankName2;
    }

    public String getBankStreet() {
        return bankStreet;
    }

    public void setBankStreet(String bankStreet) {
        this.bankStreet = bankStreet;
    }

    public String getBankTown() {
        return bankTown;
    }

    public void setBankTown(String bankTown) {
        this.bankTown = bankTown;
    }

    /**
     * A missing fee type reads as "0", so the CSV export and callers see "0" rather than null.
     */
    public String getFeeType() {
        if (feeType == null) {
            return "0";
        } else {
            return feeType;
        }
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    /**
     * Each purpose accessor loads the array on first use; a purpose line that is absent from the
     * stored text reads as null.
     */
    public String getPurpose1() {
        if (purposeArray == null) {
            loadPurposeArray();
        }
        return purposeArray[0];
    }

    /**
     * Loading before writing keeps the other three stored lines, so setting one line does not
     * blank the rest.
     */
    public void setPurpose1(String purpose) {
        if (purposeArray == null) {
            loadPurposeArray();
        }
        purposeArray[0] = purpose;
    }

    public String getPurpose2() {
        if (purposeArray == null) {
            loadPurposeArray();
        }
        return purposeArray[1];
    }

    public void setPurpose2(String purpose) {
        if (purposeArray == null) {
            loadPurposeArray();
        }
        purposeArray[1] = purpose;
    }

    public String getPurpose3() {
        if (purposeArray == null) {
            loadPurposeArray();
        }
        return purposeArray[2];
    }

    public void setPurpose3(String purpose) {
        if (purposeArray == null) {
            loadPurposeArray();
        }
        purposeArray[2] = purpose;
    }

    public String getPurpose4() {
        if (purposeArray == null) {
            loadPurposeArray();
        }
        return purposeArray[3];
    }

    public void setPurpose4(String purpose) {
        if (purposeArray == null) {
            loadPurposeArray();
        }
        purposeArray[3] = purpose;
    }

    /**
     * Joins all four slots with '\n', writing null slots as empty text, so the result always holds
     * three line breaks. Example: {"A", null, "C", null} becomes "A\n\nC\n".
     */
    private void storePurposeArray() {
        if (purposeArray == null) return;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < purposeArray.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            if (purposeArray[i] != null) {
                sb.append(purposeArray[i]);
            }
        }
        getPaymentRecipient().setPurpose(sb.toString());
    }

    /**
     * Splits the stored purpose on CRLF, CR or LF and keeps at most the first four lines. Since
     * split drops trailing empty strings, reading back "A\n\nC\n" gives {"A", "", "C", null}: an
     * empty middle line becomes "" while the trailing one becomes null. A null purpose leaves all
     * four slots null.
     */
    private void loadPurposeArray() {
        purposeArray = new String[4];
        if (getPaymentRecipient().getPurpose() != null) {
            String[] purposeTemp = getPaymentRecipient().getPurpose().split("\\r\\n|\\r|\\n");
            for (int i = 0; i < Math.min(purposeTemp.length, purposeArray.length); i++) {
                purposeArray[i] = purposeTemp[i];
            }
        }
    }

    /**
     * Keys of the persisted recipient-info properties. loadRecipientInfo looks values up by these
     * exact strings, so renaming one leaves values stored under the old key unread.
     */
    private enum PropertiesKeys {
        NAME2("name2"),
        STREET("street"),
        TOWN("town"),
        COUNTRY("country"),
        BANK_NAME2("bankName2"),
        BANK_STREET("bankStreet"),
        BANK_TOWN("bankTown"),
        BANK_COUNTRY("bankCountry"),
        FEE_TYPE("feeType");

        private final String key;

        PropertiesKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Removes the key for a null value, because Properties rejects null values with a
     * NullPointerException.
     */
    private void setProperty(Properties props, PropertiesKeys key, String value) {
        if (value == null) {
            props.remove(key.getKey());
        } else {
            props.setProperty(key.getKey(), value);
        }
    }
}
