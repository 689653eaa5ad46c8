// Stand-in for the app's servers (written from the app's callers): reads multipart/form-data
// bodies (profile picture uploads from Ion and loopj).
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** Text parts go to form, parts with a file name to files (both keyed by field name). */
    static void parse(String contentType, byte[] body, Map<String, String> form, Map<String, byte[]> files) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            byte[] part = Arrays.copyOfRange(body, start, Math.max(start, end));
            readPart(part, form, files);
            pos = next;
        }
    }

    private static void readPart(byte[] part, Map<String, String> form, Map<String, byte[]> files) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(part, sep, 0);
        int skip = 4;
        if (h < 0) {
            h = indexOf(part, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            skip = 2;
        }
        if (h < 0) return;
        String head = new String(part, 0, h, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, h + skip, part.length);
        String disposition = "";
        for (String line : head.split("\r?\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) disposition = line;
        }
        Matcher n = NAME.matcher(disposition);
        if (!n.find()) return;
        String name = n.group(1);
        if (FILENAME.matcher(disposition).find()) files.put(name, content);
        else form.put(name, new String(content, StandardCharsets.UTF_8));
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
