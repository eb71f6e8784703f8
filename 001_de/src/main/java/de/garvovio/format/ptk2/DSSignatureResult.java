/*
 * Records the outcome of one user's DS signature, with an optional customer id, file name and
 * UserSignatureMessage. The four-argument constructor splits a raw result: SIGNATURES_OK and
 * VOP_PRELIMINARY_SIGNATURE stay as the overall result, and any other value becomes
 * SIGNATURES_NOK, with the original value moved into a message for that user. getResults then
 * lists the overall result first and the message result second.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

public class DSSignatureResult implements ResultInfo {

    private static final long serialVersionUID = 2L;

    private final Result result;

    private final UserInfo userInfo;

    private final String filename;

    private final String customerId;

    private final UserSignatureMessage message;

    public DSSignatureResult(Result result, String customerId, UserInfo userInfo,
            String filename, UserSignatureMessage message) {
        super();
        this.result = result;
        this.customerId = customerId;
        this.userInfo = userInfo;
        this.filename = filename;
        this.message = message;
    }

    public DSSignatureResult(Result result, String customerId, UserInfo userInfo,
            String filename) {
        super();
        this.customerId = customerId;
        this.userInfo = userInfo;
        this.filename = filename;
        // For example, a failure result R gives the overall result SIGNATURES_NOK and getResults
        // [SIGNATURES_NOK, R]. A null result also takes this branch and gives only
        // [SIGNATURES_NOK], because getResults leaves out a null message result.
        if (!Result.SIGNATURES_OK.equals(result) &&
                !Result.VOP_PRELIMINARY_SIGNATURE.equals(result)) {
            this.result = Result.SIGNATURES_NOK;
            // userInfo must not be null on this path, because its user id is read.
            message = new UserSignatureMessage(userInfo.getUserId(), result);
        }
        else {
            message = null;
            this.result = result;
        }
    }

    public Result getResult() {
        return result;
    }
    
    public Result[] getResults() {
        if(message != null && message.getResult() != null) {
            return new Result[]{result, message.getResult()};
        } else {
            return new Result[]{result};
        }
    }
    

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Compares by reference; VOP_PRELIMINARY_SIGNATURE is kept as the result but does not count as
     * success here.
     */
    public boolean isSuccess() {
        return result == Result.SIGNATURES_OK;
    }

    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        if(customerId != null) {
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
        // The message text is appended right after the result or file name line, with no separator
        // added here.
        if (message != null) {
            message.appendText(sb, bundle);
        }
    }

    /**
     * @return the customerId (optional)
     */
    public String getCustomerId() {
        return customerId;
    }
}
