/*
 * Holds the outcome of initializing a user: the result and the user. Success means the result
 * equals INITIALIZE_OK. appendText writes a user line and a result line separated by CRLF.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

public class INIResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    private final UserInfo userInfo;

    private final Result result;

    public INIResult(Result result, UserInfo userInfo) {
        super();
        this.result = result;
        this.userInfo = userInfo;
    }

    public Result getResult() {
        return result;
    }

    public Result[] getResults() {
        return new Result[]{result};
    }
    

    public boolean isSuccess() {
        // result must not be null, because equals is called on it.
        return result.equals(Result.INITIALIZE_OK);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        sb.append(bundle.getString("USER"));
        sb.append(userInfo);
        sb.append("\r\n");
        sb.append(bundle.getString("RESULT"));
        sb.append(result.toString(bundle.getLocale()));
    }
}
