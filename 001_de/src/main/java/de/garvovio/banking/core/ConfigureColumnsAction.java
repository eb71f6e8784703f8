package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

/**
 * Class to create an action with icon to configure the columns
 */
public class ConfigureColumnsAction extends Action {

    /**
     * creates action to open the dialog for configuring the table columns and
     * adds it to the menu and toolbar of the view 
     * @param part the view to get its shell and its menu to add an action 
     * @param provider
     * @return new created action with its name 
     */
    public static ConfigureColumnsAction addTableActions(ViewPart part, IColumnProvider provider) {
    	Shell shell = part.getSite().getShell();
    	ConfigureColumnsAction configureColumnsAction = new ConfigureColumnsAction(shell, part.getPartName(), provider);
    	// The same action instance goes into the menu and the toolbar, so both entries share its
    	// enabled state and label.
    	part.getViewSite().getActionBars().getMenuManager().add(configureColumnsAction);
    	part.getViewSite().getActionBars().getToolBarManager().add(configureColumnsAction);
    	return configureColumnsAction;
    }

    /** shell to open the dialog */
    protected final Shell shell;
    
	/** provider to manage columns */
	protected IColumnProvider provider;
	
    /** name of the part / table */
    protected final String viewTitle;

    /**
     * constructor to create the dialog with title, view to filter columns and provider to manage columns
     * @param shell
     * @param viewTitle
     * @param provider
     */
    protected ConfigureColumnsAction(Shell shell, String viewTitle, IColumnProvider provider) {
    	// The title comes from the message key with the view title as its argument.
    	super(BankingApiMessages.getString("Configure.columns.title", viewTitle));
    	// The icon is looked up in the JFace image registry by key. If that key was never
    	// registered, the descriptor is null and no image is shown.
    	setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("sliders-solid.png"));
    			
        this.shell = shell;
        this.provider = provider;
        this.viewTitle = viewTitle;
    }

    /**
     * sets a new provider
     * @param provider the provider to set
     */
    public void setProvider(IColumnProvider provider) {
    	// run reads the provider at each invocation, so a new provider applies to the next dialog
    	// opened.
    	this.provider = provider;
    }
    
    /**
     * Each run opens a fresh wizard and dialog with the current shell, title and provider.
     */
    @Override
    public void run() { // open the wizard for choosing the columns in a dialog
    	(new WizardDialog(shell, new ConfigureColumnsWizard(shell, viewTitle, provider))).open();
    }
}
