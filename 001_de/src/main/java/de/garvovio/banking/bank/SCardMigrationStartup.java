package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.smartcardio.ZKACard;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;

/**
 * This is executed when the workbench is started and tells the user that
 * a smartcard is inserted and prompts for migrating existing setups to this
 * smartcard
 *
 */
public class SCardMigrationStartup implements IStartup {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
		EclipseDatabasePreferenceStore pref = Activator.getDefault().getPreferenceStore();
		// Offers migration only when the smartcard option is shown, the offer has not been
		// declined, the current medium is not a smartcard and the user is not local.
		if (pref.getBoolean(PreferenceConstants.DISPLAY_SMARTCARD_OPTION) &&
				pref.getBoolean(PreferenceConstants.SCARD_MIGRATION) &&
				!(Application.SECURITY_MEDIUM.isSmartcard()) && (!Util.isLocalUser())) {
			
			try {
				Class.forName("javax.smartcardio.CardException"); //$NON-NLS-1$
			} catch (Exception e) {
				// Switch off the preference... there seems to be no Smartcardio implementation for this system
				pref.setValue(PreferenceConstants.SCARD_MIGRATION, false);
				return;
			}
			
			try {
				
				List<?> list = ZKACard.getICCSNofAnyCard();
				if (list != null && list.size() > 0) {
					// earlyStartup runs outside the UI thread, so the question is posted to the
					// display thread.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							askUser();
						}						
					});
				}
			} catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error checking for smartcards", e)); //$NON-NLS-1$
				// Any error here also turns the offer off for later starts.
				pref.setValue(PreferenceConstants.SCARD_MIGRATION, false);
				return;
			}
		}
	}
	
	private void askUser() {
		EclipseDatabasePreferenceStore pref = Activator.getDefault().getPreferenceStore();
		// Declining clears SCARD_MIGRATION so the question is not asked again. Accepting leaves
		// the preference set.
		if (MessageDialog.openQuestion(null,
				Messages.getString("SCardMigrationStartup.title"), //$NON-NLS-1$
				Messages.getString("SCardMigrationStartup.question"))) { //$NON-NLS-1$
			new WizardDialog(null,
					new SCardMigrationWizard())
					.open();
		} else {
			pref.setValue(PreferenceConstants.SCARD_MIGRATION, false);
		}
		
	}

}
