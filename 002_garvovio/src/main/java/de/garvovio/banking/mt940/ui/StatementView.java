/*
 * Shows the bank accounts with their statements in a tree, next to a folder table in a horizontal
 * sash, and shows counts and balance sums in the view's description line. The last created
 * instance and its tree viewer are held in static fields, so the static refresh methods, the
 * bank-deletion listener and outside callers can reload the tree. createPartControl checks
 * permission, builds the widgets, wires each action to the tree's selection events and to global
 * handlers, and may start a statement fetch. It applies a saved period filter and then loads the
 * tree. Selection changes and filter toggles recompute the description through buildText.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DndTreeUtil;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.PeriodSelectionDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.core.ViewWithPermissionCheck;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.AccountFilterDialog;
import de.garvovio.banking.mt940.AccountStatementExportAction;
import de.garvovio.banking.mt940.AccountStatementImportAction;
import de.garvovio.banking.mt940.AccountStatementSaveAction;
import de.garvovio.banking.mt940.AutomaticExportAction;
import de.garvovio.banking.mt940.CMAccountDeleteAction;
import de.garvovio.banking.mt940.CMAccountOverviewPrintAction;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.PrintAction;
import de.garvovio.banking.mt940.api.BalanceSumHandler;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.gui.swt.PrefereceCheckboxMenu;
import de.garvovio.util.Currency;

import io.ebean.Ebean;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.handlers.IHandlerService;

public class StatementView extends ViewWithPermissionCheck implements ISelectionChangedListener {
    /**
     * Part id under which the workbench knows this view.
     */
    public static final String ID = "de.garvovio.banking.mt940.CMAccountOverviewView"; //$NON-NLS-1$
    
    /**
     * Supplies accounts to the tree and keeps the account filter, the statement period and the
     * current folder. The description text and every toolbar and menu action read or change it.
     */
    private StatementContentProvider statementContentProvider;
    
    /**
     * Static so refresh() and getStatementContentProvider() can reach the tree without an
     * instance. It stays null until createPartControl passes the permission check, and later calls
     * overwrite it.
     */
    private static TreeViewer VIEWER;
    /**
     * Set just before VIEWER in createPartControl, so whenever VIEWER is non-null this is non-null
     * too.
     */
    private static StatementView VIEW;
    
    /**
     * A null element resets the selection and reloads the whole tree from the default Ebean
     * server, then refreshes the folder table. A non-null element only redraws that element. The
     * work is queued on the UI thread, so the caller may be on any thread. If the view was never
     * created the call does nothing.
     */
    public static void refresh(Object element) {
        if (VIEWER != null) {
            Display.getDefault().asyncExec(() -> {
                if (element == null) {
                    VIEWER.setSelection(null);
                    VIEWER.setInput(Ebean.getServer(null)); 
                    FolderController.getInstance().refresh();
                } else {
                    VIEWER.refresh(element);
                }
                // Recomputed after the reload so the counts and sums match the new content.
                VIEW.initDefaultDescription();
            });
        }
    }
    
    public static void refresh() {
        refresh(null);
    }
    
    /**
     * Returns null when no view was created yet, or when the tree holds some other content
     * provider.
     */
    public static StatementContentProvider getStatementContentProvider() {
        if (VIEWER == null) {
            return null;
        }
        IContentProvider cp = VIEWER.getContentProvider();
        if (cp instanceof StatementContentProvider) {
            return (StatementContentProvider) cp;
        } 
        return null;
    }
    
    /**
     * Initial widths of the sash children in creation order: the folder table gets 10 parts and
     * the account tree 90.
     */
    private final int [] sashWeights = {10, 90}; 
    
    static {
        // Registered once, when the class is loaded. Deleting a bank triggers a full reload. Other
        // bank actions are ignored, and before any view exists the reload is a no-op.
        Bank.registerListener((bank, action) -> {
            if (BankChangedListener.BankAction.DELETED.equals(action)) {
                refresh();
            }
        });
    }
    
    @Override
    protected final boolean hasPermission(User user) {
        return PreferenceUtil.doAllowViewAccountStatements(user);
    }
    
    @Override
    public void createPartControl(Composite parent) { 
        // Without permission the view gets no tree, and the static fields keep their old values.
        if (!checkPermissionForView(parent)) {
            return;
        }
        VIEW = this; 
        SashForm sashForm = new SashForm(parent, SWT.HORIZONTAL);
        sashForm.setLayout(new FillLayout());
        Composite table = new Composite(sashForm, SWT.NONE);
        table.setLayout(new FillLayout());
        
        TableViewer tableViewer = new TableViewer(table, SWT.MULTI | SWT.FULL_SELECTION);
            
        Composite tree = new Composite(sashForm, SWT.NONE);
        tree.setLayout(new FillLayout());
        // The weights need both children to exist, so this comes after the tree composite is
        // created.
        sashForm.setWeights(sashWeights);
        
        int style = SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
        statementContentProvider = new StatementContentProvider(this);
        EclipseDatabasePreferenceStore pref = Helper.getPreferenceStore();
        // Read once at creation. With the preference set, the content provider also handles check
        // events and reports check states, and the check-statements menu entry is added further
        // down.
        boolean checkBoxes = pref.getBoolean(CmPreferenceConstants.ADD_CHECK_BOXES_TO_ACCOUNT_VIEW);
        if (checkBoxes) {
            CheckboxTreeViewer cbViewer = new CheckboxTreeViewer(tree, style);
            cbViewer.addCheckStateListener(statementContentProvider);
            cbViewer.setCheckStateProvider(statementContentProvider);
            VIEWER = cbViewer;
        } else {
            VIEWER = new TreeViewer(tree, style);
        }
        VIEWER.setContentProvider(statementContentProvider);
        
        // Hands the folder table, the shared content provider, the sash and the tree composite to
        // the folder controller, which keeps them as shared state.
        FolderController.getInstance().setTableViewer(tableViewer, statementContentProvider, sashForm, tree, getSite().getWorkbenchWindow());
        
        StatementLabelProvider statementLabelProvider = new StatementLabelProvider();
        VIEWER.setLabelProvider(statementLabelProvider);
        
        // Runs after the label provider is set, because the columns are built on this viewer.
        statementLabelProvider.createColumns(VIEWER);
        
        Util.applyTableFont(VIEWER.getControl());
        VIEWER.getTree().setLinesVisible(true);
        // Lets JFace find an element's tree item by hashing, which refresh(element) relies on for
        // speed in large trees.
        VIEWER.setUseHashlookup(true);
                
        getSite().setSelectionProvider(VIEWER);
        
        // Refresh first asks for a remote statement fetch, if the user is not local and the
        // REFRESH_WITH preferences allow it. It then queues a full reload. The direct description
        // update shows at once, and the queued reload computes it again once the data is reloaded.
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.REFRESH.getId(), new Action(){
            @Override
            public void run() {
                if (!Util.isLocalUser()) {
                    fetch(pref.getBoolean(CmPreferenceConstants.REFRESH_WITH_STA_FETCH), pref.getBoolean(CmPreferenceConstants.REFRESH_WITH_VMK_FETCH));
                }
                StatementView.refresh();
                initDefaultDescription();
            }
        });
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action(){
            @Override
            public void run() {
                // Selects the accounts the provider currently lists, after any filter, and not
                // every tree item.
                VIEWER.setSelection(new StructuredSelection(statementContentProvider.getCMAccounts()));
            }
        });
        CMAccountOverviewPrintAction printAction = new CMAccountOverviewPrintAction(statementContentProvider);
        PrintAction printHandler = new PrintAction(getSite().getWorkbenchWindow(), statementContentProvider, printAction);
        // The print handler gets every selection change and is also what the global print command
        // runs.
        VIEWER.addSelectionChangedListener(printHandler);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), printHandler);
        
        final AccountPropertiesAction propertiesAction = new AccountPropertiesAction(this);
        VIEWER.addSelectionChangedListener(propertiesAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), propertiesAction);
        // A double click runs the same properties action as the global properties command.
        VIEWER.addDoubleClickListener(e -> propertiesAction.run());
        
        // Tells the copy/drag helper to treat column 5 and all later columns as amounts.
        DndTreeUtil dndUtil = new DndTreeUtil(VIEWER, true, new DndUtil.AmountExtractor() {
            @Override
            public boolean isAmountColumn(int columnIndex) {
                return (columnIndex >= 5);
            }
        });
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), dndUtil);
        
        AccountStatementSaveAction saveAction = new AccountStatementSaveAction(getSite().getWorkbenchWindow(), false, statementContentProvider);
        VIEWER.addSelectionChangedListener(saveAction);
        getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.SAVE_AS.getId(), saveAction);
        
        MenuManager menuManager = new MenuManager();
        
        OpenStatementAction openAction = new OpenStatementAction();
        VIEWER.addSelectionChangedListener(openAction);
        getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.OPEN.getId(), openAction);
        // The ActionFactory entries are retarget actions, which run the handler this view
        // registered under the same id.
        menuManager.add(BLActionFactory.OPEN.create(getSite().getWorkbenchWindow()));
        menuManager.add(BLActionFactory.SAVE_AS.create(getSite().getWorkbenchWindow()));
        menuManager.add(ActionFactory.PRINT.create(getSite().getWorkbenchWindow()));
        VIEWER.addSelectionChangedListener(printAction);
        menuManager.add(printAction);
        
        AccountStatementImportAction impIntoDbAction = new AccountStatementImportAction(getSite().getWorkbenchWindow());
        menuManager.add(impIntoDbAction);
        
        AccountStatementExportAction exportAction = new AccountStatementExportAction(getSite().getWorkbenchWindow(), statementContentProvider);
        VIEWER.addSelectionChangedListener(exportAction);
        menuManager.add(exportAction);
        
        AutomaticExportAction automaticExport = new AutomaticExportAction(getSite().getWorkbenchWindow(), statementContentProvider);
        VIEWER.addSelectionChangedListener(automaticExport);
        menuManager.add(automaticExport);
        
        // The merge entry exists only for admin users.
        if (Util.isAdminUser()) {
            MergeWithHTDAction mergeWithHtd = new MergeWithHTDAction(this);
            VIEWER.addSelectionChangedListener(mergeWithHtd);
            menuManager.add (mergeWithHtd);
        }
        
        menuManager.add(new Separator());
        menuManager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
        
        CMAccountDeleteAction deleteAction = new CMAccountDeleteAction(this);
        VIEWER.addSelectionChangedListener(deleteAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
        menuManager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
        menuManager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
        
        AccountRenameAction renameAction = new AccountRenameAction(getSite().getWorkbenchWindow(), statementContentProvider);
        VIEWER.addSelectionChangedListener(renameAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.RENAME.getId(), renameAction);
        menuManager.add(ActionFactory.RENAME.create(getSite().getWorkbenchWindow()));
        
        AccountRestoreNameAction restoreNameAction = new AccountRestoreNameAction(statementContentProvider); 
        VIEWER.addSelectionChangedListener(restoreNameAction);
        menuManager.add(restoreNameAction);
        
        if (checkBoxes) {
            CheckStatementsAction csa = new CheckStatementsAction(this);
            VIEWER.addSelectionChangedListener(csa);
            menuManager.add(csa);
        }
        
        menuManager.add(new Separator());
        menuManager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
        
        menuManager.add(new Separator());
        menuManager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));
        menuManager.add(new Separator());
        // Standard group where contributions made through the registered context menu are
        // inserted.
        menuManager.add(new GroupMarker("additions")); //$NON-NLS-1$ 
        
        VIEWER.getControl().setMenu(menuManager.createContextMenu(VIEWER.getControl()));
        // Registering with the site lets plug-ins add entries to this menu, with the tree as the
        // selection source.
        getSite().registerContextMenu(menuManager, VIEWER);
        
        // On opening, the automatic-fetch preferences decide whether to fetch. The refresh action
        // uses the separate REFRESH_WITH preferences.
        if (!Util.isLocalUser()) {
            fetch(pref.getBoolean(CmPreferenceConstants.AUTOMATIC_STA_FETCH), pref.getBoolean(CmPreferenceConstants.AUTOMATIC_VMK_FETCH));
        } 
        addMenu(pref);
        
        // Only a change of DISPLAY_ALL_HTD_ACCOUNTS reloads the tree. Changes to other preferences
        // are ignored here.
        pref.addPropertyChangeListener((PropertyChangeEvent event) -> {
            String property = event.getProperty();
            if (CmPreferenceConstants.DISPLAY_ALL_HTD_ACCOUNTS.getId().equals(property)) {
                VIEWER.setInput(Ebean.getServer(null));
                initDefaultDescription();
            }
        });
        
        getViewSite().getActionBars().getToolBarManager().add(new FilterAction());
        
        SelectStatementsPeriod periodFilter = new SelectStatementsPeriod();
        // A saved period is restored only when the period dialog reports itself active and the
        // stored end value is at most 1. The toolbar toggle then starts checked.
        if ((SelectStatementsPeriodDialog.isActive()) && (pref.getInt(CmPreferenceConstants.STATEMENTVIEW_PERIOD_END) <= 1)) {
            periodFilter.setChecked(true); 
            Date startDate = PeriodSelectionDialog.getDateFromInt(pref.getInt(CmPreferenceConstants.STATEMENTVIEW_PERIOD_START));
            Date endDate = PeriodSelectionDialog.getDateFromInt(pref.getInt(CmPreferenceConstants.STATEMENTVIEW_PERIOD_END));
            // Set before the first setInput below, so the first load already uses the period.
            statementContentProvider.setStatementsPeriod(startDate, endDate);
        }
        getViewSite().getActionBars().getToolBarManager().add(periodFilter);
        
        ConfigureColumnsAction.addTableActions(this, statementLabelProvider);
        
        VIEWER.addSelectionChangedListener(this);
        // The input is set last, after all filters and listeners are in place. Before this the
        // tree shows nothing.
        VIEWER.setInput(Ebean.getServer(null));
        if (pref.getBoolean(CmPreferenceConstants.SHOW_CM_FOLDER)) {
            // Root Ordner im tableviewer selektieren
            Table t = tableViewer.getTable();
            // Nothing is selected when the folder table is empty.
            if (t.getItemCount() > 0) {
                t.setSelection(0);
                statementContentProvider.setCurrentFolder(CmFolder.NULL_FOLDER);
            }
        }
    }
    
    /**
     * Adds check-box entries to the view menu that toggle the given preferences. The advice-info
     * entry is left out for VEU clients.
     */
    private void addMenu(EclipseDatabasePreferenceStore pref) {
        IActionBars bars = getViewSite().getActionBars();
        IMenuManager menuManager = bars.getMenuManager();
        menuManager.add (new PrefereceCheckboxMenu(pref, CmPreferenceConstants.SHOW_CM_FOLDER));
        if (!Util.isVEUClient()) {
            menuManager.add(new PrefereceCheckboxMenu(pref, CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO)); 
        }
        // Redraws the action bars so the new menu entries appear.
        bars.updateActionBars();
    }
    
    /**
     * Cached by initDefaultDescription so selectionChanged can go back to it when fewer than two
     * accounts are selected.
     */
    private String defaultDescription;
    private String defaultTooltip;
    /**
     * Builds the texts from every account the provider lists.
     */
    protected void initDefaultDescription() {
        String[] txt = buildText(statementContentProvider.getCMAccounts());
        defaultDescription = txt[0];
        defaultTooltip = txt[1];
        setContentDescription(defaultDescription, true);
        setTitleToolTip(defaultTooltip);
    }

    @Override
    public void setFocus() {
        // Without permission VIEWER may never have been set, so focus is only set after the check.
        if (hasPermissionForView()) {
            VIEWER.getControl().setFocus();
        }
    }
    
    /**
     * Picks one refresh command from the two flags. Both allowed gives the combined command,
     * statements only gives StaRefresh, and VMK only gives VmkRefresh. VMK is always off for VEU
     * clients. Nothing runs while the database migration preference is unset. The command is
     * queued on the UI thread, and any exception is logged instead of thrown.
     */
    private void fetch(boolean sta, boolean vmk) {
        boolean vmkAllowed = vmk && !Util.isVEUClient();
        if (!sta && !vmkAllowed) {
            return;
        }
        if (!Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DB_MIGRATION_DONE)) {
            Helper.getLog().log(new Status(IStatus.INFO, Helper.PLUGIN_ID, "fetcchAccountStatement stopped as migration not yet done." ));
            return;
        }
        Display.getDefault().asyncExec(() -> {
            // Looked up inside the queued task, so the view site is read only when the command
            // runs.
            IHandlerService handlerService = (IHandlerService) getViewSite().getService(IHandlerService.class);
            try {
                if (sta) {
                    if (vmkAllowed) {
                        handlerService.executeCommand("de.garvovio.banking.mt940.StaVmkRefresh", null); //$NON-NLS-1$
                    } else {
                        handlerService.executeCommand("de.garvovio.banking.mt940.StaRefresh", null); //$NON-NLS-1$
                    }
                } else if (vmkAllowed) {
                    handlerService.executeCommand("de.garvovio.banking.mt940.VmkRefresh", null); //$NON-NLS-1$
                }
            } catch (Exception ex) {
                Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, Status.OK, "no refresh", ex )); //$NON-NLS-1$
            }
        });
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // The part's selection provider is this tree, so the cast to a structured selection holds.
        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
        if (selection.size() < 2) {
            setContentDescription(defaultDescription, true);
            setTitleToolTip(defaultTooltip);
        } else {
            // Only CMAccount elements count. For example, three selected items with one account
            // among them fall back to the default text.
            List<CMAccount> accounts = new ArrayList<>();
            for (Object o : selection) {
                if (o instanceof CMAccount) {
                    accounts.add((CMAccount)o);
                }
            }
            if (accounts.size() < 2) {
                setContentDescription(defaultDescription, true);
                setTitleToolTip(defaultTooltip);
            } else {
                // With a filter active, buildText reports the provider's filtered count, not the
                // number selected. The sums still come from the selected accounts.
                String[] txt = buildText(accounts);
                setContentDescription(txt[0], true);
                setTitleToolTip(txt[1]);
            }
        }
    }
   
    /**
     * Appends the active statement period, if any, to the text. When a start date is set and no
     * end date, today is used as the end. With no start date the period is not shown, even if an
     * end date is set.
     */
    private void setContentDescription (String text, boolean showStatementsPeriodFilteredText) {
        if (showStatementsPeriodFilteredText) {
            java.sql.Date startDate = statementContentProvider.getStatementsPeriodStartDate();
            java.util.Date endDate = statementContentProvider.getStatementsPeriodEndDate();
            if (startDate != null) {
                if (endDate == null) {
                    endDate = new java.util.Date();
                }
                String periodText = "    " + MessageFormat.format(Messages.getString("AccountContentProvider.dateFilter"),  //$NON-NLS-1$ //$NON-NLS-2$ 
                        DateFormat.getDateInstance().format(startDate),
                        DateFormat.getDateInstance().format(endDate));
                super.setContentDescription(text + periodText);
            } else {
                super.setContentDescription(text);
            }
        } else {
            super.setContentDescription(text);
        }
    }
    
    /**
     * Returns the description in slot 0 and the tooltip in slot 1. With a filter the description
     * shows filtered count, unfiltered count and filter text. Without a filter it shows the count
     * of the given accounts.
     */
    private String [] buildText(List<CMAccount> accounts) {
        StringBuilder sb = new StringBuilder();
        boolean filter =  statementContentProvider.hasAccountFilter();
        if (filter) {
            sb.append("   "); //$NON-NLS-1$
            sb.append(MessageFormat.format(Messages.getString("AccountContentProvider.foundWithFilter"),  //$NON-NLS-1$
                    statementContentProvider.getCMAccounts().size(), 
                    statementContentProvider.countUnfilteredAccounts(), 
                    statementContentProvider.getFilterDescription()));
            sb.append("   "); //$NON-NLS-1$
        } else {
            sb.append(Messages.getString("AccountContentProvider.countAccounts")); //$NON-NLS-1$
            sb.append(" ");  //$NON-NLS-1$
            sb.append(accounts.size());
        }
        
        String [] result = new String[2];
        // The sums are grouped by currency. Whether advice amounts are included follows
        // Helper.balancesWithAdvices.
        BalanceSumHandler sumHandler = new BalanceSumHandler(accounts, Helper.balancesWithAdvices, Locale.getDefault()); 
        // With exactly one currency the booked sum and the value-date sum go inline into the
        // description, and slot 1 stays null, so the tooltip is cleared.
        if (sumHandler.getCurrencies().size() == 1) {
            sb.append("   ");  //$NON-NLS-1$
            sb.append(Messages.getString("AccountContentProvider.sumBalance"));  //$NON-NLS-1$
            sb.append(" "); //$NON-NLS-1$
            Currency currency = sumHandler.getCurrencies().iterator().next();
            sb.append(sumHandler.getBookingBalanceString(currency));
            sb.append("   "); //$NON-NLS-1$
            sb.append(Messages.getString("AccountContentProvider.sumVBToday")); //$NON-NLS-1$
            sb.append(" "); //$NON-NLS-1$
            sb.append(sumHandler.getVbBalanceString(currency));
            
        } else {
            // With several currencies each gets two lines in the tooltip. For example, EUR and USD
            // accounts give four lines, and the description shows only the count part. With no
            // currency at all the tooltip is an empty string.
            StringBuilder sbt = new StringBuilder();
            for (Currency currency : sumHandler.getCurrencies()) {
                sbt.append(Messages.getString("AccountContentProvider.sumBalance")); //$NON-NLS-1$
                sbt.append(" "); //$NON-NLS-1$
                sbt.append(sumHandler.getBookingBalanceString(currency));
                sbt.append('\n');
                sbt.append(Messages.getString("AccountContentProvider.sumVBToday")); //$NON-NLS-1$
                sbt.append(" "); //$NON-NLS-1$
                sbt.append(sumHandler.getVbBalanceString(currency));
                sbt.append('\n');
            }
            result[1] = sbt.toString();
        }
        result[0] = sb.toString();
        return result;
    }
    
    /**
     * Toolbar toggle for the account filter. When the filter is off, a click opens the dialog.
     * When it is on, a click clears it.
     */
    private final class FilterAction extends Action {
        
        public FilterAction() {
            super (BankingApiMessages.getString(Locale.getDefault(), "Filter.accounts.title", new Object[] {}), AS_CHECK_BOX); //$NON-NLS-1$
            setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            if (!statementContentProvider.hasAccountFilter()) {
                AccountFilterDialog filterDlg = new AccountFilterDialog(getSite().getShell());
                if (filterDlg.open() == Dialog.OK) {
                    statementContentProvider.setFilterDescription(filterDlg.getFilterDescription());
                    statementContentProvider.setAccountFilter(filterDlg.getAccountFilter());
                }
                // Unchecks the button again when the dialog was cancelled or gave no filter, so
                // the check state matches the provider.
                if (!statementContentProvider.hasAccountFilter()) {
                    setChecked(false);
                }
            } else {
                statementContentProvider.setAccountFilter (null);
                setChecked(false);
            }
            // Always reloads, so the tree and description show the new filter state.
            StatementView.refresh();
        }
    }
    
    /**
     * Toolbar toggle for the statement period. When no period is set, a click asks for one. When
     * one is set, a click clears it.
     */
    private final class SelectStatementsPeriod extends Action {
        
        public SelectStatementsPeriod() {
            super (Messages.getString ("AccountOverviewView.selectStatementsPeriod"), AS_CHECK_BOX); //$NON-NLS-1$ 
            setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("calendar.png")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            if (statementContentProvider.getStatementsPeriodStartDate() == null && statementContentProvider.getStatementsPeriodEndDate() == null) {
                SelectStatementsPeriodDialog dialog = new SelectStatementsPeriodDialog(getSite().getShell());
                if (dialog.open() == Dialog.OK) { // Start und Endzeitraum einlesen
                    statementContentProvider.setStatementsPeriod (dialog.getFromDate(), dialog.getToDate());
                }
                // Unchecks the button again when the dialog was cancelled or left both dates
                // empty.
                if (statementContentProvider.getStatementsPeriodStartDate() == null && statementContentProvider.getStatementsPeriodEndDate() == null) {
                    setChecked(false);
                }
            } else {
                statementContentProvider.setStatementsPeriod(null, null);
                setChecked(false);
                // Only clearing writes this preference here. Setting a period through the dialog
                // leaves it unchanged in this class.
                Helper.getPreferenceStore().setValue(CmPreferenceConstants.STATEMENTVIEW_PERIOD_FILTER, false);
            }
            StatementView.refresh();
        }
    }
}
