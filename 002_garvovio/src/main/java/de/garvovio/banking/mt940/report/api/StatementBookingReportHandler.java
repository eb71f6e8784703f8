package de.garvovio.banking.mt940.report.api;

import de.garvovio.banking.database.vo.CmBooking;

/**
 * Receives every booking that a statement import stores, for reports built from bookings (for
 * example the foreign trade reports). Handlers are contributed through the
 * "statementBookingReport" extension point and shared by all reporters.
 */
public interface StatementBookingReportHandler {

	/**
	 * Called when a reporter for an import run is created, before the first booking.
	 */
	void initialize();

	/**
	 * Called for each booking of the import.
	 */
	void handle(CmBooking booking);

	/**
	 * Called when the import is finished, to tell the user what was collected.
	 */
	void showInfoMessage();
}
