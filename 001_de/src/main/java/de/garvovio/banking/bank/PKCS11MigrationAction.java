/*
 * Menu or toolbar action that opens a migration wizard for the key medium it currently targets.
 * The target is PKCS11Token for the PKCS#11 token migration wizard and anything else for the
 * keybag migration wizard. The target also sets the action's text, tooltip, icon and id. The
 * constructor records the instance in MYACTION so a wizard can switch the target after a
 * successful migration.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public class PKCS11MigrationAction extends Action implements ActionFactory.IWorkbenchAction {

	public enum KEY_MEDIUM {
		PKCS11Token, KEYBAG
	};

	// last created instance, used by the wizards to switch the target medium
	public static PKCS11MigrationAction MYACTION = null;
	
	private IWorkbenchWindow workbenchWindow;
	private KEY_MEDIUM targetMedium;

	public PKCS11MigrationAction(IWorkbenchWindow window, KEY_MEDIUM targetMedium) {
		MYACTION = this;
		if (window == null) {
			throw new IllegalArgumentException();
		}
		this.workbenchWindow = window;
		
		setTargetMedium(targetMedium);
	}
	
	/**
	 * Any value other than PKCS11Token, including null, selects the keybag labels and id.
	 */
	public void setTargetMedium(KEY_MEDIUM targetMedium) {
		this.targetMedium = targetMedium;

		if (KEY_MEDIUM.PKCS11Token.equals(targetMedium)) {
			setText(Messages.getString("ApplicationActionBarAdvisor.pkcs11Migration"));
			setToolTipText(Messages.getString("ApplicationActionBarAdvisor.pkcs11Migration.tooltip"));
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("usb-stick.png"));
			setId("pkcs11_migration");
		} else {
			setText(Messages.getString("ApplicationActionBarAdvisor.keybagMigration"));
			setToolTipText(Messages.getString("ApplicationActionBarAdvisor.keybagMigration.tooltip"));
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("Keys.png"));
			setId("keybag_migration_from_PKCS11");
		}
	}
	
	@Override
	public void run() {
		// After dispose clears the window, run does nothing.
		if (workbenchWindow != null) {
			// Create the wizard
			Wizard wizard = KEY_MEDIUM.PKCS11Token.equals(targetMedium) ? new PKCS11MigrationWizard() : new KeybagMigrationWizard();

			// create the wizard dialog
			WizardDialog dialog = new WizardDialog(workbenchWindow.getShell(), wizard);

			// open the dialog
			dialog.open();
		}

	}

	@Override
	public void dispose() {
		workbenchWindow = null;
	}
}
