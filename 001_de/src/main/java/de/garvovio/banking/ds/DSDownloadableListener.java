/*
 * Picks the HVZ and HVU order types out of the order types offered for download and records a
 * notification for each match. Business transaction formats are never reported as downloadable.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.api.DownloadableNotificationHandler;
import de.garvovio.banking.api.WSSListenerImpl;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.ServiceEntry;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class DSDownloadableListener implements DownloadableListener {

	private final String	HVZ	= "HVZ";
	private final String	HVU	= "HVU";

	@Override
	public Set<OrderType2> downloadableOrderTypes(BankSettings bs, DateTime2 when, Collection<OrderType2> orders) {

		Set<OrderType2> g = new HashSet<OrderType2>();

		for (OrderType2 ot : orders) {

			final String otValue = ot.getValue();
			// Only these two order values match; each matching OrderType2 is returned as is.
			if (HVZ.equals(otValue) || HVU.equals(otValue)) {

				g.add(ot);
				// The notification is logged and queued once for each match, so an order type that
				// appears twice is queued twice.
				createDSNotification(bs, when, otValue);
			}
		}

		return g;
	}

	@Override
	public Set<ServiceEntry> downloadableBTFs(BankSettings bs, DateTime2 when, Collection<ServiceEntry> serviceEntries) {
		// Always returns a new empty set, whatever entries are passed in.
		return new HashSet<ServiceEntry>();
	}

	private void createDSNotification(final BankSettings bs, final DateTime2 when, final String otname) {

		WSSListenerImpl.logDownloadable(Activator.getBLLogger(), bs, when, otname,
			"Store EDS notification.");

		DownloadableNotificationHandler.getInstance().add(new DSNotification(bs, otname, when));
	}

}
