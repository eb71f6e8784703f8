/*
 * Converts a LaTeX-like text file into an XML form and back, with the direction chosen from the
 * input file's extension. toXML splits each line on LaTeX punctuation and turns commands into
 * elements inside a `latex` root, keeping a stack of open element names so that `}` and `\end`
 * close the right one. Converter, a SAX ContentHandler, turns those elements back into commands
 * and braces. Both directions read and write ISO-8859-1, and the writer is closed at the end, by
 * toXML's finally or by Converter's endDocument.
 */
package de.garvovio.util.xml;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class LaTeXConverter {
    /**
     * SAX handler that writes each element back as LaTeX text to out and closes out when the
     * document ends.
     */
    private static class Converter implements ContentHandler {

        BufferedWriter out;
        /**
         * Set when a text chunk is exactly "&"; the next chunk then decides whether the ampersand
         * is written.
         */
        boolean gotAmp = false;

        public Converter(BufferedWriter w) {
            this.out = w;
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            try {
                String s = new String(ch, start, length);
                // A pending ampersand is dropped when the next chunk begins with `#92;`, because
                // the two together stood for an escaped backslash.
                if (gotAmp) {
                    if (!s.startsWith("#92;")) {
                        out.write('&');
                    }
                    gotAmp = false;
                }
                if (s.equals("&")) {
                    gotAmp = true;
                    return;
                }
                // `#92;` becomes a backslash, which restores `\_` and `\$` from their escaped
                // form.
                String s1 = s.replace("#92;", "\\");
                out.write(s1);

            } catch (IOException e) {
                throw new SAXException(e);
            }
        }

        @Override
        public void endDocument() throws SAXException {
            try {

                out.close();
            } catch (IOException e) {
                throw new SAXException(e);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (localName.equals("latex")) return;
            try {
                // Element names from toXML have the form begin_name, so substring(6) skips
                // "begin_"; for example begin_itemize ends as `\end{itemize}`.
                if (localName.startsWith("begin")) {
                    out.write("\\end{" + localName.substring(6) + "}");
                } else if (localName.equals("item") || localName.equals("hline") || localName.equals("br")) {
                    out.write(" ");
                } else if (localName.startsWith("verb")) {
                    out.write("+");
                } else {
                    out.write("}");
                }
            } catch (IOException e) {
                throw new SAXException(e);
            }

        }

        /**
         * Writes `\name[key=value,...]{` for ordinary elements, turning attributes into an option
         * list in document order; for example includegraphics with width="5cm" becomes
         * `\includegraphics[width=5cm]{`.
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            if (localName.equals("latex")) return;
            try {
                if (localName.startsWith("begin")) {
                    out.write("\\begin{" + localName.substring(6) + "}");
                    return;
                }
                if (localName.equals("item")) {
                    out.write("\\item");
                    return;
                }
                if (localName.equals("hline")) {
                    out.write("\\hline");
                    return;
                }
                if (localName.equals("br")) {
                    out.write("\\\\");
                    return;
                }
                if (localName.equals("open")) {
                    out.write("{");
                    return;
                }
                // The digits after "verb" are the decimal code point of the delimiter, so verb124
                // is written as `\verb|`.
                if (localName.startsWith("verb")) {
                    out.write("\\verb");
                    out.write(Character.toChars(Integer.valueOf(localName.substring(4)).intValue()));
                    return;
                }
                out.write("\\" + localName);
                for (int i = 0; i < atts.getLength(); i++) {
                    if (i == 0) {
                        out.write("[");
                    }
                    out.write(atts.getLocalName(i));
                    out.write("=");
                    out.write(atts.getValue(i));
                    if (i + 1 < atts.getLength()) {
                        out.write(",");
                    } else {
                        out.write("]");
                    }

                }
                out.write("{");
            } catch (IOException e) {
                throw new SAXException(e);
            }
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
        }

        /**
         * Builds a String and discards it, so ignorable whitespace is not written.
         */
        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
            new String(ch, start, length);
        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {
        }

        @Override
        public void setDocumentLocator(Locator locator) {
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
        }

        @Override
        public void startDocument() throws SAXException {
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {
        }

    }

    /**
     * args[0] is the input file and args[1] the output file; an input ending in .tex is converted
     * to XML, and any other input is parsed as XML and written as LaTeX.
     */
    public static void main(String[] args) throws Exception {

        boolean doLatex = true;
        if (args[0].endsWith(".tex")) {
            doLatex = false;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(args[0]), "ISO-8859-1"));
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(args[1]), "ISO-8859-1"));
        if (doLatex) {
            toLaTeX(in, out);
        } else {
            toXML(in, out);
        }

    }

    /**
     * Uses the default SAX reader; Converter closes out when endDocument is reached.
     */
    private static void toLaTeX(BufferedReader in, BufferedWriter out) throws Exception {
        XMLReader reader = XMLReaderFactory.createXMLReader();
        reader.setContentHandler(new Converter(out));
        reader.parse(new InputSource(in));
    }

    private static void toXML(BufferedReader in, BufferedWriter out) throws Exception {
        try {
            // Names of the elements currently open; push and poll both act on the head, so the
            // last element opened is the first one closed.
            LinkedList<String> stack = new LinkedList<String>();
            out.write("<?xml version=\"1.0\"?>");
            out.newLine();
            out.write("<latex>");
            out.newLine();
            String line;
            while ((line = in.readLine()) != null) {
                // Escaped \_ and \$ become "&#92;" text before "&" is escaped, so they end up as
                // "&amp;#92;", which Converter turns back into a backslash.
                line = line.replace("\\_", "&#92;_").replace("\\$", "&#92;$").replace("&", "&amp;").replace("\\\\", "<br/>");
                // After the replacements each `\\` is already a `<br/>` element; every delimiter
                // character comes back as a token of its own, so a backslash token is always
                // followed by the command name.
                StringTokenizer st = new StringTokenizer(line, "\\{}, .[]=", true);
                while (st.hasMoreElements()) {
                    String token = st.nextToken();
                    if (token.equals("\\")) {
                        out.write("<");
                        // resolve command, then check if brackets are following IMMEDIATELY
                        String command = st.nextToken();
                        // `\begin{itemize}` yields the tokens begin, {, itemize and }, so the
                        // first and third calls skip the braces and the element becomes
                        // begin_itemize.
                        if (command.equals("begin")) {
                            st.nextToken();
                            command = command + "_" + st.nextToken();
                            st.nextToken();
                            stack.push(command);
                            out.write(command);
                            out.write(">");
                            continue;
                        }
                        // Closes whatever is on top of the stack and skips `{name}` without
                        // checking that the name matches.
                        if (command.equals("end")) {
                            out.write("/");
                            out.write(stack.poll());
                            st.nextToken();
                            st.nextToken();
                            st.nextToken();
                            out.write(">");
                            continue;
                        }
                        // The character after "verb" is the delimiter; when the closing delimiter
                        // is inside the same token the text between them is wrapped directly.
                        if (command.startsWith("verb")) {
                            String delimiter = command.substring(4, 5);
                            out.write("verb" + delimiter.codePointAt(0) + ">");
                            if (command.indexOf(delimiter, 5) > 0) {
                                out.write(command.substring(5, command.indexOf(delimiter, 5)));
                                out.write("</verb" + delimiter.codePointAt(0) + ">");
                                out.write(command.substring(command.indexOf(delimiter, 5)));
                            } else {
                                out.write(command.substring(5));
                                // nextToken(delimiter) swaps the tokenizer's delimiter set, so the
                                // verbatim text up to the closing delimiter comes back as one
                                // token even when it contains spaces or braces; the next call
                                // restores the normal set, and its token is discarded.
                                out.write(st.nextToken(delimiter));
                                out.write("</verb" + delimiter.codePointAt(0) + ">");
                                st.nextToken("\\{}, .[]=");
                            }
                            continue;
                        }
                        // `\item` becomes an empty item element, and any text stuck to the command
                        // name is written after it.
                        if (command.startsWith("item")) {
                            out.write("item/>");
                            out.write(command.substring(4));
                            continue;

                        }
                        // The command is pushed before its next token is known: `{` opens an
                        // element, `[` first turns the options into attributes, and anything else
                        // pops it again as an empty element.
                        stack.push(command);
                        out.write(command);
                        String nexttok;
                        if (st.hasMoreTokens()) {
                            nexttok = st.nextToken();
                        } else nexttok = "";
                        if ("{".equals(nexttok)) {
                            out.write(">");
                            continue;
                        }
                        // Options become attributes token by token: `[a=1,b=2]` writes ` a="1"
                        // b="2"`, and since `.` is also a delimiter, `0.5` passes through as three
                        // tokens.
                        if ("[".equals(nexttok)) {
                            out.write(" ");
                            nexttok = st.nextToken();
                            while (!"]".equals(nexttok)) {
                                if ("=".equals(nexttok)) {
                                    out.write("=\"");
                                } else if (",".equals(nexttok)) {
                                    out.write("\" ");
                                } else out.write(nexttok);
                                nexttok = st.nextToken();
                            }
                            out.write("\"");
                            nexttok = st.nextToken();
                            if ("{".equals(nexttok)) {
                                out.write(">");
                                continue;
                            }
                            // An option list must be followed directly by a brace group.
                            throw new RuntimeException("] not followed by }");

                        }
                        // Command without an argument, as in `\hline` at the end of a line where
                        // nexttok is "", so the result is `<hline/>`; the token read ahead is
                        // written back as text.
                        stack.poll();
                        out.write("/>");
                        out.write(nexttok);
                        continue;
                    } else if (token.equals("}")) {
                        out.write("</");
                        out.write(stack.poll());
                        out.write(">");
                        continue;
                    } else if (token.equals("{")) {
                        out.write("<open>");
                        stack.push("open");
                        continue;
                    }
                    // Plain text and the remaining delimiters, such as spaces, commas and periods,
                    // are copied unchanged.
                    out.write(token);
                }
                // One output line per input line keeps the LaTeX line structure.
                out.newLine();

            }

            out.write("</latex>");
            out.newLine();
        } finally {
            out.close();
        }

    }

}
