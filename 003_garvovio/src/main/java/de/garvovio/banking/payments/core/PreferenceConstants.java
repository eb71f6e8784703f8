/*
 * Declares the payment plug-in's preferences, each with an id, a default held as a string, a data
 * type and flags for per-user scope and for configuration by admins only or by admins and tenant
 * admins. Labels come from a locale-specific resource bundle keyed by the preference id. For the
 * three ENUM_RADIO preferences, getSelectableOptions supplies label/value pairs whose values are
 * the nested enums' names, the same form the defaults use. Defaults can be replaced at runtime
 * and, since enum constants are single instances, the change is seen by every user of the
 * constant.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceBundleHandler;
import de.garvovio.banking.api.SignedPaymentsUtil;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Constant definitions for plug-in preferences.
 */
public enum PreferenceConstants implements DatabasePreferenceConstant {

	/**
	 * Arguments in order: id, default, type, userSpecific, onlyAdmin, onlyAdminOrTenantAdmin; e.g.
	 * this one is user-specific and has no admin restriction.
	 */
	ALLOW_INVALID_BANK_CONNECTION("allowInvalidBankConnection", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, true, false, false),
	CURRENCY_URL("currencyURL", "https://www.exchange-provider.example/license/exchangeRate", DataType.STRING, false, false, false),
	/**
	 * The integer default is stored as the string "6".
	 */
	PERIODIC_PREFIX_IN_WORKING_DAYS("periodicPrefixInDays", String.valueOf(6), DataType.INTEGER, false, false, true),
	DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION("displayOnlyPaymentsWithPermission", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, true, false),
	CHECK_PERMISSION_FOR_PAYMENT_RECORDING("checkPermissionForPaymentRecording", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, true, true),
	/**
	 * This default is computed once, when the enum class is initialized.
	 */
	SHOW_ALL_SIGNED_PAYMENTS("onlyAllSignedPayments", String.valueOf(SignedPaymentsUtil.createSignedPaymentsDefault()), DataType.BOOLEAN, false, false, false),
	SEND_PAYMENTS_SEPARATELY("sendPaymentsSeparately", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, true, false, false),
	SHOW_ACCOUNT_NAME_WITH_IBAN("showAccountNameWithIban", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, true, false, false),
	PAYMENTS_SHOW_IBAN_COLUMN("paymentsShowIbanColumn", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, true, false, false),
	SHOW_RECIPIENT_WITH_ACCOUNT_NUMBER("paymentsShowAccNumberInRecipientColumn", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, true, false, false),
	/**
	 * The default is the enum name "ASK", which must match a value offered by
	 * getSelectableOptions.
	 */
	ANOTHER_PAYMENT_DIALOG("AnotherPaymentDialog", AnotherPaymentDialog.ASK.name(), DataType.ENUM_RADIO, true, false, false),
	DISPLAY_SAVE_RECIPIENT_BUTTON("displaySaveRecipientButton", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, false, false),
	SAVE_RECIPIENT("saveRecipient", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false),
	SAVE_RECIPIENT_WITH_PURPOSE("saveRecipientWithPurpose", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false),
	NEW_PAGE_ON_PRINT("newPageOnPrint", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false),
	GROUP_PAYMENTS_IN_OVERVIEW("groupPaymentsInOverview", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false),
	OVERWRITE_RECIPIENT_DATA("overwriteRecipientData", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false),
	DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER("displayRecipientsWithAccountNumber", String.valueOf(Boolean.FALSE) , DataType.BOOLEAN, true, false, false),
	INITIALIZATION_OF_ACC_AND_ORIG("initializationOfAccAndOrig", InitializationOfAccAndOrig.WITH_PREVIOUS_VALUES.name(), DataType.ENUM_RADIO, true, false, false),
	ALLOW_ORIGINATOR_RECORDING("allowOriginatorRecording", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, true, false),
	ALLOW_RECIPIENT_RECORDING("allowRecipientRecording", RecipientRecoding.ALLOWED.name(), DataType.ENUM_RADIO, false, true, false),
	ALLOW_UNKNOWN_ACCOUNTS("allowUnknownAccounts", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, true, false, false),
	MAX_ENTRIES_FOR_RECIPIENT_POPUP("maxEntriesForRecipientPopup", String.valueOf(200), DataType.INTEGER, true, false, false),
	LIMIT_FOR_ACCOUNT_SELECTOR("limitForAccountSelector", String.valueOf(1), DataType.INTEGER, true, false, false),
	DISABLE_CURRENCY_UPDATE("disableCurrencyUpdate", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, false, false, false),
	SHOW_PAYMENT_FOLDER("showPaymentFolder", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, true, false, false),
	FETCH_RECIPIENT_ACCOUNTS("dteFetchRecipientAccounts", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, false, false, false),
	/**
	 * No default: getDefaultValue returns null for this constant.
	 */
	PAYMENTS_MIGRATION_DONE("paymentsMigrationDone", null, DataType.BOOLEAN, false, false, false),
	CHECK_ADDRESSES_DK("checkAdressesDK", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, false, false),
	CHECK_LIMIT("checkLimit", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, false, true, true);

	/**
	 * Values are stored and offered by name(), so renaming a constant changes the stored string.
	 */
	public static enum AnotherPaymentDialog {
		ASK, YES, NO
	}

	/**
	 * Offered as radio options with the values ALLOWED, FOUR_EYES and DENIED.
	 */
	public static enum RecipientRecoding {
		ALLOWED, FOUR_EYES, DENIED
	}

	/**
	 * WITH_PREVIOUS_VALUES is the default.
	 */
	public static enum InitializationOfAccAndOrig {
		WITH_PREVIOUS_VALUES, WITH_FIXED_VALUES, NONE
	}

	/**
	 * The bundle's base name is this class's qualified name, so its properties must hold a label
	 * for each id and for each option key used below.
	 */
	private static final PreferenceBundleHandler BUNDLE_HANDLER = new PreferenceBundleHandler() {
		@Override
		protected ResourceBundle loadBundle(Locale locale) {
			return ResourceBundle.getBundle("de.garvovio.banking.payments.core.PreferenceConstants", locale);
		}
	};

	private final String id;
	/**
	 * Not final because setDefaultValue may replace it.
	 */
	private String defaultValue;
	private final boolean userSpecific;
	private final DataType type;
	private final boolean onlyAdmin;
	private final boolean onlyAdminOrTenantAdmin;

	PreferenceConstants(String id, String defaultValue, DataType type, boolean userSpecific, boolean onlyAdmin, boolean onlyAdminOrTenantAdmin) {
		this.id = id;
		this.defaultValue = defaultValue;
		this.type = type;
		this.userSpecific = userSpecific;
		this.onlyAdmin = onlyAdmin;
		this.onlyAdminOrTenantAdmin = onlyAdminOrTenantAdmin;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Override
	public boolean isUserSpecific() {
		return this.userSpecific;
	}

	@Override
	public DataType getType() {
		return this.type;
	}

	@Override
	public boolean isOnlyConfigurableByAdmin() {
		return this.onlyAdmin;
	}

	@Override
	public boolean isOnlyConfigurableByAdminOrTenantAdmin() {
		return onlyAdminOrTenantAdmin;
	}

	@Override
	public String getLabel(Locale locale) {
		// The id doubles as the bundle key, e.g. CHECK_LIMIT looks up "checkLimit".
		return BUNDLE_HANDLER.getString(this.getId(), locale);
	}

	/**
	 * Returns the possible options (of an enumeration) that are selectable for the user.
	 * @param locale The current locale.
	 * @return The possible options.
	 */
	public String[][] getSelectableOptions(Locale locale) {
		// Each row is {label, enum name}, in display order; any constant other than the three
		// radio enums returns null.
		if (this == ANOTHER_PAYMENT_DIALOG) {
			return new String[][] {
					{ BankingApiMessages.getString(locale, "GeneralMessages.alwaysAsk"), AnotherPaymentDialog.ASK.name() },
					{ BankingApiMessages.getString(locale, "GeneralMessages.yes"), AnotherPaymentDialog.YES.name() },
					{ BankingApiMessages.getString(locale, "GeneralMessages.no"), AnotherPaymentDialog.NO.name() } };
		} else if (this == INITIALIZATION_OF_ACC_AND_ORIG) {
			// Labels mix this plug-in's bundle with general messages, here for the "none" option.
			return new String[][] {
					{ BUNDLE_HANDLER.getString("initializationOfAccAndOrig.withPreviousValues", locale), InitializationOfAccAndOrig.WITH_PREVIOUS_VALUES.name() },
					{ BUNDLE_HANDLER.getString("initializationOfAccAndOrig.withFixedValues", locale), InitializationOfAccAndOrig.WITH_FIXED_VALUES.name() },
					{ BankingApiMessages.getString(locale, "GeneralMessages.none"), InitializationOfAccAndOrig.NONE.name() } };
		} else if (this == ALLOW_RECIPIENT_RECORDING) {
			return new String[][] {
					{ BUNDLE_HANDLER.getString("recipientRecording.allowed", locale), RecipientRecoding.ALLOWED.name() },
					{ BUNDLE_HANDLER.getString("recipientRecording.allowedInFourEyesPrinciple", locale), RecipientRecoding.FOUR_EYES.name() },
					{ BUNDLE_HANDLER.getString("recipientRecording.notAllowed", locale), RecipientRecoding.DENIED.name() } };
		} else {
			return null;
		}
	}
}
