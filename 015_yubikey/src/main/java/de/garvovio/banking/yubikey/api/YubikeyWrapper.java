package de.garvovio.banking.yubikey.api;

import com.yubico.client.v2.ResponseStatus;
import com.yubico.client.v2.VerificationResponse;
import com.yubico.client.v2.YubicoClient;
import com.yubico.client.v2.exceptions.YubicoValidationFailure;
import com.yubico.client.v2.exceptions.YubicoVerificationException;

import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;

/**
 * Checks YubiKey one-time passwords at the validation service configured in
 * {@link PreferenceConstants}, through the Yubico validation client.
 */
public class YubikeyWrapper {

	private YubikeyWrapper() {
		// nothing here
	}

	/**
	 * @param otp one-time password as the key types it
	 * @return true if it has the form of a YubiKey OTP (public id followed by 32 modhex
	 *         characters)
	 */
	public static boolean isValidOTPFormat(String otp) {
		return YubicoClient.isValidOTPFormat(otp);
	}

	/**
	 * Asks the validation service about the one-time password.
	 *
	 * @param otp one-time password
	 * @return the public id of the key that made the password, null if the service did not accept
	 *         it
	 * @throws YubicoVerificationException if the service cannot be asked (also when no client id
	 *         or API key is configured)
	 * @throws YubicoValidationFailure if the answer does not belong to the request
	 */
	public static String verify(String otp) throws YubicoVerificationException, YubicoValidationFailure {
		if (!isValidOTPFormat(otp)) {
			return null;
		}
		YubicoClient client = createClient();
		VerificationResponse response = client.verify(otp);
		if (response != null && response.getStatus() == ResponseStatus.OK && otp.equals(response.getOtp())) {
			return YubicoClient.getPublicId(otp);
		}
		return null;
	}

	/**
	 * @return true if the user has a YubiKey with this public id stored
	 */
	public static boolean hasKey(String publicId, User user) {
		for (Yubikey yubikey : Yubikey.findForUser(user).findList()) {
			if (publicId.equals(yubikey.getPublicId())) {
				return true;
			}
		}
		return false;
	}

	private static YubicoClient createClient() throws YubicoVerificationException {
		String clientId = getSetting(PreferenceConstants.CLIENT_ID);
		String apiKey = getSetting(PreferenceConstants.API_KEY);
		if (clientId.isEmpty() || apiKey.isEmpty()) {
			throw new YubicoVerificationException("No client id or API key of the YubiKey validation service is configured");
		}
		YubicoClient client;
		try {
			client = YubicoClient.getClient(Integer.valueOf(clientId), apiKey);
		} catch (IllegalArgumentException e) {
			throw new YubicoVerificationException("Invalid client id or API key of the YubiKey validation service", e);
		}
		String urls = getSetting(PreferenceConstants.VALIDATION_URLS);
		if (!urls.isEmpty()) {
			client.setWsapiUrls(urls.split("[\\s,]+"));
		}
		return client;
	}

	/**
	 * @return the installation-wide value of the setting, its default if none is stored
	 */
	private static String getSetting(PreferenceConstants constant) {
		Preference preference = Preference.getPreference(Preference.ApplicationId.YUBIKEY, constant.getId());
		String value = preference != null ? preference.getValue() : null;
		if (value == null) {
			value = constant.getDefaultValue();
		}
		return value == null ? "" : value.trim();
	}
}
