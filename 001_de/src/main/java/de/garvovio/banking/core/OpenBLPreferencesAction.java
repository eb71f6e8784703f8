package de.garvovio.banking.core;

import de.garvovio.banking.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Workbench action to open a preference dialog.
 *
 */
public class OpenBLPreferencesAction extends Action implements ActionFactory.IWorkbenchAction {
    /**
     * The workbench window; or <code>null</code> if this
     * action has been <code>dispose</code>d.
     */
    private IWorkbenchWindow workbenchWindow;

    /**
     * Chooses between the system and user preference dialogs, and between their label and tooltip
     * texts.
     */
    private boolean isSystemSettings = false;
    /**
     * Creates a new action for opening preference pages.
     * 
     */
    public OpenBLPreferencesAction(boolean isSystemSettings) {
        // Requires an active workbench window; with none, the other constructor throws
        // IllegalArgumentException.
        this(PlatformUI.getWorkbench().getActiveWorkbenchWindow(),isSystemSettings);
    }

    /**
     * Creates a new action for opening preference pages.
     * 
     * @param window the window
     */
    public OpenBLPreferencesAction(IWorkbenchWindow window,boolean isSystemSettings) {
        // The same message key serves as both the label and the tooltip.
        super(isSystemSettings?Messages.getString("PreferenceDialog.system"):Messages.getString("PreferenceDialog.user"));
        if (window == null) {
            throw new IllegalArgumentException();
        }
        this.workbenchWindow = window;

        this.isSystemSettings = isSystemSettings;
        this.setToolTipText(isSystemSettings?Messages.getString("PreferenceDialog.system"):Messages.getString("PreferenceDialog.user"));
    }

    /**
     * Opens the preference dialog unless the action has been disposed.
     */
    @Override
	public void run() {
        // The window is only checked here as the disposed flag; the dialog itself gets no parent
        // shell.
        if (workbenchWindow == null) {
            // action has been disposed
            return;
        }
        BLPreferenceDialog prefDialog = BLPreferenceDialog.createBLDialogOn(null,null,isSystemSettings);

        prefDialog.open();
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchAction#dispose()
     */
    @Override
	public void dispose() {
        // Later run() calls do nothing.
        workbenchWindow = null;
    }

}
