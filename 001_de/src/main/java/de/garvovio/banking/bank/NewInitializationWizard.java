/*
 * Runs the one-page wizard that initializes a bank. performFinish takes the user ID, signature
 * version and key lengths from NewInitializationPage. In a forked, cancelable progress run it
 * creates a temporary bank user, sends the initialization, prints the INI letter and registers the
 * bank as temporary. Software tokens first get their signature password settled; PKCS#11 tokens go
 * through initializePKCS11 instead, which builds a new token and, on success, makes it the medium
 * of every bank of the current user. Errors from the background run come back through errorMessage
 * and are shown on the page.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.wizard.SetupThread;
import de.garvovio.bcs.core.OrderNumber;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.EbicsReturnCode;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.zkasecurity.PasswordCanceledException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;

/**
 * NewInitializationWizard is responsible to manage the initialize process with the bank.
 * 
 * Added features: - Support for PKCS#11
 * 
 * 
 */
public class NewInitializationWizard extends Wizard
{
	final private Bank bank;

	final private NewInitializationPage page;

	/** This string holds any occurred error message. */
	private String errorMessage;

	/**
	 * Create the wizard.
	 * 
	 * @param bank
	 */
	public NewInitializationWizard(Bank bank)
	{
		setWindowTitle(Messages.getString("NewInitializationPage.title"));
		this.bank = bank;
		page = new NewInitializationPage(bank);
		addPage(page);
		setNeedsProgressMonitor(true);
	}

	@Override
	public boolean performFinish()
	{
		// Check if we are dealing with a PKCS#11 token.
		if (Application.SECURITY_MEDIUM.isPKCS11())
			return initializePKCS11();

		// Page values are read here on the UI thread, before the forked run, and captured as
		// finals for the runnable.
		final SignatureVersion signatureVersion = page.getSignatureVersion();
		final int sigKeyLength = page.getSignatureKeyLength(signatureVersion);
		final int encKeyLength = page.getEncKeyLength();
		final int authKeyLength = page.getAuthKeyLength();
		final String userId = page.getUserId();

		try
		{
			// fork=true runs the task off the UI thread and cancelable=true allows cancelling;
			// exceptions thrown inside reach the catch below.
			this.getContainer().run(true, true, new PasswordRunnable()
			{
				@Override
				public void runAuthenticated()
				{
					monitor.beginTask(Messages.getString("NewBankWizard.task.ini"), 10);
					monitor.worked(2);

					SecurityMedium medium = Application.SECURITY_MEDIUM;
					// Only plain software tokens need a signature password; PKCS11Token, itself a
					// SoftwareToken, is left out.
					if (medium instanceof SoftwareToken && !(medium instanceof PKCS11Token))
					{
						try
						{
							boolean determinedSpw = false;
							if (!Util.useSeparatePasswords())
							{
								// These passwords are the same for all activities. Use the password entered for opening
								// the bank.

								// If the given password does not match, the keys are searched with the key
								// directory check.
								char[] password = getPassword();
								if (DatabaseToken.checkPassword(de.garvovio.banking.core.Util.getCurrentUser(),
										password, Activator.getBLLogger()))
								{
									((SoftwareToken) medium).setSignaturePassword(password);
								}
								else
								{
									((SoftwareToken) medium).checkKeyDir(this);
								}
								// Marks the password as settled, so the separate-password lookup
								// below is skipped.
								determinedSpw = true;
							}

							if (!determinedSpw)
							{
								// Determine the passwords for the signature keys.
								((SoftwareToken) medium).checkKeyDir(this);
							}
						}
						catch (PasswordCanceledException e1)
						{
							// A cancelled password prompt ends the task without a message and
							// without initializing.
							errorMessage = null;
							return;
						}
						catch (RuntimeException e1)
						{
							errorMessage = e1.getMessage();
							// The message is kept before rethrowing, so performFinish can show it
							// on the page.
							throw e1;
						}
						catch (Exception e1)
						{
							errorMessage = e1.getMessage();
							throw new RuntimeException(e1);
						}
					}
					// newOrderNumber tracks the number last used; currentOrderNumber stays null
					// until the user picks one after a duplicate.
					String newOrderNumber = bank.getInitialOrderNumber();
					String currentOrderNumber = null;

					boolean repeat;
					do
					{
						repeat = false;
						try
						{
							BankUser user = bank.createTemporaryBankUser(userId, signatureVersion, sigKeyLength,
									encKeyLength, authKeyLength, newOrderNumber);
							if (currentOrderNumber != null)
							{
								// A number the user picked overrides the one
								// createTemporaryBankUser assigned.
								user.setOrderNumber(currentOrderNumber);
							}
							// Keeps the number actually used, so a duplicate error proposes the
							// number that follows it.
							newOrderNumber = user.getOrderNumber();
							bank.newInitialize(user);

							java.io.File iniLetterFile = bank.getIniLetter().toLocalFile(0, null);

							de.garvovio.banking.core.Util.printPDF(iniLetterFile.getAbsolutePath());

							// The bank is added as temporary only if no bank with these settings
							// is registered yet.
							if (Bank.getBank(bank.getBankSettings()) == null)
							{
								Bank.addTemporaryBank(bank);
							}
						}
						catch (EbicsException ex)
						{
							Activator.getDefault().getLog().log(
									new Status(Status.ERROR, "de.garvovio.banking.application", 0,
											"Exception occured during NewInitializationWizard", ex));
							// A duplicate order ID asks the user, on the UI thread through
							// syncExec, to confirm the next number after the one just used.
							// Accepting it runs the loop again; declining aborts without a
							// specific message.
							if (ex.getErrorCode().equals(EbicsReturnCode.ORDERID_ALREADY_EXISTS))
							{
								OrderNumber nextNumber = new OrderNumber(newOrderNumber);
								SetupThread.AskOrderNumber ask = new SetupThread.AskOrderNumber(
										nextNumber.next().toString());
								Display.getDefault().syncExec(ask);
								if (ask.getOrderNumber() != null)
								{
									newOrderNumber = ask.getOrderNumber();
									currentOrderNumber = newOrderNumber;
									repeat = true;
									continue;
								}
								else
									throw new RuntimeException(ex);
							}
							// Error message because of an exception from EBICS layer.
							errorMessage = BankingApiMessages.getErrorMessage(ex);
							throw new RuntimeException(ex);
						}
						catch (Exception ex)
						{
							Activator.getDefault().getLog().log(
									new Status(Status.ERROR, "de.garvovio.banking.application", 0,
											"Exception occured during NewInitializationWizard", ex));
							// Error message because of a "normal" exception.
							errorMessage = BankingApiMessages.getErrorMessage(ex);
							throw new RuntimeException(ex);
						}
					}
					while (repeat);
					monitor.worked(8);
					monitor.done();
				}
			});

			BankView.refresh();
			return true;
		}
		catch (Exception e)
		{
			if (errorMessage == null)
			{
				// Formats the generic message with the literal text null when nothing more
				// specific was recorded.
				errorMessage = MessageFormat.format(Messages.getString("SetupThread.error.unknown"), "null");
			}
		}
		finally
		{
			// Runs on success and on failure, so the signature password is dropped after every
			// attempt.
			SecurityMedium medium = Application.SECURITY_MEDIUM;
			if (medium instanceof SoftwareToken && !(medium instanceof PKCS11Token))
			{
				((SoftwareToken) medium).setSignaturePassword(null);
			}
		}

		if (errorMessage != null)
		{
			page.setErrorMessage(errorMessage);
		}
		// Returning false keeps the wizard open with the message on the page.
		return false;
	}

	private boolean initializePKCS11()
	{
		final SignatureVersion signatureVersion = page.getSignatureVersion();
		final int sigKeyLength = page.getSignatureKeyLength(signatureVersion);
		final int encKeyLength = page.getEncKeyLength();
		final int authKeyLength = page.getAuthKeyLength();
		final String userId = page.getUserId();

		// The token parameters come from the page: the driver library, the certificate alias and
		// the selected slot's serial number.
		File driverFile = new File(page.getDriverFile());
		File[] libs = new File[] { driverFile };

		String alias = page.getPkcs11Alias();
		String serialNumber = page.getTokenSerialNumber();

		// The login password is taken from the current medium, so the new token is opened with the
		// same password.
		char[] loginPassword = ((SoftwareToken) Application.SECURITY_MEDIUM).loginPassword;
		PKCS11Token pkcs11Token = new PKCS11Token(loginPassword, libs, alias, serialNumber);
		pkcs11Token.setNewPkcs11TokenParameters(driverFile, serialNumber, alias);
		// The bank gets the new token before the run starts, so the calls on bank inside the run
		// see it.
		bank.setSecurityMedium(pkcs11Token);
		try
		{
			this.getContainer().run(true, true, new IRunnableWithProgress()
			{
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
				{
					monitor.beginTask(Messages.getString("NewBankWizard.task.ini"), 10);
					monitor.worked(2);
					try
					{
						String orderNumber = bank.getInitialOrderNumber();
						BankUser user = bank.createTemporaryBankUser(userId, signatureVersion, sigKeyLength, encKeyLength,
								authKeyLength, orderNumber);
						bank.newInitialize(user);

						java.io.File iniLetterFile = bank.getIniLetter().toLocalFile(0, null);

						de.garvovio.banking.core.Util.printPDF(iniLetterFile.getAbsolutePath());

						if (Bank.getBank(bank.getBankSettings()) == null)
						{
							Bank.addTemporaryBank(bank);
						}
					}
					catch (EbicsException ex)
					{
						Activator.getDefault().getLog().log(
								new Status(Status.ERROR, "de.garvovio.banking.application", 0,
										"Exception occured during NewInitializationWizard", ex));
						// Error message because of an exception from EBICS layer.
						errorMessage = BankingApiMessages.getErrorMessage(ex);
						throw new RuntimeException(ex);
					}
					catch (Exception ex)
					{
						Activator.getDefault().getLog().log(
								new Status(Status.ERROR, "de.garvovio.banking.application", 0,
										"Exception occured during NewInitializationWizard", ex));
						// Error message because of a "normal" exception.
						errorMessage = ex.toString();
						throw new RuntimeException(ex);
					}
					monitor.worked(8);
					monitor.done();
				}
			});

			// Store the new parameters and reload the new token.
			pkcs11Token.storeNewPkcs11TokenParameters();
			// Reached only after the run succeeded: the parameters are stored, the token is
			// reloaded, and then it becomes the global medium.
			pkcs11Token.reloadToken(bank.getBankSettings());

			// Assign the new token to all banks of the current user.
			Application.SECURITY_MEDIUM = pkcs11Token;
			// The double cast turns the raw list from findBanksForUser into a typed list; every
			// bank of the current user then gets the new token.
			for (BankUser user : (List<BankUser>) (List) BankUser
					.findBanksForUser(de.garvovio.banking.core.Util.getCurrentUser()))
			{
				Bank.getBank(user.getBank()).setSecurityMedium(pkcs11Token);
			}

			BankView.refresh();
			return true;
		}
		catch (Exception e)
		{
			if (errorMessage == null)
			{
				// Here the generic message carries the exception's own message.
				errorMessage = MessageFormat.format(Messages.getString("SetupThread.error.unknown"), e.getMessage());
			}
		}

		if (errorMessage != null)
		{
			page.setErrorMessage(errorMessage);
		}

		return false;
	}

	/**
	 * @see org.eclipse.jface.wizard.Wizard#performCancel()
	 */
	@Override
	public boolean performCancel()
	{
		// Only token mode can hold a loaded provider; returning true lets the wizard close.
		if (page.usePkcs11)
		{
			// unload any loaded PKCS#11 instance.
			page.unloadSunProvider();
		}

		return true;
	}
}
