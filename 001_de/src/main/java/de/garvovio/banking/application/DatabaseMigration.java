/*
 * Moves settings of the old file-based installation into the database, starting from doIt. Bank
 * properties files in the workspace "banks" directory become BankSettings rows inside one
 * transaction that keeps their explicit ids, then the id sequence is raised, DTAZV counters from
 * ".numbers" files are added to the stored banks, and user entries read by OldUsersProperties
 * become User rows. migrateBankUser is a separate entry point that builds a BankUser for one
 * stored bank from files in Application.KEY_DIR, falling back to a decrypted keybag file for
 * missing values. The static DELETE_AFTER_MIGRATION flag decides whether migrated files and
 * preferences are removed afterwards.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.bank.BaseBankPage;
import de.garvovio.banking.bank.PropertiesKeys;
import de.garvovio.banking.core.HTDContentHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.api.DatabaseConnection;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.RSAPublicKey;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.io.Streams;
import de.garvovio.util.ChangeAwareProperties;
import de.garvovio.util.HexTool;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;
import de.garvovio.zkasecurity.KeyStore;

import io.ebean.Transaction;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.xml.sax.SAXException;

/**
 * This class scans the workspace for bank properties, key properties and user
 * properties from an old version of the banking software and imports it into
 * the database.
 *
 */
public class DatabaseMigration {

	/**
	 * Joined directly with a user name, these prefixes form keys both in the old user properties
	 * and in the Eclipse preference store, e.g. proxyUser + userName.
	 */
	private static final String PREFIX_PROXY_USERNAME = "proxyUser";
	private static final String PREFIX_PROXY_PASSWORD = "proxyPassword";

	/**
	 * Not final, so it can be switched off; when false, no bank, numbers, user, properties or HTD
	 * source is deleted and no preference is reset.
	 */
	private static boolean DELETE_AFTER_MIGRATION = true;

	/**
	 * Imports old properties files into the database.
	 * @throws CoreException if the files can not be loaded.
	 * @throws IOException if the files can not be loaded.
	 * @throws SQLException if the files can not be saved to the database.
	 */
	public static void doIt() throws CoreException, IOException, SQLException {
		// The directory is resolved under the workspace location; when it is missing the method
		// returns at once, so the user migration further down is skipped as well.
		IFileStore banksDir = EFS.getLocalFileSystem().getStore(
			Platform.getLocation().append("banks"));

		if (!banksDir.fetchInfo().exists()) {
			return;
		}

		// Listed once and reused by both loops; the first loop may delete properties files, but
		// the second only looks at ".numbers" entries, which that loop never touches.
		IFileStore[] files = banksDir.childStores(EFS.NONE, null);
		Integer latestId = null;

		// migrate bank data
		try ( Transaction t = DB.beginTransaction() ) {
			// Identity insert lets each bank keep the id derived from its file name instead of one
			// generated by the database; it is switched off again before the commit.
			DatabaseConnection.getInstance().switchIdentityInsert(BankSettings.class, true);

			for (IFileStore file : files) {
				if (file.getName().endsWith(".properties")) {
					// latestId ends as the highest non-null id, e.g. results null, 3, 8 give 3
					// then 8; a null result leaves it unchanged.
					Integer bankId = migrateBankProperties(file);
					if (latestId == null) {
						latestId = bankId;
					} else {
						if (bankId != null && latestId.compareTo(bankId) < 0) {
							latestId = bankId;
						}
					}
				}
			}

			DatabaseConnection.getInstance().switchIdentityInsert(BankSettings.class, false);
			t.commit();
		}
		// Runs after the commit, with the highest migrated id, and only when at least one file
		// produced an id.
		if (latestId != null) {
			BankSettings.updateSequence(latestId);
		}

		// Must follow the committed bank pass, because each numbers file only updates a
		// BankSettings row found by id.
		for (IFileStore file : files) {
			if (file.getName().endsWith(".numbers")) {
				migrateDTAZVNumbers(file);
			}
		}

		if (DELETE_AFTER_MIGRATION) {
			// Deleting the directory store also removes whatever it still holds, such as files
			// that were skipped above.
			banksDir.delete(EFS.NONE, null);
		}

		// migrate user data
		OldUsersProperties oldProperties = new OldUsersProperties();
		// When no user names are found, the default user preference below is not copied either.
		List<String> userNames = oldProperties.getUserNames();
		if ( !userNames.isEmpty() ) {
			for ( String userName : userNames ) {
				migrateUser(userName, oldProperties);

				if (DELETE_AFTER_MIGRATION) {
					// remove old default eclipse preferences
					IPreferenceStore prefs = Activator.getDefault().getEclipsePreferenceStore();
					// Resetting to the default removes the per-user proxy entries from the Eclipse
					// preferences once they are in the User row.
					prefs.setToDefault(PREFIX_PROXY_USERNAME+userName);
					prefs.setToDefault(PREFIX_PROXY_PASSWORD+userName);
				}
			}

			if (DELETE_AFTER_MIGRATION) {
				// remove old "users" preferences file
				File usersFile = oldProperties.getUsersFile();
				// When immediate deletion fails, the file is scheduled for removal at JVM exit
				// instead.
				if (!usersFile.delete()) {
					usersFile.deleteOnExit();
				}
			}

			String defaultUser = Activator.getDefault().getPreferenceStore().getString("defaultUser");
			// An empty or missing preference is not copied.
			if (defaultUser!=null && defaultUser.length()>0) {
				Util.setProperty(ApplicationInfo.PropKey.DEFAULT_USER, defaultUser);
			}
		}
	}

	/**
	 * Logs an ERROR status under the plug-in id; used to report files that are skipped instead of
	 * throwing.
	 */
	private static void writeErrorLog(String msg) {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", msg));
	}

	/**
	 * Reuses an existing User of that name or creates one bound to the single tenant from
	 * Tenant.getATenant(), fills it from the old properties and saves it.
	 */
	private static void migrateUser(String userName, OldUsersProperties oldProperties) {
		User user = User.getUser(userName);
		if (user==null) {
			user = new User();
			user.setName(userName);

			List<Tenant> tenants = new ArrayList<Tenant>();
			tenants.add(Tenant.getATenant());
			user.setTenants(tenants);
		}

		// The admin flag is overwritten on every run, while an encryption key already present is
		// kept and the hex value is decoded only when none exists.
		user.setAdmin(oldProperties.isAdmin(userName));

		if (user.getEncryptionKey()==null) {
			user.setEncryptionKey(HexTool.fromHex(oldProperties.getProperty("EncKey"+userName)));
		}

		// Smart card takes precedence over PKCS11, and software is the fallback; only the smart
		// card case takes its key directory from getSmartcardDir.
		if (oldProperties.isSmartCard(userName)) {
			user.setSecurityMedium(User.SecurityMedium.SMARTCARD);
			user.setKeyDirectory(oldProperties.getSmartcardDir(userName));
		} else if (oldProperties.isPkcs11Token(userName)) {
			user.setSecurityMedium(User.SecurityMedium.PKCS11);
			user.setKeyDirectory(oldProperties.getUserDir(userName));
		} else {
			user.setSecurityMedium(User.SecurityMedium.SOFTWARE);
			user.setKeyDirectory(oldProperties.getUserDir(userName));
		}

		// The proxy user is copied even when absent, clearing any previous value, whereas the
		// password is set only when a non-empty hex string exists.
		user.setProxyUser(oldProperties.getProperty(PREFIX_PROXY_USERNAME+userName));

		String pwd = oldProperties.getProperty(PREFIX_PROXY_PASSWORD+userName);
		if (pwd!=null && pwd.length()>0) {
			user.setProxyPassword(HexTool.fromHex(pwd));
		}

		if (User.SecurityMedium.PKCS11.equals(user.getSecurityMedium())) {
			user.setAlias(oldProperties.getPkcs11Alias(userName));
			// The PKCS11 library list is joined into one string with ";" as separator.
			user.setDriver(StringUtils.getStringFromStringArray(oldProperties.getPkcs11Libraries(userName), ";"));
			user.setSerialNumber(oldProperties.getPkcs11SerialNumber(userName));
		}

		if (User.SecurityMedium.SMARTCARD.equals(user.getSecurityMedium())) {
			user.setIccsn(oldProperties.getUserICCSN(userName));
		}

		user.save();
	}

	/**
	 * Writes the DTAZVSequenceNumber from a "<n>.numbers" file into the bank with id n+1, e.g.
	 * "7.numbers" updates bank 8.
	 */
	private static void migrateDTAZVNumbers(IFileStore file) throws CoreException, IOException {
		String fileName = file.getName();
		int index = fileName.indexOf('.');

		if (index>=0) {
			String bankIdStr = fileName.substring(0, index);
			boolean deleteFileLater = false;
			InputStream fis = null;

			try {
				// A non-numeric id here, or a non-numeric sequence number below, ends in the
				// NumberFormatException handler, which logs and keeps the file.
				Integer bankId = Integer.valueOf(bankIdStr)+1;
				Properties props = new Properties();
				fis = file.openInputStream(EFS.NONE, null);
				props.load(fis);

				BankSettings bankSettings = BankSettings.getById(bankId);
				// Without a matching bank nothing is written and the file stays; with one, the
				// file is deleted later even if it holds no sequence number.
				if (bankSettings!=null) {
					String number = props.getProperty("DTAZVSequenceNumber");
					if (number!=null) {
						bankSettings.setDtazvNumber(Integer.parseInt(number));
						bankSettings.save();
					}
					deleteFileLater = DELETE_AFTER_MIGRATION;
				}

			} catch (NumberFormatException ex) {
				writeErrorLog("Ignoring file "+file.getName()+" as the unique id '"+bankIdStr+"' is not a number.");

			} finally {
				SystemUtils.close(fis);
			}

			if (deleteFileLater) {
				file.delete(EFS.NONE, null);
			}

		} else {
			writeErrorLog("Ignoring file "+fileName+" as we can not find the id");
		}
	}

	/**
	 * Migrates a single bank properties file
	 *
	 * @param file
	 * @return the new id of the bank or <code>null</code> if the file has
	 *         not been imported.
	 * @throws CoreException
	 * @throws IOException
	 */
	@SuppressWarnings("deprecation")
	private static Integer migrateBankProperties(IFileStore file) throws CoreException, IOException {

		BankSettings bankSettings = null;
		// Everything before ".properties" is the old id, e.g. "4.properties" gives "4".
		String bankIdStr = getUniqueKey(file.getName());

		if (bankIdStr==null) {
			writeErrorLog("Ignoring file "+file.getName()+" as we can not find the unique id for it.");
			return null;
		}

		Integer bankId;
		try {
			// Old ids are zero-based relative to the new ones: "4" becomes bank id 5, the inverse
			// of the subtraction in migrateBankUser.
			bankId = Integer.valueOf(bankIdStr)+1;

		} catch (NumberFormatException ex) {
			writeErrorLog("Ignoring file "+file.getName()+" as the unique id '"+bankIdStr+"' is not a number.");
			return null;
		}

		ChangeAwareProperties props = new ChangeAwareProperties();
		InputStream fis = null;
		try {
			fis = file.openInputStream(EFS.NONE, null);
			props.load(fis);

		} finally {
			SystemUtils.close(fis);
		}

		boolean bankExists = false;
		// An existing row with this id is updated in place instead of being duplicated, so running
		// the migration twice overwrites the same bank.
		bankSettings = BankSettings.getById(bankId);
		if (bankSettings==null) {
			bankSettings = new BankSettings();
			bankSettings.setBankId(bankId);
			bankSettings.setTenant(Tenant.getATenant());
		} else {
			bankExists = true;
		}

		String param = props.getProperty(PropertiesKeys.Bank.BANK_PARAMETER.toString());
		if (param!=null) {
			// Bank parameters are stored hex encoded and decoded to bytes here.
			bankSettings.setBankParameters(HexTool.fromHex(param));
		}

		param = props.getProperty(PropertiesKeys.Bank.BANK_PARAMETER_TIME.toString());
		if (param!=null) {
			// The stored value is read as milliseconds since the epoch, as the Timestamp
			// constructor expects.
			bankSettings.setBankParametersTime( new Timestamp(Long.valueOf(param)) );
		}

		// These plain values are copied unconditionally, so a missing key sets null even on an
		// existing bank.
		bankSettings.setCountryCode(props.getProperty(PropertiesKeys.Bank.COUNTRY_CODE.toString()));
		bankSettings.setCustomerId(props.getProperty(PropertiesKeys.Bank.CUSTOMER_ID.toString()));
		bankSettings.setDisplayName(props.getProperty(PropertiesKeys.Bank.DISPLAY_NAME.toString()));

		// The current key is passed in so an unchanged key is kept as the same object and not
		// saved again.
		bankSettings.setE001Key(readKey(props, bankSettings.getE001Key(), PropertiesKeys.Bank.E001.toString()));
		bankSettings.setE002Key(readKey(props, bankSettings.getE002Key(), PropertiesKeys.Bank.E002.toString()));

		param = props.getProperty(PropertiesKeys.Bank.E001.toString()+PropertiesKeys.Bank._DIGEST.toString());
		// only accept digests of a plausible length
		if (param!=null && param.length()>0 && param.length()<=40) {
			bankSettings.setExpectedDigestE001(param);
		}
		// E002 and X002 digests may be up to 64 characters, E001 and X001 only up to 40; longer or
		// empty values leave the expected digest unchanged.
		param = props.getProperty(PropertiesKeys.Bank.E002.toString()+PropertiesKeys.Bank._DIGEST.toString());
		if (param!=null && param.length()>0 && param.length()<=64) {
			bankSettings.setExpectedDigestE002(param);
		}
		param = props.getProperty(PropertiesKeys.Bank.X001.toString()+PropertiesKeys.Bank._DIGEST.toString());
		if (param!=null && param.length()>0  && param.length()<=40) {
			bankSettings.setExpectedDigestX001(param);
		}
		param = props.getProperty(PropertiesKeys.Bank.X002.toString()+PropertiesKeys.Bank._DIGEST.toString());
		if (param!=null && param.length()>0  && param.length()<=64) {
			bankSettings.setExpectedDigestX002(param);
		}

		bankSettings.setHostId(props.getProperty(PropertiesKeys.Bank.HOST_ID.toString()));

		// The icon table is chosen by isFrenchBank on the settings as filled so far, and it
		// resolves the ICON property value.
		if (bankSettings.isFrenchBank()) {
			BaseBankPage.FRENCH_BANK_ICONS.setBankIcon(bankSettings, props.getProperty(PropertiesKeys.Bank.ICON.toString()));
		} else {
			BaseBankPage.GERMAN_BANK_ICONS.setBankIcon(bankSettings, props.getProperty(PropertiesKeys.Bank.ICON.toString()));
		}

		// Banks without a protocol version get "H002".
		bankSettings.setProtocolVersion(props.getProperty(PropertiesKeys.Bank.PROTOCOL_VERSION.toString(), "H002"));
		bankSettings.setUrl(props.getProperty(PropertiesKeys.Bank.URL.toString()));
		bankSettings.setX001Key(readKey(props, bankSettings.getX001Key(), PropertiesKeys.Bank.X001.toString()));
		bankSettings.setX002Key(readKey(props, bankSettings.getX002Key(), PropertiesKeys.Bank.X002.toString()));

		// The flag is true only for a bank created above, false when an existing row was updated.
		bankSettings.save(!bankExists);

		if (DELETE_AFTER_MIGRATION) {
			// The source file is removed only after a successful save, so a failing save leaves it
			// for the next run.
			file.delete(EFS.NONE, null);
		}
		return bankId;
	}

	/**
	 * Reads the RSA keys from the old properties structure.
	 * @param props the properties to read from.
	 * @param key an existing key to use if there is not a new one found. Can be <code>null</code>.
	 * @param keysPrefix the prefix for retrieving the keys.
	 * @return the new key, the existing key or <code>null</code>
	 */
	private static RSAPublicKey readKey(ChangeAwareProperties props, RSAPublicKey key, String keysPrefix) {
		// If either the modulus or the exponent is missing, null is returned even when an existing
		// key was given, which clears that key on the bank.
		String modulo = props.getProperty(keysPrefix+PropertiesKeys.Bank._MOD.toString());
		String exponent = props.getProperty(keysPrefix+PropertiesKeys.Bank._EXP.toString());

		if (modulo==null || exponent==null) {
			return null;
		}

		if (key!=null) {
			// check if the key needs to be changed
			if (Arrays.equals(HexTool.fromHex(exponent), key.getExponent()) &&
					Arrays.equals(HexTool.fromHex(modulo), key.getModulo())) {
				return key;
			}
		} else {
			key = new RSAPublicKey();
		}
		// A differing existing key is updated in place and saved, keeping its identity.
		key.setExponent(HexTool.fromHex(exponent));
		key.setModulo(HexTool.fromHex(modulo));
		key.save();
		return key;
	}

	/**
	 * Cuts at the first ".properties", e.g. "12.properties" gives "12"; names without it give
	 * null.
	 */
	private static String getUniqueKey(String fileName) {
		int index = fileName.indexOf(".properties");
		if (index<0) {
			return null;
		}
		return fileName.substring(0, index);
	}

	/**
	 * Reads the bank user specific information from the old settings.
	 * @param bankSettings the bank settings to create the user for.
	 * @throws IOException if the keydir or the bank properties can not be read.
	 * @throws CoreException if the properties have not been loaded.
	 */
	public static BankUser migrateBankUser(BankSettings bankSettings) throws CoreException, IOException {
		BankUser bankUser = null;

		// Reverses the +1 from migrateBankProperties: bank id 5 reads "4.properties", "4.keybag"
		// and "4.htd" from KEY_DIR.
		String keybagKey = String.valueOf(bankSettings.getBankId().intValue()-1);

		String bankFileName = keybagKey+".properties";
		IFileStore bankPropsStore = Application.KEY_DIR.getChild(bankFileName);
		if (bankPropsStore.fetchInfo().exists()) {
			Properties bankProps = new Properties();
			InputStream fis = null;
			try {
				fis = bankPropsStore.openInputStream(EFS.NONE, null);
				bankProps.load(fis);

			} finally {
				SystemUtils.close(fis);
			}

			// A BankUser is created only when the bank properties file exists; otherwise null is
			// passed to the HTD handler and returned.
			bankUser = new BankUser();
			Properties keybag = null;

			// Each value is removed from the properties as it is read; the keybag is loaded at
			// most once, on the first value missing here, and then reused.
			String value = (String) bankProps.remove(PropertiesKeys.KeyBag.AUTHENTICATION_KEY_LENGTH.toString());
			if (value!=null) {
				bankUser.setAuthKeyLength(Integer.valueOf(value));
			} else {
				keybag = loadKeybagProperties(keybag, keybagKey);
				if (keybag!=null) {
					value = (String) keybag.remove(PropertiesKeys.KeyBag.AUTHENTICATION_KEY_LENGTH.toString());
					if (value!=null) {
						bankUser.setAuthKeyLength(Integer.valueOf(value));
					}
				}
			}

			bankUser.setBank(bankSettings);

			value = (String) bankProps.remove("DEACTIVATED");
			// Boolean.valueOf gives false for a missing value, so a bank is active unless the key
			// says "true".
			bankUser.setDeactivated(Boolean.valueOf(value));

			value = (String) bankProps.remove(PropertiesKeys.User.DEFAULT_USER.toString());
			if (value!=null) {
				bankUser.setDefaultUser(value);

			} else {
				// Unlike the key lengths, the default user is required: if it is absent here and
				// the keybag cannot be loaded, the migration fails with an IOException.
				keybag = loadKeybagProperties(keybag, keybagKey);
				if (keybag==null) {
					throw new IOException("Keybag not loaded. Migration not possible.");
				}
				value = (String) keybag.remove(PropertiesKeys.User.DEFAULT_USER.toString());
				bankUser.setDefaultUser(value);
			}

			value = (String) bankProps.remove(PropertiesKeys.KeyBag.ENCRYPTION_KEY_LENGTH.toString());
			if (value!=null) {
				bankUser.setEncrKeyLength(Integer.valueOf(value));

			} else {
				keybag = loadKeybagProperties(keybag, keybagKey);
				if (keybag!=null) {
					value = (String) keybag.remove(PropertiesKeys.KeyBag.ENCRYPTION_KEY_LENGTH.toString());
					if (value!=null) {
						bankUser.setEncrKeyLength(Integer.valueOf(value));
					}
				}
			}

			value = (String) bankProps.remove(PropertiesKeys.User.ORDER_NUMBER.toString());
			if (value==null) {
				// A missing order number starts at "A000".
				value = "A000";
			}
			bankUser.setOrderNumber(value);

			value = (String) bankProps.remove(PropertiesKeys.KeyBag.SIGNATURE_KEY_LENGTH.toString());
			if (value!=null) {
				bankUser.setSigKeyLength(Integer.valueOf(value));

			} else {
				keybag = loadKeybagProperties(keybag, keybagKey);
				if (keybag!=null) {
					value = (String) keybag.remove(PropertiesKeys.KeyBag.SIGNATURE_KEY_LENGTH.toString());
					if (value!=null) {
						bankUser.setSigKeyLength(Integer.valueOf(value));
					}
				}
			}

			// Signature version and state also need the keybag when absent; inside it, missing
			// values fall back to VERSION_A004 and READY.
			value = (String) bankProps.remove(PropertiesKeys.KeyBag.SIGNATURE_VERSION.toString());
			if (value!=null) {
				bankUser.setSignatureVersion(value);

			} else {
				keybag = loadKeybagProperties(keybag, keybagKey);
				if (keybag==null)
					throw new IOException("Keybag not loaded. Migration not possible.");

				value = (String) keybag.remove(PropertiesKeys.KeyBag.SIGNATURE_VERSION.toString());
				if (value!=null) {
					bankUser.setSignatureVersion(value);

				} else {
					bankUser.setSignatureVersion(SignatureVersion.VERSION_A004.toString());
				}
			}

			value = (String) bankProps.remove(PropertiesKeys.User.STATE.toString());
			if (value!=null) {
				// UserState.valueOf throws IllegalArgumentException for a name that is not a
				// constant.
				bankUser.setState(BankUser.UserState.valueOf(value));

			} else {
				keybag = loadKeybagProperties(keybag, keybagKey);
				if (keybag==null)
					throw new IOException("Keybag not loaded. Migration not possible.");

				value = (String) keybag.remove(PropertiesKeys.User.STATE.toString());
				if (value!=null) {
					bankUser.setState(BankUser.UserState.valueOf(value));

				} else {
					bankUser.setState(BankUser.UserState.READY);
				}
			}

			// The bank user is always bound to the application's current user.
			bankUser.setUser(Application.CURRENT_USER);

			value = (String) bankProps.remove(PropertiesKeys.User.WITH_CERTS.toString());
			bankUser.setWithCerts(Boolean.valueOf(value));

			value = (String) bankProps.remove("DTAUSReferenceNumber");
			if (value!=null) {
				bankUser.setDtausReferenceNumber(Integer.valueOf(value));
			}

			value = (String) bankProps.remove("BundesbankFileNumber");
			if (value!=null) {
				bankUser.setBundesbankFileNumber(Integer.valueOf(value));
			}

			value = (String) bankProps.remove("SEPAMessageId");
			if (value!=null) {
				bankUser.setSepaMessageId(Integer.valueOf(value));
			}

			// Saving needs a default user, which the keybag may not provide; the properties file
			// below is deleted whether or not the save ran.
			if (bankUser.getDefaultUser()!=null) {
				bankUser.save();
			}

			if (DELETE_AFTER_MIGRATION) {
				// Only files that Util.isInWorkspace accepts are deleted.
				if (Util.isInWorkspace(bankPropsStore)) {
					bankPropsStore.delete(EFS.NONE, null);
				}
			}
		}

		// The HTD file uses the same zero-based name and is handled even when no bank properties
		// file existed.
		String htdFileName = String.valueOf(bankSettings.getBankId().intValue()-1)+".htd";
		IFileStore htdStore = Application.KEY_DIR.getChild(htdFileName);
		if (htdStore.fetchInfo().exists()) {
			HTDContentHandler handler = new HTDContentHandler();
			boolean success = true;
			InputStream fis = null;
			try {
				fis = htdStore.openInputStream(EFS.NONE, null);
				handler.handleHtdFromInputStream(bankUser, fis);

			} catch (CoreException ex) {
				success = false;
				Activator.getDefault().getLog().log(ex.getStatus());

			} catch (SAXException ex) {
				success = false;
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to read the HTD info from file "+htdStore.getName(), ex));

			} catch (IOException ex) {
				success = false;
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to read the HTD info from file "+htdStore.getName(), ex));

			} finally {
				if (fis!=null) {
					try {
						fis.close();

					} catch (IOException e) {
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to close HTD file "+htdStore.getName(), e));
					}
				}
			}

			// Only a successfully read HTD file is deleted; on any read error it stays for another
			// attempt.
			if (success && DELETE_AFTER_MIGRATION) {
				try {
					htdStore.delete(EFS.NONE, null);

				} catch (CoreException e) {
					Activator.getDefault().getLog().log(e.getStatus());
					File file;
					try {
						// If deletion fails, the local file is marked for deletion at JVM exit; a
						// failure to resolve it is only logged.
						file = htdStore.toLocalFile(EFS.NONE, null);
						file.deleteOnExit();
					} catch (CoreException e1) {
						Activator.getDefault().getLog().log(e1.getStatus());
					}
				}
			}
		}

		return bankUser;
	}

	/**
	 * Returns the already loaded keybag when given one, so callers can pass their local variable
	 * each time and the file is read and decrypted at most once.
	 */
	private static Properties loadKeybagProperties(Properties keybag, String uniqueKey) {
		if (keybag!=null) {
			return keybag;
		}

		IFileStore keyBag = Application.KEY_DIR.getChild(uniqueKey+".keybag");
		if (!keyBag.fetchInfo().exists()) {
			return null;
		}

		InputStream in = null;
		try {
			in = keyBag.openInputStream(EFS.NONE, null);
			byte[] encryptedContent = Streams.readAll(in);
			// The stream is closed and set to null right after reading, so the close in the
			// finally block has nothing left to do.
			in.close();
			in = null;

			// The keybag content is decrypted with a fixed password before being parsed as
			// properties.
			byte[] decrypted = KeyStore.decryptData(encryptedContent, "CHANGEIT".toCharArray());
			InputStream is = new ByteArrayInputStream(decrypted);
			keybag = new Properties();
			keybag.load(is);

			// drop all keys starting with a NUL character
			for (Iterator<?> it=keybag.keySet().iterator();it.hasNext();) {
				String key = (String)it.next();
				// Keys beginning with a NUL character are removed, so callers only see regular
				// property keys.
				if (key.startsWith("\0")) {
					it.remove();
				}
			}

		} catch (Exception e) {
			// Any failure, from reading through decryption to parsing, yields null, which callers
			// treat as a keybag that could not be loaded.
			return null;

		} finally {
			SystemUtils.close(in);
		}
		return keybag;
	}
}
