package fr.synonia.nrj.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Helper pour la manipulation des Strings.
 *
 */
public final class StringUtils {

    /**
     * Permet de capitaliser le premier caractère d'un String.
     * @param pString String pour lequel on veut capitaliser le premier caractère.
     * @return Le String avec le premier caractère capitalisé.
     */
    public static String capitalize(String pString) {
        // pString must be non-empty, since charAt(0) throws on "".
        char lCapitalLetter = Character.toUpperCase(pString.charAt(0));
        return lCapitalLetter + pString.substring(1);
    }

    /**
     * Permet de joindre une liste de String avec un délimiteur potentiellement vide.
     * @param pElements Liste des String à concatener.
     * @param pDelimiter Délimiteur à placer entre les éléments de la liste.
     * Peut être vide afin de produire une simple concaténation des élément avec retrait
     * préalable du premier délimiteur.
     * @return String concaténée.
     */
    public static String join(ArrayList<String> pElements, String pDelimiter) {
        // An empty list gives "".
        String lElementsAsString = "";

        // Concatène les éléments.
        for(String lElement : pElements) {
            lElementsAsString += pDelimiter + lElement;
        }

        // Supprime le premier délimiteur.
        lElementsAsString = lElementsAsString.replaceFirst(Pattern.quote(pDelimiter), "");

        return lElementsAsString;
    }


    /**
     * Writes two lowercase hex digits per byte, high nibble first. Example: byte 0xA5 (-91) gives
     * "a5". The shift acts on the sign-extended int, and & 0x0F still keeps 0xA.
     */
    private static String toHex(byte[] pBytes) {
        StringBuilder lHexStringBuilder = new StringBuilder();
        for (byte lByte : pBytes) {
            int lHalfByte = (lByte >>> 4) & 0x0F;
            int lTwoHalves = 0;
            do {
                lHexStringBuilder.append(((0 <= lHalfByte) && (lHalfByte <= 9))
                        ? (char) ('0' + lHalfByte)
                        : (char) ('a' + (lHalfByte - 10)));
                lHalfByte = lByte & 0x0F;
            } while (lTwoHalves++ < 1);
        }
        return lHexStringBuilder.toString();
    }

    /**
     * Converti une String au format Title Case.
     * @param pString Le String à convertir.
     * @return Le String avec la première lettre de chaque mot en capitale.
     */
    public static String toTitleCase(String pString) {
        String lTitleCaseString = null;
        // A null or empty input returns null.
        if (!TextUtils.isEmpty(pString)) {
            pString = pString.toLowerCase();
            String[] lWords = pString.split(" ");
            StringBuilder lTitleCaseBuilder = new StringBuilder();
            for (String itWord : lWords) {
                if (itWord.isEmpty()) {
                    continue;
                }
                String lFirstLetter = itWord.substring(0, 1).toUpperCase();
                String lRestOfLetter = itWord.substring(1).toLowerCase();
                String lUpdateWord = lFirstLetter + lRestOfLetter;
                // Each word is followed by a space, so the result ends with one: "hello world"
                // gives "Hello World ".
                lTitleCaseBuilder.append(lUpdateWord + " ");
            }
            lTitleCaseString = lTitleCaseBuilder.toString();
        }
        return lTitleCaseString;
    }

    /**
     * Permet d'obtenir une chaine de caractère SEO friendly à partir d'un String.
     * @param pString Titre que l'on souhaite avoir sous fomat SEO.
     * @return Le titre au format SEO.
     */

    public static String toSlug(String pString) {
        // Accents and currency signs are mapped before the final catch-all, which turns anything
        // but ASCII letters, digits and ':' into '_'. Example: "Café 10€" gives "Cafe_10EUR".
        // Unlisted accented letters such as ç become '_'.
        return pString
                .replace(" ", "_")
                .replace("\r", "_")
                .replace("\n", "_")
                .replace("\t", "_")
                .replace("é", "e")
                .replace("É", "E")
                .replace("è", "e")
                .replace("È", "E")
                .replace("ê", "e")
                .replace("Ê", "E")
                .replace("ë", "e")
                .replace("Ë", "E")
                .replace("€", "EUR")
                .replace("$", "USD")
                .replace("£", "GBP")
                .replace("à", "a")
                .replace("À", "A")
                .replace("î", "i")
                .replace("Î", "I")
                .replace("ï", "i")
                .replace("Ï", "I")
                .replace("û", "u")
                .replace("Û", "U")
                .replace("ü", "u")
                .replace("Ü", "U")
                .replace("ù", "u")
                .replace("Ù", "U")
                .replaceAll("[^a-zA-Z0-9:]", "_");
    }

    /**
     * Permet d'obtenir la valeur hashée MD5 d'un String.
     * @param pString String dont on souhaite obtenir la valeur hashée.
     * @return La valeur hashée du String.
     */
    public static String md5(String pString) {
        try {
            // Create Hash Value of String
            MessageDigest lDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            lDigest.update(pString.getBytes());
            byte messageDigest[] = lDigest.digest();

            // Create Hex String
            StringBuilder lHexString = new StringBuilder();
            for (byte lByte : messageDigest) {
                // toHexString drops leading zeros, hence the padding: 0x07 gives "7", padded to
                // "07". The result is 32 hex chars.
                String lTempString = Integer.toHexString(0xFF & lByte);
                while (lTempString.length() < 2) lTempString = "0" + lTempString;
                lHexString.append(lTempString);
            }
            return lHexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";// Empty string is returned in case of algorithm exception
    }

    /**
     * Hashe une chaine de caractères avec un sel.
     * @param pString String à hasher.
     * @return String hashée, ou le String d'origine en cas d'erreur.
     */
    public static String sha1Salted(String pString) {
        try {
            // Utilise un sel (grain de sel).
            String sCode = "SALT_PLACEHOLDER";
            // The salt is appended after the input. On failure the unhashed input is returned.
            pString = sha1(pString + sCode);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pString;
    }

    /**
     * Hashe en sha-1 un String.
     * @param pString String à hasher.
     * @return String hashée.
     */
    public static String sha1(String pString)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest lMessageDigest = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes at most one byte per char; the encoded byte count is used.
        // Unmappable chars become '?'. The result is 40 hex chars.
        byte[] lBytes = pString.getBytes("iso-8859-1");
        lMessageDigest.update(lBytes, 0, lBytes.length);
        byte[] lSha1Hash = lMessageDigest.digest();
        return toHex(lSha1Hash);
    }
}
