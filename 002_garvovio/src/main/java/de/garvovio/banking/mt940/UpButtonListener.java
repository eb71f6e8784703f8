/*
 * Click handler that moves the selected field row one place up through shiftItem(i, i - 1); the
 * click is ignored when the first row or no row is selected.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpButtonListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    UpButtonListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        int i = page.wizard.t.getTable().getSelectionIndex();
        if (i > 0) {
            page.shiftItem(i, i - 1);
        }
    }
}
