/*
 * Click handler that moves the selected field row to the last table position through shiftItem,
 * keeping its check state; a click while the last row is already selected does nothing.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BottomButtonListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    BottomButtonListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        int i = page.wizard.t.getTable().getSelectionIndex();
        int l = page.wizard.t.getTable().getItems().length;
        if (i < l - 1) {
            page.shiftItem(i, l - 1);
        }
    }
}
