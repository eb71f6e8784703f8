package de.garvovio.util.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs LaTeXConverter the way its main method is called: a .tex file becomes XML, and the XML
 * becomes LaTeX again.
 */
class LaTeXConverterTest
{
  @Test
  void texToXmlAndBack(@TempDir Path dir) throws Exception
  {
    Path tex = dir.resolve("in.tex");
    Files.write(tex, "\\section{Konto}\n\\begin{itemize}\n\\item Saldo \\textbf{100}\n\\end{itemize}\n".getBytes(StandardCharsets.ISO_8859_1));
    Path xml = dir.resolve("out.xml");
    LaTeXConverter.main(new String[] { tex.toString(), xml.toString() });
    String xmlText = Files.readString(xml, StandardCharsets.ISO_8859_1);
    assertTrue(xmlText.contains("<section>Konto</section>"), xmlText);
    assertTrue(xmlText.contains("<begin_itemize>"), xmlText);

    Path back = dir.resolve("back.txt");
    LaTeXConverter.main(new String[] { xml.toString(), back.toString() });
    String texText = Files.readString(back, StandardCharsets.ISO_8859_1);
    assertTrue(texText.contains("\\section{Konto}"), texText);
    assertTrue(texText.contains("\\begin{itemize}"), texText);
    assertEquals(texText.indexOf("\\textbf{100}") > 0, true, texText);
    // the root element opens no brace, so none is closed for it
    assertEquals(texText.chars().filter(c -> c == '{').count(), texText.chars().filter(c -> c == '}').count(), texText);
  }
}
