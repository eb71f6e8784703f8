/*
 * Single-page wizard that applies the choices of BookingInfoPage to the selected bookings. On
 * finish it takes the page's checkbox states and values on the UI thread, then updates every
 * booking in one database transaction inside a background Job, and afterwards refreshes the
 * booking view.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmCategory;
import de.garvovio.banking.mt940.ui.BookingView;

import io.ebean.Transaction;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.Wizard;

/**
 * The Wizard to add categories and/or notes
 * to the selected bookings.
 */
public class BookingInfoWizard extends Wizard {

	private final BookingView view;
	private final List<CmBooking> bookings;
	private final BookingInfoPage page;

	public BookingInfoWizard(final BookingView view, final List<CmBooking> bookings) {
		super();
		setWindowTitle(Messages.getString("BookingInfoWizard.title"));

		this.view = view;
		this.bookings = bookings;
		page = new BookingInfoPage(view, bookings);
		addPage(page);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	public boolean performFinish() {
		// All page values are read here on the UI thread, before the job starts, because SWT
		// widgets cannot be accessed from the job's worker thread.
		final boolean updateCategory = page.updateCategory();
		final CmCategory category = page.getCategory();
		final boolean updateNote = page.updateNote();
		final String note = page.getNote();

		// With neither checkbox ticked no job is scheduled, yet finish still returns true and the
		// wizard closes.
		if (updateCategory || updateNote) {
			Job job = new Job(Messages.getString("BookingInfoWizard.title")) {

				/* (non-Javadoc)
				 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
				 */
				@Override
				protected IStatus run(final IProgressMonitor monitor) {
					monitor.beginTask(Messages.getString("BookingInfoWizard.title"), bookings.size());
					try (Transaction transaction = DB.beginTransaction()) {
						for (final CmBooking booking: bookings) {
							if (updateCategory) {
								// A null category here clears the booking's category, because
								// getCategory returns null for the blank entry.
								booking.setCategory(category);
							}
							if (updateNote) {
								booking.setNote(note);
							}
							DB.update(booking);
						}
						// Commit follows the loop, so the updates are committed together; when an
						// exception escapes, the try-with-resources closes the transaction
						// uncommitted.
						transaction.commit();
					} catch (Exception error) {
						return new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "Failed to update the bookings!", error);
					} finally {
	                	// Runs on both success and failure, so the view reloads whatever state the
	                	// database ended up in.
	                	view.refresh();
	                }
					monitor.done();
					return Status.OK_STATUS;
				}
			};
			job.setUser(true);
			job.schedule();
		}

		return true;
	}
}
