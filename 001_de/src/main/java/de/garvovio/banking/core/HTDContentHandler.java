/*
 * Fetches an HTD response for a bank into a temporary file, hands the file to the inherited
 * handleHtdFromInputStream together with the bank user, and then tells every registered listener.
 * Listeners are kept in a static list, so all instances share them. Deletion of the temporary file
 * is attempted on every path after it is created: in the first finally block when the download
 * fails, and in the second after processing. Close and delete failures are logged rather than
 * thrown.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.HTDProcessing;
import de.garvovio.banking.application.Activator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class HTDContentHandler extends HTDProcessing {

	/**
	 * An ArrayList, so a listener registered twice is notified twice, and each unregister call
	 * removes one occurrence.
	 */
	private static final List<HTDContentHandlerListener> LISTENERS = new ArrayList<HTDContentHandlerListener>();

	public HTDContentHandler() {
		super();
	}

	public static void registerNewHtdContentHandlerListener(
			HTDContentHandlerListener listener) {
		LISTENERS.add(listener);
	}

	public static void unregisterNewHtdContentHandlerListener(
			HTDContentHandlerListener listener) {
		LISTENERS.remove(listener);
	}

	public static void notifyListeners() {
		for (HTDContentHandlerListener listener : LISTENERS) {
			listener.receivedNewHtdInformation();
		}
	}

	public void fetchHTD(Bank b) throws Exception {
		// Nothing is fetched for a bank without a bank user.
		if (b.getBankUser() == null) {
			// user has not been initialized
			return;
		}
		logger = de.garvovio.banking.application.Activator.getBLLogger();

		OutputStream out = null;
		IFileStore store = EFS.getLocalFileSystem().fromLocalFile(
				Util.createTempFile("htd_", ".tmp"));
		boolean error = true;

		try {
			out = store.openOutputStream(2, null);

			// HTD is requested without a date range.
			b.getWorker().fetchFile(out, "HTD", null, null);
			error = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Activator
							.getDefault()
							.getLog()
							.log(
									new Status(
											IStatus.ERROR,
											"de.garvovio.banking.application",
											0,
											"Failed to close output stream on temporary HTD file!",
											e));
				}
			}
			// The file is deleted here only on failure; on success it is kept so the block below
			// can read it.
			if (error) {
				// remove any temporary content
				deleteFile(store);
			}
		}

		// process the fetched HTD file and notify the listeners
		InputStream in = null;
		try {
			in = store.openInputStream(EFS.NONE, null);
			// Listeners are notified only after the handler returns without throwing.
			handleHtdFromInputStream(
					b.getBankUser(), in);
			notifyListeners();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Activator
							.getDefault()
							.getLog()
							.log(
									new Status(
											IStatus.ERROR,
											"de.garvovio.banking.application",
											0,
											"Failed to close input stream on temporary HTD file!",
											e));
				}
			}
			deleteFile(store);
		}
	}

	/**
	 * Logs a deletion failure instead of throwing, so cleanup never replaces an exception already
	 * in flight.
	 */
	private void deleteFile(IFileStore store) {
		try {
			store.delete(EFS.NONE, null);
		} catch (CoreException e) {
			Activator.getDefault().getLog().log(e.getStatus());
		}
	}
}
