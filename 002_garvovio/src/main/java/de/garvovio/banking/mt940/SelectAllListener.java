/*
 * Click handler that checks every row in the field table, so every listed field is exported in its
 * current order.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectAllListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    SelectAllListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        page.checkAllItems(true);
    }
}
