/*
 * Moves legacy file-based records (fetched files, sent orders, per-bank protocol settings and
 * notifications) from workspace directories into database entities, all inside one Ebean
 * transaction. run calls four phase methods in a fixed order, each with a quarter of a 4000-unit
 * progress budget; a phase returns null to continue or a status that ends the job at once, and
 * then the try-with-resources closes the transaction without commit. Each per-file helper reads a
 * properties file, finds its companion data file, builds and saves an entity, and only then
 * deletes the old file or schedules it for deletion on exit. The phases share the fileToHash map,
 * which each phase that uses hashes refills before its loop.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.ProtocolSetting;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.transfer.api.CustomerProtocolProcessing;
import de.garvovio.banking.transfer.api.SendOrderHandler;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.util.SystemUtils;

import io.ebean.Transaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;

public class DatabaseMigrationJob extends Job {
	/**
	 * German long date-time format, tried second when a FETCHED value is not a plain millisecond
	 * count.
	 */
	private static final DateFormat FORMAT = DateFormat.getDateTimeInstance(
			DateFormat.LONG, DateFormat.LONG, Locale.GERMAN);

	/**
	 * The "banks" directory under the platform location, where per-bank ".customerProtocol",
	 * ".PTK" and ".HAC" files are looked up by the bank's unique key.
	 */
	private static final IFileStore BANK_LOCATION;
	static {
		IFileStore store = EFS.getLocalFileSystem().getStore(
				Platform.getLocation().append("banks"));
		BANK_LOCATION = store;
	}

	private int parentLength;
	/**
	 * Inverted view of a hashes properties file: each entry's value (a "<bankKey>-<propFileName>"
	 * name) maps to its key (the hash), e.g. the line "h1=B1-X.properties" becomes
	 * "B1-X.properties" -> "h1". If two keys share one value, the survivor depends on keySet
	 * iteration order.
	 */
	private final HashMap<String, String> fileToHash = new HashMap<>();

	public DatabaseMigrationJob() {
		super(Messages.getString("DatabaseMigration.title")); //$NON-NLS-1$
		// The scheduling rule keeps this job from running at the same time as other jobs whose
		// rules conflict with it.
		setRule(Util.DATABASE_MIRGRATION_RULE);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// 4000 units in total, handed out as four sub-monitors of 1000 units each.
		monitor.beginTask("Database Migration", 4_000);

		// Commit happens only at the end, so an early return of a cancel or error status leaves
		// every saved entity uncommitted.
		try (Transaction transaction = DB.beginTransaction()) {
			IStatus ret = migrateFetch(new SubProgressMonitor(monitor, 1000));
			if (ret != null) {
				return ret;
			}
	
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
	
			// The static flag is raised only across the send and bank-protocol phases, both of
			// which feed PTK and HAC files to the bank parsers, and is lowered before the
			// notification phase.
			CustomerProtocolProcessing.IN_MIGRATION = true;
			
			ret = migrateSend(new SubProgressMonitor(monitor, 1000));
			if (ret != null) {
				return ret;
			}
	
			ret = migrateBankProtocol(new SubProgressMonitor(monitor, 1000));
			if (ret != null) {
				return ret;
			}
	
			CustomerProtocolProcessing.IN_MIGRATION = false;
	
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
	
			ret = migrateNotification(new SubProgressMonitor(monitor, 1000));
			if (ret != null) {
				return ret;
			}
	
			// The flag is set only after all four phases finished without error or cancellation.
			Activator.getDefault().getPreferenceStore()
					.setValue(
							PreferenceConstants.DATABASE_MIGRATION,
							true);
			
			transaction.commit();
		}
		return Status.OK_STATUS;
	}

	/**
	 * For each bank, migrates three legacy files: the customer-protocol properties into a
	 * ProtocolSetting row, then the PTK and HAC files through the bank's parsers. Returns a status
	 * only on a file-store error or cancellation, otherwise null.
	 */
	private IStatus migrateBankProtocol(IProgressMonitor monitor) {
		Bank[] banks = Bank.getBanks();
		monitor.beginTask("Protocols", banks.length); //$NON-NLS-1$

		for (Bank bank : banks) {
			// Migrate old custom protocol settings
			File protocolFile;
			try {
				// A CoreException here aborts the whole job with its status, because run returns
				// any non-null status.
				protocolFile = BANK_LOCATION.getChild(bank.getUniqueKey()
						+ ".customerProtocol").toLocalFile(EFS.NONE, null);
			} catch (CoreException e) {
				return e.getStatus();
			}

			if (protocolFile.exists()) {
				Properties props = new Properties();
				InputStream in = null;
				try {
					in = Files.newInputStream(protocolFile.toPath());
					props.load(in);
				} catch (Exception e) {
					// Can not migrate file
				} finally {
					SystemUtils.close(in);
				}

				// Empty properties mean either an empty file or a failed load; nothing is saved,
				// yet the file is still deleted below.
				if (!props.isEmpty()) {
					ProtocolSetting setting = ProtocolSetting.get(bank
							.getBankSettings());
					if (setting == null) {
						setting = new ProtocolSetting();
						setting.setBank(bank.getBankSettings());
					}

					// A missing "ProtocolActivated" key parses as false.
					setting.setActive(Boolean.parseBoolean(props
							.getProperty("ProtocolActivated"))); //$NON-NLS-1$

					// The H004 format wins over H003, and "HAC" is used when neither key is
					// present.
					String type = props.getProperty("ProtocolFormat.H004"); //$NON-NLS-1$
					if (type == null) {
						type = props.getProperty("ProtocolFormat.H003"); //$NON-NLS-1$
					}
					if (type == null) {
						type = "HAC"; //$NON-NLS-1$
					}
					setting.setProtocolType(ProtocolSetting.ProtocolType.valueOf(type));
					setting.save();
				}
			}

			if (!protocolFile.delete()) {
				protocolFile.deleteOnExit();
			}

			// Migrate PTK
			IFileStore ptkFileStore = BANK_LOCATION.getChild(bank
					.getUniqueKey() + ".PTK"); //$NON-NLS-1$
			// The PTK file is deleted after the parse attempt whether parsing succeeded or not;
			// failures are only logged.
			if (ptkFileStore.fetchInfo().exists()) {
				InputStream is = null;
				try {
					is = ptkFileStore.openInputStream(EFS.NONE, null);
					bank.parsePTK(is);
				} catch (CoreException e1) {
					Activator.getDefault().getLog().log(e1.getStatus());
				} catch (Exception e) {
					Activator
							.getDefault()
							.getLog()
							.log(new Status(IStatus.ERROR,
									"de.garvovio.banking.transfer", //$NON-NLS-1$
									"Error parsing bank PTK", e)); //$NON-NLS-1$
				} finally {
					SystemUtils.close(is);
				}
				try {
					ptkFileStore.delete(EFS.NONE, null);
				} catch (CoreException e) {
					Activator.getDefault().getLog().log(e.getStatus());
				}
			}

			// Migrate HAC
			IFileStore hacFileStore = BANK_LOCATION.getChild(bank
					.getUniqueKey() + ".HAC"); //$NON-NLS-1$
			// Same handling as the PTK file: parse, log any failure, then delete.
			if (hacFileStore.fetchInfo().exists()) {
				InputStream is = null;
				try {
					is = hacFileStore.openInputStream(EFS.NONE, null);
					bank.parseHAC(is);
				} catch (CoreException e1) {
					Activator.getDefault().getLog().log(e1.getStatus());
				} catch (Exception e) {
					Activator
					.getDefault()
					.getLog()
					.log(new Status(IStatus.ERROR,
							"de.garvovio.banking.transfer", //$NON-NLS-1$
							"Error parsing bank HAC", e)); //$NON-NLS-1$
				} finally {
					SystemUtils.close(is);
				}
				try {
					hacFileStore.delete(EFS.NONE, null);
				} catch (CoreException e) {
					Activator.getDefault().getLog().log(e.getStatus());
				}
			}
			
			// One unit per bank; cancellation is checked only after all of a bank's files are
			// handled.
			monitor.worked(1);
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
		}

		monitor.done();
		return null;
	}

	/**
	 * Migrate old property-file to the new database
	 * 
	 * @param monitor
	 * @return the cancel status, or null when done
	 */
	private IStatus migrateNotification(IProgressMonitor monitor) {
		// Notification phase: per bank directory, every ".properties" file becomes a Notification
		// row, using hashes from "notification.properties" in the notification directory root.
		File file = WorkspaceFileSystem.NOTIFICATION_DIR;
		parentLength = file.getAbsolutePath().length();

		boolean update = false;
		Bank[] banks = Bank.getBanks();
		File hashesFile = new File(file, "notification.properties"); //$NON-NLS-1$
		readHashes(hashesFile);

		// 1000 units per bank plus 1000 that the loop never reports; done() closes the gap.
		monitor.beginTask("Notification", 1000 * banks.length + 1000); //$NON-NLS-1$

		for (final Bank bank : banks) {
			File bankDir = new File(file, bank.getUniqueKey());
			if (!bankDir.isDirectory()) {
				// No directory for bank -> nothin to migrate
				monitor.worked(1000);
				continue;
			}
			// listFiles returns null on an I/O error, which the check below treats like an empty
			// directory.
			final File[] files = bankDir.listFiles((dir,
					name) -> name.endsWith(".properties")); //$NON-NLS-1$

			if (files == null || files.length <= 0) {
				// No files to migrate
				monitor.worked(1000);
				continue;
			}

			// Set as soon as any bank has files, even if every per-file migration later fails.
			update = true;
			for (File f : files) {
				migrateNotifiation(bank, f);
				// Integer division: with 3 files each reports 333, so 999 of 1000; with more than
				// 1000 files each reports 0.
				monitor.worked(1000 / files.length);
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
			}
		}

		// Reached only without cancellation, so a cancelled run keeps the hashes file for the next
		// attempt; failed single files do not prevent its deletion.
		if (hashesFile.exists()) {
			if (!hashesFile.delete()) {
				hashesFile.deleteOnExit();
			}
		}

		if (update) {
			// Update NotificationView
			NotificationView.refresh();
		}

		monitor.done();
		return null;
	}

	private void readHashes(File hashesFile) {
		// Clearing first keeps entries from an earlier phase's hashes file out of this phase.
		fileToHash.clear();
		Properties props = new Properties();
		FileInputStream fIn = null;
		try {
			// A missing file throws FileNotFoundException, an IOException, so the map stays empty
			// and hashes are computed from data files instead.
			fIn = new FileInputStream(hashesFile);
			props.load(fIn);
			// Properties.keySet() is typed Set<Object>, hence the raw double cast.
			for (String key : (Set<String>) (Set) props.keySet()) {
				fileToHash.put(props.getProperty(key), key);
			}
		} catch (IOException e) {
			// We can not read the hashes file. Do nothing
		} finally {
			SystemUtils.close(fIn);
		}
	}

	/**
	 * Migrate old property-file to the new database
	 * 
	 * @param bank
	 * @param propFile
	 */
	private void migrateNotifiation(Bank bank, File propFile) {
		Properties props = new Properties();
		try {
			String propName = propFile.getName();

			// find the corresponding data file (the old naming convention and
			// the exact filters do not work for us anymore!)
			String orderTyp = propName.substring(0, 3);
			File dataFile = new File(propFile.getParentFile(), propName
					.substring(0, propName.indexOf('.') + 1)
					+ orderTyp); //$NON-NLS-1$

			// The fallback is not checked for existence; if it is missing, opening it for hashing
			// fails into the outer catch.
			if (!dataFile.exists()) {
				dataFile = new File(propFile.getParentFile(), propName
						.substring(0, propName.indexOf('.'))
						+ ".data"); //$NON-NLS-1$
			}

			InputStream is = Util.openInputStream(propFile);
			props.load(is);
			is.close();

			Notification notification = new Notification();
			notification.setBank(bank.getBankSettings());
			String fetched = props.getProperty("FETCHED"); //$NON-NLS-1$
			// Three attempts in order: milliseconds, then FORMAT, then the explicit pattern after
			// dropping the last four characters (e.g. a space and a three-letter zone name); if
			// the last parse fails, the outer catch logs it and the file is not migrated.
			if (fetched != null) {
				try {
					final long time = Long.parseLong(fetched);
					notification.setFetched(new Timestamp(time));
				} catch (NumberFormatException e) {
					// Try new date format
					try {
						notification.setFetched(new Timestamp(FORMAT.parse(
								props.getProperty("FETCHED")).getTime()));
					} catch (ParseException e1) {
						fetched = fetched.substring(0, fetched.length() - 4); // Remove
																				// timezone
						SimpleDateFormat df = new SimpleDateFormat(
								"dd. MMMM yyyy HH:mm:ss", Locale.GERMAN); //$NON-NLS-1$
						notification.setFetched(new Timestamp(df.parse(fetched)
								.getTime()));
					}
				}
			} else {
				// No FETCHED value means the migration time is recorded instead.
				notification.setFetched(new Timestamp(System
						.currentTimeMillis()));
			}

			// Keys match the hashes file values, e.g. bank "B1" and "X.properties" look up
			// "B1-X.properties"; on a miss the data file's MD5 is computed.
			String hash = fileToHash.get(bank.getUniqueKey() + "-" + propName); //$NON-NLS-1$
			if (hash == null) {
				// If no hash was found, calculate new one
				InputStream dataIn = Util.openInputStream(dataFile);
				hash = SystemUtils.calculateMD5Hash(dataIn);
				dataIn.close();
			}

			// Registers the data file as a WorkspaceFile record with its length and hash; the last
			// argument is passed as null.
			final de.garvovio.banking.database.vo.WorkspaceFile file = WorkspaceFileSystem
					.createFile(WorkspaceFile.Prefix.NOTIFICATIONS, dataFile, dataFile
							.length(), hash, null);
			notification.setFile(file);
			notification.setFileType(props.getProperty("FILE_TYPE")); //$NON-NLS-1$
			notification.setOrderType(orderTyp);

			// Saving comes before deleting, so a failed save leaves the properties file for a
			// later run.
			notification.save();

			// Delete migrated file
			if (!propFile.delete()) {
				propFile.deleteOnExit();
			}
		} catch (Exception e) {
			Activator
					.getDefault()
					.getLog()
					.log(new Status(
							IStatus.ERROR,
							"de.garvovio.banking.transfer", //$NON-NLS-1$
							"Can not migration properties-file " + propFile.getAbsolutePath() + " to the database: " + e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Migrate old property-file to the new database
	 * 
	 * @param monitor
	 * @return the cancel status, or null when done
	 */
	private IStatus migrateSend(IProgressMonitor monitor) {
		// Send phase: ".properties" files become Send rows and files starting with "upload" are
		// deleted; hashes come from "sentFiles.properties" beside the send data directory.
		File targetDir = SendOrderHandler.getSendDataDir();
		parentLength = targetDir.getAbsolutePath().length();

		boolean update = false;
		Bank[] banks = Bank.getBanks();
		File hashesFile = new File(targetDir.getParentFile(), "sentFiles.properties"); //$NON-NLS-1$
		readHashes(hashesFile);

		// As in the notification phase, the extra 1000 units are never reported before done().
		monitor.beginTask("Send", 1000 * banks.length + 1000); //$NON-NLS-1$

		for (final Bank bank : banks) {
			File bankDir = new File(targetDir, bank.getUniqueKey());
			if (!bankDir.isDirectory()) {
				// No directory for bank -> nothin to migrate
				monitor.worked(1000);
				continue;
			}
			final File[] files = bankDir.listFiles((dir, name) -> {
				return name.endsWith(".properties") || name.startsWith("upload"); //$NON-NLS-1$ //$NON-NLS-2$
			});

			if (files == null || files.length <= 0) {
				// No files to migrate
				monitor.worked(1000);
				continue;
			}

			for (File f : files) {
				// Upload files are removed without migration and add no progress.
				if (f.getName().startsWith("upload")) {
					// Remove old upload files
					if (!f.delete()) {
						f.deleteOnExit();
					}
				} else {
					update = true;
					migrateSent(bank, f);
					// files.length counts upload files too, e.g. 2 properties files plus 2 upload
					// files report 250 each, 500 in total.
					monitor.worked(1000 / files.length);
				}
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
			}
		}

		if (hashesFile.exists()) {
			if (!hashesFile.delete()) {
				hashesFile.deleteOnExit();
			}
		}

		// Only a migrated properties file sets update, not deleting upload files.
		if (update) {
			// Update SendView
			SendItem.fireRefresh();
		}
		monitor.done();
		return null;
	}

	/**
	 * Migrate old property-file to the new database
	 * 
	 * @param monitor
	 * @return the cancel status, or null when done
	 */
	private IStatus migrateFetch(IProgressMonitor monitor) {
		// Fetch phase: every ".properties" file in a bank's fetch directory becomes a Fetch row;
		// no hashes file is read.
		File file = WorkspaceFileSystem.FETCH_DIR;
		parentLength = file.getAbsolutePath().length();

		boolean update = false;
		Bank[] banks = Bank.getBanks();

		// Exactly 1000 units per bank, with no extra share.
		monitor.beginTask("Fetch", 1000 * banks.length); //$NON-NLS-1$

		for (final Bank bank : banks) {
			File bankDir = new File(file, bank.getUniqueKey());
			if (!bankDir.isDirectory()) {
				// No directory for bank -> nothin to migrate
				monitor.worked(1000);
				continue;
			}
			final File[] files = bankDir.listFiles((dir,
					name) -> name.endsWith(".properties")); //$NON-NLS-1$

			if (files == null || files.length <= 0) {
				// No files to migrate
				monitor.worked(1000);
				continue;
			}

			update = true;
			for (File f : files) {
				// Calls the per-file overload with the same name.
				migrateFetch(bank, f);
				monitor.worked(1000 / files.length);
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
			}
		}

		if (update) {
			// Update FetchView
			FetchView.refresh();
		}
		monitor.done();
		return null;
	}

	/**
	 * Migrate old property-file to the new database
	 * 
	 * @param bank
	 * @param propFile
	 */
	private void migrateSent(Bank bank, File propFile) {
		Properties props = new Properties();
		try {
			InputStream is = Util.openInputStream(propFile);
			props.load(is);
			is.close();

			String orderTyp = props.getProperty("ORDER_TYPE"); //$NON-NLS-1$
			String fileType = props.getProperty("FILE_TYPE"); //$NON-NLS-1$
			String orderNumber = props.getProperty("ORDER_NUMBER"); //$NON-NLS-1$

			// Find data file
			String propName = propFile.getName();
			// Looks first for "<base>.data", then "<ORDER_NUMBER>.<ORDER_TYPE>"; if neither exists
			// the Send is saved without a file.
			File dataFile = new File(propFile.getParentFile(), propName
					.substring(0, propName.indexOf('.')) + ".data"); //$NON-NLS-1$
			if (!dataFile.exists()) {
				// Try <order number>.<order type> naming
				dataFile = new File(propFile.getParentFile(), orderNumber
						+ "." + orderTyp); //$NON-NLS-1$
				if (!dataFile.exists()) {
					dataFile = null;
				}
			}

			Send send = new Send();

			final String amount = props.getProperty("AMOUNT"); //$NON-NLS-1$
			// An empty or absent AMOUNT leaves the amount unset; a malformed one throws into the
			// outer catch.
			if (amount != null && amount.length() > 0) {
				send.setAmount(new BigDecimal(amount));
			}
			send.setBank(bank.getBankSettings());

			send.setCurrency(props.getProperty("CURRENCY")); //$NON-NLS-1$

			String hash = fileToHash.get(bank.getUniqueKey() + "-" + propName); //$NON-NLS-1$
			// Without a data file there is nothing to hash, so the hash stays null unless the
			// hashes file supplied one.
			if (hash == null && dataFile != null) {
				// If no hash was found, calculate new one
				InputStream dataIn = Util.openInputStream(dataFile);
				hash = SystemUtils.calculateMD5Hash(dataIn);
				dataIn.close();
			}
			if (dataFile != null) {
				send.setFile(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.DATA_SENT,
						dataFile, dataFile.length(), hash, null));
			}
			send.setFileType(fileType);
			send.setOrderNumber(orderNumber);
			send.setOrderType(orderTyp);
			send.setPmtType(getPmtType(orderTyp, fileType));
			send.setOrigFileName(props.getProperty("ORIGNAL_FILENAME")); //$NON-NLS-1$

			send.setSender(props.getProperty("SENDER")); //$NON-NLS-1$

			String sent = props.getProperty("SENT"); //$NON-NLS-1$
			// Unlike fetch and notification, only a millisecond value is accepted; anything else
			// records the current time.
			if (sent != null) {
				try {
					final long time = Long.parseLong(sent);
					send.setSent(new Timestamp(time));
				} catch (NumberFormatException e) {
					// Date is not parsable -> use current date
					send.setSent(new Timestamp(System.currentTimeMillis()));
				}
			} else {
				send.setSent(new Timestamp(System.currentTimeMillis()));
			}

			Send.State state = null;
			// A STATE name that Send.State does not know falls back to SENT.
			try {
				state = Send.State.valueOf(props.getProperty("STATE")); //$NON-NLS-1$
			} catch (IllegalArgumentException e) {
				// State is not parsable (or missing), take default
				state = Send.State.SENT;
			}
			send.setState(state);

			send.setWithSalaries(Boolean.parseBoolean(props
					.getProperty("CONTAINS_SALARIES"))); //$NON-NLS-1$

			// The Send is saved before PTK and HAC handling, so parse errors there are logged but
			// the order is still migrated and the properties file deleted.
			send.save();

			// Migrate PTK (if exists)
			File ptkFile = new File(propFile.getParentFile(), propName
					.substring(0, propName.indexOf('.')) + ".PTK"); //$NON-NLS-1$
			if (ptkFile.isFile()) {
				try {
					bank.parsePTK(Util.openInputStream(ptkFile));
				} catch (Exception e) {
					Activator
							.getDefault()
							.getLog()
							.log(new Status(
									IStatus.ERROR,
									"de.garvovio.banking.transfer", //$NON-NLS-1$
									"Can not parse HAC file " + ptkFile.getAbsolutePath(), e)); //$NON-NLS-1$
				}
				// The PTK file is deleted whether or not parsing succeeded.
				if (!ptkFile.delete()) {
					ptkFile.deleteOnExit();
				}
			}

			// Migrate HAC (if exists)
			File hacFile = new File(propFile.getParentFile(), propName
					.substring(0, propName.indexOf('.')) + ".HAC"); //$NON-NLS-1$
			if (hacFile.isFile()) {
				try {
					bank.parseHAC(Files.newInputStream(hacFile.toPath()));
				} catch (Exception e) {
					Activator
							.getDefault()
							.getLog()
							.log(new Status(
									IStatus.ERROR,
									"de.garvovio.banking.transfer", //$NON-NLS-1$
									"Can not parse HAC file " + hacFile.getAbsolutePath(), e)); //$NON-NLS-1$
				}
				// Like the PTK file, the HAC file is deleted after any parse attempt.
				if (!hacFile.delete()) {
					hacFile.deleteOnExit();
				}
			}
			
			// Delete migrated file
			if (!propFile.delete()) {
				propFile.deleteOnExit();
			}
		} catch (Exception e) {
			Activator
					.getDefault()
					.getLog()
					.log(new Status(
							IStatus.ERROR,
							"de.garvovio.banking.transfer", //$NON-NLS-1$
							"Can not migration properties-file " + propFile.getAbsolutePath() + " to the database", e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * An order type other than "FUL" is looked up directly; for "FUL" or a null order type the
	 * file type decides, with two legacy pain names mapped to CCT and CDD. E.g. ("FUL",
	 * "pain.008.001.01.sdd") looks up "CDD"; both null gives null.
	 */
	private PaymentTransferType.PmtType getPmtType(String orderTyp, String fileType) {
		PaymentTransferType.PmtType pmtType = null;
		if (orderTyp != null && !"FUL".equals(orderTyp)) { //$NON-NLS-1$
			pmtType = SendParameters.getPmtTypeFromHandlerKey(orderTyp);
		} else if (fileType != null) {
			if ("pain.001.001.02.sct".equals(fileType)) { //$NON-NLS-1$
				pmtType = SendParameters.getPmtTypeFromHandlerKey("CCT"); //$NON-NLS-1$
			} else if ("pain.008.001.01.sdd".equals(fileType)) { //$NON-NLS-1$
				pmtType = SendParameters.getPmtTypeFromHandlerKey("CDD"); //$NON-NLS-1$
			} else {
				pmtType = SendParameters.getPmtTypeFromHandlerKey(fileType);
			}
		}
		return pmtType;
	}

	/**
	 * Migrate old property-file to the new database
	 * 
	 * @param bank
	 * @param propFile
	 */
	private void migrateFetch(Bank bank, File propFile) {
		Properties props = new Properties();
		try {
			String propName = propFile.getName();

			// find the corresponding data file (the old naming convention and
			// the exact filters do not work for us anymore!)
			String orderTyp = propName.substring(0, 3);
			File dataFile = new File(propFile.getParentFile(), propName
					.substring(0, propName.indexOf('.') + 1)
					+ orderTyp); //$NON-NLS-1$

			if (!dataFile.exists()) {
				dataFile = new File(propFile.getParentFile(), propName
						.substring(0, propName.indexOf('.'))
						+ ".data"); //$NON-NLS-1$
			}

			// An empty properties file creates no Fetch row but is still deleted below.
			if (propFile.length() > 0) {
				InputStream is = Util.openInputStream(propFile);
				props.load(is);
				is.close();

				Fetch fetch = new Fetch();
				fetch.setBank(bank.getBankSettings());

				fetch.setError(props.getProperty("ERROR")); //$NON-NLS-1$

				String fetched = props.getProperty("FETCHED"); //$NON-NLS-1$
				if (fetched != null) {
					try {
						final long time = Long.parseLong(fetched);
						fetch.setFetched(new Timestamp(time));
					} catch (NumberFormatException e) {
						// Try new date format
						try {
							fetch.setFetched(new Timestamp(FORMAT.parse(
									props.getProperty("FETCHED")).getTime()));
						} catch (ParseException e1) {
							fetched = fetched.substring(0, fetched.length() - 4); // Remove
																					// timezone
							SimpleDateFormat df = new SimpleDateFormat(
									"dd. MMMM yyyy HH:mm:ss", Locale.GERMAN); //$NON-NLS-1$
							fetch.setFetched(new Timestamp(df.parse(fetched)
									.getTime()));
						}
					}
				} else {
					fetch.setFetched(new Timestamp(System.currentTimeMillis()));
				}

				// The hash is passed as null here; the data file may be the unchecked ".data"
				// fallback.
				fetch.setFile(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.DATA_FETCHED,
						dataFile, dataFile.length(), null, null));
				fetch.setFileType(props.getProperty("FILE_TYPE")); //$NON-NLS-1$
				fetch.setOrderType(orderTyp);

				fetch.save();
			}

			// Delete migrated file
			if (!propFile.delete()) {
				propFile.deleteOnExit();
			}
		} catch (Exception e) {
			Activator
					.getDefault()
					.getLog()
					.log(new Status(
							IStatus.ERROR,
							"de.garvovio.banking.transfer", //$NON-NLS-1$
							"Can not migration properties-file " + propFile.getAbsolutePath() + " to the database: " + e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
