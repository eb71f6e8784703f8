/*
 * Builds a wizard page that edits a participant contact person together with the company it
 * belongs to, checks the input on each change and writes it back on finish. createControl places a
 * company group (a read-only combo with new, modify and delete buttons) above labelled text
 * fields. Each text field reports to modifyText, which reruns checkData to set the error message
 * and page completion. initializeInstituteCombo fills the combo items and companyIds in step
 * through MyConsumer, so a combo index maps directly to a company id. updateParticipant copies the
 * fields into the contact person and stores it.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.AwzelParticipantContentProvider;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelParticipantCompany;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;

import io.ebean.Query;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The page is its own ModifyListener: addLabelledText registers it on every labelled text field,
 * so any edit reaches modifyText.
 */
public final class ReportParticipantEditPage extends WizardPage implements ModifyListener {

	/**
	 * Name of this wizard page.
	 */
	public static final String ID = "ReportParticipantEditPage";

	/**
	 * Help context id shared by createControl, which binds it to the parent, and performHelp,
	 * which displays it.
	 */
	private static final String CONTEXT_HELP = "de.garvovio.banking.awzel."
			+ "awv_participant_create";

	/**
	 * Entity edited in place. A combo selection writes its company into it at once, while
	 * updateParticipant writes the remaining fields on finish.
	 */
	private final AwzelParticipantContactPerson contactPerson;

	/**
	 * Company ids in combo order: index i holds the id of combo item i. The list is cleared and
	 * rebuilt by each run of initializeInstituteCombo.
	 */
	private final List<Integer> companyIds = new ArrayList<Integer>();

	private Combo instituteCombo;

	private Text contactTitleText;

	private Text contactFirstnameText;

	private Text contactSurnameText;

	private Text contactDepartmentText;

	private Text contactPhoneText;

	private Text contactFaxText;

	private Text contactEmailText;

	private Text contactExtranetIdText;

	/**
	 * Creates a new participant edit page.
	 * 
	 * @param contactPerson
	 *            the participant to edit
	 */
	public ReportParticipantEditPage(
			final AwzelParticipantContactPerson contactPerson) {
		super(ID);

		this.contactPerson = contactPerson;

		// A missing company, or a company without an id, counts as a new participant. For example,
		// the wizard's no-argument constructor supplies an empty company whose id is null, so the
		// page gets the "new" title and description.
		if (contactPerson.getCompany() == null
				|| contactPerson.getCompany().getCompanyId() == null) {
			setTitle(BankingApiMessages
					.getString("GeneralMessages.newAwvParticipant"));
			setDescription(BankingApiMessages
					.getString("GeneralMessages.newAwvParticipantLead"));
		} else {
			setTitle(BankingApiMessages
					.getString("GeneralMessages.editAwvParticipant"));
			setDescription(BankingApiMessages
					.getString("GeneralMessages.editAwvParticipantLead"));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(final Composite parent) {
		final IWorkbenchHelpSystem help = PlatformUI.getWorkbench()
				.getHelpSystem();
		if (help != null) {
			help.setHelp(parent, CONTEXT_HELP);
		}

		final Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);

		composite.setLayout(new GridLayout(2, false));

		// The company group is built first so the combo and companyIds exist before any text field
		// can trigger checkData.
		createInstituteGroup(composite);

		contactTitleText = addLabelledText(composite, "GeneralMessages.contactTitle",
				contactPerson.getTitle(), 80);
		contactFirstnameText = addLabelledText(composite, "GeneralMessages.firstName",
				contactPerson.getFirstName(), 80);
		contactSurnameText = addLabelledText(composite, "GeneralMessages.lastName",
				contactPerson.getSurname(), 80);
		contactDepartmentText = addLabelledText(composite, "GeneralMessages.departement",
				contactPerson.getDepartment(), 80);

		final VerifyListener phoneListener = new VerifyListener() {
			public void verifyText(final VerifyEvent e) {
				// Characters 8 and 127 are backspace and delete; they are always accepted so the
				// field can still be shortened.
				if (e.character == 8 || e.character == 127) {
					// be careful with delete and back space
					e.doit = true;
				} else if (e.character >= '0' && e.character <= '9') {
					e.doit = true;
				} else {
					// only allow the following characters
					e.doit = e.character == '+' || e.character == '/'
							|| e.character == '(' || e.character == ')'
							|| e.character == ' ' || e.character == '-';
				}
			}
		};

		// The same phoneListener instance is attached to both the phone and the fax field, each on
		// top of the length listener added by addLabelledText.
		contactPhoneText = addLabelledText(composite, "GeneralMessages.contactPhone",
				contactPerson.getPhone(), 80);
		// limit to phone number characters only
		contactPhoneText.addVerifyListener(phoneListener);

		contactFaxText = addLabelledText(composite, "GeneralMessages.fax",
				contactPerson.getFax(), 80);
		// limit to phone number characters only
		contactFaxText.addVerifyListener(phoneListener);

		contactEmailText = addLabelledText(composite, "GeneralMessages.email",
				contactPerson.getEmail(), 255);

		final VerifyListener nameListener = new VerifyListener() {
			public void verifyText(final VerifyEvent e) {
				if (e.character == 8 || e.character == 127) {
					// be careful with delete and back space
					e.doit = true;
				} else if (e.character >= 'A' && e.character <= 'Z'
						|| e.character >= 'a' && e.character <= 'z'
						|| e.character >= '0' && e.character <= '9') {
					// Letters and digits are accepted only while the field holds fewer than 8
					// characters. For example, once "ABCD1234" is entered, a ninth character is
					// refused; any other character is always refused.
					e.doit = contactExtranetIdText.getText() == null
							|| contactExtranetIdText.getText().length() < 8;
				} else {
					e.doit = false;
				}
			}
		};
		contactExtranetIdText = addLabelledText(composite, "GeneralMessages.extranetid",
				contactPerson.getExtranetId(), 80);
		contactExtranetIdText.addVerifyListener(nameListener);

		// checkData runs once only after every field exists, so page completion reflects the
		// loaded values. The error message is then cleared so a fresh page does not open already
		// showing an error.
		checkData();
		setErrorMessage(null);

		Dialog.applyDialogFont(composite);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void modifyText(final ModifyEvent e) {
		// Each keystroke in any labelled field revalidates the whole page, including the
		// uniqueness query at the end of checkData.
		checkData();
	}

	private void createInstituteGroup(final Composite composite) {
		final Group instituteGroup = new Group(composite, SWT.NONE);
		instituteGroup.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				true, false, 2, 1));
		// Three equal columns: the combo spans all three in the first row, and the new, modify and
		// delete buttons sit one per column beneath it.
		instituteGroup.setLayout(new GridLayout(3, true));
		instituteGroup
				.setText(BankingApiMessages.getString("GeneralMessages.company"));

		instituteCombo = new Combo(instituteGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		instituteCombo.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				true, false, 3, 1));

		// The combo is filled before the selection listener is attached, so filling it does not
		// write a company into the contact person.
		initializeInstituteCombo();

		instituteCombo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(final SelectionEvent e) {
				if (contactPerson != null) {
					// getSelectedInstitute loads the company by its id, and that company is set on
					// the entity straight away rather than on finish.
					contactPerson.setCompany(getSelectedInstitute());
				}
				checkData();
			}
		});

		if (contactPerson != null && contactPerson.getCompany() != null
				&& contactPerson.getCompany().getCompanyId() != null) {
			// Selects the combo item whose id in companyIds equals the person's company id; the
			// loop stops at the first match.
			for (int i = 0; i < companyIds.size(); i++) {
				if (companyIds.get(i).equals(
						contactPerson.getCompany().getCompanyId())) {
					instituteCombo.select(i);
					break;
				}
			}
		}

		final Button newButton = new Button(instituteGroup, SWT.NONE);
		newButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				false, false));
		newButton.setText(BankingApiMessages.getString("GeneralMessages.new"));
		newButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(final SelectionEvent e) {
				final WizardDialog wd = new WizardDialog(getShell(),
						new ReportParticipantCompanyEditWizard());
				// On OK the combo is rebuilt so a newly created company appears. removeAll is
				// needed because initializeInstituteCombo only appends items; it clears companyIds
				// itself.
				if (wd.open() == WizardDialog.OK) {
					instituteCombo.removeAll();
					initializeInstituteCombo();
				}
			}
		});

		final Button editButton = new Button(instituteGroup, SWT.NONE);
		editButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				false, false));
		editButton.setText(BankingApiMessages
				.getString("GeneralMessages.modify"));
		editButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(final SelectionEvent e) {
				// Null when nothing is selected; it is passed unchanged to the company wizard.
				final AwzelParticipantCompany institute = getSelectedInstitute();

				final WizardDialog wd = new WizardDialog(getShell(),
						new ReportParticipantCompanyEditWizard(institute));
				if (wd.open() == WizardDialog.OK) {
					instituteCombo.removeAll();
					initializeInstituteCombo();
				}
			}
		});

		final Button delButton = new Button(instituteGroup, SWT.NONE);
		delButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				false, false));
		delButton.setText(BankingApiMessages
				.getString("GeneralMessages.delete"));
		delButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(final SelectionEvent e) {
				final AwzelParticipantCompany company = getSelectedInstitute();
				if (company == null) {
					return;
				}

				// Check whether the object is still nested in subobjects
				final int nestedObjectCount = AwzelParticipantContactPerson
						.countNumberOfParticipantsForCompany(company);
				if (nestedObjectCount > 0) {
					MessageDialog
							.openError(
									getShell(),
									BankingApiMessages
											.getString("GeneralMessages.deleteCompanyTitle"),
									MessageFormat
											.format(BankingApiMessages
													.getString("GeneralMessages.deleteCompany.errorInUse"),
													Integer.valueOf(nestedObjectCount)));
					return;
				}

				final boolean confirm = MessageDialog
						.openQuestion(
								getShell(),
								BankingApiMessages
										.getString("GeneralMessages.deleteCompanyTitle"),
								MessageFormat
										.format(BankingApiMessages
												.getString("GeneralMessages.deleteCompany"),
												buildCompanyName(company)));
				// Only after the user confirms is the company deleted and the combo rebuilt from
				// the database.
				if (confirm) {
					AwzelParticipantContentProvider.deleteParticipantCompany(company);
					instituteCombo.removeAll();
					initializeInstituteCombo();
				}
			}
		});
	}

	/**
	 * Checks run in a fixed order: company, surname, phone present, phone pattern, email present,
	 * email length, '@', optional extranet id, then uniqueness. The first failure sets its message
	 * and returns false.
	 */
	private boolean checkData() {

		// An index of -1 means no selection. The upper bound keeps the later companyIds lookup
		// inside the list.
		if (instituteCombo.getSelectionIndex() < 0
				|| instituteCombo.getSelectionIndex() >= companyIds.size()) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.missingInstitute"));
			return false;
		}
		if (contactSurnameText.getText() == null
				|| contactSurnameText.getText().length() == 0) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.missingSurname"));
			setPageComplete(false);
			return false;
		}
		if (contactPhoneText.getText() == null
				|| contactPhoneText.getText().length() == 0) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.missingPhoneNumber"));
			setPageComplete(false);
			return false;
		}
		if (!AwzelApi.PHONE_PATTERN.matcher(contactPhoneText.getText())
				.matches()) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.invalidPhoneNumber"));
			setPageComplete(false);
			return false;
		}
		if (contactEmailText.getText() == null
				|| contactEmailText.getText().length() == 0) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.missingEmailAddress"));
			setPageComplete(false);
			return false;
		}
		// Rejects addresses shorter than 3 characters. For example, "a@" (2 characters) fails
		// here, while "a@b" passes this test and the '@' test below.
		if (contactEmailText.getText() != null
				&& contactEmailText.getText().length() < 3) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.invalidEmailAddress"));
			setPageComplete(false);
			return false;
		}
		if (!contactEmailText.getText().contains("@")) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.invalidEmailAddress"));
			setPageComplete(false);
			return false;
		}

		// The extranet id is optional: an empty field passes, and a filled one must match
		// EXTRANET_ID_PATTERN.
		if (contactExtranetIdText.getText() != null
				&& contactExtranetIdText.getText().length() > 0
				&& !AwzelApi.EXTRANET_ID_PATTERN.matcher(
						contactExtranetIdText.getText()).matches()) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.invalidExtranetId"));
			setPageComplete(false);
			return false;
		}
		
		// but check the unique constraint after making sure everything
		// else is set !
		if (!AwzelParticipantContactPerson
				.isUniqueCheckingOnlyNecessaryFields(
						companyIds.get(instituteCombo.getSelectionIndex()),
						contactPerson.getPersonId(),
						contactSurnameText.getText(),
						contactPhoneText.getText(),
						contactEmailText.getText())) {
			// The query gets the selected company id, the person id, surname, phone and email. The
			// combo index is within range here because the first check already bounded it.
			setErrorMessage(Messages.getString("ReportParticipantOverview.participantAlreadyExist"));
			setPageComplete(false);
			return false;
		}

			// Reached only when every check has passed, so this is the single path that marks the
			// page complete.
			setErrorMessage(null);
			setPageComplete(true);
			return true;
	}

	/**
	 * Helper method to add a labeled text control to the composite. Will set
	 * the layout data automatically and adds the modify listener.
	 * 
	 * @param composite
	 *            the parent composite, must not be null
	 * @param label
	 *            the i18n label key
	 * @param value
	 *            the initial value for the text, might be null
	 * @param maxLength
	 *            could be checked on verify text event, ignored if not a number
	 *            > 0
	 * @return the text widget
	 */
	private Text addLabelledText(final Composite composite,
			final String label, final String value, final int maxLength) {

		// use general messages bundle
		if (label.startsWith("GeneralMessages.")) {
			// Keys starting with "GeneralMessages." are read from BankingApiMessages and other
			// keys from the module's Messages. Every caller in this page uses the prefix.
			Label l = new Label(composite, SWT.NONE);
			l.setText(BankingApiMessages.getString(label));
		} else {
			Label l = new Label(composite, SWT.NONE);
			l.setText(Messages.getString(label));
		}

		final Text text = new Text(composite, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true,
				false));
		// The initial value is set before the verify and modify listeners are attached, so loading
		// it neither meets the length check nor triggers checkData.
		if (value != null) {
			text.setText(value);
		}
		if (maxLength > 0) {
			text.addVerifyListener(new VerifyListener() {
				public void verifyText(final VerifyEvent e) {
					// Character 0, which SWT reports when text arrives other than by a keystroke,
					// is let through without the length test, together with backspace and delete.
					if (e.character == 8 || e.character == 127
							|| e.character == '\000') {
						// be careful with delete and back space
						e.doit = true;
					} else {
						// The test uses the length before insertion. With maxLength 80, typing is
						// accepted up to 80 characters and refused once 80 are present.
						e.doit = text.getText() == null
								|| text.getText().length() < maxLength;
					}
				}
			});
		}
		text.addModifyListener(this);
		return text;
	}

	/**
	 * Updates the edited contact person object with the current values and
	 * stores it.
	 * 
	 * @return true, if the contact person object could be updated
	 */
	public boolean updateParticipant() {
		if (contactPerson == null) {
			return false;
		}
		// The company is loaded again by the selected id rather than taken from the combo text.
		final AwzelParticipantCompany company = getSelectedInstitute();
		if (company == null) {
			setErrorMessage(Messages.getString("ReportParticipantEditPage.missingInstitute"));
			return false;
		}
		contactPerson.setCompany(company);

		// Optional fields go through getTextFieldContent, so they are trimmed and stored as null
		// when blank. Surname, phone and email below are stored as typed.
		contactPerson.setTitle(getTextFieldContent(contactTitleText));
		contactPerson.setFirstName(getTextFieldContent(contactFirstnameText));

		// On a missing required field the method returns false after earlier setters have run, so
		// the entity is partly updated but not stored.
		if (contactSurnameText.getText() != null
				&& contactSurnameText.getText().length() > 0) {
			contactPerson.setSurname(contactSurnameText.getText());
		} else {
				setErrorMessage(Messages.getString("ReportParticipantEditPage.missingSurname"));
			return false;
		}
		contactPerson.setDepartment(getTextFieldContent(contactDepartmentText));
		if (contactPhoneText.getText() != null
				&& contactPhoneText.getText().length() > 0) {
			contactPerson.setPhone(contactPhoneText.getText());
		} else {
				setErrorMessage(Messages.getString("ReportParticipantEditPage.missingPhoneNumber"));
			return false;
		}
		contactPerson.setFax(getTextFieldContent(contactFaxText));

		if (contactEmailText.getText() != null
				&& contactEmailText.getText().length() > 0) {
			contactPerson.setEmail(contactEmailText.getText());
		} else {
				setErrorMessage(Messages.getString("ReportParticipantEditPage.missingEmailAddress"));
			return false;
		}

		// An empty extranet id field leaves the entity's existing extranet id unchanged.
		if (contactExtranetIdText.getText() != null
				&& contactExtranetIdText.getText().length() > 0) {
			contactPerson.setExtranetId(getTextFieldContent(contactExtranetIdText));
		}

			// Only reached when surname, phone and email are all present.
			AwzelParticipantContentProvider.storeParticipant(contactPerson, true);
		
		return true;
	}

	private void initializeInstituteCombo() {
		// Guards calls made before createControl has created the combo.
		if (instituteCombo == null) {
			return;
		}

		final MyConsumer myConsumer = new MyConsumer();

		// Only companyIds is cleared here; callers empty the combo with removeAll first so that
		// the items and the ids stay aligned.
		companyIds.clear();
		final Query<AwzelParticipantCompany> q = AwzelParticipantCompany
				.findAll(Util.getTenants());
		// findEach streams each company of the current tenants into MyConsumer, which appends its
		// display name and id.
		q.findEach(myConsumer);

		// With no companies the combo stays empty and nothing is selected.
		if (myConsumer.empty) {
			return;
		}

		final int selection = myConsumer.selectionIndex;
		// The person's company is selected only if its index lies within the combo's item count.
		if (selection >= 0 && selection < instituteCombo.getItemCount()) {
			instituteCombo.select(selection);
		}
	}

	/**
	 * Visits companies one by one and counts them, so the combo item and the companyIds entry for
	 * a company share an index. It also records the index of the contact person's current company.
	 */
	private class MyConsumer implements Consumer<AwzelParticipantCompany> {
		boolean empty = true;
		int companyCounter;
		int selectionIndex = -1;

		MyConsumer() {
			companyCounter = 0;
		}

		public void accept(final AwzelParticipantCompany company) {
			empty = false;
			if (contactPerson != null && contactPerson.getCompany() != null
					&& contactPerson.getCompany().getCompanyId() != null
					&& contactPerson.getCompany().getCompanyId()
							.equals(company.getCompanyId())) {
				// Records the position of the person's company; if several entries matched, the
				// last one would win.
				selectionIndex = companyCounter;
			}
			instituteCombo.add(buildCompanyName(company));
			// companyCounter equals the list size because the list was cleared before the query,
			// so this appends; the post-increment advances to the next index.
			companyIds.add(companyCounter++, company.getCompanyId());
			
		}
	}

	/**
	 * Joins the name and the institute id. For example, name "Bank" with id "123" gives "Bank -
	 * 123", an id alone gives "123", and neither gives an empty string.
	 */
	private String buildCompanyName(final AwzelParticipantCompany company) {
		final StringBuilder name = new StringBuilder();
		if (company.getName() != null) {
			name.append(company.getName());
		}
		if (company.getInstituteId() != null) {
			if (name.length() > 0) {
				name.append(" - ");
			}
			name.append(company.getInstituteId());
		}
		return name.toString();
	}


	/**
	 * Returns null when nothing is selected, the index lies past companyIds, or the stored id is
	 * null. Otherwise it loads a fresh company by id for the current user.
	 */
	private AwzelParticipantCompany getSelectedInstitute() {
		if (instituteCombo != null && instituteCombo.getSelectionIndex() >= 0
				&& instituteCombo.getSelectionIndex() < companyIds.size()) {
			final Integer id = companyIds.get(instituteCombo.getSelectionIndex());
			if (id != null) {
				return AwzelParticipantCompany.getById(id, Util.getCurrentUser());
			}
			return null;
		}
		return null;
	}

	/**
	 * Trims the text and turns blank input into null. For example, "  " becomes null and " Dr "
	 * becomes "Dr".
	 */
	private String getTextFieldContent(final Text text) {
		if (text.getText() == null) {
			return null;
		}
		final String trim = text.getText().trim();
		if (trim.length() == 0) {
			return null;
		}
		return trim;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void performHelp() {
		// Shows the same help context that createControl bound to the page.
		final IWorkbenchHelpSystem help = PlatformUI.getWorkbench()
				.getHelpSystem();
		if (help != null) {
			help.displayHelp(CONTEXT_HELP);
		}
	}
}
