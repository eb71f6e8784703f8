package de.garvovio.ebics;

import java.util.List;

/**
 * A space separated list of order types (OrderTypes).
 */
public class ItemList extends ListValue<OrderType2> {

	private static final long serialVersionUID = 1L;

	public ItemList() {
	}

	public ItemList(List<OrderType2> orderTypes) {
		super(orderTypes);
	}

	@Override
	protected OrderType2 newItem() {
		return new OrderType2();
	}
}
