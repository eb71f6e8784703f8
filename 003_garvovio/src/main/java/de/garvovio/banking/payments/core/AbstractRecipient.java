package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.iban.IbanUtil;

import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * This abstract class represents a payment recipient, independent of the target rail.
 * 
 * Instances of this class must always be attached to a {@link PaymentRecipient},
 * either loaded from storage or a new one created.
 */
public abstract class AbstractRecipient 
{
    /**
     * Stays unset, or keeps its previous value, when createRecipientData fails, because
     * setPaymentRecipient only logs that IOException. That is why every accessor checks it for
     * null.
     */
    protected RecipientData recipientData;
    
    /**
     * Defaults to true. It is copied into the recipient data only at the start of save(boolean),
     * so changing it after a save has no effect until the next save.
     */
    private boolean savePermanently = true;

    /**
     * Sets the flag to save the recipient permanently.
     * @param savePermanently true, if a modified recipient should be saved permanently,
     * false if "save" should only add it to the important recipient table, leaving the type "imported".
     */
    public final void setSavePermanently(boolean savePermanently)
    {
        this.savePermanently = savePermanently;
    }
    
    /**
     * Determines, whether a modified recipient should be saved permanently.
     * @return True, if a modified recipient should be saved permanently,
     * false if "save" should only add it to the important recipient table, leaving the type "imported".
     */
    public final boolean getSavePermanently()
    {
        return savePermanently;
    }

    /**
     * Constructor for a new recipient.
     * 
     * @param type Desired payment type.
     */
    public AbstractRecipient(PaymentType type)
    {
        // The payment type is set before the recipient is handed to createRecipientData, so the
        // data object is built for the requested type.
        PaymentRecipient recipient = new PaymentRecipient();
        recipient.setPaymentType(type);
        
        setPaymentRecipient(recipient);
    }

    /**
     * Constructor from a recipient.
     * 
     * @param recipient Recipient object
     */
    public AbstractRecipient(PaymentRecipient recipient)
    {
        // Runs the abstract createRecipientData from this constructor, before any subclass field
        // initializers have run. Implementations must therefore not depend on their own instance
        // fields.
        setPaymentRecipient(recipient);
    }

    /**
     * Sets the recipient from a {@link PaymentRecipient}.
     * @param recipient Recipient object
     */
    public final void setPaymentRecipient(PaymentRecipient recipient)
    {
        // A failed load is only logged and never rethrown, so callers cannot tell from this method
        // whether the data object was built.
        try
        {
            createRecipientData(recipient);
        }
        catch(IOException e) 
        {
            Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to load recipient with ID " + recipient.getId() + "!", e));
        }
    }
    
    /**
     * Returns the {@link PaymentRecipient} represented by this object.
     * @return See description.
     */
    public final PaymentRecipient getPaymentRecipient()
    {
        if(recipientData == null) return null;
        
        return recipientData.getPaymentRecipient();
    }

    /**
     * Sets the display name.
     * @param displayName Display name.
     */
    public final void setDisplayName(String displayName)
    {
        if(recipientData != null)
        {
            recipientData.setDisplayName(displayName);
        }
    }
    
    /**
     * Returns the display name.
     * @return See description.
     */
    public final String getDisplayName()
    {
        if(recipientData != null) return recipientData.getDisplayName();
        return null;
    }
    
    /**
     * Sets the name.
     * @param name Name.
     */
    public final void setName(String name)
    {
        if(recipientData != null)
        {
            recipientData.setName(name);
        }
    }
    
    /**
     * Returns the name.
     * @return See description.
     */
    public final String getName()
    {
        if(recipientData != null) return recipientData.getName();
        return null;
    }
    
    
    /**
     * Sets the tenant.
     * @param tenant Tenant.
     */
    public final void setTenant(Tenant tenant)
    {
        if(recipientData != null)
        {
            recipientData.setTenant(tenant);
        }
    }
    
    /**
     * Returns the tenant.
     * @return See description.
     */
    public final Tenant getTenant()
    {
        if(recipientData != null) return recipientData.getTenant();
        return null;
    }
    
    /**
     * Sets the account number.
     * @param accountNumber Account number.
     */
    public final void setAccountNumber(String accountNumber)
    {
        if(recipientData != null)
        {
            recipientData.setAccountNumber(accountNumber);
        }
    }
    
    /**
     * Returns the account number.
     * @return See description.
     */
    public final String getAccountNumber()
    {
        if(recipientData != null) return recipientData.getAccountNumber();
        return null;
    }
    
    /**
     * Sets the bank code.
     * @param bankCode Bank code.
     */
    public final void setBankCode(String bankCode)
    {
        if(recipientData != null)
        {
            recipientData.setBankCode(bankCode);
        }
    }
    
    /**
     * Returns the bank code.
     * @return See description.
     */
    public final String getBankCode()
    {
        if(recipientData != null) return recipientData.getBankCode();
        return null;
    }

    /**
     * Sets the bank name.
     * @param bankName Bank name.
     */
    public final void setBankName(String bankName)
    {
        if(recipientData != null)
        {
            recipientData.setBankName(bankName);
        }
    }
    
    /**
     * Returns the bank name.
     * @return See description.
     */
    public final String getBankName()
    {
        if(recipientData != null) return recipientData.getBankName();
        return null;
    }
    
    
    /**
     * Tries to determine the bank name from the bank code or account number
     * and stores it accordingly.
     */
    public void determineBankName()
    {
        // The lookup by bank code comes first. The IBAN is used only when that finds nothing.
        String bankName = BicLoader.getInstance().getBankName(getBankCode());
        
        // In a German IBAN, characters 4 to 11 hold the eight-digit bank code. For example,
        // "DE89370400440532013000" yields "37040044".
        if(bankName == null && IbanUtil.isGermanIban(getAccountNumber()))
        {
            bankName = BLZCache.getBankName(getAccountNumber().substring(4, 12));
        }
        
        // When neither lookup finds a name, the stored bank name is left as it was.
        if(bankName != null)
        {
            setBankName(bankName);
        }
    }
    
    /**
     * Sets the purpose.
     * @param purpose Purpose.
     */
    public final void setPurpose(String purpose)
    {
        if(recipientData != null)
        {
            recipientData.setPurpose(purpose);
        }
    }

    /**
     * Returns the purpose.
     * @return See description.
     */
    public final String getPurpose()
    {
        if(recipientData != null) return recipientData.getPurpose();
        return null;
    }

    /**
     * Sets the reference.
     * @param reference Reference.
     */
    public final void setReference(String reference)
    {
        if(recipientData != null)
        {
            recipientData.setReference(reference);
        }
    }

    /**
     * Returns the reference.
     * @return See description.
     */
    public final String getReference()
    {
        if(recipientData != null) return recipientData.getReference();
        return null;
    }

    /**
     * Sets the VoP additional information.
     * @param vopAdditionalInfo Additional information or message from VoP service.
     */
    public final void setVopAdditionalInfo(String vopAdditionalInfo)
    {
        if(recipientData != null)
        {
            recipientData.setVopAdditionalInfo(vopAdditionalInfo);
        }
    }

    /**
     * Returns the VoP additional information.
     * @return See description.
     */
    public final String getVopAdditionalInfo()
    {
        if(recipientData != null) return recipientData.getVopAdditionalInfo();
        return null;
    }

    /**
     * Sets the name of the VoP check.
     * @param vopName Name used for the VoP check.
     */
    public final void setVopName(String vopName)
    {
        if(recipientData != null)
        {
            recipientData.setVopName(vopName);
        }
    }

    /**
     * Returns the name of the VoP check.
     * @return See description.
     */
    public final String getVopName()
    {
        if(recipientData != null) return recipientData.getVopName();
        return null;
    }

    /**
     * Sets the reason from VoP.
     * @param vopReason Reason of the VoP result.
     */
    public final void setVopReason(String vopReason)
    {
        if(recipientData != null)
        {
            recipientData.setVopReason(vopReason);
        }
    }

    /**
     * Returns the reason from VoP.
     * @return See description.
     */
    public final String getVopReason()
    {
        if(recipientData != null) return recipientData.getVopReason();
        return null;
    }

    /**
     * Sets the result from VoP.
     * @param vopResult Name-Matching Result of the VoP check.
     */
    public final void setVopResult(String vopResult)
    {
        if(recipientData != null)
        {
            recipientData.setVopResult(vopResult);
        }
    }

    /**
     * Returns the result from VoP.
     * @return See description.
     */
    public final String getVopResult()
    {
        if(recipientData != null) return recipientData.getVopResult();
        return null;
    }

    /**
     * Sets the date from VoP.
     * @param vopDate Date of the VoP result.
     */
    public final void setVopDate(Timestamp vopDate)
    {
        if(recipientData != null)
        {
            recipientData.setVopDate(vopDate);
        }
    }

    /**
     * Returns the date from VoP.
     * @return See description.
     */
    public final Timestamp getVopDate()
    {
        if(recipientData != null) return recipientData.getVopDate();
        return null;
    }
    
    /**
     * Sets the last usage.
     * @param lastUsage Time of last usage.
     */
    public final void setLastUsage(Timestamp lastUsage)
    {
        if(recipientData != null)
        {
            recipientData.setLastUsage(lastUsage);
        }
    }
    
    /**
     * Returns the last usage.
     * @return See description.
     */
    public final Timestamp getLastUsage()
    {
        if(recipientData != null) return recipientData.getLastUsage();
        return null;
    }

    /**
     * Determines, if this is a new recipient, i.e. it was not loaded from saved recipients.
     * @return true, if currently no actual recipient is linked.
     */
    public final boolean isRecipientNew()
    {
        // A recipient counts as new when there is no data object, no attached recipient, or a
        // recipient without an ID.
        return recipientData == null || recipientData.getPaymentRecipient() == null || recipientData.getPaymentRecipient().getId() == null;
    }
    
    /**
     * Opens the wizard dialog to modify this recipient.
     * 
     * @param shell Base shell
     */
    public final void openModifyDialog(final Shell shell)
    {
        // Without attached data there is nothing to edit, so no dialog is opened.
        if(recipientData == null || recipientData.getPaymentRecipient() == null) return;
        
        final BaseWizardPage[] pages = getModifyPages();
        
        Wizard wizard = new Wizard()
        {
            @Override
            public boolean performFinish()
            {
                try
                {
                    // Pages store their input in page order before the recipient is saved. An
                    // exception from any page skips the save.
                    for(BaseWizardPage page : pages)
                    {
                        ((BLWizardPage)page).saveData();
                    }
                    
                    // save() catches its own IOException, so a failed write does not reach the
                    // catch below and the wizard still closes.
                    save();                 
                }
                catch(Exception e)
                {
                    Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to save payment recipient object!", e));
                    if(getContainer().getCurrentPage() instanceof DialogPage)
                    {
                        ((DialogPage)getContainer().getCurrentPage()).setErrorMessage(e.getLocalizedMessage());
                    }
                    // Returning false keeps the wizard open so the error shown on the current page
                    // stays visible.
                    return false;
                }
                
                return true;
            }
        };
        
        // If the recipient is currently in a change process, display it in a confirm dialog
        // unless another user started it and confirmation is not allowed
        boolean isConfirmDialog = false;
        // Another user's process without confirmation permission gets a plain display dialog. Any
        // other in-process case gets the confirm dialog, titled in getInProcessDialog. A recipient
        // not in process gets the modify title.
        boolean isOtherProcess = false;
        
        PaymentRecipient recipient = getPaymentRecipient();
        if(recipient != null && recipient.isInProcess())
        {
            isOtherProcess = recipient.isInProcessByOtherUser(Util.getCurrentUser());
            if(isOtherProcess && !de.garvovio.banking.api.PreferenceUtil.doAllowRecipientConfirmation(Util.getCurrentUser()))
            {
                isConfirmDialog = false;
                wizard.setWindowTitle(getDisplayWizardTitle(recipient.findHistoricRecipient() == null));
            }
            else
            {
                isConfirmDialog = true;
            }
        }
        else
        {
        	wizard.setWindowTitle(getModifyWizardTitle());
        }
        
        for(BaseWizardPage page : pages)
        {
            // isReadOnly checks the process state again, so pages are read-only whenever another
            // user owns the process.
            page.setReadOnly(isReadOnly());
            page.setIsUsedInConfirmDialog(isConfirmDialog);
            wizard.addPage(page);
        }
        
        WizardDialog dlg;
        
        if(isConfirmDialog)
        {
            // isOtherProcess is passed as the confirmation flag. The user's own process therefore
            // gets the modify title and keeps the default finish label. Only another user's
            // process gets the confirm title and relabelled finish button.
            dlg = getInProcessDialog(shell, wizard, recipient.findHistoricRecipient() == null, isOtherProcess);
            dlg.open();
        }
        else
        {
            dlg = new WizardDialog(shell, wizard);
            dlg.open();
        }
        
    }
    
    /**
     * Determines, if the currently displayed recipient should be viewed only.
     * This is the case if another user is currently working on this recipient or
     * if the preference for disabling recipient recording is active.
     * 
     * @return true = show data in read-only mode only, false = allow changes.
     */
    protected boolean isReadOnly()
    {
    	// Read-only applies when another user owns the running change process, or when recipient
    	// recording is disabled for the current user.
    	boolean isOtherProcess = false;
    	
        PaymentRecipient recipient = getPaymentRecipient();
        if(recipient != null && recipient.isInProcess())
        {
            isOtherProcess = recipient.isInProcessByOtherUser(Util.getCurrentUser());
        }

        return isOtherProcess || de.garvovio.banking.payments.api.PreferenceUtil.disableRecipientRecording(Util.getCurrentUser());
    }
    
    /**
     * The discard button replaces no standard button. The finish button can only be relabelled
     * after the superclass has created it, so the label change must follow that call.
     */
    private WizardDialog getInProcessDialog(Shell shell, final Wizard wizard, boolean isNewEntry, boolean isConfirmation)
    {
        if(isConfirmation)
        {
            wizard.setWindowTitle(getConfirmWizardTitle(isNewEntry));
        }
        else
        {
            wizard.setWindowTitle(getModifyWizardTitle());
        }
        
        return new WizardDialog(shell, wizard) 
        {
            @Override
            protected void createButtonsForButtonBar(Composite parent) 
            {
                if (isNewEntry) 
                {
                    createButton(parent, IDialogConstants.IGNORE_ID, GeneralMessages.getInstance(Locale.getDefault()).DISCARD_CREATION, true);
                    super.createButtonsForButtonBar(parent);

                    if(isConfirmation)
                    {
                        de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), GeneralMessages.getInstance(Locale.getDefault()).CONFIRM_CREATION);
                    }
                } 
                else 
                {
                    createButton(parent, IDialogConstants.IGNORE_ID, GeneralMessages.getInstance(Locale.getDefault()).DISCARD_MODIFICATION, true);
                    super.createButtonsForButtonBar(parent);

                    if(isConfirmation)
                    {
                        de.garvovio.gui.swt.Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), GeneralMessages.getInstance(Locale.getDefault()).CONFIRM_MODIFICATION);
                    }
                }
            }

            @Override
            protected void buttonPressed(int buttonId) 
            {
                // Discard bypasses performFinish. The change process is dropped, the dialog
                // reports OK and closes, and no page data is saved.
                if (buttonId == IDialogConstants.IGNORE_ID) 
                {
                    discardChangeProcess();
                    setReturnCode(IDialogConstants.OK_ID);
                    close();
                } 
                else 
                {
                    super.buttonPressed(buttonId);
                }
            }

        };
        
    }

    /**
     * The discard runs only while the recipient is still in process. The table is refreshed in
     * every case.
     */
    private void discardChangeProcess()
    {
        PaymentRecipient recipient = getPaymentRecipient();
        if(recipient != null && recipient.isInProcess())
        {
            recipient.discard(Util.getCurrentUser());
        }
        refreshTable();
    }

    
    /**
     * Returns the wizard title for the confirmation dialog.
     * 
     * @param isNewEntry true, if a new entry should be created.
     * 
     * @return See description.
     */
    protected String getConfirmWizardTitle(boolean isNewEntry)
    {
        return (isNewEntry ? PaymentApiMessages.getString("Recipient.confirmCreation.title") : PaymentApiMessages.getString("Recipient.confirmModification.title"));
    }
    
    /**
     * Returns the wizard title for the display dialog.
     * 
     * @param isNewEntry true, if a new entry should be created.
     * 
     * @return See description.
     */
    protected String getDisplayWizardTitle(boolean isNewEntry)
    {
        return (isNewEntry ? PaymentApiMessages.getString("Recipient.displayCreation.title") : PaymentApiMessages.getString("Recipient.displayModification.title"));
    }
    
    
    /**
     * Returns the wizard title for the modification dialog.
     * 
     * @return See description.
     */
    protected String getModifyWizardTitle()
    {
        // In read-only mode the plain recipient caption is used instead of the modify title.
        return isReadOnly() ? GeneralTexts.DEFAULT.RECIPIENT : Messages.getString("AbstractRecipient.titleModifyWizard");
    }

    
    /**
     * Saves the recipient.
     * 
     * See {@link #save(boolean)} for a more detailed description.
     */
    public final void save()
    {
        save(true);
    }
    
    /**
     * Saves the recipient data, using the current "save permanently" flag.
     * 
     * @param saveAlways If true, the recipient table is refreshed afterwards.
     */
    public final void save(boolean saveAlways)
    {
        // With no data attached, nothing is saved and the table is not refreshed either.
        if(recipientData == null) return;
        
        try
        {
            // The flag must be pushed to the data object before saving, because it is read only
            // here.
            recipientData.setSavePermanently(savePermanently);
            // Whether four-eyes approval applies is decided by the current user's preference at
            // save time.
            recipientData.save(Util.getCurrentUser(), de.garvovio.banking.payments.api.PreferenceUtil.useFourEyesForRecipientRecording(Util.getCurrentUser()));
        }
        catch(IOException e)
        {
            // Write failures are only logged, and the method returns normally.
            Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to save recipient data!", e));
        }
        finally
        {
            // Placed in finally so the table is refreshed after failed saves as well, when
            // saveAlways is set.
            if(saveAlways) refreshTable();
        }

    }
    
    /**
     * Tries to refresh the recipient table with the current content.
     */
    protected void refreshTable()
    {
        RecipientContentProvider.refreshTable();
    }

    /**
     * Tries to load the recipient object from a given set of multiweb properties.
     * @param multiwebProperties An object with current multiweb properties.
     */
    public final void loadFromMultiwebProperties(Properties multiwebProperties)
    {
        if(recipientData == null) return;
        
        recipientData.loadFromMultiwebProperties(multiwebProperties);
    }
    
    /**
     * Exports a single recipient to CSV.
     * 
     * @param w CSV writer
     * @param delimiter Field delimiter.
     * @param surroundAll Flag passed on to the recipient data export.
     * @param textBlock Text passed on to the recipient data export.
     * @throws IOException
     */
    public final void csvExport(Writer w, char delimiter, boolean surroundAll, String textBlock) throws IOException
    {
        // Unlike the other accessors, this method has no null check, so a recipient with data
        // attached is required.
        recipientData.csvExport(w, Util.getCurrentUser(), Locale.getDefault(), delimiter, surroundAll, textBlock);
    }

    /**
     * Creates a UI to import a recipient.
     * 
     * @param parent The parent Composite 
     * @param dialogSettings Dialog settings to remember some things.
     * 
     * @return The created panel or null, if UI is not supported, yet.
     */
    public abstract RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings);
    
    /**
     * Creates a UI to import a recipient from a file.
     * In some cases, the part of the structure of a file depends on other aspects, e.g.
     * choice of a file format. For this the parent page needs to be set.
     * 
     * @param parent The parent Composite 
     * @param dialogSettings Dialog settings to remember some things.
     * @param parentPage The parent page.
     * 
     * @return The created panel or null, if UI is not supported, yet.
     */
    public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings, FileImportPage parentPage)
    {
        // By default the parent page is ignored and the two-argument variant is used.
        return createImportComposite(parent, dialogSettings);
    }
    
    /**
     * Retrieves the wizard pages to input the recipient.
     * @return An array of the wizard pages, order will remain.
     */
    protected abstract BaseWizardPage[] getModifyPages();

    /**
     * Recreates the recipient data object.
     * @param paymentRecipient Recipient object.
     * @throws IOException 
     */
    protected abstract void createRecipientData(PaymentRecipient paymentRecipient) throws IOException;
    
    /**
     * Allows further differences to be found.
     * 
     * @param differenceList The list to add the differences to.
     * @param checkAgainst The entry to check against.
     */
    public void findAdditionalDifferences(ArrayList<Difference> differenceList, AbstractRecipient checkAgainst)
    {
    }


}
