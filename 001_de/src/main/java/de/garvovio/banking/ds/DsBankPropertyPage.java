/*
 * Shows a property page with two check boxes that edit a bank's DsBank settings: activation and
 * HVZ use. createContents loads the DsBank for the bank behind the page element and sets the boxes
 * from it. performDefaults resets only the boxes, to the values of a fresh DsBank. performOk
 * writes both values back and saves. The page opens only for users that PreferenceUtil allows VEU.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.DsBank;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class DsBankPropertyPage
    extends BLPropertyPage
{

    private DsBank dsBank;

    private Button activeButton;

    private Button hvzButton;

    private static final String CONTEXT_HELP = "de.garvovio.banking.application.jobs_signature_settings";

    @Override
    protected boolean checkPermission()
    {
        return PreferenceUtil.doAllowVEU(Util.getCurrentUser());
    }

    protected Control createContents( Composite parent )
    {
        // When permission is denied, the parent is returned unchanged and neither the buttons nor
        // dsBank are created.
        if ( !checkPermission( parent ) )
        {
            return parent;
        }

        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if ( helpSystem != null )
        {
            helpSystem.setHelp( parent, CONTEXT_HELP );
        }

        // The page element is adapted to a Bank, and its settings are used to look up the matching
        // DsBank record.
        dsBank = DSContentProvider.getDsBank( ( (Bank) getElement().getAdapter( Bank.class ) )
            .getBankSettings() );
        Composite mainComp = new Composite( parent, SWT.NONE );
        // Two columns, with each check box spanning both of them, so the boxes stack one per row.
        GridLayout layout = new GridLayout( 2, false );
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        mainComp.setLayout( layout );

        activeButton = new Button( mainComp, SWT.CHECK );
        activeButton.setText( GeneralTexts.DEFAULT.ACTIVATE );
        activeButton.setSelection( dsBank.isActivated() );
        activeButton.setLayoutData( new GridData( SWT.LEFT, SWT.TOP, false, false, 2, 1 ) );

        hvzButton = new Button( mainComp, SWT.CHECK );
        hvzButton.setText( BankingApiMessages.getString( "GeneralMessages.edsUseHvz" ) );
        hvzButton.setSelection( dsBank.isHvz() );
        hvzButton.setLayoutData( new GridData( SWT.LEFT, SWT.TOP, false, false, 2, 1 ) );

        Dialog.applyDialogFont( mainComp );

        return mainComp;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
     */
    protected void performDefaults()
    {
        // A new DsBank supplies the default values; nothing is saved until performOk.
        DsBank defaultDsBank = new DsBank();
        activeButton.setSelection( defaultDsBank.isActivated() );
        hvzButton.setSelection( defaultDsBank.isHvz() );
    }

    @Override
    public boolean performOk()
    {
        // Both selections are written into the DsBank loaded in createContents and saved at once;
        // returning true lets the page close.
        dsBank.setActivated( activeButton.getSelection() );
        dsBank.setHvz( hvzButton.getSelection() );
        dsBank.save();
        return true;
    }
}
