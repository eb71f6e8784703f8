/*
 * Reports that an order has expired, with a result, an optional customer id and an optional
 * ticket. appendText writes the customer line if there is one, then the result, then the ticket
 * text after a blank line.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

public class ExpirationResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    private final Result result;

    private final String customerId;

    private final DisplayMessage ticket;

    public ExpirationResult(Result result, String customerId, DisplayMessage ticket) {
        super();
        this.result = result;
        this.ticket = ticket;
        this.customerId = customerId;
    }

    public Result getResult() {
        return result;
    }

    public Result[] getResults() {
        return new Result[]{result};
    }
    
    public DisplayMessage getTicket() {
        return ticket;
    }

    /**
     * Returns false whatever the stored result is, even OK2.
     */
    public boolean isSuccess() {
        return false;
    }

    /**
     * A null customer id skips the customer line. The result line has no trailing CRLF.
     */
    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        if(customerId != null) {
            sb.append(bundle.getString("CUSTOMER"));
            sb.append(customerId);
            sb.append("\r\n");
        }
        sb.append(bundle.getString("RESULT"));
        sb.append(result.toString(bundle.getLocale()));
        if (ticket != null) {
            sb.append("\r\n");
            sb.append("\r\n");
            ticket.appendText(bundle.getLocale(), sb);
        }
    }

    /**
     * @return the customerId (optional)
     */
    public String getCustomerId() {
        return customerId;
    }
}
