package de.garvovio.ebics;

import java.util.List;
import java.util.Map;

/**
 * Listener for order status information.
 */
public interface OrderListener
{
	/**
	 * Listener method for a new order status info.
	 *
	 * @param date
	 *            The date of the info
	 * @param messageProps
	 *            The order status properties
	 */
	public void info(DateTime2 date, Map<String, String> messageProps);

	/**
	 * Listener method for downloadable orders.
	 *
	 * @param date
	 *            The date of the info
	 * @param orderTypes
	 *            The downloadable order types
	 * @param formatDescriptions
	 *            The downloadable service entries
	 */
	public void downloadable(DateTime2 date, List<OrderType2> orderTypes, List<ServiceEntry> formatDescriptions);

	/**
	 * Listener method for closing, with a message code and its details.
	 */
	public void closed(int messageCode, String messageDetails);

}
