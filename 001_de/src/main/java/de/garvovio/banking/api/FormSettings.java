package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.util.BLLogger;

/**
 * Stores settings for form values.
 * 
 * @see Preference
 */
public final class FormSettings
{

    private final Form form;
    private final BLLogger logger;
    private final User user;


    /**
     * Available forms that have persistent values.
     */
    public enum Form
    {
        /**
         * The ids prefix the stored preference keys. Changing one makes values saved under the old
         * id unreachable.
         */
        SEPA_CREDIT_PAYMENT("sepa_cpmt"),
        SEPA_DEBIT_PAYMENT("sepa_dpmt"),
        DTAZV_PAYMENT("dtazv_pmt"),
        MT101_PAYMENT("mt101_pmt");

        private final String id;


        Form(String id)
        {
            this.id = id;
        }


        public String getId()
        {
            return id;
        }
    }


    /**
     * Creates wrapper.
     * 
     * @param user The user.
     * @param form Current form.
     * @param logger Logger.
     */
    public FormSettings(User user, Form form, BLLogger logger)
    {
        this.user = user;
        this.form = form;
        this.logger = logger;
    }


    /**
     * Returns the value for a given key.
     * 
     * @param key Key.
     * @return Value.
     */
    public String getValue(String key)
    {
        return getValue(key, null);
    }


    /**
     * Returns the value for a given key.
     * 
     * @param key Key.
     * @param defaultValue Default value. Used when no value has been set yet.
     * @return Value.
     */
    public String getValue(String key, String defaultValue)
    {
        // Each call reads the preference store, because this wrapper keeps no cache.
        Preference preference = Preference.getPreference(user, Preference.ApplicationId.PAYMENTS,
            getPreferenceKey(key));
        // A stored preference with a null value counts as unset.
        return (preference == null || preference.getValue() == null) ? defaultValue : preference.getValue();
    }


    /**
     * Returns the value for a given key.
     * 
     * @param key Key.
     * @return Value.
     */
    public int getValueInt(String key)
    {
        return getValueInt(key, 0);
    }


    /**
     * Returns the value for a given key.
     * 
     * @param key Key.
     * @param defaultValue Default value. Used when no value has been set yet.
     * @return Value.
     */
    public int getValueInt(String key, int defaultValue)
    {
        // A missing value comes back as the default rendered as text, which then parses back to
        // defaultValue.
        String value = getValue(key, String.valueOf(defaultValue));
        if (value == null)
        {
            return defaultValue;
        }

        try
        {
            // A stored value that is not an integer, such as "12a", is logged and replaced by
            // defaultValue.
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            logger.logWarning("Form setting " + key + " contained invalid value!", e);
            return defaultValue;
        }
    }


    /**
     * Returns the value for a given key.
     * 
     * @param key Key.
     * @return Value.
     */
    public boolean getValueBoolean(String key)
    {
        return getValueBoolean(key, false);
    }


    /**
     * Returns the value for a given key.
     * 
     * @param key Key.
     * @param defaultValue Default value. Used when no value has been set yet.
     * @return Value.
     */
    public boolean getValueBoolean(String key, boolean defaultValue)
    {
        String value = getValue(key, String.valueOf(defaultValue));
        if (value == null)
        {
            return defaultValue;
        }

        try
        {
            // Boolean.parseBoolean accepts only "true", ignoring case. Any other stored text reads
            // as false, not as defaultValue.
            return Boolean.parseBoolean(value);
        }
        catch (NumberFormatException e)
        {
            logger.logWarning("Form setting " + key + " contained invalid value!", e);
            return defaultValue;
        }
    }


    /**
     * Sets the value for the given key. Using {@link #setValue(String, String) null} as value removes the setting.
     * 
     * @param key Key.
     * @param value Value.
     * @return this wrapper.
     */
    public FormSettings setValue(String key, String value)
    {
        Preference preference = Preference.getPreference(user, Preference.ApplicationId.PAYMENTS,
            getPreferenceKey(key));
        // null removes the setting. If no setting exists, nothing happens.
        if (value == null)
        {
            if (preference != null)
            {
                preference.delete();
            }
        }
        else
        {
            // New preferences are created under the same PAYMENTS application id and prefixed key
            // that getValue reads.
            if (preference == null)
            {
                preference = new Preference();
                preference.setUser(user);
                preference.setApplicationId(Preference.ApplicationId.PAYMENTS);
                preference.setKey(getPreferenceKey(key));
            }

            preference.setValue(value);
            // Written immediately, once per setValue call.
            preference.save();
        }

        return this;
    }


    /**
     * Sets the value for the given key. Using {@link #setValue(String, String) null} as value removes the setting.
     * 
     * @param key Key.
     * @param value Value.
     * @return this wrapper.
     */
    public FormSettings setValue(String key, Integer value)
    {
        // The cast selects the String overload. A bare null would be ambiguous among the three
        // setValue overloads.
        return value == null ? setValue(key, (String)null) : setValue(key, String.valueOf(value));
    }


    /**
     * Sets the value for the given key. Using {@link #setValue(String, String) null} as value removes the setting.
     * 
     * @param key Key.
     * @param value Value.
     * @return this wrapper.
     */
    public FormSettings setValue(String key, Boolean value)
    {
        return value == null ? setValue(key, (String)null) : setValue(key, String.valueOf(value));
    }


    private String getPreferenceKey(String key)
    {
        // For example, form SEPA_CREDIT_PAYMENT and key "amount" give "sepa_cpmt_amount".
        return form.getId() + "_" + key;
    }
}
