package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.FetchParameterUtil;
import de.garvovio.banking.api.FetchParameterUtil.StatementType;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.NotificationSetting;
import de.garvovio.util.SystemUtils;

import io.ebean.Transaction;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FetchDeleteHandler
{
	
	/**
	 * Delete all the fetch files and fetch entries for this bank
	 * 
	 * @param bank
	 *            <code>BankSettings</code> where the fetch data is deleted
	 *            from
	 */
	public static void delete(BankSettings bank)
	{
		// The directory is removed before the database rows. If removing the rows fails, the files
		// are already gone.
		final String uniqueKey = bank.getUniqueKey();
		final File dir = new File(WorkspaceFileSystem.FETCH_DIR, uniqueKey);
		SystemUtils.deleteRecursive(dir);
		Fetch.deleteByBank(bank);
	}

	public static File getBankDir(BankSettings bank)
	{
		// This is the same directory that delete(BankSettings) removes.
		return new File(WorkspaceFileSystem.FETCH_DIR, bank.getUniqueKey());
	}

	public static void delete(List<Fetch> fetches)
	{
		// Database deletes run in one transaction, and an exception rolls them back. Files already
		// removed on disk stay removed.
		try (Transaction t = DB.beginTransaction()){
			for(Fetch fetch : fetches)
			{
				WorkspaceFileSystem.delete(fetch.getFile());
				DB.delete(Fetch.class, fetch.getId());
			}
			t.commit();
		}
	}

	public static List<Fetch> findProtocolFilesOlderThan(final Date date)
	{
		// Matches only fetches with order type HAC or PTK and a fetched date strictly before the
		// given date.
		return DB.find(Fetch.class).where().lt("fetched", date).in("orderType", List.of("HAC", "PTK")).findList();
	}
	/**
	 * deletes all protocol files older than the given date. "deleting" means
	 * here: remove the content on the filesystem, remove the references in the
	 * database
	 * 
	 * @param date
	 *            the fetches with fetched older than this date are deleted
	 * @return the number of deleted entries
	 */
	public static int deleteProtocolFilesOlderThan(final Date date)
	{
		// Uses the same query as findProtocolFilesOlderThan. The count is the number of entries
		// found and passed on for deletion.
		final List<Fetch> files = DB.find(Fetch.class).where().lt("fetched", date).in("orderType", List.of("HAC", "PTK")).findList();
		delete(files);
		return files.size();
	}
	
	/**
	 * Adds the default order type and the default BTF for this statement type and country. Null or
	 * empty values are skipped.
	 */
	private static void add(final Set<String> filetypes, final StatementType callback, final String countryCode)
	{
		add(filetypes, FetchParameterUtil.getDefaultOrderType(callback, countryCode));
		add(filetypes, FetchParameterUtil.getDefaultBTF(callback, countryCode));
	}

	private static void add(final Set<String> filetypes, final String instant)
	{
		if(instant!=null && !instant.isEmpty())
		{
			filetypes.add(instant);
		}
	}

	public static List<Fetch> findNotificationFilesOlderThan(final Date date)
	{
		final List<Fetch> all = new ArrayList<>();
		for(BankSettings bankSettings : DB.find(BankSettings.class).findList())
		{
			NotificationSetting notificationSettings  = NotificationSetting.get(bankSettings);
			final Set<String> filetypes = new HashSet<>();
			// Without notification settings, the country's default types for every report kind are
			// used.
			if(notificationSettings == null)
			{
				add(filetypes, StatementType.camt029Report, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportSCI, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportSCT, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportSDD, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportRFT, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportURG, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportVOP, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportXCT, bankSettings.getCountryCode());
			}
			else
			{
				add(filetypes, notificationSettings.getCallbackFetchType());
				add(filetypes, notificationSettings.getInstantFetchType());
				add(filetypes, notificationSettings.getCreditFetchType());
				add(filetypes, notificationSettings.getDebitFetchType());
				add(filetypes, notificationSettings.getRelayFetchType());
				add(filetypes, notificationSettings.getUrgentFetchType());
				add(filetypes, notificationSettings.getVopFetchType());
				add(filetypes, notificationSettings.getForeignFetchType());
			}
			// Fetches are matched once by order type and once by file type, each against the same
			// type set.
			all.addAll(DB.find(Fetch.class).where().lt("fetched", date).in("orderType", filetypes).findList());
			all.addAll(DB.find(Fetch.class).where().lt("fetched", date).in("fileType", filetypes).findList());
		}
		return all;
	}
	public static int deleteNotificationFilesOlderThan(final Date date)
	{
		int all=0;
		for(BankSettings bankSettings : DB.find(BankSettings.class).findList())
		{
			NotificationSetting notificationSettings  = NotificationSetting.get(bankSettings);
			final Set<String> filetypes = new HashSet<>();
			if(notificationSettings == null)
			{
				add(filetypes, StatementType.camt029Report, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportSCI, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportSCT, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportSDD, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportRFT, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportURG, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportVOP, bankSettings.getCountryCode());
				add(filetypes, StatementType.pain002ReportXCT, bankSettings.getCountryCode());
			}
			else
			{
				add(filetypes, notificationSettings.getCallbackFetchType());
				add(filetypes, notificationSettings.getInstantFetchType());
				add(filetypes, notificationSettings.getCreditFetchType());
				add(filetypes, notificationSettings.getDebitFetchType());
				add(filetypes, notificationSettings.getRelayFetchType());
				add(filetypes, notificationSettings.getUrgentFetchType());
				add(filetypes, notificationSettings.getVopFetchType());
				add(filetypes, notificationSettings.getForeignFetchType());
			}
			// Each bank's matches are deleted in a transaction of their own, so the deletions for
			// earlier banks stay if a later bank fails.
			List<Fetch> all2 = DB.find(Fetch.class).where().lt("fetched", date).in("orderType", filetypes).findList();
			all2.addAll(DB.find(Fetch.class).where().lt("fetched", date).in("fileType", filetypes).findList());
			delete(all2);
			// The total is the sum of the list sizes over all banks.
			all+=all2.size();
		}
		return all;
	}

	
	/**
	 * find all entries which are older than the given date.
	 * 
	 * @param date
	 *            the fetches with fetched older than this date get found
	 * @return the found fetches
	 */
	public static List<Fetch> findOlderThan(final Date date)
	{
		// Unlike the protocol and notification queries, this matches every order and file type.
		return DB.find(Fetch.class).where().lt("fetched", date).findList();
	}
	/**
	 * deletes all old fetch files older than the given date. "deleting" means
	 * here: remove the content on the filesystem, remove the references in the
	 * database
	 * 
	 * @param date the fetches with fetched older than this date are deleted
	 * @return the number of deleted entries
	 */
	public static int deleteOlderThan(final Date date)
	{
		final List<Fetch> files = DB.find(Fetch.class).where().lt("fetched", date).findList();
		delete(files);
		return files.size();
	}

}
