/*
 * Appends the extension exactly as given, adding no dot and checking nothing.
 */
package e;

public class FileHelper {

    public static String addExtension(String name, String extension) {
        return name + extension;
    }
}
