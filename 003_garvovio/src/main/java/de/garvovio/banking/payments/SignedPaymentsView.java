/*
 * Shows signed payments in a virtual table, but only to users who pass the view permission check,
 * and keeps the rows current. createPartControl builds the viewer, the content provider, the
 * global action handlers and the context menu, then sets the input from getInput. getInput builds
 * an Ebean query from the current user, an optional list of selected send items, the show-all
 * preference and an optional PaymentFilter. Each view that passes the check is kept in a static
 * list, so the static refresh, fired by send item changes, can re-query every open view on the UI
 * thread. Selection changes start a background CountJob that writes a payment total into the
 * content description; otherwise updateDescription shows row counts and the filter text.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.SendStateUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.core.ViewWithPermissionCheck;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.payments.core.SignedPaymentContentProvider;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.banking.transfer.gui.NotificationPrintAction;
import de.garvovio.banking.transfer.gui.SendView;
import de.garvovio.banking.transfer.gui.VopResultDisplayAction;
import de.garvovio.banking.transfer.gui.VopResultPrintAction;
import de.garvovio.gui.swt.PrefereceCheckboxMenu;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import io.ebean.Expression;
import io.ebean.ExpressionList;
import io.ebean.Query;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class SignedPaymentsView extends ViewWithPermissionCheck implements BankChangedListener,
        PaymentFilterView, IPropertyChangeListener, ISelectionChangedListener {
    /**
     * View id, also passed to loadContributedActions as the key for actions that other code
     * contributes to the context menu.
     */
    public static final String ID = "de.garvovio.banking.payments.SignedPaymentsView"; //$NON-NLS-1$
    /**
     * Open views that refresh re-queries; entries are added at the end of createPartControl and
     * removed by refresh once their table control is disposed.
     */
    private static final List<SignedPaymentsView> VIEWS = new ArrayList<>();

    static {
        // Runs once when the class loads, so a single handler re-queries all open views whenever
        // send items report a refresh.
        SendItem.registerRefreshHandler(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Can be called from any thread because the work is posted with asyncExec; clearing the
     * selection before the new input is set keeps old selected rows from outliving the re-query.
     */
    public static void refresh() {
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                // An explicit Iterator is used so disposed views can be removed while looping,
                // which a for-each loop would reject with a ConcurrentModificationException.
                for (Iterator<SignedPaymentsView> iterator = VIEWS.iterator(); iterator.hasNext(); ) {
                    SignedPaymentsView view = iterator.next();
                    view.viewer.setSelection(null);
                    if (view.provider != null) {
                        if (!view.viewer.getControl().isDisposed()) {
                            view.viewer.setInput(view.getInput());
                            view.updateDescription();
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stays null when the permission check fails, so methods that can run in that state check it
     * or hasPermissionForView first.
     */
    protected ExtendedTableViewer viewer;
    /**
     * Copy of the SHOW_ALL_SIGNED_PAYMENTS preference, read in createPartControl and updated in
     * propertyChange; getInput passes it to the default query.
     */
    private boolean showAllPayments;
    private SignedPaymentContentProvider provider;
    /**
     * Last known salary display setting, kept so propertyChange can tell whether it changed and
     * the table must be redrawn.
     */
    private boolean displaySalaries = Util.displaySalaries();
    /**
     * Null means no filter; it decides both whether getInput adds a filter expression and which
     * description format updateDescription builds.
     */
    private PaymentFilter filter;
    /**
     * Row count of the query before the filter expression is added; set only by getInput and only
     * when a filter is active.
     */
    private int unfilteredCount;
    /**
     * Null for the primary view; for a view opened with a secondary id it holds the sends selected
     * in the send view and limits the query to them.
     */
    private List<Send> selectedSendItems;
    /**
     * The most recent total-amount job; it is cancelled whenever a newer one replaces it.
     */
    private CountJob countJob;

    @Override
    protected final boolean hasPermission(User user) {
        // The view is shown only to users allowed to view sent files; otherwise
        // checkPermissionForView stops createPartControl early.
        return PreferenceUtil.doAllowViewSentFiles(user);
    }

    @Override
    public void createPartControl(Composite parent) {
        // On failure no viewer, provider or listeners are created, which dispose relies on when it
        // checks the permission and the provider again.
        if (!checkPermissionForView(parent)) {
            return;
        }
        Bank.registerListener(this);
        Composite composite = new Composite(parent, SWT.NONE);
        // SWT.VIRTUAL lets the table create rows only as they become visible, and the hash lookup
        // below keeps finding elements for selection fast with many rows.
        this.viewer = new ExtendedTableViewer(composite,
                SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER
                | SWT.MULTI | SWT.V_SCROLL);
        this.viewer.setUseHashlookup(true);
        this.provider = new SignedPaymentContentProvider(viewer, displaySalaries);
        SignedPayments.PrintAction printAction = new SignedPayments.PrintAction(viewer);

        IAction selectAllAction = new Action() {
            @Override
            public void run() {
                viewer.selectAll();
            }
        };

        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), selectAllAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), provider.getCopyAction());

        // One cancel action serves both the DELETE key handler and the context menu entry.
        final SignedPayments.CancelAction cancelAction = new SignedPayments.CancelAction(this);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), cancelAction);

        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
            @Override
            public void run() {
                viewer.selectAll();
            }
        });
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printAction);
        // The send refresh job resets the input when it finishes, while the update job is
        // scheduled right away, without waiting for the refresh job to end.
        getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new Action() {
            @Override
            public void run() {
                Job refreshJob = new SendView.RefreshJob();
                refreshJob.setUser(true);
                refreshJob.addJobChangeListener(new JobChangeAdapter() {
                    @Override
                    public void done(IJobChangeEvent event) {
                        // done is called on a job thread, so the viewer may only be touched
                        // through asyncExec on the UI thread.
                        Display.getDefault().asyncExec(new Runnable() {
                            @Override
                            public void run() {
                                viewer.setInput(getInput());
                            }
                        });
                    }
                });
                refreshJob.schedule();
                SignedPaymentsUpdateJob job = updateJob();
                job.schedule();
            }
        });
        final SignedPayments.DetailsAction propertiesAction = new SignedPayments.DetailsAction(this);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), propertiesAction);

        viewer.addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent event) {
                // Only a SignedPayment as first selected element opens the details action; other
                // selections are ignored.
                if (event.getSelection() instanceof IStructuredSelection) {
                    Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
                    if (element != null && element instanceof SignedPayment) {
                        propertiesAction.run();
                    }
                }
            }
        });

        MenuManager menuMgr = new MenuManager();
        // The save-as entries and their separator are added only for users allowed to record
        // payments, so the menu never starts with a separator.
        if (PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())) {
            SaveAsOpenPaymentAction saveAction = new SaveAsOpenPaymentAction(viewer);
            menuMgr.add(saveAction);
            SaveAsPeriodicPaymentAction periodocAction = new SaveAsPeriodicPaymentAction(viewer);
            menuMgr.add(periodocAction);
            SaveAsPaymentTemplateAction templateAction = new SaveAsPaymentTemplateAction(viewer);
            menuMgr.add(templateAction);
            Separator sep = new Separator();
            menuMgr.add(sep);
        }

        // Workbench-window COPY, PRINT and PROPERTIES actions from ActionFactory forward to the
        // global handlers registered above for this view.
        IAction copyAction = ActionFactory.COPY.create(getSite().getWorkbenchWindow());
        menuMgr.add(copyAction);
        menuMgr.add(cancelAction);
        IAction selectAllAction2 = BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow());
        menuMgr.add(selectAllAction2);
        IAction refreshAction = BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow());
        menuMgr.add(refreshAction);

        menuMgr.add(new Separator());
        ActionFactory.IWorkbenchAction printAction3 = ActionFactory.PRINT.create(getSite().getWorkbenchWindow());
        menuMgr.add(printAction3);
        // An extra print entry is added only when the default language is not English.
        if (!Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            SignedPayments.PrintAction printActionSP = new SignedPayments.PrintAction(viewer, printAction3);
            menuMgr.add(printActionSP);
        }
        SignedPayments.OverviewPrintAction printOverviewAction = new SignedPayments.OverviewPrintAction(viewer);
        menuMgr.add(printOverviewAction);
        SignedPayments.OverviewExportAction exportAction = new SignedPayments.OverviewExportAction(viewer);
        menuMgr.add(exportAction);
        menuMgr.add(new Separator());
        IAction propertiesAction3 = ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow());
        menuMgr.add(propertiesAction3);

        SignedPaymentProtocolAction signedPaymentProtocolAction = new SignedPaymentProtocolAction(viewer);
        menuMgr.add(signedPaymentProtocolAction);

        PermissionChecker permissionChecker = new PermissionChecker(getViewSite().getShell());
        menuMgr.add(new NotificationPrintAction(getViewSite().getShell(), viewer, permissionChecker));
        menuMgr.add(new VopResultPrintAction(getViewSite().getShell(), viewer, permissionChecker));
        menuMgr.add(new VopResultDisplayAction(getViewSite().getShell(), viewer));

        menuMgr.add(new Separator());
        SignedPaymentCallbackPropertiesAction registerCallbackAction = new SignedPaymentCallbackPropertiesAction(getSite().getShell(), viewer);
        menuMgr.add(registerCallbackAction);

        SignedPaymentCallbackProtocolAction callbackProtocolAction = new SignedPaymentCallbackProtocolAction(viewer);
        menuMgr.add(callbackProtocolAction);

        // Contributed actions go after the built-in entries and before the menu is turned into the
        // table's context menu.
        ExtendedTableViewer.loadContributedActions(this, viewer, ID, menuMgr);


        viewer.getControl().setMenu(menuMgr.createContextMenu(viewer.getControl()));
        PaymentFilterAction.addFilterActions(this, this);
        ConfigureColumnsAction.addTableActions(this, provider);

        // The secondary id selects the mode: without one the view lists signed payments by
        // preference, with one it starts with an empty send list and follows the send view's
        // selection.
        if (getViewSite().getSecondaryId() == null) {
            selectedSendItems = null;
        } else {
            selectedSendItems = new ArrayList<>();
        }

        // The show-all checkbox makes sense only for the unlinked view, so linked views don't get
        // it.
        if (selectedSendItems == null) {
            PrefereceCheckboxMenu checkboxMenu = new PrefereceCheckboxMenu(
                    Activator.getDefault().getPreferenceStore(),
                    PreferenceConstants.SHOW_ALL_SIGNED_PAYMENTS);
            getViewSite().getActionBars().getMenuManager().add(checkboxMenu);
        }
        getViewSite().getActionBars().updateActionBars();

        EclipseDatabasePreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
        // The listener is added before the value is read, so later preference changes reach
        // propertyChange.
        preferenceStore.addPropertyChangeListener(this);
        showAllPayments = preferenceStore.getBoolean(PreferenceConstants.SHOW_ALL_SIGNED_PAYMENTS);

        viewer.addSelectionChangedListener(this);

        // The description uses the provider's row count as it is now and is set again later by
        // refresh, filter and selection changes.
        updateDescription();
        viewer.setInput(getInput());

        // Linked views listen to post-selection events of the send view; dispose removes the same
        // listener.
        if (selectedSendItems != null) {
            getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener(
                    "de.garvovio.banking.application.SendView", sendItemsListener); //$NON-NLS-1$
        }
        VIEWS.add(this);
        // A non-user update job runs in the background once the view is built.
        SignedPaymentsUpdateJob job = updateJob();
        job.setUser(false);
        job.schedule();
    }

    @Override
    public void changed(Bank bank, BankAction bankAction) {
        // Deleting a bank re-queries all open views, while any bank change re-queries this one
        // below.
        if (BankAction.DELETED.equals(bankAction)) {
            refresh();
        }
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                viewer.setInput(getInput());
                // A total job is restarted only if one was started before, so the total shown
                // matches the re-queried rows for the current selection.
                if (countJob != null) {
                    countJob.cancel();
                    countJob = new CountJob();
                    countJob.setSelection((IStructuredSelection) viewer.getSelection());
                    countJob.setUser(true);
                    countJob.schedule();
                }
            }
        });
    }

    /**
     * Does nothing when the viewer has not been created, such as before createPartControl or after
     * a failed permission check.
     */
    public void addSelectionListener(ISelectionChangedListener listener) {
        if (viewer != null) {
            viewer.addSelectionChangedListener(listener);
        }
    }

    /**
     * Each element of the send view selection is taken as a Send; the list is rebuilt in place in
     * a job, and the query is then re-run on the UI thread if the view still exists.
     */
    private final ISelectionListener sendItemsListener = new ISelectionListener() {
        @Override
        public void selectionChanged(IWorkbenchPart part, final ISelection selection) {
            Job job = new Job(Messages.getString("SignedPaymentsView.CollectSendItems")) { //$NON-NLS-1$
                @Override
                protected IStatus run(IProgressMonitor monitor) {
                    selectedSendItems.clear();
                    for (Iterator<?> i = ((IStructuredSelection) selection).iterator(); i.hasNext();) {
                        selectedSendItems.add((Send) i.next());
                    }
                    Display.getDefault().asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            if ((provider != null) && !viewer.getControl().isDisposed()) {
                                viewer.setInput(getInput());
                                updateDescription();
                            }
                        }
                    });
                    return Status.OK_STATUS;
                }
            };
            job.schedule();
        }
    };

    private SignedPaymentsUpdateJob updateJob() {
        return new SignedPaymentsUpdateJob(this);
    }

    /**
     * With a filter the text reads shown rows, a slash, unfiltered rows, the scope and the filter
     * text, so 12 of 40 rows gives "12/40 ..."; without one it is the scope label and the row
     * count. The text is built on the calling thread and set on the UI thread only if the table is
     * not disposed.
     */
    void updateDescription() {
        // The preference is read again here instead of using showAllPayments, so the label follows
        // the stored value.
        boolean allPayments = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SHOW_ALL_SIGNED_PAYMENTS);
        final StringBuffer sb = new StringBuffer();
        if (filter != null) {
            sb.append(provider.getTotalRowCount());
            sb.append("/"); //$NON-NLS-1$
            sb.append(unfilteredCount);
            sb.append(" "); //$NON-NLS-1$
            if (selectedSendItems != null) {
                sb.append(MessageFormat.format(Messages.getString("PaymentFilter.allSelectedSends"), //$NON-NLS-1$
                        selectedSendItems.size()));
            } else if (allPayments) {
                sb.append(Messages.getString("PaymentFilter.allSignedPayments")); //$NON-NLS-1$
            } else {
                sb.append(Messages.getString("PaymentFilter.signedPayments")); //$NON-NLS-1$
            }
            sb.append(" "); //$NON-NLS-1$
            sb.append(Messages.getString("PaymentFilter.foundWith")); //$NON-NLS-1$
            sb.append(" "); //$NON-NLS-1$
            sb.append(getFilterDescription());
        } else {
            if (selectedSendItems != null) {
                sb.append(MessageFormat.format(Messages.getString("PaymentFilter.countAllSelectedSends"), //$NON-NLS-1$
                        selectedSendItems.size()));
            } else if (allPayments) {
                sb.append(Messages.getString("PaymentFilter.countAllSignedPayments")); //$NON-NLS-1$
            } else {
                sb.append(Messages.getString("PaymentFilter.countSignedPayments")); //$NON-NLS-1$
            }
            sb.append(" "); //$NON-NLS-1$
            sb.append(provider.getTotalRowCount());
        }
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                if (!viewer.getControl().isDisposed()) {
                    setContentDescription(sb.toString());
                }
            }
        });
    }

    /**
     * Joins one clause for each set filter field; first records whether a clause has already been
     * written and is handed to and returned by the FilterDialog helpers. Returns an empty string
     * when no filter is set.
     */
    public String getFilterDescription() {
        StringBuffer sb = new StringBuffer();
        Locale currentLocale = Locale.getDefault();
        boolean first = false;
        if (filter != null) {
            if (filter.getAccountId() != null) {
                sb.append(BankingApiMessages.getString(currentLocale, "GeneralMessages.account")); //$NON-NLS-1$
                sb.append(" \""); //$NON-NLS-1$
                // The account's display name is looked up by the filter's account id.
                sb.append(Account.findById(filter.getAccountId()).getName());
                sb.append("\""); //$NON-NLS-1$
                first = true;
            }
            if (filter.getPmtType() != null) {
                first = FilterDialog.addPrefix(sb, first);
                sb.append(BankingApiMessages.getString(currentLocale, "GeneralMessages.paymentType")); //$NON-NLS-1$
                sb.append(" "); //$NON-NLS-1$
                // Only UNEQUAL shows the "is unequal" wording; any other comparator, null
                // included, shows "is equal".
                if (FilterComparator.PaymentType.UNEQUAL.equals(filter.getPmtTypeComparator())) {
                    sb.append(BankingApiMessages.getString(currentLocale, "GeneralMessages.isUnequal")); //$NON-NLS-1$
                } else {
                    sb.append(BankingApiMessages.getString(currentLocale, "GeneralMessages.isEqual")); //$NON-NLS-1$
                }
                sb.append(" \""); //$NON-NLS-1$
                sb.append(PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), filter.getPmtType()));
                sb.append("\""); //$NON-NLS-1$
            }
            if (filter.getState() != null) {
                first = FilterDialog.addPrefix(sb, first);
                sb.append(BankingApiMessages.getString(currentLocale, "GeneralMessages.state")); //$NON-NLS-1$
                sb.append(" = \""); //$NON-NLS-1$
                sb.append(SendStateUtil.getStateFilterText(filter.getState(), Locale.getDefault()));
                sb.append("\""); //$NON-NLS-1$
            }
            first = FilterDialog.addTextDescription(sb, first, filter.getTextComparator(), filter.getText(), currentLocale);
            first = FilterDialog.addDateDescription(sb, first, BankingApiMessages.getString(currentLocale, "GeneralMessages.executionDate"), filter.getExecutionDateCompator(), filter.getFromExecutionDate(), filter.getToExecutionDate(), currentLocale); //$NON-NLS-1$
            first = FilterDialog.addAmountDescription(sb, first, filter.getAmountComparator(), filter.getAmountFrom(), filter.getAmountTo(), currentLocale);
        }
        return sb.toString();
    }

    /**
     * The send list is set before setFilter so the new query and description already use it.
     */
    public void setSendFilter(List<Send> selectedItems, PaymentFilter filter) {
        selectedSendItems = selectedItems;
        setFilter(filter);
    }

    @Override
    public void setFilter(PaymentFilter filter) {
        this.filter = filter;
        viewer.setInput(getInput().order("send.sent desc")); //$NON-NLS-1$
        updateDescription();
    }

    @Override
    public boolean hasDateFilter() {
        return true;
    }

    @Override
    public boolean hasStateFilter() {
        return true;
    }

    @Override
    public boolean hasCreatorFilter() {
        return false;
    }

    @Override
    public void setFocus() {
        // Without permission the viewer does not exist, so focus is set only when the check
        // passes.
        if (hasPermissionForView()) {
            viewer.getTable().setFocus();
        }
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // The previous total job is cancelled so that only the newest selection's total reaches
        // the description.
        if (event.getSelection() instanceof IStructuredSelection) {
            if (countJob != null) {
                countJob.cancel();
            }
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            countJob = new CountJob();
            countJob.setSelection(selection);
            countJob.setUser(true);
            countJob.schedule();
        }
    }

    /**
     * Has a side effect: with a filter it runs a count query first and stores it in
     * unfilteredCount, then adds the filter expression to the where clause. Rows are ordered by
     * send date, newest first.
     */
    private Query<SignedPayment>  getInput() {
        Query<SignedPayment>  query = SignedPayment.getDefaultQuery(
                Util.getCurrentUser(),
                selectedSendItems,
                showAllPayments,
                Util.hideSalariesCompletely(),
                Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION));
        if (filter != null) {
            // Counted before the filter expression is added, so this is the size of the unfiltered
            // result.
            unfilteredCount = query.findCount();
            Expression expression = filter.getSignedExpression(Util.displaySalaries());
            ExpressionList<SignedPayment> expressionList = query.where();
            expressionList = expressionList.add(expression);
        }
        query = query.order("send.sent desc");
        return query;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // The new value may arrive as a Boolean or a String; any other type is ignored.
        if (event.getProperty().equals(PreferenceConstants.SHOW_ALL_SIGNED_PAYMENTS.getId())) {
            Boolean value = null;
            if (event.getNewValue() instanceof Boolean) {
                value = (Boolean) event.getNewValue();
            } else if (event.getNewValue() instanceof String) {
                value = Boolean.valueOf((String) event.getNewValue());
            }
            if (value != null) {
                showAllPayments = value.booleanValue();
                // Turning show-all on schedules an update job, while turning it off only
                // re-queries the view.
                if (showAllPayments) {
                    SignedPaymentsUpdateJob job = updateJob();
                    job.setUser(true);
                    job.schedule();
                } else {
                    viewer.setInput(getInput());
                    updateDescription();
                }
            }
        }
        // Runs for every property change, not only the show-all one, so color and salary display
        // settings are picked up whatever triggered the event.
        boolean colorChanged = provider.updateColoredStateFlag();
        boolean textColorChanged = provider.updateExtendedStateFlag();
        boolean newDisplaySalaries = Util.displaySalaries();
        if ((newDisplaySalaries != displaySalaries) || colorChanged || textColorChanged) {
            displaySalaries = newDisplaySalaries;
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    provider.updateDisplaySalaries();
                    // Column 5's data key is switched between "amount" and "salaryAmount" by the
                    // salary setting, then all open views are re-queried.
                    viewer.getTable().getColumn(5).setData(displaySalaries ? "amount" : "salaryAmount"); //$NON-NLS-1$ //$NON-NLS-2$
                    refresh();
                }
            });
        }
    }

    @Override
    public void dispose() {
        // Removes the listeners added in createPartControl; the bank listener is removed only when
        // the permission check passed, as only then was it registered.
        getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener(
                "de.garvovio.banking.application.SendView", sendItemsListener); //$NON-NLS-1$
        Activator.getDefault().getPreferenceStore().removePropertyChangeListener(this);
        Util.unregisterPropertyChangeListener(this);

        if (hasPermissionForView()) {
            Bank.unregisterListener(this);
        }
        // The provider exists only if the view was built, so its colors are released only then.
        if (provider != null) {
            provider.disposeColors();
        }
    }

    /**
     * Totals the amounts of the selected signed payments in one currency. setSelection must be
     * called before schedule because run iterates the selection.
     */
    private final class CountJob extends Job {
        private IStructuredSelection selection;

        public CountJob() {
            super(Messages.getString("OpenPaymentsView.CountTotalAmount")); //$NON-NLS-1$
        }

        @Override
        protected IStatus run(IProgressMonitor monitor) {
            int count = 0;
            String currency = null;
            BigDecimal amount = BigDecimal.ZERO;
            // Read once per run so the whole total follows the same salary setting.
            boolean displaySalaries = Util.displaySalaries();
            boolean hasSalaryPayments = false;
            for (Iterator<?> i = selection.iterator(); i.hasNext();) {
                // Cancellation is checked before each element so a replaced job stops early.
                if (monitor.isCanceled()) {
                    return Status.CANCEL_STATUS;
                }
                Object object = i.next();
                if (object instanceof SignedPayment) {
                    SignedPayment payment = (SignedPayment) object;
                    count++;
                    // With salaries hidden, a salary payment is counted but its amount is left out
                    // and the message switches to the "without salaries" text; for EUR 10, EUR 20
                    // and a hidden EUR 5 salary the result is count 3 and total EUR 30.
                    if (displaySalaries || !payment.isSalaryPayment()) {
                        if (currency == null) {
                            currency = payment.getAmountCurrency();
                        } else if (!currency.equals(payment.getAmountCurrency())) {
                            currency = null;
                            amount = null;
                            break;
                        }
                        amount = amount.add(payment.getAmount());
                    } else if (payment.isSalaryPayment()) {
                        hasSalaryPayments = true;
                    }
                }
            }
            // A total appears only for more than one payment and a single currency; if every
            // selected payment is a hidden salary, currency stays null and the normal description
            // is shown.
            if ((currency != null) && (count > 1)) {
                final String text = MessageFormat.format(
                        hasSalaryPayments
                        ? Messages.getString("PaymentOverviewDescription.totalAmountInfoWithoutSalaries") //$NON-NLS-1$
                        : BankingApiMessages.getString("GeneralMessages.totalAmountInfo"), //$NON-NLS-1$
                        count,
                        PaymentUtils.formatAmount(amount, Currency.getInstance(currency),
                                Locale.getDefault()));
                Display.getDefault().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        setContentDescription(text);
                    }
                });
            } else {
                updateDescription();
            }
            return Status.OK_STATUS;
        }

        public void setSelection(IStructuredSelection selection) {
            this.selection = selection;
        }
    }
}
