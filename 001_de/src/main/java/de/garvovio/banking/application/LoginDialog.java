/*
 * Shows a modal login prompt where the operator picks a user from a read-only list and unlocks
 * that user's security medium with a password, an optional one-time password or a smartcard PIN.
 * Selecting a user in userSelected picks one of two paths. The smartcard path polls for the card
 * on a daemon thread every three seconds. The password path starts a daemon thread that keeps
 * posting passwordEnabler to the UI thread while a failed-login delay runs. On OK, buttonPressed
 * checks the password, validates any OTP off the UI thread, builds the matching SecurityMedium and
 * stores the user globally before closing; failures map exception types to messages and may record
 * a login error that can lock the user. Callers read the result through getSecurityMedium,
 * getPassword, getLastLogin and getLastLoginError after the dialog closes.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AbstractUserImportRunner;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PasswordRequirement;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.bank.DatabaseToken;
import de.garvovio.banking.bank.DummySecurityMedium;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SmartcardToken;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.smartcardio.CommandException;
import de.garvovio.smartcardio.InvalidPinException;
import de.garvovio.smartcardio.PinBlockedException;
import de.garvovio.smartcardio.ZKACard;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.PasswordCallback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The dialog is its own PasswordCallback, so a smartcard token can ask it for the PIN through
 * getPassword. It is also a KeyListener on the OK and Cancel buttons, so it can swallow the '*'
 * key there.
 */
public class LoginDialog extends MessageDialog implements PasswordCallback, KeyListener
{
	/**
	 * Milliseconds the smartcard polling thread sleeps between two card checks.
	 */
	private static final int TIMEOUT = 3000;
	/**
	 * Milliseconds between two passwordEnabler posts while an error timeout runs; passwordEnabler
	 * also adds this amount to the progress bar on each tick, so the bar advances at the speed of
	 * real time.
	 */
	private static final int PASSWORD_TIMEOUT = 500;
	
  // User password
  private Text password = null;
  private StyledText retryText = null;
  private Button passwordForgotten = null;
  
  /**
   * Evaluated once per dialog and added to the combo in the same order, so combo indices follow
   * this list.
   */
  private final List<User> users = User.getAll();
  private Combo user;
  /**
   * Resolved from the combo text in userSelected and set to null once a button press gets past its
   * checks, which makes both background loops stop.
   */
  private User selectedUser;
  /**
   * For password users this is built on OK. For smartcard users smartCardChecker builds it as soon
   * as the expected card is present; getSecurityMedium exposes it.
   */
  private SecurityMedium sm;
  /**
   * Password text captured on OK; getPassword hands it to a smartcard token when the token asks
   * for its PIN.
   */
  private char[] pwd = null;
  /**
   * Set by keyPressed when '*' is typed on a dialog button, so the following buttonPressed call is
   * dropped.
   */
  private boolean ignoreNextReturnKey = false;
  private Label otpLabel;
  private Text otpText;
  
  /**
   * Switches the password cell between the text field with its eye button and a progress bar
   * counting down the error timeout.
   */
  private StackLayout passwordStackLayout;
  private Composite passwordComposite;
  private Composite pwTextFieldButtonComp;
  /**
   * Flipped by the eye button; true means the password is shown in clear text.
   */
  private boolean passwordVisible;
  private Button hideTextButton;
  private ProgressBar passwordProgressBar;
  
  /**
   * Copied from the user on a successful login, before its error state is cleared, so callers
   * still see the previous values.
   */
  private Timestamp lastLoginError = null;
  private Timestamp lastLogin = null;
  /**
   * Optional banner text from the product properties; the constructor clears it once its end date
   * has passed.
   */
  private String loginHint = null;
  /**
   * True when the selected user has a proxy password; this turns off the live OTP check that would
   * otherwise enable OK only for a valid-looking OTP.
   */
  private boolean useProxy = false;
  private BLLogger logger;
  
  private Shell shell;

  public Timestamp getLastLoginError() {
    return lastLoginError;
  }

  public Timestamp getLastLogin() {
    return lastLogin;
  }

/**
 * Serial of the card the dialog waits for. Non-null means smartcard polling is active, and setting
 * it to null makes the polling thread exit after its next sleep.
 */
private String iccsn = null;
	/**
	 * Wraps smartCardChecker so the polling thread can run it on the UI thread through syncExec.
	 */
	private final Runnable smartCardChecker = new Runnable() {
		@Override
		public void run() {
			smartCardChecker();
		}
	};
	/**
	 * Non-null while the matching background thread runs; each thread clears its own field when it
	 * ends normally, so a later call can start a fresh one.
	 */
	private Thread currentSmartcardThread;
	private Thread currentTimeoutThread;
	
/**
 * Runs on the UI thread and brings the password area in line with the user's state. It has four
 * branches: locked, waiting out an error timeout, free again after failed tries, or no errors at
 * all.
 */
private final Runnable passwordEnabler = new Runnable() {
	@Override
	public void run() {
		// The user may already have been cleared by a finished button press while a posted run was
		// still queued.
		if (selectedUser == null) {
			return;
		}
		if (selectedUser.isLocked()) {
			messageLabel.setText(Messages.getString("LoginDialog.locked"));
			retryText.setText(Messages.getString("LoginDialog.locked"));
			getButton(0).setEnabled(false);
			passwordStackLayout.topControl = pwTextFieldButtonComp;
			pwTextFieldButtonComp.setEnabled(false);
			passwordComposite.setVisible(false);
			otpLabel.setVisible(false);
			otpText.setVisible(false);
			passwordForgotten.setVisible(true);
			passwordForgotten.setEnabled(true);
		} else {
		  // Remaining wait in milliseconds; the input row stays disabled while this is positive.
		  long errorTimeout = selectedUser.errorTimeout();
		  pwTextFieldButtonComp.setEnabled(errorTimeout == 0);
		  if (errorTimeout > 0) {
        // Entering the wait: the bar spans the whole delay and is pre-filled with the time already
        // elapsed. Example: error at t, next try at t+30000 and 12000 ms left gives maximum 30000
        // and selection 18000.
        if (passwordStackLayout.topControl == pwTextFieldButtonComp) {
          long time = selectedUser.getLastLoginError().getTime();
          int progressMax = (int) (selectedUser.getNextLoginTry() - time);
          int progressSelection = progressMax - (int) errorTimeout;
          passwordProgressBar.setMaximum(progressMax);
          passwordProgressBar.setSelection(progressSelection);
          passwordStackLayout.topControl = passwordProgressBar;
          otpLabel.setVisible(false);
          otpText.setVisible(false);
          getButton(0).setEnabled(false);
          passwordComposite.layout();
          retryText.setText(Messages.getString("LoginDialog.retryHintPassword", selectedUser.getRemainingPasswordTries()));
          passwordForgotten.setVisible(true);
          passwordForgotten.setEnabled(true);
        } else {
          // The bar is already showing, so it only advances by one tick.
          passwordProgressBar.setSelection(passwordProgressBar.getSelection() + PASSWORD_TIMEOUT);
        }
      } else if (selectedUser.getErrorCounter() > 0) {
        getButton(0).setEnabled(true);
        // The input is restored only once after a wait; the passwordForgotten check keeps later
        // ticks from resetting focus and texts again.
        if (passwordStackLayout.topControl == passwordProgressBar || !passwordForgotten.isVisible()) {
          passwordStackLayout.topControl = pwTextFieldButtonComp;
          passwordComposite.layout();
          retryText.setText(Messages.getString("LoginDialog.retryHintPassword", selectedUser.getRemainingPasswordTries()));
          passwordForgotten.setVisible(true);
          passwordForgotten.setEnabled(true);
          password.setFocus();
          boolean usesAnyOTP = Application.ONE_TIME_PASSWORD.usesAnyOTP(selectedUser);
          otpText.setVisible(usesAnyOTP);
          otpLabel.setVisible(usesAnyOTP);
        }
      } else {
        getButton(0).setEnabled(true);
        // With no errors, the only thing to do is remove a progress bar left over from an earlier
        // timeout.
        if (passwordStackLayout.topControl == passwordProgressBar) {
          passwordStackLayout.topControl = pwTextFieldButtonComp;
          passwordComposite.layout();
          password.setFocus();
          boolean usesAnyOTP = Application.ONE_TIME_PASSWORD.usesAnyOTP(selectedUser);
          otpText.setVisible(usesAnyOTP);
          otpLabel.setVisible(usesAnyOTP);
        }
      }
		}
	}
};

  /**
   * Builds an information-style dialog with OK at index 0, the default button, and Cancel, then
   * reads the optional login hint and its end date from the product.
   */
  public LoginDialog(Shell parentShell, String title)
  {
    super(parentShell, title + " - " + BankingApiMessages.getString("GeneralMessages.login"), null,
        Messages.getString("LoginDialog.message"), MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL,
            IDialogConstants.CANCEL_LABEL }, 0);
    IProduct product = Platform.getProduct();
    this.loginHint = product.getProperty("loginHint");
    if (loginHint != null) {
      String date = product.getProperty("loginHintEndDate");
      Date endDate = null;
      if (date != null) {
        try {
          // A malformed end date replaces the hint with the parse error message instead of
          // dropping it.
          endDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
          loginHint = e.getMessage();
        }
      }
      Date today = new Date();
      // The end date parses to midnight at its start, so the hint is already hidden on the end
      // date itself.
      if (endDate != null && endDate.before(today)) {
        loginHint = null;
      }
    }
    this.logger = Activator.getBLLogger();
    this.shell = parentShell;
  }

  /**
   * Lays out a three-column grid. Top to bottom it holds the optional hint, the user combo, the
   * stacked password cell, the OTP row, the red retry text and the password-forgotten button. It
   * also preselects a user.
   */
  @Override
  protected Control createCustomArea(Composite parent)
  {
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    composite.setLayout(new GridLayout(3, false));

		if (loginHint != null && !loginHint.isEmpty()) {
			Label loginHintLabel = new Label(composite, SWT.WRAP);
			GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1);
			// The width hint makes long hints wrap instead of widening the dialog.
			layoutData.widthHint = 500;
			loginHintLabel.setLayoutData(layoutData);
			loginHintLabel.setText(loginHint);
		}

    (new Label(composite, SWT.NONE)).setText(BankingApiMessages.getString("GeneralMessages.user"));
    this.user = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
    for (User u : users)
    {
      this.user.add(u.getName());
    }
    this.user.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
    this.user.addSelectionListener(new SelectionListener()
    {
      @Override
			public void widgetSelected(SelectionEvent e)
      {
        userSelected();
      }

      @Override
			public void widgetDefaultSelected(SelectionEvent e)
      {
        userSelected();
      }
    });
    // Preselection order: first the user named like the OS account, then the only user whose
    // system name matches that account, then the stored DEFAULT_USER, and otherwise the first
    // entry.
    User userOfSystem = User.getUser(System.getProperty("user.name"));
    if (userOfSystem != null && user.indexOf(userOfSystem.getName()) >= 0)
    {
      user.select(user.indexOf(userOfSystem.getName()));
    }
    else
    {
      List<User> sysusers = User.getBySystemName(System.getProperty("user.name"));
      if (sysusers != null && sysusers.size() == 1)
        user.select(user.indexOf(sysusers.get(0).getName()));
      else
      {
        ApplicationInfo ai = ApplicationInfo.findByKey(ApplicationInfo.PropKey.DEFAULT_USER);
        if (ai != null && user.indexOf(ai.getPropValue()) >= 0)
        {
          user.select(user.indexOf(ai.getPropValue()));
        }
        else
          user.select(0);
      }
    }
    
    (new Label(composite, SWT.NONE)).setText(BankingApiMessages.getString("GeneralMessages.password"));

    passwordComposite = new Composite(composite, SWT.NONE);
    passwordComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
    passwordStackLayout = new StackLayout();
    passwordComposite.setLayout(passwordStackLayout);
    
    // First page of the stack: the text field and the eye button, with no margin or spacing
    // between them.
    pwTextFieldButtonComp = new Composite(passwordComposite, SWT.NONE);
    GridLayout compositeLayout = new GridLayout(2, false);
    compositeLayout.horizontalSpacing = 0;
    compositeLayout.marginWidth = 0;
    compositeLayout.marginHeight = 0;
    pwTextFieldButtonComp.setLayout(compositeLayout);
    pwTextFieldButtonComp.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
    password = new Text(pwTextFieldButtonComp, SWT.BORDER | SWT.PASSWORD);
    GridData passwordLayout = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
    password.setLayoutData(passwordLayout);
    password.setFocus();
    
    hideTextButton = new Button(pwTextFieldButtonComp, SWT.PUSH);
    hideTextButton.setImage(JFaceResources.getImageRegistry().get("hide-password.png"));
    hideTextButton.addSelectionListener(new SelectionAdapter() {
    	@Override
			public void widgetSelected(SelectionEvent e) {
    		// An echo character of zero shows the typed text; the other branch masks it again and
    		// swaps the icon back.
    		passwordVisible = !passwordVisible;
    		if (passwordVisible) {
    			password.setEchoChar('\0');
    			hideTextButton.setImage(JFaceResources.getImageRegistry().get("show-password.png"));
    		} else {
    			password.setEchoChar('\u25cf');
    			hideTextButton.setImage(JFaceResources.getImageRegistry().get("hide-password.png"));
    		}
    	}
		});
    
    // Second page of the stack, shown by passwordEnabler during an error timeout.
    passwordProgressBar = new ProgressBar(passwordComposite, SWT.HORIZONTAL);
    
    passwordStackLayout.topControl = pwTextFieldButtonComp;
    FieldDecoration requiredFieldIndicator = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_REQUIRED);
    // The required-field marker is added only if the registry provides one.
    if (requiredFieldIndicator != null) {
	    ControlDecoration decoration = new ControlDecoration(password, SWT.TOP);
	    decoration.setDescriptionText(requiredFieldIndicator.getDescription());
	    decoration.setImage(requiredFieldIndicator.getImage());
    }
    
    // The OTP row stays hidden until userSelected finds an OTP method for the user.
    otpLabel = new Label(composite, SWT.NONE);
    otpLabel.setVisible(false);
    otpText = new Text(composite, SWT.BORDER);
    otpText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
    otpText.setVisible(false);
    otpText.addModifyListener(new ModifyListener() {
      @SuppressWarnings("synthetic-access")
			@Override
      public void modifyText(@SuppressWarnings("unused") ModifyEvent e) {
        // For non-proxy users OK is enabled only while the typed OTP passes isValidOTP; a hidden
        // field means no OTP, so nothing is checked.
        if(!useProxy && otpText.getVisible())
        {
          boolean enabled = Application.ONE_TIME_PASSWORD.isValidOTP(otpText.getText(), selectedUser);
          getButton(IDialogConstants.OK_ID).setEnabled(enabled);
        }
      }
    });
    
		// Read-only red text that shows retry hints, lock notices or the login info from the
		// password requirement.
		retryText = new StyledText(composite, SWT.WRAP | SWT.READ_ONLY);
		retryText.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
		retryText.setBackground(composite.getBackground());
		retryText.setForeground(retryText.getDisplay().getSystemColor(SWT.COLOR_RED));
		
    // Hidden until the user is locked or a login attempt has failed.
    passwordForgotten = new Button(composite, SWT.PUSH);
    passwordForgotten.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
    passwordForgotten.setText(BankingApiMessages.getString("PasswordForgotten.question"));
    passwordForgotten.setVisible(false);
    passwordForgotten.setEnabled(false);
    passwordForgotten.addSelectionListener(new SelectionAdapter() {
			@Override
      public void widgetSelected(SelectionEvent e) {
        String title = BankingApiMessages.getString("PasswordForgotten.question");
				// Local users, or users without a key directory, only get a notice that an admin
				// must reset the password; other users are asked whether to restart the program in
				// reset mode.
				if (selectedUser.isLocalUser() || selectedUser.getKeyDirectory() == null) {
          MessageDialog.openInformation(shell, title, MessageFormat.format(BankingApiMessages.getString("PasswordForgotten.description.resetByAdmin"),
              Platform.getProduct().getName()));
        } else if (MessageDialog.openQuestion(shell, title, getPasswordResetDescription(selectedUser))) {
					startWithResetPassword();
				}
        // Either way the dialog closes with no user and a return code equal to Window.CANCEL, so
        // the caller does not treat it as a login.
        selectedUser = null;
        setReturnCode(OK + 1);
        close();
			}
		});
		
    return composite;
  }

  /**
   * Chooses single-bank or multi-bank wording from the number of active banks. When none is active
   * it falls back to the total bank count, so 0 active and 1 in total still gives the single-bank
   * text. For a locked user it then names the other admins.
   */
  private String getPasswordResetDescription(User user) {
    String productname = Platform.getProduct().getName();
    int singleBank = BankUser.findActiveBanksForUser(user).size();
    StringBuilder text = new StringBuilder();
    if (singleBank == 1) {
    	text.append(BankingApiMessages.getString("PasswordForgotten.description.singleBank", productname));
    } else if (singleBank > 1) {
    	text.append(BankingApiMessages.getString("PasswordForgotten.description.multiBank", productname));
    } else { // singleBank == 0, not a single bank active
    	int singleBankCount = BankUser.findBankCount(user);
    	if (singleBankCount == 1) {
        text.append(BankingApiMessages.getString("PasswordForgotten.description.singleBank", productname));
    	} else {
    		text.append(BankingApiMessages.getString("PasswordForgotten.description.multiBank", productname));
    	}
    }
    List<User> admins = User.getAllAdmins();
    // The user is removed from the admin list so they are never pointed to themselves.
    admins.remove(user);
    if (admins.size() > 0 && user.isLocked()) {
    	text.append("\n\n").append(Messages.getString("LoginDialog.foundPassword"));
    	// Names are listed only for one to four admins, joined by ", " and ending with a period;
    	// with more admins only the sentence before the names is added.
    	if (admins.size() <= 4) {
    		text.append(" ").append(Messages.getString("LoginDialog.admins", admins.size())).append(admins.get(0).getName());
    		for (int i = 1; i<admins.size(); i++) {
    			text.append(", ").append(admins.get(i).getName());
    		}
    		text.append(".");
    	}
    }
		return text.toString();
	}
  
  /**
   * Starts a separate process of the product's executable with --reset-password and the user name;
   * a failure is only logged.
   */
  private void startWithResetPassword() {
    BLLogger log = Util.logger;
    String executable = getProgramName();
    String user = selectedUser.getName();
    if (executable != null) {
      try {
        Runtime.getRuntime().exec(new String[] { executable, "--reset-password", user});
      } catch (Exception e1) {
        log.logError("Error executing " + executable + " to reset the password", e1);
      }
    } else {
      log.logError("Could not determine the program to reset the password");
    }
  }
  
  /**
   * Maps the start of the product name to a launcher base name and adds the extension for the OS
   * (.exe, .app or .sh). An unknown product or OS gives null.
   */
  private String getProgramName() {
    String result = null;
    String productName = Platform.getProduct().getName();
    if (productName.startsWith("BL Banking")) {
      result = "BL Banking";
    } else if (productName.startsWith("Bayern")) {
      result = "blb";
    } else if (productName.startsWith("eDAT")) {
      result = "eDAT";
    } else if (productName.startsWith("BL Bundesbank")) {
      result = "BL-Bundesbank-Client";
    } else if (productName.startsWith("Dalrolia")) {
      result = "dalrolia_finance_client";
    } else if (productName.startsWith("CO.NET")) {
      result = "CO.NET Banking";
    } else {
      return null;
    }
    
    if (Platform.getOS().contains("win32")) {
      return result + ".exe";
    }
    if (Platform.getOS().contains("macosx")) {
      return result + ".app";
    }
    if (Platform.getOS().contains("linux")) {
      return result + ".sh";
    }
    return null;
  }

	/**
	 * Runs on the UI thread, called directly from userSelected or through syncExec by the polling
	 * thread. While the expected card is missing, it reports a missing reader (null list), no card
	 * (empty list) or a different card, and keeps OK disabled. Once the card is found it builds
	 * the SmartcardToken, shows the password field only if the reader has no keypad, and stops
	 * polling.
	 */
	private void smartCardChecker() {
		if (iccsn == null) return;
		
		try {
			ZKACard c = ZKACard.getCard(iccsn);
			if (c == null) {
				List<?> cards = ZKACard.getICCSNofAnyCard();
				if (cards == null) {
					messageLabel.setText(Messages.getString("LoginDialog.noSmartcardReader"));
				} else if (cards.isEmpty()){
					messageLabel.setText(Messages.getString("SmartcardToken.nocard"));
				} else {
					messageLabel.setText(MessageFormat.format(Messages.getString("LoginDialog.wrongCard"), iccsn));
				}
				messageLabel.getParent().layout();
				imageLabel.setImage(getErrorImage());
				getButton(IDialogConstants.OK_ID).setEnabled(false);
				return;
			}
			
			getButton(IDialogConstants.OK_ID).setEnabled(true);
			sm = new SmartcardToken(c);
			if (c.hasKeypad()) {
				messageLabel.setText(Messages.getString("LoginDialog.message.smartcard"));
			} else {
	      passwordComposite.setVisible(true);
				password.setEnabled(true);
	      password.setFocus();
				messageLabel.setText(Messages.getString("LoginDialog.message"));
			}
			imageLabel.setImage(getInfoImage());
			// This must run before iccsn is cleared, because the card-locked message includes the
			// serial.
			updateRetriesCount();
			messageLabel.getParent().layout();
			// Clearing the serial makes the polling thread exit after its current sleep.
			iccsn = null;
			
			// Lets keyPressed see a '*' typed while a button has focus.
			getButton(IDialogConstants.OK_ID).addKeyListener(this);
			getButton(IDialogConstants.CANCEL_ID).addKeyListener(this);
		} catch (Exception nocard) {
			messageLabel.setText(Messages.getString("SmartcardToken.nocard"));
			messageLabel.getParent().layout();
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		}
	}
	
	/**
	 * Reads the card's two retry bytes. If the second byte is zero, the card is reported locked
	 * and OK is disabled. If the first byte is larger than the second, the second is shown as the
	 * retries left; equal bytes show nothing. Read errors are only logged.
	 */
	private void updateRetriesCount() {
		if (sm != null && sm.isSmartcard()) {
			try {
				byte[] cardCounter = ((SmartcardToken) sm).getNumberOfRetriesCSAPassword();
				if (cardCounter[1] == 0) {
					String msg = MessageFormat.format(Messages.getString("LoginDialog.cardLocked"), iccsn);
					retryText.setText(msg);
					messageLabel.setText(msg);
					imageLabel.setImage(getErrorImage());
					retryText.layout();
					getButton(IDialogConstants.OK_ID).setEnabled(false);
				} else if (cardCounter[0] > cardCounter[1]){
					retryText.setText(MessageFormat.format(Messages.getString("PasswordDialog.smartcard.retry"), cardCounter[1]));
					retryText.layout();
				}
			} catch (Exception ex) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error reading retry counter", ex));
			}
		}
	}

	/**
	 * Resets the medium and resolves the user from the combo text, then takes the smartcard path
	 * when the user has a card serial and the password path otherwise.
	 */
	private void userSelected() {
		sm = null;
		selectedUser = User.getUser(user.getText());
		
		if (selectedUser != null && User.SecurityMedium.SMARTCARD.equals(selectedUser.getSecurityMedium())) {
			iccsn = selectedUser.getIccsn();
		} else {
			iccsn = null;
		}
		
    useProxy = selectedUser.getProxyPassword() != null;
		if (iccsn != null) {
			// The smartcard path hides the password and OTP rows and disables OK, checks once
			// right away and starts a single poll thread if none is running.
			passwordComposite.setVisible(false);
      otpLabel.setVisible(false);
      otpText.setVisible(false);
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			smartCardChecker.run();
			if (currentSmartcardThread == null) {
				currentSmartcardThread = new Thread(new Runnable() {
					@Override
					public void run() {
						while (true) {
							// syncExec waits until the check has run, so the iccsn test after the
							// sleep sees the result of the latest check.
							Display.getDefault().syncExec(smartCardChecker);
							try {
								Thread.sleep(TIMEOUT);
							} catch (InterruptedException e) {
								return;
							}
							if (iccsn == null) {
								currentSmartcardThread = null;
								return;
							}
						}
					}
				});
				// Daemon threads do not keep the JVM alive if the dialog goes away while they run.
				currentSmartcardThread.setDaemon(true);
				currentSmartcardThread.start();
			}
		} else {
			passwordComposite.setVisible(true);
			password.setEnabled(true);
      password.setFocus();
      // The timeout thread posts passwordEnabler at least once, even when no delay is active,
      // which restores the input after an earlier lock or wait.
      startTimeoutThread();
			messageLabel.setText(Messages.getString("LoginDialog.message"));
			String info = PasswordRequirement.getRequirement().getLoginInfo(selectedUser, Locale.getDefault());
			if (info != null) {
				retryText.setText(info);
			} else {
				retryText.setText("");
			}
			passwordForgotten.setVisible(false);
			passwordForgotten.setEnabled(false);
      boolean usesAnyOTP = Application.ONE_TIME_PASSWORD.usesAnyOTP(selectedUser);
      otpLabel.setVisible(usesAnyOTP);
      otpLabel.setText(Application.ONE_TIME_PASSWORD.getLabel(selectedUser));
      otpText.setVisible(usesAnyOTP);
      otpLabel.getParent().layout();
		}
	}

  /**
   * Starts at most one daemon thread. It posts passwordEnabler right away, then every
   * PASSWORD_TIMEOUT ms while the error timeout is positive. Example: with 1200 ms left it posts
   * at 0, 500 and 1000 ms, sees no time left at 1500 ms, and makes one final post.
   */
  private void startTimeoutThread()
  {
    if (currentTimeoutThread == null) {
      currentTimeoutThread = new Thread() {
        @Override
        public void run() {
          while (true) {
            Display.getDefault().asyncExec(passwordEnabler);
            if (selectedUser == null || selectedUser.errorTimeout() <= 0) {
              break;
            }
            try {
              Thread.sleep(PASSWORD_TIMEOUT);
            } catch (InterruptedException e) {
              return;
            }
            if (selectedUser == null || selectedUser.errorTimeout() <= 0) {
              break;
            }
          }
          // The field is cleared before the final post so that a later setLoginError can start a
          // new thread.
          currentTimeoutThread = null;
          Display.getDefault().asyncExec(passwordEnabler);
        }
      };
      currentTimeoutThread.setDaemon(true);
      currentTimeoutThread.start();
    }
  }
	
  /**
   * userSelected needs the buttons and message label created by super.createContents. SWT's
   * select() in createCustomArea does not fire the selection listener, so the first selection is
   * handled here; double-clicking the dialog image opens the card diagnostics.
   */
  @Override
	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);
		userSelected();
		imageLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				smartCardDiagnostics();
			}
		});
		
		return c;
	}

  /**
   * Set inside the ModalContext runnable and read after it returns; it is a field because an
   * anonymous class cannot assign a local variable.
   */
  private boolean otpCheck = false;
	/**
	 * Cancel goes straight to cleanup and super. OK rejects locked users, waits out any remaining
	 * timeout and requires an encryption key. It then verifies a typed password and OTP and builds
	 * the medium for the user's type, or tests the existing smartcard token once. Success stores
	 * the user globally, sets up local data encryption, saves the default user and clears the
	 * error state.
	 */
	@Override
  protected void buttonPressed(int buttonId)
  {
    try {
      // Whichever button the dropped press came from, it is skipped completely and the flag is
      // reset.
      if (ignoreNextReturnKey) {
      	ignoreNextReturnKey = false;
      	return;
      }
      if (buttonId == IDialogConstants.OK_ID)
      {
        if (selectedUser.isLocked()) {
          displayLockedState();
          return;
        }
				// OK stays disabled while the press is processed; each early return enables it
				// again.
				getButton(IDialogConstants.OK_ID).setEnabled(false);
        final long timeout = selectedUser.errorTimeout();
        if (timeout > 0) {
          // The thread sleeps on the UI thread behind a busy cursor, so the whole remaining delay
          // passes before the password is checked.
          BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
            @Override
            public void run() {
              try {
                Thread.sleep(timeout);
              } catch (Exception ex) {
                Activator.getDefault().getLog()
                    .log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Waiting Exception", ex));
              }
            }
          });
        }
        final byte[] encKey = selectedUser.getEncryptionKey();
        // Captured before any check so that a smartcard callback can read it later through
        // getPassword.
        pwd = password.getText().toCharArray();
        // A user without an encryption key cannot log in; the message is shown but no error is
        // recorded.
        if (encKey == null || encKey.length <= 0) {
          messageLabel.setText(Messages.getString("LoginDialog.wrong.configuration"));
          password.setText("");
          password.setFocus();
					getButton(IDialogConstants.OK_ID).setEnabled(true);
          return;
        }
        // The OS account name is stored as the user's system name on success, which the
        // preselection in createCustomArea uses the next time.
        String oldUser = System.getProperty("user.name");
        System.setProperty("de.garvovio.banking.user.name", selectedUser.getName());
        if (sm == null) {
          final char[] pwChars = password.getTextChars();
          // An empty password is accepted only for users without a key directory.
          if (pwChars == null || (pwChars.length == 0 && selectedUser.getKeyDirectory() != null)) {
          	password.setFocus();
  					getButton(IDialogConstants.OK_ID).setEnabled(true);
            return;
          }
          // For an imported user, the stored key is first updated with the typed password; if that
          // fails it counts as a wrong password.
          byte[] importedUserEncKey = AbstractUserImportRunner.getImportedUserEncKey(encKey);
          if (importedUserEncKey != null) {
            if (!DatabaseToken.updateImportedUserEncKey(selectedUser, pwChars, importedUserEncKey, logger)) {
                throw new InvalidPasswordException("Imported user " + selectedUser.getName() + " tried to login with a wrong password!");
            }
          }
          if (!DatabaseToken.checkPassword(selectedUser, pwChars, logger)) {
          	throw new InvalidPasswordException("User " + selectedUser.getName() + " tried to login with a wrong password!");
          }
          
          if (de.garvovio.banking.core.Util.AUTHENTICATOR instanceof SimpleAuthenticator) {
            ((SimpleAuthenticator) de.garvovio.banking.core.Util.AUTHENTICATOR).setProxyData(selectedUser, pwChars);
          }

          // The OTP is checked only after the password has passed; an empty OTP field just gets
          // focus again and records no error.
          if (otpText.isVisible()) {
            if (otpText.getText().length() == 0) {
              otpText.setFocus();
    					getButton(IDialogConstants.OK_ID).setEnabled(true);
              return;
            }
            try {
              otpCheck = false;
              final String otp = otpText.getText();
              // With fork set to true the validation runs off the UI thread while the event loop
              // stays responsive; exceptions come back wrapped in InvocationTargetException.
              ModalContext.run(new IRunnableWithProgress() {
                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
                {
                  try
                  {
                    otpCheck = Application.ONE_TIME_PASSWORD.validate(otp, selectedUser);
                  }
                  catch (Exception e)
                  {
                    throw new InvocationTargetException(e);
                  }
                }
              }, true, new NullProgressMonitor(), Display.getCurrent());
              // A rejected OTP records a login error, which can lock the user.
              if (!otpCheck) {
                messageLabel.setText(BankingApiMessages.getString("GeneralMessages.invalidOTP"));
                otpText.setFocus();
                otpText.setText("");
                getButton(IDialogConstants.OK_ID).setEnabled(true);
                setLoginError();
                return;
              }
              otpText.setText("");
            } catch (InvocationTargetException e) {
              Activator
                  .getDefault()
                  .getLog()
                  .log(new Status(IStatus.ERROR, "de.garvovio.banking.application", "Error checking OTP", e.getTargetException()));
              messageLabel.setText(e.getTargetException().getMessage());
              otpText.setFocus();
              otpText.setText("");
							getButton(IDialogConstants.OK_ID).setEnabled(true);
              return;
            }
          }

          if (User.SecurityMedium.PKCS11.equals(selectedUser.getSecurityMedium())) {
          	PKCS11Token.unloadSunProvider();
          	File[] pkcs11Driver;
          	// The driver setting is a ';'-separated list of paths; null gives an empty array.
          	String[] drivers = StringUtils.getStringArrayFromString(selectedUser.getDriver(), ";");
          	if (drivers == null) {
          		pkcs11Driver = new File[0];
          	} else {
          		pkcs11Driver = new File[drivers.length];
          	}
          	for (int ii=0; ii<pkcs11Driver.length; ii++) {
          		pkcs11Driver[ii] = new File(drivers[ii]);
          	}
            sm = new PKCS11Token(pwChars, pkcs11Driver, selectedUser.getAlias(), selectedUser.getSerialNumber());
          } else if (User.SecurityMedium.DUMMY.equals(selectedUser.getSecurityMedium())) {
            sm = new DummySecurityMedium(pwChars);
          } else {
    		    sm = new SoftwareToken(pwChars);
          }
        } else {
          // One authenticate call on a fixed value, with this dialog as callback, makes the token
          // ask for the PIN. The RuntimeException is unwrapped so that its cause reaches the typed
          // catch clauses below.
          if (sm instanceof SmartcardToken) {
            // crypt once in order to check PIN
            try {
              sm.setCallback(this);
              ((SmartcardToken) sm).authenticate(null, "TEST".getBytes());
              sm.setCallback(null);
            } catch (RuntimeException e) {
              Exception cause = (Exception) e.getCause();
              throw cause;
            }
          }
        }
		    // Success path; the previous login times are copied before cleanLoginError resets the
		    // user's error state.
		    Application.CURRENT_USER = selectedUser;
        EncryptLocalData.setUp(selectedUser, sm);
        de.garvovio.banking.core.Util.setProperty(ApplicationInfo.PropKey.DEFAULT_USER, selectedUser.getName());
		    lastLogin = selectedUser.getLastLogin();
		    lastLoginError = selectedUser.getLastLoginError();
		    selectedUser.setSystemName(oldUser);
        selectedUser.cleanLoginError();
      }
      // Also reached for Cancel. Clearing the serial and the user makes both background loops end,
      // and the joins below wait for those threads.
      iccsn = null;
      selectedUser = null;
      if (currentSmartcardThread != null) {
      	try {
      		currentSmartcardThread.join();
      	} catch (Exception e) {
      		// ignore
      	}
      }
      if (currentTimeoutThread != null) {
        try {
          currentTimeoutThread.join();
        } catch (Exception e) {
          // ignore
        }
      }
      super.buttonPressed(buttonId);
    } catch (InvalidPinException e) {
			messageLabel.setText(Messages.getString("LoginDialog.wrong.password"));

			// A software token is dropped so the next OK builds a new one from the new password; a
			// smartcard keeps its token and its retry count is refreshed. No login error is
			// recorded here.
			if (sm instanceof SoftwareToken) {
				sm = null;
			} else {
				updateRetriesCount();
			}
			
      password.setText("");
      password.setFocus();
			getButton(IDialogConstants.OK_ID).setEnabled(true);
    }
		catch (PinBlockedException e)
		{
      // OK is not enabled again after a blocked PIN.
      messageLabel.setText(Messages.getString("LoginDialog.smartcardBlocked"));
      password.setText("");
      password.setFocus();
    }
    catch (CommandException e)
    {
      // Status word 0x6400 shows the timeout message; any other status shows the exception's own
      // text.
      if (e.getSW() == 0x6400) {
    		messageLabel.setText(Messages.getString("LoginDialog.timeout"));
      } else {
    		messageLabel.setText(e.getLocalizedMessage());
      }
			getButton(IDialogConstants.OK_ID).setEnabled(true);
    }
    catch (GeneralSecurityException e)
    {
      // Handled like a wrong PIN, but it also records a login error for the user.
      messageLabel.setText(Messages.getString("LoginDialog.wrong.password"));
      password.setText("");
      password.setFocus();
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "GeneralSecurityException", e));
			if (sm instanceof SoftwareToken) {
				sm = null;
			} else {
				updateRetriesCount();
			}
			setLoginError();
    }
    catch (Exception ex)
    {
      // Every other failure is reported as a configuration problem and logged.
      messageLabel.setText(Messages.getString("LoginDialog.wrong.configuration"));
      password.setText("");
      password.setFocus();
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Exception", ex));
			getButton(IDialogConstants.OK_ID).setEnabled(true);
    }
  }
  
  /**
   * Records a failure on the user. A true result means the user is now locked: the locked state is
   * shown, an admin log entry is written with the local host address and deleteEBICSKeysIfNeeded
   * is called. Otherwise the UI is refreshed at once and the timer thread runs for the new delay.
   */
  private void setLoginError() {
    if (selectedUser.setLoginError()) {
      displayLockedState();
      AdminLogger adminLogger = new AdminLogger(Activator.getBLLogger());
      try {
        adminLogger.logAdminLocked(selectedUser, InetAddress.getLocalHost().getHostAddress());
      } catch (UnknownHostException e) {
        e.printStackTrace();
      }
      de.garvovio.banking.core.Util.deleteEBICSKeysIfNeeded(selectedUser);
    } else {
      passwordEnabler.run();
      startTimeoutThread();
    }
  }

  /**
   * Looks like the locked branch of passwordEnabler, but also clears and disables the password
   * text.
   */
  private void displayLockedState()
  {
    messageLabel.setText(Messages.getString("LoginDialog.locked"));
    retryText.setText(Messages.getString("LoginDialog.locked"));
    getButton(IDialogConstants.OK_ID).setEnabled(false);
    passwordStackLayout.topControl = password;
    password.setEnabled(false);
    password.setText(""); // clear earlier input
    passwordComposite.setVisible(false);
    otpLabel.setVisible(false);
    otpText.setVisible(false);
    passwordForgotten.setVisible(true);
    passwordForgotten.setEnabled(true);
  }

	/**
	 * Pauses polling by clearing the serial and joining the poll thread, then runs the
	 * diagnostics. The report, or the exception text, is shown in a blocking popup, and
	 * userSelected afterwards restores the serial and restarts polling.
	 */
	private void smartCardDiagnostics() {
		String iccsnVal = this.iccsn;
		this.iccsn = null;
		String diag;
		try {
			if (currentSmartcardThread != null) currentSmartcardThread.join();
			diag = ZKACard.smartCardDiagnostics();
		} catch (Exception ex) {
			diag = ex.toString();
		}
		MessageDialog dialog = new MyPopupDialog(getShell(), diag, iccsnVal);
		dialog.setBlockOnOpen(true);
		dialog.open();
		userSelected();
	}

  /**
   * Meaningful once the dialog has closed with OK; a cancelled dialog may still hold a smartcard
   * token or null.
   */
  public SecurityMedium getSecurityMedium()
  {
    return sm;
  }

  /**
   * PasswordCallback answer: the text captured on the last OK press.
   */
  @Override
  public char[] getPassword()
  {
    return pwd;
  }

	/**
	 * A '*' typed on OK or Cancel is swallowed and arms ignoreNextReturnKey.
	 */
	@Override
	public void keyPressed(KeyEvent event) {
		if (event.character == '*') {
			event.doit = false;
			ignoreNextReturnKey = true;
		}
	}

	@Override
	public void keyReleased(KeyEvent event) {
		// no implementation
	}
	
	/**
	 * Shows the diagnostics in a read-only multi-line text field instead of the usual message
	 * label.
	 */
	private class MyPopupDialog extends MessageDialog {
		private final String msg;
		
		MyPopupDialog(Shell shell, String msg, String card) {
			super(shell, "Diagnostics", null, null,
					MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0);
			this.msg = msg;
		}
		
		@Override
		protected Control createDialogArea(Composite parent) {
			getShell().setText("Diagnostics");
			Text description = new Text(parent, SWT.MULTI | SWT.READ_ONLY);
			description.setText(msg);
			return description;
		}
	}
}
