package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayMessagePage;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.util.HexTool;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogTray;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * This page displayes the signature data and an option to toggle the visibility of details and to print the data to the printer.
 */
public class SignPage extends BaseDisplayMessagePage
{
   /** Context-sensitive help id */
   private static final String CONTEXT_HELP = "de.garvovio.banking.payments.payments_sign_payment"; //$NON-NLS-1$

   /** The order to be signed */
   private final BankOrder bankOrder;
   
   /** The id for the {@link IDialogSettings} entry to store the 'fax approval only' setting */
   private static final String TRANSPORT_ONLY = "transportOnly"; //$NON-NLS-1$

   /** The error text in case of an error */
   private String errorText;
   
   /** The button to toggle the visibility of the details of this page */
   private Button details;
   
   /** The 'print' button */
   private Button print;
   
   /** The checkbox for VoP (Verification of Payee) */
   private Button vopButton;
   
   /**
    * Shows the current order type and is updated whenever the VoP checkbox switches it.
    */
   private Label orderTypeLabel;
   
   /** The checkbox for a fax approval instead of an electronic approval */
   private Button faxApprovalButton;
   
   /** The handler for listing order details */
   private final DisplayFileHandler handler;
   
   /** The tray containing some additional details for this signing process */
   private DialogTray tray;
   
   /**
    * Creates the page for the given order.
    * 
    * @param bankOrder bankOrder which should be displayed
    */
   public SignPage(BankOrder bankOrder)
   {
      // The two-argument constructor ignores the explanations list, so null is passed.
      this(bankOrder, null);
   }
   
   /**
    * Creates the page for the given order.
    * 
    * @param bankOrder bankOrder which should be displayed
    * @param explanations not used
    */
   public SignPage(BankOrder bankOrder, final List<OpenPayment> explanations)
   {
      super(Messages.getString("SignPage.name"), bankOrder.getOrderType()); //$NON-NLS-1$
      this.bankOrder = bankOrder;
      // Looked up after the super call because it reads generalizedOrderType, not the raw order
      // type.
      this.handler = Util.getDisplayFileHandler(generalizedOrderType, Bank.getBank(bankOrder.getBank()));
   }

   @Override
   public void createControl(Composite parent)
   {
      final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
      if(helpSystem != null)
         helpSystem.setHelp(parent, CONTEXT_HELP);

      setTitle(getPageTitle());
      setDescription(getPageDescription());

      final Composite control = new Composite(parent, SWT.NONE);
      control.setLayout(new GridLayout(2, false));
      
      setControl(control);
      
      final BankSettings bankSettings = bankOrder.getBank();
      final Bank bank = Bank.getBank(bankSettings);
      final PaymentTransferType.PmtType pmtType = bankOrder.getPmtType();

      new Label(control, SWT.NONE).setText(GeneralTexts.DEFAULT.BANK);
      Label text = new Label(control, SWT.NONE);
      text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      text.setText(bank.getName());
      
      new Label(control, SWT.NONE).setText(bank.isFrenchBank() ? GeneralTexts.DEFAULT.FILE_TYPE : GeneralTexts.DEFAULT.ORDER_TYPE);
      orderTypeLabel = new Label(control, SWT.NONE);
      orderTypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

      new Label(control, SWT.NONE).setText(GeneralTexts.DEFAULT.HASH_VALUE);
      final SignatureVersion signatureVersion = bank.getSignatureVersion();
      String digest;
      try
      {
         // Unlike the block below, a digest failure aborts page creation, wrapped as an unchecked
         // exception.
         digest = HexTool.toHex(bankOrder.getDisplayMessage().digest(signatureVersion));
      }
      catch (Exception e1)
      {
         throw new RuntimeException(e1);
      }
      text = new Label(control, SWT.NONE);
      text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      text.setText(digest);
      
      try
      {
         final SigningInfo si = bankOrder.getDisplayMessage().getSigningInfo();
         // The payment type is set before the additional file info is read.
         si.setPmtType(pmtType);
         final String afi = si.getAdditionalFileInfo();
         if (afi != null)
         {
            new Label(control, SWT.NONE).setText(si.getAdditionalFileInfoLabel());
            new Label(control, SWT.NONE).setText(afi);
         }
      }
      catch (Exception e)
      {
         throw new RuntimeException(e);
      }
      
      // A failure here does not abort the page. It is logged, kept in errorText, and an empty
      // display element keeps the grid layout intact. setVisible later shows the error and leaves
      // the page incomplete.
      try
      {
         StringBuilder sb = new StringBuilder();
         bankOrder.getDisplayMessage().getSigningInfo().appendText(Locale.getDefault(), sb);
         createDisplayFileElement(control, sb.toString());
         
         // The additional order info field exists only for H005 or newer. saveData returns early
         // when it was not created.
         if (BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion()))
            createAdditionalOrderInfoElements(control);
      }
      catch (Exception e)
      {
         Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception", e)); //$NON-NLS-1$ //$NON-NLS-2$
         errorText = e.toString();
         
         createDisplayFileElement(control, ""); //$NON-NLS-1$
      }
      
      print = new Button(control, SWT.PUSH);
      print.setText(BankingApiMessages.getString("GeneralMessages.print", new Object[0])); //$NON-NLS-1$
      print.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
      print.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            ((AbstractSignWizard) getWizard()).print();
         }
      });
      
      details = new Button(control, SWT.PUSH);
      details.setText(BankingApiMessages.getString("GeneralMessages.details.show", new Object[0])); //$NON-NLS-1$
      details.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
      details.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            ((AbstractSignWizard) getWizard()).toggleDetails();
         }
      });
      details.setEnabled(canShowDetails());
      
      // The VoP checkbox appears only after the VoP date, with VoP activated for the bank and VoP
      // permission for the current user for this payment type.
      if (!SendUtil.isBeforeVopDate() && bankSettings.isVopActivated() && VopUtil.hasVopPermission(Util.getCurrentUser(), bankSettings, pmtType))
      {
         vopButton = new Button(control, SWT.CHECK);
         vopButton.setText(BankingApiMessages.getString("VoP.checkRecipients", new Object[0])); //$NON-NLS-1$
         vopButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
         // A single payment starts checked when VoP is mandatory or the user's default asks for
         // it. When mandatory, the box is disabled so it cannot be unchecked, and the VoP order
         // type is written to the order at once.
         if (bankOrder.getCountPayments() == 1)
         {
            vopButton.setSelection(bankSettings.isVopMandatory() || SendUtil.useVopByDefault(Util.getCurrentUser()));
            vopButton.setEnabled(!bankSettings.isVopMandatory());
            if (vopButton.getSelection())
               generalizedOrderType = SendParameters.getTransferTypeVopByBank(bankOrder.getBank(), pmtType);
            bankOrder.setOrderType(generalizedOrderType);
         }
         else
         {
            // With several payments only the user's default sets the box, and the order type stays
            // as it was until the user toggles it.
            vopButton.setSelection(SendUtil.useVopByDefault(Util.getCurrentUser()));
         }
         // A checked VoP box labels the wizard button as submit, otherwise as sign.
         updateSignButtonText(vopButton.getSelection());
         
         vopButton.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               final PaymentTransferType.PmtType pmtType = bankOrder.getPmtType();
               // The order type and button text change only for payment types that support VoP.
               // For other types the checkbox state changes alone.
               if (pmtType != null && pmtType.supportsVop())
               {
                  if (vopButton.getSelection())
                     generalizedOrderType = SendParameters.getTransferTypeVopByBank(bankOrder.getBank(), pmtType);
                  else
                     generalizedOrderType = SendParameters.getTransferTypeByBank(bankOrder.getBank(), pmtType);
                  
                  orderTypeLabel.setText(generalizedOrderType);
                  bankOrder.setOrderType(generalizedOrderType);
                  
                  updateSignButtonText(vopButton.getSelection());
               }
            }
         });
      }
      
      // Set after the VoP block so the label shows the order type as possibly switched above.
      orderTypeLabel.setText(generalizedOrderType);
      
      if (SendItem.displayFaxApprovalFlag())
      {
         faxApprovalButton = new Button(control, SWT.CHECK);
         faxApprovalButton.setText(BankingApiMessages.getString("GeneralMessages.manualFaxApproval", new Object[0])); //$NON-NLS-1$
         faxApprovalButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
         faxApprovalButton.setSelection(getFaxApprovalFlag());
      }
      
      // The page stays incomplete until setVisible finds no errorText.
      setPageComplete(false);
   }
   
   protected String getPageTitle()
   {
      return GeneralTexts.DEFAULT.ORDER_DATA;
   }

   protected String getPageDescription()
   {
      return GeneralTexts.DEFAULT.ORDER_DATA_CHECK;
   }
   
   public boolean isVopActivated()
   {
      // Without a VoP checkbox, VoP is always reported as off.
      if (vopButton != null)
         return vopButton.getSelection();
      return false;
   }
   
   private void updateSignButtonText(final boolean vop)
   {
      final IWizardContainer c = getWizard().getContainer();
      // Only a SignWizardDialog container gets its button text updated. Other containers are left
      // alone.
      if (c instanceof SignWizardDialog)
         ((SignWizardDialog) c).updateSignButtonText(vop ? GeneralTexts.DEFAULT.SUBMIT : GeneralTexts.DEFAULT.SIGN);
   }
   
   /**
    * Get the initial 'fax approval only' flag. The order of the initial settings are:<br>
    * 
    * <ol>
    *   <li>the settings for a bank and the current user</li>
    *   <li>the settings for a bank</li>
    *   <li>the general settings (for all banks)</li>
    *   <li>the current preferences for this flag</li>
    * </ol>
    * 
    * @return true, if only a fax approval should be sended
    */
   private boolean getFaxApprovalFlag()
   {
      final IDialogSettings settings = getDialogSettings();
      if (settings != null)
      {
         // bank and user
         String result =  settings.get(TRANSPORT_ONLY + "." + bankOrder.getBank().getUniqueKey() + "_" + Util.getCurrentUser().getId()); //$NON-NLS-1$ //$NON-NLS-2$
         if (result != null)
            return Boolean.parseBoolean(result);
         
         // bank
         result = settings.get(TRANSPORT_ONLY + "." + bankOrder.getBank().getUniqueKey()); //$NON-NLS-1$
         if (result != null)
            return Boolean.parseBoolean(result);
         
         // general
         result = settings.get(TRANSPORT_ONLY);
         if (result != null)
            return Boolean.parseBoolean(result);
      }
      
      // preferences
      return SendItem.getInitialFaxApprovalFlag();
   }
   
   protected boolean canShowDetails()
   {
      // False when no display file handler exists for the order type, which keeps the details
      // button disabled.
      return handler != null && handler.canShowTray();
   }

   /**
    * Updates the toggle button to show either the 'show details' (if <code>show</code> is <code>false</code>)
    * or the 'hide details' text. (if <code>show</code> is <code>true</code>). Updates the UI by
    * calling {@link Composite#layout()} on the parent of the toggle button.
    * 
    * @param show <code>true</code> if the details are visible, <code>false</code> otherwise
    */
   public void updateToggleButton(boolean show)
   {
      if (show)
      {
         details.setText(BankingApiMessages.getString("GeneralMessages.details.hide", new Object[0])); //$NON-NLS-1$
         details.getParent().layout();
      }
      else
      {
         details.setText(BankingApiMessages.getString("GeneralMessages.details.show", new Object[0])); //$NON-NLS-1$
         details.getParent().layout();
      }
      
      showDetails(show);
   }
   
   /**
    * Shows or hides the details display area.
    * 
    * @param show <code>true</code> if the details are visible, <code>false</code> otherwise
    */
   private void showDetails(boolean show)
   {
      // Details are shown or hidden only when the container is a WizardDialog.
      if (getContainer() instanceof WizardDialog)
      {
         final WizardDialog dialog = (WizardDialog) getContainer();
   
         if (show)
         {
            // The tray is built once, in a forked, cancelable runnable, so buildDisplay runs off
            // the UI thread. If building fails, tray stays null and the next show tries again.
            if (tray == null)
            {
               try
               {
                  getContainer().run(true, true, new IRunnableWithProgress()
                  {
                     public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
                     {
                        buildDisplay(monitor);
                     }
                  });
               }
               catch (Exception e)
               {
                  setErrorMessage(e.toString());
               }
            }
            
            // A tray that is already open is closed first, because a WizardDialog can hold only
            // one open tray at a time.
            if (dialog.getTray() != null)
               dialog.closeTray();
   
            if (tray != null)
               dialog.openTray(tray);
         }
         else
         {
            if (dialog.getTray() != null)
               dialog.closeTray();
         }
      }
   }
   
   /**
    * Builds the order display.
    * 
    * @param monitor the progress monitor
    */
   private void buildDisplay(IProgressMonitor monitor)
   {
      // Two work units: one is reported before the order file is opened, and done() ends the task
      // after the tray is built.
      monitor.beginTask(Messages.getString("SignPage.details.task"), 2); //$NON-NLS-1$

      monitor.worked(1);
      
      InputStream in = null;
      try
      {
         in = Util.openInputStream(bankOrder.getOrderFile());
         tray = handler.createTray(in);
      }
      catch (IOException e)
      {
         Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", "Error opening input-stream", e)); //$NON-NLS-1$ //$NON-NLS-2$
      }
      finally
      {
         // Runs even when createTray throws, so the order file stream is not left open.
         Util.closeStream(in);
      }
      
      monitor.done();
   }
   
   @Override
   public void setVisible(boolean visible)
   {
      super.setVisible(visible);
      if (visible)
      {
         // Each time the page is shown, the toggle button and tray follow the wizard's current
         // details state.
         updateToggleButton(((AbstractSignWizard) getWizard()).showDetails());
         
         if (errorText == null)
         {
            setPageComplete(true);
         }
         else
         {
            setErrorMessage(errorText);
            setPageComplete(false);
         }
      }
   }
   
   /**
    * Returns the approval type for this payment. This <code>true</code> if only a fax approval should be sended,
    * <code>false</code> if a normal electronic approval should be used.
    * 
    * @return <code>true</code> if a fax approval should be used, <code>false</code> if the normal electronic approval should be used.
    */
   public boolean useFaxApproval()
   {
      // Without the checkbox the resolved initial flag is returned and nothing is stored.
      if (faxApprovalButton == null)
         return getFaxApprovalFlag();
      
      boolean s = faxApprovalButton.getSelection();
      // The selection is stored under the bank-and-user key, which wins over all other entries the
      // next time getFaxApprovalFlag runs.
      if (getDialogSettings() != null)
         getDialogSettings().put(TRANSPORT_ONLY + "." + bankOrder.getBank().getUniqueKey() + "_" + Util.getCurrentUser().getId(), s); //$NON-NLS-1$ //$NON-NLS-2$
      return s;
   }
   
   public void performHelp()
   {
      PlatformUI.getWorkbench().getHelpSystem().displayHelp(CONTEXT_HELP);
   }
   
   public void saveData()
   {
      if (additionalOrderInfoTF == null)
         return;
      final String value = additionalOrderInfoTF.getText();
      // A null or blank value is ignored. Otherwise the trimmed text is stored.
      if (value == null || value.trim().length() <= 0)
         return;

      try
      {
         bankOrder.getDisplayMessage().getSigningInfo().setAdditionalOrderInfo(value.trim());
      }
      catch (Exception e)
      {
         Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, //$NON-NLS-1$
               "Could not save the additional order info '" + value + "'", e)); //$NON-NLS-1$ //$NON-NLS-2$
      }
   }
}
