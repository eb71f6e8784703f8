/*
 * Builds the shared parts of the payment filter dialogs: each filter gets a row with a label, a
 * comparator combo and a value widget spanning three grid columns, and most filters have their own
 * create, initialize, reset and get methods. Subclasses call the create methods to lay out the
 * rows, and implement initialize, checkPage, reset and storeFilter. createContents lets the
 * superclass build the dialog, then takes the OK button as applyButton and calls initialize, so
 * every widget exists before it is preset. Pressing OK stores the filter before the dialog closes,
 * and Reset clears it while the dialog stays open. The static helpers write a readable summary of
 * a filter into a StringBuffer, passing a comma flag from one call to the next.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Filter;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.SendStateUtil;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Abstract class for filter dialogs.
 * Contains commonly used methods and elements.
 */
public abstract class FilterDialog extends MessageDialog {
	/**
	 * Matched against one typed character at a time by the amount verify listeners, so the pattern
	 * has to accept single characters.
	 */
	private static Pattern NUMERIC = RegularExpressions.NUMERIC.getPattern();
	
	// general elements
	protected Button applyButton;
	
	// amount elements
	protected Label amountToLabel;
	/**
	 * Lower bound, or the only amount; amountToTF is the upper bound and is shown only when the
	 * selected comparator takes two values.
	 */
	protected Text amountFromTF;
	protected Text amountToTF;
	protected Combo amountCombo; 
	
	// text elements
	protected Text textTF;
	protected Combo textCombo;
	
	/**
	 * Entry 0 is an empty entry meaning no bank restriction, and entry i+1 is Bank.getBanks()[i].
	 */
	private Combo bankCombo;
	private Combo accountCombo;
	/**
	 * Accounts sorted by name, so combo entry i+1 is accounts[i]; it stays null until
	 * createAccountFilter runs.
	 */
	private Account[] accounts;
	private Combo paymentTypeComparatorCombo;
	private Combo paymentTypeCombo;
	/**
	 * Maps each displayed payment type name to its type, and getPmtType reads it back from the
	 * combo text; when two types share a name, the one put last wins.
	 */
	private Map<String, PaymentTransferType.PmtType> pmtTypeMap;
	private Combo orderTypeComparatorCombo;
	private Text orderTypeTextTF;
	private Combo orderNumberComparatorCombo;
	private Text orderNumberTF;
	private Combo userComparatorCombo;
	private Text userTF;
	
	/**
	 * Entry 0 is empty and means no date filter; entry i+1 is FilterComparator.Date.values()[i],
	 * which is why the date methods shift indices by one.
	 */
	private Combo dateCombo;
	private DateTime dateFrom;
	private Label dateToLabel;
	private DateTime dateTo;
	
	private Combo stateCombo;
	/**
	 * Maps the displayed state text to its state, in the same way as pmtTypeMap.
	 */
	private Map<String, PaymentFilter.State> stateMap;
	
	/**
	 * Information-style dialog with OK and Cancel buttons, where index 0 (OK) is the default
	 * button.
	 */
	public FilterDialog(Shell parentShell, String title, String message) {
    	super(parentShell, title, 
    			null, // accept the default window icon
    			message, MessageDialog.INFORMATION,
    			new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
	}

	/**
	 * Creates the named section when it does not exist yet, so callers always get a section they
	 * can write settings into.
	 */
	protected IDialogSettings getDialogSettingsSection(IDialogSettings dialogSettings, String name) {
		IDialogSettings section = dialogSettings.getSection(name);
		if (section == null) {
			section = dialogSettings.addNewSection(name);
		}
		
		return section;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		
		// Read after super.createContents has built the button bar, because getButton returns null
		// before that and the validation code needs this button to disable Apply.
		applyButton = getButton(IDialogConstants.OK_ID);
		
		// Runs only after all widgets exist, so subclasses can preset the combos and fields from
		// stored settings.
		initialize();
		
		return contents;
	}	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Add the reset button
		createButton(parent, IDialogConstants.DESELECT_ALL_ID, GeneralTexts.DEFAULT.RESET, false);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	protected void buttonPressed(int buttonId) {
		// OK stores the filter first and then falls through to super, which closes the dialog.
		// Reset returns early so super is skipped and the dialog stays open. Any other id, such as
		// Cancel, goes straight to super.
		switch (buttonId) {
            case IDialogConstants.OK_ID :
                storeFilter();
                break;
            case IDialogConstants.DESELECT_ALL_ID: //reset
    			reset();
    			return;
		}
		super.buttonPressed(buttonId);
	}

	/**
	 * Initialize the dialog's elements.
	 */
	protected abstract void initialize();

	/**
	 * Check the dialog and set errors.
	 */
	protected abstract void checkPage();
	
	/**
	 * Reset the current page.
	 */
	protected abstract void reset();
	
	/**
	 * Store the filter settings.
	 */
	protected abstract void storeFilter();
	
	/**
	 * Holds only EQUAL, so the row gets a comparator cell that cannot be changed; the bank,
	 * account and state rows drop the returned combo.
	 */
	protected Combo createEqualCombo(Composite composite) {
		Combo amountComparatorCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		amountComparatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		amountComparatorCombo.add(Filter.getAmountComparatorText(FilterComparator.Amount.EQUAL, Locale.getDefault()));
		amountComparatorCombo.select(0);
		
		return amountComparatorCombo;
	}
	
	/**
	 * Entries follow the order EQUAL, UNEQUAL, and initializePaymentTypeFilter selects by the
	 * comparator's ordinal, so the position of an entry must match its ordinal.
	 */
	protected Combo createEqualNonEqualCombo(Composite composite) {
		Combo comparatorCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		comparatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		comparatorCombo.add(Filter.getPaymentTypeComparatorText(FilterComparator.PaymentType.EQUAL, Locale.getDefault()));
		comparatorCombo.add(Filter.getPaymentTypeComparatorText(FilterComparator.PaymentType.UNEQUAL, Locale.getDefault()));
		comparatorCombo.select(0);
		
		return comparatorCombo;
	}
	
	protected Combo createTextCombo(Composite composite) {
		Combo textComparatorCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		textComparatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// One entry per FilterComparator.Text constant in declaration order, so a combo index
		// equals the constant's ordinal; the initialize methods for order type, order number and
		// user rely on this.
		for (FilterComparator.Text textComparator : FilterComparator.Text.values()) {
			textComparatorCombo.add(Filter.getTextComparatorText(textComparator, Locale.getDefault()));
		}
		textComparatorCombo.select(0);
		
		return textComparatorCombo;
	}	
	
	protected void createTextGroup(Composite parent) {
		// description
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.TEXT);
		textCombo = createTextCombo(parent);
		
		Composite textParent = new Composite(parent, SWT.NONE);
		// Spans three columns so the text field fills the rest of the row after the label and the
		// comparator.
		textParent.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		textParent.setLayout(new GridLayout(1, false));
		
		// text
		textTF = new Text(textParent, SWT.BORDER);
		textTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	
	protected void createAmountGroup(Composite parent) {
		// description
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.AMOUNT);
		amountCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		amountCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		for (FilterComparator.Amount comparator: FilterComparator.Amount.values()) {
   			amountCombo.add(Filter.getAmountComparatorText(comparator, Locale.getDefault()));
		}
		amountCombo.select(0);
		// Each time the comparator changes, the second amount field is shown or hidden.
		amountCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				setAmountToElementsVisible();
			}
		});
		
		Composite amountParent = new Composite(parent, SWT.NONE);
		amountParent.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		amountParent.setLayout(new GridLayout(3, false));
		// amount from
		amountFromTF = new Text(amountParent, SWT.BORDER);
		amountFromTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Each inserted character is checked on its own; isCharacterValid lets control characters
		// such as backspace through without testing them.
		amountFromTF.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent event) {
				event.doit = isCharacterValid(event.character, NUMERIC);
			}
		});
		// When focus leaves the field, the entry is checked and reformatted. checkPage runs only
		// if the amount is valid, so an invalid amount keeps its warning and Apply stays disabled.
		amountFromTF.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				if (isAmountValid(amountFromTF, true)) {
					checkPage();
				}
			}
		});

		amountToLabel = new Label(amountParent, SWT.NONE);
		amountToLabel.setText(GeneralTexts.DEFAULT.and);
		// Starts hidden to match the default comparator at index 0; setAmountToElementsVisible
		// shows it when needed.
		amountToLabel.setVisible(false);
		
		// amount to
		amountToTF = new Text(amountParent, SWT.BORDER);
		amountToTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		amountToTF.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent event) {
				event.doit = isCharacterValid(event.character, NUMERIC);
			}
		});
		amountToTF.setVisible(false);
		amountToTF.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				if (isAmountValid(amountToTF, true)) {
					checkPage();
				}
			}
		});
	}
	
	protected void setAmountToElementsVisible() {
		// Filter.hasAmountTwoElements decides from the comparator index whether a range is
		// selected, and both the "and" label and the upper field follow that result.
		boolean visible = Filter.hasAmountTwoElements(amountCombo.getSelectionIndex());
		amountToLabel.setVisible(visible);
		amountToTF.setVisible(visible);
	}
	
	/**
	 * An empty field counts as valid. Text that getAmount cannot parse sets the invalid-format
	 * message, a warning icon and a disabled Apply button, then returns false. A parsed amount is
	 * written back with two fraction digits in the default locale when setText is true.
	 */
	protected boolean isAmountValid(Text amountTF, boolean setText) {
		String amountStr = amountTF.getText().trim();
		if (amountStr.length() > 0) {
			BigDecimal amount = getAmount(amountStr);
			if (amount == null) {
				messageLabel.setText(BankingApiMessages.getString("Filter.invalidAmountFormat"));
				imageLabel.setImage(getWarningImage());
				applyButton.setEnabled(false);
				return false;
			}
			
			if (setText) {
				amountTF.setText(PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), 2));
			}
		}
		
		return true;
	}
	
	protected final void createBankFilter(Composite parent) {
		Label l = new Label(parent, SWT.NONE);
		l.setText(GeneralTexts.DEFAULT.BANK);
		
		createEqualCombo(parent);
		
		bankCombo = new Combo(parent, SWT.READ_ONLY);
		bankCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		bankCombo.add("");
		// The bank list is read again in initializeBankFilter and getBank, and the index mapping
		// holds only while getBanks returns the banks in the same order.
		Bank banks[] = Bank.getBanks();
		for (Bank bank: banks) {
			bankCombo.add(bank.getName());
		}
	}	
	
	protected final void initializeBankFilter(BankSettings settings) {
		if (settings == null) {
			return;
		}
		
		Bank banks[] = Bank.getBanks();
		for (int i = 0; i < banks.length; i++) {
			// Banks are matched with equals on their settings, and a match at i selects entry i+1.
			// If nothing matches, the current selection stays.
			if (banks[i].getBankSettings().equals(settings)) {
				bankCombo.select(i + 1);
				break;
			}
		}
	}

	protected final void resetBankFilter() {
		bankCombo.select(0);
	}

	protected final BankSettings getBank() {
		Bank banks[] = Bank.getBanks();
		// Index 0 (no bank) or -1 (nothing selected) returns null, and the upper bound keeps the
		// array access in range.
		if (bankCombo.getSelectionIndex() > 0 && bankCombo.getSelectionIndex() <= banks.length) {
			return banks[bankCombo.getSelectionIndex() - 1].getBankSettings();
		}

		return null;
	}
	
	protected final void createAccountFilter(Composite parent, Collection<Account> allAccounts) {
		Label l = new Label(parent, SWT.NONE);
		l.setText(GeneralTexts.DEFAULT.ACCOUNT);
		
		createEqualCombo(parent);
		
		accountCombo = new Combo(parent, SWT.READ_ONLY);
		accountCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		accountCombo.add("");
		// The sorted array is kept so that the selection indices can be mapped back to accounts
		// later.
		accounts = getSortedArray(allAccounts);
		for (Account account: accounts) {
			accountCombo.add(account.getName() + " (" + account.getBank().getDisplayName() + ")");
		}
	}	
	
	private Account[] getSortedArray(Collection<Account> accountCollection) {
		if (accountCollection != null) {
			// Sorts by String.compareTo on the names, so the order is case-sensitive; a null
			// collection gives an empty array and leaves only the empty entry.
			return accountCollection.stream()
					.sorted((a1, a2)->a1.getName().compareTo(a2.getName()))
					.collect(Collectors.toList()).toArray(new Account[] {});
		}
		
		return new Account[] {};
	}

	/**
	 * Every account method does nothing when this dialog has no account row. A known account is
	 * matched by its id, and a null account selects the empty entry.
	 */
	protected final void initializeAccountFilter(Account account) {
		// only if the combo has been created
		if (accountCombo != null) {
			if (account != null) {
				initializeAccountFilter(account.getId());
			} else {
				// Select "All" if no account is defined
				accountCombo.select(0);
			}
		}
	}
	
	protected final void initializeAccountFilter(Integer accountId) {
		// only if the combo has been created
		if (accountCombo != null) {
			if (accountId != null) {
			    // the first combo entry is the empty one
			    for (int i = 0; i < accounts.length; i++) {
				    if (accountId.equals(accounts[i].getId())) {
				        accountCombo.select(i + 1);
				        return;
				    }
				}
			}
			
		    // Select "All" if no account is defined
		    accountCombo.select(0);    
		}
	}
	
	protected final void resetAccountFilter() {
		// only if the combo has been created
		if (accountCombo != null) {
			accountCombo.select(0);
		}
	}
	
	protected final Account getAccount() {
		// Returns null when there is no account row, when the empty entry is selected, or when the
		// index is out of range.
		if (accountCombo != null && accountCombo.getSelectionIndex() > 0 && accountCombo.getSelectionIndex() <= accounts.length) {
			return accounts[accountCombo.getSelectionIndex() - 1];
		}
		
		return null;
	}

	protected final Integer getAccountId() {
		Account account = getAccount();
		return account != null ? account.getId() : null;
	}
	
	protected final void createPaymentTypeFilter(Composite parent) {
		// The TreeSet removes duplicate names and sorts them alphabetically, so the combo order is
		// by name and not by type. That is why items are found by their text rather than by
		// position.
		Set<String> uniqueNames = new TreeSet<>();
		pmtTypeMap = new HashMap<>();
		for (PaymentTransferType.PmtType pmType : Util.getPmtTypesForFilter()) {
			String name = PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), pmType);
			uniqueNames.add(name);
			pmtTypeMap.put(name, pmType);
		}
		
		Label l = new Label(parent, SWT.NONE);
		l.setText(GeneralTexts.DEFAULT.PAYMENT_TYPE);
		
		paymentTypeComparatorCombo = createEqualNonEqualCombo(parent);
		
		paymentTypeCombo = new Combo(parent, SWT.READ_ONLY);
		paymentTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		paymentTypeCombo.add("");
		for (String name: uniqueNames) {
			paymentTypeCombo.add(name);
		}
	}

	protected final void initializePaymentTypeFilter(FilterComparator.PaymentType type, PaymentTransferType.PmtType pmType) {
		if (type != null) {
			// Selects by ordinal, which matches the EQUAL, UNEQUAL order in
			// createEqualNonEqualCombo.
			paymentTypeComparatorCombo.select(type.ordinal());
		}
		
    	if (pmType != null) {
    		String name = PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), pmType);
    		// Finds the item by its displayed name because the combo is sorted. An unknown name
    		// leaves the current selection unchanged.
    		int index = paymentTypeCombo.indexOf(name);
    		if (index >= 0) {
    			paymentTypeCombo.select(index);
    		}
    	}
	}

	protected final void resetPaymentTypeFilter() {
		paymentTypeComparatorCombo.select(0);
		paymentTypeCombo.select(0);
	}
	
	protected final PaymentTransferType.PmtType getPmtType() {
		// The empty entry, or any text not in the map, gives null, which means no payment type
		// restriction.
		String name = paymentTypeCombo.getText();
		PaymentTransferType.PmtType paymentType = pmtTypeMap.get(name);
		
		return paymentType;
	}
	
	protected final int getPaymentTypeComparatorIndex() {
		return paymentTypeComparatorCombo.getSelectionIndex();
	}
	
	protected final void createOrderTypeFilter(Composite parent) {
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ORDER_TYPE);
		orderTypeComparatorCombo = createTextCombo(parent);
		
		orderTypeTextTF = new Text(parent, SWT.BORDER);
		orderTypeTextTF.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
	}

	protected final void initializeOrderTypeFilter(FilterComparator.Text textComparator, String text) {
		if (textComparator != null) {
			// The ordinal works as an index because createTextCombo adds the comparators in
			// declaration order.
			orderTypeComparatorCombo.select(textComparator.ordinal());
		}
		if (text != null) {
			orderTypeTextTF.setText(text);
		}
	}

	protected final void resetOrderTypeFilter() {
		// Clears only the text, so the comparator keeps its current selection.
		orderTypeTextTF.setText("");
	}

	protected final int getOrderTypeComparatorIndex() {
    	return orderTypeComparatorCombo.getSelectionIndex();
	}

	protected final String getOrderType() {
		return orderTypeTextTF.getText();
	}
	
	protected final void createOrderNumberFilter(Composite parent) {
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ORDER_NUMBER);
		orderNumberComparatorCombo = createTextCombo(parent);
		
		orderNumberTF = new Text(parent, SWT.BORDER);
		orderNumberTF.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
	}

	protected final void initializeOrderNumberFilter(FilterComparator.Text textComparator, String text) {
		if (textComparator != null) {
			orderNumberComparatorCombo.select(textComparator.ordinal());
		}
		if (text != null) {
			orderNumberTF.setText(text);
		}
	}

	protected final void resetOrderNumberFilter() {
		orderNumberTF.setText("");
	}

	protected final int getOrderNumberComparatorIndex() {
    	return orderNumberComparatorCombo.getSelectionIndex();
	}
	
	protected final String getOrderNumber() {
		return orderNumberTF.getText();
	}
	
	protected final void createUserFilter(Composite parent, String description) {
		new Label(parent, SWT.NONE).setText(description);
		userComparatorCombo = createTextCombo(parent);
		
		userTF = new Text(parent, SWT.BORDER);
		userTF.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
	}

	protected final void initializeUserFilter(FilterComparator.Text textComparator, String user) {
		// The user row is optional, so each user method first checks whether its widgets were
		// created.
		if (userComparatorCombo != null && userTF != null) {
			if (textComparator != null) {
				userComparatorCombo.select(textComparator.ordinal());
			}
			if (user != null) {
				userTF.setText(user);
			}
		}
	}

	protected final void resetUserFilter() {
		if (userTF != null) {
			userTF.setText("");
		}
	}

	protected final int getUserComparatorIndex() {
		if (userComparatorCombo != null) {
			return userComparatorCombo.getSelectionIndex();
		}
		
    	// -1 tells the caller that this dialog has no user row.
    	return -1;
	}
	
	protected final String getUser() {
		if (userTF != null) {
			return userTF.getText();
		}
		
		return null;
	}
	
	protected boolean hasUserFilter() {
		return userTF != null;
	}
	
	/**
	 * Create the date elements.
	 * @param parent a parent.
	 * @param description a description.
	 */
	protected final void createDateFilter(Composite parent, String description) {
		// description
		new Label(parent, SWT.NONE).setText(description);
		dateCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		dateCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		dateCombo.add("");
		for (FilterComparator.Date comparator: FilterComparator.Date.values()) {
			dateCombo.add(Filter.getDateComparatorText(comparator, Locale.getDefault()));
		}
		dateCombo.select(0);
		// Double-click or Enter on an entry is handled the same way as a normal selection.
		dateCombo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}
			
			public void widgetSelected(SelectionEvent event) {
				setDateToElementsVisible();
			}
		});
		
		// date from
		Composite dateParent = new Composite(parent, SWT.NONE);
		dateParent.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		dateParent.setLayout(new GridLayout(3, false));
		
		// Month values from these widgets are zero-based, the same as Calendar.MONTH, so they can
		// be passed through without conversion.
		dateFrom = new DateTime(dateParent, SWT.DATE | SWT.DROP_DOWN);
		dateFrom.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		// label
		dateToLabel = new Label(dateParent, SWT.NONE);
		dateToLabel.setText(GeneralTexts.DEFAULT.to);
		
		// date to
		dateTo = new DateTime(dateParent, SWT.DATE | SWT.DROP_DOWN);
		dateTo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	
	/**
	 * Initialize the dates elements.
	 * @param comparatorIndex the comparator index.
	 * @param from the date from.
	 * @param to the date to.
	 */
	protected final void initializeDateFilter(int comparatorIndex, Date from, Date to) {
		// comparatorIndex counts FilterComparator.Date constants from zero, so it is shifted by
		// one past the empty entry: 0 selects entry 1. Values outside the range, such as -1, leave
		// the combo as it is.
		if (comparatorIndex >= 0 && comparatorIndex < dateCombo.getItemCount() - 1) {
			dateCombo.select(comparatorIndex + 1);
		}
		setDate(from, dateFrom);
		setDate(to, dateTo);
		// Must run after the selection changes so the enabled and visible state of the date
		// widgets matches the comparator.
		setDateToElementsVisible();
	}
	
	/**
	 * Reset the date dialog elements.
	 */
	protected final void resetDateFilter() {
		// Resets both pickers to today's date and selects the empty entry, which turns the date
		// filter off.
		Calendar today = Calendar.getInstance();
		dateFrom.setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		dateTo.setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		dateCombo.select(0);
		setDateToElementsVisible();
	}
	
	/**
	 * Return the current index of the date comparator.
	 * @return the current index of the date comparator.
	 */
	protected final int getDateComparatorIndex() {
		// Undoes the shift for the empty entry: combo entry 0 gives -1 (no filter), and entry 3
		// gives 2.
		return dateCombo.getSelectionIndex() - 1;
	}
	
	/**
	 * Return the selected start date.
	 * @return the selected start date.
	 */
	protected final Date getFromDate() {
		Calendar toDate = Calendar.getInstance();
		// clear() resets the time fields, so the result is midnight in the default time zone on
		// the selected day.
		toDate.clear();
		toDate.set(dateFrom.getYear(), dateFrom.getMonth(), dateFrom.getDay());
		return new Date(toDate.getTimeInMillis());
	}

	/**
	 * Return the selected end date.
	 * @return the selected end date.
	 */
	protected final Date getToDate() {
		Calendar toDate = Calendar.getInstance();
		// Same as getFromDate, but it reads the end picker.
		toDate.clear();
		toDate.set(dateTo.getYear(), dateTo.getMonth(), dateTo.getDay());
		return new Date(toDate.getTimeInMillis());
	}
	
	/**
	 * Set the date elements visiblity.
	 */
	private void setDateToElementsVisible() {
		int selectionIndex = dateCombo.getSelectionIndex(); 
		
		// With no comparator, the start picker is disabled and the end picker and its label are
		// hidden. Otherwise Filter.hasDateTwoElements decides, using the comparator index without
		// the shift.
		if (selectionIndex == 0) {
			dateFrom.setEnabled(false);
			dateToLabel.setVisible(false);
			dateTo.setVisible(false);
		} 
		else {
			dateFrom.setEnabled(true);
			boolean visible = Filter.hasDateTwoElements(selectionIndex-1);
			dateToLabel.setVisible(visible);
			dateTo.setVisible(visible);
		}
	}
		
	/**
	 * A null date leaves the widget unchanged. Otherwise the year, month and day are taken from a
	 * Calendar in the default time zone.
	 */
	protected void setDate(Date date, DateTime dateTime) {
		if (date == null) {
			return;
		}
		
		Calendar dateToPreset = Calendar.getInstance();
		dateToPreset.setTime(date);
		dateTime.setYear(dateToPreset.get(Calendar.YEAR));
		dateTime.setMonth(dateToPreset.get(Calendar.MONTH));
		dateTime.setDay(dateToPreset.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * Works like isAmountValid: empty text is valid, unparsable text sets a warning and disables
	 * Apply, and valid text is optionally rewritten in the default date format.
	 */
	protected boolean isDateValid(Text dateTF, boolean setText) {
		String dateStr = dateTF.getText().trim();
		if (dateStr.length() > 0) {
			Date date = getDate(dateStr);
			if (date == null) {
				messageLabel.setText(BankingApiMessages.getString("GeneralMessages.invalidDateFormat"));
				imageLabel.setImage(getWarningImage());
				applyButton.setEnabled(false);
				return false;
			}
			
			if (setText) {
				dateTF.setText(DateFormat.getDateInstance().format(date));
			}
		}
		
		return true;
	}
	
	protected void initializeTextField(String value, Text valueTF) {
		if (value != null) {
			valueTF.setText(value);
		}
	}
	
	protected void initializeAmountTF(BigDecimal amount, Text amountTF) {
		if (amount != null) {
			amountTF.setText(PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), 2));
		}
	}

	protected BigDecimal getAmount(String amountStr) {
		if (amountStr != null && amountStr.length() > 0) {
			// Any exception thrown by parseAmount turns into null, just as null or empty input
			// does.
			try {
				return PaymentUtils.parseAmount(amountStr, Locale.getDefault());
			} catch (Exception e) {
				// we just return null
			}
		}
		
		return null;
	}

	protected void initializeDateTF(Date date, Text dateTF) {
		if (date != null) {
			dateTF.setText(DateFormat.getDateInstance().format(date));
		}
	}

	/**
	 * Tries the SHORT date format first, then the default format, both lenient, so out-of-range
	 * fields roll over (month 13 becomes January of the next year). DateFormat.parse(String) reads
	 * from the start of the text, so trailing characters may be ignored. Returns null when both
	 * formats fail.
	 */
	protected Date getDate(String dateStr) {
		if (dateStr != null && dateStr.length() > 0) {
			try {
				DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
				df.setLenient(true);
				return new Date(df.parse(dateStr).getTime());
			} catch (ParseException pe) {
				// ok
			}

			// try default format
			try {
				DateFormat df = DateFormat.getDateInstance();
				df.setLenient(true);
				return new Date(df.parse(dateStr).getTime());
			} catch (ParseException pe) {
				// ok
			}
		}

		return null;
	}
		
	protected void initializeCombo(int selectionIndex, Combo combo) {
		int count = combo.getItems().length;
		// An index outside the item range, including -1, selects the first entry instead.
		if (selectionIndex >= 0 && selectionIndex < count) {
			combo.select(selectionIndex);
		} else {
			combo.select(0);
		}
	}
	
	protected boolean isCharacterValid(char c, Pattern pattern) {
		// Control characters such as backspace or delete always pass, so editing keys keep working
		// in fields limited to a pattern.
		if (Character.isISOControl(c)) {
			return true;
		}
		String s = String.valueOf(c);
		Matcher matcher = pattern.matcher(s);
		return matcher.matches();
	}
	
	protected final void createStateFilter(Composite parent) {
		Set<String> uniqueNames = new TreeSet<>();
		stateMap = new HashMap<>();
		// One entry for each state. The TreeSet sorts the names and removes duplicates, and the
		// map keeps the state put last for a shared name.
		for (PaymentFilter.State state : PaymentFilter.State.values()) {
			String name = SendStateUtil.getStateFilterText(state, Locale.getDefault());
			uniqueNames.add(name);
			stateMap.put(name, state);
		}
		
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.STATE);
		
		createEqualCombo(parent);
		
		stateCombo = new Combo(parent, SWT.READ_ONLY);
		stateCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		stateCombo.add("");
		for (String name: uniqueNames) {
			stateCombo.add(name);
		}
	}
	
	protected final void initializeStateFilter(PaymentFilter.State state) {
    	if (state != null) {
    		String name = SendStateUtil.getStateFilterText(state, Locale.getDefault());
    		// Finds the item by its text because the list is sorted by name. An unknown name
    		// leaves the selection unchanged.
    		int index = stateCombo.indexOf(name);
    		if (index >= 0) {
    			stateCombo.select(index);
    		}
    	}
	}

	protected final void resetStateFilter() {
		stateCombo.select(0);
	}

	protected final PaymentFilter.State getState() {
		// The empty entry, or any text not in stateMap, gives null, which means no state
		// restriction.
		String name = stateCombo.getText();
		PaymentFilter.State state = stateMap.get(name);
		
		return state;
	}
	
	/**
	 * Add an amount description to the given string buffer.
	 * @param buffer to which to add the amount description.
	 * @param requiresComma indicates if a comma separator has to be added.
	 * @param amountComparator the amount comparator.
	 * @param fromAmount the from amount.
	 * @param toAmount the to amount.
	 * @return true, if the buffer must be separated from further parts by a comma.
	 */
	public static boolean addAmountDescription(StringBuffer buffer, boolean requiresComma, FilterComparator.Amount amountComparator, BigDecimal fromAmount, BigDecimal toAmount, Locale locale) {
		// BETWEEN needs both amounts and writes a range. Any other comparator writes only
		// fromAmount and ignores toAmount. A null comparator or a missing amount appends nothing
		// and returns requiresComma unchanged.
		if ((amountComparator == FilterComparator.Amount.BETWEEN) && fromAmount != null && toAmount != null) {
			requiresComma = addPrefix(buffer, requiresComma);
			addAmountDescription(buffer, fromAmount, toAmount, locale);
		} else if (amountComparator != null && amountComparator != FilterComparator.Amount.BETWEEN && fromAmount != null) {
            requiresComma = addPrefix(buffer, requiresComma);
			addAmountDescription(buffer, amountComparator.getVisual(), fromAmount, locale);
		} 
		
		return requiresComma;
	}
	
	/**
	 *  Add text description to the given string buffer.
	 * @param buffer to which to add the text description.
	 * @param requiresComma indicates if a comma separator has to be added.
	 * @param textComparator the text comparator.
	 * @param text the text.
	 * @return true, if the buffer must be separated from further parts by a comma.
	 */
	public static boolean addTextDescription(StringBuffer buffer, boolean requiresComma, FilterComparator.Text textComparator, String text, Locale locale) {
		// Null or empty text appends nothing. Any comparator other than the three named ones,
		// including null, falls back to the contains message.
		if (text != null && text.length() > 0) {
			requiresComma = addPrefix(buffer, requiresComma);
			
			if (textComparator == FilterComparator.Text.STARTS_WITH) {
				buffer.append(BankingApiMessages.getString(locale, "Filter.text.startswith", text));
			} else if (textComparator == FilterComparator.Text.ENDS_WITH) {
				buffer.append(BankingApiMessages.getString(locale, "Filter.text.endswith", text));
			} else if (textComparator == FilterComparator.Text.CONTAINS_NOT) {
				buffer.append(BankingApiMessages.getString(locale, "Filter.text.containsnot", text));
			} else {
				buffer.append(BankingApiMessages.getString(locale, "Filter.text.contains", text));
			}
		} 
		
		return requiresComma;
	}
	
	/**
	 * Add a text description to the given string buffer.
	 * @param buffer to which to add the text description.
	 * @param requiresComma indicates if a comma separator has to be added.
	 * @param what the text what it is about (e.g. order type).
	 * @param textComparator the text comparator.
	 * @param text the text.
	 * @return true, if the buffer must be separated from further parts by a comma.
	 */
	public static boolean addTextDescription(StringBuffer buffer, boolean requiresComma, String what, FilterComparator.Text textComparator, String text, Locale locale) {
		// Writes the subject, then the comparator phrase, then the text in quotes with a trailing
		// space, for example: what, startswith phrase, "abc". Null or empty text appends nothing.
		if (text != null && text.length() > 0) {
			requiresComma = addPrefix(buffer, requiresComma);
			buffer.append(what);
			buffer.append(' ');
			if (textComparator == FilterComparator.Text.STARTS_WITH) {
				buffer.append(BankingApiMessages.getString(locale, "Filter.textComparator.startswith"));
			} else if (textComparator == FilterComparator.Text.ENDS_WITH) {
				buffer.append(BankingApiMessages.getString(locale, "Filter.textComparator.endswith", text));
			} else if (textComparator == FilterComparator.Text.CONTAINS_NOT) {
				buffer.append(BankingApiMessages.getString(locale, "Filter.textComparator.containsnot", text));
			} else {
				buffer.append(BankingApiMessages.getString(locale, "Filter.textComparator.contains", text));
			}
			buffer.append(" \"");
			buffer.append(text);
			buffer.append("\" ");
		} 
		
		return requiresComma;
	}
	
	/**
	 * Add a date description to the given string buffer.
	 * @param buffer to which to add the date description.
	 * @param requiresComma indicates if a comma separator has to be added.
	 * @param dateLabel the date label.
	 * @param dateComparator the date comparator.
	 * @param fromDate the from date.
	 * @param toDate the to date.
	 * @return true, if the buffer must be separated from further parts by a comma.
	 */
	public static boolean addDateDescription(StringBuffer buffer, boolean requiresComma, String dateLabel, FilterComparator.Date dateComparator, Date fromDate, Date toDate, Locale locale) {
		// BETWEEN needs both dates and writes a from/to range. LESS adds a "to" word and GREATER a
		// "newer than" word before the single date, and other comparators add no word. Both dates
		// use the default locale's date format, not the locale parameter.
		if ((dateComparator == FilterComparator.Date.BETWEEN) && fromDate != null && toDate != null) {
			requiresComma = addPrefix(buffer, requiresComma);
			addBetweenDateDescription(buffer, dateLabel, DateFormat.getDateInstance().format(fromDate), DateFormat.getDateInstance().format(toDate), locale);
		} else if (dateComparator != null && fromDate != null) {
            requiresComma = addPrefix(buffer, requiresComma);

            String sep = "";
            switch (dateComparator) {
	            case LESS:
	            	sep = "\u00A0" + BankingApiMessages.getString(locale, "GeneralMessages.to");
	            	break;
	            case GREATER: 
	            	sep = "\u00A0" + BankingApiMessages.getString(locale, "Filter.dateComparator.newerThan");
	            	break;
	            default:
	            	sep = "";
	            	break;
            }
			addDateDescription(buffer, dateLabel, sep, DateFormat.getDateInstance().format(fromDate));
		} 
		
		return requiresComma;
	}

	/**
	 * Adds a comma for new text description.
	 * @param buffer to which to add the date description.
	 * @param requiresComma indicates if a comma separator has to be added.
	 */
	public static boolean addPrefix(StringBuffer buffer, boolean requiresComma) {
		// Always returns true. The comma goes in only when an earlier part was written: starting
		// from false, the first part gets no comma, and the second call appends ", " before its
		// part.
		if (requiresComma) {
			buffer.append(", ");
		}
		requiresComma = true;
		return requiresComma;
	}	
	
	/**
	 * Add a date description to the given string buffer.
	 * @param buffer to which to add the date description.
	 * @param dateLabel the date label.
	 * @param separator the date separator.
	 * @param date the date.
	 */
	public static void addDateDescription(StringBuffer buffer, String dateLabel, String separator, String date) {
		// The no-break space keeps the label and the date together when the summary wraps.
		buffer.append(dateLabel);
		buffer.append(separator);
		buffer.append('\u00A0');
		buffer.append(date);
	}	

	/**
	 * Add a date description to the given string buffer.
	 * @param buffer to which to add the date description.
	 * @param dateLabel the date label.
	 * @param fromDate the from date.
	 * @param toDate the to date.
	 */
	public static void addBetweenDateDescription(StringBuffer buffer, String dateLabel, String fromDate, String toDate, Locale locale) {
		// Writes label, from, start date, to, end date, joined by no-break spaces so the range
		// does not wrap.
		buffer.append(dateLabel);
		buffer.append('\u00A0');
		buffer.append(BankingApiMessages.getString(locale, "GeneralMessages.from"));
		buffer.append('\u00A0');
		buffer.append(fromDate);
		buffer.append('\u00A0');
		buffer.append(BankingApiMessages.getString(locale, "GeneralMessages.to"));
		buffer.append('\u00A0');
		buffer.append(toDate);
	}	

	/**
	 * Add an amount description to the given string buffer.
	 * @param buffer to which to add the amount description.
	 * @param amountLabel the amount label.
	 * @param amount the amount.
	 */
	public static void addAmountDescription(StringBuffer buffer, String amountLabel, BigDecimal amount, Locale locale) {
		// Writes the amount word, the comparator symbol and the amount with two fraction digits,
		// joined by no-break spaces.
		buffer.append(BankingApiMessages.getString(locale, "GeneralMessages.amount"));
		buffer.append('\u00A0');
		buffer.append(amountLabel);
		buffer.append('\u00A0');
		buffer.append(PaymentUtils.formatBigDecimal(amount, locale, 2));
	}	
	
	/**
	 * Add an amount description to the given string buffer.
	 * @param buffer to which to add the amount description.
	 * @param fromAmount the from amount.
	 * @param toAmount the to amount.
	 */
	public static void addAmountDescription(StringBuffer buffer, BigDecimal fromAmount, BigDecimal toAmount, Locale locale) {
		// Writes the range as amount, from, lower bound, to, upper bound, each amount with two
		// fraction digits in the given locale.
		buffer.append(BankingApiMessages.getString(locale, "GeneralMessages.amount"));
		buffer.append('\u00A0');
		buffer.append(BankingApiMessages.getString(locale, "GeneralMessages.from"));
		buffer.append('\u00A0');
		buffer.append(PaymentUtils.formatBigDecimal(fromAmount, locale, 2));
		buffer.append('\u00A0');
		buffer.append(BankingApiMessages.getString(locale, "GeneralMessages.to"));
		buffer.append('\u00A0');
		buffer.append(PaymentUtils.formatBigDecimal(toAmount, locale, 2));
	}	
}
