// Stand-in for the old Decoder.BASE64Encoder class: hands encode on to java.util.Base64.
package Decoder;

public class BASE64Encoder {
	public String encode(byte[] b) {
		return java.util.Base64.getEncoder().encodeToString(b);
	}
}
