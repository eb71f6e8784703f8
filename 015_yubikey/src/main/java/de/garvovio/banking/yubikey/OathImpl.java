/*
 * Implements the OneTimePassword contract for OATH tokens by passing format checks and validation
 * to Oath, and by treating a user as enrolled when a stored key has the OATH type.
 */
package de.garvovio.banking.yubikey;

import de.garvovio.banking.core.OneTimePassword;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;
import de.garvovio.banking.yubikey.api.Oath;

public class OathImpl implements OneTimePassword {

	@Override
	public boolean usesOTP(User user) {
		// Checks only the stored keys of the type returned by getSecurityType, so Yubikey OTP keys
		// do not count here.
		return Yubikey.hasKeyOfType(user, getSecurityType());
	}

	@Override
	public boolean isValidOTP(String input) {
		return Oath.isValidOath(input);
	}

	@Override
	public boolean validate(String input, User user) throws Exception {
		return Oath.validate(input, user);
	}
	
	@Override
	public Yubikey.SecurityType getSecurityType() {
		return Yubikey.SecurityType.OATH;
	}
}
