/*
 * Builds the payment recording preference page on the payments plugin's preference store, with a
 * localized description passed to the superclass in the constructor. checkPermission decides
 * access from the current user. createFieldEditors adds one BLPreferenceFieldEditor per preference
 * key, in the order shown, and only when the inherited hasPermission() is true.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Preference page for the payment recording settings.
 */
public class PreferencePage extends BLPreferencePage {

	private static final String CONTEXT_HELP = "de.garvovio.banking.payments.preferences_payment_recording";

	/**
	 * Grants access if the current user may record payments, may view sent files, or is an admin;
	 * any one of the three is enough.
	 */
	@Override
	protected boolean checkPermission() {
		User currentUser = Util.getCurrentUser();
		return (de.garvovio.banking.api.PreferenceUtil.doAllowPaymentRecording(currentUser)
				|| de.garvovio.banking.api.PreferenceUtil.doAllowViewSentFiles(currentUser) || currentUser.isAdmin());
	}

	public PreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), Messages.getString("PreferencePage.description"));
	}

	@Override
	public String getOppositePageId() {
		return "de.garvovio.banking.payments.core.SystemPreferencePage";
	}

	@Override
	public void createFieldEditors() {
		// Without permission the page gets no editors at all, so no setting can be shown or
		// changed from it.
		if (!hasPermission()) {
			return;
		}
		// The help context is attached only when the workbench returns a help system.
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(getControl(), CONTEXT_HELP);
		}
		Composite viewArea = getFieldEditorParent();
		addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.MAX_ENTRIES_FOR_RECIPIENT_POPUP, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.LIMIT_FOR_ACCOUNT_SELECTOR, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.SHOW_PAYMENT_FOLDER, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.SEND_PAYMENTS_SEPARATELY, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.OVERWRITE_RECIPIENT_DATA, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.ANOTHER_PAYMENT_DIALOG, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.NEW_PAGE_ON_PRINT, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.GROUP_PAYMENTS_IN_OVERVIEW, viewArea));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_UNKNOWN_ACCOUNTS, viewArea));
		// This last editor is built separately so that a tooltip can be set first; the tooltip is
		// keyed by the enum constant name WITH_FIXED_VALUES, the text form of that option.
		BLPreferenceFieldEditor editor = new BLPreferenceFieldEditor(PreferenceConstants.INITIALIZATION_OF_ACC_AND_ORIG, viewArea);
		editor.setTooltipText(
				Messages.getString("PreferencePage.initializationOfAccAndOrig.withFixedValues.toolTip"),
				PreferenceConstants.InitializationOfAccAndOrig.WITH_FIXED_VALUES.name());
		addField(editor);
	}

}
