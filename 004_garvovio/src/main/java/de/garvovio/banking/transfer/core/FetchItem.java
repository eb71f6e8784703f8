package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DownloadableNotificationAction;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.banking.transfer.gui.FetchView;
import de.garvovio.banking.transfer.gui.Messages;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.DateRange;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.NoDataException;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;

/**
 * Contains methods to fetch a file.
 * This methods can be used by all display implementations:
 * Fetch wizard page, Job or processing which decides if an other fetches should processed.
 * 
 * 
 */
public class FetchItem {

	/**
	 * Compiled once and shared. Only isGermanOrderType uses it, and that method checks the length
	 * of three itself.
	 */
	private static final Pattern UPPERCASE = RegularExpressions.UPPER_CASE_CHARACHTERS_AND_DIGITS.getPattern();
	
	/**
	 * Cannot be instantiated.
	 */
	private FetchItem() {
	}
	
	/**
	 * Returns the folder for this bank under the fetch directory, named by the bank's unique key.
	 * mkdir with EFS.NONE also creates missing parent folders and leaves an existing folder as it
	 * is.
	 */
	private static IFileStore getBankDir(Bank bank) {
		try {
			IFileStore bankDir = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.FETCH_DIR).getChild(bank.getUniqueKey());
			bankDir.mkdir(EFS.NONE, null);
			return bankDir;
		} catch (CoreException e) {
			// There is nothing we can actually do.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns true if the given string could be an German order type.
	 * This methods checks if the string has the format XXX where XXX are only digits or uppercase characters.
	 * 
	 * @param orderType Order type to check. May be null.
	 * @return true if it is a German order type. False otherwise.
	 */
	private static boolean isGermanOrderType(String orderType) {
		// The null check comes first, so null gives false instead of an exception. Values that are
		// not exactly three characters are rejected before the pattern is tried.
		return (orderType != null) && (orderType.length() == 3) && UPPERCASE.matcher(orderType).matches();
	}
	
	/**
	 * Fetches a file from the bank and stores it in a new fetch entity.
	 * The file itself is written to the fetch directory Workspace/fetch/bankUniqueKey/...
	 * 
	 * @param bank Bank to fetch the data from. Must not be null.
	 * @param orderType Order type to fetch. Must not be null or blank.
	 * @param orderParams Order parameters.
	 * @param fetchFrom Start of the fetch period. May be null.
	 * @param fetchTo End of the fetch period. May be null.
	 * @param postProcessing Post processing for the fetch. If null, only the registered post processings will be called.
	 * @return The fetch object saved into the database, or null if there was no data available at the bank server.
	 * @throws CoreException if an error has occurred
	 */
	public static Fetch fetchFile(Bank bank, String orderType, FdlOrderParams orderParams, YYMMDD fetchFrom, YYMMDD fetchTo, Processing postProcessing) throws IOException, GeneralSecurityException, EbicsException, CoreException {
		// The folder must exist before the temp file is created in it, and that happens before any
		// server call.
		File bankDir = getBankDir(bank).toLocalFile(EFS.NONE, null);
		EbicsWorker worker = bank.getWorker();
		String orderTypes = null;
		ServiceEntry fetchOptions = null;
		String extension = orderType;
		String name = orderType;
		// When BtfFormatter.isBtf accepts the value, the request goes out as order type BTD. The original value
		// is kept in orderTypes and stored as the fetch's file type. Name and extension of the
		// local file come from the parsed options, and the extension falls back to "BTD".
		if (BtfFormatter.isBtf(orderType)) {
			orderTypes = orderType;
			orderType = "BTD";
			fetchOptions = BtfFormatter.toServiceEntry(orderTypes);
			name = fetchOptions.getMsgName().getValue();
			if (fetchOptions.getContainer() != null) {
				extension = fetchOptions.getContainer().getContainer().getValue();
			} else {
				extension = "BTD";
			}
		}

		// For French FDL, a three-character order type in the parameters replaces orderType and
		// clears orderTypes. The plain fetchFile branch below is then taken instead of fetchFDL. A
		// period in the parameters overrides fetchFrom and fetchTo.
		if (bank.isFrenchBank() && "FDL".equals(orderType)) {
			// Special handling for French FDL. The order type could be signed in the order parameters.
			orderTypes = orderParams.getFileFormat().getValue();
			if (isGermanOrderType(orderTypes)) {
				orderType = orderTypes;
				orderTypes = null;
				DateRange fdlPeriod = orderParams.getDateRange();
				if (fdlPeriod != null) {
					fetchFrom = fdlPeriod.getStart().getDate();
					fetchTo = fdlPeriod.getEnd().getDate();
				}
			}
		}
		// Start time for the performance log. It is reset after each logged stage, so the next
		// entry measures only its own step.
		long duration =  System.currentTimeMillis();
		// Name "STA" gives a file like STA_12345.STA. createTempFile inserts the random part
		// between prefix and suffix.
		File file = File.createTempFile(name + "_", "." + extension, bankDir);
		// Stays true until the download completes. The finally block then closes the stream and
		// deletes the partial file on any failure, including the no-data case.
		boolean errorOccurred = true;
		CountingFilterOutputStream out = null;
		long size = 0;
		try {
			out = new CountingFilterOutputStream(Util.openOutputStream(file));
			if ("FDL".equals(orderType) && orderTypes != null) {
				worker.fetchFDL(out, orderParams);
			} else if (fetchOptions != null) {
				worker.fetchFile30(out, fetchOptions, fetchFrom, fetchTo);
			} else {
				worker.fetchFile(out, orderType, fetchFrom, fetchTo);
			}
			// Closed before the count is read, so buffered bytes are written and counted. out is
			// then set to null so finally does not close it again.
			out.close();
			size = out.getWritten();
			out = null;
			errorOccurred = false;
		} catch (NoDataException e) {
			if(PreferenceUtil.logPerformance()){
				logPerformanceOfFetchProcess(duration, orderType, fetchFrom, fetchTo, -1);
				duration = System.currentTimeMillis();
			}			
			// NO_DATA_AVAILABLE. So there is no error.
			return null;
		} finally {
			if (errorOccurred) {
				if (out != null) {
					out.close();
				}
				// If the file cannot be deleted now, it is at least removed when the JVM exits.
				if (!file.delete()) {
					file.deleteOnExit();
				}
			}
		}
		
		Fetch fetch = new Fetch();
		fetch.setBank(bank.getBankSettings());
		fetch.setFetched(new Timestamp(System.currentTimeMillis()));
		fetch.setFile(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.DATA_FETCHED, file, size, null, null));
		// Stays null for plain order types and for French FDL requests that were mapped to a
		// three-character order type.
		fetch.setFileType(orderTypes);
		fetch.setOrderType(orderType);
		if (fetchFrom != null) {
			fetch.setFromDate(new Date(fetchFrom.getTime()));
		}
		if (fetchTo != null) {
			fetch.setToDate(new Date(fetchTo.getTime()));
		}
		// Stored as "user (customerId / userId)".
		StringBuilder builder = new StringBuilder(Util.getCurrentUser().getName()).append(" (").append(bank.getCustomerId()).append(" / ").append(bank.getUserId()).append(')');
		if (builder.length() > 255) {
			builder.setLength(255);
		}
		// Field is max 255 chars long. So cut the end out.
		fetch.setFetcher(builder.toString());
		
		// Saved before post processing, so processors see a persisted fetch and setError can save
		// it again.
		fetch.save();		

		if(PreferenceUtil.logPerformance()){
			// Logs the requested value rather than "BTD" when one was given.
			logPerformanceOfFetchProcess(duration, orderTypes == null?orderType:orderTypes, fetchFrom, fetchTo, size);
			duration = System.currentTimeMillis();
		}			
		// Post processing errors do not undo the fetch. The entity stays saved with the error
		// text, and the views are refreshed before the errors are thrown.
		List<IStatus> status = doPostProcessing(fetch, postProcessing);
		if (status.size() > 0) {
			setError(fetch, status);
		}
		FetchView.refresh();
		DownloadableNotificationAction.refresh();
		
		if(PreferenceUtil.logPerformance()){			
			de.garvovio.banking.api.Util.writePerformanceLogStartTime(Activator.getBLLogger(), FetchItem.class, "PostProcessing of fetched file", duration);
		}
		// A single error is thrown as it is. Several are wrapped in one MultiStatus with a summary
		// message.
		switch (status.size()) {
			case 0:
				return fetch;
			case 1:
				throw new CoreException(status.get(0));
			default:
				throw new CoreException(new MultiStatus("de.garvovio.banking.transfer", 0, status.toArray(new IStatus[0]), MessageFormat.format(Messages.getString("FetchJob.multiplePostProcessingErrors"), orderType, bank.getName()), null)); //$NON-NLS-1$
		}
	}
	

	/**
	 * @param startTime
	 * @param orderType
	 * @param fetchFrom
	 * @param fetchTo
	 * @param size 
	 */
	private static void logPerformanceOfFetchProcess(long startTime, String orderType, YYMMDD fetchFrom, YYMMDD fetchTo,
			long size) {
		// The period is shown only when both ends are set. A negative size stands for no data.
		StringBuilder builder = new StringBuilder("Fetching file for orderType ");
		builder.append(orderType);
		if(fetchFrom != null && fetchTo != null){
			builder.append(" from ");
			builder.append(fetchFrom);
			builder.append(" to ");
			builder.append(fetchTo);
		}
		
		if(size >= 0){
			builder.append(" of size ");
			builder.append(size);
			builder.append(" Bytes");
		}else{
			builder.append(" with No Data Available");
		}
		de.garvovio.banking.api.Util.writePerformanceLogStartTime(Activator.getBLLogger(), FetchItem.class, builder.toString(), startTime);
	}

	/**
	 * Starts the post processing of the given fetch.
	 * 
	 * @param fetch Fetch to process. Must not be null.
	 * @param postProcessing Post processing that is processed during the fetch.
	 * @return List of status messages. Is always != null, but may be empty.
	 */
	public static List<IStatus> doPostProcessing(final Fetch fetch, Processing postProcessing) {
		// Each processor runs inside SafeRunner, so a failing one adds an ERROR status and the
		// others still run.
		final List<IStatus> statusList = new ArrayList<IStatus>();
		final String fetchType = fetch.getFetchType();
		if (postProcessing != null) {
			SafeRunner.run(new ISafeRunnable() {
				
				/**
				 * {@inheritDoc}
				 */
				public void handleException(Throwable exception) {
					statusList.add(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, MessageFormat.format(Messages.getString("FetchJob.postProcessingError"), fetchType, fetch.getBank().getDisplayName(), exception.getMessage()), exception));  //$NON-NLS-1$
				}
				
				/**
				 * {@inheritDoc}
				 */
				public void run() throws Exception {
					postProcessing.doPostProcessing(fetch);
				}
			});
		}
		
		// Search for registered post processings.
		String postProcessingKey = getPostProcessingKey(fetchType);
		// Extensions without an orderType attribute run for every fetch. Extensions with one run
		// only when it equals the post processing key.
		IConfigurationElement[] configs = Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.transfer", "processing"); //$NON-NLS-1$
		for (final IConfigurationElement element : configs) {
			String processingClass = element.getAttribute("class"); //$NON-NLS-1$
			// An extension whose class has the same name as the explicit postProcessing is
			// skipped, so that processor does not run twice.
			if ((postProcessing == null) || !postProcessing.getClass().getName().equals(processingClass)) {
				String orderType = element.getAttribute("orderType"); //$NON-NLS-1$
				if ((orderType != null) && !orderType.equals(postProcessingKey)) {
					continue;
				}
				SafeRunner.run(new ISafeRunnable() {
					
					/**
					 * {@inheritDoc}
					 */
					public void handleException(Throwable exception) {
						statusList.add(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, MessageFormat.format(Messages.getString("FetchJob.postProcessingError"), fetchType, fetch.getBank().getDisplayName(), exception.getMessage()), exception));  //$NON-NLS-1$
					}
					
					/**
					 * {@inheritDoc}
					 */
					public void run() throws Exception {
						// Created inside run, so a failure to instantiate the class is also
						// recorded as a status.
						Processing processing = (Processing) element.createExecutableExtension("class"); //$NON-NLS-1$
						processing.doPostProcessing(fetch);
					}
				});
			}
		}
		
		return statusList;
	}	
	
	/**
	 * Returns the key which is used to find a registered post processing.
	 * The key is the orderType for none German fetches otherwise the key is specified by the extension.
	 * 
	 * @param orderType Order type to fetch. 
	 * @return Key for post processing.
	 */
	private static String getPostProcessingKey(String orderType) {
		// For values BtfFormatter.isBtf accepts, a non-null result of BtfFormatter.getHandlerKey is the key. Otherwise the value itself
		// is used.
		if (BtfFormatter.isBtf(orderType)) {
			String result = BtfFormatter.getHandlerKey(orderType);
			if (result != null) {
				return result;
			}
		}
		return orderType;
	}
	
	/**
	 * Returns how many fetch entries exists for a bank.
	 * 
	 * @param bank Bank to get the count for. Must not be null.
	 * @return Count of fetch entities for the bank.
	 */
	public static int getCountByBank(Bank bank) {
		return Fetch.countByBank(bank.getBankSettings());
	}	
	
	/**
	 * Sets an error message for the given fetch.
	 * 
	 * @param fetch Fetch entity to set the message for. Must not be null and at lease one status is required.
	 * @param status Status to append to the list.
	 */
	private static void setError(Fetch fetch, List<IStatus> status) {
		// Each status adds its exception text followed by a newline, then its message.
		StringBuilder errorMessage = new StringBuilder();
		for (IStatus error : status) {
			Throwable t = error.getException();
			if (t != null) {
				errorMessage.append(t).append('\n');
			}
			errorMessage.append(error.getMessage());
		}
		fetch.setError(errorMessage.toString());
		// Saved again because the fetch was already persisted before post processing.
		fetch.save();
	}
}
