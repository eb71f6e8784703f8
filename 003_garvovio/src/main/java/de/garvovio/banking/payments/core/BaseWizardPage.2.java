package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.validation.RegularExpressions;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base for payment wizard pages that share originator, BIC and recipient inputs. Each input pairs
 * a widget with a String mirror that its modify listener updates: "" means empty, and null means
 * the last text failed the pattern. The isXValid methods read these mirrors, set the
 * page-incomplete message and return false on null or a missing mandatory value; some of them also
 * trim the mirror in place.
 */
public abstract class BaseWizardPage extends BLWizardPage {

	private Text originatorCompanyNumberTF;
	private String originatorCompanyNumber = ""; //$NON-NLS-1$

	private Text originatorContactTF;
	private String originatorContact = ""; //$NON-NLS-1$

	protected Combo senderBicCombo;
	/**
	 * Shared by every page instance; used for both the sender and the receiver BIC.
	 */
	protected static Pattern BIC_PATTERN = RegularExpressions.BIC.getPattern();

	private String senderBic = ""; // CSOFF: MemberName //$NON-NLS-1$
	private boolean isSenderBicMandatory;
	protected Combo receiverBicCombo;
	private String receiverBic = ""; // CSOFF: MemberName //$NON-NLS-1$

	protected boolean isReadOnly = false;

	/**
	 * Sets the originator company number.
	 * 
	 * @param originatorCompanyNumber the originator company number
	 */
	public void setOriginatorCompanyNumber(final String originatorCompanyNumber) {
		setText(originatorCompanyNumber, originatorCompanyNumberTF);
	}

	/**
	 * Returns the originator company number.
	 * 
	 * @return the originator company number.
	 */
	protected String getOriginatorCompanyNumber() {
		return originatorCompanyNumber;
	}

	/**
	 * Checks whether the originator company number is valid by validating the {@link #originatorCompanyNumber} field. If it is null due to
	 * invalid characters the page is marked incomplete.
	 * 
	 * @return true if the originator company number is valid, false otherwise
	 */
	protected boolean isOriginatorCompanyNumberValid() {
		// Null is reported as invalid characters; otherwise the stored value is trimmed in place.
		if (originatorCompanyNumber == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorCompanyNumberInvalidChars")); //$NON-NLS-1$
			return false;
		}
		// The trimmed value replaces the stored one, so getOriginatorCompanyNumber returns it
		// after this call.
		originatorCompanyNumber = originatorCompanyNumber.trim();
		return true;
	}
	
	protected void createOriginatorContactLabel(Composite container) {
		Label originatorContactLabel = new Label(container, SWT.NONE);
		originatorContactLabel.setText(BankingApiMessages.getString("GeneralMessages.originatorContact")); //$NON-NLS-1$
	}

	protected void createOriginatorContactTF(Composite container, final Pattern pattern, final int length) {
		originatorContactTF = new Text(container, SWT.BORDER);
		originatorContactTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			originatorContactTF.setEnabled(false);
		} else {
			// The field is disabled but still gets its listeners, so text set from code is still
			// validated.
			if (!isOriginatorRecordingAllowed()) {
				originatorContactTF.setEnabled(false);
			}

			originatorContactTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					// The verify listener runs before the text changes; doit false rejects the
					// edit. Only accepted text is passed through convertString.
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			originatorContactTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorContact = originatorContactTF.getText();
					if (!pattern.matcher(originatorContact).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorContactInvalidChars")); //$NON-NLS-1$
						originatorContact = null;
					} else {
						checkData();
					}
				}

			});
			// The limit is set only in the editable branch; a read-only field has none.
			originatorContactTF.setTextLimit(length);
		}
	}

	/**
	 * Sets the originator contact.
	 * 
	 * @param originatorContact the originator contact
	 */
	public void setOriginatorContact(final String originatorContact) {
		setText(originatorContact, originatorContactTF);
	}

	/**
	 * Returns the originator contact.
	 * 
	 * @return the originator contact.
	 */
	protected String getOriginatorContact() {
		return originatorContact;
	}

	/**
	 * Checks whether the originator contact is valid by validating the {@link #originatorContact} field. If it is null due to invalid
	 * characters prior to this call and update the summary status.
	 * 
	 * @return true if the originator contact is valid, false otherwise
	 */
	protected boolean isOriginatorContactValid() {
		if (originatorContact == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorContactInvalidChars")); //$NON-NLS-1$
			return false;
		}
		// The trimmed value replaces the stored one, so getOriginatorContact returns it after this
		// call.
		originatorContact = originatorContact.trim();
		return true;
	}

	/**
	 * Creates a combo box for the BIC of the sender.
	 * 
	 * @param container the composite for laying out the widget
	 * @param mandatory true if the sender BIC is mandatory, false if not
	 */
	protected void createSenderBicCombo(Composite container, boolean mandatory) {
		senderBicCombo = new Combo(container, SWT.DROP_DOWN);
		senderBicCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		isSenderBicMandatory = mandatory;

		// When read-only, no listeners are attached, so senderBic keeps its previous value and
		// does not follow text set later through setSenderBic.
		if (isReadOnly) {
			senderBicCombo.setEnabled(false);
		} else {
			senderBicCombo.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, ALPHANUMERIC_PATTERN);
					if (e.doit) {
						// Accepted input is upper-cased before it reaches the combo, so a
						// lowercase BIC is stored uppercase.
						e.text = e.text.toUpperCase();
					}
				}
			});

			senderBicCombo.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					checkSenderBic();
				}
			});
			// 11 is the length of the long BIC form; the short form has 8 characters.
			senderBicCombo.setTextLimit(11);
		}
	}

	/**
	 * Checks the sender BIC for mandatory and format restrictions. If successful an invocation of {@link #checkData()} is executed,
	 * otherwise {@link #setPageIncomplete(String)} with an appropriate message.
	 */
	private void checkSenderBic() {
		// With the sender BIC optional, an empty value goes on to checkData. With it mandatory,
		// senderBic stays "" rather than null, and isSenderBicValid catches it through its length
		// check.
		senderBic = senderBicCombo.getText().trim();
		if (senderBic.length() == 0 && isSenderBicMandatory) {
			setPageIncomplete(getMessageSenderBicIsMandatory());
		} else if (senderBic.length() > 0 && !BIC_PATTERN.matcher(senderBic).matches()) {
			setPageIncomplete(getMessageSenderBicIsInvalid());
			// Null marks a non-empty value that failed BIC_PATTERN, so isSenderBicValid reports it
			// as invalid rather than missing.
			senderBic = null;
		} else {
			checkData();
		}
	}

	/**
	 * Sets the sender BIC.
	 * 
	 * @param senderBic the sender BIC
	 */
	public void setSenderBic(final String senderBic) {
		if (senderBicCombo != null) {
			if (senderBic != null) {
				// Setting the text fires the modify listener, which re-runs checkSenderBic and
				// updates senderBic and the page state.
				senderBicCombo.setText(senderBic);
			} else {
				senderBicCombo.setText(""); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Returns the sender BIC.
	 * 
	 * @return the sender BIC.
	 */
	protected String getSenderBic() {
		return senderBic;
	}

	/**
	 * Checks whether the sender BIC is valid by validating the {@link #senderBic} field. If it is null due to invalid characters prior to
	 * this call and update the summary status.
	 * 
	 * @return true if the sender BIC is valid, false otherwise
	 */
	protected boolean isSenderBicValid() {
		// Null comes from checkSenderBic after a pattern mismatch. An empty value passes unless
		// the sender BIC is mandatory.
		if (senderBic == null) {
			setPageIncomplete(getMessageSenderBicIsInvalid());
			return false;
		}
		if (senderBic.length() == 0 && isSenderBicMandatory) {
			setPageIncomplete(getMessageSenderBicIsMandatory());
			return false;
		}
		return true;
	}

	/**
	 * The message getters are protected so subclasses can change the wording for their payment
	 * type.
	 */
	protected String getMessageSenderBicIsInvalid() {
		return Messages.getString("BaseWizardPage.sendingInstituteBicIsInvalid"); //$NON-NLS-1$
	}

	protected String getMessageSenderBicIsMandatory() {
		return Messages.getString("BaseWizardPage.sendingInstituteBicIsMandatory"); //$NON-NLS-1$
	}

	/**
	 * Sets the known BICs by investigating all the users' bank accounts and setting them into the combo box.
	 */
	protected void initializeSenderBics() {
		// The set keeps each BIC once even when several of the user's banks return it. Entries are
		// appended in first-seen order to whatever the combo already holds; nothing is removed
		// first. createSenderBicCombo must have run before this is called.
		Set<String> senderBics = new HashSet<String>();
		List<BankSettings> userBanks = BankSettings.findBanksForUser(Util.getCurrentUser());
		for (BankSettings bank : userBanks) {
			for (String bic : Account.findBicsForBank(bank)) {
				if (senderBics.add(bic)) {
					senderBicCombo.add(bic);
				}
			}
		}
	}

	/**
	 * Creates a combo box for the BIC of the receiver.
	 * 
	 * @param container the composite for laying out the widget
	 */
	protected void createReceiverBicCombo(Composite container) {
		receiverBicCombo = new Combo(container, SWT.DROP_DOWN);
		receiverBicCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			receiverBicCombo.setEnabled(false);
		} else {
			receiverBicCombo.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, ALPHANUMERIC_PATTERN);
					if (e.doit) {
						e.text = e.text.toUpperCase();
					}
				}
			});

			receiverBicCombo.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					checkReceiverBic();
				}
			});
			receiverBicCombo.setTextLimit(11);
		}
	}

	/**
	 * Checks the receiver BIC for mandatory and format restrictions. If successful an invocation of {@link #checkData()} is executed,
	 * otherwise {@link #setPageIncomplete(String)} with an appropriate message.
	 */
	private void checkReceiverBic() {
		receiverBic = receiverBicCombo.getText().trim();
		// The receiver BIC is always mandatory, unlike the sender BIC, which follows
		// isSenderBicMandatory.
		if (receiverBic.length() == 0) {
			setPageIncomplete(getMessageReceiverBicIsMandatory());
		} else if (receiverBic.length() > 0 && !BIC_PATTERN.matcher(receiverBic).matches()) {
			setPageIncomplete(getMessageReceiverBicIsInvalid());
			receiverBic = null;
		} else {
			checkData();
		}
	}

	/**
	 * Sets the receiver BIC.
	 * 
	 * @param receiverBic the receiver BIC
	 */
	public void setReceiverBic(final String receiverBic) {
		if (receiverBic != null) {
			receiverBicCombo.setText(receiverBic);
		} else {
			receiverBicCombo.setText(""); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the receiver BIC.
	 * 
	 * @return the receiver BIC.
	 */
	protected String getReceiverBic() {
		return receiverBic;
	}

	/**
	 * Checks whether the receiver BIC is valid by validating the {@link #receiverBic} field. If it is null due to invalid characters prior
	 * to this call and update the summary status.
	 * 
	 * @return true if the receiver BIC is valid, false otherwise
	 */
	protected boolean isReceiverBicValid() {
		// Both null (pattern mismatch) and empty fail, because the receiver BIC is mandatory.
		if (receiverBic == null) {
			setPageIncomplete(getMessageReceiverBicIsInvalid());
			return false;
		}
		if (receiverBic.length() == 0) {
			setPageIncomplete(getMessageReceiverBicIsMandatory());
			return false;
		}
		return true;
	}

	protected String getMessageReceiverBicIsInvalid() {
		return Messages.getString("BaseWizardPage.receivingInstituteBicIsInvalid"); //$NON-NLS-1$
	}

	protected String getMessageReceiverBicIsMandatory() {
		return Messages.getString("BaseWizardPage.receivingInstituteBicIsMandatory"); //$NON-NLS-1$
	}

	/**
	 * Sets the known BICs by investigating all the users' bank accounts and setting them into the combo box.
	 */
	protected void initializeReceiverBics() {
		// As in initializeSenderBics, duplicates across banks are skipped and existing combo
		// entries are kept. createReceiverBicCombo must have run first.
		Set<String> receiverBics = new HashSet<String>();
		List<BankSettings> userBanks = BankSettings.findBanksForUser(Util.getCurrentUser());
		for (BankSettings bank : userBanks) {
			for (String bic : Account.findBicsForBank(bank)) {
				if (receiverBics.add(bic)) {
					receiverBicCombo.add(bic);
				}
			}
		}
	}

	/**
	 * Replaces the entries of both the sender and receiver combo boxes with the bank identification codes of the given account.
	 * 
	 * @param account the account for extracting the bank identification codes
	 */
	protected final void initializeSenderAndReceiverBics(final Account account) {
		// Unlike the initialize methods above, this clears both combos first. A null account
		// leaves them empty, and a combo that was never created is skipped.
		List<String> bics = findBics(account);
		initializeComboWithBICs(senderBicCombo, bics);
		initializeComboWithBICs(receiverBicCombo, bics);
	}

	private List<String> findBics(final Account account) {
		List<String> bics;
		if (account != null) {
			bics = Account.findBicsForBank(account.getBank());
		} else {
			bics = null;
		}
		return bics;
	}

	private void initializeComboWithBICs(final Combo bicCombo, final List<String> bics) {
		if (bicCombo != null) {
			bicCombo.removeAll();
			if (bics != null) {
				for (String bic : bics) {
					bicCombo.add(bic);
				}
			}
		}
	}
	
	private Text originatorIdTF;
	private boolean isOriginatorIdMandatory;
	private String originatorId = ""; //$NON-NLS-1$

	/**
	 * Creates a text field for ID of the originator.
	 * 
	 * @param container the composite for laying out the widget
	 * @param mandatory whether the originator ID is mandatory or not
	 * @param disableIfDontRecord if {@code true} the text field is disabled when originator recording is not allowed
	 * @param pattern allowed characters
	 * @param length the maximum number of allowed characters
	 */
	protected void createCFONBOriginatorIdTF(Composite container, boolean mandatory, boolean disableIfDontRecord, final Pattern pattern, final int length) {
		isOriginatorIdMandatory = mandatory;

		originatorIdTF = new Text(container, SWT.BORDER);
		originatorIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			originatorIdTF.setEnabled(false);
		} else {
			// The field is disabled only when recording is not allowed and the caller asked for
			// it; listeners are attached either way.
			if (!isOriginatorRecordingAllowed() && disableIfDontRecord) {
				originatorIdTF.setEnabled(false);
			}

			originatorIdTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			originatorIdTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorId = originatorIdTF.getText();
					// An empty value is never set to null, so a mandatory empty ID is reported by
					// isOriginatorIdValid through its length check.
					if (originatorId.length() == 0) {
						if (isOriginatorIdMandatory) {
							setPageIncomplete(getMessageOriginatorIdIsMandatory());
						} else {
							checkData();
						}
					} else if (!pattern.matcher(originatorId).matches()) {
						setPageIncomplete(getMessageOriginatorIdIsInvalid());
						originatorId = null;
					} else {
						checkData();
					}
				}

			});
			originatorIdTF.setTextLimit(length);
		}
	}

	/**
	 * Sets the originator ID.
	 * 
	 * @param originatorId the originator ID
	 */
	public void setOriginatorId(final String originatorId) {
		setText(originatorId, originatorIdTF);
	}

	/**
	 * Returns the originator ID.
	 * 
	 * @return the originator ID.
	 */
	protected String getOriginatorId() {
		return originatorId;
	}

	/**
	 * Checks whether the originator ID is valid by validating the {@link #originatorId} field. If it is null due to invalid characters prior
	 * to this call and update the summary status.
	 * 
	 * @return true if the originator ID is valid, false otherwise
	 */
	protected boolean isOriginatorIdValid() {
		if (originatorId == null) {
			setPageIncomplete(getMessageOriginatorIdIsInvalid());
			return false;
		}
		// The trim happens only here, so whitespace-only text can pass the modify listener (if the
		// pattern allows spaces) and then fail here as mandatory. For example, "  " becomes "".
		// The trimmed value is what getOriginatorId returns afterwards.
		originatorId = originatorId.trim();
		if (isOriginatorIdMandatory && originatorId.length() == 0) {
			setPageIncomplete(getMessageOriginatorIdIsMandatory());
			return false;
		}
		return true;
	}

	protected String getMessageOriginatorIdIsInvalid() {
		return Messages.getString("BaseWizardPage.originatorIdInvalidChars"); //$NON-NLS-1$
	}

	protected String getMessageOriginatorIdIsMandatory() {
		return Messages.getString("BaseWizardPage.originatorIdIsMandatory"); //$NON-NLS-1$
	}

	private boolean isRecipientIdMandatory;
	protected Text recipientIdTF;
	protected String recipientId = ""; //$NON-NLS-1$

	/**
	 * Creates a text field for ID of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 * @param mandatory whether the recipient ID is mandatory or not
	 * @param pattern allowed characters
	 * @param length the maximum number of allowed characters
	 */
	protected void createRecipientIdTF(Composite container, boolean mandatory, final Pattern pattern, final int length) {
		isRecipientIdMandatory = mandatory;

		recipientIdTF = new Text(container, SWT.BORDER);
		recipientIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			recipientIdTF.setEnabled(false);
		} else {
			recipientIdTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientIdTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					recipientId = recipientIdTF.getText();
					if (recipientId.length() == 0) {
						if (isRecipientIdMandatory) {
							setPageIncomplete(getMessageRecipientIdIsMandatory());
						} else {
							checkData();
						}
					} else if (!pattern.matcher(recipientId).matches()) {
						setPageIncomplete(getMessageRecipientIdIsInvalid());
						recipientId = null;
					} else {
						checkData();
					}
				}

			});
			recipientIdTF.setTextLimit(length);
		}
	}

	/**
	 * Sets the recipient ID.
	 * 
	 * @param recipientId the recipient ID
	 */
	protected void setRecipientId(final String recipientId) {
		setText(recipientId, recipientIdTF);
	}

	/**
	 * Returns the recipient ID.
	 * 
	 * @return the recipient ID.
	 */
	protected String getRecipientId() {
		return recipientId;
	}

	/**
	 * Checks whether the recipient ID is valid by validating the {@link #recipientId} field. If it is null due to invalid characters prior
	 * to this call and update the summary status.
	 * 
	 * @return true if the recipient ID is valid, false otherwise
	 */
	protected boolean isRecipientIdValid() {
		if (recipientId == null) {
			setPageIncomplete(getMessageRecipientIdIsInvalid());
			return false;
		}
		// Trimming here also changes what getRecipientId returns afterwards. Whitespace-only input
		// counts as empty for the mandatory check.
		recipientId = recipientId.trim();
		if (isRecipientIdMandatory && recipientId.length() == 0) {
			setPageIncomplete(getMessageRecipientIdIsMandatory());
			return false;
		}
		return true;
	}

	protected String getMessageRecipientIdIsInvalid() {
		return Messages.getString("BaseWizardPage.recipientIdInvalidChars"); //$NON-NLS-1$
	}

	protected String getMessageRecipientIdIsMandatory() {
		return Messages.getString("BaseWizardPage.recipientIdIsMandatory"); //$NON-NLS-1$
	}
	
	protected Text recipientDisplayNameTF;
	protected String recipientDisplayName = ""; //$NON-NLS-1$

	/**
	 * Creates a label for the display name of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 */
	protected void createRecipientDisplayNameLabel(final Composite container) {
		Label recipientDisplayLabel = new Label(container, SWT.NONE);
		recipientDisplayLabel.setText(BankingApiMessages.getString("GeneralMessages.displayName")); //$NON-NLS-1$
	}

	/**
	 * Creates a text field for the display name of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 * @param pattern allowed characters
	 * @param length the maximum number of allowed characters
	 * @param fixedName if true, a noneditable text field is displayed
	 */
	protected void createRecipientDisplayNameTF(final Composite container, final Pattern pattern, final int length, final boolean fixedName) {
		if (!fixedName) {
			createRecipientDisplayNameTF(container, pattern, length);
		} else {
			// No listeners are attached to the fixed-name field, so recipientDisplayName keeps its
			// last value and does not follow setRecipientDisplayName.
			recipientDisplayNameTF = new Text(container, SWT.BORDER);
			recipientDisplayNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			recipientDisplayNameTF.setText(""); //$NON-NLS-1$
			recipientDisplayNameTF.setEditable(false);
			recipientDisplayNameTF.setEnabled(false);
		}
	}

	protected void createRecipientDisplayNameTF(final Composite container, final Pattern pattern, final int length) {
		recipientDisplayNameTF = new Text(container, SWT.BORDER);
		recipientDisplayNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientDisplayNameTF.setEnabled(false);
		} else {

			recipientDisplayNameTF.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});

		}

		// This listener is attached even when isReadOnly is set, unlike the other inputs. So
		// setRecipientDisplayName still updates recipientDisplayName on a disabled field.
		recipientDisplayNameTF.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				recipientDisplayName = recipientDisplayNameTF.getText();
				if (recipientDisplayName.length() == 0) {
					setPageIncomplete(Messages.getString("BaseWizardPage.recipientDisplayNameIsMandatory")); //$NON-NLS-1$
				} else if (!pattern.matcher(recipientDisplayName).matches()) {
					setPageIncomplete(getMessageRecipientInvalidChars());
					recipientDisplayName = null;
				} else {
					checkData();
				}
			}
		});

		// The limit is always 128, whatever length is passed; length only reaches convertString in
		// the verify listener.
		recipientDisplayNameTF.setTextLimit(128);
	}

	/**
	 * Sets the display name of the recipient.
	 * 
	 * @param disp the display name of the recipient
	 */
	protected void setRecipientDisplayName(final String disp) {
		setText(disp, recipientDisplayNameTF);
	}

	/**
	 * Returns the display name.
	 * 
	 * @return the display name
	 */
	protected String getRecipientDisplayName() {
		return recipientDisplayName;
	}

	/**
	 * Checks whether the display name of the recipient is valid by validating the {@link #recipientDisplayName} field. If it is null due to
	 * invalid characters prior to this call and update the summary status.
	 * 
	 * @return true if the display name is valid, false otherwise
	 */
	protected boolean isRecipientDisplayNameValid() {
		if (recipientDisplayName == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientDisplayNameInvalidChars")); //$NON-NLS-1$
			return false;
		}
		// The display name is always mandatory; blank text such as "   " trims to "" and is
		// rejected here.
		recipientDisplayName = recipientDisplayName.trim();
		if (recipientDisplayName.length() == 0) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientDisplayNameIsMandatory")); //$NON-NLS-1$
			return false;
		}
		return true;
	}
	
	protected Text recipientNameTF;
	protected String recipientName = ""; //$NON-NLS-1$

	/**
	 * Creates a label for the name of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 */
	protected void createRecipientNameLabel(final Composite container) {
		Label recipientLabel = new Label(container, SWT.NONE);
		recipientLabel.setText(getMessageRecipient());
	}

	/**
	 * Creates a text field for the name of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 * @param pattern allowed characters
	 * @param length the maximum number of allowed characters
	 */
	protected Text createRecipientNameTF(final Composite container, final Pattern pattern, final int length) {
		recipientNameTF = new Text(container, SWT.BORDER);
		recipientNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		if (isReadOnly) {
			recipientNameTF.setEnabled(false);
		} else {
		
			recipientNameTF.addVerifyListener(new VerifyListener() {
	
				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientNameTF.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					recipientName = recipientNameTF.getText();
					// The recipient name is mandatory. Empty text leaves recipientName as "",
					// while a pattern mismatch sets it to null so isValid checks can tell the two
					// apart.
					if (recipientName.length() == 0) {
						setPageIncomplete(getMessageRecipientIsMandatory());
					} else if (!pattern.matcher(recipientName).matches()) {
						setPageIncomplete(getMessageRecipientInvalidChars());
						recipientName = null;
					} else {
						checkData();
					}
				}
			});
			recipientNameTF.setTextLimit(length);
		}
		// The field is returned so callers can adjust it further after creation.
		return recipientNameTF;
	}

	protected void enableRecipientNameTF(final boolean enabled) {
		// createRecipientNameTF must have run first, since recipientNameTF is only assigned there.
		recipientNameTF.setEnabled(enabled);
	}

	protected String getMessageRecipient() {
		return BankingApiMessages.getString("GeneralMessages.name"); //$NON-NLS-1$
	}

	protected String getMessageRecipientIsMandatory() {
		return Messages.getString("BaseWizardPage.recipientNameIsMandatory"); //$NON-NLS-1$
	}

	protected String getMessageRecipientInvalidChars() {
		return Messages.getString("BaseWizardPage.recipientNameInvalidChars"); //$NON-NLS-1$
	}

	/**
	 * Sets the name of the recipient.
	 * 
	 * @param name the name of the recipient
	 */
	protected void setRecipientName(final String name) {
		setText(name, recipientNameTF);
	}

	/**
	 * Returns the name.
	 * 
	 * @return the name
	 */
	protected String getRecipientName() {
		return recipientName;
	}

}
