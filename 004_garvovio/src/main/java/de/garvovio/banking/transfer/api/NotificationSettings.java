/*
 * Wraps the stored NotificationSetting record of one bank and turns it into the list of fetch
 * types used to retrieve notifications. The constructor loads the bank's record, or builds one
 * from the static defaults and saves it at once. Setters only change that in-memory record until
 * save() is called. getFetchTypes checks the active flag, then goes through each enabled
 * notification kind in a fixed order. For each kind it resolves a fetch type, either the stored
 * value adapted to protocol and country or a protocol-dependent default, and keeps it only if the
 * user holds fetch permission; Bundesbank types come from a fixed order-type table.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.FetchParameterUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.NotificationSetting;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.util.StringUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Class providing easy to use access to notification settings.</p>
 */
public class NotificationSettings {

	/**
	 * Bundesbank order types in the order they are appended; getFetchTypesForBBktNotifications
	 * returns them as they are for protocols older than H005 and maps each one for H005 or newer.
	 */
	private static final String[] bbkOrderTypes = new String[] {"YM3","YM6","YM7","YM8","YM9"};

	/**
	 * Backing record that every getter and setter reads or writes; the constructor always assigns
	 * it, either the loaded record or a freshly saved default one.
	 */
	private NotificationSetting settings;

	/**
	 * Returns notification settings for the bank.
	 *
	 * @param bank The bank
	 * @return notification settings for the bank
	 */
	public static NotificationSettings getForBank(BankSettings bank)  {
		// Each call builds a new wrapper and so reads the record again; if the bank has no record
		// yet, this call creates and saves one.
		return new NotificationSettings(bank);
	}

	public NotificationSettings(BankSettings bank) {
		NotificationSetting ns = NotificationSetting.get(bank);
		// No stored record for this bank: a new one is filled from the static getDefault methods,
		// so a first-time bank starts active, in DATE mode and with the listed notification kinds
		// enabled.
		if (ns == null) {
			ns = new NotificationSetting();
			// The bank is set before save so the new record belongs to this bank.
			ns.setBank(bank);
			ns.setActive(getDefaultActive());
			ns.setFetchMode(getDefaultFetchMode());
			ns.setCreditNotifications(getDefaultFetchCreditNotifications());
			ns.setForeignNotifications(getDefaultFetchForeignNotifications());
			ns.setRelayNotifications(getDefaultFetchRelayNotifications());
			ns.setInstantNotifications(getDefaultFetchInstantNotifications());
			ns.setUrgentNotifications(getDefaultFetchUrgentNotifications());
			ns.setDebitNotifications(getDefaultFetchDebitNotifications());
			ns.setCallbackNotifications(getDefaultFetchCallbackNotifications());
			ns.setBundesbank(getDefaultFetchBundesbankNotifications());
			// Saved immediately, so constructing the wrapper can write to the database even if the
			// caller changes nothing afterwards.
			ns.save();
		}
		settings = ns;
	}


	/**
	 * Setters only modify the wrapped record; their changes are persisted only when this is
	 * called.
	 */
	public void save() {
		settings.save();
	}

	/**
	 * Returns the bank for which notifications are to be fetched.
	 *
	 * @return the bank for which notifications are to be fetched
	 */
	public BankSettings getBank() {
		return settings.getBank();
	}

	/**
	 * Returns the fetch types for fetching notifications.
	 *
	 * @param user the used user
	 * @param includeBundesbank should the types for bundesbank notifications be included?
	 * @return the fetch types for fetching notifications
	 */
	public List<String> getFetchTypes(final BankUser user, boolean includeBundesbank) {

		// A new list is built on every call, so callers may change it without affecting later
		// results.
		List<String> fetchTypes = new ArrayList<String>();

		// Inactive settings yield an empty list before any permission is checked.
		if (!isActivated()) {
			return fetchTypes;
		}

		// The order of these checks sets the list order: credit, foreign, relay, instant, urgent,
		// debit, VOP, callback, then Bundesbank. There is no de-duplication, so if two kinds
		// resolve to the same type string it appears twice.
		if (fetchCreditNotifications()) {
			checkPermissionForFetchType(user, getFetchTypeForCreditNotifications(), fetchTypes);
		}
		if (fetchForeignNotifications()) {
			checkPermissionForFetchType(user, getFetchTypeForForeignNotifications(), fetchTypes);
		}
		if (fetchRelayNotifications()) {
			checkPermissionForFetchType(user, getFetchTypeForRelayNotifications(), fetchTypes);
		}
		if (fetchInstantNotifications()) {
			checkPermissionForFetchType(user, getFetchTypeForInstantNotifications(), fetchTypes);
		}
		if (fetchUrgentNotifications()) {
			checkPermissionForFetchType(user, getFetchTypeForUrgentNotifications(), fetchTypes);
		}
		if (fetchDebitNotifications()) {
			checkPermissionForFetchType(user, getFetchTypeForDebitNotifications(), fetchTypes);
		}
		if (fetchVopNotifications()) {
			checkPermissionForFetchType(user, getFetchTypeForVopNotifications(), fetchTypes);
		}
		if (fetchCallbackNotifications()) {
			checkPermissionForFetchType(user, getFetchTypeForCallbackNotifications(), fetchTypes);
		}
		// Bundesbank types are added only when the caller asks for them and the flag is set; e.g.
		// with a pre-H005 protocol and full permission this appends YM3, YM6, YM7, YM8 and YM9 in
		// that order.
		if (includeBundesbank && fetchBundesbankNotifications()) {
			String[] fetchTypesForBBktNotifications= getFetchTypesForBBktNotifications();
			for(String fetchTypesForBBktNotification: fetchTypesForBBktNotifications) {
				checkPermissionForFetchType(user, fetchTypesForBBktNotification, fetchTypes);
			}
		}

		return fetchTypes;
	}

	private void checkPermissionForFetchType(final BankUser user, final String fetchType, List<String> fetchTypes) {
		// A type the user has no fetch permission for is dropped without error, so the result can
		// be empty even when settings are active.
		if (Util.hasFetchPermission(user, fetchType)) {
			fetchTypes.add(fetchType);
		}
	}

	/**
	 * If <code>true</code> the settings are activated and can be used.
	 *
	 * @return if <code>true</code> the settings are activated and can be used.
	 */
	public boolean isActivated() {
		return settings.isActive();
	}

	/**
	 * Set if the settings are activated and can be used.
	 *
	 * @param isActivated the active flag
	 */
	public void setIsActivated(boolean isActivated) {
		settings.setActive(isActivated);
	}

	/**
	 * Returns the last fetch date.
	 *
	 * @return the last fetch date, may be <code>null</code> in case of the first fetch.
	 */
	public YYMMDD getLastFetchDate() {
		Date last = settings.getLastFetch();
		// Converted through epoch milliseconds; null is kept and marks that no fetch has happened
		// yet.
		return last == null ? null : new YYMMDD(last.getTime());
	}

	/**
	 * Set the last fetch date.
	 *
	 * @param lastFetch  the last fetch date, can be <code>null</code>.
	 */
	public void setLastFetchDate(YYMMDD lastFetch) {
		// Passing null clears the stored date, so getLastFetchDate returns null again as for a
		// first fetch.
		if (lastFetch == null) {
			settings.setLastFetch(null);
		}
		else {
			// Stored as java.sql.Date built from the same millisecond value that getLastFetchDate
			// reads back.
			settings.setLastFetch(new Date(lastFetch.getTime()));
		}
	}

	/**
	 * Returns the bank fetch mode.
	 *
	 * @return  the bank fetch mode
	 */
	public CmBank.FetchMode getFetchMode() {
		return settings.getFetchMode();
	}

	/**
	 * Only changes the in-memory record; call save() to persist.
	 */
	public void setFetchMode(CmBank.FetchMode fetchMode) {
		settings.setFetchMode(fetchMode);
	}

	public boolean fetchCreditNotifications() {
		return settings.isCreditNotifications();
	}

	public void setFetchCreditNotifications(boolean mode) {
		 settings.setCreditNotifications(mode);
	}

	public boolean fetchForeignNotifications() {
		return settings.isForeignNotifications();
	}

	public void setFetchForeignNotifications(boolean mode) {
		settings.setForeignNotifications(mode);
	}

	public boolean fetchRelayNotifications() {
		return settings.isRelayNotifications();
	}

	public void setFetchRelayNotifications(boolean mode) {
		settings.setRelayNotifications(mode);
	}

	public boolean fetchInstantNotifications() {
		return settings.isInstantNotifications();
	}

	public void setFetchInstantNotifications(boolean mode) {
		settings.setInstantNotifications(mode);
	}

	public boolean fetchUrgentNotifications() {
		return settings.isUrgentNotifications();
	}

	public void setFetchUrgentNotifications(boolean mode) {
		settings.setUrgentNotifications(mode);
	}

	public boolean fetchDebitNotifications() {
		return settings.isDebitNotifications();
	}

	public void setFetchDebitNotifications(boolean mode) {
		settings.setDebitNotifications(mode);
	}

	public boolean fetchVopNotifications() {
		return settings.isVopNotifications();
	}

	public void setFetchVopNotifications(boolean mode) {
		settings.setVopNotifications(mode);
	}

	public boolean fetchCallbackNotifications() {
		return settings.isCallbackNotifications();
	}

	public void setFetchCallbackNotifications(boolean mode) {
		settings.setCallbackNotifications(mode);
	}

	public boolean fetchBundesbankNotifications() {
		return settings.isBundesbank();
	}

	public void setFetchBundesbankNotifications(boolean mode) {
		settings.setBundesbank(mode);
	}

	/**
	 * Used by the constructor only when the bank has no stored record; changing a default affects
	 * only records created afterwards.
	 */
	public static boolean getDefaultActive() {
		return true;
	}

	/**
	 * New records start in DATE fetch mode.
	 */
	public static CmBank.FetchMode getDefaultFetchMode() {
		return CmBank.FetchMode.DATE;
	}

	public static boolean getDefaultFetchCreditNotifications() {
		return true;
	}

	public static boolean getDefaultFetchForeignNotifications() {
		return true;
	}

	public static boolean getDefaultFetchRelayNotifications() {
		return true;
	}

	public static boolean getDefaultFetchVopNotifications() {
		return true;
	}

	public static boolean getDefaultFetchInstantNotifications() {
		return true;
	}

	public static boolean getDefaultFetchUrgentNotifications() {
		return true;
	}

	public static boolean getDefaultFetchDebitNotifications() {
		return true;
	}

	public static boolean getDefaultFetchCallbackNotifications() {
		return true;
	}

	public static boolean getDefaultFetchBundesbankNotifications() {
		return true;
	}

	/**
	 * Returns the fetch type for fetching credit notifications.
	 *
	 * @return  the fetch type for fetching credit notifications
	 */
	public String getFetchTypeForCreditNotifications() {
		// The stored value is normalised with StringUtils.checkNullAndTrim; an empty result counts
		// as not configured and falls back to the default, otherwise the value is adapted by
		// BankUtils.getProperFetchType to the protocol generation and the bank's country code.
		// Example: a stored value of "  " trims to "", so the pain002ReportSCT default is
		// returned.
		String type = StringUtils.checkNullAndTrim(settings.getCreditFetchType());
		return type.length() > 0 ? BankUtils.getProperFetchType(this.isEbics30OrNewer(), type, getBank().getCountryCode()) : getDefaultFetchTypeForCreditNotifications();
	}

	/**
	 * Stores the raw string; normalisation and protocol adaptation happen only when the type is
	 * read.
	 */
	public void setFetchTypeForCreditNotifications(String type) {
		settings.setCreditFetchType(type);
	}


	/**
	 * Same resolution as for credit notifications, using the foreign fetch type and the
	 * pain002ReportXCT default.
	 */
	public String getFetchTypeForForeignNotifications() {
		String type = StringUtils.checkNullAndTrim(settings.getForeignFetchType());
		return type.length() > 0 ? BankUtils.getProperFetchType(this.isEbics30OrNewer(), type, getBank().getCountryCode()) : getDefaultFetchTypeForForeignNotifications();
	}

	public void setFetchTypeForForeignNotifications(String type) {
		settings.setForeignFetchType(type);
	}


	/**
	 * Same resolution pattern, using the relay fetch type and the pain002ReportRFT default.
	 */
	public String getFetchTypeForRelayNotifications() {
		String type = StringUtils.checkNullAndTrim(settings.getRelayFetchType());
		return type.length() > 0 ? BankUtils.getProperFetchType(this.isEbics30OrNewer(), type, getBank().getCountryCode()) : getDefaultFetchTypeForRelayNotifications();
	}

	public void setFetchTypeForRelayNotifications(String type) {
		settings.setRelayFetchType(type);
	}

	/**
	 * Same resolution pattern, using the instant fetch type and the pain002ReportSCI default.
	 */
	public String getFetchTypeForInstantNotifications() {
		String type = StringUtils.checkNullAndTrim(settings.getInstantFetchType());
		return type.length() > 0 ? BankUtils.getProperFetchType(this.isEbics30OrNewer(), type, getBank().getCountryCode()) : getDefaultFetchTypeForInstantNotifications();
	}

	public void setFetchTypeForInstantNotifications(String type) {
		settings.setInstantFetchType(type);
	}

	/**
	 * Same resolution pattern, using the urgent fetch type and the pain002ReportURG default.
	 */
	public String getFetchTypeForUrgentNotifications() {
		String type = StringUtils.checkNullAndTrim(settings.getUrgentFetchType());
		return type.length() > 0 ? BankUtils.getProperFetchType(this.isEbics30OrNewer(), type, getBank().getCountryCode()) : getDefaultFetchTypeForUrgentNotifications();
	}

	public void setFetchTypeForUrgentNotifications(String type) {
		settings.setUrgentFetchType(type);
	}


	/**
	 * Same resolution pattern, using the debit fetch type and the pain002ReportSDD default.
	 */
	public String getFetchTypeForDebitNotifications() {
		String type = StringUtils.checkNullAndTrim(settings.getDebitFetchType());
		return type.length() > 0 ? BankUtils.getProperFetchType(this.isEbics30OrNewer(), type, getBank().getCountryCode()) : getDefaultFetchTypeForDebitNotifications();
	}

	public void setFetchTypeForDebitNotifications(String type) {
		settings.setDebitFetchType(type);
	}

	/**
	 * Same resolution pattern, using the VOP fetch type and the pain002ReportVOP default.
	 */
	public String getFetchTypeForVopNotifications() {
		String type = StringUtils.checkNullAndTrim(settings.getVopFetchType());
		return type.length() > 0 ? BankUtils.getProperFetchType(this.isEbics30OrNewer(), type, getBank().getCountryCode()) : getDefaultFetchTypeForVopNotifications();
	}

	public void setFetchTypeForVopNotifications(String type) {
		settings.setVopFetchType(type);
	}
	
	/**
	 * Same resolution pattern, using the callback fetch type and the camt029Report default.
	 */
	public String getFetchTypeForCallbackNotifications() {
		String type = StringUtils.checkNullAndTrim(settings.getCallbackFetchType());
		return type.length() > 0 ? BankUtils.getProperFetchType(this.isEbics30OrNewer(), type, getBank().getCountryCode()) : getDefaultFetchTypeForCallbackNotifications();
	}

	public void setFetchTypeForCallbackNotifications(String type) {
		settings.setCallbackFetchType(type);
	}

	public String getDefaultFetchTypeForCreditNotifications() {
		// The default depends on the statement type, whether the bank uses H005 or newer, and the
		// bank's country code, and is recomputed on every call rather than stored.
		return FetchParameterUtil.getDefaultFetchParameter(FetchParameterUtil.StatementType.pain002ReportSCT, this.isEbics30OrNewer(), settings.getBank().getCountryCode());
	}

	public String getDefaultFetchTypeForForeignNotifications() {
		return FetchParameterUtil.getDefaultFetchParameter(FetchParameterUtil.StatementType.pain002ReportXCT, this.isEbics30OrNewer(), settings.getBank().getCountryCode());
	}

	public String getDefaultFetchTypeForRelayNotifications() {
		return FetchParameterUtil.getDefaultFetchParameter(FetchParameterUtil.StatementType.pain002ReportRFT, this.isEbics30OrNewer(), settings.getBank().getCountryCode());
	}

	public String getDefaultFetchTypeForInstantNotifications() {
		return FetchParameterUtil.getDefaultFetchParameter(FetchParameterUtil.StatementType.pain002ReportSCI, this.isEbics30OrNewer(), settings.getBank().getCountryCode());
	}

	public String getDefaultFetchTypeForUrgentNotifications() {
		return FetchParameterUtil.getDefaultFetchParameter(FetchParameterUtil.StatementType.pain002ReportURG, this.isEbics30OrNewer(), settings.getBank().getCountryCode());
	}

	public String getDefaultFetchTypeForDebitNotifications() {
		return FetchParameterUtil.getDefaultFetchParameter(FetchParameterUtil.StatementType.pain002ReportSDD, this.isEbics30OrNewer(), settings.getBank().getCountryCode());
	}

	public String getDefaultFetchTypeForVopNotifications() {
		return FetchParameterUtil.getDefaultFetchParameter(FetchParameterUtil.StatementType.pain002ReportVOP, this.isEbics30OrNewer(), settings.getBank().getCountryCode());
	}

	public String getDefaultFetchTypeForCallbackNotifications() {
		// Callback notifications are the only kind whose default comes from camt029Report instead
		// of a pain002 report type.
		return FetchParameterUtil.getDefaultFetchParameter(FetchParameterUtil.StatementType.camt029Report, this.isEbics30OrNewer(), settings.getBank().getCountryCode());
	}

	/**
	 * Read from the bank's protocol version on every call; it drives both the fetch-type
	 * adaptation and the Bundesbank order-type mapping.
	 */
	private boolean isEbics30OrNewer() {
		return BankUtils.isProtocolH005OrNewer(settings.getBank().getProtocolVersion());
	}

	/**
	 * For H005 or newer, each order type is passed through BtfFormatter.getFetchTypeForOrderType and only non-null results are kept.
	 * The result can therefore be shorter than bbkOrderTypes, or empty. Older protocols use the
	 * order types unchanged.
	 */
	private String[] getFetchTypesForBBktNotifications() {
		if(isEbics30OrNewer()) {
			// order types without a mapping are skipped
			List<String> fetchTypesNew = new ArrayList<String>();
			for(String bbKOrderType: NotificationSettings.bbkOrderTypes) {
				String h005 = BtfFormatter.getFetchTypeForOrderType(bbKOrderType);
				if(h005!=null) {
					fetchTypesNew.add(h005);
				}
			}
			// Only mapped types are copied into the array, so its length equals the number of
			// order types that had a mapping.
			return  fetchTypesNew.toArray(new String[]{});
		}else {
			// The static table itself is returned, not a copy.
			return  NotificationSettings.bbkOrderTypes;
		}
	}
}
