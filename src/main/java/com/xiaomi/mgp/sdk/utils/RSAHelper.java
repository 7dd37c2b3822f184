/*
 * Encrypts text with an RSA public key and decrypts it with the private key, working in chunks
 * because one RSA block can only hold a limited number of bytes. It also has helpers for key
 * generation, key-string conversion and hex-digit packing. Encryption encodes the text with the
 * Base64 helper, splits it into pieces of modulus bytes minus 11, encrypts each piece into one
 * modulus-size block and Base64-encodes the joined blocks. Decryption reverses these steps: it
 * decodes, splits into modulus-size blocks, decrypts each block, joins the results and decodes
 * again. Keys travel as Base64 strings of their X.509 (public) or PKCS#8 (private) encodings.
 */
package com.xiaomi.mgp.sdk.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RSAHelper {
    /**
     * Created once in the static block; it stays null when no RSA cipher is available, because the
     * exceptions there are only printed.
     */
    private static Cipher cipher;

    static {
        try {
            cipher = Cipher.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs each pair of hex-digit characters into one byte, first digit in the high nibble, and
     * pads the low nibble of the last byte with 0 when length is odd. Only the first length bytes
     * of ascii are read, so the array must hold at least that many. Example: the bytes of "1A3"
     * with length 3 give {0x1A, 0x30}.
     */
    public static byte[] ASCII_To_BCD(byte[] ascii, int length) {
        byte[] bcd = new byte[(length + 1) / 2];
        int asciiIndex = 0;

        int bcdIndex;
        for(bcdIndex = 0; bcdIndex < (length + 1) / 2; ++bcdIndex) {
            int nextIndex = asciiIndex + 1;
            bcd[bcdIndex] = asc_to_bcd(ascii[asciiIndex]);
            byte low;
            if (nextIndex >= length) {
                asciiIndex = nextIndex;
                low = 0;
            } else {
                asciiIndex = nextIndex + 1;
                low = asc_to_bcd(ascii[nextIndex]);
            }

            bcd[bcdIndex] = (byte)(low + (bcd[bcdIndex] << 4));
        }

        return bcd;
    }

    /**
     * Maps '0'-'9' to 0-9 and 'A'-'F' or 'a'-'f' to 10-15. Any other byte is offset by 48 like a
     * digit, so the result falls outside 0-15 instead of raising an error; for example, 'G' (71)
     * gives 23.
     */
    public static byte asc_to_bcd(byte asc) {
        byte bcd;
        if (asc >= 48 && asc <= 57) {
            bcd = (byte)(asc - 48);
        } else if (asc >= 65 && asc <= 70) {
            bcd = (byte)(asc - 65 + 10);
        } else if (asc >= 97 && asc <= 102) {
            bcd = (byte)(asc - 97 + 10);
        } else {
            bcd = (byte)(asc - 48);
        }

        return bcd;
    }

    /**
     * Writes each byte as two uppercase hex characters, high nibble first. Masking with 240 before
     * the shift stops negative bytes from sign-extending. Example: {0x1A, (byte) 0xF0} gives
     * "1AF0", which undoes ASCII_To_BCD for even lengths.
     */
    public static String bcd2Str(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];

        for(int i = 0; i < bytes.length; ++i) {
            int nibble = (char)((bytes[i] & 240) >> 4 & 15);
            byte digitBase = 48;
            byte letterBase = 65;
            byte ten = 10;
            if (nibble > 9) {
                nibble += letterBase;
                nibble -= ten;
            } else {
                nibble += digitBase;
            }

            chars[i * 2] = (char)nibble;
            nibble = (char)(bytes[i] & 15);
            if (nibble > 9) {
                nibble += letterBase;
                nibble -= ten;
            } else {
                nibble += digitBase;
            }

            chars[i * 2 + 1] = (char)nibble;
        }

        return new String(chars);
    }

    public static String decryptByPrivateKey(String encrypedContent, String key) throws Exception {
            RSAPrivateKey privateKey = (RSAPrivateKey) getPrivateKey(key);
            Cipher decryptCipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
            // The block size is the modulus length in bytes, for example 128 for a 1024-bit key,
            // which is the size of each block that encryptByPublicKey writes.
            int blockSize = privateKey.getModulus().bitLength() / 8;
            byte[] enBytes = Base64.decode2Bytes(encrypedContent);
            String decrypted = "";
            byte[][] blocks = splitArray(enBytes, blockSize);
            int blockCount = blocks.length;

            for(int i = 0; i < blockCount; ++i) {
                byte[] block = blocks[i];
                // Each decrypted block becomes a String in the platform charset, and the blocks
                // are joined in order before the final Base64.decode. Any key, Base64 or cipher
                // failure propagates out as an exception.
                decrypted = decrypted + new String(decryptCipher.doFinal(block));
            }

            return Base64.decode(decrypted);
        }

    /**
     * Parses the Base64 key string and delegates to the other overload. Any failure, including a
     * malformed key, is printed and becomes a null return, so callers must check for null.
     */
    public static String encryptByPublicKey(String content, String key) {
        try {
            RSAPublicKey publicKey = (RSAPublicKey)getPublicKey(key);
            return encryptByPublicKey(content, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each piece holds at most blockSize - 11 characters, the PKCS#1 v1.5 padding limit, and each
     * ciphertext fills blockSize bytes. Example: a 1024-bit key gives 128-byte blocks and
     * 117-character pieces, so 300 encoded characters make 3 pieces and 384 output bytes before
     * the final Base64 encoding.
     */
    public static String encryptByPublicKey(String content, RSAPublicKey publicKey) throws Exception {
        Cipher encryptCipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int blockSize = publicKey.getModulus().bitLength() / 8;
        String encoded = Base64.encode(content, "UTF-8");
        String[] parts = splitString(encoded, blockSize - 11);
        byte[] result = new byte[parts.length * blockSize];
        int blockIndex = 0;

        //加密
        for(int i = 0; i < parts.length; ++i) {
            String part = parts[i];
            byte[] encrypted = encryptCipher.doFinal(part.getBytes());
            // blockIndex advances in step with i, so block i is copied to offset i * blockSize.
            int offset = blockIndex++;

            for(int j = 0; j < encrypted.length; ++j){
                result[offset * blockSize + j] = encrypted[j];
            }
        }

        return Base64.encode(result);
    }

    /**
     * Generates a 2048-bit pair and writes each Base64 key string to publicKey.keystore and
     * privateKey.keystore under dir, replacing any existing files. It returns both strings under
     * the keys publicKey and privateKey. Any failure, such as a missing directory, is printed and
     * gives null.
     */
    public static Map<String,String> generateKeyPair(String dir) {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(2048);//256的密钥长度
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();
            String publickString = getKeyString(publicKey);
            String privateKeyString = getKeyString(privateKey);
            FileWriter publicFile = new FileWriter(dir+"/publicKey.keystore");
            FileWriter privateFile = new FileWriter(dir+"/privateKey.keystore");
            BufferedWriter publicBuff = new BufferedWriter(publicFile);
            BufferedWriter privateBuff = new BufferedWriter(privateFile);
            publicBuff.write(publickString);
            privateBuff.write(privateKeyString);
            publicBuff.flush();
            publicBuff.close();
            publicFile.close();
            privateBuff.flush();
            privateBuff.close();
            privateFile.close();
            Map<String, String> map = new HashMap();
            map.put("publicKey", publickString);
            map.put("privateKey", privateKeyString);
            return map;
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Base64 of the key's standard encoding: X.509 for RSA public keys and PKCS#8 for private
     * keys, the forms that getPublicKey and getPrivateKey parse back.
     */
    public static String getKeyString(Key key) {
        byte[] encoded = key.getEncoded();
        return Base64.encode(encoded);
    }

    public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode2Bytes(key);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode2Bytes(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Demonstration run that writes a key pair under a fixed directory and prints both keys. It
     * then encrypts sample JSON with a literal public key and decrypts the result with a literal
     * private key string, so the round trip needs those two literals to be one pair.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> keyMap = generateKeyPair("D:/RSA");
        String publicKey = keyMap.get("publicKey");
        String privateKey = keyMap.get("privateKey");
        System.out.println("public:" + publicKey);
        System.out.println();
        System.out.println("private:" + privateKey);
        String plainText = "{\"appid\":1,\"timestamp\":1544012978281,\"nonce\":\"22778ac97eaef105ef934d69cccace7d\",\"sign\":\"a506a5644be2a6326cbeed293b02b64b\"}";
        System.out.println(new StringBuilder().append("\r加密前文字：\r\n").append(plainText).toString());
        String encrypted = encryptByPublicKey(plainText, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJsjcUyRyW17JrpIcwBE1ELlSVkjEZVC8yACiDE/RueClLX7Aq1wRoey/f6rKj+KcZqECEeiU1Q4EqVkKkxrJ9OBPZaPMlKR/umUqV4eMPD2zDYlgWi8R4cUwepyQWKNcmOJFoPxMhiCBFePIkCPuIt93kkbszomAtanyrP1wqqwIDAQAB");
        System.out.println("加密后文字：\r\n" + encrypted);
        String decrypted = decryptByPrivateKey(encrypted, "YOUR_RSA_PRIVATE_KEY");
        System.out.println("解密后文字: \r\n" + decrypted);
    }

    /**
     * Cuts data into ceil(data.length / length) chunks of exactly length bytes, with a short last
     * chunk zero-filled at its end. Example: 10 bytes with length 4 give chunks of 4, 4, and 2
     * bytes followed by two zeros. Empty data gives no chunks, and length 0 throws
     * ArithmeticException.
     */
    public static byte[][] splitArray(byte[] data, int length) {
        int count = data.length / length;
        int remainder = data.length % length;
        if (remainder != 0) {
            ++count;
        }

        byte[][] arrays = new byte[count][];

        for(int i = 0; i < arrays.length; ++i) {
            byte[] array = new byte[length];
            int copyLength;
            int srcPos;
            if (i == arrays.length - 1 && remainder != 0) {
                srcPos = i * length;
                copyLength = remainder;
            } else {
                srcPos = i * length;
                copyLength = length;
            }

            System.arraycopy(data, srcPos, array, 0, copyLength);
            arrays[i] = array;
        }

        return arrays;
    }

    /**
     * Uses the same chunk count as splitArray, but the last piece keeps only the remaining
     * characters and is not padded. Example: "abcdefg" with length 3 gives "abc", "def", "g".
     */
    public static String[] splitString(String string, int length) {
        int count = string.length() / length;
        int remainder = string.length() % length;
        if (remainder != 0) {
            ++count;
        }
        String[] strings = new String[count];

        for(int i = 0; i < strings.length; ++i) {
            if (i == strings.length - 1 && remainder != 0) {
                int start = i * length;
                strings[i] = string.substring(start, start + remainder);
            } else {
                int start = i * length;
                strings[i] = string.substring(start, start + length);
            }
        }

        return strings;
    }
}
