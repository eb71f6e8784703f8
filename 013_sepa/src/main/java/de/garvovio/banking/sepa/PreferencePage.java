/*
 * Builds the user-facing SEPA payment preference page, backed by the plugin's preference store. It
 * shows the page only to users allowed to record payments or view sent files. createFieldEditors
 * adds one editor per PreferenceConstants entry in display order, and attaches a help context to
 * the page. Constants not added here, such as SAVE_ACCOUNT_CURRENCY or USE_NEW_CONVERTER, do not
 * appear on this page.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class PreferencePage extends BLPreferencePage {
    
    /**
     * Either right is enough. Because of short-circuit evaluation, the sent-files check runs only
     * when the recording check fails.
     */
    protected boolean checkPermission() {
        return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser()) || PreferenceUtil.doAllowViewSentFiles(Util.getCurrentUser());
    }

    public PreferencePage() {
        super(Activator.getDefault().getPreferenceStore(), Messages.getString("PreferencePage.description"));
    }

    /**
     * Returns the id of the system-level counterpart page.
     */
    public String getOppositePageId() {
        return "de.garvovio.banking.sepa.SystemPreferencePage";
    }

    public void createFieldEditors() {
        // Without permission the page gets no editors at all.
        if(!hasPermission())
            return;

        // The help context goes on the parent of the editor container, so it covers the whole page
        // area. It is skipped when the workbench provides no help system.
        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if(helpSystem != null) {
            helpSystem.setHelp(getFieldEditorParent().getParent(), "de.garvovio.banking.sepa.preferences_sepa_payments");
        }
        
        Composite fieldEditorParent = this.getFieldEditorParent();

        addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_INVALID_CREDITOR_ID, fieldEditorParent));

        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_ULTIMATE_ORIGINATOR, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_ULTIMATE_RECIPIENT, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_ULTIMATE_PAYEE, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_ULTIMATE_PAYER, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_PAYMENT_CATEGORIES, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_PAYMENT_TYPES, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_PRIORITY, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_REFERENCE, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_DIALOG_TO_DETERMINE_IBAN, fieldEditorParent));

        // These two checks get explanatory tooltips. The editor variable is reused for the second
        // one, so each must be added before it is overwritten.
        BLPreferenceFieldEditor fieldEditor = new BLPreferenceFieldEditor(PreferenceConstants.EXTENDED_FILE_CHECK, fieldEditorParent);
        fieldEditor.setTooltipText(Messages.getString("PreferencePage.tooltip.extendedFileCheck"), null);
        addField(fieldEditor);

        fieldEditor = new BLPreferenceFieldEditor(PreferenceConstants.SCL_CHECK, fieldEditorParent);
        fieldEditor.setTooltipText(Messages.getString("PreferencePage.tooltip.sclCheck"), null);
        addField(fieldEditor);

        addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_BOM, fieldEditorParent));
        
        addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_ONLY_ISO11649_CREDTIOR_REFERENCES, fieldEditorParent));
        addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_UK_TRANSFER_WITHOUT_ORIGINATOR_ADDRESS, fieldEditorParent));
        
        // The two Swiss address settings are offered only when Util.hasSepaCHPlugin() reports the
        // Swiss SEPA plugin. The UK setting above is always shown.
        if(Util.hasSepaCHPlugin()) {
            addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_CH_TRANSFER_WITHOUT_ORIGINATOR_ADDRESS, fieldEditorParent));
            addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_CH_TRANSFER_WITHOUT_RECIPIENT_ADDRESS, fieldEditorParent));
        }
    }

}
