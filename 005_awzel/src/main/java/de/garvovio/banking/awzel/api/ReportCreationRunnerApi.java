package de.garvovio.banking.awzel.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.awzel.PreferenceConstants;
import de.garvovio.banking.awzel.data.ExportFormat;
import de.garvovio.banking.awzel.data.ReportCreationHandler;
import de.garvovio.banking.awzel.data.ReportCreationInfo;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelExport;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.util.BLLogger;

import io.ebean.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * Abstract base class for report creation runners.
 */
public abstract class ReportCreationRunnerApi implements Runnable {

	/**
	 * The target directory for temporary and final files. The constructor creates it, and a
	 * failure there surfaces later as an IOException when the first temporary file is created.
	 */
	private final File directory;
	private final ReportCreationInfo info;
	private final User user;
	private final BLLogger logger;
	private final Locale locale;

	private final boolean forcePlain;

	private String reporterId;
	private List<File> resultFiles;

	private List<AwzelExport> exports;

	/**
	 * Abstract constructor.
	 * @param directory The target directory for the report file.
	 * @param info The report data.
	 * @param user The importing/creating user.
	 * @param logger A logger instance.
	 * @param locale The used locale to create the report.
	 * @param forcePlain Do not encrypt temporary files.
	 */
	protected ReportCreationRunnerApi(final File directory, final ReportCreationInfo info, final User user, final BLLogger logger, final Locale locale, final boolean forcePlain) {
		this.directory = directory;
		this.info = info;
		this.user = user;
		this.logger = logger;
		this.locale = locale;
		this.forcePlain = forcePlain;
		// A failed mkdirs is only logged. Construction still succeeds and the runner is returned
		// to the caller.
		if (!directory.isDirectory()) {
			if (!directory.mkdirs()) {
				logger.logWarning("Failed to created target directory for AWV report file: " + directory.getAbsolutePath());
			}
		}
	}


	/**
	 * Abstract constructor.
	 * @param directory The target directory for the report file.
	 * @param info The report data.
	 * @param user The importing/creating user.
	 * @param logger A logger instance.
	 * @param locale The used locale to create the report.
	 * @param exports An existing list for export-information-entries to add the created entries to (may be null)
	 * @param forcePlain Do not encrypt temporary files.
	 */
	protected ReportCreationRunnerApi(final File directory, final ReportCreationInfo info, final User user, final BLLogger logger, final Locale locale, final List<AwzelExport> exports, final boolean forcePlain) {
		this.directory = directory;
		this.info = info;
		this.user = user;
		this.logger = logger;
		this.locale = locale;
		this.exports = exports;
		this.forcePlain = forcePlain;
		if (!directory.isDirectory()) {
			if (!directory.mkdirs()) {
				logger.logWarning("Failed to created target directory for AWV report file: " + directory.getAbsolutePath());
			}
		}
	}


	@Override
	public void run() {
		// Only XML and CSV are handled. Any other format skips both branches and marks an empty ID
		// list as exported.
		final ExportFormat exportFormat = ExportFormat.getByName(new DatabasePreferenceStore(Preference.ApplicationId.AWZEL, this.user).getString(PreferenceConstants.EXPORT_FORMAT));
		final List<Integer> exportedIds = new ArrayList<>();
		File tempFile;
		final StringBuilder fileName;
		File reportFile;
		if (exportFormat == ExportFormat.XML) {
			// XML writes one file for all entries of the month and reporter. An empty result shows
			// the "no entries" error and yields a null temp file, which the move below treats as
			// success.
			tempFile = createExportFile(exportFormat, AwzelEntry.getEntriesForMonthAndReporter(this.info.getMonth(), this.info.getYear(), this.user, this.info.getReporter()), exportedIds, false);
			// The name is built after createExportFile because the consumer sets reporterId while
			// streaming. Example: year 2023, month 4 gives "awzel_202304_" followed by an
			// institute ID.
			fileName = new StringBuilder(String.format("awzel_%1$04d%2$02d_", this.info.getYear(), this.info.getMonth()));
			// reporterId is non-null only if every exported entry had the same reporter institute
			// ID. Otherwise the sender's ID is used.
			if (this.reporterId != null) {
				fileName.append(this.reporterId);
			} else {
				fileName.append(this.info.getSender().getCompany().getInstituteId());
			}
			fileName.append(".xml");
			reportFile = new File(this.directory, fileName.toString());
			// If the user declines the overwrite or the copy fails, return before marking, so the
			// entries stay unexported.
			if (!moveFileIfNotEmpty(tempFile, reportFile)) {
				return;
			}
			addResultFile(reportFile);
		} else if (exportFormat == ExportFormat.CSV) {
			// The four CSV categories share one exportedIds list. Empty categories are skipped
			// silently, and "no entries" is reported only when all four are empty.
			final File tempFileDs = createExportFile(exportFormat, AwzelEntry.getServicesEntriesForMonth(this.info.getMonth(), this.info.getYear(), this.user), exportedIds, true);
			final File tempFileCa = createExportFile(exportFormat, AwzelEntry.getCapitalEntriesForMonth(this.info.getMonth(), this.info.getYear(), this.user), exportedIds, true);
			final File tempFileTr = createExportFile(exportFormat, AwzelEntry.getTransitEntriesForMonth(this.info.getMonth(), this.info.getYear(), this.user), exportedIds, true);
			final File tempFileDi = createExportFile(exportFormat, AwzelEntry.getDirInvEntriesForMonth(this.info.getMonth(), this.info.getYear(), this.user), exportedIds, true);
			if (exportedIds.isEmpty()) {
				handleError(BankingApiMessages.getString(this.locale, "GeneralMessages.noEntriesToExport"));
				return;
			}
			// Unlike the XML name, this prefix separates year and month. Example: 2023 and 4 give
			// "awzel_2023_04_".
			final String filePrefix = String.format("awzel_%1$04d_%2$02d_", this.info.getYear(), this.info.getMonth());
			if (tempFileDs != null) {
				reportFile = new File(this.directory, filePrefix + AwzelApiMessages.getString(this.locale, "ReportCreationRunner.csv.services") + ".csv");
				// The result is not checked here. A declined overwrite in one category does not
				// stop the others, and every collected ID is still marked below.
				moveFileIfNotEmpty(tempFileDs, reportFile);
				addResultFile(reportFile);
			}
			if (tempFileCa != null) {
				reportFile = new File(this.directory, filePrefix + AwzelApiMessages.getString(this.locale, "ReportCreationRunner.csv.capital") + ".csv");
				moveFileIfNotEmpty(tempFileCa, reportFile);
				addResultFile(reportFile);
			}
			if (tempFileTr != null) {
				reportFile = new File(this.directory, filePrefix + AwzelApiMessages.getString(this.locale, "ReportCreationRunner.csv.transit") + ".csv");
				moveFileIfNotEmpty(tempFileTr, reportFile);
				addResultFile(reportFile);
			}
			if (tempFileDi != null) {
				reportFile = new File(this.directory, filePrefix + AwzelApiMessages.getString(this.locale, "ReportCreationRunner.csv.dirinv") + ".csv");
				moveFileIfNotEmpty(tempFileDi, reportFile);
				addResultFile(reportFile);
			}
			// moveFileIfNotEmpty copies rather than moves, so the CSV temp files are removed here.
			// deleteOnExit is the fallback when delete fails.
			if (tempFileDs != null && tempFileDs.isFile()) {
				if (!tempFileDs.delete()) {
					this.logger.logWarning("Failed to delete temporary AWV services file " + tempFileDs.getAbsolutePath());
					tempFileDs.deleteOnExit();
				}
			}
			if (tempFileCa != null && tempFileCa.isFile()) {
				if (!tempFileCa.delete()) {
					this.logger.logWarning("Failed to delete temporary AWV capital file " + tempFileCa.getAbsolutePath());
					tempFileCa.deleteOnExit();
				}
			}
			if (tempFileTr != null && tempFileTr.isFile()) {
				if (!tempFileTr.delete()) {
					this.logger.logWarning("Failed to delete temporary AWV transit file " + tempFileTr.getAbsolutePath());
					tempFileTr.deleteOnExit();
				}
			}
			if (tempFileDi != null && tempFileDi.isFile()) {
				if (!tempFileDi.delete()) {
					this.logger.logWarning("Failed to delete temporary AWV dirinv file " + tempFileDi.getAbsolutePath());
					tempFileDi.deleteOnExit();
				}
			}
		}
		// Marks every ID collected by the consumers, including those from categories whose file
		// was not written.
		AwzelEntry.markEntriesAsExported(exportedIds);
	}

	/**
	 * @return The filled file list or null otherwise.
	 */
	public final List<File> getResultFiles() {
		// Null until the first non-empty file has been added.
		return this.resultFiles;
	}

	/**
	 * Notifies the GUI's listeners for a new export file.
	 */
	protected abstract void notifyListenersForCreatedExportFile();

	/**
	 * Shows a "file exists" dialog.
	 * @param outputFile The file to display in the dialog.
	 * @return <code>true</code> to overwrite or <code>false</code> otherwise.
	 */
	protected abstract boolean askToOverwrite(File outputFile);

	/**
	 * Used to display an error.
	 * @param message The error message to display.
	 */
	protected abstract void handleError(String message);

	/**
	 * Generates an export file for the given list of entries.
	 * @param exportFormat The export format
	 * @param query The entry query returned by {@link AwzelEntry}.
	 * @param entriesToUpdate Return parameter to store the IDs of the exported entries.
	 * @param suppressNoEntriesError If <code>true</code>, an empty <code>query</code> result will not show an error and no export file will be generated.
	 * @return The temporary export file or <code>null</code> if no entries will be exported.
	 */
	private File createExportFile(final ExportFormat exportFormat, final Query<AwzelEntry> query, final List<Integer> entriesToUpdate, final boolean suppressNoEntriesError) {
		final MyConsumer consumer = new MyConsumer(exportFormat, entriesToUpdate);
		// Streams the query results through the consumer instead of loading them as a list. The
		// temp file is created only when the first entry arrives.
		query.findEach(consumer);
		if (!consumer.hasExportedData) {
			if (!suppressNoEntriesError) {
				handleError(BankingApiMessages.getString(this.locale, "GeneralMessages.noEntriesToExport"));
			}
			return null;
		}
		// Reached only after at least one entry was accepted, since the handler and stream are
		// created lazily on the first entry.
		consumer.endReport();
		// Holds the last exception from accept or endReport. IDs added before the failure remain
		// in entriesToUpdate.
		if (consumer.exception != null) {
			handleError(AwzelApiMessages.getString(this.locale, "ReportCreationRunner.exportFailed", consumer.exception.getLocalizedMessage()));
			this.logger.logError("Failed to create export file!", consumer.exception);
			return null;
		}
		return consumer.tempFile;
	}

	/**
	 * {@link Consumer} implementation for Ebean "find each" actions.
	 */
	private class MyConsumer implements Consumer<AwzelEntry> {

		/**
		 * State for one export file. One instance is used per createExportFile call.
		 */
		private boolean hasExportedData = false;
		private File tempFile;
		private OutputStream tempFileOutputStream;
		private ReportCreationHandler handler;
		private boolean multipleReporterIds = false;
		private Exception exception;

		private final ExportFormat exportFormat;
		private final List<Integer> entriesToUpdate;

		/**
		 * Constructor.
		 * @param exportFormat The export format
		 * @param entriesToUpdate List of entry IDs.
		 */
		public MyConsumer(final ExportFormat exportFormat, final List<Integer> entriesToUpdate) {
			this.exportFormat = exportFormat;
			this.entriesToUpdate = entriesToUpdate;
		}

		@Override
		public void accept(final AwzelEntry entry) {
			// Set before writing, so an entry counts as data even if writing it fails.
			this.hasExportedData = true;
			try {
				if (this.tempFile == null) {
					// The temp file lives in the target directory. Its content is encrypted unless
					// forcePlain is set.
					this.tempFile = File.createTempFile("awzel_export_", ".tmp", ReportCreationRunnerApi.this.directory);
					if (ReportCreationRunnerApi.this.forcePlain) {
						this.tempFileOutputStream = new FileOutputStream(this.tempFile);
					} else {
						this.tempFileOutputStream = EncryptData.getInstance().openOutputStream(this.tempFile);
					}
					this.multipleReporterIds = false;
					this.handler = this.exportFormat.getReportCreationHandler(this.tempFileOutputStream);
					this.handler.startReport(ReportCreationRunnerApi.this.info.getSender(), ReportCreationRunnerApi.this.info.getOriginator(), ReportCreationRunnerApi.this.info.getAddressee(), ReportCreationRunnerApi.this.info.getComment());
				}
				this.handler.addReportEntry(entry, ReportCreationRunnerApi.this.info.getMonth(), ReportCreationRunnerApi.this.info.getYear());
				// An ID is recorded only after its entry was handed to the handler without an
				// exception.
				this.entriesToUpdate.add(Integer.valueOf(entry.getId()));
				// The first entry sets reporterId. The first entry with a different institute ID
				// clears it to null and stops further checks. The field belongs to the outer
				// runner and is shared by all four CSV calls.
				if (!this.multipleReporterIds) {
					if (ReportCreationRunnerApi.this.reporterId == null) {
						ReportCreationRunnerApi.this.reporterId = entry.getEntryReporter().getCompany().getInstituteId();
					} else if (!ReportCreationRunnerApi.this.reporterId.equals(entry.getEntryReporter().getCompany().getInstituteId())) {
						ReportCreationRunnerApi.this.reporterId = null;
						this.multipleReporterIds = true;
					}
				}
			} catch (final GeneralSecurityException ge) {
				this.exception = ge;
			} catch (final IOException ie) {
				this.exception = ie;
			}
		}

		/**
		 * Finishes the report and closes the streams.
		 */
		public void endReport() {
			try {
				this.handler.endReport();
				this.tempFileOutputStream.close();
			} catch (final IOException e) {
				this.exception = e;
			}
		}

	}

	/**
	 * Copies <code>source</code> to <code>target</code> using {@link Util#copyFiles(File, File)}
	 * @param source The source file
	 * @param target The target for <code>source</code>
	 * @return <code>true</code> on success or <code>false</code> otherwise.
	 */
	private boolean moveFileIfNotEmpty(final File source, final File target) {
		// Null and directory sources count as success. An empty source is deleted and also counts
		// as success, so callers continue.
		if (source == null || source.isDirectory()) {
			return true;
		} else if (source.length() == 0) {
			if (!source.delete()) {
				source.deleteOnExit();
				this.logger.logWarning("Failed to delete empty AWV report file " + source.getAbsolutePath());
			}
			return true;
		}
		// An existing target is replaced only if the subclass confirms. On refusal the new temp
		// file is discarded and false stops the XML export.
		if (target.exists()) {
			if (askToOverwrite(target)) {
				// If the old file cannot be deleted, the copy is still attempted.
				if (!target.delete()) {
					this.logger.logWarning("Failed to delete old AWV report file " + target.getAbsolutePath());
				}
			} else {
				if (!source.delete()) {
					source.deleteOnExit();
					this.logger.logWarning("Failed to delete created AWV report file " + source.getAbsolutePath());
				}
				return false;
			}
		}
		if (Util.copyFiles(source, target)) {
			// Export information is stored only after a successful copy.
			storeExportInformation(target.getAbsolutePath());
			return true;
		}
		return false;
	}

	/**
	 * Stores an export information entry.
	 * @param filePath The absolute path of the export file.
	 */
	private void storeExportInformation(final String filePath) {
		// Month key example: year 2023, month 4 gives "202304". There is one record per month and
		// tenant, so each later copy overwrites its time, user and file path.
		final String month = String.format("%04d%02d", Integer.valueOf(this.info.getYear()), Integer.valueOf(this.info.getMonth()));
		AwzelExport exportInfo = AwzelExport.findByMonth(month, this.info.getTenant());
		if (exportInfo == null) {
			exportInfo = new AwzelExport();
			exportInfo.setMonth(month);
			exportInfo.setTenant(this.info.getTenant());
		}
		exportInfo.setExportTime(new Timestamp(System.currentTimeMillis()));
		exportInfo.setExportUser(this.user.getName());
		exportInfo.setExportFile(filePath);
		exportInfo.save();
		// The caller-supplied list is optional and is only appended to.
		if (this.exports != null) {
			this.exports.add(exportInfo);
		}
		notifyListenersForCreatedExportFile();
	}

	/**
	 * Simple {@link List#add(Object)} wrapper to add a file to the list {@link #resultFiles}.
	 * @param file The file to add.
	 * @return <code>true</code> on success or <code>false</code> if <code>file</code> is <tt>null</tt> or has zero length.
	 */
	private boolean addResultFile(final File file) {
		// File.length() is 0 for a missing file, so targets that were never written are skipped as
		// well.
		if (file == null || file.length() == 0) {
			return false;
		}
		if (this.resultFiles == null) {
			this.resultFiles = new ArrayList<>();
		}
		return this.resultFiles.add(file);
	}

}
