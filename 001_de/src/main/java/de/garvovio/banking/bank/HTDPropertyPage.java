/*
 * Shows the HTD profile of a bank user as a workbench property page with four tabs: general data,
 * order types, accounts and permissions. createContents gets the bank settings from the page
 * element, finds the bank user for the current user and its HTD info, and, for admin users,
 * collects the non-local users that have HTD info so a combo can switch between them. The fields
 * userName, bankUser and bankUserHtdInfo hold the user on display. The combo listener replaces
 * them and refreshes the read-only fields, the timestamp label and the account and permission
 * tables. With no user or info an empty composite is shown and the Apply button is hidden;
 * otherwise Apply is relabelled to print, and performApply prints the shown data as a PDF.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.HTDPrinter;
import de.garvovio.banking.api.HTDUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.StringUtils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.Collator;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * A property page to display HTD data of a user.
 */
public final class HTDPropertyPage extends PropertyPage
{
    /** The context Help. */
    private static final String CONTEXT_HELP = "de.garvovio.banking.application.jobs_user_profile"; //$NON-NLS-1$

    /** the according bank settings. */
    private BankSettings bankSettings;
    
    /** the user part of the HTD. */
    private String userName;
    
    /** the bank user to be used. */
    private BankUser bankUser;
    
    /** the HTD info. */
    private BankUserHtdInfo bankUserHtdInfo;
    
    /** the size of the property page. */
    private Point size;
    
    /** whether non-local user data is displayed. */
    private boolean displayOtherUsers;
    
    /** the table showing the accounts managed. */
    private TableViewer accountTableViewer;

    /** the table showing the permissions of the user. */
    private TableViewer permissionTableViewer;

    /** the users with an id available. */
    private List<String> userNames;

    /** the users for the user names. */
    private Map<String, BankUser> bankUserMap;
    
    /** the profiles for the user names. */
    private Map<String, BankUserHtdInfo> bankUserProfileMap;

    /** the user id text field. */
    private Text userIdTF;

    /** the user name text field. */
    private Text userNameTF;

    /** the state text field. */
    private Text stateTF;
    
    /** to display the timestamp. */
    private Label timestampLabel;
    
    /** whether no data is displayed. */
    private boolean empty = false;
    
    /**
     * Constructor.
     */
    public HTDPropertyPage()
    {
        super();

        // Removes the Restore Defaults button, so the only page button left is Apply, which
        // createControl turns into a print button.
        noDefaultButton();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Control createContents(Composite parent)
    {
        final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        // The help system is checked for null before use, so the page still builds when no help
        // system is available.
        if (helpSystem != null) {
            helpSystem.setHelp(parent, CONTEXT_HELP);
        }
        
        // The page element must adapt to Bank; the adapter result is used at once without a null
        // check.
        bankSettings = getElement().getAdapter(Bank.class).getBankSettings();
        
        // userName starts as the current user's name, but the admin loop below assigns it for each
        // user it visits, so after that loop it holds the last non-null name seen unless it is set
        // again at the selection step.
        userName = Util.getCurrentUser().getName();
        bankUser = BankUser.findBankUser(bankSettings, Util.getCurrentUser());
        // Without a bank user there is nothing to show: empty is set so createControl hides the
        // Apply button, and an empty composite stands in for the tabs.
        if (bankUser == null) {
            empty = true;
            return new Composite(parent, SWT.NONE);
        }
        // This info may be null; that case is handled further down, either by showing another user
        // (admins) or by the empty page.
        bankUserHtdInfo = BankUserHtdInfo.findForBankUser(bankUser);

        displayOtherUsers = false;
        
        // Only admins get the user list; for other users userNames and the maps stay null and
        // displayOtherUsers stays false, so the combo code below is never reached for them.
        if (Util.isAdminUser()) {
            userNames = new ArrayList<>();
            bankUserMap = new HashMap<>();
            bankUserProfileMap = new HashMap<>();
            
            for (final BankUser user : BankUser.findNonLocalBankUsersWithUserId(bankSettings)) {
                userName = user.getUser().getName();
                // Users without a name or without HTD info are skipped, so every name in the list
                // has an entry in both maps.
                if (userName != null) {
                    final BankUserHtdInfo info = BankUserHtdInfo.findForBankUser(user);
                    if (info != null) {
                        userNames.add(userName);

                        // Both maps are keyed by name: if two users share a name, the list holds
                        // the name twice but the maps keep only the later user, so both combo
                        // entries show that user.
                        bankUserMap.put(userName, user);
                        bankUserProfileMap.put(userName, info);
                    }
                }
            }
            // Sorting with the default-locale Collator orders names by language rules, not by char
            // codes; the combo is filled in this order, so a combo index is also an index into
            // userNames.
            userNames.sort(Collator.getInstance());
            
            final int size = userNames.size();
            
            // If the admin has no HTD info of their own, the first sorted user is shown instead,
            // e.g. for the list [Anna, Bernd] the page opens on Anna with the selector turned on.
            if (bankUserHtdInfo == null) {
                if (size > 0) {
                    displayOtherUsers = true;

                    userName = userNames.get(0);
                    bankUser = bankUserMap.get(userName);
                    bankUserHtdInfo = bankUserProfileMap.get(userName);
                }
            }
            else {
                // With own info present the selector appears only if the list has more than one
                // entry; a single entry gives no combo.
                displayOtherUsers = size > 1;
            }
        }
        
        // Reached with null info by a non-admin without a profile, or by an admin with no own
        // profile and no listed users.
        if (bankUserHtdInfo == null) {
            empty = true;
            return new Composite(parent, SWT.NONE);
        }
        
        if (displayOtherUsers) {
            final Composite userComposite = new Composite(parent, SWT.TOP);
            userComposite.setLayout(new GridLayout(2, false));
            new Label(userComposite, SWT.NONE).setText(GeneralTexts.DEFAULT.USER);
            final int size = userNames.size();
            final Combo userCombo = new Combo(userComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
            userCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            // Preselects the entry matching the current user's name; if none matches, the first
            // entry stays selected.
            int selected = 0;
            String name = Util.getCurrentUser().getName();
            for (int i = 0; i < size; i++) {
                final String user = userNames.get(i);
                userCombo.add(user);
                if (name.equals(user)) {
                    selected = i;
                }
            }
            userCombo.select(selected);
            userCombo.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Plain selection and default selection (e.g. Enter) run the same handler.
                    widgetDefaultSelected(e);
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    int selected = userCombo.getSelectionIndex();
                    // A selection index of -1 means nothing is selected, and is ignored.
                    if (selected >= 0) {
                        userName = userNames.get(selected);
                        final BankUser selectedUser = bankUserMap.get(userName);
                        // Choosing the user already shown does nothing, so the fields and tables
                        // are not reloaded needlessly.
                        if (!selectedUser.equals(bankUser)) {
                            bankUser = selectedUser;
                            bankUserHtdInfo = bankUserProfileMap.get(userName);
                            
                            // These text fields exist here because getGeneralContent builds them
                            // whenever displayOtherUsers is true, which is the only case in which
                            // this listener is added.
                            userIdTF.setText(bankUserHtdInfo.getUserId());
                            userNameTF.setText(StringUtils.checkNullAndTrim(bankUserHtdInfo.getUserName()));
                            stateTF.setText(BankUtils.getState(Locale.getDefault(), bankUser));
                            updateTimestamp(bankUserHtdInfo.getHtdTime());
                            
                            // Only the account and permission tabs are refreshed; the order types
                            // depend on the bank settings alone, not on the user.
                            updateAccountView(bankUser);
                            updatePermissionView(bankUser);
                        }
                    }
                }
            });
        }
        
        final TabFolder tabFolder = new TabFolder(parent, SWT.TOP);

        final TabItem generalItem = new TabItem(tabFolder, SWT.NONE);
        generalItem.setText(BankingApiMessages.getString("GeneralMessages.generalInformation")); //$NON-NLS-1$
        final Control generalContents = getGeneralContent(tabFolder);
        generalItem.setControl(generalContents);
        // The natural size of the general tab is kept in size: doComputeSize returns it and the
        // three table tabs set their tables to it, so it must be set before those tabs are built.
        size = generalContents.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        
        final TabItem ordersItem = new TabItem(tabFolder, SWT.NONE);
        ordersItem.setText(BankingApiMessages.getString("GeneralMessages.orderTypes")); //$NON-NLS-1$
        ordersItem.setControl(getOrdersContent(tabFolder));
        final TabItem accountsItem = new TabItem(tabFolder, SWT.NONE);
        accountsItem.setText(BankingApiMessages.getString("GeneralMessages.accounts")); //$NON-NLS-1$
        accountsItem.setControl(getAccountsContent(tabFolder));
        final TabItem permissionsItem = new TabItem(tabFolder, SWT.NONE);
        permissionsItem.setText(BankingApiMessages.getString("GeneralMessages.permissions")); //$NON-NLS-1$
        permissionsItem.setControl(getPermissionsContent(tabFolder));
        
        return tabFolder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createControl(Composite parent)
    {
        // The superclass builds the contents (setting empty) and the buttons here, so the Apply
        // button can be looked up and changed only after this call.
        super.createControl(parent);

        final Button b = getApplyButton();
        if (b != null) {
            if (empty) {
                // On an empty page there is nothing to print, so the button is hidden rather than
                // relabelled.
                b.setVisible(false);
            }
            else {
                b.setText(GeneralTexts.DEFAULT.PRINT);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void performApply()
    {
        try {
            // Prints whatever user the fields currently hold, so after a combo change the selected
            // user is printed; a null file means nothing is sent to the printer.
            final File file = HTDPrinter.printHTD(Locale.getDefault(), userName, bankUser, bankUserHtdInfo);
            if (file != null) {
                Util.printPDFwithPageNumbers(file.getAbsolutePath());
            }
        }
        catch (IOException e) {
            // Failures are only written to the plug-in log with this status; no message is shown
            // to the user.
            final IStatus status = new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                "Failed to print HTD information!", e); //$NON-NLS-1$
            Activator.getDefault().getLog().log(status);
        }
        catch (PDFException e) {
            final IStatus status = new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                "Failed to print HTD information!", e); //$NON-NLS-1$
            Activator.getDefault().getLog().log(status);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Point doComputeSize()
    {
        // size stays null when createContents returned early with an empty composite, and then the
        // default size computation is used.
        if (size == null) {
            return super.doComputeSize();
        }
        else {
            return size;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose()
    {
        super.dispose();
    }

    /**
     * Gets the content of the general tab.
     * @param parent the parent composite.
     * @return the control.
     */
    private Control getGeneralContent(TabFolder parent)
    {
        // Builds three groups (bank, address, user) stacked in one column, followed by the
        // last-update label.
        final Composite content = new Composite(parent, SWT.NONE);
        content.setLayout(new GridLayout(1, false));

        final Group bankGroup = new Group(content, SWT.NONE);
        bankGroup.setText(BankingApiMessages.getString("GeneralMessages.bankData")); //$NON-NLS-1$
        bankGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        bankGroup.setLayout(new GridLayout(2, false));
        
        // Values may be null here; createLabelledText leaves the field empty in that case.
        createLabelledText(bankGroup, "GeneralMessages.hostID", bankUserHtdInfo.getEbicsHostId());

        final Group addressGroup = new Group(content, SWT.NONE);
        addressGroup.setText(BankingApiMessages.getString("GeneralMessages.address")); //$NON-NLS-1$
        addressGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        addressGroup.setLayout(new GridLayout(2, false));
        
        createLabelledText(addressGroup, "GeneralMessages.name", bankUserHtdInfo.getName());
        createLabelledText(addressGroup, "GeneralMessages.street", bankUserHtdInfo.getStreet());
        createLabelledText(addressGroup, "GeneralMessages.postCode", bankUserHtdInfo.getPostCode());
        createLabelledText(addressGroup, "GeneralMessages.city", bankUserHtdInfo.getCity());
        createLabelledText(addressGroup, "GeneralMessages.region", bankUserHtdInfo.getRegion());
        createLabelledText(addressGroup, "GeneralMessages.country", bankUserHtdInfo.getCountry());
        
        final Group userGroup = new Group(content, SWT.NONE);
        // With the selector shown the group gets no title, since the combo above already names the
        // user.
        userGroup.setText(displayOtherUsers ? "" : Messages.getString("HTDPropertyPage.general.user")); //$NON-NLS-1$
        userGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        userGroup.setLayout(new GridLayout(2, false));
        if (displayOtherUsers) {
            new Label(userGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.USER_ID);
            // These three fields are kept in members, unlike the ones made by createLabelledText,
            // so the combo listener can overwrite them when another user is chosen.
            userIdTF = new Text(userGroup, SWT.BORDER);
            userIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            userIdTF.setEnabled(false);
            userIdTF.setText(bankUserHtdInfo.getUserId());

            new Label(userGroup, SWT.NONE).setText(Messages.getString("HTDPropertyPage.general.userName")); //$NON-NLS-1$
            userNameTF = new Text(userGroup, SWT.BORDER);
            userNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            userNameTF.setEnabled(false);
            // Passed through StringUtils.checkNullAndTrim, the same way the combo listener sets
            // this field.
            userNameTF.setText(StringUtils.checkNullAndTrim(bankUserHtdInfo.getUserName()));

            new Label(userGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.STATE);
            stateTF = new Text(userGroup, SWT.BORDER);
            stateTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            stateTF.setEnabled(false);
            // The state text comes from BankUtils.getState for the bank user and the default
            // locale, as in the combo listener.
            stateTF.setText(BankUtils.getState(Locale.getDefault(), bankUser));
        }
        else {
            createLabelledText(userGroup, "GeneralMessages.id", bankUserHtdInfo.getUserId());
            createLabelledText(userGroup, "GeneralMessages.name", bankUserHtdInfo.getUserName());
        }

        // The label must exist before updateTimestamp runs, because that method and the combo
        // listener both write into it.
        timestampLabel = new Label(content, SWT.NONE);
        updateTimestamp(bankUserHtdInfo.getHtdTime());
        
        Dialog.applyDialogFont(content);

        return content;
    }
    
    /**
     * Sets the timestamp of the last update.
     * @param timestamp the timestamp.
     */
    private void updateTimestamp(final Timestamp timestamp)
    {
        // A null timestamp clears the label, so switching to a user without a timestamp does not
        // leave the previous user's time on screen.
        if (timestamp != null) {
            // The text is the LAST_UPDATE caption, a colon and space, then the timestamp formatted
            // with the default-locale date and time format.
            timestampLabel.setText(GeneralTexts.DEFAULT.LAST_UPDATE + ": " + //$NON-NLS-1$ 
                DateFormat.getDateTimeInstance().format(timestamp));
        }
        else {
            timestampLabel.setText(""); //$NON-NLS-1$
        }
    }
    
    /**
     * Creates a label and a text field with a layout.
     * @param composite the parent composite.
     * @param key the key for the message.
     * @param message the text to be used in the text field.
     * @return the created widget.
     */
    private Text createLabelledText(final Composite composite, final String key, final String message)
    {
        // The key prefix picks the message bundle: keys starting with GeneralMessages. come from
        // BankingApiMessages, others from Messages; every call in this class passes a
        // GeneralMessages. key.
        if (key.startsWith("GeneralMessages.")) { //$NON-NLS-1$
            new Label(composite, SWT.NONE).setText(BankingApiMessages.getString(key));
        }
        else {
            new Label(composite, SWT.NONE).setText(Messages.getString(key));
        }
        
        final Text text = new Text(composite, SWT.BORDER);
        // A null value leaves the field empty instead of being passed to setText.
        if (message != null) {
            text.setText(message);
        }
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // The field is disabled, so it only displays the value and cannot be edited.
        text.setEnabled(false);
        return text;
    }
    
    /**
     * Creates the HTD orders view.
     *
     * @param parent = the parent.
     * @return the control.
     */
    private Control getOrdersContent(TabFolder parent)
    {
        // Images for order type
        final Image sendImage = JFaceResources.getImageRegistry().getDescriptor("go-top.png").createImage(); //$NON-NLS-1$
        // Each call creates two new images from the descriptors registered under these names in
        // the JFace image registry; the label provider below returns them for the first column.
        final Image fetchImage = JFaceResources.getImageRegistry().getDescriptor("go-bottom.png") //$NON-NLS-1$
            .createImage();
        
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new TableColumnLayout());

        // The orders table is built like the account and permission tables: virtual, multi-select,
        // full-row selection, scrolling both ways, inside a TableColumnLayout.
        final TableViewer viewer = new TableViewer(composite,
            SWT.FULL_SELECTION | SWT.BORDER | SWT.VIRTUAL | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);

        final DatabaseTableProvider<OrderType> provider =
            new DatabaseTableProvider<>(viewer, Sorting.Table.HTD_ORDERS) {
                @Override
                public String getText(OrderType orderType, int index) {
                    // Column indexes follow the addColumn order in createColumns: 0 type, 1
                    // description, 2 signatures, 3 format; any other index or a null value gives
                    // an empty cell.
                    if (index == 0) {
                        return HTDUtil.getOrderTypeText(orderType);
                    }
                    else if (index == 1 && orderType.getDescription() != null) {
                        return String.valueOf(orderType.getDescription());
                    }
                    else if (index == 2 && orderType.getNumSigRequired() != null && orderType.getNumSigRequired().intValue() > 0) {
                        return String.valueOf(orderType.getNumSigRequired());
                    }
                    else if (index == 3 && orderType.getOrderFormat() != null) {
                        return orderType.getOrderFormat();
                    }
                    return ""; //$NON-NLS-1$
                }
                
                @Override
                public Image getImage(OrderType orderType, int index) {
                    if (index == 0) {
                        // Only the first column has an icon: send types get the upward image,
                        // fetch types the downward one, and any other transfer type none.
                        if (orderType.getTransferType() == OrderType.TransferType.SEND) {
                            return sendImage;
                        }
                        else if (orderType.getTransferType() == OrderType.TransferType.FETCH) {
                            return fetchImage;
                        }
                    }
                    return null;
                }
                
                @Override
                public void createColumns() {
                    // The table is given the size of the general tab, computed in createContents
                    // before this tab was built.
                    viewer.getTable().setSize(size);
                    // Each column gets a header text and, as the last argument, a property key
                    // string handed to DatabaseTableProvider.
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.type2"), "orderType"); //$NON-NLS-1$ //$NON-NLS-2$
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.description"), "description"); //$NON-NLS-1$ //$NON-NLS-2$
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.signatures"), "numSigRequired"); //$NON-NLS-1$ //$NON-NLS-2$
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.format"), "fileFormat"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            };
        
        // Order types are loaded per bank settings, which is why the user combo does not reload
        // this table.
        viewer.setInput(OrderType.findByBank(bankSettings));
        
        // Support Ctrl-C / Ctrl-c
        viewer.getTable().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // stateMask must equal SWT.CONTROL exactly, so Ctrl+Shift+C does not trigger the
                // copy; only the first column text of the first selected row is copied, e.g.
                // selecting three rows copies just the first row's type text.
                if (e.stateMask == SWT.CONTROL && (e.keyCode == 'C' || e.keyCode == 'c')) {
                    final TableItem[] selectedItem = viewer.getTable().getSelection();
                    final String content = selectedItem.length == 0 ? "" : selectedItem[0].getText(); //$NON-NLS-1$
                    // An empty text is not copied, so the clipboard keeps its previous contents.
                    if (content.length() > 0) {
                        Toolkit toolkit = Toolkit.getDefaultToolkit();
                        Clipboard clipboard = toolkit.getSystemClipboard();
                        StringSelection strSel = new StringSelection(content);
                        // The same StringSelection is passed as the contents and as the clipboard
                        // owner.
                        clipboard.setContents(strSel, strSel);
                    }
                }
            }
        });

        createContextMenu(viewer, provider);
        
        Dialog.applyDialogFont(composite);

        return composite;
    }
    
    /**
     * Creates a context menu for the given viewer.
     * @param viewer the viewer.
     * @param provider the table provider.
     */
    private void createContextMenu(final TableViewer viewer, final DatabaseTableProvider<?> provider)
    {
        // Actions
        final MenuManager menuManager = new MenuManager();
        
        final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

        // The standard workbench Copy action only lends its label, icon and tooltip; what is
        // copied is decided by the action from DatabaseTableProvider.getCopyAction.
        final ActionFactory.IWorkbenchAction copyAction = ActionFactory.COPY.create(window);
        final Action myCopyAction = provider.getCopyAction();
        myCopyAction.setImageDescriptor(copyAction.getImageDescriptor());
        myCopyAction.setText(copyAction.getText());
        myCopyAction.setToolTipText(copyAction.getToolTipText());
        menuManager.add(myCopyAction);
        
        final ActionFactory.IWorkbenchAction selectAllAction = BLActionFactory.SELECT_ALL.create(window);
        // Select All acts directly on this viewer's table; from the BLActionFactory action only
        // the text and icon are taken.
        final Action myselectAllAction = new Action(selectAllAction.getText()) {
            @Override
            public void run() {
                viewer.getTable().selectAll();
            }
        };
        myselectAllAction.setImageDescriptor(selectAllAction.getImageDescriptor());
        menuManager.add(myselectAllAction);

        // The menu is bound to this table's control, so each table gets its own context menu from
        // its own call.
        viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));
    }
    
    /**
     * Creates the HTD accounts view.
     *
     * @param parent = the parent.
     * @return the control.
     */
    private Control getAccountsContent(TabFolder parent)
    {       
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new TableColumnLayout());

        // The viewer is kept in a member so that updateAccountView can reload it when the combo
        // selects another user.
        accountTableViewer = new TableViewer(composite,
            SWT.FULL_SELECTION | SWT.BORDER | SWT.VIRTUAL | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);

        final DatabaseTableProvider<AccountPermission> provider =
            new DatabaseTableProvider<AccountPermission>(accountTableViewer, Sorting.Table.HTD_ACCOUNTS) {
                @Override
                public String getText(AccountPermission permission, int index) {
                    // Indexes 0 to 4 match the five columns added in createColumns; each one reads
                    // a value from the permission's account.
                    if (index == 0) {
                        return HTDUtil.getAccountNumber(permission.getAccount());
                    }
                    else if (index == 1) {
                        return HTDUtil.getBankCode(permission.getAccount());
                    }
                    else if (index == 2) {
                        return permission.getAccount().getCurrency();
                    }
                    else if (index == 3) {
                        return permission.getAccount().getDescription();
                    }
                    else if (index == 4) {
                        return permission.getAccount().getAccountHolderHTD();
                    }
                    return ""; //$NON-NLS-1$
                }
                
                @Override
                public Image getImage(AccountPermission permission, int index) {
                    return null;
                }
                
                @Override
                public void createColumns() {
                    // The account number and bank code columns each list four fields, in the same
                    // order as the orderBy in updateAccountView.
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountNumber"), //$NON-NLS-1$
                                "account.iban,account.germanAccountNumber,account.frenchAccountNumber,account.nationalAccountNumber"); //$NON-NLS-1$
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.blzBic2"), //$NON-NLS-1$
                        "account.bic,account.germanBankCode,account.frenchBankCode,account.nationalBankCode"); //$NON-NLS-1$
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.currency"), "account.currency");
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.description"), "account.description"); //$NON-NLS-1$ //$NON-NLS-2$
                    addColumn(SWT.LEFT, GeneralTexts.DEFAULT.ACCOUNT_OWNER, "account.accountHolder"); //$NON-NLS-1$
                }
            };
        
        // The table is given the size of the general tab, like the other two tables.
        accountTableViewer.getTable().setSize(size);
        
        // Fills the table for the user shown at creation; later changes of user come through the
        // combo listener.
        updateAccountView(bankUser);
        
        createContextMenu(accountTableViewer, provider);

        Dialog.applyDialogFont(composite);

        return composite;
    }
    
    /**
     * Updates the account view for the given bank user.
     * @param aBankUser the bank user.
     */
    private void updateAccountView(final BankUser aBankUser)
    {
        // The viewer is null only before getAccountsContent has run, so the combo listener can
        // call this safely at any time.
        if (accountTableViewer != null) {
            // Only accounts of type HTD that the user holds permissions for are listed, sorted by
            // IBAN and then, in turn, by the German, French and national account numbers.
            accountTableViewer.setInput(AccountPermission.findByBankUser(aBankUser).where().
                eq("account.type", Account.Type.HTD). //$NON-NLS-1$
                orderBy("account.iban,account.germanAccountNumber,account.frenchAccountNumber,account.nationalAccountNumber"). //$NON-NLS-1$
                query()
            );
        }
    }
    
    /**
     * Creates the HTD permission view.
     *
     * @param parent = the parent.
     * @return the control.
     */
    private Control getPermissionsContent(TabFolder parent)
    {
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new TableColumnLayout());

        // Kept in a member so that updatePermissionView can reload it when another user is chosen.
        permissionTableViewer = new TableViewer(composite,
            SWT.FULL_SELECTION | SWT.BORDER | SWT.VIRTUAL | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);


        final DatabaseTableProvider<UserPermission> provider =
            new DatabaseTableProvider<UserPermission>(permissionTableViewer, Sorting.Table.HTD_PERMISSIONS) {
                @Override
                public String getText(UserPermission userPermission, int index) {
                    // Column indexes match createColumns: 0 order type, 1 signature class, 2
                    // maximum amount, 3 account; a null value gives an empty cell.
                    if (index == 0) {
                        return HTDUtil.getOrderTypeText(userPermission.getOrderType());
                    }
                    else if (index == 1 && userPermission.getAuthLevel() != null) {
                        return HTDUtil.getSignatureClass(userPermission.getAuthLevel());
                    }
                    else if (index == 2 && userPermission.getMaxAmount() != null) {
                        // The maximum amount is formatted for the default locale together with its
                        // currency.
                        return HTDUtil.getMaxAmount(Locale.getDefault(), userPermission.getMaxAmount(), userPermission.getMaxAmountCurrency());
                    }
                    else if (index == 3 && userPermission.getAccountPermission() != null) {
                        return HTDUtil.getAccount(userPermission.getAccountPermission());
                    }
                    return ""; //$NON-NLS-1$
                }
                
                @Override
                public Image getImage(UserPermission userPermission, int index) {
                    return null;
                }
                
                @Override
                public void createColumns() {
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.type2"), "orderType.orderType"); //$NON-NLS-1$ //$NON-NLS-2$
                    // The signature class and account columns get a null property key, unlike the
                    // other two columns.
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.signatureClass"), null); //$NON-NLS-1$
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.amount"), "maxAmount"); //$NON-NLS-1$ //$NON-NLS-2$
                    addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.account"), null); //$NON-NLS-1$
                }
            };
        
        // Sized like the other tables from the general tab's size.
        permissionTableViewer.getTable().setSize(size);

        // Support Ctrl-C / Ctrl-c
        permissionTableViewer.getTable().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.stateMask == SWT.CONTROL && (e.keyCode == 'C' || e.keyCode == 'c')) {
                    final TableItem[] selectedItem = permissionTableViewer.getTable().getSelection();
                    final String content = selectedItem.length == 0 ? "" : selectedItem[0].getText(); //$NON-NLS-1$
                    if (content.length() > 0) {
                        Toolkit toolkit = Toolkit.getDefaultToolkit();
                        Clipboard clipboard = toolkit.getSystemClipboard();
                        StringSelection strSel = new StringSelection(content);
                        clipboard.setContents(strSel, strSel);
                    }
                }
            }
        });
        
        // Fills the table for the user shown at creation; the combo listener refreshes it later.
        updatePermissionView(bankUser);
        
        createContextMenu(permissionTableViewer, provider);

        Dialog.applyDialogFont(composite);

        return composite;
    }
    
    /**
     * Updates the permission view for the given bank user.
     * @param aBankUser the bank user.
     */
    private void updatePermissionView(final BankUser aBankUser)
    {
        // The viewer is null until getPermissionsContent has built it.
        if (permissionTableViewer != null) {
            // All permissions of the user are listed, with no filter by account type, unlike the
            // account view.
            permissionTableViewer.setInput(UserPermission.findByBankUser(aBankUser));
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void performHelp()
    {
        // Opens the same context help that createContents registers for the page.
        final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        helpSystem.displayHelp(CONTEXT_HELP);
    }
}
