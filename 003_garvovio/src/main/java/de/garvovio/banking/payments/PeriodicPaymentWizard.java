package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentWizard;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard for creating of a new periodic payment.
 */
public final class PeriodicPaymentWizard extends Wizard implements INewWizard
{

    /** The period for running this payment */
    private final PeriodicPayment periodicPayment;
    
    /** Select schedule page. */
    private final PeriodicPaymentSchedulePage schedulePage;
    
    /** Select payment page. */
    private final PeriodicPaymentSelectionPage selectionPage;
    
    /**
     * Constructor.
     */
    public PeriodicPaymentWizard()
    {
        // Users without recording permission get only a NoPermissionPage. All fields stay null, so
        // getPeriodicPayment returns null.
        if ( !PreferenceUtil.doAllowPaymentRecording( Util.getCurrentUser() ) )
        {
            periodicPayment = null;
            schedulePage = null;
            selectionPage = null;
            addPage( new NoPermissionPage( Messages
                    .getString( "PaymentWizard.recordingNotPossible" ) ) );
            return;
        }
        
        // The selection page stores the last chosen wizard in this section.
        initializeDialogSettings( "PeriodicPaymentWizard" );
        
        periodicPayment = new PeriodicPayment();
        
        // The shared static results are cleared on each opening so that values from an earlier
        // wizard run are not read as this run's result.
        PaymentWizard.lastCreatedPayment = null;
        PaymentWizard.lastCreatedPaymentWasPeriodic = false;
        PaymentWizard.lastCreatedPaymentWasTemplate = false;
        
        schedulePage = new PeriodicPaymentSchedulePage( periodicPayment );
        selectionPage = new PeriodicPaymentSelectionPage();

        // The schedule page must come first, because the selection page takes its previous page as
        // the schedule page.
        addPage( schedulePage );
        addPage( selectionPage );
    }

    /**
     * Initialize dialog settings section.
     * 
     * @param sectionName section name
     */
    private void initializeDialogSettings( final String sectionName )
    {
        // dialog settings for restoring the last selection
        final IDialogSettings workbenchSettings = Activator.getDefault()
                .getDialogSettings();
        IDialogSettings wizardSettings = workbenchSettings
                .getSection( sectionName );
        // The existing section is reused so the choice survives between openings. It is created
        // only the first time.
        if ( wizardSettings == null )
        {
            wizardSettings = workbenchSettings.addNewSection( sectionName );
        }
        setDialogSettings( wizardSettings );
    }

    
    
    /**
     * OK pressed.
     * 
     * @return true
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    public boolean performFinish()
    {
        // Finishing does no work here. Callers read the results through getPayment and
        // getPeriodicPayment.
        return true;
    }

    /**
     * Initialize from workbench.
     * 
     * @param workbench workbench
     * @param selection selection
     * @see org.eclipse.ui.INewWizard#init(org.eclipse.ui.IWorkbench,
     *      org.eclipse.jface.viewers.IStructuredSelection)
     */
    public void init( final IWorkbench workbench,
            final IStructuredSelection selection )
    {
    }

    /**
     * Set dialog label and title.
     * 
     * @see org.eclipse.jface.wizard.Wizard#createPageControls(org.eclipse.swt.widgets.Composite)
     */
    public void createPageControls( final Composite pageContainer )
    {
        super.createPageControls( pageContainer );
        // This title is copied into the payment wizard when the selection page creates it.
        setWindowTitle( BankingApiMessages.getString("GeneralMessages.newPeriodicPayment" ) );
    }
    
    /**
     * Returns the payment created in this Wizard.
     * @return The periodic payment to create.
     */
    public Payment getPayment()
    {
        return this.selectionPage.getPayment();
    }
    
    /**
     * Returns the period created in this Wizard.
     * @return The period to create.
     */
    public PeriodicPayment getPeriodicPayment()
    {
        return this.periodicPayment;
    }
}
