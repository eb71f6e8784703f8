/*
 * Edits an Austrian Postbar payment recipient on a wizard page: address lines, a four-digit postal
 * code, forward and in-person flags, a pay-off mode chosen by radio buttons with its SMS number or
 * post postal code, and purpose and reference. internalCreateControl builds the widgets and then
 * fills them from the recipient. Most editable widgets call checkData on change, which runs the
 * validators in order and completes the page only when all of them pass. loadRecipientInfo copies
 * the widgets back into the recipient, and displayChanges marks text fields whose value differs
 * from the historic recipient.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.sepa.BaseSEPARecipientPage;
import de.garvovio.format.sepa.at.PostbarPurpose.PayOffMode;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class PostbarRecipientPage extends BaseSEPARecipientPage<PostbarRecipient>
{
	/**
	 * Matches a single digit. Each verify listener passes the typed character and this pattern to
	 * isCharacterValid, whose result decides whether the key is accepted in the postal code, SMS
	 * number and post postal code fields.
	 */
	private final static Pattern NUMBER = Pattern.compile("[0-9]");

	private Text plz;
	/**
	 * Inverted view of the recipient's forward flag: checked means forward is false, both when
	 * loading and when saving.
	 */
	private Button noForward;
	private Button inPerson;
	private Button payOff;
	private Button payOffYellowPaper;
	private Button payOffSMS;
	private Button payOffPost;
	private Button payOffPostPlz;
	/**
	 * Enabled only while the SMS radio is selected on an editable page, either by its listener or
	 * by setPayOffMode.
	 */
	private Text smsNumber;
	/**
	 * Enabled only while the post-with-postal-code radio is selected on an editable page, either
	 * by its listener or by setPayOffMode.
	 */
	private Text postPlz;

	public PostbarRecipientPage(PostbarRecipient recipient)
	{
		super("PostbarRecipientPage", "PostbarRecipientPage", recipient);
	}

	@Override
	protected final String getContextHelpId()
	{
		return "de.garvovio.banking.sepa.at.payments_recipient_postbar";
	}

	@Override
	protected void internalCreateControl(Composite composite) 
	{
		Label l = new Label(composite, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.address"));

		createRecipientStreetTF(composite, RegularExpressions.SEPA_GUI.getPattern(), 50);

		// This label gets no text, so the town field has no caption of its own and follows the
		// street field under the address caption.
		l = new Label(composite, SWT.NONE);
		createRecipientTownTF(composite, RegularExpressions.SEPA_GUI.getPattern(), 50);

		l = new Label(composite, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.postCode"));

		plz = new Text(composite, SWT.BORDER);
		plz.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		// In read-only mode the field is disabled and gets no listeners, so it never triggers
		// checkData. The same pattern repeats for the checkboxes and radios below.
		if (isReadOnly)
		{
			plz.setEnabled(false);
		}
		else
		{
			plz.addVerifyListener(new VerifyListener()
			{
				@Override
				public void verifyText(VerifyEvent e)
				{
					e.doit = isCharacterValid(e.character, NUMBER);
				}
			});
			plz.addModifyListener(new ModifyListener()
			{
				@Override
				public void modifyText(ModifyEvent e)
				{
					checkData();
				}
			});
			// The limit of 4, together with the minimum of 4 in isPlzValid, means the postal code
			// must have exactly four digits: 1010 passes and 101 is rejected.
			plz.setTextLimit(4);
		}

		noForward = new Button(composite, SWT.CHECK);
		noForward.setText(BankingApiMessages.getString("GeneralMessages.noforward"));
		noForward.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		if (isReadOnly)
		{
			noForward.setEnabled(false);
		}
		else
		{
			noForward.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					checkData();
				}
			});
		}

		inPerson = new Button(composite, SWT.CHECK);
		inPerson.setText(BankingApiMessages.getString("GeneralMessages.inPerson"));
		inPerson.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		if (isReadOnly)
		{
			inPerson.setEnabled(false);
		}
		else
		{
			inPerson.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					checkData();
				}
			});
		}

		final Group payOffGroup = createGroup(composite, BankingApiMessages.getString("GeneralMessages.payoffMode"));

		// Default mode. It has no listener of its own, and getPayOffMode also falls back to it
		// when no radio is selected.
		payOff = new Button(payOffGroup, SWT.RADIO);
		payOff.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOff"));
		payOff.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		if (isReadOnly)
		{
			payOff.setEnabled(false);
		}

		payOffYellowPaper = new Button(payOffGroup, SWT.RADIO);
		payOffYellowPaper.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffYellowPaper"));
		payOffYellowPaper.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		if (isReadOnly)
		{
			payOffYellowPaper.setEnabled(false);
		}
		else
		{
			payOffYellowPaper.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					checkData();
				}
			});
		}
		
		payOffSMS = new Button(payOffGroup, SWT.RADIO);
		payOffSMS.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffSms"));
		if (isReadOnly)
		{
			payOffSMS.setEnabled(false);
		}
		else
		{
			payOffSMS.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// SWT also sends a selection event to a radio button when it is deselected, so
					// switching to another mode disables the number field again.
					smsNumber.setEnabled(payOffSMS.getSelection());
					checkData();
				}
			});
		}

		{
			// The nested two-column composite puts the fixed +43 label in front of the number
			// field. Only the digits typed into the field are stored in the recipient.
			final Composite smsNumberComposite = new Composite(payOffGroup, SWT.NONE);
			smsNumberComposite.setLayout(new GridLayout(2, false));
			l = new Label(smsNumberComposite, SWT.NONE);
			l.setText("+43");
			smsNumber = new Text(smsNumberComposite, SWT.BORDER);
			// The field starts disabled, and only the SMS radio or setPayOffMode enables it. Its
			// verify and modify listeners are added whether or not the page is read-only.
			smsNumber.setEnabled(false);
			smsNumber.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			smsNumber.addVerifyListener(new VerifyListener()
			{
				@Override
				public void verifyText(VerifyEvent e)
				{
					e.doit = isCharacterValid(e.character, NUMBER);
				}
			});
			smsNumber.addModifyListener(new ModifyListener()
			{
				@Override
				public void modifyText(ModifyEvent e)
				{
					checkData();
				}
			});
			smsNumberComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}
	
		payOffPost = new Button(payOffGroup, SWT.RADIO);
		payOffPost.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffPost"));
		payOffPost.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		if (isReadOnly)
		{
			payOffPost.setEnabled(false);
		}
		else
		{
			payOffPost.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					checkData();
				}
			});
		}

		payOffPostPlz = new Button(payOffGroup, SWT.RADIO);
		payOffPostPlz.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffPostPlz"));
		if (isReadOnly)
		{
			payOffPostPlz.setEnabled(false);
		}
		else
		{
			payOffPostPlz.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// Enables the field only while this radio is selected, for the same reason as
					// the SMS field: deselection also fires this listener.
					postPlz.setEnabled(payOffPostPlz.getSelection());
					checkData();
				}
			});
		}
		
		postPlz = new Text(payOffGroup, SWT.BORDER);
		postPlz.setEnabled(false);
		postPlz.setTextLimit(4);
		postPlz.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		postPlz.addVerifyListener(new VerifyListener()
		{
			@Override
			public void verifyText(VerifyEvent e)
			{
				e.doit = isCharacterValid(e.character, NUMBER);
			}
		});
		postPlz.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				checkData();
			}
		});

		createPurposeLabel(composite);

		createPurposeTF(composite, RegularExpressions.SEPA_GUI.getPattern(), 140);

		l = new Label(composite, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.cashInstructionReference"));

		createReferenceTF(composite, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);

		// Filling the widgets from the recipient must wait until every widget exists, because
		// setPayOffMode writes into smsNumber and postPlz.
		setRecipientStreet(recipient.getAddress1());
		setRecipientTown(recipient.getAddress2());
		setText(recipient.getPlz(), plz);
		noForward.setSelection(!recipient.isForward());
		inPerson.setSelection(recipient.isInPerson());
		setPayOffMode(recipient.getPayOffMode(), recipient.getSmsNumber(), recipient.getPostPlz());
		setPurpose(recipient.getPurpose());
		setReference(recipient.getReference());
	}

	@Override
	protected void displayChanges()
	{
		// Only text fields are compared. Each one that differs gets the historic value shown as a
		// decoration. The checkboxes and the pay-off mode are not compared here.
		displayBaseChanges();
		if (StringUtils.valuesDiffer(recipient.getAddress1(), historicRecipient.getAddress1()))
		{
			displayOldValueAsDecoration(recipientStreetTF, historicRecipient.getAddress1());
		}

		if (StringUtils.valuesDiffer(recipient.getAddress2(), historicRecipient.getAddress2()))
		{
			displayOldValueAsDecoration(recipientTownTF, historicRecipient.getAddress2());
		}

		if (StringUtils.valuesDiffer(recipient.getPlz(), historicRecipient.getPlz()))
		{
			displayOldValueAsDecoration(plz, historicRecipient.getPlz());
		}

		if (StringUtils.valuesDiffer(recipient.getSmsNumber(), historicRecipient.getSmsNumber()))
		{
			displayOldValueAsDecoration(smsNumber, historicRecipient.getSmsNumber());
		}

		if (StringUtils.valuesDiffer(recipient.getPostPlz(), historicRecipient.getPostPlz()))
		{
			displayOldValueAsDecoration(postPlz, historicRecipient.getPostPlz());
		}

		if (StringUtils.valuesDiffer(recipient.getPurpose(), historicRecipient.getPurpose()))
		{
			displayOldValueAsDecoration(purposeTF, historicRecipient.getPurpose());
		}

		if (StringUtils.valuesDiffer(recipient.getReference(), historicRecipient.getReference()))
		{
			displayOldValueAsDecoration(referenceTF, historicRecipient.getReference());
		}
	}

	@Override
	protected PostbarRecipient loadHistoricRecipient(PaymentRecipient aTmpHistoricRecipient)
	{
		// Wraps the stored historic record so that displayChanges can read it through the same
		// getters as the current recipient.
		return new PostbarRecipient(aTmpHistoricRecipient);
	}

	@Override
	protected void loadRecipientInfo()
	{
		// Copies every widget back into the recipient. The SMS number and the post postal code are
		// stored whichever pay-off mode is selected.
		recipient.setAddress1(getRecipientStreet());
		recipient.setAddress2(getRecipientTown());
		recipient.setPlz(plz.getText());
		recipient.setForward(!noForward.getSelection());
		recipient.setInPerson(inPerson.getSelection());
		recipient.setPayOffMode(getPayOffMode());
		recipient.setSmsNumber(smsNumber.getText());
		recipient.setPostPlz(postPlz.getText());
		recipient.setPurpose(getPurpose());
		recipient.setReference(getReference());
	}

	public void checkData()
	{
		// Read-only pages are never validated, so the page state is left as it is.
		if (isReadOnly)
		{
			return;
		}
		
		// The && chain stops at the first failing check. isPlzValid and isPayOffModeValid set
		// their own incomplete message when they fail, and this method only acts when all checks
		// pass.
		if (isRecipientDisplayNameValid() && isRecipientDisplayNameAllowed() && isRecipientNameValid()
				&& isRecipientStreetValid() && isRecipientTownValid() && isPlzValid() 
				&& isPayOffModeValid() && isPurposeValid() && isReferenceValid())
		{
			setMessage(null);
			// When the bank name taken from the BIC is empty after checkNullAndTrim, a name looked
			// up from the IBAN is shown instead.
			if (StringUtils.checkNullAndTrim(recipientBankNameFromBic).length() == 0)
			{
				setRecipientBankNameAsLabel(BLZCache.getBankNameFromIBAN(getRecipientIban()));
			}
			
			checkForWarnings();
	
			setPageComplete(true);
		}
	}

	private boolean isPlzValid()
	{
		String aTmpPlz = plz.getText();
		// Because the field is limited to 4 characters, a length below 4 is the only way this
		// check can fail.
		if (aTmpPlz == null || aTmpPlz.length() < 4)
		{
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.plz.wrong"));
			return false;
		}

		return true;
	}

	private boolean isPayOffModeValid()
	{
		// Each extra field is checked only when its own mode is selected; every other mode passes
		// this method.
		if (payOffPostPlz.getSelection())
		{
			if (postPlz.getText() == null || postPlz.getText().length() < 4)
			{
				setPageIncomplete(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffPostPlz.wrong"));
				return false;
			}
		}

		if (payOffSMS.getSelection())
		{
			// The SMS number must have 9 to 11 digits after the +43 prefix: 123456789 (9 digits)
			// passes, while 12345678 (8) and 123456789012 (12) fail.
			if (smsNumber.getText() == null || smsNumber.getText().length() < 9 || smsNumber.getText().length() > 11)
			{
				setPageIncomplete(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffSms.wrong"));
				return false;
			}
		}
		return true;
	}

	/**
	 * Maps the selected radio to its mode in button order. If no radio is selected, for example
	 * after setPayOffMode matched no branch, it returns PayOff.
	 */
	private PayOffMode getPayOffMode()
	{
		if (payOff.getSelection())
		{
			return PayOffMode.PayOff;
		}
		else if (payOffYellowPaper.getSelection())
		{
			return PayOffMode.PayOffYellowPaper;
		}
		else if (payOffSMS.getSelection())
		{
			return PayOffMode.PayOffSms;
		}
		else if (payOffPost.getSelection())
		{
			return PayOffMode.PayOffPost;
		}
		else if (payOffPostPlz.getSelection())
		{
			return PayOffMode.PayOffPostPlz;
		}
		else
		{
			return PayOffMode.PayOff;
		}
	}

	/**
	 * Selects the radio for the stored mode; for null or an unmatched mode no radio is selected.
	 * Only the SMS and post-postal-code modes load their extra text and, on editable pages, enable
	 * that field.
	 */
	private void setPayOffMode(PayOffMode aTmpPayOffMode, String aTmpSmsNumber, String aTmpPostPlz)
	{
		if (PayOffMode.PayOff.equals(aTmpPayOffMode))
		{
			payOff.setSelection(true);
		}
		else if (PayOffMode.PayOffYellowPaper.equals(aTmpPayOffMode))
		{
			payOffYellowPaper.setSelection(true);
		}
		else if (PayOffMode.PayOffSms.equals(aTmpPayOffMode))
		{
			payOffSMS.setSelection(true);
			if (!isReadOnly)
			{
				smsNumber.setEnabled(true);
			}
			setText(aTmpSmsNumber, smsNumber);
		}
		else if (PayOffMode.PayOffPost.equals(aTmpPayOffMode))
		{
			payOffPost.setSelection(true);
		}
		else if (PayOffMode.PayOffPostPlz.equals(aTmpPayOffMode))
		{
			payOffPostPlz.setSelection(true);
			if (!isReadOnly)
			{
				postPlz.setEnabled(true);
			}
			setText(aTmpPostPlz, postPlz);
		}
		
	}

	@Override
	protected PaymentType getPaymentType() 
	{
		return PaymentType.AUSTRIAN_POSTBAR;
	}
}
