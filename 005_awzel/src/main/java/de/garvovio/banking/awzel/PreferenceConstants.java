package de.garvovio.banking.awzel;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceBundleHandler;
import de.garvovio.banking.awzel.data.ExportFormat;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Preference constants supported by this plugin.
 * 
 */
public enum PreferenceConstants implements DatabasePreferenceConstant {

    /**
     * If statement booking data should be collected. By default this is *false*, so the plugin is deactivated.
     */
    COLLECT_FROM_STATEMENTS("CollectFromStatements", String.valueOf(false), DatabasePreferenceConstant.DataType.BOOLEAN, false, true, true),

    /**
     * If payment data should be collected. By default this is *false*, so the plugin is deactivated.
     */
    COLLECT_FROM_PAYMENTS("CollectFromPayments", String.valueOf(false), DatabasePreferenceConstant.DataType.BOOLEAN, false, true, true),

    /**
     * If the plugin should store the selection of <code>COLLECT_FROM_STATEMENTS</code> and <code>COLLECT_FROM_PAYMENTS</code>.
     * By default this is *true*.
     */
    REMEMBER_ON_STARTUP("RememberOnStartup", String.valueOf(true), DatabasePreferenceConstant.DataType.BOOLEAN, false, true, false),

    /**
     * Option for reporting AWZel data even if the amount cannot be converted into euro.
     */
    REPORT_WITHOUT_CONVERSION("ConvertWithoutConversion", "prompt", DatabasePreferenceConstant.DataType.ENUM_RADIO, false, true, true),
	
	/**
	 * If the plugin settings have already been initialized. By default this is *false*.
	 */
	INITIALIZED_SETTINGS("InitializedSettings", String.valueOf(false),
			DatabasePreferenceConstant.DataType.BOOLEAN, false, true, false),
    
    /**
     * Option for choosing the export format.
	 */	  
	EXPORT_FORMAT("ExportFormat", ExportFormat.XML.name(),
			DatabasePreferenceConstant.DataType.ENUM_COMBO, false, true, false);
    
	private final String id;
	/**
	 * Not final, unlike the other fields: setDefaultValue changes the default of this enum
	 * constant for every caller in the JVM, since each constant exists only once.
	 */
	private String defaultValue;
	private final DataType type;
	private final boolean userSpecific;
	private final boolean onlyAdmin;
	private final boolean onlyAdminOrTenantAdmin;
	
	/**
	 * The bundle base name is this class's fully qualified name. Labels are looked up by the
	 * preference id, for example "CollectFromStatements".
	 */
	private final static PreferenceBundleHandler bundleHandler = new PreferenceBundleHandler() {
		protected ResourceBundle loadBundle(Locale locale) {
			return ResourceBundle.getBundle("de.garvovio.banking.awzel.PreferenceConstants", locale);
		}
	};
	
	private PreferenceConstants(String id, String defaultValue,
			DataType type, boolean userSpecific,
			boolean onlyAdmin, boolean onlyAdminOrTenantAdmin) {
		this.id = id;
		this.defaultValue = defaultValue;
		this.type = type;
		this.userSpecific = userSpecific;
		this.onlyAdmin = onlyAdmin;
		this.onlyAdminOrTenantAdmin = onlyAdminOrTenantAdmin;
	}

    @Override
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
	public String getLabel(Locale locale) {
    	return bundleHandler.getString(id, locale);
    }
    
    @Override
    public String[][] getSelectableOptions(Locale locale) {
    	// The stored values "never", "prompt" and "always" must match the strings
    	// checkUnknownConversionFactor compares against. The default "prompt" is one of them.
    	if (this == REPORT_WITHOUT_CONVERSION) {
    		return new String[][] {
	    			{BankingApiMessages.getString(locale, "GeneralMessages.no"), "never"},
	    			{BankingApiMessages.getString(locale, "GeneralMessages.alwaysAsk"), "prompt"},
	    			{BankingApiMessages.getString(locale, "GeneralMessages.yes"), "always"}
	    		};
    	} else if (this == EXPORT_FORMAT) {
    		// One row per ExportFormat constant: column 0 is the localized label and column 1 the
    		// stored value (the enum name). XML, for example, uses the label key
    		// "ExportFormat.format.xml", and its name matches the EXPORT_FORMAT default.
    		String[][] ss = new String[ExportFormat.values().length][2];
    		for(int i = 0; i < ExportFormat.values().length; i++) {
    			ss[i] = new String[] {
    					bundleHandler.getString(EXPORT_FORMAT.getId()+".format."+ExportFormat.values()[i].name().toLowerCase(), locale),
    					ExportFormat.values()[i].name()
    				};
    		}
    		return ss;
    	}
    	// Constants without a fixed choice list have no options.
    	return null;
    }
    
}
