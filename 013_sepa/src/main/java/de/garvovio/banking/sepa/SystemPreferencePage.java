/*
 * Preference page that edits SEPA payment settings in this plugin's preference store. The page is
 * available when the current user may either record payments or view sent files.
 * createFieldEditors adds nothing when that check fails. Otherwise it attaches context help and
 * adds one field editor for each of seven preference keys, all on the same parent composite.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SystemPreferencePage extends BLPreferencePage {

    @Override
    protected boolean checkPermission() {
        // Either right is enough, and each check looks up the current user on its own.
        return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser()) || PreferenceUtil.doAllowViewSentFiles(Util.getCurrentUser());
    }
    
    public SystemPreferencePage(){
        super(Activator.getDefault().getPreferenceStore(), Messages.getString("PreferencePage.description"));
    }
 
    @Override
    public String getOppositePageId() {
        return "de.garvovio.banking.sepa.PreferencePage";
    }
    
    @Override
    public void createFieldEditors() {
        
        // Without permission the page stays empty, with no editors and no help binding.
        if(!hasPermission()) return;
 
        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        
        // Help is bound to the parent of the field-editor composite, and the step is skipped when
        // no help system is available.
        if(helpSystem != null) helpSystem.setHelp(getFieldEditorParent().getParent(), "de.garvovio.banking.sepa.preferences_sepa_payments");
        
        // Every editor below shares this composite, and the editors appear in the order they are
        // added.
        Composite p = getFieldEditorParent();
        
        addField(new BLPreferenceFieldEditor(PreferenceConstants.URGENT_PAYMENT_ALLOWS_IBAN_ONLY,p));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_FOREIGN_CURRENCIES,p));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_NON_SEPA_COUNTRIES,p));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.SAVE_ACCOUNT_CURRENCY,p));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.ADD_TIMESTAMP_TO_MSGID,p));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.BATCH_BOOKING_TAG_MANDATORY,p));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.USE_NEW_CONVERTER,p));
        
    }
}
