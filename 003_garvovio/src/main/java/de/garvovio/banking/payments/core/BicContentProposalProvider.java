/*
 * Suggests BICs by asking BicLoader for directory entries containing the typed text, filtered by
 * an optional service. Proposals keep the order the loader returns. Each one inserts the BIC and
 * is listed as the BIC followed by the bank name.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.database.vo.SclDirectory;
import de.garvovio.banking.payments.api.BicLoader;

import java.util.List;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

public class BicContentProposalProvider implements IContentProposalProvider {
	
	private BicLoader.Service service;
	
	public BicContentProposalProvider (BicLoader.Service service) {
		this.service = service;
	}

	public IContentProposal[] getProposals(String contents, int position) {
		// The position argument is not used; the search always takes the full field contents.
		List<SclDirectory> bicInfos = BicLoader.getInstance().findSclDirectoriesContaining(contents, this.service);
		IContentProposal[] proposals = new IContentProposal[bicInfos.size()];
		int i = 0;
		for (SclDirectory bicInfo : bicInfos) {
			proposals[i++] = new BicContentProposal(bicInfo.getBic(), bicInfo.getName());
		}
		return proposals;
	}
	
	/**
	 * A new service applies from the next request onward, and earlier proposal arrays are not
	 * changed.
	 */
	public void setService(BicLoader.Service service) {
		this.service = service;
	}

	private static class BicContentProposal implements IContentProposal {

		private final String bic;
		private final String label;
		
		public BicContentProposal(String bic, String longName) {
			this.bic = bic;
			// The label is built once, so the list shows the BIC and name joined by a dash.
			this.label = bic + " - " + longName;
		}
		
		public String getContent() {
			return bic;
		}

		public int getCursorPosition() {
			// The cursor ends after the inserted BIC.
			return getContent().length();
		}

		public String getDescription() {
			return null;
		}

		public String getLabel() {
			return label;
		}
	
	}

}
