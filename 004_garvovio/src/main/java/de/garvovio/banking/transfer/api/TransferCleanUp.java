/*
 * Removes old transfer data from the database in two steps: findDataToDelete reads an on/off flag
 * plus an age and unit from the preference store for four categories (sent files, fetched files,
 * notifications with their fetches, protocol entries), gathers the rows older than each cutoff and
 * records counts; doCleanup then deletes the gathered lists. The lists and counters are instance
 * state shared by both calls, and the getters report the counts afterwards. doCleanup runs the
 * search itself when it was not called first, then clears the flag so the next cleanup searches
 * again.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.util.IProgressMonitorWrapper;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Handles cleaning of transfer files from the database.
 * 
 *
 */
public class TransferCleanUp {

	/**
	 * Counters filled by findDataToDelete; protocolDeleted is set again by doCleanup from the
	 * protocol rows it actually deletes.
	 */
	private int sendDeleted = 0;
	private int fetchDeleted = 0;
	private int notificationDeleted = 0 ;
	private int protocolDeleted = 0;

	/**
	 * Rows gathered by findDataToDelete and consumed by doCleanup; each list stays null until its
	 * category has been searched.
	 */
	private List<Send> sendToDelete;
	private List<Fetch> fetchToDelete;

	private List<Notification> notificationToDelete;
	private List<Fetch> notificationFetchToDelete;

	private List<Fetch> protocolFetchToDelete;

	/**
	 * Lets doCleanup reuse a search the caller already ran instead of searching a second time.
	 */
	private boolean findDataWasCalled = false;


	/**
	 * Find deletable transfer data that is older than the parameters defined in the preferences.
	 * 
	 * @param store - the current plugin db preferences
	 */
	public void findDataToDelete(final DatabasePreferenceStore store) {
		findDataWasCalled = true;
		// Transfer files
		if (store.getBoolean(PreferenceConstants.CLEAN_SEND_FILES)) {
			int unit = store.getInt(PreferenceConstants.CLEAN_SEND_UNIT);
			// The cutoff date comes from Util.computeFromNow with the configured age and unit, and
			// only send orders older than it are selected.
			sendToDelete = SendOrderHandler.findOlderThan(Util.computeFromNow(store.getInt(PreferenceConstants.CLEAN_SEND_AGE), unit).getTime());
			sendDeleted = sendToDelete.size();
		}

		// Fetch files
		if (store.getBoolean(PreferenceConstants.CLEAN_FETCH_FILES)) {
			int unit = store.getInt(PreferenceConstants.CLEAN_FETCH_UNIT);
			fetchToDelete = FetchDeleteHandler.findOlderThan(Util.computeFromNow(store.getInt(PreferenceConstants.CLEAN_FETCH_AGE), unit).getTime());
			fetchDeleted = fetchToDelete.size();
		}

		// Notifications and Fetches
		if (store.getBoolean(PreferenceConstants.CLEAN_NOTIFICATION_FILES)) {
			int unit = store.getInt(PreferenceConstants.CLEAN_NOTIFICATION_UNIT);
			Date olderThan = Util.computeFromNow(store.getInt(PreferenceConstants.CLEAN_NOTIFICATION_AGE), unit).getTime();
			notificationToDelete = NotificationDeleteHandler.findOlderThan(olderThan);
			notificationDeleted = notificationToDelete.size();
			notificationFetchToDelete = FetchDeleteHandler.findNotificationFilesOlderThan(olderThan);
			// fetchDeleted sums several sources: with 3 old fetch files and 2 old notification
			// fetches it becomes 5 before protocol fetches are added.
			fetchDeleted += notificationFetchToDelete.size();
		}
		// Protocol data
		if (store.getBoolean(PreferenceConstants.CLEAN_PROTOCOL)) {
			int unit = store.getInt(PreferenceConstants.CLEAN_PROTOCOL_UNIT);
			int age = store.getInt(PreferenceConstants.CLEAN_PROTOCOL_AGE);
			Timestamp olderThan = new Timestamp(Util.computeFromNow(age, unit).getTime().getTime());
			// The protocol count is the sum of the PtkEntry and HacEntry results, e.g. 4 + 6 gives
			// 10.
			protocolDeleted = 0;
			protocolDeleted += PtkEntry.findOlderThan(olderThan);
			protocolDeleted += HacEntry.findOlderThan(olderThan);
			protocolFetchToDelete = FetchDeleteHandler.findProtocolFilesOlderThan(olderThan);
			fetchDeleted += FetchDeleteHandler.deleteProtocolFilesOlderThan(olderThan);
		}
	}

	/**
	 * Delete determined data from db.<br>
	 * If data has not been found before with {@link #findDataToDelete(DatabasePreferenceStore)}, it will be determined.
	 * 
	 * @param store - the current plugin db preferences
	 * @param monitor - the progress monitor wrapper for swt progress monitors
	 * @return true of success
	 */
	public boolean doCleanup(final DatabasePreferenceStore store, IProgressMonitorWrapper monitor) {
		if (!findDataWasCalled)
			findDataToDelete(store);

		// Delete
		if (store.getBoolean(PreferenceConstants.CLEAN_SEND_FILES)) {
			SendOrderHandler.delete(sendToDelete);
		}
		if (store.getBoolean(PreferenceConstants.CLEAN_FETCH_FILES)) {
			FetchDeleteHandler.delete(fetchToDelete);
		}
		if (store.getBoolean(PreferenceConstants.CLEAN_NOTIFICATION_FILES)) {
			NotificationDeleteHandler.deleteNotifications(notificationToDelete);
			FetchDeleteHandler.delete(notificationFetchToDelete);
		}
		if (store.getBoolean(PreferenceConstants.CLEAN_PROTOCOL)) {
			int unit = store.getInt(PreferenceConstants.CLEAN_PROTOCOL_UNIT);
			int age = store.getInt(PreferenceConstants.CLEAN_PROTOCOL_AGE);
			// The protocol cutoff is computed again here, so it moves forward by the time elapsed
			// since the search.
			Timestamp olderThan = new Timestamp(Util.computeFromNow(age, unit).getTime().getTime());
			protocolDeleted = 0;
			protocolDeleted += PtkEntry.deleteOlderThan(olderThan);
			protocolDeleted += HacEntry.deleteOlderThan(olderThan);
			FetchDeleteHandler.delete(protocolFetchToDelete);
		}
		findDataWasCalled = false;
		return true;
	}

	public int getSendDeleted() {
		return sendDeleted;
	}

	public int getFetchDeleted() {
		return fetchDeleted;
	}

	public int getNotificationDeleted() {
		return notificationDeleted;
	}

	public int getProtocolDeleted() {
		return protocolDeleted;
	}

}
