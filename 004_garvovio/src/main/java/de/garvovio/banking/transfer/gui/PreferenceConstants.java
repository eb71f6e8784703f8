package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceBundleHandler;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Installation preference constants for the banking transfer.
 * 
 */
public enum PreferenceConstants implements DatabasePreferenceConstant {

	/**
	 * Allows or forbids to do VOP checks.
	 */
	DO_VOP_CHECK("doVopCheck", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false), //$NON-NLS-1$

	/**
	 * Allows or forbids to do automatic verification of payee (VoP) before sending files. This preference
	 * encapsulates the preference whether to perform VoP checks, and the preference whether files should be
	 * verified at all prior to sending them.
	 */
	DO_LOCAL_VOP_CHECK("doLocalVopCheck", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false), //$NON-NLS-1$

	/**
	 * The maximum number of payments to verify prior to sending a file.
	 */
	MAX_PAYMENTS_LOCAL_VOP_CHECK("maxPaymentsLocalVopCheck", String.valueOf(200), DataType.INTEGER, true, false, //$NON-NLS-1$
			false),

	/**
	 * Decides whether files should be approved by fax or only electronically authorized.
	 */
	FAX_APPROVAL("faxApproval", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, false, false, false), //$NON-NLS-1$

	/**
	 * Allow or forbit approvement using shell
	 */
	DISPLAY_FAX_APPROVAL("useTransportSignature", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, //$NON-NLS-1$
			false),

	/**
	 * Configures whether the button for creating and sending another file with the same data is displayed or
	 * not.
	 */
	CREATE_DELETE_AFTER_TRANSFER_BUTTON("createDeleteAfterTransferButton", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			false, false, false),

	/**
	 * The delay in minutes after a file is transfered before checking for received PTKs.
	 */
	PTK_DELAY("PtkDelay", String.valueOf(60), DataType.INTEGER, true, false, false), //$NON-NLS-1$

	/**
	 * The delay in minutes after a file is transfered before checking for VPZs.
	 */
	VPZ_DELAY("VpzDelay", String.valueOf(60), DataType.INTEGER, true, false, false), //$NON-NLS-1$
	/**
	 * Specifies whether a send report should be created after sending files. Possible values: always, never,
	 * prompt.
	 */
	PRINT_SEND_REPORT("printSendReport", "prompt", DataType.ENUM_RADIO, true, false, false), //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Specifies whether a send report should contain file details aka superfluous information aka all available
	 * information or not, i.e. whether calculation results should be shown or not.
	 */
	SEND_REPORT_WITH_DETAILS("sendReportWithDetails", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			false, true, true),
	/**
	 * Specifies whether the file details should be printed using a page break or only a grid. Only used if file
	 * details will be printed.
	 */
	SEND_REPORT_DETAILS_WITH_PAGE_BREAK("sendReportDetailsWithPageBreak", String.valueOf(Boolean.TRUE), //$NON-NLS-1$
			DataType.BOOLEAN, false, true, true),
	/**
	 * Decides whether a send report should include the ptk (transport confirmation) received for the files.
	 */
	SEND_REPORT_WITH_PTK("sendReportWithPTK", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false), //$NON-NLS-1$
	/**
	 * Decides whether a send report should include the STATUS_REPORT (Zahlungsavis) received for the files.
	 */
	SEND_REPORT_WITH_STATUS_REPORTS("sendReportWithStatusReports", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),

	/**
	 * Decides whether a send report should include the DTA ticket for each file.
	 */
	SEND_REPORT_WITH_TICKET("sendReportWithTicket", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false), //$NON-NLS-1$
	/**
	 * Decides whether a send report should include the VoP results for all files.
	 */
	SEND_REPORT_WITH_VOP_RESULTS("sendReportWithVopResults", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),
	/**
	 * Decides the amount of days (e.g. if you get a PTK after 2 months for a submitted file) after which the
	 * PTK_Checker reminds the user to pint a status report in the transfereExplorer after sending a file
	 */
	MAX_PTK_INTERVAL("MaxPTKInterval", String.valueOf(90), DataType.INTEGER, false, false, false), //$NON-NLS-1$
	/**
	 * Decides whether there should be cleanup effected
	 */
	CLEAN_UP("cleanUp", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, false, true, false),
	
	/**
	 * Enables the cleanup of sent files
	 */
    CLEAN_SEND_FILES("cleanSend", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, true, false), //$NON-NLS-1$
    
    /**
     * Enables the cleanup of fetched files
     */
    CLEAN_FETCH_FILES("cleanFetch", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, true, false), //$NON-NLS-1$
    
    /**
     * Enables the cleanup of fetched notification files
     */
    CLEAN_NOTIFICATION_FILES("cleanNotification", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, true, false),  //$NON-NLS-1$
    
    /**
     * Enables the cleanup of protocol entries
     */
    CLEAN_PROTOCOL("cleanProtocol", String.valueOf(Boolean.TRUE),DataType.BOOLEAN, false, true, false),   //$NON-NLS-1$
    
    /**
     * Delete items which are older than this age
     */
    CLEAN_SEND_AGE("cleanSendAge", String.valueOf(5), DataType.INTEGER, false, true, false),  //$NON-NLS-1$
    
    /**
     * Delete items which are older than this age
     */
    CLEAN_FETCH_AGE("cleanFetchAge", String.valueOf(5), DataType.INTEGER, false, true, false),  //$NON-NLS-1$
    
    /**
     * Delete items which are older than this age
     */
    CLEAN_NOTIFICATION_AGE("cleanNotificationAge", String.valueOf(5), DataType.INTEGER, false, true, false), //$NON-NLS-1$
    
    /**
     * Delete items which are older than this age
     */
    CLEAN_PROTOCOL_AGE("cleanProtocolAge", String.valueOf(5), DataType.INTEGER, false, true, false), //$NON-NLS-1$
    /**
     * The time unit in which the send files clean up age is expressed in
     */
    CLEAN_SEND_UNIT("cleanSendUnit", String.valueOf(3), DataType.ENUM_COMBO, false, true, false), //$NON-NLS-1$
    
    /**
     * The time unit in which the fetch files clean up age is expressed in
     */
    CLEAN_FETCH_UNIT("cleanFetchUnit", String.valueOf(3), DataType.ENUM_COMBO, false, true, false),  //$NON-NLS-1$
    
    /**
     * The time unit in which the notification files clean up age is expressed in
     */
    CLEAN_NOTIFICATION_UNIT("cleanNotificationUnit", String.valueOf(3), DataType.ENUM_COMBO, false, true, false), //$NON-NLS-1$
    
    /**
     * The time unit in which the protocol entry clean up age is expressed in
     */
    CLEAN_PROTOCOL_UNIT("cleanProtocolUnit", String.valueOf(3), DataType.ENUM_COMBO, false, true, false),  //$NON-NLS-1$

	/**
	 * This preference specifies whether the online banking combo should be initialized with the file from the
	 * user's preference on opening the fetch dialog. If set to false, same selections will only be retained
	 * while the workbench is running.
	 */
	PRESELECT_FROM_TO_FETCH("preselectFromToFetch", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),

	/**
	 * This preference specifies whether files should be fetched using HAA (HBCI at any time).
	 */
	USE_HAA("useHAA", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, false), //$NON-NLS-1$

	/**
	 * This preference specifies whether notifications should be displayed in a separate view (tab)
	 * automatically when receiving notifications during fetch.
	 */
	SHOW_NOTIFICATION_VIEW("showNotificationView", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, false, //$NON-NLS-1$
			false, false),

	/**
	 * Specifies whether all new (unread) received notifications should be printed after fetching files. A new
	 * or unread notification is a notification in State TransferState.NEW with a date of which the day is
	 * different from the current day.
	 */
	PRINT_NEW_NOTIFICATIONS("PrintNewNotifications", "prompt", DataType.ENUM_RADIO, true, false, false), //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Decides if unknown orders from the ptk file should be created.
	 */
	IMPORT_UNKNOWN_SENDITEMS("importFromPTK", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, false, false, //$NON-NLS-1$
			true),

	/**
	 * Shows additional information from the ptk protocol file in the fetch report.
	 */
	SHOW_ADDITIONAL_INFORMATION("showAdditionalInformationFromPTK", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),

	/**
	 * Checks and warns on double transmission for all types of order.
	 */
	CHECK_DOUBLE_TRANSMISSION("checkDoubleTransmission", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),

	/**
	 * Check for SEPA Version in the BIC of the order
	 */
	CHECK_SEPA_VERSION("checkSepaVersion", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),

	/**
	 * Allows to override the version type provider when creating orders. If there is a config for this code,
	 * always this config will be used. If this code isn't assigned to a configuration no version will be
	 * set. Use 0 to disable this feature.
	 */
	VERSION_TYPE_PROVIDER("versionTypeProvider", String.valueOf(0), DataType.INTEGER, false, false, false), //$NON-NLS-1$

	/**
	 * Internal value stored in a preference for the database migration.
	 */
	DATABASE_MIGRATION("databaseMigration", null, DataType.BOOLEAN, false, false, false), //$NON-NLS-1$

	/**
	 * Internal value stored in a preference: whether the protocol database migration is done.
	 */
	PROTOCOL_DATABASE_MIGRATION_DONE("protocolDatabaseMigrationDone", String.valueOf(Boolean.FALSE), //$NON-NLS-1$
			DataType.BOOLEAN, false, false, false),

	/**
	 * Allows to process a notification report even if the current status doesn't allow callbacks.
	 */
	ALLOW_CALLBACK_FOR_ALL_STATES("allowCallbackForAllStates", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),

	/**
	 * Show for each order a sensible sub status based on the notification information.
	 */
	DISPLAY_EXTENDED_STATE("displayExtendedState", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, //$NON-NLS-1$
			false),

	/**
	 * Show colors for all the labels displaying the state.
	 */
	DISPLAY_COLORED_STATES("displayColoredStates", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, true, false, //$NON-NLS-1$
			false),
			
	/**
	 * Show dialog with applied levels in GVDownloadFileProtocol.
	 */
	DO_ADDITIONAL_PAIN002_CHECK("doAdditionalPain002Check", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			false, true, false),
			
	/**
	 * Show dialog for protocol errors after fetch
	 */
	DISPLAY_PROTOCOL_ERROR_DIALOG("displayProtocolErrorDialog", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			false, true, false),
			
	/**
	 * Fetch PSR files automatically when a new notification is received.
	 */
	FETCH_PSR_WHEN_NOTIFIED("fetchPSRWhenNotified", String.valueOf(Boolean.FALSE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),
			
	/**
	 * Process the notifications automatically after fetch operations.
	 */
	AUTOMATIC_NOT_FETCH("automaticNot", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false),
			
	/**
	 * Fetch notifications on refresh.
	 */
	REFRESH_WITH_NOT_FETCH("refreshWithNotFetch", String.valueOf(Boolean.TRUE), DataType.BOOLEAN, //$NON-NLS-1$
			true, false, false);
			

	/**
	 * Bundle handler for dealing with labels of preferences.
	 */
	private static final PreferenceBundleHandler BUNDLE_HANDLER = new PreferenceBundleHandler() {
		@Override
		protected ResourceBundle loadBundle(final Locale locale) {
			// The bundle base name is this enum's fully qualified class name, so the labels must
			// sit in a properties file named after the class in the same package. Renaming or
			// moving the enum without moving that file loses every label.
			return ResourceBundle.getBundle(PreferenceConstants.class.getName(), locale);
		}
	};

	/**
	 * Id for the preference.
	 */
	private final String id;
	/**
	 * Default value for the preference.
	 */
	private String defaultValue;
	/**
	 * Mark the preference as user specific.
	 */
	private final boolean userSpecific;
	/**
	 * Type of the preference.
	 */
	private final DataType type;
	/**
	 * Mark this preference to be only configurable by an admin.
	 */
	private final boolean onlyAdmin;
	/**
	 * Mark this preference to be only configurable by an (tenant) admin.
	 */
	private final boolean onlyAdminOrTenantAdmin;

	/**
	 * Constructor of the enum item.
	 * 
	 * @param id
	 *            Id of the preference.
	 * @param defaultValue
	 *            Default value of the preference.
	 * @param type
	 *            The type of the preference.
	 * @param userSpecific
	 *            Marks the preference to be user specific if set to <code>true</code>.
	 * @param onlyAdmin
	 *            Marks the preference to be only configurable by an admin.
	 * @param onlyAdminOrTenantAdmin
	 *            Marks the preference to be only configurable by an (tenant) admin.
	 */
	private PreferenceConstants(final String id, final String defaultValue, final DataType type,
			final boolean userSpecific, final boolean onlyAdmin, final boolean onlyAdminOrTenantAdmin) {
		// The three trailing booleans are positional: userSpecific, onlyAdmin,
		// onlyAdminOrTenantAdmin. Swapping them compiles silently, so check the order against this
		// constructor when adding a constant.
		this.id = id;
		// This is the only non-final field. An enum constant exists once per class loader, so a
		// value set through setDefaultValue is seen by every caller of that constant, not just the
		// one that set it.
		this.defaultValue = defaultValue;
		this.type = type;
		this.userSpecific = userSpecific;
		this.onlyAdmin = onlyAdmin;
		this.onlyAdminOrTenantAdmin = onlyAdminOrTenantAdmin;
	}

	@Override
	public String getId() {
		// The id is the key under which the value is stored and also the label key. It is written
		// out by hand and often differs from the constant name, e.g. DISPLAY_FAX_APPROVAL uses
		// "useTransportSignature" and IMPORT_UNKNOWN_SENDITEMS uses "importFromPTK". Changing an
		// id leaves previously stored values under the old key.
		return id;
	}

	/**
	 * 
	 * @return the default value of the preference.
	 */
	public String getDefaultValue() {
		// Can return null. DATABASE_MIGRATION is declared with a null default, so callers must not
		// assume a parseable value.
		return defaultValue;
	}

	/**
	 * 
	 * @param defaultValue
	 *            new default value of the preference.
	 */
	public void setDefaultValue(final String defaultValue) {
		// Replaces the default for the whole process, since the constant is shared. Later
		// getDefaultValue calls return the new value.
		this.defaultValue = defaultValue;
	}

	@Override
	public boolean isUserSpecific() {
		return userSpecific;
	}

	@Override
	public DataType getType() {
		return type;
	}

	@Override
	public boolean isOnlyConfigurableByAdmin() {
		return onlyAdmin;
	}

	@Override
	public boolean isOnlyConfigurableByAdminOrTenantAdmin() {
		return onlyAdminOrTenantAdmin;
	}

	@Override
	public String getLabel(final Locale locale) {
		// The lookup key is the raw id, with its case as written ("PtkDelay", "MaxPTKInterval").
		// The properties file must match it exactly.
		return BUNDLE_HANDLER.getString(id, locale);
	}

	@Override
	public String[][] getSelectableOptions(final Locale locale) {
		// Both radio preferences store one of "always", "never" or "prompt". Their declared
		// default "prompt" must stay one of these stored values.
		if (this == PRINT_SEND_REPORT || this == PRINT_NEW_NOTIFICATIONS) {
			// Each row is {localized label, stored value}. Only the label depends on the locale,
			// so the stored value stays the same across languages.
			return new String[][] {
					{
							BankingApiMessages.getString(locale, "GeneralMessages.yes"), "always" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
					{ BankingApiMessages.getString(locale, "GeneralMessages.no"), "never" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BankingApiMessages.getString(locale, "GeneralMessages.alwaysAsk"), "prompt" } //$NON-NLS-1$ //$NON-NLS-2$
			};
		} else if (this == CLEAN_SEND_UNIT || this == CLEAN_FETCH_UNIT || this == CLEAN_PROTOCOL_UNIT || this == CLEAN_NOTIFICATION_UNIT) {
			// The four unit preferences store "0" to "3" for days, weeks, months and years. Their
			// default String.valueOf(3) therefore means years. For example, CLEAN_SEND_AGE 5 with
			// CLEAN_SEND_UNIT 3 means five years.
			return new String[][] {
					{
							BankingApiMessages.getString(locale, "GeneralMessages.days"), "0" },//$NON-NLS-1$ //$NON-NLS-2$
					{ BankingApiMessages.getString(locale, "GeneralMessages.weeks"), "1" }, //$NON-NLS-1$ //$NON-NLS-2$  
					{ BankingApiMessages.getString(locale, "GeneralMessages.months"), "2" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ BankingApiMessages.getString(locale, "GeneralMessages.years"), "3" } //$NON-NLS-1$ //$NON-NLS-2$
			};
		} else {
			// Every other constant gets null here, including any ENUM_RADIO or ENUM_COMBO constant
			// added later. A new choice-type preference needs its own branch above.
			return null;
		}
	}
}
