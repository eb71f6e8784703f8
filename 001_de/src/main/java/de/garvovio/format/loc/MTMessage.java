package de.garvovio.format.loc;

import java.io.Serializable;

/**
 * SWIFT Message of type 7xx, e.g. 700, 707, 732, or 759.
 */
public class MTMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The MT number as parsed, e.g. "700".
	 */
	private final String type;
    /**
     * Set from an M31 or M33 line; null if none appeared.
     */
    private String chargesAccount;
    /**
     * Set from an M30 or M32 line; null if none appeared.
     */
    private String chargesCurrency;

	public MTMessage(String type)
	{
		super();
		this.type = type;
	}
    
	/**
	 * @return the chargesAccount
	 */
	public String getChargesAccount() {
		return chargesAccount;
	}
	/**
	 * @param chargesAccount the chargesAccount to set
	 */
	public void setChargesAccount(String chargesAccount) {
		this.chargesAccount = chargesAccount;
	}
	/**
	 * @return the chargesCurrency
	 */
	public String getChargesCurrency() {
		return chargesCurrency;
	}
	/**
	 * @param chargesCurrency the chargesCurrency to set
	 */
	public void setChargesCurrency(String chargesCurrency) {
		this.chargesCurrency = chargesCurrency;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
}
