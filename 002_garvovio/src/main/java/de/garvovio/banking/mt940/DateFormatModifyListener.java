/*
 * Revalidates the date-format pattern on each edit, which also refreshes the example label, and
 * reruns checkData only when the pattern is accepted.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class DateFormatModifyListener implements ModifyListener {
    
    final ConversionPage page;
    
    DateFormatModifyListener(ConversionPage page) {
        this.page = page;
    }
    
    public void modifyText(ModifyEvent e) {
        if (page.isDateFormatValid()) {
            page.checkData();
        }
    }
}
