/*
 * Keeps one folder-list controller per payment kind (open, periodic, template, signed). Each
 * controller wires a table viewer to a FolderProvider, which supplies payment counts, receives the
 * selected folder and handles drops and deletes. setTableViewer must run before the controller
 * labels rows or reacts to preferences, because the viewer, provider and sash fields stay null
 * until then. The static refresh reloads the user's folders into every wired viewer, always with
 * the sentinel NULL_FOLDER first, and flips the show-folder preference when that list grows past
 * or shrinks back to the sentinel alone. propertyChange turns that preference into showing or
 * hiding the folder pane.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.InputDialogWithCombo;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;

/**
 * Serves as label and font provider for its own viewer, so each row's text and boldness come from
 * the provider's count for that folder.
 */
public class FolderController implements IPropertyChangeListener, IFontProvider, ILabelProvider {

    public enum PaymentType { OPEN, PERIODIC, TEMPLATE, SIGNED };
    /**
     * These four are the only instances, since the constructor is private; getInstance maps each
     * PaymentType to one of them.
     */
    private static final FolderController controllerOpen = new FolderController();
    private static final FolderController controllerPeriodic = new FolderController();
    private static final FolderController controllerTemplate = new FolderController();
    private static final FolderController controllerSigned = new FolderController();

    /**
     * Filled in the static block in PaymentType order and walked by refresh.
     */
    private static final List<FolderController> controllerList = new ArrayList<FolderController>();
    public static FolderController getInstance(PaymentType type) {
	switch (type) {
	case OPEN:
	    return controllerOpen;

	case PERIODIC:
	    return controllerPeriodic;

	case TEMPLATE:
	    return controllerTemplate;

	case SIGNED:
	    return controllerSigned;
	}
	// Reached only if a PaymentType constant has no case above.
	return null;
    }

    static {
	// Runs once at class load, so the shared sentinel has its display name before any viewer asks
	// for labels.
	PaymentFolder.NULL_FOLDER.setName(BankingApiMessages.getString("GeneralMessages.without"));

	controllerList.add(controllerOpen);
	controllerList.add(controllerPeriodic);
	controllerList.add(controllerTemplate);
	controllerList.add(controllerSigned);
    }

    /**
     * Stays null until setTableViewer runs, which is how refresh skips controllers whose view was
     * never created.
     */
    private TableViewer tableViewer;
    private FolderProvider provider;
    private SashForm sashForm;
    private Composite right;

    public void setTableViewer(TableViewer tableViewer, final FolderProvider provider, final SashForm sashForm, Composite right, final IWorkbenchWindow window) {
	this.tableViewer = tableViewer;
	this.provider = provider;
	this.sashForm = sashForm;
	this.right = right;

	// Selection events tell the rename action which folder to edit and when to disable itself.
	tableViewer.addSelectionChangedListener(renameAction);
	renameAction.setParentShell(tableViewer.getControl().getShell());

	// Accepts local-selection drops onto folder rows only; the dropped payments are read from
	// LocalSelectionTransfer, not from the data argument.
	tableViewer.addDropSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[] {LocalSelectionTransfer.getTransfer()}, new ViewerDropAdapter(tableViewer) {

	    @Override
	    public boolean validateDrop(Object target, int operation, TransferData transferType) {
		return target instanceof PaymentFolder;
	    }

	    @Override
	    public boolean performDrop(Object data) {
		final Object target = getCurrentTarget();
		if (target instanceof PaymentFolder) {
		    // The folder update runs in a user job, so performDrop returns true as soon as the job
		    // is scheduled, before the update finishes.
		    Job job = new Job(Messages.getString("PaymentFolder.pasting")) {

			@Override
			protected IStatus run(IProgressMonitor monitor) {
			    final PaymentFolder folder = (PaymentFolder) target;
			    IStructuredSelection selection = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();

			    int[] selectedRows = new int[selection.size()];
			    int i = 0;

			    // Total work is two units per dropped element, e.g. 6 for three payments, and the
			    // monitor is handed on to the provider.
			    monitor.beginTask(Messages.getString("PaymentFolder.pasting"), 2*selectedRows.length);
			    FolderController.this.provider.updateFolder(folder, selection, monitor);
			    return Status.OK_STATUS;
			}
		    };
		    job.setUser(true);
		    job.schedule();
		    return true;
		}
		return false;
	    }
	});

	tableViewer.setContentProvider(new ArrayContentProvider());
	tableViewer.setLabelProvider(this);
	// Hash lookup lets refresh(element) in RenameAction find a row by the element itself.
	tableViewer.setUseHashlookup(true);

	// Passes the first selected folder to the provider as its current folder, or null when the
	// selection is cleared.
	tableViewer.addSelectionChangedListener(event -> {
	    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
	    if (selection.isEmpty()) {
		FolderController.this.provider.setCurrentFolder(null);
	    } else {
		FolderController.this.provider.setCurrentFolder((PaymentFolder) selection.getFirstElement());
	    }
	});

	MenuManager menuManager = new MenuManager();
	// The new-folder entry only borrows its icon and description from the workbench NEW action.
	menuManager.add(new NewAction(ActionFactory.NEW.create(window)));

	DeleteAction deleteAction = new DeleteAction(ActionFactory.DELETE.create(window), this.provider);
	tableViewer.addSelectionChangedListener(deleteAction);
	menuManager.add(deleteAction);
	menuManager.add(ActionFactory.RENAME.create(window));
	menuManager.add(new Separator());

	menuManager.add(BLActionFactory.REFRESH.create(window));

	tableViewer.getControl().setMenu(menuManager.createContextMenu(tableViewer.getControl()));

	// Listening here lets propertyChange toggle the pane later. The stored value sets the first
	// layout: a null maximized control shows both panes, while maximizing right hides the folder
	// list.
	EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
	store.addPropertyChangeListener(this);
	if (store.getBoolean(PreferenceConstants.SHOW_PAYMENT_FOLDER)) {
	    this.sashForm.setMaximizedControl(null);
	} else {
	    this.sashForm.setMaximizedControl(this.right);
	}
	// Reloads every wired controller, not just this one, because refresh is static.
	refresh();
    }

    private FolderController() {
    }

    public void dispose() {
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
	return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
    }

    @Override
    public Image getImage(Object element) {
	return null;
    }

    /**
     * Compares each viewer's previous input with the reloaded list. Example: a previous list of
     * [NULL_FOLDER] and a new list of [NULL_FOLDER, Rent] turns the preference on; the reverse
     * turns it off; any other size change, or a first load, leaves it unchanged.
     */
    public static void refresh() {
	for (FolderController controller : controllerList) {
	    if (controller.tableViewer != null) {
		@SuppressWarnings("unchecked")
		List<PaymentFolder> last = (List<PaymentFolder>) controller.tableViewer.getInput();
		List<PaymentFolder> folders = PaymentFolder.findAll(Util.getCurrentUser());
		// Index 0 keeps the "without folder" entry at the top, so the list returned by findAll
		// must accept insertion.
		folders.add(0, PaymentFolder.NULL_FOLDER);
		controller.tableViewer.setInput(folders);
		if (last != null && last.size() == 1 && folders.size() > 1) {
		    // Setting the preference notifies every registered controller through propertyChange,
		    // which shows or hides its folder pane.
		    Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.SHOW_PAYMENT_FOLDER, Boolean.TRUE.booleanValue());
		} else
		    if (last != null && last.size() > 1 && folders.size() == 1) {
			Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.SHOW_PAYMENT_FOLDER, Boolean.FALSE.booleanValue());
		    }
	    }
	}
    }

    /**
     * Example: a folder with 1234 payments is shown as its name plus the count in locale grouping,
     * e.g. "Rent (1,234)" in English locales; a count of zero or less shows the bare name.
     */
    @Override
    public String getText(Object element) {
	PaymentFolder folder = (PaymentFolder) element;
	int count = this.provider.getCount(folder);
	if (count > 0) {
	    return folder.getName() + " (" + NumberFormat.getIntegerInstance().format(count) + ")";
	} else {
	    return folder.getName();
	}
    }


    /**
     * Creates a folder from a name dialog that offers a tenant combo only when there is more than
     * one tenant. The validator checks the name against the tenant chosen in that combo.
     */
    private class NewAction extends Action implements IInputValidator {

	InputDialog in;
	Map<String, Tenant> tenantMap = null;

	public NewAction(IWorkbenchAction action) {
	    super();
	    setText(BankingApiMessages.getString("GeneralMessages.createNewFolder"));
	    setImageDescriptor(action.getImageDescriptor());
	    setDescription(action.getDescription());
	    setEnabled(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
	    // With several tenants, a name-to-tenant map backs getTenant and the combo starts on the
	    // first tenant.
	    if (Util.getTenants().size()>1) {
		tenantMap = new HashMap<>();
		List<String> tenants = new ArrayList<>();
		for (Tenant item : (List<Tenant>) Util.getTenants()) {
		    tenantMap.put(item.getName(), item);
		    tenants.add(item.getName());
		}
		in = new InputDialogWithCombo(null, Messages.getString("PaymentFolder.new.title"), BankingApiMessages.getString("GeneralMessages.createNewFolder.message"), "", this, GeneralTexts.DEFAULT.TENANT, 8, tenants, tenants.get(0));
	    } else {
		in =new InputDialog(null, Messages.getString("PaymentFolder.new.title"), BankingApiMessages.getString("GeneralMessages.createNewFolder.message"), "", this);
	    }
	    // The name is trimmed before saving, and all controllers refresh so every view lists the
	    // new folder.
	    if (in.open() == Window.OK) {
		PaymentFolder folder = new PaymentFolder();
		folder.setName(in.getValue().trim());
		folder.setTenant(getTenant());
		DB.save(folder);
		refresh();
	    }
	}

	/**
	 * Returning "" disables OK without a message, null accepts the name, and EXISTS shows the
	 * duplicate-name text.
	 */
	@Override
	public String isValid(String arg0) {
	    switch (PaymentFolder.nameIsValid(null, arg0, getTenant())) {
	    case EXISTS:
		return BankingApiMessages.getString("GeneralMessages.nameAlreadyExists");
	    case EMPTY:
		return "";
	    default:
		return null;
	    }
	}

	/**
	 * The map is read only while a combo dialog is in use; otherwise the first tenant is used.
	 */
	private Tenant getTenant() {
	    if (in instanceof InputDialogWithCombo && tenantMap != null) {
		return tenantMap.get(((InputDialogWithCombo)in).getComboValue());
	    } else {
		return (Tenant) Util.getTenants().get(0);
	    }
	}
    }


    /**
     * Renames the single selected folder and, with several tenants, may move it to another tenant.
     * folder holds whatever the last selection event stored.
     */
    private class RenameAction extends Action implements IInputValidator, ISelectionChangedListener {

	private Shell parentShell;
	private PaymentFolder folder;
	InputDialog d;
	Map<String, Tenant> tenantMap = null;

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
	    // The combo starts on the folder's current tenant.
	    if (Util.getTenants().size()>1) {
		tenantMap = new HashMap<>();
		List<String> tenants = new ArrayList<>();
		for (Tenant item : (List<Tenant>) Util.getTenants()) {
		    tenantMap.put(item.getName(), item);
		    tenants.add(item.getName());
		}
		d = new InputDialogWithCombo(this.parentShell, Messages.getString("PaymentFolder.rename.title"), Messages.getString("PaymentFolder.rename.message"), this.folder.getName(), this, GeneralTexts.DEFAULT.TENANT, 8, tenants, this.folder.getTenant().getName());
	    } else {
		d = new InputDialog(this.parentShell, Messages.getString("PaymentFolder.rename.title"), Messages.getString("PaymentFolder.rename.message"), this.folder.getName(), this);
	    }
	    if (d.open() == Window.OK) {
		this.folder.setName(d.getValue().trim());
		this.folder.setTenant(getTenant());
		DB.save(this.folder);
		// Only this controller's row for the folder is redrawn.
		FolderController.this.tableViewer.refresh(this.folder);
	    }
	}

	public void setParentShell(Shell parentShell) {
	    this.parentShell = parentShell;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
	    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
	    // Enabled only for exactly one selected PaymentFolder that is not NULL_FOLDER; when
	    // disabled, folder keeps its previous value.
	    if (selection.size() != 1) {
		setEnabled(false);
	    } else {
		if (!selection.isEmpty() && selection.getFirstElement() instanceof PaymentFolder) {
		    this.folder = (PaymentFolder) selection.getFirstElement();
		    setEnabled(!PaymentFolder.NULL_FOLDER.equals(this.folder));
		} else {
		    setEnabled(false);
		}
	    }
	}

	@Override
	public String isValid(String arg0) {
	    // Unlike NewAction, the edited folder itself is passed to nameIsValid.
	    switch (PaymentFolder.nameIsValid(this.folder, arg0, getTenant())) {
	    case EXISTS:
		return BankingApiMessages.getString("GeneralMessages.nameAlreadyExists");
	    case EMPTY:
		return "";
	    default:
		return null;
	    }
	}

	private Tenant getTenant() {
	    if (d instanceof InputDialogWithCombo && tenantMap != null) {
		return tenantMap.get(((InputDialogWithCombo)d).getComboValue());
	    } else {
		// Without a combo, the folder keeps its own tenant.
		return this.folder.getTenant();
	    }
	}

    }
    /**
     * Created with the controller so that setTableViewer can hook it to the viewer and
     * getRenameAction can return it.
     */
    private final RenameAction renameAction = new RenameAction();

    /**
     * Enabled for any non-empty selection except NULL_FOLDER selected alone; a multi-selection
     * that includes the sentinel stays enabled and is passed on as it is.
     */
    private static class DeleteAction extends Action implements ISelectionChangedListener {

	IStructuredSelection selection;
	private FolderProvider provider;

	public DeleteAction(IWorkbenchAction action, FolderProvider provider) {
	    super();
	    setText(action.getText());
	    setImageDescriptor(action.getImageDescriptor());
	    setDescription(action.getDescription());
	    setEnabled(false);
	    this.provider = provider;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
	    this.selection = (IStructuredSelection) event.getSelection();
	    if (this.selection.size() == 1 && PaymentFolder.NULL_FOLDER.equals(this.selection.getFirstElement())) {
		setEnabled(false);
	    } else {
		setEnabled(!this.selection.isEmpty());
	    }
	}

	@Override
	public void run() {
	    // Deletes the selection recorded at the last selection event.
	    provider.deleteFolder(this.selection);
	}

    }

    public IAction getRenameAction() {
	return this.renameAction;
    }

    /**
     * Folders holding payments are shown in bold, matching the count that getText appends.
     */
    @Override
    public Font getFont(Object element) {
	PaymentFolder folder = (PaymentFolder) element;
	int count = this.provider.getCount(folder);
	if (count > 0) {
	    return JFaceResources.getFontRegistry().getBold("de.garvovio.banking.tableFont");
	} else {
	    return JFaceResources.getFont("de.garvovio.banking.tableFont");
	}
    }

    /**
     * Reacts only to the show-folder key. Hiding the pane also clears the hidden list's selection.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
	if (PreferenceConstants.SHOW_PAYMENT_FOLDER.getId().equals(event.getProperty())) {
	    if (Util.getBoolean(event.getNewValue())) {
		this.sashForm.setMaximizedControl(null);
	    } else {
		this.sashForm.setMaximizedControl(this.right);
		this.tableViewer.setSelection(null);
	    }
	}
    }

}
