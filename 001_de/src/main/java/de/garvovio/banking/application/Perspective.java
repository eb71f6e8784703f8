/*
 * Builds the initial page layout. The editor area is hidden, the bank view takes the left fifth,
 * and a folder named CONTENT above the editor area holds the distributed signature view.
 */
package de.garvovio.banking.application;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This class defines the initial layout.
 */
public class Perspective implements IPerspectiveFactory {
    /**
     * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
     */
    public void createInitialLayout(IPageLayout layout) {        
        layout.setFixed(false);
        layout.setEditorAreaVisible(false);
        layout.addView("de.garvovio.banking.bank.BankView", IPageLayout.LEFT, 0.20f, layout.getEditorArea());
        layout.addShowViewShortcut("de.garvovio.banking.bank.BankView");
        
        // With ratio 1.0 the folder takes the whole space of the hidden editor area.
        layout.createFolder("CONTENT", IPageLayout.TOP, 1.0f, layout.getEditorArea()).addView("de.garvovio.banking.ds.DistributedSignatureView");
        layout.addShowViewShortcut("de.garvovio.banking.ds.DistributedSignatureView");
                        
        layout.addPerspectiveShortcut(ID);
    }
    
    private static final String ID = "de.garvovio.banking.application.perspective";
}
