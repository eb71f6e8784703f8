/*
 * Offers service codes as content proposals for a text field. Only codes whose voucher code equals
 * the current voucher type and whose content starts with the text left of the cursor are returned.
 */
package de.garvovio.banking.dta;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

public class ServiceCodeProposalProvider implements IContentProposalProvider {

    private Set<ServiceCode> list;

    /**
     * The voucher type is '2' until setVoucherType changes it, and it is read again on every
     * getProposals call.
     */
    private char voucherType = '2';

    public ServiceCodeProposalProvider() {
        list = ServiceCode.getAllServiceCodes();
    }

    public void setVoucherType(char type) {
        this.voucherType = type;
    }

    public IContentProposal[] getProposals(String contents, int position) {
        // Only text before the cursor counts. For example, contents "51x" with position 2 give the
        // prefix "51", and position 0 gives an empty prefix that matches every code of the voucher
        // type.
        String prefix = contents.substring(0, position);
        List<ServiceCode> li = new ArrayList<ServiceCode>();
        for (ServiceCode code : list) {
            if (code.getVoucherCode() == voucherType
                    && code.getContent().startsWith(prefix)) {
                li.add(code);
            }
        }
        return li.toArray(new ServiceCode[0]);
    }
}
