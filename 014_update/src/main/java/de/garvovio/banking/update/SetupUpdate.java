/*
 * Downloads the update file from the given URL into a temp file, unpacks it first if it is a zip
 * archive, and prepares an installer process aimed at the platform install location. The process
 * is started on the display thread only after the user confirms. The result is left in the status
 * field for getStatus, as OK, CANCEL or ERROR.
 */
package de.garvovio.banking.update;

import de.garvovio.banking.core.Util;
import de.garvovio.ebics.EbicsHttpEngineImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Downloads and runs the setup
 */
public class SetupUpdate implements IRunnableWithProgress {

	/**
	 * The url
	 */
	private final String url;

	/**
	 * True if started from the command line
	 */
	private final boolean fromCmd;

	/**
	 * Create a new setup update
	 *
	 * @param url     the url to download
	 * @param fromCmd True if started from the command line
	 */
	public SetupUpdate(String url, boolean fromCmd) {
		this.url = url;
		this.fromCmd = fromCmd;
	}

	@Override
	public void run(final IProgressMonitor monitor) {
		try {
			URL url = new URL(this.url);
			URLConnection urlConnection = url.openConnection();
			if (urlConnection instanceof HttpsURLConnection) {
				EbicsHttpEngineImpl.applySslSettings((HttpsURLConnection) urlConnection);
			}
			// This is -1 when the server sends no length, which equals IProgressMonitor.UNKNOWN,
			// so the monitor then shows progress without a known total.
			int length = urlConnection.getContentLength();
			monitor.beginTask(Messages.getString("SetupUpdate.downloading", this.url), length);
			String file = url.getPath();
			// For the path "/files/setup_1.zip", pos points at the last dot, giving the prefix
			// "files/setup_1" and the suffix ".zip". A path with no dot gives an empty suffix.
			int pos = file.lastIndexOf('.');
			if (pos < 0) {
				pos = file.length();
			}
			File tempFile =
					Util.createTempFile(file.substring(1, pos), file.substring(pos), false);
			FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
			InputStream inputStream = url.openStream();
			byte[] buffer = new byte[4096];
			try {
				if (monitor.isCanceled()) {
					// Cancellation is reported only through the status field. The finally block
					// still closes both streams.
					status = Status.CANCEL_STATUS;
					return;
				}

				int l;
				while ((l = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, l);
					if (monitor.isCanceled()) {
						status = Status.CANCEL_STATUS;
						return;
					}

					monitor.worked(l);
				}
			} finally {
				fileOutputStream.close();
				inputStream.close();
			}

			final File setup;
			if (tempFile.getName().endsWith(".zip")) {
				setup = unzip(tempFile, monitor);
				// unzip signals cancellation by setting status and returning null, so status must
				// be checked before setup is used.
				if (Status.CANCEL_STATUS.equals(status)) {
					return;
				}
			} else {
				setup = tempFile;
			}
			setup.setExecutable(true);
			File installLocation = new File(Platform.getInstallLocation().getURL().getPath());
			final ProcessBuilder builder = new ProcessBuilder(setup.getAbsolutePath(), "-q", "-dir",
					installLocation.getAbsolutePath(), "-splash", Messages.getString("UpdateAction.installing"),
					"-wait", "30");
			File install4j = new File(installLocation, ".install4j");
			File varFile = new File(install4j, "response.varfile");
			// A response file is passed to the installer only when it exists as a regular file in
			// the install location's hidden install directory.
			if (varFile.exists() && varFile.isFile()) {
				builder.command().add("-varfile");
				builder.command().add((varFile.getAbsolutePath()));
			}
			builder.directory(setup.getParentFile());
			// Dialogs have to open on the display thread, so the confirmation and the process
			// start are posted there. run then goes on and sets OK status before the user has
			// answered.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					// From the command line there is no workbench window, so the confirm dialog
					// has no parent. Otherwise the installer starts only when the user agrees and
					// the workbench actually closes, since close returns false if it was vetoed.
					if (fromCmd) {
						if (MessageDialog.openConfirm(null, Messages.getString("UpdateAction.install.title"),
								Messages.getString("UpdateAction.install.message"))) {
							try {
								builder.start();
							} catch (IOException e) {
								throw new RuntimeException(e);
							}
						}
					} else {
						String product = Platform.getProduct().getName();
						if (MessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								Messages.getString("UpdateAction.close.title"),
								Messages.getString("UpdateAction.close.message", product))
								&& PlatformUI.getWorkbench().close()) {
							try {
								builder.start();
							} catch (IOException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}
			});
			monitor.done();
		} catch (Exception e) {
			// Any failure while downloading, creating the temp file or preparing the process ends
			// here as an ERROR status, and no installer is scheduled.
			status = new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error downloading update", e);
			return;
		}
		status = Status.OK_STATUS;
	}

	/**
	 * Unzips the file
	 *
	 * @param file    File
	 * @param monitor the progress monitor
	 * @return the file started to install
	 * @throws IOException if there is an error
	 */
	private File unzip(File file, IProgressMonitor monitor) throws IOException {
		monitor.beginTask(Messages.getString("SetupUpdate.unzipping"), (int) file.length());
		File unzipDir = getUnzipDir(file.getPath());
		// The trailing separator makes the prefix test below reject sibling paths such as
		// "/tmp/setup1x/a" for the directory "/tmp/setup1".
		String unzipDirPath = unzipDir.getCanonicalPath() + File.separator;
		byte[] buffer = new byte[4096];
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(file));
		try {
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			while (zipEntry != null) {
				// Directory entries are skipped. The folders they name are created through mkdirs
				// when a file inside them is written.
				if (!zipEntry.isDirectory()) {
					String fileName = zipEntry.getName();
					File newFile = new File(unzipDir, fileName);
					// skip entries that would end up outside the unzip directory
					if (!newFile.getCanonicalPath().startsWith(unzipDirPath)) {
						zipEntry = zipInputStream.getNextEntry();
						continue;
					}
					newFile.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(newFile);
					try {
						if (monitor.isCanceled()) {
							status = Status.CANCEL_STATUS;
							return null;
						}
						int len;
						while ((len = zipInputStream.read(buffer)) > 0) {
							if (monitor.isCanceled()) {
								status = Status.CANCEL_STATUS;
								return null;
							}
							fos.write(buffer, 0, len);
							monitor.worked(len);
						}
					} finally {
						fos.close();
					}
				}
				zipEntry = zipInputStream.getNextEntry();
			}
		} finally {
			zipInputStream.closeEntry();
			zipInputStream.close();
		}
		// The archive has to hold update.sh at its root. That file is the one run marks as
		// executable and starts.
		return new File(unzipDir, "update.sh");
	}

	/**
	 * Get the unzip directory
	 *
	 * @param path to the zip
	 * @return the directory
	 */
	private static File getUnzipDir(String path) {
		// Drops the last four characters, the ".zip" suffix checked by the caller, so
		// "/tmp/setup1.zip" is unpacked into "/tmp/setup1".
		return new File(path.substring(0, path.length() - 4));
	}

	/**
	 * The setup status
	 */
	private IStatus status = null;

	/**
	 * Returns null until run has finished, and after that OK, CANCEL or an ERROR status that
	 * carries the exception.
	 */
	public IStatus getStatus() {
		return status;
	}
}
