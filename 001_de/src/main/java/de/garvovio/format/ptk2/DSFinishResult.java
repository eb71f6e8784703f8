/*
 * Collects the outcome of finishing a DS order: the overall result, the users involved, an
 * optional customer id, an optional ticket, and UserSignatureMessage entries. getResults puts the
 * overall result first and then each message's result in array order. appendText writes the
 * customer, user and result lines separated by CRLF, then lets each message append its own text,
 * then adds the ticket after a blank line. The result counts as success only when it is exactly
 * DS_FINISH_OK.
 */
package de.garvovio.format.ptk2;

import java.util.List;
import java.util.ResourceBundle;

public class DSFinishResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    private final Result result;

    private final UserInfo[] userInfos;

    private final String customerId;
    
    private final UserSignatureMessage[] messages;

    private final DisplayMessage ticket;

    public DSFinishResult(Result result, String customerId, UserInfo[] userInfos,
            UserSignatureMessage[] messages, DisplayMessage ticket) {
        super();
        this.result = result;
        this.userInfos = userInfos;
        // A null array is replaced by the shared SignatureResult.EMPTY_MESSAGES, so getResults and
        // appendText can loop over it without a null check. userInfos is stored as given and must
        // not be null, because appendText reads its length.
        this.messages = messages == null ? SignatureResult.EMPTY_MESSAGES
                : messages;
        this.ticket = ticket;
        this.customerId = customerId;
    }

    public DSFinishResult(Result result, String customerId, 
            List userInfos, List<UserSignatureMessage> messages, DisplayMessage ticket) {
        super();
        this.result = result;
        this.userInfos = new UserInfo[userInfos.size()];
        userInfos.toArray(this.userInfos);
        // An empty list is also mapped to the shared constant rather than to a new zero-length
        // array.
        this.messages = messages == null || messages.isEmpty() ? SignatureResult.EMPTY_MESSAGES
                : messages.toArray(new UserSignatureMessage[messages.size()]);
        this.ticket = ticket;
        this.customerId = customerId;
    }

    public UserSignatureMessage[] getMessages() {
        return messages;
    }
    
    public Result getResult() {
        return result;
    }

    public Result[] getResults() {
        // For example, two messages give a three-element array: the overall result followed by the
        // first and then the second message result.
        Result[] results = new Result[1 + messages.length];
        results[0] = result;
        for(int i=0;i<messages.length;++i) {
            results[i+1] = messages[i].getResult();
        }
        return results;
    }
    
    
    public UserInfo[] getUserInfos() {
        return userInfos;
    }

    public DisplayMessage getTicket() {
        return ticket;
    }

    public boolean isSuccess() {
        return result == Result.DS_FINISH_OK;
    }

    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        // needNewline puts CRLF between lines but never after the last one. For example, a
        // customer and two users give "CUSTOMER…\r\nUSER…\r\nUSER…".
        boolean needNewline = false;
        if(customerId != null) {
            sb.append(bundle.getString("CUSTOMER"));
            sb.append(customerId);
            needNewline = true;
        }
        String tag = bundle.getString("USER");
        for (int i = 0; i < userInfos.length; i++) {
            if (needNewline) {
                sb.append("\r\n");
            }
            needNewline = true;
            sb.append(tag);
            sb.append(userInfos[i]);
        }
        if (result != null) {
            if (needNewline) {
                sb.append("\r\n");
            }
            sb.append(bundle.getString("RESULT"));
            sb.append(result.toString(bundle.getLocale()));
        }
        // Each message's text is appended right after the result line, with no separator added
        // here.
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                messages[i].appendText(sb, bundle);
            }
        }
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
