/*
 * Wizard page for editing an MT101 originator. It adds address fields limited to 35 SWIFT
 * characters, plus sending and receiving BIC selectors, to the base originator page. Controls are
 * filled from the originator when the page is built, and loadOriginatorInfo copies them back.
 * checkData marks the page complete when every field check passes.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

final public class MT101OriginatorPage extends OriginatorPage<MT101Originator> {
	/**
	 * One pattern shared by the name, second name, street and town checks.
	 */
	private final static Pattern SWIFT =
	    RegularExpressions.SWIFT.getPattern();

	public MT101OriginatorPage(MT101Originator originator) {
		super("MT101OriginatorPage", "MT101OriginatorPage", PaymentType.MT101, originator);
	}

	@Override
	protected final String getContextHelpId()
	{
		return "de.garvovio.banking.mt101.payments_recipient_foreign";
	}

	@Override
	protected void internalCreateControl(Composite container) {
		// originator's address rows
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		// 35 characters per address row, the same limit as the originator name.
		createOriginatorName2TF(container, SWIFT, 35);
		setOriginatorName2(originator.getName2());
		// The empty labels fill the label slot, so each further address row sits next to an empty
		// label.
		new Label(container, SWT.NONE);
		createOriginatorStreetTF(container, SWIFT, 35);
		setOriginatorStreet(originator.getStreet());
		new Label(container, SWT.NONE);
		createOriginatorTownTF(container, SWIFT, 35);
		setOriginatorTown(originator.getTown());
		
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.SENDING_INSTITUTE);
		// Combo options are loaded before the stored BIC is set, so the saved value can be shown.
		createSenderBicCombo(container, true);
		initializeSenderBics();
		setSenderBic(originator.getSenderBic());
		
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.RECEIVING_INSTITUTE);
		createReceiverBicCombo(container);
		initializeReceiverBics();
		setReceiverBic(originator.getReceiverBic());
	}

	@Override
	protected Pattern getOriginatorNamePattern()
	{
		return SWIFT;
	}

	@Override
	protected int getOriginatorNameLength()
	{
		return 35;
	}

	@Override
	protected void loadOriginatorInfo()
	{
		// Copies the field values into the originator; the name itself is outside this list.
		originator.setName2(getOriginatorName2());
		originator.setStreet(getOriginatorStreet());
		originator.setTown(getOriginatorTown());
		originator.setSenderBic(getSenderBic());
		originator.setReceiverBic(getReceiverBic());
	}

	@Override
	public void checkData()
	{
		// The checks run in order and stop at the first failure; only when all pass are the
		// messages cleared and the page marked complete, otherwise nothing is changed here.
		if (isOriginatorNameValid() &&
		    isOriginatorNameAllowed() &&
		    isOriginatorName2Valid() &&
		    isOriginatorStreetValid() &&
		    isOriginatorTownValid() &&
		    isSenderBicValid() &&
		    isReceiverBicValid())
		{
			setErrorMessage(null);
			setMessage(null);
			setPageComplete(true);
		}
	}

	@Override
	protected String getAccountDisplayName(Account account)
	{
		return Account.getMT101DisplayName(account, true);
	}
}
