/*
 * When another tenant is chosen, rebuilds the set of names already used in that tenant and
 * revalidates, so name clashes are judged per tenant.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TenantSelectionListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    TenantSelectionListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        page.initializeNames();
        page.checkData();
    }
}
