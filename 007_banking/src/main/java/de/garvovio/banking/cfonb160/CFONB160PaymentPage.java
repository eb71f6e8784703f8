/*
 * Builds the wizard page for entering or viewing a CFONB160 payment and moves its data between the
 * form and a CFONB160Payment. The subclass hooks isLCRPaymentPage and isCreditPaymentPage pick one
 * of three layouts: LCR, debit, or otherwise credit. createGUIElements sets isDebitPaymentPage and
 * creates the optional SIREN fields; initialize, checkData and saveData read that state, so the
 * GUI must be built first. initialize fills the form from defaults or from an existing payment,
 * checkData validates field by field, and saveData writes the values back and persists the sender
 * id remembered for each bank. banksWithXPF, filled in the constructor, chooses between a
 * euro-only amount field and an EUR/XPF currency choice.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public abstract class CFONB160PaymentPage extends PaymentPage<CFONB160Payment> {
  private static final String XPF = "XPF";
  /**
   * Six-character placeholder stored when no SI/CI is entered; non-debit pages turn it back into
   * an empty field on load and into an empty remembered sender id on save.
   */
  private static final String EMPTY_ORIG_ID = "000000";
  /**
   * Handed to the base class through getInvalidChars.
   */
  private static final char[] invalidChars = new char[] { '$', '+' };
  private Text originatorSirenTF;
  private Text recipientSirenTF;
  /**
   * Mirror the SIREN field text; null means the last edit failed the pattern. The "" default lets
   * pages without SIREN fields pass isOriginatorSirenValid and isRecipientSirenValid.
   */
  private String originatorSiren = "";
  private String recipientSiren = "";
  /**
   * Set only in createGUIElements; it stays false until then, so code that runs earlier treats the
   * page as non-debit.
   */
  private boolean isDebitPaymentPage;
  /**
   * Computed once per page; when it is non-empty, every account gets the EUR/XPF currency choice
   * and updateCurrency only picks the default.
   */
  private final Set<Bank> banksWithXPF = new HashSet<Bank>();

  @Override
  protected String getContextHelpId() {
    return null;
  }

  protected CFONB160PaymentPage( String title, String description, CFONB160Payment payment, boolean isReadOnly ) {
    super( title, description, payment, isReadOnly );
    // A bank counts only when its allow-XPF property is non-null and true; null is treated as not
    // allowed.
    for( Bank bank : Bank.getBanks() ) {
      PaymentProperties paymentProperties = PaymentProperties.findForBank( bank.getBankSettings() );
      if( paymentProperties.getCfonb160AllowXpf() != null && paymentProperties.getCfonb160AllowXpf().booleanValue() ) {
        banksWithXPF.add( bank );
      }
    }
  }

  /**
   * Default for subclasses that are not LCR pages; createGUIElements calls this once and caches
   * the derived debit flag.
   */
  protected boolean isLCRPaymentPage() {
    return false;
  }

  @Override
  protected final void createGUIElements( Composite top ) {
    String label;
    boolean isLCRPaymentPage = isLCRPaymentPage();
    // A page is debit only when it is neither credit nor LCR; for example, an LCR page gives false
    // here even though it is not a credit page.
    isDebitPaymentPage = !isCreditPaymentPage() && !isLCRPaymentPage;
    if( isLCRPaymentPage ) {
      label = GeneralTexts.DEFAULT.CREDITOR;
    } else if( isDebitPaymentPage ) {
      label = BankingApiMessages.getString( "GeneralMessages.payee" );
    } else {
      label = BankingApiMessages.getString( "GeneralMessages.originator" );
    }
    Group origGrp = createGroup( top, label );
    createAccountLabel( origGrp );
    createAccountSelector( origGrp );
    Label origNameLbl = new Label( origGrp, SWT.NONE );
    origNameLbl.setText( GeneralTexts.DEFAULT.NAME );
    createOriginatorCombo( origGrp, CFONB160Payment.CFONB160_GUI_PATTERN, 24 );
    if( isDebitPaymentPage ) {
      Label origIdLbl = new Label( origGrp, SWT.NONE );
      origIdLbl.setText( Messages.getString( "CFONB160Payment.ci" ) );
    } else {
      Label origIdLbl = new Label( origGrp, SWT.NONE );
      origIdLbl.setText( Messages.getString( "CFONB160Payment.si" ) );
    }
    // Originator id is restricted to digits and limited to 6 characters, the same length as
    // EMPTY_ORIG_ID.
    createCFONBOriginatorIdTF( origGrp, isDebitPaymentPage, isDebitPaymentPage, CFONB160Payment.DIGITS, 6 );
    if( isLCRPaymentPage ) {
      Label origSirenLbl = new Label( origGrp, SWT.NONE );
      origSirenLbl.setText( Messages.getString( "CFONB160Payment.siren" ) );
      // Only LCR pages get SIREN fields; the originator field allows 15 digits, the recipient
      // field below allows 9.
      createOriginatorSirenTF( origGrp, CFONB160Payment.DIGITS, 15 );
    }
    if( isLCRPaymentPage ) {
      label = GeneralTexts.DEFAULT.DRAWEE;
    } else if( isDebitPaymentPage ) {
      label = BankingApiMessages.getString( "GeneralMessages.payer" );
    } else {
      label = BankingApiMessages.getString( "GeneralMessages.recipient" );
    }
    Group recipGrp = createGroup( top, label );
    // The editable display-name field exists only on pages that are not read-only.
    if( !isReadOnly ) {
      Label recipDisplayNameLbl = new Label( recipGrp, SWT.NONE );
      recipDisplayNameLbl.setText( GeneralTexts.DEFAULT.DISPLAY_NAME );
      createRecipientDisplayNameTF( recipGrp, CFONB160Payment.CFONB160_GUI_PATTERN, 24, true );
    }
    Label recipNameLbl = new Label( recipGrp, SWT.NONE );
    recipNameLbl.setText( GeneralTexts.DEFAULT.NAME );
    createRecipientNameGroup( recipGrp, CFONB160Payment.CFONB160_GUI_PATTERN, 24 );
    Label recipRibLbl = new Label( recipGrp, SWT.NONE );
    recipRibLbl.setText( BankingApiMessages.getString( "GeneralMessages.rib" ) );
    createRibGroup( recipGrp );
    if( isLCRPaymentPage ) {
      Label recipSirenLbl = new Label( recipGrp, SWT.NONE );
      recipSirenLbl.setText( Messages.getString( "CFONB160Payment.siren" ) );
      createRecipientSirenTF( recipGrp, CFONB160Payment.DIGITS, 9 );
    }
    // The currency choice is offered when any bank allows XPF, not only the bank of the selected
    // account.
    if( banksWithXPF.size() > 0 ) {
      createAmountLabel( top );
      createAmountCurrencyGroup( top, CFONB160Payment.MAX_AMOUNT, false );
      setCurrencies( new String[] { "EUR", XPF } );
    } else {
      createAmountInEuroLabel( top );
      createAmountTF( top, CFONB160Payment.MAX_AMOUNT );
    }
    if( !isLCRPaymentPage ) {
      // Periodic payments use the pattern with placeholders plus generic-purpose tooltips;
      // saveData later passes the purpose through convertNonGenericPurpose.
      if( isUsedInPeriodicContext() ) {
        setToolTipForGenericPurpose( createPurposeLabel( top ) );
        setToolTipForGenericPurpose( createPurposeGroup( top, CFONB160Payment.CFONB160_GUI_PATTERN_WITH_PLACEHOLDER, 31, false ) );
      } else {
        createPurposeLabel( top );
        createPurposeTF( top, CFONB160Payment.CFONB160_GUI_PATTERN, 31 );
      }
    }
    // LCR pages label the same date field as an expiration date instead of an execution date.
    if( isLCRPaymentPage ) {
      new Label( top, SWT.NONE ).setText( GeneralTexts.DEFAULT.EXPIRATION_DATE );
    } else {
      createExecutionDateLabel( top );
    }
    createExecutionDateTF( top );
    createFolderLabel( top );
    createFolderCombo( top );
    createSaveRecipientButton( top );
  }

  /**
   * Used by the SIREN verify listeners to convert inserted text into CFONB form, cut to maxLen.
   */
  protected String convertString( String text, int maxLen ) {
    return PaymentUtils.getCFONBString( text, maxLen );
  }

  protected String getMessageOriginatorIdIsInvalid() {
    if( isDebitPaymentPage ) {
      return Messages.getString( "CFONB160Payment.ciInvalidChars" );
    }
    return Messages.getString( "CFONB160Payment.siInvalidChars" );
  }

  protected String getMessageOriginatorIdIsMandatory() {
    if( isDebitPaymentPage ) {
      return Messages.getString( "CFONB160Payment.ciIsMandatory" );
    }
    return Messages.getString( "CFONB160Payment.siIsMandatory" );
  }

  public void initialize() {
    // New payments get defaults, while existing ones are copied field by field from the payment.
    if( isNewPayment ) {
      if( !isUsedInPeriodicContext() ) {
        // just a default value - todays date (will not be set for periodic payments)
        setExecutionDate( new Date() );
      }
      evaluateDialogSettings();
      setErrorMessage( null );
      // Credit and LCR pages start with the sender id last saved for the selected account's bank.
      if( !isDebitPaymentPage ) {
        // set the last sender id that was used for this bank
        setOriginatorId( getSenderId() );
      }
      if( banksWithXPF.size() > 0 ) {
        updateCurrency( getAccount() );
      }
    } else {
      CFONB160Payment payment = ( CFONB160Payment )this.payment;
      setFolder( payment.getFolder() );
      // The originator account is located from the stored French bank, branch and account codes,
      // with EUR as currency.
      setFrenchAccount( payment.getOrigBankCode(), payment.getOrigBranchCode(), payment.getOrigAccNumber(), "EUR", payment.getBank() );
      setOriginator( payment.getOrigName() );
      String origId = payment.getOrigId();
      // Debit pages show a stored CI as is; other pages show the "000000" placeholder as an empty
      // field.
      if( !isDebitPaymentPage && EMPTY_ORIG_ID.equals( origId ) ) {
        origId = "";
      }
      setOriginatorId( origId );
      setRecipientName( payment.getRecipient() );
      setRecipientBankCode( payment.getRecipBankCode() );
      setRecipientBranchCode( payment.getRecipBranchCode() );
      setRecipientAccNumber( payment.getRecipAccNumber() );
      // The RIB key is recomputed from the recipient codes rather than read from the payment, and
      // left-padded with '0' to two characters; for example, a key of 7 becomes "07".
      setRibKey( StringUtils.fillUpFromLeft( String.valueOf( PaymentUtils.calculateRibKey( payment.getRecipBankCode(), payment.getRecipBranchCode(), payment.getRecipAccNumber() ) ), '0', 2 ) );
      if( banksWithXPF.size() > 0 ) {
        setCurrency( payment.getCurrency() );
      }
      setAmount( payment.getAmount() );
      setPurpose( payment.getPurpose() );
      // The SIREN fields exist only on LCR pages; an empty stored SIREN leaves the field text
      // untouched.
      if( originatorSirenTF != null ) {
        String sirenStr = payment.getOrigSiren();
        if( sirenStr != null && sirenStr.length() > 0 ) {
          originatorSirenTF.setText( sirenStr );
        }
      }
      if( recipientSirenTF != null ) {
        String sirenStr = payment.getRecipSiren();
        if( sirenStr != null && sirenStr.length() > 0 ) {
          recipientSirenTF.setText( sirenStr );
        }
      }
      setExecutionDate( payment.getExecutionDate() );
      // An existing payment outside a periodic context stays incomplete until
      // executionDateHasChanged reports a change.
      if( !isUsedInPeriodicContext() && !executionDateHasChanged() ) {
        setPageComplete( false );
      }
      setFocusOnCancelButton();
    }
    // Cleared once more after all setters have run, on both branches.
    setErrorMessage( null );
  }

  @Override
  public void checkData() {
    // Read-only pages are never validated, so their completion state is left as it is.
    if( isReadOnly ) {
      return;
    }
    // The && chain stops at the first failing check, so later checks and their side effects (such
    // as trimming the SIREN values) are skipped. Only when every check passes do the warnings run
    // and completion depend on isPermittedRecipientName.
    if(    isAccountValid()
        && isOriginatorValid()
        && isOriginatorIdValid()
        && isOriginatorSirenValid()
        && isRecipientNameValid()
        && isRecipientBankCodeValid()
        && isRecipientBranchCodeValid()
        && isRecipientAccNumberValid()
        && isRibKeyValid()
        && isRecipientSirenValid()
        && isAmountValid()
        && isPurposeValid()
        && isExecutionDateValid()
        && isReferenceValid() )
    {
      checkForWarnings();
      setPageComplete( isPermittedRecipientName() );
    }
  }

  public void saveData() {
    CFONB160Payment payment = ( CFONB160Payment )this.payment;
    Account origAcc = getAccount();
    payment.setBank( origAcc.getBank() );
    payment.setOrderType( getFiletype() );
    payment.setOrigName( getOriginatorNameFromCombo() );
    payment.setOrigBankCode( origAcc.getFrenchBankCode() );
    payment.setOrigBranchCode( origAcc.getFrenchBranchCode() );
    payment.setOrigAccNumber( origAcc.getFrenchAccountNumber() );
    String origId = getOriginatorId();
    // A null or blank id is stored as "000000".
    if( origId == null || origId.trim().length() == 0 ) {
      // no si / ci entered
      origId = EMPTY_ORIG_ID;
    }
    payment.setOrigId( origId );
    // For non-debit pages, every save also writes the id to the bank's PaymentProperties, with the
    // placeholder turned back into "", so the next new payment for that bank starts with it.
    if( !isDebitPaymentPage ) {
      // remember the si (or none) for this bank
      if( EMPTY_ORIG_ID.equals( origId ) ) {
        origId = "";
      }
      storeSenderId( origId, origAcc.getBank() );
    }
    payment.setRecipient( getRecipientName() );
    payment.setRecipBankCode( getRecipientBankCode() );
    payment.setRecipBranchCode( getRecipientBranchCode() );
    payment.setRecipAccNumber( getRecipientAccNumber() );
    // SIRENs are written only on pages that created the fields; the values are the ones checkData
    // trimmed.
    if( originatorSirenTF != null ) {
      payment.setOrigSiren( originatorSiren );
    }
    if( recipientSirenTF != null ) {
      payment.setRecipSiren( recipientSiren );
    }
    payment.setAmount( getAmount() );
    // Without XPF banks the payment's currency is not touched here.
    if( banksWithXPF.size() > 0 ) {
      payment.setCurrency( getCurrency() );
    }
    String purpose = getPurpose();
    if( isUsedInPeriodicContext() ) {
      purpose = convertNonGenericPurpose( purpose, 31 );
    }
    payment.setPurpose( purpose);
    payment.setExecutionDate( getExecutionDate() );
    payment.setFolder( getFolderNameFromCombo() );
  }

  protected abstract String getFiletype();

  @Override
  protected char[] getInvalidChars() {
    return invalidChars;
  }

  @Override
  protected String getAccountDisplayName( Account account ) {
    return Account.getFrenchDisplayName( account, true );
  }

  @Override
  protected PermissionsLoader.AccountType getAccountType() {
    return PermissionsLoader.AccountType.FRANCE;
  }

  @Override
  protected PaymentTransferType.PmtType[] getPmtTypes() {
    return null;
  }

  @Override
  protected void originatorHasChanged() {
    super.originatorHasChanged();
    PaymentOriginator originator = getOriginator();
    // Only originators of type CFONB160 fill the SIREN field and, on debit pages, the CI; other
    // originators leave both as they are.
    if( originator != null && originator.getPaymentType() == PaymentType.CFONB160 ) {
      CFONB160Originator cfonb160Orig = new CFONB160Originator( originator );
      if( originatorSirenTF != null ) {
        setText( cfonb160Orig.getSiren(), originatorSirenTF );
      }
      if( isDebitPaymentPage ) {
        setOriginatorId( cfonb160Orig.getId() );
      }
    }
  }

  @Override
  protected final void recipientHasChanged( PaymentRecipient recipient ) {
    // Name and display name are always taken from the recipient; the bank codes, RIB key, SIREN
    // and purpose only when overwriteRecipientData allows it.
    if( recipient != null ) {
	    setRecipientName( recipient.getName() );
	    setRecipientShowingDisplayNameTF( recipient.getDisplayName() );
      if( overwriteRecipientData() ) {
        CFONB160Recipient cfonb160Recip = new CFONB160Recipient( recipient );
        setRecipientBankCode( cfonb160Recip.getFrenchBankCode() );
        setRecipientBranchCode( cfonb160Recip.getFrenchBranchCode() );
        setRecipientAccNumber( cfonb160Recip.getAccountNumber() );
        setRibKey( cfonb160Recip.getRibKey() );
        setText( cfonb160Recip.getSiren(), recipientSirenTF );
        setPurpose( recipient.getPurpose() );
      }
    }
  }

  /**
   * The verify listener rejects keystrokes that fail the pattern and converts the accepted text.
   * The modify listener copies the text into originatorSiren and reruns checkData when it matches.
   * When originator recording is not allowed, the field is disabled but still gets its listeners
   * and text limit.
   */
  private void createOriginatorSirenTF( Composite parentControl, final Pattern pattern, final int maxLen ) {
    originatorSirenTF = new Text( parentControl, SWT.BORDER );
    originatorSirenTF.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );
    if( isReadOnly ) {
      originatorSirenTF.setEnabled( false );
    } else {
      if( !isOriginatorRecordingAllowed() ) {
        originatorSirenTF.setEnabled( false );
      }
      originatorSirenTF.addVerifyListener( new VerifyListener() {
        public void verifyText( VerifyEvent e ) {
          e.doit = isCharacterValid( e.character, pattern );
          if( e.doit ) {
            e.text = convertString( e.text, maxLen );
          }
        }
      });
      originatorSirenTF.addModifyListener( new ModifyListener() {
        public void modifyText( ModifyEvent e ) {
          originatorSiren = originatorSirenTF.getText();
          if( !pattern.matcher( originatorSiren ).matches() ) {
            setPageIncomplete( Messages.getString( "CFONB160Payment.sirenInvalidChars" ) );
            originatorSiren = null; // null marks the siren as invalid for checkData()
          } else {
            checkData();
          }
        }
      });
      originatorSirenTF.setTextLimit( maxLen );
    }
  }

  /**
   * Trimming here means saveData stores the SIREN without surrounding blanks.
   */
  private boolean isOriginatorSirenValid() {
    if( originatorSiren == null ) {
      setPageIncomplete( Messages.getString( "CFONB160Payment.sirenInvalidChars" ) );
      return false;
    } else {
      originatorSiren = originatorSiren.trim();
      return true;
    }
  }

  /**
   * Works like createOriginatorSirenTF, but with no check on originator recording.
   */
  private void createRecipientSirenTF( Composite parentControl, final Pattern pattern, final int maxLen ) {
    recipientSirenTF = new Text( parentControl, SWT.BORDER );
    recipientSirenTF.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );
    if( isReadOnly ) {
      recipientSirenTF.setEnabled( false );
    } else {
      recipientSirenTF.addVerifyListener( new VerifyListener() {
        public void verifyText( VerifyEvent e ) {
          e.doit = isCharacterValid( e.character, pattern );
          if( e.doit ) {
            e.text = convertString( e.text, maxLen );
          }
        }
      });
      recipientSirenTF.addModifyListener( new ModifyListener() {
        public void modifyText( ModifyEvent e ) {
          recipientSiren = recipientSirenTF.getText();
          if( !pattern.matcher( recipientSiren ).matches() ) {
            setPageIncomplete( Messages.getString( "CFONB160Payment.sirenInvalidChars" ) );
            recipientSiren = null; // null marks the siren as invalid for checkData()
          } else {
            checkData();
          }
        }
      });
      recipientSirenTF.setTextLimit( maxLen );
    }
  }

  /**
   * Rejects a SIREN marked invalid by the modify listener and otherwise trims it in place.
   */
  private boolean isRecipientSirenValid() {
    if( recipientSiren == null ) {
      setPageIncomplete( Messages.getString( "CFONB160Payment.sirenInvalidChars" ) );
      return false;
    }
    recipientSiren = recipientSiren.trim();
    return true;
  }

  @Override
  protected void accountHasChanged() {
    super.accountHasChanged();
    // Changing the account reloads the remembered sender id for the new bank on non-debit pages
    // and resets the default currency.
    if( !isDebitPaymentPage ) {
      setOriginatorId( getSenderId() );
    }
    if( banksWithXPF.size() > 0 ) {
      updateCurrency( getAccount() );
    }
  }

  /**
   * Picks XPF only when the account's bank is in banksWithXPF; a null account or any other bank
   * gives EUR.
   */
  private void updateCurrency( Account account ) {
    if( account != null ) {
      Bank bank = Bank.getBank( account.getBank() );
      if( banksWithXPF.contains( bank ) ) {
        setCurrency( XPF );
        return;
      }
    }
    setCurrency( "EUR" );
  }

  /**
   * Returns "" when there is no account, no bank, or no stored sender id, so callers never receive
   * null.
   */
  private String getSenderId() {
    Account acc = getAccount();
    if( acc != null && acc.getBank() != null ) {
      PaymentProperties paymentProperties = PaymentProperties.findForBank( acc.getBank() );
      String senderId = paymentProperties.getCfonb160SenderId();
      if( senderId == null ) {
        return "";
      }
      return senderId;
    }
    return "";
  }

  /**
   * Writes and saves the bank's PaymentProperties right away, as part of saveData.
   */
  private void storeSenderId( String senderId, BankSettings bankSettings ) {
    PaymentProperties paymentProperties = PaymentProperties.findForBank( bankSettings );
    paymentProperties.setCfonb160SenderId( senderId );
    paymentProperties.save();
  }
}
