/*
 * Fetches an exchange-rate XML document from the URL held in the payments preferences and parses
 * it with a SAX handler that updates stored exchange-rate records as it reads each Cube element.
 * run() catches I/O, SAX and parser-configuration failures, logs them and keeps the exception in a
 * field that getException() returns. A caller running this on a thread should read that field once
 * run() has finished. The handler remembers the latest time attribute and applies it to each rate
 * element that follows.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.vo.PaymentExchangeRate;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runner class for updating currency exchange rates.
 */
public final class CurrencyUpdateRunner implements Runnable {

	private final BLLogger logger;
	/**
	 * Set only when run() fails, so null from getException() means the fetch and parse completed.
	 */
	private Exception exception;

	/**
	 * Default constructor
	 * @param logger The logger to use
	 */
	public CurrencyUpdateRunner(BLLogger logger) {
		this.logger = logger;
	}

	@Override
	public void run() {
		// Declared outside the try so the finally block can close it; it is still null if the
		// connection or parser setup fails first.
		InputStream is = null;
		try {
			// The preference store is read here with no user; a malformed URL value raises
			// MalformedURLException, an IOException, and is logged as the network warning below.
			URLConnection conn = new URL(new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, null).getString(PreferenceConstants.CURRENCY_URL)).openConnection();
			// HTTPS connections get the same SSL settings as the EBICS HTTP engine; other
			// connection types are used unchanged.
			if (conn instanceof HttpsURLConnection) {
				EbicsHttpEngineImpl.applySslSettings((HttpsURLConnection) conn);
			}

	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        // Namespace awareness is needed because the handler matches on localName, which the
	        // parser can leave empty otherwise, so no Cube would match.
	        factory.setFeature("http://xml.org/sax/features/namespaces", true);
	        // These features reject any DOCTYPE and stop external DTDs and entities from being
	        // loaded; an unsupported feature throws here and reaches the catch blocks below.
	        factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
	        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			SAXParser parser = factory.newSAXParser();
			is = conn.getInputStream();
			// Each rate is saved while the document is parsed, so a failure partway through leaves
			// the rates saved before it in place.
			parser.parse(is, new ParserHandler());
		} catch (IOException e) {
			logger.logWarning("Failed to fetch exchange rates - no network?", e);
			exception = e;
		} catch (SAXException e) {
			logger.logError("Failed to parse exchange rates file!", e);
			exception = e;
		} catch (ParserConfigurationException e) {
			logger.logError("Failed to parse exchange rates file!", e);
			exception = e;
		} finally {
			SystemUtils.close(is);
		}
	}

	/**
	 * @return the occurred exception or null
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * Parser handler for the XML exchange rate files
	 */
	private static class ParserHandler extends DefaultHandler {
        private static final String ELEM_CUBE = "Cube";
        private static final String ATTR_TIME = "time";
        private static final String ATTR_CURRENCY = "currency";
        private static final String ATTR_RATE = "rate";

        /**
         * Date from the latest Cube that had a time attribute; it applies to every rate Cube after
         * it until another time appears.
         */
        private Date exchangeRateDate;

        /*
         * (non-Javadoc)
         * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if (!ELEM_CUBE.equals(localName)) {
                return;
            }

            // A Cube carrying a time attribute is treated only as a date marker, even if it also
            // has currency and rate.
            if (attributes.getIndex(ATTR_TIME) >= 0) {
                try {
                    exchangeRateDate = new SimpleDateFormat("yyyy-MM-dd").parse(attributes.getValue(ATTR_TIME));
                } catch (ParseException e) {
                    throw new SAXParseException("Exchange rate file contained invalid time stamp!", null, e);
                }
            } else {
                if (attributes.getIndex(ATTR_CURRENCY) >= 0
                        && attributes.getIndex(ATTR_RATE) >= 0) {
                    // Only currencies that already have a stored record are updated; unknown codes
                    // are skipped, never created.
                    PaymentExchangeRate exchangeRate = PaymentExchangeRate.findExchangeRate(attributes.getValue(ATTR_CURRENCY));

                    if (exchangeRate == null) {
                        return;
                    }

                    // Before any time attribute has been seen, the record keeps its previous rate
                    // time.
                    if (exchangeRateDate != null) {
                        exchangeRate.setRateTime(new Timestamp(exchangeRateDate.getTime()));
                    }
                    exchangeRate.setExchangeRate(new BigDecimal(attributes.getValue(ATTR_RATE)));
                    exchangeRate.save();
                }
            }
        }
	}
}
