/*
 * Suggests bank codes for a text field by prefix. It draws on every bank in BLZCache, which is
 * loaded once into a static sorted set the first time proposals are requested. Each request copies
 * the entries whose bank code starts with the typed text. They come out ordered by the bank's long
 * name, by locale collation.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.account.BankInfo;
import de.garvovio.banking.api.BLZCache;

import java.text.Collator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

public class BLZContentProposalProvider  implements IContentProposalProvider {

	/**
	 * Shared by all instances and filled lazily. It is assigned only after it is fully built, so
	 * readers never see a half-filled set.
	 */
	private static TreeSet<BLZContentProposal> ALL = null;

	public IContentProposal[] getProposals(String v, int offset) {
		if (ALL == null) {
			List<BankInfo> all = BLZCache.CACHE.getAllBankInfos();
			TreeSet<BLZContentProposal> tempALL = new TreeSet<BLZContentProposal>();
			for (BankInfo bi : all) {
				tempALL.add(new BLZContentProposal(bi));
			}
			ALL = tempALL;
		}
		TreeSet<BLZContentProposal> tempALL = new TreeSet<BLZContentProposal>();
		for (BLZContentProposal info : ALL) {
			// Matching uses the whole typed string as a prefix, so an empty string matches every
			// bank.
			if (info.getContent().startsWith(v)){
				tempALL.add(info);
			}
		}
		return tempALL.toArray(new BLZContentProposal[tempALL.size()]);
	}
	
	
	/**
	 * Each proposal inserts the bank code and shows the code followed by the long name in the
	 * list.
	 */
	private static class BLZContentProposal implements Comparable<BLZContentProposal>, IContentProposal {

		private static Collator SORT = Collator.getInstance();
		private BankInfo info;
		
		public BLZContentProposal(BankInfo info) {
			this.info = info;
		}
		
		public String getContent() {
			return info.getBankCode();
		}

		public int getCursorPosition() {
			return getContent().length();
		}

		public String getDescription() {
			return null;
		}

		public String getLabel() {
			return info.getBankCode() + " " + info.getLongName();
		}
		
		public int compareTo(BLZContentProposal info2) {
			// Banks are ordered by long name, then by bank code, then by identity hash. This keeps
			// distinct BankInfo entries with the same name and code from collapsing in the
			// TreeSet.
			int res = SORT.compare(info.getLongName(), info2.info.getLongName());
			if (res == 0) {
				res = info.getBankCode().compareTo(info2.info.getBankCode());
				if (res == 0) {
					res = this.hashCode() - info2.hashCode();
				}
			}
			return res;
			
		}
		
	}

}
