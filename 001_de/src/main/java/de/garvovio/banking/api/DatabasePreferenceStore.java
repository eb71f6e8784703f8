/*
 * Reads and writes string preferences for one application ID, with one storage scope per key: the
 * given user for user-specific keys, the tenant for admin-or-tenant-admin keys when a tenant was
 * supplied, and the global application scope otherwise. Reads fall back from the tenant row to the
 * global row and then to the key's default value, and the typed getters parse that string. Writes
 * do not store a value equal to the default outside the tenant scope; they delete the existing row
 * instead. Every create, update or delete is reported to the overridable preferenceChanged hook.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;

public class DatabasePreferenceStore {
  protected final Preference.ApplicationId applicationId;
  protected final User user;
  protected final Tenant tenant;
  
  public DatabasePreferenceStore(Preference.ApplicationId applicationId, User user) {
    this.applicationId = applicationId;
    this.user = user;
    // With no tenant, keys limited to admins or tenant admins are read and written at the global
    // scope.
    tenant = null;
  }
  
  public DatabasePreferenceStore(Preference.ApplicationId applicationId, User user, Tenant tenant) {
    this.applicationId = applicationId;
    this.user = user;
    this.tenant = tenant;
  }
  
  public final String getString(DatabasePreferenceConstant key) {
    // A null key yields null rather than a default, so getBoolean returns false and the numeric
    // getters throw.
    if(key == null) {
        return null;
    }
    if(key.isUserSpecific()) {
      if(user == null) {
        // A user-specific key never falls back to the global scope, even when no user was given.
        throw new IllegalArgumentException("No user specified when reading preference for application ID " + applicationId.name() + ", key " + key.getId());
      }
      else {
        Preference preference = Preference.getPreference(user, applicationId, key.getId());
        if(preference == null) {
          return key.getDefaultValue();
        }
        return preference.getValue();
      }
    }
    else if (key.isOnlyConfigurableByAdminOrTenantAdmin() && tenant != null) {
      // The tenant row wins; a missing one falls back to the global row, then to the key default.
      Preference preference = Preference.getPreference(tenant, applicationId, key.getId());
      if (preference == null) {
        preference = Preference.getPreference(applicationId, key.getId());
      }
      if (preference == null) {
        return key.getDefaultValue();
      }
      return preference.getValue();
    }
    else {
      Preference preference = Preference.getPreference(applicationId, key.getId());
      if(preference == null) {
        return key.getDefaultValue();
      }
      return preference.getValue();
    }
  }
  
  public final boolean getBoolean(DatabasePreferenceConstant key) {
    // Any value other than "true" ignoring case, including a null default, reads as false.
    return Boolean.parseBoolean(getString(key));
  }
  
  public final double getDouble(DatabasePreferenceConstant key) {
    return Double.parseDouble(getString(key));
  }
  
  public final float getFloat(DatabasePreferenceConstant key) {
    return Float.parseFloat(getString(key));
  }
  
  public final int getInt(DatabasePreferenceConstant key) {
    // Integer.parseInt accepts no decimal point, so a stored "1.0" throws NumberFormatException
    // here.
    return Integer.parseInt(getString(key));
  }

  public final long getLong(DatabasePreferenceConstant key) {
    return Long.parseLong(getString(key));
  }
  
  public final void setValue(DatabasePreferenceConstant key, String value) {
    if(key == null) {
      throw new IllegalArgumentException("Cannot set a preference value without a key");
    }
    // User-specific keys need a user; all other keys can be written without one.
    if(user != null || !key.isUserSpecific()) {
      // True when the value equals the key default, with two nulls counting as equal; e.g. default
      // "10" and value "10" gives true.
      boolean defaultValue = ((value == null && key.getDefaultValue() == null) || (value != null && value.equals(key.getDefaultValue())));
      // tenant-level preferences are stored even when they equal the default
      boolean tenantConfigurable = false;
      Preference preference;
      if(key.isUserSpecific()) {
        preference = Preference.getPreference(user, applicationId, key.getId());
      }
      else if (key.isOnlyConfigurableByAdminOrTenantAdmin() && tenant != null) {
        tenantConfigurable = true;
        preference = Preference.getPreference(tenant, applicationId, key.getId());
      }
      else {
        preference = Preference.getPreference(applicationId, key.getId());
      }
      // A row is created only when the value differs from the default or the scope is tenant, so
      // writing the default globally when no row exists does nothing.
      if(preference == null && (!defaultValue || tenantConfigurable)) {
        preference = new Preference();
        preference.setApplicationId(applicationId);
        preference.setKey(key.getId());
        preference.setValue(value);
        if(key.isUserSpecific()) {
          preference.setUser(user);
        }
        else if (key.isOnlyConfigurableByAdminOrTenantAdmin() && tenant != null) {
          preference.setTenant(tenant);
        }
        preference.save();
        // The old value reported is the default, since no row existed before.
        preferenceChanged(key, key.getDefaultValue(), value);
      }
      else if(preference != null && defaultValue  && !tenantConfigurable) {
        final String oldValue = preference.getValue();
        preference.delete();
        preferenceChanged(key, oldValue, key.getDefaultValue());
      }
      else if(preference != null && (value == null && preference.getValue() != null || value != null && !value.equals(preference.getValue()))) {
        final String oldValue = preference.getValue();
        preference.setValue(value);
        preference.save();
        preferenceChanged(key, oldValue, value);
      }
    }
    else {
      throw new IllegalArgumentException("No user specified when setting preference for application ID " + applicationId.name() + ", key " + key.getId());
    }
  }

  public final void setValue(DatabasePreferenceConstant key, boolean value) {
    // Stored as text, e.g. true as "true" and 1.5f as "1.5", so the matching typed getter can
    // parse it back.
    setValue(key, String.valueOf(value));
  }

  public final void setValue(DatabasePreferenceConstant key, double value) {
    setValue(key, String.valueOf(value));
  }

  public final void setValue(DatabasePreferenceConstant key, float value) {
    setValue(key, String.valueOf(value));
  }

  public final void setValue(DatabasePreferenceConstant key, int value) {
    setValue(key, String.valueOf(value));
  }

  public final void setValue(DatabasePreferenceConstant key, long value) {
    setValue(key, String.valueOf(value));
  }

  /**
   * Deletes only the row in the key's own scope and returns false if there is none; after a tenant
   * row is removed, reads fall back to the global row, not straight to the default.
   */
  public final boolean resetPreference(DatabasePreferenceConstant key) {
    Preference preference;
    if(key.isUserSpecific()) {
      preference = Preference.getPreference(user, applicationId, key.getId());
    }
    else if (key.isOnlyConfigurableByAdminOrTenantAdmin() && tenant != null) {
      preference = Preference.getPreference(tenant, applicationId, key.getId());
    }
    else {
      preference = Preference.getPreference(applicationId, key.getId());
    }
    if(preference != null) {
      final String oldValue = preference.getValue();
      preference.delete();
      preferenceChanged(key, oldValue, key.getDefaultValue());
      return true;
    }
    return false;
  }
  
  /**
   * Empty hook called after each create, update or delete with the old and new strings; subclasses
   * can override it to react.
   */
  protected void preferenceChanged(DatabasePreferenceConstant key, String oldValue, String newValue) {
  }

  public User getUser() {
	return user;
	}
}
