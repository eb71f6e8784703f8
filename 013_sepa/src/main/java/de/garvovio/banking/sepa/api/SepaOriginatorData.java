/*
 * Holds the SEPA-specific originator fields (creditor id, tax number, sender BIC and a postal
 * address) on top of the inherited originator data. loadOriginatorInfo fills these fields from the
 * properties returned by loadOriginatorInfoProperties. buildOriginatorInfo writes them back into a
 * fresh Properties object passed to setOriginatorInfoProperties, so the two form a round trip over
 * the same keys. addAddress merges an incoming address into the held one instead of simply
 * replacing it.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.AddressPropertyHandler;
import de.garvovio.banking.payments.api.OriginatorData;
import de.garvovio.format.AddressData;

import java.io.IOException;
import java.util.Properties;

/**
 * Allows update of the originator data, used in SEPA payment.
 */
public final class SepaOriginatorData extends OriginatorData {

    private String creditorId;
    private String taxNumber;
    private String senderBic;
    private AddressData address;

    /**
     * Property names for the originator info round trip; lookups use getKey, not the constant
     * name.
     */
    private enum PropertiesKeys {

        CREDITOR_ID("creditorId"),
        TAX_NUMBER("taxNumber"),
        SENDER_BIC("senderBic");
        private final String key;

        PropertiesKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Will <b>overwrite existing data</b>!
     * Does <b>not</b> load/set originator info!
     */
    public void loadFromMultiwebProperties(Properties p) {
        // Unlike loadOriginatorInfo, keys here are the enum constant names of
        // MultiwebPropertiesKeys; a missing key yields null, which still replaces the current
        // value.
        setName(p.getProperty(MultiwebPropertiesKeys.NAME.name()));
        setCreditorId(p.getProperty(MultiwebPropertiesKeys.CREDITOR_ID.name()));
    }

    public PaymentType getPaymentType() {
        return PaymentType.SEPA;
    }

    protected void loadOriginatorInfo() throws IOException {
        Properties p = loadOriginatorInfoProperties();
        creditorId = p.getProperty(PropertiesKeys.CREDITOR_ID.getKey());
        taxNumber = p.getProperty(PropertiesKeys.TAX_NUMBER.getKey());
        senderBic = p.getProperty(PropertiesKeys.SENDER_BIC.getKey());
        address = AddressPropertyHandler.getAddressData(p);
    }

    /**
     * A new Properties object is built each time, so anything not set below is dropped from the
     * stored originator info.
     */
    protected void buildOriginatorInfo() throws IOException {
        Properties p = new Properties();
        setProperty(p, PropertiesKeys.CREDITOR_ID, creditorId);
        setProperty(p, PropertiesKeys.TAX_NUMBER, taxNumber);
        setProperty(p, PropertiesKeys.SENDER_BIC, senderBic);
        AddressPropertyHandler.setAddressData(address, p);
        setOriginatorInfoProperties(p);
    }

    public String getCreditorId() {
        return creditorId;
    }

    public void setCreditorId(String creditorId) {
        this.creditorId = creditorId;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getSenderBic() {
        return senderBic;
    }

    public void setSenderBic(String senderBic) {
        this.senderBic = senderBic;
    }

    public AddressData getAddress() {
        return address;
    }

    public void setAddress(AddressData address) {
        this.address = address;
    }

    /**
     * Will <b>overwrite</b> existing data<br>
     * 
     * @param address AddressData
     */
    public void addAddress(AddressData address) {
        if (address == null) {
            return;
        }
        // With no address yet, the argument itself is stored, not a copy, so later changes to it
        // show up here.
        if (this.address == null) {
            this.address = address;
            return;
        }
        // Non-empty address lines decide the branch: they replace the held lines wholesale;
        // otherwise the single fields are copied, nulls included, and existing lines stay as they
        // are.
        boolean isStructured = address.getAddressLines().size() > 0;
        if (isStructured) {
            this.address.getAddressLines().clear();
            this.address.getAddressLines().addAll(address.getAddressLines());
        } else {
            this.address.setDepartment(address.getDepartment());
            this.address.setSubDepartment(address.getSubDepartment());
            this.address.setStreetName(address.getStreetName());
            this.address.setBuildingNumber(address.getBuildingNumber());
            this.address.setBuildingName(address.getBuildingName());
            this.address.setFloor(address.getFloor());
            this.address.setPostCode(address.getPostCode());
            this.address.setTownName(address.getTownName());
            this.address.setCountrySubDivision(address.getCountrySubDivision());
        }
        // Country is taken from the argument in both branches.
        this.address.setCountry(address.getCountry());
    }

    /**
     * Trims before storing, and null or whitespace-only values remove the key: " abc " is stored
     * as "abc", while "  " deletes it, so a later reload gives null for that field.
     */
    private void setProperty(Properties p, PropertiesKeys key, String value) {
        if ((value == null) || (value.trim().length() == 0)) {
            p.remove(key.getKey());
        } else {
            p.setProperty(key.getKey(), value.trim());
        }
    }
}
