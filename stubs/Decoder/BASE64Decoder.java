/*
 * Small working replacement for the Decoder.BASE64Decoder class: hands on to java.util.Base64's
 * MIME decoder, which skips line breaks and other characters outside the alphabet.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

	public byte[] decodeBuffer(String data) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
