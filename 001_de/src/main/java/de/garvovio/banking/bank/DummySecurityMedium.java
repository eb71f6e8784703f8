/*
 * Software token without keys: sign always throws, loadKeys reports success without loading
 * anything, and creating a login password sets the current user's key directory to "." and then
 * runs the password change.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.eclipse.swt.widgets.Shell;

public class DummySecurityMedium extends SoftwareToken
{

	public DummySecurityMedium(char[] templateDir)
	{
		super(templateDir);
	}

	@Override
	public byte[] sign(DataToSign dataToSign) throws GeneralSecurityException,
			IOException
	{

		throw new GeneralSecurityException("NO KEYS");
	}

	@Override
	public boolean loadKeys(Bank bank)
	{
		return true;
	}

	public boolean changePasswordFirstTime(Shell parent)
	{
		Application.CURRENT_USER.setKeyDirectory("."); //$NON-NLS-1$
		int code = changePasswordWithResult(parent);
		// Only result code 0 counts as success.
		if (code == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean createNewLoginPassword(Shell parent)
	{
		return changePasswordFirstTime(parent);
	}
}
