/*
 * Click handler that swaps the selected field row with the one below it through shiftItem(i, i +
 * 1), keeping check states; a click on the last row does nothing.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DownButtonListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    DownButtonListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        int i = page.wizard.t.getTable().getSelectionIndex();
        if (i < page.wizard.t.getTable().getItems().length - 1) {
            page.shiftItem(i, i + 1);
        }
    }
}
