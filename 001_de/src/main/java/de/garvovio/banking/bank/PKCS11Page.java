/*
 * Wizard page where the user picks a PKCS#11 driver library, a slot on it and a certificate alias.
 * Typing or browsing a path runs checkFile, which lists the driver's slots. Choosing a slot, or
 * having the only one chosen automatically, runs selectSlot, which loads a Sun PKCS#11 provider
 * for that slot and fills the certificate combo with its aliases. The page is complete only once a
 * certificate is selected. The wizard then reads the path, slot index, certificate text and slot
 * array through the getters.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.wizard.PasswordPage;

import java.io.File;
import java.security.AuthProvider;
import java.security.Security;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PKCS11Page extends WizardPage {

	private Text driverText;
	private Combo pkcs11SlotCombo;
	private Combo pkcs11CertificateCombo;
	private PKCS11Token.PKCS11SlotInfo[] slotInfos;
	/**
	 * Provider for the currently chosen slot, null when none is loaded; it is registered in
	 * java.security.Security, so it is removed through unloadSunProvider.
	 */
	private AuthProvider sunProvider;

	public PKCS11Page(String pageName) {
		super(pageName);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);
		// Three columns: label, input, browse button; the combos span the last two columns.
		composite.setLayout(new GridLayout(3, false));

		Label label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("PasswordPage.pkcs11Driver"));

		this.driverText = new Text(composite, SWT.BORDER);
		this.driverText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Each edit, including setText from the browse button, re-reads the slots of the new path.
		this.driverText.addModifyListener(event -> checkFile(this.driverText.getText()));

		Button fileChooser = new Button(composite, SWT.PUSH);
		fileChooser.setText(BankingApiMessages.getString("GeneralMessages.browse"));
		fileChooser.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				String fileName = null;

				// Initial dialog path: the current text, else the first driver of an active
				// PKCS11Token medium, else null.
				if ((PKCS11Page.this.driverText.getText() != null) && (PKCS11Page.this.driverText.getText().length() > 0)) {
					fileName = PKCS11Page.this.driverText.getText();
				} else {
					if (Application.SECURITY_MEDIUM instanceof PKCS11Token) {
						List<File> pkcs11Drivers = ((PKCS11Token) Application.SECURITY_MEDIUM).getPkcs11Drivers();
						if ((pkcs11Drivers != null) && (pkcs11Drivers.size() > 0)) {
							fileName = ((File) pkcs11Drivers.get(0)).getAbsolutePath();
						}
					}
				}
				fileName = PasswordPage.getOpenDialogForPkcs11TokenLib(PKCS11Page.this.getShell(), fileName);

				// A null result, such as a cancelled dialog, leaves the path unchanged.
				if (fileName != null) {
					PKCS11Page.this.driverText.setText(fileName);
				}
			}
		});
		label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("PasswordPage.pkcs11Slot"));

		this.pkcs11SlotCombo = new Combo(composite, SWT.READ_ONLY);
		this.pkcs11SlotCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		// Stays disabled unless checkFile finds more than one slot.
		this.pkcs11SlotCombo.setEnabled(false);
		this.pkcs11SlotCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				if ((PKCS11Page.this.slotInfos == null) || (PKCS11Page.this.slotInfos.length == 0)) {
					return;
				}
				if (PKCS11Page.this.pkcs11SlotCombo.getText() == null) {
					return;
				}
				// Slots are matched by description, so with two equal descriptions the first one
				// wins.
				for (PKCS11Token.PKCS11SlotInfo info : PKCS11Page.this.slotInfos) {
					if (PKCS11Page.this.pkcs11SlotCombo.getText() != null
							&& (PKCS11Page.this.pkcs11SlotCombo.getText().equals(info.getSlotDescription()))) {
						PKCS11Page.this.selectSlot(PKCS11Page.this.driverText.getText(), info);
						break;
					}
				}
			}
		});
		
		label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.certificate"));

		this.pkcs11CertificateCombo = new Combo(composite, SWT.READ_ONLY);
		this.pkcs11CertificateCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		this.pkcs11CertificateCombo.setEnabled(false);
		this.pkcs11CertificateCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				PKCS11Page.this.selectCertificate(PKCS11Page.this.pkcs11CertificateCombo.getText());
			}
		});
		// The page stays incomplete until selectCertificate runs.
		setPageComplete(false);
		Dialog.applyDialogFont(composite);
	}

	public String getDriverText() {
		return this.driverText.getText();
	}

	public int getSlotIndex() {
		// Returns -1 when no slot is selected.
		return this.pkcs11SlotCombo.getSelectionIndex();
	}
	
	public String getCertificate() {
		return this.pkcs11CertificateCombo.getText();
	}
	
	public PKCS11Token.PKCS11SlotInfo[] getSlotInfos() {
		return this.slotInfos;
	}

	private void checkFile(final String inputFile) {
		PKCS11Token.PKCS11SlotInfo[] availableSlots;
		setErrorMessage(null);
		// Uses the Eclipse local file system to test that the path exists and is not a directory
		// before asking the driver for slots.
		IFileInfo info = EFS.getLocalFileSystem().fromLocalFile(new File(inputFile)).fetchInfo();
		if ((info != null) && info.exists() && (!info.isDirectory())) {
			// Clears the old slot list before loading, so entries of a previous driver are not
			// mixed with the new ones.
			this.pkcs11SlotCombo.removeAll();
			this.slotInfos = PKCS11Token.getAvailableSlots(inputFile);
			availableSlots = this.slotInfos;
			if ((availableSlots != null) && (availableSlots.length != 0)) {
				for (PKCS11Token.PKCS11SlotInfo slotInfo : availableSlots) {
					this.pkcs11SlotCombo.add(slotInfo.getSlotDescription());
				}
				// With exactly one slot it is selected and loaded at once and the combo stays
				// disabled, since there is no choice to make.
				if (this.slotInfos.length == 1) {
					this.pkcs11SlotCombo.select(0);
					selectSlot(inputFile, this.slotInfos[0]);
					this.pkcs11SlotCombo.setEnabled(false);
				} else {
					this.pkcs11SlotCombo.setEnabled(true);
				}
			} else {
				setErrorMessage(Messages.getString("ChangePKCS11Wizard.error.noToken"));
				setPageComplete(false);
			}
		} else {
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.fileDoesNotExist"));
			setPageComplete(false);
		}
	}

	private void selectSlot(String inputFile, PKCS11Token.PKCS11SlotInfo selectedSlot) {
		// Any provider from a previous slot is logged out and removed first, which also empties
		// the cache so getSunProvider loads a fresh one.
		unloadSunProvider();
		setErrorMessage(null);
		this.pkcs11CertificateCombo.removeAll();
		String[] pkcs11Aliases = PKCS11Token.checkAliases(getSunProvider(inputFile, selectedSlot));
		// With no aliases, the last PKCS#11 error decides whether the message is about the
		// password state or about missing certificates.
		if ((pkcs11Aliases == null) || (pkcs11Aliases.length == 0)) {
			PKCS11Token.PKCS11TokenError error = PKCS11Token.getLastPkcs11Error();
			if (error == PKCS11Token.PKCS11TokenError.INVALID_PASSWORD) {
				setErrorMessage(Messages.getString("PasswordPage.error.invalidPassword"));
			} else if (error == PKCS11Token.PKCS11TokenError.EXPIRED_PASSWORD) {
				setErrorMessage(Messages.getString("PasswordPage.error.expiredPassword"));
			} else if (error == PKCS11Token.PKCS11TokenError.LOCKED_PASSWORD) {
				setErrorMessage(Messages.getString("PasswordPage.error.lockedPassword"));
			} else {
				setErrorMessage(Messages.getString("ChangePKCS11Wizard.error.noCertificatesFound"));
			}
			this.pkcs11CertificateCombo.setEnabled(false);
			setPageComplete(false);
		} else {
			for (String alias : pkcs11Aliases) {
				this.pkcs11CertificateCombo.add(alias);
			}
			this.pkcs11CertificateCombo.setEnabled(true);
			// The first alias is preselected, which completes the page.
			this.pkcs11CertificateCombo.select(0);
			selectCertificate(pkcs11Aliases[0]);
		}
	}

	/**
	 * The alias is not stored; the wizard reads the certificate text from the combo.
	 */
	private void selectCertificate(String alias) {
		setErrorMessage(null);
		setPageComplete(true);
	}
	
	private AuthProvider getSunProvider(String inputPath, PKCS11Token.PKCS11SlotInfo currentSlot) {
		if (this.sunProvider == null) {
			// Calls PKCS11Token's own unload before loading a provider for this path, slot and
			// token name.
			PKCS11Token.unloadSunProvider();
			this.sunProvider = PKCS11Token.loadSunPkcs11Provider(inputPath, currentSlot.getSlot(), currentSlot.getTokenName());
		}
		return this.sunProvider;
	}
	
	public void unloadSunProvider() {
		if (this.sunProvider != null) {
			// Logout and removal failures are only logged; the field is cleared either way so a
			// new provider can be loaded.
			try {
				this.sunProvider.logout();
				Security.removeProvider(this.sunProvider.getName());
			} catch (Throwable th) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to unload security provider of new PKCS#11 token!", th));
			}
			this.sunProvider = null;
		}
	}
}
