package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.RecipientPage;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Allows to create or edit a DTAUS payment recipient.
 */
public final class DTAUSRecipientPage extends RecipientPage<DTAUSRecipient> {
	private final Pattern dtausCharacterPattern = RegularExpressions.DTAUS_GUI.getPattern();
	/**
	 * \p{Digit} matches ASCII 0-9 only, so parseInt and getNumericValue below only ever see those
	 * digits.
	 */
	private final Pattern numeric13Pattern = Pattern.compile("\\p{Digit}{13}");
	
	private Text purposeTF;
	
	private String checkDigitWarning;
	private String shortenedPurposeWarning;

	/**
	 * Creates a new instance of this page.
	 * @param dtausRecipient
	 */
	public DTAUSRecipientPage(DTAUSRecipient dtausRecipient) {
		super(DTAUSRecipientPage.class.getSimpleName(), DTAUSRecipientPage.class.getSimpleName(), dtausRecipient);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#getContextHelpId()
	 */
	protected final String getContextHelpId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#internalCreateControl(org.eclipse.swt.widgets.Composite)
	 */
	protected void internalCreateControl(Composite c) {
		createRecipientAccNumberLabel(c);
		createRecipientAccNumberTF(c, null, DIGITS, 10, true, false);
		createRecipientBlzLabel(c);
		createRecipientBlzTF(c, true);
		createRecipientBankLabel(c);
		createRecipientBankDisplayLabel(c);
		createPurposeLabel(c);
		createPurposeTF(c);
		
		// purposeTF exists only after createPurposeTF, so stored values are filled in after all
		// controls are built.
		setRecipientAccNumber(recipient.getAccountNumber());
		setRecipientBlz(recipient.getBankCode());
		
		if (recipient.getPurpose() != null) {
			purposeTF.setText(recipient.getPurpose());
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#displayChanges()
	 */
	protected void displayChanges() {
		displayBaseChanges();
		
		// Each changed field shows its historic value as a decoration.
		if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
			displayOldValueAsDecoration(recipientAccNumberTF, historicRecipient.getAccountNumber());
		}
		
		if (StringUtils.valuesDiffer(recipient.getBankCode(), historicRecipient.getBankCode())) {
			displayOldValueAsDecoration(recipientBlzTF, historicRecipient.getBankCode());
		}

		if (StringUtils.valuesDiffer(recipient.getPurpose(), historicRecipient.getPurpose())) {
			displayOldValueAsDecoration(purposeTF, historicRecipient.getPurpose());
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#getRecipientNamePattern()
	 */
	protected Pattern getRecipientNamePattern() {
		return DTAUSPayment.DTAUS_PATTERN;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#getRecipientNameLength()
	 */
	protected int getRecipientNameLength() {
		// Keep this equal to the 54 used when names are imported from CSV.
		return 54;
	}
	
	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#loadHistoricRecipient()
	 */
	@Override
	protected DTAUSRecipient loadHistoricRecipient(PaymentRecipient pr) {
		return new DTAUSRecipient(pr);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#loadRecipientInfo()
	 */
	protected void loadRecipientInfo() {
		recipient.setAccountNumber(getRecipientAccNumber());
		recipient.setBankCode(getRecipientBlz());
		recipient.setBankName(getRecipientBankName());
		// Stores the field text as is, including the \r\n line breaks written by formatPurpose.
		recipient.setPurpose(purposeTF.getText());
	}

	/**
	 * Takes a String and returns the corresponding converted DTAUS String.
	 * 
	 * @param text
	 * @param maxLength
	 * @return
	 */
	protected String convertString(String text, int maxLength) {
		return DTAUtil.getDtausString(text, maxLength);
	}
	
	/**
	 * Checks the purpose for invalid characters and, for a single line purpose, its check digit.
	 */
	private void checkPurpose() {
		// Splitting accepts \r\n, \r and \n, so text from any source and text from formatPurpose
		// split the same way.
		String[] single = purposeTF.getText().split("(\r\n)|\r|\n");
		
		// Cleared on every check so a corrected check digit drops the old warning.
		checkDigitWarning = null;
		
		if (single != null && single.length > 0) {
			for (int i = 0; i < single.length; i++) {
				if (!dtausCharacterPattern.matcher(single[i]).matches()) {
					setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars")); //This purpose line doesn't match the allowed DTAUS characters.
					recipient.setPurpose(null);
					//Back out of the function without storing the purpose. The page is marked incomplete anyway.
					return;
				}
			}

			// Only a single-line purpose is check-digit tested. Multi-line purposes never get that
			// warning.
			if (single.length == 1) {
				checkNumericPurpose(single[0]);
			}
		}
		else {
			recipient.setPurpose(null);
		}

		// Not reached when a line has invalid characters, so the incomplete state set above stays.
		checkData();
	}

	/**
	 * Takes the given purpose (only if it's made up of 13 numbers completely) and checks its last (check-)digit.
	 * @param singlePurposeLine
	 */
	private void checkNumericPurpose(String singlePurposeLine) {
		if (numeric13Pattern.matcher(singlePurposeLine).matches()) {
			// Example: 1234567890124 passes, since calculateCheckDigit("123456789012") is 4.
			int checkDigit = Integer.parseInt(singlePurposeLine.substring(12)); //The last digit.
			String numbers11Part = singlePurposeLine.substring(0, 12); //The first 12 digits.
			
			if (checkDigit != calculateCheckDigit(numbers11Part)) {
				checkDigitWarning = Messages.getString("DTAUSPaymentPage.purposeWrongCheckDigit");
			}
		}
	}

	/**
	 * Implementation of the checkdigit calculation used by the banks.
	 * @param numbers12
	 * @return
	 */
	private int calculateCheckDigit(String numbers12) {
		// For each digit: sum = (rest + digit) mod 10, with 0 replaced by 10; then rest = 2 * sum
		// mod 11. For 123456789012 the final rest is 7, giving 11 - 7 = 4. A final rest of 1 gives
		// 0.
		char[] chars = numbers12.toCharArray();
		int rest = 10;
		int sum = 10;
		int divisor = 11;
		int modulo = 10;
			
		for (int i = 0; i < chars.length; i++) {
			sum = (rest + Character.getNumericValue(chars[i])) % modulo;
			
			if (sum == 0) {
				sum = 10;
			}
			
			rest = (2 * sum) % divisor;
		}

		int checkDigit = 0;
		
		if (rest > 1) {
			checkDigit = divisor - rest;
		}

		return checkDigit;
	}
	
	/**
	 * Create the TextField for the purpose.
	 * @param comp
	 */
	private void createPurposeTF(Composite comp) {
		purposeTF = new Text(comp, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER); // to enable wrapping, scrolling and input of multiple lines.
		GridData moreSettings = new GridData(SWT.FILL, SWT.FILL, true, true);
		// initializeDialogUnits must run before convertHeightInCharsToPixels, which needs the font
		// metrics it sets. The field is four lines high.
		initializeDialogUnits(comp);
		moreSettings.heightHint = convertHeightInCharsToPixels(4);
		purposeTF.setLayoutData(moreSettings);

		if (isReadOnly) {
			purposeTF.setEnabled(false);
		}
		else {
			purposeTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					// Accepted text is converted and capped at 378 characters, the 14 x 27 area
					// formatPurpose produces.
					event.doit = isCharacterValid(event.character, DTAUSPayment.DTAUS_PATTERN);
					if (event.doit) {
						event.text = convertString(event.text, 378); //Convert all Strings as soon as they appear on the screen.
					}
				}
			});

			purposeTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Every edit, including setText from formatPurpose, re-runs the purpose check.
					checkPurpose();
				}
			});

			purposeTF.addTraverseListener(new TraverseListener() {

				public void keyTraversed(TraverseEvent e) {
					// In a multi-line Text, Tab is typed as a character by default. doit = true
					// makes it move focus instead.
					if (e.keyCode == SWT.TAB) {
						e.doit = true;
					}
				}
			});

			purposeTF.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// Reflowing happens only when leaving the field, so text is not rewrapped
					// while typing.
					formatPurpose();
				}
			});		
		}
	}
	
	/**
	 * Formats the purpose in the purpose TF in a way that it's used by the banks.
	 */
	private void formatPurpose() {
		//Recreate the purpose area (27 chars per line x 14 lines = 378 chars).			
		String[] singleLines = purposeTF.getText().split("(\r\n)|\r|\n");
		
		if (singleLines != null) {
			//Remove the shortened-purpose warning, if there's one
			shortenedPurposeWarning = null;
			
			List<String> content = new ArrayList<String>();

			for (int i = 0; i < singleLines.length; i++) {
				// Each line is uppercased for DTAUS and cut into 27-character pieces.
				String[] fragments = StringUtils.getStringArrayFromString(DTAUtil.toDtausUpperCase(singleLines[i]), 27);

				for (int j = 0; j < fragments.length; j++) {
					// break only leaves the inner loop, but every later fragment hits this check
					// too, so content never exceeds 14 lines.
					if (content.size() == 14) {
						shortenedPurposeWarning = Messages.getString("DTAUSPaymentPage.purposeShortened");
						break;
					}
					
					content.add(fragments[j]);
				}
			}

			if (content.size() > 0) {
				String[] lines = content.toArray(new String[content.size()]);
				// Lines are joined with \r\n, which checkPurpose splits back the same way.
				purposeTF.setText(StringUtils.getStringFromStringArray(lines, "\r\n"));
			}
			else {
				purposeTF.setText("");
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#checkData()
	 */
	public void checkData() {
		// A read-only page never changes its completion state or messages.
		if (isReadOnly) {
			return;
		}

		if (isRecipientDisplayNameValid() &&
				isRecipientDisplayNameAllowed() &&
				isRecipientNameValid() &&
				isRecipientAccNumberValid() &&
				isRecipientBlzValid()) {
			
			String recipientAccNumber = getRecipientAccNumber();
			
			// Precedence is the bank connection message, then the check-digit warning, then the
			// shortened-purpose note. An invalid connection blocks the page unless
			// doAllowInvalidBankConnection() is true.
			String message = checkGermanBankConnection(getRecipientBlz(), recipientAccNumber);
			
			if (message != null) {
				if (!doAllowInvalidBankConnection()) {
					setPageIncomplete(message);
					return;
				}
				else {
					setErrorMessage(message);
				}
			}
			else if (checkDigitWarning != null) {
				setErrorMessage(checkDigitWarning);
			}
			else if (shortenedPurposeWarning != null) {
				setMessage(shortenedPurposeWarning);
			}
			else {
				setMessage(null);
			}

			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientPage#getPaymentType()
	 */
	protected PaymentType getPaymentType() {
		return PaymentType.DTAUS;
	}
}
