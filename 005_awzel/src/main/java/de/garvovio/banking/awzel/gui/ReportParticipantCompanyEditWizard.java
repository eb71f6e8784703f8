package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.database.vo.AwzelParticipantCompany;

import org.eclipse.jface.wizard.Wizard;

/**
 * Edit wizard for create or update AWV institutes
 * 
 */
public final class ReportParticipantCompanyEditWizard extends Wizard {

	/**
	 * Public constructor
	 */
	public ReportParticipantCompanyEditWizard() {
		// A new, blank company; the page treats its null company id as "create" and sets the
		// matching title.
		this("ReportParticipantCompanyEditWizard.newTitle", new AwzelParticipantCompany());
	}

	/**
	 * Public constructor
	 * 
	 * @param participantCompany
	 *            The AWV institute
	 */
	public ReportParticipantCompanyEditWizard(AwzelParticipantCompany participantCompany) {
		// Used to edit an existing company; the window gets the edit title.
		this("ReportParticipantCompanyEditPage.title", participantCompany);
	}

	/**
	 * Private base constructor to be used from within the existing constructors
	 * 
	 * @param messageKey
	 *            The key of the message
	 * @param participantCompany
	 *            The AWV institute
	 */
	private ReportParticipantCompanyEditWizard(String messageKey, AwzelParticipantCompany participantCompany) {
		super();
		setWindowTitle(Messages.getString(messageKey));
		addPage(new ReportParticipantCompanyEditPage(participantCompany));
	}

	/**
	 * Called on finish (or save)
	 * 
	 * @return True if everything is okay; false otherwise
	 */
	@Override
	public boolean performFinish() {
		// The page is found by its ID; returning false leaves the wizard open when validation in
		// updateParticipantCompany fails.
		return ((ReportParticipantCompanyEditPage) getPage(ReportParticipantCompanyEditPage.ID)).updateParticipantCompany();
	}
}
