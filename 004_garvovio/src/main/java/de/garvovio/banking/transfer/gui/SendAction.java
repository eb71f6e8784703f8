/*
 * Opens the send-file wizard in a dialog whose finish button is relabelled with the send text. The
 * wizard is passed the workbench and the last remembered selection. The action can be used as a
 * window action, a view action delegate or a workbench action. Each of these routes sets the
 * window, and the enabled state follows the send permission. Selection updates arrive from the
 * window's selection service or from the delegate callback. Such a selection is kept only when its
 * first element is a bank; otherwise an empty one is stored, so the wizard receives either a bank
 * selection or nothing.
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
 * Action that opens the send file wizard.
 */
public class SendAction extends Action implements ISelectionListener, IViewActionDelegate, IWorkbenchWindowActionDelegate, ActionFactory.IWorkbenchAction {
    
    /** Workbench window. */
    private IWorkbenchWindow window;

    /** Selection. */
    private IStructuredSelection selection = StructuredSelection.EMPTY;
    
    public SendAction() {
        // Sets only the enabled state; the window comes later from one of the init methods.
        setEnabled(Util.isAllowedToSendFiles());
    }

    /**
     * Constructs a action delegate.
     * 
     * @param window workbench windows
     */
    public SendAction(IWorkbenchWindow window) {
        this.window = window;
        setText(BankingApiMessages.getString("GeneralMessages.sendFile"));
        setToolTipText(Messages.getString("SendAction.tooltip"));
        setId("de.garvovio.banking.send");
        setActionDefinitionId(getId());
        setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("go-top.png"));
        // Registers for selection changes; dispose removes this listener again.
        window.getSelectionService().addSelectionListener(this);
        setEnabled(Util.isAllowedToSendFiles());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.action.Action#run()
     */
    public void run() {
    	SendFileWizard wizard = new SendFileWizard();
        // Anonymous subclass, so the finish button can be relabelled after super has created the
        // button bar.
        WizardDialog dialog = new WizardDialog(window.getShell(), wizard) {
        	protected void createButtonsForButtonBar(Composite parent) {
        		super.createButtonsForButtonBar(parent);
        		de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), BankingApiMessages.getString("GeneralMessages.send"));
        	}
        };
        ((INewWizard)wizard).init(window.getWorkbench(), selection);
        // The wizard has been initialised with the remembered selection before the dialog opens.
        dialog.open();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.actions.ActionFactory.IWorkbenchAction#dispose()
     */
    public void dispose() {
        // Uses the window set by the constructor or by init, and undoes the registration made in
        // the window constructor.
        window.getSelectionService().removeSelectionListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // Non-structured selections are ignored and leave the remembered selection unchanged.
        if (selection instanceof IStructuredSelection) {
            selectionChanged((IStructuredSelection)selection);
        }
    }

    /**
     * Keeps the current selection if it starts with a bank, otherwise uses an empty selection.
     * 
     * @param selection current selection
     */
    private void selectionChanged(IStructuredSelection selection) {
        // Only the first element is checked. A bank followed by other objects is kept whole, while
        // a selection starting with a non-bank is replaced by an empty one. An empty selection has
        // a null first element, so it also becomes empty.
        if (selection.getFirstElement() instanceof Bank) {
            this.selection = selection;
        } else {
            this.selection = StructuredSelection.EMPTY;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
     */
    public void init(IWorkbenchWindow window) {
        this.window = window;
        setEnabled(Util.isAllowedToSendFiles());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IViewActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        // Delegate entry point; the proxy action is ignored and this action runs instead.
        run();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
        if (selection instanceof IStructuredSelection) {
            selectionChanged((IStructuredSelection)selection);
        }
        // Copies this action's enabled state, set from the send permission, to the proxy action.
        action.setEnabled(isEnabled());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
     */
    public void init(IViewPart view) {
        // The window is taken from the view's site.
        this.window = view.getViewSite().getWorkbenchWindow();
        setEnabled(Util.isAllowedToSendFiles());
    }
    
}
