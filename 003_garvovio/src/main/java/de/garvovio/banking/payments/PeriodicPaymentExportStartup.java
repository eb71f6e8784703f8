/*
 * Holds a list of payments and a target file for an IRunnableWithProgress that runs under a
 * progress monitor. It also keeps a Throwable slot that callers read after the run through
 * getCaughtThrowable. writeFileToOutputStream streams one file's bytes into an output stream that
 * is already open.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.payments.core.Payment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runnable for exporting payments to a file.
 */
public final class PeriodicPaymentExportStartup implements IRunnableWithProgress {

	private static final String PURPOSE_FILE_SUFFIX = ".PURPOSE"; //$NON-NLS-1$
	private final List<Payment> exportPayments;
	private final File exportFile;
	/**
	 * Stays null unless assigned; getCaughtThrowable returns it unchanged.
	 */
	private Throwable caughtThrowable;

	public PeriodicPaymentExportStartup(final List<Payment> exportPayments, final File exportFile) {
		this.exportPayments = exportPayments;
		this.exportFile = exportFile;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
	}

	/**
	 * Gets the caught Throwable, if any.
	 * 
	 * @return the caught Throwable or {@code null}
	 */
	public Throwable getCaughtThrowable() {
		return caughtThrowable;
	}

	/**
	 * Copies the content of the given file to the given stream.
	 */
	private void writeFileToOutputStream(final File toTransfer, final OutputStream outStream) throws IOException {
		// Only the input stream is opened and closed here; the output stream stays open and
		// belongs to the caller.
		InputStream fis = null;

		try {
			fis = new FileInputStream(toTransfer);

			// Copies in 4096-byte chunks. read returns -1 at end of file, which ends the loop; a
			// zero-byte read writes nothing but keeps looping.
			byte[] buffer = new byte[4096];
			int r;
			do {
				r = fis.read(buffer);
				if (r > 0) {
					outStream.write(buffer, 0, r);
				}
			} while (r >= 0);
		} finally {
			// fis is null if opening the file failed, so there is nothing to close. A close
			// failure is logged as a warning instead of thrown, so it cannot replace an exception
			// from the copy.
			if (fis != null) {
				try {
					fis.close();
				} catch (final IOException e) {
					Activator.getDefault().getLog().log(
							new Status(IStatus.WARNING, "de.garvovio.banking.payments", 0, "Error closing output stream to " + exportFile.getAbsolutePath(), e));
				}
			}
		}
	}
}
