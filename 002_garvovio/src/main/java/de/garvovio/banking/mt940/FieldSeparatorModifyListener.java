/*
 * Reruns validation whenever the field separator text changes; an empty text leaves the mandatory
 * message from isFieldSeparatorValid, and any other text leads on to the full checkData.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class FieldSeparatorModifyListener implements ModifyListener {
    
    final ConversionPage page;
    
    FieldSeparatorModifyListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void modifyText(ModifyEvent e) {
        
        if (page.isFieldSeparatorValid()) {
            page.checkData();
        }
    }
}
