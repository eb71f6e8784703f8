/*
 * Records the outcome of a cancel request: the result, the user, and an optional order reference,
 * customer id and file name. appendText writes each part that is present as a localized line and
 * passes long file names to DisplayResult.appendFilename for wrapping. The result counts as
 * success only when it is DS_CANCEL_OK, compared by reference.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

/** Ergebnis einer DSAbbruch. Steht fuer das Ergebnis, nicht fuer den Aufruf.
 * */
public class DSCancelResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    private final OrderInfo reference;
    
    private final Result result;

    private final UserInfo userInfo;
    
    private final String filename;

    /**
     * A plain id string, which appendText writes as it is after the CUSTOMER label.
     */
    private final String customerId;
    
    public DSCancelResult(Result result, OrderInfo reference, String customerId, UserInfo userInfo,
            String filename) {
        super();
        this.result = result;
        this.reference = reference;
        this.customerId = customerId;
        this.userInfo = userInfo;
        this.filename = filename;
    }

    public OrderInfo getReference() {
        return reference;
    }

    public Result getResult() {
        return result;
    }
    
    public Result[] getResults() {
        return new Result[]{result};
    }
    

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isSuccess() {
        return result == Result.DS_CANCEL_OK;
    }

    /**
     * The reference, customer and user lines each end with CRLF. The result line does not, so the
     * file name block adds its own break in front of it. The user line is always written, even
     * when userInfo is null.
     */
    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        if (reference != null) {
            sb.append(bundle.getString("REFERENCE"));
            reference.append(sb);
            sb.append("\r\n");
        }
        if (customerId != null) {
            sb.append(bundle.getString("CUSTOMER"));
            sb.append(customerId);
            sb.append("\r\n");
        }
        sb.append(bundle.getString("USER"));
        sb.append(userInfo);
        sb.append("\r\n");
        sb.append(bundle.getString("RESULT"));
        sb.append(result.toString(bundle.getLocale()));
        if (filename != null) {
            sb.append("\r\n");
            sb.append(bundle.getString("FILENAME"));
            DisplayResult.appendFilename(sb, filename);
        }
    }
}
