// Backend replacement (stand-in for the app's server), part of server.BackendServer: the wire ciphers (SM4, SM3, hex).
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/** The ciphers of the wire: SM4/ECB (PKCS7 for the envelope, none for passwords), SM3, hex. */
final class Crypto {
    /** Constants.Base.SERVER_DG_KEY of the app. */
    static final String ENVELOPE_KEY_HEX = "12345612345678901234561234567890";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    /** enc: SM4/ECB/PKCS7Padding under the envelope key, Base64 text. */
    static String enc(String text) {
        byte[] out = sm4(true, true, hexToBytes(ENVELOPE_KEY_HEX), text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    /** The inverse of {@link #enc}. */
    static String dec(String base64) {
        byte[] in = Base64.getMimeDecoder().decode(base64);
        return new String(sm4(false, true, hexToBytes(ENVELOPE_KEY_HEX), in), StandardCharsets.UTF_8);
    }

    /** SM4/ECB/NoPadding decryption of a hex cipher text under a hex key, as hex. */
    static String sm4DecryptHex(String keyHex, String dataHex) {
        return bytesToHex(sm4(false, false, hexToBytes(keyHex), hexToBytes(dataHex)));
    }

    static String sm3Hex(String text) {
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        SM3Digest digest = new SM3Digest();
        digest.update(in, 0, in.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return bytesToHex(out);
    }

    static String sha256Hex(String text) {
        try {
            return bytesToHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return bytesToHex(b);
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("bad hex");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("bad hex");
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit(b >> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static byte[] sm4(boolean encrypt, boolean pkcs7, byte[] key, byte[] data) {
        if (key.length != 16) {
            throw new IllegalArgumentException("SM4 key must be 16 bytes");
        }
        BufferedBlockCipher cipher = pkcs7
                ? new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding())
                : new DefaultBufferedBlockCipher(new SM4Engine());
        cipher.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        byte[] exact = new byte[n];
        System.arraycopy(out, 0, exact, 0, n);
        return exact;
    }
}
