package de.garvovio.format.acmt;

import java.sql.Timestamp;
import java.util.List;

/**
 * The rejection of a limit request for an account, with the reasons the bank gave and the time of
 * the rejection.
 */
public class AccountLimitRejectionInfo {
	private final Account account;
	private final List<String> reasons;
	private Timestamp limitTime;

	public AccountLimitRejectionInfo(Account account, List<String> reasons) {
		this.account = account;
		this.reasons = reasons;
	}

	public Account getAccount() {
		return account;
	}

	public List<String> getReasons() {
		return reasons;
	}

	public Timestamp getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(Timestamp limitTime) {
		this.limitTime = limitTime;
	}
}
