/*
 * Contract for a one-time-password scheme: its security type, whether a user uses it, and password
 * validation.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;

public interface OneTimePassword {

	public Yubikey.SecurityType getSecurityType();
	
	public boolean usesOTP(User u);
	
	public boolean isValidOTP(String password);

	public boolean validate(String password, User u) throws Exception;

}
