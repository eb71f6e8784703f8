/*
 * On each name edit, trims the name and checks it against empty and duplicate names; only a valid
 * name leads on to checkData.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class NameModifyListener implements ModifyListener {
    
    final ConversionPage page;
    
    NameModifyListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void modifyText(ModifyEvent e) {
        
        if (page.isNameValid()) {
            page.checkData();
        }
    }
}
