/*
 * Wizard page for recording SEPA instant credit transfers, built on SEPAPaymentPage. It offers
 * only the instant-transfer payment types and uses a combined date-and-time group. The execution
 * time stays optional: it is shown again only when an existing payment keeps its date. Holiday
 * checks and the BIC service are switched off for this page.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.widgets.Composite;

public class SEPAInstantCreditPaymentPage extends SEPAPaymentPage {
    public SEPAInstantCreditPaymentPage(SEPAPayment payment, boolean allowBankSelection) {
        super("SEPAInstantCreditPaymentPage", "SEPAInstantCreditPaymentPage", payment, allowBankSelection);
    }

    protected PaymentTransferType.PmtType[] getPmtTypes() {
        return SepaApi.PmtTypesForInstantTransferRecording;
    }

    protected String getContextHelpId() {
        return "de.garvovio.banking.sepa.payments_sepa_transfer";
    }

    @Override
    protected void createExecutionDateControls(Composite container) {
        createExecutionDateTimeGroup(container);
    }

    @Override
    protected void intializeExecutionDataControls() {
        // Time controls start disabled, and setExecutionDataOnPage decides later whether to enable
        // them.
        enableExecutionTimeControls(false);
    }

    @Override
    protected void setExecutionDataOnPage(Date date, boolean editMode) {
        Calendar currentDate = Calendar.getInstance();
        // The next working day after now is passed to setExecutionDate together with the payment's
        // own date.
        Date nextWorkDay = DateUtils.getNextWorkingDay(currentDate).getTime();

        setExecutionDate(date, nextWorkDay);
        // Time is editable only when editing an existing payment whose date did not change, and
        // then its stored time is restored; new payments or a changed date start with no time.
        if (executionDateHasChanged() || !editMode) {
            enableExecutionTimeControls(false);
        } else {
            enableExecutionTimeControls(true);
            setExecutionTime(date);
        }
    }

    @Override
    protected void storeExecutionData(SEPAPayment payment) {
        Date paymentDate;
        // With a time selected, the full date-time is stored and the time flag set; otherwise only
        // the date, with the flag cleared. The bank's payment properties go along to
        // setExecutionDate in both cases.
        if (isExecutionTimeSelected()) {
            payment.setHasExecutionTime(true);
            paymentDate = getExecutionDateTime();
        } else {
            payment.setHasExecutionTime(false);
            paymentDate = getExecutionDate();
        }

        payment.setExecutionDate(paymentDate, PaymentProperties.findForBank(payment.getBank()));
    }

    @Override
    protected final boolean isInstantCreditPaymentPage() {
        return true;
    }

    @Override
    protected boolean isTargetHolidayDay(Date targetDate) {
        // Returns false for every date, so no target date is treated as a holiday on this page.
        return false;
    }

    @Override
    protected boolean isCreditorReferenceAllowed() {
        return true;
    }

    @Override
    protected final BicLoader.Service getSclService() {
        return null;
    }
}
