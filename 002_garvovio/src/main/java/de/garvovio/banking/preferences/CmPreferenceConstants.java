/*
 * Lists the cash-management preferences; each constant has a database id, a default given as a
 * string, a per-user flag and a data type. Labels come from the resource bundle through
 * BUNDLE_HANDLER, using the id as the key. getSelectableOptions supplies label and value pairs for
 * every ENUM_COMBO and ENUM_RADIO constant and returns null for all others. No constant here is
 * restricted to administrators.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceBundleHandler;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The preferences of the cash management (statements, advices, DTI files and PDF statements),
 * stored in the database under the application id CM.
 */
public enum CmPreferenceConstants implements DatabasePreferenceConstant {

	/**
	 * The arguments are the id, the default as text, the per-user flag and the data type; here the
	 * flag is false, so the value is not kept per user.
	 */
	DB_MIGRATION_DONE("dbMigrationDone", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * An INTEGER preference, kept per user, with default 0.
	 */
	VERSION_PREFERENCE_PAGE("versionPreferencePage", "0", true, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The default 20 is one of the values in HISTORY_CHOICES, the third entry with twenty days.
	 */
	HISTORY_TIME_RANGE("historyTimeRange", "20", false, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The default prompt matches the third of the values always, never and prompt that
	 * getSelectableOptions offers.
	 */
	ASK_FOR_INITIAL_HISTORY("askForInitialHistory", "prompt", false, DataType.ENUM_RADIO), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The four automatic fetch switches are off by default and are not kept per user.
	 */
	AUTOMATIC_STA_FETCH("automaticStaFetch", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	AUTOMATIC_VMK_FETCH("automaticVmkFetch", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	AUTOMATIC_DTI_FETCH("automaticDtiFetch", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	AUTOMATIC_BKA_FETCH("automaticBkaFetch", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The four refresh switches are on by default and are kept per user.
	 */
	REFRESH_WITH_STA_FETCH("refreshWithStaFetch", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	REFRESH_WITH_VMK_FETCH("refreshWithVmkFetch", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	REFRESH_WITH_DTI_FETCH("refreshWithDtiFetch", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	REFRESH_WITH_BKA_FETCH("refreshWithBkaFetch", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * These two switches are off by default and shared by all users.
	 */
	FETCH_STATEMENT_WHEN_NOTIFIED("fetchStatementWhenNotified", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DELETE_OLD_ADVICES("deleteOldAdvices", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	BALANCES_WITH_ADVICE_INFO("balancesWithAdviceInfo", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The DISPLAY_ switches are per-user BOOLEAN values; only virtual statements and the standard
	 * account name column are on by default.
	 */
	DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS("displayOnlyAccountsWithPaymentPermissions", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DISPLAY_ALL_HTD_ACCOUNTS("displayAllHtdAccounts", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DISPLAY_ONLY_SINGLE_BOOKINGS("displayOnlySingleBookings", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DISPLAY_VIRTUAL_STATEMENTS("displayVirtualStatements", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DISPLAY_COLUMNS_WITH_CREDIT_LIMIT("displayColumnsWithCreditLimit", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DISPLAY_COLUMNS_WITH_CREDIT_DEBIT_SUMS("displayColumnsWithCreditDebitSums", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DISPLAY_COLUMNS_WITH_VALUE_BALANCES("displayColumnsWithValueBalances", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DISPLAY_COLUMN_BANK_ACCOUNT_NAME("displayColumnBankAccountName", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DISPLAY_COLUMN_STANDARD_ACCOUNT_NAME("displayColumnStandardAccountName", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	RELATE_FREE_LIQUIDITY_TO_VALUE_BALANCE("relateFreeLiquidityToValueBalance", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The check boxes in the account and DTI views are off by default and set per user.
	 */
	ADD_CHECK_BOXES_TO_ACCOUNT_VIEW("addCheckBoxesToAccountView", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	ADD_CHECK_BOXES_TO_DTI_VIEW("addCheckBoxesToDtiView", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The SHOW_ switches are on by default and HIDE_AUTOMATIC_EXPORTS is off; all are kept per
	 * user.
	 */
	SHOW_CM_FOLDER("showCmFolder", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	SHOW_CONVERSIONS("showConversions", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	SHOW_DTI_VIEW("showDtiView", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	SHOW_AUTOMATIC_EXPORT("showAutomaticExport", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	HIDE_AUTOMATIC_EXPORTS("hideAutomaticExports", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * These are plain STRING values with default prompt, so getSelectableOptions offers no choices
	 * for them.
	 */
	AUTOMATIC_EXPORT_INFO_HIDE("automaticExportInfoHide", "prompt", true, DataType.STRING), //$NON-NLS-1$ //$NON-NLS-2$
	AUTOMATIC_IMPORT_PROBLEM_HIDE("automaticImportProblemHide", "prompt", true, DataType.STRING), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * A shared STRING value whose default is the text default.
	 */
	AUTOMATIC_EXPORT_LANGUAGE("automaticExportLanguage", "default", false, DataType.STRING), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The statement view's period filter is a BOOLEAN switch plus two INTEGER bounds with default
	 * -1, all kept per user; the DTI view has the same three settings below.
	 */
	STATEMENTVIEW_PERIOD_FILTER("statementviewPeriodFilter", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	STATEMENTVIEW_PERIOD_START("statementviewPeriodStart", "-1", true, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	STATEMENTVIEW_PERIOD_END("statementviewPeriodEnd", "-1", true, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	DTIVIEW_PERIOD_FILTER("dtiviewPeriodFilter", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DTIVIEW_PERIOD_START("dtiviewPeriodStart", "-1", true, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	DTIVIEW_PERIOD_END("dtiviewPeriodEnd", "-1", true, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The DTI enrichment and matching settings are shared by all users.
	 */
	ENRICH_DTI_INFORMATIONS("enrichDtiInformations", "true", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	DTI_MT940_MATCHING_WITH_AMOUNT("dtiMt940MatchingWithAmount", "true", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * An INTEGER value with default 3.
	 */
	TOLERANCE_DTI_MT940_MATCHING("toleranceDtiMt940Matching", "3", false, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	SPLIT_MT940_PURPOSE_INTO_SEPA_TAGS("splitMt940PurposeIntoSepaTags", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * A BOOLEAN switch, off by default and shared by all users.
	 */
	CONVERT_EBCDIC_TO_ASCII("convertEbcdicToAscii", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Conversion and export switches, kept per user and off by default.
	 */
	CONVERSION_USE_POSITIVE_DEBITS("conversionUsePositiveDebits", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	MERGE_SHEETS_IN_STATEMENT_CONVERSION("mergeSheetsInStatementConversion", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	EXPORT_SINGLE_BOOKINGS("exportSingleBookings", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	EXPORT_SINGLE_BOOKINGS_FROM_OTHER_STATEMENTS("exportSingleBookingsFromOtherStatements", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Shared switches, off by default.
	 */
	CONNECT_PAYMENTS_WITH_BOOKING("connectPaymentsWithBooking", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	CREATE_VIRTUAL_STATEMENTS("createVirtualStatements", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The directories and the logger setting are shared STRING values whose default is the empty
	 * string.
	 */
	IMPORT_DIR("importDir", "", false, DataType.STRING), //$NON-NLS-1$ //$NON-NLS-2$
	BKA_EXPORT_DIRECTORY("bkaExportDirectory", "", false, DataType.STRING), //$NON-NLS-1$ //$NON-NLS-2$
	BKI_EXPORT_DIRECTORY("bkiExportDirectory", "", false, DataType.STRING), //$NON-NLS-1$ //$NON-NLS-2$
	C54_EXPORT_DIRECTORY("c54ExportDirectory", "", false, DataType.STRING), //$NON-NLS-1$ //$NON-NLS-2$
	CM_LOGGER("cmLogger", "", false, DataType.STRING), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The six PRINT_NEW_ preferences are ENUM_RADIO with default prompt, one of the values YES, NO
	 * and prompt offered for them.
	 */
	PRINT_NEW_FETCHED_STATEMENTS("printNewFetchedStatements", "prompt", true, DataType.ENUM_RADIO), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_NEW_IMPORTED_STATEMENTS("printNewImportedStatements", "prompt", true, DataType.ENUM_RADIO), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_NEW_FETCHED_ADVICES("printNewFetchedAdvices", "prompt", true, DataType.ENUM_RADIO), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_NEW_IMPORTED_ADVICES("printNewImportedAdvices", "prompt", true, DataType.ENUM_RADIO), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_NEW_FETCHED_DTI_FILES("printNewFetchedDtiFiles", "prompt", true, DataType.ENUM_RADIO), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_NEW_IMPORTED_DTI_FILES("printNewImportedDtiFiles", "prompt", true, DataType.ENUM_RADIO), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Print layout switches, all per-user BOOLEAN values, each with its own default.
	 */
	PRINT_NEW_DTI_AS_OVERVIEW("printNewDtiAsOverview", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_SEPARATELY_PER_BANK("printSeparatelyPerBank", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_SINGLE_BOOKINGS("printSingleBookings", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_ALL_BOOKING_DETAILS("printAllBookingDetails", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_ONE_BOOKING_PER_PAGE("printOneBookingPerPage", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_ALTERNATING_BACKGROUND("printAlternatingBackground", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_TOTAL_AMOUNT("printTotalAmount", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_TOTAL_AMOUNT_PER_STATEMENT("printTotalAmountPerStatement", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_ADDITIONAL_STATEMENT_INFO("printAdditionalStatementInfo", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_ACCOUNT_OWNER("printAccountOwner", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_PAGE_INFORMATIONS("printPageInformations", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_OVERVIEW_TITLE("printOverviewTitle", "true", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	REPEAT_STATEMENT_INFORMATIONS("repeatStatementInformations", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	INSERT_SEPARATOR_BETWEEN_STATEMENTS("insertSeparatorBetweenStatements", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	NEW_PAGE_ON_PRINT("newPageOnPrint", "false", true, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * For this preference getSelectableOptions offers the names of the CmBooking.BookingSorting
	 * constants as values.
	 */
	PRINT_BOOKING_SORTING("printBookingSorting", "UNMODIFIED", true, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The default NONE is the first value in both grouping choice lists.
	 */
	PRINT_ACCOUNT_OVERVIEW_GROUPING("printAccountOverviewGrouping", "NONE", true, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	PRINT_BOOKING_OVERVIEW_GROUPING("printBookingOverviewGrouping", "NONE", true, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Cleanup settings are shared; for each kind of data there is a switch, an age and a unit.
	 */
	CLEAN_AUTOMATIC("cleanAutomatic", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The options are the names of the CmStatement.CleanupDateType constants.
	 */
	CLEANUP_DATE_TYPE("cleanupDateType", "STATEMENT_DATE", false, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_EMPTY_DIRECTORIES("cleanEmptyDirectories", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_STATEMENTS("cleanStatements", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_STATEMENTS_AGE("cleanStatementsAge", "5", false, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Age 5 with unit 3 means five years, since 3 is the years choice among the unit options;
	 * every kind below uses the same default pair.
	 */
	CLEAN_STATEMENTS_UNIT("cleanStatementsUnit", "3", false, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_ADVICES("cleanAdvices", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_ADVICES_AGE("cleanAdvicesAge", "5", false, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_ADVICES_UNIT("cleanAdvicesUnit", "3", false, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_DTI_FILES("cleanDtiFiles", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_DTI_FILES_AGE("cleanDtiFilesAge", "5", false, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_DTI_FILES_UNIT("cleanDtiFilesUnit", "3", false, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_BKA_STATEMENTS("cleanBkaStatements", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_BKA_STATEMENTS_AGE("cleanBkaStatementsAge", "5", false, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_BKA_STATEMENTS_UNIT("cleanBkaStatementsUnit", "3", false, DataType.ENUM_COMBO), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_EXPORTED_FILES("cleanExportedFiles", "false", false, DataType.BOOLEAN), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_EXPORTED_FILES_AGE("cleanExportedFilesAge", "5", false, DataType.INTEGER), //$NON-NLS-1$ //$NON-NLS-2$
	CLEAN_EXPORTED_FILES_UNIT("cleanExportedFilesUnit", "3", false, DataType.ENUM_COMBO); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Labels and option texts come from a resource bundle whose base name is this enum's full
	 * name, loaded per locale through loadBundle.
	 */
	public final static PreferenceBundleHandler BUNDLE_HANDLER = new PreferenceBundleHandler() {

		@Override
		protected ResourceBundle loadBundle(Locale locale) {
			return ResourceBundle.getBundle("de.garvovio.banking.preferences.CmPreferenceConstants", locale); //$NON-NLS-1$
		}
	};

	/** The choices of {@link #HISTORY_TIME_RANGE}: the key of the label and the number of days */
	private static final String[][] HISTORY_CHOICES = { { "history.sevenDays", "7" }, { "history.twoWeeks", "14" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			{ "history.twentyDays", "20" }, { "history.fourWeeks", "28" }, { "history.nintyDays", "90" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			{ "history.sixMonth", "180" }, { "history.twelveMonth", "365" } }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private final String id;
	/**
	 * This field is not final because setDefaultValue replaces it, and each enum constant exists
	 * once, so a change holds for every user of that constant.
	 */
	private String defaultValue;
	private final boolean userSpecific;
	private final DataType dataType;

	/**
	 * The constructor runs once per constant, in declaration order, when the enum class is
	 * initialised.
	 */
	CmPreferenceConstants(String id, String defaultValue, boolean userSpecific, DataType dataType) {
		this.id = id;
		this.defaultValue = defaultValue;
		this.userSpecific = userSpecific;
		this.dataType = dataType;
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

	/**
	 * Both admin checks return false for every constant, so no preference here is limited to
	 * administrators or tenant administrators.
	 */
	@Override
	public boolean isOnlyConfigurableByAdmin() {
		return false;
	}

	@Override
	public boolean isOnlyConfigurableByAdminOrTenantAdmin() {
		return false;
	}

	@Override
	public String getLabel(Locale locale) {
		// The id is also the bundle key of the label, so renaming an id also needs a new bundle
		// key.
		return BUNDLE_HANDLER.getString(id, locale);
	}

	@Override
	public String[][] getSelectableOptions(Locale locale) {
		// Returns pairs of label and stored value, and each call builds new arrays with texts for
		// the given locale.
		switch (this) {
		case HISTORY_TIME_RANGE:
			String[][] history = new String[HISTORY_CHOICES.length][];
			for (int i = 0; i < HISTORY_CHOICES.length; i++) {
				// Labels are translated, while the day counts are copied unchanged as values.
				history[i] = new String[] { BUNDLE_HANDLER.getString(HISTORY_CHOICES[i][0], locale), HISTORY_CHOICES[i][1] };
			}
			return history;
		case ASK_FOR_INITIAL_HISTORY:
			return new String[][] { { BUNDLE_HANDLER.getString("choice.always", locale), "always" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BUNDLE_HANDLER.getString("choice.never", locale), "never" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BUNDLE_HANDLER.getString("choice.prompt", locale), "prompt" } }; //$NON-NLS-1$ //$NON-NLS-2$
		case PRINT_NEW_FETCHED_STATEMENTS:
		case PRINT_NEW_IMPORTED_STATEMENTS:
		case PRINT_NEW_FETCHED_ADVICES:
		case PRINT_NEW_IMPORTED_ADVICES:
		case PRINT_NEW_FETCHED_DTI_FILES:
		case PRINT_NEW_IMPORTED_DTI_FILES:
			// The values are YES and NO in upper case but prompt in lower case, matching the
			// default prompt above.
			return new String[][] { { BUNDLE_HANDLER.getString("choice.yes", locale), "YES" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BUNDLE_HANDLER.getString("choice.no", locale), "NO" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BUNDLE_HANDLER.getString("choice.prompt", locale), "prompt" } }; //$NON-NLS-1$ //$NON-NLS-2$
		case PRINT_BOOKING_SORTING:
			// Options follow the declaration order of the enum, and each is labelled by the key
			// sorting. followed by its name.
			CmBooking.BookingSorting[] sortings = CmBooking.BookingSorting.values();
			String[][] sorting = new String[sortings.length][];
			for (int i = 0; i < sortings.length; i++) {
				sorting[i] = new String[] { BUNDLE_HANDLER.getString("sorting." + sortings[i].name(), locale), sortings[i].name() }; //$NON-NLS-1$
			}
			return sorting;
		case PRINT_ACCOUNT_OVERVIEW_GROUPING:
			return new String[][] { { BUNDLE_HANDLER.getString("grouping.NONE", locale), "NONE" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BUNDLE_HANDLER.getString("grouping.BY_BANKS", locale), "BY_BANKS" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BUNDLE_HANDLER.getString("grouping.BY_CURRENCIES", locale), "BY_CURRENCIES" } }; //$NON-NLS-1$ //$NON-NLS-2$
		case PRINT_BOOKING_OVERVIEW_GROUPING:
			return new String[][] { { BUNDLE_HANDLER.getString("grouping.NONE", locale), "NONE" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BUNDLE_HANDLER.getString("grouping.BY_ACCOUNTS", locale), "BY_ACCOUNTS" } }; //$NON-NLS-1$ //$NON-NLS-2$
		case CLEANUP_DATE_TYPE:
			// Options are built the same way as the sortings, with keys cleanupDateType. followed
			// by the name; the default STATEMENT_DATE is given as such a name.
			CmStatement.CleanupDateType[] dateTypes = CmStatement.CleanupDateType.values();
			String[][] dateType = new String[dateTypes.length][];
			for (int i = 0; i < dateTypes.length; i++) {
				dateType[i] = new String[] { BUNDLE_HANDLER.getString("cleanupDateType." + dateTypes[i].name(), locale), dateTypes[i].name() }; //$NON-NLS-1$
			}
			return dateType;
		case CLEAN_STATEMENTS_UNIT:
		case CLEAN_ADVICES_UNIT:
		case CLEAN_DTI_FILES_UNIT:
		case CLEAN_BKA_STATEMENTS_UNIT:
		case CLEAN_EXPORTED_FILES_UNIT:
			// Unit labels come from BankingApiMessages rather than this bundle; the values 0 to 3
			// stand for days, weeks, months and years.
			return new String[][] { { BankingApiMessages.getString(locale, "GeneralMessages.days"), "0" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BankingApiMessages.getString(locale, "GeneralMessages.weeks"), "1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BankingApiMessages.getString(locale, "GeneralMessages.months"), "2" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BankingApiMessages.getString(locale, "GeneralMessages.years"), "3" } }; //$NON-NLS-1$ //$NON-NLS-2$
		// Every constant without a case here is BOOLEAN, INTEGER or STRING and has no choices.
		default:
			return null;
		}
	}
}
