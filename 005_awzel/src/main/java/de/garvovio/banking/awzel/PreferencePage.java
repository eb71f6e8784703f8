/*
 * Preference page for the AWZel plugin that is built only when the current user may record AWV
 * data. It adds field editors for the two collect flags, the handling of unconvertible amounts,
 * remembering the choice, and the export format. The conversion option stays enabled only while at
 * least one collect flag is on. That rule is applied from the store when the page is built, and
 * then again from the editors' unsaved values whenever either collect field changes, through the
 * listeners and through propertyChange.
 */
package de.garvovio.banking.awzel;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The preference page for this plugin.
 * 
 */
public final class PreferencePage extends BLPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * These editors stay null when the user lacks permission, because createFieldEditors returns
	 * before creating them.
	 */
	private BLPreferenceFieldEditor collectFromStatementsField;
	private BLPreferenceFieldEditor collectFromPaymentsField;
	private BLPreferenceFieldEditor reportWithoutConversionField;
	
    private static final String CONTEXT_HELP = "de.garvovio.banking.awzel.preferences_awv_notifications";

    @Override
    protected boolean checkPermission() {
    	// The result feeds the inherited hasPermission(), which createFieldEditors checks before
    	// building anything.
    	return PreferenceUtil.doAllowAWVRecording(Util.getCurrentUser());
    }

    /**
     * Constructor
     */
    public PreferencePage() {
        super(Activator.getDefault().getPreferenceStore(), Messages.getString("PreferencePage.description"));
    }
    
    @Override
    protected void createFieldEditors() {
        
    	// Without permission no editors are added, so the page shows only its description.
    	if (!hasPermission()) {
    		return;
    	}
    	
        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if (helpSystem != null) {
            helpSystem.setHelp(getControl(), CONTEXT_HELP);
        }
        
        final Composite c = getFieldEditorParent();
        
        collectFromStatementsField = new BLPreferenceFieldEditor(PreferenceConstants.COLLECT_FROM_STATEMENTS, c);
        addField(collectFromStatementsField);
        
        collectFromPaymentsField = new BLPreferenceFieldEditor(PreferenceConstants.COLLECT_FROM_PAYMENTS, c);
        addField(collectFromPaymentsField);
        
        reportWithoutConversionField = new BLPreferenceFieldEditor(PreferenceConstants.REPORT_WITHOUT_CONVERSION, c);
        // The starting state comes from the saved values. For example, statements=false and
        // payments=true gives true || ... = true, so the field is enabled.
        reportWithoutConversionField.setEnabled(store.getBoolean(PreferenceConstants.COLLECT_FROM_STATEMENTS) || store.getBoolean(PreferenceConstants.COLLECT_FROM_PAYMENTS), c);
        addField(reportWithoutConversionField);
        
        addField(new BLPreferenceFieldEditor(PreferenceConstants.REMEMBER_ON_STARTUP, c));
        
        addField(new BLPreferenceFieldEditor(PreferenceConstants.EXPORT_FORMAT, c));
        
        // The listeners read the editors' current values rather than the store, so toggling a
        // checkbox updates the field before anything is saved.
        collectFromStatementsField.setPropertyChangeListener(new IPropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent event) {
        		reportWithoutConversionField.setEnabled(collectFromStatementsField.getBooleanValue() || collectFromPaymentsField.getBooleanValue(), c);
        	}
        });
        collectFromPaymentsField.setPropertyChangeListener(new IPropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent event) {
        		reportWithoutConversionField.setEnabled(collectFromStatementsField.getBooleanValue() || collectFromPaymentsField.getBooleanValue(), c);
        	}
        });
        
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent event) {
    	super.propertyChange(event);
    	// Events from other editors only go through the base handling. The null checks cover a
    	// page built without permission, where the fields were never created.
    	if (event.getSource() == collectFromStatementsField || event.getSource() == collectFromPaymentsField) {
    		if (reportWithoutConversionField != null && collectFromStatementsField != null && collectFromPaymentsField != null) {
	    		reportWithoutConversionField.setEnabled(collectFromStatementsField.getBooleanValue() || collectFromPaymentsField.getBooleanValue(), getFieldEditorParent());
	    	}
    	}
    }
    
}
