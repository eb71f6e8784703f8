/*
 * Collects the data for a SEPA foreign transfer on the first wizard page and writes it back into
 * the shared SEPAPayment. createGUIElements builds the originator section, a recipient section
 * whose read-only fields are filled from a chosen recipient, and then the amount, purpose,
 * regulatory reporting, fee, service level, instruction, date and reference controls. initialize,
 * which needs those widgets to exist, then fills them with defaults for a new payment or with the
 * stored values of an edited one. checkData runs after changes to decide whether the page is
 * complete, and saveData copies the widget values and the working list of regulatory reporting
 * entries into the payment. The reporting list is shared with RegReportingWizard, which gets this
 * page and can use addRegReporting, replaceSelectedRegReporting and updateRegReportingTable.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.banking.transfer.core.ClearingSystemProvider;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.RegReporting;
import de.garvovio.format.sepa.RegReportingDetail;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.gui.swt.BLLabelProvider;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Page 1 of the dialog to enter SEPA foreign payment data in
 * payments application.
 */
public class SEPAForeignPaymentPage1 extends SEPAPaymentPageWithAddress {
	
	/**
	 * Static and false in this class; when true, createGUIElements adds originator, recipient and
	 * bank country fields and a separate bank group. Otherwise recipientBankCountryReadOnlyTF is
	 * not created and stays null when it is passed to displayAddressData.
	 */
	private static boolean displayCountryTFs = false;
	
	/**
	 * Shows the recipient bank name, filled from the recipient or the edited payment and written
	 * back by saveData.
	 */
	private Text recipientBankNameReadOnlyTF;
	
	/** read only text field for recipient bank country */
	private Text recipientBankCountryReadOnlyTF;
	/**
	 * Decoration on the bank name field; displayAddressData gets it together with
	 * recipientBankAddressData.
	 */
	private ControlDecoration recipientBankDecoration;
	/**
	 * Bank address of the current recipient, set by recipientHasChanged or initialize and stored
	 * unchanged by saveData; the page has no field to edit it.
	 */
	private AddressData recipientBankAddressData;
	
	/** read only text field for recipient clearing system id, e. g. national member id */
	private Text recipientClearingSystemReadOnlyTF;
	/**
	 * Shown by updateClearingSystem only when the clearing system id has a readable description in
	 * clearingSystemDescriptionMap, and hidden otherwise.
	 */
	private ControlDecoration clearingSystemDecoration;
	/** a map to convert the clearing system ids into more readable descriptions */
	private Map<String, String> clearingSystemDescriptionMap;
	/**
	 * Holds the recipient BIC, which saveData stores as the recipient BIC;
	 * isRecipientBankCodeValid requires it to be non-blank.
	 */
	private Text recipientBankCodeReadOnlyTF;
	
	/**
	 * Lists the entries of regReportings through an ArrayContentProvider, and its selection drives
	 * the modify and delete buttons.
	 */
	private TableViewer regReportingTableViewer;
	private Button newButton;
	private Button modifyButton;
	private Button deleteButton;
	
	/**
	 * Working copy of the regulatory reporting entries; saveData replaces the payment's list with
	 * its contents, so edits reach the payment only on save.
	 */
	private final List<RegReporting> regReportings;
	/**
	 * Mirrors the current table selection and is rebuilt from scratch on every selection change;
	 * it is used by double-click, modify and delete.
	 */
	private final List<RegReporting> selectedRegReportings;
	/**
	 * Position in regReportings of the single selected entry; the selection listener sets it to -1
	 * whenever zero or several entries are selected.
	 */
	private int selectedRegReportingIndex;
	
	/**
	 * Read once from the preference store when the page is built, and passed to
	 * createSepaFeeTypeCombo to make the fee type required.
	 */
	private final boolean feeTypeMandatory = store.getBoolean(PreferenceConstants.FEE_TYPE_MANDATORY);
	/**
	 * Likewise read once, and decides whether createServiceLevelCombo treats the service level as
	 * required.
	 */
	private final boolean serviceLevelMandatory = store.getBoolean(PreferenceConstants.SERVICE_LEVEL_MANDATORY);
	
	/** 
	 * Creates page 1 of the dialog to enter SEPA foreign payment data in
	 * payments application.
	 * 
	 * @param description
	 *            the page description
	 */
	public SEPAForeignPaymentPage1(String title, String description, SEPAPayment payment, boolean readOnly) {
	    // Builds the lookup from clearing system type to its GUI text. Values for which the
	    // provider gives no type are skipped, and if two values share a type the later put wins.
	    super(title, description, payment, readOnly);
	    ClearingSystemProvider provider = new ClearingSystemProvider();
	    clearingSystemDescriptionMap = new HashMap<String, String>();
	    for (String value : provider.getValuesForGUI()) {
	      String type = provider.getType(value);
	      if (type != null) {
	        clearingSystemDescriptionMap.put(type, value);
	      }
	    }
	    // Both lists are created empty here and never reassigned, so they can be final while their
	    // contents change.
	    regReportings = new ArrayList<RegReporting>();
	    selectedRegReportings = new ArrayList<RegReporting>();
	}

    /**
     * Creates the widgets in order, mostly as a label followed by its field, so the order of calls
     * sets where each control lands in the container and group layouts.
     */
    protected final void createGUIElements(Composite container) {
        final Group originatorGroup = createOriginatorGroup(container);
        
        createAccountLabel(originatorGroup);
        createAccountSelector(originatorGroup);
        createOriginatorLabel(originatorGroup);
        // displayCountryTFs is also passed here, so the originator section gets its country field
        // only in the same mode as the recipient section.
        createOriginatorSelector(originatorGroup, displayCountryTFs);
        createRelayPaymentElements(originatorGroup);
        
		Group recipientGroup = createRecipientGroup(container);
		
		Label recipientLabel = new Label(recipientGroup, SWT.NULL);
        recipientLabel.setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
        createRecipientSelector(recipientGroup);
		
		Label nameLabel = new Label(recipientGroup, SWT.NULL);
		nameLabel.setText(GeneralTexts.DEFAULT.NAME); 
		recipientNameReadOnlyTF = createReadOnlyTextField(recipientGroup);
		recipientDecoration = addControlDecoration(recipientNameReadOnlyTF);
		
		// The recipient country field exists only in country mode; otherwise displayAddressData
		// receives whatever recipientCountryReadOnlyTF holds without it being created here.
		if (displayCountryTFs) {
            Label countryLabel = new Label(recipientGroup, SWT.NULL);
            countryLabel.setText(GeneralTexts.DEFAULT.COUNTRY); 
            recipientCountryReadOnlyTF = createReadOnlyTextField(recipientGroup);
        }
		
        Label leiLabel = new Label(recipientGroup, SWT.NULL);
        leiLabel.setText(GeneralTexts.DEFAULT.LEI);
        createRecipientLeiTF(recipientGroup);
        // The LEI is disabled because it comes from the selected recipient through
        // setRecipientLei, not from typing.
        recipientLeiTF.setEnabled(false);
		
        Label accNoLabel = new Label(recipientGroup, SWT.NULL);
		accNoLabel.setText(GeneralTexts.DEFAULT.ACCOUNT_NUMBER); 
		recipientAccountNumberReadOnlyTF = createReadOnlyTextField(recipientGroup);
		
		Label clearingSystemLabel = new Label(recipientGroup, SWT.NULL);
		clearingSystemLabel.setText(GeneralTexts.DEFAULT.CLEARING_SYSTEM); 
		recipientClearingSystemReadOnlyTF = createReadOnlyTextField(recipientGroup);
		clearingSystemDecoration = addControlDecoration(recipientClearingSystemReadOnlyTF);
		
		Label bankCodeLabel = new Label(recipientGroup, SWT.NULL);
		bankCodeLabel.setText(GeneralTexts.DEFAULT.BANK_CODE); 
		recipientBankCodeReadOnlyTF = createReadOnlyTextField(recipientGroup);
		
		// Bank fields go into the recipient group by default; only in country mode are they placed
		// in their own nested group, which gets its own name label.
		Group bankGroup = recipientGroup;
		if (displayCountryTFs) {	    
	        bankGroup = createGroup(recipientGroup, BankingApiMessages.getString("GeneralMessages.bank"));
	        Label bankNameLabel = new Label(bankGroup, SWT.NULL);
	        bankNameLabel.setText(GeneralTexts.DEFAULT.NAME); 
	    } else {
	        createRecipientBankLabel(recipientGroup);
	    }
		recipientBankNameReadOnlyTF = createReadOnlyTextField(bankGroup);
		recipientBankDecoration = addControlDecoration(recipientBankNameReadOnlyTF);

        if (displayCountryTFs) {
            Label bankCountryLabel = new Label(bankGroup, SWT.NULL);
            bankCountryLabel.setText(GeneralTexts.DEFAULT.COUNTRY); 
            recipientBankCountryReadOnlyTF = createReadOnlyTextField(bankGroup);
        }
		
		Label correspondentBicLabel = new Label(bankGroup, SWT.NULL);
		correspondentBicLabel.setText(GeneralTexts.DEFAULT.CORRESPONDENT_BANK);
		createRecipientCorrespondentBicTF(recipientGroup);
 	    // Disabled for the same reason as the LEI: initialize and recipientHasChanged set it from
 	    // the intermediary BIC.
 	    recipientCorrespondentBicTF.setEnabled(false);
		
		Label amountLabel = new Label(container, SWT.NULL);
		amountLabel.setText(GeneralTexts.DEFAULT.AMOUNT); 

		// The amount limit passed here comes from SEPAUtil's constant for foreign transfers, not
		// from any preference.
		createAmountCounterValueGroup(container, SEPAUtil.FORGEIN_MAX_AMOUNT);

		// An empty label takes up one cell so that the converted-amount label created next lands
		// in the following cell.
		new Label(container, SWT.NONE);
		
		createConvertedAmountLabel(container);

        // In a periodic context the purpose allows placeholders through a purpose group with
        // generic tooltips; otherwise it is a plain text field with the stricter pattern. Both
        // limit the purpose to 140 characters.
        if (isUsedInPeriodicContext()) {
            setToolTipForGenericPurpose(createPurposeLabel(container));
            setToolTipForGenericPurpose(createPurposeGroup(container, RegularExpressions.SEPA_FOREIGN_GUI_WITH_PLACEHOLDER.getPattern(), 140, false));
        } else {    
            createPurposeLabel(container);
            createPurposeTF(container, RegularExpressions.SEPA_FOREIGN_GUI.getPattern(), 140);
        }
        
        createPaymentCategoryAndPaymentTypeCombo(container);
        
        createRegReportingTable(container);

        Label feeTypeLabel = new Label(container, SWT.NULL);
        feeTypeLabel.setText(GeneralTexts.DEFAULT.FEE_TYPE); 
        createSepaFeeTypeCombo(container, feeTypeMandatory);
        
        // The priority combo exists only when DISPLAY_PRIORITY is set. initialize and saveData
        // check the same preference before touching it, so they must stay in step with this
        // condition.
        if (store.getBoolean(PreferenceConstants.DISPLAY_PRIORITY)) {
            Label priorityLabel = new Label(container, SWT.NULL);
            priorityLabel.setText(GeneralTexts.DEFAULT.PRIORITY);
            createInstructionPriorityCombo(container, false);
        }

		Label serviceLevelLabel = new Label(container, SWT.NULL);
		serviceLevelLabel.setText(GeneralTexts.DEFAULT.SERVICE_LEVEL); 
        createServiceLevelCombo(container, serviceLevelMandatory, Locale.getDefault());
		
		Label instructionLabel = new Label(container, SWT.NULL);
		instructionLabel.setText(BankingApiMessages.getString("GeneralMessages.instructionForBank"));
		createInstructionTF(container, RegularExpressions.SEPA_FOREIGN_GUI_WITH_PLACEHOLDER.getPattern(), 140, false);
		
		createExecutionDateLabel(container);
		createExecutionDateControls(container);
		
		// The end-to-end reference field is optional, following DISPLAY_REFERENCE, and is limited
		// to 35 characters of the restricted identification pattern.
		if (store.getBoolean(PreferenceConstants.DISPLAY_REFERENCE)) {
			Label referenceLabel = new Label(container, SWT.NULL);
		    referenceLabel.setText(GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
		    createReferenceTF(container, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);
		}
		
		createFolderLabel(container);
		createFolderCombo(container);
		createSaveRecipientButton(container);
	}
	
	/** This is a placeholder which may be overwritten to create field(s) relevant for relay payment.
	 *  The default implementation does nothing.
	 */
	protected void createRelayPaymentElements(Group group) {
	    // do nothing in default implementation
	}
	
	/** Overwrite to initialize relay payment data. Default implementation does nothing. */
	protected void initializeRelayPaymentElements(SEPAPayment payment) {
	    // noop
	}
	
	/**
	 * Fills the page: a new payment gets defaults and the originator preselected in the combo, and
	 * an edited payment gets every stored field. Both paths end by refreshing the state of the
	 * reporting New button.
	 */
	public void initialize() {
		if (isNewPayment) {
		   evaluateDialogSettings();
           initializeCurrency();
           enableCounterValueCurrencyCombo(false);
		    
			String originatorName = getOriginatorNameFromCombo();
			if (originatorName != null && originatorName.length() > 0) {
				// A new payment looks the originator up in the combo under Tenant.getATenant(); if
				// nothing matches, the originator fields stay empty and the modify button stays as
				// it was.
				PaymentOriginator originator = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, Tenant.getATenant());
				if (originator != null) {
				    selectedOriginator = new SEPAOriginator(originator);
				    originatorModifyButton.setEnabled(true);

				    setText(originatorName, originatorNameReadOnlyTF);
				    originatorAddressData = selectedOriginator.getAddress();
		            displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);
				}
			}
			
			initializeRelayPaymentElements(null);
			
			initializePaymentCategoryAndPaymentTypeCombo();
            
            // New payments default to the NURG service level.
            setServiceLevel(SEPAServiceLevel.NURG.name());
            
            // The execution date is preset to the next working day after today, except in a
            // periodic context or for a Bundesbank client, where it is left for the user.
            if (!isUsedInPeriodicContext() && !Util.isBundesbankClient()) {
                setExecutionDate(DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime());
            }
            intializeExecutionDataControls();
            
            // Clears any error raised while the defaults were being set, so a new page opens
            // without a message.
            setErrorMessage(null);
		} else {
			SEPAPayment editedPayment = (SEPAPayment)payment;
			
			setFolder(editedPayment.getFolder());
			setAccount(editedPayment.getAccount());
			
            String originatorName = editedPayment.getOriginator();
            // An edited payment looks the originator up under the tenant of the payment's bank
            // rather than Tenant.getATenant().
            PaymentOriginator originator = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, ((SEPAPayment)payment).getBank().getTenant());
            if (originator != null) {
                selectedOriginator = new SEPAOriginator(originator);
                setOriginator(selectedOriginator.getName());
                
                String originatorNameFromCombo = getOriginatorNameFromCombo();
                if (originatorNameFromCombo != null && originatorNameFromCombo.length() > 0) {
                    originatorModifyButton.setEnabled(true);
                }
            }
            // The name and address are shown from the payment even when no stored originator
            // matches, so an edit keeps the saved values.
            setText(originatorName, originatorNameReadOnlyTF);
            originatorAddressData = editedPayment.getOriginatorAddressData();
            displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);
            
            initializeRelayPaymentElements(editedPayment);
			
            List<PaymentRecipient> recipients = PaymentRecipient.findRecipientByName(PaymentType.SEPA_FOREIGN, ((SEPAPayment)payment).getRecipient(), ((SEPAPayment)payment).getBank().getTenant());
            // The stored recipient is selected only when exactly one record under the saved name
            // exists. With zero or several matches, selectedRecipient is left alone, but the
            // read-only fields below are still filled from the payment.
            if (recipients != null && recipients.size() == 1) {
                selectedRecipient = new SEPAForeignRecipient(recipients.get(0)); 
                try {
                    recipientSelector.setText(selectedRecipient.getDisplayName());
                    // Modify is allowed only on an editable page and only for users who may record
                    // recipients without restriction.
                    recipientModifyButton.setEnabled(!isReadOnly && PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
                } catch (Exception e) {
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "Could not select mandate combo", e));
                } 
            } 
			setText(editedPayment.getRecipient(), recipientNameReadOnlyTF);
			
            recipientAddressData = editedPayment.getRecipientAddressData();
            displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
            
            setRecipientLei(editedPayment.getRecipientLei());
            
            setText(editedPayment.getRecipientIban(), recipientAccountNumberReadOnlyTF);
            
            updateClearingSystem(editedPayment.getRecipientClearingSystemId());
            
            setText(editedPayment.getRecipientBic(), recipientBankCodeReadOnlyTF);
            
            setText(editedPayment.getRecipientBankName(), recipientBankNameReadOnlyTF);
            recipientBankAddressData = editedPayment.getRecipientBankAddressData();
            displayAddressData(recipientBankAddressData, recipientBankCountryReadOnlyTF, recipientBankDecoration);
            setRecipientCorrespondentBic(editedPayment.getIntermediaryBic());
			
			setCurrency(editedPayment.getCurrency());
            intializeCounterValueButtonAndCurrencyCombos(editedPayment);
			setAmount(editedPayment.getAmount());
			setPurpose(editedPayment.getPurpose());
			setPaymentCategory(editedPayment.getPaymentCategory());
            setPaymentType(editedPayment.getPurposeCode());
            // Seeds the working list from the payment; updateRegReportingTable then shows it and
            // reruns checkData.
            regReportings.addAll(editedPayment.getRegReportings());
            updateRegReportingTable();
			if (store.getBoolean(PreferenceConstants.DISPLAY_PRIORITY)) {
			    setInstructionPriority(editedPayment.getInstructionPriority());
			}
			setServiceLevel(editedPayment.getServiceLevel());
			setInstruction(editedPayment.getInstructionForDebtorAgent());
			String endToEndId = editedPayment.getEndToEndId();
			// Pairs with saveData, which stores the TempMessageId marker when the reference is
			// blank, so the marker is shown again as an empty reference.
			if (endToEndId != null && endToEndId.startsWith("TempMessageId")) {
			    // this is not a real end to end id but a temporary message id,
			    // so display an empty reference instead
			    endToEndId = "";
			}
            setReference(endToEndId);

	        Date executionDate = editedPayment.getExecutionDate();
	        // Payments flagged as having no execution date leave the date controls untouched.
	        if (!editedPayment.isNoExecutionDate(executionDate)) {
                setExecutionDataOnPage(executionDate, editedPayment.hasExecutionTime());
	        }

	        setSepaFeeType(editedPayment.getChargeBearer());

			// Outside a periodic context, an edited payment whose execution date has not changed
			// is marked incomplete here, so it cannot be finished without the date being handled.
			if (!isUsedInPeriodicContext() && !executionDateHasChanged()) {			
	            setPageComplete(false);
			}
	        setFocusOnCancelButton();
		}
		// Runs on both paths because the New button depends on the debtor and creditor countries
		// that were just filled in.
		updateNewButtonState();
	}

	/**
	 * Validates the entered data and marks the page as complete if all checks pass.
	 */
	@Override
	public void checkData() {
	    // A read-only page is never marked complete or incomplete here; its state stays as
	    // initialize left it.
	    if (isReadOnly) {
	        return;
	    }
	    // The checks short-circuit from left to right, so only the first failing check sets its
	    // message, as isRecipientBankCodeValid does with setPageIncomplete. When one fails,
	    // setPageComplete is not called here.
	    if (isAccountValid() && isOriginatorValid() && isUltimateOriginatorValid()
	    		&& checkSenderBic()
	    		&& isRecipientNameValid() && isRecipientCountryValid() && isRecipientAccNumberValid() && isRecipientBankCodeValid()
	    		&& isAmountValid() && isPurposeValid()  && isReferenceValid()
	    		&& isInstructionValid() && isExecutionDateValid()) {
	        checkForWarnings();
            // After all checks pass, the page still completes only if the recipient name is
            // permitted; checkForWarnings runs first and does not block completion.
            setPageComplete(isPermittedRecipientName());
	    }
	}
	
	/**
     * Checks the BIC of the sender.
     * @return true if BIC is ok, false else
     */
	protected boolean checkSenderBic() {
		// Always passes in this class; it is protected so a subclass can add a sender BIC rule to
		// the checkData chain.
		return true; // noop
	}

    /* The recipient bank code is mandatory */
    @Override
    protected boolean isRecipientBankCodeValid() {
   		// checkNullAndTrim turns a null or blank field into an empty string; for example, "  "
   		// gives length 0 and makes the page incomplete with the mandatory message.
   		final String bankCode = StringUtils.checkNullAndTrim(recipientBankCodeReadOnlyTF.getText());
   		if (bankCode.length() == 0) {
   			setPageIncomplete(getMessageRecipientBankCodeIsMandatory());
   			return false;
    	}
   		return true;
   	}
    

	/**
	 * Copies the widget values into the payment. It assumes an account is selected, because
	 * account.getBank() is called without a null check.
	 */
	public void saveData() {
	    SEPAPayment payment = (SEPAPayment)this.payment;
		
	    final Account account = getAccount();
		final BankSettings bankSettings = account.getBank();
        Bank.getBank(bankSettings);
		payment.setBank(bankSettings);
		
		// A currency code that Currency.getInstance rejects is logged, and the account currency is
		// then not set, without stopping the save.
		try {
		    payment.setAccountCurrency(Currency.getInstance(account.getCurrency()));
		} catch (Exception e) {
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", Status.OK, "Invalid account currency = " + account.getCurrency(), e));
		}
		
		payment.setOriginator(originatorNameReadOnlyTF.getText());
		payment.setOriginatorAddressData(originatorAddressData);
		
		// The originator account number is the trimmed IBAN, or the national account number when
		// the IBAN is missing or blank; this matches the IBAN_ONLY_OR_NAT_ACC_NUMBER_AND_BIC
		// account type below.
		final String originatorIban = StringUtils.checkNullAndTrim(account.getIban());
		if (originatorIban.length() > 0) {
		    payment.setOriginatorIban(originatorIban);
		} else {
	    	payment.setOriginatorIban(account.getNationalAccountNumber());
		}
		
		payment.setOriginatorBic(account.getBic());
		
		payment.setUltimateOriginator(getUltimateOriginator());
        
		payment.setRecipient(recipientNameReadOnlyTF.getText());
		payment.setRecipientLei(getRecipientLei());
		payment.setRecipientAddressData(recipientAddressData);
		payment.setRecipientIban(recipientAccountNumberReadOnlyTF.getText());
		payment.setRecipientClearingSystemId(recipientClearingSystemReadOnlyTF.getText());
		payment.setRecipientBic(recipientBankCodeReadOnlyTF.getText());
		payment.setRecipientBankName(recipientBankNameReadOnlyTF.getText());
		payment.setRecipientBankAddressData(recipientBankAddressData);
		payment.setIntermediaryBic(getRecipientCorrespondentBic());
		
		payment.setFolder(getFolderNameFromCombo());
		
		saveAmountAndCurrency(payment);
        // The counter-value currency is stored only while its button is selected, and is cleared
        // otherwise so that an older value does not survive.
        if (counterValueButton.getSelection()) {
            payment.setCounterValueCurrency(Currency.getInstance(getCounterValueCurrencyCode()));
        } else {
            payment.setCounterValueCurrency(null);
        }
		payment.setPurpose(getPurpose());
        savePaymentCategory(payment);
        savePaymentType(payment);
        // Clearing before addAll replaces the payment's entries completely, so entries deleted in
        // the table are also removed from the payment.
        payment.getRegReportings().clear();
        payment.getRegReportings().addAll(regReportings);
        if (store.getBoolean(PreferenceConstants.DISPLAY_PRIORITY)) {
            payment.setInstructionPriority(getInstructionPriority());
        }        
		payment.setServiceLevel(getServiceLevel());
		payment.setInstructionForDebtorAgent(getInstruction());
		String endToEndId = getReference();
        // A null or blank reference is replaced by the TempMessageId marker, which initialize
        // turns back into an empty field.
        if (endToEndId == null  || endToEndId.trim().length() == 0) {
            endToEndId = "TempMessageId";
        }
	    payment.setEndToEndId(endToEndId);
	    // The initiating party is always the originator name just stored.
	    payment.setInitiatingParty(payment.getOriginator());
		
        storeExecutionData(payment);
        payment.setDisplayAsSingleBooking(true);
		payment.setLocalInstrument(null);
		payment.setChargeBearer(getSepaFeeType());
	    
	    // Runs last, so a subclass can override any value set above.
	    saveRelayPaymentData(payment);
	}
	
    /** Overwrite to store relay payment data. Default implementation does nothing. */
    protected void saveRelayPaymentData(SEPAPayment payment) {
        // noop
    }
    
    protected PaymentTransferType.PmtType[] getPmtTypes() {
        return SepaApi.PmtTypesForForeignTransferRecording;
	}
	
    protected String getContextHelpId() {
        return "de.garvovio.banking.sepa.payments_xml_transfer";
    }

	@Override
	protected PaymentRecipient findRecipientVO(String displayName) {
        // Recipients for this page are looked up under SEPA_FOREIGN for Tenant.getATenant(),
        // matching the type used when initialize reloads a recipient.
        return PaymentRecipient.findRecipientByDisplayName(PaymentType.SEPA_FOREIGN, displayName, Tenant.getATenant());
	}

	@Override
	protected void openCreateRecipientDialog() {
        SEPAForeignRecipientWizard foreignPaymentWizard = new SEPAForeignRecipientWizard();
        WizardDialog foreignPaymentDialog = new WizardDialog(getShell(), foreignPaymentWizard);
        // The wizard dialog blocks here until it closes; the recipient is applied only if the
        // dialog returned OK and the wizard produced one, and checkData then revalidates the page.
        int dialogCode = foreignPaymentDialog.open();
        SEPAForeignRecipient recipient = foreignPaymentWizard.getRecipient();
        if (recipient != null && dialogCode == Window.OK) {
            recipientHasChanged(recipient.getPaymentRecipient(), recipient.getSavePermanently());
            checkData();
        }
	}

	@Override
    protected final void recipientHasChanged(PaymentRecipient newRecipient) {
        if (newRecipient != null) {
            SEPAForeignRecipient recipient = new SEPAForeignRecipient(newRecipient);
            selectedRecipient = recipient; 
            // Unlike initialize, this does not check isReadOnly; it only checks the user's
            // recipient recording permission.
            recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser())); 

            recipientSelector.setText(newRecipient.getDisplayName());
            setText(recipient.getName(), recipientNameReadOnlyTF);
            setRecipientLei(recipient.getLeiNumber());
            recipientAddressData = recipient.getAddress();
            displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
            setText(recipient.getAccountNumber(), recipientAccountNumberReadOnlyTF);
            
            updateClearingSystem(recipient.getClearingSystemId());
            
            setText(recipient.getBankCode(), recipientBankCodeReadOnlyTF);
            setText(recipient.getBankName(), recipientBankNameReadOnlyTF);
            recipientBankAddressData = recipient.getBankAddress();
            displayAddressData(recipientBankAddressData, recipientBankCountryReadOnlyTF, recipientBankDecoration);
            setRecipientCorrespondentBic(recipient.getIntermediaryBic());
            setPurpose(newRecipient.getPurpose());
            String  feeType = StringUtils.checkNullAndTrim(recipient.getFeeType());
            if (feeType.length() > 0) {
                setSepaFeeType(feeType);
            }
            // A new recipient can change the creditor country and therefore whether the New button
            // is enabled.
            updateNewButtonState();
        }
    }
	
    /**
     * The originator has changed, so update the state of the new button and check the data.
     */
    @Override
    protected void originatorHasChanged() {
        // The superclass handles the originator first; then the debtor country may have changed,
        // so the New button and validation are refreshed.
        super.originatorHasChanged();
        updateNewButtonState();
        checkData();
    }
    
    /**
     * Always shows the raw id. The decoration appears with the description only for an id listed
     * in clearingSystemDescriptionMap, and a null or unknown id hides it.
     */
    private void updateClearingSystem(String clearingSystemId) {
        setText(clearingSystemId, recipientClearingSystemReadOnlyTF);
        if (clearingSystemId != null) {
            String description = clearingSystemDescriptionMap.get(clearingSystemId);
            if (description != null) {
                clearingSystemDecoration.show();
                clearingSystemDecoration.setDescriptionText(description);
                return;
            }
        }
        clearingSystemDecoration.hide();
    }

    @Override
    protected String[] getServiceLevels() {
        // Service levels, like fee types below, are limited to the values SEPA offers for
        // international payments.
        return SEPAServiceLevel.getValuesForInternationalPayments();
    }
    protected SEPAFeeType[] getFeeTypes() {
        return SEPAFeeType.getValuesForInternationalPayments();
    }
    
    @Override
    protected final BicLoader.Service getSclService() {
        // Selects the Sct service of the BIC loader for this page.
        return BicLoader.Service.Sct;
    }
    
    @Override
    protected String convertString(final String orgName, int concatenationMaxLength) {
        // Text shown in the GUI is passed through the SEPA foreign string conversion with the
        // given maximum concatenation length.
        return PaymentUtils.getSEPAForeignStringForGUI(orgName, concatenationMaxLength);
    }
    
    /**
     * Finds the debtor country from the selected account's IBAN first, then from the originator
     * address, and returns null when neither is available.
     */
    String getDebtorCountry() {
        final Account debtorAccount = getAccount();
        if (debtorAccount != null && debtorAccount.getIban() != null) {
            return IbanUtil.getCountryCode(debtorAccount.getIban());
        } else if (originatorAddressData != null) {
            return originatorAddressData.getCountry();
        } else {
            return null;
        }
    }
    
    /**
     * Uses recipientAccNumber's country only if it passes the IBAN check; otherwise it falls back
     * to the recipient address country or null. A null result keeps the New button disabled.
     */
    String getCreditorCountry() {
        if (IbanUtil.checkIban(recipientAccNumber)) {
            return IbanUtil.getCountryCode(recipientAccNumber);
        } else if (recipientAddressData != null) {
            return recipientAddressData.getCountry();
        } else {
            return null;
        }
    }
    
    /**
     * Only appends the entry; the caller has to call updateRegReportingTable to show it and
     * revalidate.
     */
    void addRegReporting(RegReporting regReporting) {
        regReportings.add(regReporting);
    }
    
    /**
     * An index outside the list, such as -1 after a multi-selection, is ignored, so nothing is
     * replaced.
     */
    void replaceSelectedRegReporting(RegReporting regReporting) {
        if (selectedRegReportingIndex >= 0 && selectedRegReportingIndex < regReportings.size()) {
            regReportings.set(selectedRegReportingIndex, regReporting);
        }
    }
    
    /**
     * Resets the viewer input to the same list so added, replaced or removed entries appear, then
     * reruns checkData.
     */
    void updateRegReportingTable() {
        regReportingTableViewer.setInput(regReportings);
        checkData();
    }
    
    /**
     * The group spans both container columns, with the table on the left and a column of New,
     * Modify and Delete buttons on the right. All three buttons start disabled.
     */
    private void createRegReportingTable(Composite container) {
        final Group group = new Group(container, SWT.NONE);
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        group.setLayout(layout);
        group.setText(GeneralMessages.getInstance(Locale.getDefault()).REGULATORY_INFORMATION);

        regReportingTableViewer = new TableViewer(group, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        regReportingTableViewer.setContentProvider(new ArrayContentProvider());
        RegReportingLabelProvider labelProvider = new RegReportingLabelProvider();
        labelProvider.createColumns(regReportingTableViewer.getTable());
        regReportingTableViewer.setLabelProvider(labelProvider);
        
        regReportingTableViewer.addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent event) {
                // Only a single selection opens the editor. The dialog does not block, so this
                // returns at once and the wizard works on this page while it is open.
                if (selectedRegReportings.size() == 1) {
                    final WizardDialog recipientDialog = new WizardDialog(getShell(), new RegReportingWizard(SEPAForeignPaymentPage1.this, selectedRegReportings.get(0)));
                    recipientDialog.setBlockOnOpen(false);
                    recipientDialog.open();
                }
            };
        });
        
        Table table = regReportingTableViewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Gives every column an equal weight: with the five columns from createColumns, each
        // weight is 100 / 5 = 20.
        final TableLayout layout2 = new TableLayout();
        final int columnCount = table.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            layout2.addColumnData(new ColumnWeightData(100 / columnCount));
        }
        table.setLayout(layout2);

        final Composite buttonComposite = new Composite(group, SWT.NONE);
        buttonComposite.setLayout(new GridLayout(1, true));
        newButton = new Button(buttonComposite, SWT.PUSH);
        newButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        newButton.setText(GeneralTexts.DEFAULT.NEW);
        newButton.setEnabled(false);
        modifyButton = new Button(buttonComposite, SWT.PUSH);
        modifyButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        modifyButton.setText(GeneralTexts.DEFAULT.MODIFY);
        modifyButton.setEnabled(false);
        deleteButton = new Button(buttonComposite, SWT.PUSH);
        deleteButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        deleteButton.setText(GeneralTexts.DEFAULT.DELETE);
        deleteButton.setEnabled(false);
        
        // Listeners are added only on an editable page. On a read-only page the buttons stay
        // disabled and selectedRegReportings stays empty, so double-click does nothing either.
        if (!isReadOnly) {
            newButton.addSelectionListener(new SelectionAdapter() {
                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            // A null entry makes the wizard create a new entry instead of editing
                            // one.
                            WizardDialog recipientDialog = new WizardDialog(getShell(), new RegReportingWizard(SEPAForeignPaymentPage1.this, null));
                            recipientDialog.setBlockOnOpen(false);
                            recipientDialog.open();
                        }
                    }
            );
            modifyButton.addSelectionListener(new SelectionAdapter() {
                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            if (selectedRegReportings.size() == 1) {
                                WizardDialog recipientDialog = new WizardDialog(getShell(), new RegReportingWizard(SEPAForeignPaymentPage1.this, selectedRegReportings.get(0)));
                                recipientDialog.setBlockOnOpen(false);
                                recipientDialog.open();
                            }
                        }
                    }
            );
            deleteButton.addSelectionListener(new SelectionAdapter() {
                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            if (selectedRegReportings.size() > 0) {
                                // removeAll removes every element equal to a selected one, not
                                // just the selected positions.
                                regReportings.removeAll(selectedRegReportings);
                                updateRegReportingTable();
                            }
                        }
                    }
            );
            regReportingTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
                        public void selectionChanged(SelectionChangedEvent event) {
                            // Clears all selection state first, so an empty selection leaves both
                            // buttons disabled and the index at -1.
                            modifyButton.setEnabled(false);
                            deleteButton.setEnabled(false);
                            selectedRegReportingIndex = -1;
                            selectedRegReportings.clear();
                            IStructuredSelection selection = (IStructuredSelection)event.getSelection();
                            if (selection.size() > 0) {
                                for (Object element : selection) {
                                    if (element instanceof RegReporting) {
                                        selectedRegReportings.add((RegReporting)element);
                                    }
                                }
                                final int size = selectedRegReportings.size();
                                if (size == 1) {
                                    modifyButton.setEnabled(true);
                                    // indexOf returns the first equal element, and that position
                                    // is what replaceSelectedRegReporting overwrites.
                                    selectedRegReportingIndex = regReportings.indexOf(selectedRegReportings.get(0));
                                }
                                // Delete works for one or more selected entries, while Modify
                                // needs exactly one.
                                deleteButton.setEnabled(size >= 1);
                            }
                        }
                    }
            );
        }
        
    }
    
    /**
     * Guarded because initialize can run this before or without the table's buttons, and a
     * read-only page keeps New disabled. Otherwise New is enabled only when both the debtor and
     * creditor countries are known.
     */
    private void updateNewButtonState() {
        if (newButton != null && !isReadOnly) {
            newButton.setEnabled(getDebtorCountry() != null && getCreditorCountry() != null);
        }
    }
    
    
    /**
     * Builds the five reporting columns and supplies their texts; images and colours are left at
     * their defaults by returning null.
     */
    private static class RegReportingLabelProvider extends BLLabelProvider implements ITableColorProvider, ITableLabelProvider, SelectionListener {

        private enum COLUMNS {
            indicator,
            countryCode,
            type,
            code,
            additionalInfo
        }
        
        public void createColumns(Table table) {
            addColumn(table, SWT.LEFT, BankingApiMessages.getString("RegulatoryReporting.party"), COLUMNS.indicator);
            addColumn(table, SWT.LEFT, GeneralTexts.DEFAULT.COUNTRY, COLUMNS.countryCode);
            addColumn(table, SWT.LEFT, GeneralTexts.DEFAULT.TYPE, COLUMNS.type);
            addColumn(table, SWT.LEFT, GeneralTexts.DEFAULT.CODE, COLUMNS.code);
            addColumn(table, SWT.LEFT, GeneralTexts.DEFAULT.ADDITIONAL_INFORMATION, COLUMNS.additionalInfo);
        }
        
        private void addColumn(Table table, int format, String name, COLUMNS columnEnum) {
            final TableColumn column = new TableColumn(table, format);
            column.setText(name);
            column.setResizable(true);
            column.setMoveable(true);
            column.addSelectionListener(this);
            // Each column carries its enum constant as data.
            column.setData(columnEnum);
        }

        @Override
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        @Override
        public String getColumnText(Object element, int columnIndex) {
            if (element instanceof RegReporting) {
                final RegReporting regReporting = (RegReporting)element;
                switch (columnIndex) {
                    case 0: return regReporting.getCreditDebitIndicator() != null ? regReporting.getCreditDebitIndicator() : "";
                    // Unlike the indicator, the authority country is not replaced by an empty
                    // string when it is missing.
                    case 1: return regReporting.getAuthorityCountry();
                    case 2: return regReporting.getDetails().size() > 0 ? StringUtils.checkNullAndTrim(((RegReportingDetail)regReporting.getDetails().get(0)).getType()) : "";
                    case 3: return regReporting.getDetails().size() > 0 ? StringUtils.checkNullAndTrim(((RegReportingDetail)regReporting.getDetails().get(0)).getCode()) : "";
                    case 4: return regReporting.getDetails().size() > 0 && ((RegReportingDetail)regReporting.getDetails().get(0)).getInfs().size() > 0 ? (String)((RegReportingDetail)regReporting.getDetails().get(0)).getInfs().get(0) : "";
                }
            }
            return null;
        }

        @Override
        public Color getForeground(Object element, int columnIndex) {
            return null;
        }

        @Override
        public Color getBackground(Object element, int columnIndex) {
            return null;
        }

        @Override
        public void widgetSelected(SelectionEvent e) {
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent e) {
        }
        
    }

    @Override
    protected final PermissionsLoader.AccountType getAccountType() {
        return PermissionsLoader.AccountType.IBAN_ONLY_OR_NAT_ACC_NUMBER_AND_BIC;
    }

}
