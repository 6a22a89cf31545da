package app.text;

public final class Strings {
    /**
     * The text followed by the number.
     */
    public static String concat(int number, String text) {
        return text + number;
    }
}
