/*
 * Runs a wizard that uploads local files to a bank: the user picks files, bank and order type,
 * then sees one preview page per file before signing and sending. Moving on from sendPage calls
 * updateFiles, which runs loadAllPages on a worker thread through the container. For each file it
 * checks contents, confirms warnings with the user, converts or corrects the file if needed, and
 * appends a DisplayMessagePage to myPages. Warning dialogs run on the UI thread through syncExec
 * and leave their answers in doConfirm and doConvert fields, which the worker reads right after
 * each check. performFinish turns the pages into FileAndBankAndOrderType records, authenticates
 * through PasswordRunnable, and schedules a FileTransferJob that starts one SendJob per file.
 * convertedFileMap links converted files to their sources and is shared by the wizard, the
 * transfer job and the send-job listeners.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.ExtendedFileHandler;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.SignedPaymentsUtil;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.VopException;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.api.WrongTransferTypeException;
import de.garvovio.banking.api.sepa.SepaSchemeHandler;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.transfer.api.SendFileAutoDetectException;
import de.garvovio.banking.transfer.api.SendFileDetector;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.core.Converter;
import de.garvovio.banking.transfer.core.Converter2;
import de.garvovio.banking.transfer.core.SendFileTypeProvider;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.banking.transfer.core.SendJob;
import de.garvovio.banking.transfer.core.SendOrderTypeProvider;
import de.garvovio.banking.transfer.core.SignedPaymentsHandler;
import de.garvovio.ebics.CountryCode;
import de.garvovio.ebics.FulOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.BtfFormatter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Page order is computed here, not by the base class: sendPage comes first, followed by the
 * preview pages in myPages, which are rebuilt each time the user leaves sendPage.
 */
public class SendFileWizard extends Wizard implements INewWizard {
	public static final String ID = "de.garvovio.banking.bank.SendFileWizard";
	private SendFilePage sendPage;
	private ArrayList<DisplayMessagePage> myPages;
	/**
	 * Written by loadAllPages inside the progress runnable and read back by updateFiles once the
	 * runnable returns. errorFileName names the file that failed, or is null when the failure is
	 * not tied to one file.
	 */
	private Exception exception = null;
	private String errorFileName = null;
	/**
	 * Answer from the most recent correction or conversion prompt. It is written on the UI thread
	 * inside syncExec and read afterwards on the worker thread.
	 */
	boolean doConvert = false;
	boolean doCheckConversion = false;
	/**
	 * Each doConfirm flag holds the user's answer to the matching warning dialog. loadAllPages
	 * returns as soon as the flag it checks is false, so no further files are loaded.
	 */
	private boolean doConfirmDoubleTransmission = true;
	private boolean doConfirmVopMessage = true;
	private boolean doConfirmWrongTransferType = true;
	private boolean doConfirmOutdatedSepaScheme = true;
	/**
	 * Applied to every preview page as the wizard moves to it, so the detail view setting carries
	 * from one page to the next.
	 */
	private boolean showDetails = false;
	/**
	 * Set in performFinish when any page has VOP activated and handed to PasswordRunnable. Nothing
	 * in this class sets it back to false.
	 */
	private boolean hasVopOrders = false;
	/**
	 * When non-null, the bank and file type are detected for each file on its own, instead of
	 * coming from the bank and order type chosen on sendPage.
	 */
	private SendFileDetector sendFileDetector = null;
	/**
	 * Maps each converted file to the source file it was made from. A send-job listener removes
	 * the entry after a successful send. FileTransferJob deletes a source file only when it no
	 * longer appears as a value in this map.
	 */
	private final Map<File, File> convertedFileMap = new HashMap<File, File>();

	public SendFileWizard() {
		this(null);
	}

	public SendFileWizard(String[] fileNames) {
		this(fileNames, null, null, null);
	}

	/**
	 * Without send permission, only a NoPermissionPage is added and sendPage and myPages stay
	 * null; init, canFinish and dispose check for that.
	 */
	public SendFileWizard(String[] fileNames, SendFileDetector sendFileDetector, String fileTransferType, String orderType) {
		super();

		if (!Util.isAllowedToSendFiles()) {
			addPage(new NoPermissionPage(Messages.getString("SendFileWizard.sendFileNotPossible.title")));
			return;
		}
		
		this.sendFileDetector = sendFileDetector;
		
		IDialogSettings bankingSettings = Activator.getDefault().getDialogSettings();
		
		// Settings live in a named section of the plugin's dialog settings. The section is created
		// on first use and attached to the wizard.
		IDialogSettings pageSettings = bankingSettings.getSection("SendFileWizard");
		if (pageSettings == null)
			pageSettings = bankingSettings.addNewSection("SendFileWizard");
		
		this.setDialogSettings(pageSettings);

		// The second argument tells the page whether a detector will supply bank and file type.
		sendPage = new SendFilePage(fileNames, (sendFileDetector != null), fileTransferType, orderType);
		addPage(sendPage);

		myPages = new ArrayList<DisplayMessagePage>();
		setNeedsProgressMonitor(true);
		// Only sendPage is registered through addPage, so without this the base wizard would
		// decide that one page needs no Previous or Next buttons.
		setForcePreviousAndNextButtons(true);
		setHelpAvailable(true); // To show Help-Button
	}

	/**
	 * One file ready to send: the bank, the order type and optional FUL parameters, and the
	 * preview result that carries the digest and signing info. It is built in performFinish and
	 * read by sendFile.
	 */
	private static class FileAndBankAndOrderType {
		File file;
		Bank bank;
		String orderType;
		FulOrderParams orderParams;
		boolean transportOnly = false;
		DisplayMessageAndDigest displayMessage;
	}
	
	/**
	 * Builds one record and one DataToSign per preview page, then runs PasswordRunnable forked and
	 * cancelable in the container. Its runAuthenticated only schedules the transfer job, so the
	 * send happens after the wizard closes. It returns true on success; on any exception it logs,
	 * shows the error on the current page and returns false, which keeps the wizard open.
	 */
	public boolean performFinish() {

		ArrayList<FileAndBankAndOrderType> files = new ArrayList<FileAndBankAndOrderType>();

		for (DisplayMessagePage myPage : myPages) {
			if (myPage.isVopActivated())
				hasVopOrders = true;

			FileAndBankAndOrderType fileAndBankAndOrderType = new FileAndBankAndOrderType();
			fileAndBankAndOrderType.displayMessage = myPage.getDisplayMessageAndDigest();
			fileAndBankAndOrderType.file = myPage.getFile();
			fileAndBankAndOrderType.bank = myPage.getBank();
			String finalOrderType = myPage.getGeneralizedOrderType();
			
			// French banks store the order type in SendFileTypeProvider. Other banks store it in
			// SendOrderTypeProvider, but only when no send order types are configured for them.
			if (fileAndBankAndOrderType.bank.isFrenchBank())
				SendFileTypeProvider.getInstance().store(finalOrderType);
			else if (OrderType.findSendOrderTypesForBank(fileAndBankAndOrderType.bank.getBankSettings()).size() == 0) {
				SendOrderTypeProvider.getInstance().store(finalOrderType);
			}
			
			// Values recognised as an order type or a BTF code are sent as they are. Any other
			// value, say a format name F, is sent as order type "FUL" with FulOrderParams built
			// from FileFormat(F) and country code FR.
			if ((de.garvovio.banking.api.Util.isOrderType(finalOrderType) || (BtfFormatter.isBtf(finalOrderType)))) {
				fileAndBankAndOrderType.orderType = finalOrderType;
				fileAndBankAndOrderType.orderParams = null;
			}
			else {
				fileAndBankAndOrderType.orderType = "FUL";
				FileFormat fileTypeBuilder = new FileFormat(finalOrderType);
				fileTypeBuilder.setCountryCode(new CountryCode(("FR")));
				fileAndBankAndOrderType.orderParams = new FulOrderParams(fileTypeBuilder);
			}
			// Transport-only is one choice on sendPage, so it is the same for every file in this
			// run.
			fileAndBankAndOrderType.transportOnly = sendPage.isTransportOnlySelected(); 
			
			files.add(fileAndBankAndOrderType);
		}

		// Copied into a final local so the anonymous runnable below can capture it.
		final boolean deleteFileAfterTransfer = sendPage.isDeleteAfterTransferSelected();

		try {
			ArrayList<DataToSign> dataToSignList = new ArrayList<DataToSign>();

			for (FileAndBankAndOrderType fileAndBankAndOrderType : files) {
				// The digest is computed with the bank's own signature version, and the signing
				// info text becomes the ticket, one DataToSign per file.
				DataToSign dataToSign = new DataToSign(fileAndBankAndOrderType.bank.getBankSettings(),
						fileAndBankAndOrderType.displayMessage.digest(fileAndBankAndOrderType.bank.getSignatureVersion()),
						fileAndBankAndOrderType.orderType, fileAndBankAndOrderType.file);
				dataToSign.setTicket(fileAndBankAndOrderType.displayMessage.getSigningInfo().getText());
				dataToSignList.add(dataToSign);
			}
			
			// run(true, true) forks the runnable and allows cancelling. If authentication throws,
			// it arrives in the catch below, usually wrapped in InvocationTargetException.
			getContainer().run(true, true, new PasswordRunnable(dataToSignList, hasVopOrders) {
				@Override
				public void runAuthenticated() throws InvocationTargetException, InterruptedException {
					FileTransferJob job = new FileTransferJob(Messages.getString("SendFileWizard.fileTransferJob"), files, deleteFileAfterTransfer);
					job.setUser(true);
					// The map is handed over only when some file was converted. Otherwise the
					// job's map stays null and sendFile looks up no source files.
					if (convertedFileMap.size() > 0)
						job.setConvertedFileMap(convertedFileMap);
					job.schedule();
				}
			});
			return true;
		} catch (Exception e) {
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Exception in SendFileWizard.performFinish", e));
			IWizardPage currentPage = getContainer().getCurrentPage();
			if (currentPage instanceof WizardPage) {
				String message = e.toString();
				// Unwraps InvocationTargetException so the page shows the underlying error, not
				// the wrapper.
				if ((e instanceof InvocationTargetException) && (((InvocationTargetException) e).getTargetException() != null))
					message = ((InvocationTargetException) e).getTargetException().toString();
				((WizardPage) currentPage).setErrorMessage(message);
			}
		}
		return false;
	}

	/**
	 * Builds an unscheduled SendJob for one record and attaches the report, acmt and, for
	 * transport-only sends, ticket listeners. When files must be cleaned up or signed payments
	 * created, it also adds a listener for that. The caller sets the job family and schedules it.
	 */
	private static SendJob sendFile(final FileAndBankAndOrderType fileAndBankAndOrderType, final boolean deleteFileAfterTransfer,
			final Map<File, File> convertedFileMap) {
		
		// Non-null only for files produced by conversion; it is then passed to the job as the
		// original file.
		final File originalFile = (convertedFileMap != null ? convertedFileMap.get(fileAndBankAndOrderType.file) : null);
		IFileStore store = EFS.getLocalFileSystem().fromLocalFile(fileAndBankAndOrderType.file);
		final SendJob job = new SendJob(fileAndBankAndOrderType.bank, store, fileAndBankAndOrderType.file.length(),
				fileAndBankAndOrderType.orderType, fileAndBankAndOrderType.orderParams, fileAndBankAndOrderType.transportOnly,
				fileAndBankAndOrderType.displayMessage.getSigningInfo(), true);

		if (originalFile != null)
			job.setOriginalFile(EFS.getLocalFileSystem().fromLocalFile(originalFile));


		job.addJobChangeListener(SendJob.printReport);
		job.addJobChangeListener(SendJob.acmtProcessing);
		if (fileAndBankAndOrderType.transportOnly)
			job.addJobChangeListener(SendJob.printTicket);

		boolean createSignedPayments = SignedPaymentsUtil.createSignedPayments();

		if ((originalFile != null) || deleteFileAfterTransfer || createSignedPayments) {
			// only attach to job-changed event if file should/must be deleted/removed
			job.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					// Cleanup runs only on an OK result. After a failed or cancelled send, the
					// converted file and its map entry stay, so FileTransferJob keeps the source
					// file too.
					if (event.getResult().isOK()) {
						if (originalFile != null)
							convertedFileMap.remove(fileAndBankAndOrderType.file);
						// A converted file is deleted after sending whatever
						// deleteFileAfterTransfer says. A file the user picked is deleted only
						// when that option is set.
						if ((originalFile != null) || deleteFileAfterTransfer) {
							if (!fileAndBankAndOrderType.file.delete()) {
								final String title = Messages.getString("SendFileWizard.deletionFailed.title");
								final String message = MessageFormat.format(Messages.getString("SendFileWizard.deletionFailed.message"), fileAndBankAndOrderType.file.getAbsolutePath());
								// The listener runs on a job thread, so the warning is posted to
								// the UI thread with asyncExec.
								Display.getDefault().asyncExec(new Runnable() {
									public void run() {
										MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, message);
									}
								});
							}
						}
						// Signed payments are built only after a successful send, from the job's
						// SendItem.
						if (createSignedPayments)
							createSignedPayments(job.getItem());
					}
				}
			});
		}
		return job;
	}
	
	/**
	 * Instantiates every contribution to the signedPaymentsHandler extension point and passes the
	 * item to each one that is a SignedPaymentsHandler. A contribution that fails to load is
	 * logged and the loop goes on to the next.
	 */
	private static void createSignedPayments(SendItem item) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] config = registry.getConfigurationElementsFor("de.garvovio.banking.transfer", "signedPaymentsHandler");

		for (IConfigurationElement element : config) {
			try {
				Object o = element.createExecutableExtension("class");
				if (o instanceof SignedPaymentsHandler) {
					((SignedPaymentsHandler) o).createSignedPayments(item);
				}
			} catch (CoreException ex) {
				Activator.getDefault().getLog().log(ex.getStatus());
			}
		}
	}

	/**
	 * Parent job that schedules one SendJob per record, waits for them as a family, then deletes
	 * source files whose converted files were all sent.
	 */
	private static class FileTransferJob extends Job {

		private List<FileAndBankAndOrderType> fileAndBankAndOrderTypeList = new ArrayList<FileAndBankAndOrderType>();
		final boolean deleteFileAfterTransfer;
		private Map<File, File> convertedFileMap = null;

		public FileTransferJob(String name, List<FileAndBankAndOrderType> fileAndBankAndOrderTypeList, boolean deleteFileAfterTransfer) {
			super(name);
			this.fileAndBankAndOrderTypeList = fileAndBankAndOrderTypeList;
			this.deleteFileAfterTransfer = deleteFileAfterTransfer;
		}

		public void setConvertedFileMap(Map<File, File> convertedFileMap) {
			this.convertedFileMap = convertedFileMap;
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {

			// Source files are collected before scheduling because listeners remove map entries as
			// sends succeed. Example: a.txt converted into c1 and c2 puts a.txt in the set once.
			// If both sends succeed, a.txt no longer appears in the map and is deleted when
			// deleteFileAfterTransfer is set. If c2 fails, c2 still maps to a.txt and a.txt is
			// kept.
			Set<File> convertedFileSet = new HashSet<File>();
			for (FileAndBankAndOrderType fileAndBankAndOrderType : fileAndBankAndOrderTypeList) {
				if (convertedFileMap != null) {
					File originalFile = convertedFileMap.get(fileAndBankAndOrderType.file);
					if (originalFile != null)
						convertedFileSet.add(originalFile);
				}
				SendJob job = sendFile(fileAndBankAndOrderType, deleteFileAfterTransfer, convertedFileMap);
				// Putting each SendJob in this job's family lets the join below wait for exactly
				// these sends.
				job.setFamily(this);
				job.schedule();
			}

			try {
				getJobManager().join(this, monitor);
				
				// Reached only after the join completes; a cancelled join deletes no source files.
				for (File original: convertedFileSet) {
					// The set is non-empty only when convertedFileMap was non-null, so this lookup
					// has a map to read.
					if (!convertedFileMap.containsValue(original)) {
						if (deleteFileAfterTransfer) {
							if (!original.delete()) {
								final String title = Messages.getString("SendFileWizard.deletionFailed.title");
								final String message = MessageFormat.format(Messages.getString("SendFileWizard.deletionFailed.message"), original.getAbsolutePath());
								Display.getDefault().asyncExec(new Runnable() {
									public void run() {
										MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, message);
									}
								});
							}
						}
					}
				}
			} catch (OperationCanceledException e) {
				// Cancelling this job's family passes the user's cancel on to every SendJob still
				// pending or running.
				getJobManager().cancel(this);
			} catch (InterruptedException e) {
				Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "InterruptedException", e));
			}
			// OK is returned on every path; the result of each send is handled by the SendJob
			// listeners.
			return Status.OK_STATUS;
		}
	}

	public String getWindowTitle() {
		return Messages.getString("SendFileWizard.title");
	}

	/**
	 * We will accept the selection in the workbench to see if we can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Only a Bank as the first selected element preselects a bank. Without permission sendPage
		// is null and the selection is ignored.
		Object selectedObject = selection.getFirstElement();
		if ((sendPage != null) && (selectedObject != null) && (selectedObject instanceof Bank))
			sendPage.setPreselectedBank((Bank) selectedObject);
	}

	/**
	 * Finish is enabled only on the last preview page. It stays disabled before any page is loaded
	 * and after a failed load has cleared myPages.
	 */
	public boolean canFinish() {
		return ((myPages != null) && (!myPages.isEmpty()) && (getContainer().getCurrentPage().equals(myPages
				.get(myPages.size() - 1))));
	}

	/**
	 * Leaving sendPage rebuilds every preview page from the current input, so going back and
	 * forward again reloads and rechecks all files. When no page could be built, the wizard stays
	 * on sendPage, which shows the error.
	 */
	public IWizardPage getNextPage(IWizardPage currentPage) {
		if (currentPage.equals(sendPage)) {
			updateFiles(sendPage.getFileNames(), sendPage.getVopFlag());
			if (myPages.isEmpty())
				return sendPage;
			else {
				IWizardPage result = myPages.get(0);
				if (result != null)
					((DisplayMessagePage)result).setShowDetails(showDetails);
				return result;
			}
		} else {
			// A page not in the list gives index -1 and so leads to the first preview page. The
			// last page gets null.
			int currentPageIndex = myPages.indexOf(currentPage);
			IWizardPage result = null;
			if ((currentPageIndex + 1) < myPages.size())
				result = myPages.get(currentPageIndex + 1);
			if (result != null)
				((DisplayMessagePage)result).setShowDetails(showDetails);
			return result;
		}
	}

	public IWizardPage getPage(String pageName) {
		return null;
	}

	/**
	 * All preview pages plus sendPage.
	 */
	public int getPageCount() {
		return myPages.size() + 1;
	}

	/**
	 * The first preview page leads back to sendPage, and sendPage has no previous page.
	 */
	public IWizardPage getPreviousPage(IWizardPage page) {
		if (page.equals(sendPage))
			return null;
		else {
			int i = myPages.indexOf(page) - 1;
			if (i >= 0) {
				IWizardPage result = myPages.get(i);
				if (result != null)
					((DisplayMessagePage)result).setShowDetails(showDetails);
				return result;
			} else {
				IWizardPage result = sendPage;
				return result;
			}
		}
	}

	/**
	 * Preview pages are never registered through addPage, so super.dispose does not reach them and
	 * they are disposed here.
	 */
	public void dispose() {
		super.dispose();
		if (myPages != null) {
			for (DisplayMessagePage displayMessagePage : myPages)
				displayMessagePage.dispose();
		}
	}

	/**
	 * Disposes the old preview pages and runs loadAllPages with a progress monitor. Exceptions
	 * thrown out of the runnable are logged and shown on sendPage. A failure recorded in the
	 * exception field becomes the page message and also clears myPages.
	 */
	private void updateFiles(final String[] fileNames, final boolean doVopCheck) {
		for (Iterator<DisplayMessagePage> iter = myPages.iterator(); iter.hasNext();) {
			IWizardPage element = (IWizardPage) iter.next();
			element.dispose();
		}
		myPages.clear();

		// Cleared so a failure from an earlier load cannot surface again in this one.
		exception = null;

		try {
			getContainer().run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					loadAllPages(monitor, fileNames, doVopCheck);
				}
			});
		} catch (InvocationTargetException e) {
			if (e.getTargetException() != null) {
				StatusManager.getManager().handle(
						new Status(Status.ERROR, "de.garvovio.banking.transfer", "Error creating send-page", e
								.getTargetException()), StatusManager.LOG);
				sendPage.setErrorMessage(e.getTargetException().toString());
			} else {
				StatusManager.getManager().handle(
						new Status(Status.ERROR, "de.garvovio.banking.transfer", "Error creating send-page", e),
						StatusManager.LOG);
				sendPage.setErrorMessage(e.toString());
			}
		} catch (Exception e) {
			StatusManager.getManager().handle(
					new Status(Status.ERROR, "de.garvovio.banking.transfer", "Error creating send-page", e),
					StatusManager.LOG);
			sendPage.setErrorMessage(e.toString());
		}
		if (exception != null) {
			String message = exception.getLocalizedMessage();
			// For DisplayFileException, the cause's message is shown in its place.
			if ((exception instanceof DisplayFileException) && (exception.getCause() != null))
				message = ((DisplayFileException)exception).getCause().getLocalizedMessage();
			// The message is prefixed with the failing file name, except for auto-detection
			// failures.
			if ((errorFileName != null) && (!(exception instanceof SendFileAutoDetectException)))
				message = MessageFormat.format(Messages.getString("SendFileWizard.inputfileError"), new Object[] { errorFileName,
						message });
			sendPage.setErrorMessage(message);
			// Pages already built for files before the failing one are dropped as well, so the
			// wizard cannot move past sendPage.
			myPages.clear();
		}
	}

	/**
	 * Runs on the worker thread. Without a detector, the file type is resolved once from the
	 * chosen bank and order type; with one, it is detected for each file. Each file then passes
	 * the empty and double-transmission checks, gets a preview, may switch to a VOP transfer type,
	 * and goes through the transfer type, VOP and SEPA checks. It then gets a page, or is
	 * corrected or converted first. The first failure is stored in exception and ends the loop. A
	 * declined warning returns without setting exception, so pages already built for earlier files
	 * stay in myPages.
	 */
	private void loadAllPages(IProgressMonitor monitor, String[] fileNames, boolean doVopCheck) {
		Map<BankSettings, String> bankTransferTypeMap = null;
		Bank selectedBank = null;
		BankSettings autoDetectedBankSettings = null; 
		
		// Without a detector, the transfer type is taken from the user's selection
		if (sendFileDetector == null) {
			selectedBank = sendPage.getSelectedBank();
			autoDetectedBankSettings = selectedBank.getBankSettings();
			
			String fileType = null;

			// With H005 or newer, or with a non-French bank, the order type field is used. Only
			// French banks on older protocols read the file type field.
			boolean doHActuallyMeansH = BankUtils.isProtocolH005OrNewer(selectedBank.getProtocolVersion());
			if (selectedBank.isFrenchBank() && (!doHActuallyMeansH)) {
				fileType = sendPage.getFileType().trim();
			}
			else {
				String orderTypeString = sendPage.getOrderType().trim();
				
				// On H005 or newer, a recognised order type is mapped to the bank's BTF through
				// its handler key, and BtfFormatter is the fallback.
				if (doHActuallyMeansH && de.garvovio.banking.api.Util.isOrderType(orderTypeString)) {
					String bankFileType = SendParameters.getBTFFromHandlerKey(autoDetectedBankSettings, orderTypeString);
					if (bankFileType == null) {
						bankFileType = BtfFormatter.formatCode(orderTypeString);
					}
					if (bankFileType != null)
						fileType = bankFileType;
				}
				
				// Otherwise the text up to the first space is taken. Example: "ABC some text"
				// gives "ABC", and "ABC" alone stays "ABC".
				if (fileType == null) {
					int spaceIndex = orderTypeString.indexOf(" ");
					if (orderTypeString.indexOf(" ") > 0) {
						fileType = orderTypeString.substring(0, spaceIndex);
					}
					else
						fileType = orderTypeString;
				}
			}
			bankTransferTypeMap = new HashMap<BankSettings, String>();
			bankTransferTypeMap.put(autoDetectedBankSettings, fileType);
		}

		// Ten units per file. Only files added without correction or conversion report their
		// units.
		monitor.beginTask(Messages.getString("SendFileWizard.display.create"), 10 * fileNames.length);
		try {
			for (int i = 0; i < fileNames.length; i++) {
				IFileStore fileStore = EFS.getStore(URIUtil.toURI(new File(fileNames[i]).getAbsolutePath()));
				DisplayFileHandler handler = null;
				ExtendedFileHandler extendedHandler = null;
				try {
					// An empty file raises KnownFormatException, which stops loading with the
					// empty-file message and tries no conversion.
					if (fileStore.fetchInfo().getLength() == 0L)
						throw new KnownFormatException(Messages.getString("SendFileWizard.emptyFile"));

					if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.CHECK_DOUBLE_TRANSMISSION)) {
						checkDoubleTransmission(fileStore);
						if (!doConfirmDoubleTransmission)
							return;
					}

					DisplayMessageAndDigest displayMessageAndDigest = null;
					List<String> correctableErrors = null;
					// The map is replaced for each detected file. Only the first entry its
					// iterator yields is used.
					if (sendFileDetector != null) {
						sendFileDetector.doVopCheck(doVopCheck);
						bankTransferTypeMap = sendFileDetector.detect(fileStore.toLocalFile(0, null), Util.getCurrentUser())
								.getBankTransferTypeMap();
						if ((bankTransferTypeMap == null) || (bankTransferTypeMap.size() == 0))
							throw new Exception("No bank detected");
						BankSettings bankSettings = bankTransferTypeMap.keySet().iterator().next();
						String fileType = bankTransferTypeMap.get(bankSettings);
						Bank bank = Bank.getBank(bankSettings);
						
						handler = Util.getDisplayFileHandler(fileType, bank);
						extendedHandler = Util.getExtendedFileHandler(fileType, bank);
											
						displayMessageAndDigest = Util.generateDisplayMessage(handler, extendedHandler, fileStore, false, true);
						correctableErrors = handler.getCorrectableErrors();
					}
					else {
						String transferType = bankTransferTypeMap.get(autoDetectedBankSettings);														
						handler = Util.getDisplayFileHandler(transferType, selectedBank);
						extendedHandler = Util.getExtendedFileHandler(transferType, selectedBank);
						displayMessageAndDigest = Util.generateDisplayMessage(handler, extendedHandler, fileStore, false, true);	
						// The VOP switch needs a known payment type, a date past the VOP start,
						// VOP activated for the bank and user permission. The VOP variant is
						// chosen when the user asked for the check, or when the bank mandates VOP
						// and the file holds exactly one transaction. Example: mandatory VOP with
						// 1 transaction gives VOP; with 3 it gives the plain type. The stored
						// value is also read for later files in this loop.
						PaymentTransferType.PmtType pmtType = SendParameters.getPmtType(autoDetectedBankSettings, transferType);
						if ((pmtType != null) && (!SendUtil.isBeforeVopDate()) && 
								autoDetectedBankSettings.isVopActivated() && 
								VopUtil.hasVopPermission(Util.getCurrentUser(), autoDetectedBankSettings, pmtType)) {
							int numberOfTxs = displayMessageAndDigest.getSigningInfo().getNumberOfTxs();
							if (doVopCheck || (autoDetectedBankSettings.isVopMandatory() && (numberOfTxs == 1)))
								transferType = SendParameters.getTransferTypeVopByBank(autoDetectedBankSettings, pmtType);
							else
								transferType = SendParameters.getTransferTypeByBank(autoDetectedBankSettings, pmtType);
							bankTransferTypeMap.put(autoDetectedBankSettings, transferType);
						}
						correctableErrors = handler.getCorrectableErrors();
						// The transfer type is checked only when the file needs no correction.
						if ((correctableErrors == null) || (correctableErrors.size() == 0)) {
							checkTransferType(extendedHandler, transferType, pmtType, autoDetectedBankSettings, fileStore.toLocalFile(0, null));
							if (!doConfirmWrongTransferType)
								return;
						}
					}

					if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DO_LOCAL_VOP_CHECK)) {
						checkForVopResults(extendedHandler, fileStore.toLocalFile(0, null));
						if (!doConfirmVopMessage)
							return;
					}

					if (displayMessageAndDigest != null) {
						SigningInfo signingInfo = displayMessageAndDigest.getSigningInfo();
						if (signingInfo != null) {
							checkSEPAScheme(signingInfo.getAdditionalFileInfo());
							if (!doConfirmOutdatedSepaScheme)
								return;
						}
					}
					
					// For a correctable file the user is asked first. If they agree, each
					// corrected file gets its own page and replaces the name on sendPage. If they
					// decline or nothing is produced, the first correctable error becomes a
					// KnownFormatException.
					if ((correctableErrors != null) && (correctableErrors.size() > 0)) {
						IFileStore[] correctedFiles = correctFile(monitor, fileStore, handler);
						if ((correctedFiles != null) && (correctedFiles.length > 0)) {
							for (IFileStore correctedFile : correctedFiles) {
								displayMessageAndDigest = Util.generateDisplayMessage(handler, extendedHandler, correctedFile, false, true);
								DisplayMessagePage dmp = new DisplayMessagePage(bankTransferTypeMap, correctedFile.toLocalFile(0, null), displayMessageAndDigest, handler, extendedHandler);
								dmp.setWizard(this);
								myPages.add(dmp);
								sendPage.replaceFileName(fileNames[i], new IFileStore[] { correctedFile });
							}
						} else {
							throw new KnownFormatException(correctableErrors.get(0));
						}
					} else {
						DisplayMessagePage dmp = new DisplayMessagePage(bankTransferTypeMap, new File(fileNames[i]), displayMessageAndDigest, handler, extendedHandler);
						dmp.setWizard(this);
						myPages.add(dmp);
						monitor.worked(10);
					}
				} catch (KnownFormatException e) {
					Activator.getDefault().getLog().log(
							new Status(Status.ERROR, "de.garvovio.banking.transfer", 0,
									"KnownFormatException in SendFileWizard.DisplayPage.loadDisplayMessage", e));

					exception = e;
					errorFileName = fileNames[i];
					break;
				} catch (Exception e) {
					Exception ex = e;

					String convertKey;
					if ((sendFileDetector == null) && ((convertKey = SendParameters.getHandlerKey(autoDetectedBankSettings, bankTransferTypeMap
							.get(autoDetectedBankSettings))) != null)) {
						try {
							// try to convert file and get new file-store, if succsefful
							IFileStore[] convertedFiles = convertFile(monitor, fileStore, convertKey, selectedBank);
							if (convertedFiles != null) {
								File original = fileStore.toLocalFile(0, null);
								for (int j = 0; j < convertedFiles.length; j++) {
									File converted = convertedFiles[j].toLocalFile(0, null);
									DisplayMessageAndDigest displayMessageAndDigest = Util.generateDisplayMessage(convertKey, selectedBank, convertedFiles[j], false, true, true);
									String transferType = bankTransferTypeMap.get(autoDetectedBankSettings);														
									checkTransferType(extendedHandler, transferType, SendParameters.getPmtType(autoDetectedBankSettings, transferType), autoDetectedBankSettings, converted);
									if (!doConfirmWrongTransferType)
										return;
									DisplayMessagePage dmp = new DisplayMessagePage(bankTransferTypeMap, converted, displayMessageAndDigest, handler, extendedHandler);
									dmp.setWizard(this);
									myPages.add(dmp);
									convertedFileMap.put(converted, original);
								}
								sendPage.replaceFileName(fileNames[i], convertedFiles);
								continue;
							}
						} catch (Exception newException) {
							ex = newException;
						}
					}					

					Activator.getDefault().getLog().log(
						new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Exception in SendFileWizard.DisplayPage.loadDisplayMessage", ex));
					exception = ex;
					errorFileName = fileNames[i];
					break;
				}
			}
			monitor.done();
			return;
		} catch (Exception e) {
			exception = e;
			errorFileName = null;
			return;
		}
	}

	/**
	 * Looks up an earlier SendItem through SendItem.findByHash. If one exists, a yes/no dialog
	 * with its bank, send type, order number and timestamp blocks the worker through syncExec
	 * until the user answers.
	 */
	private void checkDoubleTransmission(IFileStore fileStore) throws Exception {
		final SendItem item = SendItem.findByHash(fileStore);
		if (item != null) {
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {
					String title = BankingApiMessages.getString("GeneralMessages.sendTwice", new Object[0]);
					String question = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.alreadySentMessage", new Object[0]),
							item.getBank().getName(), item.getOriginalSendType(), item.getOrderNumber(), item.getTimeStamp());
					doConfirmDoubleTransmission = MessageDialog.openQuestion(getShell(), title, question);
				}
			});
		} else
			doConfirmDoubleTransmission = true;
	}
	
	/**
	 * Only pain.001 and pain.008 types are checked. For null or other types the flag keeps its
	 * previous value.
	 */
	private void checkSEPAScheme(String fileType) throws Exception {
		if ((fileType != null) && (fileType.startsWith("pain.001") || fileType.startsWith("pain.008"))) {
			if (SepaSchemeHandler.isOutdatedScheme(fileType)) {
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
					public void run() {
						String title = Messages.getString("SendFileWizard.outdatedSepaScheme.title");
						String question = MessageFormat.format(Messages.getString("SendFileWizard.outdatedSepaScheme.message"), fileType);
						doConfirmOutdatedSepaScheme = MessageDialog.openQuestion(getShell(), title, question);
					}
				});
			} else {
				doConfirmOutdatedSepaScheme = true;
			}
		}
	}
	
	/**
	 * A null handler counts as passing. A WrongTransferTypeException becomes a yes/no dialog using
	 * its own title and message, and any other exception propagates to loadAllPages.
	 */
	private void checkTransferType(final ExtendedFileHandler extendedFileHandler, final String transferType, final PaymentTransferType.PmtType pmtType, final BankSettings bankSettings, File file) throws Exception {
		try {
			if (extendedFileHandler != null)
				extendedFileHandler.checkTransferType(transferType, pmtType, bankSettings, file, Locale.getDefault());
			doConfirmWrongTransferType = true;
		}
		catch (WrongTransferTypeException e) {
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {
					doConfirmWrongTransferType = MessageDialog.openQuestion(getShell(), e.getDialogTitle(), e.getDialogMessage());
				}
			});
		}
	}

	/**
	 * A VopException opens VopMessageDialog. Only the SEND button confirms, by matching its
	 * ordinal with the dialog's return code. Ticking the toggle turns off the local VOP check
	 * preference for later loads.
	 */
	private void checkForVopResults(final ExtendedFileHandler extendedFileHandler, File file) throws Exception {
		try {
			if (extendedFileHandler != null)
				extendedFileHandler.checkForVopResults(file);
			doConfirmVopMessage = true;
		}
		catch (VopException e) {
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {
					VopMessageDialog vopMessageDialog = new VopMessageDialog(getShell(), e);
					doConfirmVopMessage = (VopMessageDialog.ButtonId.SEND.ordinal() == vopMessageDialog.open());
					if (vopMessageDialog.getToggleState())
						Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.DO_LOCAL_VOP_CHECK, false);
				}
			});
		}
	}
	
	/**
	 * Asks on the UI thread, quoting the first correctable error and the file name. Only on yes
	 * does the handler produce corrected files; otherwise it returns null.
	 */
	private IFileStore[] correctFile(IProgressMonitor monitor, final IFileStore store, final DisplayFileHandler handler) {
		final String name = store.getName();
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				String message = MessageFormat.format(Messages.getString("SendFileWizard.correct.message"), handler
						.getCorrectableErrors().get(0), name);
				doConvert = MessageDialog.openQuestion(getShell(), Messages.getString("SendFileWizard.correct.title"), message);
			}
		});
		IFileStore[] result = null;
		if (doConvert)
			result = handler.getCorrectedFiles(store);
		return result;
	}

	/**
	 * Returns null when no converter is registered for the key. A Converter2 asks the user itself
	 * through canConvert before converting. A plain Converter converts first and then asks, but
	 * only when it produced files.
	 */
	private IFileStore[] convertFile(final IProgressMonitor monitor, final IFileStore store, final String convertKey, final Bank bank) throws Exception {
		doCheckConversion = false;
		Converter converter = getConverter(convertKey);
		if (converter == null)
			return null;
		IFileStore[] convertedFiles = null;
		Exception exception = null;
		if (converter instanceof Converter2) {
			try {
				if (((Converter2) converter).canConvert(getShell(), 
							BankingApiMessages.getString("GeneralMessages.convertFile", new Object[0]),
							getConvertMessage(bank, store), convertKey, store, bank.getBankSettings())) {
					convertedFiles = ((Converter2) converter).getConvertedFiles(convertKey, store, bank);
					doConvert = true;
				}
				else
					doConvert = false;
			} catch (Exception e) {
				exception = e;
			}
		} else {
			try  {
				convertedFiles = converter.convert(convertKey, store, bank);
			} catch (Exception e) {
				exception = e;
			}
			if ((convertedFiles != null) && (convertedFiles.length > 0)) {
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
					public void run() {
						doConvert = MessageDialog.openQuestion(getShell(), 
								BankingApiMessages.getString("GeneralMessages.convertFile", new Object[0]),
								getConvertMessage(bank, store));
					}
				});
			}
		}
		// A failure from either branch is rethrown only after the prompt logic, so loadAllPages
		// reports it in place of the original error.
		if (exception != null)
			throw exception;
		// When the user declines, files already produced are deleted and null is returned.
		if ((!doConvert) && (convertedFiles != null)) {
			for (int i = 0; i < convertedFiles.length; i++)
				convertedFiles[i].delete(EFS.NONE, monitor);
			convertedFiles = null;			
		}
		return convertedFiles;
	}

	/**
	 * The bank's French flag picks the message template, and the file name fills its placeholder.
	 */
	private String getConvertMessage(Bank bank, IFileStore fileStore) {
		String message = null;
		if (bank.isFrenchBank())
			message = Messages.getString("SendFileWizard.convert.messageFrenchBank");
		else
			message = Messages.getString("SendFileWizard.convert.messageGermanBank");
		return MessageFormat.format(message, fileStore.getName());		
	}

	/**
	 * Returns the first contribution whose orderType attribute equals the key and whose class can
	 * be created. A contribution that fails to load is logged and the search continues.
	 */
	private Converter getConverter(String convertKey) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] config = registry.getConfigurationElementsFor("de.garvovio.banking.transfer", "converter");
		for (IConfigurationElement element : config) {
			if (convertKey.equals(element.getAttribute("orderType"))) {
				try {
					return (Converter) element.createExecutableExtension("class");
				} catch (CoreException ex) {
					Activator.getDefault().getLog().log(ex.getStatus());
				}
			}
		}
		return null;
	}
	
	/**
	 * Stored here and applied to each preview page in getNextPage and getPreviousPage.
	 */
	public void setShowDetails(boolean showDetails) {
		this.showDetails = showDetails;
	}
	
}
