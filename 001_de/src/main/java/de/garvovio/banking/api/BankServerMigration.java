package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.BLLogger;

import io.ebean.Transaction;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Special class to migrate bank settings from old server configuration to new one.
 */
public class BankServerMigration {

	/**
	 * Method to start migration of bank server when needed.
	 */
	public static void doIt(BLLogger logger) {
		// Each migration catches its own exceptions, so a failure never reaches the caller. logger
		// must not be null.
		updateAarealBank(logger);
	}
	
	/**
	 * Method to update AAREAL Bank server:
	 * old server: https://bk01kom.first-financial.biz/ebics/EbicsServlet
	 * old hostID: "AAREAL"
	 * new server: https://ebics.aareal-bank.com/ebics/EbicsServlet
	 * new hostID: "AAREAL"
	 */	
	private static void updateAarealBank(BLLogger logger) {
		try {
			// Host ID stays the same and only the URL changes. No digests or keys are passed, so
			// the stored bank keys and expected digests are left untouched.
			BankServerMigration.updateBankServer(
					"https://bk01kom.first-financial.biz/ebics/EbicsServlet", "AAREAL", null, 
					"https://ebics.aareal-bank.com/ebics/EbicsServlet", "AAREAL", 
					null, null, null, null, null, null, null, null, logger
			);
		} catch (Exception e) {
			logger.logError("Exception in updateAarealBankServer()", e);
		}
	}	
	
	/**
	 * Method to update the Santander server:
	 * old server: https://ebics.santanderbank.de/ebics
	 * old hostID: "SANEBICS"
	 * new server: https://www.bv-corporatebanking.de/ebics/
	 * new hostID: "SANEBICS"
	 * new E002 key with SHA-256: 15BEA30F593D8C0A9A3FDCAA4E8F6EADBAEA41418BE58CBDB9803DF888E24472
	 * new X002 key with SHA-256: E27E94E905C877EA380B22F8A1357CE4EDBAF83FAF0AB3FBEA90ECC5FDD6C99E
	 */
	@SuppressWarnings("unused")
	private static void updateSantanderServer(BLLogger logger) {
		try {
			// Passing digests clears all stored bank keys and sets the expected digests. The new
			// E002 and X002 keys are then saved for each matched bank.
			BankServerMigration.updateBankServer(
					"https://ebics.santanderbank.de/ebics", "SANEBICS", null, 
					"https://www.bv-corporatebanking.de/ebics/", "SANEBICS", 
					// E001
					null, null, 
					// X001
					null, null, 
					// E002
					Provider.buildKey(
							new BigInteger(
								"00bfa50e081b05bd20079d562a1267f8e51b6a20476d6e51c01cfa61d43aac87222d597d7ad049733bb917788a7b0c5b7f7f690c68363cf6361fca82c3eef8851bfe3d704c22d39615b6f5584445cd86e1bb20e4eda76d469fab09e5a903a6a2b5614e528b14c076cfcce16f0fa4ff1bb179f6a0799a574454184524f093cc68c1",
								16
							), 
							new BigInteger("010001", 16)
					), 
					// digest E002
					"15BEA30F593D8C0A9A3FDCAA4E8F6EADBAEA41418BE58CBDB9803DF888E24472", 
					// X002
					Provider.buildKey(
							new BigInteger(
								"00cd96e33ff4eef84a106a6361866902e45bf6441bef6c7d3775ad06f5e74ba0ced51156eb6ff96e1b35ac3b16f2c1515f1fa26a65e028df9a5a9fb18303b9a2c2892a8e137644e7736447ace0f1ae1ec468249ab3eeea874b368318c1396eceaf9fe7fdb8e1359be256f0e4f3f9fbc631d59ba86f98f0e9f66bda3fddbf323cdd",
									16
							), 
							new BigInteger("010001", 16)
					), 
					// digest X002
					"E27E94E905C877EA380B22F8A1357CE4EDBAF83FAF0AB3FBEA90ECC5FDD6C99E", 					
					logger
			);
		} catch (Exception e) {
			logger.logError("Exception in updateSantanderServer()", e);
		}
	}	
	
	/**
	 * Common method to update the bank data with old server url & host id.
	 * If any digest is given, the expected digests are set and the old bank keys are removed.
	 * If any key is given, the new keys are saved.
	 */
	private static final void updateBankServer(String oldServer, String oldHostID, String[] customerIDPrefixes, String newServer, String newHostID, 
			RSAPublicKey e001, String digestE001,
			RSAPublicKey x001, String digestX001,
			RSAPublicKey e002, String digestE002,
			RSAPublicKey x002, String digestX002,
			BLLogger logger) {
		try {						
			// Only banks still on the old URL and host ID match. A repeat run after a successful
			// update finds none and changes nothing.
			List<BankSettings> updatedBanks = BankSettings.findByCustomerPrefixes(oldServer, oldHostID, customerIDPrefixes, null);
			if (updatedBanks.size() > 0) {
				// All matched banks are updated in one transaction. An exception before commit
				// closes it uncommitted, so none of the banks change.
				try (Transaction t = DB.beginTransaction()) {
					logger.logInfo("Found " + updatedBanks.size() + " bank connections with old URL '" + 
							oldServer + "' and old hostID = '" + oldHostID + "'. Update them now !");
					for (BankSettings settings : updatedBanks) {
						List<de.garvovio.banking.database.vo.RSAPublicKey> oldKeys = new ArrayList<de.garvovio.banking.database.vo.RSAPublicKey>();
						// All four expected digests are overwritten together, so a digest passed
						// as null clears the stored one.
						if (digestE001 != null || digestE002 != null || digestX001 != null || digestX002 != null) {
							// Update expected digests and remove old keys
							settings.setExpectedDigestE001(digestE001);
							settings.setExpectedDigestX001(digestX001);
							settings.setExpectedDigestE002(digestE002);
							settings.setExpectedDigestX002(digestX002);
							// References are cleared before settings.save(), so the key rows are
							// unreferenced by the time they are deleted below.
							oldKeys = removeBankKeyReferences(settings);
						}
						// Update bank data
						settings.setUrl(newServer);
						settings.setHostId(newHostID);
						settings.save();
						// Delete old keys
						if (digestE001 != null || digestE002 != null || digestX001 != null || digestX002 != null) {
							for (de.garvovio.banking.database.vo.RSAPublicKey k : oldKeys) {
								k.delete();
							}
						}
						// Save new keys
						if (e001 != null || x001 != null || e002 != null || x002 != null) saveBankKeys(settings, e001, x001, e002, x002);
						logger.logInfo("Updated bank connection with customerId '" + settings.getCustomerId() + "'. Set new URL = '" +
								newServer + " and new hostID '" + newHostID + "' and deleted " + oldKeys.size() + " keys.");
					}				
					t.commit();
				}
			}
		} catch (Exception e) {			
			// Failures are only logged; the caller cannot tell whether the migration ran.
			logger.logError("Exception in updateBankServer()", e);
		}
	}
	
	/**
	 * Method to save bank keys (if not null)
	 */
	private static final void saveBankKeys(BankSettings bankSettings, 
			RSAPublicKey e001, RSAPublicKey x001, RSAPublicKey e002, RSAPublicKey x002) {		
		// Each key row is saved before it is set on the settings, so the reference points to a
		// persisted row. toByteArray is two's complement, so a 1024-bit modulus with its top bit
		// set gives 129 bytes.
		if (e001 != null) {
			de.garvovio.banking.database.vo.RSAPublicKey dbE001 = new de.garvovio.banking.database.vo.RSAPublicKey();
			dbE001.setExponent(e001.getPublicExponent().toByteArray());
			dbE001.setModulo(e001.getModulus().toByteArray());
			dbE001.save();
			bankSettings.setE001Key(dbE001);
		}
		if (x001 != null) {
			de.garvovio.banking.database.vo.RSAPublicKey dbX001 = new de.garvovio.banking.database.vo.RSAPublicKey();
			dbX001.setExponent(x001.getPublicExponent().toByteArray());
			dbX001.setModulo(x001.getModulus().toByteArray());
			dbX001.save();
			bankSettings.setX001Key(dbX001);
		}		
		if (e002 != null) {
			de.garvovio.banking.database.vo.RSAPublicKey dbE002 = new de.garvovio.banking.database.vo.RSAPublicKey();
			dbE002.setExponent(e002.getPublicExponent().toByteArray());
			dbE002.setModulo(e002.getModulus().toByteArray());
			dbE002.save();
			bankSettings.setE002Key(dbE002);
		}
		if (x002 != null) {
			de.garvovio.banking.database.vo.RSAPublicKey dbX002 = new de.garvovio.banking.database.vo.RSAPublicKey();
			dbX002.setExponent(x002.getPublicExponent().toByteArray());
			dbX002.setModulo(x002.getModulus().toByteArray());
			dbX002.save();
			bankSettings.setX002Key(dbX002);
		}		
		bankSettings.save();
	}	
	
	/**
	 * Method to remove bank key references from bank
	 */
	private static final List<de.garvovio.banking.database.vo.RSAPublicKey> removeBankKeyReferences(BankSettings bankSettings) {
		// Null slots are skipped, so the list holds 0 to 4 keys. References are only cleared in
		// memory; nothing is saved or deleted here.
		List<de.garvovio.banking.database.vo.RSAPublicKey> oldKeys = new ArrayList<de.garvovio.banking.database.vo.RSAPublicKey>();
		de.garvovio.banking.database.vo.RSAPublicKey e001 = bankSettings.getE001Key();
		bankSettings.setE001Key(null);
		if (e001 != null) oldKeys.add(e001);  
		de.garvovio.banking.database.vo.RSAPublicKey x001 = bankSettings.getX001Key();
		bankSettings.setX001Key(null);
		if (x001 != null) oldKeys.add(x001);  
		de.garvovio.banking.database.vo.RSAPublicKey e002 = bankSettings.getE002Key();
		bankSettings.setE002Key(null);
		if (e002 != null) oldKeys.add(e002);  
		de.garvovio.banking.database.vo.RSAPublicKey x002 = bankSettings.getX002Key();
		bankSettings.setX002Key(null);
		if (x002 != null) oldKeys.add(x002);  
		return oldKeys;
	}
	
}
