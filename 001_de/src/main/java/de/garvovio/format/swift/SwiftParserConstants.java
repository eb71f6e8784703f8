package de.garvovio.format.swift;

/**
 * Token literal values and constants.
 */
public interface SwiftParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int END_OF_FILE = 1;
  /** RegularExpression Id. */
  int CRLF = 2;
  /** RegularExpression Id. */
  int FIELD13 = 3;
  /** RegularExpression Id. */
  int FIELD13C = 4;
  /** RegularExpression Id. */
  int FIELD13D = 5;
  /** RegularExpression Id. */
  int FIELD20 = 6;
  /** RegularExpression Id. */
  int FIELD21 = 7;
  /** RegularExpression Id. */
  int FIELD21F = 8;
  /** RegularExpression Id. */
  int FIELD21R = 9;
  /** RegularExpression Id. */
  int FIELD23B = 10;
  /** RegularExpression Id. */
  int FIELD23E = 11;
  /** RegularExpression Id. */
  int FIELD25 = 12;
  /** RegularExpression Id. */
  int FIELD25A = 13;
  /** RegularExpression Id. */
  int FIELD26T = 14;
  /** RegularExpression Id. */
  int FIELD28C = 15;
  /** RegularExpression Id. */
  int FIELD28D = 16;
  /** RegularExpression Id. */
  int FIELD30 = 17;
  /** RegularExpression Id. */
  int FIELD32A = 18;
  /** RegularExpression Id. */
  int FIELD32B = 19;
  /** RegularExpression Id. */
  int FIELD33B = 20;
  /** RegularExpression Id. */
  int FIELD34F = 21;
  /** RegularExpression Id. */
  int FIELD36 = 22;
  /** RegularExpression Id. */
  int FIELD50A_ACCOUNT = 23;
  /** RegularExpression Id. */
  int FIELD50A = 24;
  /** RegularExpression Id. */
  int FIELD50C = 25;
  /** RegularExpression Id. */
  int FIELD50F = 26;
  /** RegularExpression Id. */
  int FIELD50G = 27;
  /** RegularExpression Id. */
  int FIELD50H = 28;
  /** RegularExpression Id. */
  int FIELD50L = 29;
  /** RegularExpression Id. */
  int FIELD50K_ACCOUNT = 30;
  /** RegularExpression Id. */
  int FIELD50K = 31;
  /** RegularExpression Id. */
  int FIELD51A_PARTY = 32;
  /** RegularExpression Id. */
  int FIELD51A = 33;
  /** RegularExpression Id. */
  int FIELD52A_PARTY = 34;
  /** RegularExpression Id. */
  int FIELD52A = 35;
  /** RegularExpression Id. */
  int FIELD52C = 36;
  /** RegularExpression Id. */
  int FIELD52D_PARTY = 37;
  /** RegularExpression Id. */
  int FIELD52D = 38;
  /** RegularExpression Id. */
  int FIELD53A_PARTY = 39;
  /** RegularExpression Id. */
  int FIELD53A = 40;
  /** RegularExpression Id. */
  int FIELD53B_PARTY = 41;
  /** RegularExpression Id. */
  int FIELD53B = 42;
  /** RegularExpression Id. */
  int FIELD53D_PARTY = 43;
  /** RegularExpression Id. */
  int FIELD53D = 44;
  /** RegularExpression Id. */
  int FIELD54A_PARTY = 45;
  /** RegularExpression Id. */
  int FIELD54A = 46;
  /** RegularExpression Id. */
  int FIELD54B_PARTY = 47;
  /** RegularExpression Id. */
  int FIELD54B = 48;
  /** RegularExpression Id. */
  int FIELD54D_PARTY = 49;
  /** RegularExpression Id. */
  int FIELD54D = 50;
  /** RegularExpression Id. */
  int FIELD55A_PARTY = 51;
  /** RegularExpression Id. */
  int FIELD55A = 52;
  /** RegularExpression Id. */
  int FIELD55B_PARTY = 53;
  /** RegularExpression Id. */
  int FIELD55B = 54;
  /** RegularExpression Id. */
  int FIELD55D_PARTY = 55;
  /** RegularExpression Id. */
  int FIELD55D = 56;
  /** RegularExpression Id. */
  int FIELD56A_PARTY = 57;
  /** RegularExpression Id. */
  int FIELD56A = 58;
  /** RegularExpression Id. */
  int FIELD56C = 59;
  /** RegularExpression Id. */
  int FIELD56D_PARTY = 60;
  /** RegularExpression Id. */
  int FIELD56D = 61;
  /** RegularExpression Id. */
  int FIELD57A_PARTY = 62;
  /** RegularExpression Id. */
  int FIELD57A = 63;
  /** RegularExpression Id. */
  int FIELD57B_PARTY = 64;
  /** RegularExpression Id. */
  int FIELD57B = 65;
  /** RegularExpression Id. */
  int FIELD57C = 66;
  /** RegularExpression Id. */
  int FIELD57D_PARTY = 67;
  /** RegularExpression Id. */
  int FIELD57D = 68;
  /** RegularExpression Id. */
  int FIELD58A_PARTY = 69;
  /** RegularExpression Id. */
  int FIELD58A = 70;
  /** RegularExpression Id. */
  int FIELD58D_PARTY = 71;
  /** RegularExpression Id. */
  int FIELD58D = 72;
  /** RegularExpression Id. */
  int FIELD59_ACCOUNT = 73;
  /** RegularExpression Id. */
  int FIELD59 = 74;
  /** RegularExpression Id. */
  int FIELD59A_ACCOUNT = 75;
  /** RegularExpression Id. */
  int FIELD59A = 76;
  /** RegularExpression Id. */
  int FIELD60F = 77;
  /** RegularExpression Id. */
  int FIELD60M = 78;
  /** RegularExpression Id. */
  int FIELD61 = 79;
  /** RegularExpression Id. */
  int FIELD62F = 80;
  /** RegularExpression Id. */
  int FIELD62M = 81;
  /** RegularExpression Id. */
  int FIELD64 = 82;
  /** RegularExpression Id. */
  int FIELD65 = 83;
  /** RegularExpression Id. */
  int FIELD70 = 84;
  /** RegularExpression Id. */
  int FIELD71A_BEN = 85;
  /** RegularExpression Id. */
  int FIELD71A_OUR = 86;
  /** RegularExpression Id. */
  int FIELD71A_SHA = 87;
  /** RegularExpression Id. */
  int FIELD71F = 88;
  /** RegularExpression Id. */
  int FIELD71G = 89;
  /** RegularExpression Id. */
  int FIELD72 = 90;
  /** RegularExpression Id. */
  int FIELD77B = 91;
  /** RegularExpression Id. */
  int FIELD77B_ORDERRES = 92;
  /** RegularExpression Id. */
  int FIELD77B_BENEFRES = 93;
  /** RegularExpression Id. */
  int FIELD86 = 94;
  /** RegularExpression Id. */
  int FIELD90C = 95;
  /** RegularExpression Id. */
  int FIELD90D = 96;
  /** RegularExpression Id. */
  int SHORT_FIELD20 = 97;
  /** RegularExpression Id. */
  int CHQB = 98;
  /** RegularExpression Id. */
  int CMSW = 99;
  /** RegularExpression Id. */
  int CMTO = 100;
  /** RegularExpression Id. */
  int CMZB = 101;
  /** RegularExpression Id. */
  int CORT = 102;
  /** RegularExpression Id. */
  int INTC = 103;
  /** RegularExpression Id. */
  int NETS = 104;
  /** RegularExpression Id. */
  int PHON = 105;
  /** RegularExpression Id. */
  int REPA = 106;
  /** RegularExpression Id. */
  int RTGS = 107;
  /** RegularExpression Id. */
  int URGP = 108;
  /** RegularExpression Id. */
  int OTHR = 109;
  /** RegularExpression Id. */
  int SDVA = 110;
  /** RegularExpression Id. */
  int BONL = 111;
  /** RegularExpression Id. */
  int HOLD = 112;
  /** RegularExpression Id. */
  int PHOB = 113;
  /** RegularExpression Id. */
  int TELB = 114;
  /** RegularExpression Id. */
  int TELE = 115;
  /** RegularExpression Id. */
  int PHOI = 116;
  /** RegularExpression Id. */
  int TELI = 117;
  /** RegularExpression Id. */
  int BIC = 118;
  /** RegularExpression Id. */
  int BLZ = 119;
  /** RegularExpression Id. */
  int DIGIT = 120;
  /** RegularExpression Id. */
  int LETTER = 121;
  /** RegularExpression Id. */
  int DECIMAL = 122;
  /** RegularExpression Id. */
  int INTEGER = 123;
  /** RegularExpression Id. */
  int CURRENCY = 124;
  /** RegularExpression Id. */
  int BOOKING_KEY = 125;
  /** RegularExpression Id. */
  int LINE = 126;
  /** RegularExpression Id. */
  int LINE1 = 127;
  /** RegularExpression Id. */
  int LINE2 = 128;
  /** RegularExpression Id. */
  int YYMMDD = 129;
  /** RegularExpression Id. */
  int YYMMDDHHMM = 130;
  /** RegularExpression Id. */
  int SHHMM = 131;
  /** RegularExpression Id. */
  int HEADER_ANY = 132;

  /** Lexical state. */
  int EXTENDED_HEADER = 0;
  /** Lexical state. */
  int TIMEZONE = 1;
  /** Lexical state. */
  int DATE_YYMMDDHHMM = 2;
  /** Lexical state. */
  int DATE_YYMMDD = 3;
  /** Lexical state. */
  int LINEMODE = 4;
  /** Lexical state. */
  int BOOKING_KEY_MODE = 5;
  /** Lexical state. */
  int CURRENCY_MODE = 6;
  /** Lexical state. */
  int NUMBER = 7;
  /** Lexical state. */
  int BANKCODE = 8;
  /** Lexical state. */
  int INSTRUCTION_CODE = 9;
  /** Lexical state. */
  int SHORT_FIELD = 10;
  /** Lexical state. */
  int DEFAULT = 11;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<END_OF_FILE>",
    "<CRLF>",
    "<FIELD13>",
    "<FIELD13C>",
    "<FIELD13D>",
    "<FIELD20>",
    "<FIELD21>",
    "<FIELD21F>",
    "<FIELD21R>",
    "<FIELD23B>",
    "<FIELD23E>",
    "<FIELD25>",
    "<FIELD25A>",
    "<FIELD26T>",
    "<FIELD28C>",
    "<FIELD28D>",
    "<FIELD30>",
    "<FIELD32A>",
    "<FIELD32B>",
    "<FIELD33B>",
    "<FIELD34F>",
    "<FIELD36>",
    "<FIELD50A_ACCOUNT>",
    "<FIELD50A>",
    "<FIELD50C>",
    "<FIELD50F>",
    "<FIELD50G>",
    "<FIELD50H>",
    "<FIELD50L>",
    "<FIELD50K_ACCOUNT>",
    "<FIELD50K>",
    "<FIELD51A_PARTY>",
    "<FIELD51A>",
    "<FIELD52A_PARTY>",
    "<FIELD52A>",
    "<FIELD52C>",
    "<FIELD52D_PARTY>",
    "<FIELD52D>",
    "<FIELD53A_PARTY>",
    "<FIELD53A>",
    "<FIELD53B_PARTY>",
    "<FIELD53B>",
    "<FIELD53D_PARTY>",
    "<FIELD53D>",
    "<FIELD54A_PARTY>",
    "<FIELD54A>",
    "<FIELD54B_PARTY>",
    "<FIELD54B>",
    "<FIELD54D_PARTY>",
    "<FIELD54D>",
    "<FIELD55A_PARTY>",
    "<FIELD55A>",
    "<FIELD55B_PARTY>",
    "<FIELD55B>",
    "<FIELD55D_PARTY>",
    "<FIELD55D>",
    "<FIELD56A_PARTY>",
    "<FIELD56A>",
    "<FIELD56C>",
    "<FIELD56D_PARTY>",
    "<FIELD56D>",
    "<FIELD57A_PARTY>",
    "<FIELD57A>",
    "<FIELD57B_PARTY>",
    "<FIELD57B>",
    "<FIELD57C>",
    "<FIELD57D_PARTY>",
    "<FIELD57D>",
    "<FIELD58A_PARTY>",
    "<FIELD58A>",
    "<FIELD58D_PARTY>",
    "<FIELD58D>",
    "<FIELD59_ACCOUNT>",
    "<FIELD59>",
    "<FIELD59A_ACCOUNT>",
    "<FIELD59A>",
    "<FIELD60F>",
    "<FIELD60M>",
    "<FIELD61>",
    "<FIELD62F>",
    "<FIELD62M>",
    "<FIELD64>",
    "<FIELD65>",
    "<FIELD70>",
    "<FIELD71A_BEN>",
    "<FIELD71A_OUR>",
    "<FIELD71A_SHA>",
    "<FIELD71F>",
    "<FIELD71G>",
    "<FIELD72>",
    "<FIELD77B>",
    "<FIELD77B_ORDERRES>",
    "<FIELD77B_BENEFRES>",
    "<FIELD86>",
    "<FIELD90C>",
    "<FIELD90D>",
    "\"20:\"",
    "\"CHQB\"",
    "\"CMSW\"",
    "\"CMTO\"",
    "\"CMZB\"",
    "\"CORT\"",
    "\"INTC\"",
    "\"NETS\"",
    "\"PHON\"",
    "\"REPA\"",
    "\"RTGS\"",
    "\"URGP\"",
    "\"OTHR\"",
    "\"SDVA\"",
    "\"BONL\"",
    "\"HOLD\"",
    "\"PHOB\"",
    "\"TELB\"",
    "\"TELE\"",
    "\"PHOI\"",
    "\"TELI\"",
    "<BIC>",
    "<BLZ>",
    "<DIGIT>",
    "<LETTER>",
    "<DECIMAL>",
    "<INTEGER>",
    "<CURRENCY>",
    "<BOOKING_KEY>",
    "<LINE>",
    "<LINE1>",
    "<LINE2>",
    "<YYMMDD>",
    "<YYMMDDHHMM>",
    "<SHHMM>",
    "<HEADER_ANY>",
    "\" \"",
    "\"{\"",
    "\"-\"",
    "\"1\"",
    "\":\"",
    "\"2\"",
    "\"3\"",
    "\"}\"",
    "\"4\"",
    "\"0\"",
    "\"$\"",
    "\"/\"",
    "\"C\"",
    "\"D\"",
    "\"R\"",
    "\"N\"",
    "\"S\"",
    "\"F\"",
    "\",\"",
    "\"5\"",
    "\"6\"",
    "\"7\"",
    "\"8\"",
    "\"9\"",
    "\"A\"",
    "\"B\"",
    "\"E\"",
    "\"G\"",
    "\"H\"",
    "\"I\"",
    "\"J\"",
    "\"K\"",
    "\"L\"",
    "\"M\"",
    "\"O\"",
    "\"P\"",
    "\"Q\"",
    "\"T\"",
    "\"U\"",
    "\"V\"",
    "\"W\"",
    "\"X\"",
    "\"Y\"",
    "\"Z\"",
  };

}
