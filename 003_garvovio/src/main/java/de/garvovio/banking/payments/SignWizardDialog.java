/*
 * Wizard dialog for signing that relabels the finish button with the sign text and keeps the
 * stored size and position separately for each order type. While a SignPage is shown, its
 * generalized order type names a section inside the wizard's dialog settings, created on first
 * use; otherwise the wizard's whole settings are used.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.gui.swt.Util;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class SignWizardDialog extends WizardDialog
{
	public SignWizardDialog (Shell parentShell, IWizard newWizard)
	{
		super (parentShell, newWizard);
	}
	
	@Override
	protected void createButtonsForButtonBar (Composite parent)
	{
		super.createButtonsForButtonBar (parent);
        // Runs after the superclass call because the finish button exists only once the button bar
        // is built.
        updateSignButtonText (GeneralTexts.DEFAULT.SIGN);
	}
	
    /**
     * Returns the dialog settings for this wizard dialog. Extract page
     * specific settings from the wizard settings.
     * 
     * @return the dialog settings for this wizard dialog.
     */
    protected IDialogSettings getDialogBoundsSettings ()
    {
        IWizardPage currentPage = this.getCurrentPage();
		if (currentPage instanceof SignPage)
		{
	    	if (this.getTray () != null)
	    	{
	    		this.closeTray ();
	    	}

	        String pageDialogSettingsSection = ((SignPage)currentPage).getGeneralizedOrderType();
	    	IDialogSettings dialogSettings = this.getWizard().getDialogSettings ();
	
	    	if (dialogSettings != null)
	    	{
	    		// Pages with the same generalized order type share one section, so resizing one
	    		// affects the others; a type not seen before gets an empty section.
	    		if (dialogSettings.getSection(pageDialogSettingsSection) == null)
	    		{
	    			return dialogSettings.addNewSection (pageDialogSettingsSection);
	    		}
	    		else
	    		{
	    			return dialogSettings.getSection (pageDialogSettingsSection);
	    		}
	    	}
		}
		return this.getWizard().getDialogSettings();
	}

    void updateSignButtonText (String newText)
    {
    	// Only the label changes; the button keeps FINISH_ID, so pressing it still runs the
    	// wizard's performFinish.
    	Util.updateButtonText (this.getButton(IDialogConstants.FINISH_ID), newText);
    }
}
