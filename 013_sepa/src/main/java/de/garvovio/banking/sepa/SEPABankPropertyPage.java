/*
 * Builds a property page for one bank's payment settings: two VoP checkboxes, the maximum
 * execution date, the lead time for direct debits, the number of urgent payments per file and,
 * only when isFrenchBank is true, three read-only SEPA file-type fields. createContents gets the
 * BankSettings from the page element, lays out the widgets and then calls initialize, which loads
 * values from the bank's PaymentProperties. performDefaults resets only the widgets. performOk
 * writes the widgets back, first into the BankSettings VoP flags and then into PaymentProperties,
 * and saves both. The file-type Text fields exist only for such banks, and every access to them
 * sits behind the same isFrenchBank check.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.sepa.api.SepaApiMessages;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SEPABankPropertyPage extends BLPropertyPage {
	
	/**
	 * Settings of the bank this page edits. They are set in createContents and read by initialize,
	 * performDefaults and performOk, so those must not run before the page contents are built.
	 */
	private BankSettings bank;
	
	/**
	 * Created only by createFileTypeGroup, so these stay null for banks where isFrenchBank is
	 * false.
	 */
	private Text creditFileType;
	private Text coreDebitFileType;
	private Text b2bDebitFileType;
	
	private Spinner maxExecutionDateSpinner;
	private Spinner leadTimeForDebits;
	private Spinner urgentPaymentNumberPerFileSpinner;
	private Button activateVopButton;
	private Button vopMandatoryButton;

	@Override
	protected boolean checkPermission() {
		// Whether the page may be used depends on whether the current user may record payments.
		return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser());
	}

	@Override
	protected Control createContents(Composite parent) {
		// When the permission check fails, the parent is returned without any page widgets, and
		// the widget fields stay null.
		if(!checkPermission(parent)) {
			return parent;
		}
		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		if(help != null) {
			help.setHelp(parent, "de.garvovio.banking.sepa.jobs_sepa_payments_file");
		}
		
	    // The page element must adapt to Bank. The settings object taken from it is the same one
	    // that performOk later changes and saves.
	    Bank bank2 = (Bank)getElement().getAdapter(Bank.class);
		bank = bank2.getBankSettings();
		
		Composite result = new Composite(parent, SWT.NONE);
		// Two columns: each setting row is a label followed by its control, and full-width items
		// span both columns.
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		result.setLayout(gridLayout);

		activateVopButton = new Button(result, SWT.CHECK);
		activateVopButton.setText(BankingApiMessages.getString("VoP.activateVop"));
		activateVopButton.setSelection(bank.isVopActivated());
		activateVopButton.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		// widgetSelected forwards to widgetDefaultSelected, so both kinds of selection run the
		// same code. vopMandatoryButton is read only when an event arrives, which is after that
		// button is created below. Mandatory follows activation: unchecking activation unchecks
		// and disables mandatory, and checking it checks and enables mandatory.
		activateVopButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				boolean vopActivated = activateVopButton.getSelection();
				vopMandatoryButton.setEnabled(vopActivated);
				vopMandatoryButton.setSelection(vopActivated);
			}
		});
		vopMandatoryButton = new Button(result, SWT.CHECK);
		vopMandatoryButton.setText(BankingApiMessages.getString("VoP.enforceVop"));
		vopMandatoryButton.setSelection(bank.isVopMandatory());
		// Mandatory can be changed only while VoP is activated in the stored settings, which
		// matches what the listener does on later clicks.
		vopMandatoryButton.setEnabled(bank.isVopActivated());
		vopMandatoryButton.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));

		// The file-type group sits between the VoP checkboxes and the numeric settings and spans
		// both columns.
		if(bank.isFrenchBank()) {
			createFileTypeGroup(result);
		}

		Label maxExecutionDateLabel = new Label(result, SWT.NONE);
		maxExecutionDateLabel.setText(BankingApiMessages.getString("GeneralMessages.maxExecutionDate"));
		// A nested two-column composite places the spinner and its trailing label together in the
		// single right-hand cell.
		final Composite maxExecutionDate = new Composite(result, SWT.NONE);
		maxExecutionDate.setLayout(new GridLayout(2,false));
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		maxExecutionDate.setLayoutData(gridData);
		maxExecutionDateSpinner = new Spinner(maxExecutionDate, SWT.BORDER);
		// Range is 0 to 65535. initialize and performDefaults put 15 here when nothing is stored.
		maxExecutionDateSpinner.setMinimum(0);
		maxExecutionDateSpinner.setMaximum(65535);
		Label daysInFutureLabel = new Label(maxExecutionDate, SWT.NONE);
		daysInFutureLabel.setText(BankingApiMessages.getString("GeneralMessages.daysInFuture", Integer.valueOf(2)));

		Label leadTimeForDebitsLabel = new Label(result, SWT.NONE);
		leadTimeForDebitsLabel.setText(BankingApiMessages.getString("GeneralMessages.leadTimeForDirectDebits"));
		final Composite wergesTimeForDebits = new Composite(result, SWT.NONE);
		wergesTimeForDebits.setLayout(new GridLayout(2,false));
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		wergesTimeForDebits.setLayoutData(gridData);
		// The content-proposal decoration image is reused as a hint icon on two spinners, and each
		// icon carries its own description text.
		FieldDecoration fieldDeco = FieldDecorationRegistry.getDefault().getFieldDecoration(
				FieldDecorationRegistry.DEC_CONTENT_PROPOSAL);
		Image image = fieldDeco.getImage();
		leadTimeForDebits = new Spinner(wergesTimeForDebits, SWT.BORDER);
		// Lead time is limited to 0 to 30. The value used when nothing is stored is 1.
		leadTimeForDebits.setMinimum(0);
		leadTimeForDebits.setMaximum(30);
		ControlDecoration decoration = new ControlDecoration(leadTimeForDebits, SWT.LEFT | SWT.TOP);
		decoration.setImage(image);
		decoration.setDescriptionText(BankingApiMessages.getString("GeneralMessages.daysAddToSubmissionDeadlineTooltip"));
		Label daysAddToExecutionDateLabel = new Label(wergesTimeForDebits, SWT.NONE);
		daysAddToExecutionDateLabel.setText(BankingApiMessages.getString("GeneralMessages.daysAddToSubmissionDeadline", Integer.valueOf(2)));
		
		Label urgentPaymentNumberPerFileLabel = new Label(result, SWT.NONE);
		urgentPaymentNumberPerFileLabel.setText(Messages.getString("SEPABankPropertyPage.urgentPaymentNumberPerFile"));
		urgentPaymentNumberPerFileSpinner = new Spinner(result, SWT.BORDER);
		// Range is 0 to 999999. 0 is also the value used when nothing is stored.
		urgentPaymentNumberPerFileSpinner.setMinimum(0);
		urgentPaymentNumberPerFileSpinner.setMaximum(999999);
		decoration = new ControlDecoration(urgentPaymentNumberPerFileSpinner, SWT.LEFT | SWT.TOP);
		decoration.setImage(image);
		decoration.setDescriptionText(Messages.getString("SEPABankPropertyPage.logicalFileToolTip"));
		
		// Must run after all spinners exist, because initialize writes into them.
		initialize();
		Dialog.applyDialogFont(result);
		return result;
	}

	/**
	 * Builds the read-only file-type fields and fills them from PaymentProperties. Each field
	 * falls back to the same default string that setDefaultFileTypesInGUI and performOk use.
	 * Because the fields are read-only, their text only ever comes from this method or from
	 * setDefaultFileTypesInGUI.
	 */
	private void createFileTypeGroup(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		group.setText(BankingApiMessages.getString("GeneralMessages.paymentTypesAndFileTypes"));
		
		Label infoLabel = new Label(group, SWT.NONE);
		infoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		infoLabel.setText(Messages.getString("SEPABankPropertyPage.configureFileTypesOnSendParametersPage"));
		
		Label creditFileTypeLabel = new Label(group, SWT.NONE);
		creditFileTypeLabel.setText(SepaApiMessages.getString("printer.creditpayment"));
		creditFileType = new Text(group, SWT.READ_ONLY | SWT.BORDER);
		creditFileType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label coreDebitFileTypeLabel = new Label(group, SWT.NONE);
		coreDebitFileTypeLabel.setText(SepaApiMessages.getString("printer.coredebitpayment"));
		coreDebitFileType = new Text(group, SWT.READ_ONLY | SWT.BORDER);
		coreDebitFileType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label b2bDebitFileTypeLabel = new Label(group, SWT.NONE);
		b2bDebitFileTypeLabel.setText(SepaApiMessages.getString("printer.b2bdebitpayment"));
		b2bDebitFileType = new Text(group, SWT.READ_ONLY | SWT.BORDER);
		b2bDebitFileType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// When a stored file type is null, a fixed default string is shown instead, so each field
		// always shows a value.
		PaymentProperties properties = PaymentProperties.findForBank(bank);
		if(properties.getSepaCreditFileType() != null) {
			creditFileType.setText(properties.getSepaCreditFileType());
		} else {
			creditFileType.setText("pain.001.001.02.sct");
		}
		if(properties.getSepaCoreDebitFileType() != null) {
			coreDebitFileType.setText(properties.getSepaCoreDebitFileType());
		} else {
			coreDebitFileType.setText("pain.008.001.01.sdd");
		}
		if(properties.getSepaB2bDebitFileType() != null) {
			b2bDebitFileType.setText(properties.getSepaB2bDebitFileType());
		} else {
			b2bDebitFileType.setText("pain.008.001.01.sbb");
		}
	}
	
	/**
	 * Called only by performDefaults. The strings match the fallbacks in createFileTypeGroup and
	 * performOk.
	 */
	private void setDefaultFileTypesInGUI() {
		creditFileType.setText("pain.001.001.02.sct");
		coreDebitFileType.setText("pain.008.001.01.sdd");
		b2bDebitFileType.setText("pain.008.001.01.sbb");
	}

	/**
	 * Copies stored values into the spinners. With no PaymentProperties at all, the results are
	 * 15, 1 and 0. With properties present, a null lead time gives 1 and a null urgent count gives
	 * 0, while the max execution date is used as returned.
	 */
	private void initialize() {
		PaymentProperties properties = PaymentProperties.findForBank(bank);
		int maxExecDate;
		Integer sepaLeadTimeForDebits;
		Integer maxUrgentPaymentsPerFile;
		if (properties == null) {
			maxExecDate = 15;
			sepaLeadTimeForDebits = null;
			maxUrgentPaymentsPerFile = null;
		} else {
			maxExecDate = properties.getSepaMaxExecDate();
			sepaLeadTimeForDebits = properties.getSepaLeadTimeForDebits();
			maxUrgentPaymentsPerFile = properties.getSepaMaxUrgentPaymentsPerFile();
		}
		maxExecutionDateSpinner.setSelection(maxExecDate);
		if (null != sepaLeadTimeForDebits)
			leadTimeForDebits.setSelection(sepaLeadTimeForDebits.intValue());
		else
			leadTimeForDebits.setSelection(1);
		if (null != maxUrgentPaymentsPerFile)
			urgentPaymentNumberPerFileSpinner.setSelection(maxUrgentPaymentsPerFile.intValue());
		else
			urgentPaymentNumberPerFileSpinner.setSelection(0);
	}

	/**
	 * Resets the widgets only; nothing is stored until performOk. Both VoP boxes become checked,
	 * and the numbers match initialize's fallbacks of 15, 1 and 0.
	 */
	@Override
	protected void performDefaults() {
		activateVopButton.setSelection(true);
		vopMandatoryButton.setSelection(true);
		maxExecutionDateSpinner.setSelection(15);
		leadTimeForDebits.setSelection(1);
		urgentPaymentNumberPerFileSpinner.setSelection(0);
		if(bank.isFrenchBank()) {
			setDefaultFileTypesInGUI();
		}
	}

	@Override
	public boolean performOk() {
		// && binds tighter than ||, so the warning appears only when a flag stored as true would
		// be turned off. Example: stored activated=true with its box unchecked asks the question.
		// Stored activated=false with its box checked does not ask, and the flags are copied
		// directly.
		if(bank.isVopActivated() && !activateVopButton.getSelection() || bank.isVopMandatory() && !vopMandatoryButton.getSelection()) {
			StringBuilder message = new StringBuilder(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.vopDisabledWarning1"), bank.getDisplayName()));
			message.append("\n\n");
			message.append(BankingApiMessages.getString("GeneralMessages.vopDisabledWarning2"));
			message.append("\n\n");
			message.append(BankingApiMessages.getString("GeneralMessages.vopDisabledQuestion"));
			boolean result = MessageDialog.openQuestion(getShell(),
					BankingApiMessages.getString("GeneralMessages.vopDisabledTitle"), message.toString());
			// Yes copies both boxes into the settings. No leaves the stored flags unchanged and
			// puts the boxes back to match them, and the method still goes on to save the other
			// settings.
			if(result) {
				bank.setVopMandatory(vopMandatoryButton.getSelection());
				bank.setVopActivated(activateVopButton.getSelection());
			} else {
				if(bank.isVopActivated()) {
					activateVopButton.setSelection(true);
					vopMandatoryButton.setEnabled(true);
				}
				vopMandatoryButton.setSelection(bank.isVopMandatory());
			}
		} else {
			bank.setVopMandatory(vopMandatoryButton.getSelection());
			bank.setVopActivated(activateVopButton.getSelection());
		}
		// The bank is saved in every branch, before the payment properties are updated.
		bank.save();
		// Spinner values are written whatever the answer to the VoP question was.
		PaymentProperties properties = PaymentProperties.findForBank(bank);
		properties.setSepaMaxExecDate(maxExecutionDateSpinner.getSelection());
		properties.setSepaLeadTimeForDebits(Integer.valueOf(leadTimeForDebits.getSelection()));
		properties.setSepaMaxUrgentPaymentsPerFile(Integer.valueOf(urgentPaymentNumberPerFileSpinner.getSelection()));
		
		if(bank.isFrenchBank()) {
			// Null, blank or whitespace-only text falls back to the default type; otherwise the
			// trimmed text is stored. The same rule applies to all three types.
			if(creditFileType.getText() == null || creditFileType.getText().trim().length() <= 0) {
				properties.setSepaCreditFileType("pain.001.001.02.sct");
			} else {
				properties.setSepaCreditFileType(creditFileType.getText().trim());
			}
			if(coreDebitFileType.getText() == null || coreDebitFileType.getText().trim().length() <= 0) {
				properties.setSepaCoreDebitFileType("pain.008.001.01.sdd");
			} else {
				properties.setSepaCoreDebitFileType(coreDebitFileType.getText().trim());
			}
			if(b2bDebitFileType.getText() == null || b2bDebitFileType.getText().trim().length() <= 0) {
				properties.setSepaB2bDebitFileType("pain.008.001.01.sbb");
			} else {
				properties.setSepaB2bDebitFileType(b2bDebitFileType.getText().trim());
			}
		}
		
		properties.save();
		// Always true, so the OK action proceeds even when the VoP change was declined.
		return true;
	}

}
