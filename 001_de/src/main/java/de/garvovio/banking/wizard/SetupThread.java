/*
 * Performs the first-time setup as a background task with progress reporting. It first creates the
 * key directory and checks that it can be written to. It then checks the license, and in one
 * database transaction it creates the admin user and runs the bank initialization (INI). If the
 * bank reports that the order id is already in use, it asks for a new order number and tries
 * again. Expected failures are stored in errorMessage rather than thrown, so the caller reads
 * getErrorMessage and getIniLetter after run returns.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AbstractLicenseHandler;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.application.LicenseHandler;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SmartcardToken;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.License;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.bcs.core.OrderNumber;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.EbicsReturnCode;

import io.ebean.Transaction;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Do the setup tasks and handle errors.
 * 
 */
public class SetupThread implements IRunnableWithProgress {

	private final String keyDir;
	private final SecurityMedium securityMedium;
	private final byte[] licenseBytes;
	/**
	 * Null means the setup succeeded. Every early return from run sets it first.
	 */
	private String errorMessage = null;
	/**
	 * PDF of the INI letter. It stays null when setup fails, and also on the smartcard path, which
	 * only updates the bank keys.
	 */
	private File iniLetter = null;
	private final BankSettings settings;
	private final BankUser bankUser;
	private final Boolean createCertsWithoutExpirationDate;
	private final File pkcs11TokenDriver;
	private final String pkcs11TokenAlias;
	private final String pkcs11TokenSerialNumber;
	private final String licenseNumber;
	private final String username;

	public SetupThread(String keyDir, String username, String licenseNumber,
			byte[] licenseBytes, File pkcs11TokenDriver, String pkcs11TokenAlias,
			String pkcs11TokenSerialNumber, BankSettings settings, BankUser bankUser,
			Boolean createCertsWithoutExpirationDate, SecurityMedium securityMedium) {
		this.keyDir = keyDir;
		this.licenseNumber = licenseNumber;
		this.username = username;
		this.licenseBytes = licenseBytes;
		this.pkcs11TokenDriver = pkcs11TokenDriver;
		this.pkcs11TokenAlias = pkcs11TokenAlias;
		this.pkcs11TokenSerialNumber = pkcs11TokenSerialNumber;
		this.securityMedium = securityMedium;
		this.settings = settings;
		this.bankUser = bankUser;
		this.createCertsWithoutExpirationDate = createCertsWithoutExpirationDate;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// Three units of work: directory, license and INI. worked is called after each of the
		// first two steps.
		monitor.beginTask(BankingApiMessages.getString("GeneralMessages.firstini"), 3);

		// create the key-directory
		monitor.subTask(BankingApiMessages.getString("GeneralMessages.createDirectory"));
		File file = new File(keyDir);
		// mkdirs returns false when the directory already exists, so success is judged by calling
		// exists afterwards.
		file.mkdirs();
		if (!file.exists()) {
			errorMessage = MessageFormat.format(
				Messages.getString("SetupThread.error.createDir"), keyDir);
			return;
		}
		// check if we can write in this directory
		try {
			// Creating and deleting a temporary file proves the directory is writable. exists
			// alone would not show that.
			File s = File.createTempFile("keybag-test", ".keybag", file);
			s.delete();
		}
		catch (IOException e) {
			errorMessage = MessageFormat.format(
				Messages.getString("SetupThread.error.writeDir"), keyDir);
			return;
		}

		monitor.worked(1);
		License license = null;
		monitor.subTask(Messages.getString("SetupThread.task.sub.license"));
		// When a license with this number is already stored, that row gets the new content instead
		// of a second row being built with the same id.
		license = License.findById(licenseNumber);

		// create license (if not yet stored in the database)
		if (license == null) {
			license = new License();
			license.setId(licenseNumber);
		}
		license.setContent(licenseBytes);
		// The check runs on the license bytes just set above, so an unusable license stops setup
		// before any database work.
		AbstractLicenseHandler.LicenseCheckResult licenseCheckOk = new LicenseHandler().checkLicense(license);
		if (licenseCheckOk != AbstractLicenseHandler.LicenseCheckResult.OK) {
			errorMessage = licenseCheckOk.getMessage(Locale.getDefault());
			return;
		}
		monitor.worked(1);

		monitor.subTask(BankingApiMessages.getString("GeneralMessages.doIni"));

		// Any return before commit leaves the transaction uncommitted when try-with-resources
		// closes it. Ebean then rolls it back, so the user saved by createUser is discarded when
		// the INI fails.
		try (Transaction transaction = DB.beginTransaction()) {
			// create the user
			createUser(license);
			boolean retry = false;
			// The loop body runs once. It repeats only after the user has supplied a new order
			// number.
			do {
				try {
					Bank bank = Bank.initialize(settings, bankUser, securityMedium,
						this.createCertsWithoutExpirationDate);

					// Stored so the wizard can print the letter after run returns.
					iniLetter = bank.getIniLetter().toLocalFile(EFS.NONE, null);
					retry = false;

					// write the keybag
					if (securityMedium instanceof SoftwareToken)
						((SoftwareToken) securityMedium).createKeybag(bank);
				}
				catch (EbicsException e) {

					// the order id is already in use: ask for the next order number
					// and try again
					if (e.getErrorCode().equals(EbicsReturnCode.ORDERID_ALREADY_EXISTS)) {
						// The successor of the current order number is offered as the default in
						// the dialog.
						OrderNumber number = new OrderNumber(bankUser.getOrderNumber());
						OrderNumber nextNumber = number.next();
						AskOrderNumber dialog = new AskOrderNumber(nextNumber.toString());
						// syncExec blocks this worker thread until the dialog closes on the UI
						// thread, so the answer is ready on the next line.
						Display.getDefault().syncExec(dialog);
						// Null means the user cancelled the dialog, so the original EBICS error is
						// reported.
						if (dialog.getOrderNumber() == null) {
							setErrorMessage(e);
							return;
						}
						bankUser.setOrderNumber(dialog.getOrderNumber());
						retry = true;
					}
					else if (e.getErrorCode().equals(EbicsReturnCode.INVALID_USER_STATE) && securityMedium.isSmartcard()) {

						/*
						 * With a smartcard the user state is invalid for a new INI:
						 * only update the bank keys (HPB) with a temporary bank.
						 */
						try {
							// A temporary bank fetches and saves the bank keys (HPB) without
							// sending an INI request.
							Bank bank = Bank.getTemporaryBank(settings, bankUser,
								securityMedium);
							bank.updateHPB();
							bank.save();

							// no INI request was created, so there is no INI letter
							iniLetter = null;
							retry = false;
						}
						catch (Exception ex) {

							// unexpected
							Activator.getDefault()
								.getLog()
								.log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0,
									"Error checking INI state", ex)); //$NON-NLS-1$
							setErrorMessage(e);
							return;
						}

					}
					else {
						setErrorMessage(e);
						return;
					}
				}
			}
			while (retry);

			// The commit is reached only after the loop ends without a return, meaning the INI or
			// the key update succeeded.
			transaction.commit();
		}
		catch (Exception e) {

			// unexpected
			Activator
				.getDefault()
				.getLog()
				.log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
					"Error in setup-thread", e)); //$NON-NLS-1$
			// Unexpected exceptions are logged above and shown to the user as their toString text.
			errorMessage = e.toString();
			if (errorMessage == null)
				errorMessage = MessageFormat.format(
					Messages.getString("SetupThread.error.unknown"), "null"); //$NON-NLS-1$
			return;
		}
		monitor.done();
	}

	/**
	 * Builds and saves the admin user for the license, then makes it the application user and
	 * links it to bankUser and the bank settings. It must run inside the open transaction so that
	 * a later failure discards the user.
	 */
	private void createUser(License license) throws GeneralSecurityException {

		User user = new User();
		user.setName(username);
		user.setAdmin(true);

		// store the license in the database
		user.setLicense(license);
		// Reads Application.KEY_DIR, which SetupWizard sets before it starts this task.
		Util.setKeyDirectoryFromFileStore(user, Application.KEY_DIR);

		// PKCS11 is tested before smartcard, and any other medium counts as a software token. In
		// this branch pkcs11TokenDriver must not be null.
		if (securityMedium.isPKCS11()) {
			user.setSecurityMedium(User.SecurityMedium.PKCS11);
			user.setAlias(pkcs11TokenAlias);
			user.setDriver(pkcs11TokenDriver.getAbsolutePath());
			user.setSerialNumber(pkcs11TokenSerialNumber);
		}
		else if (securityMedium.isSmartcard()) {
			user.setSecurityMedium(User.SecurityMedium.SMARTCARD);
			// The cast relies on isSmartcard being true only for SmartcardToken instances.
			user.setIccsn(((SmartcardToken) securityMedium).getICCSN());
		}
		else {
			user.setSecurityMedium(User.SecurityMedium.SOFTWARE);
		}

		// create the encryption key of the local data
		EncryptLocalData.createAndSaveKey(user, securityMedium);
		user.setLastPasswordChange(new Date(System.currentTimeMillis()));

		// store the user in the database
		List<Tenant> tenants = new ArrayList<>();
		tenants.add(Tenant.getATenant());
		user.setTenants(tenants);
		user.save();

		// store the salary permissions in the preference store
		DatabasePreferenceStore store = new DatabasePreferenceStore(
			Preference.ApplicationId.BANKING, user);
		store.setValue(PreferenceConstants.SALARY_PERMISSIONS,
			PreferenceConstants.SALARY_PERMISSION.FULL.toString());

		// set the application user
		Application.CURRENT_USER = user;
		bankUser.setUser(user);

		settings.setTenant(user.getTenants().get(0));
	}

	/**
	 * Wraps the EBICS error text into the localized INI error message.
	 */
	private void setErrorMessage(EbicsException e) {
		errorMessage = MessageFormat.format(
			Messages.getString("SetupThread.error.iniletter"),
			BankingApiMessages.getErrorMessage(e));
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public File getIniLetter() {
		return iniLetter;
	}

	/**
	 * Asks the user for a new order number.
	 * 
	 */
	static public class AskOrderNumber implements Runnable {

		/**
		 * Holds the proposed number before run is called. Afterwards it holds the user's answer,
		 * or null after Cancel.
		 */
		private String orderNumber;

		public AskOrderNumber(String orderNumber) {
			this.orderNumber = orderNumber;
		}

		@Override
		public void run() {
			InputDialog dlg = new InputDialog(null,
				Messages.getString("SetupThread.askOrdernumber.title"),
				Messages.getString("SetupThread.askOrdernumber.message"), this.orderNumber,
				null);
			// Only OK takes the value entered. Any other way of closing the dialog leaves null.
			if (dlg.open() == Window.OK) {
				orderNumber = dlg.getValue();
				if (orderNumber.length() > 4)
					orderNumber = orderNumber.substring(0, 4);
			}
			else {
				orderNumber = null;
			}
		}

		/**
		 * 
		 * @return <code>null</code> of the user not entered an order number.
		 */
		public String getOrderNumber() {
			// Upper-cases the value and makes it exactly four characters, padding from "A000". For
			// example, "12" becomes "12" + "00" = "1200", "b" becomes "B000", and an empty string
			// becomes "A000".
			if (orderNumber == null)
				return null;
			String number = orderNumber.toUpperCase();
			if (number.length() > 4)
				number = number.substring(0, 4);
			else if (number.length() < 4)
				number += "A000".substring(number.length()); // pad to four characters //$NON-NLS-1$
			return number;
		}
	}
}
