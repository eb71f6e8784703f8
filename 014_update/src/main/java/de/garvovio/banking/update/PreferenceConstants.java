package de.garvovio.banking.update;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceBundleHandler;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The preference constants used in the plugin
 */
public enum PreferenceConstants implements DatabasePreferenceConstant {
	/**
	 * Control automatic updates
	 */
	AUTOMATIC_UPDATE("automaticUpdate", String.valueOf(true), true, DataType.BOOLEAN, true),

	/**
	 * Show if updates exist
	 */
	UPDATE_INFORMATION("updateInformation", String.valueOf(true), true, DataType.BOOLEAN, false),

	/**
	 * Version that should not be updated again
	 */
	NOT_AGAIN_VERSION("notAgainVersion", "", true, DataType.STRING, false);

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

	/**
	 * Constructor
	 *
	 * @param id      the id of the preference
	 * @param defaultValue    the value of the preference
	 * @param userSpecific    true, when specific to user, false when global
	 * @param dataType       the data type
	 * @param onlyAdmin       true if the option is only for an admin
	 */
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
			return ResourceBundle.getBundle("de.garvovio.banking.update.PreferenceConstants", locale);
		}

	};

	/**
	 * Get the label of the preference
	 */
	@Override
	public String getLabel(Locale locale) {
		return BUNDLE_HANDLER.getString(id, locale);
	}

	/**
	 * Get all selectable options
	 */
	@Override
	public String[][] getSelectableOptions(Locale locale) {
		return null;
	}
}
