/*
 * Downloads one HAC order-type file for a bank through its EBICS worker, records it as a saved
 * Fetch with a linked workspace file, and then parses it as HAC through doPostProcessing.
 * fetchHACFile drives the whole sequence. getBankDir supplies the per-bank target directory, and
 * the worker writes into a counting stream so the byte count is known without re-reading the file.
 * The Fetch is saved before post-processing runs. Any post-processing problems are then written
 * onto that saved record by setError and rethrown as a CoreException. A NoDataException yields
 * null and leaves no file or record behind.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.NoDataException;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;

public class HACFetchItem {

	private HACFetchItem() {

	}

	/**
	 * Resolves a child of FETCH_DIR named by the bank's unique key. mkdir with EFS.NONE also
	 * creates missing parents and has no effect if the directory already exists. A CoreException
	 * is rethrown unchecked, so it does not reach callers as the CoreException that fetchHACFile
	 * declares.
	 */
	private static IFileStore getBankDir(Bank b) {
		try {
			IFileStore newFile = EFS.getLocalFileSystem().fromLocalFile(
					WorkspaceFileSystem.FETCH_DIR);
			IFileStore bankDir = newFile.getChild(b.getUniqueKey());
			bankDir.mkdir(EFS.NONE, null);
			return bankDir;
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	public static Fetch fetchHACFile(Bank b, YYMMDD from, YYMMDD to)
			throws IOException, GeneralSecurityException, EbicsException,
			CoreException {
		File bankDir = getBankDir(b).toLocalFile(EFS.NONE, null);
		EbicsWorker worker = b.getWorker();
		String orderType = "HAC";
		Fetch f;
		// Taken before the download so the first performance entry covers the transfer and the
		// record creation.
		long time = System.currentTimeMillis();
		// createTempFile gives each download a unique name in the bank directory, of the form
		// "HAC_<digits>.HAC", so repeated fetches never overwrite each other.
		java.io.File destFile = java.io.File.createTempFile(orderType + "_", "."
				+ orderType, bankDir);
		CountingFilterOutputStream out = null;
		long fetchedSize;
		// Stays true until the stream has been closed successfully. Every failure, including
		// NoDataException, therefore closes and deletes the partial file; the null return only
		// takes effect after the finally block has run. deleteOnExit is the fallback when
		// immediate deletion fails.
		boolean error = true;
		try {
			out = new CountingFilterOutputStream(Util.openOutputStream(destFile));
			worker.fetchFile(out, orderType, from, to);
			out.close();
			fetchedSize = out.getWritten();
			// Cleared after the close so the finally block cannot close the stream a second time.
			out = null;
			error = false;
		} catch (NoDataException e) {
			return null;
		} finally {
			if (error) {
				if (out != null)
					out.close();
				if (!destFile.delete()) { // error occured cleanup
					destFile.deleteOnExit();
				}
			}
		}

		f = new Fetch();
		f.setBank(b.getBankSettings());
		f.setFetched(new Timestamp(System.currentTimeMillis()));
		WorkspaceFile workspaceFile = WorkspaceFileSystem.createFile(
				WorkspaceFile.Prefix.DATA_FETCHED, destFile, fetchedSize,
				null, null);
		f.setFile(workspaceFile);
		f.setFileType(null);
		f.setOrderType(orderType);
		// from and to are optional; a null bound leaves the matching date column unset, which is
		// the case of fetching without an interval.
		if (from!=null){
			f.setFromDate(new Date(from.getTime()));
		}
		if (to!=null){
			f.setToDate(new Date(to.getTime()));
		}
		// Builds "name (customerId / userId)", for example "user (C1 / U1)", and cuts it to at
		// most 255 characters before storing it.
		StringBuilder fetcher = new StringBuilder(Util.getCurrentUser().getName()).append(" (").append(b.getCustomerId()).append(" / ").append(b.getUserId()).append(')');
		if (fetcher.length() > 255) fetcher.setLength(255);
		f.setFetcher(fetcher.toString());
		// Saved before post-processing so the record exists even when parsing fails; setError
		// later updates this same record.
		f.save();

		if (de.garvovio.banking.api.PreferenceUtil.logPerformance()) {
			StringBuilder sb= new StringBuilder("Fetching file for orderType ");
			sb.append(orderType);
			if (from != null && to != null) {
				sb.append(" from ").append(from).append(" to ").append(to);
			}
			sb.append(" of size ").append(fetchedSize).append(" Bytes");
			de.garvovio.banking.api.Util.writePerformanceLogStartTime(
					de.garvovio.banking.application.Activator.getBLLogger(), HACFetchItem.class,
					sb.toString(), time);
			// Reset so the second performance entry measures only post-processing.
			time = System.currentTimeMillis();
		}
		List<IStatus> problems = doPostProcessing(f);
		if (de.garvovio.banking.api.PreferenceUtil.logPerformance()) {
			de.garvovio.banking.api.Util.writePerformanceLogStartTime(
					de.garvovio.banking.application.Activator.getBLLogger(), HACFetchItem.class,
					"PostProcessing of fetched file", time);
		}
		if (problems.size() > 0) {
			setError(f, problems);
		}
		// Runs on both the success and the failure path, before the result is returned or thrown.
		ProtocolActionBase.refreshTable();
		switch (problems.size()) {
		case 0:
			return f;
		case 1:
			throw new CoreException(problems.get(0));
		default:
			// With several problems, they become children of one MultiStatus, whose severity is
			// taken from its children.
			throw new CoreException(new MultiStatus(
					"de.garvovio.banking.application",
					IStatus.OK,
					(IStatus[]) problems.toArray(new IStatus[0]),
					MessageFormat
							.format(Messages
									.getString("HACFetchJob.multiplePostProcessingErrors"),
									orderType, b.getName()), null));
		}
	}

	/**
	 * SafeRunner passes any exception thrown by run to handleException. The returned list is
	 * therefore empty on success and holds one ERROR status when parsing fails. Nothing is parsed
	 * when the fetch type is null.
	 */
	public static List<IStatus> doPostProcessing(final Fetch fetch) {
		final List<IStatus> problems = new ArrayList<IStatus>();
		final String fetchType = fetch.getFetchType();
		SafeRunner.run(new ISafeRunnable() {
			@Override
			public void handleException(Throwable exception) {
				problems
						.add(new Status(
								IStatus.ERROR,
								"de.garvovio.banking.application",
								0,
								MessageFormat.format(
										Messages.getString("HACFetchJob.postProcessingError"),
										fetchType, fetch.getBank()
												.getDisplayName(),
										exception.getMessage()), exception));
			}

			@Override
			public void run() throws Exception {
				if (fetch.getFetchType() == null) {
					return;
				}
				Bank b = Bank.getBank(fetch.getBank());
				// The stored workspace file is reopened and closed in the finally block, whether
				// or not parseHAC throws.
				InputStream in = Util.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()));
				try {
					b.parseHAC(in);
				} finally {
					SystemUtils.close(in);
				}
			}
		});
		return problems;
	}

	public static int getCountByBank(Bank b) {
		return Fetch.countByBank(b.getBankSettings());
	}

	/**
	 * Appends, for each status, its exception's toString plus a newline when an exception is
	 * present, and then the message. For example, an IOException "x" with message "m" gives
	 * "java.io.IOException: x\nm". Texts of consecutive statuses are joined without a separator.
	 */
	private static void setError(Fetch f, List<IStatus> problems) {
		StringBuilder errorTexts = new StringBuilder();
		for (IStatus status : problems) {
			Throwable cause = status.getException();
			if (cause != null) {
				errorTexts.append(cause).append('\n');
			}
			errorTexts.append(status.getMessage());
		}
		f.setError(errorTexts.toString());
		f.save();
	}

}
