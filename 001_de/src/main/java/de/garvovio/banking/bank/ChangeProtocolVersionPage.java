/*
 * Shows a bank connection's current and target EBICS version and, when the connection uses H002 or
 * older, two fields for the encryption and authentication key hashes. For that case a background
 * thread switches the connection to H003 for a while and reads the bank's public keys through the
 * EBICS session. It then writes their hex hashes into the fields on the UI thread, and finally
 * restores and saves the previous version. Each edit is upper-cased, trimmed into encHash or
 * authHash and checked for even length. The wizard reads the results through getEncHash and
 * getAuthHash.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.HashAlgorithm2;
import de.garvovio.ebics.CryptoContext;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.util.HexTool;

import java.text.MessageFormat;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page to change the EBICS protocol version.
 * The page states the current and the target version.
 * If the bank connection currently uses H002 or older, the page also offers the
 * possibility to enter the hash values of the bank keys.
 */
public final class ChangeProtocolVersionPage extends BLWizardPage
{
  private final Bank bank;
  private final EbicsVersion targetProtocolVersion;
  
  /**
   * Stay null unless the connection uses H002 or older; both validity checks treat a null field as
   * nothing to check and pass.
   */
  private Text encHashTF;
  private Text authHashTF;
  
  /**
   * Trimmed field contents, written by the modify listeners on every change, including the
   * programmatic fill from the background thread; null until a field is first modified.
   */
  private String encHash;
  private String authHash;
  
  /**
   * Creates a wizard page to change the EBICS protocol version of the specified bank connection.
   * 
   * @param bank The bank connection.
   * @param targetProtocolVersion The target EBICS protocol version.
   */
  public ChangeProtocolVersionPage(Bank bank, EbicsVersion targetProtocolVersion)
  {
    super("ChangeProtocolVersionPage");
    
    this.bank=bank;
    this.targetProtocolVersion = targetProtocolVersion;
  }

  public void createControl(Composite parent)
  {
    setTitle(Messages.getString("ChangeProtocolVersionPage.title"));
    setDescription(Messages.getString("ChangeProtocolVersionPage.description"));
    
    Composite container=new Composite(parent, SWT.NONE);
    setControl(container);

    // Two columns hold a label and its text field; the wrapping description labels span both
    // columns.
    GridLayout gridLayout=new GridLayout(2, false);
    container.setLayout(gridLayout);
    
    Label versionLabel = new Label(container, SWT.WRAP);
    GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
    // A fixed preferred width lets the SWT.WRAP label break long text into lines instead of
    // widening the dialog to fit it.
    gridData.widthHint = 300;
    versionLabel.setLayoutData(gridData);    
    // The current version string fills the first placeholder of the message and the target value
    // fills the second.
    versionLabel.setText(MessageFormat.format(Messages.getString("ChangeProtocolVersionPage.versionDescription"), bank.getProtocolVersionAsString(), targetProtocolVersion.getValue()));
    
    // Only in this branch are the hash fields created; otherwise the page holds just the version
    // text and both checks pass.
    if (bank.getProtocolVersion().compare(EbicsVersion.VERSION_H002) <= 0)
    {
      Label label = new Label(container, SWT.WRAP);
      label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
      label.setText(Messages.getString("ChangeProtocolVersionPage.checkHashes"));

      Label encHashLabel = new Label(container, SWT.NONE);
      encHashLabel.setText(BankingApiMessages.getString("GeneralMessages.e002hash"));
      encHashLabel.setToolTipText(BankingApiMessages.getString("GeneralMessages.e002hashTooltip"));
      encHashTF = new Text(container, SWT.BORDER);
      encHashTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      encHashTF.addVerifyListener(new VerifyListener()
      {
        public void verifyText(VerifyEvent e)
        {
          // Input that passes the base page's hex check is upper-cased before insertion, so the
          // stored hash always uses capital letters.
          if (isInsertionValid(e, HEX_PATTERN, true))
          {
            e.text = e.text.toUpperCase();
          }
        }
      });
      encHashTF.addModifyListener(new ModifyListener()
      {
        public void modifyText(ModifyEvent e)
        {
          // checkData runs only for an even length; an odd length leaves the incomplete state that
          // isEncHashValid has just set.
          encHash = encHashTF.getText().trim();
          if (isEncHashValid())
          {
            checkData();
          }
        }
      });

      Label authHashLabel = new Label(container, SWT.NONE);
      authHashLabel.setText(BankingApiMessages.getString("GeneralMessages.x002hash"));
      authHashLabel.setToolTipText(BankingApiMessages.getString("GeneralMessages.x002hashTooltip"));
      authHashTF = new Text(container, SWT.BORDER);
      authHashTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      authHashTF.addVerifyListener(new VerifyListener()
      {
        public void verifyText(VerifyEvent e)
        {
          if (isInsertionValid(e, HEX_PATTERN, true))
          {
            e.text = e.text.toUpperCase();
          }
        }
      });
      authHashTF.addModifyListener(new ModifyListener()
      {
        public void modifyText(ModifyEvent e)
        {
          authHash = authHashTF.getText().trim();
          if (isAuthHashValid())
          {
            checkData();
          }
        }
      });

      // Called only after both fields exist, because the background fill writes into both of them.
      prepareForUpdateToH003();
    }
  }

  /**
   * An odd length such as 63 hex digits marks the page incomplete and returns false; null, an
   * empty string or 64 digits pass, since only parity is checked.
   */
  private boolean isEncHashValid()
  {
    if (encHashTF == null)
    {
      return true;
    }
    
    if (encHash != null && encHash.length() % 2 != 0)
    {
      setPageIncomplete(Messages.getString("NewBankWizard.e002hash.oddNumber"));
      return false;
    }
    
    return true;
  }
  
  /**
   * Same parity rule as isEncHashValid, applied to the authentication hash with its own message.
   */
  private boolean isAuthHashValid()
  {
    if (authHashTF == null)
    {
      return true;
    }
    
    if (authHash != null && authHash.length() % 2 != 0)
    {
      setPageIncomplete(Messages.getString("NewBankWizard.x002hash.oddNumber"));
      return false;
    }
    
    return true;
  }
  
  @Override
  public void checkData()
  {
    // With no else branch, a failing check keeps the incomplete message it set; only when both
    // pass is the error cleared and the page completed.
    if (isEncHashValid() && isAuthHashValid())
    {
      setFocusOnFirstInvalidElement(false);
      setErrorMessage(null);
      setPageComplete(true);
    }
  }

  @Override
  public void initialize()
  {
  }

  @Override
  public void saveData()
  {
  }

  public String getEncHash()
  {
    return encHash;
  }

  public String getAuthHash()
  {
    return authHash;
  }

  /**
   * Fetches the bank keys in the background using H003 temporarily and fills
   * the hash fields with their hash values. The original protocol version is restored afterwards.
   */
  private void prepareForUpdateToH003()
  {
    // Runs on a separate thread so the dialog stays responsive while the keys are fetched; SWT
    // widgets may only be touched on the UI thread, hence the syncExec blocks.
    new Thread(
      new Runnable()
      {
        public void run()
        {
          // Saved before anything changes so the finally block can put the connection back.
          final EbicsVersion protocolVersion = bank.getProtocolVersion();
          
          bank.refreshEntities();
          
          try
          {
            // The session and both hash helpers are obtained while the connection is set to H003,
            // so the keys are hashed the H003 way.
            bank.setProtocolVersion(EbicsVersion.VERSION_H003);

            final EbicsSession ebicsSession = bank.getWorker().getEbicsSession();
            final CryptoContext e002Handler = CryptoContext.forMethod(EbicsVersion.VERSION_H003);
            final HashAlgorithm2 x002Handler = HashAlgorithm2.forMethod(EbicsVersion.VERSION_H003);
            
            // syncExec waits until the UI thread has run the block, so the version is restored
            // only after both hashes are computed.
            Display.getDefault().syncExec(new Runnable()
            {
              public void run()
              {
                try
                {
                  // setText fires the modify listeners, which store the trimmed values and run the
                  // checks.
                  encHashTF.setText(HexTool.toHex(e002Handler.getHash(ebicsSession.getEncrPublicKey())));
                  authHashTF.setText(HexTool.toHex(x002Handler.getHash(ebicsSession.getAuthPublicKey())));
                }
                catch (Exception e)
                {
                  Activator.getDefault().getLog().log(new Status(Status.WARNING, "de.garvovio.banking.application", Status.OK, e.getMessage(), e));
                  // Clearing the fields leaves empty hashes, which pass the even-length check and
                  // can then be typed in by hand.
                  encHashTF.setText("");
                  authHashTF.setText("");
                }
                checkData();
              }
            });
          }
          catch (final Throwable t)
          {
            // Failures while switching the version or opening the session are logged and shown as
            // the page's error message.
            Activator.getDefault().getLog().log(new Status(Status.WARNING, "de.garvovio.banking.application", Status.OK, t.getLocalizedMessage(), t));
            
            Display.getDefault().syncExec(new Runnable()
            {
              public void run()
              {
                setErrorMessage(MessageFormat.format(Messages.getString("NewBankWizard.errorFetchingBankKeys"), t.getLocalizedMessage()));
              }
            });
          }
          finally
          {
            // Runs on success and on failure alike, so the switch to H003 never outlasts this
            // thread.
            bank.setProtocolVersion(protocolVersion);
            bank.save();
          }
        }
      }
    ).start();
  }
}
