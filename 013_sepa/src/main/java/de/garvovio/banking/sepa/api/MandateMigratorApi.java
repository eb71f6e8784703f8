/*
 * Switches recipients between payment types by running direct SQL updates on PaymentRecipient.
 * With migrate set, it moves type 2 recipients that have a mandate id to type 6. If any rows
 * changed, it loads the SEPA originators of all tenants. When exactly one valid creditor, or else
 * one shared valid creditor id, is found, that value is written into every mandate and each
 * mandate is saved. Without migrate, it moves every type 6 recipient back to type 2. The
 * constructor only stores the user used for saving, the locale for the task name and the logger.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.api.DatabaseConnection;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.persistence.DBType;
import de.garvovio.util.BLLogger;
import de.garvovio.util.IProgressMonitorWrapper;

import io.ebean.Update;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class MandateMigratorApi {
    
    private final User user;
    private final Locale locale;
    private final BLLogger logger;
    
    public MandateMigratorApi(final User currentUser, final Locale currentLocale, final BLLogger logger){
        
        this.user = currentUser;
        this.locale = currentLocale;
        this.logger = logger;
    
    }
    
    public void run(IProgressMonitorWrapper monitor, final boolean migrate){
        
        monitor.beginTask(SepaApiMessages.getString(locale, "mandatemigrator.taskname"), 100);

        if(migrate) {

            Update<PaymentRecipient> update;

            // Oracle stores an empty string as NULL, so IS NOT NULL is enough there. On Oracle, a
            // comparison with '' would never be true and would match no rows, so the <> '' test is
            // used only for other databases.
            if(DBType.ORACLE.equals(DatabaseConnection.getInstance().getDbType())) {

                update = DB.createUpdate(PaymentRecipient.class, "UPDATE PaymentRecipient SET payment_type=6 WHERE payment_type=2 AND sepa_mandate_id IS NOT NULL");

            } else {

                update = DB.createUpdate(PaymentRecipient.class, "UPDATE PaymentRecipient SET payment_type=6 WHERE payment_type=2 AND sepa_mandate_id IS NOT NULL AND sepa_mandate_id <> ''");

            }

            // The number of changed rows decides whether the creditor step below runs at all.
            int recipients = update.execute();
            monitor.worked(50);

            logger.logInfo("Created " + recipients + " mandates by changing payment type to mandate.");

            if(recipients > 0){

                // 1. We read out all originators
                // 2. If an unique creditor is found, we set its name and creditor id on all mandates
                // 3. Otherwise, if an unique creditor id is found, we set only this id on all mandates
                // 4. We call data.save() for all mandates with forceSave=false

                final boolean forceSave = false;

                // Originators from every tenant are pooled, so a single creditor must hold across
                // all tenants.
                List<PaymentOriginator> originators = PaymentOriginator.findSEPAOriginators(Tenant.getAllTenants());
                
                if(originators != null && originators.size() > 0) {
    
                    SepaOriginatorData uniqueCreditor = getUniqueCreditor(originators);
    
                    if(uniqueCreditor != null) {
    
                        // Mandates of all tenants are fetched, so the creditor is written to every
                        // mandate, including ones not converted in this run.
                        List<PaymentRecipient> mandates = PaymentRecipient.findRecipientsForPaymentType(PaymentType.MANDATE, Tenant.getAllTenants());
    
                        for(PaymentRecipient pr : mandates){
    
                            SepaMandateData data = new SepaMandateData();
    
                            try{
    
                                data.setPaymentRecipient(pr);
                                data.setCreditor(uniqueCreditor.getName());
                                data.setCreditorId(uniqueCreditor.getCreditorId());
                                // A failed save is logged, and the loop goes on with the next
                                // mandate.
                                data.save(user, forceSave);
                            }
                            catch(IOException ex){
    
                                logger.logError("Failed to update SEPA mandate!", ex);
                            }
                        }
                    }
                    else{
    
                        // Fallback when no unique creditor exists: an id shared by all valid
                        // originators is set, and the creditor name on each mandate stays as it
                        // was.
                        String uniqueCreditorId = getUniqueCreditorId(originators);
    
                        if(uniqueCreditorId != null){
    
                            List<PaymentRecipient> mandates = PaymentRecipient.findRecipientsForPaymentType(PaymentType.MANDATE, Tenant.getAllTenants());
    
                            for(PaymentRecipient pr : mandates){
    
                                SepaMandateData data = new SepaMandateData();
    
                                try{
    
                                    data.setPaymentRecipient(pr);
                                    data.setCreditorId(uniqueCreditorId);
                                    data.save(user, forceSave);
                                }
                                catch(IOException ex){
    
                                    logger.logError("Failed to update SEPA mandate!" ,ex);
                                }
                            }
                        }
                    }
                }
            }
        }
        else{
            
            // Reverting ignores the mandate id, touches no creditor data and does not depend on
            // the row count.
            Update<PaymentRecipient> update = DB.createUpdate(PaymentRecipient.class, "UPDATE PaymentRecipient SET payment_type=2 WHERE payment_type=6");

            int recipients = update.execute();
            monitor.worked(50);
            
            logger.logInfo("Update " + recipients + " mandates. Reset payment type to SEPA!");
            
        }

        // Together with the worked(50) in each branch, this completes the 100 units of the task.
        monitor.worked(50);
    
    }
    
    /**
     * Returns the only originator with a valid creditor id. It returns null when none has one, or
     * when two do, even if their ids match. An originator that fails to load is skipped with a
     * warning and does not count.
     */
    private SepaOriginatorData getUniqueCreditor(List<PaymentOriginator> originators){
    
        SepaOriginatorData uniqueCreditor = null;
        
        for(PaymentOriginator o : originators){

            SepaOriginatorData data = new SepaOriginatorData();
            
            try {
                data.setPaymentOriginator(o);

                if(data.getCreditorId() != null && SEPAUtil.checkCreditorId(data.getCreditorId())) {
                    if(uniqueCreditor == null) {
                        uniqueCreditor = data;
                    } else {
                        logger.logInfo("MandateMigrator found 2 differend creditors: " + data.getName() + ", " + uniqueCreditor.getName() + " -> Creditor has to be set manually on the mandates.");
                        return null;
                    }
                }
            } catch (IOException e) {
                logger.logWarning("Failed to load SEPA originator!", e);
            }
        }
        
        return uniqueCreditor;
    }
    
    /**
     * Compares ids rather than originators, so several originators with the same valid id still
     * count as one. For example, ids X and X give X, while X and Y give null after logging.
     */
    private String getUniqueCreditorId(List<PaymentOriginator> originators){
        
        String uniqueCreditorId = null;
        
        for(PaymentOriginator o : originators){
            
            SepaOriginatorData data = new SepaOriginatorData();
            
            try {
                data.setPaymentOriginator(o);

                if(data.getCreditorId() != null && SEPAUtil.checkCreditorId(data.getCreditorId())) {
                    if(uniqueCreditorId == null || uniqueCreditorId.equals(data.getCreditorId())) {
                        uniqueCreditorId = data.getCreditorId();
                    } else {
                        logger.logInfo("MandateMigrator found 2 differend creditorIds: " + data.getCreditorId() + ", " + uniqueCreditorId + " -> CreditorId has to be set manually on the mandates.");
                        return null;
                    }
                }
            } catch (IOException e) {
                logger.logWarning("Failed to load SEPA originator!", e);
            }
        }
        
        return uniqueCreditorId;
    }
}
