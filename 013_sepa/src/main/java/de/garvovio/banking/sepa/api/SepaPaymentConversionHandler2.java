/*
 * Adapts the generic payment conversion handler to the newer csv/xls converter, driven by a
 * ConverterFormat type: SEPA credit, SEPA debit, or a pain.001 international or relay variant. The
 * type picks the default Format2 and the stored formats searched for the user. Each Format2 built
 * from a stored entry gets its international and relay flags from that entry's own type and this
 * handler's SEPA version. Both file checks cap the payment count and hand a
 * TooManyPaymentsException to the base class, while other errors are only logged and reported as
 * no match.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentConversionHandler2;
import de.garvovio.format.csv.TooManyPaymentsException;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.csv.CSVConverter;
import de.garvovio.format.sepa.csv.Converter2;
import de.garvovio.format.sepa.csv.Format2;
import de.garvovio.format.sepa.csv.XLSColumHandler;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Handles conversion of a csv/xls file to a file, which can be used in a SEPA file.
 * Supports saving of format information, and most times will find the required format.
 */
public final class SepaPaymentConversionHandler2 extends PaymentConversionHandler2<Format2> {

    private final GeneralSEPAWriter.Version sepaVersion;
    private final ConverterFormat.Type type;
    private final boolean usedByImport;

    public SepaPaymentConversionHandler2(GeneralSEPAWriter.Version sepaVersion, ConverterFormat.Type type, BLLogger logger, File file) {
        // Defaults usedByImport to false, so relay formats are limited to one payment.
        this(sepaVersion, type, logger, file, false);
    }

    @SuppressWarnings("LeakingThisInConstructor")
    public SepaPaymentConversionHandler2(GeneralSEPAWriter.Version sepaVersion, ConverterFormat.Type type, BLLogger logger, File file, boolean usedByImport) {
        super(logger, file);
        this.sepaVersion = sepaVersion;
        this.type = type;
        this.usedByImport = usedByImport;
    }

    /**
     * @deprecated: use {@link #SepaPaymentConversionHandler2(de.garvovio.format.sepa.GeneralSEPAWriter.Version, de.garvovio.banking.database.vo.ConverterFormat.Type, de.garvovio.util.BLLogger, java.io.File)}
     */
    @Deprecated
    public SepaPaymentConversionHandler2(GeneralSEPAWriter.Version sepaVersion, boolean isCredit, BLLogger logger, File file) {
        super(logger, file);
        this.sepaVersion = sepaVersion;
        // Maps the boolean onto the two SEPA types, so this constructor never yields an
        // international or relay handler.
        this.type = isCredit ? ConverterFormat.Type.SEPA_CREDIT : ConverterFormat.Type.SEPA_DEBIT;
        this.usedByImport = false;
    }

    @Override
    public Format2 getDefaultFormat() {
        // Compared from the constant side, so a null type falls through to the credit default, as
        // do SEPA_CREDIT and any other type.
        if (ConverterFormat.Type.PAIN_001_INTERNATIONAL.equals(type)) {
            return Format2.DEFAULT_PAIN_001_INTERNATIONAL;
        } else if (ConverterFormat.Type.PAIN_001_RELAY.equals(type)) {
            return Format2.DEFAULT_PAIN_001_RELAY;
        } else if (ConverterFormat.Type.SEPA_DEBIT.equals(type)) {
            return Format2.DEFAULT_DEBIT;
        } else {
            return Format2.DEFAULT_CREDIT;
        }
    }

    @Override
    protected Format2 getFormat(ConverterFormat cf) {
        Format2 f = new Format2(cf.getFormat(), cf.getCountryCode(), new XLSColumHandler());
        // A PAIN_001_RELAY entry sets both flags, a PAIN_001_INTERNATIONAL entry only the
        // international one.
        f.setCreateInternationalPayments(ConverterFormat.Type.PAIN_001_INTERNATIONAL.equals(cf.getType()) || ConverterFormat.Type.PAIN_001_RELAY.equals(cf.getType()));
        f.setCreateRelayPayments(ConverterFormat.Type.PAIN_001_RELAY.equals(cf.getType()));
        f.setSepaVersion(sepaVersion);
        return f;
    }

    @Override
    protected int checkXls(Format2 f, ConverterFormat cf) {
        try {
            return Converter2.checkXLS(file, f, cf.hasHeader(), getMaxCountPayments(cf, usedByImport));

        } catch (TooManyPaymentsException e) {
            // The exception is kept for the base class and the method then returns -1, the same
            // value as any other failure.
            setTooManyPaymentsException(e);

        } catch (Exception e) {
            if (logger != null) {
                logger.logInfo("Converter with id " + cf.getId() + " and type " + cf.getType() + " cannot convert :" + e.getMessage());
            }
        }
        return -1;
    }

    @Override
    protected boolean checkCSVFile(Format2 f, ConverterFormat cf) {
        try {
            // Reports true only when the check completes without throwing.
            CSVConverter.checkCSVFile(file, f, cf.hasHeader(), getMaxCountPayments(cf, usedByImport));
            return true;

        } catch (TooManyPaymentsException e) {
            setTooManyPaymentsException(e);

        } catch (Exception e) {
            if (logger != null) {
                logger.logInfo("Converter with id " + cf.getId() + " and type " + cf.getType() + " cannot convert :" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Relay formats allow only a single payment unless used by import; -1 means no limit.
     */
    private int getMaxCountPayments(ConverterFormat cf, boolean usedByImport) {
        // Example: a PAIN_001_RELAY entry outside import gets a cap of 1, so a second payment in
        // the file exceeds it; with usedByImport true the cap is lifted.
        if (ConverterFormat.Type.PAIN_001_RELAY.equals(cf.getType()) && (!usedByImport)) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    protected List<ConverterFormat> getFormats(User user) {
        List<ConverterFormat> formats = ConverterFormat.findAllByType(type, user);
        if (formats.isEmpty()) {
            ConverterFormat cf = new ConverterFormat();
            cf.setType(type);
            // The saved default uses the format text of getDefaultFormat for this handler's type,
            // a semicolon separator, a header line and the platform charset, owned by the user's
            // first tenant.
            cf.setFormat(getDefaultFormat().toString());
            cf.setEncoding(Charset.defaultCharset().name());
            cf.setFieldSeparator(";");
            cf.setHasHeader(true);
            cf.setTenant(user.getTenants().get(0));
            cf.save();
            formats.add(cf);
        }
        return formats;
    }
}
