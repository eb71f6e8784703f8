/*
 * Downloads the data of one EBICS order as an Eclipse background job and writes it to the file
 * named by the job name, using the EBICS session of the bank that owns the order. When a file
 * handler is present and able to hold salary payments, the data is first downloaded into a
 * temporary file and scanned, and it is copied to the target file only if no salary payments are
 * found. Callers read containsSalaryPayments() once run has finished.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.ExtendedFileHandler;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.DownloadOrderClient;
import de.garvovio.io.Streams;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.statushandlers.StatusManager;

public class DSDownloadJob extends Job {

	private final String				fileName;
	private final DSContentProvider	content;
	private final BaseOrderInfo		order;

	private ExtendedFileHandler fileHandler = null;

	private boolean containsSalaryPayments = false;

	DSDownloadJob(final String name, final DSContentProvider enhancedDSContent,
		final BaseOrderInfo defaultOrderInfo, final ExtendedFileHandler handler) {

		super(name);

		this.fileName = name;
		this.content = enhancedDSContent;
		this.order = defaultOrderInfo;

		this.fileHandler = handler;

		this.containsSalaryPayments = false;
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		monitor.beginTask(fileName, IProgressMonitor.UNKNOWN);
		try {
			// we should start the download now
			final Bank b = (Bank) content.getParent(order);
			final DownloadOrderClient client = new DownloadOrderClient(b.getWorker().getEbicsSession());

			// Case 1: download directly to file, as we cannot handle the data
			if ((null == fileHandler) || !fileHandler.canContainSalaryPayments()) {
				client.downloadToStream(order, new FileOutputStream(fileName));
			} else {
				// Case 2: put data into temp file and discard it if we contain salary payments
				try {
					final File temp = Util.createTempFile("DsFile", ".tmp", true);
					temp.deleteOnExit();

					EncryptData data = new EncryptData(true);
					// The temporary file is written and later read back through this same
					// EncryptData instance, so both reads must use it.
					client.downloadToStream(order, data.openOutputStream(temp));

					{
						InputStream i = null;
						try {
							i = data.openInputStream(temp);
							// The first read only scans the data; its stream is used up, so the
							// copy below has to open a fresh one.
							containsSalaryPayments = fileHandler.containsSalaryPayments(i);
						} finally {
							SystemUtils.close(i);
						}
					}

					// If salary payments were found, the target file is never created or written.
					if (!containsSalaryPayments) {
						{
							InputStream i = null;
							try {
								i = data.openInputStream(temp);
								Streams.copy(i, new FileOutputStream(fileName), true);
							} finally {
								SystemUtils.close(i);
							}
						}
					}

					// This deletion only runs on success; deleteOnExit above still removes the
					// file after a failure.
					temp.delete();
				} catch (Exception ex) {
					Activator.getDefault().getLog().log(
						new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
							"Failed to store the data from open DS order!", ex));
				}
			}
		} catch (Exception e) {
			final Status status = new Status(IStatus.ERROR, "de.garvovio.banking.application", e.getMessage(), e);
			StatusManager.getManager().handle(status, StatusManager.SHOW);
			return status;
		}
		monitor.done();
		return Status.OK_STATUS;
	}

	/**
	 * This stays false until run has scanned data that contains salary payments.
	 */
	public boolean containsSalaryPayments() {
		return containsSalaryPayments;
	}

}
