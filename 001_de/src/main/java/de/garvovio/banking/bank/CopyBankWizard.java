/*
 * Runs Bank.copyKeys for the bank, settings and user gathered on a single GermanBankPage built
 * from the given bank. performFinish saves the page, then runs the copy in the wizard container
 * with password authentication; software tokens other than PKCS#11 first check their key
 * directory. The runnable reports back through errorMessage and hasCancelledPasswordDialog, which
 * decide whether the wizard closes or shows the error on the page. The signature password of a
 * software token is cleared afterwards in every case.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.ebics.EbicsException;
import de.garvovio.zkasecurity.PasswordCanceledException;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

public class CopyBankWizard extends Wizard
{

	private BaseBankPage bankPage;
	private String errorMessage;
	private boolean hasCancelledPasswordDialog;

	public CopyBankWizard(final Bank bank)
	{

		setWindowTitle(Messages.getString("CopyBankWizard.title"));

		bankPage = new GermanBankPage(bank);
		addPage(bankPage);

		hasCancelledPasswordDialog = false;
	}

	@Override
	public boolean performFinish()
	{
		try
		{
			try
			{
				bankPage.saveData();
				
				
				// run(true, true, …) moves the work off the UI thread and allows cancelling; the
				// fields written inside are read right after run returns.
				getContainer().run(true, true, new PasswordRunnable()
				{
					@Override
					public void runAuthenticated() throws InterruptedException
					{
						try
						{
							SecurityMedium securityMedium = Application.SECURITY_MEDIUM;
							if (securityMedium instanceof SoftwareToken
									&& !(securityMedium instanceof PKCS11Token))
							{

								try
								{
									((SoftwareToken) securityMedium)
											.checkKeyDir(this);
								}
								catch (PasswordCanceledException e)
								{
									// A cancelled password prompt is not an error: copying is
									// skipped and the wizard closes without the success message.
									errorMessage = null;
									hasCancelledPasswordDialog = true;
									return;
								}
								catch (RuntimeException e)
								{
									// The message is stored before rethrowing, so the catch below,
									// which fills errorMessage only while it is null, keeps it.
									errorMessage = e.getMessage();
									throw e;
								}
							}
							
							Bank.copyKeys(bankPage.getBank(),
									bankPage.getBankSettings(),
									bankPage.getBankUser());
							errorMessage = null;
						}
						catch (EbicsException e)
						{
							setErrorMessage(e);
						}
						catch (Exception e)
						{
							if (errorMessage == null)
							{
								setErrorMessage(e);
							}
						}
					}
				});

				// errorMessage and hasCancelledPasswordDialog are set in the inner runnable
				if (errorMessage == null)
				{
					if (!hasCancelledPasswordDialog)
					{
						MessageDialog.openInformation(getShell(), Messages
								.getString("CopyBankWizard.finished.title"),
								Messages.getString("AdoptKeysWizard.finished.message"));
					}
					return true;
				}
			}
			catch (Exception e)
			{
				if (errorMessage == null)
				{
					setErrorMessage(e);
				}
			}
		}
		finally
		{
			// Runs on success, failure and cancel alike, so a signature password entered for this
			// copy does not stay on the token.
			SecurityMedium securityMedium = Application.SECURITY_MEDIUM;
			if (securityMedium instanceof SoftwareToken
					&& !(securityMedium instanceof PKCS11Token))
			{
				((SoftwareToken) securityMedium).setSignaturePassword(null);
			}
		}

		// Shows the failure on the page and returns false, which keeps the wizard open for another
		// attempt.
		bankPage.setErrorMessage(errorMessage);

		return false;
	}

	private void setErrorMessage(Exception e)
	{
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR,
				"de.garvovio.banking.application", 0, "Exception", e));
		// Logs the exception under the application plug-in id first, then falls back to the
		// unknown-error text when no mapped message exists.
		errorMessage = BankingApiMessages.getErrorMessage(e);
		if (errorMessage == null)
		{
			errorMessage = MessageFormat
					.format(Messages.getString("SetupThread.error.unknown"), "null"); //$NON-NLS-1$
		}
	}

	@SuppressWarnings("unused")
	private static WizardPage EMPTY_PAGE = new WizardPage("EMPTY")
	{

		@Override
		public void createControl(Composite parent)
		{
			setTitle(Messages.getString("NewBankWizard.noPermission.title"));
			setMessage(Messages
					.getString("NewBankWizard.noPermission.description"));
			setControl(parent);
			setPageComplete(false);
		}
	};

}
