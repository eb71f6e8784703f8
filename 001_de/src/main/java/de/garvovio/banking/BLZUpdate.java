/*
 * Checks at workbench startup whether the bank code (BLZ) data is due for renewal and, if so,
 * schedules a background job that asks the download server for a newer file. The job stores any
 * file it receives in the workspace folder and replaces the shared BLZCache.CACHE only when the
 * file's name parses to a date that is already past. Download and I/O errors are logged and
 * returned as an error status; they are never thrown.
 */
package de.garvovio.banking;

import de.garvovio.account.BankInfoCache;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.statushandlers.StatusManager;

public class BLZUpdate implements IStartup {

	private static final String BLZ_DOWNLOAD_URL = "https://downloads.vendor.example/license/blz/";

	@Override
	public void earlyStartup() {
		// A newest-file date in the future means the data is still current, so nothing runs.
		if (BLZCache.dateOfNewestBLZFile.before(new Date())) {
			Calendar validUntil = Calendar.getInstance();
			validUntil.setTime(BLZCache.dateOfNewestBLZFile);
			// Builds the renewal date as the first day of the month three months after the newest
			// file. For a mid-November file, the month index 10 becomes 13, and the lenient
			// Calendar rolls this over to 1 February of the following year.
			validUntil.set(Calendar.DAY_OF_MONTH, 1);
			validUntil.set(Calendar.MONTH, validUntil.get(Calendar.MONTH) + 3);
			// A download is also forced when the newest file date equals this fixed timestamp,
			// even if the renewal date is still ahead.
			if (validUntil.compareTo(Calendar.getInstance()) <= 0 || BLZCache.dateOfNewestBLZFile.equals(new Date(1780869600000L))) {
				BLZDownload download = new BLZDownload(BLZCache.dateOfNewestBLZFile, Platform.getLocation()
						.toFile());
				download.schedule();
			}
		}
	}

	private static final class BLZDownload extends Job {

		private final Date currentBLZDate;
		private final File workspace;

		public BLZDownload(Date currentBLZDate, File workspace) {
			super("Download BLZ");
			this.currentBLZDate = currentBLZDate;
			this.workspace = workspace;
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			// The same pattern builds the request name from the current date and later parses the
			// date back out of the returned file name.
			final SimpleDateFormat format = new SimpleDateFormat("'BLZ2_'yyyyMMdd'.txt'");
			try {
				String currentBLZ = format.format(currentBLZDate);
				URL url = new URL(BLZ_DOWNLOAD_URL + currentBLZ);
				HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
				EbicsHttpEngineImpl.applySslSettings(connection);
				// A 204 response means the server has nothing newer, so the job ends successfully
				// without writing a file.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
					return Status.OK_STATUS;
				}

				String contentDisposition = connection.getHeaderField("Content-Disposition");
				if (contentDisposition != null) {
					int contentDispositionFileNameIndex = contentDisposition.indexOf("filename");
					if (contentDispositionFileNameIndex > 0) {
						String fileName = contentDisposition.substring(
								contentDisposition.indexOf('"', contentDispositionFileNameIndex) + 1,
								contentDisposition.lastIndexOf('"'));
						File newFile = new File(workspace, fileName);
						// The canonical paths resolve ".." segments. The trailing separator stops
						// a sibling folder whose name merely starts with the workspace name from
						// passing the check.
						if (!isInFolder(workspace, newFile)) {
							throw new IOException("Invalid file name: " + fileName);
						}
						FileOutputStream out = new FileOutputStream(newFile);
						Streams.copy(connection.getInputStream(), out);

						try {
							Date newBlzDate = format.parse(fileName);
							// A file dated in the future is saved but not loaded. It is only used
							// once its date has passed.
							if (newBlzDate.before(new Date())) {
								BLZCache.CACHE = new BankInfoCache(new FileInputStream(newFile));
							}
						} catch (ParseException e) {
							// File-Name does not contain date
						}
					}
				}
				return Status.OK_STATUS;
			} catch (IOException e) {
				Status status = new Status(Status.ERROR, "de.garvovio.banking.application", "can not download BLZ file", e);
				StatusManager.getManager().handle(status, StatusManager.LOG);
				return status;
			}
		}

		private static boolean isInFolder(File folder, File file) throws IOException {
			String base = folder.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		}
	}

}
