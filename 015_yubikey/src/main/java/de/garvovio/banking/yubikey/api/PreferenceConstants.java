package de.garvovio.banking.yubikey.api;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceBundleHandler;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The preference constants of the two-factor plug-in: the account at the YubiKey validation
 * service that YubikeyWrapper asks. They hold for the whole installation and only an admin sets
 * them.
 */
public enum PreferenceConstants implements DatabasePreferenceConstant {
	/**
	 * Client id issued by the validation service
	 */
	CLIENT_ID("clientId", "", false, DataType.STRING, true),

	/**
	 * Base64 API key of that client, used to sign requests and check the answers
	 */
	API_KEY("apiKey", "", false, DataType.STRING, true),

	/**
	 * Validation service URLs, separated by blanks or commas; empty for the library's defaults
	 */
	VALIDATION_URLS("validationUrls", "", false, DataType.STRING, true);

	/**
	 * The id of the preference
	 */
	private final String id;

	/**
	 * The value of the preference
	 */
	private String defaultValue;

	/**
	 * If the preference is user specific or not
	 */
	private final boolean userSpecific;

	/**
	 * The data type
	 */
	private final DataType dataType;

	/**
	 * If the option is only for an admin
	 */
	private final boolean onlyAdmin;

	private PreferenceConstants(String id, String defaultValue, boolean userSpecific, DataType dataType,
			boolean onlyAdmin) {
		this.id = id;
		this.defaultValue = defaultValue;
		this.userSpecific = userSpecific;
		this.dataType = dataType;
		this.onlyAdmin = onlyAdmin;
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
	public void setDefaultValue(String value) {
		this.defaultValue = value;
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

	public boolean isOnlyConfigurableByAdminOrTenantAdmin() {
		return false;
	}

	/**
	 * The preference bundle handler
	 */
	private static final PreferenceBundleHandler BUNDLE_HANDLER = new PreferenceBundleHandler() {

		@Override
		protected ResourceBundle loadBundle(Locale locale) {
			return ResourceBundle.getBundle("de.garvovio.banking.yubikey.api.PreferenceConstants", locale);
		}

	};

	@Override
	public String getLabel(Locale locale) {
		return BUNDLE_HANDLER.getString(id, locale);
	}

	@Override
	public String[][] getSelectableOptions(Locale locale) {
		return null;
	}
}
