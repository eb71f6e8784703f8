package de.garvovio.format.ticket;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The instructions of one MT101 message that share initiator, bank code and account, with count
 * and sum per currency in the order the currencies first appear.
 */
public class MT101Subticket implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String initiator;
	private final String origBic;
	private final String origAccount;

	final Map<String, CurrencyInfo> currencies = new LinkedHashMap<>();

	MT101Subticket(final String initiator, final String origBic, final String origAccount) {
		this.initiator = initiator;
		this.origBic = origBic;
		this.origAccount = origAccount;
	}

	public String getInitiator() {
		return initiator;
	}

	public String getOrigBic() {
		return origBic;
	}

	public String getOrigAccount() {
		return origAccount;
	}

	public Map<String, CurrencyInfo> getCurrencies() {
		return currencies;
	}
}
