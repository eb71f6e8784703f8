/*
 * Holds header values set through package-private fields and writes them as seven tagged lines,
 * :01: to :07:, each ending in CRLF. customerReference, totalAmount, orderingBic and address must
 * be set before writeTo is called. userNumber and fileName may be null.
 */
package de.garvovio.format.pl;

import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

public class PLAHeader extends SwiftElement {
    /**
     * Written as is after :01:, so it must not be null.
     */
    String customerReference;
    BigDecimal totalAmount;
    int totalCount;
    String orderingBic;
    String[] address;
    String userNumber;
    String fileName;

    public String getCustomerReference() {
        return customerReference;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getOrderingBic() {
        return orderingBic;
    }

    public String[] getAddress() {
        return address;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getFileName() {
        return fileName;
    }

    /* (non-Javadoc)
     * @see de.garvovio.format.swift.SwiftElement#writeTo(java.io.Writer)
     */
    @Override
    public void writeTo(Writer w) throws IOException {
        w.write(":01:");
        w.write(customerReference);
        w.write("\r\n");
        
        w.write(":02:");
        writeDecimal(w, totalAmount);
        w.write("\r\n");
        
        w.write(":03:");
        w.write(String.valueOf(totalCount));
        w.write("\r\n");
        
        w.write(":04:");
        w.write(orderingBic);
        w.write("\r\n");
        
        w.write(":05:");
        // Only the first address line follows the :05: tag, and every line ends in CRLF. If the
        // array is empty, :05: gets no line end and :06: follows on the same line.
        for (int i = 0; i < address.length; i++) {
            w.write(address[i]);
            w.write("\r\n");
        }
        
        w.write(":06:");
        // When null, the tag is still written and the value is left empty.
        if (userNumber != null) {
            w.write(userNumber);
        }
        w.write("\r\n");

        w.write(":07:");
        if (fileName != null) {
            w.write(fileName);
        }
        w.write("\r\n");
    }
}
