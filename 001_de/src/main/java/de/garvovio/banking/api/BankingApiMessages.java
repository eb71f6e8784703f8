/*
 * Resolves localized message text from a resource bundle named after this class and turns EBICS
 * failures into user-facing messages. getString and getStringWithBoldPos1 look up a key for the
 * given or default locale and, when parameters are passed, format the text with MessageFormat; a
 * missing bundle or key yields the key wrapped in exclamation marks. getErrorMessage maps an
 * EbicsException's return code, or otherwise the exception's class, to a message key. It then
 * renders that key as plain text, or for the web through getEbicsErrorStringForWeb, which turns
 * the first quoted phrase, numbered lines and dashed lines into HTML. Loaded bundles are cached
 * per language in one static map shared by all calls.
 */
package de.garvovio.banking.api;

import de.garvovio.ebics.AccountAuthorisationException;
import de.garvovio.ebics.AmountCheckException;
import de.garvovio.ebics.VersionOrderData;
import de.garvovio.ebics.OrderDataRequest;
import de.garvovio.ebics.BankDataRequest;
import de.garvovio.ebics.OrderIdUnknownException;
import de.garvovio.ebics.SignatureVerificationException;
import de.garvovio.ebics.InvalidHostIdException;
import de.garvovio.ebics.UnsupportedOrderException;
import de.garvovio.ebics.DuplicateSignatureException;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.ProcessingErrorException;
import de.garvovio.ebics.UserUnknownException;
import de.garvovio.ebics.InternalErrorException;
import de.garvovio.ebics.InvalidOrderTypeException;
import de.garvovio.ebics.InvalidRequestContentException;
import de.garvovio.ebics.EbicsProtocolException;
import de.garvovio.ebics.InvalidUserException;
import de.garvovio.ebics.InvalidUserStateException;
import de.garvovio.ebics.AuthenticationKeyLengthException;
import de.garvovio.ebics.EncryptionKeyLengthException;
import de.garvovio.ebics.SignatureKeyLengthException;
import de.garvovio.ebics.AuthenticationVersionException;
import de.garvovio.ebics.EncryptionVersionException;
import de.garvovio.ebics.ReturnCodeElementBody;
import de.garvovio.ebics.ReturnCodeElement;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class BankingApiMessages {
    /**
     * Cache of loaded bundles keyed by the locale's language code only, so two locales with the
     * same language but different countries share whichever bundle was loaded first; getBundle
     * creates it on first use.
     */
    private static Map<String, ResourceBundle> bundles = null;

    public static String getString(String key, Object... params) {
        // The JVM default locale drives both the choice of bundle and how MessageFormat renders
        // numbers and dates.
        final Locale locale = Locale.getDefault();
        return getString(locale, key, params);
    }

    public static String getString(final Locale locale, String key, Object... params) {
        final ResourceBundle bundle = getBundle(locale);
        if (bundle != null) {
            try {
                // Without parameters the raw bundle text is returned and MessageFormat quoting is
                // not applied, so a doubled apostrophe ('') shows as two characters here but as
                // one when parameters are given.
                if (params != null && params.length>0) {
                    // Passing the locale makes numeric arguments follow it, e.g. 1234.5 renders as
                    // "1.234,5" under a German locale.
                    MessageFormat mf = new MessageFormat(bundle.getString(key), locale);
                    return mf.format(params);
                } else {
                    return bundle.getString(key);
                }
            } catch (MissingResourceException e) {
                // do nothing
            }
        }
        // Reached when no bundle exists or the key is missing; key "a.b" gives "!a.b!", which
        // makes an untranslated key visible instead of throwing.
        return "!" + key + "!";
    }

    /**
     * Returns the message with a quoted first placeholder ("{0}") rendered in bold.
     */
    public static String getStringWithBoldPos1(final Locale locale, String key, Object... params) {
        final ResourceBundle bundle = getBundle(locale);
        if (bundle != null) {
            try {
                if (params != null && params.length>0) {
                    // Only the exact text "{0}" including its double quotes is replaced, e.g. File
                    // "{0}" missing with parameter x becomes File <b>x</b> missing; an unquoted
                    // {0} and other placeholders keep their normal form.
                    String transformedValue = bundle.getString(key).replace("\"{0}\"", "<b>{0}</b>");
                    MessageFormat mf = new MessageFormat(transformedValue, locale);
                    return mf.format(params);
                } else {
                    // With no parameters the text is returned untouched, so the quoted placeholder
                    // is neither bolded nor filled.
                    return bundle.getString(key);
                }
            } catch (MissingResourceException e) {
                // do nothing
            }
        }
        return "!" + key + "!";
    }

    /**
     *  Creates HTML message for EBICS error, turning numbered and dashed lines into HTML lists.
     */
    public static String getEbicsErrorStringForWeb(final Locale locale, String key){
        ResourceBundle bundle = getBundle(locale);
        if (bundle!=null) {
            try {
                // The first double quote becomes <b> and the next one </b>, e.g. Order "XYZ"
                // rejected becomes Order <b>XYZ</b> rejected; a text with a single quote only gets
                // the opening tag.
                String val = bundle.getString(key).replaceFirst("\"", "<b>").replaceFirst("\"", "</b>");

                // The first occurrence of "1." decides whether the text is treated as a numbered
                // list; everything before it is kept as a plain prefix.
                int pos = val.indexOf("1.");
                if (pos == -1) {
                    // Without a numbered list, dashed lines are looked for only after the bold
                    // part; a text with no bold part is returned as it stands.
                    int posBold = val.indexOf("</b>");
                    if (posBold == -1) {
                        return val;
                    } else {
                        String valStart = val.substring(0,posBold);
                        String valNext = val.substring(posBold);

                        // Trace: A <b>B</b> x\n-one\n-two becomes A <b>B</b>
                        // x<ul><li>one</li><li>two</li></ul>; the first "\n-" opens the list,
                        // later ones close the previous item and open the next.
                        valNext = valNext.replaceFirst("\n-", "<ul><li>");
                        // The closing tags are appended whether or not any dashed line was found.
                        valNext = valNext.replace("\n-", "</li><li>") + "</li></ul>";

                        return valStart + valNext;
                    }

                } else {
                    String valStart = val.substring(0,pos);
                    String valNext = val.substring(pos);

                    // Items are numbered from 1 upward and the loop stops at the first number not
                    // present, so for 1., 2., 4. the "4." stays plain text.
                    int curLiNumber = 1;
                    while (valNext.contains(curLiNumber + ".")) {

                        String pos1 = curLiNumber + 1 + ".";
                        // Both positions are searched in the whole rewritten text; the current
                        // item runs from its number up to the next number, or to the end for the
                        // last item.
                        int findCurLi = valNext.indexOf(curLiNumber + ".");
                        int findNextLi = valNext.indexOf(pos1);

                        // Everything before the current item, which already holds the converted
                        // earlier items, is carried over unchanged.
                        String endVal = valNext.substring(0, findCurLi);
                        String curVal = "";
                        String nextVal = "";
                        if (findNextLi == -1) {
                            curVal = valNext.substring(findCurLi);
                        } else {
                            curVal = valNext.substring(findCurLi, findNextLi);
                            nextVal = valNext.substring(findNextLi);
                        }

                        // The first item opens the ordered list; later items only get an opening
                        // <li>.
                        if (curLiNumber == 1) {
                            curVal = curVal.replaceFirst(curLiNumber + ".", "<ol><li>");

                        } else {
                            curVal = curVal.replaceFirst(curLiNumber + ".", "<li>");
                        }

                        // start UL section inside LI
                        if (curVal.contains("-")) {
                            // Dashed lines inside an item become a nested list closed at the
                            // item's end, e.g. 1. Check\n-a\n-b\n2. Retry turns its first item
                            // into <ol><li> Check<ul><li>a</li><li>b\n</li></ul>.
                            curVal = curVal.replaceFirst("\n-", "<ul><li>");
                            curVal = curVal.replace("\n-", "</li><li>") + "</li></ul>";
                        }

                        // The rebuilt text replaces valNext so the next pass searches text whose
                        // earlier "N." markers have already been turned into tags.
                        valNext = endVal + curVal + nextVal;

                        curLiNumber++;
                    }

                    // close OL
                    if (valNext.contains("<ol>")) {
                        // The ordered list is closed once, at the very end, after any text that
                        // follows the last item.
                        valNext = valNext + "</ol>";
                    }

                    return valStart + valNext;
                }

            } catch (MissingResourceException e){
                // do nothing
            }
        }
        return "!"+key+"!";


    }

    /**
     * Only static methods are offered, so no instance is ever needed.
     */
    private BankingApiMessages() {

    }

    /**
     * Looks up the cache by language; on a miss loads the bundle using this class's fully
     * qualified name as base name, so the property files sit beside the class with language
     * suffixes. A failed load returns null without caching, so every later call retries the load.
     */
    private static ResourceBundle getBundle(final Locale locale) {
        ResourceBundle bundle = null;
        if (bundles != null) {
            // Only the language is used as key, so "de_DE" and "de_AT" resolve to the same cached
            // bundle.
            bundle = bundles.get(locale.getLanguage());
            if (bundle != null) return bundle;
        }
        if (bundle == null) {
            try {
                bundle = ResourceBundle.getBundle(BankingApiMessages.class.getName(), locale);
            } catch (MissingResourceException e) {
                return null;
            }
        }
        if (bundle != null) {
            if (bundles == null) {
                bundles = new HashMap<String, ResourceBundle>();
            }
            // Stored under the requested language even when ResourceBundle fell back to another
            // locale's or the base bundle, so that fallback is reused for this language from then
            // on.
            bundles.put(locale.getLanguage(), bundle);
        }
        return bundle;
    }

    // Maps EBICS exceptions and return codes to message keys
    private static String getErrorMessage(Exception ex, final Locale locale, final HtmlEscaper escaper, final boolean forWeb, final boolean addErrorPattern) {
        String key = "";
        // An EbicsException is resolved only by its return code via equals, so such an exception
        // is mapped by its code even if it is also one of the types tested further down.
        if (ex instanceof EbicsException) {
            ReturnCodeElement errorCode = ((EbicsException)ex).getErrorCode();
            if (ReturnCodeElement.AUTHENTICATION_FAILED.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_AUTHENTICATION_FAILED";
            } else if (ReturnCodeElement.BANK_PUBKEY_UPDATE_REQUIRED.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_BANK_PUBKEY_UPDATE_REQUIRED";
            } else if (ReturnCodeElement.INVALID_HOSTID.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_INVALID_HOSTID";
            } else if (ReturnCodeElement.INVALID_ORDER_TYPE.equals(errorCode)) {
                // addErrorPattern chooses a ".pattern." variant of the key only for the codes
                // written with this ternary; all other codes ignore the flag.
                key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_INVALID_ORDER_TYPE" : "GeneralMessages.error.ebics.EBICS_INVALID_ORDER_TYPE";
            } else if (ReturnCodeElement.INVALID_ORDER_IDENTIFIER.equals(errorCode)) {
                key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_INVALID_ORDER_IDENTIFIER" : "GeneralMessages.error.ebics.EBICS_INVALID_ORDER_IDENTIFIER";
            } else if (ReturnCodeElement.INVALID_REQUEST.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_INVALID_REQUEST";
            } else if (ReturnCodeElement.INVALID_REQUEST_CONTENT.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_INVALID_REQUEST_CONTENT";
            } else if (ReturnCodeElement.INVALID_USER_OR_USER_STATE.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_INVALID_USER_OR_USER_STATE";
            } else if (ReturnCodeElement.INVALID_XML.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_INVALID_XML";
            } else if (ReturnCodeElement.INTERNAL_ERROR.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_INTERNAL_ERROR";
            } else if (ReturnCodeElement.UNSUPPORTED_ORDER_IDENTIFIER.equals(errorCode)) {
                key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_UNSUPPORTED_ORDER_IDENTIFIER" : "GeneralMessages.error.ebics.EBICS_UNSUPPORTED_ORDER_IDENTIFIER";
            } else if (ReturnCodeElement.UNSUPPORTED_ORDER_TYPE.equals(errorCode)) {
                key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_UNSUPPORTED_ORDER_TYPE" : "GeneralMessages.error.ebics.EBICS_UNSUPPORTED_ORDER_TYPE";

            } else if (ReturnCodeElementBody.ACCOUNT_AUTHORISATION_FAILED.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_ACCOUNT_AUTHORISATION_FAILED";
            } else if (ReturnCodeElementBody.AMOUNT_CHECK_FAILED.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_AMOUNT_CHECK_FAILED";
            } else if (ReturnCodeElementBody.AUTHORISATION_ORDER_IDENTIFIER_FAILED.equals(errorCode)) {
                key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_AUTHORISATION_ORDER_IDENTIFIER_FAILED" : "GeneralMessages.error.ebics.EBICS_AUTHORISATION_ORDER_IDENTIFIER_FAILED";
            } else if (ReturnCodeElementBody.AUTHORISATION_ORDER_TYPE_FAILED.equals(errorCode)) {
                key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_AUTHORISATION_ORDER_TYPE_FAILED" : "GeneralMessages.error.ebics.EBICS_AUTHORISATION_ORDER_TYPE_FAILED";
            } else if (ReturnCodeElementBody.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED";
            } else if (ReturnCodeElementBody.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED2.equals(errorCode)) {
                // Both distributed signature codes share one message key.
                key = "GeneralMessages.error.ebics.EBICS_DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED";
            } else if (ReturnCodeElementBody.DUPLICATE_SIGNATURE.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_DUPLICATE_SIGNATURE";
            } else if (ReturnCodeElementBody.KEYLENGTH_ERROR_AUTHENTICATION.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_KEYLENGTH_ERROR_AUTHENTICATION";
            } else if (ReturnCodeElementBody.KEYLENGTH_ERROR_ENCRYPTION.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_KEYLENGTH_ERROR_ENCRYPTION";
            } else if (ReturnCodeElementBody.KEYLENGTH_ERROR_SIGNATURE.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_KEYLENGTH_ERROR_SIGNATURE";
            } else if (ReturnCodeElementBody.KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION";
            } else if (ReturnCodeElementBody.KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION";
            } else if (ReturnCodeElementBody.KEYMGMT_UNSUPPORTED_VERSION_SIGNATURE.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_UNSUPPORTED_VERSION_SIGNATURE";
            } else if (ReturnCodeElementBody.ORDERID_ALREADY_EXISTS.equals(errorCode)) {
                key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_ORDERID_ALREADY_EXISTS" : "GeneralMessages.error.ebics.EBICS_ORDERID_ALREADY_EXISTS";
            } else if (ReturnCodeElementBody.ORDERID_ALREADY_FINAL.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_ORDERID_ALREADY_FINAL";
            } else if (ReturnCodeElementBody.ORDERID_UNKNOWN.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_ORDERID_UNKNOWN";
            } else if (ReturnCodeElementBody.PROCESSING_ERROR.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_PROCESSING_ERROR";
            } else if (ReturnCodeElementBody.SIGNATURE_VERIFICATION_FAILED.equals(errorCode)) {
                key = "GeneralMessages.error.ebics.EBICS_SIGNATURE_VERIFICATION_FAILED";
            } else if (ReturnCodeElementBody.USER_UNKNOWN.equals(errorCode)) {
                key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_USER_UNKNOWN" : "GeneralMessages.error.ebics.EBICS_USER_UNKNOWN";
            }
        } else if (ex instanceof AccountAuthorisationException) {
            key = "GeneralMessages.error.ebics.EBICS_ACCOUNT_AUTHORISATION_FAILED";
        } else if (ex instanceof AmountCheckException) {
            key = "GeneralMessages.error.ebics.EBICS_AMOUNT_CHECK_FAILED";
        } else if (ex instanceof VersionOrderData) {
            key = "GeneralMessages.error.ebics.EBICS_AUTHENTICATION_FAILED";
        } else if (ex instanceof OrderDataRequest) {
            key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_AUTHORISATION_ORDER_IDENTIFIER_FAILED" : "GeneralMessages.error.ebics.EBICS_AUTHORISATION_ORDER_IDENTIFIER_FAILED";
        } else if (ex instanceof BankDataRequest) {
            key = "GeneralMessages.error.ebics.EBICS_BANK_PUBKEY_UPDATE_REQUIRED";
        } else if (ex instanceof DuplicateSignatureException) {
            key = "GeneralMessages.error.ebics.EBICS_DUPLICATE_SIGNATURE";
        } else if (ex instanceof InternalErrorException) {
            key = "GeneralMessages.error.ebics.EBICS_INTERNAL_ERROR";
        } else if (ex instanceof InvalidHostIdException) {
            key = "GeneralMessages.error.ebics.EBICS_INVALID_HOSTID";
        } else if (ex instanceof InvalidOrderTypeException) {
            key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_INVALID_ORDER_TYPE" : "GeneralMessages.error.ebics.EBICS_INVALID_ORDER_TYPE";
        } else if (ex instanceof EbicsProtocolException) {
            key = "GeneralMessages.error.ebics.EBICS_INVALID_REQUEST";
        } else if (ex instanceof InvalidRequestContentException) {
            key = "GeneralMessages.error.ebics.EBICS_INVALID_REQUEST_CONTENT";
        } else if (ex instanceof InvalidUserException) {
            key = "GeneralMessages.error.ebics.EBICS_INVALID_USER_OR_USER_STATE";
        } else if (ex instanceof InvalidUserStateException) {
            // This type has its own key, distinct from the combined user-or-state key used for the
            // matching return code.
            key = "GeneralMessages.error.ebics.EBICS_INVALID_USER_STATE";
        } else if (ex instanceof AuthenticationKeyLengthException) {
            key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_KEYLENGTH_ERROR_AUTHENTICATION";
        } else if (ex instanceof EncryptionKeyLengthException) {
            key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_KEYLENGTH_ERROR_ENCRYPTION";
        } else if (ex instanceof SignatureKeyLengthException) {
            key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_KEYLENGTH_ERROR_SIGNATURE";
        } else if (ex instanceof AuthenticationVersionException) {
            key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION";
        } else if (ex instanceof EncryptionVersionException) {
            key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION";
        } else if (ex instanceof SignatureKeyLengthException) {
            key = "GeneralMessages.error.ebics.EBICS_KEYMGMT_KEYLENGTH_ERROR_SIGNATURE";
        } else if (ex instanceof OrderIdUnknownException) {
            key = "GeneralMessages.error.ebics.EBICS_ORDERID_UNKNOWN";
        } else if (ex instanceof ProcessingErrorException) {
            key = "GeneralMessages.error.ebics.EBICS_PROCESSING_ERROR";
        } else if (ex instanceof SignatureVerificationException) {
            key = "GeneralMessages.error.ebics.EBICS_SIGNATURE_VERIFICATION_FAILED";

        } else if (ex instanceof UnsupportedOrderException) {
            key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_UNSUPPORTED_ORDER_TYPE" : "GeneralMessages.error.ebics.EBICS_UNSUPPORTED_ORDER_TYPE";
        } else if (ex instanceof UserUnknownException) {
            key = addErrorPattern ? "GeneralMessages.error.ebics.pattern.EBICS_USER_UNKNOWN" : "GeneralMessages.error.ebics.EBICS_USER_UNKNOWN";

        } else {
            // Any other exception is shown by its own message, HTML-escaped only when an escaper
            // is passed.
            final String message = ex.getMessage();
            return escaper != null ? escaper.escape(message) : message;
        }

        // no key for this return code: fall back to the exception message
        if (key.isEmpty()) {
            final String message = ex.getMessage();
            return escaper != null ? escaper.escape(message) : message;
        }

        // Resolved keys are rendered without parameters, so placeholders in ".pattern." texts are
        // left unfilled here, and the escaper is applied only to raw exception messages, not to
        // bundle text.
        return forWeb ? getEbicsErrorStringForWeb(locale, key) : getString(locale, key);
    }

    public static String getErrorMessage(Exception ex) {
        // Plain text in the default locale, without escaping and without ".pattern." keys.
        return getErrorMessage(ex, false);
    }

    public static String getErrorMessage(Exception ex, final boolean addErrorPattern) {
        // Plain text in the default locale; no escaper is passed, so fallback exception messages
        // are returned unescaped.
        return getErrorMessage(ex, Locale.getDefault(), null, false, addErrorPattern);
    }

    public static String getErrorMessageWeb(Exception ex, final Locale locale, final HtmlEscaper escaper) {
        // HTML variant; it never selects ".pattern." keys and escapes only the fallback exception
        // message.
        return getErrorMessage(ex, locale, escaper, true, false);
    }

}
