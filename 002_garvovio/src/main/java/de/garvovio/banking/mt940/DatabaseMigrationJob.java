/*
 * Moves cash-management data from files on disk into the database as a background Eclipse job. For
 * each bank, run collects every file under that bank's folder and imports statements and advices
 * by format. It then applies the bank-level and account-level properties files. Next it migrates
 * Conversion definitions and then the Export definitions that refer to them by file name, then the
 * checked state of statements, and finally records that the migration is done. A failure in a
 * single file is logged and counted and does not stop the run, while any other exception ends it
 * with an error status.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.CmCheck;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.api.CFONB120Processing;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.Camt052Processing;
import de.garvovio.banking.mt940.api.Camt053Processing;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.api.MT940Processing;
import de.garvovio.banking.mt940.api.MT942Processing;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.swift.ParseException;
import de.garvovio.util.BLLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferenceStore;
import org.xml.sax.SAXException;

public class DatabaseMigrationJob extends Job {

	/**
	 * Decides whether each source file is deleted once it has been migrated; nothing in this class
	 * changes it.
	 */
	private static boolean deleteFiles = true;

	/**
	 * Reset at the start of run; when it is nonzero, run still finishes but returns ERROR with
	 * firstException attached.
	 */
	protected int countProcessingErrors = 0;
	protected Exception firstException = null;

	public DatabaseMigrationJob() {
		super(Messages.getString("DatabaseMigrationJob.title")); //$NON-NLS-1$
		// Scheduling rule, so that the job does not run at the same time as other jobs whose rules
		// conflict with it.
		setRule(Util.DATABASE_MIRGRATION_RULE);
	}

	/**
	 * Depth-first: every directory is descended into and only non-directories are added, in the
	 * order childStores returns them.
	 */
	protected void searchFiles(IFileStore location, List<IFileStore> result) throws CoreException {
		IFileStore[] files = location.childStores(EFS.NONE, null);

		for (int i = 0; i < files.length; i++) {
			if (files[i].fetchInfo().isDirectory())
				searchFiles(files[i], result);
			else
				result.add(files[i]);
		}
	}

	@SuppressWarnings("deprecation")
	protected IStatus run(IProgressMonitor monitor) {
		final Bank[] banks = Bank.getBanks();
		// 500 ticks for the conversion and export step, plus 10000 per bank for the file loop and
		// another 10000 per bank for migrateDtiFiles; with 2 banks the total is 500 + 2*2*10000 =
		// 40500.
		monitor.beginTask(Messages.getString("DatabaseMigrationJob.title"), 500 + 2 * banks.length * 10000); //$NON-NLS-1$
		/* move all CM files from old location to new location */
		CMMigrator migrator = new CMMigrator();
		// Files are moved before scanning so that the loop below finds them under CM_DIRECTORY.
		if (migrator.isOldCMLocationUsed())
			migrator.moveFilesToNewCMLocation();
		// Cleared here so that running the same job instance again does not carry over old counts.
		countProcessingErrors = 0;
		firstException = null;
		/* process old files */
		final CmReporterEclipse reporter = new CmReporterEclipse(CmReporter.Mode.MIGRATE);
		final BLLogger logger = Helper.getBLLogger();
		final EncryptData encryptData = Util.getLocalEncryptInstance();
		final EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
		try {
			for (int iBank = 0; iBank < banks.length; iBank++) {
				IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.CM_DIRECTORY)
						.getChild(banks[iBank].getUniqueKey());
				ArrayList<IFileStore> allFiles = new ArrayList<IFileStore>();
				searchFiles(fileStore, allFiles);
				IProgressMonitor submonitor = new SubProgressMonitor(monitor, 10000);
				submonitor.beginTask(fileStore.getName(), allFiles.size());
				// Properties files in account subfolders are held back until all data files of the
				// bank are imported, because each one needs the Account that a file in its folder
				// produced; dataBaseFiles records that mapping.
				List<IFileStore> deleteProperties = new ArrayList<IFileStore>();
				Map<IFileStore, Account> dataBaseFiles = new HashMap<IFileStore, Account>();
				// One transaction per bank, committed in batches below and once more after the
				// properties pass.
				DB.beginTransaction();
				int count = 0;
				for (IFileStore file : allFiles) {
					if (submonitor.isCanceled())
						return Status.CANCEL_STATUS;
					try {
						String name = file.getName();
						submonitor.subTask(name);
						// Hidden files are skipped but still count as work.
						if (name.startsWith(".")) { //$NON-NLS-1$
							submonitor.worked(1);
							continue;
						} else {
							if (name.endsWith(".STA")) { //$NON-NLS-1$
								MT940Processing processingMT940 = new MT940Processing(banks[iBank].getBankSettings(),
										reporter, logger, encryptData, store);
								Account account = processingMT940.importExistingFile(file.toLocalFile(EFS.NONE, null));
								dataBaseFiles.put(file, account);
							} else if (name.endsWith(".VMK")) { //$NON-NLS-1$
								MT942Processing processingMT942 = new MT942Processing(banks[iBank].getBankSettings(),
										reporter, logger, encryptData, store);
								Account account = processingMT942.importExistingFile(file.toLocalFile(EFS.NONE, null));
								dataBaseFiles.put(file, account);
							} else if (name.equals("vb.properties")) { //$NON-NLS-1$
								if (deleteFiles)
									file.delete(EFS.NONE, null);
							} else if (name.endsWith(".camt053")) { //$NON-NLS-1$
								Camt053Processing processingCamt053 = new Camt053Processing(banks[iBank]
										.getBankSettings(), reporter, logger, encryptData, store);
								Account account = processingCamt053.importExistingFile(file.toLocalFile(EFS.NONE,
										null));
								dataBaseFiles.put(file, account);
							} else if (name.endsWith(".camt052")) { //$NON-NLS-1$
								Camt052Processing processingCamt052 = new Camt052Processing(banks[iBank]
										.getBankSettings(), reporter, logger, encryptData, store);
								Account account = processingCamt052.importExistingFile(file.toLocalFile(EFS.NONE,
										null));
								// Only the camt052 result is checked for null; the other formats
								// store whatever the import returned, and importProperties ignores
								// a null account.
								if (account != null)
									dataBaseFiles.put(file, account);
							} else if (name.equals("properties") && file.getParent().equals(fileStore)) { //$NON-NLS-1$
								importCMBank(banks[iBank], file);
							} else {
								if (name.equals("properties")) { //$NON-NLS-1$
									deleteProperties.add(file);
									continue;
								} else {
									// Any other file is treated as CFONB120 only when its
									// grandparent folder is named cfonb120, for example
									// .../cfonb120/<account>/file; otherwise it is only printed.
									if (file.getParent().getParent().getName().equals("cfonb120")) { //$NON-NLS-1$
										CFONB120Processing processingCFONB120 = new CFONB120Processing(banks[iBank]
												.getBankSettings(), reporter, logger, encryptData, store);
										Account account = processingCFONB120.importExistingFile(file.toLocalFile(
												EFS.NONE, null));
										dataBaseFiles.put(file, account);
									} else
										System.out.println("TODO: Unknown: " + name); //$NON-NLS-1$
								}
							}
						}
					} catch (Exception e) {
						// A per-file failure is logged with the file's path and the loop moves on;
						// the open transaction is neither committed nor ended here.
						Helper.getLog().log(
								new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Could not migrate file " //$NON-NLS-1$
										+ file.toLocalFile(EFS.NONE, null).getAbsolutePath(), e));
						countProcessingErrors++;
						if (firstException == null)
							firstException = e;
						submonitor.worked(1);
						continue;
					}
					// Only files handled without an exception are counted, so the commit happens
					// after the 501st such file and a new transaction starts at once.
					count++;
					if (count > 500) {
						DB.commitTransaction();
						count = 0;
						DB.beginTransaction();
					}
				}
				// For each deferred properties file, the first imported file found under its
				// folder supplies the account; HashMap order decides which one that is. A
				// properties file with no such match is neither applied nor deleted.
				for (IFileStore file : deleteProperties) {
					IFileStore folder = file.getParent();
					for (IFileStore depending : dataBaseFiles.keySet()) {
						if (folder.isParentOf(depending)) {
							importProperties(dataBaseFiles.get(depending), file);
							submonitor.worked(1);
							break;
						}
					}
				}
				submonitor.done();
				DB.commitTransaction();
			}
			// Subclasses may cancel from inside migrateDtiFiles; the base version only advances
			// the monitor.
			if (Status.CANCEL_STATUS.equals(migrateDtiFiles(monitor, reporter, banks)))
				return Status.CANCEL_STATUS;

			IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(Helper.MT940_DIRECTORY);
			IFileStore[] files = fileStore.childStores(EFS.NONE, null);
			SubProgressMonitor submonitor = new SubProgressMonitor(monitor, 500);
			submonitor.beginTask("Conversions", files.length); //$NON-NLS-1$
			// Keyed by the Conversion file's own name, which is the value Export files carry in
			// their third field; the value may be null when that file was too short to parse.
			Map<String, Conversion> conversions = new HashMap<String, Conversion>();
			for (IFileStore file : files) {
				if (submonitor.isCanceled())
					return Status.CANCEL_STATUS;
				if (file.getName().startsWith("Conversion")) { //$NON-NLS-1$
					submonitor.subTask(file.getName());
					DB.beginTransaction();
					Conversion conversion = migrateConversion(file);
					conversions.put(file.getName(), conversion);
					if (deleteFiles)
						file.delete(EFS.NONE, null);
					DB.commitTransaction();
					submonitor.worked(1);
				}
			}
			// A second pass, so that every Conversion already exists before any Export looks one
			// up.
			for (IFileStore file : files) {
				if (submonitor.isCanceled())
					return Status.CANCEL_STATUS;
				if (file.getName().startsWith("Export")) { //$NON-NLS-1$
					submonitor.subTask(file.getName());
					DB.beginTransaction();
					migrateAutomaticExport(file, conversions);
					if (deleteFiles)
						file.delete(EFS.NONE, null);
					DB.commitTransaction();
					submonitor.worked(1);
				}
			}
			submonitor.done();
			migrateAccountStatementProperties();
			// Reached only when nothing was cancelled and no exception left the loops; per-file
			// errors do not prevent this flag.
			Helper.getPreferenceStore().setValue(CmPreferenceConstants.DB_MIGRATION_DONE, true);
		} catch (ParseException e) {
			return new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Error parsing file", e); //$NON-NLS-1$
		} catch (SAXException e) {
			return new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Error parsing XML file", e); //$NON-NLS-1$
		} catch (IOException e) {
			return new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Error in database migration", e); //$NON-NLS-1$
		} catch (CoreException e) {
			// The CoreException already carries its own status, so it is returned as it is.
			return e.getStatus();
		} catch (Exception e) {
			return new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Error in database migration", e); //$NON-NLS-1$
		} finally {
			// Runs on every exit, including the cancel returns, so any transaction left open is
			// ended and the reporter is finished using the DELETE_OLD_ADVICES preference.
			DB.endTransaction();
			reporter.finishProcessing(Helper.getPreferenceStore().getBoolean(
					CmPreferenceConstants.DELETE_OLD_ADVICES));
		}
		monitor.done();
		// The migration is complete at this point, yet per-file errors still turn the result into
		// ERROR carrying the first exception.
		if (countProcessingErrors > 0)
			return new Status(IStatus.ERROR, Helper.PLUGIN_ID, Messages.getString("DatabaseMigrationJob.error"), //$NON-NLS-1$
					firstException);
		return Status.OK_STATUS;
	}

	/* Hook for subclasses; the base implementation only advances the monitor. */
	protected IStatus migrateDtiFiles(IProgressMonitor monitor, CmReporterEclipse reporter, Bank[] banks)
			throws Exception {
		// Consumes the per-bank share that run reserved for this step, so that the overall
		// progress still adds up.
		monitor.worked(banks.length * 10000);
		return Status.OK_STATUS;
	}

	/**
	 * Maps the stored numeric code to a type: 1 or 11 give StatementType and 2 or 12 give
	 * BookingType. Any other number, or non-numeric text (after printing the stack trace), falls
	 * back to StatementType; for example "12" gives BookingType and "x" gives StatementType.
	 */
	private Conversion.Type convertType(String type) {
		try {
			switch (Integer.parseInt(type)) {
			case 1:
			case 11:
				return Conversion.Type.StatementType;
			case 2:
			case 12:
				return Conversion.Type.BookingType;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return Conversion.Type.StatementType;
	}

	/**
	 * Reads only the first line, split on pipes as name|activated|conversion file
	 * name|directory|pattern. An existing export of the first tenant with that name is updated,
	 * otherwise a new one is created. An empty file or fewer than five fields throws, and run then
	 * ends with an error.
	 */
	private void migrateAutomaticExport(IFileStore file, Map<String, Conversion> conversions) throws IOException,
			CoreException {
		Tenant tenant = Util.getTenants().get(0);
		BufferedReader reader = new BufferedReader(new InputStreamReader(Util.openInputStream(file, EFS.NONE, null),
				"UTF-8"));
		String line = reader.readLine();
		reader.close();
		String[] values = line.split("\\|"); //$NON-NLS-1$
		AutomaticExport export = AutomaticExport.findByName(values[0], tenant);
		if (export == null) {
			export = new AutomaticExport();
			export.setName(values[0]);
		}
		// Only "t", in any case, means activated.
		export.setActivated(values[1].equalsIgnoreCase("t")); //$NON-NLS-1$
		String originalConversion = values[2];
		if (originalConversion != null && originalConversion.length() > 0)
			export.setConversion(conversions.get(originalConversion));
		export.setDirectory(values[3]);
		export.setPattern(values[4]);
		export.setTenant(tenant);
		export.save();
	}

	/**
	 * Reads the first line as pipe-separated fields: name, type code, include-header flag, field
	 * separator, text separator, date format, number format and fields. With fewer than 8 fields
	 * it returns null and writes nothing. An existing conversion of the first tenant with that
	 * name is updated instead of duplicated.
	 */
	private Conversion migrateConversion(IFileStore file) throws IOException, CoreException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(Util.openInputStream(file, EFS.NONE, null),
				"UTF-8"));
		String line = reader.readLine();
		reader.close();
		String[] values = line.split("\\|"); //$NON-NLS-1$
		if (values.length < 8)
			return null;
		Conversion conversion = Conversion.byName(values[0], Util.getTenants().get(0));
		if (conversion == null) {
			conversion = new Conversion();
			conversion.setName(values[0]);
		}
		conversion.setDateFormat(values[5]);
		conversion.setFields(values[7]);
		String fieldSeparator = values[3];
		// The pipe character is stored as the word PIPE because a pipe already separates the
		// record's fields.
		if ("PIPE".equals(fieldSeparator))
			fieldSeparator = "|";
		conversion.setFieldSeparator(fieldSeparator);
		conversion.setIncludeHeader(values[2].equalsIgnoreCase("t"));
		conversion.setNumberFormat(values[6]);
		String textSeparator = values[4];
		if ("PIPE".equals(textSeparator))
			textSeparator = "|";
		conversion.setTextSeparator(textSeparator);
		conversion.setType(convertType(values[1]));
		conversion.setTenant(Util.getTenants().get(0));
		conversion.save();
		return conversion;
	}

	/**
	 * Each setting is applied only when its key is present, so absent keys keep the CMBank's
	 * current values. Unknown enum names make valueOf throw, which run records as a failure of
	 * that file. The file is deleted only after save.
	 */
	private void importCMBank(Bank bank, IFileStore file) throws IOException, CoreException {
		Properties properties = new Properties();
		InputStream inputStream = Util.openInputStream(file, EFS.NONE, null);
		properties.load(inputStream);
		inputStream.close();
		CMBank cmBank = CMBank.get(bank.getBankSettings());
		String format = properties.getProperty("StatementFormat");
		if (format != null)
			cmBank.setStatementFormat(CMBank.StatementFormat.valueOf(format));
		format = properties.getProperty("StatementFetchType");
		if (format != null)
			cmBank.setStatementFetchType(format);
		format = properties.getProperty("StatementsActivated");
		if (format != null)
			cmBank.setStatementFetchActivated(Boolean.valueOf(format));
		format = properties.getProperty("AdviceFormat");
		if (format != null)
			cmBank.setAdviceFormat(CMBank.AdviceFormat.valueOf(format));
		format = properties.getProperty("AdviceFetchType");
		if (format != null)
			cmBank.setAdviceFetchType(format);
		format = properties.getProperty("AdvicesActivated");
		if (format != null)
			cmBank.setAdviceFetchActivated(Boolean.valueOf(format));
		format = properties.getProperty("CumulativeAdviceProvision");
		if (format != null)
			cmBank.setCumulativeAdviceProvision(Boolean.valueOf(format));
		cmBank.save();
		if (deleteFiles)
			file.delete(EFS.NONE, null);
	}

	/**
	 * A null account skips the update but still deletes the file. The account is reloaded by id so
	 * that the changes are saved to the stored entity. A creditLimit that is not a valid number
	 * throws NumberFormatException.
	 */
	protected void importProperties(Account account, IFileStore file) throws CoreException, IOException {
		if (account != null) {
			Properties properties = new Properties();
			InputStream inputStream = Util.openInputStream(file, EFS.NONE, null);
			properties.load(inputStream);
			inputStream.close();
			Account dbAccount = (Account) DB.find(Account.class, account.getId());
			String amount = properties.getProperty("creditLimit"); //$NON-NLS-1$
			if (amount != null)
				dbAccount.setCreditLimit(new BigDecimal(amount));
			String name = properties.getProperty("name"); //$NON-NLS-1$
			if (name != null)
				dbAccount.setName(name);
			String currency = properties.getProperty("currency"); //$NON-NLS-1$
			if (currency != null)
				dbAccount.setCurrency(currency);
			dbAccount.save();
		}
		if (deleteFiles)
			file.delete(EFS.NONE, null);
	}

	/**
	 * Can be called on its own and does nothing when the file is absent. Each key is a path whose
	 * part from the first separator after index 0 onward is matched against stored file names; for
	 * example "bank1/acc/file.STA" gives "/acc/file.STA". Statements with exactly that name are
	 * marked checked for the current user. Failing that, the statements of pages whose name starts
	 * with it are marked instead.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void migrateAccountStatementProperties() throws CoreException, IOException {
		File keyDir = Util.getKeyDir();
		File propertyFile = new File(keyDir, "accountStatement.properties"); //$NON-NLS-1$
		if (!propertyFile.isFile())
			return;

		InputStream inputStream = new FileInputStream(propertyFile);
		Properties properties = new Properties();
		properties.load(inputStream);
		inputStream.close();
		for (String key : (Set<String>) (Set) properties.keySet()) {
			int pos = key.indexOf("/", 1); //$NON-NLS-1$
			// A backslash is used only when no forward slash follows the first character; keys
			// with neither are skipped.
			if (pos < 0)
				pos = key.indexOf("\\", 1); //$NON-NLS-1$
			if (pos < 0)
				continue;
			String fileName = key.substring(pos);
			List<CmStatement> statements = DB.find(CmStatement.class).where().eq("fileName", fileName).findList(); //$NON-NLS-1$
			if (!statements.isEmpty()) {
				for (CmStatement statement : statements)
					CmCheck.setChecked(Util.getCurrentUser(), statement, true);
				continue;
			}
			List<CmPage> pages = DB.find(CmPage.class).where().like("fileName", fileName + "%").findList(); //$NON-NLS-1$ //$NON-NLS-2$
			for (CmPage page : pages)
				CmCheck.setChecked(Util.getCurrentUser(), page.getStatement(), true);
		}
		if (deleteFiles) {
			boolean deleted = propertyFile.delete();
			// If the file cannot be deleted now, it is scheduled for deletion when the JVM exits.
			if (!deleted)
				propertyFile.deleteOnExit();
		}
	}

	/**
	 * Copies the fetch modes and last fetch dates from the old Eclipse preferences into each
	 * bank's CMBank. It returns at once when both mode keys are null or empty. A mode of "NEW"
	 * maps to NEW, and anything else maps to DATE.
	 */
	public static void migrateLastFetchdatesAndFetchModes() {
		IPreferenceStore store = Helper.getOldEclipsePreferenceStore();
		String staMode = store.getString("StaMode");
		String vmkMode = store.getString("VmkMode");
		if ((staMode == null || staMode.isEmpty()) && (vmkMode == null || vmkMode.isEmpty()))
			return;
		CmBank.FetchMode staModeData = CmBank.FetchMode.DATE;
		if ("NEW".equals(staMode))
			staModeData = CmBank.FetchMode.NEW;
		CmBank.FetchMode vmkModeData = CmBank.FetchMode.DATE;
		if ("NEW".equals(vmkMode))
			vmkModeData = CmBank.FetchMode.NEW;
		Bank[] banks = Bank.getBanks();
		for (Bank bank : banks) {
			String keyString = "StaLast" + bank.getUniqueKey();
			YYMMDD staDate = null;
			if (store.contains(keyString)) {
				String dateString = store.getString(keyString);
				if (dateString != null && dateString.length() > 0)
					staDate = new YYMMDD(dateString);
				// Each per-bank key is reset once it has been read, so it is not migrated again.
				store.setToDefault(keyString);
			}
			keyString = "VmkLast" + bank.getUniqueKey();
			YYMMDD vmkDate = null;
			if (store.contains(keyString)) {
				String dateString = store.getString(keyString);
				if (dateString != null && dateString.length() > 0)
					vmkDate = new YYMMDD(dateString);
				store.setToDefault(keyString);
			}
			// A CMBank is written only when there is something to store; with both modes DATE and
			// no dates, the bank is left unchanged.
			if (staDate != null || vmkDate != null || staModeData == CmBank.FetchMode.NEW
					|| vmkModeData == CmBank.FetchMode.NEW) {
				CMBank cmBank = CMBank.get(bank.getBankSettings());
				cmBank.setLastStaFetchDate(staDate);
				cmBank.setLastVmkFetchDate(vmkDate);
				cmBank.setStaFetchMode(staModeData);
				cmBank.setVmkFetchMode(vmkModeData);
				cmBank.save();
			}
		}
		store.setToDefault("StaMode");
		store.setToDefault("VmkMode");
	}

}
