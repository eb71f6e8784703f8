/*
 * Hosts the template selection page when the current user may record payments; otherwise it shows
 * a single NoPermissionPage. Dialog settings come from a section named by WIZARD_ID, which is
 * created on first use. The wizard never finishes on its own: canFinish returns false, so the user
 * moves on with Next into the wizard that the selected page node supplies, and performFinish just
 * returns true.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.payments.core.Messages;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard finishing the creation of a payment from template.
 * 
 */
public final class CreatePaymentFromTemplateWizard extends Wizard implements INewWizard {

	private static final String WIZARD_ID = "CreatePaymentFromTemplateWizard"; //$NON-NLS-1$
	
	/**
	 * Null when the user lacks recording permission and the NoPermissionPage is shown instead.
	 */
	private final CreatePaymentFromTemplatePage page;
	
	/**
	 * Default constructor.
	 */
	public CreatePaymentFromTemplateWizard() {
		if (PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())) {
			IDialogSettings settings = Activator.getDefault().getDialogSettings().getSection(WIZARD_ID);
			// getSection returns null the first time, so the section is added once and reused on
			// later openings.
			if(settings == null) {
				settings = Activator.getDefault().getDialogSettings().addNewSection(WIZARD_ID);
			}

			this.setDialogSettings(settings);
			this.page = new CreatePaymentFromTemplatePage();
			addPage(this.page);

			// Only one page is added, so the buttons are forced to make Next available for moving
			// into the wizard supplied by the page's selected node.
			this.setForcePreviousAndNextButtons(true);
		} else {
			this.addPage(new NoPermissionPage(Messages.getString("PaymentWizard.recordingNotPossible"))); //$NON-NLS-1$
			this.page = null;
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#createPageControls(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);

		// The title is set after the base class has created the page controls.
		this.setWindowTitle(Messages.getString("CreatePaymentFromTemplatePage.title")); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#canFinish()
	 */
	public boolean canFinish() {
		// do not finish on this page!
		return false;
	}
}
