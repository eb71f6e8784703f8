/*
 * Models a saved SWIFT payment recipient for foreign transfers. Beyond the base recipient's
 * fields, it holds a second name line and address for the recipient and for the recipient bank, a
 * BIC plus name and address for a correspondent bank and for an intermediary institution, and four
 * purpose lines. The outer class hands every extra accessor to an inner data object built in
 * createRecipientData. That object stores the address fields in a Properties set keyed by
 * PropertiesKeys, and it joins the purpose lines into the base recipient's single purpose text.
 * Static saveRecipientFromPayment methods find or create a recipient from a payment, copy its
 * address and purpose lines through saveAdditionalFields, and save it.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * Recipient type for SWIFT transfers whose extra state lives entirely in the inner data object.
 * Every typed accessor below casts recipientData to that inner type, so they work only once
 * createRecipientData has run for this instance.
 */
public final class BundesbankForeignSwiftRecipient extends AbstractRecipient {

    /**
     * Gives each extra field the key string under which it is written to, and read back from, the
     * recipient-info Properties. Renaming a key string would make loadRecipientInfo miss values
     * stored under the old key, so the strings, not the constant names, are the stored format.
     */
    private enum PropertiesKeys {

        NAME2("name2"),
        STREET("street"),
        TOWN("town"),
        BANK_NAME2("bankName2"),
        BANK_STREET("bankStreet"),
        BANK_TOWN("bankTown"),
        CORRESPONDENT_BIC("correspondentBic"),
        CORRESPONDENT_NAME("correspondentName"),
        CORRESPONDENT_NAME2("correspondentName2"),
        CORRESPONDENT_STREET("correspondentStreet"),
        CORRESPONDENT_TOWN("correspondentTown"),
        /**
         * The stored keys for the intermediary fields use the longer prefix
         * intermediaryInstitution, while the constants use the shorter INTERMEDIARY. Both
         * loadRecipientInfo and buildRecipientInfo go through the constants, so the two always
         * agree.
         */
        INTERMEDIARY_BIC("intermediaryInstitutionBic"),
        INTERMEDIARY_NAME("intermediaryInstitutionName"),
        INTERMEDIARY_NAME2("intermediaryInstitutionName2"),
        INTERMEDIARY_STREET("intermediaryInstitutionStreet"),
        INTERMEDIARY_TOWN("intermediaryInstitutionTown");

        /**
         * Property name used by both the load and the build path for one field.
         */
        private final String key;

        private PropertiesKeys(final String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

    }

    /**
     * Holds the SWIFT-specific fields for one recipient. The address fields are plain strings
     * filled from properties. The purpose lines are kept in a lazily built four-slot array that is
     * derived from, and written back to, the payment recipient's single purpose text.
     */
    private final class BundesbankForeignSwiftRecipientData extends RecipientData {

        /**
         * Address and bank fields. A null value means the field is unset; buildRecipientInfo omits
         * null fields from the stored properties.
         */
        private String name2;
        private String street;
        private String town;
        private String bankName2;
        private String bankStreet;
        private String bankTown;
        private String correspondentBic;
        private String correspondentName;
        private String correspondentName2;
        private String correspondentStreet;
        private String correspondentTown;
        private String intermediaryInstitutionBic;
        private String intermediaryInstitutionName;
        private String intermediaryInstitutionName2;
        private String intermediaryInstitutionStreet;
        private String intermediaryInstitutionTown;
        /**
         * Null until a purpose getter or setter first runs loadPurposeArray, or until
         * setPurposeArray is called. Both of those create a new array of exactly four slots, so
         * indexes 0 to 3 are valid whenever it is non-null.
         */
        private String[] purposeArray;


        /**
         * Reports SWIFT for every instance, whatever fields are filled.
         */
        @Override
        public PaymentType getPaymentType() {
            return PaymentType.SWIFT;
        }

        /**
         * Reads nothing from the given properties and changes no field. The extra fields are
         * filled only by loadRecipientInfo and by the setters.
         */
        @Override
        public void loadFromMultiwebProperties(final Properties multiwebProperties) {

        }

        /**
         * Copies each extra field from the stored recipient-info properties. A key missing from
         * the set yields null through Properties.getProperty, so absent fields come back as unset.
         * The purpose lines are not touched here; they are loaded lazily from the payment
         * recipient instead.
         */
        @Override
        protected void loadRecipientInfo() throws IOException {
            final Properties properties = this.loadRecipientInfoProperties();
            this.name2 = properties.getProperty(PropertiesKeys.NAME2.getKey());
            this.street = properties.getProperty(PropertiesKeys.STREET.getKey());
            this.town = properties.getProperty(PropertiesKeys.TOWN.getKey());
            this.bankName2 = properties.getProperty(PropertiesKeys.BANK_NAME2.getKey());
            this.bankStreet = properties.getProperty(PropertiesKeys.BANK_STREET.getKey());
            this.bankTown = properties.getProperty(PropertiesKeys.BANK_TOWN.getKey());
            this.correspondentBic = properties.getProperty(PropertiesKeys.CORRESPONDENT_BIC.getKey());
            this.correspondentName = properties.getProperty(PropertiesKeys.CORRESPONDENT_NAME.getKey());
            this.correspondentName2 = properties.getProperty(PropertiesKeys.CORRESPONDENT_NAME2.getKey());
            this.correspondentStreet = properties.getProperty(PropertiesKeys.CORRESPONDENT_STREET.getKey());
            this.correspondentTown = properties.getProperty(PropertiesKeys.CORRESPONDENT_TOWN.getKey());
            this.intermediaryInstitutionBic = properties.getProperty(PropertiesKeys.INTERMEDIARY_BIC.getKey());
            this.intermediaryInstitutionName = properties.getProperty(PropertiesKeys.INTERMEDIARY_NAME.getKey());
            this.intermediaryInstitutionName2 = properties.getProperty(PropertiesKeys.INTERMEDIARY_NAME2.getKey());
            this.intermediaryInstitutionStreet = properties.getProperty(PropertiesKeys.INTERMEDIARY_STREET.getKey());
            this.intermediaryInstitutionTown = properties.getProperty(PropertiesKeys.INTERMEDIARY_TOWN.getKey());
        }

        /**
         * Serialises the extra fields into a fresh Properties set, hands it to the base class, and
         * then writes the purpose lines back into the payment recipient's purpose text.
         */
        @Override
        protected void buildRecipientInfo() throws IOException {
            // A new set for each build means a field that became null since the last build simply
            // has no key. The remove branch in setProperty therefore never has anything to delete
            // on this path.
            final Properties properties = new Properties();
            this.setProperty(properties, PropertiesKeys.NAME2, this.name2);
            this.setProperty(properties, PropertiesKeys.STREET, this.street);
            this.setProperty(properties, PropertiesKeys.TOWN, this.town);
            this.setProperty(properties, PropertiesKeys.BANK_NAME2, this.bankName2);
            this.setProperty(properties, PropertiesKeys.BANK_STREET, this.bankStreet);
            this.setProperty(properties, PropertiesKeys.BANK_TOWN, this.bankTown);
            this.setProperty(properties, PropertiesKeys.CORRESPONDENT_BIC, this.correspondentBic);
            this.setProperty(properties, PropertiesKeys.CORRESPONDENT_NAME, this.correspondentName);
            this.setProperty(properties, PropertiesKeys.CORRESPONDENT_NAME2, this.correspondentName2);
            this.setProperty(properties, PropertiesKeys.CORRESPONDENT_STREET, this.correspondentStreet);
            this.setProperty(properties, PropertiesKeys.CORRESPONDENT_TOWN, this.correspondentTown);
            this.setProperty(properties, PropertiesKeys.INTERMEDIARY_BIC, this.intermediaryInstitutionBic);
            this.setProperty(properties, PropertiesKeys.INTERMEDIARY_NAME, this.intermediaryInstitutionName);
            this.setProperty(properties, PropertiesKeys.INTERMEDIARY_NAME2, this.intermediaryInstitutionName2);
            this.setProperty(properties, PropertiesKeys.INTERMEDIARY_STREET, this.intermediaryInstitutionStreet);
            this.setProperty(properties, PropertiesKeys.INTERMEDIARY_TOWN, this.intermediaryInstitutionTown);
            this.setRecipientInfoProperties(properties);
            // When the purpose array was never loaded or set, storePurposeArray returns at once
            // and the recipient's existing purpose text is kept unchanged.
            this.storePurposeArray();
        }

        /**
         * Decides whether the edit differs from the stored recipient in a way that needs a second
         * approval. The base class's general check goes first, and the method returns true at the
         * first differing field. It then compares this object's extra fields with a second data
         * object attached to the given stored recipient. The purpose lines are not among the
         * fields compared here. Any exception raised while building or reading the comparison
         * object makes the method return false.
         */
        @Override
        protected boolean hasFourEyesChange(final PaymentRecipient paymentRecipient) {
            if (this.hasGeneralChanges(paymentRecipient)) {
                return true;
            }
            try {
                // Created inside this inner class, so it shares the same outer recipient. It is
                // attached to the stored recipient so that its getters can be compared field by
                // field against this object's values.
                final BundesbankForeignSwiftRecipientData other = new BundesbankForeignSwiftRecipientData();
                other.setPaymentRecipient(paymentRecipient);
                if (StringUtils.valuesDiffer(this.name2, other.getName2())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.street, other.getStreet())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.town, other.getTown())) {
                    return true;
                }
                // The bank name lives on PaymentRecipient itself rather than in the properties, so
                // both sides are read from their PaymentRecipient objects instead of the data
                // objects.
                if (StringUtils.valuesDiffer(this.getPaymentRecipient().getBankName(), paymentRecipient.getBankName())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.bankName2, other.getBankName2())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.bankStreet, other.getBankStreet())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.bankTown, other.getBankTown())) {
                    return true;
                }
                // The BIC strings are compared as given, with no trimming here, so they follow
                // whatever rule StringUtils.valuesDiffer applies.
                if (StringUtils.valuesDiffer(this.correspondentBic, other.getCorrespondentBic())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.correspondentName, other.getCorrespondentName())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.correspondentName2, other.getCorrespondentName2())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.correspondentStreet, other.getCorrespondentStreet())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.correspondentTown, other.getCorrespondentTown())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.intermediaryInstitutionBic, other.getIntermediaryInstitutionBic())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.intermediaryInstitutionName, other.getIntermediaryInstitutionName())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.intermediaryInstitutionName2, other.getIntermediaryInstitutionName2())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.intermediaryInstitutionStreet, other.getIntermediaryInstitutionStreet())) {
                    return true;
                }
                if (StringUtils.valuesDiffer(this.intermediaryInstitutionTown, other.getIntermediaryInstitutionTown())) {
                    return true;
                }
                // Reached only when every checked field matched.
                return false;
            } catch (Exception exception) {
                return false;
            }
        }

        /**
         * Writes one CSV row for this recipient, preceded by a header row when exportHeaders is
         * set. The user and language arguments are not passed on. The header and the row must keep
         * the same 26 columns in the same order; adding a field means changing both writers.
         */
        @Override
        public void csvExport(final Writer writer, final User user, final Locale language, final char separator, final boolean exportHeaders,
                final String quote) throws IOException {
            if (exportHeaders) {
                this.writeCsvHeader(writer, separator, quote);
            }
            this.writeCsvLine(writer, separator, quote);
        }

        /**
         * Writes the 26 column titles in this order: format, display name, the four name and
         * address columns, account, BIC, four bank columns, four purpose columns, then five
         * correspondent columns and five intermediary columns. Only the last call passes true.
         */
        private void writeCsvHeader(final Writer writer, final char separator, final String quote) throws IOException {
            // Titles come from the message bundles. The language parameter of csvExport is not
            // passed down, so it has no effect on them.
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.format"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.displayName"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.name"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.name2"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.street"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.city"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.accountNumberIban"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.blzBic"), false, separator, quote);
            // Each bank column title joins the recipient-bank label, a space and the field label,
            // so the four columns share one prefix.
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.recipientBank") + ' ' + BankingApiMessages.getString("GeneralMessages.name"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.recipientBank") + ' ' + BankingApiMessages.getString("GeneralMessages.name2"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.recipientBank") + ' ' + BankingApiMessages.getString("GeneralMessages.street"), false, separator, quote);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.recipientBank") + ' ' + BankingApiMessages.getString("GeneralMessages.city"), false, separator, quote);
            // The purpose titles take a base text and append the characters '2', '3' and '4' for
            // the following columns.
            writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.PURPOSE, false, separator, quote);
            writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.PURPOSE + '2', false, separator, quote);
            writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.PURPOSE + '3', false, separator, quote);
            writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.PURPOSE + '4', false, separator, quote);
            // Five correspondent columns follow: the BIC, then name, second name, street and city,
            // each title prefixed with the correspondent label.
            writeCsvFieldToWriter(writer, Messages.getString("BaseWizardPage.recipientCorrespondentBic"), false, separator, quote);
            writeCsvFieldToWriter(writer, Messages.getString("BaseWizardPage.recipientCorrespondent") + ' ' + BankingApiMessages.getString("GeneralMessages.name"), false, separator, quote);
            writeCsvFieldToWriter(writer, Messages.getString("BaseWizardPage.recipientCorrespondent") + ' ' + BankingApiMessages.getString("GeneralMessages.name2"), false, separator, quote);
            writeCsvFieldToWriter(writer, Messages.getString("BaseWizardPage.recipientCorrespondent") + ' ' + BankingApiMessages.getString("GeneralMessages.street"), false, separator, quote);
            writeCsvFieldToWriter(writer, Messages.getString("BaseWizardPage.recipientCorrespondent") + ' ' + BankingApiMessages.getString("GeneralMessages.city"), false, separator, quote);
            // Heads the intermediary BIC column, which matches the BIC written first in the
            // intermediary branch of writeCsvLine.
            writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.intermediaryInstitution"), false, separator, quote);
            writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION + ' ' + BankingApiMessages.getString("GeneralMessages.name"), false, separator, quote);
            writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION + ' ' + BankingApiMessages.getString("GeneralMessages.name2"), false, separator, quote);
            writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION + ' ' + BankingApiMessages.getString("GeneralMessages.street"), false, separator, quote);
            writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION + ' ' + BankingApiMessages.getString("GeneralMessages.city"), true, separator, quote);
        }

        /**
         * Writes the data row in header order. For the recipient bank, the correspondent and the
         * intermediary, it writes either the BIC or the four address columns, never both. The
         * column not chosen is filled with null so that later columns stay aligned under their
         * titles.
         */
        private void writeCsvLine(final Writer writer, final char separator, final String quote) throws IOException {
            // The format column always holds the enum name SWIFT, not a translated label.
            writeCsvFieldToWriter(writer, PaymentType.SWIFT.name(), false, separator, quote);
            writeCsvFieldToWriter(writer, this.getDisplayName(), false, separator, quote);
            writeCsvFieldToWriter(writer, this.getName(), false, separator, quote);
            writeCsvFieldToWriter(writer, this.getName2(), false, separator, quote);
            writeCsvFieldToWriter(writer, this.getStreet(), false, separator, quote);
            writeCsvFieldToWriter(writer, this.getTown(), false, separator, quote);
            // Written under the account number/IBAN title; the value is whatever getAccountNumber
            // holds.
            writeCsvFieldToWriter(writer, this.getAccountNumber(), false, separator, quote);
            // A bank code that is non-blank after trimming counts as a BIC, and the bank address
            // is then left out. For example, a code of three spaces trims to length 0, so the else
            // branch exports the bank name lines instead.
            if (this.getBankCode() != null && this.getBankCode().trim().length() > 0) {
                writeCsvFieldToWriter(writer, this.getBankCode(), false, separator, quote);
                // Four empty fields stand in for bank name, name 2, street and city so the purpose
                // columns stay in place.
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
            } else {
                // Empty BIC column, followed by the bank name from the base recipient and the
                // three stored bank lines.
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, this.getBankName(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getBankName2(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getBankStreet(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getBankTown(), false, separator, quote);
            }
            // These getters run loadPurposeArray on first use, so exporting can fill the purpose
            // array from the stored purpose text.
            writeCsvFieldToWriter(writer, this.getPurpose1(), false, separator, quote);
            writeCsvFieldToWriter(writer, this.getPurpose2(), false, separator, quote);
            writeCsvFieldToWriter(writer, this.getPurpose3(), false, separator, quote);
            writeCsvFieldToWriter(writer, this.getPurpose4(), false, separator, quote);
            // The correspondent BIC is used only when its trimmed length is at least 8, the
            // shorter of the two standard BIC lengths. A 7-character value such as ABCDEFG fails
            // the test, so the correspondent address columns are written and the BIC column stays
            // empty.
            if (this.getCorrespondentBic() != null && this.getCorrespondentBic().trim().length() >= 8) {
                writeCsvFieldToWriter(writer, this.getCorrespondentBic(), false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
            } else {
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, this.getCorrespondentName(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getCorrespondentName2(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getCorrespondentStreet(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getCorrespondentTown(), false, separator, quote);
            }
            // The same rule of at least 8 trimmed characters decides between the intermediary BIC
            // and the intermediary address.
            if (this.getIntermediaryInstitutionBic() != null && this.getIntermediaryInstitutionBic().trim().length() >= 8) {
                writeCsvFieldToWriter(writer, this.getIntermediaryInstitutionBic(), false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, null, true, separator, quote);
            } else {
                writeCsvFieldToWriter(writer, null, false, separator, quote);
                writeCsvFieldToWriter(writer, this.getIntermediaryInstitutionName(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getIntermediaryInstitutionName2(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getIntermediaryInstitutionStreet(), false, separator, quote);
                writeCsvFieldToWriter(writer, this.getIntermediaryInstitutionTown(), false, separator, quote);
            }
        }

        /**
         * @return the name2
         */
        public String getName2() {
            return this.name2;
        }

        /**
         * @param name2
         *            the name2 to set
         */
        public void setName2(final String name2) {
            this.name2 = name2;
        }

        /**
         * @return the street
         */
        public String getStreet() {
            return this.street;
        }

        /**
         * @param street
         *            the street to set
         */
        public void setStreet(final String street) {
            this.street = street;
        }

        /**
         * @return the town
         */
        public String getTown() {
            return this.town;
        }

        /**
         * @param town
         *            the town to set
         */
        public void setTown(final String town) {
            this.town = town;
        }

        /**
         * @return the bankName2
         */
        public String getBankName2() {
            return this.bankName2;
        }

        /**
         * @param bankName2
         *            the bankName2 to set
         */
        public void setBankName2(final String bankName2) {
            this.bankName2 = bankName2;
        }

        /**
         * @return the bankStreet
         */
        public String getBankStreet() {
            return this.bankStreet;
        }

        /**
         * @param bankStreet
         *            the bankStreet to set
         */
        public void setBankStreet(final String bankStreet) {
            this.bankStreet = bankStreet;
        }

        /**
         * @return the bankTown
         */
        public String getBankTown() {
            return this.bankTown;
        }

        /**
         * @param bankTown
         *            the bankTown to set
         */
        public void setBankTown(final String bankTown) {
            this.bankTown = bankTown;
        }

        /**
         * @return the correspondentBic
         */
        public String getCorrespondentBic() {
            return this.correspondentBic;
        }

        /**
         * @param correspondentBic
         *            the correspondentBic to set
         */
        public void setCorrespondentBic(final String correspondentBic) {
            this.correspondentBic = correspondentBic;
        }

        /**
         * @return the correspondentName
         */
        public String getCorrespondentName() {
            return this.correspondentName;
        }

        /**
         * @param correspondentName
         *            the correspondentName to set
         */
        public void setCorrespondentName(final String correspondentName) {
            this.correspondentName = correspondentName;
        }

        /**
         * @return the correspondentName2
         */
        public String getCorrespondentName2() {
            return this.correspondentName2;
        }

        /**
         * @param correspondentName2
         *            the correspondentName2 to set
         */
        public void setCorrespondentName2(final String correspondentName2) {
            this.correspondentName2 = correspondentName2;
        }

        /**
         * @return the correspondentStreet
         */
        public String getCorrespondentStreet() {
            return this.correspondentStreet;
        }

        /**
         * @param correspondentStreet
         *            the correspondentStreet to set
         */
        public void setCorrespondentStreet(final String correspondentStreet) {
            this.correspondentStreet = correspondentStreet;
        }

        /**
         * @return the correspondentTown
         */
        public String getCorrespondentTown() {
            return this.correspondentTown;
        }

        /**
         * @param correspondentTown
         *            the correspondentTown to set
         */
        public void setCorrespondentTown(final String correspondentTown) {
            this.correspondentTown = correspondentTown;
        }

        /**
         * @return the intermediaryInstitutionBic
         */
        public String getIntermediaryInstitutionBic() {
            return this.intermediaryInstitutionBic;
        }

        /**
         * @param intermediaryInstitutionBic
         *            the intermediaryInstitutionBic to set
         */
        public void setIntermediaryInstitutionBic(final String intermediaryInstitutionBic) {
            this.intermediaryInstitutionBic = intermediaryInstitutionBic;
        }

        /**
         * @return the intermediaryInstitutionName
         */
        public String getIntermediaryInstitutionName() {
            return this.intermediaryInstitutionName;
        }

        /**
         * @param intermediaryInstitutionName
         *            the intermediaryInstitutionName to set
         */
        public void setIntermediaryInstitutionName(final String intermediaryInstitutionName) {
            this.intermediaryInstitutionName = intermediaryInstitutionName;
        }

        /**
         * @return the intermediaryInstitutionName2
         */
        public String getIntermediaryInstitutionName2() {
            return this.intermediaryInstitutionName2;
        }

        /**
         * @param intermediaryInstitutionName2
         *            the intermediaryInstitutionName2 to set
         */
        public void setIntermediaryInstitutionName2(final String intermediaryInstitutionName2) {
            this.intermediaryInstitutionName2 = intermediaryInstitutionName2;
        }

        /**
         * @return the intermediaryInstitutionStreet
         */
        public String getIntermediaryInstitutionStreet() {
            return this.intermediaryInstitutionStreet;
        }

        /**
         * @param intermediaryInstitutionStreet
         *            the intermediaryInstitutionStreet to set
         */
        public void setIntermediaryInstitutionStreet(final String intermediaryInstitutionStreet) {
            this.intermediaryInstitutionStreet = intermediaryInstitutionStreet;
        }

        /**
         * @return the intermediaryInstitutionTown
         */
        public String getIntermediaryInstitutionTown() {
            return this.intermediaryInstitutionTown;
        }

        /**
         * @param intermediaryInstitutionTown
         *            the intermediaryInstitutionTown to set
         */
        public void setIntermediaryInstitutionTown(final String intermediaryInstitutionTown) {
            this.intermediaryInstitutionTown = intermediaryInstitutionTown;
        }

        /**
         * @return the purpose1
         */
        public String getPurpose1() {
            // The first access fills the array from the stored purpose text, so index 0 is the
            // first line of that text.
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            return this.purposeArray[0];
        }

        /**
         * @param purpose1
         *            the purpose1 to set
         */
        public void setPurpose1(final String purpose1) {
            // Loading before writing keeps the other three stored lines. Without it, the array
            // would be null, and writing one slot would fail.
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            this.purposeArray[0] = purpose1;
        }

        /**
         * @return the purpose2
         */
        public String getPurpose2() {
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            return this.purposeArray[1];
        }

        /**
         * @param purpose2
         *            the purpose2 to set
         */
        public void setPurpose2(final String purpose2) {
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            this.purposeArray[1] = purpose2;
        }

        /**
         * @return the purpose3
         */
        public String getPurpose3() {
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            return this.purposeArray[2];
        }

        /**
         * @param purpose3
         *            the purpose3 to set
         */
        public void setPurpose3(final String purpose3) {
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            this.purposeArray[2] = purpose3;
        }

        /**
         * @return the purpose4
         */
        public String getPurpose4() {
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            return this.purposeArray[3];
        }

        /**
         * @param purpose4
         *            the purpose4 to set
         */
        public void setPurpose4(final String purpose4) {
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            this.purposeArray[3] = purpose4;
        }

        /**
         * @return the purposeArray
         */
        public String[] getPurposeArray() {
            if (this.purposeArray == null) {
                this.loadPurposeArray();
            }
            // Returns the live array, not a copy. Writing into it changes what storePurposeArray
            // later joins and saves.
            return this.purposeArray;
        }

        /**
         * @param purposeArray
         *            the purposeArray to set
         */
        public void setPurposeArray(final String[] purposeArray) {
            // Always replaces the array with four new slots, copying at most the first four input
            // elements. A null or empty input leaves four nulls, which storePurposeArray saves as
            // three newline characters. For example, {"a","b"} becomes [a, b, null, null] and is
            // stored as "a\nb\n\n".
            this.purposeArray = new String[4];
            if (purposeArray == null || purposeArray.length == 0) {
                return;
            }
            if (purposeArray.length > 0) {
                this.purposeArray[0] = purposeArray[0];
            }
            if (purposeArray.length > 1) {
                this.purposeArray[1] = purposeArray[1];
            }
            if (purposeArray.length > 2) {
                this.purposeArray[2] = purposeArray[2];
            }
            if (purposeArray.length > 3) {
                this.purposeArray[3] = purposeArray[3];
            }
        }

        /**
         * Rebuilds the four slots from the payment recipient's purpose text. Lines beyond the
         * fourth are dropped, and a null purpose leaves all four slots null. For example,
         * "a\r\nb\nc\rd\ne" splits into five parts and keeps [a, b, c, d].
         */
        private void loadPurposeArray() {
            this.purposeArray = new String[4];
            if (this.getPaymentRecipient().getPurpose() != null) {
                // \r\n is listed first in the alternation, so a Windows line break counts as one
                // break, not two. String.split drops trailing empty strings, so "a\nb\n\n" yields
                // [a, b] and the last two slots stay null.
                final String[] s = this.getPaymentRecipient().getPurpose().split("\\r\\n|\\r|\\n");
                for (int i = 0; i < Math.min(s.length, this.purposeArray.length); i++) {
                    this.purposeArray[i] = s[i];
                }
            }
        }

        /**
         * Joins the four slots with '\n' into the recipient's purpose text, writing null slots as
         * empty text. Three separators are always written, so four nulls become "\n\n\n". Every
         * line break is stored as '\n', whatever form was loaded.
         */
        private void storePurposeArray() {
            if (this.purposeArray == null) {
                return;
            }
            final StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < this.purposeArray.length; i++) {
                if (i > 0) {
                    buffer.append('\n');
                }
                if (this.purposeArray[i] != null) {
                    buffer.append(this.purposeArray[i]);
                }
            }
            this.getPaymentRecipient().setPurpose(buffer.toString());
        }

        /**
         * Properties extends Hashtable, whose put throws NullPointerException for a null value. A
         * null field is therefore removed from the set instead of stored.
         */
        private void setProperty(final Properties properties, final PropertiesKeys key, final String value) {
            if (value == null) {
                properties.remove(key.getKey());
            } else {
                properties.setProperty(key.getKey(), value);
            }
        }

    }

    /**
     * Konstruktor
     */
    public BundesbankForeignSwiftRecipient() {
        // Starts a new, unsaved recipient of the SWIFT payment type.
        super(PaymentType.SWIFT);
    }

    /**
     * Konstruktor
     *
     * @param recipient Empfänger
     */
    public BundesbankForeignSwiftRecipient(final PaymentRecipient recipient) {
        // Wraps an existing stored recipient. saveRecipientFromPayment uses this constructor to
        // update a recipient it found.
        super(recipient);
    }

    @Override
    public RecipientImportComposite createImportComposite(final Composite parent, final IDialogSettings dialogSettings) {
        // Kein Import
        return null;
    }

    /**
     * The two edit pages, in this fixed order; each page receives this recipient.
     */
    @Override
    protected BaseWizardPage[] getModifyPages() {
        return new BaseWizardPage[]{
            new BundesbankForeignSwiftRecipientPage1(this), new BundesbankForeignSwiftRecipientPage2(this)
        };
    }

    /**
     * Installs the inner data type that every cast in this class expects, replacing any previous
     * data object, and attaches it to the given recipient.
     */
    @Override
    protected void createRecipientData(final PaymentRecipient paymentRecipient) throws IOException {
        this.recipientData = new BundesbankForeignSwiftRecipientData();
        this.recipientData.setPaymentRecipient(paymentRecipient);
    }

    /**
     * The accessors from here on forward to the data object. Each throws ClassCastException if
     * recipientData is of another type, and NullPointerException if it is null.
     */
    public String getName2() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getName2();
    }

    public void setName2(final String name2) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setName2(name2);
    }

    public String getStreet() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getStreet();
    }

    public void setStreet(final String street) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setStreet(street);
    }

    public String getTown() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getTown();
    }

    public void setTown(final String town) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setTown(town);
    }

    public String getBankName2() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getBankName2();
    }

    public void setBankName2(final String bankName2) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setBankName2(bankName2);
    }

    public String getBankStreet() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getBankStreet();
    }

    public void setBankStreet(final String bankStreet) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setBankStreet(bankStreet);
    }

    public String getBankTown() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getBankTown();
    }

    public void setBankTown(final String bankTown) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setBankTown(bankTown);
    }

    public String getCorrespondentBic() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getCorrespondentBic();
    }

    public void setCorrespondentBic(final String correspondentBic) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setCorrespondentBic(correspondentBic);
    }

    public String getCorrespondentName() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getCorrespondentName();
    }

    public void setCorrespondentName(final String correspondentName) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setCorrespondentName(correspondentName);
    }

    public String getCorrespondentName2() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getCorrespondentName2();
    }

    public void setCorrespondentName2(final String correspondentName2) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setCorrespondentName2(correspondentName2);
    }

    public String getCorrespondentStreet() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getCorrespondentStreet();
    }

    public void setCorrespondentStreet(final String correspondentStreet) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setCorrespondentStreet(correspondentStreet);
    }

    public String getCorrespondentTown() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getCorrespondentTown();
    }

    public void setCorrespondentTown(final String correspondentTown) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setCorrespondentTown(correspondentTown);
    }

    public String getIntermediaryInstitutionBic() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getIntermediaryInstitutionBic();
    }

    public void setIntermediaryInstitutionBic(final String intermediaryInstitutionBic) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setIntermediaryInstitutionBic(intermediaryInstitutionBic);
    }

    public String getIntermediaryInstitutionName() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getIntermediaryInstitutionName();
    }

    public void setIntermediaryInstitutionName(final String intermediaryInstitutionName) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setIntermediaryInstitutionName(intermediaryInstitutionName);
    }

    public String getIntermediaryInstitutionName2() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getIntermediaryInstitutionName2();
    }

    public void setIntermediaryInstitutionName2(final String intermediaryInstitutionName2) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setIntermediaryInstitutionName2(intermediaryInstitutionName2);
    }

    public String getIntermediaryInstitutionStreet() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getIntermediaryInstitutionStreet();
    }

    public void setIntermediaryInstitutionStreet(final String intermediaryInstitutionStreet) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setIntermediaryInstitutionStreet(intermediaryInstitutionStreet);
    }

    public String getIntermediaryInstitutionTown() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getIntermediaryInstitutionTown();
    }

    public void setIntermediaryInstitutionTown(final String intermediaryInstitutionTown) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setIntermediaryInstitutionTown(intermediaryInstitutionTown);
    }

    /**
     * Setzt die Adresse des Empfängers
     *
     * @param lines Zeilen der Adresse
     */
    public void setCounterPartyArray(final String[] lines) {
        if (lines == null) {
            this.setName2(null);
            this.setStreet(null);
            this.setTown(null);
            return;
        }
        if (lines.length > 1) {
            // Index 0 is not used here; the main name is set separately through setName.
            this.setName2(lines[1]);
        } else {
            this.setName2(null);
        }
        if (lines.length > 2) {
            this.setStreet(lines[2]);
        } else {
            this.setStreet(null);
        }
        if (lines.length > 3) {
            this.setTown(lines[3]);
        } else {
            this.setTown(null);
        }
    }

    /**
     * Setzt die Adresse der Empfängerbank
     *
     * @param lines Zeilen der Adresse
     */
    public void setBankArray(final String[] lines) {
        if (lines == null) {
            this.setBankName(null);
            this.setBankName2(null);
            this.setBankStreet(null);
            this.setBankTown(null);
            return;
        }
        if (lines.length > 0) {
            this.setBankName(lines[0]);
        } else {
            this.setBankName(null);
        }
        if (lines.length > 1) {
            this.setBankName2(lines[1]);
        } else {
            this.setBankName2(null);
        }
        if (lines.length > 2) {
            this.setBankStreet(lines[2]);
        } else {
            this.setBankStreet(null);
        }
        if (lines.length > 3) {
            this.setBankTown(lines[3]);
        } else {
            this.setBankTown(null);
        }
    }

    /**
     * Setzt die Adresse der Korrespondenzbank
     *
     * @param lines Zeilen der Adresse
     */
    public void setCorrespondentArray(final String[] lines) {
        if (lines == null) {
            this.setCorrespondentName(null);
            this.setCorrespondentName2(null);
            this.setCorrespondentStreet(null);
            this.setCorrespondentTown(null);
            return;
        }
        if (lines.length > 0) {
            this.setCorrespondentName(lines[0]);
        } else {
            this.setCorrespondentName(null);
        }
        if (lines.length > 1) {
            this.setCorrespondentName2(lines[1]);
        } else {
            this.setCorrespondentName2(null);
        }
        if (lines.length > 2) {
            this.setCorrespondentStreet(lines[2]);
        } else {
            this.setCorrespondentStreet(null);
        }
        if (lines.length > 3) {
            this.setCorrespondentTown(lines[3]);
        } else {
            this.setCorrespondentTown(null);
        }
    }

    /**
     * Setzt die Adresse des zwischengeschalteten Instituts
     *
     * @param lines Zeilen der Adresse
     */
    public void setIntermediaryInstitutionArray(final String[] lines) {
        if (lines == null) {
            this.setIntermediaryInstitutionName(null);
            this.setIntermediaryInstitutionName2(null);
            this.setIntermediaryInstitutionStreet(null);
            this.setIntermediaryInstitutionTown(null);
            return;
        }
        if (lines.length > 0) {
            this.setIntermediaryInstitutionName(lines[0]);
        } else {
            this.setIntermediaryInstitutionName(null);
        }
        if (lines.length > 1) {
            this.setIntermediaryInstitutionName2(lines[1]);
        } else {
            this.setIntermediaryInstitutionName2(null);
        }
        if (lines.length > 2) {
            this.setIntermediaryInstitutionStreet(lines[2]);
        } else {
            this.setIntermediaryInstitutionStreet(null);
        }
        if (lines.length > 3) {
            this.setIntermediaryInstitutionTown(lines[3]);
        } else {
            this.setIntermediaryInstitutionTown(null);
        }
    }

    public String getPurpose1() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getPurpose1();
    }

    public void setPurpose1(final String purpose1) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setPurpose1(purpose1);
    }

    public String getPurpose2() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getPurpose2();
    }

    public void setPurpose2(final String purpose2) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setPurpose2(purpose2);
    }

    public String getPurpose3() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getPurpose3();
    }

    public void setPurpose3(final String purpose3) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setPurpose3(purpose3);
    }

    public String getPurpose4() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getPurpose4();
    }

    public void setPurpose4(final String purpose4) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setPurpose4(purpose4);
    }

    /**
     * Returns the data object's live array, so changes made through it are saved with the
     * recipient.
     */
    public String[] getPurposeArray() {
        return ((BundesbankForeignSwiftRecipientData) this.recipientData).getPurposeArray();
    }

    /**
     * Copies at most four lines, and null clears all four.
     */
    public void setPurposeArray(final String[] purposeArray) {
        ((BundesbankForeignSwiftRecipientData) this.recipientData).setPurposeArray(purposeArray);
    }

    private BundesbankForeignSwiftRecipientData getBundesbankSwiftRecipientData() {
        return (BundesbankForeignSwiftRecipientData) this.recipientData;
    }

    /**
     * Speichert einen Empfänger aus den Zahlungsdaten eines Auslands-SWIFT-Überweisungsauftrags
     *
     * @param multiwebSwiftPayment    SWIFT-Überweisungsauftrag
     */
    public static void saveRecipientFromPayment(final BundesbankForeignSwiftPayment multiwebSwiftPayment) {
        BundesbankForeignSwiftRecipient recipient;
        final PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.SWIFT, multiwebSwiftPayment.getRecipient(), multiwebSwiftPayment.getCounterPartyAccountNumber(), multiwebSwiftPayment.getCounterPartyBIC(), multiwebSwiftPayment.getBank().getTenant());
        if (paymentRecipient == null) {
            final String displayName = RecipientData.getUniqueDisplayName(multiwebSwiftPayment.getRecipient(), PaymentType.SWIFT, multiwebSwiftPayment.getBank().getTenant());
            // A null display name ends the method, so nothing is created or saved.
            if (displayName == null) {
                // Kein eindeutiger Anzeigename möglich
                return;
            }
            recipient = new BundesbankForeignSwiftRecipient();
            recipient.setDisplayName(displayName);
            recipient.setName(multiwebSwiftPayment.getRecipient());
            recipient.setTenant(multiwebSwiftPayment.getBank().getTenant());
            recipient.setAccountNumber(multiwebSwiftPayment.getCounterPartyAccountNumber());
            // The payment's counterparty BIC is stored as the bank code, which the CSV export then
            // writes in its BIC column.
            recipient.setBankCode(multiwebSwiftPayment.getCounterPartyBIC());
        } else {
            // An existing match is updated in place. Its data object gets the bypass flag set
            // before the payment's fields overwrite the stored ones.
            recipient = new BundesbankForeignSwiftRecipient(paymentRecipient);
            if (recipient.recipientData != null) {
                recipient.recipientData.setBypassFourEyes(true);
            }
        }
        saveAdditionalFields(recipient, multiwebSwiftPayment.getCounterPartyArray(), multiwebSwiftPayment.getCounterPartyBankArray(), multiwebSwiftPayment.getCounterPartyCorrespondentBIC(), multiwebSwiftPayment.getCounterPartyCorrespondentArray(), multiwebSwiftPayment.getIntermediaryInstitutionBIC(), multiwebSwiftPayment.getIntermediaryInstitutionArray(), multiwebSwiftPayment.getPurposeArray());
        // The current time becomes the last-usage stamp. Only this overload sets it; the
        // BundesbankSwiftPayment overload saves without calling setLastUsage.
        recipient.setLastUsage(new Timestamp(new Date().getTime()));
        recipient.save();
    }

    /**
     * Speichert einen Empfänger aus den Zahlungsdaten einer Bundesbank-SWIFT-Überweisung
     *
     * @param bundesbankPayment    Überweisungsauftrag
     */
    public static void saveRecipientFromPayment(final BundesbankSwiftPayment bundesbankPayment) {
        BundesbankForeignSwiftRecipient recipient;
        final PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.SWIFT, bundesbankPayment.getRecipient(), bundesbankPayment.getCounterPartyAccountNumber(), bundesbankPayment.getCounterPartyBIC(), bundesbankPayment.getBank().getTenant());
        if (paymentRecipient == null) {
            final String displayName = RecipientData.getUniqueDisplayName(bundesbankPayment.getRecipient(), PaymentType.SWIFT, bundesbankPayment.getBank().getTenant());
            if (displayName == null) {
                // Kein eindeutiger Anzeigename möglich
                return;
            }
            recipient = new BundesbankForeignSwiftRecipient();
            recipient.setDisplayName(displayName);
            recipient.setName(bundesbankPayment.getRecipient());
            recipient.setTenant(bundesbankPayment.getBank().getTenant());
            recipient.setAccountNumber(bundesbankPayment.getCounterPartyAccountNumber());
            recipient.setBankCode(bundesbankPayment.getCounterPartyBIC());
        } else {
            recipient = new BundesbankForeignSwiftRecipient(paymentRecipient);
            if (recipient.recipientData != null) {
                recipient.recipientData.setBypassFourEyes(true);
            }
        }
        saveAdditionalFields(recipient, bundesbankPayment.getCounterPartyArray(), bundesbankPayment.getCounterPartyBankArray(), bundesbankPayment.getCounterPartyCorrespondentBIC(), bundesbankPayment.getCounterPartyCorrespondentArray(), bundesbankPayment.getIntermediaryInstitutionBIC(), bundesbankPayment.getIntermediaryInstitutionArray(), bundesbankPayment.getPurposeArray());
        // Saved without a last-usage stamp, unlike the foreign-payment overload.
        recipient.save();
    }

    /**
     * Speichert Adress- und Verwendungszweckdaten in einem Empfängerobjekt
     *
     * @param recipient                             Empfänger
     * @param counterPartyRfc422Array               Adresszeilen des Zahlungsempfängers
     * @param counterPartyBankRfc422Array           Adresszeilen des Zahlungsempfänger-Instituts
     * @param counterPartyCorrespondentBic          BIC der Korrespondenzbank
     * @param counterPartyCorrespondentRfc422Array  Adresszeilen der Korrespondenzbank
     * @param intermediaryInstitutionBic            BIC des zwischengeschalteten Instituts
     * @param intermediaryInstitutionRfc422Array    Adresszeilen des zwischengeschalteten Instituts
     * @param purposeArray                          Zeilen des Verwendungszwecks
     */
    private static void saveAdditionalFields(final BundesbankForeignSwiftRecipient recipient, final String[] counterPartyRfc422Array, final String[] counterPartyBankRfc422Array, final String counterPartyCorrespondentBic, final String[] counterPartyCorrespondentRfc422Array, final String intermediaryInstitutionBic, final String[] intermediaryInstitutionRfc422Array, final String[] purposeArray) {
        // The counterparty block needs at least two lines because its first line is ignored by
        // setCounterPartyArray. A one-line block such as ["N"] is skipped and leaves name2, street
        // and town as they were.
        if (counterPartyRfc422Array != null && counterPartyRfc422Array.length >= 2) {
            recipient.setCounterPartyArray(counterPartyRfc422Array);
        }
        if (counterPartyBankRfc422Array != null && counterPartyBankRfc422Array.length >= 1) {
            recipient.setBankArray(counterPartyBankRfc422Array);
        }
        // A BIC is copied only when StringUtils.isEmpty reports it non-empty, and it is stored
        // trimmed. The CSV length check of at least 8 characters then sees the trimmed value.
        if (!StringUtils.isEmpty(counterPartyCorrespondentBic)) {
            recipient.setCorrespondentBic(counterPartyCorrespondentBic.trim());
        }
        if (counterPartyCorrespondentRfc422Array != null && counterPartyCorrespondentRfc422Array.length >= 1) {
            recipient.setCorrespondentArray(counterPartyCorrespondentRfc422Array);
        }
        if (!StringUtils.isEmpty(intermediaryInstitutionBic)) {
            recipient.setIntermediaryInstitutionBic(intermediaryInstitutionBic.trim());
        }
        if (intermediaryInstitutionRfc422Array != null && intermediaryInstitutionRfc422Array.length >= 1) {
            recipient.setIntermediaryInstitutionArray(intermediaryInstitutionRfc422Array);
        }
        // Purposes are replaced on every call, with no guard. A null purposeArray from the payment
        // clears all four lines of an existing recipient.
        recipient.setPurposeArray(purposeArray);
    }

}
