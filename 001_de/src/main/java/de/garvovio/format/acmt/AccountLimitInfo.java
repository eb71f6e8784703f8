package de.garvovio.format.acmt;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * The limit of an account as an account management message requests or reports it, with the time
 * it was set and the id of the message it answers.
 */
public class AccountLimitInfo {
	private final Account account;
	private final LimitType limitType;
	private final BigDecimal amount;
	private Timestamp limitTime;
	private String msgId;

	public AccountLimitInfo(Account account, LimitType limitType, BigDecimal amount) {
		this.account = account;
		this.limitType = limitType;
		this.amount = amount;
	}

	public Account getAccount() {
		return account;
	}

	public LimitType getLimitType() {
		return limitType;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public Timestamp getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(Timestamp limitTime) {
		this.limitTime = limitTime;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
