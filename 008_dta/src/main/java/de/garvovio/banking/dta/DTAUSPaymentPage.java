/*
 * Builds, fills, validates and saves a wizard page for one DTAUS credit or debit.
 * createGUIElements lays out the widgets, initialize fills them from dialog settings for a new
 * payment or from the stored payment, checkData decides page completeness and messages, and
 * saveData copies the widgets back into the payment. Each purpose edit is re-split into purposeArr
 * by checkPurpose, and formatPurpose converts and splits those lines on focus loss and before
 * saving. purposeArr, checkDigitWarning and shortenedPurposeWarning are shared state written by
 * the purpose methods and read by checkData; the subclass supplies the text key provider once, in
 * the constructor.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.FormSettings;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A wizard page for entering or editing DTAUS credits or debits.
 */
public abstract class DTAUSPaymentPage extends PaymentPage<DTAUSPayment> {

	/** String constants */
	private static final String TEXT_KEY = "textKey";
	/**
	 * Single empty line used when the purpose text yields no lines, so purposeArr stays non-null
	 * and passes isPurposeArrValid.
	 */
	private static final String[] EMPTY_PURPOSE = {""};
	
	/**
	 * Returned as-is by getInvalidChars, so callers receive this shared array itself.
	 */
	private static final char[] invalidChars = {'(', ')'};

	/** UI elements */
	private Text purposeTF;
	private Combo textKeyCombo;
	
	/**
	 * Chosen in createPurposeTF (placeholder variant in periodic context) and used both by the
	 * keystroke verifier and by checkPurpose.
	 */
	private Pattern purposePattern;
	/**
	 * Matches exactly thirteen digits, e.g. "1234567890123"; only such a single-line purpose gets
	 * its check digit tested.
	 */
	private final Pattern numeric13Pattern = Pattern.compile("\\p{Digit}{13}");
	private final TextKeyProvider textKeyProvider;
	/**
	 * Current purpose lines; null means checkPurpose found a line that fails purposePattern, which
	 * makes isPurposeArrValid fail and formatPurpose do nothing.
	 */
	private String[] purposeArr = EMPTY_PURPOSE;
	/**
	 * Reset on every checkPurpose call; checkData shows it as an error message but it does not
	 * stop the page from completing.
	 */
	private String checkDigitWarning;
	/**
	 * Set by formatPurpose when lines were dropped beyond the limit; checkData shows it as a plain
	 * message.
	 */
	private String shortenedPurposeWarning;

	protected DTAUSPaymentPage(String title, String description, DTAUSPayment payment, boolean readOnly) {
		super(title, description, payment, readOnly);
		// Fetched once here; every later text key lookup, validation and store goes through this
		// instance.
		this.textKeyProvider = getTextKeyProvider();
	}

	/**
	 * Widgets are added to the container in call order, so each label is created directly before
	 * its control and moving a call moves the widget.
	 */
	protected final void createGUIElements(Composite container, boolean showExecutionDate) {
		// Label "from (account)"
		createAccountLabel(container);
		createAccountSelector(container);

		// Originator
		createOriginatorLabel(container);
		createOriginatorCombo(container, DTAUSPayment.DTAUS_PATTERN, 54);

		// The display-name field is offered only when the page is editable.
		if (!isReadOnly) {
			new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
			createRecipientDisplayNameTF(container, DTAUSPayment.DTAUS_PATTERN, 54, true);
		}
		// Recipient
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		createRecipientNameGroup(container, DTAUSPayment.DTAUS_PATTERN, 54);
		// Account number
		createRecipientAccNumberLabel(container, isCreditPaymentPage());
		createRecipientAccNumberTF(container, null, DTAUSPayment.DIGITS, 10, true, false);
		// BLZ
		createRecipientBlzLabel(container, isCreditPaymentPage());
		createRecipientBlzTF(container, true);
		
		// Only reached when a subclass overrides isRecipientAccountsFetchSupported; the manual
		// recipient fields are then disabled in favour of the fetched-account combo.
		if (!((DTAUSPayment) payment).isSigned() && isRecipientAccountsFetchSupported()) {
			// Disable recipient input fields
			recipientNameTF.setEnabled(false);
			recipientDisplayNameButton.setEnabled(false);
			recipientAccNumberTF.setEnabled(false);
			recipientBlzTF.setEnabled(false);
			
			createFetchedRecipientAccountLabel(container);
			createFetchedAccountCombo(container);
		}
		
		// Bank
		createRecipientBankLabel(container, isCreditPaymentPage());
		createRecipientBankDisplayLabel(container);

		createAmountInEuroLabel(container);
		createAmountTF(container, DTAUSPayment.MAX_AMOUNT, true);

		Label purposeLabel = createPurposeLabel(container);
		// createPurposeTF also stores the widget in the field, so this local and the field refer
		// to the same control.
		Text purposeTF = createPurposeTF(container, isUsedInPeriodicContext());
		if (isUsedInPeriodicContext()) {
			setToolTipForGenericPurpose(purposeLabel);
			setToolTipForGenericPurpose(purposeTF);
		}
		// Text key
		createTextKeyLabel(container);
		// Index 0 is only the initial selection; initialize replaces it for new payments with the
		// remembered or provider default entry.
		createTextKeyCombo(container, 0);
		
		if (showExecutionDate) {
			createExecutionDateLabel(container);
			createExecutionDateTF(container, false);
		}

		// Folder
		createFolderLabel(container);
		createFolderCombo(container);
		
		createSaveRecipientButton(container);
	}

	/**
	 * This method is intended for initializing the page when it's visible for
	 * the first time
	 */
	public void initialize() {
		// New payment: restore remembered settings and default today's date, then clear any error
		// raised while widgets were filled.
		if (isNewPayment) {
			// get last selected text key
			initializeWithDialogSettings(TEXT_KEY, textKeyCombo, textKeyProvider.getDefaultIndex());
			
			evaluateDialogSettings();
			
			if (hasExecutionDateTF() && !isUsedInPeriodicContext()) {
				setExecutionDate(new Date());
			}
			setErrorMessage(null);
		}
		else {
			/*
			 * an existing payment has been selected, initialize page with data
			 * from the database
			 */
			final DTAUSPayment dbPayment = payment;
			// The folder is taken from the combo before the remaining fields are filled.
			dbPayment.setFolder(getFolderNameFromCombo());
			
			// The originating account is selected only when bank code and account number are
			// positive and a bank is set; otherwise the selector keeps its current choice.
			if (dbPayment.getBlz() > 0 && dbPayment.getAccNumber() > 0 && dbPayment.getBank() != null) {
				setGermanAccount(String.valueOf(dbPayment.getBlz()), String.valueOf(dbPayment.getAccNumber()), dbPayment.getCurrency().getCurrencyCode(), dbPayment.getBank());
			}
			setOriginator(dbPayment.getOriginator());
			setRecipientName(dbPayment.getRecipient());
			setRecipientAccNumber(dbPayment.getRecipientAccNumber());
			setRecipientBlz(dbPayment.getRecipientBlz());

			setAmount(payment.getAmount());
			if (dbPayment.getPurposeArr() != null) {
				// Lines are rejoined with CRLF; SWT's setText fires the modify listener, so
				// checkPurpose re-splits them into purposeArr.
				purposeTF.setText(StringUtils.getStringFromStringArray(dbPayment.getPurposeArr(), "\r\n"));
			}
			setTextKey(dbPayment.getTextKey());

			if (hasExecutionDateTF()) {
				setExecutionDate(payment.getExecutionDate());
			}

			// For a non-periodic existing payment the page stays incomplete until
			// executionDateHasChanged reports a new date.
			if (!isUsedInPeriodicContext() && !executionDateHasChanged()) {
				setPageComplete(false);
			}
			setFocusOnCancelButton();
		}
	}

	/**
	 * Checks whether current data is valid and displays corresponding messages.
	 * 
	 * @see org.eclipse.jface.wizard.IWizardPage#setPageComplete(boolean)
	 */
	@Override
	public void checkData() {
		// Read-only pages are never validated, so their completeness is left untouched.
		if (isReadOnly) return;
		
		// Checks short-circuit, so only the first failing one sets its message through
		// setPageIncomplete, and completeness is not set to true here.
		if (isAccountValid() && 
			isOriginatorValid() && 
			isRecipientNameValid() && 
			isRecipientAccNumberValid() && 
			isRecipientBlzValid() && 
			isAmountValid() && 
			isPurposeArrValid() &&
			isTextKeyValid() && 
			(!hasExecutionDateTF() || isExecutionDateValid())) {
			/*
			 * Value combination is valid (with respect to minimum input
			 * requirements). Check whether bank connection is valid
			 */
			final String recipientAccNumber = getRecipientAccNumber();
			final String recipientBlz = getRecipientBlz();
			// A null result means the recipient bank code and account number passed the bank
			// connection check.
			final String bankConnectionError = checkGermanBankConnection(recipientBlz, recipientAccNumber);
			
			if (bankConnectionError != null) {
				final DatabasePreferenceStore prefStore = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, Util.getCurrentUser());
						
				// When the user preference allows invalid connections, the error is only displayed
				// and validation continues to the completeness step.
				if (!prefStore.getBoolean(PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION)) {
					setPageIncomplete(bankConnectionError);
					return;
				}
				setErrorMessage(bankConnectionError);
			}
			else {
				// Order of precedence: check-digit warning as an error, then shortened-purpose
				// notice as a message, otherwise the general warning check.
				if (checkDigitWarning != null) {
					setErrorMessage(checkDigitWarning);
				}
				else if (shortenedPurposeWarning != null){
					setErrorMessage(null);
					setMessage(shortenedPurposeWarning);
				}
				else {
					// value combination is valid (with respect to minimum input
					// requirements). Additionally check for warnings.
					checkForWarnings();
				}
			}
		
			// Once every check has passed, completeness depends only on whether the recipient name
			// is permitted.
			setPageComplete(isPermittedRecipientName());
		}
	}

	/**
	 * Saves content of page to the payment
	 */
	public void saveData() {
		// Requires a selected account whose German account number and bank code parse as numbers,
		// otherwise parseLong or parseInt throws.
		final DTAUSPayment dbPayment = payment;
		final Account selectedAccount = getAccount();

		dbPayment.setBank(selectedAccount.getBank());
		dbPayment.setOrderType(getOrderType());
		dbPayment.setOriginator(getOriginatorNameFromCombo());
		dbPayment.setAccNumber(Long.parseLong(selectedAccount.getGermanAccountNumber()));
		dbPayment.setBlz(Integer.parseInt(selectedAccount.getGermanBankCode()));
		dbPayment.setRecipient(getRecipientName());
		dbPayment.setRecipientAccNumber(getRecipientAccNumber());
		dbPayment.setRecipientBlz(getRecipientBlz());
		dbPayment.setAmount(getAmount());
		// Formatting first so the stored lines are the converted, split and capped ones that are
		// also written back to the text box.
		formatPurpose();
		dbPayment.setPurposeArr(purposeArr);
		dbPayment.setFolder(getFolderNameFromCombo());

		// The combo text is mapped back to the key's type through the provider before storing.
		final String textKey = textKeyProvider.getType(textKeyCombo.getText().trim());
		dbPayment.setTextKey(textKey);

		if (hasExecutionDateTF()) {
			dbPayment.setExecutionDate(getExecutionDate());
		}

		// store the text key at the provider
		textKeyProvider.store(textKey);

	}

	protected String convertString(String value, int toDtausUpperCase) {
		return DTAUtil.getDtausString(value, toDtausUpperCase);
	}

	protected char[] getInvalidChars() {
		return invalidChars;
	}

	protected Text createPurposeTF(final Composite container, final boolean activatePlaceholder) {
		final int height = 4;
		purposeTF = new Text(container, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);

		// override the table cell's restriction for growing with its content
		final GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);

		// Dialog units must be initialized from the container's font before
		// convertHeightInCharsToPixels can turn four text lines into pixels.
		initializeDialogUnits(container);
		// set the height of the text box
		gd.heightHint = convertHeightInCharsToPixels(height);

		purposeTF.setLayoutData(gd);
		if (activatePlaceholder) {
			purposePattern = DTAUSPayment.DTAUS_PATTERN_WITH_PLACEHOLDER;
		}
		else {
			purposePattern = DTAUSPayment.DTAUS_PATTERN;
		}
		if (isReadOnly) {
			purposeTF.setEnabled(false);
		}
		else {
			purposeTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					// Keystrokes whose character fails purposePattern are rejected and never reach
					// the text.
					e.doit = isCharacterValid(e.character, purposePattern);
					
					// Without placeholders the inserted text is converted to DTAUS form; with them
					// it is left alone so placeholders stay intact.
					if (e.doit && !activatePlaceholder) {
						e.text = convertString(e.text, 378);
					}
				}
			});
			purposeTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Every change re-splits and re-validates the purpose, which ends in
					// checkData.
					checkPurpose();
				}
			});
			// let the TAB key traverse to the next control instead of
			// inserting a tab character
			purposeTF.addTraverseListener(new TraverseListener() {
				public void keyTraversed(TraverseEvent e) {
					// With a multi-line text, TAB would otherwise be typed into the field; setting
					// doit lets it move focus.
					if (e.keyCode == SWT.TAB)
						e.doit = true; // proceed as normal
				}
			});
			purposeTF.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// Formatting rewrites the text box, which in turn fires checkPurpose again.
					formatPurpose();
				}
			});
		}
		return purposeTF;
	}

	/**
	 * Creates the combobox for selected text keys
	 * 
	 * @param parent the parent composite
	 */
	protected void createTextKeyCombo(Composite parent, int defaultIndex) {

		// DROP_DOWN allows free typing, so the text may match no list entry; isTextKeyValid
		// catches that.
		textKeyCombo = new Combo(parent, SWT.DROP_DOWN);

		for (String text : textKeyProvider.getValuesForGUI()) {
			textKeyCombo.add(text);
		}

		textKeyCombo.select(defaultIndex);

		if (isReadOnly) {
			textKeyCombo.setEnabled(false);
		}
		else {
			textKeyCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Both listeners remember the text under TEXT_KEY, which initialize reads back
					// for the next new payment.
					updateDialogSettings(TEXT_KEY, textKeyCombo.getText());
					checkData();
				}
			});
			textKeyCombo.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					updateDialogSettings(TEXT_KEY, textKeyCombo.getText());
					checkData();
				}
			});
		}
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = 200;
		textKeyCombo.setLayoutData(data);
	}

	/**
	 * Creates the "text key" label.
	 * 
	 * @param parent the parent composite
	 */
	protected void createTextKeyLabel(Composite parent) {
		new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.textKey", new Object[0]));
	}

	/**
	 * Sets the text key
	 * 
	 * @param textKey to handle
	 */
	private void setTextKey(String textKey) {
		if (textKey != null) {
			// A key known to the provider selects its entry; an unknown key is shown as raw combo
			// text.
			int index = textKeyProvider.getIndexToSelect(textKey);

			if (index >= 0) {
				textKeyCombo.select(index);
			}
			else {
				textKeyCombo.setText(textKey);
			}
		}
	}

	/**
	 * Checks if the selected text key is valid
	 * 
	 * @return true, if the selected text key is valid
	 */
	private boolean isTextKeyValid() {

		// Validity depends on whether the payment is a credit or a debit, so the same text can
		// pass on one page and fail on the other.
		if (!textKeyProvider.isTextKeyValid(textKeyCombo.getText().trim(), ((DTAUSPayment) payment).isCredit())) {
			setPageIncomplete(Messages.getString("DTAUSPaymentPage.textKeyIsInvalid"));
			return false;
		}

		return true;
	}

	/**
	 * Credits and debits use different label texts for the same field; the two methods below
	 * follow the same split.
	 */
	protected void createRecipientAccNumberLabel(Composite parent, boolean isCredit) {
		if (isCredit) {
			new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.recipientAccNo", new Object[0]));
		}
		else {
			new Label(parent, SWT.NONE).setText(Messages.getString("IZLPaymentPage.recipientAccNumber"));
		}
	}

	protected void createRecipientBlzLabel(Composite parent, boolean isCredit) {
		if (isCredit) {
			new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.recipBankCode", new Object[0]));
		}
		else {
			new Label(parent, SWT.NONE).setText(Messages.getString("IZLPaymentPage.recipientBlz"));
		}
	}

	protected void createRecipientBankLabel(Composite parent, boolean isCredit) {
		if (isCredit) {
			new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.recipientBank", new Object[0]));
		}
		else {
			new Label(parent, SWT.NONE).setText(Messages.getString("IZLPaymentPage.recipientBank"));
		}
	}
	
	/**
	 * Default false keeps the manual recipient fields enabled; subclasses may override to enable
	 * the fetched-account combo.
	 */
	protected boolean isRecipientAccountsFetchSupported() {
		return false;
	}

	private void checkPurpose() {
		// CRLF is tried first so it counts as one break; trailing empty lines are dropped, so
		// "A\r\n" gives ["A"] and "\n" gives no lines at all.
		purposeArr = purposeTF.getText().split("(\r\n)|\r|\n");

		checkDigitWarning = null;
		
		if (purposeArr != null && purposeArr.length > 0) {
			for (int i = 0; i < purposeArr.length; i++) {
				// One bad line invalidates the whole purpose and returns before checkData, leaving
				// the message from setPageIncomplete showing.
				if (!purposePattern.matcher(purposeArr[i]).matches()) {
					setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars", new Object[0]));
					purposeArr = null;
					return;
				}
			}
			
			//test, if purpose is 13-digit numeric
			if (purposeArr.length == 1) {
				checkNumericPurpose(purposeArr[0]);
			}
		}
		else {
			purposeArr = EMPTY_PURPOSE;
		}
		checkData();
	}

	private void checkNumericPurpose(String purpose) {
		if (numeric13Pattern.matcher(purpose).matches()) {
			// The thirteenth digit is the check digit; the first twelve are its input.
			int checkDigit = Integer.parseInt(purpose.substring(12));
			if (checkDigit != calculateCheckDigit(purpose.substring(0, 12))) {
				checkDigitWarning = Messages.getString("DTAUSPaymentPage.purposeWrongCheckDigit");
			} 
		}
	}

	/**
	 * Calculate the check digit of a numeric string.
	 * 
	 * @param digits
	 * @return the check digit
	 */
	private int calculateCheckDigit(String digits) {
		// Each digit folds into a running value in 1..10: for input "1", d=(10+1)%10=1 and sum=2,
		// giving 11-2=9; for "0", d becomes 10 and sum=20%11=9, giving 2. Since 2*d%11 is never 0,
		// the result is always a single digit 0..9.
		char[] chars = digits.toCharArray();
		int constant = 10;
		int modulo = 11;

		int sum = 10;
		for (int i = 0; i < chars.length; i++) {
			int d = (sum + Character.getNumericValue(chars[i])) % constant;
			if (d == 0) {
				d = 10;
			}
			sum = (2 * d) % modulo;
		}

		if (sum > 1) {
			return (modulo - sum);
		}
		else {
			return 0;
		}
	}

	/**
	 * This method cuts the purpose things into a string array and writes the
	 * formatted string to the purpose input field.
	 */
	private void formatPurpose() {
		// A null array (invalid characters) is left alone so the invalid text is not rewritten.
		if (purposeArr != null) {
			shortenedPurposeWarning = null;
			
			int maxLineLength;
			List<String> purposeLines = new ArrayList<String>();
			for (int i = 0; i < purposeArr.length; i++) {
				
				/*
				 * If a generic purpose is detected, do not convert the string to DTAUS,
				 * otherwise the placeholders will be modified.
				 */
				String mod;
				// In periodic context a line with placeholders is kept as returned by
				// getGenericPurpose; other lines get the non-generic conversion.
				if (isUsedInPeriodicContext()) {
					maxLineLength = 27;
					final String genericPurpose = getGenericPurpose(purposeArr[i], maxLineLength);
					if (genericPurpose != null) {
						mod = genericPurpose;
					}
					else {
						mod = convertNonGenericPurpose(purposeArr[i], maxLineLength);
					}
				}
				else {
					mod = DTAUtil.toDtausUpperCase(purposeArr[i]);
				}
				
				// Each converted line is split again with a limit of 27, so one long input line
				// can become several purpose lines.
				String[] singleLinePurpose = StringUtils.getStringArrayFromString(mod, 27);
				
				for (int j = 0; j < singleLinePurpose.length; j++) {
					// At most 14 lines are kept; break only leaves the inner loop, so each further
					// input line also hits the cap and all excess lines are dropped.
					if (purposeLines.size() == 14) {
						shortenedPurposeWarning = Messages.getString("DTAUSPaymentPage.purposeShortened");
						break;
					}
					purposeLines.add(singleLinePurpose[j]);
				}
			}
			// The formatted lines are rejoined with CRLF into the text box, which re-runs
			// checkPurpose.
			if (purposeLines.size() > 0) {
				purposeArr = (String[]) purposeLines.toArray(new String[purposeLines.size()]);
				purposeTF.setText(StringUtils.getStringFromStringArray(purposeArr, "\r\n"));
			}
			else {
				purposeArr = EMPTY_PURPOSE;
				purposeTF.setText(""); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Checks, if the purpose data is valid
	 * 
	 * @return true, if the purpose data is valid
	 */
	protected boolean isPurposeArrValid() {
		if (purposeArr == null) {
			setPageIncomplete(Messages.getString("DTAUSPaymentPage.purposeIsInvalid")); //$NON-NLS-1$
			return false;
		}
		return true;
	}
	
	/**
	 * Name and display name are always applied; account number, bank code and purpose only when
	 * overwriteRecipientData allows it.
	 */
	protected final void recipientHasChanged(final PaymentRecipient recp) {
		if (recp != null) {
			setRecipientName(recp.getName());
			setRecipientShowingDisplayNameTF(recp.getDisplayName());
			
			if (!overwriteRecipientData()) {
				return;
			}
			
			setRecipientAccNumber(recp.getAccountNumber());
			setRecipientBlz(recp.getBankCode());
	
			if (recp.getPurpose() != null) {
				// Setting the text fires the modify listener, so the recipient's purpose is
				// validated like typed input.
				purposeTF.setText(recp.getPurpose());
			}
		}
	}

	protected String getAccountDisplayName(Account account) {
		return Account.getGermanDisplayName(account, true, true);
	}
	
	protected PermissionsLoader.AccountType getAccountType(){
		return PermissionsLoader.AccountType.GERMAN;
	}
	
	protected abstract TextKeyProvider getTextKeyProvider();

	@Override
	protected String getPurpose() {
		// Returns the raw text box content, not the formatted purposeArr.
		return purposeTF.getText();
	}

	@Override
	protected void setPurpose(String purpose) {
		setText(purpose, purposeTF);
	}
	
	protected FormSettings.Form getFormSettingsType() {
		return FormSettings.Form.DTAZV_PAYMENT;
	}
}
