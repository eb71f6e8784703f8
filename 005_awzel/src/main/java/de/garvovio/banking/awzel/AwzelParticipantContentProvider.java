/*
 * Shows participants' contact persons in a table and offers static helpers that save or delete
 * participants or companies and then call refreshTable. refreshTable queues a refresh of the most
 * recently constructed provider on the UI thread. It then notifies every registered change
 * listener in the caller's thread. getSortedParticipant loads all participants of the current user
 * into a map ordered by a display key built from company and person names.
 */
package de.garvovio.banking.awzel;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelParticipantCompany;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.Sorting;

import io.ebean.Query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public final class AwzelParticipantContentProvider extends DatabaseTableProvider<AwzelParticipantContactPerson> {

	/**
	 * Shared by every caller of the static helpers. Listeners stay registered until
	 * unregisterListener removes them, and duplicate registrations are kept and notified twice.
	 */
	private static final List<AwzelParticipantChangeListener> LISTENERS = new ArrayList<AwzelParticipantChangeListener>();

	private static AwzelParticipantContentProvider provider = null;

	public AwzelParticipantContentProvider(final TableViewer viewer) {
		super(viewer, Sorting.Table.AWZEL_PARTICIPANT, "personId");
		// Static refreshes always target the last instance constructed, so an earlier table stops
		// receiving refreshes once a new provider is created.
		provider = this;
	}

	public static void storeParticipant(final AwzelParticipantContactPerson participant, final boolean refreshTab) {
		// The save happens before the refresh, so the table and listeners see the stored state.
		participant.save();
		refreshTable();
	}

	public static void storeParticipantCompany(final AwzelParticipantCompany company) {
		company.save();
		refreshTable();
	}

	public static void deleteParticipants(final Collection<AwzelParticipantContactPerson> participants) {
		AwzelParticipantContactPerson.delete(participants);
		refreshTable();
	}

	public static void deleteParticipantCompany(final AwzelParticipantCompany company) {
		// A null company is skipped, but the table is still refreshed and listeners are still
		// notified.
		if (company != null) {
			company.delete();
		}
		refreshTable();
	}

	public static void refreshTable() {
		if (provider != null) {
			// asyncExec returns at once, so the table reloads later on the UI thread. Listeners
			// below are called before that reload happens.
			Display.getDefault().asyncExec(() -> provider.refresh());
		}
		for (AwzelParticipantChangeListener listener : LISTENERS) {
			listener.changed();
		}
	}

	public static void registerListener(AwzelParticipantChangeListener l) {
		LISTENERS.add(l);
	}

	public static void unregisterListener(AwzelParticipantChangeListener l) {
		LISTENERS.remove(l);
	}

	public static Map<String, AwzelParticipantContactPerson> getSortedParticipant() {
		Query<AwzelParticipantContactPerson> query = AwzelParticipantContactPerson.findAll(Util.getCurrentUser());
		MyConsumer consumer = new MyConsumer();
		// findEach streams rows into the consumer one by one instead of building a full list
		// first.
		query.findEach(consumer);
		// The result is a TreeMap, so iteration follows the natural String order of the keys. If
		// two participants share a key, the one streamed later replaces the earlier one.
		return consumer.result;
	}

	@Override
	public void createColumns() {
		// The property strings mirror the fields that getText joins for each column.
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.company"), "company.name, company.instituteId");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.contactPerson"), "surname, firstName");
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.departement"), "department");
	}

	@Override
	public String getText(final AwzelParticipantContactPerson object, final int columnIndex) {
		// If the company is null, column 0 matches none of the branches and the method returns
		// null.
		if (columnIndex == 0 && object.getCompany() != null) {
			StringBuilder sb = new StringBuilder();
			if (object.getCompany().getName() != null) {
				sb.append(object.getCompany().getName());
			}
			// Each part is appended only if it is non-null, and a separator is added only when
			// text already precedes it. For example, name "Alpha" and institute "123" give "Alpha
			// - 123", while an institute alone gives "123".
			if (object.getCompany().getInstituteId() != null) {
				if (sb.length() > 0) {
					sb.append(" - ");
				}
				sb.append(object.getCompany().getInstituteId());
			}
			return sb.toString();
		} else if (columnIndex == 1) {
			StringBuilder sb = new StringBuilder();
			// Builds "title surname, firstName - extranetId", skipping null parts. For example,
			// "Dr.", "Meyer", "Ann" and "X1" give "Dr. Meyer, Ann - X1", and a first name alone
			// gives just "Ann".
			if (object.getTitle() != null) {
				sb.append(object.getTitle());
			}
			if (object.getSurname() != null) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(object.getSurname());
			}
			if (object.getFirstName() != null) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(object.getFirstName());
			}
			if (object.getExtranetId() != null) {
				if (sb.length() > 0) {
					sb.append(" - ");
				}
				sb.append(object.getExtranetId());
			}
			return sb.toString();
		} else if (columnIndex == 2) {
			return object.getDepartment();
		}
		return null;
	}

	@Override
	public Image getImage(final AwzelParticipantContactPerson object, final int columnIndex) {
		return null;
	}

	private static class MyConsumer implements Consumer<AwzelParticipantContactPerson> {

		/**
		 * Receives one entry per streamed participant and keeps its keys in sorted order.
		 */
		final SortedMap<String, AwzelParticipantContactPerson> result = new TreeMap<String, AwzelParticipantContactPerson>();

		@Override
		public void accept(final AwzelParticipantContactPerson person) {
			final StringBuilder key = new StringBuilder();
			if (person.getCompany() != null && person.getCompany().getName() != null) {
				key.append(person.getCompany().getName());
			}
			// The institute id is wrapped in parentheses only when a company name precedes it.
			// Otherwise it starts the key on its own.
			if (person.getCompany() != null && person.getCompany().getInstituteId() != null) {
				if (key.length() > 0) {
					key.append(" (");
					key.append(person.getCompany().getInstituteId());
					key.append(')');
				} else {
					key.append(person.getCompany().getInstituteId());
				}
			}
			// The first name is added only together with a surname. For example, company "Alpha",
			// institute "123", surname "Meyer" and first name "Ann" give the key "Alpha (123) -
			// Meyer, Ann". With no company the key is "Meyer, Ann", and with nothing set it is "".
			if ((person.getSurname() != null)) {
				if (key.length() > 0) {
					key.append(" - ");
				}
				key.append(person.getSurname());
				if ((person.getFirstName() != null)) {
					key.append(", ");
					key.append(person.getFirstName());
				}
			}
			result.put(key.toString(), person);
		}
	}
}
