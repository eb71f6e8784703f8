package de.garvovio.banking.dta.api;

import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.OriginatorData;

import java.io.IOException;
import java.util.Properties;

/**
 * Class to handle data read from dtazv originator data file
 */
public final class DtazvOriginatorData extends OriginatorData {

    /**
     * Keys for originator data properties
     */
    private static enum PropertiesKeys {

        /** Properties key name 2 */
        NAME2("name2"),

        /** Properties key street */
        STREET("street"),

        /** Properties key town */
        TOWN("town"),

        /** Properties key contact */
        CONTACT("contact");

        /** Properties key */
        private final String key;

        /**
         * The key is the name stored in the properties file, not the enum constant's name.
         */
        private PropertiesKeys(String key) {
            this.key = key;
        }

        /**
         * Gets the properties key
         * 
         * @return properties key
         */
        public String getKey() {
            return this.key;
        }
    }

    /** Name2 of the originator */
    private String name2;

    /** Street of the originator */
    private String street;

    /** Town of the originator */
    private String town;

    /** Contact of the originator */
    private String contact;

    @Override
    public void loadFromMultiwebProperties(Properties mwProperties) {
        // A name longer than 35 characters is split: the first 35, trimmed, go into name and the
        // untrimmed rest into name2. A 50-character name gives 35 and 15. Otherwise name2 keeps
        // its previous value.
        String name = mwProperties.getProperty(MultiwebPropertiesKeys.NAME.name());
        if (name != null && name.length() > DtazvApi.MAX_LENGTH_ORIGINATOR) {
            setName(name.substring(0, DtazvApi.MAX_LENGTH_ORIGINATOR).trim());
            setName2(name.substring(DtazvApi.MAX_LENGTH_ORIGINATOR));
        } else {
            setName(name);
        }
        // The contact is not taken from these properties and keeps its current value.
        setStreet(mwProperties.getProperty(MultiwebPropertiesKeys.STREET.name()));
        setTown(mwProperties.getProperty(MultiwebPropertiesKeys.CITY.name()));
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.DTAZV;
    }

    @Override
    protected void loadOriginatorInfo() throws IOException {
        Properties originatorProperties = loadOriginatorInfoProperties();
        // A missing key leaves the field null.
        this.name2 = originatorProperties.getProperty(PropertiesKeys.NAME2.getKey());
        this.street = originatorProperties.getProperty(PropertiesKeys.STREET.getKey());
        this.town = originatorProperties.getProperty(PropertiesKeys.TOWN.getKey());
        this.contact = originatorProperties.getProperty(PropertiesKeys.CONTACT.getKey());
    }

    @Override
    protected void buildOriginatorInfo() throws IOException {
        Properties props = new Properties();
        setProperty(props, PropertiesKeys.NAME2, this.name2);
        setProperty(props, PropertiesKeys.STREET, this.street);
        setProperty(props, PropertiesKeys.TOWN, this.town);
        setProperty(props, PropertiesKeys.CONTACT, this.contact);
        setOriginatorInfoProperties(props);
    }

    /**
     * Gets name2.
     * 
     * @return name2
     */
    public String getName2() {
        return name2;
    }

    /**
     * Sets name2.
     * 
     * @param name2 the name2 to set
     */
    public void setName2(String name2) {
        this.name2 = name2;
    }

    /**
     * Gets street.
     * 
     * @return street
     */
    public String getStreet() {
        return street;
    }

    /**
     * Sets street.
     * 
     * @param street the street to set
     */
    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Gets town.
     * 
     * @return town
     */
    public String getTown() {
        return town;
    }

    /**
     * Sets town.
     * 
     * @param town the town to set
     */
    public void setTown(String town) {
        this.town = town;
    }

    /**
     * Gets contact.
     * 
     * @return contact
     */
    public String getContact() {
        return contact;
    }

    /**
     * Sets contact.
     * 
     * @param contact the contact to set
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    private void setProperty(Properties props, PropertiesKeys key, String value) {
        // Properties cannot hold null values, so a null field is left out instead of stored.
        if (value == null) {
            props.remove(key.getKey());
        } else {
            props.setProperty(key.getKey(), value);
        }
    }
}
