/*
 * Supplies the urgent-payment purpose codes to the TypeProvider base class. The constructor builds
 * the code list with an empty entry first and then calls load(). The overridden hooks return that
 * list, each code's description and the properties file name.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.transfer.core.TypeProvider;
import de.garvovio.format.sepa.SEPAPurposeCode;

public class SEPAUrgentPaymentPurposeCodeProvider extends TypeProvider {
    
    private String[] purposeCodes;

    public SEPAUrgentPaymentPurposeCodeProvider() {
        
        String[] codes = SEPAPurposeCode.getUrgentPaymentPurposeCodes();
        
        purposeCodes = new String[codes.length+1];
        
        // Index 0 holds an empty string ahead of every real code, and the loop shifts each code up
        // by one, so three codes give a four-element array.
        purposeCodes[0] = "";
        
        for(int i=0;i<codes.length;i++){
            purposeCodes[i+1] = codes[i];
        }

        load();
    }
    
    @Override
    protected String[] getDefaultTypes() {
        
        return purposeCodes;
    
    }

    @Override
    protected String getDescription(String type) {

        return SEPAPurposeCode.getDescription(type);
    
    }

    @Override
    protected String getFileName() {

        return "sepaUrgentPaymentPurposeCode.properties";
    
    }

}
