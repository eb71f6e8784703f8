package de.garvovio.banking.sepa.api;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.dta.api.DtazvRecipientData;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;

import java.io.IOException;

/**
 * Static helpers that build a new recipient of another payment type from an existing DTAZV
 * recipient.
 */
public final class ConvertToOtherRecipientType {
    
    /**
     * Converts a DTAZV recipient to an SEPA recipient
     * 
     * @param sourceRecipient The DTAZV recipient
     * 
     * @return Converted SEPA recipient as PaymentRecipient
     * @throws IOException 
     */
    public static PaymentRecipient convertDtazvToSepaRecipient(final PaymentRecipient sourceRecipient) throws IOException{
        
        // Only these base fields are copied. Name and purpose are taken over as they are, without
        // the length limits applied in the foreign conversion.
        PaymentRecipient newRecipient = new PaymentRecipient();
        
        newRecipient.setPaymentType(PaymentType.SEPA);
        newRecipient.setTenant(sourceRecipient.getTenant());
        newRecipient.setDisplayName(sourceRecipient.getDisplayName());
        newRecipient.setName(sourceRecipient.getName());
        newRecipient.setAccountNumber(sourceRecipient.getAccountNumber());
        newRecipient.setBankCode(sourceRecipient.getBankCode());
        newRecipient.setPurpose(sourceRecipient.getPurpose());
        
        // We init the payment recipient data with the new recipient
        SepaRecipientData sepaRecipientData = new SepaRecipientData();
        sepaRecipientData.setPaymentRecipient(newRecipient);
        
        return newRecipient;
    }

    /**
     * Converts a DTAZV recipient to an SEPA-Foreign recipient
     * 
     * @param sourceRecipient The DTAZV recipient
     * 
     * @return Converted SEPA-Foreign recipient as PaymentRecipient
     * @throws IOException 
     */
    public static PaymentRecipient convertDtazvToSepaForeignRecipient(PaymentRecipient sourceRecipient) throws IOException {
        
        // first we have to load the data of the DTAZV recipient
        DtazvRecipientData dtazvData = new DtazvRecipientData();
        dtazvData.setPaymentRecipient(sourceRecipient);
        
        // now we create a new SEPA-Foreign recipient with this data
        PaymentRecipient newRecipient = new PaymentRecipient();
        
        newRecipient.setPaymentType(PaymentType.SEPA_FOREIGN);
        newRecipient.setTenant(sourceRecipient.getTenant());
        newRecipient.setDisplayName(sourceRecipient.getDisplayName());
        // Name and name2 are merged into one field of at most 70 characters.
        newRecipient.setName(getName(dtazvData.getName(), dtazvData.getName2()));
        newRecipient.setAccountNumber(sourceRecipient.getAccountNumber());
        newRecipient.setBankCode(sourceRecipient.getBankCode());
        // The four purpose parts are merged into one field of at most 140 characters.
        newRecipient.setPurpose(getPurpose(dtazvData.getPurpose1(), dtazvData.getPurpose2(),
                dtazvData.getPurpose3(), dtazvData.getPurpose4()));
        
        // We init the payment recipient data with the new recipient
        SepaForeignRecipientData sepaForeignData = new SepaForeignRecipientData();
        sepaForeignData.setPaymentRecipient(newRecipient);
        
        // get address and bank address and change the address data
        AddressData sepaAdr = getAddressDataFromDTAZV(dtazvData);
        // Either address is null when its street, town and country are all blank.
        AddressData sepaBankAdr = getBankAddressDataFromDTAZV(dtazvData);
        sepaForeignData.setBankName(getName(dtazvData.getBankName(), dtazvData.getBankName2()));
        sepaForeignData.setBankAddress(sepaBankAdr);
        sepaForeignData.setAddress(sepaAdr);
        // Must follow the setters so that bank name, bank address and address are written into the
        // new recipient.
        sepaForeignData.buildRecipientInfo();
                
        return newRecipient;
    }
    
    private static String getPurpose(String purpose1, String purpose2, String purpose3, String purpose4) {
        
        String p1 = StringUtils.checkNullAndTrim(purpose1);
        String p2 = StringUtils.checkNullAndTrim(purpose2);
        String p3 = StringUtils.checkNullAndTrim(purpose3);
        String p4 = StringUtils.checkNullAndTrim(purpose4);
        
        // The purposes together fill exactly 140 characters, so we combine them directly
        if(p1.length() + p2.length() + p3.length() + p4.length() == 140) {
            return p1 + p2 + p3 + p4;
        }
        else {
         
            // Otherwise we put a space in front of each further part
            StringBuilder b = new StringBuilder(p1);
            // Empty parts are skipped. An empty first part followed by a non-empty second still
            // yields a leading space.
            if(p2.length() > 0) {
                b.append(' ');
                b.append(p2);
            }
            
            if(p3.length() > 0) {
                b.append(' ');
                b.append(p3);
            }
            
            if(p4.length() > 0) {
                b.append(' ');
                b.append(p4);
            }
            
            // If the string is longer than 140 characters we have to cut off the last characters
            if(b.length() > 140) {
                // The cut may fall mid-word: four 36-character parts give 147 characters, trimmed
                // to 140.
                return b.toString().substring(0, 140);
            }
            else {
                return b.toString();
            }
        }
    }
    
    private static String getName(String name1, String name2) {
        
        String n1 = StringUtils.checkNullAndTrim(name1);
        String n2 = StringUtils.checkNullAndTrim(name2);
        
        // The names together fill exactly 70 characters, so we combine n1 and n2 directly
        if(n1.length() + n2.length() == 70) {
            return n1 + n2;
        }
        else {
         
            // Otherwise we put a space in front of the second part
            StringBuilder b = new StringBuilder(n1);
            // An empty n2 adds nothing. A blank n1 with n2 set gives a leading space.
            if(n2.length() > 0) {
                b.append(' ');
                b.append(n2);
            }
            
            // If the string is longer than 70 characters we have to cut off the last characters
            if(b.length() > 70) {
                return b.toString().substring(0, 70);
            }
            else {
                return b.toString();
            }
        }
    }
    
    
    private static AddressData getAddressDataFromDTAZV(DtazvRecipientData dtazvData) {
        
        return getAddressData(dtazvData.getStreet(), dtazvData.getTown(), dtazvData.getCountry());
    }

    private static AddressData getBankAddressDataFromDTAZV(DtazvRecipientData dtazvData) {
        
        return getAddressData(dtazvData.getBankStreet(), dtazvData.getBankTown(), dtazvData.getBankCountry());
    }

    /**
     * Each value is trimmed and blank ones are not set. Returns null, not an empty AddressData,
     * when all three are blank. The street text goes whole into the street name.
     */
    private static AddressData getAddressData(String sStreet, String sTown, String sCountry) {
        
        String street = StringUtils.checkNullAndTrim(sStreet);
        String town = StringUtils.checkNullAndTrim(sTown);
        String country = StringUtils.checkNullAndTrim(sCountry);
        
        AddressData a = null;
        
        if(street.length() > 0) {
            a = new AddressData();
            a.setStreetName(street);
        }

        if(town.length() > 0) {
            if(a == null) a = new AddressData();
            a.setTownName(town);
        }
        
        if(country.length() > 0) {
            if(a == null) a = new AddressData();
            a.setCountry(country);
        }
        
        return a;
    }
}
