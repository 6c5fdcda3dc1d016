/*
 * Converts byte arrays to Base64 text and back; with DEFAULT flags the encoded text is padded and
 * split into lines of at most 76 characters.
 */
package poly.util;

public class Base64 {

	/**
	 * Thin wrapper over android.util.Base64 with DEFAULT flags.
	 */
	public static byte[] decodeBASE64(String key) throws Exception {
		return android.util.Base64.decode(key, android.util.Base64.DEFAULT);
	}

	public static String encodeBASE64(byte[] key) throws Exception {
		return android.util.Base64.encodeToString(key, android.util.Base64.DEFAULT);
	}
}
