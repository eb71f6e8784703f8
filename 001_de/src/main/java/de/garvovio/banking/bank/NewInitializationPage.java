/*
 * Builds the single wizard page that collects the EBICS user ID for a bank initialization. When
 * the global security medium is a PKCS#11 token, the page also lets the user pick a driver
 * library, a token slot and a certificate on that token. Typing a driver path runs checkFile,
 * which lists the slots. Choosing a slot runs selectSlot, which loads a SunPKCS11 provider kept in
 * sunProvider, fills the certificate list and fixes the signature key length to the certificate's
 * modulus size. The wizard reads the results through the getters and calls unloadSunProvider when
 * the user cancels.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.bank.PKCS11Token.PKCS11SlotInfo;
import de.garvovio.banking.bank.PKCS11Token.PKCS11TokenError;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.wizard.PasswordPage;
import de.garvovio.ebics.DigestAlgorithm;

import java.io.File;
import java.security.AuthProvider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * NewInitializationPage is responsible for adding the user ID and key lengths parameters for a new initialization of
 * a bank.
 * 
 * Added features: - Support for PKCS#11
 * 
 * 
 */
public class NewInitializationPage extends ChangeSignatureVersionPage
{
	/**
	 * Entry field for the user ID; its modify listener copies the trimmed text into userId on
	 * every change.
	 */
	private Text userIdTF;

	/**
	 * Trimmed user ID; null until it is prefilled from the bank user or typed, and checked by
	 * isUserIdValid.
	 */
	private String userId;

	/**
	 * Flag indicating if the current security medium is a PKCS#11 token.
	 */
	boolean usePkcs11 = false;

	/**
	 * SunPKCS11 security provider used to read the certificates from the PKCS#11 token.
	 */
	private AuthProvider sunProvider;

	private Text driverText;

	/**
	 * Holds the slot descriptions in the same order as slotInfos, so a selection index points
	 * straight into that array.
	 */
	private Combo pkcs11SlotCombo;

	private Combo pkcs11CertificateCombo;

	/**
	 * Slots found for the current driver path; checkFile replaces this array whenever the path
	 * names an existing file.
	 */
	private PKCS11SlotInfo[] slotInfos;

	/**
	 * Create the page.
	 * 
	 * @param bank
	 *            The bank to initialize
	 */
	public NewInitializationPage(Bank bank)
	{
		super(bank);
		// The user ID is prefilled only when the bank already has a bank user; otherwise the field
		// starts empty.
		if (bank.getBankUser() != null)
		{
			this.userId = bank.getBankUser().getDefaultUser();
		}
		// Initialize PKCS#11 properties from the medium.
		this.usePkcs11 = Application.SECURITY_MEDIUM.isPKCS11();
		// The page starts incomplete; in token mode selectCertificate is what marks it complete.
		setPageComplete(false);
	}

	public String getUserId()
	{
		return userId;
	}

	/**
	 * Create contents of the wizard page.
	 * 
	 * @param parent
	 */
	@Override
	protected Composite createHeader(Composite parent)
	{
		getShell().setText(Messages.getString("NewInitializationPage.title"));
		setTitle(Messages.getString("NewInitializationPage.title"));
		setDescription(BankingApiMessages.getString("GeneralMessages.iniDescription"));

		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// Three columns: label, field and, in the driver row, a browse button; the user ID field
		// and both combos span the last two.
		container.setLayout(new GridLayout(3, false));

		Label lblUserid = new Label(container, SWT.NONE);
		lblUserid.setText(BankingApiMessages.getString("GeneralMessages.userID"));

		userIdTF = new Text(container, SWT.BORDER);
		userIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		userIdTF.setTextLimit(USER_ID_CUSTOMER_ID_LENGTH);

		userIdTF.addVerifyListener(new VerifyListener()
		{
			@Override
			public void verifyText(VerifyEvent e)
			{
				// Runs the inherited insertion check with the user/customer ID pattern before the
				// text changes.
				NewInitializationPage.this.isInsertionValid(e, USER_ID_CUSTOMER_ID_PATTERN, true);
			}
		});
		userIdTF.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				userId = userIdTF.getText().trim();
				checkData();
			}
		});

		// Setting the prefilled text fires the modify listener, so the page is validated at once.
		if (this.userId != null)
		{
			this.userIdTF.setText(this.userId);
		}

		// The PKCS#11 rows exist only in token mode; otherwise the driver, slot and certificate
		// widgets stay null, and the getters return null for them.
		if (usePkcs11)
		{
			createPKCS11Elements(container);
		}

		return container;
	}

	@Override
	protected String getContextHelp()
	{
		return "de.garvovio.banking.application.jobs_bank_initialize";
	}

	@Override
	public void checkData()
	{
		// The user ID is checked first; the inherited checks run only once it is non-empty.
		if (!isUserIdValid())
			return;
		super.checkData();
	}

	public boolean isUserIdValid()
	{
		// Because the field text is trimmed, an ID made only of spaces counts as empty here.
		if (this.userId == null || this.userId.length() <= 0)
		{
			setPageIncomplete(Messages.getString("NewBankWizard.userid.empty"));
			return false;
		}
		return true;
	}

	// =======================================================
	// ==== PKCS11 stuff =====================================
	// =======================================================
	private void createPKCS11Elements(Composite parent)
	{
		final Label driverLabel = new Label(parent, SWT.NONE);
		driverLabel.setText(Messages.getString("PasswordPage.pkcs11Driver"));
		this.driverText = new Text(parent, SWT.BORDER);
		this.driverText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Each edit of the driver path runs checkFile again, so the slots are read afresh on every
		// keystroke.
		this.driverText.addModifyListener((ModifyListener) e -> checkFile(driverText.getText()));
		Button browseDriverButton = new Button(parent, SWT.PUSH);
		browseDriverButton.setText(BankingApiMessages.getString("GeneralMessages.browse"));
		browseDriverButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String path = null;
				// The dialog opens at the typed path or, if none is typed, at the first driver the
				// token reports; with no known drivers the path stays null.
				if (driverText.getText() != null && driverText.getText().length() > 0)
				{
					path = driverText.getText();
				}
				else
				{
					final List<File> drivers = ((PKCS11Token) Application.SECURITY_MEDIUM).getPkcs11Drivers();
					path = (drivers != null && drivers.size() > 0) ? drivers.get(0).getAbsolutePath() : null;
				}

				String driver = PasswordPage.getOpenDialogForPkcs11TokenLib(getShell(), path);
				if (driver != null)
				{
					driverText.setText(driver);
				}
			}
		});

		final Label slotLabel = new Label(parent, SWT.NONE);
		slotLabel.setText(Messages.getString("PasswordPage.pkcs11Slot"));
		this.pkcs11SlotCombo = new Combo(parent, SWT.READ_ONLY);
		this.pkcs11SlotCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		this.pkcs11SlotCombo.setEnabled(false);
		this.pkcs11SlotCombo.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Matches the chosen description back to its slot info by text; the first matching
				// entry wins.
				if (slotInfos != null && slotInfos.length != 0 && pkcs11SlotCombo.getText() != null)
				{
					for (PKCS11SlotInfo pkcs11SlotInfo : slotInfos)
					{
						if (pkcs11SlotCombo.getText() != null
								&& pkcs11SlotCombo.getText().equals(pkcs11SlotInfo.getSlotDescription()))
						{
							selectSlot(driverText.getText(), pkcs11SlotInfo);
							break;
						}
					}
				}
			}
		});

		final Label certificatelabel = new Label(parent, SWT.NONE);
		certificatelabel.setText(BankingApiMessages.getString("GeneralMessages.certificate"));
		this.pkcs11CertificateCombo = new Combo(parent, SWT.READ_ONLY);
		this.pkcs11CertificateCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		this.pkcs11CertificateCombo.setEnabled(false);
		this.pkcs11CertificateCombo.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				selectCertificate(pkcs11CertificateCombo.getText());
			}
		});

		this.setPageComplete(false);
	}

	public String getDriverFile()
	{
		return driverText != null ? driverText.getText() : null;
	}

	public String getTokenSerialNumber()
	{
		if (this.pkcs11SlotCombo != null)
		{
			// A selection index of -1 means no slot is chosen, and null is returned.
			final int curSelect = this.pkcs11SlotCombo.getSelectionIndex();
			if (curSelect >= 0)
			{
				// Depends on the combo holding the descriptions in slotInfos order, which is how
				// checkFile adds them.
				return slotInfos[curSelect].getTokenSerialNumber();
			}
		}

		return null;
	}

	public String getPkcs11Alias()
	{
		return pkcs11CertificateCombo != null ? this.pkcs11CertificateCombo.getText() : null;
	}

	/**
	 * @param path
	 */
	private void checkFile(String path)
	{
		// Clears any earlier message first, so only the result of this check is shown.
		setErrorMessage(null);

		// Check to see if the file exists.
		IFileStore location = EFS.getLocalFileSystem().fromLocalFile(new File(path));
		IFileInfo info = location.fetchInfo();
		// Only an existing regular file is probed for slots; a missing path or a directory sets
		// the file-not-found message.
		if (info != null && info.exists() && !info.isDirectory())
		{
			// Determine all the available slots for the path.
			this.pkcs11SlotCombo.removeAll();
			this.slotInfos = PKCS11Token.getAvailableSlots(path);
			if (this.slotInfos != null && slotInfos.length != 0)
			{
				for (PKCS11SlotInfo info2 : slotInfos)
				{
					this.pkcs11SlotCombo.add(info2.getSlotDescription());
				}
				// With exactly one slot, that slot is selected, its certificates are loaded and
				// the combo is disabled; with two or more, the user must choose.
				if (slotInfos.length == 1)
				{
					// There is only one slot, lock the combo.
					this.pkcs11SlotCombo.select(0);
					selectSlot(path, slotInfos[0]);
					this.pkcs11SlotCombo.setEnabled(false);
				}
				else
				{
					// More than one slot, let the user choose.
					this.pkcs11SlotCombo.setEnabled(true);
				}
			}
			else
			{
				setErrorMessage(Messages.getString("ChangePKCS11Wizard.error.noToken"));
				setPageComplete(false);
			}
		}
		else
		{
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.fileDoesNotExist"));
			setPageComplete(false);
		}
	}

	private void selectSlot(String pkcs11Driver, PKCS11SlotInfo slotInfo)
	{
		// Remove the old authentication provider.
		unloadSunProvider();

		setErrorMessage(null);

		// Clear the certificates combo box.
		this.pkcs11CertificateCombo.removeAll();

		// Now read the certificates.
		final AuthProvider authProvider = getSunProvider(pkcs11Driver, slotInfo);
		// Reads the certificate aliases through the freshly loaded provider; null or empty means
		// there is no usable certificate or the login failed.
		final String[] aliases = PKCS11Token.checkAliases(authProvider);

		if (aliases != null && aliases.length != 0)
		{
			// Fill the combo.
			for (String alias : aliases)
				pkcs11CertificateCombo.add(alias);

			// Set selection
			pkcs11CertificateCombo.setEnabled(true);
			pkcs11CertificateCombo.select(0);
			// The first alias is preselected, and that already marks the page complete.
			selectCertificate(aliases[0]);

			// Only the first alias's chain is inspected, and only the first certificate in it sets
			// the key length and the validity text.
			final List<X509Certificate> chain = PKCS11Token.getCertificateChain(authProvider, aliases[0]);
			if (chain != null && chain.size() > 0)
			{
				final X509Certificate cert = chain.get(0);
				if (cert.getPublicKey() instanceof RSAPublicKey)
				{
					// bits is the RSA modulus length; for a 2048-bit key the next call receives
					// 2048, 2048, 2049, 0, 1, 1.
					final int bits = ((RSAPublicKey) cert.getPublicKey()).getModulus().bitLength();

					// Fix the signature key length to the key length of the token's certificate.
					sigKeyLengthTF.setValues(bits, bits, bits + 1, 0, 1, 1);
					Date notBefore = cert.getNotBefore();
					Date notAfter = cert.getNotAfter();
					StringBuilder sb = new StringBuilder();
					sb.append(Messages.getString("NewBankWizard.bits"));
					if (notBefore != null)
					{
						sb.append("   (");
						final String sNotBefore = DateFormat.getDateInstance().format(notBefore);
						// An end date within one day of the endless-certificate marker counts as
						// open-ended, so only the start date is shown.
						if (notAfter != null && notAfter.getTime() < DigestAlgorithm.ENDLESS_CERT_DATE_MILLIS
								- TimeUnit.DAYS.toMillis(1))
						{
							final String sNotAfter = DateFormat.getDateInstance().format(notAfter);
							sb.append(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.validFromTo"),
									sNotBefore, sNotAfter));
						}
						else
						{
							sb.append(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.validFrom"),
									sNotBefore));
						}
						sb.append(")");
						sigKeyLengthLabel.setText(sb.toString());
						// Lays the composite out again so the longer label text fits.
						composite.layout(true, true);
					}
				}
			}
			return;
		}
		else
		{
			// No aliases found for the provider.
			final PKCS11TokenError pkcs11Error = PKCS11Token.getLastPkcs11Error();
			// When no aliases came back, the last token error chooses the message: invalid,
			// expired or locked password, and otherwise no certificates found.
			if (pkcs11Error == PKCS11TokenError.INVALID_PASSWORD)
			{
				setErrorMessage(Messages.getString("PasswordPage.error.invalidPassword"));
			}
			else if (pkcs11Error == PKCS11TokenError.EXPIRED_PASSWORD)
			{
				setErrorMessage(Messages.getString("PasswordPage.error.expiredPassword"));
			}
			else if (pkcs11Error == PKCS11TokenError.LOCKED_PASSWORD)
			{
				setErrorMessage(Messages.getString("PasswordPage.error.lockedPassword"));
			}
			else
			{
				setErrorMessage(Messages.getString("ChangePKCS11Wizard.error.noCertificatesFound"));
			}
			pkcs11CertificateCombo.setEnabled(false);
			// Without a certificate the page stays incomplete.
			setPageComplete(false);
		}
	}

	/**
	 * Select a certificate for a PKCS#11 token.
	 * 
	 * @param alias
	 */
	private void selectCertificate(String alias)
	{
		// The alias is not used here; picking any listed certificate only clears the error and
		// completes the page.
		setErrorMessage(null);
		setPageComplete(true);
	}

	private AuthProvider getSunProvider(String driver, PKCS11SlotInfo slotInfo)
	{
		// A provider is loaded only when none is held; selectSlot unloads first, so each slot
		// choice loads a new one for the given driver, slot and token name.
		if (sunProvider == null)
		{
			PKCS11Token.unloadSunProvider();
			sunProvider = PKCS11Token.loadSunPkcs11Provider(driver, slotInfo.getSlot(), slotInfo.getTokenName());
		}
		return sunProvider;
	}

	void unloadSunProvider()
	{
		if (sunProvider != null)
		{
			try
			{
				// Logs out of the token and removes the provider from the JCA provider list; any
				// Throwable is logged, so sunProvider is still cleared below.
				sunProvider.logout();
				Security.removeProvider(sunProvider.getName());
			}
			catch (Throwable e)
			{
				Activator.getDefault().getLog().log(
						new Status(Status.ERROR, "de.garvovio.banking.application", 0,
								"Failed to unload security provider of new PKCS#11 token!", e));
			}
			sunProvider = null;
		}
	}
}
