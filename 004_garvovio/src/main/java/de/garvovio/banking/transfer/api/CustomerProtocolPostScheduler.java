/*
 * Schedules and evaluates customer protocol fetches. fetchProtocolAfterSend plans a delayed
 * protocol fetch for a bank user using a temporary scheduler with a negated id. fetchProtocolNow
 * starts such a fetch at once. Both tag the scheduler with CustomerProtocolPreScheduler as its
 * order-or-file type. doPostProcessing later parses a fetched file with the parser that matches
 * the bank's configured protocol format, passing the results to the listeners from
 * getProtocolListeners.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.ProtocolFormat;
import de.garvovio.banking.api.ProtocolListener;
import de.garvovio.banking.api.ProtocolProcessing;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.transfer.gui.PreferenceConstants;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CustomerProtocolPostScheduler implements Processing {

    public static ScheduledFuture<List<Fetch>> fetchProtocolAfterSend(EbicsWorker worker, BankUser bankUser) {
        User user = bankUser.getUser();
        DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, user);
        // The delay preference is in seconds, since it is multiplied by 1000 below; zero disables
        // the follow-up fetch.
        int ptkDelay = preferenceStore.getInt(PreferenceConstants.PTK_DELAY);
        if(ptkDelay == 0) {
            return null;
        }
        Scheduler scheduler = new Scheduler();
        scheduler.setId(0 - bankUser.getId().intValue());  // Minus sign indicates non persistent schedule
        // Looks up a fetch that is already planned for the same temporary id.
        Date nextFetch = FetchScheduler.nextFetch(scheduler.getId());
        int delay = ptkDelay * 1000;
        if(nextFetch != null) {
            long timeDiff = nextFetch.getTime() - System.currentTimeMillis();
            // If that fetch is at least half the delay away, no new fetch is planned. E.g. with a
            // 60-second delay, a fetch due in 30,000 ms or more makes this return null, while one
            // due in 20,000 ms, or one already past, lets a new fetch be scheduled.
            if(timeDiff >= ptkDelay * 500) {
                return null;
            }
        }
        scheduler.setBankUser(bankUser);
        scheduler.setOrderOrFileType(CustomerProtocolPreScheduler.class.getName());
        // The worker supplier ignores its argument and always returns the given worker.
        return FetchScheduler.fetchWithDelay(scheduler, scheduler2 -> worker, delay , TimeUnit.MILLISECONDS, true);
    }

    /**
     * Starts PTK fetch without delay.
     * @param worker A specific worker for executing fetches
     * @param bankUser The BankUser for creating the fetches
     * @return The future
     */
    public static ScheduledFuture<List<Fetch>> fetchProtocolNow(EbicsWorker worker, BankUser bankUser) {
		// Unlike the delayed variant, this sets no id and checks no preference.
		Scheduler scheduler = new Scheduler();
        scheduler.setBankUser(bankUser);
        scheduler.setOrderOrFileType(CustomerProtocolPreScheduler.class.getName());
        return FetchScheduler.fetchNow(scheduler, worker);
    }

    @Override
    public void doPostProcessing(Fetch fetch) throws Exception {
        CustomerProtocolSettings customerProtocol = CustomerProtocolSettings.byBank(fetch.getBank());
        // Only a fetch whose order type equals the name of the bank's protocol format is parsed;
        // other fetches are ignored.
        if(fetch.getOrderType().equals(customerProtocol.getProtocolFormat().name())) {
            ProtocolProcessing processing = new ProtocolProcessing(fetch.getBank(), getProtocolListeners());
            try(InputStream stream = EncryptData.getInstance().openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()))) {
                // For formats other than HAC, PTK and PSR, the stream is opened and closed without
                // being parsed.
                if(customerProtocol.getProtocolFormat() == ProtocolFormat.HAC) {
                    processing.parseHAC30(stream);
                } else if(customerProtocol.getProtocolFormat() == ProtocolFormat.PTK) {
                    processing.parsePTK(stream);
                } else if(customerProtocol.getProtocolFormat() == ProtocolFormat.PSR) {
                    processing.parsePSR(stream);
                }
            }
        }
    }

    /**
     * Returns a new array holding one CustomerProtocolProcessing on each call; subclasses can
     * override this to supply other listeners.
     */
    protected ProtocolListener[] getProtocolListeners() {
        return new ProtocolListener[] { new CustomerProtocolProcessing() };
    }
}
