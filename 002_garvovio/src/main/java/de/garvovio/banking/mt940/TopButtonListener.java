/*
 * Click handler that moves the selected field row to the first position through shiftItem(i, 0);
 * nothing happens when the first row or no row is selected.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TopButtonListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    TopButtonListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        int i = page.wizard.t.getTable().getSelectionIndex();
        if (i > 0) {
            page.shiftItem(i, 0);
        }
    }
}
