/*
 * Click handler that asks the page to delete the selected row; updateButtons enables this button
 * only while an empty field is selected.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveEmptyFieldListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    RemoveEmptyFieldListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        page.removeEmptyField();
    }
}
