package de.garvovio.banking.api;

import java.util.Locale;

/**
 * A preference that is stored in the database (table of {@code Preference}), for the whole
 * installation or per user. The plug-ins name theirs in enums implementing this interface.
 */
public interface DatabasePreferenceConstant {

    /**
     * How the value is stored and edited.
     */
    enum DataType {
        BOOLEAN,
        /** several check boxes whose values are bit flags added to one integer */
        BOOLEAN_GROUP,
        INTEGER,
        LONG,
        FLOAT,
        DOUBLE,
        STRING,
        FILE,
        /** one of {@link DatabasePreferenceConstant#getSelectableOptions(Locale)}, in a combo box */
        ENUM_COMBO,
        /** one of {@link DatabasePreferenceConstant#getSelectableOptions(Locale)}, as radio buttons */
        ENUM_RADIO
    }

    /**
     * @return the key under which the value is stored
     */
    String getId();

    String getDefaultValue();

    void setDefaultValue(String defaultValue);

    /**
     * @return true if each user has an own value, false if the value holds for the installation
     */
    boolean isUserSpecific();

    DataType getType();

    boolean isOnlyConfigurableByAdmin();

    boolean isOnlyConfigurableByAdminOrTenantAdmin();

    String getLabel(Locale locale);

    /**
     * @return for the enum types the pairs {label, value} to choose from, otherwise null
     */
    String[][] getSelectableOptions(Locale locale);
}
