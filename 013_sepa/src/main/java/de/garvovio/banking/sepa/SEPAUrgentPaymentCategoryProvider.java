/*
 * Supplies SEPA urgent payment categories to TypeProvider, with descriptions from
 * SEPAPaymentCategory and sepaUrgentPaymentCategory.properties as the file name.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.transfer.core.TypeProvider;
import de.garvovio.format.sepa.SEPAPaymentCategory;

public class SEPAUrgentPaymentCategoryProvider extends TypeProvider {

    private String[] paymentCategories;
    
    public SEPAUrgentPaymentCategoryProvider() {
        String[] values = SEPAPaymentCategory.getUrgentPaymentCategories();
        // One extra slot holds an empty first entry, so three categories give four entries: ""
        // followed by the three in order.
        paymentCategories = new String[values.length + 1];
        paymentCategories[0] = ""; //$NON-NLS-1$
        for (int i = 0; i < values.length; i++) {
            paymentCategories[i + 1] = values[i];
        }
        
        // load() is called last, once paymentCategories, which getDefaultTypes returns, is filled.
        load();
    }
    
    @Override
    protected String[] getDefaultTypes() {
        return this.paymentCategories;
    }

    @Override
    protected String getDescription(String typeName) {
        return SEPAPaymentCategory.getDescription(typeName);
    }

    @Override
    protected String getFileName() {
        return "sepaUrgentPaymentCategory.properties"; //$NON-NLS-1$
    }

}
