/*
 * Supplies SEPA payment categories to the shared TypeProvider logic through a single lazily
 * created instance. The category list is fetched from SEPAPaymentCategory according to the salary
 * permission, and an empty first entry is prepended. The provider listens for property changes and
 * rebuilds the list and reloads when the salary permission changes.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.core.TypeProvider;
import de.garvovio.format.sepa.SEPAPaymentCategory;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Handler of payment categories.
 */
public class SEPAPaymentCategoryProvider extends TypeProvider implements IPropertyChangeListener {

    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static SEPAPaymentCategoryProvider myInstance = null;

    private String[] paymentCategories;

    /**
     * Gets an instance of <code>SEPAPaymentCategoryProvider</code>.
     * 
     * @return a <code>SEPAPaymentCategoryProvider</code> object
     */
    public static SEPAPaymentCategoryProvider getInstance() {
        // The categories are built before load() runs, so getDefaultTypes already returns the
        // filled array. Registering the listener last ties it to the fully initialised instance.
        if (myInstance == null) {
            myInstance = new SEPAPaymentCategoryProvider();
            myInstance.loadCategories();
            myInstance.load();
            Util.addPropertyChangeListener(myInstance);
        }
        return myInstance;
    }

    private SEPAPaymentCategoryProvider() {
        // nothing to do
    }

    private void loadCategories() {
        final String[] serverPaymentCategories = SEPAPaymentCategory
                .getPaymentCategories(Util.displayOpenSalaries());
        paymentCategories = new String[serverPaymentCategories.length + 1];
        // The empty entry shifts every server category up by one index. For example, three server
        // categories give an array of four whose first entry is "".
        paymentCategories[0] = ""; // first combo entry is empty
        for (int i = 0; i < serverPaymentCategories.length; i++) {
            paymentCategories[i + 1] = serverPaymentCategories[i];
        }
    }

    @Override
    public void propertyChange(final PropertyChangeEvent aEvent) {
        // Only a change in salary permission rebuilds the list, because displayOpenSalaries
        // decides which categories are included.
        if (Util.salaryPermissionHasChanged(aEvent)) {
            loadCategories();
            load();
        }
    }

    @Override
    protected String[] getDefaultTypes() {
        return paymentCategories;
    }

    @Override
    protected String getDescription(final String aCategoryKey) {
        return SEPAPaymentCategory.getDescription(aCategoryKey);
    }

    @Override
    protected String getFileName() {
        return "sepaPaymentCategory.properties";
    }
}
