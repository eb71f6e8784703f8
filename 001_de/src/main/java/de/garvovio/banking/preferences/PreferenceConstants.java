/*
 * Defines each application setting as an enum constant holding its storage key, its default as
 * text, whether it is kept per user, its data type and two flags limiting who may configure it,
 * all exposed through the DatabasePreferenceConstant getters. Labels come from a locale-specific
 * resource bundle reached through the shared BUNDLE_HANDLER, keyed by each constant's id.
 * getSelectableOptions returns label/value rows for the two cleanup-unit constants,
 * SALARY_PERMISSIONS and STARTPAGE_BUTTONS, and null for all others, taking stored values from the
 * nested SALARY_PERMISSION and BUTTONS_ON_START_PAGE enums or from fixed strings.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceBundleHandler;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Diese Klasse eminhaltet die Konstanten für Anwendungseinstellungen.
 * Die Konstanten werden Preferencefeldern zugewiesen. 
 *
 */

public enum PreferenceConstants implements DatabasePreferenceConstant {

	/**
	 * Arguments in order: storage key, default as text, kept per user, data type, configurable
	 * only by an admin, configurable only by an admin or tenant admin; boolean defaults go through
	 * String.valueOf and so read "true" or "false".
	 */
	DS_OVERVIEW_ON_STARTUP("dsOverview", String.valueOf(true), true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DS_QUICK_SIGN("dsQuickSign", String.valueOf(false), false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	DS_SHOW_SIGNATURES("dsShowSignatures", String.valueOf(false), true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DS_SHOW_FILENAME("dsShowFilename", String.valueOf(false), false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DS_USE_TREE("dsUseTree", String.valueOf(false), false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DS_HISTORY_FROM_PTK("dsHistoryFromPTK", String.valueOf(true), true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DS_MAX_HVD_IN_OVERVIEW("dsMaxHVDInOverview", String.valueOf(10), false, DatabasePreferenceConstant.DataType.INTEGER, true, false),
	MANUELL_PROXY("proxy", String.valueOf(false), false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	/**
	 * The first argument is returned by getId and is also the bundle key used by getLabel, so
	 * changing it needs a matching bundle entry for every locale.
	 */
	MANUELL_PROXY_HOST("proxyHost", "", false, DatabasePreferenceConstant.DataType.STRING, false, false),
	MANUELL_PROXY_PORT("proxyPort", String.valueOf(80), false, DatabasePreferenceConstant.DataType.INTEGER, false, false),
	PDF_PROGRAM("pdfProgram","", true, DatabasePreferenceConstant.DataType.FILE, false, false),
	OPEN_PROGRAM("openProgram","", true, DatabasePreferenceConstant.DataType.FILE, false, false),
	REMEMBER_PROXY_PASSWORD("rememberProxyPassword", String.valueOf(true), true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DISPLAY_SMARTCARD_OPTION("displaySmartcardOption", String.valueOf(true), false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	DISPLAY_EXPORT_MASTERDATA_OPTION("displayExportMasterdataOptions", String.valueOf(true), false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DISPLAY_EXPORT_MASTERDATA_ONLY_IPHONE("displayExportMasterdataOnlyIphone", String.valueOf(false), false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	MOBILE_APP_NAME("mobileAppName","BL Banking", false, DatabasePreferenceConstant.DataType.STRING, false, false),
	PROPOSE_KEY_DIR("proposeKeyDir", String.valueOf(true), false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	ENCRYPT_DATA("EncyptData", String.valueOf(false), false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	EBICS_TRACES("ebicsTraces", String.valueOf(false), true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	NEW_BANK_WIZARD("newBankWizard", "GERMANY", false, DatabasePreferenceConstant.DataType.STRING, false, false),
	DS_EXTENDED_HVU("extendedHVU",String.valueOf(false),false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	/**
	 * Sets both admin flags, as do all the permission constants from SALARY_PERMISSIONS down to
	 * ALLOW_BANKS_AND_ACCOUNTS.
	 */
	DS_DISPLAY_DETAILS("dsDisplayDetails", String.valueOf(true), false, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	DS_DISPLAY_ACCOUNT_NAMES("dsDisplayAccountNames",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DS_ALLOW_DELETE_HISTORIC("dsAllowDeleteHistoric",String.valueOf(false),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	DS_CLEAN_UP("dsCleanUp",String.valueOf(false),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	DS_CLEAN_SIGNED("dsCleanSigned",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	DS_CLEAN_REJECTED("dsCleanRejected",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	DS_CLEAN_SIGNED_AGE("dsCleanSignedAge",String.valueOf(5),false, DatabasePreferenceConstant.DataType.INTEGER, true, false),
	DS_CLEAN_REJECTED_AGE("dsCleanRejectedAge",String.valueOf(5),false, DatabasePreferenceConstant.DataType.INTEGER, true, false),
	/**
	 * ENUM_COMBO default "3" matches the last row that getSelectableOptions builds for this
	 * constant, the years entry; DS_CLEAN_REJECTED_UNIT below uses the same value.
	 */
	DS_CLEAN_SIGNED_UNIT("dsCleanSignedUnit",String.valueOf(3),false, DatabasePreferenceConstant.DataType.ENUM_COMBO, true, false),
	DS_CLEAN_REJECTED_UNIT("dsCleanRejectedUnit",String.valueOf(3),false, DatabasePreferenceConstant.DataType.ENUM_COMBO, true, false),
	@Deprecated
	DISPLAY_SALARIES("displaySalaries",String.valueOf(false),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	@Deprecated
	IMPORT_SALARIES("importSalaries",String.valueOf(false),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	PRINT_AMOUNTS_OF_SALARY_PAYMENTS("printAmountsOfSalaryPayments",String.valueOf(false),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	/**
	 * Default "1" equals SALARY_PERMISSION.PARTIAL.toString(); the ENUM_RADIO choices come from
	 * getSelectableOptions.
	 */
	SALARY_PERMISSIONS("salaryPermissions",String.valueOf(1),true, DatabasePreferenceConstant.DataType.ENUM_RADIO, true, true),
	CONFIRM_RECIPIENT_PERMISSION("confirmRecipientPermission",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_VIEW_ACCOUNT_STATEMENTS("allowViewAccountStatements",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_FETCH_FILES("allowFetchFiles",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_SEND_FILES("allowSendFiles",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_UPDATES("allowUpdates",String.valueOf(false),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_VEU("allowVEU",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_PAYMENT_RECORDING("allowPaymentRecording",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_AWV_RECORDING("allowAWVRecording",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_FOLDER_FILES("allowFolderFiles",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_SETTINGS("allowSettings",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_BANKS_AND_ACCOUNTS("allowBanksAndAccounts",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	LOG_PERFORMANCE("LogPerformance",String.valueOf(false),false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	SCARD_MIGRATION("SmartCardMigrationWizard",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	REFRESH_HTD("refreshHTD",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	/**
	 * 1048576 is 1024 × 1024; the L suffix keeps the default in line with the LONG data type.
	 */
	SEND_REPORT_MAX_FILE_SIZE_FOR_DETAILS("sendReportMaxFileSizeForDetails",String.valueOf(1048576L),false,DatabasePreferenceConstant.DataType.LONG, false, false),
	MIGRATE_TO_NEW_CM("migrateToNewCM",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	FREE_SPACE_CHECK("freeSpaceCheck",String.valueOf(true),true,DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	PRINT_PAGE_NUMBERS("printPageNumbers",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	PRINT_DATE_TIME("printDateTime",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	PRINT_USER_NAME("printUserName",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	PRINT_LOGO("printLogo",String.valueOf(false),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	PASSWORD_MIN_LENGTH("PasswordMinLength",String.valueOf(8),false, DatabasePreferenceConstant.DataType.INTEGER, true, false),
	PASSWORD_NEED_LETTER("PasswordNeedLetter",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	PASSWORD_NEED_LOWER("PasswordNeedLower",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	PASSWORD_NEED_UPPER("PasswordNeedUpper",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	PASSWORD_NEED_NUMBER("PasswordNeedNumber",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	PASSWORD_NEED_SPECIAL("PasswordNeedSpecial",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	PASSWORD_CHANGE_IN_DAYS("PasswordChangeInDays",String.valueOf(0),false, DatabasePreferenceConstant.DataType.INTEGER, true, false),
	PASSWORD_CHECK_HISTORY("PasswordCheckHistory",String.valueOf(0),false, DatabasePreferenceConstant.DataType.INTEGER, true, false),
	PASSWORD_USER_LOCKED("PasswordUserLocked",String.valueOf(5),false, DatabasePreferenceConstant.DataType.INTEGER, true, false),
	USE_SEPARATE_PASSWORDS("UseSeparatePasswords",String.valueOf(false),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	CHECK_KEYDIR_ON_LOGIN("CheckKeydirOnLogin",String.valueOf(true),false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	CHECK_EBICS_VERSIONS("CheckEbicsVersions",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	CHECK_KEY_LENGTHS("CheckKeyLengths",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	ALLOW_SYNCHRONISATION("allowSynchronisation",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	/**
	 * From here on several boolean defaults are written as literals; "false" and "true" are
	 * exactly what String.valueOf(boolean) produces above.
	 */
	ACCOUNT_RENAME_BY_ADMIN_ONLY("accountRenameByAdminOnly","false",false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	TRUST_MANAGER_ASK_USER("trustManagerAskUser","true",false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	PASSWORD_OTP_DELETE("PasswortOTPDelete","true",false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	USE_2FA_FOR_SIGING("2FAforSigning","true",true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DELETE_KEYS_ON_LOCK("PasswordDeleteKeys","false",false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	ALLOW_H005("allowH005","true",false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	DISPLAY_ORDERS_AS_TEXT("displayOrdersAsText","true",true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	DISPLAY_INTERNAL_INFO("displayInternalInfo","false",false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	ALLOW_STATE_UPDATE("allowStateUpdate","false",true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	ALLOW_ONLY_QRCODE_SYNC("allowOnlyQRCode","true",false, DatabasePreferenceConstant.DataType.BOOLEAN, true, false),
	DISPLAY_BANKS_IN_OTHER_PERSPECTIVES("displayBanksInOtherPerspectives",String.valueOf(true),true,DatabasePreferenceConstant.DataType.BOOLEAN, false,false),
	ALLOW_USER_CREATION("allowUserCreation",String.valueOf(true),true,DatabasePreferenceConstant.DataType.BOOLEAN, true,false),
	ALLOW_TENANT_CREATION("allowTenantCreation",String.valueOf(true),true,DatabasePreferenceConstant.DataType.BOOLEAN, true,false),
	ALLOW_DELETE_STATMENTS("allowDeleteStatements",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	ALLOW_EDIT_BANK_SETTINGS("allowEditBankSettings",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, true, true),
	DS_PRINT_DETAILS_WITH_PAGE_BREAK("dsPrintDetailsWithPageBreak", String.valueOf(false), true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	CHECK_KEY_EXPIRATION_DATE("CheckKeyExpirationDate",String.valueOf(true),true, DatabasePreferenceConstant.DataType.BOOLEAN, false, false),
	INTERVAL_KEY_EXPIRATION_DATE("IntervalKeyExpirationDate",String.valueOf(3),true, DatabasePreferenceConstant.DataType.INTEGER, false, false),
	ALLOW_ADOPT_BANK_USER("allowAdoptBankUser",String.valueOf(false),false,DatabasePreferenceConstant.DataType.BOOLEAN, true,false),
	REQUIRE_2FA_FOR_LOGIN("require2FAforLogin",String.valueOf(false),false,DatabasePreferenceConstant.DataType.BOOLEAN, true,true),
	/**
	 * BOOLEAN_GROUP default "127" is 1+2+4+8+16+32+64, the sum of every BUTTONS_ON_START_PAGE
	 * value except FOLDER_FILES (128), so the seven lower flags are set and FOLDER_FILES is not.
	 */
	STARTPAGE_BUTTONS("startPageButtons","127",true, DatabasePreferenceConstant.DataType.BOOLEAN_GROUP, false, false),
	ALLOW_NOTIFICATIONS("allowNotifications",String.valueOf(true),true,DatabasePreferenceConstant.DataType.BOOLEAN, true,true),
	SESSION_TIMEOUT("sessionTimeout",String.valueOf(0),false,DatabasePreferenceConstant.DataType.LONG, true,true),
	HIDE_VOP_HINT("hideVopHint",String.valueOf(false),true,DatabasePreferenceConstant.DataType.BOOLEAN, false,false);
	
	/**
	 * Single handler shared by all constants; its loadBundle resolves the bundle whose base name
	 * is this enum's fully qualified class name for the requested locale, and both getLabel and
	 * getSelectableOptions pass their keys through it.
	 */
	public final static PreferenceBundleHandler BUNDLE_HANDLER = new PreferenceBundleHandler() {
		
		@Override
		protected ResourceBundle loadBundle(Locale locale) {
			// ResourceBundle.getBundle throws MissingResourceException when no bundle for this
			// base name can be found, fallback locales included.
			return ResourceBundle.getBundle("de.garvovio.banking.preferences.PreferenceConstants",locale);
		}
	};
	
	/**
	 * Stored codes for SALARY_PERMISSIONS: toString maps FULL, PARTIAL, NO and PARTIAL_NO_DETAILS
	 * to "0" through "3", matching declaration order, so code comparing stored values has to use
	 * toString rather than name(), which would give "FULL" and so on.
	 */
	public enum SALARY_PERMISSION {
		
		FULL, PARTIAL, NO, PARTIAL_NO_DETAILS;
		@Override
		public String toString() {
			switch (this) {
			case FULL:
				return "0";
			case PARTIAL:
				return "1";
			case NO:
				return "2";
			case PARTIAL_NO_DETAILS:
				return "3";
			}
			// Not reached for any of the four constants; Java requires a return after a switch
			// that has no default branch.
			return null;
		}
	}
	
	private final String id;
	/**
	 * Not final, unlike the other fields: setDefaultValue replaces it at runtime, and because each
	 * enum constant exists only once, the new default is seen by every later caller of
	 * getDefaultValue.
	 */
	private String defaultValue;
	/**
	 * userSpecific and the two admin flags are fixed per constant and only read through the
	 * interface getters.
	 */
	private final boolean userSpecific;
	private final DataType dataType;
	private final boolean onlyAdmin;
	private final boolean onlyAdminOrTenantAdmin;

	/**
	 * Runs once per constant when the enum is initialized; the arguments are stored without
	 * checks, so a default that does not fit the declared data type is not rejected here.
	 */
	PreferenceConstants(String id, String defaultValue, boolean userSpecific, DatabasePreferenceConstant.DataType type, boolean onlyAdmin, boolean onlyAdminOrTenantAdmin) {
		this.id = id;
		this.defaultValue = defaultValue;
		this.userSpecific = userSpecific;
		this.dataType=type;
		this.onlyAdmin=onlyAdmin;
		this.onlyAdminOrTenantAdmin=onlyAdminOrTenantAdmin;
	}
	
	@Override
	public String getId() {
		return id;
	}
	

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}
	
	@Override
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Override
	public boolean isUserSpecific() {
		return userSpecific;
	}
	
	@Override
	public DataType getType() {
		return dataType;
	}

	@Override
	public boolean isOnlyConfigurableByAdmin() {
		return onlyAdmin;
	}
	
	@Override
	public boolean isOnlyConfigurableByAdminOrTenantAdmin() {
		return onlyAdminOrTenantAdmin;
	}
	
	/**
	 * Uses the storage key as the bundle key, e.g. PRINT_LOGO looks up "printLogo" in the bundle
	 * for the given locale.
	 */
	@Override
	public String getLabel(Locale locale) {
		return BUNDLE_HANDLER.getString(id, locale);
	}

	/** Bit flags for the buttons shown on the start page. */
	public enum BUTTONS_ON_START_PAGE {
		EDS(1), 
		OPEN_PAYMETS(2), 
		CM(4),
		BANKS(8), 
		TENANTS(16),
		SEND_FILE(32),
		FETCH_FILE(64),
		FOLDER_FILES(128);
		/**
		 * Each value is a distinct power of two, so any set of buttons fits into one int by OR-ing
		 * their values.
		 */
		final private int value;
		BUTTONS_ON_START_PAGE(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
		/**
		 * Text form used as the option value in getSelectableOptions, e.g. "64" for FETCH_FILE.
		 */
		public String getValueAsString() {
			return String.valueOf(value);
		}
	}
	
	/**
	 * Each row holds the localized label first and the value as text second.
	 */
	@Override
	public String[][] getSelectableOptions( Locale locale) {

		// Both cleanup unit constants share one list: days "0", weeks "1", months "2", years "3",
		// with labels taken from BankingApiMessages instead of this enum's bundle.
		if (this == DS_CLEAN_REJECTED_UNIT ||
				this == DS_CLEAN_SIGNED_UNIT) {
			return new String[][] {
					{ BankingApiMessages.getString(locale,"GeneralMessages.days"),"0" },
					{ BankingApiMessages.getString(locale,"GeneralMessages.weeks"),"1" },
					{ BankingApiMessages.getString(locale,"GeneralMessages.months"),"2" },
					{ BankingApiMessages.getString(locale,"GeneralMessages.years"),"3" } };
		}
		else if (this == SALARY_PERMISSIONS) {
			// Rows list PARTIAL_NO_DETAILS ("3") before NO ("2"), so a row's position is not its
			// stored value; match on the value, not the index.
			return new String[][] {
					{ BUNDLE_HANDLER.getString("salaryPermissions.all", locale), SALARY_PERMISSION.FULL.toString() },
					{ BUNDLE_HANDLER.getString("salaryPermissions.partially", locale), SALARY_PERMISSION.PARTIAL.toString() },
					{ BUNDLE_HANDLER.getString("salaryPermissions.partiallyNoDetail", locale), SALARY_PERMISSION.PARTIAL_NO_DETAILS.toString() },
					{ BUNDLE_HANDLER.getString("salaryPermissions.none", locale), SALARY_PERMISSION.NO.toString() } };
		
		}
		else if (this == STARTPAGE_BUTTONS) {
			// One row per BUTTONS_ON_START_PAGE flag in declaration order, values 1 through 128.
			return new String[][] {
					{ BUNDLE_HANDLER.getString("startbutton.eds", locale), BUTTONS_ON_START_PAGE.EDS.getValueAsString() },
					{ BUNDLE_HANDLER.getString("startbutton.openPayments", locale), BUTTONS_ON_START_PAGE.OPEN_PAYMETS.getValueAsString() },
					{ BUNDLE_HANDLER.getString("startbutton.cm", locale), BUTTONS_ON_START_PAGE.CM.getValueAsString() },
					{ BUNDLE_HANDLER.getString("startbutton.banks", locale), BUTTONS_ON_START_PAGE.BANKS.getValueAsString() },
					{ BUNDLE_HANDLER.getString("startbutton.tenants", locale), BUTTONS_ON_START_PAGE.TENANTS.getValueAsString() },
					{ BUNDLE_HANDLER.getString("startbutton.send", locale), BUTTONS_ON_START_PAGE.SEND_FILE.getValueAsString() },
					{ BUNDLE_HANDLER.getString("startbutton.fetch", locale), BUTTONS_ON_START_PAGE.FETCH_FILE.getValueAsString() },
					{ BUNDLE_HANDLER.getString("startbutton.folderFiles", locale), BUTTONS_ON_START_PAGE.FOLDER_FILES.getValueAsString() } };
		} else {
			// Every other constant has no fixed choices and gets null, so callers must check for
			// it.
			return null;
		}
	}	
}
