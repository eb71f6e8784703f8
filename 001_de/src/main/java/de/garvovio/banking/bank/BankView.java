/*
 * Lists the bank connections in a table and attaches the commands a user can run on them: rename,
 * delete, activate or deactivate, lock, refresh, renew keys, re-initialise, change or reset the
 * EBICS protocol version, copy, adopt or transfer keys, and print the INI letter. Most commands
 * are Action subclasses that also listen to the viewer's selection: each selection change stores
 * the selected bank or banks and sets the enabled state from the bank's state, and run() then
 * opens a wizard or dialog or schedules a background Job. The view and its actions share the
 * static viewer field, which is assigned only in createPartControl. The static refresh() and the
 * BankChangedListener callback both update the table on the display thread through asyncExec. The
 * digests that the lock command asks the user to sign are computed once per signature version when
 * the class loads.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankDeleteNotifier;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.Ebics30Migrator;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewPart;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.BankProtocolAction;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.ds.DSContentProvider;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.HpdResponseOrderData;
import de.garvovio.ebics.ProtocolParams;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.gui.swt.BLContentProvider;
import de.garvovio.util.BLLogger;

import io.ebean.Transaction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;
import org.eclipse.ui.dialogs.PropertyDialogAction;

/**
 * Registers itself with Bank as a change listener once its controls exist and unregisters in
 * dispose, so bank changes made elsewhere reload the table while the view is open.
 */
public class BankView extends BLViewPart implements BankChangedListener {

    /**
     * Workbench identifier of this view part.
     */
    public static final String ID = "de.garvovio.banking.bank.BankView"; //$NON-NLS-1$

    /**
     * One-byte payload that is hashed once per signature version; the digests are what LockAction
     * hands over for signing.
     */
    private static final byte[] SPR_BYTES = new byte[] { 32 };

    /**
     * Holds only the three versions put in the static block below, so a lookup for any other
     * signature version returns null.
     */
    private static final HashMap<SignatureVersion, byte[]> HASHES = new HashMap<SignatureVersion, byte[]>();

    static {
        // Each version is paired with its own digest algorithm, so a bank is asked to sign the
        // digest that matches its signature version; all three are computed once at class load.
        HASHES.put(SignatureVersion.VERSION_A004, DigestAlgorithm.RIPEMD160.createMessageDigest().digest(SPR_BYTES));
        HASHES.put(SignatureVersion.VERSION_A005, DigestAlgorithm.SHA256_A005.createMessageDigest().digest(SPR_BYTES));
        HASHES.put(SignatureVersion.VERSION_A006, DigestAlgorithm.SHA256_A006.createMessageDigest().digest(SPR_BYTES));
    }

    /**
     * Static so that the static refresh() and the inner actions can reach it without a view
     * instance; it is null until createPartControl runs, and every later createPartControl
     * replaces it.
     */
    private static TableViewer viewer;

    /**
     * Both loggers are set in createPartControl and are used later by ResetProtocolAction, so that
     * action must not run before the part control exists.
     */
    private BLLogger logger;
    private AdminLogger adminLogger;

    /**
     * Safe to call from a background job, because the refresh is posted to the display thread; the
     * call returns before the table is repainted, and viewer must be assigned by the time the
     * runnable executes.
     */
    public static void refresh() {
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                viewer.refresh();
            }
        });
    }

    @Override
    public void createPartControl(Composite parent) {
        // The loggers are created before any action is built, because the actions read these
        // fields when they run.
        logger = Activator.getBLLogger();
        adminLogger = new AdminLogger(logger);

        viewer = new TableViewer(parent);
        // The input is the array from Bank.getBanks(); the content provider turns it into rows,
        // one per bank.
        viewer.setContentProvider(new BLContentProvider());
        // Image and text are supplied only for Bank elements, and any other element gets null for
        // both.
        LabelProvider labelProvider = new LabelProvider() {
            @Override
            public Image getImage(Object element) {
                if (element instanceof Bank) {
                    return Bank.getImage((Bank) element);
                }
                return null;
            }

            @Override
            public String getText(Object element) {
                if (element instanceof Bank) {
                    return ((Bank) element).getName();
                }
                return null;
            }

        };
        // Wrapping the provider in the workbench decorator lets decorators contributed elsewhere
        // overlay their marks on the bank icons and names.
        viewer.setLabelProvider(new DecoratingLabelProvider(labelProvider, PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator()));
        // The table gets a snapshot of the current banks; changed() and RefreshAction later
        // replace the whole input rather than patch it.
        viewer.setInput(Bank.getBanks());
        Util.applyTableFont(viewer.getControl());

        // Registration happens only after viewer has an input, so a changed() callback always
        // finds the viewer assigned.
        Bank.registerListener(this);

        // Publishing the viewer as the selection provider lets PropertyDialogAction and the
        // contributions in the registered context menu see the selected banks.
        getSite().setSelectionProvider(viewer);

        // The instance used as the global Delete handler is also a selection listener, so the
        // workbench Delete command follows its enabled state.
        DeleteAction deleteAction = new DeleteAction();
        viewer.addSelectionChangedListener(deleteAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);

        // Select all replaces the selection with every bank, which fires the selection listeners
        // and re-evaluates every action's enabled state.
        Action selectAllAction = new Action() {
            @Override
            public void run() {
                viewer.setSelection(new StructuredSelection(Bank.getBanks()));
            }
        };
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), selectAllAction);

        RenameAction renameAction = new RenameAction();
        viewer.addSelectionChangedListener(renameAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.RENAME.getId(), renameAction);

        // Properties are reachable through the global handler, the menu entry and a double-click,
        // and all three run the same PropertyDialogAction on the current selection.
        final PropertyDialogAction propertyAction = new PropertyDialogAction(getSite(), viewer);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), propertyAction);
        viewer.addDoubleClickListener(new IDoubleClickListener() {

            @Override
            public void doubleClick(DoubleClickEvent event) {
                propertyAction.run();
            }

        });

        // Built with the no-argument constructor, so refreshEDS is true and a global Refresh also
        // restarts the DS refresh; updateKeysAction below is a second instance with false.
        RefreshAction refreshBankAction = new RefreshAction();
        viewer.addSelectionChangedListener(refreshBankAction);
        getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), refreshBankAction);

        // Entries are added in display order, and Separators split them into groups.
        MenuManager menuManager = new MenuManager();
        if (false) {
            NewWizardAction newBankAction = new NewWizardAction(getSite().getWorkbenchWindow());
            newBankAction.setCategoryId("de.garvovio.banking.application.banks"); //$NON-NLS-1$
            newBankAction.setText(BankingApiMessages.getString("GeneralMessages.newBankConnection")); //$NON-NLS-1$
            menuManager.add(newBankAction);
        } else {
            // The client kind is read once while the menu is built, and the flag only picks which
            // wizard the menu entry opens.
            final boolean isFrenchVersion = Util.isFrenchClient();
            menuManager.add(new Action(Messages.getString("NewBankWizard.title")) { //$NON-NLS-1$

                @Override
                public void run() {
                    // A new wizard is created on every run, so no page state carries over from an
                    // earlier dialog.
                    WizardDialog dialog = new WizardDialog(getSite().getShell(), isFrenchVersion ? new FrenchBankWizard() : new GermanBankWizard());
                    dialog.setPageSize(650, 450);
                    dialog.setBlockOnOpen(true);
                    dialog.open();
                }
            });
        }
        menuManager.add(new Separator());
        // ActionFactory menu entries are retargetable actions that forward to the global handlers
        // registered above, so the Delete and Rename items take their enablement from DeleteAction
        // and RenameAction.
        menuManager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
        DeactivateAction deactivateAction = new DeactivateAction();
        viewer.addSelectionChangedListener(deactivateAction);
        menuManager.add(deactivateAction);
        menuManager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
        menuManager.add(ActionFactory.RENAME.create(getSite().getWorkbenchWindow()));
        menuManager.add(new Separator());
        LockAction lockAction = new LockAction();
        viewer.addSelectionChangedListener(lockAction);
        menuManager.add(lockAction);
        // refreshEDS is false here, so this entry refreshes the selected banks but does not start
        // the DS refresh afterwards.
        RefreshAction updateKeysAction = new RefreshAction(false);
        updateKeysAction.setText(BankingApiMessages.getString("GeneralMessages.updateBankKeysHpb")); //$NON-NLS-1$
        updateKeysAction.setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("Key and lock.png")); //$NON-NLS-1$
        viewer.addSelectionChangedListener(updateKeysAction);
        menuManager.add(updateKeysAction);
        ReInitializeAction reInitializeAction = new ReInitializeAction();
        viewer.addSelectionChangedListener(reInitializeAction);
        menuManager.add(reInitializeAction);
        RenewKeysAction renewKeysAction = new RenewKeysAction();
        viewer.addSelectionChangedListener(renewKeysAction);
        menuManager.add(renewKeysAction);
        ChangeProtocolAction changeProtocolAction = new ChangeProtocolAction();
        viewer.addSelectionChangedListener(changeProtocolAction);
        menuManager.add(changeProtocolAction);
        // The reset to H004 is offered only when H005 is allowed at all; otherwise no bank could
        // be on H005 to reset from.
        if (PreferenceUtil.allowH005()) {
            ResetProtocolAction resetProtocolAction = new ResetProtocolAction();
            viewer.addSelectionChangedListener(resetProtocolAction);
            menuManager.add(resetProtocolAction);
        }
        OpenINIAction showINIAction = new OpenINIAction();
        viewer.addSelectionChangedListener(showINIAction);
        menuManager.add(showINIAction);

        menuManager.add(new Separator());
        // Copying and adopting keys are offered only to non-local users whose security medium is a
        // SoftwareToken.
        boolean localUser = Util.isLocalUser();
        if (!localUser && Application.SECURITY_MEDIUM instanceof SoftwareToken) {
            CopyBankAction copyBankAction = new CopyBankAction();
            viewer.addSelectionChangedListener(copyBankAction);
            menuManager.add(copyBankAction);
            AdoptKeysAction adoptKeysAction = new AdoptKeysAction();
            viewer.addSelectionChangedListener(adoptKeysAction);
            menuManager.add(adoptKeysAction);
            // Reads the preference from the database-backed store under the BANKING application
            // id.
            DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.BANKING, null);
            if (preferenceStore.getBoolean(PreferenceConstants.ALLOW_ADOPT_BANK_USER)) {
                if (true) {
                    TransferKeysToUserAction transferKeysAction = new TransferKeysToUserAction();
                    viewer.addSelectionChangedListener(transferKeysAction);
                    menuManager.add(transferKeysAction);
                } else {
                    AdoptKeysFromUserAction adoptKeysFromUserAction = new AdoptKeysFromUserAction();
                    viewer.addSelectionChangedListener(adoptKeysFromUserAction);
                    menuManager.add(adoptKeysFromUserAction);
                }
            }
        }
        menuManager.add(new Separator());
        BankProtocolAction bankProtocolAction = new BankProtocolAction();
        viewer.addSelectionChangedListener(bankProtocolAction);
        menuManager.add(bankProtocolAction);
        // The additions marker is where other plug-ins place their entries in this menu, once
        // registerContextMenu has exposed it below.
        menuManager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        menuManager.add(new Separator());
        menuManager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
        menuManager.add(new Separator());
        menuManager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));
        // The menu is attached to the table control and also registered with the site, so object
        // contributions for the viewer's selection appear in it.
        viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));
        getSite().registerContextMenu(menuManager, viewer);
    }

    @Override
    public void dispose() {
        // Removes the listener so later bank changes no longer post table reloads for a disposed
        // view.
        Bank.unregisterListener(this);
    }

    @Override
    public void setFocus() {
        // Focus goes to the table first, so keyboard commands act on the bank list.
        viewer.getControl().setFocus();
        super.setFocus();
    }

    /**
     * Renames one bank through an input dialog; the action also validates that dialog's text.
     */
    private class RenameAction extends Action implements IInputValidator, ISelectionChangedListener {

        IStructuredSelection selection;

        public RenameAction() {
            setEnabled(false);
        }

        @Override
        public void run() {
            // selectionChanged enables the action only when exactly one element is selected, so
            // the first element is the bank to rename.
            Bank bank = (Bank) selection.getFirstElement();
            InputDialog dialog = new InputDialog(
                    getSite().getShell(),
                    BankingApiMessages.getString("GeneralMessages.rename"), Messages.getString("BankView.rename.message"), bank.getName(), this); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            if (dialog.open() == InputDialog.OK) {
                // The old name is read before the entities are reloaded and changed, so the admin
                // log can record both the new and the previous name.
                String oldBankName = bank.getName();
                // The entities are reloaded before the new name is set, so save() writes the name
                // onto freshly loaded state.
                bank.refreshEntities();
                bank.setName(dialog.getValue());
                bank.save();
                // The table is repainted asynchronously through the static refresh rather than by
                // a direct viewer call.
                BankView.refresh();
                AdminLogger adminLogger = new AdminLogger(Activator.getBLLogger());
                adminLogger.logBankRenamed(Application.CURRENT_USER, bank.getBankSettings(), oldBankName);
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Multi-selection and empty selection both disable the action; a single element of any
            // type enables it.
            setEnabled(selection.size() == 1);
        }

        @Override
        public String isValid(String newText) {
            // A null or empty name returns the message that the dialog shows while it disables OK;
            // returning null accepts the text, so a name made only of spaces passes.
            if (newText == null || newText.length() == 0) {
                return BankingApiMessages.getString("GeneralMessages.nameIsMandatory"); //$NON-NLS-1$
            }
            return null;
        }
    }

    /**
     * Opens the copy wizard for one bank that is not a French bank.
     */
    private class CopyBankAction extends Action implements ISelectionChangedListener {

        private Bank bank;

        public CopyBankAction() {
            setEnabled(false);
            setText(Messages.getString("CopyBankAction.title")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            WizardDialog dialog = new WizardDialog(getSite().getShell(), new CopyBankWizard(bank));
            dialog.setBlockOnOpen(true);
            dialog.open();
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // The bank is cleared on every change, so a later selection that does not qualify
            // cannot run the wizard on an earlier bank.
            bank = null;
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            // Enabled only for exactly one Bank element whose isFrenchBank() is false; a French
            // bank leaves bank null and the action disabled.
            if (selection.size() == 1 && selection.getFirstElement() instanceof Bank) {
                Bank selectedBank = (Bank) selection.getFirstElement();
                if (!selectedBank.isFrenchBank()) {
                    bank = selectedBank;
                }
            }
            setEnabled(bank != null);
        }
    }

    /**
     * Opens the adopt-keys wizard under the same single, non-French bank rule as CopyBankAction.
     */
    private class AdoptKeysAction extends Action implements ISelectionChangedListener {

        private Bank bank;

        public AdoptKeysAction() {
            setEnabled(false);
            setText(Messages.getString("AdoptKeysAction.title")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            WizardDialog dialog = new WizardDialog(getSite().getShell(), new AdoptKeysWizard(bank));
            dialog.setBlockOnOpen(true);
            dialog.open();
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // Cleared first, so setEnabled(bank != null) reflects only the current selection.
            bank = null;
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (selection.size() == 1 && selection.getFirstElement() instanceof Bank) {
                Bank selectedBank = (Bank) selection.getFirstElement();
                if (!selectedBank.isFrenchBank()) {
                    bank = selectedBank;
                }
            }
            setEnabled(bank != null);
        }
    }

    private class AdoptKeysFromUserAction extends Action implements ISelectionChangedListener {

        private Bank bank;

        public AdoptKeysFromUserAction() {
            setEnabled(false);
            setText(BankingApiMessages.getString("AdoptKeysFromUser.action")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            WizardDialog dialog = new WizardDialog(getSite().getShell(), new AdoptKeysFromUserWizard(bank));
            dialog.setBlockOnOpen(true);
            dialog.open();
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            bank = null;
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (selection.size() == 1 && selection.getFirstElement() instanceof Bank) {
                bank = (Bank) selection.getFirstElement();
            }
            setEnabled(bank != null && bank.isNotUsed());
        }
    }

    /**
     * Opens the wizard that transfers this bank's keys to a user; offered only when the adopt
     * preference is set.
     */
    private class TransferKeysToUserAction extends Action implements ISelectionChangedListener {

        private Bank bank;

        public TransferKeysToUserAction() {
            setEnabled(false);
            setText(BankingApiMessages.getString("TransferKeysToUser.action")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            WizardDialog dialog = new WizardDialog(getSite().getShell(), new TransferKeysToUserWizard(bank));
            dialog.setBlockOnOpen(true);
            dialog.open();
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // Enabled for a single selected Bank that is ready; any other selection leaves bank
            // null.
            bank = null;
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (selection.size() == 1 && selection.getFirstElement() instanceof Bank) {
                bank = (Bank) selection.getFirstElement();
            }
            setEnabled(bank != null && bank.isReady());
        }
    }

    /**
     * One menu entry that toggles between activating and deactivating the selected bank, with text
     * and icon matching the bank's current state.
     */
    private class DeactivateAction extends Action implements ISelectionChangedListener {

        private Bank bank;
        /**
         * True when the selected bank is deactivated, so run() activates it; false means run()
         * asks before deactivating it.
         */
        private boolean activate = false;

        public DeactivateAction() {
            setEnabled(false);
            setText(GeneralTexts.DEFAULT.DEACTIVATE);
        }

        @Override
        public void run() {
            // Activation runs without confirmation; deactivation first shows a hint and a
            // question, and the bank is changed only if the user answers yes.
            if (activate) {
                bank.activate();
                viewer.refresh(bank);
            } else {
                String message = BankingApiMessages.getString("GeneralMessages.bank.deactivate.hint");
                message += "\n\n";
                // The question is formatted with the bank name and a count of 1, because this
                // action always handles exactly one bank.
                message += BankingApiMessages.getString("GeneralMessages.bank.deactivate.question", bank.getName(), 1);
                String title = BankingApiMessages.getString("GeneralMessages.deactivateBanks", 1);
                if (MessageDialog.openQuestion(getSite().getShell(), title, message)) {
                    bank.deactivate();
                    // Only the changed bank's row is refreshed, so its label and decoration match
                    // the new state.
                    viewer.refresh(bank);
                }
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // State is reset before the selection is evaluated; the text and icon are not reset,
            // so they keep their last values while the action is disabled.
            bank = null;
            activate = false;
            setEnabled(false);
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (selection.size() == 1) {
                Object element = selection.getFirstElement();
                if (element instanceof Bank) {
                    setEnabled(true);
                    bank = (Bank) element;
                    // Example: for a bank whose isDeactivated() is true, activate becomes true and
                    // the entry reads ACTIVATE with the go-next icon; for any other bank it reads
                    // DEACTIVATE.
                    activate = bank.isDeactivated();
                    if (activate) {
                        setText(GeneralTexts.DEFAULT.ACTIVATE);
                        setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("go-next.png")); //$NON-NLS-1$
                    } else {
                        setText(GeneralTexts.DEFAULT.DEACTIVATE);
                        setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("dialog-error.png")); //$NON-NLS-1$
                    }
                }
            }
        }
    }

    /**
     * Refreshes the selected banks in a background job and afterwards reloads every bank and
     * resets the table input.
     */
    private class RefreshAction extends Action implements ISelectionChangedListener {

        /**
         * Null until the first selection event, and then rebuilt as a new list on every change.
         */
        private List<Bank> banksToRefresh;
        /**
         * When true, the DS refresh is started after the banks have been refreshed.
         */
        private final boolean refreshEDS;

        RefreshAction() {
            this(true);
        }

        RefreshAction(boolean refreshEDS) {
            // No setEnabled(false) here, so the action starts enabled; run() before any selection
            // event finds banksToRefresh null.
            super();
            this.refreshEDS = refreshEDS;
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            banksToRefresh = new ArrayList<Bank>();
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            for (Object object : selection.toArray()) {
                if (object instanceof Bank) {
                    Bank bank = (Bank) object;
                    // Only created, ready or locked banks are included. Example: of three selected
                    // banks where only one is ready, the list holds that one bank and the action
                    // stays enabled.
                    if (bank.isCreated() || bank.isReady() || bank.isLocked()) {
                        banksToRefresh.add(bank);
                    }
                }
            }
            setEnabled(banksToRefresh.size() > 0);
        }

        @Override
        public void run() {
            // The work runs in an outer job, so the UI thread is not blocked while this job waits
            // for RefreshBankJob to finish.
            Job refreshJob = new Job(Messages.getString("RefreshBankJob.task")) { //$NON-NLS-1$

                @Override
                protected IStatus run(IProgressMonitor monitor) {
                    // With no qualifying banks, for example before the first selection, only the
                    // DS refresh for all banks is started, and only when refreshEDS is set.
                    if (banksToRefresh == null || banksToRefresh.size() <= 0) {
                        if (refreshEDS) {
                            DSContentProvider.PROVIDER.startRefreshJob(Bank.getBanks());
                        }
                    } else {
                        // The bank refresh runs as a user-visible job, and join() makes the DS
                        // step below wait until it has finished.
                        Job job = new RefreshBankJob(banksToRefresh);
                        job.setUser(true);
                        job.schedule();
                        try {
                            job.join();
                        } catch (InterruptedException e) {
                            // An interrupt while waiting is logged and the method goes on with the
                            // DS step and the reload.
                            Activator.getDefault().getLog().log(
                                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Bank refresh job is interrupted!", e)); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        // Only banks that are ready after the refresh are passed to the DS
                        // refresh; a bank that stayed created or locked is left out.
                        if (refreshEDS && DSContentProvider.PROVIDER != null) {
                            List<Bank> list = new ArrayList<Bank>();
                            for (Bank bank : banksToRefresh) {
                                if (bank.isReady()) {
                                    list.add(bank);
                                }
                            }
                            DSContentProvider.PROVIDER.startRefreshJob(list.toArray(new Bank[list.size()]));
                        }
                    }

                    // reload the entities of all banks after the refresh
                    Bank[] banks = Bank.getBanks();
                    // Every bank is reloaded, not only the refreshed ones, so the new table input
                    // reflects the latest stored state.
                    for (Bank bank : banks) {
                        bank.refreshEntities();
                    }

                    // setInput must run on the display thread, so it is posted from the job with a
                    // fresh Bank.getBanks() array.
                    Display.getDefault().asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            viewer.setInput(Bank.getBanks());
                        }
                    });
                    return Status.OK_STATUS;
                }
            };
            refreshJob.schedule();
        }
    }

    /**
     * Deletes the one selected bank after checking the other users that share it, asking for
     * confirmation and collecting warnings from bankDeleteChecker extensions.
     */
    private class DeleteAction extends Action implements ISelectionChangedListener {

        IStructuredSelection selection;

        public DeleteAction() {
            setEnabled(false);
        }

        @Override
        public void run() {
            // Enabling requires a single selection, so the first element is the bank to delete.
            Bank bank = (Bank) selection.getFirstElement();
            BankSettings settings = bank.getBankSettings();
            List<BankUser> bankUsers = BankUser.findAllBankUsersForBank(settings);
            BankUser currentBankUser = bank.getBankUser();
            // The current user's own bank user is removed, so the list holds only the other users
            // attached to the same bank settings.
            bankUsers.removeIf(bankUser -> bankUser.equals(currentBankUser));
            for (BankUser bankUser : bankUsers) {
                User user = bankUser.getUser();
                List<BankUser> bankUsersForUser = BankUser.findAllBankUsersForUser(user);
                // If any other user has this as their only bank user, deletion stops with an error
                // naming that user. Example: a colleague whose only bank user belongs to this bank
                // blocks the delete.
                if (bankUsersForUser.size() == 1) {
                    MessageDialog.openError(getSite().getShell(), Messages.getString("BankView.delete.title"), //$NON-NLS-1$
                            MessageFormat.format(Messages.getString("BankView.delete.all.for"), user.getName())); //$NON-NLS-1$
                    return;
                }
            }
            // The confirmation depends on how many other users remain: one user is named in the
            // question, several are given as a count, and none skips this question.
            if (bankUsers.size() == 1) {
                boolean cancel = !MessageDialog.openQuestion(
                        getSite().getShell(),
                        Messages.getString("BankView.delete.title"), //$NON-NLS-1$
                        MessageFormat.format(Messages.getString("BankView.delete.active"), bankUsers.get(0).getUser().getName())); //$NON-NLS-1$
                if (cancel) {
                    return;
                }
            } else if (bankUsers.size() > 1) {
                boolean cancel = !MessageDialog.openQuestion(
                        getSite().getShell(),
                        Messages.getString("BankView.delete.title"), //$NON-NLS-1$
                        MessageFormat.format(Messages.getString("BankView.delete.active2"), bankUsers.size())); //$NON-NLS-1$
                if (cancel) {
                    return;
                }
            }
            // Each bankDeleteChecker extension is instantiated from its class attribute. A failed
            // creation is logged and leaves a null slot, which both the check loop and DeleteJob
            // skip.
            IConfigurationElement[] configurationElements = Platform.getExtensionRegistry().getConfigurationElementsFor(
                    "de.garvovio.banking.application", "bankDeleteChecker"); //$NON-NLS-1$ //$NON-NLS-2$
            BankDeleteNotifier[] listeners = null;
            String message = null;
            if (configurationElements != null) {
                listeners = new BankDeleteNotifier[configurationElements.length];
                for (int i = 0; i < configurationElements.length; i++) {
                    try {
                        listeners[i] = (BankDeleteNotifier) configurationElements[i].createExecutableExtension("class"); //$NON-NLS-1$
                    } catch (CoreException e) {
                        Activator.getDefault().getLog().log(e.getStatus());
                        listeners[i] = null;
                    }
                }
                if (listeners != null) {
                    for (int i = 0; i < listeners.length; i++) {
                        if (listeners[i] != null) {
                            // Each extension may return several lines, and all of them are joined
                            // into one bullet list. Example: lines a and b give " • a" followed by
                            // a newline and " • b".
                            String[] listenerMessage = listeners[i].checkDataToBeDeleted(settings, Locale.getDefault());
                            if (listenerMessage != null) {
                                for (int j = 0; j < listenerMessage.length; j++) {
                                    if (message == null) {
                                        message = " \u2022 " + listenerMessage[j]; //$NON-NLS-1$
                                    } else {
                                        message += "\n \u2022 " + listenerMessage[j]; //$NON-NLS-1$
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String confirmationDeleteMessage = null;
            // Without any extension message the plain confirmation is used; otherwise the hint
            // variant includes the bullet list under the bank's display name.
            if (message == null) {
                confirmationDeleteMessage = MessageFormat.format(Messages.getString("BankView.delete.message"), settings.getDisplayName()); //$NON-NLS-1$
            } else {
                confirmationDeleteMessage = MessageFormat.format(Messages.getString("BankView.delete.message.hint"), settings.getDisplayName(), message); //$NON-NLS-1$
            }
            boolean delete = MessageDialog.openQuestion(
                    getSite().getShell(),
                    Messages.getString("BankView.delete.title"), confirmationDeleteMessage); //$NON-NLS-1$
            if (delete) {
                // The same notifier array that produced the warnings is handed to the job, so each
                // extension later deletes its own data for this bank.
                DeleteJob deleteJob = new DeleteJob(Messages.getString("BankView.delete.job"), settings, listeners); //$NON-NLS-1$
                deleteJob.setUser(true);
                deleteJob.schedule();
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // Non-admin users never get the action enabled, and their selection is not stored.
            if (!Util.isAdminUser()) {
                setEnabled(false);
            } else {
                selection = (IStructuredSelection) event.getSelection();
                if (selection.isEmpty()) {
                    setEnabled(false);
                    return;
                }
                Bank bank = (Bank) selection.getFirstElement();
                // Disabled when the bank's user has exactly one active bank user. Example: a user
                // whose only active connection is this bank cannot delete it; a user with two can,
                // if exactly one bank is selected.
                if (BankUser.findActiveBankUsersForUser(bank.getBankUser().getUser()).size() == 1) {
                    setEnabled(false);
                } else {
                    setEnabled(selection.size() == 1);
                }
            }
        }
    }

    /**
     * Static, so it holds no reference to the view; it runs each notifier's deleteBank and then
     * deletes the bank, all inside one database transaction.
     */
    private static class DeleteJob extends Job {

        private final BankSettings toBeDeleted;
        private final BankDeleteNotifier[] notified;

        public DeleteJob(String name, BankSettings toBeDeleted, BankDeleteNotifier[] notified) {
            super(name);
            this.toBeDeleted = toBeDeleted;
            this.notified = notified;
        }

        @Override
        protected IStatus run(IProgressMonitor monitor) {
            // Each notifier slot, including empty ones, is worth 100 work units. Example: three
            // extensions give a task of 300 units, and each gets a 100-unit sub-monitor.
            monitor.beginTask(getName(), notified.length * 100);
            BankSettings bankSettings = toBeDeleted;
            // The transaction is closed by try-with-resources, and an Ebean transaction closed
            // without a commit is rolled back, so the extension deletions and bank.delete() take
            // effect together or not at all.
            try (Transaction transaction = DB.beginTransaction()) {
                for (int i = 0; i < notified.length; i++) {
                    if (notified[i] != null) {
                        SubProgressMonitor subProgressMonitor = new SubProgressMonitor(monitor, 100);
                        notified[i].deleteBank(bankSettings, new ProgressMonitorWrapper(subProgressMonitor));
                        // A cancel returns before commit, so closing the transaction rolls back
                        // what earlier notifiers deleted.
                        if (subProgressMonitor.isCanceled()) {
                            return Status.CANCEL_STATUS;
                        }
                        subProgressMonitor.done();
                    }
                }
                Bank bank = Bank.getBank(bankSettings);
                bank.delete();
                transaction.commit();
                // The delete event is sent only after the commit, so listeners react to a deletion
                // that is already stored.
                bank.sendDeleteEvent();
            } catch (Exception e) {
                Activator.getDefault().getLog().log(
                        new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Bank '" + bankSettings.getDisplayName() + "' could not be deleted", e)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            return Status.OK_STATUS;
        }
    }

    /**
     * Locks one ready bank after confirmation and after the user has authorised the signing of the
     * lock data.
     */
    private class LockAction extends Action implements ISelectionChangedListener {

        IStructuredSelection selection;

        public LockAction() {
            setEnabled(false);
            setText(BankingApiMessages.getString("GeneralMessages.lockBankConnection")); //$NON-NLS-1$
            setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("Key and lock.png")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            String message = null;
            // The message names the bank when one is selected and otherwise gives the number of
            // selected banks.
            if (selection.size() == 1) {
                Bank bank = (Bank) selection.getFirstElement();
                message = MessageFormat.format(Messages.getString("BankView.lock.message"), bank.getName()); //$NON-NLS-1$
            } else {
                message = MessageFormat.format(Messages.getString("BankView.lock.message2"), selection.size()); //$NON-NLS-1$
            }
            if (MessageDialog.openQuestion(
                    getSite().getShell(),
                    Messages.getString("BankView.lock.title"), message)) { //$NON-NLS-1$

                ArrayList<DataToSign> datas = new ArrayList<DataToSign>();
                for (Iterator<?> i = selection.iterator(); i.hasNext();) {
                    Bank bank = (Bank) i.next();
                    // Each bank contributes the precomputed digest for its own signature version,
                    // labelled "SPR", and the list is what PasswordRunnable receives.
                    datas.add(new DataToSign(bank.getBankSettings(), HASHES.get(bank.getSignatureVersion()), "SPR")); //$NON-NLS-1$
                }

                PasswordRunnable runnable = new PasswordRunnable(datas) {
                    @Override
                    public void runAuthenticated() {
                        // Called by PasswordRunnable; each selected bank is locked in its own user
                        // job, so a failure for one bank does not stop the others.
                        for (Iterator<?> i = selection.iterator(); i.hasNext();) {
                            final Bank bank = (Bank) i.next();
                            Job job = new Job(bank.getName()) {
                                @Override
                                protected IStatus run(IProgressMonitor monitor) {
                                    monitor.beginTask(BankingApiMessages.getString("GeneralMessages.lockBankConnection"), 100); //$NON-NLS-1$
                                    try {
                                        bank.lock();
                                    } catch (Exception e) {
                                        // A failed lock becomes an ERROR status carrying the
                                        // exception text, which the job framework reports to the
                                        // user.
                                        return new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                                NLS.bind(Messages.getString("BankView.lock.error"), e.toString()), e); //$NON-NLS-1$
                                    } finally {
                                        monitor.done();
                                    }
                                    return Status.OK_STATUS;
                                }
                            };
                            job.setUser(true);
                            job.schedule();
                        }
                    }
                };
                // The runnable is given the data to sign, and lock jobs are scheduled only from
                // its runAuthenticated callback.
                runnable.run();
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Enabled only when exactly one bank is selected and it is ready.
            if (selection.isEmpty() || selection.size() > 1) {
                setEnabled(false);
            } else {
                Bank bank = (Bank) selection.getFirstElement();
                setEnabled(bank.isReady());
            }
        }
    }

    /**
     * Renews the signing keys, with text and wizard chosen by the application's security medium.
     */
    private class RenewKeysAction extends Action implements ISelectionChangedListener {

        IStructuredSelection selection;
        Bank bank;

        public RenewKeysAction() {
            setEnabled(false);
            // The medium is read once when the action is built, so the label matches the medium
            // active at that time.
            if (Application.SECURITY_MEDIUM.isSmartcard()) {
                setText(Messages.getString("BankView.renewSmartCard")); //$NON-NLS-1$
            } else if (Application.SECURITY_MEDIUM.isPKCS11()) {
                setText(Messages.getString("BankView.renewPkcs11Token")); //$NON-NLS-1$
            } else {
                setText(BankingApiMessages.getString("GeneralMessages.renewKeys")); //$NON-NLS-1$
            }
            setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("Keys.png")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            // The smartcard and PKCS#11 wizards take no bank; the software path casts the medium
            // to SoftwareToken and passes the selected bank.
            if (Application.SECURITY_MEDIUM.isSmartcard()) {
                WizardDialog dialog = new WizardDialog(getSite().getShell(), new ChangeSmartcardWizard());
                dialog.open();
            } else if (Application.SECURITY_MEDIUM.isPKCS11()) {
                WizardDialog dialog = new WizardDialog(getSite().getShell(), new ChangePKCS11Wizard());
                dialog.open();
            } else {
                WizardDialog dialog = new WizardDialog(getSite().getShell(), new ChangeSignatureVersionWizard(bank, (SoftwareToken) Application.SECURITY_MEDIUM));
                dialog.open();
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // With a smartcard the action is enabled for any selection, even an empty one;
            // otherwise it needs one bank that is ready or whose key change is required.
            setEnabled(false);
            if (Application.SECURITY_MEDIUM.isSmartcard()) {
                setEnabled(true);
            }
            // bank is cleared before the size check, so the software wizard never gets a bank from
            // an earlier selection.
            bank = null;
            selection = (IStructuredSelection) event.getSelection();
            if (selection.isEmpty() || selection.size() > 1) {
                return;
            }
            bank = (Bank) selection.getFirstElement();
            if (bank.isReady() || bank.isKeyChangeRequired()) {
                setEnabled(true);
            }
        }
    }

    /**
     * Opens the initialisation wizard again for the selected bank.
     */
    private class ReInitializeAction extends Action implements ISelectionChangedListener {

        Bank bank;

        public ReInitializeAction() {
            setEnabled(false);
            setText(BankingApiMessages.getString("GeneralMessages.doIni")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            WizardDialog dialog = new WizardDialog(getSite().getShell(), new NewInitializationWizard(bank));
            dialog.setBlockOnOpen(true);
            dialog.open();
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            // With more than one or no element selected the action is disabled, and bank keeps its
            // previous value without being used.
            if (selection.isEmpty() || selection.size() > 1) {
                setEnabled(false);
            } else {
                bank = (Bank) selection.getFirstElement();
                // Deactivated banks and banks whose isUsedNoINI() is true cannot be
                // re-initialised; every other single bank can.
                if (bank.isDeactivated() || bank.isUsedNoINI()) {
                    setEnabled(false);
                } else {
                    setEnabled(true);
                }
            }
        }
    }

    /**
     * Offers a switch to a newer EBICS protocol version when the bank's HPD data lists one that
     * this client may use.
     */
    private class ChangeProtocolAction extends Action implements ISelectionChangedListener {

        private IStructuredSelection selection;
        private Bank bank;
        private EbicsVersion bankLatestProtocolVersion;
        /**
         * Null when the medium is a smartcard and otherwise the medium cast to SoftwareToken; the
         * wizard receives it as given.
         */
        private SoftwareToken softwareToken;

        public ChangeProtocolAction() {
            setEnabled(false);
            setText(BankingApiMessages.getString("GeneralMessages.switchNewProtocol")); //$NON-NLS-1$
            setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("Keys.png")); //$NON-NLS-1$
            if (Application.SECURITY_MEDIUM.isSmartcard()) {
                softwareToken = null;
            } else {
                softwareToken = (SoftwareToken) Application.SECURITY_MEDIUM;
            }
        }

        @Override
        public void run() {
            try {
                // Exceptions from building or running the wizard are logged to the plug-in log
                // rather than thrown to the workbench.
                WizardDialog dialog = new WizardDialog(getSite().getShell(), new ChangeProtocolVersionWizard(bank, bankLatestProtocolVersion, softwareToken));
                dialog.setBlockOnOpen(true);
                dialog.open();
            } catch (Exception e) {
                Activator.getDefault().getLog().log(
                        new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Exception occured during change of EBICS protocol version", e)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            setEnabled(false);
            bank = null;
            selection = (IStructuredSelection) event.getSelection();
            if (selection.isEmpty() || selection.size() > 1) {
                return;
            }
            bank = (Bank) selection.getFirstElement();
            // Example: a ready bank on H003 whose HPD lists H003 and H004 gets H004 as its latest
            // version; compare gives a positive result and the action is enabled. If H003 is the
            // highest listed, the action stays disabled.
            if (bank.isReady()) {
                determineLatestProtocolVersion();
                setEnabled(bankLatestProtocolVersion != null && bankLatestProtocolVersion.compare(bank.getProtocolVersion()) > 0);
            } else {
                setEnabled(false);
            }
        }

        /**
         * Determines the latest EBICS version offered by the bank.
         * Versions above {@link EbicsVersion#VERSION_H005} are ignored; {@link EbicsVersion#VERSION_H005} itself
         * is only considered if it is allowed by the preferences and the bank does not use {@link EbicsVersion#VERSION_H002}.
         */
        private void determineLatestProtocolVersion() {
            // Reset first, so a missing HPD or protocol parameter block leaves it null and the
            // action disabled, instead of keeping the previous bank's result.
            bankLatestProtocolVersion = null;
            HpdResponseOrderData hpdResponseOrderData = bank.getHPD();
            if (hpdResponseOrderData == null) {
                return;
            }
            ProtocolParams protocolParams = hpdResponseOrderData.getProtocolParams();
            if (protocolParams == null) {
                return;
            }

            // H005 counts only when the preference allows it and the bank's current version string
            // is not H002's value.
            boolean allowH005 = PreferenceUtil.allowH005() && !EbicsVersion.VERSION_H002.getValue().equals(bank.getProtocolVersionAsString());
            for (Iterator<EbicsVersion> iterator = protocolParams.getVersion().getProtocolVersions().iterator(); iterator.hasNext();) {
                EbicsVersion version = (EbicsVersion) iterator.next();
                // Versions at or above H005 are skipped unless the version is exactly H005 and
                // H005 is allowed, so anything newer than H005 is never chosen.
                if (version.compare(EbicsVersion.VERSION_H005) >= 0) {
                    if (!allowH005 || version.compare(EbicsVersion.VERSION_H005) != 0) {
                        continue;
                    }
                }
                // Keeps the highest version seen. Example: with H005 not allowed, the list H005,
                // H003, H004 skips H005, takes H003 and then replaces it with H004.
                if (bankLatestProtocolVersion != null && bankLatestProtocolVersion.compare(version) >= 0) {
                    continue;
                }
                bankLatestProtocolVersion = version;
            }
        }
    }

    /**
     * Moves a bank that is on H005 back to H004, then refreshes the bank and migrates its send
     * orders.
     */
    private class ResetProtocolAction extends Action implements ISelectionChangedListener {

        private Bank bank;

        public ResetProtocolAction() {
            setEnabled(false);
            // The target version is fixed at H004 and is inserted into the localized title.
            setText(MessageFormat.format(Messages.getString("BankView.resetProtocolVersionTo.title"), "H004")); //$NON-NLS-1$ //$NON-NLS-2$
            setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("Keys.png")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            MessageDialog dialog = new MessageDialog(getSite().getShell(), MessageFormat.format(
                    Messages.getString("BankView.resetProtocolVersionTo.title"), "H004"), null,
                    MessageFormat.format(Messages.getString("BankView.resetProtocolVersionTo.question"), "H004 (EBICS 2.5)"), MessageDialog.QUESTION, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);

            // Button index 0 is YES, so any other result, including closing the dialog, leaves the
            // bank unchanged.
            if (dialog.open() == 0) {
                // The entities are reloaded before the version is set and saved, so save() writes
                // onto the freshly loaded state.
                bank.refreshEntities();
                bank.setProtocolVersion(EbicsVersion.VERSION_H004);
                bank.save();
                adminLogger.logEbicsVersionChanged(Util.getCurrentUser(), bank.getBankSettings(), "H005"); //$NON-NLS-1$
                try {
                    // run(false, false, ...) runs the refresh on the UI thread without a cancel
                    // button; a failure is only logged, and the migration below still runs.
                    PlatformUI.getWorkbench().getProgressService().run(false, false, new RefreshBankRunnableWithProgress(bank));
                } catch (Exception e) {
                    logger.logError("Exception occured after resetting the EBICS protocol version to H004 for bank = " + bank.getName(), e); //$NON-NLS-1$
                }
                Ebics30Migrator ebics30Migrator = new Ebics30Migrator(bank.getBankSettings(), logger);
                // After the version is saved and the bank refreshed, the bank's send orders are
                // migrated from 3.0 to 2.5.
                ebics30Migrator.migrateSendOrdersFrom30To25();
                // Repaints the table so the bank's new protocol version shows.
                refresh();
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            setEnabled(false);
            bank = null;
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (selection.isEmpty() || selection.size() > 1) {
                return;
            }
            bank = (Bank) selection.getFirstElement();
            // All three conditions must hold: the bank is ready, its protocol version equals H005,
            // and its HPD lists H004.
            setEnabled(bank.isReady() && EbicsVersion.VERSION_H005.equals(bank.getProtocolVersion()) && isH004Supported());
        }

        /**
         * Determines whether {@link EbicsVersion#VERSION_H004} is supported
         * @return true, if {@link EbicsVersion#VERSION_H004} is supported
         */
        private boolean isH004Supported() {
            // No HPD data or no protocol parameters means H004 cannot be confirmed, so the result
            // is false.
            HpdResponseOrderData hpdResponseOrderData = bank.getHPD();
            if (hpdResponseOrderData == null) {
                return false;
            }
            ProtocolParams protocolParams = hpdResponseOrderData.getProtocolParams();
            if (protocolParams == null) {
                return false;
            }
            for (Iterator<EbicsVersion> iterator = protocolParams.getVersion().getProtocolVersions().iterator(); iterator.hasNext();) {
                EbicsVersion version = (EbicsVersion) iterator.next();
                if (version.equals(EbicsVersion.VERSION_H004)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Prints the INI letter of each selected bank as a PDF.
     */
    private class OpenINIAction extends Action implements ISelectionChangedListener {

        IStructuredSelection selection;

        public OpenINIAction() {
            setEnabled(false);
            setText(BankingApiMessages.getString("GeneralMessages.displayINI")); //$NON-NLS-1$
        }

        @Override
        public void run() {
            // SafeRunner catches whatever run() throws, and handleException ignores it; an
            // exception for one bank therefore ends the loop for the remaining banks without a
            // dialog.
            SafeRunner.run(new ISafeRunnable() {
                @Override
                public void handleException(Throwable exception) {
                    // do nothing, exceptions has been already handled
                }

                @Override
                public void run() throws Exception {
                    for (Iterator<?> i = selection.iterator(); i.hasNext();) {
                        Bank bank = (Bank) i.next();
                        // The INI letter is resolved to a local file through EFS and handed to the
                        // PDF printer; a false result shows an information dialog naming the
                        // letter.
                        if (!Util.printPDF(bank.getIniLetter().toLocalFile(EFS.NONE, null).getAbsolutePath())) {
                            MessageDialog.openInformation(getSite().getShell(), Messages.getString("BankView.showINI.error.title"), MessageFormat //$NON-NLS-1$
                                    .format(Messages.getString("BankView.showINI.error.message"), bank.getIniLetter().toString())); //$NON-NLS-1$
                        }
                    }
                }
            });
        }

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            selection = (IStructuredSelection) event.getSelection();
            // Enabled for any non-empty selection unless the first bank is not used or is used
            // without an INI; the other selected banks are not checked.
            setEnabled(!selection.isEmpty());
            if (!selection.isEmpty()) {
                Bank bank = (Bank) selection.getFirstElement();
                if (bank.isNotUsed() || bank.isUsedNoINI()) {
                    setEnabled(false);
                }
            }
        }
    }

    /**
     * Every bank change, whatever the bank or action, replaces the table input with a fresh
     * Bank.getBanks() array on the UI thread.
     */
    @Override
    public void changed(Bank bank, BankChangedListener.BankAction action) {
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
                viewer.setInput(Bank.getBanks());
            }
        });
    }
}
