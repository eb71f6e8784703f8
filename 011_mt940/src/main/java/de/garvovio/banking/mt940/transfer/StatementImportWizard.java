/*
 * Provides an Eclipse import wizard in which the user picks a bank, a statement file format and
 * one or more files, then imports those files in a background runnable. The constructor adds
 * either a no-permission page or the single import page, whose createControl builds the widgets,
 * restores saved choices and calls setFormats before checkPage. performFinish turns the selected
 * bank, the format key and the file list into an ImportRun and runs it through the wizard
 * container. ImportRun sends each file to a processing class chosen by format, all inside one
 * database transaction with one shared reporter. The combos, the text field, the parallel lists
 * and selectedBank are shared between the page and the wizard.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.OpenLogFileDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.BundesbankOrderTypes;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.BaseDtaProcessing;
import de.garvovio.banking.mt940.api.CFONB120Processing;
import de.garvovio.banking.mt940.api.Camt052Processing;
import de.garvovio.banking.mt940.api.Camt053Processing;
import de.garvovio.banking.mt940.api.Camt054AdviceProcessing;
import de.garvovio.banking.mt940.api.CmReporter.Mode;
import de.garvovio.banking.mt940.api.MT940Processing;
import de.garvovio.banking.mt940.api.MT942Processing;
import de.garvovio.banking.mt940.dti.BundesbankSwiftProcessing;
import de.garvovio.banking.mt940.dti.Camt054Processing;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.format.swift.ParseException;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;

import io.ebean.Transaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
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

public class StatementImportWizard extends BLWizard implements
		IImportWizard {

	/**
	 * Key returned by getWizardName; BANK, FORMAT and FILE key the IDialogSettings, while the two
	 * flag keys are stored per user through storeDialogSetting.
	 */
	private static final String STATEMENT_IMPORT_WIZARD = "StatementImportWizard";
	private static final String BANK = "bank";
	private static final String FORMAT = "format";
	private static final String FILE = "file";
	private static final String DELETE_AFTER_IMPORT = "deleteAfterImport";
	private static final String AUTOMATIC_EXPORT_AFTER_IMPORT = "automaticExportAfterImport";
	/**
	 * Format keys, used for dispatch in ImportRun and checkPage and as suffixes of the
	 * "StatementImportWizard." message keys that give each format its displayed name in
	 * setFormats.
	 */
	private static final String MT940 = "MT940";
	private static final String MT942 = "MT942";
	private static final String CAMT053 = "CAMT053";
	private static final String CAMT052 = "CAMT052";
	private static final String CAMT054CreditAdvice = "CAMT054CreditAdvice";
	private static final String CAMT054 = "CAMT054";
	private static final String BUNDESBANK_FOREIGN_SWIFT = "BundesbankForeignSwift";
	private static final String BUNDESBANK_DOMESTIC_SWIFT = "BundesbankDomesticSwift";
	private static final String CFONB120 = "CFONB120";
	/**
	 * Both entries are handled by BundesbankSwiftProcessing and differ only in which order types
	 * they accept.
	 */
	private static final String[] bundesbankSwiftFormats = {BUNDESBANK_FOREIGN_SWIFT, BUNDESBANK_DOMESTIC_SWIFT};
	
	/**
	 * Chosen once per wizard from the client type; setFormats copies it into formats in the same
	 * order, so a formatCombo index maps directly to a format key.
	 */
	private final String[] allImportFormats = getAllImportFormats();

	/**
	 * formats is parallel to the formatCombo entries and banks to the bankCombo entries; both are
	 * indexed by combo selection index.
	 */
	List<String> formats;
	List<Bank> banks;
	Bank selectedBank;
	Combo bankCombo, formatCombo;
	Text fileTF;
	/**
	 * Both flags start from the per-user settings in createControl, change with their check boxes
	 * and are read by ImportRun while it runs.
	 */
	boolean deleteAfterImport = false;
	boolean doAutomaticExports = false;
	
	/**
	 * Runnable for the wizard container that imports every file in one format for one bank; it
	 * catches its exceptions and keeps them in error, so performFinish checks getException after
	 * run returns.
	 */
	private class ImportRun implements IRunnableWithProgress {
		
		private final BankSettings bank;
		private final String[] files;
		private final String format;
		/**
		 * Stays null on success; each catch block in run sets it.
		 */
		private Exception error = null;
		
		public ImportRun(BankSettings bank, String format, String[] files){
			this.bank = bank;
			this.files = files;
			this.format = format;
		}
		
		public Exception getException(){
			return error;
		}

		@Override
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			try {
				// Created on the first file in a mode that depends on the format and reused for
				// every later file, so finishProcessing runs once per import.
				CmReporterEclipse reporter = null;
				BLLogger logger = Helper.getBLLogger();
				EncryptData encryptUtil = Util.getLocalEncryptInstance();
				EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
				// Only the camt formats set this, and each file replaces it, so after the loop it
				// holds the result of the last file processed.
				ZipProcessingResult overallResult = null;
        	
				// UNKNOWN total work, because no progress steps are reported per file.
				monitor.beginTask(Messages.getString("StatementImportWizard.title"), IProgressMonitor.UNKNOWN);
        	
				// One transaction for all files; commit runs only after the loop, so an exception
				// from any file leaves the loop, skips the commit and lands in a catch block
				// below.
				try (Transaction t = DB.beginTransaction()) {
					for(String fileName: files){
						// The stream is closed at the end of this block, before the file is logged
						// and possibly deleted.
						try (InputStream is = new FileInputStream(fileName)){
							if (CFONB120.equals(format)) {
								if (reporter == null) {
									reporter = createReporter(Mode.IMPORT_STATEMENT);
								}
								CFONB120Processing processing = new CFONB120Processing(bank, reporter, logger,
										encryptUtil, store);
								processing.process(is);
							} else if (MT940.equals(format)) {
								if (reporter == null) {
									reporter = createReporter(Mode.IMPORT_STATEMENT);
								}
								MT940Processing processing = new MT940Processing(bank, reporter, logger,
										encryptUtil, store);
								processing.process(is);
							} else if (MT942.equals(format)) {
								if (reporter == null) {
									reporter = createReporter(Mode.IMPORT_ADVICE);
								}
								MT942Processing processing = new MT942Processing(bank, reporter, logger,
										encryptUtil, store);
								processing.process(is);
							} else if (CAMT053.equals(format)) {
								if (reporter == null) {
									reporter = createReporter(Mode.IMPORT_STATEMENT);
								}
								Camt053Processing processing = new Camt053Processing(bank, reporter, logger,
										encryptUtil, store);
								processing.process(is);
								overallResult = processing.getProcessingResult();
							} else if (CAMT052.equals(format)) {
								if (reporter == null) {
									reporter = createReporter(Mode.IMPORT_ADVICE);
								}
								Camt052Processing processing = new Camt052Processing(bank, reporter, logger,
										encryptUtil, store);
								processing.process(is);
								overallResult = processing.getProcessingResult();
							} else if (CAMT054CreditAdvice.equals(format)) {
								if (reporter == null) {
									reporter = createReporter(Mode.IMPORT_ADVICE);
								}
								Camt054AdviceProcessing processing = new Camt054AdviceProcessing(bank, reporter, logger,
										encryptUtil, store);
								processing.process(is);
								overallResult = processing.getProcessingResult();
							} else if (CAMT054.equals(format)) {
								if (reporter == null) {
									reporter = createReporter(Mode.IMPORT_DTI, "camt.054");
								}
								Camt054Processing processing = new Camt054Processing(bank, reporter);
								processing.process(is);
								overallResult = processing.getProcessingResult();
							} else if (isBundesbankSwiftFormat(format)) {
								// The order type comes from the file name; it must fit the chosen
								// foreign or domestic format, and the same order type is passed to
								// the reporter created for the first file.
								String orderType = BaseDtaProcessing.getOrderTypeFromFileName(fileName);
								if (!orderTypeFitsToBundesbankSwiftFormat(orderType, format)) {
									throw new Exception(Messages.getString("StatementImportWizard.BundesbankForeignSwift.invalidFileName"));
								}
								if (reporter == null) {
									reporter = createReporter(Mode.IMPORT_DTI, orderType);
								}
								BundesbankSwiftProcessing processing = new BundesbankSwiftProcessing(bank, reporter, orderType);
								processing.process(is);
							}
						}
						// Reached only when processing of this file returned without an exception.
						Helper.getLog().log(new Status(IStatus.INFO, Helper.PLUGIN_ID, "Imported file " + fileName + " as " + format + " by user " + Util.getCurrentUser().getName()));
						// Deletion happens per file inside the loop, before the transaction
						// commits; the result of delete is only logged, not checked.
						if(deleteAfterImport) {
							boolean isDeleted = new File(fileName).delete();
							Helper.getLog().log(new Status(IStatus.INFO, Helper.PLUGIN_ID, "Deleted file " + fileName + " after import = " + isDeleted + " by user " + Util.getCurrentUser().getName()));
						}
					}
					t.commit();
				}
				// The errors dialog is shown after the commit, then the reporter is finished, then
				// the result is evaluated into the logger.
				boolean errorsOccurred = overallResult != null && overallResult.hasErrors();
				if (errorsOccurred) {
					Locale locale = Locale.getDefault();
					OpenLogFileDialog.open(getShell(), overallResult.getDialogTitle(locale), overallResult.getDialogMessage(locale));
				}
				if (reporter != null) {
					// Passes the DELETE_OLD_ADVICES preference so the reporter decides whether to
					// delete old advices.
					reporter.finishProcessing(
							Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
				}
				if (errorsOccurred) {
					overallResult.evaluateResult(Helper.getBLLogger(), Locale.getDefault());
				}
			} catch (IOException ex) {
				Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "IOException", ex));
				error = ex;
			} catch (CoreException ex) {
				Helper.getLog().log(ex.getStatus());
				error = ex;
			} catch (ParseException ex) { // parser exception
				Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "ParseException", ex));
				error = ex;
			} catch (Exception ex) { // unexpected exception
				Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "Exception", ex));
				error = ex;
			}
		}
				
		/**
		 * Both variants copy the current doAutomaticExports value into the new reporter; the
		 * second also passes an order type or a document name.
		 */
		private CmReporterEclipse createReporter(Mode mode) {
			CmReporterEclipse reporter = new CmReporterEclipse(mode);
			reporter.setDoAutomaticExports(doAutomaticExports);
			return reporter;
		}
		
		private CmReporterEclipse createReporter(Mode mode, String orderType) {
			CmReporterEclipse reporter = new CmReporterEclipse(mode, orderType);
			reporter.setDoAutomaticExports(doAutomaticExports);
			return reporter;
		}
	}
	
	/**
	 * True only for the two Bundesbank keys.
	 */
	private static boolean isBundesbankSwiftFormat(String format) {
		return StringUtils.isContainedInArray(format, bundesbankSwiftFormats);
	}
	
	/**
	 * Each Bundesbank format accepts only order types valid for its own kind; every other format
	 * yields false.
	 */
	private static boolean orderTypeFitsToBundesbankSwiftFormat(String orderType, String bundesbankSwiftFormat) {
		if (BUNDESBANK_FOREIGN_SWIFT.equals(bundesbankSwiftFormat) && BundesbankOrderTypes.isValidForeignOrderType(orderType)) {
			return true;
		}
		if (BUNDESBANK_DOMESTIC_SWIFT.equals(bundesbankSwiftFormat) && BundesbankOrderTypes.isValidDomesticOrderType(orderType)) {
			return true;
		}
		return false;
	}
	
	/**
	 * The page's widgets are kept in fields of the enclosing wizard, so performFinish, setFiles
	 * and getFiles read them directly.
	 */
	private final WizardPage importPage = new WizardPage("importPage") {
		
		private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.statements_import";

		@Override
		public void createControl(Composite parent) {
			// The help system may be null, in which case no context help is attached.
			IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
			if (helpSystem != null) {
				helpSystem.setHelp(parent, CONTEXT_HELP);
			}
			
			setDescription(BankingApiMessages.getString("GeneralMessages.selectBankFileTypeFile"));
			setTitle(Messages.getString("StatementImportWizard.title"));

			Composite c = new Composite(parent, SWT.NONE);
			setControl(c);
			// Three columns: a label, then a control spanning two columns; the file row is a text
			// field in one column plus the browse button.
			c.setLayout(new GridLayout(3, false));
			
			Label l3 = new Label(c, SWT.NONE);
			l3.setText(GeneralTexts.DEFAULT.BANK);
			
			bankCombo = new Combo(c, SWT.DROP_DOWN | SWT.READ_ONLY);
						
			// Names are added in list order, so a bankCombo index selects the matching entry in
			// banks.
			banks = Bank.getBanksForUser();
			for(Bank bank: banks){
				bankCombo.add(bank.getName());
			}
			bankCombo.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					selectedBank = banks.get(bankCombo.getSelectionIndex());
					checkPage();
				}
			});
			bankCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			
			Label l1 = new Label(c, SWT.NONE);
			l1.setText(GeneralTexts.DEFAULT.FILE_TYPE);
			
			formatCombo = new Combo(c, SWT.DROP_DOWN | SWT.READ_ONLY);
			formatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			formatCombo.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					checkPage();
				}
			});
			
			Label l2 = new Label(c, SWT.NONE);
			l2.setText(GeneralTexts.DEFAULT.FILE);

			fileTF = new Text(c, SWT.BORDER | SWT.MULTI);
			fileTF.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			fileTF.addModifyListener(new ModifyListener() { public void modifyText(ModifyEvent e) { checkPage(); }});

			final Button browseButton = new Button(c, SWT.NONE);
			browseButton.setText(BankingApiMessages.getString("GeneralMessages.browse"));
			browseButton.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The filter path comes from the first current entry: a directory is used as
					// is, a file contributes its parent.
					final FileDialog dialog = new FileDialog(browseButton.getShell(), SWT.OPEN | SWT.MULTI);
					String[] f = getFiles();
					if(f != null && f.length > 0){
						File file = new File(f[0]);
						if(file.isDirectory()){
							dialog.setFilterPath(file.getAbsolutePath());
						} else {
							dialog.setFilterPath(file.getParent());
						}
					}
					if(dialog.open() != null){
						String[] files = dialog.getFileNames();
						if(files != null){
							for(int i = 0; i< files.length; i++){
								// getFileNames returns bare names, so each is prefixed with the
								// filter path; for example filter path /data and name a.sta give
								// /data/a.sta where the separator is '/'.
								files[i] = dialog.getFilterPath() + File.separator + files[i];
							}
							setFiles(files);
						}
					}
					checkPage();
				}
			});
			// Stored per user id; a missing value or anything other than "true" yields false.
			String doDelete = getDialogSetting(DELETE_AFTER_IMPORT, Util.getCurrentUser().getId());
			deleteAfterImport = doDelete != null && Boolean.parseBoolean(doDelete);
			
			String doAutoExport = getDialogSetting(AUTOMATIC_EXPORT_AFTER_IMPORT, Util.getCurrentUser().getId());
			doAutomaticExports = doAutoExport != null && Boolean.parseBoolean(doAutoExport);
			
			final Button deleteAfterImportButton = new Button(c, SWT.CHECK);
			deleteAfterImportButton.setText(Messages.getString("StatementImportWizard.deleteFileAfterSuccessfulImport"));
			deleteAfterImportButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			deleteAfterImportButton.setSelection(deleteAfterImport);
			deleteAfterImportButton.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent ev) {
					deleteAfterImport = deleteAfterImportButton.getSelection();
				}
			});
			
			final Button exportAfterImportButton = new Button(c, SWT.CHECK);
			exportAfterImportButton.setText(Messages.getString("StatementImportWizard.doAutomaticExports"));
			exportAfterImportButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			exportAfterImportButton.setSelection(doAutomaticExports);
			exportAfterImportButton.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent ev) {
					doAutomaticExports = exportAfterImportButton.getSelection();
				}
			});

			// The saved bank is matched by name; a name not in this user's list is ignored and the
			// first bank is used below.
			String format = null;
			IDialogSettings s = getDialogSettings();
			if (s != null) {
				String b = s.get(BANK);
				if (b != null) {
					int idx = bankCombo.indexOf(b);
					if (idx >= 0) {
						bankCombo.select(bankCombo.indexOf(b));
						selectedBank = banks.get(idx);
					}
				}
				// Holds the displayed format text saved by performFinish, which setFormats
				// compares with the translated names.
				format = s.get(FORMAT);
				b = s.get(FILE);
				if (b != null) {
					fileTF.setText(b);
				}
			}
			// The first bank is the default, so banks must hold at least one entry or get(0)
			// throws.
			if(selectedBank == null){
				bankCombo.select(0);
				selectedBank =banks.get(0);
			}
			setFormats(format);
			checkPage();
		}
		
		// Validates every line of the file field and stops at the first failing file with an error
		// and an incomplete page; an empty field splits to one empty name, which does not exist,
		// so the page shows the missing-file message.
		void checkPage() {
			for (String fileName : getFiles()) {
				File file = new File(fileName);
				if (!file.exists()) {
					setErrorMessage(GeneralTexts.DEFAULT.FILE_DOES_NOT_EXIST);
					setPageComplete(false);
					return;
				} else if (!file.isFile()) {
					setErrorMessage(GeneralTexts.DEFAULT.FILE_IS_A_DIRECTORY);
					setPageComplete(false);
					return;
				}
				// With no format selected, the method returns and leaves the page state as it was.
				int selectedFormatIndex = formatCombo.getSelectionIndex();
				if(selectedFormatIndex < 0){
					return;
				}
				String format = formats.get(selectedFormatIndex);
				// These formats accept any existing regular file.
				if (CFONB120.equals(format) || MT940.equals(format) || MT942.equals(format) || CAMT053.equals(format)
						|| CAMT052.equals(format) || CAMT054CreditAdvice.equals(format) || CAMT054.equals(format)) {
					setErrorMessage(null);
					setPageComplete(true);
				} else if (BUNDESBANK_FOREIGN_SWIFT.equals(format)) {
					// Only the file name, not its directory, is used to find the order type.
					String orderType = BaseDtaProcessing.getOrderTypeFromFileName(file.getName());
					if (BundesbankOrderTypes.isValidForeignOrderType(orderType)) {
						setErrorMessage(null);
						setPageComplete(true);
					} else {
						setErrorMessage(Messages.getString("StatementImportWizard.BundesbankForeignSwift.invalidFileName"));
						setPageComplete(false);
						return;
					}
				} else if (BUNDESBANK_DOMESTIC_SWIFT.equals(format)) {
					String orderType = BaseDtaProcessing.getOrderTypeFromFileName(file.getName());
					if (BundesbankOrderTypes.isValidDomesticOrderType(orderType)) {
						setErrorMessage(null);
						setPageComplete(true);
					} else {
						setErrorMessage(Messages.getString("StatementImportWizard.BundesbankDomesticSwift.invalidFileName"));
						setPageComplete(false);
						return;
					}
				} else {
					setErrorMessage(null);
					setPageComplete(false);
					return;
				}
			}
		}
		
	};
	
	/**
	 * Joins the names with newlines; files must hold at least one element, because the first one
	 * is read before the loop.
	 */
	final void setFiles(String[] files){
		StringBuffer b = new StringBuffer(files[0]);
		for(int i = 1; i< files.length; i++){
			b.append("\n");
			b.append(files[i]);
		}
		fileTF.setText(b.toString());
	}
	
	final String[] getFiles(){
		// Trims, turns CRLF into LF and splits on LF; for example " a\r\nb\n" gives ["a", "b"],
		// and "a\n\nb" gives ["a", "", "b"], whose empty entry checkPage reports as missing.
		return fileTF.getText().trim().replaceAll("\r\n", "\n").split("\n");
	}
	
	public StatementImportWizard() {
		super();
		String windowTitle = Messages.getString("StatementImportWizard.title");
		setWindowTitle(windowTitle);
		// Users without the account statement view permission get only the NoPermissionPage,
		// without the import page or dialog settings.
		if(!PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser())) {
			addPage(new NoPermissionPage(windowTitle));
		} else {
			addPage(importPage);
			setNeedsProgressMonitor(true);
			initializeDialogSettings();
		}
	}
	
	@Override
	protected String getWizardName() {
		return STATEMENT_IMPORT_WIZARD;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {}

	@Override
	public boolean performFinish() {
		try {
			String[] files = getFiles();
        	// The combo index selects the format key; the translated combo text is not used for
        	// dispatch.
        	String format = formats.get(formatCombo.getSelectionIndex());

        	ImportRun importRun = new ImportRun(selectedBank.getBankSettings(), format, files);
        	// Runs ImportRun forked and cancelable; its own failures come back through
        	// getException, not as an InvocationTargetException.
        	getContainer().run(true, true, importRun);
        	
        	// On failure the wizard stays open with the message, and no settings are stored.
        	if(importRun.getException() != null){
        		importPage.setErrorMessage(importRun.getException().toString());
        		return false;
        	}
        	
            IDialogSettings s = getDialogSettings();
            if (s != null) {
            	// FORMAT is stored as the translated combo text, which setFormats matches against
            	// the translated names when the page is built again.
            	s.put(BANK, bankCombo.getText());
            	s.put(FORMAT, formatCombo.getText());
            	s.put(FILE, fileTF.getText());
            	storeDialogSetting(DELETE_AFTER_IMPORT, String.valueOf(deleteAfterImport), Util.getCurrentUser().getId());
            	storeDialogSetting(AUTOMATIC_EXPORT_AFTER_IMPORT, String.valueOf(doAutomaticExports), Util.getCurrentUser().getId());
            }
            return true;
        } catch (InvocationTargetException ex){
        	Status status = new Status(IStatus.ERROR, Helper.PLUGIN_ID, "InvocationTargetException", ex.getCause());
        	Helper.getLog().log(status);
        	importPage.setErrorMessage(ex.getCause().toString());
        } catch (Exception ex){
        	Status status = new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Exception", ex);
        	Helper.getLog().log(status);
        	importPage.setErrorMessage(ex.toString());
        }
        return false;
	}
	
	/**
	 * Rebuilds the combo and the parallel formats list from allImportFormats, then selects the
	 * entry whose translated name equals format; null or no match, for example a name saved under
	 * another language, leaves index 0.
	 */
	final void setFormats(String format) {
		formatCombo.removeAll();
		formats = new ArrayList<String>();

		for(String s:allImportFormats){
			formats.add(s);
		}

		int selectedIndex = 0;
		int l = formats.size();
		
		for(int i = 0; i<l; i++){
			String s = Messages.getString("StatementImportWizard." + formats.get(i));
			formatCombo.add(s);
			if(s.equals(format)){
				selectedIndex = i;
			}
		}
		
		formatCombo.select(selectedIndex);
	}

	/**
	 * The order depends on the client type and sets the default entry at index 0: CFONB120 first
	 * for French clients, MT940 first otherwise; Bundesbank clients get the two Bundesbank SWIFT
	 * formats and no CFONB120.
	 */
	private String[] getAllImportFormats() {
		if (Util.isFrenchClient()) {
			return new String[] { CFONB120, MT940, MT942, CAMT053, CAMT052, CAMT054CreditAdvice, CAMT054 };
		} else if (Util.isBundesbankClient()) {
			return new String[] { MT940, MT942, CAMT053, CAMT052, CAMT054CreditAdvice, BUNDESBANK_FOREIGN_SWIFT,
					BUNDESBANK_DOMESTIC_SWIFT, CAMT054 };
		} else {
			return new String[] { MT940, CAMT053, CFONB120, MT942, CAMT052, CAMT054CreditAdvice, CAMT054 };
		}
	}
}
