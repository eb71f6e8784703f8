/*
 * Proposes trade goods categories for a text field, returning every category from the shared
 * sorted set whose id starts with the text before the cursor.
 */
package de.garvovio.banking.dta;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

/**
 * Content proposals for the trade goods field
 */
public class TradeGoodsProposalProvider implements IContentProposalProvider {

    private Set<TradeGoodsCategory> list;

    public TradeGoodsProposalProvider() {
        this.list = TradeGoodsCategory.getAllCategories();
    }

    public IContentProposal[] getProposals(String contents, int position) {
        // For example, contents "12" with position 1 give the prefix "1", which matches ids such
        // as "1", "10" and "12". Results keep the set's id order.
        String prefix = contents.substring(0, position);
        List<TradeGoodsCategory> li = new ArrayList<TradeGoodsCategory>();
        for (TradeGoodsCategory category : this.list) {
            if (category.getContent().startsWith(prefix)) {
                li.add(category);
            }
        }
        return li.toArray(new TradeGoodsCategory[0]);
    }
}
