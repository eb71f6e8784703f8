/*
 * Preference page for payment-recording settings, backed by the payments plugin's preference
 * store. Access is granted when the current user may record payments, may view sent files or is an
 * admin. Without access createFieldEditors builds nothing. With access it registers context help,
 * adds six field editors for preference constants, and adds two buttons that unlock open payments
 * and payment recipients and then report how many were unlocked.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SystemPreferencePage extends BLPreferencePage {

	/**
	 * Help context id attached to the page control, so workbench help opens the payment-recording
	 * topic.
	 */
	private static final String CONTEXT_HELP = "de.garvovio.banking.payments.preferences_payment_recording";

	@Override
	protected boolean checkPermission() {
		User user = Util.getCurrentUser();
		// The two preference checks run first and short-circuit, so isAdmin is only consulted when
		// both are false.
		return de.garvovio.banking.api.PreferenceUtil.doAllowPaymentRecording(user) || de.garvovio.banking.api.PreferenceUtil.doAllowViewSentFiles(user) || user.isAdmin();
	}
	
	public SystemPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), Messages.getString("PreferencePage.description"));
	}

	@Override
	public String getOppositePageId() {
		// Id of the paired payments preference page, returned as a fixed string.
		return "de.garvovio.banking.payments.core.PreferencePage";
	}
	
	public void createFieldEditors() {
		// Without permission the method returns before any editor is added, which leaves the page
		// empty.
		if (!hasPermission()) {
			return;
		}
		
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		// The help system may be null, so help is only registered when one exists.
		if (helpSystem != null) {
			helpSystem.setHelp(getControl(), CONTEXT_HELP);
		}
		
		Composite parent = getFieldEditorParent();
		addField(new BLPreferenceFieldEditor(PreferenceConstants.PERIODIC_PREFIX_IN_WORKING_DAYS, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.CHECK_PERMISSION_FOR_PAYMENT_RECORDING, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.SHOW_ALL_SIGNED_PAYMENTS, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_RECIPIENT_RECORDING, parent));
		
		Composite composite = new Composite(parent, SWT.NONE);
		// Two columns with zero margins place both buttons side by side, flush with the field
		// editors above. The grid data stretches the row horizontally but not vertically.
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		final Button button = new Button(composite, SWT.NONE);
		button.setText(BankingApiMessages.getString("GeneralMessages.unlockPayments"));
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// unlockPayments returns the number of payments it unlocked, and that number is
				// the sole argument to the message pattern.
				int count = OpenPayment.unlockPayments();
				MessageDialog.openInformation(getShell(), Messages.getString("PreferencePage.unlock.title"), MessageFormat.format(BankingApiMessages.getString("GeneralMessages.unlockedPayments"), count));
			}
		});

		final Button button2 = new Button(composite, SWT.NONE);
		button2.setText(Messages.getString("PreferencePage.unlockRecipients.label"));
		button2.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same flow for recipients, using this bundle's title and message texts.
				int count = PaymentRecipient.unlockRecipients();
				MessageDialog.openInformation(getShell(), Messages.getString("PreferencePage.unlockRecipients.title"), MessageFormat.format(Messages.getString("PreferencePage.unlockRecipients.message"), count));
			}
		});
	}
}
