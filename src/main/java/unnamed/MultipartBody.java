/*
 * Builds a multipart/form-data body from text fields and files added in call order, then streams
 * it. The three lists stay parallel: each add appends one name, value and type at the same index,
 * and writeTo walks that index to write one part per entry, then the closing boundary. The header
 * from getContentType must be sent with the body written by the same instance so that both carry
 * the same boundary.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * A multipart/form-data request body of text fields and files, written by HttpRequestTask.
 */
public final class MultipartBody {

	/**
	 * A random UUID with its dashes removed gives a 32-hex-digit suffix, which makes a clash with
	 * part data unlikely.
	 */
	private final String boundary = "----mwb" + UUID.randomUUID().toString().replace("-", "");
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private final ArrayList<String> types = new ArrayList<String>();

	public final MultipartBody addText(String name, String value) {
		names.add(name);
		values.add(value);
		// writeTo picks the part kind by the value's class, so this null type only keeps the lists
		// aligned.
		types.add(null);
		return this;
	}

	public final MultipartBody addFile(String name, File file, String mimeType) {
		names.add(name);
		values.add(file);
		types.add(mimeType);
		return this;
	}

	public final Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	public final void writeTo(OutputStream out) throws IOException {
		for (int i = 0; i < names.size(); i++) {
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
			if (values.get(i) instanceof File) {
				head.append("; filename=\"").append(((File) values.get(i)).getName()).append('"');
				head.append("\r\nContent-Type: ").append(types.get(i));
			}
			head.append("\r\n\r\n");
			out.write(head.toString().getBytes("UTF-8"));
			if (values.get(i) instanceof File) {
				InputStream in = new FileInputStream((File) values.get(i));
				try {
					byte[] buffer = new byte[4096];
					int n;
					// A read result of -1 at end of file, or 0, ends the copy.
					while ((n = in.read(buffer)) > 0)
						out.write(buffer, 0, n);
				} finally {
					in.close();
				}
			} else {
				// String.valueOf writes a null text value as the four characters null.
				out.write(String.valueOf(values.get(i)).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

}
