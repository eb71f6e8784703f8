/*
 * Holds the outcome of an account check: one Result, the user, an optional customer, an optional
 * ticket, and a bank code and account number that are filled in afterwards through setAccount.
 * appendText writes these as localized, labelled lines using the bundle keys CUSTOMER, USER,
 * RESULT, BANKCODE and ACCOUNTNUMBER. The result counts as success only when it is the OK2
 * constant.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

/** Das Ergebnis einer Kontoprüfung.
 * */
public class AccountCheckResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    private final Result result;

    private final UserInfo userInfo;

    private final DisplayMessage ticket;

    /**
     * May be null, and appendText then leaves out the customer line.
     */
    private CustomerInfo customerInfo;

    private String bankcode;

    private String accountNumber;

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public AccountCheckResult(Result result, CustomerInfo customerInfo,
            UserInfo userInfo, DisplayMessage ticket) {
        super();
        this.result = result;
        this.customerInfo = customerInfo;
        this.userInfo = userInfo;
        this.ticket = ticket;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Both values are replaced together. Passing null for either one drops its line from
     * appendText.
     */
    public void setAccount(String bankcode, String accountNumber) {
        this.bankcode = bankcode;
        this.accountNumber = accountNumber;
    }
    
    public Result getResult() {
        return result;
    }

    /**
     * Builds a new one-element array on each call, so callers that change the array do not affect
     * this object.
     */
    public Result[] getResults() {
        return new Result[]{result};
    }
    
    
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Compares by reference, so only the OK2 constant itself counts as success.
     */
    public boolean isSuccess() {
        return result == Result.OK2;
    }

    public DisplayMessage getTicket() {
        return ticket;
    }

    /**
     * Lines are separated by CRLF, and no line break follows the last one. The user line is always
     * written; a null userInfo appears as the text "null" through StringBuilder.append. The ticket
     * text follows after one blank line.
     */
    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        if (customerInfo != null) {
            sb.append(bundle.getString("CUSTOMER"));
            sb.append(customerInfo);
            sb.append("\r\n");
        }
        sb.append(bundle.getString("USER"));
        sb.append(userInfo);
        sb.append("\r\n");
        sb.append(bundle.getString("RESULT"));
        sb.append(result.toString(bundle.getLocale()));
        if (bankcode != null) {
            sb.append("\r\n");
            sb.append(bundle.getString("BANKCODE"));
            sb.append(bankcode);
        }
        if (accountNumber != null) {
            sb.append("\r\n");
            sb.append(bundle.getString("ACCOUNTNUMBER"));
            sb.append(accountNumber);
        }
        if (ticket != null) {
            sb.append("\r\n");
            sb.append("\r\n");
            ticket.appendText(bundle.getLocale(), sb);
        }
    }
}
