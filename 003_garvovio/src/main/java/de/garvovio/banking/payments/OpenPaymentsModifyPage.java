/*
 * Presents a wizard page where the user picks which fields to change across the selected open
 * payments. The constructor reads the selection: it takes payment categories and purpose codes
 * from the first payment and, when every selected payment shares one transfer type, loads the
 * accounts and originators that fit that type. createControl builds one checkbox plus input per
 * option, and only some rows are built, depending on that data. Each checkbox sets a flag and
 * enables its input, and every change calls checkData, which decides whether the page is complete.
 * The wizard then reads the getters, which return null for any option left unchecked.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.PermissionsLoader.AccountType;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.sepa.AdviceSteering;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A Page to modify selected payments.
 */
public class OpenPaymentsModifyPage extends BLWizardPage
{
	/**
	 * Each option below uses the same four parts: a checkbox, an input control, a flag mirroring
	 * the checkbox and the value picked in the input.
	 */
	private Button originatorButton;
	private Combo originatorCombo;
	private boolean replaceOriginator;
	private PaymentOriginator originator;
	/**
	 * Stays null unless the selection has exactly one SEPA credit, AZV or AXZ transfer type, which
	 * also hides the originator row.
	 */
	private List<PaymentOriginator> originators;

	private Button accountButton;
	private Combo accountCombo;
	private boolean replaceAccount;
	private Account account;
	/**
	 * Kept in the same order as the entries of accountCombo, so a combo index can be used directly
	 * as a list index.
	 */
	private List<Account> accounts;

	private Button executionDateButton;
	private DateTime dateTime;
	private boolean modifyExecutionDate;
	/**
	 * Built from the date picker's year, month and day on today's calendar with no time of day, so
	 * it compares by day against today.
	 */
	private Date executionDate;

	private Button replacePurposeButton;
	private Text searchTF;
	private Text replaceTF;
	private String searchText = "";
	private String replaceText = "";
	private boolean replacePurpose;

	private Button paymentCategoryButton;
	private Combo paymentCategoryCombo;
	private String paymentCategory;
	private List<String> paymentCategories;
	private boolean replacePaymentCategory;

	private Button replacePaymentTypeButton;
	private Combo replacePaymentTypeCombo;
	private String sepaPaymentPurposeCode;
	private List<String> paymentTypes;
	private boolean replacePaymentType;

	private Button replaceAmountButton;
	private Text amountTF;
	private boolean replaceAmount;
	private BigDecimal amount;
	private Combo currencyCombo;

	private Button replaceSingleBookingButton;
	private Combo singleBookingCombo;
	/**
	 * Index into displayModes, matching the combo row chosen; it starts at 0 because createControl
	 * selects the first row.
	 */
	private int singleBooking;
	private static final String SEPA_DISPLAY_MODE = "sepaDisplayMode";
	private boolean replaceSingleBooking;
	private AdviceSteering.Filter displayModeFilter;
	private AdviceSteering.DisplayMode[] displayModes;

	/**
	 * Set by the constructor only when the selection has a single known transfer type, and left
	 * null otherwise.
	 */
	private PaymentType paymentType;

	/**
	 * The Constructor of this Page
	 * 
	 */
	public OpenPaymentsModifyPage(IStructuredSelection selection)
	{
		super("OpenPaymentsModifyPage");

		// The first payment alone supplies the category and purpose code lists, so they are
		// offered for the whole selection.
		final OpenPayment op = (OpenPayment) selection.getFirstElement();
		Payment payment;
		try
		{
			payment = OpenPaymentContentProvider.loadPayment(op);
			paymentCategories = payment.getPaymentCategories();
			paymentTypes = payment.getPaymentTypes();
		}
		catch (PaymentException e)
		{
			// On failure the exception is only printed, and both lists stay null, so createControl
			// skips the category and purpose code rows.
			e.printStackTrace();
		}

		final Set<PmtType> pmtTypes = getPmtTypes(selection);
		// With mixed transfer types, for example one CCT and one AZV payment, nothing is loaded,
		// and only the rows that need no loaded data are built.
		if (pmtTypes.size() == 1)
		{
			final String pmtType = pmtTypes.iterator().next().getHandlerKey();
			if (isSepaCredit(pmtType))
			{
				paymentType = PaymentType.SEPA;
				// Accounts are limited to those the current user may use for the bank order types
				// that getOrderTypes derives.
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(pmtTypes), AccountType.IBAN));
				originators = PaymentOriginator.findSEPAOriginators(Util.getTenants());
			}
			else if (isSepaDebit(pmtType))
			{
				paymentType = PaymentType.SEPA;
				// Debit types load accounts but no originators, so the originator row stays hidden
				// for them.
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(pmtTypes), AccountType.IBAN));
			}
			else if ("AZV".equals(pmtType))
			{
				paymentType = PaymentType.DTAZV;
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(pmtTypes), AccountType.GERMAN));
				originators = PaymentOriginator.findOriginatorsForPaymentType(paymentType, Util.getTenants());
			}
			else if ("AXZ".equals(pmtType)) {
				paymentType = PaymentType.SEPA_FOREIGN;
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(
						getOrderTypes(pmtTypes), AccountType.IBAN_ONLY_OR_NAT_ACC_NUMBER_AND_BIC
						));
				originators = PaymentOriginator.findSEPAOriginators(Util.getTenants());
			}
		}
	}
	
	private List<Account> getSortedList(Set<Account> accounts) {
		// Sorts by name with String.compareTo, which is case-sensitive, so "Zeta" sorts before
		// "alpha".
		return accounts.stream().sorted((a1, a2) -> a1.getName().compareTo(a2.getName())).collect(Collectors.toList());
	}

	private boolean isSepaCredit(String pmtType)
	{
		return "CCT".equals(pmtType) || "CCU".equals(pmtType);
	}
	
	private boolean isSepaDebit(String pmtType)
	{
		return "CDD".equals(pmtType) || "CD1".equals(pmtType) || "CDB".equals(pmtType);
	}

	/**
	 * Creates the Controls for this Page
	 * 
	 */
	public void createControl(Composite parent)
	{
		setTitle(de.garvovio.banking.payments.core.Messages.getString("OpenPaymentsModifyPage.title"));
		setDescription(BankingApiMessages.getString("GeneralMessages.modifyPayment.message"));

		initHelpSystem("de.garvovio.banking.payments.payments_modify", parent);

		Composite panel = new Composite(parent, SWT.NONE);
		panel.setLayout(new GridLayout(2, false));
		setControl(panel);
		// The account row appears only when at least one account was loaded; its combo starts on
		// the first account but stays disabled until the checkbox is ticked.
		if (accounts != null && accounts.size() > 0)
		{
			accountButton = new Button(panel, SWT.CHECK);
			accountButton.setText(BankingApiMessages.getString("GeneralMessages.replaceOriginatorAccount"));
			accountButton.addSelectionListener(new SelectionListener() {
	
				@Override
				public void widgetSelected(SelectionEvent arg0) {
					widgetDefaultSelected(arg0);
					checkData();
				}
	
				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
					// The flag follows the checkbox state, and the combo is enabled only while the
					// box is ticked.
					replaceAccount = accountButton.getSelection();
					accountCombo.setEnabled(replaceAccount);
					checkData();
				}
			});
			accountCombo = new Combo(panel, SWT.DROP_DOWN | SWT.READ_ONLY);
			accountCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			accountCombo.addSelectionListener(new SelectionAdapter() {
	
				public void widgetSelected(SelectionEvent event) {
					// Works because the combo entries were added in the order of accounts.
					account = accounts.get(accountCombo.getSelectionIndex());
					checkData();
				}
			});
			for (Account account : accounts) {
				// The account label format depends on the payment type: German style for DTAZV and
				// international style for the rest.
				if (PaymentType.DTAZV.equals(paymentType)) {
					accountCombo.add(Account.getGermanDisplayName(account, true, true));
				} else if (PaymentType.MT101.equals(paymentType)) {
					accountCombo.add(Account.getMT101DisplayName(account, true));
				}
				else {
					accountCombo.add(Account.getInternationalDisplayName(account, true, true, true));
				}
			}
			accountCombo.select(0);
			account = accounts.get(0);
			accountCombo.setEnabled(false);
		}
		if (originators != null && originators.size() > 0) {
			originatorButton = new Button(panel, SWT.CHECK);
			originatorButton.setText(BankingApiMessages.getString("GeneralMessages.replaceOriginator"));
			originatorButton.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent arg0) {
					widgetDefaultSelected(arg0);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
					replaceOriginator = originatorButton.getSelection();
					originatorCombo.setEnabled(replaceOriginator);
					checkData();
				}
			});
			originatorCombo = new Combo(panel, SWT.DROP_DOWN | SWT.READ_ONLY);
			originatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			originatorCombo.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent event) {
					originator = originators.get(originatorCombo.getSelectionIndex());
					checkData();
				}
			});

			for (PaymentOriginator originator : originators) {
				originatorCombo.add(originator.getName());
			}
			originatorCombo.select(0);
			originator = originators.get(0);
			originatorCombo.setEnabled(false);
		}

		replacePurposeButton = new Button(panel, SWT.CHECK);
		replacePurposeButton.setText(BankingApiMessages.getString("GeneralMessages.substituteInPurpose"));
		replacePurposeButton.addSelectionListener(new SelectionListener()
		{

			public void widgetSelected(SelectionEvent arg0)
			{
				widgetDefaultSelected(arg0);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
				replacePurpose = replacePurposeButton.getSelection();
				searchTF.setEnabled(replacePurpose);
				replaceTF.setEnabled(replacePurpose);
				checkData();
			}

		});

		Composite comp = new Composite(panel, SWT.NONE);
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		comp.setLayout(layout);
		comp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		searchTF = new Text(comp, SWT.BORDER);
		searchTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		searchTF.addModifyListener(new ModifyListener()
		{

			public void modifyText(ModifyEvent arg0)
			{
				// The text is trimmed, so a search text of only spaces counts as empty.
				searchText = searchTF.getText().trim();

				// An empty search text sets the error and marks the page incomplete here, without
				// calling checkData.
				if (searchText.length() == 0)
				{
					setErrorMessage(BankingApiMessages.getString("GeneralMessages.substituteInPurpose"));
					setPageComplete(false);
				}
				else
				{
					checkData();
				}
			}

		});
		final Label replaceLabel = new Label(comp, SWT.NONE);
		replaceLabel.setText(BankingApiMessages.getString("GeneralMessages.by"));

		replaceTF = new Text(comp, SWT.BORDER);
		replaceTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		replaceTF.addModifyListener(new ModifyListener()
		{

			public void modifyText(ModifyEvent arg0)
			{
				// No check runs on the replacement text, so an empty replacement is accepted.
				replaceText = replaceTF.getText().trim();

				checkData();
			}

		});

		executionDateButton = new Button(panel, SWT.CHECK);
		executionDateButton.setText(BankingApiMessages.getString("GeneralMessages.changeExecutionDate"));
		executionDateButton.addSelectionListener(new SelectionListener()
		{

			public void widgetSelected(SelectionEvent arg0)
			{
				widgetDefaultSelected(arg0);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
				modifyExecutionDate = executionDateButton.getSelection();
				dateTime.setEnabled(modifyExecutionDate);

				checkData();
			}

		});

		dateTime = new DateTime(panel, SWT.DATE | SWT.MEDIUM | SWT.DROP_DOWN | SWT.BORDER);
		dateTime.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		dateTime.addSelectionListener(new SelectionListener()
		{

			public void widgetSelected(SelectionEvent arg0)
			{
				widgetDefaultSelected(arg0);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
				// Starting from today's calendar with the time cleared keeps executionDate at
				// midnight, so a date picked for today passes the check below.
				Calendar cal = DateUtils.getCurrentCalendarWithoutTimeStamp();
				cal.set(Calendar.YEAR, dateTime.getYear());
				// SWT's DateTime counts months from 0, as Calendar.MONTH does, so the value can be
				// copied over unchanged.
				cal.set(Calendar.MONTH, dateTime.getMonth());
				cal.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
				executionDate = cal.getTime();

				// For example, picking yesterday gives a date before today's midnight and shows
				// the past-date error.
				if (executionDate.compareTo(DateUtils.getCurrentDateWithoutTimeStamp()) < 0)
				{
					setErrorMessage(BankingApiMessages.getString("GeneralMessages.error.executionDateInPast"));
					setPageComplete(false);
				}
				else
				{
					checkData();
				}
			}

		});

		// Shown only for SEPA selections whose first payment gave at least one category.
		if (PaymentType.SEPA.equals(paymentType) && paymentCategories != null 
				&& paymentCategories.size() > 0) {
			paymentCategoryButton = new Button(panel, SWT.CHECK);
			paymentCategoryButton.setText(de.garvovio.banking.payments.core.Messages.getString("OpenPaymentsModifyPage.replacePaymentCategory"));
			paymentCategoryButton.addSelectionListener(new SelectionListener() {
	
				public void widgetSelected(SelectionEvent arg0) {
					widgetDefaultSelected(arg0);
				}
	
				public void widgetDefaultSelected(SelectionEvent arg0) {
					replacePaymentCategory = paymentCategoryButton.getSelection();
					paymentCategoryCombo.setEnabled(replacePaymentCategory);
					checkData();
				}
	
			});
			paymentCategoryCombo = new Combo(panel, SWT.DROP_DOWN | SWT.READ_ONLY);
			paymentCategoryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			paymentCategoryCombo.addSelectionListener(new SelectionAdapter() {
	
				public void widgetSelected(SelectionEvent event) {
					paymentCategory = paymentCategories.get(paymentCategoryCombo.getSelectionIndex());
					checkData();
				}
			});
			// The same text goes into the combo in all three branches, so the combo order always
			// matches paymentCategories.
			for (String category : paymentCategories) {
				if (PaymentType.DTAZV.equals(paymentType)) {
					paymentCategoryCombo.add(category);
				} else if (PaymentType.MT101.equals(paymentType)) {
					paymentCategoryCombo.add(category);
				} else {
					paymentCategoryCombo.add(category);
				}
			}
			paymentCategoryCombo.select(0);
			paymentCategoryCombo.setEnabled(false);
			paymentCategory = paymentCategories.get(0);
		}
		// This row depends on the category list, not on paymentTypes, so it appears or is hidden
		// together with the category row.
		if (PaymentType.SEPA.equals(paymentType) && paymentCategories != null 
				&& paymentCategories.size() > 0) {
			replacePaymentTypeButton = new Button(panel, SWT.CHECK);
			replacePaymentTypeButton.setText(de.garvovio.banking.payments.core.Messages.getString("OpenPaymentsModifyPage.replacePaymentType"));
			replacePaymentTypeButton.addSelectionListener(new SelectionListener() {
	
				public void widgetSelected(SelectionEvent arg0) {
					widgetDefaultSelected(arg0);
				}
	
				public void widgetDefaultSelected(SelectionEvent arg0) {
					replacePaymentType = replacePaymentTypeButton.getSelection();
					replacePaymentTypeCombo.setEnabled(replacePaymentType);
					checkData();
				}
	
			});
			replacePaymentTypeCombo = new Combo(panel, SWT.DROP_DOWN | SWT.READ_ONLY);
			replacePaymentTypeCombo.addSelectionListener(new SelectionAdapter() {
	
				public void widgetSelected(SelectionEvent event) {
					sepaPaymentPurposeCode = paymentTypes.get(replacePaymentTypeCombo.getSelectionIndex());
					checkData();
				}
			});
			for (String paymentType : paymentTypes) {
				replacePaymentTypeCombo.add(paymentType);
			}
			replacePaymentTypeCombo.select(0);
			// When there are no purpose codes the combo stays empty and sepaPaymentPurposeCode
			// remains null.
			if (!paymentTypes.isEmpty()) {
				sepaPaymentPurposeCode = paymentTypes.get(0);
			}
			replacePaymentTypeCombo.setEnabled(false);
		}

		replaceAmountButton = new Button(panel, SWT.CHECK);
		replaceAmountButton.setText(BankingApiMessages.getString("GeneralMessages.replaceAmount"));
		replaceAmountButton.addSelectionListener(new SelectionListener()
		{

			public void widgetSelected(SelectionEvent arg0)
			{
				widgetDefaultSelected(arg0);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
				replaceAmount = replaceAmountButton.getSelection();
				amountTF.setEnabled(replaceAmount);
				checkData();
			}

		});
		amountTF = new Text(panel, SWT.BORDER);
		amountTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		amountTF.addVerifyListener(event -> {
			// The typed character is accepted only if it matches the positive-number pattern, and
			// any other key press is dropped.
			event.doit = isCharacterValid(event.character, RegularExpressions.POSITIVE_NUMERIC.getPattern());
		});
		amountTF.addModifyListener(event -> {
			checkAmount();
		});
		amountTF.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				if (amount != null)
				{
					// When the field loses focus, a parsed amount is rewritten in locale format
					// with the currency's default number of fraction digits.
					amountTF.setText(PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), getCurrency().getDefaultFractionDigits()));
				}
			}
		});


		if (PaymentType.SEPA.equals(paymentType)) {
			replaceSingleBookingButton = new Button(panel, SWT.CHECK);
			replaceSingleBookingButton.setText(de.garvovio.banking.payments.core.Messages.getString("PaymentModifyPage.displayAsSinlgeBooking"));
			replaceSingleBookingButton.setToolTipText(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.displayAsSingleBookingToolTip"));
			replaceSingleBookingButton.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent arg0) {
					widgetDefaultSelected(arg0);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
					replaceSingleBooking = replaceSingleBookingButton.getSelection();
					singleBookingCombo.setEnabled(replaceSingleBooking);
					checkData();
				}
			});

			singleBookingCombo = new Combo(panel, SWT.DROP_DOWN | SWT.READ_ONLY);
			singleBookingCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// The BASE filter fills both the combo and displayModes, keeping their indices
			// aligned.
			setDisplayModes(AdviceSteering.Filter.BASE);
			singleBookingCombo.select(0);
			singleBookingCombo.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent event) {
					// The chosen display mode text is stored under a key per user before the index
					// is updated.
					updateDialogSettings(getDialogSettingsKeyForDisplayMode(), singleBookingCombo.getText());
					singleBooking = singleBookingCombo.getSelectionIndex();
					checkData();
				}
			});
			singleBookingCombo.setEnabled(false);
		}



		// All inputs start disabled, so no field can be edited until its checkbox is ticked.
		dateTime.setEnabled(false);
		searchTF.setEnabled(false);
		replaceTF.setEnabled(false);
		amountTF.setEnabled(false);

		// The default execution date is today, so ticking the date box without picking a date
		// still passes the past-date check.
		executionDate = DateUtils.getCurrentDateWithoutTimeStamp();

		// The page stays incomplete until at least one option is chosen.
		setPageComplete(false);

		Dialog.applyDialogFont(panel);
	}

	/**
	 * Parses the amount field, ignoring characters that cannot be part of a number, and sets
	 * amount to null if parsing fails.
	 */
	private void checkAmount()
	{
		try
		{
			final Locale locale = Locale.getDefault();
			amount = PaymentUtils.parseAmount(getAmountToParse(amountTF.getText(), locale), locale);
		}
		catch (NumberFormatException e)
		{
			amount = null;
		}

		// isAmountValid shows its own message when the amount is invalid, so checkData runs only
		// for a valid amount and cannot overwrite that message.
		if (isAmountValid())
		{
			checkData();
		}
	}

	/**
	 * Checks that the data in the fields is valid. If it isn't it will show an error message. Additionally it enables
	 * or disables the "Next" and "Finish" button.
	 * 
	 */
	public void checkData()
	{
		// With no option ticked the page is incomplete but shows no error, because there is
		// nothing to fix yet.
		if (!replacePaymentCategory && !modifyExecutionDate && !replacePurpose && !replaceAccount && !replaceOriginator && !replaceAmount && !replacePaymentType && !replaceSingleBooking)
		{
			setErrorMessage(null); // Error is fixed
			setPageComplete(false);
		}
		else if (modifyExecutionDate && executionDate.compareTo(DateUtils.getCurrentDateWithoutTimeStamp()) < 0)
		{
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.error.executionDateInPast"));
			setPageComplete(false);
		}
		else if (replacePurpose && searchText.length() == 0)
		{
			setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("OpenPaymentsModifyPage.textToReplaceMustNotBeEmpty"));
			setPageComplete(false);
		}
		else if (replaceAmount && amount == null)
		{
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.replaceAmountIsMandatory"));
			setPageComplete(false);
		}
		else
		{
			setErrorMessage(null); // Error is fixed
			setPageComplete(true);
		}
	}

	/**
	 * The Date where the selected Payments should be executed
	 * 
	 * @return The Execution Date
	 */
	public Date getExecutionDate()
	{
		// Returns null unless the date option is ticked, even if a date was picked earlier.
		if (modifyExecutionDate)
		{
			return executionDate;
		}
		else
		{
			return null;
		}
	}

	public String[] getPaymentCategories() {
		return null;
	}

	/**
	 * The Text that should be replaced in the Purpuse of the Payment
	 * 
	 * @return The Text to replace or <code>null</code> if it should not be replaced.
	 */
	public String getSearchText()
	{
		// Returns null when the purpose option is not ticked, otherwise the trimmed search text.
		if (replacePurpose)
		{
			return searchText;
		}
		else
		{
			return null;
		}
	}

	/**
	 * The Text that should be entered instead of the searchText
	 * 
	 * @return The replacement
	 */
	public String getReplaceText()
	{
		if (replacePurpose)
		{
			return replaceText;
		}
		else
		{
			return null;
		}
	}

	/**
	 * The flag were entered whether the single/batch bookings should be displayed or not.
	 * 
	 * @return The batch booking flag.
	 */
	public Boolean getBatchBookingFlag()
	{
		// Three outcomes: true when the chosen mode is SingleBooking, false for any other mode,
		// and null when the option is not ticked or the index falls outside displayModes (for
		// example -1).
		if (replaceSingleBooking)
		{
			if (singleBooking >= 0 && singleBooking < displayModes.length)
			{
				return displayModes[singleBooking].equals(AdviceSteering.DisplayMode.SingleBooking);
			}

			return null;
		}
		else
		{
			return null;
		}
	}

	/**
	 * The Account to use
	 * 
	 * @return The Account
	 */
	public Account getAccount()
	{
		// The getters from here on return a value only while their checkbox is ticked and null
		// otherwise.
		if (replaceAccount)
		{
			return account;
		}
		else
		{
			return null;
		}
	}

	public String getPaymentCategory() {
		if (replacePaymentCategory) {
			return paymentCategory;
		}
		return null;
	}

	/**
	 * The Originator to use
	 * 
	 * @return The Originator
	 */
	public PaymentOriginator getOriginator()
	{
		if (replaceOriginator)
		{
			return originator;
		}
		else
		{
			return null;
		}
	}

	public BigDecimal getAmount()
	{
		if (replaceAmount)
		{
			return amount;
		}
		else
		{
			return null;
		}
	}

	public String getPaymentType() {
		if (replacePaymentType) {
			// Returns the SEPA purpose code picked from paymentTypes, or null if there were none.
			return sepaPaymentPurposeCode;
		}
		return null;
	}

	@Override
	public void saveData()
	{
		// not used
	}

	@Override
	public void initialize()
	{
		// not used
	}

	
	/**
	 * Maps each transfer type to the order type used by each of the current user's active banks,
	 * skipping banks that give no mapping. The set removes duplicates, so two banks that map CCT
	 * to the same order type yield one entry.
	 */
	private String[] getOrderTypes(Set<PmtType> pmtTypes)
	{
		Set<String> strings = new HashSet<>();
		if (pmtTypes != null)
		{
			for (BankUser bankUser : BankUser.findActiveBanksForUser(Util.getCurrentUser()))
			{
				for (PmtType pmtType : pmtTypes)
				{
					final String type = SendParameters.getTransferTypeByBank(bankUser.getBank(), pmtType);
					if (type != null) {
						strings.add(type);
					}
				}
			}
			// A non-null set always yields an array, which is empty if no bank gives a mapping;
			// only null input returns null.
			return strings.toArray(new String[0]);
		}
		return null;
	}
	
	public Currency getCurrency()
	{
		// Uses the currency named in currencyCombo when it holds text, and otherwise falls back to
		// PaymentPage.EURO.
		if (currencyCombo != null && currencyCombo.getText() != null && currencyCombo.getText().length() > 0)
		{
			return Currency.getInstance(currencyCombo.getText());
		}
		else
		{
			return PaymentPage.EURO;
		}
	}

	/**
	 * Strips characters that cannot be part of a BigDecimal in the given locale before parsing.
	 */
	protected String getAmountToParse(String text, Locale l)
	{
		return PaymentUtils.removeNonBigDecimalValues(text, l);
	}

	protected boolean isAmountValid()
	{
		// The checks run in order: empty text, text that could not be parsed, zero or negative
		// amounts, then amounts above the SEPA maximum when one is defined. For example, "0,00"
		// parses to zero and gets the amount-must-be-positive message.
		if (amountTF.getText().length() == 0)
		{
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.replaceAmountIsMandatory"));
			return false;
		}
		else if (amount == null)
		{
			setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.amountIsInvalid"));
			return false;
		}
		else if (amount.compareTo(BigDecimal.ZERO) <= 0)
		{
			setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.amountPositive"));
			return false;
		}
		else if (SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT != null && amount.compareTo(SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT) > 0)
		{
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountLimitExceeded", SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT));
			return false;
		}
		else
		{
			return true;
		}
	}

	protected void updateDialogSettings(String key, String value)
	{
		final IDialogSettings settings = getDialogSettings();
		// Without dialog settings the value is simply not stored.
		if (settings != null)
		{
			settings.put(key, value);
		}
	}

	private Set<PmtType> getPmtTypes(IStructuredSelection selection)
	{
		// Elements that are not OpenPayment are skipped, and the set merges repeats, so three CCT
		// payments give a set of size one.
		final Set<PmtType> pmtTypes = new HashSet<>();
		final Iterator<?> iterator = selection.iterator();
		while (iterator.hasNext())
		{
			final Object next = iterator.next();
			if (next instanceof OpenPayment)
			{
				pmtTypes.add(((OpenPayment) next).getPmtType());
			}
		}
		return pmtTypes;
	}

	private void setDisplayModes(final AdviceSteering.Filter displayModeFilter)
	{
		this.displayModeFilter = displayModeFilter;

		// The combo is cleared before the modes are added again, so its rows stay one-to-one with
		// displayModes.
		singleBookingCombo.removeAll();
		displayModes = AdviceSteering.getDisplayModes(this.displayModeFilter);
		for (int i = 0; i < displayModes.length; i++)
		{
			singleBookingCombo.add(AdviceSteering.getDescription(displayModes[i].name(), Locale.getDefault()));
		}
	}

	private String getDialogSettingsKeyForDisplayMode()
	{
		// Adding the user id to the key keeps each user's last display mode choice separate.
		return SEPA_DISPLAY_MODE + Util.getCurrentUser().getId();
	}
}
