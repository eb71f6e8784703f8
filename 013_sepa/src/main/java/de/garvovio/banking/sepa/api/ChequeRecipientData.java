/*
 * Cheque recipient data held as an address plus a fee type and an LEI number, all stored in the
 * recipient-info properties of the RecipientData base. loadRecipientInfo reads these values from
 * the stored properties, and buildRecipientInfo writes them back, leaving out a key whose value is
 * null. The setters change only the fields; the properties change only in buildRecipientInfo.
 * hasFourEyesChange compares the fields with those loaded from a given PaymentRecipient. csvExport
 * writes one row, optionally preceded by a header row, in a fixed column order.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.AddressPropertyHandler;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public final class ChequeRecipientData extends RecipientData {
    
    /**
     * Joins the non-blank address lines in getAddressAsString, so the lines " A ", "" and "B" give
     * "A|B".
     */
    private static final String ADDRESS_LINE_SEPARATOR = "|";

    // the data to save
    
    private AddressData address;
    /**
     * Null when no fee type is stored; getFeeType turns null into an empty string.
     */
    private String feeType;
    /**
     * Null when no LEI number is stored, and getLeiNumber returns it unchanged.
     */
    private String leiNumber;


    /**
     * Maps each non-address field to its key in the recipient-info properties.
     */
    private static enum PropertiesKeys {

        FEE_TYPE("feeType"),
        LEI_NUMBER("lei");

        private final String key;

        private PropertiesKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
    

    /**
     * The key is removed on null because Properties.setProperty rejects null values. In the fresh
     * object built by buildRecipientInfo, the key is simply left out.
     */
    private void setProperty(Properties properties, final PropertiesKeys key, final String value) {
        if(value == null) {
            properties.remove(key.getKey());
        } else {
            properties.setProperty(key.getKey(), value);
        }
    }

    /**
     * Multiweb properties are ignored for cheque recipients, so every field keeps its current
     * value.
     */
    @Override
    public void loadFromMultiwebProperties(Properties properties) {
    }

    @Override
    public PaymentType getPaymentType() {
        
        return PaymentType.CHEQUE;
    
    }

    @Override
    protected void loadRecipientInfo() throws IOException {
        
        Properties properties = loadRecipientInfoProperties();

        address = AddressPropertyHandler.getAddressData(properties);

        // A missing key yields null for the fee type and the LEI number.
        feeType = properties.getProperty(PropertiesKeys.FEE_TYPE.getKey());
        leiNumber = properties.getProperty(PropertiesKeys.LEI_NUMBER.getKey());

    }

    @Override
    protected void buildRecipientInfo() throws IOException {
        
        // A new Properties object is filled each time, so only keys written by the address handler
        // or by setProperty end up in the result.
        Properties properties = new Properties();
        
        AddressPropertyHandler.setAddressData(address, properties);

        setProperty(properties, PropertiesKeys.FEE_TYPE, feeType);
        setProperty(properties, PropertiesKeys.LEI_NUMBER, leiNumber);
        
        setRecipientInfoProperties(properties);

    }

    public AddressData getAddress() {
        
        return address;
    }

    public void setAddress(AddressData address) {
        
        this.address = address;
    
    }

    public String getFeeType() {
        
        // Null is reported as an empty string, so csvExport and the old-data side of
        // hasFourEyesChange never get null from this getter.
        if(feeType == null) {
            return "";
        } else {
            return feeType;
        }
    }

    public void setFeeType(final String feeType) {
        
        this.feeType = feeType;
    
    }

    public String getLeiNumber() {
        return leiNumber;
    }

    public void setLeiNumber(String leiNumber) {
        this.leiNumber = leiNumber;
    }

    /**
     * Merges adr into the current address. A null adr changes nothing. With no current address,
     * adr itself becomes the address. When adr has address lines, they replace the old lines and
     * the structured fields stay as they were. Otherwise all ten structured fields are
     * overwritten, even with nulls from adr, and the old lines remain.
     */
    public void addAddress(AddressData adr) {

        if(adr != null) {
            if(address == null) {
                address = adr;
            } else {
                if(adr.getAddressLines().size() > 0) {
                    address.getAddressLines().clear();
                    address.getAddressLines().addAll(adr.getAddressLines());
                } else {
                    address.setDepartment(adr.getDepartment());
                    address.setSubDepartment(adr.getSubDepartment());
                    address.setStreetName(adr.getStreetName());
                    address.setBuildingNumber(adr.getBuildingNumber());
                    address.setBuildingName(adr.getBuildingName());
                    address.setFloor(adr.getFloor());
                    address.setPostCode(adr.getPostCode());
                    address.setTownName(adr.getTownName());
                    address.setCountrySubDivision(adr.getCountrySubDivision());
                    address.setCountry(adr.getCountry());
                }
            }
        }
    }

    @Override
    protected boolean hasFourEyesChange(PaymentRecipient pr) {
        
        // General recipient changes are checked first, and the cheque-specific fields are compared
        // only when there are none.
        if(hasGeneralChanges(pr)) return true;
        
        try {
            // A separate instance loaded from pr supplies the stored values, so this instance's
            // fields stay untouched during the comparison.
            ChequeRecipientData oldData = new ChequeRecipientData();
            oldData.setPaymentRecipient(pr);

            if(StringUtils.valuesDiffer(feeType, oldData.getFeeType())) return true;
            if(! AddressData.areEqual(address, oldData.getAddress())) return true;
            if(StringUtils.valuesDiffer(leiNumber, oldData.getLeiNumber())) return true;
        }
        catch (Exception e) {
            // Any failure while loading or comparing the stored data is reported as no change.
            return false;
        }        

        return false;
    }
    
    @Override
    public void csvExport(Writer writer, User user, Locale locale, char delimiter, boolean addHeaders, String dateFormat) throws IOException {
        
        // The header row has 15 columns in the same order as the data row below. The last field of
        // each row passes true, while all the others pass false.
        if(addHeaders) {

            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.displayName"),         false, delimiter,dateFormat);           
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.name"),                false, delimiter,dateFormat);           
            
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.address"),             false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.departement"),         false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.subDepartement"),      false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.street"),              false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.buildingNumber"),      false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.buildingName"),        false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.floor"),               false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.town"),                false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.postCode"),            false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.subCountry"),          false, delimiter,dateFormat);
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.country"),             false, delimiter,dateFormat);
            
            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.feeType"),             false, delimiter,dateFormat);            

            writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.purpose"),             true, delimiter,dateFormat);

        }
        
        writeCsvFieldToWriter(writer, getDisplayName(),                                                            false, delimiter,dateFormat);           
        writeCsvFieldToWriter(writer, getName() ,                                                                  false, delimiter,dateFormat);           
        
        // This column holds the joined address lines; the structured address fields follow in
        // their own columns.
        writeCsvFieldToWriter(writer, getAddressAsString(),                                                        false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getDepartment(),                                                false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getSubDepartment(),                                             false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getStreetName(),                                                false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getBuildingNumber(),                                            false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getBuildingName(),                                              false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getFloor(),                                                     false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getTownName(),                                                  false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getPostCode(),                                                  false, delimiter,dateFormat);
        writeCsvFieldToWriter(writer, getAddress().getCountrySubDivision(),                                        false, delimiter,dateFormat);
        // The country comes through getCountry, which returns null when no address is set.
        writeCsvFieldToWriter(writer, getCountry(),                                                                false, delimiter,dateFormat);
        
        writeCsvFieldToWriter(writer, getFeeType(),                                                                false, delimiter,dateFormat);            

        writeCsvFieldToWriter(writer, getPurpose(),                                                               true,  delimiter,dateFormat);

    }
    
    /**
     * Trims the address lines, skips null or blank ones and joins the rest with the separator. The
     * result is empty when there is no address or no non-blank line.
     */
    public String getAddressAsString() {

        if(address != null) {

            StringBuilder buffer = new StringBuilder();

            boolean isFirst = true;

            for( String line : address.getAddressLines()) {
                if(line != null && line.trim().length() > 0) {
                    // The separator goes before every kept line except the first, so the result
                    // never starts or ends with it.
                    if(isFirst) isFirst = false; else buffer.append(ADDRESS_LINE_SEPARATOR);
                    buffer.append(line.trim());
                }
            }

            return buffer.toString();

        } else {

            return "";

        }

    }
    
    /**
     * Used only for the country column of the CSV export.
     */
    private String getCountry() {
        
        if(address != null) {
            return address.getCountry();
        } else {
            return null;
        }
    }

}
