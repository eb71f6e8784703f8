package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.payments.core.PreferenceConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.wizards.IWizardCategory;
import org.eclipse.ui.wizards.IWizardDescriptor;

/**
 * First page for creating a new payment template. User can define template name and order type which are needed to 
 * instantiate the correct wizard
 * 
 *
 */
public final class PaymentTemplateInitPage extends WizardSelectionPage {

    /** Mapping of combo order type name to wizard descriptor */
    private static final Map<String, IWizardDescriptor> ORDER_TYPE_DESCRIPTOR_MAP = new HashMap<String, IWizardDescriptor>();

    static {
        Set<String> wizardBlackList = new HashSet<String>();
        // Following wizards won't be allowed as order type for a payment template:
        wizardBlackList.add("de.garvovio.banking.payments.PeriodicPaymentWizard"); //$NON-NLS-1$
        wizardBlackList.add("de.garvovio.banking.payments.PaymentTemplateWizard"); //$NON-NLS-1$
        wizardBlackList.add("de.garvovio.banking.payments.CreatePaymentFromTemplateWizard"); //$NON-NLS-1$

        String paymentCategoryId = "de.garvovio.banking.payments"; //$NON-NLS-1$

        WorkbenchLabelProvider workbenchLabelProvider = new WorkbenchLabelProvider();
        IWizardCategory rootCategory = PlatformUI.getWorkbench().getNewWizardRegistry().getRootCategory();
        for (IWizardCategory category : rootCategory.getCategories()) {

            // Only direct child categories of the root with this id are scanned; nested
            // subcategories are not searched.
            if (paymentCategoryId.equals(category.getId())) {
                for (IWizardDescriptor wd : category.getWizards()) {
                    // Descriptors without an id and the listed wizards never become order types.
                    if (wd.getId() == null || wizardBlackList.contains(wd.getId())) {
                        continue;
                    }

                    // Keyed by the display label, which is also the combo text and the value kept
                    // in the dialog settings. If two wizards share a label, only the later one
                    // remains. The map is filled once per class load, so wizards registered later
                    // are missing.
                    ORDER_TYPE_DESCRIPTOR_MAP.put(workbenchLabelProvider.getText(wd), wd);
                }
            }
        }
    }

    /** ID for storing last selected order type */
    private static final String ORDER_TYPE_COMBO_SELECTION_ID = "orderTypeComboSelectionId"; //$NON-NLS-1$

    private static final String CONTEXT_HELP = "de.garvovio.banking.payments.payments_template"; //$NON-NLS-1$

    /** Input field for template name */
    private Text nameText;

    /** Select box for order type */
    private Combo orderTypeCombo;

    private List<String> templateNamesCurrentUser;

    private List<String> templateNamesOtherUsers;

    /**
     * Constructor
     * 
     */
    public PaymentTemplateInitPage() {
        super("PaymentTemplateInitPage"); //$NON-NLS-1$
        setTitle(Messages.getString("PaymentTemplateInitPage.title")); //$NON-NLS-1$
        setDescription(Messages.getString("PaymentTemplateInitPage.description")); //$NON-NLS-1$

        //Do not remember last created payment
        PaymentWizard.lastCreatedPayment = null;
        // All three static fields of PaymentWizard are reset together, so none refers to a payment
        // from an earlier wizard.
        PaymentWizard.lastCreatedPaymentWasPeriodic = false;
        PaymentWizard.lastCreatedPaymentWasTemplate = false;
    }

    public void createControl(Composite parent) {
        //Define HelpContext
        IWorkbenchHelpSystem workBenchHelp = PlatformUI.getWorkbench().getHelpSystem();
        if (workBenchHelp != null)
            workBenchHelp.setHelp(parent, CONTEXT_HELP);

        //Define layout for wizard page
        Composite c = new Composite(parent, SWT.NONE);
        setControl(c);
        c.setLayout(new GridLayout(2, false));
        new Label(c, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name", new Object[0])); //$NON-NLS-1$
        this.nameText = new Text(c, SWT.BORDER);
        this.nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        //add listener for mandatory fields
        this.nameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                checkInputData();
            }
        });

        //Fill combo with possible order types
        String[] paymentTypes = ORDER_TYPE_DESCRIPTOR_MAP.keySet().toArray(new String[ORDER_TYPE_DESCRIPTOR_MAP.size()]);
        // HashMap key order is arbitrary; sorting gives a stable alphabetical combo order.
        Arrays.sort(paymentTypes);

        new Label(c, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.paymentType", new Object[0])); //$NON-NLS-1$
        this.orderTypeCombo = new Combo(c, SWT.DROP_DOWN | SWT.READ_ONLY);
        this.orderTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        orderTypeCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                checkInputData();
            }
        });

        // A remembered label that is no longer in the map simply leaves the combo without a
        // preselection.
        IDialogSettings dialogSettings = getDialogSettings();
        String lastSelectedType = null;
        if (dialogSettings != null) {
            lastSelectedType = dialogSettings.get(ORDER_TYPE_COMBO_SELECTION_ID);
        }

        int selectedIndex = -1;
        int index = 0;
        for (String name : paymentTypes) {
            //Mark last selection
            if (lastSelectedType != null && lastSelectedType.equals(name)) {
                selectedIndex = index;
            }
            this.orderTypeCombo.add(name, index++);
        }

        //Pre-select value if necessary
        if (selectedIndex >= 0) {
            // select does not fire the selection listener, so no wizard node is set until the user
            // edits the name or picks a type.
            orderTypeCombo.select(selectedIndex);
        }

        Dialog.applyDialogFont(c);
    }

    /**
     * Returns the name of the payment template, may return null
     * 
     * @return name of template or null
     */
    public String getTemplateName() {
        if (this.nameText == null) {
            return null;
        }

        return this.nameText.getText();
    }

    /**
     * Returns the payment of the wizard of the selected order type.
     * 
     * @return payment object or null
     */
    public Payment getCreatedPayment() {
        // Null while no order type is chosen. The wizard is created only on the first getWizard
        // call, so it may still be null here.
        if (getSelectedNode() != null && getSelectedNode() instanceof PaymentTemplateInitPage.WizardNode) {
            PaymentWizard paymentWizard = ((PaymentTemplateInitPage.WizardNode) getSelectedNode()).wizard;
            if (paymentWizard != null && paymentWizard instanceof PaymentWizard) {
                return paymentWizard.getPayment();
            }
            return null;
        }
        return null;
    }

    /**
     * Check for mandatory fields and display context sensitive information as long the wizard is not able to perform finish.
     * 
     */
    private void checkInputData() {
        String errorMessage = null;
        //Name is mandatory and must be unique
        if (nameText == null || nameText.getText() == null || nameText.getText().isEmpty()) {
            errorMessage = BankingApiMessages.getString("GeneralMessages.nameIsMandatory", new Object[0]); //$NON-NLS-1$
        } else {
            // Both name lists are loaded on the first non-empty name and kept for the life of the
            // page, so templates added elsewhere later are not seen. Both queries use the same
            // permission and salary filters.
            if (templateNamesCurrentUser == null || templateNamesOtherUsers == null) {
                templateNamesCurrentUser = PaymentTemplate.getTemplateNames(
                        Util.getCurrentUser(),
                        Activator.getDefault().getPreferenceStore()
                                .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                        !Util.displayOpenSalaries());
                templateNamesOtherUsers = new ArrayList<String>();
                for (String n : (List<String>) PaymentTemplate.getTemplateNames(
                        null,
                        Activator.getDefault().getPreferenceStore()
                                .getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                        !Util.displayOpenSalaries())) {
                    // Names the current user already has are dropped, so the two lists never
                    // overlap and each duplicate gets exactly one message.
                    if (!templateNamesCurrentUser.contains(n)) {
                        templateNamesOtherUsers.add(n);
                    }
                }
            }

            //Name must be unique for the current user
            if (templateNamesCurrentUser.contains(nameText.getText())) {
                errorMessage = BankingApiMessages.getString("GeneralMessages.nameAlreadyExists", new Object[0]); //$NON-NLS-1$
            } else if (templateNamesOtherUsers.contains(nameText.getText())) {
                //Name must be unique for all users
                errorMessage = Messages.getString("PaymentTemplateInitPage.nameAlreadyExistsDifferentUser"); //$NON-NLS-1$ 
            }
        }
        //Order type is mandatory
        if (errorMessage == null && (orderTypeCombo == null || orderTypeCombo.getSelectionIndex() < 0 ||
                orderTypeCombo.getSelectionIndex() >= ORDER_TYPE_DESCRIPTOR_MAP.size())) {
            errorMessage = Messages.getString("PaymentTemplateInitPage.missingOrderType");
        }

        //If everything is ok mark page as complete
        if (errorMessage == null) {
            // The item text is the key into ORDER_TYPE_DESCRIPTOR_MAP.
            setWizardNode(orderTypeCombo.getItem(this.orderTypeCombo.getSelectionIndex()));
            setErrorMessage(null);
            setPageComplete(true);
        } else { //Wizard is not complete
            setWizardNode(null);
            setErrorMessage(errorMessage);
            setPageComplete(false);
        }

    }

    /**
     * Instantiate wizard for order type
     * 
     * @param orderType name of selected order type from combobox
     */
    private void setWizardNode(String orderType) {
        if (orderType == null) {
            // With no selected node, WizardSelectionPage does not allow moving to the next page.
            setSelectedNode(null);
            return;
        }

        IWizardDescriptor descriptor = ORDER_TYPE_DESCRIPTOR_MAP.get(orderType);
        if (descriptor == null) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.INFO, "de.garvovio.banking.payments", 0, 
                            "No wizard descriptor defined for order type " + orderType, null));
            // An unknown label is only logged; the previously selected node stays in place.
            return;
        }
        WizardNode newNode = new WizardNode(ORDER_TYPE_DESCRIPTOR_MAP.get(orderType));
        if (newNode != null) {
            setSelectedNode(newNode);
            if (getDialogSettings() != null) {
                // Only a label that resolved to a descriptor is remembered for preselection next
                // time.
                getDialogSettings().put(ORDER_TYPE_COMBO_SELECTION_ID, orderType);
            }
        }

    }

    /**
     * WizardNode for payment based on a combo/wizard descriptor
     * 
     */
    private class WizardNode implements IWizardNode {

        /** WizardDescriptor for wizard instance */
        private final IWizardDescriptor descriptor;
        /** Wizard instance */
        private PaymentWizard wizard;

        /**
         * Constructor
         * 
         * Instantiate the WizardNode
         * 
         * @param descriptor descriptor of wizard
         */
        public WizardNode(IWizardDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        public IWizard getWizard() {
            // The wizard is created on first request and then reused. The cast requires every
            // wizard left in the map to be a PaymentWizard. A CoreException is logged and rethrown
            // unchecked because getWizard declares no checked exception.
            if (this.wizard == null) {
                try {
                    this.wizard = (PaymentWizard) this.descriptor.createWizard();
                    wizard.setTemplateInitPage(PaymentTemplateInitPage.this);
                } catch (CoreException e) {
                    Activator.getDefault().getLog().log(e.getStatus());
                    throw new RuntimeException(e);
                }
            }
            return this.wizard;
        }

        public boolean isContentCreated() {
            return this.wizard != null;
        }

        public Point getExtent() {
            return new Point(-1,-1);
        }

        public void dispose() {


        }
        
    }

    @Override
    public void performHelp() {
        IWorkbenchHelpSystem workBenchHelp = PlatformUI.getWorkbench().getHelpSystem();
        if (workBenchHelp != null)
            workBenchHelp.displayHelp(CONTEXT_HELP);
    }

}
