/*
 * Offers SEPA mandate recipients as autocomplete proposals for a text field and writes the chosen
 * one back into it. getProposals searches mandate-like recipients across the current tenants and
 * gives each one its display name as both content and label, plus a multi-line detail text from
 * getDescription. When a proposal is accepted, setControlContents looks the recipient up again by
 * that display name, puts the recipient's name into the field and tells the page which recipient
 * was chosen.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.widgets.Control;

public class MandateContentProposalProvider extends TextContentAdapter implements
IContentProposalProvider {

	/**
	 * Page that is told through recipientHasChanged after a proposal is applied.
	 */
	private SEPADebitPaymentPage2 page;

	public MandateContentProposalProvider(SEPADebitPaymentPage2 page) {
		this.page = page;
	}

	@Override
	public IContentProposal[] getProposals(String contents, int position) {
		// A null text yields an empty array, so no lookup runs.
		if (contents == null) return new IContentProposal[0];

		List<IContentProposal> proposals = new ArrayList<IContentProposal>();

		// Matches against every tenant from Util.getTenants(), while setControlContents looks up
		// in Tenant.getATenant() only.
		List<PaymentRecipient> recipients = PaymentRecipient.findSepaMandateLike(contents, Util.getTenants());
		for (PaymentRecipient recipient : recipients) {
			String name = recipient.getDisplayName();
			String description = getDescription(recipient);
			// The content is the display name, so that is the text later handed to
			// setControlContents. A cursor position of 0 is passed.
			proposals.add(new ContentProposal(name, name, description, 0));
		}

		return proposals.toArray(new IContentProposal[proposals.size()]);
	}

	@Override
	public void setControlContents(Control control, String text, int cursorPosition) {
		// If no mandate recipient has this display name, the field is left unchanged and the page
		// is not notified.
		PaymentRecipient recipient = PaymentRecipient.findRecipientByDisplayName(PaymentType.MANDATE, text, Tenant.getATenant());
		if (recipient != null) {
			// The field ends up holding the payer's name, not the display name that was proposed.
			super.setControlContents(control, recipient.getName(), cursorPosition);
			page.recipientHasChanged(recipient);
		}
	}

	/**
	 * Builds the proposal's detail text with one "label: value" line per field. The labels for
	 * name, BIC, IBAN and purpose appear even when their value is null, and the bank line is added
	 * only when a bank name exists.
	 */
	private String getDescription(PaymentRecipient recipient) {
		StringBuilder sb = new StringBuilder();
		sb.append(BankingApiMessages.getString("GeneralMessages.name")).append(": ");
		if (recipient.getName() != null)
			sb.append(recipient.getName());
		sb.append("\n");
		sb.append(BankingApiMessages.getString("GeneralMessages.blzBic")).append(": ");
		if (recipient.getBankCode() != null)
			sb.append(recipient.getBankCode());
		if (recipient.getBankName() != null)
			sb.append("\n").append(BankingApiMessages.getString("GeneralMessages.bank")).append(": ").append(recipient.getBankName());
		sb.append("\n").append(BankingApiMessages.getString("GeneralMessages.accountNumberIban")).append(": ");
		if (recipient.getAccountNumber() != null)
			sb.append(recipient.getAccountNumber());
		sb.append("\n").append(BankingApiMessages.getString("GeneralMessages.mandateReference")).append(": ").append(recipient.getSepaMandateId());
		sb.append("\n").append(BankingApiMessages.getString("GeneralMessages.purpose")).append(": ");
		if (recipient.getPurpose() != null)
			sb.append(recipient.getPurpose());
		return sb.toString();
	}
}
