package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * An action that opens the migration wizard for the smartcard or the keybag
 */
public class SCardMigrationAction extends Action implements ActionFactory.IWorkbenchAction {
	
	/**
	 * Selects which migration wizard, text and icon the action uses.
	 */
	public static enum KEY_MEDIUM { SMARTCARD, KEYBAG };
	
	/**
	 * Holds the most recently constructed action.
	 */
	public static SCardMigrationAction MYACTION = null;

	/**
	 * The action's window or <code>null</code> if it has been disposed.
	 */
	private IWorkbenchWindow workbenchWindow;
	
	private KEY_MEDIUM targetMedium;

	/**
	 * Constructs a new <code>SCardMigrationAction</code> attached to the given window.
	 *
	 * @param _window the workbench window
	 */
	public SCardMigrationAction(IWorkbenchWindow _window, KEY_MEDIUM keyMedium) {
		MYACTION = this;
		if (_window == null) {
			throw new IllegalArgumentException();
		}
		this.workbenchWindow = _window;
		setTargetMedium(keyMedium);
	}

	/**
	 * Text, tooltip, icon and id all follow the medium. Any value other than SMARTCARD, including
	 * null, gives the keybag variant.
	 */
	public void setTargetMedium(KEY_MEDIUM keyMedium) {
		this.targetMedium = keyMedium;
		if (KEY_MEDIUM.SMARTCARD.equals(targetMedium)) {
			setText(Messages.getString("ApplicationActionBarAdvisor.smartcardMigration")); //$NON-NLS-1$
			setToolTipText(Messages.getString("ApplicationActionBarAdvisor.smartcardMigration.tooltip")); //$NON-NLS-1$
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("smartcard.png")); //$NON-NLS-1$
			setId("scard_migration"); //$NON-NLS-1$
		} else {
			setText(Messages.getString("ApplicationActionBarAdvisor.keybagMigration")); //$NON-NLS-1$
			setToolTipText(Messages.getString("ApplicationActionBarAdvisor.keybagMigration.tooltip")); //$NON-NLS-1$
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("Keys.png")); //$NON-NLS-1$
			setId("keybag_migration"); //$NON-NLS-1$
		}
	}

	/* (non-Javadoc)
	 * Method declared on IAction.
	 */
	public void run() {
		// After dispose the window is null and run does nothing.
		if (workbenchWindow != null) {
			// The wizard is chosen from targetMedium at run time, so a later setTargetMedium
			// changes which wizard opens.
			WizardDialog smartcardMigrationDialog = new WizardDialog(
					workbenchWindow.getShell(), (KEY_MEDIUM.SMARTCARD.equals(targetMedium) ? new SCardMigrationWizard() : new KeybagMigrationWizard()));
			smartcardMigrationDialog.open();
		}
	}

	/* (non-Javadoc)
	 * Method declared on ActionFactory.IWorkbenchAction.
	 */
	public void dispose() {
		workbenchWindow = null;
	}

}
