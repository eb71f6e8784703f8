package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

/**
 * Result of a signature check: the users that signed, the overall result, the messages per user
 * signature and the ticket of the order.
 */
public class SignatureResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Shared empty array for entries without user messages.
     */
    public static final UserSignatureMessage[] EMPTY_MESSAGES = new UserSignatureMessage[0];

    private static final UserInfo[] EMPTY_USERS = new UserInfo[0];

    private final UserInfo[] userInfos;

    private final Result result;

    private final UserSignatureMessage[] messages;

    private final String filename;

    private final DisplayMessage ticket;

    private final boolean encrypted;

    private Result[] additionalResults;

    /**
     * Null arrays become the shared empty arrays.
     */
    public SignatureResult(UserInfo[] userInfos, Result result, UserSignatureMessage[] messages, String filename,
            DisplayMessage ticket, boolean encrypted) {
        this.userInfos = userInfos == null ? EMPTY_USERS : userInfos;
        this.result = result;
        this.messages = messages == null ? EMPTY_MESSAGES : messages;
        this.filename = filename;
        this.ticket = ticket;
        this.encrypted = encrypted;
    }

    public Result getResult() {
        return result;
    }

    /**
     * The overall result, then the additional results, then one result per user message.
     */
    public Result[] getResults() {
        int additional = additionalResults == null ? 0 : additionalResults.length;
        Result[] results = new Result[1 + additional + messages.length];
        results[0] = result;
        for (int i = 0; i < additional; i++) {
            results[1 + i] = additionalResults[i];
        }
        for (int i = 0; i < messages.length; i++) {
            results[1 + additional + i] = messages[i].getResult();
        }
        return results;
    }

    /**
     * Results that followed the first result line, e.g. encrypted and compressed.
     */
    public void setAdditionalResults(Result[] additionalResults) {
        this.additionalResults = additionalResults;
    }

    public Result[] getAdditionalResults() {
        return additionalResults;
    }

    public UserInfo[] getUserInfos() {
        return userInfos;
    }

    public UserSignatureMessage[] getMessages() {
        return messages;
    }

    public String getFilename() {
        return filename;
    }

    public DisplayMessage getTicket() {
        return ticket;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Only SIGNATURES_OK counts; the user messages do not change this.
     */
    public boolean isSuccess() {
        return result == Result.SIGNATURES_OK;
    }

    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        // CRLF goes only between lines, never at the start.
        boolean needNewline = false;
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
            needNewline = true;
            sb.append(bundle.getString("RESULT"));
            sb.append(result.toString(bundle.getLocale()));
        }
        if (additionalResults != null) {
            for (int i = 0; i < additionalResults.length; i++) {
                sb.append("\r\n");
                sb.append(bundle.getString("RESULT"));
                sb.append(additionalResults[i].toString(bundle.getLocale()));
            }
        }
        if (filename != null) {
            sb.append("\r\n");
            sb.append(bundle.getString("FILENAME"));
            DisplayResult.appendFilename(sb, filename);
        }
        // Each message starts its own line.
        for (int i = 0; i < messages.length; i++) {
            messages[i].appendText(sb, bundle);
        }
        if (ticket != null) {
            sb.append("\r\n");
            sb.append("\r\n");
            ticket.appendText(bundle.getLocale(), sb);
        }
    }
}
