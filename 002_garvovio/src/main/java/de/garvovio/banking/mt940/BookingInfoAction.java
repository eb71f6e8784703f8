package de.garvovio.banking.mt940;

import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.mt940.ui.BookingView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;

/**
 * Opens the booking info wizard for the bookings selected in the view. It is enabled only while
 * that selection is non-empty.
 */
public class BookingInfoAction extends Action implements ISelectionChangedListener {

	private final BookingView view;
	private IStructuredSelection selection;

	/**
	 * The constructor.
	 * 
	 * @param view the booking view
	 */
	public BookingInfoAction(BookingView view) {

		setText(Messages.getString("BookingInfoAction.text")); //$NON-NLS-1$
		this.view = view;
		// Stays disabled until the first selectionChanged, so run is not enabled before selection
		// has been set.
		setEnabled(false);
	}

	/**
	 * Starts the wizard to set the booking info.
	 * 
	 */
	public void run() {
		// get the selected CmBookings
		List<CmBooking> bookings = new ArrayList<CmBooking>();
		// Elements that are not CmBooking are skipped, so the list passed to the wizard may be
		// empty.
		for ( Object object : selection ) {
			if ( object instanceof CmBooking ) {
				bookings.add((CmBooking)object);
			}
		}
		// create the wizard
		BookingInfoWizard wizard = new BookingInfoWizard(view, bookings);
		// create and open the wizard dialog
		WizardDialog dialog = new WizardDialog(view.getSite().getWorkbenchWindow().getShell(), wizard);
		dialog.open();
	}

	/**
	 * Updates the selection and the enable state.
	 * 
	 * @param event the selection change event
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// get the selection
		selection = (IStructuredSelection)event.getSelection();
		// enable action only if there is a selection
		setEnabled(!selection.isEmpty());
	}
}
