/*
 * Shows an account's properties on a JFace wizard page, lets the user edit its display name,
 * credit limit, virtual start balance and date, folder and several flags, and writes them back to
 * the account. The constructor reloads the account from the database and works out the two
 * candidate names. createControl builds a three-column grid whose listeners parse input into
 * fields and then call checkData. checkData and setPageIncomplete read the shared credit-limit and
 * virtual-balance state to set the error message and the completion flag. saveAccountData reads
 * the widgets, so it must run only after createControl, and it ends by saving the account and
 * refreshing dependent views.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BKAUtils;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.ValueBalanceCalculator;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AccountPage extends WizardPage {
	/**
	 * Verify listeners test each typed character against these: the credit-limit field uses
	 * POSITIVE_NUMERIC and the virtual balance field uses NUMERIC.
	 */
	private static Pattern POSITIVE_NUMERIC = RegularExpressions.POSITIVE_NUMERIC.getPattern();
	private static Pattern NUMERIC = RegularExpressions.NUMERIC.getPattern();
	
	private Text nameTF;
	private Text standardNameTF;
	private Text htdNameTF;
	private Text creditLimitTF;
	private Text balanceTF;
	private DateTime balanceDT;
	private Button virtualBalanceBT;
	private Label virtalBalanceLB;
	private Text virtualBalanceTF;
	private DateTime virtualBalanceDT;
	private Button standardNameButton;
	private Button htdNameButton;
	private Button ignoreAccountInfoButton;
	private Button paymentRecording;
	
	private Button displayLegalAccountNumberButton;
	private Button printLegalAccountNumberButton;
	private Combo accountFolder;
	


	/**
	 * The account being edited. The constructor replaces it with the database copy when one is
	 * found, and saveAccountData changes and saves it.
	 */
	private Account account;
	/**
	 * Trimmed text of nameTF, or null when the field is empty; saveAccountData turns null into
	 * clearing the stored custom name.
	 */
	private String accountName;
	/**
	 * Candidate names offered through the apply buttons; when one is null, createControl skips its
	 * row and no button exists.
	 */
	private final String standardAccountName;
	private final String htdAccountName;
	private BigDecimal creditLimit;
	/**
	 * False only after non-empty credit-limit text failed to parse; empty text counts as valid,
	 * with creditLimit null.
	 */
	private boolean isCreditLimitValid = true;
	/**
	 * Null both when the virtual balance text is empty and when it fails to parse.
	 */
	private BigDecimal virtualBalance;
	/**
	 * Tells those two cases apart so the matching error message is shown.
	 */
	private boolean isVirtualBalanceMissing = false;
	/**
	 * Folders in the same order as the combo entries, with the empty folder at index 0, so a combo
	 * index can be used directly as a list index.
	 */
	private List<CmFolder> folderList;
	
	/**
	 * Only this constructor preloads creditLimit from the account; the other leaves it null, so
	 * the credit-limit field then starts empty.
	 */
	protected AccountPage(CMAccount account) {
		this(account.getAccount());		
		this.creditLimit = this.account.getCreditLimit();
	}
	
	protected AccountPage(Account account) {
		super("AccountPage");
		
		setTitle(BankingApiMessages.getString("GeneralMessages.accountProperties"));
		setDescription(Messages.getString("AccountPage.description"));
		
		// Edits go to the copy loaded by id; if none is found, the passed object is used instead.
		this.account = (Account)DB.find(Account.class, account.getId());
		if (this.account == null) {
			this.account = account;
		}
		// Initial value of the name field; the standard name and the description become the two
		// apply-button candidates.
		this.accountName = Account.getDefaultDisplayName(this.account);		
		this.standardAccountName = Account.getCmDisplayName(this.account);
		this.htdAccountName = this.account.getDescription();
	}
	
	@Override
	public void createControl( Composite parent ) {
		Composite composite = new Composite(parent, SWT.NONE );
		setControl( composite );
		GridLayout gl = new GridLayout(3, false);
		composite.setLayout(gl);
		
		Label label = new Label( composite, SWT.NONE );
		label.setText( GeneralTexts.DEFAULT.NAME );
		
		nameTF = new Text( composite, SWT.BORDER );
		nameTF.setLayoutData(new GridData( 
				SWT.FILL, SWT.CENTER, true, false, 2, 1 ) );
		// Calls updateButtons before an empty name is turned into null, so the comparison there
		// sees the trimmed text. The setText below fires this listener before the apply buttons
		// exist, and the null checks in updateButtons cover that.
		nameTF.addModifyListener( new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				accountName = nameTF.getText().trim();
				updateButtons();
				if (accountName.length() == 0) {
					accountName = null;
				}
				checkData();
			}
		} );
		if (accountName != null) {
			nameTF.setText( accountName );
		}	
		// Renaming is allowed only when the current user's preference permits it; the apply
		// buttons follow the same rule.
		nameTF.setEnabled(PreferenceUtil.doRenameAccounts(de.garvovio.banking.core.Util.getCurrentUser()));
		
		if (standardAccountName != null) {
			new Label( composite, SWT.NONE ).setText(
					BankingApiMessages.getString("GeneralMessages.standardName"));
			standardNameTF = new Text( composite, SWT.BORDER );
			standardNameTF.setLayoutData(new GridData( 
							SWT.FILL, SWT.CENTER, true, false, 1, 1 ) );
			standardNameTF.setText(standardAccountName);
			standardNameTF.setEditable(false);
			standardNameButton = new Button( composite, SWT.PUSH );
			standardNameButton.setLayoutData(new GridData( 
					SWT.FILL, SWT.CENTER, false, false, 1, 1 ) );
			standardNameButton.setText(BankingApiMessages.getString("GeneralMessages.apply"));
			// Applying only sets nameTF's text; the name listener then updates accountName, the
			// buttons and the page state.
			standardNameButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent se) {
					nameTF.setText(standardAccountName);
				}
			});
			standardNameButton.setEnabled(PreferenceUtil.doRenameAccounts(de.garvovio.banking.core.Util.getCurrentUser()));
		}
		
		if (htdAccountName != null) {
			new Label( composite, SWT.NONE ).setText(
					BankingApiMessages.getString("GeneralMessages.nameInBankProfile"));
			htdNameTF = new Text( composite, SWT.BORDER );
			htdNameTF.setLayoutData(new GridData( 
							SWT.FILL, SWT.CENTER, true, false, 1, 1 ) );
			htdNameTF.setText(htdAccountName);
			htdNameTF.setEditable(false);
			htdNameButton = new Button( composite, SWT.PUSH );
			htdNameButton.setLayoutData(new GridData( 
					SWT.FILL, SWT.CENTER, false, false, 1, 1 ) );
			htdNameButton.setText(BankingApiMessages.getString("GeneralMessages.apply"));
			htdNameButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent se) {
					nameTF.setText(htdAccountName);
				}
			});
			htdNameButton.setEnabled(PreferenceUtil.doRenameAccounts(de.garvovio.banking.core.Util.getCurrentUser()));
		}
		
		new Label( composite, SWT.NONE ).setText(
			BankingApiMessages.getString("GeneralMessages.accountNumber"));
		Text text = new Text( composite, SWT.BORDER );
		text.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1 ) );
		text.setEditable( false );
		// The account number, bank code, IBAN and BIC rows are read-only, and each stays blank
		// when its value is null.
		if (account.getGermanAccountNumber() != null) {
			text.setText( account.getGermanAccountNumber() );
		}
		
		new Label( composite, SWT.NONE ).setText( 
			BankingApiMessages.getString("GeneralMessages.bankleitzahl"));
		text = new Text( composite, SWT.BORDER );
		text.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1 ) );
		text.setEditable( false );
		if (account.getGermanBankCode() != null) {
			text.setText( account.getGermanBankCode() );
		}
		
		new Label( composite, SWT.NONE ).setText( BankingApiMessages.getString("GeneralMessages.iban") );
		text = new Text( composite, SWT.BORDER );
		text.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1 ) );
		text.setEditable( false );
		if (account.getIban() != null) {
			text.setText( IbanUtil.formatIfIBAN( account.getIban() ) );
		}
		
		new Label( composite, SWT.NONE ).setText( BankingApiMessages.getString("GeneralMessages.bic") );
		text = new Text( composite, SWT.BORDER );
		text.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1 ) );
		text.setEditable( false );
		if (account.getBic() != null) {
			text.setText( account.getBic() );
		}		
		
		// The label names the currency when the account has one.
		if (account.getCurrency() != null) {
			new Label( composite, SWT.NONE ).setText( MessageFormat.format(Messages.getString("AccountPage.creditLimitIn"), account.getCurrency()) );
		} else {
			new Label( composite, SWT.NONE ).setText( BankingApiMessages.getString("GeneralMessages.creditLimit") );
		}
		creditLimitTF = new Text(composite, SWT.BORDER );
		creditLimitTF.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1 ));
		creditLimitTF.addVerifyListener( new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = de.garvovio.banking.api.Util.isCharacterValid(e.character, POSITIVE_NUMERIC);
			}
		});
		// Empty text clears the limit and counts as valid. Text that fails to parse clears the
		// limit and shows the error. checkData runs only when the text is valid, because the
		// invalid path has already set its message.
		creditLimitTF.addModifyListener( new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String s = creditLimitTF.getText().trim();
				if (s.length() > 0) {
					try {
						creditLimit = PaymentUtils.parseAmount(s, Locale.getDefault());
						isCreditLimitValid = true;
					} catch (NumberFormatException ne) {
						creditLimit = null;
						isCreditLimitValid = false;
						setPageIncomplete( BankingApiMessages.getString("GeneralMessages.invalidCreditLimit") );
					}
				} else {
					creditLimit = null;
					isCreditLimitValid = true;
				}
				
				if (isCreditLimitValid()) {
					checkData();
				}
			}
		});		
		// Prefills the limit with two decimals; this setText fires the modify listener, which
		// parses the text back.
		if (creditLimit != null) {
			creditLimitTF.setText(PaymentUtils.formatBigDecimal(creditLimit, Locale.getDefault(), 2));
		}
		
		// The newest statement supplies a read-only booking balance. With a closing date, the text
		// and a disabled date picker take one column each; without one, the text spans both
		// columns.
		CmStatement statement = CmStatement.findNewestStatement(this.account, (Date) null);
		new Label( composite, SWT.NONE ).setText( BankingApiMessages.getString("GeneralMessages.bookingBalance") );
		balanceTF = new Text( composite, SWT.BORDER );
		if (statement != null) {
			BigDecimal closingBalance = statement.getClosingBalance();
			if (statement.getClosingDate() != null) {
				balanceTF.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false ));
				balanceDT = new DateTime(composite, SWT.BORDER | SWT.DATE | SWT.DROP_DOWN);
				balanceDT.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false ));
				balanceTF.setText(PaymentUtils.formatAmount(closingBalance, statement.getCurrency(), Locale.getDefault()));
				Calendar calendar = Calendar.getInstance();
				calendar.setTime( statement.getClosingDate() );
				balanceDT.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				balanceDT.setEnabled(false);
			} else {
				balanceTF.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1 ));
				balanceTF.setText(PaymentUtils.formatAmount(closingBalance, statement.getCurrency(), Locale.getDefault()));				
			}
			// A negative closing balance is drawn in the error text colour; zero or positive uses
			// the default colour.
			if (closingBalance.signum() >= 0) {
				balanceTF.setForeground(null);
			} else {
				balanceTF.setForeground(JFaceColors.getErrorText(Display.getCurrent()));
			}
		} else {
			balanceTF.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1 ));
			balanceTF.setText("");
		}
		balanceTF.setEditable(false);
		
		CMBank bank = CMBank.get(this.account.getBank());
		new Label( composite, SWT.NONE ).setText( BankingApiMessages.getString("GeneralMessages.statementFormat") );
		// Each row fills the three grid columns with an empty label. The advice-format row is left
		// out for VEU clients.
		new Label( composite, SWT.NONE ).setText( bank.getStatementFormat().name() );
		new Label( composite, SWT.NONE );
		if (!de.garvovio.banking.core.Util.isVEUClient()) {
			new Label( composite, SWT.NONE ).setText( BankingApiMessages.getString("GeneralMessages.adviceFormat") );
			new Label( composite, SWT.NONE ).setText( bank.getAdviceFormat().name() );
			new Label( composite, SWT.NONE );
		}
		
		new Label( composite, SWT.NONE ).setText( BankingApiMessages.getString("GeneralMessages.accountGroup") );
		accountFolder = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Any folder change reruns checkData, so choosing a folder alone can make the page
		// complete.
		accountFolder.addSelectionListener(new SelectionListener() {			
			public void widgetSelected(SelectionEvent e) {
				checkData();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				checkData();
			}
		});
		accountFolder.addModifyListener( new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				checkData();
			}
		} );
		
		folderList = CmFolder.findAll(de.garvovio.banking.core.Util.getCurrentUser());
		// Prepending the empty folder lets saveAccountData treat index 0, and -1 for no selection,
		// as no folder.
		folderList.add(0, CmFolder.NULL_FOLDER);
		for (CmFolder folder : folderList) {
			accountFolder.add(folder.getName());
		}
		if (this.account.getFolder() != null) {
			accountFolder.select(folderList.indexOf(this.account.getFolder()));
		}
		
		
		virtualBalanceBT = new Button( composite, SWT.CHECK );
		virtualBalanceBT.setLayoutData(new GridData( 
				SWT.FILL, SWT.CENTER, true, false, 3, 1 ) );
		virtualBalanceBT.setText( BankingApiMessages.getString("GeneralMessages.useVirtualBalance") );
		virtualBalanceBT.setSelection(this.account.getUseVirtualBalances());
		// Enables or disables the start-balance label, field and date together. These widgets are
		// created below, which works because the listener runs only on a click.
		virtualBalanceBT.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent se) {
				virtalBalanceLB.setEnabled(virtualBalanceBT.getSelection());
				virtualBalanceTF.setEnabled(virtualBalanceBT.getSelection());
				virtualBalanceDT.setEnabled(virtualBalanceBT.getSelection());
				checkData();
			}
		});
		
		virtalBalanceLB = new Label( composite, SWT.NONE );
		virtalBalanceLB.setText(MessageFormat.format(Messages.getString("AccountPage.virtualStartBalance"), this.account.getCurrency()));
		virtalBalanceLB.setEnabled(virtualBalanceBT.getSelection());
		virtualBalanceTF = new Text( composite, SWT.BORDER );
		virtualBalanceTF.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false ));
		this.virtualBalance = this.account.getVirtualStartBalance();
		// Prefills the stored start balance with two decimals; setText fires the modify listener
		// below, which parses the text.
		this.virtualBalanceTF.setText(PaymentUtils.formatBigDecimal(this.virtualBalance, Locale.getDefault(), 2));
		virtualBalanceTF.setEnabled(virtualBalanceBT.getSelection());
		virtualBalanceTF.addVerifyListener( new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = de.garvovio.banking.api.Util.isCharacterValid(e.character, NUMERIC);
			}
		});
		// Resets the missing flag before parsing so that a parse failure gets the invalid message
		// rather than the missing one. Only a successful parse reaches checkData.
		virtualBalanceTF.addModifyListener( new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String s = virtualBalanceTF.getText().trim();
				if (s.length() > 0) {
					isVirtualBalanceMissing = false;
					try {
						virtualBalance = PaymentUtils.parseAmount(s, Locale.getDefault());
						checkData();
					} catch (NumberFormatException ne) {
						virtualBalance = null;						
						setPageIncomplete( Messages.getString("AccountPage.invalidStartBalance") );
					}
				} else {
					virtualBalance = null;
					isVirtualBalanceMissing = true;
					setPageIncomplete( Messages.getString("AccountPage.missingStartBalance") );
				}
			}
		});

		// When no start date is stored, the picker keeps its own initial date, and saveAccountData
		// saves whatever it shows.
		virtualBalanceDT = new DateTime(composite, SWT.BORDER | SWT.DATE | SWT.DROP_DOWN);
		virtualBalanceDT.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false ));
		if (this.account.getVirtualStartDate() != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime( this.account.getVirtualStartDate() );
			virtualBalanceDT.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
		virtualBalanceDT.setEnabled(virtualBalanceBT.getSelection());
		virtualBalanceDT.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent se) {
				checkData();
			}
		});
		
		ignoreAccountInfoButton = new Button( composite, SWT.CHECK );
		ignoreAccountInfoButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1 ));
		ignoreAccountInfoButton.setText(BankingApiMessages.getString("GeneralMessages.ignoreAccountInformation"));
		ignoreAccountInfoButton.setSelection(account.getIgnoreAccountInformation());
		// This flag and the others below only call checkData on a click; their values are read in
		// saveAccountData.
		ignoreAccountInfoButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent se) {
				checkData();
			}
		});
		
		displayLegalAccountNumberButton = new Button( composite, SWT.CHECK );
		displayLegalAccountNumberButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1 ));
		displayLegalAccountNumberButton.setText(BankingApiMessages.getString("GeneralMessages.displayLegalAccountNumber"));
		displayLegalAccountNumberButton.setSelection(this.account.getDisplayLegalAccountNumber());
		displayLegalAccountNumberButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent se) {
				checkData();
			}
		});

		printLegalAccountNumberButton = new Button( composite, SWT.CHECK );
		printLegalAccountNumberButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1 ));
		printLegalAccountNumberButton.setText(BankingApiMessages.getString("GeneralMessages.printLegalAccountNumber"));
		printLegalAccountNumberButton.setSelection(this.account.getPrintLegalAccountNumber());
		printLegalAccountNumberButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent se) {
				checkData();
			}
		});
		
		paymentRecording = new Button( composite, SWT.CHECK );
		paymentRecording.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1 ));
		paymentRecording.setText(BankingApiMessages.getString("GeneralMessages.allowPaymentRecording"));
		// Checked for HTD and manual accounts. It is disabled for HTD accounts, so saveAccountData
		// leaves their type unchanged.
		paymentRecording.setSelection(this.account.isHTDAccount() || this.account.isManualAccount());
		paymentRecording.setEnabled(!this.account.isHTDAccount());
		paymentRecording.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent se) {
				checkData();
			}
		});
		
		
		// Runs once now that all buttons exist. The page is then forced incomplete, even if
		// listeners fired during prefill marked it complete, so it stays incomplete until an edit
		// calls checkData.
		updateButtons();
		setPageComplete( false );
	}
	
	/**
	 * An apply button is enabled only when its name differs from the current one and renaming is
	 * allowed. For example, after applying the standard name its button turns off. The null checks
	 * matter because the name listener calls this before the buttons exist.
	 */
	private void updateButtons() {
		if (this.standardNameButton != null && this.standardAccountName != null) {
			this.standardNameButton.setEnabled(!this.standardAccountName.equals(accountName) && PreferenceUtil.doRenameAccounts(de.garvovio.banking.core.Util.getCurrentUser()));
		}
		if (this.htdNameButton != null && this.htdAccountName != null) {
			this.htdNameButton.setEnabled(!this.htdAccountName.equals(accountName) && PreferenceUtil.doRenameAccounts(de.garvovio.banking.core.Util.getCurrentUser()));
		}
	}
	
	/**
	 * Reports an invalid credit limit by setting the error message and marking the page
	 * incomplete; the caller only decides whether to stop.
	 */
	private boolean isCreditLimitValid() {
		if (!this.isCreditLimitValid) {
			setPageIncomplete( BankingApiMessages.getString("GeneralMessages.invalidCreditLimit"));
			return false;
		}
		return true;
	}
	
	/**
	 * Matters only when the virtual-balance box is checked. The null guard covers calls made
	 * before the box exists. For example, with the box checked and the field emptied, the
	 * missing-balance message is shown.
	 */
	private boolean isVirtualBalanceValid() {
		if ((this.virtualBalanceBT != null ? this.virtualBalanceBT.getSelection() : false)
				&& this.virtualBalance == null) {
			if (this.isVirtualBalanceMissing) {
				setPageIncomplete( Messages.getString("AccountPage.missingStartBalance") );
			} else {
				setPageIncomplete( Messages.getString("AccountPage.invalidStartBalance") );	
			}
			return false;
		}
		return true;
	}
	
	/**
	 * The checks run in this order, so when both values are bad the credit-limit message is the
	 * one shown. The error is cleared and the page marked complete only when both checks pass.
	 */
	private void checkData() {
		if (!isCreditLimitValid()) {
			return;
		}
		if (!isVirtualBalanceValid()) {
			return;
		}
		setErrorMessage( null );
		setPageComplete( true );
	}
	
	/**
	 * WizardPage.setPageComplete refreshes the container's buttons only for the current page, so
	 * the refresh is done here for the case where another page is showing.
	 */
	private void setPageIncomplete(String message) {
		setErrorMessage( message );
		setPageComplete( false );
		if (!this.isCurrentPage() && this.getContainer().getCurrentPage() != null) {
			this.getContainer().updateButtons();
		}
	}
	
	/**
	 * A name equal to the standard display name is stored as null, the same as an empty name, so
	 * the account keeps following the standard name. Only a different name is stored.
	 */
	protected void saveAccountData() {
		if (this.accountName != null) {
			if (!this.accountName.equals( Account.getCmDisplayName(this.account) )) {
				this.account.setName( this.accountName );
			} else {
				this.account.setName( null );
			}
		} else {
			this.account.setName( null );
		}
		
		this.account.setCreditLimit( this.creditLimit );
		
		// Clearing the calendar zeroes the time fields, so the start date becomes local midnight.
		// DateTime months are zero-based like Calendar months, so they are passed through
		// unchanged.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(this.virtualBalanceDT.getYear(), this.virtualBalanceDT.getMonth(), this.virtualBalanceDT.getDay());
		Date vsd = new Date(calendar.getTime().getTime());		
		// The returned flag decides below whether value balances are recalculated.
		boolean setVirtualBalance = this.account.setVirtualBalance(this.virtualBalanceBT.getSelection(), this.virtualBalance, vsd);
		
		// Index 0 is the empty folder and -1 means nothing is selected; both store no folder.
		int selectionIndex = accountFolder.getSelectionIndex();
		if (selectionIndex <= 0) {
			this.account.setFolder( null );
		} else {
			this.account.setFolder( folderList.get( selectionIndex ) );
		}
		
		this.account.setIgnoreAccountInformation( ignoreAccountInfoButton.getSelection() );
		// The type is written only when the checkbox is enabled, so HTD accounts keep their type:
		// checked gives MANUAL, unchecked gives CASH_MANAGEMENT.
		if (this.paymentRecording.isEnabled()) {
			if (this.paymentRecording.getSelection()) {
				this.account.setType( Account.Type.MANUAL );
			} else {
				this.account.setType( Account.Type.CASH_MANAGEMENT );
			}
		}
		
		this.account.setDisplayLegalAccountNumber( this.displayLegalAccountNumberButton.getSelection() );
		this.account.setPrintLegalAccountNumber( this.printLegalAccountNumberButton.getSelection() );		
		
		// The account is saved first, then the statement, DTI, BKA and folder views are refreshed
		// so they read the updated account.
		this.account.save();
		
		StatementView.refresh();
		DTIView.refresh();
		BKAUtils.refreshBKAView();
		FolderController.getInstance().refresh();
		
		// recalculate value balances
		ValueBalancesView.refresh();
		// The value balances are recalculated and their view refreshed only when setVirtualBalance
		// returned true.
		if (setVirtualBalance) {
			ValueBalanceCalculator.recalculate( this.account );
			ValueBalanceView.refresh();
		}
	}
}
