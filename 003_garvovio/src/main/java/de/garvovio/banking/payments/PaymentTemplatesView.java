/*
 * Shows the user's payment templates in a virtual table beside a folder list, and only opens when
 * the user may record payments. createPartControl builds the split layout and hands the folder
 * table to the template-type FolderController. It also registers the global copy, paste, rename,
 * delete, select-all, refresh and properties handlers, builds the context menu and loads the table
 * from PaymentTemplate's default query. Each inner action listens to the table's selection to
 * enable itself, while heavier work (creating open payments, pasting, totalling amounts) runs in
 * Eclipse Jobs and posts dialogs or header text back through Display.asyncExec. Bank change events
 * reload the query, and ContentDescriptionHandler recomputes the header whenever the selection,
 * templates or banks change.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.GenericPurposeHandler;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentTemplateContentProvider;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.gui.swt.PrefereceCheckboxMenu;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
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
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;

/**
 * View for payment templates
 */
public final class PaymentTemplatesView extends BLViewWithPermissionCheck
    implements BankChangedListener, PaymentFilterView {

    /**
     * ID of the view
     */
    public static final String ID = "de.garvovio.banking.payments.PaymentTemplatesView";

    /**
     * Main template table, shared by every inner action; each action registers itself as a
     * selection listener in its constructor, so the viewer must exist before any action is
     * created.
     */
    private ExtendedTableViewer viewer;
    private PaymentTemplateContentProvider contentProvider;
    private TableViewer folderList;
    private SashForm sashForm;
    /**
     * Relative widths of the folder pane and the template table inside the sash: 10 to 90, so the
     * folder list gets about a tenth of the width.
     */
    private final int[] sashWeights = new int[] { 10, 90 };

    @Override
    protected final boolean hasPermission(User user) {
        // The view's permission gate; checkPermissionForView in createPartControl and
        // hasPermissionForView in dispose both depend on this answer.
        return PreferenceUtil.doAllowPaymentRecording(user);
    }

    @Override
    public void createPartControl(Composite parent) {
        // Without permission nothing is built or registered, which is why dispose also skips
        // unregistering in that case.
        if (!checkPermissionForView(parent)) {
            return;
        }

        // Subscribes the view to bank events handled in changed(Bank, BankAction); dispose removes
        // the subscription.
        Bank.registerListener(this);

        sashForm = new SashForm(parent, SWT.HORIZONTAL);
        sashForm.setLayout(new FillLayout());

        final Composite folderComposite = new Composite(sashForm, SWT.NONE);
        folderComposite.setLayout(new FillLayout());
        folderList = new TableViewer(folderComposite, SWT.MULTI | SWT.FULL_SELECTION);

        final Composite viewerComposite = new Composite(sashForm, SWT.NONE);
        viewerComposite.setLayout(new FillLayout());

        // Weights are applied only after both child composites exist, because SWT requires the
        // weights array length to match the sash's child count, here two.
        sashForm.setWeights(sashWeights);
        viewer = new ExtendedTableViewer(viewerComposite,
                SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL |
                SWT.VIRTUAL | SWT.BORDER);
        contentProvider = new PaymentTemplateContentProvider(viewer);
        // Hash lookup lets the viewer map elements to table items without scanning every row,
        // which matters for a virtual table whose rows are refreshed by element.
        viewer.setUseHashlookup(true);

        // Connects the folder table, the template content provider and the sash layout through the
        // template-type FolderController singleton; the same controller supplies the global rename
        // handler below and is refreshed by the refresh action.
        FolderController.getInstance(FolderController.PaymentType.TEMPLATE).setTableViewer(folderList, contentProvider,
                sashForm, viewerComposite, getSite().getWorkbenchWindow());

        // The new, modify and paste actions are created once so that the double-click handler, the
        // global handlers and the menu share the same instances and the same selection-driven
        // enabled state.
        final NewPaymentTemplateAction newAction = new NewPaymentTemplateAction();
        final ModifyPaymentTemplateAction modifyAction = new ModifyPaymentTemplateAction();
        final PasteAction pasteAction = new PasteAction();
        // Copy receives the paste action because copying records the selected templates into it;
        // paste stays disabled until a copy has supplied at least one template.
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(),
                new CopyAction(pasteAction));
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PASTE.getId(),
                pasteAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.RENAME.getId(),
                FolderController.getInstance(FolderController.PaymentType.TEMPLATE).getRenameAction());
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(),
                new DeleteAction());
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(),
                new Action() {

                    @Override
                    public void run() {
                        viewer.selectAll();
                    }
                });
        getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(),
                new Action() {

                    @Override
                    public void run() {
                        // Refresh reloads the table from a fresh default query, using the current
                        // user, the "only payments with permission" preference and the negated
                        // open-salaries display flag, and then refreshes the folder controller as
                        // well.
                        viewer.setInput(PaymentTemplate.getDefaultQuery(Util.getCurrentUser(), null,
                                Activator.getDefault()
                                        .getPreferenceStore()
                                        .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                                !Util.displayOpenSalaries()));
                        FolderController.refresh();
                    }
                });

        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(),
                modifyAction);

        // Support double click for creating or modifying payment templates
        viewer.getTable().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                // A double click over empty table space (no item under the pointer) starts a new
                // template; a double click on a row edits that row.
                if (viewer.getTable().getItem(new Point(e.x, e.y)) == null) {
                    newAction.run();
                } else {
                    modifyAction.run();
                }
            }
        });

        /*
         * Attach it to the menu of the table.
         */
        MenuManager manager = new MenuManager();
        // Context menu for the table; the COPY, PASTE, DELETE, SELECT_ALL, REFRESH and PROPERTIES
        // entries are workbench retarget actions that run the global handlers registered above.
        manager.add(newAction);
        manager.add(new CreateOpenPaymentsAction());
        manager.add(new RenameAction());
        manager.add(new PaymentTemplateExportAction(getSite().getWorkbenchWindow(), viewer));
        manager.add(new PaymentTemplateImportAction(getSite().getWorkbenchWindow()));
        manager.add(new PaymentTemplateModifyAction(getSite().getWorkbenchWindow(), viewer));
        manager.add(new Separator());
        manager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
        manager.add(ActionFactory.PASTE.create(getSite().getWorkbenchWindow()));
        manager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
        manager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
        manager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
        manager.add(new Separator());
        manager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));

        // Appends actions contributed by other plug-ins for this view ID to the same menu.
        ExtendedTableViewer.loadContributedActions(this, viewer, ID, manager);

        // Adds the filter actions, with this view as both part and PaymentFilterView target,
        // followed by the column configuration actions driven by the content provider.
        PaymentFilterAction.addFilterActions(this, this);
        ConfigureColumnsAction.addTableActions(this, contentProvider);

        // The menu is created only after all entries and contributions are in the manager.
        viewer.getControl().setMenu(manager.createContextMenu(viewer.getControl()));

        // Fill content
        viewer.setInput(PaymentTemplate.getDefaultQuery(Util.getCurrentUser(), Activator.getDefault()
                .getPreferenceStore()
                .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                !Util.displayOpenSalaries()));
        // Builds the header handler after the input is set; its constructor registers its
        // listeners, and the immediate changed() call shows the default description, since no
        // selection exists yet.
        new ContentDescriptionHandler().changed();

        // Adds a checkbox to the view menu that toggles the SHOW_PAYMENT_FOLDER preference.
        getViewSite().getActionBars()
                .getMenuManager()
                .add(new PrefereceCheckboxMenu(
                        Activator.getDefault().getPreferenceStore(), PreferenceConstants.SHOW_PAYMENT_FOLDER));
    }

    @Override
    public void dispose() {
        // The superclass is disposed first; the permission check then mirrors createPartControl,
        // which never registered the bank listener when permission was missing.
        super.dispose();

        if (!hasPermissionForView()) {
            return;
        }

        Bank.unregisterListener(this);
    }

    @Override
    public void changed(Bank bank, BankAction action) {
        // Only deleted or changed banks cause a reload; every other bank action is ignored.
        if (action != BankChangedListener.BankAction.DELETED
                && action != BankChangedListener.BankAction.CHANGED) {
            return;
        }

        // Refresh view
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                // Runs on the UI thread through asyncExec because setInput touches SWT widgets; it
                // repeats the initial query with the current preference values.
                viewer.setInput(PaymentTemplate.getDefaultQuery(Util.getCurrentUser(), Activator.getDefault()
                        .getPreferenceStore()
                        .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                        !Util.displayOpenSalaries()));
            }
        });
    }

    /**
     * Show a message dialog
     */
    private void showMessageDialog(final String title, final String message, final boolean error) {
        // Posts the dialog asynchronously so Jobs running off the UI thread can report results;
        // the call returns at once without waiting for the user.
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                if (error) {
                    MessageDialog.openError(getSite().getShell(), title, message);
                } else {
                    MessageDialog.openInformation(getSite().getShell(), title,
                            message);
                }
            }
        });
    }

    /**
     * Opens the wizard for a new payment template
     */
    private final class NewPaymentTemplateAction extends NewWizardAction {

        /**
         * Text comes from the message bundle; the workbench window is passed to NewWizardAction.
         */
        public NewPaymentTemplateAction() {
            super(getSite().getWorkbenchWindow());
            setText(Messages.getString("PaymentTemplatesView.new"));
        }

        /**
         * The first wizard dialog blocks until it closes. If it left a payment in the static
         * PaymentWizard.lastCreatedPayment, the loop offers further templates according to the
         * ANOTHER_PAYMENT_DIALOG preference. NO ends at once, YES opens another wizard without
         * asking, and any other value asks the user. The loop repeats while that static field is
         * still set after the wizard.
         */
        @Override
        public void run() {
            // Open wizard
            new WizardDialog(getSite().getShell(), new PaymentTemplateWizard()).open();
            if (PaymentWizard.lastCreatedPayment != null) {
                do {
                    String anotherPaymentPref = Activator.getDefault().getPreferenceStore()
                            .getString(PreferenceConstants.ANOTHER_PAYMENT_DIALOG);
                    if (PreferenceConstants.AnotherPaymentDialog.NO.name().equals(anotherPaymentPref)) {
                        return;
                    }

                    if (PreferenceConstants.AnotherPaymentDialog.YES.name().equals(anotherPaymentPref)) {
                        // Open another wizard
                        PaymentTemplateWizard wizard = new PaymentTemplateWizard();
                        if (wizard != null) {
                            new WizardDialog(getSite().getShell(), wizard).open();
                        }
                    } else {
                        // Yes/no question whose "don't ask again" toggle starts unchecked; the
                        // call returns after the user closes it.
                        MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
                                getSite().getShell(),
                                Messages.getString("PaymentTemplatesView.anotherPayment.title"),
                                BankingApiMessages.getString(
                                        "GeneralMessages.anotherPaymentTemplate.description"),
                                Messages.getString(
                                        "OpenPaymentsView.anotherPayment.noLongerInquire"),
                                false,
                                null,
                                null);
                        // A declined question, with the toggle ticked, stores NO so later runs
                        // stop immediately. The three static wizard fields are cleared so that no
                        // leftover payment keeps this loop or other callers going.
                        if (dialog.getReturnCode() != IDialogConstants.YES_ID) {
                            if (dialog.getToggleState()) {
                                Activator.getDefault().getPreferenceStore().setValue(
                                        PreferenceConstants.ANOTHER_PAYMENT_DIALOG,
                                        PreferenceConstants.AnotherPaymentDialog.NO.name());
                            }
                            PaymentWizard.lastCreatedPayment = null;
                            PaymentWizard.lastCreatedPaymentWasPeriodic = false;
                            PaymentWizard.lastCreatedPaymentWasTemplate = false;
                            return;
                        }

                        // Open another wizard
                        PaymentTemplateWizard wizard = new PaymentTemplateWizard();
                        if (wizard != null) {
                            new WizardDialog(getSite().getShell(), wizard).open();
                        }

                        // An accepted question, with the toggle ticked, stores YES so later
                        // iterations open the next wizard without asking.
                        if (dialog.getToggleState()) {
                            Activator.getDefault().getPreferenceStore().setValue(
                                    PreferenceConstants.ANOTHER_PAYMENT_DIALOG,
                                    PreferenceConstants.AnotherPaymentDialog.YES.name());
                        }
                    }
                } while (PaymentWizard.lastCreatedPayment != null);
            }
        }
    }

    /**
     * Action to modify a payment template
     */
    private final class ModifyPaymentTemplateAction extends Action implements ISelectionChangedListener {

        /**
         * Last selection seen from the viewer; it stays null until the first selection event.
         */
        private IStructuredSelection selection;

        public ModifyPaymentTemplateAction() {
            viewer.addSelectionChangedListener(this);
            // Disabled until a selection event reports exactly one row.
            setEnabled(false);
        }

        @Override
        public void run() {
            // Editing works on one template only. The template is turned into a Payment by the
            // content provider, and a load failure shows an error dialog (formatted with count 1)
            // plus a log entry, then stops.
            if (selection != null
                    && selection.size() == 1) {
                PaymentTemplate paymentTemplate = (PaymentTemplate) selection.getFirstElement();
                Payment<?> payment;
                try {
                    payment = PaymentTemplateContentProvider.loadPayment(paymentTemplate);
                } catch (PaymentException e) {
                    // Error message
                    showMessageDialog(
                            BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"),
                            MessageFormat.format(
                                    Messages.getString("PaymentTemplatesView.failedToLoadPayment.message"),
                                    1,
                                    e.getLocalizedMessage()),
                            true);

                    // Log error
                    Activator.getDefault().getLog().log(
                            new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
                                    "Failed to load the payment information!", e));
                    return;
                }

                // The payment's handler supplies the edit wizard, with true as its second
                // argument. A null wizard is logged and nothing opens; otherwise the wizard is
                // bound to the template being edited before it is shown.
                PaymentWizard wizard = ((PaymentHandler) payment.getHandler()).getWizard(payment, true);
                if (wizard == null) {
                    Activator.getDefault().getLog().log(
                            new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
                                    "Failed to load wizard for payment!", null));
                    return;
                }
                wizard.setPaymentTemplate(paymentTemplate);

                // Open wizard
                new WizardDialog(getSite().getShell(), wizard).open();
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Edit is enabled only when exactly one row is selected.
            setEnabled(selection.size() == 1);
        }
    }

    /**
     * Renames a payment template
     */
    private final class RenameAction extends Action implements ISelectionChangedListener {

        /**
         * Last selection seen from the viewer; it stays null until the first selection event.
         */
        private IStructuredSelection selection;

        public RenameAction() {
            setText(Messages.getString("PaymentTemplatesView.rename"));
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            // Renaming is limited to one selected template and runs through its own rename wizard.
            if (selection != null && selection.size() == 1) {
                PaymentTemplate paymentTemplate = (PaymentTemplate) selection.getFirstElement();

                // Open wizard
                new WizardDialog(getSite().getShell(), new PaymentTemplateRenameWizard(paymentTemplate)).open();
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Rename is enabled only when exactly one row is selected.
            setEnabled(selection.size() == 1);
        }
    }

    /**
     * Action to create an open payment from the template
     */
    private final class CreateOpenPaymentsAction extends Action implements ISelectionChangedListener {

        private IStructuredSelection selection;

        public CreateOpenPaymentsAction() {
            // Initial text is formatted for a count of 1; selectionChanged reformats it with the
            // real selection size.
            setText(MessageFormat.format(
                    Messages.getString("PaymentTemplatesView.createPaymentFromTemplate"),
                    1));
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            // Nothing happens without a selection.
            if (selection == null || selection.size() == 0) {
                return;
            }

            // The folder chooser appears only when the user has at least one folder; otherwise the
            // payments are added with a null folder. The dialog takes its tenant from the first
            // template's account's bank and preselects that template's folder. Cancelling aborts
            // before any work is scheduled.
            List<PaymentFolder> folderList = PaymentFolder.findAll(Util.getCurrentUser());
            FolderDialog dialog = null;
            if (folderList.size() > 0) {
                Tenant tenant = ((PaymentTemplate) selection.getFirstElement())
                        .getAccount().getBank().getTenant();
                dialog = new FolderDialog(
                        null,
                        MessageFormat
                                .format(BankingApiMessages.getString("GeneralMessages.chooseFolderForPayments"),
                                        selection.size()),
                        folderList, tenant);
                if (dialog.openWithPreSelectedFolder(
                        ((PaymentTemplate) selection.getFirstElement()).getFolder()) != Window.OK) {
                    return;
                }
            }

            final PaymentFolder f;
            if (dialog != null) {
                f = dialog.getFolder();
            } else {
                f = null;
            }

            // The background job reserves two work units per template: one per template while
            // loading, and the other half through a SubMonitor for addPayments. For example, 3
            // templates give 6 units, 3 for loading and 3 for saving.
            Job job = new Job(getText()) {

                @Override
                public IStatus run(IProgressMonitor monitor) {
                    monitor.beginTask(getText(), selection.size() * 2);

                    List<Payment<?>> payments = new ArrayList<Payment<?>>();
                    for (Iterator<?> it = selection.iterator(); it.hasNext();) {
                        PaymentTemplate paymentTemplate = (PaymentTemplate) it.next();
                        try {
                            Payment<?> p = PaymentTemplateContentProvider.loadPayment(paymentTemplate);

                            // Evaluate purpose
                            String purpose = GenericPurposeHandler.getGenericPurposeHandlerForPaymentTemplate(paymentTemplate)
                                    .evaluatePurposeForDate(new Date());
                            if (purpose != null) {
                                List<String> purposeList = new ArrayList<String>();
                                String[] lines = purpose.split("\n");
                                for (String line : lines) {
                                    purposeList.add(line);
                                }
                                p.setPurpose(purposeList);
                            }

                            payments.add(p);
                            // Cancellation is checked after each template and returns before
                            // addPayments, so no payment is added.
                            if (monitor.isCanceled()) {
                                return Status.CANCEL_STATUS;
                            }
                            monitor.worked(1);
                        } catch (PaymentException e) {
                            // Error message
                            showMessageDialog(
                                    BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"),
                                    MessageFormat.format(
                                            Messages.getString("PaymentTemplatesView.failedToLoadPayment.message"),
                                            selection.size(),
                                            e.getLocalizedMessage()),
                                    true);

                            // Log error
                            Activator.getDefault().getLog().log(
                                    new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
                                            "Failed to load payment!", e));
                            // A single load failure shows an error (formatted with the selection
                            // size) and logs it, then ends the job with OK status without adding
                            // any payment, including those already loaded.
                            return Status.OK_STATUS;
                        }
                    }

                    // All loaded payments are added in one call into the chosen folder f.
                    OpenPaymentContentProvider.addPayments(payments, f, SubMonitor
                            .convert(monitor, selection.size()));
                    if (monitor.isCanceled()) {
                        return Status.CANCEL_STATUS;
                    }

                    // Success dialog with the number of payments created.
                    if (payments.size() > 0) {
                        showMessageDialog(
                                MessageFormat.format(
                                        Messages.getString("PaymentTemplatesView.createdPaymentTitle"),
                                        payments.size()),
                                MessageFormat
                                        .format(Messages
                                                .getString("PeriodicPaymentsView.paymentsCreated.message"),
                                                payments.size()),
                                false);
                    }

                    return Status.OK_STATUS;
                }
            };
            // Marks the job as user-initiated so the workbench shows its progress to the user.
            job.setUser(true);
            job.schedule();
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Enabled for any non-empty selection; the label is reformatted with the selection
            // size.
            setEnabled(selection.size() > 0);
            setText(MessageFormat.format(
                    Messages.getString("PaymentTemplatesView.createPaymentFromTemplate"),
                    selection.size()));
        }
    }

    /**
     * Action to delete payment templates from the view
     */
    private final class DeleteAction extends Action implements ISelectionChangedListener {

        private IStructuredSelection selection;

        public DeleteAction() {
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            if (selection == null || selection.size() == 0) {
                return;
            }

            // Confirmation with Yes and No buttons; the default index 1 makes No the preselected
            // answer, and only a return value of 0 (Yes) deletes.
            MessageDialog dialog = new MessageDialog(
                    getSite().getShell(),
                    MessageFormat.format(
                            Messages.getString("PaymentTemplatesView.deleteTemplate"),
                            selection.size()),
                    null,
                    MessageFormat.format(
                            BankingApiMessages.getString("GeneralMessages.confirmDeleteTemplates"),
                            selection.size()), MessageDialog.NONE,
                    new String[] {
                            BankingApiMessages.getString("GeneralMessages.yes"),
                            BankingApiMessages.getString("GeneralMessages.no") }, 1);
            if (dialog.open() == 0) {
                // Copies the selection into a typed list so the content provider deletes all
                // chosen templates in one call.
                List<PaymentTemplate> elements = new ArrayList<PaymentTemplate>();
                for (Iterator<?> it = selection.iterator(); it.hasNext();) {
                    PaymentTemplate paymentTemplate = (PaymentTemplate) it.next();
                    elements.add(paymentTemplate);
                }

                PaymentTemplateContentProvider.deletePaymentTemplates(elements);
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Delete is enabled for any non-empty selection.
            setEnabled(selection.size() > 0);
        }
    }

    /**
     * Action for copying payment templates
     */
    private final class CopyAction extends Action implements ISelectionChangedListener {

        /**
         * Paste action that receives the templates captured by each copy.
         */
        private final PasteAction pasteAction;
        private IStructuredSelection selection;

        public CopyAction(PasteAction pasteAction) {
            this.pasteAction = pasteAction;
            setEnabled(false);
            viewer.addSelectionChangedListener(this);
        }

        @Override
        public void run() {
            // Runs the content provider's own copy action first, then replaces the paste list with
            // the selected PaymentTemplate elements. Other element types are skipped, and paste
            // remains disabled if none are templates.
            contentProvider.getCopyAction().run();

            pasteAction.resetSelectedPaymentTemplates();
            if (selection != null && selection.size() != 0) {
                for (Object e : selection) {
                    if (e instanceof PaymentTemplate) {
                        pasteAction.addPaymentTemplate((PaymentTemplate) e);
                    }
                }
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Copy is enabled for any non-empty selection.
            setEnabled(selection.size() > 0);
        }

    }

    /**
     * Action for pasting payment templates
     */
    private final class PasteAction extends Action {

        /**
         * Templates captured by the last copy, kept in this list rather than taken from the
         * clipboard; each copy clears and refills it.
         */
        private final List<PaymentTemplate> selectedPaymentTemplates =
                new ArrayList<PaymentTemplate>();

        public PasteAction() {
            setEnabled(false);
        }

        @Override
        public void run() {
            // Pasting with nothing captured does nothing; the action is also disabled in that
            // state.
            if (selectedPaymentTemplates.isEmpty()) {
                return;
            }

            Job job = new Job(Messages.getString("PaymentTemplatesView.pastingPayments")) {

                @Override
                protected IStatus run(IProgressMonitor monitor) {
                    try {
                        // The content provider duplicates the captured templates in a background
                        // job. Any exception becomes an ERROR status returned to the job framework
                        // instead of being thrown.
                        contentProvider.copyPaymentTemplates(selectedPaymentTemplates);
                        return Status.OK_STATUS;
                    } catch (Exception e) {
                        return new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
                                "Failed to copy open payments!", e);
                    }
                }
            };
            job.setUser(true);
            job.schedule();
        }

        /**
         * Empties the list and disables paste, so a copy that finds no templates leaves paste
         * unavailable.
         */
        public void resetSelectedPaymentTemplates() {
            selectedPaymentTemplates.clear();
            setEnabled(false);
        }

        /**
         * Null templates are ignored; any accepted template enables paste.
         */
        public void addPaymentTemplate(PaymentTemplate paymentTemplate) {
            if (paymentTemplate == null) {
                return;
            }

            selectedPaymentTemplates.add(paymentTemplate);
            setEnabled(true);
        }
    }

    /**
     * Class that updates the content description in case of a selection change in the payments
     */
    private final class ContentDescriptionHandler implements BankChangedListener,
            PaymentChangedListener, ISelectionChangedListener {

        /**
         * Background job that builds the "count and total amount" header text for the current
         * selection.
         */
        private class CountJob extends Job {

            public CountJob() {
                super(Messages.getString("OpenPaymentsView.CountTotalAmount"));
            }

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                // Fast path: with more than 100 rows selected and the selection equal to the
                // table's total row count (all rows selected), counting and summing are done by
                // the database instead of in memory.
                if (selection.size() > 100 && selection.size() == contentProvider.getTotalRowCount()) {
                    // Optimization: use DB to count and sum
                    countAllItems();
                    return Status.OK_STATUS;
                }

                // Sum up
                String currency = null;
                BigDecimal amount = BigDecimal.ZERO;
                int count = 0;
                for (Iterator<?> it = selection.iterator(); it.hasNext();) {
                    if (monitor.isCanceled()) {
                        return Status.CANCEL_STATUS;
                    }

                    Object o = it.next();
                    if (o instanceof PaymentTemplate) {
                        if (currency == null) {
                            currency = ((PaymentTemplate) o).getAmountCurrency();
                        } else if (!currency.equals(((PaymentTemplate) o).getAmountCurrency())) {
                            currency = null;
                            break;
                        }

                        amount = amount.add(((PaymentTemplate) o).getAmount());
                        count++;
                    }
                }

                // The total is shown only for a single currency and at least two templates. For
                // example, EUR 10 and EUR 5 give "2" with 15 EUR, while a single template gets the
                // default description.
                if (currency != null && count > 1) {
                    final String contentDesciption = MessageFormat
                            .format(BankingApiMessages
                                    .getString("GeneralMessages.totalAmountInfo"),
                                    count,
                                    PaymentUtils.formatAmount(amount, Currency.getInstance(currency),
                                            Locale.getDefault()));
                    Display.getDefault().asyncExec(new Runnable() {

                        @Override
                        public void run() {
                            setBLContentDescription(contentDesciption);
                        }
                    });
                } else {
                    setDefaultContentDescription();
                }

                // Clears the handler's reference once this run finishes, so the next update does
                // not try to cancel a completed job.
                countJob = null;
                return Status.OK_STATUS;
            }

            /**
             * Uses the first selected template's currency to count the user's templates in the
             * current folder with the same preference flags as the table query. A count different
             * from the selection size means other currencies are present, so the default
             * description is shown; otherwise the database sum is formatted. For example, 150
             * selected and 150 in EUR gives "150" with the EUR total.
             */
            private void countAllItems() {
                PaymentTemplate firstElement = (PaymentTemplate) selection.getFirstElement();
                if (firstElement == null) {
                    setDefaultContentDescription();
                    return;
                }

                long count = PaymentTemplate.countByCurrency(Util.getCurrentUser(),
                        contentProvider.getCurrentFolder(), firstElement.getAmountCurrency(),
                        Activator.getDefault()
                                .getPreferenceStore()
                                .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                        !Util.displayOpenSalaries());
                if (count != selection.size()) {
                    setDefaultContentDescription();
                    return;
                }

                String amount =
                        PaymentUtils.formatAmount(PaymentTemplate.sumAmount(Util
                                .getCurrentUser(), contentProvider.getCurrentFolder(),
                                firstElement.getAmountCurrency(), Activator.getDefault()
                                        .getPreferenceStore()
                                        .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                                !Util.displayOpenSalaries()),
                                Currency.getInstance(firstElement.getAmountCurrency()),
                                Locale.getDefault());
                final String contentDesciption =
                        MessageFormat.format(BankingApiMessages
                                .getString("GeneralMessages.totalAmountInfo"), selection.size(),
                                amount);
                Display.getDefault().asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        setBLContentDescription(contentDesciption);
                    }
                });
            }
        }

        /**
         * At most one count job is tracked; each update cancels the previous job before scheduling
         * a new one.
         */
        private CountJob countJob = null;

        /**
         * Current viewer selection, read by CountJob from its background thread.
         */
        private IStructuredSelection selection;

        /**
         * Listens to selection changes, template changes from the content provider and bank
         * events, so each source triggers a header update.
         */
        public ContentDescriptionHandler() {
            viewer.addSelectionChangedListener(this);
            PaymentTemplateContentProvider.registerListener(this);
            Bank.registerListener(this);
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Stores the new selection before recomputing, because CountJob reads the field.
            updateContentDescription();
        }

        @Override
        public void changed() {
            updateContentDescription();
        }

        @Override
        public void add(Payment<?> payment) {
            updateContentDescription();
        }

        @Override
        public void remove(Payment<?> payment) {
            updateContentDescription();
        }

        @Override
        public void modify(Payment<?> payment) {
            updateContentDescription();
        }

        @Override
        public void changed(Bank bank, BankAction action) {
            updateContentDescription();
        }

        /**
         * An empty or missing selection shows the default header at once; otherwise any running
         * count job is cancelled and a fresh one is scheduled.
         */
        private void updateContentDescription() {
            if (selection != null && !selection.isEmpty()) {
                if (countJob != null) {
                    countJob.cancel();
                }
                countJob = new CountJob();
                countJob.schedule();
            } else {
                setDefaultContentDescription();
            }
        }

        /**
         * Built on the UI thread. A non-negative unfiltered count selects the filtered wording,
         * which shows the total row count, the unfiltered count and the filter description. A
         * negative count gives the plain template count. The current folder's name is appended in
         * parentheses when a folder is set.
         */
        private void setDefaultContentDescription() {
            Display.getDefault().asyncExec(new Runnable() {

                @Override
                public void run() {
                    String description;
                    int count = contentProvider.getUnfilteredCount();
                    PaymentFolder folder = contentProvider.getCurrentFolder();
                    if (count >= 0) {
                        description = MessageFormat
                                .format(Messages
                                        .getString("PaymentTemplatesView.foundWithFilter"),
                                        contentProvider.getTotalRowCount(),
                                        count,
                                        contentProvider
                                                .getFilterDescription());
                    } else {
                        description = MessageFormat
                                .format(Messages
                                        .getString("PaymentTemplatesView.countPaymentTemplates"),
                                        contentProvider.getTotalRowCount());
                    }
                    if (folder != null) {
                        description += " (" + folder.getName() + ")";
                    }
                    setContentDescription(description);
                }
            });
        }
    }

    @Override
    public void setFilter(PaymentFilter paymentFilter) {
        // Filtering is delegated entirely to the content provider.
        contentProvider.setFilter(paymentFilter);
    }

    @Override
    public boolean hasDateFilter() {
        // Templates report no date, state or creator filter support to PaymentFilterView callers.
        return false;
    }

    @Override
    public boolean hasStateFilter() {
        return false;
    }

    @Override
    public boolean hasCreatorFilter() {
        return false;
    }
}
