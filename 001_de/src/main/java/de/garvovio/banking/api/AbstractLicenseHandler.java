package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.License;
import de.garvovio.banking.database.vo.User;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.io.Streams;
import de.garvovio.license.NoLicenseException;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.BLLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

/**
 * A helper class to check {@link License}s
 */
public abstract class AbstractLicenseHandler {

	/**
	 * The result of a {@link AbstractLicenseHandler#checkLicense(License)} call
	 */
	public static enum LicenseCheckResult {
		/** The license is OK */
		OK(null), 
		/** The license is not set */
		NOT_SET("License.unknown"),
		/** The license is unknown */
		UNKNOWN("License.unknown"),
		/** The license is expired */
		EXPIRED("License.expired"),
		/** The license code does not match the check */
		WRONG_PRODUCT("License.wrongProduct");

		/**
		 * Null only for OK; NOT_SET and UNKNOWN share a key and show the same message.
		 */
		private final String messageKey;

		LicenseCheckResult(String messageKey) {
			this.messageKey = messageKey;
		}

		/**
		 * Retrieves a message or <code>null</code> if status is {@link #OK}
		 * @param locale the {@link Locale} to use
		 * @return the message or <code>null</code>
		 */
		public String getMessage(Locale locale) {
			if (messageKey != null) {
				return BankingApiMessages.getString(locale, messageKey);
			}
			return null;
		}
	}

	/**
	 * Set by every constructor call, so it holds the last handler created and is null before any
	 * exists.
	 */
	private static AbstractLicenseHandler instance;

	private final BLLogger logger;

	/**
	 * The instance of the licence handler
	 * 
	 * @return The (only) instance of this class
	 */
	public static AbstractLicenseHandler getInstance() {
		return instance;
	}

	/**
	 * Creates the handler and registers it as the instance returned by {@link #getInstance()}
	 * 
	 * @param logger
	 *            The logger Instance.
	 */
	protected AbstractLicenseHandler(BLLogger logger) {
		this.logger = logger;
		// Done in the constructor so any handler sets the modulus before its first check.
		UnsignedJarLicense.setRSAPublicKeyModulus(new BigInteger(
				"140091788165492555277874837521546003860913363273652596940577117015584945609747230941336381053953691509368857284402133196136905389731754867238735290076920624741518907351505118958355805661747375320172901973626023956261877141323644906922957787370202984163177388748303488933698037830287107854582013261093100714389"));
		instance = this;
	}

	/**
	 * Returns the Id of the product which is necessary for validating
	 * the license.
	 * 
	 * @return the ID of the product (maybe {@code null}, which will accept any
	 *         product code in the license).
	 */
	protected abstract String getLicenseProduct();

	/**
	 * Retrieves a license from the underlying (database) system
	 * @param user the user to get the license for
	 * @return the license found or <code>null</code>
	 */
	protected abstract License getLicense(User user);

	/**
	 * Retrieves and checks a license for a user complete
	 * @param user the user to check
	 * @return the {@link LicenseCheckResult}
	 */
	public final LicenseCheckResult checkLicense(User user) {
		// No stored license gives NOT_SET without contacting the server.
		License license = getLicense(user);
		if (license == null) {
			return LicenseCheckResult.NOT_SET;
		}
		return checkLicense(license);
	}

	/**
	 * Checks a license for a user complete
	 * @param license the license to check
	 * @return the {@link LicenseCheckResult}
	 */
	public final LicenseCheckResult checkLicense(License license) {
		// check given license
		LicenseCheckResult result = parseLicense(license.getContent());
		// Any non-OK result, including WRONG_PRODUCT, triggers a download by id; stored content is
		// replaced only when the download parses OK, so a bad download never overwrites it.
		if (result != LicenseCheckResult.OK) {
			// check downloaded license
			try {
				byte[] downloaded = downloadLicense(license.getId());
				result = parseLicense(downloaded);
				if (result == LicenseCheckResult.OK) {
					license.setContent(downloaded);
					license.save();
				}
			} catch (IOException e) {
				logger.logError("Failed to download license " + license.getId(), e);
				// A failed download reports UNKNOWN, not the result of the stored content.
				return LicenseCheckResult.UNKNOWN;
			}
		}
		return result; 
	}

	/**
	 * Downloads a license from license server. The license must be checked afterwards...
	 * @param license the license to download
	 * @return the {@link LicenseCheckResult}
	 */
	public final LicenseCheckResult downloadLicense(License license) {
		try {
			byte[] downloaded = downloadLicense(license.getId());
			LicenseCheckResult result = parseLicense(downloaded);
			if (result == LicenseCheckResult.OK) {
				license.setContent(downloaded);
				license.save();
			}
			return result; 
		} catch (IOException e) {
			logger.logError("Failed to download license " + license.getId(), e);
			return LicenseCheckResult.UNKNOWN;
		}
	}

	/**
	 * Retrieves the license properties for a user
	 * @param user the user to get the license for
	 * @return the license properties found
	 * @throws IOException
	 */
	public final UnsignedJarLicense getLicenseProperties(User user) throws IOException {
		// getLicense may return null, in which case this returns null.
		License license = getLicense(user);
		return getLicenceProperties(license);
	}

	/**
	 * Retrieves the license properties from a license entry
	 * @param license the license to get the properties for
	 * @return the license properties found
	 * @throws IOException
	 */
	public final UnsignedJarLicense getLicenceProperties(License license) throws IOException {
		// Null license or content gives null instead of an exception.
		if (license != null && license.getContent() != null) {
			InputStream in = new ByteArrayInputStream(license.getContent());
			return new UnsignedJarLicense(in);
		}
		return null;
	}

	private LicenseCheckResult parseLicense(byte[] content) {
		try {
			UnsignedJarLicense license = new UnsignedJarLicense(new ByteArrayInputStream(content));
			license.checkValid();
			String product = getLicenseProduct();
			// Null product accepts any license; the comparison ignores case, and a license without
			// PRODUCT gives WRONG_PRODUCT.
			return (product == null || product.equalsIgnoreCase(license.getProperty("PRODUCT")))
					? LicenseCheckResult.OK
					: LicenseCheckResult.WRONG_PRODUCT;
		} catch (NoLicenseException e) {
			// Every NoLicenseException from reading or validating is reported as EXPIRED.
			return LicenseCheckResult.EXPIRED;
		}
	}

	private byte[] downloadLicense(String licenseId) throws IOException {
		InputStream in = null;
		try {
			// The "licenseServer" system property replaces the base URL; the id is appended as is,
			// so the base must end with '/'.
			URL licenseDownloadURL = new URL(System.getProperty("licenseServer",
					"https://downloads.vendor.example/license/download/") + licenseId);
			HttpsURLConnection con = (HttpsURLConnection) licenseDownloadURL.openConnection();
			EbicsHttpEngineImpl.applySslSettings(con);
			in = con.getInputStream();
			return Streams.readAll(in);
		} finally {
			// Runs even when the connection fails, in which case in is still null.
			Util.closeStream(in);
		}
	}

}
