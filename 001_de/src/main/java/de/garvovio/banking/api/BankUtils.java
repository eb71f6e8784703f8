package de.garvovio.banking.api;

import de.garvovio.banking.bank.DatabaseToken;
import de.garvovio.banking.bank.Keybag;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.ApOverwrite;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.DsBank;
import de.garvovio.banking.database.vo.FetchFilter;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Log;
import de.garvovio.banking.database.vo.NotificationFilter;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PdfStatementsFilter;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.database.vo.SendFilter;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserEffectivePermission;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.banking.database.vo.ZipFilter;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Bank helper class
 */
public class BankUtils {

	/**
	 * Checks if the bank user is deactivated
	 */
	public static boolean isDeactivated(BankUser bankUser) {
		return bankUser != null && bankUser.isDeactivated();
	}	
	
	/**
	 * Checks if the bank user is created
	 */
	public static boolean isCreated(BankUser bankUser) {
		return bankUser != null
			&& !bankUser.isDeactivated()
			&& BankUser.UserState.CREATED.equals(bankUser.getState());
	}
	
	/**
	 * Checks if the bank user is ready
	 */
	public static boolean isReady(BankUser bankUser) {
		return bankUser != null
			&& !bankUser.isDeactivated()
			&& BankUser.UserState.READY.equals(bankUser.getState());
	}	
	
	/**
	 * Checks if the bank user is locked
	 */
	public static boolean isLocked(BankUser bankUser) {
		return bankUser != null
			&& !bankUser.isDeactivated()
			&& BankUser.UserState.LOCKED.equals(bankUser.getState());
	}
	
	/**
	 * Checks if the bank user is not_used
	 */
	public static boolean isNotUsed(BankUser bankUser) {
		// && binds tighter than ||, so a null bank user counts as not used, while a deactivated
		// one does not.
		return bankUser == null
			|| !bankUser.isDeactivated()
			&& BankUser.UserState.NOT_USED.equals(bankUser.getState());
	}	
	
	/**
	 * Checks if the bank user is used_no_ini
	 */
	public static boolean isUsedNoINI(BankUser bankUser) {
		return bankUser != null
			&& !bankUser.isDeactivated()
			&& BankUser.UserState.USED_NO_INI.equals(bankUser.getState());
	}	
	
	/**
	 * Checks if the bank user is key_change_required
	 */
	public static boolean isKeyChangeRequired(BankUser bankUser) {
		return bankUser != null
			&& !bankUser.isDeactivated()
			&& BankUser.UserState.KEY_CHANGE_REQUIRED.equals(bankUser.getState());
	}	

	/**
	 * Get the bankusers state (without warning)
	 * @return String (empty if bank user not available)
	 */
	public static String getState(Locale locale, BankUser bankUser) {		
		if (bankUser != null) {
			// Deactivation takes precedence over the stored state.
			if (bankUser.isDeactivated()) return BankingApiMessages.getString(locale, "GeneralMessages.bank.state.deactivated");
			return getState(locale, bankUser.getState());
		}
		return "";
	}
	
	/**
	 * Get the bankusers state
	 */
	public static String getState(Locale locale, BankUser.UserState state) {
		// A null state, or a value not listed below, gives "".
		if (state != null) {
			switch (state) {
				case CREATED:
					return BankingApiMessages.getString(locale, "GeneralMessages.bank.state.CREATED");
				case READY:
					return BankingApiMessages.getString(locale, "GeneralMessages.bank.state.READY");
				case LOCKED:
					return BankingApiMessages.getString(locale, "GeneralMessages.bank.state.LOCKED");
				case NOT_USED:
					return BankingApiMessages.getString(locale, "GeneralMessages.bank.state.NOT_USED");
				case USED_NO_INI:
					return BankingApiMessages.getString(locale, "GeneralMessages.bank.state.USED_NO_INI");
				case KEY_CHANGE_REQUIRED:
					return BankingApiMessages.getString(locale, "GeneralMessages.bank.state.KEY_CHANGE_REQUIRED");
			}			
		}
		return "";
	}	
	
	/**
	 * Returns the stored protocol version from bank settings
	 */
	public static EbicsVersion getProtocolVersion(BankSettings bankSettings) {
		if (bankSettings != null) {
			return EbicsVersion.fromValue(bankSettings.getProtocolVersion());			
		}
		return null;
	}
	
	/**
	 * Returns true, if neither an E001 nor an E002 key is stored in the bank settings
	 */
	public static boolean hasExpectedHashValues(BankSettings bankSettings) {
		// Only E001 and E002 are checked; X keys are not considered.
		return bankSettings.getE001Key() == null && bankSettings.getE002Key() == null;
	}
	
	/**
	 * Returns true, if given protocol version is H005 or newer
	 */
	public static boolean isProtocolH005OrNewer(EbicsVersion protocolVersion) {
		// protocolVersion must not be null.
		return protocolVersion.compare(EbicsVersion.VERSION_H005) >= 0;
	}
	
	/**
	 * Returns true, if given protocol version is H005 or newer
	 */
	public static boolean isProtocolH005OrNewer(String protocolVersion) {
		// Plain string comparison, so ordering holds only for versions in the same format, e.g.
		// "H004" < "H005".
		return protocolVersion.compareTo(EbicsVersion.VERSION_H005.getValue()) >= 0;
	}
	
	/**
	 * Returns the signature version stored for the bank user
	 */
	public static SignatureVersion getSignatureVersion(BankUser bankUser) {
		if (bankUser != null) {
			return SignatureVersion.fromValue(bankUser.getSignatureVersion());
		}
		return null;
	}


	/**
	 * Get another fetch type (if possible).
	 * @param order If true, then the orderType has to be replaced with btf
	 * @param fetchType The original fetch type (for a order for example)
	 * @return String
	 * @deprecated use the method {@link #getProperFetchType(boolean, String, String)} instead
	 */
	@Deprecated
	public static String getProperFetchType(boolean order, String fetchType) {
		// Assumes country code "DE".
		return getProperFetchType(order, fetchType, "DE");
	}

	public static String getProperFetchType(boolean order, String fetchType, String countryCode) {
		// A country-specific default fetch parameter takes precedence. Otherwise an order type is
		// mapped to a BTF fetch type, or a BTF fetch type back to an order type. Without any
		// mapping, fetchType is returned unchanged.
		final FetchParameterUtil.StatementType statementType = FetchParameterUtil.getTypeForFetchParameter(fetchType, countryCode);
		if (statementType != null) {
			final String fetchParameter = FetchParameterUtil.getDefaultFetchParameter(statementType, order, countryCode);
			if (fetchParameter != null)
				return fetchParameter;
		}
		if (order) {
			if (Util.isOrderType(fetchType)) {
				final String btf = BtfFormatter.getFetchTypeForOrderType(fetchType);
				if (btf != null)
					return btf;
			}
		} else {
			if (BtfFormatter.isBtfFetchType(fetchType)) {
				final String orderType = BtfFormatter.getFetchTypeForBtf(fetchType);
				if (orderType != null)
					return orderType;
			}
		}			
		return fetchType;
	}

	/**
	 * Get fetch type from an order type. If first parameter is false, then nothing will be
	 * done.
	 * @param useBtfInsteadOrderType If true, then the orderType has to be replaced with btf
	 * @param orderType The original order type
	 * @return String
	 */
	public static String getDefaultFetchTypeFromOrderType(boolean useBtfInsteadOrderType, String orderType) {
		// With false, or with no BTF mapping, orderType is returned unchanged.
		if (useBtfInsteadOrderType) {
			final String btf = BtfFormatter.getFetchTypeForOrderType(orderType);
			if (btf != null)
				return btf;
		}
		return orderType;
	}

	/**
	 * Method to update the user id with some logging, if new id differs to
	 * old id. If the old id is empty, save the new one without logging.
	 */
	public static void updateBankUser(BankUser bankUser, String newId, BLLogger logger) {
		if (bankUser != null) {
			String oldId = StringUtils.checkNullAndTrim(bankUser.getDefaultUser());
			// The comparison is against the trimmed old ID, but newId is stored as given.
			if (newId != null && newId.length() > 0 && !newId.equals(oldId)) {
				bankUser.setDefaultUser(newId);
				bankUser.save();
				// Keybag entries are only renamed when an old ID existed; a first assignment has
				// nothing to rename.
				if (oldId.length() > 0) {
					// Try to update with logging
					try {
						Keybag keybag = DatabaseToken.loadKeybag(bankUser);
						if (keybag != null) {
							Properties p = keybag.getProperties();
							Map<String, Object> newEntries = new HashMap<>();
							Set<String> oldEntries = new HashSet<>();
							for (Map.Entry<Object, Object> entry : p.entrySet()) {
								String key = String.valueOf(entry.getKey());
								// Prefix match, e.g. old "U1", new "U2": "U1.sig" becomes
								// "U2.sig". A key of another ID that starts with the old one, such
								// as "U10.sig", is renamed too.
								if (key.startsWith(oldId)) {
									oldEntries.add(key);
									key = newId + key.substring(oldId.length());
									newEntries.put(key, entry.getValue());
								}
							}
							// Changes are collected first and applied after the loop, because
							// changing the Properties while iterating its entry set is not
							// allowed.
							p.putAll(newEntries);
							for (String s : oldEntries) {
								p.remove(s);
							}
							keybag.save();
							logger.logInfo("Changed userId in keybag from " + oldId + " to " + newId + 
									" for bank access with customerId " + bankUser.getBank().getCustomerId());
						}
					} catch (Exception ex) {
						// The bank user was already saved with the new ID, so that change stays
						// even if renaming the keybag entries fails.
						logger.logError("Could not update userId in keybag from " + 
							oldId + " to " + newId + " for bank access with customerId " + bankUser.getBank().getCustomerId(), ex);
					}					
				}
			}			
		}
	}
	
	/**
	 * Method to delete all references to given bank settings
	 */
	public static void prepareDeleteBank(BankSettings bankSettings) {
		// Only references are removed; the bank settings row itself is not deleted here.
		if (bankSettings == null) return;
		// Delete all elements referencing the bank
		UserPermission.deleteAll(bankSettings);
		BankUserHtdInfo.deleteAll(bankSettings);
		AccountPermission.deleteAll(bankSettings);
		UserEffectivePermission.deleteAll(bankSettings);
		ApOverwrite.deleteAll(bankSettings);
		Scheduler.deleteAll(bankSettings);
		PaymentTransferType.deleteAll(bankSettings);		
		BankUser.deleteAll(bankSettings);
		OrderType.deleteAll(bankSettings);
		PtkEntry.deleteAll(bankSettings);
		HacEntry.deleteAll(bankSettings);
		Log.deleteByBank(bankSettings, true);
		Account.deleteAll(bankSettings);
		// remove all the other
		DsBank.deleteAll(bankSettings);
		FetchFilter.deleteByBank(bankSettings);
		NotificationFilter.deleteByBank(bankSettings);
		SendFilter.deleteByBank(bankSettings);
		ZipFilter.deleteByBank(bankSettings);
		PdfStatementsFilter.deleteByBank(bankSettings);
		// If there are keybag and PDF files in the users' key directories, delete them
		String uniqueKey = bankSettings.getUniqueKey();
		List<User> users = User.getAll();
		String[] fileNames = {uniqueKey + ".keybag", uniqueKey + ".pdf"};
		for (User u : users) {
			String userDirectory = u.getKeyDirectory();
			File dir = userDirectory == null ? null : new File(userDirectory);
			if (dir != null) {
				for (String s : fileNames) {
					SystemUtils.deleteFile(new File(dir, s));
				}
			}
		}
	}
	
}
