package de.garvovio.banking.core;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/** 
 * This Class creates an Browser-Perspektive.
 * 
 * 
 */ 
public class BrowserPerspective implements IPerspectiveFactory { 

	
    /**
     * Hides the editor area and fixes the layout, so views cannot be moved or closed by the user.
     */
    public void createInitialLayout(IPageLayout layout) { 
    	// without editor
    	layout.setEditorAreaVisible(false);
    	
    	// disable the ability of changing the layout so the views a not able to move
    	layout.setFixed(true);
    } 
}
