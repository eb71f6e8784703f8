package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.License;
import de.garvovio.banking.database.vo.RSAPublicKey;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;

import io.ebean.Database;
import io.ebean.Transaction;
import io.ebean.bean.EntityBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base class to copy Users (with banks) from other workspaces.
 */
public abstract class AbstractUserImportRunner implements Runnable {

	/**
	 * Marker put in front of the encryption key of every newly imported user.
	 * getImportedUserEncKey recognises it and strips it off again.
	 */
	private static final byte[] BL_IMPORT_BYTES = "blimport".getBytes();

	private static final String IMPORT_SUB_DIRECTORY = "import";

	/**
	 * Must be set with setSource before run. Every copy is loaded from this database.
	 */
	private Database source;
	private final File sourceWorkspaceDir;
	private final File targetWorkspaceKeyDir;
	private final List<User> users;
	/**
	 * Maps each source bank user to the bank user newly created for it. It is null until run
	 * starts and is replaced at the start of every run.
	 */
	private Map<BankUser, BankUser> importedBankUsers;
	private final List<String> currentTenantNames; // Namen der aktuellen Tenants
	/**
	 * A user is only counted and skipped against this limit when it is not local and is not
	 * already in the target.
	 */
	private Integer remainingUserNumber; // Anzahl noch anzulegender User, null = no limit


	/**
	 * Creates a new instance.
	 *
	 * @param sourceWorkspaceDir  the source workspace folder
	 * @param targetWorkspaceKeyDir  the target workspace key folder
	 * @param users  the users to import
	 */
	protected AbstractUserImportRunner(File sourceWorkspaceDir, File targetWorkspaceKeyDir, List<User> users) {
		this.sourceWorkspaceDir = sourceWorkspaceDir;
		this.targetWorkspaceKeyDir = targetWorkspaceKeyDir;
		this.users = users;

		// This calls the abstract getImportingUserTenants before any subclass constructor body has
		// run. Implementations must not rely on their own fields here.
		currentTenantNames = new ArrayList<>();
		for (Tenant t : getImportingUserTenants()) {
			currentTenantNames.add(t.getName());
		}
	}

	/**
	 * Gets the user tenants, used for each import user.
	 */
	protected abstract List<Tenant> getImportingUserTenants();

	/**
	 * Ask the user if an existing user will be overwrite.
	 * 
	 * @param userName  the user name
	 * @return True if the user shall be overwrite
	 */
	protected abstract boolean askUserOverwrite(String userName);
	
	/**
	 * Handle the throwable which occurs during import.
	 * @param th  the Throwable
	 */
	protected abstract void handleThrowable(Throwable th);


	/**
	 * Everything runs in one transaction. Any Throwable goes to handleThrowable and the
	 * transaction closes without commit, so database changes are rolled back. Files already copied
	 * or moved stay where they are.
	 */
	@Override
	public final void run() {
		importedBankUsers = new HashMap<>();

		try (Transaction transaction = DB.beginTransaction()) {
			for (User sourceUser : users) {
				User targetUser = User.getUser(sourceUser.getName());
				if ((targetUser == null) || askUserOverwrite(sourceUser.getName())) {
					if (targetUser == null) {
						// Anzahl der übertragenen User begrenzen
						if (!sourceUser.isLocalUser() && (remainingUserNumber != null)) {
							Integer i = remainingUserNumber;
							remainingUserNumber--;
							if (i < 0) {
								continue;
							}
						}

						targetUser = copyUser(sourceUser);

						// Wenn möglich einen Speicherort für die neuen Benutzer angeben
						getTargetKeyDirectory(targetUser, false, targetWorkspaceKeyDir);

						Util.checkKeyDirUnique(targetUser);
					}
					else {
						// Key der Quelle übernehmen
						targetUser.setEncryptionKey(sourceUser.getEncryptionKey());
						// Add Tenants
						for (Tenant userTenant : findCorrespondingTenants(sourceUser.getTenants())) {
							if (!targetUser.getTenants().contains(userTenant)) {
								targetUser.getTenants().add(userTenant);
							}
						}
						// Add managed Tenants
						if (targetUser.isAdmin()) {
							// Managed tenants are replaced, not merged like the tenants above.
							// Source tenants that are not importing tenants drop out.
							targetUser.setManagedTenants(findCorrespondingTenants(sourceUser.getManagedTenants()));
						}
					}

					targetUser.save();

					checkBanksForUser(targetUser, sourceUser);
				}
			}
			
			// Encryption Key der Quelle unter einem Import-Namen übernehmen
			ApplicationInfo appInfo = source.find(ApplicationInfo.class, ApplicationInfo.PropKey.DATA_ENC_KEY.name());
			// Stored under a new import property name so the target's own DATA_ENC_KEY row is not
			// replaced. A missing source entry throws here, and the whole import is rolled back.
			appInfo.setPropName(ApplicationInfo.getNextImportedEncKeyPropName());
			DB.byName("bl").insert(appInfo);
			
			// Abschluss des Imports
			transaction.commit();
		}
		catch (Throwable th) {
			handleThrowable(th);
		}
	}


	/**
	 * Sets the source project source.
	 *
	 * @param source  the source Ebean Source
	 */
	public final void setSource(Database source) {
		this.source = source;
	}


	/**
	 * Returns the source workspace directory.
	 *
	 * @return  the source workspace directory
	 */
	protected final File getWorkspaceDir() {
		return sourceWorkspaceDir;
	}


	/**
	 * Gets newly imported BankUser objects.
	 * @return  map with imported BankUser objects
	 */
	public final Map<BankUser, BankUser> getImportedBankUsers() {
		return importedBankUsers;
	}


	/**
	 * Set the remaining number of users to import.
	 * @param maxUserNanzahl  the max. number
	 * @return  False if the number of remaining users is already at least the number to set, else True
	 */
	public boolean setRemainingUserNumber(int maxUserNanzahl) {
		// The limit can only be raised. For example, with 5 remaining, setting 3 returns false and
		// keeps 5, while setting 7 returns true.
		boolean success = (remainingUserNumber == null) || (remainingUserNumber < maxUserNanzahl);
		if (success) {
			remainingUserNumber = Integer.valueOf(maxUserNanzahl);
		}
		return success;
	}


	/**
	 * Copy a user.
	 *
	 * @param sourceUser  the source user
	 * @return  the imported user
	 */
	private User copyUser(User sourceUser) {
		User user = loadAllFields(User.class, sourceUser.getId());

		user.setLicense(checkLicense(user.getLicense()));
		user.setWebLicense(checkLicense(user.getWebLicense()));

		user.setTenants(findCorrespondingTenants(user.getTenants()));

		if (user.isAdmin()) {
			user.setManagedTenants(findCorrespondingTenants(user.getManagedTenants()));
		}

		// Neue ID beim Einfügen vergeben lassen
		user.setId(null);
		
		// neue Key markieren
		byte[] encKey = user.getEncryptionKey();
		// The result is the marker followed by the original key. For example, a 32-byte key
		// becomes 8 + 32 = 40 bytes.
		byte[] markedKey = new byte[BL_IMPORT_BYTES.length + encKey.length];
		System.arraycopy(BL_IMPORT_BYTES, 0, markedKey, 0, BL_IMPORT_BYTES.length);
		System.arraycopy(encKey, 0, markedKey, BL_IMPORT_BYTES.length, encKey.length);
		
		user.setEncryptionKey(markedKey);

		DB.byName("bl").insert(user);

		return user;
	}

	/**
	 * Hilfsmethode, mit der ein Import-Key erkannt werden kann.
	 * 
	 * @param encKey  der Eintrag aus {@link ApplicationInfo.PropKey#DATA_ENC_KEY}
	 * 
	 * @return den markierungsfreien (Verschlüsselungs-) Schlüssel des Imports, 
	 * 			null, wenn es sich nicht um einen Import-Schlüssel handelt
	 */
	public static byte[] getImportedUserEncKey(byte[] encKey) {
		byte[] result = null;

		// Import-Keys besitzen eine erkennbare Markierung 
		if ((encKey != null) && (encKey.length > BL_IMPORT_BYTES.length)) {
			byte[] key = Arrays.copyOfRange(encKey, 0, BL_IMPORT_BYTES.length);
			
			if (Arrays.equals(BL_IMPORT_BYTES, key)) {
				result = Arrays.copyOfRange(encKey, BL_IMPORT_BYTES.length, encKey.length);
			}
		}
		return result;
	}


	/**
	 * Copy a license.
	 *
	 * @param sourceLicense  the source license
	 * @return  the imported license
	 */
	private License checkLicense(License sourceLicense) {
		License license = null;
		if (sourceLicense != null) {
			// A license with the same id already in the target is reused. Otherwise the source
			// license is inserted with its source id kept.
			license = License.findById(sourceLicense.getId());
			if (license == null) {
				license = loadAllFields(License.class, sourceLicense.getId());
				DB.byName("bl").insert(license);
			}
		}
		return license;
	}


	/**
	 * Find tenants in the target workspace with the same names like the given tenants.
	 *
	 * @param sourceTenants  the source instances
	 * @return  the tenant instances from the target workspace
	 */
	protected List<Tenant> findCorrespondingTenants(List<Tenant> sourceTenants) {
		// With no source tenants this returns early, so no query with an empty IN list is built.
		if (sourceTenants.isEmpty()) {
			return Collections.emptyList();
		}

		List<String> tenantNames = new ArrayList<>();
		for (Tenant tenant : sourceTenants) {
			tenantNames.add(tenant.getName());
		}
		// The result is the intersection of the importing tenants and the given names. Tenants
		// outside the importing tenants are dropped.
		return DB.find(Tenant.class).where().in("name", currentTenantNames).in("name", tenantNames).findList();
	}


	/**
	 * Get the source key directory of a user.
	 *
	 * @param sourceUser  the source user instance
	 * @return  the key directory or null, if not defined
	 */
	protected File getSourceKeyDirectory(User sourceUser) {
		if ((sourceUser != null) && (sourceUser.getKeyDirectory() != null)) {
			File keyDir = new File(sourceUser.getKeyDirectory());
			if (keyDir.isAbsolute()) {
				return keyDir;
			}
			return new File(sourceWorkspaceDir, sourceUser.getKeyDirectory());
		}
		return null;
	}


	/**
	 * Get the target key directory.
	 *
	 * @param targetUser the user which receive the key
	 * @param createDirs True to create the directories
	 * @param targetWorkspaceKeyDir  initial key directory of the target workspace
	 * @return  the key directory
	 * @throws IOException Wenn das Verzeichnis nicht angelegt werden konnte
	 */
	protected File getTargetKeyDirectory(User targetUser, boolean createDirs, File targetWorkspaceKeyDir) throws IOException {
		File keyDir = Util.getKeyDirectory(targetUser);

		// Kein Verzeichnis gesetzt: Schlüsselverzeichnis des Ziel-Workspace verwenden
		if ((keyDir == null) && (targetWorkspaceKeyDir != null)) {
			String keyWorkspaceUrl = targetWorkspaceKeyDir.getAbsolutePath();
			String currentWorkspaceUrl = sourceWorkspaceDir.getAbsolutePath();

			// Da der Workspace versetzt werden kann, sollten für das Nutzerverzeichnis relative Pfade verwendet werden
			if (keyWorkspaceUrl.startsWith(currentWorkspaceUrl)) {
				// A key directory below the source workspace is stored relative to it. For
				// example, workspace /ws and key dir /ws/keys give "./keys".
				keyWorkspaceUrl = "." + keyWorkspaceUrl.substring(currentWorkspaceUrl.length());
			}

			targetUser.setKeyDirectory(keyWorkspaceUrl);
			keyDir = Util.getKeyDirectory(targetUser);
		}

		if (createDirs && (keyDir != null) ) {
			 if (!keyDir.isDirectory()) {
				 keyDir.mkdirs();
			 }
		}
		return keyDir;
	}


	/**
	 * Iterate over the bank users of the source user. Copy bank connections which
	 * are not existing on the target. Copy the data files if the bank connections
	 * are ready.
	 *
	 * @param targetUser the target user which receive the banks.
	 * @param sourceUser the source user owning the banks
	 * @throws IOException Wenn Fehler beim Kopieren der Dateien auftreten
	 */
	private void checkBanksForUser(User targetUser, User sourceUser) throws IOException {
		List<Tenant> targetTenants = findCorrespondingTenants(sourceUser.getTenants());

		List<BankUser> sourceBankUsers = source.find(BankUser.class).where().eq("user", sourceUser).findList();
		for (BankUser sourceBankUser : sourceBankUsers) {
			// Verbindung nur importieren, wenn Mandant bereits existiert
			if (!currentTenantNames.contains(sourceBankUser.getBank().getTenant().getName())) {
				continue;
			}
			
			BankUser targetBankUser;

			// Bankverbindung suchen
			targetBankUser = DB.find(BankUser.class).where().eq("defaultUser", sourceBankUser.getDefaultUser())
					.eq("bank.url", sourceBankUser.getBank().getUrl())
					.eq("bank.hostId", sourceBankUser.getBank().getHostId())
					.eq("bank.customerId", sourceBankUser.getBank().getCustomerId())
					.in("bank.tenant", targetTenants).setMaxRows(1).findOne();

			if (targetBankUser != null) {
				// An existing target connection is only overwritten when the source is READY and
				// the target is in a different state.
				if (sourceBankUser.getState() == BankUser.UserState.READY
						&& sourceBankUser.getState() != targetBankUser.getState()) {
					//Bankverbindung überschreiben
					targetBankUser = overwriteBankUser(sourceBankUser, targetBankUser);
				}
			}
			else {
				BankSettings toBank = null;
				List<BankSettings> toBanks = DB.find(BankSettings.class).where()
							.eq("url", sourceBankUser.getBank().getUrl())
							.eq("hostId", sourceBankUser.getBank().getHostId())
							.eq("customerId", sourceBankUser.getBank().getCustomerId())
							.in("tenant", targetTenants).findList();
				if (!toBanks.isEmpty()) {
					// Banken, die der Ziel-User bereits nutzt, ausschließen; passende Bank nach Namen suchen
					for (Iterator<BankSettings> iterator = toBanks.iterator(); iterator.hasNext();) {
						BankSettings toBankCandidate = iterator.next();
						// Banks the target user is already connected to are dropped, so one user
						// never gets a second connection to the same bank.
						if (BankUser.findBankUser(toBankCandidate, targetUser) != null) {
							iterator.remove();
							continue;
						}
						
						if ( sourceBankUser.getBank().getDisplayName().equalsIgnoreCase(toBankCandidate.getDisplayName())) {
							// deckungsgleiche Bankverbindung gefunden
							toBank = toBankCandidate;
							break;
						}
					}
					
					// alternative für das Setzen von toBank
					if (toBank == null)
					if (toBanks.size() > 0) {
						// noch mind. eine auf Ziel verfügbare Verbindung gefunden
						toBank = toBanks.get(0);
					} else {
						// Every candidate was removed because the user already uses it, so a new
						// bank is copied.
						toBank = copyBank(sourceBankUser.getBank());
					}
				}
				else {
					toBank = copyBank(sourceBankUser.getBank());
				}

				targetBankUser = copyBankUser(sourceBankUser, toBank, targetUser);
				importedBankUsers.put(sourceBankUser, targetBankUser);
			}

			// Files are also copied for existing connections, including ones that were not
			// overwritten.
			copyBankFiles(targetBankUser, sourceBankUser);
		}

		// Kopierte Dateien aus dem Import-Unterverzeichnis in das Nutzerverzeichnis verschieben
		moveFilesFromSubDir(targetUser);
	}


	/**
	 * Overwrite the features target bank user with the source infos
	 *
	 * @param sourceBankUser  the source bank user
	 * @param targetBankUser  the existing target bank user
	 * @return  the overwritten bank user
	 */
	private BankUser overwriteBankUser(BankUser sourceBankUser, BankUser targetBankUser) {
		BankUser bankUser = loadAllFields(BankUser.class, sourceBankUser.getId());

		bankUser.setBank(targetBankUser.getBank());
		bankUser.setUser(targetBankUser.getUser());
		bankUser.setId(targetBankUser.getId());
		((EntityBean) bankUser)._ebean_getIntercept().setNewBeanForUpdate();

		DB.update(bankUser);
		return bankUser;
	}


	/**
	 * Copy a bank.
	 *
	 * @param sourceBankSettings  the source settings
	 * @return  the imported bank settings
	 */
	private BankSettings copyBank(BankSettings sourceBankSettings) {
		BankSettings bankSettings = loadAllFields(BankSettings.class, sourceBankSettings.getBankId());

		// copy the RSA public keys
		RSAPublicKey publicKey = copyRSAPublicKey(sourceBankSettings.getE001Key());
		if (publicKey != null) {
			DB.save(publicKey);
		}
		bankSettings.setE001Key(publicKey);

		publicKey = copyRSAPublicKey(sourceBankSettings.getE002Key());
		if (publicKey != null) {
			DB.save(publicKey);
		}
		bankSettings.setE002Key(publicKey);

		publicKey = copyRSAPublicKey(sourceBankSettings.getX001Key());
		if (publicKey != null) {
			DB.save(publicKey);
		}
		bankSettings.setX001Key(publicKey);

		publicKey = copyRSAPublicKey(sourceBankSettings.getX002Key());
		if (publicKey != null) {
			DB.save(publicKey);
		}
		bankSettings.setX002Key(publicKey);

		// Aktuellen bzw. Ziel-Mandanten verwenden
		List<Tenant> tenants = findCorrespondingTenants(Collections.singletonList(sourceBankSettings.getTenant()));
		// If the tenant name does not map to exactly one importing tenant, the tenant is looked up
		// by name among all tenants. That lookup may return null.
		if ((tenants != null) && (tenants.size() == 1)) {
			bankSettings.setTenant(tenants.get(0));
		}
		else {
			bankSettings.setTenant(DB.find(Tenant.class).where().eq("name", sourceBankSettings.getTenant().getName()).findOne());
		}

		bankSettings.setBankId(null);
		DB.byName("bl").insert(bankSettings);

		return bankSettings;
	}


	/**
	 * Copy a public key.
	 *
	 * @param sourcePublicKey  the source key
	 * @return  the imported key
	 */
	private RSAPublicKey copyRSAPublicKey(RSAPublicKey sourcePublicKey) {
		if (sourcePublicKey == null) {
			return null;
		}

		RSAPublicKey publicKey = loadAllFields(RSAPublicKey.class, sourcePublicKey.getKeyId());
		publicKey.setKeyId(null);
		DB.byName("bl").insert(publicKey);
		return publicKey;
	}


	/**
	 * Copy the bank user
	 *
	 * @param sourceBankUser  the source bank user
	 * @param bank  the target bank settings
	 * @param user  the target user
	 * @return  the imported bank user
	 */
	private BankUser copyBankUser(BankUser sourceBankUser, BankSettings bank, User user) {
		BankUser bankUser = loadAllFields(BankUser.class, sourceBankUser.getId());

		bankUser.setBank(bank);
		bankUser.setUser(user);

		// Will be set by ebean to get an id
		bankUser.setId(null);

		DB.byName("bl").insert(bankUser);
		return bankUser;
	}


	/**
	 * Copy the files which form the bank connection to the target directory.
	 *
	 * @param targetBankUser  the target user of the bank
	 * @param sourceBankUser  the source user of the bank
	 * @throws IOException Wenn Fehler beim Kopieren der Dateien auftreten
	 */
	private void copyBankFiles(BankUser targetBankUser, BankUser sourceBankUser) throws IOException {
		File sourceKeyDir = getSourceKeyDirectory(sourceBankUser.getUser());
		if (sourceKeyDir == null) {
			return;
		}

		File targetDir = getTargetKeyDirectory(targetBankUser.getUser(), true, targetWorkspaceKeyDir);
		if (targetDir == null) {
			throw new RuntimeException("No key directory for user '" + targetBankUser.getUser().getName() + "' defined!");
		}

		// Alle Dateien in ein Subverzeichnis kopieren und anschließend verschieben
		targetDir = new File(targetDir, IMPORT_SUB_DIRECTORY);

		// beide Prefixe bestimmen
		String sourcePrefix = String.valueOf(sourceBankUser.getBank().getBankId() - 1) + '.';
		String targetPrefix = String.valueOf(targetBankUser.getBank().getBankId() - 1) + '.';

		File[] files = sourceKeyDir.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				String filename = file.getName();

				// Nur Dateien zur Bankverbindung
				if (filename.startsWith(sourcePrefix)) {
					copyFile(file, new File(targetDir, targetPrefix + filename.substring(sourcePrefix.length())), false);
				}
			}
		}
	}


	/**
	 * Copy all files from the sub directory to the parent directory and delete
	 * the sub directory.
	 *
	 * @param targetUser the target user of the import
	 * @throws IOException Wenn die die Dateibehandlung misslingt
	 */
	private void moveFilesFromSubDir(User targetUser) throws IOException {
		if (targetUser == null) {
			return;
		}

		File targetDir = getTargetKeyDirectory(targetUser, true, targetWorkspaceKeyDir);
		if (targetDir == null) {
			throw new RuntimeException("No key directory for user '" + targetUser.getName() + "' defined!");
		}

		File targetSubDir = new File(targetDir, IMPORT_SUB_DIRECTORY);

		File[] files = targetSubDir.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				copyFile(file, new File(targetDir, file.getName()), true);
			}
		}
		// File.delete only removes an empty directory, so the sub directory stays if a move left
		// files in it.
		targetSubDir.delete();
	}


	/**
	 * Copy a file from source to target.
	 *
	 * @param source  the source file
	 * @param target  the target file
	 * @param delete  True for move, false for copy
	 * @throws IOException Wenn die die Dateibehandlung misslingt
	 */
	private void copyFile(File source, File target, boolean delete) throws IOException {
		if ((source == null) || (target == null)) {
			return;
		}

		if (!target.getParentFile().isDirectory()) {
			target.getParentFile().mkdirs();
		}

		// Identical paths are skipped, because moving or copying a file onto itself has nothing to
		// do.
		if (!source.getAbsolutePath().equals(target.getAbsolutePath())) {
			StandardCopyOption option = StandardCopyOption.REPLACE_EXISTING;
			if (delete) {
				Files.move(source.toPath(), target.toPath(), option);
			}
			else {
				Files.copy(source.toPath(), target.toPath(), option);
			}
		}
	}


	/**
	 * Load a instance with all fields from the source database.
	 *
	 * @param resultType  the result type
	 * @param id  the id of the instance
	 * @return  the instance from the source database
	 */
	private <T> T loadAllFields(Class<T> resultType, Object id) {
		// select("*") loads all properties at once, so the copy holds every field value from the
		// source.
		return source.find(resultType).select("*").where().eq("id", id).findOne();
	}

}
