/*
 * System-level counterpart of the general preference page, linked to it through getOppositePageId.
 * It keeps references to the manual-proxy checkbox editor and the proxy parameter field. This lets
 * propertyChange enable or disable the parameter field whenever the checkbox changes. Both
 * references start out null and are only set by createFieldEditors.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Systemeinstellungen des Programms für zugeordneten User
 * 
 */
public class GeneralSystemPreferencePage extends BLPreferencePage {
	
	private static final String CONTEXT_ID = "de.garvovio.banking.application.preferences_general_information";
	/**
	 * Kept as a field because propertyChange compares the event source against it and reads its
	 * boolean value.
	 */
	private BLPreferenceFieldEditor manualProxyFieldEditor;
	private ProxyField manualProxyParametersFieldEditor;
	
	public GeneralSystemPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), Messages.getString("GeneralPreferencePage.description"));
	}

	protected boolean checkPermission() {
		return true;
	}

	public String getOppositePageId() {
		return "de.garvovio.banking.preferences.GeneralPreferencePage";
	}

	public void createFieldEditors() {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null)
			helpSystem.setHelp(getControl(), CONTEXT_ID);
		manualProxyFieldEditor = new BLPreferenceFieldEditor(PreferenceConstants.MANUELL_PROXY, getFieldEditorParent());
		addField(manualProxyFieldEditor);
		manualProxyParametersFieldEditor = new ProxyField(getFieldEditorParent());
		addField(manualProxyParametersFieldEditor);
		addField(new BLPreferenceFieldEditor(PreferenceConstants.LOG_PERFORMANCE, getFieldEditorParent()));
	}
	/** 
	 * @see de.garvovio.banking.core.BLPreferencePage#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		super.propertyChange(event);
		// Base handling runs first. After that, only events from the manual-proxy editor toggle
		// the proxy parameters, and the null checks skip this before the editors exist.
		if (event.getSource() == manualProxyFieldEditor && manualProxyParametersFieldEditor != null && manualProxyFieldEditor != null)
			manualProxyParametersFieldEditor.setEnabled(manualProxyFieldEditor.getBooleanValue(), getFieldEditorParent());
	}

}
