package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.OriginatorData;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.BaseWizardPage;

import java.io.IOException;
import java.util.Properties;

/**
 * CFONB160 originator entity.
 */
public final class CFONB160Originator extends AbstractOriginator {

    /**
     * Property keys for originator information.
     */
    private enum OriginatorInfoPropKeys {

        // CHECKSTYLE:OFF
        ID("id"),
        /**
         * These keys name the stored id and siren, so renaming one loses the values already stored
         * for existing originators.
         */
        SIREN("siren");
        // CHECKSTYLE:ON

        private final String key;

        /**
         * @param key The according property key
         */
        private OriginatorInfoPropKeys(final String key) {
            this.key = key;
        }

        /**
         * @return The according property key
         */
        public String getKey() {
            return key;
        }
    }

    /**
     * Create new CFONB160 originator.
     */
    public CFONB160Originator() {
        final PaymentOriginator originator = new PaymentOriginator();

        // Every new originator is tagged CFONB160.
        originator.setPaymentType(PaymentType.CFONB160);
        setPaymentOriginator(originator);
    }

    /**
     * Create new CFONB160 originator.
     *
     * @param originator Payment originator
     */
    public CFONB160Originator(final PaymentOriginator originator) {
        setPaymentOriginator(originator);
    }

    @Override
    protected BaseWizardPage[] getModifyPages() {
        final BaseWizardPage[] pages = new BaseWizardPage[] { new CFONB160OriginatorPage(this) };
        return pages;
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.CFONB160;
    }

    /**
     * @return the id
     */
    public String getId() {
        // Id and siren are kept in the Cfonb160OriginatorData created by createOriginatorData, not
        // in the PaymentOriginator itself.
        return getCfonb320OriginatorData().getId();
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        getCfonb320OriginatorData().setId(id);
    }

    /**
     * @return the siren
     */
    public String getSiren() {
        return getCfonb320OriginatorData().getSiren();
    }

    /**
     * @param siren the siren to set
     */
    public void setSiren(String siren) {
        getCfonb320OriginatorData().setSiren(siren);
    }

    @Override
    protected void createOriginatorData(PaymentOriginator paymentOriginator) throws IOException {
        // getCfonb320OriginatorData casts to this class, so a different OriginatorData here would
        // make that cast fail.
        originatorData = new Cfonb160OriginatorData();
        originatorData.setPaymentOriginator(paymentOriginator);
    }

    /**
     * @return CFONB 160 specific originator data
     */
    private Cfonb160OriginatorData getCfonb320OriginatorData() {
        return (Cfonb160OriginatorData) originatorData;
    }

    /**
     * Reuses the tenant's originator with the payment's originator name, or creates one. LCR
     * payments set only the siren and other non-credit payments only the id. Credit transfers
     * change neither, and the other field keeps its stored value.
     */
    public static void saveOriginatorFromPayment(final CFONB160Payment payment) {
        final PaymentOriginator paymentOriginator = PaymentOriginator.findOriginatorByName(
                PaymentType.CFONB160, payment.getOrigName(), payment.getBank().getTenant());

        CFONB160Originator originator;

        if (paymentOriginator == null) {
            originator = new CFONB160Originator();
            originator.setName(payment.getOrigName());
            originator.setTenant(payment.getBank().getTenant());
        } else {
            originator = new CFONB160Originator(paymentOriginator);
        }
        if (payment.isLCRPayment()) {
            originator.setSiren(payment.getOrigSiren());
        } else if (!payment.isCredit()) {
            originator.setId(payment.getOrigId());
        }

        originator.save();
    }

    /**
     * CFONB160 originator data customized.
     */
    private final class Cfonb160OriginatorData extends OriginatorData {

        private String id;

        private String siren;

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @param id the id to set
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * @return the siren
         */
        public String getSiren() {
            return siren;
        }

        /**
         * @param siren the siren to set
         */
        public void setSiren(String siren) {
            this.siren = siren;
        }

        @Override
        public void loadFromMultiwebProperties(final Properties multiwebProperties) {
            // Since CFONB 160 has no multiweb settings, do nothing here.
        }

        @Override
        public PaymentType getPaymentType() {
            return PaymentType.CFONB160;
        }

        @Override
        protected void loadOriginatorInfo() throws IOException {
            final Properties properties = loadOriginatorInfoProperties();
            // A missing key loads as null.
            id = properties.getProperty(OriginatorInfoPropKeys.ID.getKey());
            siren = properties.getProperty(OriginatorInfoPropKeys.SIREN.getKey());
        }

        @Override
        protected void buildOriginatorInfo() throws IOException {
            final Properties properties = new Properties();
            setPropertyKey(properties, OriginatorInfoPropKeys.ID, id);
            setPropertyKey(properties, OriginatorInfoPropKeys.SIREN, siren);
            setOriginatorInfoProperties(properties);
        }

        /**
         * Sets the particular property key or removes it if value is <code>null</code>.
         *
         * @param properties Properties to update
         * @param key Property key
         * @param value Property value
         */
        private void setPropertyKey(final Properties properties,
                final OriginatorInfoPropKeys key,
                final String value) {
            // A null value removes the key instead, since Properties, being a Hashtable, rejects
            // null values.
            if (value == null) {
                properties.remove(key.getKey());
            } else {
                properties.setProperty(key.getKey(), value);
            }
        }
    }
}
