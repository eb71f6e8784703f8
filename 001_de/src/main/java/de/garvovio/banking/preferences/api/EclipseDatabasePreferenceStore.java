/*
 * Adapts a database-backed preference store to the JFace IPreferenceStore interface. Each call
 * that takes a preference name is matched against the DatabasePreferenceConstant array given to
 * the constructor and then passed to the typed methods inherited from DatabasePreferenceStore; a
 * name not in that array yields false, zero, null or no action. Two static helpers work on the
 * constants outside any instance: checkForDatabaseMigration copies non-default values from an
 * older IPreferenceStore into Preference rows once, and loadPluginCustomization overrides constant
 * defaults from the product's customization file. Changes reported through preferenceChanged are
 * converted to typed objects and sent to listeners kept in a static set, so all instances share
 * them.
 */
package de.garvovio.banking.preferences.api;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.DatabasePreferenceConstant.DataType;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Preference.ApplicationId;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.util.SafeRunnable;

/**
 * Database specific implementation of IPreferenceStore
 */
public final class EclipseDatabasePreferenceStore extends DatabasePreferenceStore implements IPreferenceStore {

	/**
	 * Static, so a listener added through any instance also receives events fired by every other
	 * instance; the set is created on the first add and reset to null when the last listener is
	 * removed.
	 */
	private static Set<IPropertyChangeListener> listeners;
	/**
	 * Lookup table for every name-based call; if it is null, every name is treated as unknown.
	 */
	private final DatabasePreferenceConstant[] preferenceConstants;

	/**
	 * imports preferences from the old preference store into the database in case a migration is needed
	 */
	@SuppressWarnings("deprecation")
	public static void checkForDatabaseMigration(ApplicationId applicationId, IPreferenceStore oldPrefs, final DatabasePreferenceConstant[] preferenceConstants) {
		if (oldPrefs == null)
			// Don't check for old preferences without a PreferenceStore
			return;
		// be sure that preferences are only migrated once
		if (oldPrefs.getBoolean("migratedPreferencesToDatabase"))
			return;
		// Without constants nothing is imported and the migration flag is never set, so the check
		// runs again on the next call.
		if (preferenceConstants != null) {
			for (DatabasePreferenceConstant constant : preferenceConstants) {
				// Only keys actually present in the old store are considered; absent keys keep
				// whatever the database already holds.
				if (oldPrefs.contains(constant.getId())) {
					final String oldValue;
					// Reads the old value through the getter for the declared type and turns it
					// into text, e.g. an INTEGER 5 becomes "5", so it can be compared with the
					// string default and stored as a string.
					if (constant.getType() == DataType.BOOLEAN) {
						oldValue = String.valueOf(oldPrefs.getBoolean(constant.getId()));
					} else if (constant.getType() == DataType.INTEGER) {
						oldValue = String.valueOf(oldPrefs.getInt(constant.getId()));
					} else if (constant.getType() == DataType.LONG) {
						oldValue = String.valueOf(oldPrefs.getLong(constant.getId()));
					} else if (constant.getType() == DataType.FLOAT) {
						oldValue = String.valueOf(oldPrefs.getFloat(constant.getId()));
					} else if (constant.getType() == DataType.DOUBLE) {
						oldValue = String.valueOf(oldPrefs.getDouble(constant.getId()));
					} else {
						oldValue = oldPrefs.getString(constant.getId());
					}
					// A null old value also counts as different and is stored as null.
					if (oldValue == null || !oldValue.equals(constant.getDefaultValue())) {
						// The old value differs from the default => import the old value into the database
						if (constant.isUserSpecific()) {
							// import value for all users
							for (User user : (List<User>) (List) User.getAll()) {
								storePreference(applicationId, user, constant.getId(), oldValue);
							}
						} else {
							// With a null user, storePreference uses the lookup without a user, so
							// a single application-wide row is written.
							storePreference(applicationId, null, constant.getId(), oldValue);
						}
					}
				}
			}

			// Check if we have to set the new salaryPermissions-preference:
			if (Preference.ApplicationId.BANKING.equals(applicationId)) {
				// Only for the BANKING application: if either old salary flag was true, every user
				// gets the salary permissions preference stored as "0".
				boolean displaySalaries = oldPrefs.getBoolean("displaySalaries");
				boolean importSalaries = oldPrefs.getBoolean("importSalaries");
				if (displaySalaries || importSalaries) {
					// Yes => store this in the new "salaryPermissions"-preference for all users:
					for (User user : (List<User>) (List) User.getAll()) {
						storePreference(applicationId, user, PreferenceConstants.SALARY_PERMISSIONS.getId(), "0"); 
					}
				}
			}

			// Don't migrate the preferences again in the future:
			oldPrefs.setValue("migratedPreferencesToDatabase", true);
		}
	}

	/**
	 * Maps the application id to a fixed plug-in id, which prefixes the keys in the customization
	 * file. An empty or null constants array, or an application id not listed here, returns before
	 * any file is read.
	 */
	public static void loadPluginCustomization(final ApplicationId applicationId, DatabasePreferenceConstant[] preferenceConstants) {
		if (preferenceConstants == null || preferenceConstants.length <= 0)
			return;
		final String pluginId;
		if (applicationId == ApplicationId.BANKING) {
			pluginId = "de.garvovio.banking.application";
		} else if (applicationId == ApplicationId.AWZEL) {
			pluginId = "de.garvovio.banking.awzel";
		} else if (applicationId == ApplicationId.BUNDESBANK) {
			pluginId = "de.garvovio.banking.bundesbank";
		} else if (applicationId == ApplicationId.CM) {
			pluginId = "de.garvovio.banking.mt940";
		} else if (applicationId == ApplicationId.PAYMENTS) {
			pluginId = "de.garvovio.banking.payments";
		} else if (applicationId == ApplicationId.SEPA) {
			pluginId = "de.garvovio.banking.sepa";
		} else if (applicationId == ApplicationId.TRANSFER) {
			pluginId = "de.garvovio.banking.transfer";
		} else if (applicationId == ApplicationId.UPDATE) {
			pluginId = "de.garvovio.banking.update";
		} else {
			return;
		}
		// The product property names the file's path inside the product's defining bundle; if the
		// property is not set, plugin_customization.ini is used.
		String preferenceCustomizationFileLocation = Platform.getProduct().getProperty("preferenceCustomization");
		if (preferenceCustomizationFileLocation == null) {
			preferenceCustomizationFileLocation = "plugin_customization.ini";
		}
		// The leading slash makes the path relative to the bundle root; a missing entry returns
		// null, and all defaults stay as they are.
		final URL location = Platform.getProduct().getDefiningBundle().getEntry("/" + preferenceCustomizationFileLocation);
		if (location != null) {
			Properties p = new Properties();
			InputStream is = null;
			try {
				is = location.openStream();
				p.load(is);
			} catch (IOException e) {
				// Returns before any default is changed, so a file that cannot be read leaves
				// every constant untouched.
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", IStatus.OK, "Failed to load plugin customization file!", e));
				return;
			} finally {
				// Runs whether or not loading succeeded; a failure to close is ignored because the
				// properties are already in memory.
				if (is != null) {
					try {
						is.close();
					} catch (IOException ioe) {
						// ignore IO errors
					}
				}
			}
			for (DatabasePreferenceConstant constant : preferenceConstants) {
				// Keys take the form "<pluginId>/<constant id>", e.g.
				// "de.garvovio.banking.sepa/" followed by the id. Keys that are missing keep
				// the default set in code.
				final String defaultValue = p.getProperty(pluginId + "/" + constant.getId());
				if (defaultValue != null) {
					// Changes the constant object itself, so later getDefault* calls on it return
					// the customized value, and a migration run afterwards compares old values
					// against it.
					constant.setDefaultValue(defaultValue);
				}
			}
		}
	}

	/**
	 * Updates the existing row for the user, application and key, or creates one if there is none.
	 * A null user selects the lookup without a user, and the row is saved right away.
	 */
	private static void storePreference(ApplicationId applicationId, User user, String id, String value) {
		Preference preference;
		if (user == null) {
			preference = Preference.getPreference(applicationId, id);
		} else {
			preference = Preference.getPreference(user, applicationId, id);
		}
		if (preference == null) {
			preference = new Preference();
			preference.setApplicationId(applicationId);
			preference.setKey(id);
		}
		// Set on both paths so that a newly created row is tied to the same user that was used for
		// the lookup.
		preference.setUser(user);
		preference.setValue(value);
		preference.save();
	}

	/**
	 * The application id and user go to the superclass; the user-specific lookups below read them
	 * back through the inherited user and applicationId fields.
	 */
	public EclipseDatabasePreferenceStore(final ApplicationId applicationId, final User user, DatabasePreferenceConstant[] preferenceConstants) {
		super(applicationId, user);
		this.preferenceConstants = preferenceConstants;
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		if (listeners == null) {
			listeners = new HashSet<IPropertyChangeListener>();
		}
		listeners.add(listener);
	}

	public void firePropertyChangeEvent(String name, Object oldValue, Object newValue) {
		if (listeners != null) {
			final PropertyChangeEvent changeEvent = new PropertyChangeEvent(this, name, oldValue, newValue);
			// Copying the set into an array first means a listener that adds or removes listeners
			// during notification cannot disturb this loop.
			IPropertyChangeListener[] changeListeners = listeners.toArray(new IPropertyChangeListener[listeners.size()]);
			for (final IPropertyChangeListener listener : changeListeners) {
				// ensure that we are able to notify all listeners
				SafeRunner.run(new SafeRunnable() {
					public void run() throws Exception {
						listener.propertyChange(changeEvent);
					}
				});
			}
		}
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
			// Dropping the empty set lets the next add start a fresh one and turns firing into a
			// no-op.
			if (listeners.isEmpty())
				listeners = null;
		}
	}

	public boolean needsSaving() {
		return false;
	}

	/**
	 * True only when a stored row exists: looked up per user for user-specific constants and
	 * without a user otherwise. An unknown name gives false.
	 */
	public boolean contains(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return false;
		if (preferenceConstant.isUserSpecific()) {
			return Preference.getPreference(user, applicationId, name) != null;
		} else {
			return Preference.getPreference(applicationId, name) != null;
		}
	}

	/**
	 * Each typed getter returns the zero value (false, 0 or null) for an unknown name and
	 * otherwise delegates to the inherited typed getter for the constant.
	 */
	public boolean getBoolean(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return false;
		return getBoolean(preferenceConstant);
	}

	public double getDouble(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return 0d;
		return getDouble(preferenceConstant);
	}

	public float getFloat(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return 0f;
		return getFloat(preferenceConstant);
	}

	public int getInt(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return 0;
		return getInt(preferenceConstant);
	}

	public long getLong(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return 0l;
		return getLong(preferenceConstant);
	}

	public String getString(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return null;
		return getString(preferenceConstant);
	}

	/**
	 * The default getters parse the constant's default text: Boolean.valueOf gives true only for
	 * "true" in any case, and the numeric getters throw NumberFormatException for text that is not
	 * a number, e.g. "12" gives 12 but "abc" throws.
	 */
	public boolean getDefaultBoolean(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return false;
		return Boolean.valueOf(preferenceConstant.getDefaultValue());
	}

	public double getDefaultDouble(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return 0d;
		return Double.valueOf(preferenceConstant.getDefaultValue());
	}

	public float getDefaultFloat(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return 0f;
		return Float.valueOf(preferenceConstant.getDefaultValue());
	}

	public int getDefaultInt(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return 0;
		return Integer.valueOf(preferenceConstant.getDefaultValue());
	}

	public long getDefaultLong(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return 0l;
		return Long.valueOf(preferenceConstant.getDefaultValue());
	}

	public String getDefaultString(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null)
			return null;
		return preferenceConstant.getDefaultValue();
	}

	/**
	 * The inverse of contains for known names, but an unknown name counts as default and gives
	 * true.
	 */
	public boolean isDefault(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant == null) {
			return true;
		}
		if (preferenceConstant.isUserSpecific()) {
			return Preference.getPreference(user, applicationId, name) == null;
		} else {
			return Preference.getPreference(applicationId, name) == null;
		}
	}

	/**
	 * Uses the same path as setValue with a string; unknown names are ignored without any error.
	 */
	public void putValue(String name, String value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			setValue(preferenceConstant, value);
		}
	}

	/**
	 * Every setValue overload silently ignores names that are not among the constants and
	 * otherwise hands the typed value to the inherited setter.
	 */
	public void setValue(String name, boolean value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			setValue(preferenceConstant, value);
		}
	}

	public void setValue(String name, double value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			setValue(preferenceConstant, value);
		}
	}

	public void setValue(String name, float value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			setValue(preferenceConstant, value);
		}
	}

	public void setValue(String name, int value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			setValue(preferenceConstant, value);
		}
	}

	public void setValue(String name, long value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			setValue(preferenceConstant, value);
		}
	}

	public void setValue(String name, String value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			setValue(preferenceConstant, value);
		}
	}

	/**
	 * Changes only the in-memory default, and only when the constant is not admin-only, the store
	 * has no user, or the user is an admin. For example, an admin-only constant with a non-admin
	 * user is left unchanged.
	 */
	public void setDefault(String name, boolean value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			if (!preferenceConstant.isOnlyConfigurableByAdmin() || !hasUser() || user.isAdmin()) {
				preferenceConstant.setDefaultValue(String.valueOf(value));
			}
		}
	}

	public void setDefault(String name, double value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			if (!preferenceConstant.isOnlyConfigurableByAdmin() || !hasUser() || user.isAdmin()) {
				preferenceConstant.setDefaultValue(String.valueOf(value));
			}
		}
	}

	public void setDefault(String name, float value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			if (!preferenceConstant.isOnlyConfigurableByAdmin() || !hasUser() || user.isAdmin()) {
				preferenceConstant.setDefaultValue(String.valueOf(value));
			}
		}
	}

	public void setDefault(String name, int value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			if (!preferenceConstant.isOnlyConfigurableByAdmin() || !hasUser() || user.isAdmin()) {
				preferenceConstant.setDefaultValue(String.valueOf(value));
			}
		}
	}

	public void setDefault(String name, long value) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			if (!preferenceConstant.isOnlyConfigurableByAdmin() || !hasUser() || user.isAdmin()) {
				preferenceConstant.setDefaultValue(String.valueOf(value));
			}
		}
	}

	public void setDefault(String name, String defaultObject) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			if (!preferenceConstant.isOnlyConfigurableByAdmin() || !hasUser() || user.isAdmin()) {
				preferenceConstant.setDefaultValue(defaultObject);
			}
		}
	}

	/**
	 * Under the same admin rule as setDefault, passes the constant's current default text to the
	 * inherited setValue.
	 */
	public void setToDefault(String name) {
		DatabasePreferenceConstant preferenceConstant = getPreferenceConstantForString(name);
		if (preferenceConstant != null) {
			if (!preferenceConstant.isOnlyConfigurableByAdmin() || !hasUser() || user.isAdmin()) {
				setValue(preferenceConstant, preferenceConstant.getDefaultValue());
			}
		}
	}

	/**
	 * After the superclass handling, parses the old and new text into the boxed type the constant
	 * declares, so listeners get e.g. Integer 3 rather than "3"; string-typed values pass through
	 * unchanged.
	 */
	@Override
	protected void preferenceChanged(DatabasePreferenceConstant preferenceConstant, String oldValue, String newValue) {
		super.preferenceChanged(preferenceConstant, oldValue, newValue);
		final Object oldValueToFire;
		final Object newValueToFire;
		if (preferenceConstant.getType() == DataType.BOOLEAN) {
			oldValueToFire = Boolean.valueOf(oldValue);
			newValueToFire = Boolean.valueOf(newValue);
		} else if (preferenceConstant.getType() == DataType.INTEGER) {
			oldValueToFire = Integer.valueOf(oldValue);
			newValueToFire = Integer.valueOf(newValue);
		} else if (preferenceConstant.getType() == DataType.LONG) {
			oldValueToFire = Long.valueOf(oldValue);
			newValueToFire = Long.valueOf(newValue);
		} else if (preferenceConstant.getType() == DataType.FLOAT) {
			oldValueToFire = Float.valueOf(oldValue);
			newValueToFire = Float.valueOf(newValue);
		} else if (preferenceConstant.getType() == DataType.DOUBLE) {
			oldValueToFire = Double.valueOf(oldValue);
			newValueToFire = Double.valueOf(newValue);
		} else {
			oldValueToFire = oldValue;
			newValueToFire = newValue;
		}
		firePropertyChangeEvent(preferenceConstant.getId(), oldValueToFire, newValueToFire);
	}

	public boolean hasUser() {
		return user != null;
	}

	/**
	 * Linear search by id in which the first match wins. A null name or null array gives null,
	 * which every public method treats as an unknown preference.
	 */
	private DatabasePreferenceConstant getPreferenceConstantForString(String name) {
		if (preferenceConstants != null && name != null) {
			for (DatabasePreferenceConstant preferenceConstant : preferenceConstants) {
				if (name.equals(preferenceConstant.getId())) {
					return preferenceConstant;
				}
			}
		}
		return null;
	}
}
