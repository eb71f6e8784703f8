package de.garvovio.format.ptk2;

/**
 * Token literal values and constants.
 */
public interface PTKEngineConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int CRLF = 1;
  /** RegularExpression Id. */
  int ANY = 2;
  /** RegularExpression Id. */
  int STRAYCR = 3;
  /** RegularExpression Id. */
  int SEND_FILE = 4;
  /** RegularExpression Id. */
  int FETCHED_FILE = 5;
  /** RegularExpression Id. */
  int SEND_SIGNATURE = 6;
  /** RegularExpression Id. */
  int SEND_FILE_AND_SIGNATURE = 7;
  /** RegularExpression Id. */
  int CHECK_SIGNATURE = 8;
  /** RegularExpression Id. */
  int DISPLAY_CONTENT = 9;
  /** RegularExpression Id. */
  int INITIALIZE_CUSTOMER = 10;
  /** RegularExpression Id. */
  int INITIALIZE_USER = 11;
  /** RegularExpression Id. */
  int DS_ENTRY = 12;
  /** RegularExpression Id. */
  int DS_SIGNATURE = 13;
  /** RegularExpression Id. */
  int DS_FINISH = 14;
  /** RegularExpression Id. */
  int DS_CANCEL = 15;
  /** RegularExpression Id. */
  int ORDER_EXPIRATION = 16;
  /** RegularExpression Id. */
  int ACCOUNT_CHECK = 17;
  /** RegularExpression Id. */
  int ADDITIONAL_INFO = 18;
  /** RegularExpression Id. */
  int UNPARSED_ACTION_LINE = 19;
  /** RegularExpression Id. */
  int TRANSFER_OK = 20;
  /** RegularExpression Id. */
  int TRANSFER_CANCELLED = 21;
  /** RegularExpression Id. */
  int TRANSFER_UNENCRYPTED = 22;
  /** RegularExpression Id. */
  int TRANSFER_ENCRYPTED = 23;
  /** RegularExpression Id. */
  int TRANSFER_COMPRESSED = 24;
  /** RegularExpression Id. */
  int TRANSFER_UNCOMPRESSED = 25;
  /** RegularExpression Id. */
  int TRANSFER_NO_DATA = 26;
  /** RegularExpression Id. */
  int SIGNATURE_ORDER_FILE_MISSING = 27;
  /** RegularExpression Id. */
  int SIGNATURE_SIGNATURE_FILE_MISSING = 28;
  /** RegularExpression Id. */
  int SIGNATURE_OK = 29;
  /** RegularExpression Id. */
  int SIGNATURE_WRONG = 30;
  /** RegularExpression Id. */
  int DISPLAY_OK = 31;
  /** RegularExpression Id. */
  int DISPLAY_DECOMPRESSION_ERROR = 32;
  /** RegularExpression Id. */
  int DISPLAY_READ_ERROR = 33;
  /** RegularExpression Id. */
  int DISPLAY_DECRYPTION_ERROR = 34;
  /** RegularExpression Id. */
  int DISPLAY_WRONG_CONTENT = 35;
  /** RegularExpression Id. */
  int DISPLAY_WRONG_CONTENT_OR_SIZE = 36;
  /** RegularExpression Id. */
  int ORDER_DELETED = 37;
  /** RegularExpression Id. */
  int FINISHED_MANUAL_RELEASE = 38;
  /** RegularExpression Id. */
  int TRANSMISSION_INCORRECT = 39;
  /** RegularExpression Id. */
  int EU_OF_MULTIPLE_SIGNATURE = 40;
  /** RegularExpression Id. */
  int EU_OF_LIMIT_EXCEEDED = 41;
  /** RegularExpression Id. */
  int EU_OF_NO_SIGN_RIGHT = 42;
  /** RegularExpression Id. */
  int EU_OF_NOT_INITIALIZED = 43;
  /** RegularExpression Id. */
  int EU_OF_NOT_RELEASED = 44;
  /** RegularExpression Id. */
  int EU_OF_LOCKED = 45;
  /** RegularExpression Id. */
  int EU_OF_UNKNOWN = 46;
  /** RegularExpression Id. */
  int EU_OF_WRONG_SIGNATURE = 47;
  /** RegularExpression Id. */
  int EU_OF_IDENTICAL_SIGNATURE = 48;
  /** RegularExpression Id. */
  int EU_OF_WRONG_KEY_VERSION = 49;
  /** RegularExpression Id. */
  int EU_OF_NO_PUBLIC_KEY = 50;
  /** RegularExpression Id. */
  int EU_OF_PUBLIC_KEY_NOT_RELEASED = 51;
  /** RegularExpression Id. */
  int MISSING_EU = 52;
  /** RegularExpression Id. */
  int EU_OF_NO_ACCOUNT_PERMISSION = 53;
  /** RegularExpression Id. */
  int DS_HANDOVER_OK = 54;
  /** RegularExpression Id. */
  int PROCESSING_DENIED = 55;
  /** RegularExpression Id. */
  int DS_HANDOVER = 56;
  /** RegularExpression Id. */
  int DS_ENTRY_OK = 57;
  /** RegularExpression Id. */
  int DS_REQUIRED = 58;
  /** RegularExpression Id. */
  int DS_FINISH_OK = 59;
  /** RegularExpression Id. */
  int DS_CANCEL_OK = 60;
  /** RegularExpression Id. */
  int INSUFFICIENT_PERMISSION = 61;
  /** RegularExpression Id. */
  int UNPARSED_RESULT_LINE = 62;
  /** RegularExpression Id. */
  int SEP_LINE = 63;
  /** RegularExpression Id. */
  int CONTENT_LINE_START = 64;
  /** RegularExpression Id. */
  int DATE = 65;
  /** RegularExpression Id. */
  int HOSTNAME = 66;
  /** RegularExpression Id. */
  int ORDER = 67;
  /** RegularExpression Id. */
  int REFERENCE = 68;
  /** RegularExpression Id. */
  int SUBMITTER = 69;
  /** RegularExpression Id. */
  int CUSTOMER = 70;
  /** RegularExpression Id. */
  int BANKCODE = 71;
  /** RegularExpression Id. */
  int ACCOUNTNUMBER = 72;
  /** RegularExpression Id. */
  int USER = 73;
  /** RegularExpression Id. */
  int NEXT_USER = 74;
  /** RegularExpression Id. */
  int RESULT = 75;
  /** RegularExpression Id. */
  int NEXT_RESULT = 76;
  /** RegularExpression Id. */
  int FILENAME = 77;
  /** RegularExpression Id. */
  int EU_OF = 78;
  /** RegularExpression Id. */
  int ALL_MISSING_EU = 79;
  /** RegularExpression Id. */
  int ALL_INSUFFICIENT_PERMISSION = 80;
  /** RegularExpression Id. */
  int ALL_DS_ENTRY = 81;
  /** RegularExpression Id. */
  int ALL_LIMIT_EXCEEDED = 82;
  /** RegularExpression Id. */
  int DISPLAY_LINE_START = 83;
  /** RegularExpression Id. */
  int ORDER_TEXT = 84;
  /** RegularExpression Id. */
  int DIGIT = 85;
  /** RegularExpression Id. */
  int CHARACTER = 86;
  /** RegularExpression Id. */
  int BCSID = 87;
  /** RegularExpression Id. */
  int BCSSPC = 88;
  /** RegularExpression Id. */
  int LINE = 89;
  /** RegularExpression Id. */
  int LINES = 90;

  /** Lexical state. */
  int BCSID_MODE = 0;
  /** Lexical state. */
  int ALNUM_MODE = 1;
  /** Lexical state. */
  int DISPLAY_MODE = 2;
  /** Lexical state. */
  int OTHER = 3;
  /** Lexical state. */
  int ADDITIONAL_INFO_MODE = 4;
  /** Lexical state. */
  int ACTION = 5;
  /** Lexical state. */
  int RESULT_MODE = 6;
  /** Lexical state. */
  int LINEMODE = 7;
  /** Lexical state. */
  int MULTI_LINEMODE = 8;
  /** Lexical state. */
  int ORDER_MODE = 9;
  /** Lexical state. */
  int DEFAULT = 10;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<CRLF>",
    "<ANY>",
    "<STRAYCR>",
    "<SEND_FILE>",
    "<FETCHED_FILE>",
    "<SEND_SIGNATURE>",
    "<SEND_FILE_AND_SIGNATURE>",
    "<CHECK_SIGNATURE>",
    "<DISPLAY_CONTENT>",
    "<INITIALIZE_CUSTOMER>",
    "<INITIALIZE_USER>",
    "<DS_ENTRY>",
    "<DS_SIGNATURE>",
    "<DS_FINISH>",
    "<DS_CANCEL>",
    "<ORDER_EXPIRATION>",
    "<ACCOUNT_CHECK>",
    "<ADDITIONAL_INFO>",
    "<UNPARSED_ACTION_LINE>",
    "<TRANSFER_OK>",
    "<TRANSFER_CANCELLED>",
    "<TRANSFER_UNENCRYPTED>",
    "<TRANSFER_ENCRYPTED>",
    "<TRANSFER_COMPRESSED>",
    "<TRANSFER_UNCOMPRESSED>",
    "<TRANSFER_NO_DATA>",
    "<SIGNATURE_ORDER_FILE_MISSING>",
    "<SIGNATURE_SIGNATURE_FILE_MISSING>",
    "<SIGNATURE_OK>",
    "<SIGNATURE_WRONG>",
    "<DISPLAY_OK>",
    "<DISPLAY_DECOMPRESSION_ERROR>",
    "<DISPLAY_READ_ERROR>",
    "<DISPLAY_DECRYPTION_ERROR>",
    "<DISPLAY_WRONG_CONTENT>",
    "<DISPLAY_WRONG_CONTENT_OR_SIZE>",
    "<ORDER_DELETED>",
    "<FINISHED_MANUAL_RELEASE>",
    "<TRANSMISSION_INCORRECT>",
    "<EU_OF_MULTIPLE_SIGNATURE>",
    "<EU_OF_LIMIT_EXCEEDED>",
    "<EU_OF_NO_SIGN_RIGHT>",
    "<EU_OF_NOT_INITIALIZED>",
    "<EU_OF_NOT_RELEASED>",
    "<EU_OF_LOCKED>",
    "<EU_OF_UNKNOWN>",
    "<EU_OF_WRONG_SIGNATURE>",
    "<EU_OF_IDENTICAL_SIGNATURE>",
    "<EU_OF_WRONG_KEY_VERSION>",
    "<EU_OF_NO_PUBLIC_KEY>",
    "<EU_OF_PUBLIC_KEY_NOT_RELEASED>",
    "<MISSING_EU>",
    "<EU_OF_NO_ACCOUNT_PERMISSION>",
    "<DS_HANDOVER_OK>",
    "<PROCESSING_DENIED>",
    "<DS_HANDOVER>",
    "<DS_ENTRY_OK>",
    "<DS_REQUIRED>",
    "<DS_FINISH_OK>",
    "<DS_CANCEL_OK>",
    "<INSUFFICIENT_PERMISSION>",
    "<UNPARSED_RESULT_LINE>",
    "<SEP_LINE>",
    "<CONTENT_LINE_START>",
    "<DATE>",
    "<HOSTNAME>",
    "<ORDER>",
    "<REFERENCE>",
    "\"         Einreicher : \"",
    "<CUSTOMER>",
    "\"         Bank-Code  : \"",
    "\"         Kontonummer: \"",
    "<USER>",
    "\"                    : \"",
    "<RESULT>",
    "<NEXT_RESULT>",
    "<FILENAME>",
    "<EU_OF>",
    "<ALL_MISSING_EU>",
    "<ALL_INSUFFICIENT_PERMISSION>",
    "<ALL_DS_ENTRY>",
    "<ALL_LIMIT_EXCEEDED>",
    "<DISPLAY_LINE_START>",
    "<ORDER_TEXT>",
    "<DIGIT>",
    "<CHARACTER>",
    "<BCSID>",
    "\" \"",
    "<LINE>",
    "<LINES>",
    "\" \"",
    "\":\"",
    "\"0\"",
    "\"1\"",
    "\"2\"",
    "\"3\"",
    "\"4\"",
    "\"5\"",
    "\"6\"",
    "\"7\"",
    "\"8\"",
    "\"9\"",
  };

}
