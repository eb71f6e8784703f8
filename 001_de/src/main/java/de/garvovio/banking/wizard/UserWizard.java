package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.SimpleTextFilterDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.api.DatabaseConnection;
import de.garvovio.banking.database.api.DatabaseMigrationWizard;
import de.garvovio.banking.database.api.EclipseDatabaseConnection;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.ApOverwrite;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.banking.preferences.PreferenceConstants;

import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.Transaction;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Wizard for adding or editing a {@link User}
 */
public class UserWizard extends Wizard implements INewWizard {
    private Text name;

    // first password field
    private Composite pwComp;

    // second password field
    private Composite pwComp2;
    private Text initialesPasswort;
    private Text initialesPasswort2;

    private Button localUserButton;
    private Button adminButton;
    private Button allowSynchronisationButton;
    private Button allowUpdatesButton;
    private Table banks;

    // view of accounts
    TableViewer accountViewer;

    private boolean passwordVisible = false;
    boolean passwordVisible2 = false;
    private List<Button> salaryPermissionButtons;
    private Button confirmRecipientButton;
    private Button viewAccountStatementsButton;
    private Button fetchFileButton;
    private Button sendFileButton;
    private Button paymentRecordingButton;
    private Button awvRecordingButton;
    private Button veuButton;
    private Button notificatonsButton;

    // Label for description of account selection
    Label accountDescriptionLabel;

    // List of accounts to choose from
    List<Account> input = new ArrayList<>();

    // existing accounts if the {@link #existing} exists in the database
    final HashSet<Account> existingAccounts = new HashSet<>();
    // existing {@link ApOverwrite} permissions if the {@link #existing} exists in the database
    final HashMap<Account, ApOverwrite> overwrittenAccounts = new HashMap<>();

    // status if the accounts are set
    final HashMap<Account, Boolean> accountSettings = new HashMap<>();

    // text for filter accounts or <code>null</code> if not set
    String accountFilter = null;

    // Index of sorted column
    int sortColumn = 0;

    // Editing support for the accounts table
    protected ArrayList<MyEditingSupport> supports = new ArrayList<>();

    // existing banks if the {@link #existing} exists in the database
    private final HashSet<BankSettings> existingBanks = new HashSet<>();
    // banks which are changed
    private final HashSet<BankSettings> modifiedBanks = new HashSet<>();
    // banks which have a HTD
    private final HashSet<BankSettings> banksWithHtd = new HashSet<>();

    // existing user or <code>null</code> if the user is newly created 
    final User existing;
    /**
     * List of Banks which only exist in a dedicated database of the selected user and therefore have no user definition only
     */
    private final HashSet<BankSettings> initializedBanks = new HashSet<>();

    /**
     * Returns the text of the preference bundle
     * 
     * @param key key of the bundle message
     * @return text from the preference bundle
     */
    private String getBundleText(String key) {
        return PreferenceConstants.BUNDLE_HANDLER.getString(key, Locale.getDefault());
    }

    /**
     * Returns a boolean preference of the {@link DatabasePreferenceStore} - if the store is <code>null</code> the default value will be returned 
     * 
     * @param store store
     * @param pc preference constant
     * @return value
     */
    private boolean getBooleanPreference(DatabasePreferenceStore store, PreferenceConstants pc) {
        // A null store stands for a new user. The default is parsed, so only "true", in any letter
        // case, gives true.
        return store != null ? store.getBoolean(pc) : Boolean.parseBoolean(pc.getDefaultValue());
    }

    /**
     * Returns a string preference of the {@link DatabasePreferenceStore} - if the store is <code>null</code> the default value will be returned 
     * 
     * @param store store
     * @param pc preference constant
     * @return value
     */
    private String getStringPreference(DatabasePreferenceStore store, PreferenceConstants pc) {
        return store != null ? store.getString(pc) : pc.getDefaultValue();
    }

    /**
     * Sets the text of the <code>fetchFileButton</code> button
     * 
     * @param localUser <code>true</code>, if the user is a local user
     */
    private void setFetchFileButtonText(boolean localUser) {
        if (fetchFileButton != null) {
            if (localUser) {
                fetchFileButton.setText(getBundleText("allowViewFetchedFiles"));
            } else {
                fetchFileButton.setText(getBundleText("allowFetchFiles"));
            }
            // The new text may be longer than the old one, so the parent is laid out again.
            fetchFileButton.getParent().layout(true, true);
        }
    }

    /**
     * Sets the text of the <code>sendFileButton</code> button
     * 
     * @param localUser <code>true</code>, if the user is a local user
     */
    private void setSendFileButtonText(boolean localUser) {
        if (sendFileButton != null) {
            if (localUser) {
                sendFileButton.setText(getBundleText("allowViewSentFiles"));
            } else {
                sendFileButton.setText(getBundleText("allowSendFiles"));
            }
            sendFileButton.getParent().layout(true, true);
        }
    }

    /**
     * Sets the text of the <code>veuButton</code> button
     * 
     * @param localUser <code>true</code>, if the user is a local user
     */
    private void setVEUButtonText(boolean localUser) {
        if (veuButton != null) {
            if (localUser) {
                veuButton.setText(getBundleText("allowViewVEU"));
            } else {
                veuButton.setText(getBundleText("allowVEU"));
            }
            veuButton.getParent().layout(true, true);
        }
    }

    /**
     * Creates a new radio button with a given text
     * 
     * @param group group where to create the radio button
     * @param text text
     * @return new radio button
     */
    private Button createRadioButton(Group group, String text) {
        Button rb = new Button(group, SWT.RADIO);
        rb.setText(text);
        return rb;
    }

    /**
     * Returns the selected salary permission from the {@link #salaryPermissionButtons}
     * 
     * @return value
     */
    private int getSalaryPermission() {
        // map to compute the value of the salary permission based on the current index
        HashMap<Integer, Integer> values = new HashMap<>();
        // Button index maps to stored value: 0 and 1 store themselves, index 2 stores 3 and index
        // 3 stores 2. Only four indexes are mapped; with a fifth button selected, values.get
        // returns null and intValue throws a NullPointerException.
        values.put(Integer.valueOf(0), Integer.valueOf(0));
        values.put(Integer.valueOf(1), Integer.valueOf(1));
        values.put(Integer.valueOf(2), Integer.valueOf(3));
        values.put(Integer.valueOf(3), Integer.valueOf(2));
        for (int i = 0; i < salaryPermissionButtons.size(); i++) {
            if (salaryPermissionButtons.get(i).getSelection()) {
                return values.get(Integer.valueOf(i)).intValue();
            }
        }
        // This is reached when no button is selected, which happens when the stored value could
        // not be mapped back to a button.
        return Integer.parseInt(PreferenceConstants.SALARY_PERMISSIONS.getDefaultValue());
    }

    /**
     * Page with the {@link Bank} selection
     */
    private final WizardPage bankPage = new WizardPage("BANKPAGE") {

        private static final String CONTEXT_HELP = "de.garvovio.banking.application.general_bank_selection";

        @Override
        public void createControl(Composite parent) {
            setTitle(BankingApiMessages.getString("GeneralMessages.bankSelection"));
            setDescription(Messages.getString("AddUserWizard.bankPage.description"));

            Composite comp = new Composite(parent, SWT.NONE);
            setControl(comp);
            comp.setLayout(new GridLayout(1, false));

            Label l = new Label(comp, SWT.WRAP);
            GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
            gd.widthHint = 300;// so that it wraps
            l.setLayoutData(gd);
            l.setText(Messages.getString("AddUserWizard.bankPage.description2"));

            banks = new Table(comp, SWT.CHECK | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
            gd = new GridData(SWT.FILL, SWT.FILL, true, true);
            gd.widthHint = 300;// so that it wraps
            gd.heightHint = convertHeightInCharsToPixels(10);
            banks.setLayoutData(gd);
            banks.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if (e.detail == SWT.CHECK) {
                        BankSettings bank = (BankSettings) e.item.getData();

                        // A bank initialized for the edited user in another database cannot be
                        // deselected. The check mark is put back and nothing else changes, so
                        // modifiedBanks and the account list stay untouched.
                        if (initializedBanks.contains(bank)) {
                            // this checkbox is not selectable as this is a bank without a user reference in another database
                            if (e.item instanceof TableItem) {
                                ((TableItem) e.item).setChecked(true);
                            }
                            return;
                        }
                        // set or remove the bank for modification
                        if (!modifiedBanks.remove(bank)) {
                            modifiedBanks.add(bank);
                        }
                        // The toggle above has already happened, so updateAccounts sees the new
                        // state through modifiedBanks. Example: an unassigned bank clicked once
                        // enters modifiedBanks and its accounts are loaded; clicked again, it
                        // leaves the set and its accounts are removed.
                        updateAccounts(bank);
                        validatePage();
                    }
                }
            });

            if (existing != null) {
                existingBanks.addAll(BankSettings.findBanksForUser(existing));
            }
            for (BankSettings bank : BankSettings.findBanksForTenants(Application.CURRENT_USER.getTenants())) {
                TableItem item = new TableItem(banks, SWT.NONE);
                item.setData(bank);
                if (initializedBanks.contains(bank)) {
                    item.setText(bank.getDisplayName() + " (" + Messages.getString("AddUserWizard.initialized") + ")");
                } else {
                    item.setText(bank.getDisplayName());
                }
                // A new user starts with every bank checked and in modifiedBanks, so on finish
                // every listed bank gets a BankUser.
                if (existing == null) {
                    item.setChecked(true);
                    modifiedBanks.add(bank);
                } else {
                    item.setChecked(existingBanks.contains(bank));
                }
                item.setImage(Bank.getImage(bank));
            }

            Composite comp2 = new Composite(comp, SWT.NONE);
            comp2.setLayout(new GridLayout(2, true));

            Button selectAll = new Button(comp2, SWT.PUSH);
            selectAll.setText(Messages.getString("AddUserWizard.selectAll"));
            selectAll.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // The set is rebuilt rather than toggled. Once every box is checked, only the
                    // banks not yet assigned to the user differ from the stored state.
                    // updateAccounts runs only for boxes that actually change, and only after
                    // their membership in modifiedBanks is decided.
                    modifiedBanks.clear();
                    for (TableItem item : banks.getItems()) {
                        BankSettings bank = (BankSettings) item.getData();
                        if (!existingBanks.contains(bank)) {
                            modifiedBanks.add(bank);
                        }
                        if (!item.getChecked()) {
                            item.setChecked(true);
                            updateAccounts(bank);
                        }
                    }
                    validatePage();
                }
            });

            Button clearSelection = new Button(comp2, SWT.PUSH);
            clearSelection.setText(Messages.getString("UserImportSelectUsersPage.clearSelection"));
            clearSelection.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // This mirrors select all: after clearing, exactly the assigned banks differ
                    // from the stored state. Initialized banks are skipped entirely, so they stay
                    // checked and never enter modifiedBanks.
                    modifiedBanks.clear();
                    for (TableItem item : banks.getItems()) {
                        BankSettings bank = (BankSettings) item.getData();
                        if (initializedBanks.contains(bank)) {
                            // users of this bank can not be unselected as this is a bank without user reference in another database
                            continue;
                        }
                        if (existingBanks.contains(bank)) {
                            modifiedBanks.add(bank);
                        }
                        if (item.getChecked()) {
                            item.setChecked(false);
                            updateAccounts(bank);
                        }
                    }
                    validatePage();
                }
            });
        }

        @Override
        public void performHelp() {
            IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
            if (helpSystem != null) {
                helpSystem.displayHelp(CONTEXT_HELP);
            }
        }
    };

    /**
     * Page for setting up the access of given user to all accounts
     */
    private final WizardPage accountPage = new WizardPage("ACCOUNTS") {

        private static final String CONTEXT_HELP = "de.garvovio.banking.application.general_account_selection";
        private Button htdAll;
        private int startingWidth = 0;

        @SuppressWarnings("synthetic-access")
        @Override
        public void createControl(Composite parent) {
            setTitle(Messages.getString("AccountOverviewWizard.page.title"));
            setDescription(Messages.getString("AddUserWizard.accountPage.description"));

            Composite comp = new Composite(parent, SWT.NONE);
            setControl(comp);
            comp.setLayout(new GridLayout(1, false));

            // accounts summary
            accountDescriptionLabel = new Label(comp, SWT.NONE);
            accountDescriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

            Composite composite = new Composite(comp, SWT.NONE);
            GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
            data.widthHint = 300;
            data.heightHint = convertHeightInCharsToPixels(10);
            composite.setLayoutData(data);

            TableColumnLayout layout = new TableColumnLayout();
            composite.setLayout(layout);
            accountViewer = new TableViewer(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.MULTI);
            Table table = accountViewer.getTable();
            table.setHeaderVisible(true);

            table.setLinesVisible(true);
            table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            accountViewer.setContentProvider(new ArrayContentProvider());
            accountViewer.setInput(input);

            TableViewerColumn viewerColumn = new TableViewerColumn(accountViewer, SWT.LEFT);
            viewerColumn.getColumn().setText(BankingApiMessages.getString("GeneralMessages.account"));
            layout.setColumnData(viewerColumn.getColumn(), new ColumnPixelData(200, true, true));
            viewerColumn.setLabelProvider(new CellLabelProvider() {
                @Override
                public void update(ViewerCell cell) {
                    Account p = (Account) cell.getElement();
                    cell.setText(Account.getDefaultDisplayName(p));
                    cell.setImage(Bank.getImage(p.getBank()));
                }
            });
            viewerColumn.getColumn().addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    widgetDefaultSelected(e);
                }

                @SuppressWarnings("synthetic-access")
                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    // Switching to this column first sets SWT.DOWN, so the click sorts ascending;
                    // clicking the same column again flips the direction. The table starts with
                    // SWT.NONE and sortColumn 0, so the very first click on this column sorts in
                    // reverse.
                    if (sortColumn != 0) {
                        sortColumn = 0;
                        table.setSortDirection(SWT.DOWN);
                    }
                    table.setSortColumn(viewerColumn.getColumn());
                    if (table.getSortDirection() == SWT.DOWN) {
                        table.setSortDirection(SWT.UP);
                        Collections.sort(input, AccountOverviewWizard.ACCOUNT_COMPARATOR);
                    } else {
                        table.setSortDirection(SWT.DOWN);
                        Collections.sort(input, Collections.reverseOrder(AccountOverviewWizard.ACCOUNT_COMPARATOR));
                    }
                    accountViewer.refresh();
                }
            });
            table.setSortColumn(viewerColumn.getColumn());

            // column to remain all accounts as they are
            supports.add(null);
            // The null placeholder keeps the list index equal to the table column index. Column 0
            // is the account name without editing support, and the three columns created next get
            // indexes 1, 2 and 3, matching MyEditingSupport.getIndex. setFilter looks up
            // supports.get(sortColumn), and getComparator(null) falls back to the plain account
            // order for column 0.
            createColumnWithEditingSupport(Messages.getString("UserWizard.account.htd"), null, layout);

            // column for allowed accounts
            createColumnWithEditingSupport(Messages.getString("UserWizard.account.htdAuthorized"), Boolean.TRUE, layout);

            // column for accounts, which are not allowed
            createColumnWithEditingSupport(Messages.getString("UserWizard.account.htdUnauthorized"), Boolean.FALSE, layout);

            // if the user already exists in the database the existing account permissions are selected already
            if (existing != null) {
                existingAccounts.addAll(Account.findAllowedAccounts(existing));
                // remember the accounts whose permissions have been overwritten before
                for (ApOverwrite o : ApOverwrite.findByUser(existing)) {
                    overwrittenAccounts.put(o.getAccount(), o);
                }
            }
            // This runs after the existing permissions are read, because loadAccounts derives each
            // account's state from existingAccounts and overwrittenAccounts.
            for (BankSettings settings : getSelectedBanks()) {
                loadAccounts(settings);
            }

            accountDescriptionLabel.setText(Messages.getString("AddUserWizard.accountPage.description2"));

            Composite buttonComposite = new Composite(comp, SWT.NONE);
            buttonComposite.setLayout(new GridLayout(3, false));
            // select all HTD accounts in the selected banks
            htdAll = new Button(buttonComposite, SWT.PUSH);
            htdAll.setText(Messages.getString("UserWizard.account.htdAll"));
            htdAll.addSelectionListener(new SelectionAdapter() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // null hands HTD accounts back to the state the HTD delivers; non-HTD accounts
                    // keep their setting.
                    for (Account account : input) {
                        if (account.isHTDAccount()) {
                            accountSettings.put(account, null);
                        }
                    }
                    accountViewer.refresh();
                }
            });

            // select all accounts
            Button allowAll = new Button(buttonComposite, SWT.PUSH);
            allowAll.setText(Messages.getString("UserWizard.account.allowAll"));
            allowAll.addSelectionListener(new SelectionAdapter() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void widgetSelected(SelectionEvent e) {
                    for (Account account : input) {
                        accountSettings.put(account, Boolean.TRUE);
                    }
                    accountViewer.refresh();
                }
            });

            // select no account
            Button removeAll = new Button(buttonComposite, SWT.PUSH);
            removeAll.setText(Messages.getString("UserWizard.account.removeAll"));
            removeAll.addSelectionListener(new SelectionAdapter() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void widgetSelected(SelectionEvent e) {
                    for (Account account : input) {
                        accountSettings.put(account, Boolean.FALSE);
                    }
                    accountViewer.refresh();
                }
            });

            // filter accounts
            Button filter = new Button(buttonComposite, SWT.PUSH);
            filter.setText(GeneralTexts.DEFAULT.ACCOUNT_FILTER);
            filter.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    SimpleTextFilterDialog dlg = new SimpleTextFilterDialog(getShell(), GeneralTexts.DEFAULT.ACCOUNT_FILTER,
                            BankingApiMessages.getString("GeneralMessages.accounts.filterDescription"), "AccountOverviewFilter");
                    if (dlg.open() == Window.OK) {
                        // The search string is kept so that updateAccounts can reapply it after a
                        // bank change.
                        accountFilter = dlg.getSearchString();
                        setFilter(accountFilter);
                    }
                }
            });
        }

        /**
         * Creates a column with given header and sets the editing support and label providers
         * 
         * @param text header title
         * @param type type
         * @param layout column layout
         */
        private void createColumnWithEditingSupport(String text, Boolean type, TableColumnLayout layout) {
            TableViewerColumn viewerColumn = new TableViewerColumn(accountViewer, SWT.LEFT);
            viewerColumn.getColumn().setText(text);
            layout.setColumnData(viewerColumn.getColumn(), new ColumnWeightData(1, 20, true));
            final MyEditingSupport support = new MyEditingSupport(type, accountSettings);
            supports.add(support);
            viewerColumn.setEditingSupport(support);
            viewerColumn.setLabelProvider(new MyCellLabelProvider(support));
            viewerColumn.getColumn().addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    widgetDefaultSelected(e);
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    // The toggling works as in the account column, using the column's getText
                    // result as the sort key.
                    int index = support.getIndex();
                    if (sortColumn != index) {
                        sortColumn = index;
                        accountViewer.getTable().setSortDirection(SWT.DOWN);
                    }
                    accountViewer.getTable().setSortColumn(viewerColumn.getColumn());
                    if (accountViewer.getTable().getSortDirection() == SWT.DOWN) {
                        accountViewer.getTable().setSortDirection(SWT.UP);
                        Collections.sort(input, getComparator(support));
                    } else {
                        accountViewer.getTable().setSortDirection(SWT.DOWN);
                        Collections.sort(input, Collections.reverseOrder(getComparator(support)));
                    }
                    accountViewer.refresh();
                }
            });
        }

        /**
         * Hides the HTD column for local users and sets the default account states for new users.
         * 
         * @param visible boolean
         */
        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            if (visible) {
                // The HTD column width is taken only on the first showing, while the column still
                // has its layout width. It can then be restored after it was set to 0 for a local
                // user.
                if (startingWidth == 0) {
                    startingWidth = accountViewer.getTable().getColumn(1).getWidth();
                }
                // Local users get no HTD state, matching canEdit, which refuses the HTD column for
                // them.
                htdAll.setEnabled(!isLocalUser());

                if (isLocalUser()) {
                    accountViewer.getTable().getColumn(1).setWidth(0);
                    // if a new local user is created, the default is all accounts not allowed
                    for (Account account : accountSettings.keySet()) {
                        // For new users the defaults are applied on every showing, replacing
                        // choices made on an earlier visit to this page. Settings of existing
                        // users are never changed here.
                        if (existing == null) {
                            accountSettings.put(account, Boolean.FALSE);
                        }
                    }
                } else {
                    // if a new user is created, the default are HTD accounts kept as they are and all other accounts not allowed
                    for (Account account : accountSettings.keySet()) {
                        if (existing == null) {
                            if (account.isHTDAccount()) {
                                accountSettings.put(account, null);
                            } else {
                                accountSettings.put(account, Boolean.FALSE);
                            }
                        }
                    }
                    accountViewer.getTable().getColumn(1).setWidth(startingWidth);
                }
                accountViewer.refresh();
            }
        }

        @Override
        public void performHelp() {
            final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
            if (helpSystem != null) {
                helpSystem.displayHelp(CONTEXT_HELP);
            }
        }

    };

    /**
     * Returns a list of selected banks.
     * 
     * @return list of banks
     */
    public List<BankSettings> getSelectedBanks() {
        // Initialized banks are always included, because their checkbox cannot be cleared.
        List<BankSettings> allBanks = new ArrayList<>();
        for (TableItem item : banks.getItems()) {
            if (item.getChecked()) {
                allBanks.add((BankSettings) item.getData());
            }
        }

        return allBanks;
    }

    /**
     * Returns the comparator for accounts.<br>
     * Accounts will be compared lexicographically by their status depending on the {@link MyEditingSupport}.
     * 
     * @param support memory to set the status of the accounts
     * 
     * @return comparator
     */
    final Comparator<Account> getComparator(final MyEditingSupport support) {
        if (support == null) {
            return AccountOverviewWizard.ACCOUNT_COMPARATOR;
        }
        return new Comparator<Account>() {
            @Override
            public int compare(Account o1, Account o2) {
                String s1 = support.getText(o1);
                String s2 = support.getText(o2);
                // Texts compare as plain strings, so the check symbols and HTD hints decide the
                // order.
                if (s1 == null && s2 == null) {
                    return 0;
                } else if (s1 == null) {
                    return -1;
                } else if (s2 == null) {
                    return 1;
                } else {
                    return s1.compareTo(s2);
                }
            }
        };
    }

    /**
     * Sets a filter<br>
     * The filter is only applied if <code>filter</code> is not <code>null</code>, otherwise the filter is removed.
     * 
     * @param filter filtering text
     */
    final void setFilter(String filter) {
        if (filter != null) {
            // The count is taken before filtering so the label can show found against total, for
            // example 3 of 40 accounts.
            final int maxCount = Account.findAccountsByBanks(getSelectedBanks()).findCount();
            String helper = filter;

            // full filtering with database        	
            Expression expr = Account.getFilterExpression(helper, false);
            // input is replaced by a new list rather than changed in place, so setInput below has
            // to hand the new list to the viewer.
            input = Account.findAccountsByBanks(getSelectedBanks()).where(expr).findList();

            final String localFilter = filter;
            final String localHelper = Messages.getString("AccountOverviewWizard.foundWithFilter", Integer.valueOf(input.size()),
                    Integer.valueOf(maxCount), localFilter);

            accountDescriptionLabel.setText(localHelper);
            accountDescriptionLabel.getParent().getParent().layout();
        } else {
            input = Account.findAccountsByBanks(getSelectedBanks()).findList();
            accountDescriptionLabel.setText(Messages.getString("AddUserWizard.accountPage.description2"));
        }
        // The current column sort is reapplied to the new list. SWT.DOWN means reverse order; any
        // other direction, including the initial SWT.NONE, means natural order.
        if (accountViewer.getTable().getSortDirection() == SWT.DOWN) {
            Collections.sort(input, Collections.reverseOrder(getComparator(supports.get(sortColumn))));
        } else {
            Collections.sort(input, getComparator(supports.get(sortColumn)));
        }
        accountViewer.setInput(input);
    }

    /**
     * Returns <code>true</code> if the user is a local user
     * 
     * @return <code>true</code> if the user is a local user
     */
    final boolean isLocalUser() {
        return localUserButton.getSelection();
    }

    /**
     * Loads the accounts and the settings and adds them to the {@link #input} 
     * 
     * @param bank bank of account
     */
    final void loadAccounts(BankSettings bank) {
        List<Account> bankAccounts = Account.findAccountsForBank(bank);
        // Each bank's accounts are sorted before appending, so the list is grouped by bank in load
        // order until a column sort is applied.
        Collections.sort(bankAccounts, AccountOverviewWizard.ACCOUNT_COMPARATOR);

        // collect the banks which have a HTD info, to compute the setting of the accounts
        if (existing != null && BankUserHtdInfo.findForBankUser(BankUser.findBankUser(bank, existing)) != null) {
            // Only banks of an existing user whose bank user has HTD info are added. For HTD
            // accounts of other banks, getText shows that the HTD is not known.
            banksWithHtd.add(bank);
        }

        // compute the current setting of the bank accounts for a user
        for (Account a : bankAccounts) {
            // null means the HTD decides. It is the result for an HTD account of a non-local user
            // without an earlier override.
            Boolean state = null;
            if (overwrittenAccounts.containsKey(a)) {
                // if the permission has already been overwritten, the existing permission is used
                state = existingAccounts.contains(a);
            } else if (existing != null && existing.isLocalUser()) {
                // if a local user is edited, the existing permission are used
                state = existingAccounts.contains(a);
            } else if (!a.isHTDAccount()) {
                // non HTD accounts are used as they are except they are overwritten 
                state = existingAccounts.contains(a) || (overwrittenAccounts.containsKey(a) && overwrittenAccounts.get(a).isPreviousEnabled());
            }
            // other HTD accounts are left without any selection
            accountSettings.put(a, state);
        }
        // The viewer is not refreshed here; the account page refreshes it when it becomes visible.
        input.addAll(bankAccounts);
    }

    /**
     * Updates the settings for a given bank<br>
     * The accounts of the bank are added or removed, see {@link #loadAccounts(BankSettings)}.
     * 
     * @param modifiedBank modified bank
     */
    private void updateAccounts(BankSettings modifiedBank) {
        // the filter is removed and will be restored if existing afterwards
        if (accountFilter != null) {
            // With a filter active, input holds only the filtered accounts. It is swapped for the
            // full list first so that additions and removals apply to all accounts of the selected
            // banks. The filter is then reapplied for the new bank selection.
            setFilter(null);
        }
        // checks if a new bank has to be added or an existing bank settings are removed
        boolean addBank = (existingBanks.contains(modifiedBank) && !modifiedBanks.contains(modifiedBank))
                || (!existingBanks.contains(modifiedBank) && modifiedBanks.contains(modifiedBank));
        // modifiedBanks holds the banks whose checkbox now differs from the stored assignment, so
        // addBank is an exclusive or. A bank is now checked when it was assigned and is not
        // modified, or was not assigned and is modified. Checked loads its accounts, unchecked
        // drops them. Callers have to update modifiedBanks before calling this method.
        if (addBank) {
            // the accounts of an added bank are loaded
            loadAccounts(modifiedBank);
        } else {
            // in case of a bank deletion, the corresponding accounts needs to be updated
            Iterator<Account> iterator = input.iterator();
            while (iterator.hasNext()) {
                Account a = iterator.next();
                if (a.getBank().equals(modifiedBank)) {
                    // remove the settings and the account from the list
                    accountSettings.remove(a);
                    iterator.remove();
                }
            }
            banksWithHtd.remove(modifiedBank);
        }
        if (accountFilter != null) {
            setFilter(accountFilter);
        }
    }

    /**
     * Creates an Object of type UserWizard and adds the available Pages.
     */
    public UserWizard() {
        this(null);
    }

    /**
     * Creates an Object of type UserWizard and adds the available Pages.
     * 
     * @param u existing user or <code>null</code> if the user should be a new one
     */
    public UserWizard(User u) {
        setWindowTitle(BankingApiMessages.getString("GeneralMessages.user"));
        // The order matters beyond navigation. The wizard creates the page controls in this order,
        // so the user page exists before the bank table. accountPage.createControl then reads the
        // bank check states through getSelectedBanks.
        addPage(page);
        addPage(bankPage);
        addPage(accountPage);

        // determine the banks of the current user which are already initialized for the edited user
        if (u != null && !u.isLocalUser()) {
            // This only happens when editing a non-local user. It collects the current user's
            // banks that are already initialized for u; the bank page marks these with a suffix
            // and keeps them checked.
            for (BankSettings bank : BankSettings.findBanksForUser(Application.CURRENT_USER)) {
                if (BankSettings.isInitialized(u, bank)) {
                    initializedBanks.add(bank);
                }
            }
        }
        // For an existing user the first page starts complete. For a new user it waits for
        // validatePage, which needs a unique name and matching passwords.
        page.setPageComplete(u != null);
        setNeedsProgressMonitor(true);
        // existing is final and assigned last, yet nothing reads it earlier. Field initializers
        // create the three anonymous pages before the constructor body runs, whatever their
        // position in the file. Their createControl methods run only later, when the dialog builds
        // the controls.
        existing = u;
    }

    /**
     * Override needed init method of {@link IWorkbenchWizard}.
     */
    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // No init required
    }

    // new user page
    private final WizardPage page = new WizardPage("USER") {

        private static final String CONTEXT_HELP = "de.garvovio.banking.application.general_user_create";

        @Override
        public void createControl(Composite parent) {
            final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
            if (helpSystem != null) {
                helpSystem.setHelp(parent, CONTEXT_HELP);
            }

            if (existing == null) {
                setTitle(BankingApiMessages.getString("GeneralMessages.newUser"));
                setDescription(Messages.getString("AddUserWizard.description"));
            } else {
                // edit mode
                setTitle(Messages.getString("AddUserWizard.edit.title"));
                setDescription(Messages.getString("AddUserWizard.edit.longDescription"));
            }
            // users can only change the settings for other users than the current one
            boolean notCurrentUser = !(Application.CURRENT_USER.equals(existing));

            Composite comp = new Composite(parent, SWT.NONE);
            setControl(comp);
            comp.setLayout(new GridLayout(3, false));

            if (existing == null) {
                // only show the longer description for new users
                Label desc = new Label(comp, SWT.WRAP);
                desc.setText(Messages.getString("AddUserWizard.longDescription"));
                GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
                gd.widthHint = 300;// so that it wraps
                desc.setLayoutData(gd);
            }

            Label name_label = new Label(comp, SWT.NONE);
            name_label.setText(BankingApiMessages.getString("GeneralMessages.name"));
            name = new Text(comp, SWT.BORDER);
            name.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
            // The property has to be set when a user is created, because SWT rejects a null text
            // with an exception.
            if (existing == null) {
                // new user: default name is taken from a system property
                name.setText(System.getProperty("de.garvovio.banking.user.name"));
            } else {
                // existing user: user name from the database is displayed
                name.setText(existing.getName());
            }
            name.setFocus();
            name.selectAll();
            // The listener is added after the initial text is set. This keeps validatePage from
            // running before the password fields and the bank table exist.
            name.addModifyListener(new ModifyListener() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void modifyText(ModifyEvent e) {
                    validatePage();
                }
            });

            /**
             * Only new users enter a password, which has to be entered twice.
             */
            if (existing == null) {
                // The password fields exist only for new users; without them performFinish passes
                // a null password.
                createFirstPasswordComposite(comp);
                createSecondPasswordComposite(comp);
            }

            Group properties = new Group(comp, SWT.NONE);
            properties.setLayout(new GridLayout(1, false));
            properties.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
            properties.setText(Messages.getString("AddUserWizard.generalProperties"));
            adminButton = new Button(properties, SWT.CHECK);
            adminButton.setText(BankingApiMessages.getString("GeneralMessages.userWithAdminRights"));
            if (existing != null) {
                adminButton.setSelection(existing.isAdmin());
                // A user cannot change its own admin right. The same notCurrentUser flag disables
                // every permission checkbox below.
                adminButton.setEnabled(notCurrentUser);
            }
            adminButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // an admin is always allowed to update
                    if (allowUpdatesButton != null) {
                        // Checking admin sets and locks the update right; unchecking admin clears
                        // it and unlocks it again.
                        allowUpdatesButton.setEnabled(!adminButton.getSelection());
                        allowUpdatesButton.setSelection(adminButton.getSelection());
                    }
                    validatePage();
                }
            });

            localUserButton = new Button(properties, SWT.CHECK);
            localUserButton.setText(Messages.getString("AddUserWizard.localUser"));
            if (existing == null) {
                localUserButton.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        // a local user can not be synchronised
                        allowSynchronisationButton.setVisible(!localUserButton.getSelection());
                        // allowSynchronisationButton, used just above, always exists here, because
                        // it is created for a new user while the local checkbox is still
                        // unchecked. The file and VEU texts switch between viewing and acting
                        // wording.
                        setFetchFileButtonText(localUserButton.getSelection());
                        setSendFileButtonText(localUserButton.getSelection());
                        setVEUButtonText(localUserButton.getSelection());
                        validatePage();
                    }
                });
            } else {
                // whether an existing user is a local one can not be changed
                localUserButton.setEnabled(false);
                localUserButton.setSelection(existing.isLocalUser());
            }
            DatabasePreferenceStore pStore = null;
            if (existing != null) {
                // Without an existing user the store stays null, and every checkbox starts from
                // the preference default.
                pStore = new DatabasePreferenceStore(Preference.ApplicationId.BANKING, existing);
            }

            // allow updates
            allowUpdatesButton = new Button(properties, SWT.CHECK);
            allowUpdatesButton.setText(getBundleText("allowUpdates"));
            // An admin always starts with updates allowed, whatever the stored preference says.
            allowUpdatesButton
                    .setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_UPDATES) || adminButton.getSelection());
            allowUpdatesButton.setEnabled(notCurrentUser && !adminButton.getSelection());
            allowUpdatesButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    validatePage();
                }
            });

            // The first part holds for every new user, since the local checkbox was just created
            // unchecked. Existing local users get no synchronisation button, and performFinish
            // then stores false.
            if (existing == null && localUserButton.getSelection() == false || (existing != null && existing.isLocalUser() == false)) {
                // the synchronisation permission is only offered for non local users
                allowSynchronisationButton = new Button(properties, SWT.CHECK);
                allowSynchronisationButton.setText(getBundleText("allowSynchronisation"));
                allowSynchronisationButton.setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_SYNCHRONISATION));
                allowSynchronisationButton.setEnabled(notCurrentUser);
                allowSynchronisationButton.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        validatePage();
                    }
                });
            }
            {
                // allow account statements
                viewAccountStatementsButton = new Button(properties, SWT.CHECK);
                viewAccountStatementsButton.setText(getBundleText("allowViewAccountStatements"));
                viewAccountStatementsButton
                        .setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_VIEW_ACCOUNT_STATEMENTS));
                viewAccountStatementsButton.setEnabled(notCurrentUser);
            }

            // the file permissions are only offered if the transfer plugin is available
            if (Util.hasTransferPlugin()) {
                {
                    // allow fetch files
                    fetchFileButton = new Button(properties, SWT.CHECK);
                    setFetchFileButtonText(localUserButton.getSelection());
                    fetchFileButton.setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_FETCH_FILES));
                    fetchFileButton.setEnabled(notCurrentUser);

                    // allow send files
                    sendFileButton = new Button(properties, SWT.CHECK);
                    setSendFileButtonText(localUserButton.getSelection());
                    sendFileButton.setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_SEND_FILES));
                    sendFileButton.setEnabled(notCurrentUser);

                    // allow notifications
                    notificatonsButton = new Button(properties, SWT.CHECK);
                    notificatonsButton.setText(getBundleText("allowNotifications"));
                    notificatonsButton.setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_NOTIFICATIONS));
                    notificatonsButton.setEnabled(notCurrentUser);
                }
            }

            veuButton = new Button(properties, SWT.CHECK);
            setVEUButtonText(localUserButton.getSelection());
            veuButton.setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_VEU));
            veuButton.setEnabled(notCurrentUser);

            if (Util.hasPaymentsPlugin()) {
                paymentRecordingButton = new Button(properties, SWT.CHECK);
                paymentRecordingButton.setText(getBundleText("allowPaymentRecording"));
                paymentRecordingButton.setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_PAYMENT_RECORDING));
                paymentRecordingButton.setEnabled(notCurrentUser);
            }

            if (Util.hasAWVPlugin()) {
                awvRecordingButton = new Button(properties, SWT.CHECK);
                awvRecordingButton.setText(getBundleText("allowAWVRecording"));
                awvRecordingButton.setSelection(getBooleanPreference(pStore, PreferenceConstants.ALLOW_AWV_RECORDING));
                awvRecordingButton.setEnabled(notCurrentUser);
            }

            // salary permissions
            Group salaryGroup = new Group(comp, SWT.NONE);
            salaryGroup.setLayout(new GridLayout(1, false));
            salaryGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
            salaryGroup.setText(getBundleText("salaryPermissions"));

            // One radio button is created per option row, in row order; each row's first column is
            // the label.
            String[][] salaryPermissions = PreferenceConstants.SALARY_PERMISSIONS.getSelectableOptions(Locale.getDefault());
            salaryPermissionButtons = new ArrayList<>();
            for (int i = 0; i < salaryPermissions.length; i++) {
                salaryPermissionButtons.add(createRadioButton(salaryGroup, salaryPermissions[i][0]));
            }
            try {
                String salaryPermissionValue = getStringPreference(pStore, PreferenceConstants.SALARY_PERMISSIONS);
                // This is the reverse of getSalaryPermission. The stored value is used as a row
                // index into the selectable options, and that row's second column is parsed as the
                // index of the radio button to select. Any parse or index failure leaves all
                // buttons unselected.
                salaryPermissionButtons.get(Integer.parseInt(salaryPermissions[Integer.parseInt(salaryPermissionValue)][1])).setSelection(true);
            } catch (Exception e) {
                new Status(IStatus.ERROR, "de.garvovio.banking.application", "Error during setting the salary permission", e);
            }

            if (Util.hasPaymentsPlugin()) {
                Group recipientGroup = new Group(comp, SWT.NONE);
                recipientGroup.setLayout(new GridLayout(1, false));
                recipientGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
                recipientGroup.setText(getBundleText("recipientPermissions"));
                confirmRecipientButton = new Button(recipientGroup, SWT.CHECK);
                confirmRecipientButton.setText(getBundleText("confirmRecipientPermission"));
                confirmRecipientButton.setSelection(getBooleanPreference(pStore, PreferenceConstants.CONFIRM_RECIPIENT_PERMISSION));
                confirmRecipientButton.setEnabled(notCurrentUser);
            }
        }

        @Override
        public void performHelp() {
            final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
            if (helpSystem != null) {
                helpSystem.displayHelp(CONTEXT_HELP);
            }
        }
    };

    // validate, if the input on the new user page is valid
    private void validatePage() {
        String n = name.getText();
        if (n == null || n.length() == 0) {
            page.setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameIsMandatory"));
            page.setPageComplete(false);
        } else {
            User take = User.getUser(n);
            // The edited user may keep its own name; any other user with that name blocks the
            // page.
            if (take != null && !take.equals(existing)) {
                page.setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameAlreadyExists"));
                page.setPageComplete(false);
            } else {
                boolean finishable = false;
                // Existing non-local users skip the password and local-user checks here, so
                // finishable stays false and they need at least one checked bank.
                if (existing == null || existing.isLocalUser()) {
                    // for new users both password fields have to match
                    if (existing == null && !(initialesPasswort.getText().equals(initialesPasswort2.getText()))) {
                        page.setErrorMessage(BankingApiMessages.getString("GeneralMessages.passwordsNotMatching"));
                        page.setPageComplete(false);
                        return;
                    } else {
                        // isEnabled is false for existing users, so this branch only applies while
                        // creating a user with the local checkbox set. Such a user needs a
                        // non-empty password.
                        if (localUserButton != null && localUserButton.isEnabled() && localUserButton.getSelection()) {
                            // a local user with admin or update rights does not need a bank selection
                            finishable = adminButton != null && adminButton.isEnabled() && adminButton.getSelection()
                                    || allowUpdatesButton != null && allowUpdatesButton.isEnabled() && allowUpdatesButton.getSelection();

                            // check password
                            if (initialesPasswort.getText().length() == 0) {
                                page.setErrorMessage(Messages.getString("AddUserWizard.password_required"));
                                page.setPageComplete(false);
                                // Focus moves only when the change came from the local checkbox,
                                // so typing in another field is not interrupted.
                                if (localUserButton.isFocusControl()) {
                                    initialesPasswort.setFocus();
                                }
                                return;
                            }
                        } else if (existing != null) {
                            // an existing local user with admin or update rights does not need a bank selection
                            finishable = existing.isLocalUser()
                                    && ((adminButton != null && adminButton.isEnabled() && adminButton.getSelection())
                                    || (allowUpdatesButton != null && allowUpdatesButton.isEnabled()
                                    && allowUpdatesButton.getSelection()));
                        }
                    }
                }
                // A local user with admin or update rights may finish without any bank; every
                // other user needs at least one checked bank. canFlipToNextPage reads the
                // completeness left by the previous validation, because setPageComplete(true) only
                // follows below.
                if (page.canFlipToNextPage()) {
                    if (!finishable) {
                        boolean selected = false;
                        TableItem[] items = banks.getItems();
                        for (TableItem ti : items) {
                            if (ti.getChecked()) {
                                selected = true;
                                break;
                            }
                        }
                        bankPage.setPageComplete(selected);
                    } else {
                        bankPage.setPageComplete(true);
                    }
                }

                page.setErrorMessage(null);
                page.setPageComplete(true);
            }
        }
    }

    /**
     * Wizards method to perform user creating on user custom finishing.
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public boolean performFinish() {
        // All widget values are read here on the UI thread. The runnable below runs forked (first
        // argument true) outside the UI thread, where SWT rejects widget access. A button that was
        // never created counts as allowed, except synchronisation, which counts as not allowed.
        final boolean admin = adminButton.getSelection();
        final String username = name.getText();
        final String initialPwd = initialesPasswort == null ? null : initialesPasswort.getText();
        final boolean local = localUserButton == null ? false : localUserButton.getSelection();

        // for existing users all button might not exist!
        final boolean allowUpdates = allowUpdatesButton != null ? allowUpdatesButton.getSelection() : true;
        final boolean allowViewAccountStatements = viewAccountStatementsButton != null ? viewAccountStatementsButton.getSelection() : true;
        final boolean allowViewFetchedFiles = fetchFileButton != null ? fetchFileButton.getSelection() : true;
        final boolean allowViewSentFiles = sendFileButton != null ? sendFileButton.getSelection() : true;
        final boolean allowPaymentRecording = paymentRecordingButton != null ? paymentRecordingButton.getSelection() : true;
        final boolean allowAWVRecording = awvRecordingButton != null ? awvRecordingButton.getSelection() : true;
        final boolean allowNotifications = notificatonsButton != null ? notificatonsButton.getSelection() : true;
        final boolean allowVEU = veuButton != null ? veuButton.getSelection() : true;
        final boolean allowSynchronisation = allowSynchronisationButton != null ? allowSynchronisationButton.getSelection() : false;
        final int salaryPermission = getSalaryPermission();
        final boolean confirmRecipientPermission = confirmRecipientButton != null ? confirmRecipientButton.getSelection() : true;
        try {
            // The second argument makes the operation cancelable. Any exception from saving is
            // wrapped in an InvocationTargetException and reaches the catch below.
            getContainer().run(true, true, new IRunnableWithProgress() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    try {
                        User user = saveUser(monitor, admin, username, local, initialPwd, accountSettings);
                        // set selected preferences
                        DatabasePreferenceStore preferenceStore = getDatabasePreferenceStore(user);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_SYNCHRONISATION, allowSynchronisation);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_VIEW_ACCOUNT_STATEMENTS, allowViewAccountStatements);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_FETCH_FILES, allowViewFetchedFiles);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_SEND_FILES, allowViewSentFiles);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_VEU, allowVEU);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_NOTIFICATIONS, allowNotifications);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_PAYMENT_RECORDING, allowPaymentRecording);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_AWV_RECORDING, allowAWVRecording);
                        preferenceStore.setValue(PreferenceConstants.ALLOW_UPDATES, allowUpdates);
                        preferenceStore.setValue(PreferenceConstants.SALARY_PERMISSIONS, salaryPermission);
                        preferenceStore.setValue(PreferenceConstants.CONFIRM_RECIPIENT_PERMISSION, confirmRecipientPermission);

                    } catch (Exception e) {
                        throw new InvocationTargetException(e);
                    }
                }
            });
            // with more than one user a dedicated database is recommended
            if (User.getCount() > 1) {
                // The cast requires the connection instance to be an EclipseDatabaseConnection.
                // The prompts appear only when more than one user exists after saving and
                // activateNetworkPort returns true. This runs after the commit, so an exception
                // here still reaches the catch below and the wizard stays open with the error
                // text.
                if (((EclipseDatabaseConnection) DatabaseConnection.getInstance()).activateNetworkPort()) {
                    boolean answer = MessageDialog.openQuestion(getShell(),
                            Messages.getString("AddUserWizard.recommendDedicatedDatabase.title"),
                            Messages.getString("AddUserWizard.recommendDedicatedDatabase.message"));
                    if (answer) {
                        new WizardDialog(getShell(), new DatabaseMigrationWizard(false)).open();
                    }
                    answer = MessageDialog.openQuestion(getShell(), Messages.getString("AddUserWizard.newDatabaseSettings.title"),
                            Messages.getString("AddUserWizard.newDatabaseSettings.restart"));
                    if (answer) {
                        PlatformUI.getWorkbench().restart();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Status status = new Status(IStatus.ERROR, "de.garvovio.banking.application", "Error creating user", e);
            StatusManager.getManager().handle(status, StatusManager.LOG);
            page.setErrorMessage(e.toString());
        }
        return false;
    }

    /**
     * Returns the {@link DatabasePreferenceStore} for a given {@link User}
     * 
     * @param user user
     * @return the {@link DatabasePreferenceStore}
     */
    private DatabasePreferenceStore getDatabasePreferenceStore(User user) {
        // Editing the current user writes to the running application's store, so the session sees
        // the new values at once. Any other user gets a store bound to that user.
        return Application.CURRENT_USER.equals(user) ? Activator.getDefault().getPreferenceStore()
                : new DatabasePreferenceStore(Preference.ApplicationId.BANKING, user);
    }

    /**
     * Saves a user
     * 
     * @param monitor progress monitor
     * @param admin <code>true</code> if the user has admin rights
     * @param name name of the user
     * @param localUser <code>true</code> if the user is a local one
     * @param pw initial password
     * @param map permissions of the user
     * @return saved user
     * @throws IOException
     * @throws GeneralSecurityException
     */
    private User saveUser(IProgressMonitor monitor, boolean admin, String name, boolean localUser, String pw, HashMap<Account, Boolean> map)
            throws IOException, GeneralSecurityException {
        // There is one unit for saving the user, one per modified bank and one per account
        // setting. For example, 2 modified banks and 30 accounts give 33 units.
        monitor.beginTask("", 1 + modifiedBanks.size() + map.size());
        // Every change below happens in one transaction. If an exception leaves the block before
        // the commit, closing the transaction rolls it back, so no partial user, bank or
        // permission is stored.
        try (Transaction t = DB.beginTransaction()) {
            User user = existing;
            if (user == null) {
                user = new User();
                List<Tenant> tenants = new ArrayList<>();
                tenants.add(Tenant.getATenant());
                user.setTenants(tenants);
            }
            // For an existing user the key is replaced only when a non-empty password is passed;
            // null or empty keeps the current key. A new user always has the password fields, so
            // pw is not null in the else branch.
            if (existing != null) {
                // if an existing user is edited the password is set only if some value was entered
                if (pw != null && pw.length() > 0) {
                    // the key directory is reset for the new key
                    user.setEncryptionKey(EncryptLocalData.SINGLETON.copyKey(new SoftwareToken(pw.toCharArray())));
                    user.setKeyDirectory(null);
                }
            } else {
                // a new user gets the entered password
                user.setEncryptionKey(EncryptLocalData.SINGLETON.copyKey(new SoftwareToken(pw.toCharArray())));
            }

            user.setAdmin(admin);
            user.setName(name);
            // This applies only to new local users; the license and security medium of an existing
            // user are never touched here.
            if (localUser && existing == null) {
                // a new local user uses the license of the current user
                user.setLicense(Application.CURRENT_USER.getLicense());
                user.setSecurityMedium(User.SecurityMedium.DUMMY);
            }
            user.save();
            monitor.worked(1);
            AdminLogger al = new AdminLogger(Activator.getBLLogger());
            if (existing == null) {
                al.logUserCreated(Application.CURRENT_USER, user);
            } else {
                al.logUserModified(Application.CURRENT_USER, user);
            }

            HashMap<BankSettings, BankUser> userBanks = new HashMap<>();
            // A modified bank is either an assigned bank that was deselected, whose BankUser is
            // deleted, or a newly checked bank, which gets a new BankUser. Unchanged banks are not
            // in the set and are left as they are.
            for (BankSettings s : modifiedBanks) {
                if (existingBanks.contains(s)) {
                    // remove bank information
                    BankUser bank = BankUser.findBankUser(s, user);
                    if (bank != null) {
                        bank.delete();
                    }
                } else {
                    // create a new bank
                    BankUser bank = BankUser.createBankUser(s, user);
                    userBanks.put(s, bank);
                    // a local user gets permissions for all send order types of the bank
                    if (localUser) {
                        // Each send order type of the bank gets one permission without an account
                        // permission.
                        List<OrderType> sendOrders = OrderType.findSendOrderTypesForBank(s);
                        for (OrderType ot : sendOrders) {
                            UserPermission permission = new UserPermission();
                            permission.setBankUser(bank);
                            permission.setOrderType(ot);
                            permission.save();
                        }
                    }
                }
                monitor.worked(1);
            }
            // The map is rebuilt from the database so it also holds the BankUser rows of banks
            // that were assigned before and left untouched. updateAccounts already removed the
            // accounts of deselected banks from accountSettings.
            userBanks.clear();
            for (BankUser bankUser : BankUser.findBanksForUser(user)) {
                userBanks.put(bankUser.getBank(), bankUser);
            }
            // update or create the existing permissions for the accounts
            for (Account account : map.keySet()) {
                // TRUE grants, FALSE revokes, and null returns to the state recorded before the
                // first override. ApOverwrite holds that earlier state, so previousEnabled true
                // means the account was allowed before this wizard changed it.
                if (Boolean.TRUE.equals(map.get(account))) {
                    // allowed accounts: permissions are added only if it wasn't added or removed before
                    if (!overwrittenAccounts.containsKey(account) || !existingAccounts.contains(account)) {
                        // Example: an account overridden to allowed earlier is in both
                        // overwrittenAccounts and existingAccounts and is skipped. An account
                        // overridden to forbidden earlier is only in overwrittenAccounts and is
                        // granted again.
                        AccountPermission permission = AccountPermission.findAccountPermissionForBank(userBanks.get(account.getBank()), account);
                        setPermissions(account, userBanks.get(account.getBank()), permission, overwrittenAccounts.get(account));
                    }
                } else if (Boolean.FALSE.equals(map.get(account))) {
                    // non allowed accounts: permissions are deleted only if it wasn't existing or added before
                    if (!overwrittenAccounts.containsKey(account) || existingAccounts.contains(account)) {
                        // Only an account overridden to forbidden earlier is skipped, since it has
                        // no permission left. An account overridden to allowed earlier loses its
                        // permission, while the first overwrite record, and with it the earlier
                        // state, is kept.
                        AccountPermission permission = AccountPermission.findAccountPermissionForBank(userBanks.get(account.getBank()), account);
                        removePermissions(account, userBanks.get(account.getBank()), permission, overwrittenAccounts.get(account));
                    }
                } else {
                    // previously set permissions are restored
                    if (overwrittenAccounts.containsKey(account)) {
                        // An account without an override has nothing to restore and is left as it
                        // is. This guard also ensures restoreBankPermissions never gets a null
                        // overwrite.
                        AccountPermission permission = AccountPermission.findAccountPermissionForBank(userBanks.get(account.getBank()), account);
                        restoreBankPermissions(permission, overwrittenAccounts.get(account));
                    }
                }
                monitor.worked(1);
            }
            // end of transaction
            t.commit();
            monitor.done();
            return user;
        }
    }

    /**
     * Restores the permission of accounts
     * 
     * @param permission existing account permission
     * @param overwrite permission which will be overwritten
     */
    private static void restoreBankPermissions(AccountPermission permission, ApOverwrite overwrite) {
        // The overwrite must not be null. The recorded earlier state wins over the current one. A
        // missing permission is recreated when it was enabled before, and a present one is deleted
        // when it was not. Otherwise only the record goes.
        if (permission == null && overwrite.isPreviousEnabled()) {
            // re-add an existing permission
            AccountPermission ap = new AccountPermission();
            ap.setAccount(overwrite.getAccount());
            ap.setBankUser(overwrite.getBankUser());
            ap.save();
        } else if (permission != null && !overwrite.isPreviousEnabled()) {
            // remove an existing permission
            permission.delete();
        }
        // Deleting the record makes the account follow its non-overridden state again. A later
        // setPermissions or removePermissions then records a fresh earlier state.
        overwrite.delete();
    }

    /**
     * Sets the permissions for a {@link BankUser} and a {@link Account} from a {@link AccountPermission}
     * 
     * @param account account
     * @param bank bank user
     * @param permission account permission
     * @param overwrite overwritable permission 
     */
    private static void setPermissions(Account account, BankUser bank, AccountPermission permission, ApOverwrite overwrite) {
        // An existing override together with a present permission means an earlier override
        // already granted the account. Nothing changes, and the first recorded state stays.
        if (permission != null && overwrite != null) {
            return;
        }

        // The earlier state is recorded only once, before the first change, so repeated edits
        // never replace what restoreBankPermissions goes back to. Example: an account without
        // permission that gets granted is recorded with previousEnabled false, and revoking it
        // later keeps that record.
        if (overwrite == null) {
            overwrite = new ApOverwrite();
            overwrite.setAccount(account);
            overwrite.setBankUser(bank);
            overwrite.setPreviousEnabled(permission != null);
            overwrite.save();
        }

        if (permission == null) {
            permission = new AccountPermission();
            permission.setAccount(overwrite.getAccount());
            permission.setBankUser(overwrite.getBankUser());
            DB.save(permission);

            // add any non existing user rights 
            final List<OrderType> sendOrders = OrderType.findSendOrderTypesForBank(bank.getBank());
            for (OrderType orderType : sendOrders) {

                // An order type is skipped if the bank user already has a UserPermission for it
                // that belongs to this account's permission or has no account permission at all.
                // Only the remaining send order types get a new permission at TRANSPORT level.
                int existingUp = DB.find(UserPermission.class).where().eq("bankUser", bank).eq("orderType", orderType)
                        .or(Expr.eq("accountPermission.account", permission.getAccount()), Expr.isNull("accountPermission")).findCount();
                if (existingUp == 0) {
                    UserPermission up = new UserPermission();
                    up.setBankUser(bank);
                    up.setOrderType(orderType);
                    up.setAccountPermission(permission);
                    up.setAuthLevel(UserPermission.AuthorizationLevel.TRANSPORT);
                    up.save();
                }

            }
        }
    }

    /**
     * Removes the permissions for a {@link BankUser} and a {@link Account} from a {@link AccountPermission}
     * 
     * @param account account
     * @param bank bank user
     * @param permission account permission
     * @param overwrite overwritable permission 
     */
    private static void removePermissions(Account account, BankUser bank, AccountPermission permission, ApOverwrite overwrite) {
        // Nothing is done when the permission is already gone and an override exists, which is the
        // state an earlier revoke leaves behind. Otherwise the earlier state is recorded if no
        // record exists yet, and then the permission is deleted.
        if (permission != null || overwrite == null) {
            if (overwrite == null) {
                overwrite = new ApOverwrite();
                overwrite.setAccount(account);
                overwrite.setBankUser(bank);
                overwrite.setPreviousEnabled(permission != null);
                overwrite.save();
            }

            if (permission != null) {
                permission.delete();
            }
        }
    }

    //password related methods
    private void createFirstPasswordComposite(Composite comp) {
        new Label(comp, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.password"));
        pwComp = new Composite(comp, SWT.NONE);
        GridLayout compLayout = new GridLayout(2, false);
        compLayout.horizontalSpacing = 0;
        compLayout.marginWidth = 0;
        compLayout.marginHeight = 0;
        pwComp.setLayout(compLayout);
        pwComp.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        initialesPasswort = new Text(pwComp, SWT.BORDER | SWT.PASSWORD);
        initialesPasswort.addModifyListener(new ModifyListener() {
            @Override
            @SuppressWarnings("synthetic-access")
            public void modifyText(ModifyEvent e) {
                validatePage();
            }
        });

        initialesPasswort.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Button passwordVisibleButton = new Button(pwComp, SWT.PUSH);
        passwordVisibleButton.setImage(JFaceResources.getImageRegistry().get("hide-password.png"));
        passwordVisibleButton.addSelectionListener(new SelectionAdapter() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void widgetSelected(SelectionEvent e) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    // The character zero turns echoing off so the password shows in clear; U+25CF,
                    // a black circle, masks it again.
                    initialesPasswort.setEchoChar('\0');
                    passwordVisibleButton.setImage(JFaceResources.getImageRegistry().get("show-password.png"));
                } else {
                    initialesPasswort.setEchoChar('\u25CF');
                    passwordVisibleButton
                            .setImage(JFaceResources.getImageRegistry().get("hide-password.png"));
                }
            }
        });
    }

    private void createSecondPasswordComposite(Composite comp) {
        new Label(comp, SWT.NONE).setText(Messages.getString("AddUserWizard.password2"));
        pwComp2 = new Composite(comp, SWT.NONE);
        GridLayout compLayout2 = new GridLayout(2, false);
        compLayout2.horizontalSpacing = 0;
        compLayout2.marginWidth = 0;
        compLayout2.marginHeight = 0;
        pwComp2.setLayout(compLayout2);
        pwComp2.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        initialesPasswort2 = new Text(pwComp2, SWT.BORDER | SWT.PASSWORD);
        initialesPasswort2.addModifyListener(new ModifyListener() {
            @Override
            @SuppressWarnings("synthetic-access")
            public void modifyText(ModifyEvent e) {
                validatePage();
            }
        });
        initialesPasswort2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // show the password button:
        GridData fgd = new GridData();
        final Button passwordVisibleButton2 = new Button(pwComp2, SWT.PUSH);
        passwordVisibleButton2.setImage(JFaceResources.getImageRegistry().get("hide-password.png"));
        passwordVisibleButton2.setLayoutData(fgd);
        passwordVisibleButton2.addSelectionListener(new SelectionAdapter() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void widgetSelected(SelectionEvent e) {
                passwordVisible2 = !passwordVisible2;
                if (passwordVisible2) {
                    initialesPasswort2.setEchoChar('\0');
                    passwordVisibleButton2.setImage(JFaceResources.getImageRegistry().get("show-password.png"));
                } else {
                    initialesPasswort2.setEchoChar('\u25CF');
                    passwordVisibleButton2
                            .setImage(JFaceResources.getImageRegistry().get("hide-password.png"));
                }
            }
        });
    }

    /**
     * Editing support to change if an {@link Account} is allowed or not
     */
    class MyEditingSupport extends EditingSupport {

        /**
         * <code>null</code> reserved for all accounts, which have no restriction by the user<br>
         * <code>true</code> reserved for account, which will be used for the user<br>
         * <code>false</code> reserved for account, which will not be used for the user
         */
        private final Boolean type;

        /**
         * Returns the status text
         * 
         * @param element account
         * @return status text
         */
        @SuppressWarnings("synthetic-access")
        protected String getText(Account element) {
            // checkbox symbol for the state of the account in this column
            String answer = accountSettings.get(element) == getType() ? "\u2611" : "\u2610";
            // only in the HTD-column the HTD status is noted

            if (getType() == null) {
                String helper = answer + " ";
                if (!element.isHTDAccount()) {
                    // non HTD accounts show a hint instead of a checkbox
                    answer = Messages.getString("UserWizard.account.noHtd");
                } else if (!banksWithHtd.contains(element.getBank())) {
                    answer = helper + BankingApiMessages.getString("GeneralMessages.htdNotKnown");
                } else {
                    // check the existing permisions and overwrites, if they do not result in an allowed account
                    if ((existingAccounts.contains(element) && !overwrittenAccounts.containsKey(element))
                            || (overwrittenAccounts.containsKey(element) && overwrittenAccounts.get(element).isPreviousEnabled())) {
                        answer = helper + Messages.getString("UserWizard.account.htdAuthorized");
                    } else {
                        answer = helper + Messages.getString("UserWizard.account.htdUnauthorized");
                    }
                }
            }
            return answer;
        }

        /**
         * Returns the index for the sorting
         * 
         * @return index for sorting
         */
        protected int getIndex() {
            // These numbers have to follow the order of the createColumnWithEditingSupport calls
            // (null, TRUE, FALSE after the account column). sortColumn is used both as a table
            // column index and as an index into supports.
            if (type == null) {
                return 1;
            } else if (type == Boolean.TRUE) {
                return 2;
            } else {
                return 3;
            }
        }

        /**
         * Creates a editing support
         * 
         * @param v type of the column
         * @param accountSettings setting of accounts during the editing
         */
        public MyEditingSupport(Boolean v, HashMap<Account, Boolean> accountSettings) {
            super(accountViewer);
            type = v;
        }

        @Override
        protected boolean canEdit(Object element) {
            boolean value;
            if (type != null) {
                // these columns can be set for every account
                value = true;
            } else {
                // the HTD column can only be set for HTD accounts of non local users
                value = ((Account) element).isHTDAccount() && !isLocalUser();
            }

            return value;
        }

        @Override
        protected CellEditor getCellEditor(Object element) {
            return new CheckboxCellEditor();
        }

        @Override
        protected Object getValue(Object element) {
            // The comparison here and in getText is by reference. A cell counts as checked when
            // the account's setting is the very Boolean of this column. This works because every
            // stored value is null, Boolean.TRUE or Boolean.FALSE. The autoboxed results in
            // loadAccounts come from Boolean.valueOf, which returns those two constants. A
            // separately constructed Boolean put into accountSettings would leave every column
            // unchecked.
            return Boolean.valueOf(accountSettings.get(element) == type);
        }

        /**
         * Returns the type of the column
         * 
         * @return type
         */
        protected Boolean getType() {
            return type;
        }

        @Override
        protected void setValue(Object element, Object value) {
            // The edited value is ignored and the column's type is always stored. The three state
            // columns therefore act like one radio group: clicking a checked cell keeps it
            // checked, and the state only changes by clicking another column.
            accountSettings.put((Account) element, type);
            accountViewer.update(element, null);
        }

    }

    /**
     * Label provider for the {@link Account} view
     */
    class MyCellLabelProvider extends CellLabelProvider {
        
        private final MyEditingSupport editingSupport;

        /**
         * Creates a new MyCellLabelProvider instance.
         *
         * @param editingSupport editing support providing the text
         */
        public MyCellLabelProvider(MyEditingSupport editingSupport) {
            this.editingSupport = editingSupport;
        }

        /**
         * Receives an update call for the element displayed in the given view cell.
         *
         * @param cell
         **/
        @Override
        public void update(final ViewerCell cell) {
            final Account p = (Account) cell.getElement();
            // The text comes from the editing support, so the cell shows exactly what the column
            // comparator sorts by.
            cell.setText(editingSupport.getText(p));
        }
    }
}
