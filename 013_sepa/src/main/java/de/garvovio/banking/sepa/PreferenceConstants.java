/*
 * Defines the SEPA module's preferences as enum constants. Each constant carries a storage key, a
 * default held as a string, whether the setting is per user, whether it is limited to admins or
 * tenant admins, and a data type. The data type is BOOLEAN unless a constant names another.
 * Display labels are read from a resource bundle under the same key. The one radio-style setting
 * also supplies its choice list through getSelectableOptions.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceBundleHandler;

import java.util.Locale;
import java.util.ResourceBundle;

public enum PreferenceConstants implements DatabasePreferenceConstant {
    /**
     * Arguments are key, default, per-user flag and admin-or-tenant-admin flag. For example, this
     * constant is stored as "AllowInvalidCreditorId", defaults to "false", is per user and is open
     * to all users. SAVE_ACCOUNT_CURRENCY is the only constant here that sets the admin flag.
     */
    ALLOW_INVALID_CREDITOR_ID("AllowInvalidCreditorId", String.valueOf(false), true, false),
    DISPLAY_PAYMENT_CATEGORIES("DisplayPaymentCategories", String.valueOf(true), true, false),
    DISPLAY_PAYMENT_TYPES("DisplayPaymentTypes", String.valueOf(true), true, false),
    DISPLAY_DIALOG_TO_DETERMINE_IBAN("DisplayDialogToDetermineIban", String.valueOf(true), true, false),
    EXTENDED_FILE_CHECK("ExtendedFileCheck", String.valueOf(true), true, false),    
    SCL_CHECK("SclCheck", String.valueOf(true), true, false),
    ALLOW_FOREIGN_CURRENCIES("AllowForeignCurrencies", String.valueOf(false), false, false),
    ALLOW_NON_SEPA_COUNTRIES("AllowNonSepaCountries", String.valueOf(false), false, false),
    ALLOW_ONLY_ISO11649_CREDTIOR_REFERENCES("AllowOnlyISO11649CreditorReferences", String.valueOf(false), true, false),
    SAVE_ACCOUNT_CURRENCY("SaveAccountCurrency", String.valueOf(true), false, true),
    SAVE_MANDATE("SaveMandate", String.valueOf(true), true, false),
    /**
     * Only this constant passes a data type, ENUM_RADIO. Its "false" default is one of the four
     * values that getSelectableOptions returns.
     */
    DISPLAY_PAYMENT_AS_SINGLE_BOOKING("DisplayPmtAsSingleBooking", String.valueOf(false), true, false, DataType.ENUM_RADIO),
    ALLOW_BOM("allowBOM", String.valueOf(false), true, false),
    USE_NEW_CONVERTER("UseNewConverter", String.valueOf(true), false, false),
    ADD_TIMESTAMP_TO_MSGID("MsgIdStamp", String.valueOf(true), false, false),
    BATCH_BOOKING_TAG_MANDATORY("BatchBookingTagMandatory", String.valueOf(true), false, false),    
    URGENT_PAYMENT_ALLOWS_IBAN_ONLY("UrgentPaymentAllowsIbanOnly", String.valueOf(true), false, false),
    ALLOW_UK_TRANSFER_WITHOUT_ORIGINATOR_ADDRESS("AllowUKTransferWithoutOriginatorAddress", String.valueOf(false), true, false),
    ALLOW_CH_TRANSFER_WITHOUT_ORIGINATOR_ADDRESS("AllowCHTransferWithoutOriginatorAddress", String.valueOf(false), true, false),
    ALLOW_CH_TRANSFER_WITHOUT_RECIPIENT_ADDRESS("AllowCHTransferWithoutRecipientAddress", String.valueOf(false), true, false),
    DISPLAY_ULTIMATE_ORIGINATOR("DisplayUltimateOriginator", String.valueOf(true), true, false),
    DISPLAY_ULTIMATE_RECIPIENT("DisplayUltimateRecipient", String.valueOf(true), true, false),
    DISPLAY_ULTIMATE_PAYEE("DisplayUltimatePayee", String.valueOf(true), true, false),
    DISPLAY_ULTIMATE_PAYER("DisplayUltimatePayer", String.valueOf(true), true, false),
    DISPLAY_PRIORITY("DisplayPriority", String.valueOf(true), true, false),
    DISPLAY_REFERENCE("DisplayReference", String.valueOf(true), true, false),
    ALLOW_CATEGORY_AND_PURPOSE("AllowCategoryAndPurpose", String.valueOf(false), false, false),
    USE_STRUCTURED_PURPOSE_FOR_CATEGORY("UseStructuredPurposeForCategory", String.valueOf(true), false, false),
    FEE_TYPE_MANDATORY("FeeTypeMandatory", String.valueOf(true), false, false),
    SERVICE_LEVEL_MANDATORY("ServiceLevelMandatory", String.valueOf(true), false, false);

    /**
     * Supplies label lookup for getLabel. The bundle base name equals this enum's fully qualified
     * name, so the labels sit in resource files next to this class, keyed by each constant's id.
     */
    private final static PreferenceBundleHandler BUNDLE_HANDLER = new PreferenceBundleHandler() {
        protected ResourceBundle loadBundle(Locale locale) {
            return ResourceBundle.getBundle("de.garvovio.banking.sepa.PreferenceConstants", locale);
        }
    };

    private final String id;
    /**
     * Not final because setDefaultValue can replace it. An enum constant exists once per class
     * loader, so a change is seen by every caller of getDefaultValue.
     */
    private String defaultValue;
    private final boolean userSpecific;
    private final boolean onlyAdminOrTenantAdmin;
    private final DataType dataType;
    
    private PreferenceConstants(String id, String defaultValue, boolean userSpecific, boolean onlyAdminOrTenantAdmin, DataType dataType) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.userSpecific = userSpecific;
        this.onlyAdminOrTenantAdmin = onlyAdminOrTenantAdmin;
        this.dataType = dataType;
    }
    
    /**
     * Shorthand used by all constants except DISPLAY_PAYMENT_AS_SINGLE_BOOKING, giving them the
     * BOOLEAN type.
     */
    private PreferenceConstants(String id, String defaultValue, boolean userSpecific, boolean onlyAdminOrTenantAdmin) {
    	this(id,defaultValue, userSpecific, onlyAdminOrTenantAdmin, DataType.BOOLEAN);
    }

    public String getId() {
        return id;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isUserSpecific() {
        return userSpecific;
    }

    public DataType getType() {
        return dataType;
    }

    /**
     * Returns false for every constant, so the admin-only restriction never applies to these
     * settings. Only the admin-or-tenant-admin flag can restrict one.
     */
    public boolean isOnlyConfigurableByAdmin() {
        return false;
    }

    public boolean isOnlyConfigurableByAdminOrTenantAdmin() {
        return onlyAdminOrTenantAdmin;
    }

    public String getLabel(Locale locale) {
        return BUNDLE_HANDLER.getString(id, locale);
    }

    /**
     * Each inner array is a pair of localized label and stored value. The bundle is loaded
     * directly here, not through BUNDLE_HANDLER.
     */
    public String[][] getSelectableOptions(Locale locale) {
        if(this == DISPLAY_PAYMENT_AS_SINGLE_BOOKING) {
            ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.banking.sepa.PreferenceConstants", locale);
            // The stored values are "true", "false", "alwaysTrue" and "alwaysFalse". Each label
            // key is the constant's id plus "." plus the value.
            return new String[][] { { bundle.getString("DisplayPmtAsSingleBooking.true"), "true" }, { bundle.getString("DisplayPmtAsSingleBooking.false"), "false" }, { bundle.getString("DisplayPmtAsSingleBooking.alwaysTrue"), "alwaysTrue" }, { bundle.getString("DisplayPmtAsSingleBooking.alwaysFalse"), "alwaysFalse" } };
        }
        // Every constant other than DISPLAY_PAYMENT_AS_SINGLE_BOOKING gets null.
        return null;
    }

}
