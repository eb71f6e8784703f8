/*
 * A recording page for credit transfers that supplies credit-specific settings to the shared SEPA
 * payment page: the allowed payment types, the help id, the Sct BIC service, creditor references
 * and a preference-driven priority combo. It adds a check for the originator address. When the two
 * IBANs make that address mandatory and none with a town is set, the page asks the user. It then
 * opens a non-blocking address wizard, and that wizard writes its result back and revalidates the
 * page.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.core.AddressHandler;
import de.garvovio.banking.payments.core.AddressWizardDialog;
import de.garvovio.banking.payments.core.StructuredAddressWizard;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.AddressData;
import de.garvovio.iban.IbanUtil;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;

public final class SEPACreditPaymentPage extends SEPAPaymentPage {

	public SEPACreditPaymentPage(SEPAPayment payment, boolean isNewLocal, CmBooking bookingLocal) {
		super("SEPACreditPaymentPage", "SEPACreditPaymentPage", payment, isNewLocal, bookingLocal);
	}
	
	@Override
	protected PaymentTransferType.PmtType[] getPmtTypes() {
		return SepaApi.PmtTypesForCreditTransferRecording;
	}
	
	@Override
	protected String getContextHelpId() {
		return "de.garvovio.banking.sepa.payments_sepa_transfer";
	}
	
	@Override
	protected final BicLoader.Service getSclService() {
		return BicLoader.Service.Sct;
	}
	
	@Override
	protected boolean hasInstructionPriorityCombo() {
		// The priority combo appears only when the DISPLAY_PRIORITY preference is set.
		return store.getBoolean(PreferenceConstants.DISPLAY_PRIORITY);
	}
	
	@Override
	protected boolean isCreditorReferenceAllowed() {
		return true;
	}
	
	protected void checkAddressMandatory() {
		Account originatorAccount = getAccount();
		// Nothing is checked until an originator account has been selected.
		if (originatorAccount != null && SepaApi.isOriginatorAddressMandatory(originatorAccount.getIban(), recipientIban)) {
			if ((originatorAddressData == null || !originatorAddressData.hasTown())) {
				String countryCode = IbanUtil.getCountryCode(recipientIban);
				// If no country code can be derived from the recipient IBAN, the prompt is skipped
				// entirely.
				if (countryCode != null) {
					String countryName = countriesLoader.getCountryName(countryCode);
					// Falls back to the raw country code so that the dialog still names a country.
					if (countryName == null)
						countryName = countryCode;
					// When the preference allowing transfers without an originator address is set,
					// the user is never asked.
					boolean doAsk = !allowUKTransferWithoutOrigAddress;
					if (doAsk && MessageDialog.openQuestion(getShell(),
							de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.originatorAddressDialogTitle"),
							de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.originatorAddressDialogMessage", countryName))) {
						AddressHandler addressHandler = new AddressHandler() {
							
							// Runs when the wizard delivers an address. It stores the address as
							// the originator address and revalidates the page so that its messages
							// update.
							protected void displayAddress(AddressData addressData) {
								originatorAddressData = getAddress();
								checkData();
							}
						};
						addressHandler.setAddress(originatorAddressData);
						WizardDialog wd = new AddressWizardDialog(getShell(), new StructuredAddressWizard(addressHandler,
								true, true));
						// The dialog does not block, so open returns at once. The page is updated
						// later through the handler callback, not by code after this call.
						wd.setBlockOnOpen(false);
						wd.open();
					}
				}
			}
		}
	}
}
