/*
 * Creates a new automatic export or edits an existing one. The constructor either shows a
 * NoPermissionPage, using the same permission rules as AutomaticExportView, or adds the two
 * AutomaticExportPage pages and attaches a stored dialog-settings section. On finish both pages
 * save their data in order and SHOW_AUTOMATIC_EXPORT is switched on. On cancel the export table is
 * reloaded.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class AutomaticExportWizard extends Wizard implements INewWizard
{
	public static final String ID = "de.garvovio.banking.mt940.AutomaticExportWizard";
	private static final String AUTOMATIC_EXPORT_WIZARD = "AutomaticExportWizard";
	private AutomaticExportPage page = null;
	private AutomaticExportPage.Page2 page2 = null;

	public AutomaticExportWizard(AutomaticExport export)
	{
		String windowTitle;
		// A null export, or one without an id, counts as new and gets the title for a new export.
		if (export == null || export.getId() == null)
		{
			windowTitle = BankingApiMessages.getString("GeneralMessages.newAutomaticExport");
		} else
		{
			windowTitle = BankingApiMessages.getString("GeneralMessages.editAutExport");
		}
		setWindowTitle(windowTitle);
		if(!PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser()))
		{
			addPage(new NoPermissionPage(windowTitle));
		}
		else if(Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.HIDE_AUTOMATIC_EXPORTS) && !Util.isAdminUser())
		{
			addPage(new NoPermissionPage(windowTitle, Messages.getString("NoPermissionPage.description")));
		}
		else
		{
			page = new AutomaticExportPage(export);
			addPage(page);
			page2 = new AutomaticExportPage.Page2(export);
			addPage(page2);
			setNeedsProgressMonitor(false);
			// Dialog settings are attached only on the branch that has real pages.
			initializeDialogSettings();
		}
	}

	public AutomaticExportWizard()
	{
		this(new AutomaticExport());
	}

	protected String getWizardName()
	{
		return AUTOMATIC_EXPORT_WIZARD;
	}

	/**
	 * Reuses the settings section named by getWizardName and creates it only on first use, so
	 * stored values carry over between openings.
	 */
	protected void initializeDialogSettings()
	{
		IDialogSettings settings = Helper.getDialogSettings();
		IDialogSettings wizardSettings = settings.getSection(getWizardName());
		if (wizardSettings == null)
		{
			wizardSettings = settings.addNewSection(getWizardName());
		}
		setDialogSettings(wizardSettings);
	}

	@Override
	public boolean performCancel()
	{
		AutomaticExportView.refresh();
		return super.performCancel();
	}

	/**
	 * Saves the first page before the second. The preference is written only when it is still
	 * false.
	 */
	public boolean performFinish()
	{
		page.saveData();
		page2.saveData();
		EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
		if (!store.getBoolean(CmPreferenceConstants.SHOW_AUTOMATIC_EXPORT))
		{
			store.setValue(CmPreferenceConstants.SHOW_AUTOMATIC_EXPORT, true);
		}
		return true;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
	}
}
