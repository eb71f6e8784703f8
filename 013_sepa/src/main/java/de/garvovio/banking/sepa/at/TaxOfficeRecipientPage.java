/*
 * Edits an Austrian tax office recipient: IBAN is required, BIC is optional, the bank name is
 * shown as a label, and the purpose is read-only. Controls are filled from the wizard's recipient
 * on creation. loadRecipientInfo copies IBAN and BIC back to the recipient. displayChanges marks
 * fields that differ from the historic version, and checkData validates the input and completes
 * the page.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.sepa.BaseSEPARecipientPage;
import de.garvovio.util.StringUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public final class TaxOfficeRecipientPage extends BaseSEPARecipientPage<TaxOfficeRecipient>
{
	/**
	 * This text field is disabled and loadRecipientInfo never reads it, so the purpose cannot be
	 * changed on this page.
	 */
	private Text readOnlyPurposeTF;

	public TaxOfficeRecipientPage(TaxOfficeRecipient wizardRecipient)
	{
		super("TaxOfficeRecipientPage", "TaxOfficeRecipientPage", wizardRecipient);
	}

	protected final String getContextHelpId()
	{
		return "de.garvovio.banking.sepa.at.payments_recipient_tax";
	}

	protected void internalCreateControl(Composite parent)
	{
		createRecipientIbanLabel(parent);
		createRecipientIbanTF(parent, true);

		createRecipientBicLabel(parent);
		createRecipientBicTF(parent, false);

		createRecipientBankLabel(parent);
		createRecipientBankDisplayLabel(parent);

		createPurposeLabel(parent);

		readOnlyPurposeTF = new Text(parent, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		readOnlyPurposeTF.setLayoutData(gridData);
		readOnlyPurposeTF.setEnabled(false);

		// Fields are filled only after every control exists, because the setters write into them.
		setRecipientIban(recipient.getAccountNumber());
		setRecipientBic(recipient.getBankCode());
		setText(recipient.getPurpose(), readOnlyPurposeTF);
	}

	protected void displayChanges()
	{
		displayBaseChanges();

		// The old value appears as a decoration only when it differs from the current value, so
		// unchanged fields stay unmarked.
		if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber()))
			displayOldValueAsDecoration(recipientIbanTF, historicRecipient.getAccountNumber());
		if (StringUtils.valuesDiffer(recipient.getBankCode(), historicRecipient.getBankCode()))
			displayOldValueAsDecoration(recipientBicTF, historicRecipient.getBankCode());
	}

	@Override
	protected TaxOfficeRecipient loadHistoricRecipient(PaymentRecipient pvo)
	{
		return new TaxOfficeRecipient(pvo);
	}

	protected void loadRecipientInfo()
	{
		recipient.setAccountNumber(getRecipientIban());
		recipient.setBankCode(getRecipientBic());
	}

	public void checkData()
	{
		if (isReadOnly)
			return;

		// The checks short-circuit, so later ones do not run once one fails, and the page is left
		// as it is.
		if (!isRecipientDisplayNameValid() || !isRecipientDisplayNameAllowed() || !isRecipientNameValid() || !isRecipientIbanValid() || !isRecipientBicValid())
			return;

		setMessage(null);
		// When the BIC gave no bank name, the name is looked up from the IBAN instead.
		if (StringUtils.checkNullAndTrim(recipientBankNameFromBic).length() == 0)
			setRecipientBankNameAsLabel(BLZCache.getBankNameFromIBAN(getRecipientIban()));
		checkForWarnings();
		setPageComplete(true);
	}

	protected PaymentType getPaymentType()
	{
		return PaymentType.AUSTRIAN_TAX_OFFICE;
	}
}
