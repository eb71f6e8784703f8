package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.payments.Activator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Base class for wizards to create or edit payment originators. 
 */
public abstract class OriginatorWizard extends Wizard implements INewWizard
{
	/** the page used by the wizard used to set the originator's data */
	private OriginatorPage<?> page;
	
	/**
	 * Class constructor. 
	 */
	protected OriginatorWizard() 
	{
		super();

		// A real page is added only when the user may record payments and the preference allows
		// originator recording; otherwise a notice page is shown and the page field stays null.
		if(de.garvovio.banking.api.PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser()))
        {
			if(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING))
        	{
				this.setWindowTitle(BankingApiMessages.getString("GeneralMessages.newOriginator"));
				
				page = this.createPage();
				this.addPage(page);
        	}
			else
	        {
	        	// This local variable shadows the field, so the field remains null in this branch.
	        	NoCreatePermissionPage page = new NoCreatePermissionPage(NoCreatePermissionPage.Type.ORIGINATOR);
	        	this.addPage(page);
	        	page.setPageComplete(false);
	        }
        }
		else
        {
        	this.addPage(new de.garvovio.banking.core.NoPermissionPage(Messages.getString("OriginatorWizard.recordingNotPossible")));
        }
	}
		
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) { }

	/**
	 * This method is called when 'Finish' button is pressed in the wizard. 
	 * It saves the entered data by calling page.saveData().
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 * @see OriginatorPage#saveData()
	 */
	public boolean performFinish()
	{
		// Relies on page having been created by createPage; in the notice-page branches it is
		// null.
		page.saveData();
		return true;
	}
	
	/**
	 * Creates the wizard page used to create/edit the originator data.
	 * Has to be implemented by a related subclass.
	 * 
	 * @return OriginatorPage<?> to be used with the wizard 
	 */
	protected abstract OriginatorPage<?> createPage();
	
	
	/**
	 * Returns the originator edited/created by the wizard.
	 * 
	 * @return AbstractOriginator originator created by the wizard
	 */
	public AbstractOriginator getOriginator()
	{
		return page.getOriginator();
	}
}
