/*
 * Turns arbitrary Unicode text into a string built only from plain ASCII letters, digits, a few
 * punctuation marks and '.', then cuts it to a maximum length. A static table maps each code point
 * from 0x20 to 0x44f to one output character. The class initializer fills the table once, and
 * toSepa only reads it afterwards. Cells left at SPECIAL_CASE send toSepa into a switch that
 * appends two or three letters instead. Code points outside the table take fixed fallbacks. The
 * table and the switch must stay in step: every cell set to SPECIAL_CASE needs a case, or toSepa
 * throws.
 */
package de.garvovio.format.sepa;

import java.util.Arrays;

/**
 * Conversion to the EPC 217-08 character set.
 */
public class EPC217_08 {
	/** Special value for the translation table */
	private static final char SPECIAL_CASE = 0;

	/** Minimum character to allow for translation.
	 * For finding a translation all characters have to be 
	 * offset by this value */
	private static final int MIN_TRANSLATION = 0x20;
	/** Maximum character to allow for translation */
	private static final int MAX_TRANSLATION = 0x44f;

	/** Translation table, indexed by the character minus
	 * {@link #MIN_TRANSLATION}.
	 */
	private static final char[] TRANSLATION = 
			new char[MAX_TRANSLATION - MIN_TRANSLATION +1];
	
	static {
		// Every code point in range without an explicit entry below turns into '.', so characters
		// such as '!' (0x21) or '@' (0x40) and every gap in the blocks below come out as dots. The
		// fill must run before the assignments that overwrite it. It also removes the array's
		// default zeros, which equal SPECIAL_CASE and would otherwise send every unlisted
		// character into the switch's throwing default branch.
		Arrays.fill(TRANSLATION, '.');
		// 0x20
		TRANSLATION[0x20-MIN_TRANSLATION] = ' ';
		// Some ASCII punctuation is replaced rather than kept: '&' becomes '+'. Further down, ';'
		// becomes ',', the brackets '[' ']' '{' '}' become '(' and ')', backslash and '|' become
		// '/', '_' and '~' become '-', and the backquote becomes an apostrophe.
		TRANSLATION['&'-MIN_TRANSLATION] = '+';
		// Each index is the character minus MIN_TRANSLATION; the apostrophe, 0x27, lands in cell
		// 7.
		TRANSLATION['\'' - MIN_TRANSLATION] = '\'';
		TRANSLATION['(' - MIN_TRANSLATION] = '(';
		TRANSLATION[')' - MIN_TRANSLATION] = ')';
		TRANSLATION['+' - MIN_TRANSLATION] = '+';
		TRANSLATION[',' - MIN_TRANSLATION] = ',';
		TRANSLATION['-' - MIN_TRANSLATION] = '-';
		TRANSLATION['.' - MIN_TRANSLATION] = '.';
		TRANSLATION['/' - MIN_TRANSLATION] = '/';
		// Digits map to themselves; '0' (0x30) sits in cell 16.
		TRANSLATION['0' - MIN_TRANSLATION] = '0';
		TRANSLATION['1' - MIN_TRANSLATION] = '1';
		TRANSLATION['2' - MIN_TRANSLATION] = '2';
		TRANSLATION['3' - MIN_TRANSLATION] = '3';
		TRANSLATION['4' - MIN_TRANSLATION] = '4';
		TRANSLATION['5' - MIN_TRANSLATION] = '5';
		TRANSLATION['6' - MIN_TRANSLATION] = '6';
		TRANSLATION['7' - MIN_TRANSLATION] = '7';
		TRANSLATION['8' - MIN_TRANSLATION] = '8';
		TRANSLATION['9' - MIN_TRANSLATION] = '9';
		TRANSLATION[':' - MIN_TRANSLATION] = ':';
		// ';' (0x3b) is written as ','; '<', '=' and '>' have no entry and keep the '.' fill.
		TRANSLATION[';' - MIN_TRANSLATION] = ',';
		TRANSLATION['?' - MIN_TRANSLATION] = '?';
		// Upper-case ASCII letters map to themselves; 'A' (0x41) is cell 33.
		TRANSLATION['A' - MIN_TRANSLATION] = 'A';
		TRANSLATION['B' - MIN_TRANSLATION] = 'B';
		TRANSLATION['C' - MIN_TRANSLATION] = 'C';
		TRANSLATION['D' - MIN_TRANSLATION] = 'D';
		TRANSLATION['E' - MIN_TRANSLATION] = 'E';
		TRANSLATION['F' - MIN_TRANSLATION] = 'F';
		TRANSLATION['G' - MIN_TRANSLATION] = 'G';
		TRANSLATION['H' - MIN_TRANSLATION] = 'H';
		TRANSLATION['I' - MIN_TRANSLATION] = 'I';
		TRANSLATION['J' - MIN_TRANSLATION] = 'J';
		TRANSLATION['K' - MIN_TRANSLATION] = 'K';
		TRANSLATION['L' - MIN_TRANSLATION] = 'L';
		TRANSLATION['M' - MIN_TRANSLATION] = 'M';
		TRANSLATION['N' - MIN_TRANSLATION] = 'N';
		TRANSLATION['O' - MIN_TRANSLATION] = 'O';
		TRANSLATION['P' - MIN_TRANSLATION] = 'P';
		TRANSLATION['Q' - MIN_TRANSLATION] = 'Q';
		TRANSLATION['R' - MIN_TRANSLATION] = 'R';
		TRANSLATION['S' - MIN_TRANSLATION] = 'S';
		TRANSLATION['T' - MIN_TRANSLATION] = 'T';
		TRANSLATION['U' - MIN_TRANSLATION] = 'U';
		TRANSLATION['V' - MIN_TRANSLATION] = 'V';
		TRANSLATION['W' - MIN_TRANSLATION] = 'W';
		TRANSLATION['X' - MIN_TRANSLATION] = 'X';
		TRANSLATION['Y' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['Z' - MIN_TRANSLATION] = 'Z';
		// Square brackets and backslash fold onto round brackets and slash; '^' (0x5e) has no
		// entry and stays '.'.
		TRANSLATION['[' - MIN_TRANSLATION] = '(';
		TRANSLATION['\\' - MIN_TRANSLATION] = '/';
		TRANSLATION[']' - MIN_TRANSLATION] = ')';
		TRANSLATION['_' - MIN_TRANSLATION] = '-';
		// 0x60
		TRANSLATION['`' - MIN_TRANSLATION] = '\'';
		// Lower-case ASCII letters keep their case, so upper- and lower-case input stay distinct
		// in the output.
		TRANSLATION['a' - MIN_TRANSLATION] = 'a';
		TRANSLATION['b' - MIN_TRANSLATION] = 'b';
		TRANSLATION['c' - MIN_TRANSLATION] = 'c';
		TRANSLATION['d' - MIN_TRANSLATION] = 'd';
		TRANSLATION['e' - MIN_TRANSLATION] = 'e';
		TRANSLATION['f' - MIN_TRANSLATION] = 'f';
		TRANSLATION['g' - MIN_TRANSLATION] = 'g';
		TRANSLATION['h' - MIN_TRANSLATION] = 'h';
		TRANSLATION['i' - MIN_TRANSLATION] = 'i';
		TRANSLATION['j' - MIN_TRANSLATION] = 'j';
		TRANSLATION['k' - MIN_TRANSLATION] = 'k';
		TRANSLATION['l' - MIN_TRANSLATION] = 'l';
		TRANSLATION['m' - MIN_TRANSLATION] = 'm';
		TRANSLATION['n' - MIN_TRANSLATION] = 'n';
		TRANSLATION['o' - MIN_TRANSLATION] = 'o';
		TRANSLATION['p' - MIN_TRANSLATION] = 'p';
		TRANSLATION['q' - MIN_TRANSLATION] = 'q';
		TRANSLATION['r' - MIN_TRANSLATION] = 'r';
		TRANSLATION['s' - MIN_TRANSLATION] = 's';
		TRANSLATION['t' - MIN_TRANSLATION] = 't';
		TRANSLATION['u' - MIN_TRANSLATION] = 'u';
		TRANSLATION['v' - MIN_TRANSLATION] = 'v';
		TRANSLATION['w' - MIN_TRANSLATION] = 'w';
		TRANSLATION['x' - MIN_TRANSLATION] = 'x';
		TRANSLATION['y' - MIN_TRANSLATION] = 'y';
		TRANSLATION['z' - MIN_TRANSLATION] = 'z';
		// 0x7f has no entry and becomes '.', as do 0x80 to 0x9f. Apart from 0xa0 (space) and 0xbf
		// ('?'), 0xa1 to 0xbe also become '.'.
		TRANSLATION['{' - MIN_TRANSLATION] = '(';
		TRANSLATION['|' - MIN_TRANSLATION] = '/';
		TRANSLATION['}' - MIN_TRANSLATION] = ')';
		TRANSLATION['~' - MIN_TRANSLATION] = '-';
		// 0xa0
		TRANSLATION['\u00a0' - MIN_TRANSLATION] = ' ';
		// 0xb0
		TRANSLATION['\u00bf' - MIN_TRANSLATION] = '?';
		// 0xc0
		TRANSLATION['\u00c0' - MIN_TRANSLATION] = 'A';
		// Code points 0xc0 to 0xff each map to one ASCII letter. Those without a line here (0xd0,
		// 0xd7, 0xf0 and 0xf7) keep the '.' fill.
		TRANSLATION['\u00c1' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u00c2' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u00c3' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u00c4' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u00c5' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u00c6' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u00c7' - MIN_TRANSLATION] = 'C';
		TRANSLATION['\u00c8' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u00c9' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u00ca' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u00cb' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u00cc' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u00cd' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u00ce' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u00cf' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u00d1' - MIN_TRANSLATION] = 'N';
		TRANSLATION['\u00d2' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u00d3' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u00d4' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u00d5' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u00d6' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u00d8' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u00d9' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u00da' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u00db' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u00dc' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u00dd' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['\u00de' - MIN_TRANSLATION] = 'b';
		TRANSLATION['\u00df' - MIN_TRANSLATION] = 's';
		// 0xe0
		TRANSLATION['\u00e0' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u00e1' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u00e2' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u00e3' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u00e4' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u00e5' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u00e6' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u00e7' - MIN_TRANSLATION] = 'c';
		TRANSLATION['\u00e8' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u00e9' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u00ea' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u00eb' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u00ec' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u00ed' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u00ee' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u00ef' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u00f1' - MIN_TRANSLATION] = 'n';
		TRANSLATION['\u00f2' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u00f3' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u00f4' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u00f5' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u00f6' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u00f8' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u00f9' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u00fa' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u00fb' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u00fc' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u00fd' - MIN_TRANSLATION] = 'y';
		TRANSLATION['\u00fe' - MIN_TRANSLATION] = 'p';
		TRANSLATION['\u00ff' - MIN_TRANSLATION] = 'y';
		// 0x100
		TRANSLATION['\u0100' - MIN_TRANSLATION] = 'A';
		// From 0x100 on, entries mostly pair an upper-case letter on an even code point with its
		// lower-case form on the next odd one; for example, 0x100 gives 'A' and 0x101 gives 'a'.
		TRANSLATION['\u0101' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u0102' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u0103' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u0104' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u0105' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u0106' - MIN_TRANSLATION] = 'C';
		TRANSLATION['\u0107' - MIN_TRANSLATION] = 'c';
		TRANSLATION['\u0108' - MIN_TRANSLATION] = 'C';
		TRANSLATION['\u0109' - MIN_TRANSLATION] = 'c';
		TRANSLATION['\u010a' - MIN_TRANSLATION] = 'C';
		TRANSLATION['\u010b' - MIN_TRANSLATION] = 'c';
		TRANSLATION['\u010c' - MIN_TRANSLATION] = 'C';
		TRANSLATION['\u010d' - MIN_TRANSLATION] = 'c';
		TRANSLATION['\u010e' - MIN_TRANSLATION] = 'D';
		TRANSLATION['\u010f' - MIN_TRANSLATION] = 'd';
		TRANSLATION['\u0110' - MIN_TRANSLATION] = 'D';
		TRANSLATION['\u0111' - MIN_TRANSLATION] = 'd';
		TRANSLATION['\u0112' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u0113' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u0114' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u0115' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u0116' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u0117' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u0118' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u0119' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u011a' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u011b' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u011c' - MIN_TRANSLATION] = 'G';
		TRANSLATION['\u011d' - MIN_TRANSLATION] = 'g';
		TRANSLATION['\u011e' - MIN_TRANSLATION] = 'G';
		TRANSLATION['\u011f' - MIN_TRANSLATION] = 'g';
		TRANSLATION['\u0120' - MIN_TRANSLATION] = 'G';
		TRANSLATION['\u0121' - MIN_TRANSLATION] = 'g';
		TRANSLATION['\u0122' - MIN_TRANSLATION] = 'G';
		TRANSLATION['\u0123' - MIN_TRANSLATION] = 'g';
		TRANSLATION['\u0124' - MIN_TRANSLATION] = 'H';
		TRANSLATION['\u0125' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u0126' - MIN_TRANSLATION] = 'H';
		TRANSLATION['\u0127' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u0128' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u0129' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u012a' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u012b' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u012c' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u012d' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u012e' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u012f' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u0130' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u0131' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u0132' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u0133' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u0134' - MIN_TRANSLATION] = 'J';
		TRANSLATION['\u0135' - MIN_TRANSLATION] = 'j';
		TRANSLATION['\u0136' - MIN_TRANSLATION] = 'K';
		TRANSLATION['\u0137' - MIN_TRANSLATION] = 'k';
		// 0x138 has no entry. From here to 0x148 the pairing shifts, putting upper-case letters on
		// odd code points.
		TRANSLATION['\u0139' - MIN_TRANSLATION] = 'L';
		TRANSLATION['\u013a' - MIN_TRANSLATION] = 'l';
		TRANSLATION['\u013b' - MIN_TRANSLATION] = 'L';
		TRANSLATION['\u013c' - MIN_TRANSLATION] = 'l';
		TRANSLATION['\u013d' - MIN_TRANSLATION] = 'L';
		TRANSLATION['\u013e' - MIN_TRANSLATION] = 'l';
		TRANSLATION['\u013f' - MIN_TRANSLATION] = 'L';
		TRANSLATION['\u0140' - MIN_TRANSLATION] = 'l';
		TRANSLATION['\u0141' - MIN_TRANSLATION] = 'L';
		TRANSLATION['\u0142' - MIN_TRANSLATION] = 'l';
		TRANSLATION['\u0143' - MIN_TRANSLATION] = 'N';
		TRANSLATION['\u0144' - MIN_TRANSLATION] = 'n';
		TRANSLATION['\u0145' - MIN_TRANSLATION] = 'N';
		TRANSLATION['\u0146' - MIN_TRANSLATION] = 'n';
		TRANSLATION['\u0147' - MIN_TRANSLATION] = 'N';
		TRANSLATION['\u0148' - MIN_TRANSLATION] = 'n';
		// 0x149 to 0x14f are skipped, so they become '.'. From 0x150 the upper-case letters sit on
		// even code points again up to 0x178, and 0x179 to 0x17e flip back to odd.
		TRANSLATION['\u0150' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u0151' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u0152' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u0153' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u0154' - MIN_TRANSLATION] = 'R';
		TRANSLATION['\u0155' - MIN_TRANSLATION] = 'r';
		TRANSLATION['\u0156' - MIN_TRANSLATION] = 'R';
		TRANSLATION['\u0157' - MIN_TRANSLATION] = 'r';
		TRANSLATION['\u0158' - MIN_TRANSLATION] = 'R';
		TRANSLATION['\u0159' - MIN_TRANSLATION] = 'r';
		TRANSLATION['\u015a' - MIN_TRANSLATION] = 'S';
		TRANSLATION['\u015b' - MIN_TRANSLATION] = 's';
		TRANSLATION['\u015c' - MIN_TRANSLATION] = 'S';
		TRANSLATION['\u015d' - MIN_TRANSLATION] = 's';
		TRANSLATION['\u015e' - MIN_TRANSLATION] = 'S';
		TRANSLATION['\u015f' - MIN_TRANSLATION] = 's';
		TRANSLATION['\u0160' - MIN_TRANSLATION] = 'S';
		TRANSLATION['\u0161' - MIN_TRANSLATION] = 's';
		TRANSLATION['\u0162' - MIN_TRANSLATION] = 'T';
		TRANSLATION['\u0163' - MIN_TRANSLATION] = 't';
		TRANSLATION['\u0164' - MIN_TRANSLATION] = 'T';
		TRANSLATION['\u0165' - MIN_TRANSLATION] = 't';
		TRANSLATION['\u0166' - MIN_TRANSLATION] = 'T';
		TRANSLATION['\u0167' - MIN_TRANSLATION] = 't';
		TRANSLATION['\u0168' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u0169' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u016a' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u016b' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u016c' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u016d' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u016e' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u016f' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u0170' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u0171' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u0172' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u0173' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u0174' - MIN_TRANSLATION] = 'W';
		TRANSLATION['\u0175' - MIN_TRANSLATION] = 'w';
		TRANSLATION['\u0176' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['\u0177' - MIN_TRANSLATION] = 'y';
		TRANSLATION['\u0178' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['\u0179' - MIN_TRANSLATION] = 'Z';
		TRANSLATION['\u017a' - MIN_TRANSLATION] = 'z';
		TRANSLATION['\u017b' - MIN_TRANSLATION] = 'Z';
		TRANSLATION['\u017c' - MIN_TRANSLATION] = 'z';
		TRANSLATION['\u017d' - MIN_TRANSLATION] = 'Z';
		TRANSLATION['\u017e' - MIN_TRANSLATION] = 'z';
		/*
		 * Romanian s and t.
		 */
		TRANSLATION['\u0218' - MIN_TRANSLATION] = 'S'; // with comma
		// These four entries lie well past the other Latin letters. Everything from 0x17f to
		// 0x217, and from 0x21c to 0x385, is left as '.'.
		TRANSLATION['\u0219' - MIN_TRANSLATION] = 's';
		TRANSLATION['\u021a' - MIN_TRANSLATION] = 'T'; // with comma
		TRANSLATION['\u021b' - MIN_TRANSLATION] = 't';
		// 0x370 - 0x3ff: Greek basic
		TRANSLATION['\u0386' - MIN_TRANSLATION] = 'A';
		// Greek entries start at 0x386; 0x387, 0x38b and 0x38d have no line and stay '.'.
		TRANSLATION['\u0388' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u0389' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u038a' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u038c' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u038e' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['\u038f' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u0390' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u0391' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u0392' - MIN_TRANSLATION] = 'V';
		TRANSLATION['\u0393' - MIN_TRANSLATION] = 'G';
		TRANSLATION['\u0394' - MIN_TRANSLATION] = 'D';
		TRANSLATION['\u0395' - MIN_TRANSLATION] = 'E';
		TRANSLATION['\u0396' - MIN_TRANSLATION] = 'Z';
		TRANSLATION['\u0397' - MIN_TRANSLATION] = 'I';
		// A SPECIAL_CASE cell holds 0, which tells toSepa to look up a multi-letter spelling in
		// its switch; this one becomes "TH". Any new SPECIAL_CASE cell needs a matching case
		// there.
		TRANSLATION['\u0398' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0399' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u039a' - MIN_TRANSLATION] = 'K';
		TRANSLATION['\u039b' - MIN_TRANSLATION] = 'L';
		TRANSLATION['\u039c' - MIN_TRANSLATION] = 'M';
		TRANSLATION['\u039d' - MIN_TRANSLATION] = 'N';
		TRANSLATION['\u039e' - MIN_TRANSLATION] = 'X';
		TRANSLATION['\u039f' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u03a0' - MIN_TRANSLATION] = 'P';
		TRANSLATION['\u03a1' - MIN_TRANSLATION] = 'R';
		// 0x3a2 has no line, so it becomes '.'.
		TRANSLATION['\u03a3' - MIN_TRANSLATION] = 'S';
		TRANSLATION['\u03a4' - MIN_TRANSLATION] = 'T';
		TRANSLATION['\u03a5' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['\u03a6' - MIN_TRANSLATION] = 'F';
		TRANSLATION['\u03a7' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u03a8' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u03a9' - MIN_TRANSLATION] = 'O';

		TRANSLATION['\u03aa' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u03ab' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['\u03ac' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u03ad' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u03ae' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u03af' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u03b0' - MIN_TRANSLATION] = 'y';
		// Small letters here sit 0x20 above their capitals and give the same letter in lower case,
		// for example 0x392 'V' and 0x3b2 'v'. The SPECIAL_CASE cells line up the same way
		// (0x398/0x3b8, 0x3a7/0x3c7, 0x3a8/0x3c8).
		TRANSLATION['\u03b1' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u03b2' - MIN_TRANSLATION] = 'v';
		TRANSLATION['\u03b3' - MIN_TRANSLATION] = 'g';
		TRANSLATION['\u03b4' - MIN_TRANSLATION] = 'd';
		TRANSLATION['\u03b5' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u03b6' - MIN_TRANSLATION] = 'z';
		TRANSLATION['\u03b7' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u03b8' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u03b9' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u03ba' - MIN_TRANSLATION] = 'k';
		TRANSLATION['\u03bb' - MIN_TRANSLATION] = 'l';
		TRANSLATION['\u03bc' - MIN_TRANSLATION] = 'm';
		TRANSLATION['\u03bd' - MIN_TRANSLATION] = 'n';
		TRANSLATION['\u03be' - MIN_TRANSLATION] = 'x';
		TRANSLATION['\u03bf' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u03c0' - MIN_TRANSLATION] = 'p';
		TRANSLATION['\u03c1' - MIN_TRANSLATION] = 'r';
		TRANSLATION['\u03c2' - MIN_TRANSLATION] = 's';
		TRANSLATION['\u03c3' - MIN_TRANSLATION] = 's';
		TRANSLATION['\u03c4' - MIN_TRANSLATION] = 't';
		TRANSLATION['\u03c5' - MIN_TRANSLATION] = 'y';
		TRANSLATION['\u03c6' - MIN_TRANSLATION] = 'f';
		TRANSLATION['\u03c7' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u03c8' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u03c9' - MIN_TRANSLATION] = 'o';

		// Greek ends at 0x3ce; 0x3cf to 0x40f have no entries and give '.'.
		TRANSLATION['\u03ca' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u03cb' - MIN_TRANSLATION] = 'y';
		TRANSLATION['\u03cc' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u03cd' - MIN_TRANSLATION] = 'y';
		TRANSLATION['\u03ce' - MIN_TRANSLATION] = 'o';

		// 0x400 - 0x4ff Cyrillic
		TRANSLATION['\u0410' - MIN_TRANSLATION] = 'A';
		// Capitals run from 0x410 to 0x42f, and their small forms sit 0x20 higher at 0x430 to
		// 0x44f. The small forms have the same outputs in lower case and the same SPECIAL_CASE
		// cells.
		TRANSLATION['\u0411' - MIN_TRANSLATION] = 'B';
		TRANSLATION['\u0412' - MIN_TRANSLATION] = 'V';
		TRANSLATION['\u0413' - MIN_TRANSLATION] = 'G';
		TRANSLATION['\u0414' - MIN_TRANSLATION] = 'D';
		TRANSLATION['\u0415' - MIN_TRANSLATION] = 'E';
		// Letters with a SPECIAL_CASE cell are written by the switch in toSepa as two or three
		// letters; this one becomes "ZH".
		TRANSLATION['\u0416' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0417' - MIN_TRANSLATION] = 'Z';
		TRANSLATION['\u0418' - MIN_TRANSLATION] = 'I';
		TRANSLATION['\u0419' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['\u041a' - MIN_TRANSLATION] = 'K';
		TRANSLATION['\u041b' - MIN_TRANSLATION] = 'L';
		TRANSLATION['\u041c' - MIN_TRANSLATION] = 'M';
		TRANSLATION['\u041d' - MIN_TRANSLATION] = 'N';
		TRANSLATION['\u041e' - MIN_TRANSLATION] = 'O';
		TRANSLATION['\u041f' - MIN_TRANSLATION] = 'P';
		TRANSLATION['\u0420' - MIN_TRANSLATION] = 'R';
		TRANSLATION['\u0421' - MIN_TRANSLATION] = 'S';
		TRANSLATION['\u0422' - MIN_TRANSLATION] = 'T';
		TRANSLATION['\u0423' - MIN_TRANSLATION] = 'U';
		TRANSLATION['\u0424' - MIN_TRANSLATION] = 'F';
		TRANSLATION['\u0425' - MIN_TRANSLATION] = 'H';
		TRANSLATION['\u0426' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0427' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0428' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0429' - MIN_TRANSLATION] = SPECIAL_CASE;
		// 0x42b and 0x42d get no line and come out as '.', as do 0x44b and 0x44d below.
		TRANSLATION['\u042a' - MIN_TRANSLATION] = 'A';
		TRANSLATION['\u042c' - MIN_TRANSLATION] = 'Y';
		TRANSLATION['\u042e' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u042f' - MIN_TRANSLATION] = SPECIAL_CASE;
		
		TRANSLATION['\u0430' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u0431' - MIN_TRANSLATION] = 'b';
		TRANSLATION['\u0432' - MIN_TRANSLATION] = 'v';
		TRANSLATION['\u0433' - MIN_TRANSLATION] = 'g';
		TRANSLATION['\u0434' - MIN_TRANSLATION] = 'd';
		TRANSLATION['\u0435' - MIN_TRANSLATION] = 'e';
		TRANSLATION['\u0436' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0437' - MIN_TRANSLATION] = 'z';
		TRANSLATION['\u0438' - MIN_TRANSLATION] = 'i';
		TRANSLATION['\u0439' - MIN_TRANSLATION] = 'y';
		TRANSLATION['\u043a' - MIN_TRANSLATION] = 'k';
		TRANSLATION['\u043b' - MIN_TRANSLATION] = 'l';
		TRANSLATION['\u043c' - MIN_TRANSLATION] = 'm';
		TRANSLATION['\u043d' - MIN_TRANSLATION] = 'n';
		TRANSLATION['\u043e' - MIN_TRANSLATION] = 'o';
		TRANSLATION['\u043f' - MIN_TRANSLATION] = 'p';
		TRANSLATION['\u0440' - MIN_TRANSLATION] = 'r';
		TRANSLATION['\u0441' - MIN_TRANSLATION] = 's';
		TRANSLATION['\u0442' - MIN_TRANSLATION] = 't';
		TRANSLATION['\u0443' - MIN_TRANSLATION] = 'u';
		TRANSLATION['\u0444' - MIN_TRANSLATION] = 'f';
		TRANSLATION['\u0445' - MIN_TRANSLATION] = 'h';
		TRANSLATION['\u0446' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0447' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0448' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u0449' - MIN_TRANSLATION] = SPECIAL_CASE;
		TRANSLATION['\u044a' - MIN_TRANSLATION] = 'a';
		TRANSLATION['\u044c' - MIN_TRANSLATION] = 'y';
		TRANSLATION['\u044e' - MIN_TRANSLATION] = SPECIAL_CASE;
		// This cell, 0x44f - 0x20 = 1071, is the last of the table's 1072 cells.
		TRANSLATION['\u044f' - MIN_TRANSLATION] = SPECIAL_CASE;
	}
	
	/**
	 * Returns the equivalent string in valid EPC 217-08 format.
	 * 
	 * @param plain the original string in any Unicode
	 * @param length the target length, i.e. maximum length of the result
	 * @return the EPC 217-08 string. <b>null</b> if the input was null.
	 * Can be shorter than <tt>length</tt>, but not longer
	 */
	public static String toSepa (String plain, int length) {
		// Null and empty input are returned unchanged before length is used. So an empty string
		// gives an empty string and null gives null for any length, even a negative one.
		if (null == plain || plain.isEmpty()) {
			return plain;
		}
		// The capacity is the input length, though multi-letter replacements can make the output
		// longer; StringBuilder then grows as needed.
		StringBuilder out = new StringBuilder(plain.length());
		// The loop walks UTF-16 code units, so a character outside the Basic Multilingual Plane
		// arrives as two surrogates. Both lie above MAX_TRANSLATION, so it yields two dots.
		for (int n = 0; n < plain.length(); n++) {
			final char c = plain.charAt(n);
			// Control characters below 0x20, such as tab or newline, would index before the
			// table's start. They are caught here and written as '.'.
			if (c < ' ') {
				out.append('.');
			} else if (c > MAX_TRANSLATION) {
				// Anything above 0x44f would index past the table. The only such code point with
				// its own output is 0x20ac, written as 'E'; every other one becomes '.'.
				out.append(c == 0x20ac ? 'E' : '.');
			} else {
				// Here 0x20 <= c <= 0x44f, so the index lies in 0..1071. For example, 'z' (0x7a)
				// reads cell 90, which holds 'z', and 0x436 reads cell 0x416, which holds
				// SPECIAL_CASE.
				final char rep = TRANSLATION[c-MIN_TRANSLATION];
				// A nonzero cell is a one-for-one replacement. A zero can only come from an
				// explicit SPECIAL_CASE assignment, because the '.' fill replaced the array's
				// default zeros.
				if (rep != 0) {
					out.append(rep);
				} else {
					// Each case appends a fixed spelling whose case follows the input letter. Some
					// cases share a branch, so two different code points can both give "ch" or
					// "CH".
					switch (c) {
					// Non-simple translations, i.e. 1:n
					// Greek letters:
					case '\u0398': // capital theta
						out.append("TH");
						break;
					case '\u03c8': // small psi
						out.append("ps");
						break;
					case '\u03a8': // capital psi
						out.append("PS");
						break;
					case '\u03c7': // small chi
					case '\u0447': // small cyrillic che
						out.append("ch");
						break;
					case '\u0427': // capital cyrillic che
					case '\u03a7': // capital chi
						out.append("CH");
						break;
					case '\u03b8': // small theta
						out.append("th");
						break;
					// Cyrillic letters
					case '\u042e':
						out.append("YU");
						break;
					case '\u044e':
						out.append("yu");
						break;
					case '\u042f':
						out.append("YA");
						break;
					case '\u044f':
						out.append("ya");
						break;
					case '\u0436':
						out.append("zh");
						break;
					case '\u0416':
						out.append("ZH");
						break;
					case '\u0428':
						out.append("SH");
						break;
					case '\u0448':
						out.append("sh");
						break;
					case '\u0426':
						out.append("TS");
						break;
					case '\u0446':
						out.append("ts");
						break;
					case '\u0429':
						// This is the longest replacement, three letters, so the untruncated
						// output is at most three times the input length.
						out.append("SHT");
						break;
					case '\u0449':
						out.append("sht");
						break;		
					default:
						// Reached only if a table cell holds SPECIAL_CASE with no case above. The
						// message gives the code point in decimal, and the exception ends the
						// conversion with no partial result.
						throw new RuntimeException("Should never happen "
								+ (int) c);
					}
				}
			}
		}
		// Truncation happens after the whole input is converted, so a multi-letter spelling can be
		// cut partway: input 0x429 0x443 0x43a 0x430 with length 4 builds "SHTuka" and returns
		// "SHTu". Length 0 gives an empty string for any non-empty input. A negative length makes
		// setLength throw IndexOutOfBoundsException.
		if (out.length() > length) {
			out.setLength(length);
		}
		return out.toString();
	}
}
