package poly.util;

public class Base64 {

	/**
	 * Thin wrapper over android.util.Base64 with DEFAULT flags. Despite the name, this decodes and
	 * does not decrypt.
	 */
	public static byte[] decryptBASE64(String key) throws Exception {
		return android.util.Base64.decode(key, android.util.Base64.DEFAULT);
	}

	/**
	 * DEFAULT flags wrap output lines and add a trailing newline.
	 */
	public static String encryptBASE64(byte[] key) throws Exception {
		return android.util.Base64.encodeToString(key, android.util.Base64.DEFAULT);
	}
}
