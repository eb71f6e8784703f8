/*
 * Austrian tax office recipient record, which supplies one edit page, its import composite and
 * SepaRecipientData as its recipient data. saveRecipientFromPayment stores the recipient of a
 * payment. It reuses a record found by name and IBAN for the payment's tenant, or creates one
 * under a unique display name. It then refreshes the BIC, purpose, bank name and last usage and
 * saves.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.api.SepaRecipientData;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public final class TaxOfficeRecipient extends AbstractRecipient
{

	public TaxOfficeRecipient()
	{
		super(PaymentType.AUSTRIAN_TAX_OFFICE);
	}

	public TaxOfficeRecipient(PaymentRecipient aTmpRecipient)
	{
		super(aTmpRecipient);
	}

	@Override
	protected BaseWizardPage[] getModifyPages() 
	{
		BaseWizardPage[] pages = new BaseWizardPage[1];
		pages[0] = new TaxOfficeRecipientPage(this);
		return pages;
	}

	@Override
	public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings aTmpDialogSettings)
	{
		return new TaxOfficeRecipientImportComposite(parent, aTmpDialogSettings);
	}

	@Override
	protected void createRecipientData(PaymentRecipient aTmpRecipient) 
		throws IOException 
	{
		this.recipientData = new SepaRecipientData();
		this.recipientData.setPaymentRecipient(aTmpRecipient);
	}

	public static void saveRecipientFromPayment(SEPAPayment aTmpCurrentPayment) 
	{
		TaxOfficeRecipient aTmpTaxOfficeRecipient = TaxOfficeRecipient.getRecipientFromPayment(aTmpCurrentPayment);
		if (aTmpTaxOfficeRecipient == null)
		{
			String aTmpDisplayName = RecipientData.getUniqueDisplayName(aTmpCurrentPayment.getRecipient(), 
					PaymentType.AUSTRIAN_TAX_OFFICE, aTmpCurrentPayment.getBank().getTenant());
			// Without a unique display name the payment's recipient is not stored at all.
			if (aTmpDisplayName == null)
			{
				return;
			}

			aTmpTaxOfficeRecipient = new TaxOfficeRecipient();
			aTmpTaxOfficeRecipient.setDisplayName(aTmpDisplayName);
			aTmpTaxOfficeRecipient.setName(aTmpCurrentPayment.getRecipient());
			aTmpTaxOfficeRecipient.setTenant(aTmpCurrentPayment.getBank().getTenant());
			aTmpTaxOfficeRecipient.setAccountNumber(aTmpCurrentPayment.getRecipientIban());
			aTmpTaxOfficeRecipient.setBankCode(aTmpCurrentPayment.getRecipientBic());
		}
		else
		{
			// An existing record that has recipient data is flagged to bypass the four-eyes check
			// before it is saved again.
			if (aTmpTaxOfficeRecipient.recipientData != null)
			{
				aTmpTaxOfficeRecipient.recipientData.setBypassFourEyes(true);
			}
		}
		
		// This runs for new and existing records alike, so the stored BIC and purpose always
		// follow the latest payment.
		aTmpTaxOfficeRecipient.setBankCode(aTmpCurrentPayment.getRecipientBic());

		aTmpTaxOfficeRecipient.setPurpose(aTmpCurrentPayment.getPurpose());
		
		aTmpTaxOfficeRecipient.determineBankName();

		// Last usage is set to the current time.
		aTmpTaxOfficeRecipient.setLastUsage(new Timestamp(new Date().getTime()));
		aTmpTaxOfficeRecipient.save();
	}

	private static TaxOfficeRecipient getRecipientFromPayment(SEPAPayment aTmpCurrentPayment)
	{
		// Returns null when no stored tax office recipient matches the payment's name, IBAN and
		// tenant; the caller then creates a new one.
		PaymentRecipient aTmpPaymentRecipient = PaymentRecipient.findRecipientByAccountInfo(
				PaymentType.AUSTRIAN_TAX_OFFICE,
				aTmpCurrentPayment.getRecipient(), 
				aTmpCurrentPayment.getRecipientIban(), 
				null, 
				aTmpCurrentPayment.getBank().getTenant());
		
		if (aTmpPaymentRecipient != null)
		{
			return new TaxOfficeRecipient(aTmpPaymentRecipient);
		}
		else
		{
			return null;
		}
	}
}
