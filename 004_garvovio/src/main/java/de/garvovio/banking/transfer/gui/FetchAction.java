/*
 * Opens the fetch-file wizard and passes it the current selection when that selection's first
 * element is a Bank. The class works either as a plain action built with a window, which registers
 * itself as a selection listener, or as an action delegate whose window comes from one of the init
 * methods before run. The enabled state comes from Util.isAllowedToFetchFiles, checked at
 * construction and at each init, and the delegate mirrors it onto its proxy action whenever the
 * selection changes.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Button class for fetching files
 */
public class FetchAction extends Action implements ISelectionListener, IViewActionDelegate, IWorkbenchWindowActionDelegate, ActionFactory.IWorkbenchAction
{
    private IWorkbenchWindow window;
    /**
     * The last structured selection whose first element is a Bank, or EMPTY; passed to the
     * wizard's init on each run.
     */
    private IStructuredSelection selection = StructuredSelection.EMPTY;

    /**
     * Used when the class acts as a delegate; window stays null until init is called, so init must
     * come before run.
     */
    public FetchAction()
	{
    	super();
    	setEnabled(Util.isAllowedToFetchFiles());
    }
    public FetchAction(IWorkbenchWindow window)
    {
    	this.window = window;
    	setText(BankingApiMessages.getString("GeneralMessages.fetchFile"));		//$NON-NLS-1$
    	setToolTipText(Messages.getString("FetchAction.tooltip"));
    	setId("de.garvovio.banking.fetch");
		setActionDefinitionId(getId());
		setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("go-bottom.png"));
    	// Registered so the bank selection is tracked; dispose removes this listener again.
    	window.getSelectionService().addSelectionListener(this);
    	setEnabled(Util.isAllowedToFetchFiles());
	}
	public void run()
	{
		final FetchFileWizard wizard = new FetchFileWizard();
		// The dialog subclass relabels the Finish button with the fetch text once the standard
		// buttons exist.
		final WizardDialog dialog = new WizardDialog(window.getShell(), wizard)
		{
			protected void createButtonsForButtonBar(Composite parent)
			{
				super.createButtonsForButtonBar(parent);
				de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), BankingApiMessages.getString("GeneralMessages.fetch"));
			}		
		};
		((INewWizard) wizard).init(window.getWorkbench(), selection);
		// The wizard has already received the remembered selection through init before the dialog
		// opens.
		dialog.open();
	}
	public void dispose()
	{ window.getSelectionService().removeSelectionListener(this); }
	public void selectionChanged(IWorkbenchPart part, ISelection selection)
	{
		if(selection instanceof IStructuredSelection)
		{ selectionChanged((IStructuredSelection) selection); }
	}
	/**
	 * Any selection not starting with a Bank clears the remembered one, so an outdated bank is not
	 * passed on.
	 */
	private void selectionChanged(IStructuredSelection selection)
	{
		if(selection.getFirstElement() instanceof Bank)
		{
			this.selection = selection;
		}
		else
		{ this.selection = StructuredSelection.EMPTY; }
	}
	public void init(IViewPart view)
	{
		this.window = view.getViewSite().getWorkbenchWindow();
		setEnabled(Util.isAllowedToFetchFiles());
	}
	public void run(IAction action)
	{ run(); }
	/**
	 * Delegate path: the proxy action's enabled state is copied from this action's own flag, which
	 * changes only in the constructors and init methods.
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
    	if(selection instanceof IStructuredSelection)
    	{ selectionChanged((IStructuredSelection) selection); }
    	action.setEnabled(isEnabled());
	}		
	public void init(IWorkbenchWindow window)
    {
    	this.window = window;
    	setEnabled(Util.isAllowedToFetchFiles());
    }
}
