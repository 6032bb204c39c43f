package net.sf.lanvotec;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the HTML painted by the skins to the page's JspWriter (any Writer).
 */
public class WebWriter {
    /**
     * Every call goes straight to this writer; a null text is written as the four letters "null",
     * not rejected.
     */
    private Writer m_out;

    /**
     * Construct WebWriter over the given writer.
     */
    public WebWriter(Writer p_out) { m_out = p_out; }

    /**
     * Writes the text.
     */
    public void print(String p_text) throws IOException { m_out.write(String.valueOf(p_text)); }

    /**
     * Writes the text and a line separator.
     */
    public void println(String p_text) throws IOException { print(p_text + "\n"); }

    /**
     * Flushes the underlying writer.
     */
    public void flush() throws IOException { m_out.flush(); }

}
