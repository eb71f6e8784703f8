/*
 * Workbench action that opens the master data export wizard. Its label, tooltip and icon are fixed
 * once in the constructor from the DISPLAY_EXPORT_MASTERDATA_ONLY_IPHONE preference, so a later
 * change of that preference affects only actions created afterwards. run opens
 * ExportMasterdataWizard only when the current user holds the synchronisation permission;
 * otherwise it shows a no-permission error.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.PreferenceConstants;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public final class ExportMasterdataAction extends Action implements
		ActionFactory.IWorkbenchAction
{

	public final static String ACTION_ID = "export_masterdata"; //$NON-NLS-1$
	private IWorkbenchWindow window;

	/**
	 * Creates the action, and hooks it up to the given window
	 */
	public ExportMasterdataAction(IWorkbenchWindow window)
	{
		super();
		if (window == null)
		{
			// A null window is rejected at once because run needs its shell for either dialog.
			throw new IllegalArgumentException("Window must no be null!");
		}
		this.window = window;
		// The preference picks the iPhone-only label, tooltip and icon; otherwise the general
		// export texts and the other icon are used.
		if (Activator.getDefault().getPreferenceStore()
				.getBoolean(PreferenceConstants.DISPLAY_EXPORT_MASTERDATA_ONLY_IPHONE))
		{
			setText(Messages
					.getString("ApplicationActionBarAdvisor.exportMasterdataIPhone"));
			setToolTipText(Messages
					.getString("ApplicationActionBarAdvisor.exportMasterdataIPhone.tooltip"));
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("iphone.png")); //$NON-NLS-1$
		}
		else
		{
			setText(Messages
					.getString("ApplicationActionBarAdvisor.exportMasterdata"));
			setToolTipText(Messages
					.getString("ApplicationActionBarAdvisor.exportMasterdata.tooltip"));
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("android_iphone.png")); //$NON-NLS-1$
		}

		setId(ACTION_ID);
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run()
	{
		// dispose clears window, so run does nothing after the action has been disposed.
		if (window != null)
		{
			// Export nur mit Synchronisationsberechtigung
			if (de.garvovio.banking.api.Util.isSyncronizationAllowed(Util
					.getCurrentUser()))
			{
				new WizardDialog(window.getShell(), new ExportMasterdataWizard()).open();
			}
			else
			{

				MessageDialog
						.openError(
								window.getShell(),
								Messages.getString("PermissionChecker.title.noPermission"),
								Messages.getString("ApplicationActionBarAdvisor.exportMasterdata.noPermMessage"));
			}
		}
	}

	public void dispose()
	{
		window = null;
	}
}
