/*
 * Shows the current user's open payments in an Eclipse view, with a folder list on the left and a
 * virtual payment table on the right, split by a sash whose weights are restored in init and
 * stored in saveState. createPartControl wires the table to an OpenPaymentContentProvider, hands
 * the folder list to the OPEN FolderController, registers global action handlers and builds the
 * context menu. Most inner actions listen to the table selection themselves and keep their own
 * copy of it, so their enabled state follows the rows the user marks. Bank events, a preference
 * listener and the refresh action reload the table, while ContentDescriptionHandler rewrites the
 * header text and sums selected amounts in a background job. Editing and deleting lock payments in
 * the database while the dialog or operation runs and unlock them afterwards.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLPreferenceDialog;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.FolderController.PaymentType;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.payments.core.PaymentWizardDialog;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.gui.swt.PrefereceCheckboxMenu;
import de.garvovio.io.Streams;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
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
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.NewWizardAction;

/**
 * Acts as a bank change listener, as the target of the payment filter actions and as a listener on
 * the plug-in preference store; access depends on hasPermission.
 */
public final class OpenPaymentsView extends BLViewWithPermissionCheck implements BankChangedListener, PaymentFilterView, IPropertyChangeListener {

    /**
     * Also passed to loadContributedActions, so menu actions contributed for this ID are added to
     * the table menu.
     */
    public static final String ID = "de.garvovio.banking.payments.OpenPaymentsView";

    private ExtendedTableViewer viewer;
    private OpenPaymentContentProvider contentProvider;
    private TableViewer folderList;
    private SashForm sashForm;
    /**
     * Default left and right sash weights of 10 to 90; init overwrites entries from the memento
     * before createPartControl applies them, so a saved LEFT of 25 and RIGHT of 75 reopens with a
     * 25 to 75 split.
     */
    private final int[] sashWeights = new int[]{10, 90};
    /**
     * Last known state of the open salaries setting; propertyChange compares against it so that
     * unrelated preference changes do not reload the table.
     */
    private boolean displaySalaries = Util.displayOpenSalaries();

    @Override
    protected final boolean hasPermission(User currentUser) {
        // The view is granted only to users for whom payment recording is allowed by preference.
        return PreferenceUtil.doAllowPaymentRecording(currentUser);
    }

    public void createPartControl(Composite parent) {
        // Without permission nothing is built and no listener is registered; dispose and saveState
        // rely on this by checking hasPermissionForView and a null sashForm.
        if (!checkPermissionForView(parent)) {
            return;
        }
        // Registers for bank events handled in changed(Bank, BankAction), which reloads the table;
        // dispose removes the registration.
        Bank.registerListener(this);

        sashForm = new SashForm(parent, SWT.HORIZONTAL);
        sashForm.setLayout(new FillLayout());
        Composite leftComposite = new Composite(sashForm, SWT.NONE);
        leftComposite.setLayout(new FillLayout());
        folderList = new TableViewer(leftComposite, SWT.MULTI | SWT.FULL_SELECTION);
        Composite rightComposite = new Composite(sashForm, SWT.NONE);
        rightComposite.setLayout(new FillLayout());
        // Weights are set after both child composites exist, because SashForm needs one weight per
        // child; the array already holds any values restored in init.
        sashForm.setWeights(sashWeights);

        // SWT.VIRTUAL lets rows be filled on demand, and hash lookup speeds up mapping payments to
        // table items in large tables.
        viewer = new ExtendedTableViewer(rightComposite, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        contentProvider = new OpenPaymentContentProvider(viewer);
        viewer.setUseHashlookup(true);
        // The shared FolderController for open payments takes over the folder list and gets the
        // content provider, sash and right side so folder choices can change what the table shows.
        FolderController.getInstance(PaymentType.OPEN).setTableViewer(folderList, contentProvider, sashForm, rightComposite, getSite().getWorkbenchWindow());

        // Global handlers bind the workbench Save As, Delete, Print, Sign and other commands to
        // this view's actions while it is active; the menu entries created from the same factories
        // below run these handlers.
        getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.SAVE_AS.getId(), new SaveAsAction());
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), new DeleteAction());
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), new PrintAction());
        getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.SIGN.getId(), new SignAction());
        // The paste action is created first because CopyAction passes the copied selection on to
        // it.
        final PasteAction pasteAction = new PasteAction();

        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction(pasteAction));
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.RENAME.getId(), FolderController.getInstance(PaymentType.OPEN).getRenameAction());
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
            @Override
            public void run() {
                viewer.selectAll();
            }
        });
        // Kept in a local so the double click listener below can reuse the same action and its
        // tracked selection.
        final ModifyAction modifyAction = new ModifyAction();
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyAction);
        // Refresh reloads both the table rows and the folder list.
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.REFRESH.getId(), new Action() {
            @Override
            public void run() {
                contentProvider.refresh();
                FolderController.refresh();
            }
        });

        final NewPaymentAction newPaymentAction = new NewPaymentAction();
        // getItem returns null when the click is not on a row, so a double click on empty space
        // starts a new payment and one on a row edits it.
        viewer.getTable().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                TableItem tableItem = viewer.getTable().getItem(new Point(e.x, e.y));
                if (null == tableItem) {
                    newPaymentAction.run();
                } else {
                    modifyAction.run();
                }
            }
        });

        // Table context menu; entries from ActionFactory and BLActionFactory are retargetable and
        // run the global handlers registered above.
        MenuManager viewerMenu = new MenuManager();
        viewerMenu.add(newPaymentAction);
        viewerMenu.add(new ImportAction());
        viewerMenu.add(new DisplayPaymentFileAction(viewer));
        viewerMenu.add(BLActionFactory.SAVE_AS.create(getSite().getWorkbenchWindow()));
        viewerMenu.add(new OpenPaymentsModifyAction(getSite().getWorkbenchWindow(), viewer));
        viewerMenu.add(new SaveAsPeriodicPaymentAction(viewer));
        viewerMenu.add(new SaveAsPaymentTemplateAction(viewer));

        viewerMenu.add(new Separator());

        viewerMenu.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
        viewerMenu.add(ActionFactory.PASTE.create(getSite().getWorkbenchWindow()));
        viewerMenu.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
        viewerMenu.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
        viewerMenu.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));

        viewerMenu.add(new Separator());

        viewerMenu.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));
        viewerMenu.add(new OpenPaymentsOverviewPrintAction(viewer));
        viewerMenu.add(new OpenPaymentsOverviewExportAction(viewer));
        viewerMenu.add(new DisplayHistoryAction(viewer, contentProvider));

        viewerMenu.add(new Separator());

        viewerMenu.add(new PreferencesAction());

        viewerMenu.add(new Separator());

        viewerMenu.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));
        viewerMenu.add(BLActionFactory.SIGN.create(getSite().getWorkbenchWindow()));

        // Appends actions contributed by other plug-ins for this view's ID.
        ExtendedTableViewer.loadContributedActions(this, viewer, OpenPaymentsView.ID, viewerMenu);

        // The filter actions call back setFilter and the has*Filter methods of this view to decide
        // which filters to offer.
        PaymentFilterAction.addFilterActions(this, this);
        ConfigureColumnsAction.addTableActions(this, contentProvider);
        viewer.getControl().setMenu(viewerMenu.createContextMenu(viewer.getControl()));

        // set initial query
        viewer.setInput(OpenPayment.getDefaultQuery(Util.getCurrentUser(), null,
                Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries()));
        // Created after the initial query is set, in which salaries are excluded when the open
        // salaries setting is off; calling changed() shows the default row count at once, before
        // any selection exists.
        new ContentDescriptionHandler().changed();
        // Adds a checkbox to the view menu that toggles the SHOW_PAYMENT_FOLDER preference
        // directly in the store.
        getViewSite().getActionBars().getMenuManager().add(new PrefereceCheckboxMenu(Activator.getDefault().getPreferenceStore(),
                PreferenceConstants.SHOW_PAYMENT_FOLDER));
        // Any change in the plug-in preference store reaches propertyChange, which acts only on
        // the salaries setting.
        Activator.getDefault().getPreferenceStore().addPropertyChangeListener(this);
    }

    @Override
    public void setFilter(PaymentFilter paymentFilter) {
        // Filtering is delegated to the content provider, which reloads the rows accordingly.
        contentProvider.setFilter(paymentFilter);
    }

    @Override
    public boolean hasDateFilter() {
        // Date and creator filters are offered for open payments, a state filter is not.
        return true;
    }

    @Override
    public boolean hasStateFilter() {
        return false;
    }

    @Override
    public boolean hasCreatorFilter() {
        return true;
    }

    @Override
    public void dispose() {
        // Unregisters only when permission was granted, mirroring the early return in
        // createPartControl where no registration took place.
        super.dispose();
        if (hasPermissionForView()) {
            Bank.unregisterListener(this);
        }
    }

    public void changed(Bank bank, BankAction action) {
        // Bank events may arrive on a non-UI thread, so the reload is posted to the display
        // thread.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                contentProvider.refresh();
            }
        });
    }

    /**
     * Refreshes the table when the preference to display salary payments has been changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // The local shadows the field; for example, changing any other preference leaves both
        // values equal and nothing is reloaded.
        boolean displaySalaries = Util.displayOpenSalaries();
        if(displaySalaries != this.displaySalaries) {
            this.displaySalaries = displaySalaries;
            Display.getDefault().asyncExec(new Runnable() {
                
                @Override
                public void run() {
                    contentProvider.refresh();
                }
            });
        }
    }

    /**
     * Opens the workbench new-wizard dialog for payment wizards and then, depending on a
     * preference, offers to enter more payments of the same kind.
     */
    private final class NewPaymentAction extends NewWizardAction {

        public NewPaymentAction() {
            super(getSite().getWorkbenchWindow());
            // Restricts the wizard selection to the payments category.
            setCategoryId("de.garvovio.banking.payments");
            setText(Messages.getString("OpenPaymentsView.menu.new.payment"));
        }

        @Override
        public void run() {
            // The wizard that finishes stores the new payment and its kind in static fields of
            // PaymentWizard, which the loop below reads.
            super.run();
            if (null != PaymentWizard.lastCreatedPayment) {
                // Repeats while a last created payment is recorded; the preference is read again
                // each round, so a choice stored through the toggle applies from the next round
                // on. Within this method only a No answer clears lastCreatedPayment.
                do {
                    String anotherPaymentDialog = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.ANOTHER_PAYMENT_DIALOG);
                    // With the preference set to NO the sequence stops silently and the static
                    // fields are left as they are.
                    if (PreferenceConstants.AnotherPaymentDialog.NO.name().equals(anotherPaymentDialog)) {
                        return;
                    }
                    // With YES no question is asked and a wizard of the same kind is opened right
                    // away: periodic, template or one built from the last payment.
                    if (PreferenceConstants.AnotherPaymentDialog.YES.name().equals(anotherPaymentDialog)) {
                        if (PaymentWizard.lastCreatedPaymentWasPeriodic) {
                            PeriodicPaymentWizard periodicPaymentWizard = new PeriodicPaymentWizard();
                            if (null != periodicPaymentWizard) {
                                new WizardDialog(getSite().getShell(), periodicPaymentWizard).open();
                            }
                        } else if (PaymentWizard.lastCreatedPaymentWasTemplate) {
                            PaymentTemplateWizard paymentTemplateWizard = new PaymentTemplateWizard();
                            if (null != paymentTemplateWizard) {
                                new WizardDialog(getSite().getShell(), paymentTemplateWizard).open();
                            }
                        } else {
                            PaymentWizard paymentWizard = PaymentWizard.lastCreatedPayment.getWizard(false);
                            if (null != paymentWizard) {
                                new WizardDialog(getSite().getShell(), paymentWizard).open();
                            }
                        }
                    } else {
                        // Without a stored choice the user is asked each round, with a toggle to
                        // stop asking.
                        MessageDialogWithToggle anotherPaymentDialogWithToggle = MessageDialogWithToggle.openYesNoQuestion(getSite().getShell(),
                                Messages.getString("OpenPaymentsView.anotherPayment.title"),
                                BankingApiMessages.getString("GeneralMessages.anotherPayment.description"),
                                Messages.getString("OpenPaymentsView.anotherPayment.noLongerInquire"), false, null, null);
                        // Any answer other than Yes, including closing the dialog, ends the
                        // sequence; a ticked toggle stores NO, and the static fields are reset so
                        // the next run starts without a previous payment.
                        if (anotherPaymentDialogWithToggle.getReturnCode() != IDialogConstants.YES_ID) {
                            if (anotherPaymentDialogWithToggle.getToggleState()) {
                                Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.ANOTHER_PAYMENT_DIALOG, PreferenceConstants.AnotherPaymentDialog.NO.name());
                            }
                            PaymentWizard.lastCreatedPayment = null;
                            PaymentWizard.lastCreatedPaymentWasPeriodic = false;
                            PaymentWizard.lastCreatedPaymentWasTemplate = false;
                            return;
                        }
                        if (PaymentWizard.lastCreatedPaymentWasPeriodic) {
                            PeriodicPaymentWizard periodicPaymentWizard = new PeriodicPaymentWizard();
                            if (null != periodicPaymentWizard) {
                                new WizardDialog(getSite().getShell(), periodicPaymentWizard).open();
                            }
                        } else if (PaymentWizard.lastCreatedPaymentWasTemplate) {
                            PaymentTemplateWizard paymentTemplateWizard = new PaymentTemplateWizard();
                            if (null != paymentTemplateWizard) {
                                new WizardDialog(getSite().getShell(), paymentTemplateWizard).open();
                            }
                        } else {
                            PaymentWizard paymentWizard = PaymentWizard.lastCreatedPayment.getWizard(false);
                            if (null != paymentWizard) {
                                new WizardDialog(getSite().getShell(), paymentWizard).open();
                            }
                            // After Yes on a plain payment, a ticked toggle stores YES so later
                            // rounds skip the question.
                            if (anotherPaymentDialogWithToggle.getToggleState()) {
                                Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.ANOTHER_PAYMENT_DIALOG, PreferenceConstants.AnotherPaymentDialog.YES.name());
                            }
                        }
                    }
                } while (null != PaymentWizard.lastCreatedPayment);
            }
        }
    }

    /**
     * Edits the single selected open payment in its payment wizard while holding a database lock
     * on it; enabled only when exactly one row is selected.
     */
    private final class ModifyAction extends Action implements ISelectionChangedListener {

        private IStructuredSelection selection;

        public ModifyAction() {
            setEnabled(false);
            viewer.addSelectionChangedListener(this);
        }

        @Override
        public void run() {
            // The action works only on a selection of exactly one row.
            if (null != selection && selection.size() == 1) {
                OpenPayment openPayment = (OpenPayment) selection.getFirstElement();
                if (openPayment == null) {
                    return;
                }
                OpenPayment reloadedOpenPayment;
                Payment<?> payment;
                try {
                    // Reloads the row from the database so the lock check sees the current state;
                    // null means it no longer exists, so the table is refreshed instead.
                    reloadedOpenPayment = OpenPayment.reload(openPayment);
                    if (reloadedOpenPayment == null) {
                        OpenPaymentContentProvider.refreshTable();
                        return;
                    }
                    // A payment locked by another user is not opened; the message names that user
                    // and uses the singular form through the count 1.
                    if (reloadedOpenPayment.getLockingUser() != null) {
                        openErrorMessageDialog(
                                PaymentApiMessages.getString("OpenPayments.paymentsLocked.title", 1),
                                PaymentApiMessages.getString("OpenPayments.paymentsLocked.message", 1, reloadedOpenPayment.getLockingUser().getName()));
                        return;
                    }
                    // Builds the payment object from the stored data; a null result ends the
                    // action without a message.
                    payment = OpenPaymentContentProvider.loadPayment(reloadedOpenPayment);
                    if (payment == null) {
                        return;
                    }
                } catch (PaymentException exception) {
                    // The message prefers the cause's text, so a PaymentException wrapping a parse
                    // error shows the parse error.
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load payment!", exception));
                    openErrorMessageDialog(
                            BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"),
                            MessageFormat.format(Messages.getString("OpenPaymentsView.failedToLoadPayment.message"),
                                    exception.getCause() != null ? exception.getCause().getLocalizedMessage() : exception.getLocalizedMessage()));
                    return;
                }
                try {
                    // The lock is taken only after loading succeeded, and the finally block
                    // releases it whether the wizard finished, was cancelled or threw.
                    OpenPayment.lockPayment(Util.getCurrentUser(), reloadedOpenPayment);
                    PaymentWizard wizard = payment.getWizard(true);
                    if (wizard != null) {
                        wizard.setOpenPayment(reloadedOpenPayment);
                        new PaymentWizardDialog(getSite().getShell(), wizard).open();
                    }
                } catch (Throwable e) {
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load payment!", e));
                    openErrorMessageDialog(
                            BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"),
                            MessageFormat.format(Messages.getString("OpenPaymentsView.failedToLoadPayment.message"), e.getLocalizedMessage()));
                    return;
                } finally {
                    OpenPayment.unlockPayment(reloadedOpenPayment);
                }
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Enabled only for a selection of exactly one row, matching the check in run.
            setEnabled(selection.size() == 1);
        }
    }

    /**
     * Prints all selected open payments into a single PDF and hands it to the platform print
     * routine; enabled for any non-empty selection.
     */
    private final class PrintAction extends Action implements ISelectionChangedListener {

        private IStructuredSelection selection;

        public PrintAction() {
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            setEnabled(!selection.isEmpty());
        }

        @Override
        public void run() {
            // Payments that fail to load are logged and left out, so the others are still printed.
            Map<OpenPayment, BLPaymentPrintable> pmts = new HashMap<OpenPayment, BLPaymentPrintable>();
            for (Object object : selection) {
                if (object instanceof OpenPayment) {
                    Payment<?> payment;
                    try {
                        payment = OpenPaymentContentProvider.loadPayment((OpenPayment) object);
                        pmts.put((OpenPayment) object, new BLPaymentPrintable(payment, null));
                    } catch (PaymentException exception) {
                        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load open payment!", exception));
                    }
                }
            }
            try {
                // The map of rows to printables is rendered as one PDF file, and PDF and IO
                // failures are logged and reported in the same way.
                File pdf = BankingPaymentPrinter.printPayments(Util.getCurrentUser(), Activator.getBLLogger(), Locale.getDefault(), pmts);
                Util.printPDF(pdf.getAbsolutePath());
            } catch (PDFException exception) {
                Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to print payment information to PDF file!", exception));
                MessageDialog.openError(getSite().getShell(), Messages.getString("PaymentPrinter.error.title"),
                        MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.failedToPrintPayment"), exception.getLocalizedMessage()));
            } catch (IOException exception) {
                Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to print payment information to PDF file!", exception));
                MessageDialog.openError(getSite().getShell(), Messages.getString("PaymentPrinter.error.title"),
                        MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.failedToPrintPayment"), exception.getLocalizedMessage()));
            }
        }

    }

    /**
     * Starts signing of the selected payments as a background job; enabled only when every
     * selected row is an open payment whose bank is ready.
     */
    private final class SignAction extends Action implements ISelectionChangedListener {

        private IStructuredSelection selection;

        public SignAction() {
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            if (selection != null && !selection.isEmpty()) {
                Job job = new SignPrepareJob(selection, getSite());
                // Marks the job as started by the user, so the workbench shows its progress
                // instead of running it silently.
                job.setUser(true);
                job.schedule();
            }
        }

        public void selectionChanged(SelectionChangedEvent event) {
            // Local users can never sign, whatever is selected.
            if (Util.isLocalUser()) {
                setEnabled(false);
                return;
            }
            selection = (IStructuredSelection) event.getSelection();
            boolean enabled = !selection.isEmpty();
            if (enabled) {
                // One element that is not an open payment or whose bank is not ready disables the
                // action; for example, two payments where the second belongs to a bank that is not
                // ready gives false.
                for (Object object : selection) {
                    if (!(object instanceof OpenPayment)) {
                        enabled = false;
                        break;
                    }
                    OpenPayment openPayment = (OpenPayment) object;
                    Bank bank = Bank.getBank(openPayment.getBank());
                    if (!bank.isReady()) {
                        enabled = false;
                        break;
                    }
                }
            }
            setEnabled(enabled);
        }
    }

    /**
     * Action that opens the import wizard.
     */
    private final class ImportAction extends Action {

        public ImportAction() {
            // The workbench action is created only to copy its appearance.
            IWorkbenchAction a = ActionFactory.IMPORT.create(getSite().getWorkbenchWindow());
            setImageDescriptor(a.getImageDescriptor());
            setText(a.getText());
            setToolTipText(a.getToolTipText());
        }

        @Override
        public void run() {
            ImportWizard wizard = new ImportWizard();
            WizardDialog wizardDialog = new WizardDialog(getSite().getShell(), wizard);
            int returnCode = wizardDialog.open();
            // The table is reloaded only when the wizard finished with OK.
            if (returnCode == Window.OK) {
                contentProvider.refresh();
            }
        }
    }

    /**
     * Turns the selected payments into bank order files and lets the user save each file to a
     * chosen location.
     */
    private final class SaveAsAction extends Action implements ISelectionChangedListener {

        private IStructuredSelection selection;

        public SaveAsAction() {
            setEnabled(false);
            viewer.addSelectionChangedListener(this);
        }

        @Override
        public void run() {
            // Rows whose payment cannot be loaded are logged and skipped, so the orders are built
            // from the rest.
            List<BankOrderPayment<Payment>> payments = new ArrayList<BankOrderPayment<Payment>>();
            for (Object element : this.selection) {
                if (element instanceof OpenPayment) {
                    Payment<?> payment;
                    try {
                        payment = OpenPaymentContentProvider.loadPayment((OpenPayment) element);
                    } catch (PaymentException exception) {
                        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load selected open payment!", exception));
                        continue;
                    }
                    payments.add(new BankOrderPayment((OpenPayment) element, payment));
                }
            }
            BankOrderFactory factory = new BankOrderFactory(new NullProgressMonitor());
            // The factory groups the payments into bank orders, each with its own temporary order
            // file; a NullProgressMonitor is used because this runs on the UI thread without
            // progress display.
            Map<BankOrder, List<OpenPayment>> bankOrderFiles = factory.createBankOrders(Util.getCurrentUser(), payments);
            // When more than one order results, the user confirms first; with three orders the
            // question shows the count 3, and No cancels the whole save.
            if (bankOrderFiles.size() > 1) {
                if (!MessageDialog.openQuestion(getSite().getShell(),
                        Messages.getString("OpenPaymentsView.saveAs.multipleOrders.title"),
                        MessageFormat.format(Messages.getString("OpenPaymentsView.saveAs.multipleOrders.question"),
                                bankOrderFiles.size()))) {
                    return;
                }
            }
            // One save dialog is reused, with the file name preset to each order file's name in
            // turn.
            FileDialog fileDialog = new FileDialog(getSite().getShell(), SWT.SAVE);
            for (BankOrder bankOrder : bankOrderFiles.keySet()) {
                fileDialog.setFileName(bankOrder.getOrderFile().getName());
                String filename = fileDialog.open();
                // Cancelling the dialog stops processing of all remaining orders.
                if (filename == null) {
                    break; // dialog canceled
                }
                IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(new File(filename));
                // Declining to overwrite an existing file skips only this order and continues with
                // the next.
                if (fileStore.fetchInfo().exists()) {
                    if (!MessageDialog.openQuestion(getSite().getShell(),
                            BankingApiMessages.getString("GeneralMessages.fileAlreadyExists.overwrite"),
                            MessageFormat.format(Messages.getString("OpenPaymentsView.saveAs.overwrite.question"), filename))) {
                        continue;
                    }
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = Util.openInputStream(bankOrder.getOrderFile());
                    // EFS.OVERWRITE replaces the content of an existing target file.
                    out = fileStore.openOutputStream(EFS.OVERWRITE, null);
                    Streams.copy(in, out);
                } catch (CoreException exception) {
                    openErrorMessageDialog(exception.getLocalizedMessage(), exception.toString());
                } catch (IOException exception) {
                    openErrorMessageDialog(exception.getLocalizedMessage(), exception.toString());
                } finally {
                    Util.closeStream(out);
                    Util.closeStream(in);
                    // Streams are closed and the temporary order file is deleted after every copy
                    // attempt, successful or not; if deletion fails it is logged and the file is
                    // scheduled for removal when the JVM exits.
                    if (!bankOrder.getOrderFile().delete()) {
                        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to delete temporary order file: " + bankOrder.getOrderFile().getName(), null));
                        bankOrder.getOrderFile().deleteOnExit();
                    }
                }
            }
        }

        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            setEnabled(selection.size() > 0);
        }
    }

    /**
     * Deletes the selected open payments after confirmation, holding database locks on them while
     * the question is shown and the deletion runs.
     */
    private final class DeleteAction extends Action implements ISelectionChangedListener {

        private IStructuredSelection selection;

        public DeleteAction() {
            setEnabled(false);
            viewer.addSelectionChangedListener(this);
        }

        @Override
        public void run() {
            // Does nothing without a selection.
            if (null == this.selection || this.selection.isEmpty()) {
                return;
            }
            // A set keeps each payment once, and rows that are not open payments are ignored.
            final Set<OpenPayment> paymentsToDelete = new HashSet<OpenPayment>();
            for (Object element : this.selection) {
                if (element instanceof OpenPayment) {
                    paymentsToDelete.add((OpenPayment) element);
                }
            }
            // If any payment is locked by another user the whole deletion is refused and that user
            // is named.
            if (OpenPayment.getLockingUser(paymentsToDelete) != null) {
                openErrorMessageDialog(
                        PaymentApiMessages.getString("OpenPayments.paymentsLocked.title", 1),
                        PaymentApiMessages.getString("OpenPayments.paymentsLocked.message", 1, OpenPayment.getLockingUser(paymentsToDelete).getName()));
                return;
            }
            // Stops when the selection held no open payments at all.
            if (paymentsToDelete.size() == 0) {
                return;
            }
            // Locks every payment before asking, so no one can open them for editing while the
            // confirmation is pending.
            OpenPayment.lockPayments(Util.getCurrentUser(), paymentsToDelete);
            Shell shell = getSite().getShell();
            // The buttons are Yes at index 0 and No at index 1, and No is the default, so only an
            // explicit Yes returns 0.
            MessageDialog confirmDialog = new MessageDialog(shell, MessageFormat.format(Messages.getString("OpenPaymentsView.DeletePayments"), paymentsToDelete.size()), null,
                    MessageFormat.format(BankingApiMessages.getString("GeneralMessages.confirmDeletePayments"), paymentsToDelete.size()), MessageDialog.NONE,
                    new String[]{BankingApiMessages.getString("GeneralMessages.yes"), BankingApiMessages.getString("GeneralMessages.no")}, 1); // no is default
            if (confirmDialog.open() == 0) {
                try {
                    // busyCursorWhile runs the deletion outside the UI thread with a busy cursor
                    // and switches to a progress dialog if it takes long; failures arrive as
                    // InvocationTargetException and are logged.
                    PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
                        public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                            monitor.beginTask(Messages.getString("OpenPaymentsView.PaymentsAreDeleted"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                            OpenPaymentContentProvider.deletePayments(paymentsToDelete);
                        }
                    });
                } catch (InvocationTargetException exception) {
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception in deletePayments thread", exception));
                } catch (InterruptedException exception) {
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception in deletePayments thread", exception));
                }
            }
            // The locks are released after either answer and after a failed deletion.
            OpenPayment.unlockPayments(paymentsToDelete);
        }

        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            setEnabled(selection.size() > 0);
        }

    }

    /**
     * Opens the preference dialog at the payments preference page, with an icon taken from the
     * JFace image registry.
     */
    private final class PreferencesAction extends Action {

        public PreferencesAction() {
            super(Messages.getString("OpenPaymentsView.preferences"));
            setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("preferences-system.png"));
        }

        @Override
        public void run() {
            // The page is selected by its ID.
            BLPreferenceDialog preferenceDialog = BLPreferenceDialog.createBLDialogOn(null, "de.garvovio.banking.payments.core.PreferencePage", false);
            preferenceDialog.open();
        }
    }

    /**
     * Runs the content provider's copy action and then hands the current selection to the paste
     * action, which enables it.
     */
    private final class CopyAction extends Action implements ISelectionChangedListener {

        private final PasteAction pasteAction;
        private IStructuredSelection selection;

        public CopyAction(PasteAction pasteAction) {
            this.pasteAction = pasteAction;
            setEnabled(false);
            viewer.addSelectionChangedListener(this);
        }

        public void run() {
            contentProvider.getCopyAction().run();
            // Paste later duplicates the rows selected at copy time, not those selected when paste
            // runs.
            pasteAction.setSelection(this.selection);
        }

        public void selectionChanged(SelectionChangedEvent event) {
            this.selection = (IStructuredSelection) event.getSelection();
            setEnabled(this.selection.size() > 0);
        }
    }

    /**
     * Disabled until a copy has passed it a non-empty selection, then duplicates those payments in
     * a background job.
     */
    private final class PasteAction extends Action {

        /**
         * Set only through setSelection, which CopyAction calls after copying.
         */
        IStructuredSelection selection;

        public PasteAction() {
            setEnabled(false);
        }

        public void run() {
            // An empty copied selection does nothing.
            if (this.selection.isEmpty()) {
                return;
            }
            // The copy runs as a job; an exception is turned into an ERROR status so the job
            // framework reports it instead of the action failing.
            Job job = new Job(Messages.getString("OpenPaymentsView.pastingPayments")) {

                protected IStatus run(IProgressMonitor monitor) {
                    try {
                        contentProvider.copyPayments(PasteAction.this.selection.toList(), monitor);
                    } catch (Exception e) {
                        return new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to copy open payments!", e);
                    }
                    return Status.OK_STATUS;
                }
            };
            // Marks the job as started by the user so its progress is shown.
            job.setUser(true);
            job.schedule();
        }

        public void setSelection(IStructuredSelection selection) {
            this.selection = selection;
            setEnabled(!selection.isEmpty());
        }
    }

    /**
     * Keeps the view's content description up to date: the row count with filter and folder when
     * nothing is selected, otherwise the number and total amount of the selected payments.
     */
    private final class ContentDescriptionHandler implements BankChangedListener, PaymentChangedListener, ISelectionChangedListener {

        /**
         * Sums the selected amounts off the UI thread and posts the resulting text to the display
         * thread.
         */
        private class CountJob extends Job {

            public CountJob() {
                super(Messages.getString("OpenPaymentsView.CountTotalAmount"));
            }

            protected IStatus run(IProgressMonitor monitor) {
                // Shortcut for a full selection of more than 100 rows: the sum comes from database
                // queries instead of the row objects; 500 of 500 rows uses the queries, 500 of 600
                // or 50 of 50 iterates.
                if (ContentDescriptionHandler.this.selection.size() > 100 && ContentDescriptionHandler.this.selection.size() == contentProvider.getTotalRowCount()) {
                    countAllItems();
                    return Status.OK_STATUS;
                }
                String currency = null;
                BigDecimal salesamount = BigDecimal.ZERO;
                int count = 0;
                // Cancellation is checked for each row because a newer selection cancels this job
                // and schedules another.
                for (Iterator<?> iterator = ContentDescriptionHandler.this.selection.iterator(); iterator.hasNext();) {
                    if (monitor.isCanceled()) {
                        return Status.CANCEL_STATUS;
                    }
                    Object object = iterator.next();

                    if (object instanceof OpenPayment) {
                        OpenPayment payment = (OpenPayment) object;
                        // The first payment sets the currency; a payment in another currency
                        // clears it and stops, so a selection of EUR and USD payments shows the
                        // default text.
                        if (currency == null) {
                            currency = payment.getAmountCurrency();
                        } else if (!currency.equals(payment.getAmountCurrency())) {
                            currency = null;
                            break;
                        }
                        // Amounts are summed as BigDecimal, so two payments of 10.00 and 5.50 EUR
                        // give count 2 and 15.50 EUR.
                        salesamount = salesamount.add(payment.getAmount());
                        count++;
                    }
                }
                // Mixed currencies or a single payment fall back to the default description.
                if (currency == null || count <= 1) {
                    setDefaultContentDescription();
                } else {
                    final String contentDesciption = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.totalAmountInfo"), count,
                            PaymentUtils.formatAmount(salesamount, Currency.getInstance(currency), Locale.getDefault()));
                    // The text is posted to the display thread because the job runs outside it.
                    Display.getDefault().asyncExec(new Runnable() {
                        public void run() {
                            setBLContentDescription(contentDesciption);
                        }
                    });
                }
                // Clears the handler's reference once the job has finished normally.
                ContentDescriptionHandler.this.countJob = null;
                return Status.OK_STATUS;
            }

            /**
             * Checks that all rows in the current folder share the first row's currency and, if
             * so, asks the database for their total.
             */
            private void countAllItems() {
                OpenPayment firstElement = (OpenPayment) ContentDescriptionHandler.this.selection.getFirstElement();
                if (firstElement == null) {
                    setDefaultContentDescription();
                    return;
                }
                // Counts payments of that currency in the current folder with the same permission
                // and salary flags as the table query; if the count differs from the selection
                // size, other currencies are present, for example 180 EUR payments among 200 rows,
                // and the default text is shown.
                int count = OpenPayment.countByCurrency(Util.getCurrentUser(), contentProvider.getCurrentFolder(), firstElement.getAmountCurrency(),
                        Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries());
                
                if (count != ContentDescriptionHandler.this.selection.size()) {
                    setDefaultContentDescription();
                    return;
                }
                // The sum uses the same folder, currency and flags as the count above, so both
                // describe the same rows.
                BigDecimal totalSum = OpenPayment.sumAmount(Util.getCurrentUser(), contentProvider.getCurrentFolder(), firstElement.getAmountCurrency(),
                        Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries());
                final String sum = PaymentUtils.formatAmount(totalSum, Currency.getInstance(firstElement.getAmountCurrency()), Locale.getDefault());
                final String contentDesciption = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.totalAmountInfo"), count, sum);
                Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                        setBLContentDescription(contentDesciption);
                    }
                });

            }
        }

        /**
         * The most recently scheduled count job, cancelled when a newer update starts.
         */
        private CountJob countJob = null;
        /**
         * The latest table selection, read by the count job.
         */
        private IStructuredSelection selection;

        /**
         * Listens to table selection, payment changes from the content provider and bank events,
         * each of which triggers an update.
         */
        public ContentDescriptionHandler() {
            viewer.addSelectionChangedListener(this);
            OpenPaymentContentProvider.registerListener(this);
            Bank.registerListener(this);
        }

        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            updateContentDescription();
        }

        public void changed() {
            updateContentDescription();
        }

        public void add(Payment<?> o) {
            updateContentDescription();
        }

        public void remove(Payment<?> o) {
            updateContentDescription();
        }

        public void modify(Payment<?> o) {
            updateContentDescription();
        }

        public void changed(Bank bank, BankAction action) {
            updateContentDescription();
        }

        /**
         * An empty or missing selection shows the default text; otherwise any running count job is
         * cancelled and a new one is scheduled for the current selection.
         */
        private void updateContentDescription() {
            if (selection == null || selection.isEmpty()) {
                setDefaultContentDescription();
            } else {
                if (countJob != null) {
                    countJob.cancel();
                }
                countJob = new CountJob();
                countJob.schedule();
            }
        }

        /**
         * Builds the text on the display thread: a non-negative unfiltered count selects the
         * filtered message with shown rows, total rows and filter description, otherwise the plain
         * row count is used.
         */
        private void setDefaultContentDescription() {
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    int unfiltered = contentProvider.getUnfilteredCount();
                    PaymentFolder folder = contentProvider.getCurrentFolder();
                    String contentDescription = null;
                    if (unfiltered >= 0) {
                        contentDescription = MessageFormat.format(Messages.getString("OpenPaymentsView.foundWithFilter"), contentProvider.getTotalRowCount(), unfiltered,
                                contentProvider.getFilterDescription());
                    } else {
                        contentDescription = MessageFormat.format(Messages.getString("OpenPaymentsView.countOpenPayments"), contentProvider.getTotalRowCount());
                    }
                    if (folder != null) {
                        // The current folder's name is appended in parentheses, for example
                        // "(Folder A)" after the count.
                        contentDescription += " (" + folder.getName() + ")";
                    }
                    setContentDescription(contentDescription);
                }
            });
        }
    }

    /**
     * Stores the two sash weights under LEFT and RIGHT; skipped when no sash was built because
     * permission was denied.
     */
    public void saveState(IMemento memento) {
        if (sashForm != null) {
            memento.putInteger("LEFT", sashForm.getWeights()[0]);
            memento.putInteger("RIGHT", sashForm.getWeights()[1]);
        }
    }

    @Override
    public void init(IViewSite site, IMemento memento) throws PartInitException {
        // Runs before createPartControl, so weights restored here are in sashWeights when
        // setWeights is called; on first opening the memento is null and the 10 to 90 default
        // stays.
        super.init(site, memento);
        // saved states
        if (memento == null) {
            return;
        }
        Integer i = memento.getInteger("LEFT");
        if (i != null) {
            sashWeights[0] = i.intValue();
        }
        i = memento.getInteger("RIGHT");
        if (i != null) {
            sashWeights[1] = i.intValue();
        }
    }
    
    /**
     * Writes the raw stored data of the single selected open payment to a temporary file named
     * after its payment type and opens that file.
     */
    private static class DisplayPaymentFileAction extends Action implements ISelectionChangedListener {

        private OpenPayment payment = null;

        public DisplayPaymentFileAction(TableViewer tableViewer) {
            super();
            setText(PaymentApiMessages.getString("OpenPayments.displayPaymentFile"));
            tableViewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            try {
                // The temporary file gets a .txt suffix so it opens with a text application.
                File file = Util.createTempFile(payment.getPmtType().name(), ".txt");
                Streams.copy(
                        new ByteArrayInputStream(payment.getPaymentData()),
                        new FileOutputStream(file));
                Util.openFile(file.getAbsolutePath());
            } catch (Exception ex) {
                // Any failure while writing or opening the file is rethrown unchecked.
                throw new RuntimeException(ex);
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // Reset on every selection event, so the action is enabled only while exactly one open
            // payment is selected.
            payment = null;
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (selection.size() == 1) {
                Object element = selection.getFirstElement();
                if (element instanceof OpenPayment) {
                    payment = (OpenPayment) element;
                }
            }
            setEnabled(payment != null);
        }
    }
}
