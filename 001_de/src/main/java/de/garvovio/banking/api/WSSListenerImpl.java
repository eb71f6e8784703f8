/*
 * Passes bank notices about downloadable data on to listeners. On each downloadable call, each
 * order type is offered to the specific listeners one at a time until one claims it. For newer
 * protocol versions, each BTF is offered the same way. Items nobody claims go to the general
 * listener, and the notification listener is told once all items are dispatched. The info and
 * closed callbacks do nothing.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.OrderListener;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.util.BLLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WSSListenerImpl implements OrderListener {
	
	private final BankSettings bank;
	/**
	 * Tried in the set's iteration order by processDownloadableOrderType and
	 * processDownloadableBTF.
	 */
	private final Set<DownloadableListener> downloadableListeners;
	/**
	 * May be null, in which case items no specific listener claims are not passed on anywhere.
	 */
	private final DownloadableListener generalDownloadableListener;
	private final DownloadableNotificationsListener downloadableNotificationListener;
	private final BLLogger logger;
	
	public WSSListenerImpl(BankSettings bank, Set<DownloadableListener> downloadableListeners, DownloadableListener generalDownloadableListener, DownloadableNotificationsListener downloadableNotificationListener, BLLogger logger) {
		this.bank = bank;
		this.downloadableListeners = downloadableListeners;
		this.generalDownloadableListener = generalDownloadableListener;
		this.downloadableNotificationListener = downloadableNotificationListener;
		this.logger = logger;
	}

	@Override
	public void info(DateTime2 timestamp, Map<String, String> info) {}
	
	@Override
	public void downloadable(DateTime2 timestamp, List<OrderType2> fetchOrderTypes, List<ServiceEntry> fetchBTFs) {
		// From H005 on, only order types in OrderType2.ACTIVE_ORDER_TYPES go through order-type
		// handling, and BTFs are handled on their own. Older versions handle every order type and
		// ignore fetchBTFs.
		if(BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
			handleDownloadableOrderTypes(timestamp, getAdminOrderTypes(fetchOrderTypes));
			handleDownloadableBTFs(timestamp, fetchBTFs);
		} else {
			handleDownloadableOrderTypes(timestamp, fetchOrderTypes);
		}
		// Runs after all items are dispatched, whatever the protocol version, even when both lists
		// were empty.
		downloadableNotificationListener.notificationsReceived(); // notify that new downloadable notifications were received
	}
	
	private List<OrderType2> getAdminOrderTypes(List<OrderType2> fetchOrderTypes) {
		List<OrderType2> adminTypes = new ArrayList<>();
		for(OrderType2 fetchType : fetchOrderTypes) {
			if(OrderType2.ACTIVE_ORDER_TYPES.contains(fetchType)) {
				adminTypes.add(fetchType);
			}
		}
		return adminTypes;
	}
	
	private void handleDownloadableOrderTypes(DateTime2 timestamp, List<OrderType2> fetchOrderTypes) {
		for(OrderType2 fetchType : fetchOrderTypes) {
			if(!processDownloadableOrderType(timestamp, fetchType)) {
				if(generalDownloadableListener != null) {
					generalDownloadableListener.downloadableOrderTypes(bank, timestamp, Collections.singletonList(fetchType));
				}
			}
		}
	}
	
	/**
	 * Each listener gets a one-element list. A returned set of size 1 counts as handled and ends
	 * the loop, so later listeners are not asked. Any other size, such as 0, moves on to the next
	 * listener, and false is returned when none claims it.
	 */
	private boolean processDownloadableOrderType(DateTime2 timestamp, OrderType2 fetchType) {
		List<OrderType2> ohs = Collections.singletonList(fetchType);
		for (DownloadableListener listener : downloadableListeners) {
			Set<OrderType2> oneOhs = listener.downloadableOrderTypes(bank, timestamp, ohs);
			if (oneOhs.size() == 1) {
				return true;
			}
		}
		
		return false;
	}
	
	private void handleDownloadableBTFs(DateTime2 timestamp, List<ServiceEntry> fetchBTFs) {
		// only called if bank has H005 and newer support
		for(ServiceEntry fetchBTF : fetchBTFs) {
			if(!processDownloadableBTF(timestamp, fetchBTF)) {
				if(generalDownloadableListener != null) {
					generalDownloadableListener.downloadableBTFs(bank, timestamp, Collections.singletonList(fetchBTF));
				}
			}
		}
	}
	
	/**
	 * Same claim rule as processDownloadableOrderType, applied to one BTF service entry at a time.
	 */
	private boolean processDownloadableBTF(DateTime2 timestamp, ServiceEntry fetchBTF) {
		List<ServiceEntry> btfs = Collections.singletonList(fetchBTF);
		for(DownloadableListener listener : downloadableListeners) {
			Set<ServiceEntry> oneBTFs = listener.downloadableBTFs(bank, timestamp, btfs);
			if(oneBTFs.size() == 1) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void closed(int reason, String message) {}
	
	public static void logDownloadable(BLLogger logger, BankSettings bank, DateTime2 timestamp, String fetchType) {
		logDownloadable(logger, bank, timestamp, fetchType, null);
	}
	
	/**
	 * Timestamp and info are optional; a null one drops its part of the log line, so only bank and
	 * fetch type are always present.
	 */
	public static void logDownloadable(BLLogger logger, BankSettings bank, DateTime2 timestamp, String fetchType, String info) {
		logger.logInfo("Downloadble - message from bank "+bank.getDisplayName()+(timestamp != null ? " from "+timestamp.getDate() : "") + " for fetch type "+fetchType+(info != null ? " Additional info: "+info : ""));
	}
	
}
