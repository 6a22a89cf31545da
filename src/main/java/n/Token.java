/*
 * Serializes a package name and its certificate fingerprints into one byte array, so two tokens
 * compare equal exactly when Arrays.equals holds for their contents.
 */
package n;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A package's token: its name and the SHA-256 fingerprints of its signing certificates, kept as
 * the bytes that the token store saves.
 */
public final class Token {
    public final byte[] contents;

    public Token(byte[] contents) {
        this.contents = contents;
    }

    /** The fingerprints are sorted, so their order does not change the token. */
    public static Token create(String packageName, List fingerprints) throws IOException {
        // Works on a copy, so the caller's list keeps its order.
        List<byte[]> sorted = new ArrayList<>(fingerprints);
        // Arrays::compare orders the fingerprints lexicographically by signed byte, which gives
        // one canonical order for any input order.
        sorted.sort(Arrays::compare);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // writeUTF puts a two-byte length before the name and throws UTFDataFormatException if the
        // encoded name exceeds 65535 bytes.
        out.writeUTF(packageName);
        // The layout is the name, the count, then each fingerprint as its length followed by its
        // bytes; two 32-byte hashes give the name, 2, 32, 32 bytes, 32, 32 bytes.
        out.writeInt(sorted.size());
        for (byte[] fingerprint : sorted) {
            out.writeInt(fingerprint.length);
            out.write(fingerprint);
        }
        // Flushing makes sure every written byte has reached the array before it is copied.
        out.flush();
        return new Token(bytes.toByteArray());
    }
}
