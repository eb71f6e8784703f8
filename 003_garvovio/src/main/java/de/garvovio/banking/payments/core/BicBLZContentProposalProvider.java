/*
 * Provides proposals for a field that takes either a BIC or a bank code. On every request it asks
 * the page which kind is selected.
 */
package de.garvovio.banking.payments.core;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

public class BicBLZContentProposalProvider implements IContentProposalProvider {
	
	private BaseWizardPage page;
	
	private BicContentProposalProvider bicProvider;
	private BLZContentProposalProvider blzProvider;
	
	public BicBLZContentProposalProvider (final BaseWizardPage page) {
		this.page = page;
		// The BIC provider gets no service filter.
		this.bicProvider = new BicContentProposalProvider(null);
		this.blzProvider = new BLZContentProposalProvider();
	}

	public IContentProposal[] getProposals(String contents, int position) {
		// The check runs on each request, so switching the selection changes the next set of
		// proposals without rebuilding the provider.
		if (page.isRecipientBicLabelSelected()) {
			return bicProvider.getProposals(contents, position);
		}
		return blzProvider.getProposals(contents, position);
	}

}
