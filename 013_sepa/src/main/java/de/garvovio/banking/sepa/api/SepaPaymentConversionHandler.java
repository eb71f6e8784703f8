/*
 * Adapts the generic payment conversion handler to the older SEPA csv/xls converter, with one flag
 * choosing between credit and debit throughout. The flag selects the default Format and the
 * ConverterFormat type looked up for the user, while every Format built from a stored entry gets
 * the SEPA version given at construction. When the user has no stored format of that type,
 * getFormats creates, saves and returns a default entry, so the list it returns is never empty.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentConversionHandler;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.csv.Converter;
import de.garvovio.format.sepa.csv.Format;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Handles conversion of a csv/xls file to a file, which can be used in a SEPA file.
 * Supports saving of format information, and most times will find the required format.
 */
public final class SepaPaymentConversionHandler extends PaymentConversionHandler<Format> {

    private final GeneralSEPAWriter.Version sepaVersion;
    private final boolean isCredit;

    @SuppressWarnings("LeakingThisInConstructor")
    public SepaPaymentConversionHandler(GeneralSEPAWriter.Version sepaVersion, boolean isCredit, BLLogger logger, File file) {
        super(logger, file);
        this.sepaVersion = sepaVersion;
        this.isCredit = isCredit;
    }

    @Override
    public Format getDefaultFormat() {
        return isCredit ? Format.DEFAULT_CREDIT : Format.DEFAULT_DEBIT;
    }

    @Override
    protected Format getFormat(ConverterFormat cf) {
        // Format text and country code come from the stored entry; the SEPA version is not stored
        // there and is set from this handler.
        Format f = new Format(cf.getFormat(), cf.getCountryCode());
        f.setSepaVersion(sepaVersion);
        return f;
    }

    @Override
    protected int checkXls(Format f, boolean hasHeaderLine) {
        // Both checks delegate to the converter with the file given to the constructor and return
        // its result unchanged.
        return Converter.checkXLS(file, f, hasHeaderLine);
    }

    @Override
    protected boolean checkCSVFile(Format f, boolean hasHeaderLine) {
        return Converter.checkCSVFile(file, f, hasHeaderLine);
    }

    @Override
    protected List<ConverterFormat> getFormats(User user) {
        List<ConverterFormat> formats = ConverterFormat.findAllByType(isCredit ? ConverterFormat.Type.SEPA_CREDIT : ConverterFormat.Type.SEPA_DEBIT, user);
        if (formats.isEmpty()) {
            if (isCredit) {
                ConverterFormat cf = new ConverterFormat();
                cf.setType(ConverterFormat.Type.SEPA_CREDIT);
                cf.setFormat(Format.DEFAULT_CREDIT.toString());
                cf.setEncoding(Charset.defaultCharset().name());
                cf.setFieldSeparator(";");
                cf.setHasHeader(true);
                // Assumes the user has at least one tenant; the first one owns the new default
                // entry, which is saved before it is added to the list.
                cf.setTenant(user.getTenants().get(0));
                cf.save();
                formats.add(cf);

            } else {
                ConverterFormat cf = new ConverterFormat();
                cf.setType(ConverterFormat.Type.SEPA_DEBIT);
                cf.setFormat(Format.DEFAULT_DEBIT.toString());
                cf.setEncoding(Charset.defaultCharset().name());
                cf.setFieldSeparator(";");
                cf.setHasHeader(true);
                cf.setTenant(user.getTenants().get(0));
                cf.save();
                formats.add(cf);
            }
        }
        return formats;
    }
}
