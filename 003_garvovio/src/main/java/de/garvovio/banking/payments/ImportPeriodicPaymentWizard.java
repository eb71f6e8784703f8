/*
 * Imports payments as periodic payments through an Eclipse import wizard, either from a file the
 * user picks or from payments the caller passes in. The constructor adds a schedule page and then
 * either a file page or, for exactly one given payment, that payment handler's own pages linked to
 * the schedule page. performFinish gives each payment its own PeriodicPayment carrying the
 * schedule's interval and dates, then generates the payments that are due. For a file, it finds
 * the payment type, handler and transfer type, then runs ImportRun in the container's progress
 * dialog. ImportRun streams the file into the import handler and stores the results. The file page
 * keeps its last choices in a dialog-settings section named after this class.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.SendParameterUtil;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.PaymentImportHandler;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;

import java.io.File;
import java.io.FileInputStream;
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
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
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

/**
 * A special import wizard for periodic payments
 */
public final class ImportPeriodicPaymentWizard extends Wizard implements IImportWizard {

    /**
     * Keys under which FileSelectionPage saves and restores its last choices in the wizard's
     * dialog-settings section; this one holds the path chosen with the browse dialog.
     */
    private static final String FILE = "file";

    private static final String PAYMENT_TYPE = "paymentType";

    private static final String BANK = "bank";

    private static final String RECIPIENT = "recipient";

    private static final String ORIGINATOR = "originator";

    /**
     * Schedule edited on schedulePage; ImportRun copies its interval and dates directly from this
     * field, while performFinish reads them through schedulePage.getPeriodicPayment().
     */
    private PeriodicPayment periodicPayment;

    /**
     * should be <code>null</code> in case of a payment import!
     */
    private FileSelectionPage filePage;

    private PeriodicPaymentSchedulePage schedulePage;

    /**
     * if set, some payment is imported (perhaps a payment template or the already created payment)
     */
    private List<Payment> payments;

    /**
     * Set only when exactly one payment is passed in; paymentPages then holds the handler's pages
     * that edit it.
     */
    private Payment payment;

    /**
     * Pages taken from the payment handler's wizard; performFinish has each save into the payment
     * before the payment is attached to the schedule.
     */
    private List<PaymentPage<? extends Payment<?>>> paymentPages;

    /**
     * Creates a wizard with a file selection page for a generic import and a schedule page.
     */
    public ImportPeriodicPaymentWizard() {
        // A null list selects the file import path.
        this(null);
    }

    /**
     * Creates a wizard for either importing the given payment or payments or (if payments is not set) with a file
     * selection page for a generic import and a schedule page.
     * 
     * @param payments the payments to import, or <code>null</code> for a file import
     */
    public ImportPeriodicPaymentWizard(List<Payment> payments) {
        String title = Messages.getString("ImportPeriodicPaymentWizard.title");
        setWindowTitle(title);
        // Without permission only NoPermissionPage is added, and no schedule page, file page or
        // dialog settings are set up.
        if (!PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())) {
            addPage(new NoPermissionPage(title));
            return;
        }

        // setup the dialog settings
        IDialogSettings workbenchSettings = Activator.getDefault().getDialogSettings();
        // The section is created on first use, so values stored by the file page carry over to the
        // next run of the wizard.
        String DIALOGSETTINGS_KEY = ImportPeriodicPaymentWizard.class.getSimpleName();
        IDialogSettings settings = workbenchSettings.getSection(DIALOGSETTINGS_KEY);
        if (settings == null) {
            settings = workbenchSettings.addNewSection(DIALOGSETTINGS_KEY);
        }
        setDialogSettings(settings);

        periodicPayment = new PeriodicPayment();
        // The schedule page is added first, so it is shown before the file page or the payment
        // pages.
        schedulePage = new PeriodicPaymentSchedulePage(periodicPayment);
        addPage(schedulePage);

        this.payments = payments;
        // The file import runs ImportRun through getContainer().run, which needs the progress
        // monitor part of the dialog.
        if (this.payments == null) {
            filePage = new FileSelectionPage();
            addPage(filePage);
            setNeedsProgressMonitor(true);
        } else {
            filePage = null;
            // With several payments only the schedule page is shown; each payment gets its own
            // schedule copy in performFinish.
            if (this.payments.size() == 1) {
                payment = payments.get(0);
                payment.resetReference();
                paymentPages = new ArrayList<PaymentPage<? extends Payment<?>>>();
                // Only PaymentPage instances from the handler's wizard are reused; any other pages
                // of that wizard are dropped.
                for (IWizardPage page : payment.getHandler().getWizard(payment, true).getPages()) {
                    if (page instanceof PaymentPage) {
                        @SuppressWarnings("unchecked")
                        PaymentPage<? extends Payment<?>> paymentPage = (PaymentPage<? extends Payment<?>>) page;
                        paymentPage.setSchedulePage(schedulePage);
                        paymentPages.add(paymentPage);
                        addPage(paymentPage);
                    }
                }
            }
        }
    }

    /**
     * Nothing to take from the workbench or selection; all setup happens in the constructor.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

    /**
     * Returns true only when the chosen branch completes; every early false or caught exception
     * keeps the wizard open. The branch follows the constructor's choice: one edited payment,
     * several given payments, or a file.
     */
    @SuppressWarnings("unchecked")
    public boolean performFinish() {
        // Counts the open payments generated right away; the summary dialog at the end appears
        // only when this is above zero.
        int createdPaymentCount = 0;
        try {
            if (payments != null) {
                // The pages must save first so that the payment carries the user's edits when it
                // is added to the schedule and generatePayment creates the due instances.
                if (payment != null && paymentPages != null) {
                    for (PaymentPage<? extends Payment<?>> page : paymentPages) {
                        ((PaymentPage) page).saveData();
                    }
                    PeriodicPayment periodicPayment = schedulePage.getPeriodicPayment();
                    PeriodicPaymentContentProvider.addPayment(periodicPayment, payment);
                    createdPaymentCount = PeriodicPaymentsStartup.generatePayment(periodicPayment);

                    MessageDialog.openInformation(getShell(), Messages.getString("ImportPeriodicPaymentWizard.done.title"),
                            Messages.getString("ImportPeriodicPaymentWizard.done.msg"));
                } else {
                    // Each payment gets a separate PeriodicPayment with the schedule copied field
                    // by field, so no two payments share one schedule object.
                    List<PeriodicPayment> pPayments = new ArrayList<PeriodicPayment>();
                    PeriodicPayment periodicPayment = schedulePage.getPeriodicPayment();
                    for (Payment<?> pay : payments) {
                        PeriodicPayment pPayment = new PeriodicPayment();
                        pPayment.setExecutionInterval(periodicPayment.getExecutionInterval());
                        pPayment.setFirstExecutionDate(periodicPayment.getFirstExecutionDate());
                        pPayment.setLastExecutionDate(periodicPayment.getLastExecutionDate());
                        pPayment.setNextExecutionDate(periodicPayment.getNextExecutionDate());
                        pPayment.setLastExecutionDate(periodicPayment.getLastExecutionDate());
                        PeriodicPaymentContentProvider.addPayment(pPayment, pay);
                        pPayments.add(pPayment);
                    }
                    // Generation starts only after every payment has been added, and the counts
                    // are summed, e.g. 1 + 0 + 2 gives 3.
                    for (PeriodicPayment pPayment : pPayments) {
                        createdPaymentCount += PeriodicPaymentsStartup.generatePayment(pPayment);
                    }
                }
            } else {
                // File branch: each failed lookup below is logged and returns false, leaving the
                // user on the wizard.
                final PmtType pmtType = filePage.getSelectedPmtType();
                if (pmtType == null) {
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "No pmtType selected!", null));
                    return false;
                }

                // The handler key of the payment type serves both as the order type and as the key
                // for finding the PaymentHandler.
                String orderType = pmtType.getHandlerKey();

                PaymentHandler<?> handler = OpenPaymentContentProvider.getPaymentHandlerForHandlerKey(orderType);
                if (handler == null) {
                    Activator.getDefault().getLog()
                            .log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "No payment handler defined for handler key " + orderType, null));
                    return false;
                }

                ImportHandler<?> importHandler = handler.getImportHandler(getShell());
                if (importHandler == null) {
                    Activator.getDefault().getLog()
                            .log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "No import handler defined for handler key " + orderType, null));
                    return false;
                }
                importHandler.setPmtType(pmtType);
                importHandler.setOrderType(orderType);

                // If the bank combo text matches a bank, the transfer type comes from that bank's
                // send parameters; otherwise the default transfer type for the payment type is
                // used.
                if (filePage.getSelectedBank() != null) {
                    importHandler.setTransferType(SendParameters.getTransferTypeByBank(filePage.getSelectedBank(), pmtType));
                } else {
                    importHandler.setTransferType(SendParameterUtil.getDefaultBTF(pmtType, null));
                }

                ImportRun importRun = new ImportRun(importHandler);

                // Runs ImportRun in a forked, cancelable context; ImportRun stores its own
                // failures in caughtException instead of throwing them.
                getContainer().run(true, true, importRun);

                final Exception exception = importRun.getCaughtException();
                if (exception != null) {
                    // An ImportException carries a message meant for the user and is shown as is;
                    // any other failure is logged and replaced by a generic wrong payment type
                    // message.
                    if (exception instanceof PaymentImportHandler.ImportException) {
                        filePage.setErrorMessage(exception.getLocalizedMessage());
                        return false;
                    }
                    Activator.getDefault().getLog().log(
                            new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Error during payment import", importRun.getCaughtException()));
                    filePage.setErrorMessage(Messages.getString("ImportWizard.wrongPaymentType"));
                    return false;
                }
                // Set in ImportRun from the count returned by
                // PeriodicPaymentContentProvider.addPayments.
                createdPaymentCount = importRun.createdOpenPayments;

                // The confirmation fills in the file's absolute path and the handler's imported
                // and ignored payment counts.
                MessageDialog.openInformation(getShell(), Messages.getString("ImportWizard.confirm.title"),
                        MessageFormat.format(Messages.getString("ImportWizard.confirm.message"), new Object[] {
                                filePage.getSelectedFile().getAbsolutePath(), importHandler.getImportedPayments(), importHandler.getIgnoredPayments() }));
            }
            // For example, with 3 created payments, both the dialog title and the message are
            // formatted with 3.
            if (createdPaymentCount > 0) {
                MessageDialog.openInformation(
                        getShell(),
                        MessageFormat.format(Messages.getString("PaymentTemplatesView.createdPaymentTitle"), createdPaymentCount),
                        MessageFormat.format(Messages.getString("PeriodicPaymentsView.paymentsCreated.message"), createdPaymentCount));
            }
            return true;
        } catch (InvocationTargetException e) {
            // getContainer().run wraps an exception thrown out of ImportRun.run, so the cause is
            // the useful text to show.
            filePage.setErrorMessage(e.getCause().toString());
            Activator.getDefault().getLog()
                    .log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", IStatus.OK, "Failed to import periodic payment!", e));
        } catch (Exception e) {
            // no file page exists when given payments are imported
            if (filePage != null) {
                filePage.setErrorMessage(e.toString());
            }
            Activator.getDefault().getLog()
                    .log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", IStatus.OK, "Failed to import periodic payment", e));
        }
        // Reached only after one of the exceptions above was caught.
        return false;
    }

    /**
     * Lets the user pick a bank, a payment type, a file and whether originator and recipient data
     * are also created. The page is complete only when the file exists and is a regular file.
     */
    private final class FileSelectionPage extends WizardPage {

        /**
         * Both default to true, matching the check boxes, which are initially selected.
         */
        private boolean importRecipient = true;

        private boolean importOriginator = true;

        private File selectedFile;

        private String selectedPaymentType;

        /**
         * Maps combo text to the payment type; filled by createPaymentTypeCombo, so createControl
         * must have run before getSelectedPmtType is called.
         */
        private Map<String, PmtType> pmtTypeMap;

        private Map<String, BankSettings> bankSettingsMap;

        /**
         * Current bank combo text; the leading blank entry matches no bank, so getSelectedBank
         * returns null for it.
         */
        private String selectedBankName;

        public FileSelectionPage() {
            super("importPage");
        }

        /**
         * Builds a three-column grid, selects the first combo entries, wires listeners that store
         * each choice, then lets saved settings override the defaults.
         */
        public void createControl(Composite parent) {
            setDescription(Messages.getString("ImportWizard.description"));
            setTitle(BankingApiMessages.getString("GeneralMessages.paymentImport"));

            Composite container = new Composite(parent, SWT.NONE);
            setControl(container);
            container.setLayout(new GridLayout(3, false));

            // bank selection
            final Combo bankCombo = createBankCombo(container);
            // Index 0 of the bank combo is the blank entry, so no bank is chosen by default.
            bankCombo.select(0);
            selectedBankName = bankCombo.getText();

            bankCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    selectedBankName = bankCombo.getText();
                    if (getDialogSettings() != null) {
                        getDialogSettings().put(BANK, selectedBankName);
                    }
                }
            });

            // payment type selection
            final Combo paymentTypeCombo = createPaymentTypeCombo(container);
            // Index 0 is the alphabetically first payment type name, as the names come from a
            // TreeSet.
            paymentTypeCombo.select(0);
            selectedPaymentType = paymentTypeCombo.getText();

            paymentTypeCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    selectedPaymentType = paymentTypeCombo.getText();
                    if (getDialogSettings() != null) {
                        getDialogSettings().put(PAYMENT_TYPE, selectedPaymentType);
                    }
                }
            });

            Label label = new Label(container, SWT.NONE);
            label.setText(BankingApiMessages.getString("GeneralMessages.file"));

            final Text file = new Text(container, SWT.BORDER);
            file.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            // Typing updates selectedFile and completeness but stores nothing; only the browse
            // dialog writes the FILE setting.
            file.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    if (file.getText() != null && file.getText().length() > 0) {
                        selectedFile = new File(file.getText());
                    } else {
                        selectedFile = null;
                    }
                    checkPage();
                }
            });

            final Button browseButton = new Button(container, SWT.NONE);
            browseButton.setText(BankingApiMessages.getString("GeneralMessages.browse"));
            browseButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    FileDialog dialog = new FileDialog(browseButton.getShell(), SWT.OPEN);

                    // The dialog opens in the typed directory itself or else in the typed file's
                    // parent; for blank text getParent() is null, leaving the dialog's default
                    // location.
                    File currentFile = new File(file.getText());

                    if (currentFile.isDirectory()) {
                        dialog.setFilterPath(currentFile.getAbsolutePath());
                    } else {
                        dialog.setFilterPath(currentFile.getParent());
                    }

                    String selectedFileName = dialog.open();
                    // Cancelling the dialog returns null and keeps the previous file, but the page
                    // is still rechecked.
                    if (selectedFileName != null) {
                        file.setText(selectedFileName);
                        if (selectedFileName != null && selectedFileName.length() > 0) {
                            selectedFile = new File(selectedFileName);
                        } else {
                            selectedFile = null;
                        }
                        if (getDialogSettings() != null) {
                            getDialogSettings().put(FILE, selectedFileName);
                        }
                    }
                    checkPage();
                }
            });

            // Each check box spans all three grid columns so it sits on its own row.
            final Button importRecipientCheck = new Button(container, SWT.CHECK);
            importRecipientCheck.setText(Messages.getString("ImportWizard.recipient"));
            importRecipientCheck.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
            importRecipientCheck.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    importRecipient = importRecipientCheck.getSelection();
                    if (getDialogSettings() != null) {
                        getDialogSettings().put(RECIPIENT, importRecipient);
                    }
                }
            });
            // Setting the selection in code does not fire the listener, so the field keeps its
            // default of true, which matches.
            importRecipientCheck.setSelection(true);
            final Button importOriginatorCheck = new Button(container, SWT.CHECK);
            importOriginatorCheck.setText(Messages.getString("ImportWizard.originator"));
            importOriginatorCheck.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
            importOriginatorCheck.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    importOriginator = importOriginatorCheck.getSelection();
                    if (getDialogSettings() != null) {
                        getDialogSettings().put(ORIGINATOR, importOriginator);
                    }
                }
            });
            importOriginatorCheck.setSelection(true);

            // Retrieve settings
            IDialogSettings settings = getDialogSettings();
            // A saved bank or type is used only if the combo still contains it; indexOf returns -1
            // for a stale name, leaving the first entry selected.
            if (settings != null) {
                String bank = settings.get(BANK);
                if (bank != null) {
                    int index = bankCombo.indexOf(bank);
                    if (index >= 0) {
                        bankCombo.select(index);
                        selectedBankName = bankCombo.getText();
                    }
                }
                String paymentType = settings.get(PAYMENT_TYPE);
                if (paymentType != null) {
                    int index = paymentTypeCombo.indexOf(paymentType);
                    if (index >= 0) {
                        paymentTypeCombo.select(index);
                        selectedPaymentType = paymentTypeCombo.getText();
                    }
                }
                String path = settings.get(FILE);
                if (path != null) {
                    selectedFile = new File(path);
                    // setText fires the modify listener, which rebuilds selectedFile from the text
                    // and rechecks the page.
                    file.setText(path);
                }
                // getBoolean is read only when a value was stored; otherwise the default of true
                // is kept.
                if (settings.get(RECIPIENT) != null) {
                    importRecipientCheck.setSelection(settings.getBoolean(RECIPIENT));
                    importRecipient = importRecipientCheck.getSelection();
                }
                if (settings.get(ORIGINATOR) != null) {
                    importOriginatorCheck.setSelection(settings.getBoolean(ORIGINATOR));
                    importOriginator = importOriginatorCheck.getSelection();
                }
            }

            Dialog.applyDialogFont(container);
            // Sets the initial completeness, e.g. false when no path was restored.
            checkPage();
        }

        /**
         * Returns null when the combo text matches no bank, as for the blank entry.
         */
        private BankSettings getSelectedBank() {
            return bankSettingsMap.get(selectedBankName);
        }

        private PmtType getSelectedPmtType() {
            return pmtTypeMap.get(selectedPaymentType);
        }

        private File getSelectedFile() {
            return selectedFile;
        }

        private boolean isRecipientImportActive() {
            return importRecipient;
        }

        private boolean isOriginatorImportActive() {
            return importOriginator;
        }

        /**
         * Adds the label and combo as one row. Each payment type is listed under its
         * locale-specific unique name; the TreeSet sorts the names and drops duplicates, and for a
         * repeated name the map keeps the type put last.
         */
        private Combo createPaymentTypeCombo(Composite container) {
            Label label = new Label(container, SWT.NONE);
            label.setText(GeneralTexts.DEFAULT.PAYMENT_TYPE);

            Combo paymentTypeCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
            paymentTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

            Set<String> set = new TreeSet<String>();
            pmtTypeMap = new HashMap<String, PmtType>();
            for (PmtType pmtType : Util.getPmtTypesForImport()) {
                String uniquePaymentName = PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), pmtType);
                set.add(uniquePaymentName);
                pmtTypeMap.put(uniquePaymentName, pmtType);
            }
            for (String name : set) {
                paymentTypeCombo.add(name);
            }

            return paymentTypeCombo;
        }

        /**
         * Offers banks allowed for payment import for the current user, sorted by display name,
         * after a blank entry meaning no bank.
         */
        private Combo createBankCombo(Composite container) {
            Label label = new Label(container, SWT.NONE);
            label.setText(GeneralTexts.DEFAULT.BANK);

            Combo bankCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
            bankCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

            Set<String> set = new TreeSet<String>();
            bankSettingsMap = new HashMap<String, BankSettings>();
            for (BankSettings bank : BankSettings.findBanksForPaymentImport(Util.getCurrentUser())) {
                String key = bank.getDisplayName();
                set.add(key);
                bankSettingsMap.put(key, bank);
            }
            bankCombo.add("");
            for (String name : set) {
                bankCombo.add(name);
            }

            return bankCombo;
        }

        /**
         * Directories and missing paths leave the page incomplete, so Finish stays disabled.
         */
        private void checkPage() {
            File file = getSelectedFile();
            setPageComplete(file != null && file.exists() && file.isFile());
        }

    }

    /**
     * Runs the file import inside the wizard container. Failures are kept in caughtException, and
     * the created count in createdOpenPayments, for performFinish to read once run returns.
     */
    private final class ImportRun implements IRunnableWithProgress {

        /**
         * 64 KiB chunk size; each chunk read also counts as one unit of monitor work.
         */
        private static final int BLOCK_SIZE = 64 * 1024;

        private final ImportHandler<?> handler;

        private Exception caughtException;

        private int createdOpenPayments = 0;

        public ImportRun(ImportHandler<?> handler) {
            this.handler = handler;
        }

        public Exception getCaughtException() {
            return caughtException;
        }

        /**
         * Feeds the file to the handler in one of two ways. If the handler supplies an output
         * stream, the file is copied into it; otherwise the handler reads a wrapped input stream
         * itself. Each imported payment is then stored with the wizard's schedule.
         */
        public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
            final File file = filePage.getSelectedFile();
            // Total work is the file length divided by 64 KiB, e.g. a 200 KiB file of 204800 bytes
            // gives 3 units, and any file under 64 KiB gives 0.
            monitor.beginTask(BankingApiMessages.getString("GeneralMessages.paymentImport"), (int) file.length() / BLOCK_SIZE);
            if (handler == null) {
                caughtException = new Exception("Fileformat does not support import");
                return;
            }
            // A null stream means the handler does not take pushed data and is given the input
            // through readFrom instead.
            OutputStream outputStream = handler.getOutputStream(filePage.getSelectedBank());

            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                if (outputStream != null) {
                    byte[] b = new byte[BLOCK_SIZE];
                    int read = 0;
                    // After each chunk the loop stops on cancel or on a handler exception;
                    // returning from the try still closes both streams but skips storing payments.
                    while ((read = inputStream.read(b)) > 0) {
                        outputStream.write(b, 0, read);
                        monitor.worked(1);
                        if (monitor.isCanceled()) {
                            handler.cancel();
                            return;
                        }
                        if (handler.getException() != null) {
                            caughtException = handler.getException();
                            return;
                        }
                    }
                } else {
                    // The wrapper reports one unit of work per 64 KiB the handler reads.
                    handler.readFrom(new ProgressMonitorInputStream(inputStream, monitor, BLOCK_SIZE), filePage.getSelectedBank());
                    if (handler.getException() != null) {
                        caughtException = handler.getException();
                        return;
                    }
                }
            } catch (IOException e) {
                caughtException = e;
                return;
            } finally {
                // Both streams are closed on every exit path; a failure to close is only logged
                // and does not fail the import.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Activator.getDefault().getLog()
                                .log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to close input stream on file " + file, e));
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Activator.getDefault().getLog()
                                .log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to close output stream on import handler!", e));
                    }

                }
            }
            // the streams are closed before the imported payments are processed
            if (handler.getPayments() != null) {
                // Each imported payment gets its own PeriodicPayment with the interval and dates
                // copied from the wizard's schedule, and addPayments stores them all at once.
                Map<PeriodicPayment, Payment> ppayments = new HashMap<PeriodicPayment, Payment>();
                for (Payment<?> payment : handler.getPayments()) {
                    PeriodicPayment pPayment = new PeriodicPayment();
                    pPayment.setExecutionInterval(periodicPayment.getExecutionInterval());
                    pPayment.setFirstExecutionDate(periodicPayment.getFirstExecutionDate());
                    pPayment.setLastExecutionDate(periodicPayment.getLastExecutionDate());
                    pPayment.setNextExecutionDate(periodicPayment.getNextExecutionDate());
                    pPayment.setLastExecutionDate(periodicPayment.getLastExecutionDate());
                    ppayments.put(pPayment, payment);
                }
                try {
                    createdOpenPayments = PeriodicPaymentContentProvider.addPayments(ppayments);
                } catch (Exception e) {
                    caughtException = e;
                    return;
                }
            }
            // Originator and recipient data are created only after the payments have been stored,
            // and only for the boxes left checked.
            if (filePage.isOriginatorImportActive() || filePage.isRecipientImportActive()) {
                createData(handler, filePage.isOriginatorImportActive(), filePage.isRecipientImportActive());
            }
        }

        /**
         * Generic helper that binds the handler's payment type to T, so that each payment from
         * getPayments can be passed back to createOriginator and createRecipient.
         */
        private <T extends Payment<?>> void createData(ImportHandler<T> handler, boolean originator, boolean recipient) {
            for (T payment : handler.getPayments()) {
                if (originator) {
                    handler.createOriginator(payment);
                }
                if (recipient) {
                    handler.createRecipient(payment);
                }
            }
        }

    }

    /**
     * Passes reads through to the wrapped stream and reports one unit of monitor work for every
     * blockSize bytes read.
     */
    private final class ProgressMonitorInputStream extends FilterInputStream {

        private final IProgressMonitor monitor;

        private final int blockSize;

        /**
         * Bytes read since the last reported unit; progress() keeps it below blockSize.
         */
        private long count;

        public ProgressMonitorInputStream(InputStream in, IProgressMonitor monitor, int blockSize) {
            super(in);
            this.monitor = monitor;
            this.blockSize = blockSize;
        }

        @Override
        public int read() throws IOException {
            // A single-byte read adds one to the count before the byte is read.
            ++count;
            progress();
            return super.read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int read = super.read(b, off, len);
            count += read;
            progress();
            return read;
        }

        @Override
        public int read(byte[] b) throws IOException {
            int read = super.read(b);
            count += read;
            progress();
            return read;
        }

        private void progress() {
            // For example, with blockSize 65536 and count 150000, two units are reported and 18928
            // bytes are carried into the next read.
            while (count >= blockSize) {
                count -= blockSize;
                monitor.worked(1);
            }
        }
    }

}
