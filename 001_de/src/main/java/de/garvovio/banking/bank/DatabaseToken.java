package de.garvovio.banking.bank;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.ebics.CryptoContext;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.HashAlgorithm2;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.BLLogger;
import de.garvovio.util.HexTool;
import de.garvovio.zkasecurity.A004PrivateKey;
import de.garvovio.zkasecurity.A004Signature;
import de.garvovio.zkasecurity.A005PrivateKey;
import de.garvovio.zkasecurity.A006PrivateKey;
import de.garvovio.zkasecurity.E002PrivateKey;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.KeyStore;
import de.garvovio.zkasecurity.PasswordCallback;
import de.garvovio.zkasecurity.RSAPrivateKey;
import de.garvovio.zkasecurity.SimplePasswordCallback;
import de.garvovio.zkasecurity.X002PrivateKey;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.security.auth.x500.X500Principal;

import org.eclipse.core.filesystem.IFileStore;

/**
 * The EBICS keys of a user at a bank kept in software. The transport keys (encryption and
 * authentication) are stored in the database with the bank user, protected by the login password;
 * the signature key is stored in the key bag file of the bank in the user's key directory,
 * protected by the signature password, and is only loaded when a signature is needed. The login
 * password itself protects the user's data encryption key, which is how it is checked.
 */
public class DatabaseToken implements SecurityToken {

	private static final SecureRandom RANDOM = new SecureRandom();

	private static final int DEFAULT_KEY_LENGTH = 2048;

	private final String userId;
	private final PropertiesKeys.SignatureVersion signatureVersion;

	private RSAPrivateKey sigKey;
	private RSAPublicKey sigPubKey;
	private List<X509Certificate> sigCerts;
	private E002PrivateKey encrKey;
	private List<X509Certificate> encrCerts;
	private X002PrivateKey authKey;
	private List<X509Certificate> authCerts;

	private DatabaseToken(String userId, PropertiesKeys.SignatureVersion signatureVersion) {
		this.userId = userId;
		this.signatureVersion = signatureVersion;
	}

	/**
	 * Creates new keys.
	 * 
	 * @param customerId the partner id at the bank
	 * @param userId the user id at the bank
	 * @param version the signature version, <code>null</code> for transport keys only
	 * @param sigKeyLength length of the signature key (A005, A006)
	 * @param encKeyLength length of the encryption key, <code>null</code> for the default
	 * @param authKeyLength length of the authentication key, <code>null</code> for the default
	 * @param withCertificates whether self-signed certificates are created (always for H005 and newer)
	 * @param noExpirationDate whether the certificates never expire
	 * @param ebicsVersion the protocol version of the bank
	 */
	public static DatabaseToken createNewToken(String customerId, String userId, PropertiesKeys.SignatureVersion version,
			int sigKeyLength, Integer encKeyLength, Integer authKeyLength, boolean withCertificates, boolean noExpirationDate,
			EbicsVersion ebicsVersion) throws GeneralSecurityException {
		DatabaseToken token = new DatabaseToken(userId, version);
		boolean certificates = withCertificates || (ebicsVersion != null && EbicsVersion.VERSION_H005.compare(ebicsVersion) <= 0);
		X500Principal dn = getDnForBank(customerId, userId);
		token.encrKey = new E002PrivateKey(userId, RANDOM, keyGenParameter(encKeyLength));
		token.authKey = new X002PrivateKey(userId, RANDOM, keyGenParameter(authKeyLength));
		if (certificates) {
			token.encrCerts = Collections.singletonList(CryptoContext.createSelfSignedCertificate(token.encrKey, dn, noExpirationDate));
			token.authCerts = Collections.singletonList(HashAlgorithm2.createSelfSignedCertificate(token.authKey, dn, noExpirationDate));
		}
		if (version != null) {
			switch (version) {
			case A004:
				token.sigKey = new A004PrivateKey(userId, RANDOM);
				break;
			case A005:
				token.sigKey = new A005PrivateKey(sigKeyLength > 0 ? sigKeyLength : DEFAULT_KEY_LENGTH, RANDOM);
				break;
			default:
				token.sigKey = new A006PrivateKey(sigKeyLength > 0 ? sigKeyLength : DEFAULT_KEY_LENGTH, RANDOM);
				break;
			}
			token.sigPubKey = token.sigKey.getPublicKey();
			if (certificates) {
				token.sigCerts = Collections.singletonList(DigestAlgorithm.forEnum(toSignatureVersion(version))
						.createSelfSignedCertificate(token.sigKey, dn, noExpirationDate));
			}
		}
		return token;
	}

	/**
	 * Copies the keys of a token for another bank user.
	 */
	public static DatabaseToken copyToken(DatabaseToken token, BankUser newBankUser) {
		DatabaseToken copy = new DatabaseToken(newBankUser.getDefaultUser(), token.signatureVersion);
		copy.sigKey = token.sigKey;
		copy.sigPubKey = token.sigPubKey;
		copy.sigCerts = token.sigCerts;
		copy.encrKey = token.encrKey;
		copy.encrCerts = token.encrCerts;
		copy.authKey = token.authKey;
		copy.authCerts = token.authCerts;
		return copy;
	}

	/**
	 * Loads the keys of a bank user: the transport keys with the login password, the public part of
	 * the signature key from the key bag.
	 */
	public static DatabaseToken getInstance(BankUser bankUser, char[] loginPassword) throws GeneralSecurityException, IOException {
		String version = bankUser.getSignatureVersion();
		DatabaseToken token = new DatabaseToken(bankUser.getDefaultUser(),
				version != null ? PropertiesKeys.SignatureVersion.valueOf(version) : null);
		PasswordCallback cb = new SimplePasswordCallback(loginPassword);
		if (bankUser.getEncrKey() != null) {
			token.encrKey = E002PrivateKey.fromPKCS(HexTool.fromHex(bankUser.getEncrKey()), token.userId, cb);
		}
		if (bankUser.getAuthKey() != null) {
			token.authKey = X002PrivateKey.fromPKCS(HexTool.fromHex(bankUser.getAuthKey()), token.userId, cb);
		}
		token.encrCerts = Provider.convertX509Data(bankUser.getEncrCert());
		token.authCerts = Provider.convertX509Data(bankUser.getAuthCert());
		token.sigCerts = Provider.convertX509Data(bankUser.getSigCert());
		if (token.signatureVersion != null) {
			if (token.sigCerts != null && !token.sigCerts.isEmpty()) {
				token.sigPubKey = (RSAPublicKey) token.sigCerts.get(0).getPublicKey();
			} else {
				Keybag keybag = loadKeybag(bankUser);
				if (keybag != null) {
					token.sigPubKey = readPublicKey(keybag.getProperties(), token.signatureKeyName());
				}
			}
		}
		return token;
	}

	/**
	 * Checks the login password of a user: it must open the user's data encryption key.
	 * 
	 * @return <code>true</code> if the password is the user's
	 */
	public static boolean checkPassword(User user, char[] password, BLLogger logger) {
		byte[] encryptionKey = EncryptData.getEncryptedKey(user.getEncryptionKey());
		if (encryptionKey == null || encryptionKey.length == 0 || password == null) {
			return false;
		}
		try {
			KeyStore.decryptData(encryptionKey, password);
			return true;
		} catch (InvalidPasswordException e) {
			if (logger != null) {
				logger.logWarning("Wrong password for user " + user.getName()); //$NON-NLS-1$
			}
			return false;
		}
	}

	/**
	 * An imported user logs in with the password of the installation he came from: if it opens the
	 * imported key, the data key of this installation is protected with it and becomes the user's
	 * key (the imported key itself while this installation has no data key yet).
	 * 
	 * @return <code>false</code> if the password does not open the imported key
	 */
	public static boolean updateImportedUserEncKey(User user, char[] password, byte[] importedUserEncKey, BLLogger logger) {
		try {
			KeyStore.decryptData(EncryptData.getEncryptedKey(importedUserEncKey), password);
		} catch (InvalidPasswordException e) {
			if (logger != null) {
				logger.logWarning("Wrong password for imported user " + user.getName()); //$NON-NLS-1$
			}
			return false;
		}
		ApplicationInfo dataKey = ApplicationInfo.findByKey(ApplicationInfo.PropKey.DATA_ENC_KEY);
		if (dataKey == null) {
			user.setEncryptionKey(importedUserEncKey);
		} else {
			try {
				user.setEncryptionKey(EncryptData.addEncryptionMarker(
						KeyStore.encryptData(EncryptData.getDecryptedKey(dataKey.getPropValue()), password)));
			} catch (IOException | InvalidPasswordException e) {
				throw new RuntimeException(e);
			}
		}
		user.save();
		if (logger != null) {
			logger.logInfo("Encryption key of imported user " + user.getName() + " has been taken over"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return true;
	}

	/**
	 * Changes the login password: the user's data encryption key and the transport keys of all his
	 * banks are protected with the new password.
	 * 
	 * @throws InvalidPasswordException if the old password is wrong
	 */
	public static void updateLoginPassword(User user, char[] oldPassword, char[] newPassword, BLLogger logger)
			throws GeneralSecurityException, IOException {
		byte[] stored = user.getEncryptionKey();
		byte[] key = KeyStore.decryptData(EncryptData.getEncryptedKey(stored), oldPassword);
		byte[] newKey = KeyStore.encryptData(key, newPassword);
		if (EncryptData.isLongEncryptionKey(stored)) {
			newKey = EncryptData.addEncryptionMarker(newKey);
		}
		PasswordCallback oldCb = new SimplePasswordCallback(oldPassword);
		PasswordCallback newCb = new SimplePasswordCallback(newPassword);
		for (BankUser bankUser : BankUser.findAllBankUsersForUser(user)) {
			boolean changed = false;
			if (bankUser.getEncrKey() != null) {
				E002PrivateKey encr = E002PrivateKey.fromPKCS(HexTool.fromHex(bankUser.getEncrKey()), bankUser.getDefaultUser(), oldCb);
				bankUser.setEncrKey(HexTool.toHex(encr.toPKCS(newCb)));
				changed = true;
			}
			if (bankUser.getAuthKey() != null) {
				X002PrivateKey auth = X002PrivateKey.fromPKCS(HexTool.fromHex(bankUser.getAuthKey()), bankUser.getDefaultUser(), oldCb);
				bankUser.setAuthKey(HexTool.toHex(auth.toPKCS(newCb)));
				changed = true;
			}
			if (changed) {
				bankUser.save();
			}
		}
		user.setEncryptionKey(newKey);
		user.setLastPasswordChange(new java.sql.Date(System.currentTimeMillis()));
		user.save();
		if (logger != null) {
			logger.logInfo("Login password of user " + user.getName() + " has been changed"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Changes the signature password: the signature keys in the key bags of all banks of the user
	 * are protected with the new password.
	 * 
	 * @throws InvalidPasswordException if the old password is wrong
	 */
	public static void updateSignaturePassword(User user, char[] oldPassword, char[] newPassword)
			throws GeneralSecurityException, IOException {
		for (BankUser bankUser : BankUser.findBanksForUser(user)) {
			Keybag keybag = loadKeybag(bankUser);
			if (keybag == null || bankUser.getSignatureVersion() == null) {
				continue;
			}
			DatabaseToken token = new DatabaseToken(bankUser.getDefaultUser(),
					PropertiesKeys.SignatureVersion.valueOf(bankUser.getSignatureVersion()));
			String name = token.signatureKeyName();
			String value = keybag.getProperties().getProperty(name);
			if (value == null) {
				continue;
			}
			RSAPrivateKey key = token.readSignatureKey(HexTool.fromHex(value), new SimplePasswordCallback(oldPassword));
			keybag.getProperties().setProperty(name, HexTool.toHex(key.toPKCS(new SimplePasswordCallback(newPassword))));
			keybag.save();
		}
	}

	/**
	 * Moves transport keys that older versions kept in the key bag into the database.
	 */
	public static void migrateTransportKeys(BankUser bankUser, PasswordCallback callback) throws GeneralSecurityException, IOException {
		if (bankUser.getEncrKey() != null && bankUser.getAuthKey() != null) {
			return;
		}
		Keybag keybag = loadKeybag(bankUser);
		if (keybag == null) {
			return;
		}
		Properties properties = keybag.getProperties();
		String user = bankUser.getDefaultUser();
		String encr = firstProperty(properties, user + "_E002", user + "_E001"); //$NON-NLS-1$ //$NON-NLS-2$
		String auth = firstProperty(properties, user + "_X002", user + "_X001"); //$NON-NLS-1$ //$NON-NLS-2$
		if (encr == null || auth == null) {
			return;
		}
		// opening them checks the password before anything is stored
		E002PrivateKey.fromPKCS(HexTool.fromHex(encr), user, callback);
		X002PrivateKey.fromPKCS(HexTool.fromHex(auth), user, callback);
		bankUser.setEncrKey(encr);
		bankUser.setAuthKey(auth);
		bankUser.save();
	}

	/**
	 * @return the key bag file of the bank user in his key directory
	 */
	public static File getKeybagFile(BankUser bankUser) {
		IFileStore dir = Util.getKeyDirectoryAsFileStore(bankUser.getUser());
		File keyDir = dir != null ? new File(dir.toURI()) : new File("."); //$NON-NLS-1$
		return new File(keyDir, bankUser.getBank().getUniqueKey() + ".keybag"); //$NON-NLS-1$
	}

	/**
	 * @return the key bag of the bank user, <code>null</code> if there is none
	 */
	public static Keybag loadKeybag(BankUser bankUser) throws IOException, InvalidPasswordException {
		File file = getKeybagFile(bankUser);
		if (!file.exists()) {
			return null;
		}
		return new Keybag(file);
	}

	/**
	 * @return <code>true</code> if the signature password opens the bank user's signature key in
	 *         the key bag
	 */
	public static boolean checkKeybag(BankUser bankUser, Keybag keybag, char[] signaturePassword) {
		if (keybag == null || bankUser.getSignatureVersion() == null) {
			return false;
		}
		DatabaseToken token = new DatabaseToken(bankUser.getDefaultUser(),
				PropertiesKeys.SignatureVersion.valueOf(bankUser.getSignatureVersion()));
		String value = keybag.getProperties().getProperty(token.signatureKeyName());
		if (value == null) {
			return false;
		}
		try {
			token.readSignatureKey(HexTool.fromHex(value), new SimplePasswordCallback(signaturePassword));
			return true;
		} catch (GeneralSecurityException | IOException e) {
			return false;
		}
	}

	/**
	 * @return <code>true</code> if the signature password opens the signature key in the bank
	 *         user's key bag
	 */
	public static boolean checkSignatureKeyInKeybag(BankUser bankUser, char[] signaturePassword) {
		try {
			return checkKeybag(bankUser, loadKeybag(bankUser), signaturePassword);
		} catch (IOException | InvalidPasswordException e) {
			return false;
		}
	}

	/**
	 * @return the distinguished name of the certificates of a user at a bank
	 */
	public static X500Principal getDnForBank(String customerId, String userId) {
		return new X500Principal("CN=" + userId + ", O=" + customerId); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return the DER encoding of the certificate chain as stored with the bank user
	 */
	public static byte[] encodeCertificate(List<X509Certificate> certificates) {
		return Provider.convertX509Data(certificates);
	}

	/**
	 * Loads the private signature key from the key bag.
	 * 
	 * @return <code>false</code> if the key bag holds no signature key of the bank user
	 * @throws InvalidPasswordException if the password is wrong
	 */
	public boolean loadSignatureKey(BankUser bankUser, PasswordCallback callback) throws GeneralSecurityException, IOException {
		if (sigKey != null) {
			return true;
		}
		Keybag keybag = loadKeybag(bankUser);
		if (keybag == null || signatureVersion == null) {
			return false;
		}
		String value = keybag.getProperties().getProperty(signatureKeyName());
		if (value == null) {
			return false;
		}
		sigKey = readSignatureKey(HexTool.fromHex(value), callback);
		sigPubKey = sigKey.getPublicKey();
		return true;
	}

	/**
	 * Writes the signature key into the bank user's key bag, protected by the signature password,
	 * and notes its version, length and certificate with the bank user.
	 */
	public void saveSignatureKey(BankUser bankUser, char[] signaturePassword) throws GeneralSecurityException, IOException {
		Keybag keybag = new Keybag(getKeybagFile(bankUser));
		String name = signatureKeyName();
		Properties properties = keybag.getProperties();
		properties.setProperty(name, HexTool.toHex(sigKey.toPKCS(new SimplePasswordCallback(signaturePassword))));
		properties.setProperty(name + PropertiesKeys.Bank._MOD, sigPubKey.getModulus().toString(16));
		properties.setProperty(name + PropertiesKeys.Bank._EXP, sigPubKey.getPublicExponent().toString(16));
		properties.setProperty(PropertiesKeys.KeyBag.SIGNATURE_VERSION.name(), signatureVersion.name());
		properties.setProperty(PropertiesKeys.KeyBag.SIGNATURE_KEY_LENGTH.name(), String.valueOf(sigPubKey.getModulus().bitLength()));
		keybag.save();
		bankUser.setSignatureVersion(signatureVersion.name());
		bankUser.setSigKeyLength(sigPubKey.getModulus().bitLength());
		bankUser.setSigCert(sigCerts != null ? Provider.convertX509Data(sigCerts) : null);
	}

	/**
	 * Stores the transport keys with the bank user, protected by the login password.
	 */
	public void saveTransportKeys(BankUser bankUser, char[] loginPassword) {
		PasswordCallback cb = new SimplePasswordCallback(loginPassword);
		if (encrKey != null) {
			bankUser.setEncrKey(HexTool.toHex(encrKey.toPKCS(cb)));
			bankUser.setEncrKeyLength(encrKey.getPublicKey().getModulus().bitLength());
		}
		if (authKey != null) {
			bankUser.setAuthKey(HexTool.toHex(authKey.toPKCS(cb)));
			bankUser.setAuthKeyLength(authKey.getPublicKey().getModulus().bitLength());
		}
		bankUser.setEncrCert(encrCerts != null ? Provider.convertX509Data(encrCerts) : null);
		bankUser.setAuthCert(authCerts != null ? Provider.convertX509Data(authCerts) : null);
		bankUser.setWithCerts(hasTransportCertificates());
	}

	/**
	 * Signs the order that locks the user at the bank (SPR, whose order data is one space) in
	 * advance and keeps the signature with the bank user, so that the user can be locked later
	 * without his signature password. The signature key must be loaded.
	 */
	public void saveLockUserSignature(BankUser bankUser) {
		byte[] digest = DigestAlgorithm.forEnum(toSignatureVersion(signatureVersion)).createMessageDigest()
				.digest(EbicsOrders.getSpaceBytes());
		bankUser.setLockUserSignature(getSignature(bankUser.getDefaultUser(), digest, "SPR", new Date(), null)); //$NON-NLS-1$
	}

	/**
	 * @return <code>true</code> if the token holds no key at all
	 */
	public boolean isEmpty() {
		return encrKey == null && authKey == null && sigPubKey == null;
	}

	@Override
	public String getSecurityMedium() {
		return "0000"; //$NON-NLS-1$
	}

	@Override
	public RSAPublicKey getSigPubKey() {
		return sigPubKey;
	}

	@Override
	public List<X509Certificate> getSigCerts() {
		return sigCerts;
	}

	@Override
	public RSAPublicKey getEncrPubKey() {
		return encrKey != null ? encrKey.getPublicKey() : null;
	}

	@Override
	public List<X509Certificate> getEncrCerts() {
		return encrCerts;
	}

	@Override
	public RSAPublicKey getAuthPubKey() {
		return authKey != null ? authKey.getPublicKey() : null;
	}

	@Override
	public List<X509Certificate> getAuthCerts() {
		return authCerts;
	}

	@Override
	public byte[] decrypt(byte[] data) throws IllegalBlockSizeException, BadPaddingException {
		return encrKey.decrypt(data);
	}

	@Override
	public byte[] authenticate(byte[] data) {
		return authKey.authenticate(data);
	}

	/**
	 * Signs with the signature key; {@link #loadSignatureKey(BankUser, PasswordCallback)} must have
	 * loaded it.
	 */
	@Override
	public byte[] getSignature(String userId, byte[] digest, String name, Date date, String type) {
		if (sigKey == null) {
			throw new IllegalStateException("Signature key not loaded"); //$NON-NLS-1$
		}
		switch (signatureVersion) {
		case A004:
			return A004Signature.createSignatureFile(userId, name, date, type, ((A004PrivateKey) sigKey).sign(digest));
		case A005:
			return ((A005PrivateKey) sigKey).sign(digest);
		default:
			return ((A006PrivateKey) sigKey).sign(digest, null);
		}
	}

	@Override
	public boolean hasTransportKeys() {
		return encrKey != null && authKey != null;
	}

	@Override
	public boolean hasTransportCertificates() {
		return encrCerts != null && !encrCerts.isEmpty() && authCerts != null && !authCerts.isEmpty();
	}

	@Override
	public boolean hasSignatureCertificates() {
		return sigCerts != null && !sigCerts.isEmpty();
	}

	private String signatureKeyName() {
		return userId + "_" + signatureVersion.name(); //$NON-NLS-1$
	}

	private RSAPrivateKey readSignatureKey(byte[] data, PasswordCallback callback) throws GeneralSecurityException, IOException {
		switch (signatureVersion) {
		case A004:
			return A004PrivateKey.fromPKCS(data, userId, callback);
		case A005:
			return A005PrivateKey.fromPKCS(data, callback);
		default:
			return A006PrivateKey.fromPKCS(data, callback);
		}
	}

	private static RSAPublicKey readPublicKey(Properties properties, String name) throws GeneralSecurityException {
		String modulus = properties.getProperty(name + PropertiesKeys.Bank._MOD);
		String exponent = properties.getProperty(name + PropertiesKeys.Bank._EXP);
		if (modulus == null || exponent == null) {
			return null;
		}
		return (RSAPublicKey) KeyFactory.getInstance("RSA") //$NON-NLS-1$
				.generatePublic(new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16)));
	}

	private static String firstProperty(Properties properties, String... names) {
		for (String name : names) {
			String value = properties.getProperty(name);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	private static RSAKeyGenParameterSpec keyGenParameter(Integer length) {
		return new RSAKeyGenParameterSpec(length != null && length > 0 ? length : DEFAULT_KEY_LENGTH, RSAKeyGenParameterSpec.F4);
	}

	private static SignatureVersion toSignatureVersion(PropertiesKeys.SignatureVersion version) {
		switch (version) {
		case A004:
			return SignatureVersion.VERSION_A004;
		case A005:
			return SignatureVersion.VERSION_A005;
		default:
			return SignatureVersion.VERSION_A006;
		}
	}
}
