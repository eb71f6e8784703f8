/*
 * Wraps a periodic payment or a payment template so that its generic purpose text can be stored
 * and expanded for a given date. Subclasses only read and write the underlying field, while the
 * final methods decide what is stored and how it is evaluated. Because the constructor is private,
 * only the two factory methods here create instances.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.task.Substitution;

import java.util.Date;

/**
 * Abstracts away the purpose extension
 */
public abstract class GenericPurposeHandler {

	private GenericPurposeHandler() {
	}

	public final String evaluatePurposeForDate(Date date) {
		if (getGenericPurpose() == null) {
			return null;
		}

		try {
			final Substitution substituter = new Substitution(date);
			return substituter.substitute(getGenericPurpose());
		} catch (Exception e) {
			// On any substitution failure the unexpanded text is returned instead of null.
			return getGenericPurpose();
		}
	}

	public final void setGenericPurpose(String genericPurpose) {
		// Only text containing a $(DATE placeholder is kept; anything else clears the field, so
		// hasGenericPurpose() is true only for text that needs substitution.
		if (genericPurpose != null && genericPurpose.contains("$(DATE")) {
			internalSetGenericPurpose(genericPurpose);
		} else {
			internalSetGenericPurpose(null);
		}
	}

	public final boolean hasGenericPurpose() {
		return getGenericPurpose() != null;
	}

	protected abstract void internalSetGenericPurpose(final String genericPurpose);

	protected abstract String getGenericPurpose();

	public static GenericPurposeHandler getGenericPurposeHandlerForPeriodicPayment(final PeriodicPayment p) {
		return new GenericPurposeHandler() {

			@Override
			protected void internalSetGenericPurpose(String genericPurpose) {
				p.setGenericPurpose(genericPurpose);
			}

			@Override
			protected String getGenericPurpose() {
				return p.getGenericPurpose();
			}
		};
	}

	public static GenericPurposeHandler getGenericPurposeHandlerForPaymentTemplate(final PaymentTemplate p) {
		return new GenericPurposeHandler() {

			@Override
			protected void internalSetGenericPurpose(String genericPurpose) {
				p.setGenericPurpose(genericPurpose);
			}

			@Override
			protected String getGenericPurpose() {
				return p.getGenericPurpose();
			}
		};
	}

}
