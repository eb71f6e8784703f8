/*
 * Builds the French bank details part of an account wizard page: a row of four input fields for
 * bank code, branch code, account number and check code, each tied to the shared account object.
 * Each field filters keystrokes and copies its text into the account on every change, storing null
 * for empty text. It then calls the inherited checkData. The bank code, branch code and account
 * number fields are also zero-padded when they lose focus. checkSpecialAccountFields validates the
 * parts in a fixed order, clears the first bad one from the account, and enables the IBAN button
 * only when all four are present. generateIban joins the parts into one 23-character RIB and looks
 * up or computes the IBAN, and sometimes the BIC, from it.
 */
package de.garvovio.banking.payments;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FrenchBICCache;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * <p>
 * This class implements the wizard page to add/edit a french account.
 * </p>
 * 
 */
public final class FrenchAccountPage extends AccountPage {

	/**
	 * The account number must be exactly 11 digits or uppercase letters; the verify listener
	 * uppercases typed letters so that keyboard input can meet this.
	 */
	private static final Pattern FRENCH_ACCOUNT_NUMBER_PATTERN = Pattern.compile("[A-Z0-9]{11}"); //$NON-NLS-1$

	/**
	 * The check code must be exactly two digits, so a single typed digit fails until the second
	 * one is entered.
	 */
	private static final Pattern FRENCH_CHECK_CODE_PATTERN = Pattern.compile("\\d{2}"); //$NON-NLS-1$

	/**
	 * <p>
	 * Creates a new wizard page.
	 * </p>
	 */
	public FrenchAccountPage() {
  }

  /**
   * The four title and description overrides return localized texts that tell adding a new French
   * account apart from modifying an existing one.
   */
  @Override
  protected String getTitleNewAccount() {
  	return Messages.getString("AccountPage.titleNewFrenchAccount"); //$NON-NLS-1$
  }

  @Override
  protected String getDescriptionNewAccount() {
  	return Messages.getString("AccountPage.descriptionNewFrenchAccount"); //$NON-NLS-1$
  }
	
  @Override
  protected String getTitleModifyAccount() {
  	return Messages.getString("AccountPage.titleModifyFrenchAccount"); //$NON-NLS-1$
  }

  @Override
  protected String getDescriptionModifyAccount() {
  	return Messages.getString("AccountPage.descriptionModifyFrenchAccount"); //$NON-NLS-1$
  }
	
  /**
	 * <p>
	 * Creates a new wizard page with the given account.
	 * </p>
	 * 
	 * @param account
	 *          the account
	 */
	public FrenchAccountPage(Account account) {
		super(account);
  }

	/**
	 * <p>
	 * Creates special account fields.
	 * </p>
	 * 
	 * @see de.garvovio.banking.payments.AccountPage#createSpecialAccountFields(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createSpecialAccountFields(Composite parent) {

		// Label
	  Label label = new Label(parent, SWT.NONE);
	  label.setText(BankingApiMessages.getString("GeneralMessages.rib")); //$NON-NLS-1$

	  // The RIB parts sit in their own four-column composite. The four labels fill the first row
	  // and the four text fields created below fill the second, so each label sits above its
	  // field.
	  Composite ribComposite = new Composite(parent, SWT.NONE);
	  
	  GridLayout gridLayout = new GridLayout(4, false);
	  gridLayout.marginWidth = 0;
	  gridLayout.marginHeight = 0;
	  ribComposite.setLayout(gridLayout);
	  
	  GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
	  ribComposite.setLayoutData(gridData);

	  Label bankCodeLabel = new Label(ribComposite, SWT.NONE);
	  bankCodeLabel.setText(BankingApiMessages.getString("GeneralMessages.bankCode")); //$NON-NLS-1$

	  Label branchCodeLabel = new Label(ribComposite, SWT.NONE);
	  branchCodeLabel.setText(BankingApiMessages.getString("GeneralMessages.branchCode")); //$NON-NLS-1$

	  Label accountNumberLabel = new Label(ribComposite, SWT.NONE);
	  accountNumberLabel.setText(BankingApiMessages.getString("GeneralMessages.accountNumber")); //$NON-NLS-1$
	  
	  Label checkCodeLabel = new Label(ribComposite, SWT.NONE);
	  checkCodeLabel.setText(BankingApiMessages.getString("GeneralMessages.controlKey")); //$NON-NLS-1$
	  
	  // A temporary GC set to the dialog font supplies the font metrics used to size each field in
	  // characters (5, 5, 11 and 2). It is disposed once the fields exist because it holds a
	  // native resource.
	  GC gc = new GC(ribComposite);
	  gc.setFont(JFaceResources.getDialogFont());

	  createBankCodeTextField(ribComposite, gc);
		createBranchCodeTextField(ribComposite, gc);
		createAccountNumberTextField(ribComposite, gc);
	  createCheckCodeTextField(ribComposite, gc);
	  gc.dispose();
	  
	  // Applies the dialog font to labels and fields alike, so they match the font the widths were
	  // computed with.
	  Dialog.applyDialogFont(ribComposite);
	}

	/**
	 * <p>
	 * Checks the special account fields. If a field is invalid, this method sets the page as not
	 * complete.
	 * </p>
	 * 
	 * @see de.garvovio.banking.payments.AccountPage#checkSpecialAccountFields()
	 */
	@Override
	protected void checkSpecialAccountFields() {

		// Parts are checked in the order bank code, branch code, account number, check code. The
		// first malformed one sets an error, blocks the page and the IBAN button, and is cleared
		// to null in the account while its text field keeps its content. The method then returns
		// without checking the rest.
		if ((account.getFrenchBankCode() != null)
				&& (!RegularExpressions.FRENCH_BANK_CODE.matches(account.getFrenchBankCode()))) {
			setErrorMessage(Messages.getString("BaseWizardPage.bankCodeIsInvalid")); //$NON-NLS-1$
			setPageComplete(false);
			setIbanButtonEnabled(false);
			account.setFrenchBankCode(null);
			return;
		}

		// The branch code is matched against the same expression used for the bank code.
		if ((account.getFrenchBranchCode() != null)
				&& (!RegularExpressions.FRENCH_BANK_CODE.matches(account.getFrenchBranchCode()))) {
			setErrorMessage(Messages.getString("BaseWizardPage.branchCodeIsInvalid")); //$NON-NLS-1$
			setPageComplete(false);
			setIbanButtonEnabled(false);
			account.setFrenchBranchCode(null);
			return;
		}

		if ((account.getFrenchAccountNumber() != null)
				&& (!FRENCH_ACCOUNT_NUMBER_PATTERN.matcher(account.getFrenchAccountNumber())
						.matches())) {
			setErrorMessage(Messages.getString("BaseWizardPage.recipientAccNumberIsInvalid")); //$NON-NLS-1$
			setPageComplete(false);
			setIbanButtonEnabled(false);
			account.setFrenchAccountNumber(null);
			return;
		}

		// A null part counts as not yet entered and is not an error here.
		if (account.getFrenchCheckCode() != null) {

			if (!FRENCH_CHECK_CODE_PATTERN.matcher(account.getFrenchCheckCode()).matches()) {
				setErrorMessage(Messages.getString("CFONB160Payment.ribKeyIsInvalid")); //$NON-NLS-1$
				setPageComplete(false);
				setIbanButtonEnabled(false);
				account.setFrenchCheckCode(null);
				return;
			}

			// After the format check the whole RIB is validated. buildRib returns null when any
			// part is missing or not at full length, so a check code entered before the other
			// parts are complete is also reported as an invalid key and cleared.
			String rib = buildRib();
			if ((rib == null) || (!PaymentUtils.isRibValid(rib))) {
				setErrorMessage(Messages.getString("CFONB160Payment.ribKeyIsInvalid")); //$NON-NLS-1$
				setPageComplete(false);
				setIbanButtonEnabled(false);
				account.setFrenchCheckCode(null);
				return;
			}
		}

		// Page completion does not need all parts: only a present but malformed part blocks it.
		// The IBAN button, by contrast, needs all four parts to be present.
		setIbanButtonEnabled((account.getFrenchBankCode() != null)
				&& (account.getFrenchBranchCode() != null)
				&& (account.getFrenchAccountNumber() != null)
				&& (account.getFrenchCheckCode() != null));
		setErrorMessage(null);
		setPageComplete(true);
	}
	
	/**
	 * <p>
	 * Creates the iban field.
	 * </p>
	 * 
	 * @see de.garvovio.banking.payments.AccountPage#createIbanTextField(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createIbanTextField(Composite parent) {
		
		// Only editable accounts get the IBAN button, placed beside the IBAN field in a two-column
		// composite; read-only accounts get the plain field directly in the parent.
		if (isAccountEditable()) {
			
	    Composite ibanComposite = new Composite(parent, SWT.NONE);
		  
		  GridLayout gridLayout = new GridLayout(2, false);
		  gridLayout.marginWidth = 0;
		  gridLayout.marginHeight = 0;
		  ibanComposite.setLayout(gridLayout);
		  
		  GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		  ibanComposite.setLayoutData(gridData);
		  
		  // The inherited field is created first so it takes the first column and the button the
		  // second.
		  super.createIbanTextField(ibanComposite);
		  
			createIbanButton(ibanComposite);
		}
		else {
			super.createIbanTextField(parent);
		}
	}

	/**
	 * <p>
	 * Generates the iban for the account.
	 * </p>
	 * 
	 * @see de.garvovio.banking.payments.AccountPage#generateIban()
	 */
	@Override
	protected void generateIban() {
		
		// Does nothing when buildRib returns null because a part is missing or incomplete.
		String rib = buildRib();
		if (rib != null) {
			
			// A cached bank connection supplies both IBAN and BIC. Otherwise the IBAN is
			// calculated from the country code and the 23-character RIB, and the BIC is left as it
			// was.
			SEPABankConnection sepaBankConnection = FrenchBICCache.getSEPABankConnection(rib);
			
			if (sepaBankConnection != null) {
				setIban(sepaBankConnection.getIban());
				setBic(sepaBankConnection.getBic());
			}
			else {
				setIban(IbanUtil.calculateIban("FR", rib)); //$NON-NLS-1$
			}
		}
	}

	/**
	 * <p>
	 * Generates the bic for the account. Nothing to do for french accounts.
	 * </p>
	 * 
	 * @see de.garvovio.banking.payments.AccountPage#generateBic()
	 */
	@Override
	protected void generateBic() {
	}
	
	/**
	 * <p>
	 * Creates the bank code field.
	 * </p>
	 * 
	 * @param parent
	 *          the parent composite
	 * @param gc
	 *          the GC
	 */
	private void createBankCodeTextField(Composite parent, GC gc) {
		
		final Text bankCodeText = new Text(parent, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// A width of five average characters matches the five-character text limit set at the end
		// of this method.
		gridData.widthHint = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 5);
		bankCodeText.setLayoutData(gridData);
		
		if (account.getFrenchBankCode() != null) {
			bankCodeText.setText(account.getFrenchBankCode());
		}
		
		// Every edit copies the text into the account, storing null for empty text, then re-runs
		// validation through checkData.
		bankCodeText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if ((bankCodeText.getText() != null) && (bankCodeText.getText().length() > 0)) {
					account.setFrenchBankCode(bankCodeText.getText());
				}
				else {
					account.setFrenchBankCode(null);
				}
				checkData();
			}
		});

		bankCodeText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				// Control characters are let through so that keys such as backspace and delete
				// keep working; any other character must be a digit.
				if (Character.isISOControl(e.character)) {
					e.doit = true;
				}
				else {
					e.doit = ((e.character >= '0') && (e.character <= '9'));
				}
			}
		});

		bankCodeText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				// On focus loss a short, non-empty code is left-padded with zeros to five digits,
				// so "123" becomes "00123". setText fires the modify listener, so the padded value
				// reaches the account and is validated again. Empty text stays empty.
				if ((bankCodeText.getText() != null) && (bankCodeText.getText().length() > 0)) {
					
					if (bankCodeText.getText().length() < 5) {
						
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < (5 - bankCodeText.getText().length()); i++) {
							sb.append('0');
						}
						sb.append(bankCodeText.getText());
						
						bankCodeText.setText(sb.toString());
					}
				}
			}
		});
		
		bankCodeText.setTextLimit(5);
		bankCodeText.setEnabled(isAccountEditable());
	}
	
	/**
	 * <p>
	 * Creates the branch code field.
	 * </p>
	 * 
	 * @param parent
	 *          the parent composite
	 * @param gc
	 *          the GC
	 */
	private void createBranchCodeTextField(Composite parent, GC gc) {
		
		// Built the same way as the bank code field: five digits, stored on every change,
		// zero-padded on focus loss.
		final Text branchCodeText = new Text(parent, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.widthHint = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 5);
		branchCodeText.setLayoutData(gridData);
		
		if (account.getFrenchBranchCode() != null) {
			branchCodeText.setText(account.getFrenchBranchCode());
		}
		
		branchCodeText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if ((branchCodeText.getText() != null) && (branchCodeText.getText().length() > 0)) {
					account.setFrenchBranchCode(branchCodeText.getText());
				}
				else {
					account.setFrenchBranchCode(null);
				}
				checkData();
			}
		});

		// Digits only, with control characters allowed, as in the bank code field.
		branchCodeText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				if (Character.isISOControl(e.character)) {
					e.doit = true;
				}
				else {
					e.doit = ((e.character >= '0') && (e.character <= '9'));
				}
			}
		});

		branchCodeText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				
				if ((branchCodeText.getText() != null) && (branchCodeText.getText().length() > 0)) {
					
					if (branchCodeText.getText().length() < 5) {
						
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < (5 - branchCodeText.getText().length()); i++) {
							sb.append('0');
						}
						sb.append(branchCodeText.getText());
						
						branchCodeText.setText(sb.toString());
					}
				}
			}
		});
		
		branchCodeText.setTextLimit(5);
		branchCodeText.setEnabled(isAccountEditable());
	}

	/**
	 * <p>
	 * Creates the account number field.
	 * </p>
	 * 
	 * @param parent
	 *          the parent composite
	 * @param gc
	 *          the GC
	 */
	private void createAccountNumberTextField(Composite parent, GC gc) {
		
		final Text accountNumberText = new Text(parent, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// The width is sized for the eleven characters the pattern and text limit require.
		gridData.widthHint = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 11);
		accountNumberText.setLayoutData(gridData);
		
		if (account.getFrenchAccountNumber() != null) {
			accountNumberText.setText(account.getFrenchAccountNumber());
		}
		
		accountNumberText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if ((accountNumberText.getText() != null) && (accountNumberText.getText().length() > 0)) {
					account.setFrenchAccountNumber(accountNumberText.getText());
				}
				else {
					account.setFrenchAccountNumber(null);
				}
				checkData();
			}
		});

		accountNumberText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				
				if (Character.isISOControl(e.character)) {
					e.doit = true;
				}
				else if ((e.character >= 'a') && (e.character <= 'z')) {
					e.character = (char) (e.character - 'a' + 'A');
					e.doit = true;
				}
				else {
					e.doit = (((e.character >= '0') && (e.character <= '9')) || ((e.character >= 'A') && (e.character <= 'Z')));
				}
			}
		});

		accountNumberText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				
				// Padding also applies to the alphanumeric account number, up to 11 characters:
				// "12345" gets six leading zeros and becomes "00000012345".
				if ((accountNumberText.getText() != null) && (accountNumberText.getText().length() > 0)) {
					
					if (accountNumberText.getText().length() < 11) {
						
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < (11 - accountNumberText.getText().length()); i++) {
							sb.append('0');
						}
						sb.append(accountNumberText.getText());
						
						accountNumberText.setText(sb.toString());
					}
				}
			}
		});

		// Typing stops at the eleven characters that FRENCH_ACCOUNT_NUMBER_PATTERN expects.
		accountNumberText.setTextLimit(11);
		accountNumberText.setEnabled(isAccountEditable());
	}

	/**
	 * <p>
	 * Creates the check code field.
	 * </p>
	 * 
	 * @param parent
	 *          the parent composite
	 * @param gc
	 *          the GC
	 */
	private void createCheckCodeTextField(Composite parent, GC gc) {
		
		final Text checkCodeText = new Text(parent, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.widthHint = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 2);
		checkCodeText.setLayoutData(gridData);
		
		if (account.getFrenchCheckCode() != null) {
			checkCodeText.setText(account.getFrenchCheckCode());
		}
		
		checkCodeText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if ((checkCodeText.getText() != null) && (checkCodeText.getText().length() > 0)) {
					account.setFrenchCheckCode(checkCodeText.getText());
				}
				else {
					account.setFrenchCheckCode(null);
				}
				checkData();
			}
		});

		checkCodeText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				if (Character.isISOControl(e.character)) {
					e.doit = true;
				}
				else {
					e.doit = ((e.character >= '0') && (e.character <= '9'));
				}
			}
		});

		// The check code is not padded on focus loss; leaving the field only re-runs validation,
		// so a single digit stays as typed and fails the two-digit pattern.
		checkCodeText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				checkData();
			}
		});

		checkCodeText.setTextLimit(2);
		checkCodeText.setEnabled(isAccountEditable());
	}
	
	/**
	 * <p>
	 * Builds the rib of the account.
	 * </p>
	 * 
	 * @return the rib or null.
	 */
	private String buildRib() {
		
		// Every part must be at its exact length (5, 5, 11 and 2), so a value still being typed,
		// such as a three-digit bank code, gives null.
		if ((account.getFrenchBankCode() != null) && (account.getFrenchBankCode().length() == 5)
				&& (account.getFrenchBranchCode() != null)
				&& (account.getFrenchBranchCode().length() == 5)
				&& (account.getFrenchAccountNumber() != null)
				&& (account.getFrenchAccountNumber().length() == 11)
				&& (account.getFrenchCheckCode() != null)
				&& (account.getFrenchCheckCode().length() == 2)) {
			
			// The parts are joined in the order bank code, branch code, account number, check
			// code, which gives a 23-character string.
			return new StringBuilder(account.getFrenchBankCode()).append(
					account.getFrenchBranchCode()).append(account.getFrenchAccountNumber()).append(
					account.getFrenchCheckCode()).toString();
		}

		return null;
	}
}
