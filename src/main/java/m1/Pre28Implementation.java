/*
 * Checks a package's identity by hashing each of its signing certificates with SHA-256, building a
 * Token from the package name and those hashes, and comparing its bytes with a stored Token.
 * getFingerprintsForPackage is the only step that reads certificates, and a subclass overrides it
 * for newer platform versions. packageMatchesToken and fingerprints are shared, so both paths hash
 * and compare in the same way.
 */
package m1;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads a package's signing certificates below API 28 (PackageInfo.signatures).
 */
public class Pre28Implementation {
    /** The SHA-256 fingerprints of the package's certificates; null when they can't be hashed. */
    public ArrayList getFingerprintsForPackage(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES fills PackageInfo.signatures; a package that is not installed throws
        // NameNotFoundException to the caller.
        return fingerprints(packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures);
    }

    /** Whether the package is installed with the token's name and certificates. */
    public boolean packageMatchesToken(String packageName, PackageManager packageManager, n.Token token)
            throws IOException, PackageManager.NameNotFoundException {
        ArrayList fingerprints = getFingerprintsForPackage(packageManager, packageName);
        // Null fingerprints count as no match. Otherwise the bytes of the freshly built token must
        // equal the stored bytes exactly, and because Token.create sorts the hashes, the order of
        // the certificates does not matter.
        return fingerprints != null && Arrays.equals(n.Token.create(packageName, fingerprints).contents, token.contents);
    }

    protected static ArrayList fingerprints(Signature[] signatures) {
        try {
            // One digest per signature, in the order the signatures are given.
            ArrayList<byte[]> fingerprints = new ArrayList<>();
            for (Signature signature : signatures) {
                // A new MessageDigest is made for each signature, so no state carries over between
                // hashes; each entry is 32 bytes long.
                fingerprints.add(MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()));
            }
            return fingerprints;
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is not available, the method returns null rather than a partial list.
            return null;
        }
    }
}
