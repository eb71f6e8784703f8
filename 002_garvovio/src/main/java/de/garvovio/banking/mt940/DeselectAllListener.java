/*
 * Click handler that unchecks every row in the field table through checkAllItems(false), leaving
 * order and selection as they are.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeselectAllListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    DeselectAllListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        page.checkAllItems(false);
    }
}
