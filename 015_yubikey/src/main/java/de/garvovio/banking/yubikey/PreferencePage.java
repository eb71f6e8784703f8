/*
 * Preference page listing the current user's second-factor tokens in a table, with buttons to
 * enrol a Yubikey, enrol an OATH token, or remove the selected entry. A selection listener keeps
 * selectedKey and the remove button's state in step with the table. Each add or remove writes
 * through the Yubikey record and then refreshes the table provider. Enrolling a Yubikey verifies a
 * typed OTP through YubikeyWrapper and refuses duplicates; OATH enrolment goes through
 * OathInputDialog. The preference store is created lazily and kept in a static field.
 */
package de.garvovio.banking.yubikey;

import com.yubico.client.v2.exceptions.YubicoValidationFailure;
import com.yubico.client.v2.exceptions.YubicoVerificationException;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.Yubikey;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.yubikey.api.Messages;
import de.garvovio.banking.yubikey.api.Oath;
import de.garvovio.banking.yubikey.api.PreferenceConstants;
import de.garvovio.banking.yubikey.api.YubikeyWrapper;

import java.sql.Date;
import java.text.DateFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.statushandlers.StatusManager;

public class PreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	private TableViewer yubikeysTable;
	private Button removeButton;
	/**
	 * Null unless exactly one row is selected; removeKey relies on this, since the remove button
	 * is only enabled in that case.
	 */
	private Yubikey selectedKey = null;
	private DatabaseTableProvider<Yubikey> databaseProvider = null;
	/**
	 * Static, so every instance of the page shares the store created on the first call to
	 * getPreferenceStore, bound to the user current at that time.
	 */
	private static EclipseDatabasePreferenceStore PREFERENCE_STORE = null;
	private static final String CONTEXT_HELP = "de.garvovio.banking.yubikey.preferences_two_factor_auth";
	
	public PreferencePage() {
		super(GRID);
		setDescription(Messages.getString("PreferencePage.description"));
	}
	
	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		// if we don't have the help system we do nothing
		if (helpSystem != null) {
			helpSystem.setHelp(getControl(), CONTEXT_HELP);
		}
		// Satisfies the field-editor page so it lays out and shows help; the real content is the
		// composite built below.
		addField(new InvisibleFieldEditor(getFieldEditorParent()));
		
		Composite rightComposite = new Composite(getFieldEditorParent(), SWT.NONE);
		rightComposite.setLayout(new GridLayout(2, false));
		// Spans both grid columns and grabs all space, so the table fills the page.
		rightComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		
		Composite container = new Composite(rightComposite, SWT.NONE);
		container.setLayout(new TableColumnLayout());
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// SWT.VIRTUAL lets rows be created only when they scroll into view.
		yubikeysTable = new TableViewer(container, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		
		databaseProvider = new DatabaseTableProvider<Yubikey>(yubikeysTable, Sorting.Table.YUBIKEYS) {

			@Override
			public void createColumns() {
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.type2"), "securityType");
				addColumn(SWT.LEFT, Messages.getString("PreferencePage.publicId"), "publicId");
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.addedOn"), "usedSince");
			}

			@Override
			public String getText(Yubikey element, int columnIndex) {
				// Column indexes follow the order of addColumn above: type, display string, date;
				// any other index gives an empty cell.
				if (columnIndex == 0) {
					return element.getSecurityType().getDisplayName();
				} else if (columnIndex == 1) {
					return element.getDisplayString();
				} else if (columnIndex == 2) {
					if (element.getUsedSince() != null) {
						// Formatted with the default locale's date style; a key without usedSince
						// shows an empty cell.
						return DateFormat.getDateInstance().format(element.getUsedSince());
					}
					return "";
				}
				return "";
			}

			@Override
			public Image getImage(Yubikey element, int columnIndex) {
				return null;
			}
		};
		// Oldest tokens first.
		yubikeysTable.setInput(Yubikey.findForUser(Util.getCurrentUser()).orderBy("usedSince ASC"));
		
		Composite rightContainer = new Composite(rightComposite, SWT.NONE);
		rightContainer.setLayout(new GridLayout(1, true));
		
		// action for selection
		yubikeysTable.addSelectionChangedListener(event -> {
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();

            if (selection.size() == 1) {
                if (Util.getPasswordOTPDeletePref()) {
                    removeButton.setEnabled(true);
                } else {
                    // With the preference off, the last remaining token cannot be removed here:
                    // one row keeps the button disabled, two rows enable it.
                    removeButton.setEnabled(databaseProvider.getTotalRowCount() > 1);
                }
                selectedKey = (Yubikey) selection.getFirstElement();
            } else {
                removeButton.setEnabled(false);
                selectedKey = null;
            }
        });
		
		// add button
		Button addYubikeyButton = new Button(rightContainer, SWT.PUSH);
		addYubikeyButton.setText(Messages.getString("PreferencePage.addYubikey"));
		GridData gridDataAdd = new GridData(SWT.FILL, SWT.FILL, true, false);
		addYubikeyButton.setLayoutData(gridDataAdd);
		addYubikeyButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				addYubikey();
			}

		});
		
		Button addOathButton = new Button(rightContainer, SWT.PUSH);
		addOathButton.setText(Messages.getString("PreferencePage.addOath"));
		gridDataAdd = new GridData(SWT.FILL, SWT.FILL, true, false);
		addOathButton.setLayoutData(gridDataAdd);
		addOathButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				addOathKey();
			}
		});
		
		// remove button
		removeButton = new Button(rightContainer, SWT.PUSH);
		removeButton.setText(Messages.getString("PreferencePage.removeButton"));
		GridData gridDataDelete = new GridData(SWT.FILL, SWT.FILL, true, false);
		removeButton.setLayoutData(gridDataDelete);
		// Disabled at start because the table opens with no selection.
		removeButton.setEnabled(false);
		removeButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				removeKey();
			}

		});

		Dialog.applyDialogFont(getFieldEditorParent());
	}
	
	private void removeKey() {
		// Yubikeys are named by public id, OATH tokens by their name; the same id is used in both
		// dialogs.
		String id = selectedKey.getPublicId() == null ? selectedKey.getOathName() : selectedKey.getPublicId();
		if (MessageDialog.openQuestion(getShell(), Messages.getString("PreferencePage.removeToken.dialogTitle"), Messages.getString("PreferencePage.removeToken.dialogMessage", selectedKey.getSecurityType().getDisplayName(), id))) {
			selectedKey.delete();
			MessageDialog.openInformation(getShell(), Messages.getString("PreferencePage.removeToken.ok"), BankingApiMessages.getString("GeneralMessages.tokenRemoved", id));
			databaseProvider.refresh();
			// After deleting the last token, second-factor use is reset for the user.
			if (databaseProvider.getPagedList().getList().isEmpty()) {
				Util.reset2FAUsage();
			}
		}
	}
	
	private void addOathKey() {
		OathInputDialog dialog = new OathInputDialog(getShell());
		// Makes open() wait until the dialog closes, so its return code and values can be read at
		// once.
		dialog.setBlockOnOpen(true);
		if (dialog.open() == Window.OK) {
			String key = "GeneralMessages.tokenAddedFirst";
			// Checked before save, so the first token gets the tokenAddedFirst message.
			if (Yubikey.hasAnyKeys(Util.getCurrentUser())) {
				key = "GeneralMessages.tokenAddedAnotherToken";
			}
			Yubikey yubikey = new Yubikey();
			// getValue yields the generated secret (or a demo code), not the one-time code typed
			// to confirm it.
			yubikey.setOathData(Oath.encrypt(dialog.getValue(), dialog.getUsername()));
			yubikey.setUser(Util.getCurrentUser());
			yubikey.save();
			MessageDialog.openInformation(getShell(), Messages.getString("PreferencePage.addToken.ok"), BankingApiMessages.getString(key, yubikey.getOathName()));
			databaseProvider.refresh();
		}
	}
	
	private void addYubikey() {
		// The validator blocks OK for empty input or a malformed OTP, so only well-formed codes
		// reach verification.
		PasswordInputDialog dialog = new PasswordInputDialog(getShell(), BankingApiMessages.getString("GeneralMessages.addToken"), BankingApiMessages.getString("GeneralMessages.addFirstToken"), "", new YubikeyValidator(BankingApiMessages.getString("GeneralMessages.enterOTP")));
		dialog.setBlockOnOpen(true);
		if (dialog.open() == Window.OK) {
			String otp = dialog.getValue();

			
			try {
				String publicYubikeyId = YubikeyWrapper.verify(otp);
				
				// A null id means the OTP was not accepted; nothing is saved.
				if (publicYubikeyId == null) {
					MessageDialog.openError(getShell(), BankingApiMessages.getString("GeneralMessages.error"), Messages.getString("PreferencePage.addToken.invalidOTP"));
					return;
				}
				
				// The same public id may be enrolled only once per user; a repeat shows
				// tokenAlreadyExists instead.
				if (!YubikeyWrapper.hasKey(publicYubikeyId, Util.getCurrentUser())) {
					String key = "GeneralMessages.tokenAddedFirst";
					if (Yubikey.hasAnyKeys(Util.getCurrentUser())) {
						key = "GeneralMessages.tokenAddedAnotherToken";
					}
					
					Yubikey yubikey = new Yubikey();
					yubikey.setPublicId(publicYubikeyId);
					yubikey.setUser(Util.getCurrentUser());
					// Stamped with the current time as a java.sql.Date, which drives the table's
					// date column and ordering.
					yubikey.setUsedSince(new Date(System.currentTimeMillis()));
					yubikey.save();
					
					MessageDialog.openInformation(getShell(), Messages.getString("PreferencePage.addToken.ok"), BankingApiMessages.getString(key, publicYubikeyId));
					databaseProvider.refresh();
				} else {
					MessageDialog.openError(getShell(), BankingApiMessages.getString("GeneralMessages.error"), BankingApiMessages.getString("GeneralMessages.tokenAlreadyExists", publicYubikeyId));
					
				}
			} catch (YubicoValidationFailure e) {
				// Logged at INFO level; the message to the user includes the failure's text.
				StatusManager.getManager().handle(new Status(IStatus.INFO, "de.garvovio.banking.yubikey", "Got YubicoValidationFailure while checking the Yubikey", e));
				MessageDialog.openError(getShell(), BankingApiMessages.getString("GeneralMessages.error"), BankingApiMessages.getString("GeneralMessages.invalidOTP2",e.toString()));
			} catch (YubicoVerificationException e) {
				// Logs the cause when present, as it usually says more than the wrapper; the user
				// sees only the generic invalid-OTP message.
				Throwable t = e;
				if (e.getCause() != null) {
					t = e.getCause();
				}
				StatusManager.getManager().handle(new Status(IStatus.INFO, "de.garvovio.banking.yubikey", "Got YubicoVerificationException while checking the Yubikey", t));
				MessageDialog.openError(getShell(), BankingApiMessages.getString("GeneralMessages.error"), Messages.getString("PreferencePage.addToken.invalidOTP"));
			}
		}
	}
	
	@Override
	public EclipseDatabasePreferenceStore getPreferenceStore() {
		if (PREFERENCE_STORE == null) {
			// Plugin customization is loaded before the store is built, so the store can see those
			// values on creation.
			EclipseDatabasePreferenceStore.loadPluginCustomization(Preference.ApplicationId.YUBIKEY, PreferenceConstants.values());
			PREFERENCE_STORE = new EclipseDatabasePreferenceStore(Preference.ApplicationId.YUBIKEY, Util.getCurrentUser(), PreferenceConstants.values());
		}
		return PREFERENCE_STORE;
	}

	/**
	 * Returns emptyMessage for null or empty input, an invalid-OTP message for a malformed code,
	 * and null otherwise; any non-null result keeps OK disabled.
	 */
	private static class YubikeyValidator implements IInputValidator {

		private final String emptyMessage;
		public YubikeyValidator(String emptyMessage) {
			this.emptyMessage = emptyMessage;
		}
		
		@Override
		public String isValid(String otp) {
			if (otp != null && !otp.isEmpty()) {
				if (!YubikeyWrapper.isValidOTPFormat(otp)) {
					return BankingApiMessages.getString("GeneralMessages.invalidOTP");
				}
			} else {
				return emptyMessage;
			}
			return null;
		}
	}
}
