/*
 * Holds the result of displaying an order, with an optional file name and ticket, and a customer
 * id that is set afterwards. isSuccess accepts six result constants, not only OK2. The static
 * appendFilename splits long file names into 50-character pieces, each continued on a new indented
 * line, and the other result classes use it for their file name lines.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

public class DisplayResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    private final Result result;

    private final String filename;

    private final DisplayMessage ticket;
    
    /**
     * Set only through setCustomerId and not written by appendText.
     */
    private String customerId;

    
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public DisplayResult(Result result, String filename, DisplayMessage ticket) {
        super();
        this.result = result;
        this.filename = filename;
        this.ticket = ticket;
    }

    public Result getResult() {
        return result;
    }

    public Result[] getResults() {
        return new Result[]{result};
    }

    public String getFilename() {
        return filename;
    }

    public boolean isSuccess() {
        // Compares by reference against each accepted constant; any other result, including null,
        // counts as failure.
        return result == Result.OK2 || result == Result.FINISHED_MANUAL_RELEASE
               || result == Result.MANUALLY_RELEASED
               || result == Result.DS_FINISH_OK || result == Result.SIGNATURES_OK
               || result == Result.SRZ_SPLITTED;
    }

    public DisplayMessage getTicket() {
        return ticket;
    }

    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        sb.append(bundle.getString("RESULT"));
        sb.append(result.toString(bundle.getLocale()));
        if (filename != null) {
            sb.append("\r\n");
            sb.append(bundle.getString("FILENAME"));
            appendFilename(sb, filename);
        }
        if (ticket != null) {
            sb.append("\r\n");
            sb.append("\r\n");
            ticket.appendText(bundle.getLocale(), sb);
        }
    }

    /**
     * filename must not be null. A 120-character name is written as 50 characters, a break, 50
     * characters, a break and the last 20. A name of exactly 50 characters stays on one line,
     * because the loop needs more than 50.
     */
    public static void appendFilename(StringBuilder sb, String filename) {
        while (filename.length() > 50) {
            sb.append(filename.substring(0, 50));
            sb.append("\r\n                      ");
            filename = filename.substring(50);
        }
        sb.append(filename);
    }

    public String getCustomerId() {
        return customerId;
    }
}
