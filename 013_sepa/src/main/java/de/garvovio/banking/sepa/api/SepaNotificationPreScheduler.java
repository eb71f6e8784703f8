/*
 * Tells a scheduler which notification file types to fetch for its bank and from which date, based
 * on that bank's NotificationSettings, and saves the last fetch date back to those settings after
 * a run.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.banking.transfer.api.PreScheduler;
import de.garvovio.bcs.core.YYMMDD;

import java.util.HashSet;
import java.util.Set;

public final class SepaNotificationPreScheduler implements PreScheduler {

	@Override
	public Set<String> getOrderOrFileTypes(final Scheduler scheduler) {
		// Each call loads the settings for the scheduler's bank, so changes saved by
		// setLastFetchDate or elsewhere are seen on the next call.
		final NotificationSettings notificationSettings = NotificationSettings.getForBank(scheduler.getBank());
		// A set, so two enabled kinds that share one fetch type yield a single entry; with no kind
		// enabled the set is empty.
		final Set<String> fileTypes = new HashSet<>();
		if(notificationSettings.fetchCreditNotifications()) {
			fileTypes.add(notificationSettings.getFetchTypeForCreditNotifications());
		}
		if(notificationSettings.fetchInstantNotifications()) {
			fileTypes.add(notificationSettings.getFetchTypeForInstantNotifications());
		}
		if(notificationSettings.fetchDebitNotifications()) {
			fileTypes.add(notificationSettings.getFetchTypeForDebitNotifications());
		}
		if(notificationSettings.fetchCallbackNotifications()) {
			fileTypes.add(notificationSettings.getFetchTypeForCallbackNotifications());
		}
		if(notificationSettings.fetchForeignNotifications()){
			fileTypes.add(notificationSettings.getFetchTypeForForeignNotifications());
		}
		if(notificationSettings.fetchVopNotifications()) {
			fileTypes.add(notificationSettings.getFetchTypeForVopNotifications());
		}
		return fileTypes;
	}

	@Override
	public YYMMDD getFromDate(Scheduler scheduler) {
		final NotificationSettings notificationSettings = NotificationSettings.getForBank(scheduler.getBank());
		if(CmBank.FetchMode.NEW.equals(notificationSettings.getFetchMode())){
			return null; // no date filter in NEW fetch mode
		}else if(notificationSettings.getLastFetchDate() != null) {
			return new YYMMDD(notificationSettings.getLastFetchDate().getTime()); // continue from the last fetch date
		}else{
			return new YYMMDD(); // no last fetch date yet - start from today
		}
	}

	@Override
	public YYMMDD getToDate(final Scheduler scheduler) {
		// No upper bound is given.
		return null;
	}

	@Override
	public void setLastFetchDate(final Scheduler scheduler, final YYMMDD lastFetchDate) {
		final NotificationSettings notificationSettings = NotificationSettings.getForBank(scheduler.getBank());
		// Saved right away, so the next getFromDate starts from this date unless the fetch mode is
		// NEW.
		notificationSettings.setLastFetchDate(lastFetchDate);
		notificationSettings.save();
	}
}
