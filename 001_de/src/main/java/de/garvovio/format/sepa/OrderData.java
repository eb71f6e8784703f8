package de.garvovio.format.sepa;

/**
 * The order a status notification answers: the order type it was sent as, its order number and
 * whether it was a direct debit (pain.008) order.
 */
public class OrderData {
	private final String orderType;
	private final String orderNumber;
	private final boolean debitOrder;

	public OrderData(String orderType, String orderNumber, boolean debitOrder) {
		this.orderType = orderType;
		this.orderNumber = orderNumber;
		this.debitOrder = debitOrder;
	}

	public boolean isDebitOrder() {
		return debitOrder;
	}

	/**
	 * Order type and order number, e.g. "CCT A001"; either part alone when the other is missing.
	 */
	public String getOrderInfo() {
		if (orderType == null) {
			return orderNumber;
		}
		return orderNumber == null ? orderType : orderType + " " + orderNumber;
	}
}
