/*
 * When the user picks another conversion type, lets the page swap the table to that type's field
 * list through typeHasChanged.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TypeSelectionListener extends SelectionAdapter {
    
    final ConversionPage page;
    
    TypeSelectionListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void widgetSelected(SelectionEvent e) {
        
        page.typeHasChanged();
    }
}
