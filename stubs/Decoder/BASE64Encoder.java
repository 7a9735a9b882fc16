/*
 * Stand-in for Decoder.BASE64Encoder, a copy of sun.misc.BASE64Encoder shipped as a local jar:
 * standard Base64 with '=' padding, 57 input bytes (76 characters) a line, each full line ended
 * by '\n' and a last partial line not.
 */
package Decoder;

import java.util.Arrays;
import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i += 57) {
            int end = Math.min(data.length, i + 57);
            sb.append(Base64.getEncoder().encodeToString(Arrays.copyOfRange(data, i, end)));
            if (end - i == 57) sb.append('\n');
        }
        return sb.toString();
    }
}
