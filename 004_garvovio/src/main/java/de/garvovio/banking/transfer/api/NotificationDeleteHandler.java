/*
 * Removes notifications together with their workspace files and the additional-info protocol rows
 * recorded for the same bank at the same fetch time. deleteNotifications does the per-notification
 * work inside one database transaction, and deleteOlderThan feeds it an age-based query.
 * delete(bank) instead wipes a whole bank by directory and by bank key, without touching protocol
 * rows.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.format.iso20022.pain00200103.HACEntry;
import de.garvovio.format.ptk2.Action;
import de.garvovio.util.SystemUtils;

import io.ebean.Transaction;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Delete notifications together with their additional protocol information, if needed.
 */
public final class NotificationDeleteHandler {

	public static void deleteNotifications(List<Notification> notifications) {
		// Commit is reached only after every notification was handled; an exception leaves the
		// block and the transaction closes uncommitted.
		try (Transaction tx = DB.beginTransaction()) {
			for (Notification notification : notifications) {
				de.garvovio.banking.api.WorkspaceFileSystem.delete(notification.getFile());
				notification.delete();
				deleteCustomerProtocolEntry(notification);
			}
			tx.commit();
		}
	}

	/**
	 * Matches rows by bank, fetch timestamp and the additional-info action; other order types
	 * delete nothing and return 0.
	 */
	private static int deleteCustomerProtocolEntry(Notification notification) {
		if ("PTK".equals(notification.getOrderType())) {
			return PtkEntry.deleteByTimeAndAction(notification.getBank(), notification.getFetched(), Action.ADDITIONAL_INFO.getId());
		} else if ("HAC".equals(notification.getOrderType())) {
			return HacEntry.deleteByTimeAndAction(notification.getBank(), notification.getFetched(), HACEntry.Action.ADDITIONAL.ordinal());
		}
		return 0;
	}

	/**
	 * Find all notifications that are older than the given date.
	 *
	 * @param fetchDate
	 * @return List of {@link Notification}
	 */
	public static List<Notification> findOlderThan(Date fetchDate) {
		return DB.find(Notification.class).where().lt("fetched", fetchDate).findList();
	}

	public static int deleteOlderThan(Date fetchDate) {
		// lt is strict, so a notification fetched exactly at fetchDate is kept; the returned count
		// is notifications, not protocol rows.
		List<Notification> notifications = DB.find(Notification.class).where().lt("fetched", fetchDate).findList();
		deleteNotifications(notifications);
		return notifications.size();
	}

	public static void delete(BankSettings bank) {
		File bankDir = getBankDir(bank);
		SystemUtils.deleteRecursive(bankDir);
		Notification.deleteByBank(bank);
	}

	public static File getBankDir(BankSettings bank) {
		return new File(WorkspaceFileSystem.NOTIFICATION_DIR, bank.getUniqueKey());
	}

}
