package com.teltavik.manga.base.book;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The chapter files' protection. A file is the chapter text, deflated, then encrypted with
 * AES/CBC/PKCS5Padding; the key is the SHA-256 of the chapter's unzip code and the app's salt
 * (its first 16 bytes are the AES key, the last 16 the IV). Its CRC32 is the checksum the server
 * sends with the download.
 */
public final class BookCrypto {

    private BookCrypto() {
    }

    /** The hex SHA-256 of unzipCode followed by salt. */
    public static String buildKey(String unzipCode, String salt) {
        // A null unzipCode counts as empty, so the key then comes from the salt alone.
        return hex(sha256((unzipCode == null ? "" : unzipCode) + salt));
    }

    /** Decrypts data with a key from buildKey; a wrong key or damaged data throws. */
    public static byte[] decrypt(String key, byte[] data) {
        return crypt(Cipher.DECRYPT_MODE, key, data);
    }

    public static byte[] encrypt(String key, byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, key, data);
    }

    /** CRC32 of the bytes, as the server computes it over the encrypted file. */
    public static long checksum(byte[] bytes) {
        CRC32 crc = new CRC32();
        // Null counts as no bytes, which gives a CRC32 of 0.
        crc.update(bytes == null ? new byte[0] : bytes);
        return crc.getValue();
    }

    /** A file-name-safe hash of a chapter file's name (16 hex digits of its SHA-256). */
    public static String hashName(String name) {
        // The SHA-256 gives 64 hex digits; only the first 16 (8 bytes) are kept.
        return hex(sha256(String.valueOf(name))).substring(0, 16);
    }

    private static byte[] crypt(int mode, String key, byte[] data) {
        try {
            byte[] raw = unhex(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key must be at least 64 hex digits (32 bytes): bytes 0–15 are the AES-128 key
            // and bytes 16–31 the IV. A shorter key makes these specs throw
            // IllegalArgumentException, which this catch does not handle.
            cipher.init(mode, new SecretKeySpec(raw, 0, 16, "AES"), new IvParameterSpec(raw, 16, 16));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("chapter file cannot be " + (mode == Cipher.DECRYPT_MODE ? "decrypted" : "encrypted"), e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            // Uses UTF-8, so the key and the name hash are the same on every device whatever its
            // default charset.
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // The mask keeps a negative byte at two digits: for example, -1 becomes "ff".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    private static byte[] unhex(String hex) {
        // Two hex digits make one byte. An odd last digit is dropped, and a non-hex digit throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
