/*
 * Static helpers that return text about the CPU, the OS and the ABIs for a device report. Each
 * builds a fresh string on every call.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfo {
    private final static String TAG = SystemInfo.class.getSimpleName();

    public static String getCpuInfo() {
        return readFile("/proc/cpuinfo");
    }

    /**
     * Returns the file's lines, each followed by "\n". A missing file gives an empty result; a
     * read error is printed and keeps whatever lines were read before it.
     */
    private static String readFile(String filename) {
        StringBuffer sb = new StringBuffer();
        if (new File(filename).exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(new File(filename)));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("deprecation")
    public static String getOsInfo() {
        StringBuffer buffer = new StringBuffer();
        // Any property the runtime lacks shows up as the text "null".
        buffer.append(System.getProperty("os.name")).append(" ");
        buffer.append(System.getProperty("os.version")).append(" ");
        buffer.append(System.getProperty("os.arch")).append(" ");
        buffer.append("Android ").append(Build.VERSION.RELEASE);
        return buffer.toString();
    }

    public static String getAbiInfo() {
        StringBuffer buffer = new StringBuffer();
        // Joins the primary and secondary ABI fields from Build into one line.
        buffer.append("abi:").append(Build.CPU_ABI).append(" abi-2:").append(Build.CPU_ABI2);
        return buffer.toString();
    }
}
