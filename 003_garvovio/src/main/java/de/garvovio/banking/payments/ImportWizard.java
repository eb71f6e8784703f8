/*
 * Runs a payment import as a one-page JFace wizard from one of three sources: a file the user
 * picks, a stored order whose data file lies under the workspace "ds" folder, or an EBICS order
 * downloaded to a temp file. The page collects bank, payment type, target folder and option flags
 * into wizard fields, and restores and saves them through the wizard's dialog settings section.
 * performFinish resolves the payment type and an ImportHandler, then runs an ImportRun in the
 * container with a progress monitor. ImportRun streams the file into the handler, falls back to a
 * converter on failure, stores the payments and optionally creates originators and recipients.
 * performFinish then reads the run's exception and the handler's counts to show either a summary
 * or an error on the page.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.SendParameterUtil;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.InputDialogWithCombo;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.OpenLogFileDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.api.PaymentImportHandler;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.transfer.core.Converter;
import de.garvovio.banking.transfer.core.Converter2;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.DownloadOrderClient;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/** A wizard to run an import of an payment file. */
public final class ImportWizard extends Wizard implements
		IImportWizard
{

	/**
	 * Keys under which the page stores its last choices in the wizard's dialog settings section;
	 * each one is read back when the page is built.
	 */
	private final static String FILE = "file"; //$NON-NLS-1$

	private final static String PAYMENT_TYPE = "paymentType"; //$NON-NLS-1$

	private final static String BANK = "bank"; //$NON-NLS-1$

	private final static String RECIPIENT = "recipient"; //$NON-NLS-1$

	private final static String ORIGINATOR = "originator"; //$NON-NLS-1$

	private final static String DELETE_FILE = "delete_file"; //$NON-NLS-1$

	private static final String SINGLE_BOOKING = "single_booking"; //$NON-NLS-1$

	/**
	 * The single import page. It stays null when the user lacks recording permission, because only
	 * the no-permission page is added then.
	 */
	private WizardPage filePage;

	/**
	 * EBICS order to download and import. When it is set, the page hides the file field and the
	 * data comes from a temporary download.
	 */
	private BaseOrderInfo details;

	/**
	 * Stored order whose data file is imported from the workspace "ds" folder. Like details, it
	 * hides the file field.
	 */
	private DsOrderDetails dsDetails;

	/**
	 * Bank used for the transfer type lookup and handed to the handler's streams. The two order
	 * constructors fix it; otherwise the bank combo sets it, and it stays null for the empty
	 * entry.
	 */
	private BankSettings bank;

	/**
	 * File path field. It is only created in manual file mode and is null otherwise, which
	 * checkPage takes as a complete page.
	 */
	private Text file;

	private Combo paymentTypeCombo;

	/**
	 * Maps each combo display name to its payment type. loadPaymentTypeCombo fills it, and
	 * performFinish looks up the selected text here.
	 */
	private Map<String, PmtType> pmtTypeMap;

	private Combo folderCombo;

	/**
	 * Runs parallel to the folderCombo items: index 0 is the null folder shown as an empty entry,
	 * so a combo index maps straight into this list.
	 */
	private List<PaymentFolder> folderOptions;

	/**
	 * Set only when exactly one tenant exists. In that case a typed new folder name is allowed and
	 * performFinish creates it; otherwise a read-only combo with a New button is shown.
	 */
	private final Tenant tenant;

	/**
	 * Option flags read by ImportRun on the worker thread. The checkbox page sets them from saved
	 * settings and keeps them in step with user clicks.
	 */
	private boolean importRecipient = true;

	private boolean importOriginator = true;

	private boolean deleteFileAfterImport = false;

	private boolean displayAsSingleBooking = false;

	/**
	 * Sets up the permission check, the settings section and the page. The order constructors call
	 * this first and set details, dsDetails and bank afterwards; that still works because page
	 * controls are only built later, in createControl.
	 */
	public ImportWizard()
	{
		// With two or more tenants, tenant stays null and the folder combo becomes read-only with
		// a New button.
		if (Util.getTenants().size() == 1) this.tenant = Util.getTenants()
				.get(0);
		else this.tenant = null;

		String title = BankingApiMessages
				.getString("GeneralMessages.paymentImport"); //$NON-NLS-1$
		setWindowTitle(title);
		// Without recording permission, only a NoPermissionPage is added and the constructor
		// returns early, so filePage, the progress monitor and the settings stay unset.
		if (!PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser()))
		{
			this.addPage(new NoPermissionPage(title));
			return;
		}

		IDialogSettings defaultSettings = Activator.getDefault()
				.getDialogSettings();
		// Each wizard class gets its own settings section, named by its simple class name and
		// created on first use, so saved choices survive across openings.
		IDialogSettings section = defaultSettings.getSection(getClass()
				.getSimpleName());
		if (section == null)
		{
			section = defaultSettings.addNewSection(getClass().getSimpleName());
		}
		setDialogSettings(section);

		filePage = new ImportFilePage();
		this.addPage(filePage);
		setNeedsProgressMonitor(true);
		setHelpAvailable(true);
	}

	/**
	 * Imports an EBICS order for the given bank; ImportRun downloads the data.
	 */
	public ImportWizard(BankSettings bank, BaseOrderInfo details)
	{
		this();
		this.details = details;
		this.bank = bank;
	}

	/**
	 * Imports the data file of an already stored order for the given bank.
	 */
	public ImportWizard(BankSettings bank, DsOrderDetails dsDetails)
	{
		this();
		this.dsDetails = dsDetails;
		this.bank = bank;
	}

	/**
	 * Resolves the folder, payment type, transfer type and handler for the active source, then
	 * runs the import with a cancellable progress monitor. It maps the outcome to a page error,
	 * where returning false keeps the wizard open, or to a summary dialog, where returning true
	 * closes it.
	 */
	@Override
	public boolean performFinish()
	{
		try
		{
			ImportHandler handler = null;

			PaymentFolder folder = null;
			// Index 0 is the empty null-folder entry. An index above 0 picks a listed folder,
			// while 0 or -1 (text typed into the editable combo) falls through to a lookup by
			// name.
			final int selectedFolderIndex = folderCombo.getSelectionIndex();
			if (selectedFolderIndex > 0)
			{
				folder = folderOptions.get(selectedFolderIndex);
			}
			else
			{
				String folderName = folderCombo.getText().trim();
				// A typed name is only honoured in single-tenant mode. For example, typing
				// "Salaries" finds that folder for the tenant or saves a new one before the import
				// starts, so the folder exists even if the import later fails.
				if (folderName.length() > 0 && tenant != null)
				{
					folder = PaymentFolder.findByName(folderName, tenant);
					if (folder == null)
					{
						folder = new PaymentFolder();
						folder.setName(folderName);
						folder.setTenant(tenant);
						DB.save(folder);
					}
				}
			}

			ImportRun run;
			String transferType;
			// Stored order branch: the payment type comes from the order itself.
			if (dsDetails != null)
			{
				PmtType pmtType = dsDetails.getPmtType();
				if (pmtType == null)
				{
					String message = "No PmtType found"; //$NON-NLS-1$
					Activator
							.getDefault()
							.getLog()
							.log(
									new Status(
											Status.WARNING,
											"de.garvovio.banking.payments", //$NON-NLS-1$
											0,
											message,
											null));
					filePage.setErrorMessage(message);
					return false;
				}
				String orderType = pmtType.getHandlerKey();
				PaymentHandler paymentHandler = OpenPaymentContentProvider
						.getPaymentHandlerForHandlerKey(orderType);

				// Transfer type precedence is the order's own file type first, then the type
				// configured for the bank, and finally the handler key itself.
				if (dsDetails.getFileType() != null)
				{
					transferType = dsDetails.getFileType();
				}
				else if (bank != null)
				{
					transferType = SendParameters.getTransferTypeByBank(bank,
							pmtType);
				}
				else
				{
					transferType = orderType;
				}

				if (paymentHandler != null)
				{
					handler = paymentHandler.getImportHandler(getShell());
				}
				if (handler == null)
				{
					String message = "No import handler defined for payment type" + orderType; //$NON-NLS-1$
					Activator
							.getDefault()
							.getLog()
							.log(
									new Status(
											Status.WARNING,
											"de.garvovio.banking.payments", //$NON-NLS-1$
											0,
											message,
											null));
					filePage.setErrorMessage(message);
					return false;
				}

				handler.setPmtType(pmtType);
				handler.setOrderType(orderType);
				handler.setTransferType(transferType);
				handler.setImportRecipient(importRecipient);
				// The data file path is relative to a "ds" folder under the platform workspace
				// location.
				String dataFilePath = Platform.getLocation().append("ds").append(dsDetails.getDataFile().getPath()).toPortableString(); //$NON-NLS-1$

				run = new ImportRun(dataFilePath, handler, OpenPaymentContentProvider
						.getConverterHandler(orderType), folder);

				// Stored data files may be locally encrypted, so the run reads them through the
				// decrypting stream when local encryption is on.
				run.setEncrypted(Util.getLocalEncryptInstance().isEncryption());
			}
			else if (details == null)
			{
				// Manual file branch: the payment type is the one chosen in the combo, looked up
				// by its display name.
				PmtType pmt = pmtTypeMap.get(paymentTypeCombo.getText());
				String orderType = pmt.getHandlerKey();
				PaymentHandler paymentHandler = OpenPaymentContentProvider
						.getPaymentHandlerForHandlerKey(orderType);

				if (bank != null)
				{
					transferType = SendParameters.getTransferTypeByBank(bank,
							pmt);
				}
				else
				{
					transferType = orderType;
				}

				if (paymentHandler != null)
				{
					handler = paymentHandler.getImportHandler(getShell());
				}
				if (handler == null)
				{
					Activator
							.getDefault()
							.getLog()
							.log(
									new Status(
											Status.WARNING,
											"de.garvovio.banking.payments", //$NON-NLS-1$
											0,
											"No import handler defined for order type " + orderType, //$NON-NLS-1$
											null));
					return true;
				}

				handler.setPmtType(pmt);
				handler.setOrderType(orderType);
				handler.setTransferType(transferType);
				handler.setImportRecipient(importRecipient);
				run = new ImportRun(file.getText(), handler, OpenPaymentContentProvider
						.getConverterHandler(orderType), folder);
			}
			else
			{
				// EBICS order branch: the transfer type is generalized from the order. The payment
				// type comes from the bank's configuration or, failing that, from the container
				// import mapping.
				transferType = DSUtil.getGeneralizedOrderType(details);

				boolean importsContainer = false;
				PmtType pmtType = SendParameters.getPmtType(bank, transferType);
				if (pmtType == null)
				{
					pmtType = SendParameterUtil.getPmtTypeForContainerImport(transferType);
					if (pmtType != null)
					{
						// This flag tells the handler to accept a container file; it is set only
						// when the type came from the container mapping.
						importsContainer = true;
					}
				}

				if (pmtType == null)
				{
					String message = "No PmtType defined for transfer type" + transferType; //$NON-NLS-1$
					Activator
							.getDefault()
							.getLog()
							.log(
									new Status(
											Status.WARNING,
											"de.garvovio.banking.payments", //$NON-NLS-1$
											0,
											message,
											null));
					filePage.setErrorMessage(message);
					return false;
				}
				String orderType = pmtType.getHandlerKey();
				PaymentHandler paymentHandler = OpenPaymentContentProvider
						.getPaymentHandlerForHandlerKey(orderType);
				if (paymentHandler != null)
				{
					handler = paymentHandler.getImportHandler(getShell());
				}
				if (handler == null)
				{
					String message = "No import handler defined for transfer type" + transferType; //$NON-NLS-1$
					Activator
							.getDefault()
							.getLog()
							.log(
									new Status(
											Status.WARNING,
											"de.garvovio.banking.payments", //$NON-NLS-1$
											0,
											message,
											null));
					filePage.setErrorMessage(message);
					return false;
				}

				handler.setPmtType(pmtType);
				handler.setOrderType(orderType);
				handler.setTransferType(transferType);
				handler.setAllowContainerFileImport(importsContainer);
				// A null path makes ImportRun download the order into a temp file. No converter is
				// passed, so no conversion fallback happens for this source.
				run = new ImportRun(null, handler, null, folder);
			}

			// Runs forked and cancellable. ImportRun records failures itself rather than throwing
			// them, so the outcome is read from getException afterwards.
			getContainer().run(true, true, run);
			Exception exception = run.getException();
			// AfterImportException means the payments were imported but a follow-up step failed.
			// It is therefore handled as success and reported after the summary.
			if (exception != null
					&& !(exception instanceof PaymentImportHandler.AfterImportException))
			{
				if (exception instanceof PaymentImportHandler.ImportException)
				{
					filePage.setErrorMessage(exception.getLocalizedMessage());
					return false;
				}

				// Messages containing "Unmatched value" are shown on the page as they are. Any
				// other failure is logged and replaced by a generic wrong-payment-type message.
				if (exception.getMessage() != null
						&& exception.getMessage().contains("Unmatched value")) //$NON-NLS-1$
				{
					filePage.setErrorMessage(exception.getMessage());
					return false;
				}

				Activator
						.getDefault()
						.getLog()
						.log(
								new Status(
										Status.ERROR,
										"de.garvovio.banking.payments", //$NON-NLS-1$
										0,
										"Error during payment import", exception)); //$NON-NLS-1$
				filePage.setErrorMessage(Messages
						.getString("ImportWizard.wrongPaymentType")); //$NON-NLS-1$
				return false;
			}

			// The counts come from the handler. For example, 5 imported and 2 ignored pick the
			// partial title and the open-log-file message; 0 imported and 3 ignored pick the none
			// title and the no-import message; 0 ignored picks the plain ones.
			final int nrOfImportedPayments = handler.getImportedPayments();
			final int nrOfIgnoredPayments = handler.getIgnoredPayments();
			final boolean somePaymentIgnored = nrOfIgnoredPayments > 0;
			String title;
			if (nrOfImportedPayments == 0)
			{
				title = Messages.getString("ImportWizard.confirm.titleNone"); //$NON-NLS-1$
			}
			else if (nrOfIgnoredPayments > 0)
			{
				title = Messages.getString("ImportWizard.confirm.titlePartially"); //$NON-NLS-1$
			}
			else
			{
				title = Messages.getString("ImportWizard.confirm.title"); //$NON-NLS-1$
			}

			String msgText;
			// File imports name the file in the message, while order imports name the order by its
			// overview name. Both formats take the name, the imported count and the ignored count
			// as arguments 0 to 2.
			if (details == null && dsDetails == null)
			{

				String messageKey = "ImportWizard.confirm.message"; //$NON-NLS-1$
				if (somePaymentIgnored) messageKey = "ImportWizard.confirm.messageOpenLogFile"; //$NON-NLS-1$
				if (somePaymentIgnored && nrOfImportedPayments == 0)
				{
					messageKey = "ImportWizard.confirm.messageNoImport"; //$NON-NLS-1$
				}
				msgText = MessageFormat.format(
						Messages.getString(messageKey),
						new Object[] { file.getText(), Integer.valueOf(nrOfImportedPayments), Integer.valueOf(nrOfIgnoredPayments) });
			}
			else
			{
				PaymentTypeUtil typeUtil = new PaymentTypeUtil(Util
						.getCurrentUser(), Locale.getDefault());
				String uniquePaymentName;
				if (details != null)
				{
					uniquePaymentName = typeUtil.getNameForDSOverview(bank,
							transferType, details.getOrderID().getValue());
				}
				else uniquePaymentName = typeUtil.getNameForDSOverview(bank,
						transferType, dsDetails.getOrderId());

				String messageKey = "ImportWizard.confirm.messageVeu"; //$NON-NLS-1$
				if (somePaymentIgnored) messageKey = "ImportWizard.confirm.messageVeuOpenLogFile"; //$NON-NLS-1$
				if (somePaymentIgnored && nrOfImportedPayments == 0)
				{
					messageKey = "ImportWizard.confirm.messageVeuNoImport"; //$NON-NLS-1$
				}
				msgText = MessageFormat.format(
						Messages.getString(messageKey),
						new Object[] { uniquePaymentName, Integer.valueOf(nrOfImportedPayments), Integer.valueOf(nrOfIgnoredPayments) });
			}
			// When payments were ignored, a dialog offering to open the log file is shown instead
			// of a plain information box.
			if (!somePaymentIgnored)
			{
				MessageDialog.openInformation(getShell(), title, msgText);
			}
			else
			{
				new OpenLogFileDialog(getShell(), title, msgText).open();
			}

			// Shown after the summary, so the user sees both the import result and the follow-up
			// problem, such as a source file that could not be deleted.
			if (exception instanceof PaymentImportHandler.AfterImportException)
			{
				MessageDialog.openWarning(
						getShell(),
						PaymentApiMessages
								.getString("PaymentImportHandler.problemAfterImport"), exception.getLocalizedMessage()); //$NON-NLS-1$
			}

			return true;
		}
		catch (InvocationTargetException e)
		{
			Activator
					.getDefault()
					.getLog()
					.log(
							new Status(
									Status.ERROR,
									"de.garvovio.banking.payments", //$NON-NLS-1$
									0,
									"InvicationTargetException in ImportWizard", e)); //$NON-NLS-1$
			filePage.setErrorMessage(e.getCause().toString());
			return false;
		}
		catch (Exception e)
		{
			Activator
					.getDefault()
					.getLog()
					.log(
							new Status(
									Status.ERROR,
									"de.garvovio.banking.payments", //$NON-NLS-1$
									0,
									"Exception in ImportWizard", e)); //$NON-NLS-1$
			filePage.setErrorMessage(e.toString());
			return false;
		}

	}

	/**
	 * Nothing is taken from the workbench or the selection; all inputs come from the constructors
	 * and the page.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection)
	{}

	/**
	 * Runnable that the wizard container executes on a worker thread. It does not throw on import
	 * errors but keeps the last failure in exception, which performFinish reads after run returns.
	 */
	private class ImportRun implements IRunnableWithProgress
	{

		/**
		 * Copy buffer size, and also the number of bytes per progress unit for file imports.
		 */
		private static final int BLOCK_SIZE = 64 * 1024;

		/**
		 * Source path; null means the EBICS order in details is downloaded first.
		 */
		private final String file;

		private final ImportHandler handler;

		private final Converter converter;

		private Exception exception;

		private final PaymentFolder paymentFolder;

		private boolean isEncrypted;

		public ImportRun(String file, ImportHandler handler,
				Converter converter, PaymentFolder paymentFolder)
		{
			this.file = file;
			this.handler = handler;
			this.converter = converter;
			this.paymentFolder = paymentFolder;
		}

		/**
		 * Resolves the source file and the work size, then imports. A downloaded temp file is
		 * deleted afterwards whether or not the import succeeded.
		 */
		public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException
		{
			final File f;
			final int workSize;
			if (file == null)
			{
				// Twice the order data size: half is reported once the download has finished and
				// the rest is left for the import.
				workSize = details.getOrderDataSize().asInt() * 2;
				FileOutputStream fos = null;
				try
				{
					// The temp file is created before the stream opens, and the finally block
					// closes the stream even when the download fails.
					f = Util.createTempFile("VEUDownload", null); //$NON-NLS-1$
					fos = new FileOutputStream(f);
					DownloadOrderClient dl = new DownloadOrderClient(
							Bank.getBank(bank).getWorker().getEbicsSession());
					dl.downloadToStream(details, fos);
					monitor.worked(workSize / 2);
				}
				catch (IOException e)
				{
					this.exception = e;
					return;
				}
				catch (EbicsException e)
				{
					this.exception = e;
					return;
				}
				finally
				{
					Util.closeStream(fos);
				}
			}
			else
			{
				f = new File(file);
				// One unit per 64 KiB block. For example, a 200 KiB file of 204800 bytes gives
				// 204800 / 65536 = 3 units.
				workSize = (int) f.length() / BLOCK_SIZE;
			}
			monitor
					.beginTask(
							BankingApiMessages
									.getString("GeneralMessages.paymentImport"), workSize); //$NON-NLS-1$
			try
			{
				doImport(f, monitor);
			}
			catch (IOException e)
			{
				exception = e;
			}
			// Only the temp download is removed here; a user's own file is left to the delete
			// option in doImport.
			if (file == null)
			{
				f.delete();
			}
		}

		public void setEncrypted(boolean isEncrypted)
		{
			this.isEncrypted = isEncrypted;
		}

		public Exception getException()
		{
			return exception;
		}

		/**
		 * Splits 3000 units into 1000 for the first import, 1000 for any converted files, and the
		 * rest for storing. On failure it tries the converter, then stores the payments into the
		 * folder, creates address entries and optionally deletes the source.
		 */
		private void doImport(File file, IProgressMonitor monitor)
				throws IOException
		{
			// Without a handler nothing is read, and the run ends with an error that performFinish
			// reports.
			if (handler == null)
			{
				this.exception = new Exception(
						"Fileformat does not support import"); //$NON-NLS-1$
				return;
			}
			monitor.beginTask("Import", 3000); //$NON-NLS-1$
			handler.setDisplayAsSingleBooking(displayAsSingleBooking);
			importNow(file, new SubProgressMonitor(monitor, 1000));
			// The handler keeps its own failure, such as a parse error found while reading, and
			// that failure becomes the run's exception.
			if (handler.getException() != null)
			{
				exception = handler.getException();
			}
			boolean convertedFile = false;
			if (exception != null)
			{
				// Without a converter the failure stands and no payments are stored.
				if (converter == null) return;
				IFileStore src = EFS.getLocalFileSystem().fromLocalFile(file);
				IFileStore[] files = null;
				try
				{
					String orderType = handler.getOrderType();
					// A Converter2 first asks the user, naming the source file, whether to
					// convert. Declining leaves files null, so the original failure remains.
					if (converter instanceof Converter2)
					{
						Converter2 converter2 = (Converter2) converter;
						if (converter2
								.canConvert(
										getShell(),
										BankingApiMessages
												.getString("GeneralMessages.convertFile"), MessageFormat.format(Messages.getString("ImportWizard.convert.message"), new Object[] { src.getName() }), orderType, src, null)) //$NON-NLS-1$ //$NON-NLS-2$
						{
							files = converter2.getConvertedFiles(
									orderType,
									src,
									null);
						}
					}
					else
					{
						files = converter.convert(orderType, src, null);
					}

					if (files != null && files.length > 0)
					{
						// Clears the handler state left by the failed first pass before the
						// converted files are read.
						handler.reset();
						for (IFileStore csvFile : files)
						{
							File destFile = csvFile
									.toLocalFile(EFS.NONE, null);
							// Empty converted files are skipped. Each non-empty one is imported
							// and then removed from disk, and a successful import of any of them
							// clears the earlier error.
							if (destFile.length() > 0)
							{
								importNow(destFile, new SubProgressMonitor(
										monitor,
										1000));
								if (handler.getException() == null)
									exception = null;
								csvFile.delete(EFS.NONE, null);
								convertedFile = true;
							}
						}
					}
				}
				catch (Exception e)
				{
					// Any conversion failure replaces the import error and ends the run without
					// storing payments.
					exception = e;
					Activator
							.getDefault()
							.getLog()
							.log(
									new Status(
											Status.ERROR,
											"de.garvovio.banking.payments", //$NON-NLS-1$
											0,
											"Failed to convert import payment file!", e)); //$NON-NLS-1$
					return;
				}
			}
			// Also reached when the converter yielded no files, in which case the first pass's
			// payments and error both stand. Storing gets the 2000 units left if no file was
			// converted and 1000 otherwise, so the total stays at 3000.
			List<Payment> payments = handler.getPayments();
			OpenPaymentContentProvider
					.addPayments(payments, paymentFolder, new SubProgressMonitor(
							monitor,
							convertedFile ? 1000 : 2000));

			// Import originator and recipients from import file (if selected)
			if (ImportWizard.this.importOriginator
					|| ImportWizard.this.importRecipient)
			{
				// Addresses are created from each payment only after all payments have been
				// stored.
				for (Payment payment : payments)
				{
					if (ImportWizard.this.importOriginator)
					{
						this.handler.createOriginator(payment);
					}
					if (ImportWizard.this.importRecipient)
					{
						this.handler.createRecipient(payment);
					}
				}
			}

			// Deletion needs both the option and a full import. this.file is the path field and is
			// null for downloads, while file here is the method parameter pointing at the same
			// user file.
			if (deleteFileAfterImport && handler.hasImportedAllPayments())
			{
				if (this.file != null)
				{
					if(!file.delete())
					{
						String msg = PaymentApiMessages.getString("PaymentImportHandler.fileCouldNotBeDeletedAfterImport"); //$NON-NLS-1$
						Activator.getDefault().getLog().log(new Status(Status.WARNING, "de.garvovio.banking.payments", msg)); //$NON-NLS-1$
						// A failed delete becomes an AfterImportException, so the wizard still
						// reports success and then shows this warning.
						exception = new PaymentImportHandler.AfterImportException(msg);
					}
				}
			}

			monitor.done();
		}

		/**
		 * Feeds one file into the handler, either by copying into the stream the handler offers or
		 * by letting the handler read from a progress-counting stream. Both streams are closed at
		 * the end.
		 */
		private void importNow(File file, IProgressMonitor monitor)
		{
			OutputStream os = handler.getOutputStream(ImportWizard.this.bank);
			InputStream is = null;
			try
			{
				// The encrypted flag is only set for stored orders, whose data file is opened
				// through the decrypting reader.
				if (isEncrypted)
				{
					is = Util.openInputStream(file);
				}
				else
				{
					is = new FileInputStream(file);
				}

				if (os != null)
				{

					// Copies block by block, one progress unit per block. A cancel stops the copy
					// and tells the handler to cancel.
					byte[] buffer = new byte[BLOCK_SIZE];

					int read = 0;
					do
					{
						read = is.read(buffer);
						if (read > 0)
						{
							os.write(buffer, 0, read);
							monitor.worked(1);
							if (monitor.isCanceled())
							{
								handler.cancel();
								return;
							}
						}
					}
					while (read > 0);
				}
				else
				{
					// The wrapper reports one unit for every BLOCK_SIZE bytes the handler reads.
					handler
							.readFrom(
									new ProgressMonitorInputStream(
											is,
											monitor,
											BLOCK_SIZE),
									ImportWizard.this.bank);
				}
			}
			catch (IOException e)
			{
				// The error is kept on both the run and the handler, so doImport's handler check
				// sees it and may try the converter.
				this.exception = e;
				handler.setException(e);
				return;
			}
			finally
			{
				Util.closeStream(os);
				Util.closeStream(is);
			}
		}
	}

	/**
	 * Input stream wrapper that turns bytes read into progress units, one per blockSize bytes,
	 * carrying the remainder over between reads.
	 */
	private static final class ProgressMonitorInputStream extends
			FilterInputStream
	{

		private final IProgressMonitor progressMonitor;

		private final int blockSize;

		/**
		 * Bytes read since the last reported unit; progress keeps it below blockSize.
		 */
		private int count;

		public ProgressMonitorInputStream(InputStream in,
				IProgressMonitor progressMonitor, int blockSize)
		{
			super(in);
			this.progressMonitor = progressMonitor;
			this.blockSize = blockSize;
		}

		@Override
		public int read() throws IOException
		{
			count++;
			progress();
			return super.read();
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException
		{
			int ret = super.read(b, off, len);
			count += ret;
			progress();
			return ret;
		}

		@Override
		public int read(byte[] b) throws IOException
		{
			int ret = super.read(b);
			count += ret;
			progress();
			return ret;
		}

		private void progress()
		{
			// For example, with 65536-byte blocks, reads of 40000 and 40000 bytes give a count of
			// 80000; one unit is reported and 14464 bytes are carried over.
			while (count >= blockSize)
			{
				count -= blockSize;
				progressMonitor.worked(1);
			}
		}
	}

	/**
	 * Single page that builds its controls in a three-column grid and writes the selections into
	 * the wizard's fields and dialog settings.
	 */
	private final class ImportFilePage extends WizardPage
	{

		private final static String CONTEXT_ID = "de.garvovio.banking.payments.payments_import_payment"; //$NON-NLS-1$

		public ImportFilePage()
		{
			super("PaymentImportPage"); //$NON-NLS-1$
		}

		/**
		 * Builds the rows in a fixed order. The file row only exists in manual mode, so the file
		 * field stays null for order imports and checkPage then completes the page.
		 */
		public void createControl(Composite parent)
		{
			IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench()
					.getHelpSystem();
			if (helpSystem != null)
			{
				helpSystem
						.setHelp(parent, CONTEXT_ID);
			}

			setDescription(Messages.getString("ImportWizard.description")); //$NON-NLS-1$
			setTitle(BankingApiMessages
					.getString("GeneralMessages.paymentImport")); //$NON-NLS-1$
			Composite container = new Composite(parent, SWT.NONE);
			setControl(container);
			container.setLayout(new GridLayout(3, false));
			IDialogSettings dialogSettings = getDialogSettings();
			createBankComposite(container, dialogSettings);
			createPaymentTypeComposite(container, dialogSettings);
			if (details == null && dsDetails == null)
				createFileComposite(container, dialogSettings);
			createFolderComposite(container, dialogSettings);
			createCheckBoxesComposite(container, dialogSettings);
			checkPage();
			Dialog.applyDialogFont(container);
		}

		/**
		 * Opens the help context registered on the page.
		 */
		public void performHelp()
		{
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(CONTEXT_ID);
		}

		/**
		 * The label, text field and Browse button fill the three grid columns, and every text
		 * change rechecks the page.
		 */
		private void createFileComposite(Composite container,
				IDialogSettings dialogSettings)
		{
			Label label = new Label(container, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.file")); //$NON-NLS-1$
			file = new Text(container, SWT.BORDER);
			file.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			file.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					checkPage();
				}
			});
			final Button browse = new Button(container, SWT.NONE);
			browse.setText(BankingApiMessages
					.getString("GeneralMessages.browse")); //$NON-NLS-1$
			browse.addSelectionListener(new SelectionAdapter()
			{

				@Override
				public void widgetSelected(SelectionEvent e)
				{
					FileDialog dialog = new FileDialog(browse.getShell(), SWT.OPEN);
					// The dialog starts in the typed folder, or in the parent folder of the typed
					// file.
					File startFile = new File(file.getText());
					if(startFile.isDirectory()) {
						dialog.setFilterPath(startFile.getAbsolutePath());
					} else {
						dialog.setFilterPath(startFile.getParent());
					}
					String result = dialog.open();
					if (result != null)
					{
						file.setText(result);
						if (getDialogSettings() != null)
						{
							getDialogSettings().put(FILE, result);
						}
					}
					checkPage();
				}
			});
			// Restores the last file, or a replacement found in its folder.
			if (dialogSettings != null)
			{
				String lastFile = getFileName(dialogSettings);
				if (lastFile != null) file.setText(lastFile);
			}
		}

		/**
		 * Returns the saved file path. If that file no longer exists but its folder does, it picks
		 * another file there and saves it as the new choice.
		 */
		private String getFileName(IDialogSettings dialogSettings)
		{
			String lastFile = dialogSettings.get(FILE);
			if (lastFile != null)
			{
				File f = new File(lastFile);
				if (!f.exists() && f.getParentFile() != null
						&& f.getParentFile().exists()) // does not exist anymore: try to find another file in the same folder
				{
					String extension = null;
					String name = f.getName();
					// The extension includes the dot: "pay.xml" gives ".xml", and a name without a
					// dot gives no extension.
					if (name.contains(".")) extension = name.substring(name.lastIndexOf('.')); //$NON-NLS-1$

					File[] fs = f.getParentFile().listFiles(new FileFilter()
					{
						public boolean accept(File pathname)
						{
							return pathname.isFile();
						}
					});

					// With an extension, the first listed file ending with it is taken, and the
					// old path is kept if none match; without one, the first listed file is taken.
					// listFiles returns files in no guaranteed order.
					if (fs != null && fs.length > 0)
					{
						if (extension != null)
						{
							for (File candidate : fs)
							{
								if (candidate.getName().endsWith(extension))
								{
									lastFile = candidate.getAbsolutePath();
									dialogSettings.put(FILE, lastFile);
									break;
								}
							}
						}
						else
						{
							lastFile = fs[0].getAbsolutePath();
							dialogSettings.put(FILE, lastFile);
						}
					}
				}
			}
			return lastFile;
		}

		/**
		 * Builds the read-only payment type combo. In manual mode it restores the saved choice;
		 * for orders it selects and locks the type derived from the order.
		 */
		private void createPaymentTypeComposite(Composite container, IDialogSettings dialogSettings)
		{
			Label paymentTypeLabel = new Label(container, SWT.NONE);
			paymentTypeLabel.setText(GeneralTexts.DEFAULT.PAYMENT_TYPE);
			paymentTypeCombo = new Combo(container, SWT.DROP_DOWN
					| SWT.READ_ONLY);
			loadPaymentTypeCombo();

			paymentTypeCombo.setLayoutData(new GridData(
					SWT.FILL,
					SWT.CENTER,
					true,
					false,
					2,
					1));
			// The first entry is the default until a saved or derived type is found.
			paymentTypeCombo.select(0);
			paymentTypeCombo.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					if (getDialogSettings() != null)
					{
						getDialogSettings().put(
								PAYMENT_TYPE,
								paymentTypeCombo.getText());
					}
				}
			});

			if (details == null && dsDetails == null)
			{
				if (dialogSettings != null)
				{
					String paymentType = dialogSettings.get(PAYMENT_TYPE);
					if (paymentType != null)
					{
						int idx = paymentTypeCombo.indexOf(paymentType);
						if (idx >= 0) paymentTypeCombo.select(idx);
					}
				}
			}
			else
			{
				// Derives the type the same way performFinish does, so the locked combo shows what
				// will be imported. If that name is not listed, the first entry stays selected.
				PmtType pmtType;
				if (details != null)
				{
					String transferType = DSUtil
							.getGeneralizedOrderType(details);
					pmtType = SendParameters.getPmtType(
							bank,
							transferType);
					if (pmtType == null)
					{
						pmtType = SendParameterUtil
								.getPmtTypeForContainerImport(transferType);
					}
				}
				else
				{
					pmtType = dsDetails.getPmtType();
				}
				if (pmtType != null)
				{
					String uniquePaymentName = PaymentTypeUtil
							.getUniquePaymentName(
									Locale.getDefault(),
									pmtType);
					if (paymentTypeCombo.indexOf(uniquePaymentName) >= 0)
					{
						paymentTypeCombo.select(paymentTypeCombo.indexOf(uniquePaymentName));
					}
				}
				paymentTypeCombo.setEnabled(false);
			}
		}

		private void loadPaymentTypeCombo()
		{
			// The sorted set orders the names alphabetically and drops repeats; when two types
			// share a name, the map keeps the later one.
			SortedSet<String> orderedNames = new TreeSet<String>();
			pmtTypeMap = new HashMap<String, PmtType>();

			for (PmtType type : Util.getPmtTypesForImport())
			{
				final String uniquePaymentName = PaymentTypeUtil
						.getUniquePaymentName(Locale.getDefault(), type);
				orderedNames.add(uniquePaymentName);
				pmtTypeMap.put(uniquePaymentName, type);
			}

			for (final String typeName : orderedNames)
			{
				paymentTypeCombo.add(typeName);
			}
		}

		/**
		 * Builds the bank combo with an empty first entry for no bank, followed by the sorted
		 * display names. Selecting a name sets bank, and the empty entry clears it.
		 */
		private void createBankComposite(Composite container, IDialogSettings dialogSettings)
		{
			Label bankLabel = new Label(container, SWT.NONE);
			bankLabel.setText(GeneralTexts.DEFAULT.BANK);
			final Combo bankCombo = new Combo(container, SWT.DROP_DOWN
					| SWT.READ_ONLY);

			final List<BankSettings> banks = BankSettings
					.findBanksForPaymentImport(Util.getCurrentUser());
			final Map<String, BankSettings> nameMap = new HashMap<String, BankSettings>();
			SortedSet<String> names = new TreeSet<String>();
			for (BankSettings candidate : banks)
			{
				names.add(candidate.getDisplayName());
				nameMap.put(candidate.getDisplayName(), candidate);
			}
			bankCombo.add(""); //$NON-NLS-1$
			for (String name : names)
			{
				bankCombo.add(name);
			}
			bankCombo.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					if (bankCombo.getText() != null
							&& bankCombo.getText().length() > 0)
					{
						for (BankSettings candidate : banks)
						{
							if (bankCombo.getText().equals(
									candidate.getDisplayName()))
							{
								bank = candidate;
								break;
							}
						}
					}
					else
					{
						bank = null;
					}
					if (getDialogSettings() != null)
					{
						getDialogSettings().put(BANK, bankCombo.getText());
					}
				}

			});
			bankCombo.select(0);
			bankCombo.setLayoutData(new GridData(
					SWT.FILL,
					SWT.CENTER,
					true,
					false,
					2,
					1));
			// A bank given by the constructor is selected and locked. Otherwise the saved name is
			// restored, and an unknown name leaves bank null because the map has no entry for it.
			if (bank != null)
			{
				bankCombo.select(bankCombo.indexOf(bank.getDisplayName()));
				bankCombo.setEnabled(false);
			}
			else
			{
				if (dialogSettings != null)
				{
					String bankName = dialogSettings.get(BANK);
					if (bankName != null)
					{
						bankCombo.select(bankCombo.indexOf(bankName));
						bank = nameMap.get(bankName);
					}
				}

			}
		}

		/**
		 * In multi-tenant mode the combo is read-only, with a New button that asks for a name and
		 * a tenant. In single-tenant mode it is editable, so performFinish can create a typed
		 * folder.
		 */
		private void createFolderComposite(Composite container, IDialogSettings dialogSettings)
		{
			Label folderLabel = new Label(container, SWT.NONE);
			folderLabel.setText(BankingApiMessages
					.getString("GeneralMessages.folder"));//$NON-NLS-1$

			if (tenant == null)
			{
				folderCombo = new Combo(container, SWT.DROP_DOWN
						| SWT.READ_ONLY);
				folderCombo.setLayoutData(new GridData(
						SWT.FILL,
						SWT.CENTER,
						true,
						false));

				Button createFolderButton = new Button(container, SWT.NONE);
				createFolderButton.setLayoutData(new GridData(
						SWT.FILL,
						SWT.CENTER,
						false,
						false));
				createFolderButton.setText(GeneralTexts.DEFAULT.NEW);

				createFolderButton.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						final CreateFolderHelper createFolderHelper = new CreateFolderHelper();
						PaymentFolder newFolder = createFolderHelper
								.openDialog();

						initializeFolders(newFolder);
					}
				});
			}
			else
			{
				folderCombo = new Combo(container, SWT.DROP_DOWN);
				folderCombo.setLayoutData(new GridData(
						SWT.FILL,
						SWT.CENTER,
						true,
						false,
						2,
						1));

			}
			// Preselects the folder currently open in the payment view, if there is one.
			PaymentFolder currentFolder = null;
			if (OpenPaymentContentProvider.getPaymentContentProvider() != null)
				currentFolder = OpenPaymentContentProvider
						.getPaymentContentProvider().getCurrentFolder();

			initializeFolders(currentFolder);
		}

		/**
		 * Reloads all folders for the current user into folderOptions and the combo in the same
		 * order, after the empty null entry, then selects the given folder or the empty entry.
		 */
		private void initializeFolders(PaymentFolder newFolder)
		{
			folderCombo.removeAll();
			folderOptions = PaymentFolder
					.findAll(Util.getCurrentUser());
			folderOptions.add(0, PaymentFolder.NULL_FOLDER);

			for (PaymentFolder folder : folderOptions)
			{
				if (PaymentFolder.NULL_FOLDER == folder)
				{
					folderCombo.add("");//$NON-NLS-1$
				}
				else
				{
					folderCombo.add(folder.getName());
				}
			}
			if (newFolder != null)
			{
				folderCombo.select(folderOptions.indexOf(newFolder));
			}
			else
			{
				folderCombo.select(0);
			}
		}

		/**
		 * Builds the option checkboxes. Setting a checkbox state in code raises no selection
		 * event, so each field is copied from its checkbox after the initial state is set.
		 */
		private void createCheckBoxesComposite(Composite container, final IDialogSettings dialogSettings)
		{
			final Button importRecipientCheckbox = new Button(
					container,
					SWT.CHECK);
			importRecipientCheckbox.setText(Messages
					.getString("ImportWizard.recipient")); //$NON-NLS-1$
			importRecipientCheckbox.setLayoutData(new GridData(
					SWT.FILL,
					SWT.CENTER,
					true,
					false,
					3,
					1));

			// Recipient import is only offered when the user's preference allows it; otherwise the
			// box is disabled and unticked. With no saved value it starts ticked.
			if (de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util
					.getCurrentUser()))
			{
				importRecipientCheckbox.addSelectionListener(new SelectionAdapter()
				{

					@Override
					public void widgetSelected(SelectionEvent e)
					{
						importRecipient = importRecipientCheckbox
								.getSelection();

						if (ImportFilePage.this.getDialogSettings() != null)
							ImportFilePage.this.getDialogSettings().put(
									RECIPIENT,
									importRecipient);
					}
				});

				if (dialogSettings != null
						&& dialogSettings.get(ImportWizard.RECIPIENT) != null)
				{
					importRecipientCheckbox.setSelection(dialogSettings
							.getBoolean(ImportWizard.RECIPIENT));
				}
				else
				{
					importRecipientCheckbox.setSelection(true);
				}
			}
			else
			{
				importRecipientCheckbox.setEnabled(false);
				importRecipientCheckbox.setSelection(false);
			}
			importRecipient = importRecipientCheckbox.getSelection();

			final Button importOriginatorCheckbox = new Button(
					container,
					SWT.CHECK);
			importOriginatorCheckbox.setText(Messages
					.getString("ImportWizard.originator")); //$NON-NLS-1$
			importOriginatorCheckbox.setLayoutData(new GridData(
					SWT.FILL,
					SWT.CENTER,
					true,
					false,
					3,
					1));

			// The originator box follows the same rule, gated by a flag in the preference store.
			if (Activator
					.getDefault()
					.getPreferenceStore()
					.getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING))
			{
				importOriginatorCheckbox.addSelectionListener(new SelectionAdapter()
				{

					@Override
					public void widgetSelected(SelectionEvent e)
					{
						importOriginator = importOriginatorCheckbox
								.getSelection();

						if (ImportFilePage.this.getDialogSettings() != null)
							ImportFilePage.this.getDialogSettings().put(
									ORIGINATOR,
									importOriginator);
					}
				});

				if (dialogSettings != null
						&& dialogSettings.get(ImportWizard.ORIGINATOR) != null)
				{
					importOriginatorCheckbox.setSelection(dialogSettings
							.getBoolean(ImportWizard.ORIGINATOR));
				}
				else
				{
					importOriginatorCheckbox.setSelection(true);
				}
			}
			else
			{
				importOriginatorCheckbox.setEnabled(false);
				importOriginatorCheckbox.setSelection(false);
			}
			importOriginator = importOriginatorCheckbox.getSelection();

			// The delete and single-booking options only apply to a user file. They are therefore
			// shown only in manual mode and keep their false defaults otherwise.
			if (details == null && dsDetails == null)
			{
				final Button deleteFileAfterImportCheckbox = new Button(
						container,
						SWT.CHECK);
				deleteFileAfterImportCheckbox.setText(Messages
						.getString("ImportWizard.deleteFile")); //$NON-NLS-1$
				deleteFileAfterImportCheckbox.setLayoutData(new GridData(
						SWT.FILL,
						SWT.CENTER,
						true,
						false,
						3,
						1));
				deleteFileAfterImportCheckbox
						.setSelection(deleteFileAfterImport);
				deleteFileAfterImportCheckbox
						.addSelectionListener(new SelectionAdapter()
						{

							@Override
							public void widgetSelected(SelectionEvent e)
							{
								deleteFileAfterImport = deleteFileAfterImportCheckbox
										.getSelection();
								if (ImportFilePage.this.getDialogSettings() != null)
									ImportFilePage.this.getDialogSettings()
											.put(
													DELETE_FILE,
													deleteFileAfterImport);
							}
						});

				deleteFileAfterImportCheckbox.setSelection(false);
				if (dialogSettings != null
						&& dialogSettings.get(ImportWizard.DELETE_FILE) != null)
				{
					deleteFileAfterImportCheckbox.setSelection(dialogSettings
							.getBoolean(ImportWizard.DELETE_FILE));
					deleteFileAfterImport = deleteFileAfterImportCheckbox
							.getSelection();
				}

				final Button displayAsSingleBookingCheckbox = new Button(container, SWT.CHECK);

				displayAsSingleBookingCheckbox.setText(BankingApiMessages
						.getString("GeneralMessages.displayAsSingleBookingOnlySEPA")); //$NON-NLS-1$
				displayAsSingleBookingCheckbox.setToolTipText(Messages
						.getString("PaymentPage.displayAsSingleBookingToolTip")); //$NON-NLS-1$
				displayAsSingleBookingCheckbox.setLayoutData(new GridData(
						SWT.FILL,
						SWT.CENTER,
						true,
						false,
						3,
						1));

				displayAsSingleBookingCheckbox.setSelection(false);
				displayAsSingleBookingCheckbox
						.addSelectionListener(new SelectionAdapter()
						{

							@Override
							public void widgetSelected(SelectionEvent e)
							{
								displayAsSingleBooking = displayAsSingleBookingCheckbox
										.getSelection();

								if (ImportFilePage.this.getDialogSettings() != null)
									ImportFilePage.this.getDialogSettings()
											.put(
													SINGLE_BOOKING,
													displayAsSingleBooking);
							}
						});

				if (dialogSettings != null
						&& dialogSettings.get(SINGLE_BOOKING) != null)
				{
					displayAsSingleBookingCheckbox
							.setSelection(dialogSettings
									.getBoolean(SINGLE_BOOKING));
				}
				else
				{
					displayAsSingleBookingCheckbox.setSelection(false);
				}
				displayAsSingleBooking = displayAsSingleBookingCheckbox
						.getSelection();
			}

		}

		/**
		 * Validates only the file field. An error other than "file does not exist" is left
		 * untouched and the method returns. Without a file field the page is complete; an empty
		 * name leaves it incomplete without an error; an existing regular file completes it; any
		 * other name shows the does-not-exist error.
		 */
		private void checkPage()
		{
			@SuppressWarnings("nls")
			String fileDoesExist = BankingApiMessages
					.getString("GeneralMessages.fileDoesNotExist");
			if (null != getErrorMessage() && !fileDoesExist.equals(getErrorMessage()))
			{
				return;
			}
			else if (file == null)
			{
				setErrorMessage(null);
				setPageComplete(true);
			}
			else
			{
				setPageComplete(false);
				String fileName = file.getText();
				if (!fileName.isEmpty())
				{
					File f = new File(fileName);
					if (f.exists() && f.isFile())
					{
						setErrorMessage(null);
						setPageComplete(true);
						return;
					}
					else
					{
						setErrorMessage(fileDoesExist);
						return;
					}
				}
				else
				{
					setErrorMessage(null);
					return;
				}
			}
		}
	}

	/**
	 * Asks for a folder name and a tenant in one dialog, checks the name against the chosen
	 * tenant's folders while the user types, and saves the new folder on OK.
	 */
	private static class CreateFolderHelper implements IInputValidator
	{
		InputDialogWithCombo inputDialog;

		Map<String, Tenant> tenantMap = null;

		public PaymentFolder openDialog()
		{
			// open the dialog and only when the value could be saved return
			tenantMap = new HashMap<String, Tenant>();
			String defText = ""; //$NON-NLS-1$
			List<String> tenantNames = new ArrayList<String>();
			for (Tenant tenant : Util.getTenants())
			{
				tenantMap.put(tenant.getName(), tenant);
				tenantNames.add(tenant.getName());
			}

			// The tenant combo is read-only and starts at the first tenant, so at least one tenant
			// must exist.
			this.inputDialog = new InputDialogWithCombo(
					null,
					Messages.getString("PaymentFolder.new.title"), //$NON-NLS-1$
					BankingApiMessages
							.getString("GeneralMessages.createNewFolder.message"), //$NON-NLS-1$
					defText,
					this,
					GeneralTexts.DEFAULT.TENANT,
					SWT.READ_ONLY,
					tenantNames,
					tenantNames.get(0));
			// On OK, the trimmed name is saved for the chosen tenant and the folder view is
			// refreshed. Cancel returns null, and the caller then reselects the empty entry.
			if (inputDialog.open() == Window.OK)
			{
				PaymentFolder paymentFolder = new PaymentFolder();
				paymentFolder.setName(inputDialog.getValue().trim());
				paymentFolder.setTenant(getTenant());
				DB.save(paymentFolder);

				FolderController.refresh();
				return paymentFolder;
			}
			return null;
		}

		/** {@inheritDoc} */
		public String isValid(String newText)
		{
			// Returns an error text for an empty name or one already used in the tenant, and null
			// otherwise, which lets the dialog accept the input.
			switch (PaymentFolder.nameIsValid(null, newText, getTenant()))
			{
			case EXISTS:
				return BankingApiMessages
						.getString("GeneralMessages.nameAlreadyExists");
			case EMPTY:
				return BankingApiMessages
						.getString("GeneralMessages.error.empty");
			default:
				return null;
			}
		}

		/**
		 * Maps the tenant name currently chosen in the dialog's combo back to its Tenant.
		 */
		private Tenant getTenant()
		{
			return tenantMap.get(inputDialog.getComboValue());
		}
	}
}
