/*
 * Refreshes exchange rates at workbench startup and offers static euro conversion helpers backed
 * by PaymentExchangeRate. earlyStartup does nothing when the DISABLE_CURRENCY_UPDATE preference is
 * set. Otherwise it schedules an UpdateJob at once when no rate is stored or the next due time has
 * passed, and schedules a delayed system job in all other cases. The job runs CurrencyUpdateRunner
 * and turns its outcome into an Eclipse status.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.vo.PaymentExchangeRate;
import de.garvovio.banking.payments.api.CurrencyUpdateRunner;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IStartup;

/**
 * Updates currency rates for non-euro currencies
 */
public class CurrencyUpdate implements IStartup {

    /**
     * converts to EURO
     * @param valueToConvert
     * @param currency
     * @return the converted value, or null if no exchange rate is known
     */
    public static BigDecimal convertToEURO(BigDecimal valueToConvert, Currency currency) {
        // The rate is looked up by the currency's code; an unknown code gives null, and so does
        // the method.
        PaymentExchangeRate exchangeRate = PaymentExchangeRate.findExchangeRate(currency.getCurrencyCode());
        
        if (exchangeRate == null) {
        	return null;
        }
        
        return exchangeRate.convertToEURO(valueToConvert);
    }

    /**
     * Same as convertToEURO in the other direction, with null when no rate is stored for the
     * currency's code.
     */
    public static BigDecimal convertFromEURO(BigDecimal valueToConvert, Currency currency) {
        PaymentExchangeRate exchangeRate = PaymentExchangeRate.findExchangeRate(currency.getCurrencyCode());
        
        if (exchangeRate == null) {
        	return null;
        }
        
        return exchangeRate.convertFromEURO(valueToConvert);
    }

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISABLE_CURRENCY_UPDATE)) {
			return;
		}
		
		Timestamp lastUpdate = PaymentExchangeRate.getLatestExchangeRateDate();

		if (lastUpdate == null) {
			// no exchange rate loaded, load now
			new UpdateJob().schedule();
		} else {
			// exchange rate loaded
			Calendar cal = Calendar.getInstance();
			// The next due time is 14:15 on the day after the latest rate date; for example, a
			// latest date of Monday 09:00 becomes Tuesday 14:15, because the time is set before
			// the day is added.
			cal.setTime(lastUpdate);
			cal.set(Calendar.HOUR_OF_DAY, 14);
			cal.set(Calendar.MINUTE, 15);
			cal.add(Calendar.DATE, 1);
			
			Calendar currentTimestamp = Calendar.getInstance();
			
			// If the due time is already past, the update runs immediately.
			if (cal.before(currentTimestamp)) {
				// next update time has already passed
				new UpdateJob().schedule();
			} else {
				// Otherwise the job waits until 15 minutes after the due time; for Tuesday 14:15
				// it runs at 14:30, with the delay being that time minus now in milliseconds.
				cal.add(Calendar.MINUTE, 15);
				
				UpdateJob job = new UpdateJob();
				// As a system job it is not shown to the user as a regular background task.
				job.setSystem(true);
				job.schedule(cal.getTimeInMillis() - currentTimestamp.getTimeInMillis());
			}
		}
	}
	
	private static class UpdateJob extends Job {

		public UpdateJob() {
			super(Messages.getString("Payment.currency.update.title")); //$NON-NLS-1$
		}
		
		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
		 */
		protected IStatus run(IProgressMonitor monitor) {
			
			try {
				CurrencyUpdateRunner runner = new CurrencyUpdateRunner(Activator.getBLLogger());
				runner.run();
				
				if (runner.getException() != null) {
					if (runner.getException() instanceof IOException) {
						// A failed fetch with an IOException ends as CANCEL_STATUS rather than an
						// error; any other stored exception becomes an ERROR status.
						return Status.CANCEL_STATUS;
					} else {
						return new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0, 
								Messages.getString("Payment.currency.update.error"), runner.getException()); //$NON-NLS-1$
					}
				}
			} catch (Throwable e) {
				// Any Throwable thrown while running becomes an ERROR status with its text
				// appended to the message.
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0,
						Messages.getString("Payment.currency.update.error") + e.toString(), e); //$NON-NLS-1$
			}
			
			return Status.OK_STATUS;
		}
	}
}
