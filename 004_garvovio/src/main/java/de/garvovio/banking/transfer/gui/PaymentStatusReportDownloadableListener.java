/*
 * Picks, from the order types or BTF service entries a bank offers for download, those whose fetch
 * type matches a configured notification fetch type. Each match is logged, stored as a
 * PaymentStatusReportNotification in the shared handler and, when the FETCH_PSR_WHEN_NOTIFIED
 * preference is set, fetched by a scheduled job. Both entry points first reload the configured
 * fetch types and fetch mode into fields; getNotificationType and handlePaymentStatusReport read
 * those fields, so the reload must come first.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.api.DownloadableNotificationHandler;
import de.garvovio.banking.api.WSSListenerImpl;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.banking.transfer.core.FetchUtil;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.BtfFormatter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.jobs.Job;

public class PaymentStatusReportDownloadableListener implements DownloadableListener {
	
	/**
	 * These fields hold the last loaded bank's configuration and are overwritten at the start of
	 * each entry point.
	 */
	private String instantFetchType;
	private String creditFetchType;
	private String debitFetchType;
	private String foreignFetchType;
	private String vopFetchType;
	private String callbackFetchType;
	private CmBank.FetchMode fetchMode;
	
	/**
	 * The returned set holds only the matching entries; notifications and fetch jobs are created
	 * as a side effect while it is built.
	 */
	@Override
	public Set<OrderType2> downloadableOrderTypes(BankSettings bankSettings, DateTime2 ringBufferContext, Collection<OrderType2> possibleOrderTypes) {
		loadFetchTypesAndFetchMode(bankSettings);
		Set<OrderType2> relevantOrderTypes = new HashSet<OrderType2>();
		for (OrderType2 orderType : possibleOrderTypes) {
			String fetchType = orderType.getValue();
			Notification.Type type = getNotificationType(fetchType);
			if (type != null) {
				relevantOrderTypes.add(orderType);
				handlePaymentStatusReport(type, bankSettings, fetchType, ringBufferContext);
			}
		}
		return relevantOrderTypes;
	}
	
	@Override
	public Set<ServiceEntry> downloadableBTFs(BankSettings bankSettings, DateTime2 ringBufferContext, Collection<ServiceEntry> possibleBTFs) {
		loadFetchTypesAndFetchMode(bankSettings);
		Set<ServiceEntry> relevantBTFs = new HashSet<ServiceEntry>();
		for (ServiceEntry btf : possibleBTFs) {
			// A BTF entry is turned into a string so it can be compared against the same
			// configured fetch types as plain order types.
			String fetchType = BtfFormatter.format(btf);
			Notification.Type type = getNotificationType(fetchType);
			if (type != null) {
				relevantBTFs.add(btf);
				handlePaymentStatusReport(type, bankSettings, fetchType, ringBufferContext);
			}
		}
		return relevantBTFs;
	}
	
	private void loadFetchTypesAndFetchMode(BankSettings bankSettings) {
		NotificationSettings notificationSettings = new NotificationSettings(bankSettings);
		instantFetchType = notificationSettings.getFetchTypeForInstantNotifications();
		creditFetchType = notificationSettings.getFetchTypeForCreditNotifications();
		debitFetchType = notificationSettings.getFetchTypeForDebitNotifications();
		foreignFetchType = notificationSettings.getFetchTypeForForeignNotifications();
		vopFetchType = notificationSettings.getFetchTypeForVopNotifications();
		callbackFetchType = notificationSettings.getDefaultFetchTypeForCallbackNotifications();
		// Falls back to the default fetch mode when the bank's settings give none.
		fetchMode = notificationSettings.getFetchMode() != null ? notificationSettings.getFetchMode() : NotificationSettings.getDefaultFetchMode();
	}
	
	/**
	 * Returns null for a null or unmatched fetch type. Branches are tried in order, so the first
	 * match wins: if credit and debit share one fetch type, the result is Pain002Credit.
	 */
	private Notification.Type getNotificationType(String fetchType) {
		Notification.Type type = null;
		if (fetchType != null) {
			if (fetchType.equals(instantFetchType)) {
				type = Notification.Type.Pain002Inst;
			} else if (fetchType.equals(creditFetchType)) {
				type = Notification.Type.Pain002Credit;
			} else if (fetchType.equals(debitFetchType)) {
				type = Notification.Type.Pain002Debit;
			} else if (fetchType.equals(foreignFetchType)) {
				type = Notification.Type.Pain002Foreign;
			} else if (fetchType.equals(foreignFetchType)) {
				type = Notification.Type.Pain002Foreign;
			} else if (fetchType.equals(vopFetchType)) {
				type = Notification.Type.Pain002Vop;
			} else if (fetchType.equals(callbackFetchType)) {
				type = Notification.Type.Camt029;
			}
		}
		return type;
	}

	/**
	 * The preference is read on every call, so a change made in the notification dialog applies to
	 * the next downloadable entry.
	 */
	private void handlePaymentStatusReport(final Notification.Type type, final BankSettings bankSettings, final String fetchType, final DateTime2 ringBufferContext) {
		boolean fetchWhenNotified = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, Util.getCurrentUser()).getBoolean(PreferenceConstants.FETCH_PSR_WHEN_NOTIFIED);
		String logMessage = fetchWhenNotified ? "Store as PSR notification and fetch automatically." : "Store as PSR notification without automatic fetch.";
		WSSListenerImpl.logDownloadable(Activator.getBLLogger(), bankSettings, ringBufferContext, fetchType, logMessage);
		PaymentStatusReportNotification downloadableNotification = new PaymentStatusReportNotification(type, bankSettings, fetchType, ringBufferContext);
		DownloadableNotificationHandler.getInstance().add(downloadableNotification);
		// The fetch job uses the fetch mode loaded at the start of the current call.
		if (fetchWhenNotified) {
			((Job)FetchUtil.getFetchJob(bankSettings, fetchType, fetchMode)).schedule();
		}
	}
}
