package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.AwzelParticipantContentProvider;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelParticipantCompany;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard with one page: the edit page when the current user may record AWV data, otherwise a
 * NoPermissionPage.
 */
public final class ReportParticipantEditWizard extends Wizard implements
		INewWizard {

	/**
	 * Name of the jface dialog_settings of this wizard.
	 */
	private static final String ID = "ReportParticipantEditWizard";

	/**
	 * Creates a new wizard to create a new contact person.
	 */
	public ReportParticipantEditWizard() {
		// Starts from a new, empty contact person.
		this(BankingApiMessages.getString("GeneralMessages.newAwvParticipant"),
				new AwzelParticipantContactPerson());
	}

	/**
	 * Creates a new wizard to edit the given contact person entity.
	 * 
	 * @param person
	 *            the contact person to edit, should not be null
	 */
	public ReportParticipantEditWizard(final AwzelParticipantContactPerson person) {
		this(BankingApiMessages
				.getString("GeneralMessages.editAwvParticipant"), person);
	}

	private ReportParticipantEditWizard(final String title,
			final AwzelParticipantContactPerson person) {
		super();

		setWindowTitle(title);

		// The permission check decides which page is added. Without permission, no dialog settings
		// are attached.
		if (PreferenceUtil.doAllowAWVRecording(Util.getCurrentUser())) {

		// A placeholder company gives the page a non-null company. Its id is null, so the page
		// treats the person as new.
		if (person.getCompany() == null) {
			person.setCompany(new AwzelParticipantCompany());
		}

		// Add a ParticipantEditPage page
		addPage(new ReportParticipantEditPage(person));

		// get or create the settings for this wizard
		final IDialogSettings wizardSettings = Activator.getDefault()
				.getDialogSettings();
		// The section is created once and then reused.
		if (wizardSettings.getSection(ID) == null) {
			wizardSettings.addNewSection(ID);
		}
		setDialogSettings(wizardSettings.getSection(ID));
		} else {
			addPage(new NoPermissionPage(title));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void init(final IWorkbench workbench,
			final IStructuredSelection selection) {
		// nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean performFinish() {
		
		// A false result from updateParticipant keeps the wizard open, with the error message
		// shown on the page.
		final ReportParticipantEditPage page = (ReportParticipantEditPage) getPage(ReportParticipantEditPage.ID);
		return page.updateParticipant();
	}

	/**
	 * {@inheritDoc}
	 * The content of the participant table is refreshed when cancelling.
	 */
	@Override
	public boolean performCancel() {
		// Refreshes the table because the page may already have written a company selection into
		// the person.
		AwzelParticipantContentProvider.refreshTable();
		return true;
	}

}
