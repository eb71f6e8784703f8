/*
 * Keeps the page's row buttons in step with the table selection: an empty selection disables them
 * all, and otherwise updateButtons enables each one by the selected row's position and kind.
 */
package de.garvovio.banking.mt940;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class TableSelectionListener implements ISelectionChangedListener {
    
    final ConversionPage page;
    
    TableSelectionListener(ConversionPage page) {
        
        this.page = page;
    }
    
    public void selectionChanged(SelectionChangedEvent event) {
        
        IStructuredSelection s = (IStructuredSelection) event.getSelection();
        
        page.updateButtons(s.isEmpty());
    }
}
