package de.garvovio.banking.core;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Dummy-page that will be shown if the user has no permission to use the wizard
 */
public class NoPermissionPage extends WizardPage {

    
    /**
     * The first argument becomes the page title, not the page name.
     */
    public NoPermissionPage(String title){
    	this(title,GeneralTexts.DEFAULT.YOU_HAVE_NO_PERM_FOR_THIS_ACTION);
    }
    
    /**
     * The pages have a name and title, to reflect the intentions of the pages
     */
    public NoPermissionPage(String name,String description) {
        // The page name is always fixed, so a wizard may hold only one such page under that name.
        super(/*pageName*/"NoPermissionPage", /*title*/name, /*titleImage*/null);
        setDescription(description);
    }
    
	/*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        setControl(container);
        // An incomplete page keeps Next and Finish disabled, so the user can only cancel.
        setPageComplete(false);
    }
    
}
