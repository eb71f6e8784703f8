/*
 * Exports bank statements, pages, bookings or whole accounts to a file through a single-page
 * Eclipse export wizard. There are two modes. In selection mode the wizard gets a structured
 * selection and an optional period provider. In account mode it gets a list of accounts, and the
 * page adds radio buttons for "newest" or "period" plus two date pickers. The page's listeners
 * write the shared fields (conversion, exportNewestStatements, fromDate, toDate), and
 * performFinish reads them. With no conversion chosen, it hands the work to
 * AccountStatementSaveHelper and its own save dialog. Otherwise it checks counts, asks before
 * overwriting and runs convert on a forked progress thread, which feeds a Converter writing the
 * chosen local file.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.Converter;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class StatementExportWizard extends BLWizard implements IExportWizard {

	/**
	 * STATEMENT_EXPORT_WIZARD is the name returned by getWizardName, while CONVERSION and
	 * EXPORT_FILE are the dialog-settings keys written on a successful finish and read back when
	 * the page is built.
	 */
	private static final String STATEMENT_EXPORT_WIZARD = "StatementExportWizard";
	private static final String CONVERSION = "conversion";
	private static final String EXPORT_FILE = "exportFile";

	private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.statements_export_manual";

	/**
	 * This label is added to the combo but never to conversionMap, so selecting it makes
	 * conversion null, which performFinish treats as exporting through the save helper instead of
	 * a conversion.
	 */
	private static final String NO_CONVERSION_LABEL = BankingApiMessages
			.getString("GeneralMessages.noConversion");

	/**
	 * Keyed by getText of each conversion, the same string shown in the combo, and rebuilt from
	 * scratch by initializeConversions.
	 */
	Map<String, Conversion> conversionMap;
	Combo conversionCombo;
	Text fileTF;
	/**
	 * firstConversion is the first element of getConversions and becomes the fallback in
	 * createControl when the no-conversion entry is not offered; conversion is the current choice,
	 * with null meaning "no conversion".
	 */
	Conversion firstConversion;
	Conversion conversion;

	private final IStructuredSelection selection;
	/**
	 * A non-null list switches the wizard into account mode; the public constructors pass either
	 * accounts or a selection and leave the other null.
	 */
	final List<CMAccount> accounts;

	/**
	 * True exports each account's newest statement; false exports statements between fromDate and
	 * toDate.
	 */
	boolean exportNewestStatements = true;
	Button newestButton;
	Button fromToButton;
	DateTime fromDatePicker;
	DateTime toDatePicker;
	Date fromDate;
	Date toDate;
	private final StatementsPeriodProvider periodProvider;

	/**
	 * These counters are reset at the start of every convert run and incremented once per exported
	 * statement, page or booking.
	 */
	private int countConvertedStatements;
	private int countConvertedPages;
	private int countConvertedBookings;

	/**
	 * Exports the selected statements, pages, bookings or accounts
	 */
	public StatementExportWizard(IStructuredSelection selection,
			StatementsPeriodProvider periodProvider) {
		this(selection, (List<CMAccount>) null, periodProvider);
	}

	/**
	 * Exports the statements of the given accounts
	 */
	public StatementExportWizard(List<CMAccount> accounts) {
		this(null, accounts, null);
	}

	/**
	 * The statementExportPage field initializer runs before this body, so addPage receives a ready
	 * page object; its controls are only created later in createControl.
	 */
	private StatementExportWizard(final IStructuredSelection selection,
			List<CMAccount> accounts, StatementsPeriodProvider periodProvider) {
		this.selection = selection;
		this.accounts = accounts;
		this.periodProvider = periodProvider;
		setWindowTitle(getWizardTitle());
		addPage(statementExportPage);
		setNeedsProgressMonitor(true);
		initializeDialogSettings();
	}

	@Override
	protected String getWizardName() {
		return STATEMENT_EXPORT_WIZARD;
	}

	protected String getWizardTitle() {
		return Messages.getString("StatementExport.title");
	}

	protected String getPageTitle() {
		return Messages.getString("StatementExport.title");
	}

	protected String getPageDescription() {
		return Messages.getString("StatementExport.description");
	}

	/**
	 * To be overridden
	 */
	protected boolean isUsedInBookingView() {
		return false;
	}

	/**
	 * To be overridden
	 */
	protected List<Conversion> getConversions() {
		return Conversion.findAll(Util.getTenants());
	}

	/**
	 * This anonymous page reads and writes the outer wizard's fields directly, so the wizard and
	 * its page share one set of state.
	 */
	private WizardPage statementExportPage = new WizardPage(
			"statementExportPage") {

		Button modifyConversionButton;

		@Override
		public void createControl(Composite parent) {
			IWorkbenchHelpSystem help = PlatformUI.getWorkbench()
					.getHelpSystem();
			if (help != null) {
				help.setHelp(parent, CONTEXT_HELP);
			}

			setTitle(getPageTitle());
			setDescription(getPageDescription());

			Composite group = new Composite(parent, SWT.NONE);
			setControl(group);
			group.setLayout(new GridLayout(4, false));

			Label label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.conversion"));

			// Read-only, so getText always returns one of the labels added by
			// initializeConversions.
			conversionCombo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
			conversionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
					true, false, 1, 1));
			conversionCombo.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent ev) {
					// An unknown label, such as NO_CONVERSION_LABEL, yields null, which disables
					// the display button and the file field.
					conversion = conversionMap.get(conversionCombo.getText());
					modifyConversionButton.setEnabled(conversion != null);
					fileTF.setEnabled(conversion != null);

					isFileNameValid();
				}
			});
			// This fills the combo before the display button exists, which is harmless because the
			// listener above only runs on a user selection.
			initializeConversions();

			modifyConversionButton = new Button(group, SWT.NONE);
			modifyConversionButton.setText(BankingApiMessages
					.getString("GeneralMessages.display"));

			modifyConversionButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent ev) {
					openModifyConversionDialog();
				}
			});

			Button newConversionButton = new Button(group, SWT.NONE);
			newConversionButton.setText(BankingApiMessages
					.getString("GeneralMessages.new"));

			newConversionButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent ev) {
					openCreateConversionDialog();
				}
			});

			label = new Label(group, SWT.NONE);
			label.setText(Messages.getString("StatementExport.exportFile"));

			fileTF = new Text(group, SWT.BORDER);
			fileTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			fileTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent ev) {
					isFileNameValid();
				}
			});

			final Button browseButton = new Button(group, SWT.NONE);
			browseButton.setText(BankingApiMessages
					.getString("GeneralMessages.browse"));
			browseButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
					false, false, 2, 1));

			browseButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent ev) {
					FileDialog dialog = new FileDialog(
							browseButton.getShell(), SWT.SAVE);
					// If the typed path is a directory, the dialog opens inside it; otherwise it
					// opens in the path's parent folder.
					File file = new File(fileTF.getText());
					if (file.isDirectory()) {
						dialog.setFilterPath(file.getAbsolutePath());
					} else {
						dialog.setFilterPath(file.getParent());
					}
					String f = dialog.open();
					if (f != null) {
						fileTF.setText(f);
					}
					isFileNameValid();
				}
			});

			// The date controls exist only in account mode, so radioButtonSelected and the pickers
			// are never touched in selection mode.
			if (accounts != null) {

				/* From date, to date: */
				Composite dateComp = new Composite(group, SWT.NONE);
				dateComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
						false, 4, 1));
				dateComp.setLayout(new GridLayout(5, false));
				newestButton = new Button(dateComp, SWT.RADIO);
				newestButton.setText(Messages
						.getString("StatementExport.newestStatements"));
				newestButton
						.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
								false, 5, 1));
				newestButton.setSelection(exportNewestStatements);
				newestButton.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent ev) {
						radioButtonSelected(true);
					}
				});

				/* From date: */
				fromToButton = new Button(dateComp, SWT.RADIO);
				fromToButton.setText(Messages
						.getString("StatementExport.statementsInPeriodFrom"));
				fromToButton.setSelection(!exportNewestStatements);
				fromToButton.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent ev) {
						radioButtonSelected(false);
					}
				});
				fromDatePicker = new DateTime(dateComp, SWT.DATE | SWT.DROP_DOWN | SWT.MEDIUM | SWT.BORDER);
				fromDatePicker.setEnabled(!exportNewestStatements);
				// Both a normal and a default selection copy the picker's day into fromDate; the
				// same pattern applies to toDate below.
				fromDatePicker.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent ev) {
						widgetDefaultSelected(ev);
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent ev) {
						fromDate = getDateFromDatePicker(fromDatePicker);
					}
				});

				/* To date: */
				label = new Label(dateComp, SWT.NONE);
				label.setText(GeneralTexts.DEFAULT.to);
				toDatePicker = new DateTime(dateComp, SWT.DATE | SWT.DROP_DOWN | SWT.MEDIUM | SWT.BORDER);
				toDatePicker.setEnabled(!exportNewestStatements);
				toDatePicker.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent ev) {
						widgetDefaultSelected(ev);
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent ev) {
						toDate = getDateFromDatePicker(toDatePicker);
					}
				});

				// Both bounds start at the current moment, including the time of day, until a
				// picker is changed, at which point getDateFromDatePicker replaces it with
				// midnight.
				fromDate = new Date(Calendar.getInstance().getTimeInMillis());
				toDate = fromDate;

			}

			/* Get initial values from dialog settings: */
			IDialogSettings settings = getDialogSettings();
			if (settings != null) {

				// The stored label is looked up in the fresh map, so a renamed or deleted
				// conversion, or the stored no-conversion label, leaves the combo unselected here.
				String s = settings.get(CONVERSION);
				if (s != null) {
					conversion = conversionMap.get(s);
					if (conversion != null) {
						conversionCombo.select(conversionCombo.indexOf(s));
					}
				}
				// setText fires the modify listener, so validation runs right away.
				s = settings.get(EXPORT_FILE);
				if (s != null) {
					fileTF.setText(s);
				}
			}
			/* Select the first entry if no stored conversion was found */
			if (conversionCombo.getSelectionIndex() < 0) {
				conversionCombo.select(0);
				fileTF.setEnabled(isUsedInBookingView());
			}

			// This keeps the field in line with the combo's index 0 when no "no conversion" entry
			// exists; if getConversions was empty, it stays null.
			if (conversion == null && !addWithoutConversion()) {
				conversion = firstConversion;
			}
			isFileNameValid();
			// Clears any message isFileNameValid just set so the page opens without an error,
			// while its completion state still stands.
			setErrorMessage(null);
		}

		final void radioButtonSelected(boolean newest) {
			fromDatePicker.setEnabled(!newest);
			toDatePicker.setEnabled(!newest);
			exportNewestStatements = newest;
			isFileNameValid();
		}

		// clear() zeroes the time fields, so the result is local midnight of the picked day;
		// DateTime.getMonth is zero-based like Calendar.MONTH, so no offset is needed.
		final Date getDateFromDatePicker(DateTime datePicker) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(Calendar.YEAR, datePicker.getYear());
			calendar.set(Calendar.MONTH, datePicker.getMonth());
			calendar.set(Calendar.DATE, datePicker.getDay());
			return new Date(calendar.getTimeInMillis());
		}

		// After the edit wizard returns OK, the conversion is reloaded by id so a changed name
		// shows up, and the combo is rebuilt and reselected under its new label.
		final void openModifyConversionDialog() {
			if (conversion != null) {
				WizardDialog dialog = new WizardDialog(StatementExportWizard.this.getShell(),
						new ConversionWizard(conversion,
								isUsedInBookingView()));
				if (Window.OK == dialog.open()) {
					conversion = Conversion.findById(conversion.getId(),
							Util.getCurrentUser());
					initializeConversions();
					conversionCombo.select(conversionCombo
							.indexOf(getText(conversion)));
				}
			}
		}

		// A newly created conversion becomes the current one and is selected in the rebuilt combo.
		final void openCreateConversionDialog() {
			ConversionWizard wizard = new ConversionWizard(
					isUsedInBookingView());
			WizardDialog dialog = new WizardDialog(StatementExportWizard.this.getShell(), wizard);
			if (Window.OK == dialog.open()) {
				conversion = wizard.getCreatedConversion();
				initializeConversions();
				conversionCombo.select(conversionCombo
						.indexOf(getText(conversion)));
			}
		}
	};

	/**
	 * A cancel check after each item returns at once; the finally block still closes the
	 * converter, but monitor.done is only reached after a full pass.
	 */
	private void convert(final IProgressMonitor monitor,
			final Conversion conversion, final IFileStore file)
			throws CoreException, IOException {

		countConvertedStatements = 0;
		countConvertedPages = 0;
		countConvertedBookings = 0;

		// Converter writes to the java.io.File behind the local store; 0 is the no-options flag
		// for toLocalFile.
		Converter converter = new Converter(conversion, file.toLocalFile(0,
				null), false, Helper.getPreferenceStore(), Locale.getDefault());

		if (accounts != null) {

			monitor.beginTask("Exporting", accounts.size());
			try {

				if (exportNewestStatements) {
					for (CMAccount account : accounts) {
						CmStatement statement = account.getNewestStatement();
						if (statement != null) {
							converter.convert(statement);
							countConvertedStatements++;
						}
						monitor.worked(1);
						if (monitor.isCanceled()) {
							return;
						}
					}
				} else {
					// This local provider shadows the field and exposes the page's fromDate and
					// toDate to the converter.
					StatementsPeriodProvider periodProvider = new StatementsPeriodProvider() {

						@Override
						public Date getStatementsPeriodStartDate() {
							return fromDate;
						}

						@Override
						public Date getStatementsPeriodEndDate() {
							return toDate;
						}
					};

					for (CMAccount account : accounts) {
						countConvertedStatements += converter.convert(account,
								periodProvider);
						monitor.worked(1);
						if (monitor.isCanceled()) {
							return;
						}
					}
				}
			} finally {
				converter.close();
			}
			monitor.done();

		} else {
			// The monitor advances by one for each selected element, including elements of types
			// that are skipped.
			monitor.beginTask("Exporting", selection.size());
			try {
				for (Iterator<?> it = selection.iterator(); it.hasNext();) {
					Object o = it.next();

					if (o instanceof CmStatement) {
						// Virtual statements are skipped and not counted, though the monitor still
						// advances.
						if (!CmStatement
								.isVirtualStatement(((CmStatement) o).getType())) {
							converter.convert((CmStatement) o);
							countConvertedStatements++;
						}
					} else if (o instanceof CmPage) {
						converter.convert((CmPage) o);
						countConvertedPages++;
					} else if (o instanceof CmBooking) {
						converter.convert((CmBooking) o);
						countConvertedBookings++;
					} else if (o instanceof CMAccount) {
						// In selection mode an account is exported for the constructor's
						// periodProvider, which may be null.
						countConvertedStatements += converter.convert(
								(CMAccount) o, periodProvider);
					}
					monitor.worked(1);
					if (monitor.isCanceled()) {
						return;
					}
				}
			} finally {
				converter.close();
			}
			monitor.done();
		}
	}

	/**
	 * Left empty because the selection arrives through the constructor.
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	/**
	 * If getConversions returns nothing, only the optional no-conversion entry is added and
	 * firstConversion keeps its previous value. If two conversions share a label, both appear in
	 * the combo but the map keeps only the later one.
	 */
	final void initializeConversions() {
		conversionMap = new HashMap<String, Conversion>();
		conversionCombo.removeAll();

		if (addWithoutConversion()) {
			conversionCombo.add(NO_CONVERSION_LABEL);
		}

		List<Conversion> tmp = getConversions();
		if (tmp.size() > 0) {
			/* Use first for the case the configured is not available: */
			firstConversion = tmp.get(0);
			for (Conversion c : tmp) {
				conversionMap.put(getText(c), c);
				conversionCombo.add(getText(c));
			}
		}
	}

	protected boolean addWithoutConversion() {
		return true;
	}

	/**
	 * With more than one tenant the tenant name is appended, e.g. name "MT940" and tenant "Main"
	 * give "MT940 (Main)", so labels stay distinct across tenants.
	 */
	final String getText(Conversion conversion) {
		if (Util.getTenants().size() > 1) {
			return conversion.getName() + " (" + conversion.getTenant().getName() + ")";
		}
		return conversion.getName();
	}

	/**
	 * This method is called by all methods that make this page complete.
	 */
	final void isFileNameValid() {
		String fileName = fileTF.getText().trim();
		if (conversion == null || fileName.length() > 0) {
			statementExportPage.setErrorMessage(null);
			statementExportPage.setPageComplete(true);
		} else {
			statementExportPage.setErrorMessage(Messages
					.getString("StatementExport.exportFileIsMandatory")); //$NON-NLS-1$
			statementExportPage.setPageComplete(false);
		}
	}

	@Override
	public boolean performFinish() {

		// The untrimmed text is used as the file path, even though validation trimmed it.
		final String localFileName = fileTF.getText();
		final IFileStore file = getExportFile(localFileName);

		// Without a conversion the file field is ignored: the helper collects the statement files
		// and asks for a target in its own save dialog.
		if (conversion == null) {
			try {
				AccountStatementSaveHelper helper = new AccountStatementSaveHelper();
				if (accounts != null) {
					if (exportNewestStatements) {
						helper.addNewestStatements(accounts);
					} else {
						helper.addStatementsAndAdvicesForPeriod(accounts,
								fromDate, toDate);
						// Only the period case checks for an empty result; the newest-statement
						// and selection cases go straight to the save dialog.
						if (!helper.hasFilesToExport()) {
							MessageDialog
									.openInformation(
											getShell(),
											Messages.getString("StatementExport.noStatementsExist"),
											BankingApiMessages
													.getString("GeneralMessages.noStatementsFound"));
							return false;
						}
					}
				} else if (periodProvider != null) {
					helper.addSelection(selection,
							periodProvider.getStatementsPeriodStartDate(),
							periodProvider.getStatementsPeriodEndDate());
				} else {
					helper.addSelection(selection, null, null);
				}

				if (!helper.openSaveDialog(getShell(), false)) {
					return false;
				}
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, Helper.PLUGIN_ID,
						Messages.getString("StatementExport.errorOccured"), e); //$NON-NLS-1$
				Helper.getLog().log(status);
				statementExportPage.setErrorMessage(MessageFormat
						.format(Messages
								.getString("StatementExport.errorOccured"), e.getMessage())); //$NON-NLS-1$
				return false;
			}

		} else {

			// Counting first in period mode avoids creating or overwriting a file when the period
			// holds no statements.
			if (accounts != null && !exportNewestStatements
					&& Converter.getCountStatementsToConvert(accounts, fromDate, toDate) == 0) {
				MessageDialog
						.openInformation(
								getShell(),
								Messages.getString("StatementExport.noStatementsExist"),
								BankingApiMessages
										.getString("GeneralMessages.noStatementsFound"));
				return false;
			}

			// Asks before overwriting; answering no keeps the wizard open.
			if (file.fetchInfo().exists()) {
				if (!MessageDialog.openQuestion(getShell(),
						BankingApiMessages
								.getString("GeneralMessages.fileAlreadyExistsTitle"),
						MessageFormat.format(
								BankingApiMessages
										.getString("GeneralMessages.fileOverwriteQuestion"),
								file.getName()))) {
					return false;
				}
			}

			try {
				// fork=true runs convert outside the UI thread and cancelable=true lets the user
				// cancel; the checked exceptions are wrapped here and unwrapped in the catch
				// below.
				getContainer().run(true, true, new IRunnableWithProgress() {

					@Override
					public void run(IProgressMonitor monitor) throws InvocationTargetException,
							InterruptedException {
						try {
							convert(monitor, conversion, file);
						} catch (CoreException ex) {
							throw new InvocationTargetException(ex);
						} catch (IOException ex) {
							throw new InvocationTargetException(ex);
						}
					}
				});
			} catch (InvocationTargetException e) {
				Throwable t = e.getCause();
				IStatus status = null;
				// A CoreException keeps its own status; any other cause is wrapped in a generic
				// error status carrying the cause.
				if (t instanceof CoreException) {
					status = ((CoreException) t).getStatus();
				} else {
					status = new Status(IStatus.ERROR, Helper.PLUGIN_ID,
							Messages.getString("StatementExport.errorOccured"), t); //$NON-NLS-1$
				}
				Helper.getLog().log(status);
				statementExportPage.setErrorMessage(MessageFormat.format(
						Messages.getString("StatementExport.errorOccured"),
						t.getMessage())); //$NON-NLS-1$
				return false;
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, Helper.PLUGIN_ID,
						Messages.getString("StatementExport.errorOccured"), e); //$NON-NLS-1$
				Helper.getLog().log(status);
				statementExportPage.setErrorMessage(MessageFormat
						.format(Messages
								.getString("StatementExport.errorOccured"), e.getMessage())); //$NON-NLS-1$
				return false;
			}
		}

		// Settings are saved only after a successful export and store the combo label, which
		// createControl looks up in conversionMap on the next start.
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {
			settings.put(EXPORT_FILE, localFileName);

			if (conversion != null) {
				settings.put(CONVERSION, getText(conversion));
			} else {
				settings.put(CONVERSION, NO_CONVERSION_LABEL);
			}
		}

		// Make sure that the conversions are shown together with statements:
		EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
		// Turns the show-conversions preference on if it is off, and leaves it unchanged if it is
		// already on.
		if (!store.getBoolean(CmPreferenceConstants.SHOW_CONVERSIONS)) {
			store.setValue(CmPreferenceConstants.SHOW_CONVERSIONS, true);
		}

		return true;
	}

	private IFileStore getExportFile(String fileName) {
		return EFS.getLocalFileSystem().fromLocalFile(new File(fileName));
	}

}
