/*
 * Button handler that passes each click to the page, which inserts an empty placeholder field at
 * the selected table row, pushing that row down.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddEmptyFieldListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    AddEmptyFieldListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        page.addEmptyField();
    }
}
