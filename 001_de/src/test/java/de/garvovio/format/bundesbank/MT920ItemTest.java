package de.garvovio.format.bundesbank;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Builds the item of MT920Item.main (an MT920 asking for an MT942) at a fixed time.
 */
class MT920ItemTest
{
    @Test
    void requestForMT942()
    {
        MT920Item item = new MT920Item(new GregorianCalendar(2024, 1, 5, 10, 15).getTime(), "1", QMAItem.Type.MT942,
                22222222L, 44444444);
        String text = new String(item.getItem(), StandardCharsets.ISO_8859_1);
        assertEquals("000161I920  444444440022222222            20240205/1015" + " ".repeat(32)
                + "{4:\r\n:20:1\r\n:12:942\r\n:25:44444444/0022222222\r\n:34F:EURD0,\r\n:34F:EURC0,\r\n-}", text);
    }
}
