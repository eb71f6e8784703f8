/*
 * Performs a signature version change as the authenticated step of a PasswordRunnable, using the
 * data to sign held by the changer. runAuthenticated reports ten units of progress and calls the
 * changer with the token's login password. It then reloads the token and refreshes the bank. A
 * failure is logged, kept as text for getErrorMessage and rethrown. Cancelling sets the flag read
 * by isCancelled and also refreshes the bank.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.SignatureVersionChanger;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.zkasecurity.SimplePasswordCallback;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.Status;

public class ChangeKeysPasswordRunnable extends PasswordRunnable {

	private final Bank bank;
	
	private final SignatureVersionChanger changer;
	
	private final SoftwareToken token;
	
	private boolean isCancelled;
	
	private String errorMessage;
	
	
	public ChangeKeysPasswordRunnable(Bank bank, SignatureVersionChanger changer, SoftwareToken token) {
		// The data to sign comes from the changer, so changer must not be null.
		super(changer.getDts());
		this.bank = bank;
		this.changer = changer;
		this.token = token;
		this.isCancelled = false;
	}

	@Override
	public void runAuthenticated() throws InvocationTargetException, InterruptedException {
		monitor.beginTask(Messages.getString("ChangeSignatureVersionPage.title"), 10);
		monitor.worked(2);
		
		try {
			SimplePasswordCallback pwCallback = new SimplePasswordCallback(token.loginPassword);
			// A changer with its own worker gets null; otherwise the bank's worker is passed in.
			if (changer.hasWorker())
				changer.changeSignatureVersion(this, pwCallback, null);
			else
				changer.changeSignatureVersion(this, pwCallback, bank.getWorker());
			
			// The reload and refresh run only after a successful change; an exception skips both.
			token.reloadToken(bank.getBankSettings());
			bank.refreshEntities();
		} catch (Exception ex) {
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", 0,
							"Exception occured during change of signature version", ex));
			// The text is kept before rethrowing so a caller can show it after the run has ended.
			errorMessage = ex.toString();
			throw new InvocationTargetException(ex);
		}
		
		// Together with the 2 units at the start, this makes the ten units. On an exception these
		// 8 units are never reported.
		monitor.worked(8);
		monitor.done();
	}
	
	
	/**
	 * Returns the error message if any
	 * 
	 * @return
	 * 		The error message or null
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	
	/**
	 * Returns the cancel state
	 * 
	 * @return
	 * 		The cancel state
	 */
	public boolean isCancelled() {
		return isCancelled;
	}
	
	
	/* (non-Javadoc)
	 * @see de.garvovio.banking.core.PasswordRunnable#cancelled()
	 */
	@Override
	protected void cancelled() {
		this.isCancelled = true;
		this.bank.refreshEntities();
	}
	
}
