package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.ExportMasterData;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.util.HexTool;
import de.garvovio.zkasecurity.PasswordCanceledException;
import de.garvovio.zkasecurity.SimplePasswordCallback;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A wizard for exporting user keys and base data.
 */
public final class ExportMasterdataWizard extends Wizard {

	/**
	 * The page for selecting the banks to export.
	 */
	private final ExportMasterdataPage page;

	/**
	 * Constructor of this class.
	 */
	public ExportMasterdataWizard() {
		// This preference picks both the window title and the page description.
		final boolean onlyIPhone = Activator.getDefault().getPreferenceStore()
				.getBoolean(PreferenceConstants.DISPLAY_EXPORT_MASTERDATA_ONLY_IPHONE);
		if (onlyIPhone) {
			this.setWindowTitle(Messages.getString("ExportMasterdataWizard.titleIPhone"));
		} else {
			this.setWindowTitle(Messages.getString("ExportMasterdataWizard.title"));
		}
		this.page = new ExportMasterdataPage(onlyIPhone);
		this.addPage(this.page);
		// Needed because the export runs with a progress monitor.
		this.setNeedsProgressMonitor(true);
		this.setHelpAvailable(true);
	}

	/**
	 * The error message from an exception. If no exception occurs then this field is null.
	 */
	private String errorMessage;

	@Override
	public boolean performFinish() {
		try {
			// Runs forked off the UI thread and can be cancelled, so every dialog below goes
			// through syncExec.
			this.getContainer().run(true, true, new PasswordRunnable() {

				@Override
				public void runAuthenticated() {
					try {
						final SecurityMedium smedium = Application.SECURITY_MEDIUM;
						// Only software tokens that are not PKCS#11 tokens get the key directory
						// check.
						if ((smedium instanceof SoftwareToken) && !(smedium instanceof PKCS11Token)) {
							try {
								((SoftwareToken) smedium).checkKeyDir(this);
							} catch (final PasswordCanceledException e) {
								// Cancelling the password prompt ends the export without an error
								// message.
								errorMessage = null;
								return;
							} catch (final RuntimeException e) {
								errorMessage = e.getMessage();
								// The rethrown exception reaches the catch below and is logged and
								// shown there; the message stays recorded.
								throw e;
							}
						}
						// Banks without a bank user are skipped.
						final List bankUsers = new ArrayList<>();
						for (final Bank bank : page.getSelectedBanks()) {
							if (bank.getBankUser() != null) {
								bankUsers.add(bank.getBankUser());
							}
						}
						// build the export
						final ExportMasterData emd = new ExportMasterData(bankUsers, Platform.getLocation().toFile(),
								this, new SimplePasswordCallback(((SoftwareToken) smedium).loginPassword),
								Util.getTenants());

						final String response = emd.sendToLicenseServer(Util.getLicenseNumber(), page.isQrCode(),
								new ProgressMonitorWrapper(monitor));
						// create response string
						final StringBuilder sb = new StringBuilder(response);
						if (emd.getSynchronizationEncryptionKey() != null) {
							// build qr code and show it if the key is not null
							sb.append('|').append(HexTool.toHex(emd.getSynchronizationEncryptionKey()));
							showQRCode(sb.toString());
						} else {
							// show simple information dialog if key is null
							showDialog(false, "ExportMasterdataWizard.exportInfo", "ExportMasterdataWizard.exportSuccess",
									sb.toString(), Platform.getProduct().getName());
						}
						// Clears any message left from an earlier attempt.
						errorMessage = null;
					} catch (final Exception e) {
						// Exceptions are handled here with a log entry and an error dialog rather
						// than passed to the outer catch.
						Activator.getDefault().getLog()
								.log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0,
										e.getLocalizedMessage(), e));
						showDialog(true, "ExportMasterdataWizard.errorTitle", "ExportMasterdataWizard.errorExportFile",
								e.getLocalizedMessage());
					}
				}
			});
		} catch (final Exception e) {
			// The message recorded inside the runnable takes precedence over the wrapper
			// exception's message.
			if (errorMessage == null) {
				errorMessage = e.getLocalizedMessage();
			}
			page.setErrorMessage(MessageFormat.format(Messages.getString("ExportMasterdataWizard.errorExport"),
					errorMessage));
			// Keeps the wizard open and shows the error on the page.
			return false;
		} finally {
			// The signature password is cleared after both success and failure.
			final SecurityMedium smedium = Application.SECURITY_MEDIUM;
			if ((smedium instanceof SoftwareToken) && !(smedium instanceof PKCS11Token)) {
				((SoftwareToken) smedium).setSignaturePassword(null);
			}
		}
		return true;
	}

	/**
	 * Shows an error or information dialog with the given title and text. The text is formated
	 * with the MessageFormat.format with the message arguments.
	 * 
	 * @param error If true an error dialog is shown. If false an information dialog is shown.
	 * @param messageTitleKey The key of the message title.
	 * @param messageTextKey The key of the message text.
	 * @param messageTextArguments The arguments of the message text.
	 */
	private void showDialog(final boolean error, final String messageTitleKey, final String messageTextKey,
			final Object... messageTextArguments) {
		// SWT widgets may only be touched on the UI thread; syncExec blocks the export thread
		// until the dialog closes.
		Display.getDefault().syncExec(() -> {
			if (error) {
				MessageDialog.openError(ExportMasterdataWizard.this.getShell(), Messages.getString(messageTitleKey),
						MessageFormat.format(Messages.getString(messageTextKey), messageTextArguments));
			} else {
				MessageDialog.openInformation(ExportMasterdataWizard.this.getShell(), Messages
						.getString(messageTitleKey), MessageFormat
						.format(Messages.getString(messageTextKey), messageTextArguments));
			}
		});
	}

	/**
	 * Shows a QR code in a dialog.
	 * 
	 * @param qrtext The text of the QR code.
	 * @throws Exception If building the QR code fails this exception is thrown.
	 */
	private void showQRCode(final String qrtext) throws Exception {
		// The image is built before switching to the UI thread, and a failure reaches the caller's
		// catch.
		final InputStream qrImageStream = Util.buildQRImage(qrtext);
		// use the sync exec method of the display thread for creating the widgets.
		Display.getDefault().syncExec(() -> {
			final MessageDialog dialog = new MessageDialog(this.getShell(), Messages.getString(
					"ExportMasterdataWizard.exportInfo"), null, MessageFormat.format(Messages
					.getString("ExportMasterdataWizard.exportQRSuccess"), Activator.getDefault().getPreferenceStore()
					.getString(PreferenceConstants.MOBILE_APP_NAME)), MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0) {

				@Override
				protected Control createCustomArea(final Composite parent) {
					// create the qr image and its data
					final ImageData imageData = new ImageData(qrImageStream);
					final Label imageLabel = new Label(parent, SWT.NULL);
					imageLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
					imageLabel.setImage(new Image(Display.getCurrent(), imageData));

					// create a label with a description
					final Label descriptionLabel = new Label(parent, SWT.NULL);
					descriptionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true, 2, 1));
					descriptionLabel.setText(Messages.getString("ExportMasterdataWizard.plainText"));

					// create a read-only text field for showing the complete plain text
					final Text textField = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
					// The read-only field lets the user copy the full text encoded in the QR code.
					textField.setText(qrtext);
					textField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));

					return imageLabel;
				}
			};
			dialog.open();
		});
	}
}
