/*
 * Shows the current user's periodic payments in a virtual table beside a folder list, split by a
 * horizontal sash, but only after the permission check passes. createPartControl wires workbench
 * global handlers and a context menu to the table, and most of those actions enable themselves
 * from the table's selection. The table input is the default periodic payment query, rebuilt from
 * the permission-display preference and the salary setting on refresh and after bank changes. Copy
 * and paste share state: the copy action fills the paste action's list, and paste later runs a
 * background job on that list. A content description handler recomputes a summary line whenever
 * the selection, the payments or the banks change: either row counts with filter text, or a
 * currency total of the selected payments computed in a background job.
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
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.payments.core.PreferenceConstants.AnotherPaymentDialog;
import de.garvovio.gui.swt.PrefereceCheckboxMenu;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.operation.IRunnableWithProgress;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;

/**
 * The main view of periodic payments
 */
public final class PeriodicPaymentsView extends BLViewWithPermissionCheck implements BankChangedListener, PaymentFilterView
{
    /**
     * Also passed to ExtendedTableViewer.loadContributedActions together with the context menu
     * manager, so it must stay equal to the id this view is registered under.
     */
    public  final static String               ID              = "de.garvovio.banking.payments.PeriodicPaymentsView";
    /**
     * The viewer of this view.
     */
    private       ExtendedTableViewer         viewer;
    /**
     * The content provider of this view.
     */
    private       PeriodicPaymentContentProvider contentProvider;
    /**
     * The table viewer for the folders
     */
    private       TableViewer                 folderList;
    /**
     * The sash form to separate payments and folders
     */
    private       SashForm                    sashForm;
    /**
     * The weights of the SashForm
     */
    private final int[]                       sashWeights  = new int[] {10, 90};

    /**
     * Permission rule for the whole view: it holds exactly when PreferenceUtil allows this user to
     * record payments.
     */
    @Override
    protected final boolean hasPermission(User user)
    {
        return PreferenceUtil.doAllowPaymentRecording(user);
    }

    @Override
    public void createPartControl(final Composite parent)
    {
        // On failure the method returns before any listener is registered or widget is created;
        // dispose relies on hasPermissionForView to skip unregistering in that case.
        if (!checkPermissionForView(parent))
        {
            return;
        }
        // Registers this view for bank events, which changed() turns into a reload of the table
        // input; dispose undoes this only when the permission was granted.
        Bank.registerListener(this);

        this.sashForm = new SashForm(parent, SWT.HORIZONTAL);
        this.sashForm.setLayout(new FillLayout());
        // The folder composite is added to the sash before the payment composite, so the sash
        // weights apply in that order: folders first, payments second.
        final Composite compositeFolder = new Composite(this.sashForm, SWT.NONE);
        compositeFolder.setLayout(new FillLayout());
        this.folderList = new TableViewer(compositeFolder, SWT.MULTI | SWT.FULL_SELECTION);
        final Composite compositeViewer = new Composite(this.sashForm, SWT.NONE);
        compositeViewer.setLayout(new FillLayout());
        // This must come after both children exist, because SashForm needs exactly one weight per
        // child; here 10 of 100 parts go to the folder list and 90 to the payment table.
        this.sashForm.setWeights(this.sashWeights);

        //Set up the viewer.
        this.viewer = new ExtendedTableViewer(compositeViewer, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION | SWT.VIRTUAL);
        // The viewer is created as SWT.VIRTUAL, so rows are filled on demand; the content provider
        // is bound to this viewer and also supplies the copy action, the filter, the row counts
        // and the current folder used further down.
        this.contentProvider = new PeriodicPaymentContentProvider(this.viewer);
        // Hash lookup lets the viewer map payment objects to table items without a linear search,
        // which matters for large virtual tables.
        this.viewer.setUseHashlookup(true);
        // The PERIODIC folder controller gets the folder list, content provider, sash and payment
        // composite; the same shared instance later supplies the RENAME handler.
        FolderController.getInstance(FolderController.PaymentType.PERIODIC).setTableViewer(this.folderList, this.contentProvider,
                this.sashForm, compositeViewer, this.getSite().getWorkbenchWindow());


        //Add the actions to the workbench page.
        final NewPeriodicPaymentAction newPaymentAction = new NewPeriodicPaymentAction();
        // Both actions are kept in locals because the double-click listener and the context menu
        // reuse the same instances; the modify, delete and copy actions register as selection
        // listeners on this.viewer in their constructors, so the viewer must exist first.
        final ModifyPeriodicPaymentAction modifyPaymentAction = new ModifyPeriodicPaymentAction();
        this.getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), new DeleteAction());
        this.getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyPaymentAction);
        this.getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), new SignedPayments.PrintAction(this.viewer));
        // The paste action is created before the copy action because copying fills and resets the
        // paste action's list.
        final PasteAction pasteAction = new PasteAction();
        this.getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction(pasteAction));
        this.getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);
        // RENAME goes to the folder controller, so renaming acts on folders and not on payments.
        this.getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.RENAME.getId(), FolderController.getInstance(FolderController.PaymentType.PERIODIC).getRenameAction());
        this.getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action()
            {
                @Override
                public void run()
                {
                    PeriodicPaymentsView.this.viewer.selectAll();
                }
            });
        // Refresh reloads the table and the folder list together.
        this.getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new Action()
            {
                @Override
                public void run()
                {
                    // Query arguments: current user, null, whether only payments the user may see
                    // are listed, and the inverse of displayOpenSalaries; the same expression is
                    // used for the first load and after bank changes.
                    PeriodicPaymentsView.this.viewer.setInput(PeriodicPayment.getDefaultQuery(Util.getCurrentUser(), null, Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries()));
                    FolderController.refresh();
                }
            });
        this.viewer.getTable().addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseDoubleClick(final MouseEvent e)
                {
                    // A double-click on empty table space opens a new payment, and a double-click
                    // on a row modifies; modify itself does nothing unless exactly one row is
                    // selected.
                    if (PeriodicPaymentsView.this.viewer.getTable().getItem(new Point(e.x, e.y)) == null)
                    {
                        newPaymentAction.run();
                    }
                    else
                    {
                        modifyPaymentAction.run();
                    }
                }
            });

        //Set up context menu.
        final MenuManager menuManager = new MenuManager();
        // Entries created via ActionFactory or BLActionFactory are window-level actions that
        // forward to the global handlers registered above for this view.
        menuManager.add(newPaymentAction);
        menuManager.add(new ImportPaymentAction());
        menuManager.add(new Separator());
        menuManager.add(new PeriodicPaymentExecuteAction(this.viewer));
        menuManager.add(new PeriodicPaymentExportAction(this.getSite().getWorkbenchWindow(), this.viewer));
        menuManager.add(new PeriodicPaymentImportAction(this.getSite().getWorkbenchWindow()));
        menuManager.add(new PeriodicPaymentsModifyAction(this.getSite().getWorkbenchWindow(), this.viewer));
        menuManager.add(new Separator());
        menuManager.add(ActionFactory.COPY.create(this.getSite().getWorkbenchWindow()));
        menuManager.add(ActionFactory.PASTE.create(this.getSite().getWorkbenchWindow()));
        menuManager.add(ActionFactory.DELETE.create(this.getSite().getWorkbenchWindow()));
        menuManager.add(BLActionFactory.SELECT_ALL.create(this.getSite().getWorkbenchWindow()));
        menuManager.add(BLActionFactory.REFRESH.create(this.getSite().getWorkbenchWindow()));
        menuManager.add(new Separator());
        menuManager.add(ActionFactory.PRINT.create(this.getSite().getWorkbenchWindow()));
        menuManager.add(new PeriodicPaymentsOverviewPrintAction(this.viewer));
        menuManager.add(new PeriodicPaymentsOverviewExportAction(this.viewer));
        menuManager.add(new DisplayHistoryAction(this.viewer, this.contentProvider));
        menuManager.add(new Separator());
        menuManager.add(ActionFactory.PROPERTIES.create(this.getSite().getWorkbenchWindow()));
        menuManager.add(new Separator());
        // Marks where contributed entries belong; it has to be added before loadContributedActions
        // fills the menu.
        menuManager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        ExtendedTableViewer.loadContributedActions(this, this.viewer, ID, menuManager);

        // This view is passed both as the part and as the PaymentFilterView, so setFilter and the
        // has...Filter answers below belong to it.
        PaymentFilterAction.addFilterActions(this, this);
        ConfigureColumnsAction.addTableActions(this, this.contentProvider);
        this.viewer.getControl().setMenu(menuManager.createContextMenu(this.viewer.getControl()));
        // First load of the table, done only after the viewer, actions and menu are in place.
        this.viewer.setInput(PeriodicPayment.getDefaultQuery(Util.getCurrentUser(), null, Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries()));
        // The handler is not stored; its constructor registers it with the viewer, the content
        // provider and Bank, and changed() writes the initial description at once.
        new ContentDescriptionHandler().changed();
        
        // The view menu gets a checkbox bound to the SHOW_PAYMENT_FOLDER preference.
        getViewSite().getActionBars().getMenuManager().add(new PrefereceCheckboxMenu(Activator.getDefault().getPreferenceStore(),
                               PreferenceConstants.SHOW_PAYMENT_FOLDER));
    }

    /** {@inheritDoc} */
    @Override
    public void setFilter(final PaymentFilter filter)
    {
        // Delegates to the content provider, which reloads according to the filter; this view
        // offers creator filtering only, as the three answers below state.
        this.contentProvider.setFilter(filter);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasDateFilter()
    {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasStateFilter()
    {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasCreatorFilter()
    {
        return true;
    }

    @Override
    public void dispose()
    {
        // super.dispose runs first, and the bank listener is removed only when createPartControl
        // got far enough to register it.
        super.dispose();
        if (this.hasPermissionForView())
        {
            Bank.unregisterListener(this);
        }
    }

    /**
     * Display new configuration
     * @see de.garvovio.banking.core.BankChangedListener#changed(de.garvovio.banking.core.Bank, de.garvovio.banking.core.BankChangedListener.BankAction)
     */
    @Override
    public void changed(final Bank bank, final BankChangedListener.BankAction action)
    {
        // Only DELETED and CHANGED reload the table; every other bank action is ignored here.
        if (action == BankChangedListener.BankAction.DELETED || action == BankChangedListener.BankAction.CHANGED)
        {
            // setInput has to run on the UI thread, so the reload is queued there whatever thread
            // delivered the bank event.
            Display.getDefault().asyncExec(new Runnable()
            {
                @Override
                public void run()
                {
                	// Do we have to divide the payments by the permission groups?
                	final EclipseDatabasePreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();

                    PeriodicPaymentsView.this.viewer.setInput(PeriodicPayment.getDefaultQuery(Util.getCurrentUser(), null, preferenceStore.getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries()));
                }
            });
        }
    }

    /**
     * Create new periodic payments.
     */
    private final class NewPeriodicPaymentAction extends NewWizardAction
    {
        public NewPeriodicPaymentAction()
        {
            // Only the window and the label come from NewWizardAction; run is replaced below.
            super(PeriodicPaymentsView.this.getSite().getWorkbenchWindow());
            this.setText(BankingApiMessages.getString("GeneralMessages.newPeriodicPayment"));
        }

        @Override
        public void run()
        {
            // open the first payment wizard
            new WizardDialog(PeriodicPaymentsView.this.getSite().getShell(), new PeriodicPaymentWizard()).open();

            // PaymentWizard.lastCreatedPayment is static state shared with the wizard; it decides
            // whether another payment is offered after the first dialog, and the loop repeats
            // while it stays non-null.
            if (PaymentWizard.lastCreatedPayment != null)
            {
                IWizard wizard;
                do
                {
                    // Read on every pass, so a "do not ask again" choice made in an earlier pass
                    // takes effect in the next one.
                    String anotherPaymentPref = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.ANOTHER_PAYMENT_DIALOG);

                    // NO ends the loop without clearing the static wizard fields, unlike the
                    // dialog's No branch below.
                    if (AnotherPaymentDialog.NO.name().equals(anotherPaymentPref))
                    {
                        // the previous payment was saved and the user does not want to create another payment
                        break;
                    }
                    else if (AnotherPaymentDialog.YES.name().equals(anotherPaymentPref))
                    {
                        // the previous payment was saved and the user makes another payment
                        wizard = new PeriodicPaymentWizard();
                        if (null != wizard)
                        {
                            new WizardDialog(PeriodicPaymentsView.this.getSite().getShell(), wizard).open();
                        }
                    }
                    else
                    {
                    	// Any other stored value, including an empty one, asks the user; the
                    	// toggle starts unchecked.
                    	MessageDialogWithToggle msgDlg = MessageDialogWithToggle.openYesNoQuestion(getSite().getShell(),
                                Messages.getString("PeriodicPaymentsView.anotherPayment.title"),
                                BankingApiMessages.getString("GeneralMessages.anotherPeriodicPayment.description"),
                                Messages.getString("OpenPaymentsView.anotherPayment.noLongerInquire"), false, null, null);

                    	// Anything but YES, whether No or closing the dialog, ends the loop;
                    	// YES_ID is only returned by the Yes button.
                    	if (msgDlg.getReturnCode() != IDialogConstants.YES_ID)
                    	{
                    		// A checked toggle with No stores NO, so the next run of this action
                    		// stops right after the first wizard.
                    		if (msgDlg.getToggleState())
                            {
                                // the previous payment was saved and the user does not want to create another payment
                                Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.ANOTHER_PAYMENT_DIALOG, AnotherPaymentDialog.NO.name());
                            }

                            // All three static flags are cleared so the last created payment does
                            // not leak into a later wizard run or into the loop condition.
                            PaymentWizard.lastCreatedPayment = null;
                            PaymentWizard.lastCreatedPaymentWasPeriodic = false;
                            PaymentWizard.lastCreatedPaymentWasTemplate = false;

                            break;
                        }

                        // On Yes another wizard opens, and the loop condition then looks at what
                        // this wizard left in lastCreatedPayment.
                        wizard = new PeriodicPaymentWizard();
                        if (null != wizard)
                        {
                            new WizardDialog(PeriodicPaymentsView.this.getSite().getShell(), wizard).open();
                        }

                        // The YES preference is stored after the wizard closes, so later passes
                        // open wizards without asking.
                        if (msgDlg.getToggleState())
                        {
                            // the user always wants to create another payment without being asked
                            Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.ANOTHER_PAYMENT_DIALOG, AnotherPaymentDialog.YES.name());
                        }
                    }
                }
                while (PaymentWizard.lastCreatedPayment != null);
            }
        }
    }

    /**
     * Modify the selected periodic payment.
     */
    private final class ModifyPeriodicPaymentAction extends Action implements ISelectionChangedListener
    {
        /**
         * Last selection reported by the viewer; null until the first selection event.
         */
        private IStructuredSelection selection;

        /**
         * Creates a new modify action.
         */
        public ModifyPeriodicPaymentAction()
        {
            PeriodicPaymentsView.this.viewer.addSelectionChangedListener(this);
            // Starts disabled; selectionChanged enables it only when exactly one row is selected.
            this.setEnabled(false);
        }

        @Override
        public void run()
        {
            // Needed despite the enabled state, because the double-click listener calls run
            // directly, also with zero or several rows selected.
            if ((this.selection == null) || (this.selection.size() != 1))
            {
                return;
            }

            // The cast assumes every table element is a PeriodicPayment.
            final PeriodicPayment pp = (PeriodicPayment) this.selection.getFirstElement();
            PaymentTransferType.PmtType pmtType = pp.getPmtType();
            // Without a payment type no handler can be found, so the error is logged with the
            // payment id and order type and nothing is shown to the user.
            if (pmtType == null)
            {
                Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Periodic payment with id = " + pp.getId()
                        + " and order type = " + pp.getOrderType() + " has no pmtType.", null));
                return;
            }

            final String handlerKey = pmtType.getHandlerKey();
            // The handler is looked up through OpenPaymentContentProvider by the type's handler
            // key; an unknown key is logged the same way and ends the action.
            final PaymentHandler paymentHandler = OpenPaymentContentProvider.getPaymentHandlerForHandlerKey(handlerKey);
            if (paymentHandler == null)
            {
                Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
                                                               "No payment handler found for handler key " + handlerKey + " and pmtType = " + pmtType, null));
                return;
            }

            final PaymentWizard periodicPaymentWizard;
            try
            {
                // The handler builds the edit wizard for this payment; if loading fails, the error
                // is logged and shown with a count of 1 and the exception's localized text.
                periodicPaymentWizard = paymentHandler.getWizardForPeriodicPayment(pp);
            }
            catch (final PaymentException e)
            {
                Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to load payment information", e));
                MessageDialog.openError(getSite().getShell(),
                        BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"),
                        MessageFormat.format(Messages.getString("PeriodicPaymentsView.failedToLoadPayment.message"), Integer.valueOf(1), e.getLocalizedMessage()));
                return;
            }

            // A null wizard opens nothing, and the table is refreshed only when the wizard ends
            // with OK, not on cancel.
            if ((periodicPaymentWizard != null) && (new WizardDialog(getSite().getShell(), periodicPaymentWizard).open() == Window.OK))
            {
            	PeriodicPaymentContentProvider.refreshTable();
            }
        }

        public void selectionChanged(final SelectionChangedEvent event)
        {
            this.selection = (IStructuredSelection) event.getSelection();
            // Editing works on one payment at a time, so two or more selected rows disable the
            // action.
            this.setEnabled(this.selection.size() == 1);
        }
    }

    /**
     * Delete the selected payments.
     */
    private final class DeleteAction extends Action implements ISelectionChangedListener
    {
        private IStructuredSelection selection;

        /**
         * Creates a new delete action.
         */
        public DeleteAction()
        {
            PeriodicPaymentsView.this.viewer.addSelectionChangedListener(this);
            this.setEnabled(false);
        }

        @Override
        public void run()
        {
            // run can also be reached through the global DELETE handler, so an empty or missing
            // selection is checked here again.
            if ((this.selection == null) || this.selection.isEmpty())
            {
                return;
            }

            // Only PeriodicPayment elements are kept, and the set drops duplicates; the count in
            // the dialog is taken after this filter, e.g. three selected rows, one of them not a
            // payment, gives 2.
            final Set<PeriodicPayment> payments = new HashSet<PeriodicPayment>();
            for (final Iterator<?> it = this.selection.iterator(); it.hasNext();)
            {
                final Object element = it.next();
                if (element instanceof PeriodicPayment)
                {
                    payments.add((PeriodicPayment) element);
                }
            }

            if (payments.size() == 0)
            {
                return;
            }

            // Buttons are Yes at index 0 and No at index 1, and the last argument makes No the
            // default button.
            final MessageDialog msgDlg = new MessageDialog(PeriodicPaymentsView.this.getSite().getShell(), MessageFormat.format(Messages.getString("OpenPaymentsView.DeletePayments"),
                    Integer.valueOf(payments.size())), null, MessageFormat.format(BankingApiMessages.getString("GeneralMessages.confirmDeletePayments"),
                    Integer.valueOf(payments.size())), MessageDialog.NONE, new String[] {BankingApiMessages.getString("GeneralMessages.yes"), BankingApiMessages.getString("GeneralMessages.no")}, 1);

            // open returns the index of the pressed button, so only Yes deletes; closing the
            // dialog returns no button index and deletes nothing.
            if (msgDlg.open() == 0)
            {
                try
                {
                    // busyCursorWhile runs the deletion outside the UI thread with a busy cursor
                    // and shows a progress dialog if it takes long; the task has unknown length
                    // because deletePayments reports no progress.
                    PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress()
                        {
                            @Override
                            public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
                            {
                                monitor.beginTask(Messages.getString("OpenPaymentsView.PaymentsAreDeleted"), IProgressMonitor.UNKNOWN);
                                PeriodicPaymentContentProvider.deletePayments(payments);
                            }
                        });
                }
                catch (final InvocationTargetException e)
                {
                    // Failures are only written to the log; the user sees no dialog.
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception in deletePayments thread", e));
                }
                catch (final InterruptedException e)
                {
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception in deletePayments thread", e));
                }

            }
        }

        public void selectionChanged(final SelectionChangedEvent event)
        {
            this.selection = (IStructuredSelection) event.getSelection();
            // Enabled for any non-empty selection, including one with no payments in it, which run
            // then ignores.
            this.setEnabled(!this.selection.isEmpty());
        }
    }

    private final class ImportPaymentAction extends Action
    {
        public ImportPaymentAction()
        {
            // A standard IMPORT action is created only to reuse its icon.
            this.setImageDescriptor(ActionFactory.IMPORT.create(PeriodicPaymentsView.this.getSite().getWorkbenchWindow()).getImageDescriptor());
            this.setText(Messages.getString("PeriodicPaymentsView.importFromPaymentFile"));
            this.setToolTipText(Messages.getString("PeriodicPaymentsView.importFromPaymentFile.toolTip"));
        }

        @Override
        public void run()
        {
            // The import wizard runs modally and its result is not checked here.
            new WizardDialog(PeriodicPaymentsView.this.getSite().getShell(), new ImportPeriodicPaymentWizard()).open();
        }
    }

    /**
     * Copy the selected periodic payments.
     */
    private final class CopyAction extends Action implements ISelectionChangedListener
    {
        /**
         * Shared with the PASTE handler: this action fills it and paste reads it.
         */
        private final PasteAction pasteAction;
        private IStructuredSelection selection;

        public CopyAction(final PasteAction pasteAction)
        {
            this.pasteAction = pasteAction;
            this.setEnabled(false);
            PeriodicPaymentsView.this.viewer.addSelectionChangedListener(this);
        }

        @Override
        public void run()
        {
            // The content provider's own copy action runs first, then the paste list is emptied,
            // so each copy replaces the previous one instead of adding to it.
            PeriodicPaymentsView.this.contentProvider.getCopyAction().run();
            this.pasteAction.resetSelectedPeriodicPayments();

            // Even with an empty selection the paste list has been cleared above, so paste stays
            // disabled.
            if ((this.selection == null) || (this.selection.size() == 0))
            {
                return;
            }

            for (final Iterator<?> iter = this.selection.iterator(); iter.hasNext();)
            {
                final Object element = iter.next();
                if (element instanceof PeriodicPayment)
                {
                    // Each added payment enables paste, so paste is enabled exactly when at least
                    // one payment was copied.
                    this.pasteAction.addPeriodicPayment((PeriodicPayment) element);
                }
            }
        }

        public void selectionChanged(final SelectionChangedEvent event)
        {
            this.selection = (IStructuredSelection) event.getSelection();
            this.setEnabled(this.selection.size() > 0);
        }
    }

    /**
     * Paste the copied periodic payments.
     */
    private final class PasteAction extends Action
    {
        /**
         * References to the payments chosen by the last copy; the background job below reads this
         * list.
         */
        private final List<PeriodicPayment> selectedPeriodicPayments = new ArrayList<PeriodicPayment>();

        public PasteAction()
        {
            // Disabled until CopyAction adds a payment.
            this.setEnabled(false);
        }

        @Override
        public void run()
        {
            if (this.selectedPeriodicPayments.isEmpty())
            {
                return;
            }

            // The copy runs as a Job off the UI thread; any exception becomes an ERROR status that
            // the job framework reports, and setUser(true) makes the job visible to the user.
            final Job job = new Job(Messages.getString("PeriodicPaymentsView.pastingPayments"))
                {
                    @Override
                    protected IStatus run(final IProgressMonitor monitor)
                    {
                        try
                        {
                            PeriodicPaymentsView.this.contentProvider.copyPeriodicPayments(PasteAction.this.selectedPeriodicPayments);
                        }
                        catch (final Exception e)
                        {
                            return new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to copy open payments!", e);
                        }

                        return Status.OK_STATUS;
                    }
                };
            job.setUser(true);
            job.schedule();
        }

        /**
         * Resets the selected periodic payments if new payments were copied.
         */
        public void resetSelectedPeriodicPayments()
        {
            // Called by CopyAction before each new copy, so earlier copies are dropped.
            this.selectedPeriodicPayments.clear();
            this.setEnabled(false);
        }

        /**
         * Adds a selected periodic payment which will be pasted.
         * @param périodicPayment the copied selected payment
         */
        public void addPeriodicPayment(final PeriodicPayment périodicPayment)
        {
            // Null is ignored and leaves the enabled state unchanged.
            if (périodicPayment == null)
            {
                return;
            }
            this.selectedPeriodicPayments.add(périodicPayment);
            this.setEnabled(true);
        }
    }

    /**
     * Shows the total amount in the content description if all selected entries
     * have the same amount currency.
     */
    private final class ContentDescriptionHandler implements BankChangedListener, PaymentChangedListener, ISelectionChangedListener
    {
        /**
         * Background job that sums the selected payments and writes the result into the view's
         * content description.
         */
        private class CountJob extends Job
        {
            public CountJob()
            {
                super(Messages.getString("OpenPaymentsView.CountTotalAmount"));
            }

            /**
             * Get the total amount of the selected payments.
             *
             * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
             */
            @Override
            protected IStatus run(final IProgressMonitor monitor)
            {
                // if we have more than 100 selected payments and at the same time we have the total number of payments
                // selected, then count everything at once
                if ((ContentDescriptionHandler.this.selection.size() > 100) &&
                    (ContentDescriptionHandler.this.selection.size() == PeriodicPaymentsView.this.contentProvider.getTotalRowCount()))
                {
                    // Example: 150 selected of 150 rows uses database count and sum queries
                    // instead of walking the selection; 100 of 100 or 150 of 300 take the loop
                    // below.
                    countAllItems();
                    return Status.OK_STATUS;
                }
                else
                {
                    // currency means "none seen yet" before the loop and "mixed currencies" after
                    // a break.
                    String currency = null;
                    BigDecimal totalAmount = BigDecimal.ZERO;
                    int numPayments = 0;

                    // count explicitly
                    for (final Iterator<?> iterator = ContentDescriptionHandler.this.selection.iterator(); iterator.hasNext();)
                    {
                        // updateContentDescription cancels an older job when the selection changes
                        // again, and this check ends the loop at the next element.
                        if (monitor.isCanceled())
                        {
                            return Status.CANCEL_STATUS;
                        }

                        final Object object = iterator.next();
                        if (!(object instanceof PeriodicPayment))
                        {
                            // Non-payment elements are skipped and add nothing to the sum or the
                            // count.
                            continue;
                        }

                        final PeriodicPayment payment = (PeriodicPayment) object;

                        if (currency == null)
                        {
                            // The first payment's currency becomes the one all others must match.
                            currency = payment.getAmountCurrency();
                        }
                        else if (!currency.equals(payment.getAmountCurrency()))
                        {
                            // if the selected payments have different currencies then we cannot sum their amounts
                            currency = null;
                            break;
                        }

                        // Example: 12.50 and 7.50 in the same currency give 20.00 with numPayments
                        // 2.
                        totalAmount = totalAmount.add(payment.getAmount());
                        numPayments ++;
                    }

                    // A total is shown only for at least two payments in one currency; a single
                    // payment or mixed currencies fall back to the default text.
                    if ((currency != null) && (numPayments > 1))
                    {
                        final String contentDesciption = MessageFormat.format(
                                                             BankingApiMessages.getString("GeneralMessages.totalAmountInfo"), Integer.valueOf(numPayments),
                                                             PaymentUtils.formatAmount(totalAmount, Currency.getInstance(currency), Locale.getDefault()));
                        // The job runs outside the UI thread, so the description is set through
                        // asyncExec.
                        Display.getDefault().asyncExec(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    PeriodicPaymentsView.this.setBLContentDescription(contentDesciption);
                                }
                            });
                    }
                    else
                    {
                        ContentDescriptionHandler.this.setDefaultContentDescription();
                    }
                }

                // Cleared when the explicit count finishes; the cancel return and the
                // countAllItems return leave the field as it is.
                ContentDescriptionHandler.this.countJob = null;
                return Status.OK_STATUS;
            }

            /**
             * Sums all payments of the current folder at once.
             * Summing is only possible if all payments have the same currency.
             */
            private void countAllItems()
            {
                // The cast assumes the first selected element is a PeriodicPayment; its currency
                // is the one checked against the whole folder.
                final PeriodicPayment payment = (PeriodicPayment) ContentDescriptionHandler.this.selection.getFirstElement();
                if (payment == null)
                {
                    ContentDescriptionHandler.this.setDefaultContentDescription();
                    return;
                }

                // make sure all payments have the same amount currency
                if (PeriodicPayment.countByCurrency(Util.getCurrentUser(),
                        PeriodicPaymentsView.this.contentProvider.getCurrentFolder(),
                        payment.getAmountCurrency(),
                        Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                        !Util.displayOpenSalaries()) == ContentDescriptionHandler.this.selection.size())
                {
                    // Reached only when countByCurrency, under the same user, folder, permission
                    // and salary filters as the table, equals the selection size, meaning every
                    // row shares the first payment's currency; e.g. 200 selected and 200 in that
                    // currency sums, 198 falls back to the default text.
                    final String totalAmount = PaymentUtils.formatAmount(PeriodicPayment.sumAmount(
                                                   Util.getCurrentUser(),
                                                   PeriodicPaymentsView.this.contentProvider.getCurrentFolder(),
                                                   payment.getAmountCurrency(),
                                                   Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                                                   !Util.displayOpenSalaries()),
                                               Currency.getInstance(payment.getAmountCurrency()), Locale.getDefault());

                    // Same message as the explicit count, with the selection size as the number of
                    // payments.
                    final String contentDesciption = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.totalAmountInfo"),
                                                                          Integer.valueOf(ContentDescriptionHandler.this.selection.size()), totalAmount);
                    Display.getDefault().asyncExec(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                PeriodicPaymentsView.this.setBLContentDescription(contentDesciption);
                            }
                        });
                }
                else
                {
                    ContentDescriptionHandler.this.setDefaultContentDescription();
                }
            }
        }

        /**
         * The job now running, kept so a newer update can cancel it.
         */
        private CountJob countJob = null;
        /**
         * Latest viewer selection; null until the first event, which updateContentDescription
         * treats like an empty selection.
         */
        private IStructuredSelection selection;

        /**
         * Creates a new instance of ContentDescriptionHandler.
         */
        public ContentDescriptionHandler()
        {
            // Registers with the viewer, the content provider's static listener list and Bank, so
            // selection, payment and bank changes all lead to updateContentDescription.
            PeriodicPaymentsView.this.viewer.addSelectionChangedListener(this);
            PeriodicPaymentContentProvider.registerListener(this);
            Bank.registerListener(this);
        }

        /**
         * Computes the total amount of the selected entries and sets it as the content description.
         *
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(final SelectionChangedEvent event)
        {
            this.selection = (IStructuredSelection) event.getSelection();
            this.updateContentDescription();
        }

        /**
         * Valid for action changed() of PaymentChangedListener
         */
        public void changed()
        {
            // Also called right after construction in createPartControl to show the first
            // description.
            this.updateContentDescription();
        }

        /**
         * @see de.garvovio.banking.payments.PaymentChangedListener#add(de.garvovio.banking.payments.core.Payment)
         */
        public void add(final Payment<?> object)
        {
            this.updateContentDescription();
        }

        /**
         * @see de.garvovio.banking.payments.PaymentChangedListener#remove(de.garvovio.banking.payments.core.Payment)
         */
        public void remove(final Payment<?> object)
        {
            this.updateContentDescription();
        }

        /**
         * @see de.garvovio.banking.payments.PaymentChangedListener#modify(de.garvovio.banking.payments.core.Payment)
         */
        public void modify(final Payment<?> object)
        {
            this.updateContentDescription();
        }

        /**
         * @see de.garvovio.banking.core.BankChangedListener#changed(de.garvovio.banking.core.Bank, de.garvovio.banking.core.BankChangedListener.BankAction)
         */
        public void changed(final Bank bank, final BankAction action)
        {
            this.updateContentDescription();
        }

        /**
         * Update content description.
         */
        private void updateContentDescription()
        {
            // With nothing selected no job is scheduled; the row-count text is written directly.
            if ((this.selection == null) || this.selection.isEmpty())
            {
                this.setDefaultContentDescription();
            }
            else
            {
                // count total amount in the currently selected payments
                if (this.countJob != null)
                {
                    // Cancelling only sets the job's monitor flag, which the counting loop checks
                    // for each element.
                    this.countJob.cancel();
                }

                // A fresh job for each update, because CountJob reads the handler's selection when
                // it runs, not when it is created.
                this.countJob = new CountJob();
                this.countJob.schedule();
            }
        }

        /**
         * Set the default content description.
         */
        private void setDefaultContentDescription()
        {
            // Runs on the UI thread because it reads the content provider and sets the description
            // there.
            Display.getDefault().asyncExec(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        final int totalNumberRows = PeriodicPaymentsView.this.contentProvider.getUnfilteredCount();
                        final PaymentFolder folder = PeriodicPaymentsView.this.contentProvider.getCurrentFolder();

                        String contentDesciption;
                        // A non-negative unfiltered count picks the "found with filter" text, e.g.
                        // 12 visible rows, 40 unfiltered and the filter description; a negative
                        // value picks the plain count text.
                        if (totalNumberRows >= 0)
                        {
                            contentDesciption = MessageFormat.format(Messages.getString("PeriodicPaymentsView.foundWithFilter"),
                                                Integer.valueOf(PeriodicPaymentsView.this.contentProvider.getTotalRowCount()),
                                                Integer.valueOf(totalNumberRows),
                                                PeriodicPaymentsView.this.contentProvider.getFilterDescription());
                        }
                        else
                        {
                            contentDesciption = MessageFormat.format(Messages.getString("PeriodicPaymentsView.countPeriodicPayments"),
                                                Integer.valueOf(PeriodicPaymentsView.this.contentProvider.getTotalRowCount()));
                        }
                        if (folder != null)
                        {
                            // The current folder name follows in parentheses; with no folder
                            // nothing is appended.
                            contentDesciption += " (" + folder.getName() + ")";
                        }
                        // Uses setContentDescription directly, while the totals above go through
                        // setBLContentDescription.
                        PeriodicPaymentsView.this.setContentDescription(contentDesciption);
                    }
                });
        }
    }

}
