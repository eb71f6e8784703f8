/*
 * Builds the clean-up preference page: an on/off editor and four age-and-unit editors, for sent,
 * fetched and notification files and for protocols, all bound to the plug-in's preference store.
 * Users who may view sent or fetched files can open the page, and so can administrators. Only
 * administrators get a button that saves the edits and runs a clean-up at once. That button builds
 * a CleanUp, shows its four counts for confirmation, runs it as a Runnable under a busy cursor and
 * then reports the counts read afterwards.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;
import de.garvovio.banking.preferences.api.CleanupParametersFieldEditor;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Preference page for the clean-up settings
 *
 */
public class CleanupPreferencePage extends BLPreferencePage {

	public CleanupPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), Messages.getString("PreferencePage.cleanUp.description"));
	}

	@Override
	protected boolean checkPermission() {
		// The admin flag is only asked for when neither file-view right is granted.
		User user = Util.getCurrentUser();
		return PreferenceUtil.doAllowViewSentFiles(user)
				|| PreferenceUtil.doAllowViewFetchedFiles(user)
				|| user.isAdmin();
	}

	@Override
	public String getOppositePageId() {
		// Id of the companion transfer preference page, returned as a fixed string.
		return "de.garvovio.banking.transfer.gui.PreferencePage";
	}

	@Override
	protected void createFieldEditors() {

		// The help context is attached before the permission check, so the page keeps its help
		// even when its fields are withheld.
		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		if (help != null) {
			help.setHelp(getControl(), "de.garvovio.banking.transfer.preferences_cleanup");
		}

		// Without permission the page gets no field editors at all.
		if (!hasPermission()) {
			return;
		}

		Composite parent = getFieldEditorParent();

		addField(new BLPreferenceFieldEditor(PreferenceConstants.CLEAN_UP, parent));
		// Each clean-up editor takes one key triple per category (sent, fetched, notification,
		// protocol), and all of them save into the same store.
		addField(new CleanupParametersFieldEditor(PreferenceConstants.CLEAN_SEND_FILES, PreferenceConstants.CLEAN_SEND_AGE, PreferenceConstants.CLEAN_SEND_UNIT, parent, store));
		addField(new CleanupParametersFieldEditor(PreferenceConstants.CLEAN_FETCH_FILES, PreferenceConstants.CLEAN_FETCH_AGE, PreferenceConstants.CLEAN_FETCH_UNIT, parent, store));
		addField(new CleanupParametersFieldEditor(PreferenceConstants.CLEAN_NOTIFICATION_FILES, PreferenceConstants.CLEAN_NOTIFICATION_AGE, PreferenceConstants.CLEAN_NOTIFICATION_UNIT, parent, store));
		addField(new CleanupParametersFieldEditor(PreferenceConstants.CLEAN_PROTOCOL, PreferenceConstants.CLEAN_PROTOCOL_AGE, PreferenceConstants.CLEAN_PROTOCOL_UNIT, parent, store));

		// Only administrators see the immediate clean-up button; other permitted users can only
		// edit the settings.
		if (Util.isAdminUser()) {
	        Button clean = new Button(parent, SWT.PUSH);
	        clean.setText(Messages.getString("PreferencePage.cleanUp.now"));
	        clean.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 4, 1));
	        clean.addSelectionListener(new SelectionAdapter() {
	        	@Override
	        	public void widgetSelected(SelectionEvent e) {
	        		// Saves the editors' current values first, so the store holds what is on
	        		// screen before the CleanUp below is built.
	        		performApply();
	        		final CleanUp cleanUp = new CleanUp();
	        		final Shell shell = CleanupPreferencePage.this.getShell();
	        		// When the four counts add up to zero, as in 0+0+0+0, only an information
	        		// dialog appears and nothing is run.
	        		if (cleanUp.getSendDeleted() + cleanUp.getFetchDeleted() + cleanUp.getNotificationDeleted() + cleanUp.getProtocolDeleted() == 0) {
								MessageDialog.openInformation(shell, Messages.getString("PreferencePage.cleanUp.nodata"), Messages.getString("PreferencePage.cleanUp.question.nothing"));
	        		} else if (MessageDialog.openQuestion(shell, Messages.getString("PreferencePage.cleanUp.question"), MessageFormat.format(Messages.getString("PreferencePage.cleanUp.question.message"),
	        					cleanUp.getSendDeleted(), cleanUp.getFetchDeleted(), cleanUp.getNotificationDeleted(), cleanUp.getProtocolDeleted()))) {
	        			// Runs cleanUp on the UI thread behind a busy cursor; the dialog that
	        			// follows reads the four counts again after the run.
	        			BusyIndicator.showWhile(shell.getDisplay(), cleanUp);
								MessageDialog.openInformation(shell, Messages.getString("PreferencePage.cleanUp.title"), MessageFormat.format(Messages.getString("PreferencePage.cleanUp.message"),
													cleanUp.getSendDeleted(), cleanUp.getFetchDeleted(), cleanUp.getNotificationDeleted(), cleanUp.getProtocolDeleted()));
	        		}
	        	}
	        });

		}

        // Applies the dialog font to every control created above, the clean-up button included.
        Dialog.applyDialogFont(parent);
    }

}
