/*
 * RSA helpers that turn text into Base64 ciphertext and back with PKCS#1 padding, working in
 * chunks because one RSA block is limited by the key's modulus. encryptByPublicKey Base64-encodes
 * the text, cuts it into chunks of modulus bytes minus 11, encrypts each chunk into a
 * modulus-sized slot and Base64-encodes the joined slots. decryptByPrivateKey reverses this: it
 * splits the decoded bytes at modulus-sized boundaries, decrypts each block, joins the pieces and
 * Base64-decodes them. Keys travel as Base64 strings; generateKeyPair makes a 2048-bit pair,
 * writes both strings to files and returns them, and getPublicKey and getPrivateKey parse such
 * strings back. Separate helpers convert between hex characters and packed nibbles.
 */
package com.peldadex.sdk.helper;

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

public class RsaEncUtils {
    private static Cipher cipher;
    static {
        // If the provider has no RSA, the exception is only printed and the field stays null; the
        // encrypt and decrypt methods build their own Cipher instances.
        try {
            cipher = Cipher.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs two hex characters into each byte, first character in the high nibble; an odd length
     * leaves the last low nibble 0. Trace "1A3" with length 3: byte 0 = (1<<4)+10 = 0x1A, byte 1 =
     * (3<<4)+0 = 0x30. Only the first length bytes of ASCII are read, and length 0 gives an empty
     * array.
     */
    public static byte[] ASCII_To_BCD(byte[] ASCII, int length) {
        byte[] bytes = new byte[(length + 1) / 2];
        int j = 0;
        for (int i = 0; i < (length + 1) / 2; i++) {
            bytes[i] = asc_to_bcd(ASCII[j++]);
            bytes[i] = (byte) (((j >= length) ? 0x00 : asc_to_bcd(ASCII[j++])) + (bytes[i] << 4));
        }
        return bytes;
    }

    /**
     * Maps '0'-'9' to 0-9 and 'A'-'F' or 'a'-'f' to 10-15; any other byte still has 48 subtracted,
     * so 'G' (71) becomes 23.
     */
    public static byte asc_to_bcd(byte asc) {
        byte bcd;
        if ((asc >= '0') && (asc <= '9'))
            bcd = (byte) (asc - '0');
        else if ((asc >= 'A') && (asc <= 'F'))
            bcd = (byte) (asc - 'A' + 10);
        else if ((asc >= 'a') && (asc <= 'f'))
            bcd = (byte) (asc - 'a' + 10);
        else
            bcd = (byte) (asc - 48);
        return bcd;
    }

    //bcd to string
    public static String bcd2Str(byte[] bytes) {
        // Each byte becomes two uppercase hex characters, high nibble first, so {0x1A, 0x30} gives
        // "1A30". The masks keep each nibble in 0..15 even for negative bytes. An empty array
        // gives an empty string.
        char temp[] = new char[bytes.length * 2];
        char val;

        for (int i = 0; i < bytes.length; i++) {
            val = (char) (((bytes[i] & 0xf0) >> 4) & 0x0f);
            temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');

            val = (char) (bytes[i] & 0x0f);
            temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
        }
        return new String(temp);
    }

    /**
     * Expects the output of encryptByPublicKey made with the matching public key: its Base64
     * decodes to whole blocks of modulus length, 256 bytes for a 2048-bit key.
     */
    public static String decryptByPrivateKey(String encryptMsg, String private_key) throws Exception {
        RSAPrivateKey prikey = (RSAPrivateKey) getPrivateKey(private_key);
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, prikey);

        // 每块密文长度等于模长字节数
        int maxLength = prikey.getModulus().bitLength() / 8;

        byte[] encryptBytes = Base64Uitls.decode(encryptMsg);
        byte[][] arrays = splitArray(encryptBytes, maxLength);
        String decryptInfo = "";
        for (byte[] array : arrays) {
            // Each decrypted block is one ASCII Base64 fragment, so joining them in block order
            // rebuilds the complete Base64 text.
            decryptInfo += new String(cipher.doFinal(array));
        }
        // Undoes the Base64 step that encryptByPublicKey applies before splitting.
        return Base64Uitls.decode2String(decryptInfo);
    }

    /**
     * Any failure, whether parsing the key or encrypting, is printed and turned into null, so
     * callers must check for null.
     */
    public static String encryptByPublicKey(String info, String public_key) {
        try {
            final RSAPublicKey publicKey = (RSAPublicKey) getPublicKey(public_key);
            return encryptByPublicKey(info, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptByPublicKey(String info, RSAPublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 每块明文最多为模长字节数减去PKCS1填充的11字节
        int maxLength = publicKey.getModulus().bitLength() / 8;

        // After Base64 every character is ASCII, so getBytes yields one byte per character and a
        // chunk of maxLength - 11 characters stays inside the PKCS#1 limit.
        info = Base64Uitls.encode(info, "UTF-8");
        String[] datas = splitString(info, maxLength - 11);

        String enInfo = "";

        // One slot of maxLength bytes per chunk. With a 2048-bit key (maxLength 256), a
        // 300-character Base64 text splits into 245 + 55 characters and fills 512 bytes.
        byte[] encInfo = new byte[datas.length * maxLength];
        int encIndex = 0;
        for (int i = 0; i < datas.length; i++) {
            byte[] enBytes = cipher.doFinal(datas[i].getBytes());
            for (int j = 0; j < enBytes.length; j++) {
                // RSA output has the length of the modulus, so each block fills its slot exactly,
                // giving the fixed boundaries that decryptByPrivateKey splits on.
                encInfo[encIndex * maxLength + j] = enBytes[j];
            }
            encIndex++;
        }

        enInfo = Base64Uitls.encode(encInfo);
        return enInfo;
    }

    /**
     * 随机生成2048位RSA密钥对，并写入指定目录
     *
     * @param path 密钥文件所在目录
     */
    public static Map<String, String> generateKeyPair(String path) {
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            // 2048-bit keys give 256-byte ciphertext blocks and 245-byte plaintext chunks in the
            // methods above.
            keyPairGen.initialize(2048);
            KeyPair keyPair = keyPairGen.generateKeyPair();

            // 获取公钥
            PublicKey publicKey = keyPair.getPublic();
            String publicKeyString = getKeyString(publicKey);
            // 获取私钥
            PrivateKey privateKey = keyPair.getPrivate();
            String privateKeyString = getKeyString(privateKey);

            //将生成的密钥写到相应的文件中
            FileWriter pubfw = new FileWriter(path + "/publicKey.keystore");
            // Both files go into the given directory and replace any existing files of those
            // names. If the directory does not exist, FileWriter throws and the method returns
            // null.
            FileWriter prifw = new FileWriter(path + "/privateKey.keystore");
            BufferedWriter pubbw = new BufferedWriter(pubfw);
            BufferedWriter pribw = new BufferedWriter(prifw);
            pubbw.write(publicKeyString);
            pribw.write(privateKeyString);
            pubbw.flush();
            pubbw.close();
            pubfw.close();
            pribw.flush();
            pribw.close();
            prifw.close();

            //将生成的密钥对返回
            Map<String, String> map = new HashMap<String, String>();
            // main reads the pair back through these two keys.
            map.put("publicKey", publicKeyString);
            map.put("privateKey", privateKeyString);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For RSA keys, getEncoded gives X.509 bytes for a public key and PKCS#8 bytes for a private
     * key, which are the forms getPublicKey and getPrivateKey parse back.
     */
    public static String getKeyString(Key key) {
        byte[] keyBytes = key.getEncoded();
        return Base64Uitls.encode(keyBytes);
    }

    /**
     * 将base64编码后的私钥字符串转成PrivateKey实例
     */
    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        // The string must be Base64 of a PKCS#8 key, as getKeyString produces; other input makes
        // the KeyFactory throw.
        byte[] keyBytes = Base64Uitls.decode(privateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * 将base64编码后的公钥字符串转成PublicKey实例
     */

    public static PublicKey getPublicKey(String publicKey) throws Exception {
        // The string must be Base64 of an X.509 key, as getKeyString produces for a public key.
        byte[] keyBytes = Base64Uitls.decode(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    public static void main(String[] args) throws Exception {
        // Writes a new key pair into the fixed directory and prints both Base64 strings.
        Map<String, String> map = generateKeyPair("D:/RSA");
        String publicKey = map.get("publicKey");
        String privateKey = map.get("privateKey");

        System.out.println("public:" + publicKey);
        System.out.println();
        System.out.println("private:" + privateKey);

        String origin = "{\"appid\":1,\"timestamp\":1544012978281,\"nonce\":\"22778ac97eaef105ef934d69cccace7d\",\"sign\":\"a506a5644be2a6326cbeed293b02b64b\"}";
        System.out.println("\r加密前文字：\r\n" + origin);
        // Encrypts the sample JSON with the embedded public key, not with the pair generated
        // above.
        String encWord = encryptByPublicKey(origin, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJsjcUyRyW17JrpIcwBE1ELlSVkjEZVC8yACiDE/RueClLX7Aq1wRoey/f6rKj+KcZqECEeiU1Q4EqVkKkxrJ9OBPZaPMlKR/umUqV4eMPD2zDYlgWi8R4cUwepyQWKNcmOJFoPxMhiCBFePIkCPuIt93kkbszomAtanyrP1wqqwIDAQAB");
        System.out.println("加密后文字：\r\n" + encWord);
        String decWord = decryptByPrivateKey(encWord, "YOUR_RSA_PRIVATE_KEY");
        System.out.println("解密后文字: \r\n" + decWord);
    }

    /**
     * 拆分数组
     */
    public static byte[][] splitArray(byte[] data, int len) {
        // Rounds the block count up: 600 bytes with len 256 gives x=2 and y=88, so 3 blocks. Every
        // block is allocated len bytes, so the last one holds 88 data bytes followed by 168 zeros.
        // Empty data gives no blocks.
        int x = data.length / len;
        int y = data.length % len;
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        byte[][] arrays = new byte[x + z][];
        byte[] arr;
        for (int i = 0; i < x + z; i++) {
            arr = new byte[len];
            if (i == x + z - 1 && y != 0) {
                System.arraycopy(data, i * len, arr, 0, y);
            } else {
                System.arraycopy(data, i * len, arr, 0, len);
            }
            arrays[i] = arr;
        }
        return arrays;
    }

    /**
     * Same rounding as splitArray, but the last piece holds only the remainder and has no padding:
     * "abcdefg" with len 3 gives "abc", "def", "g". An empty string gives an empty array.
     */
    public static String[] splitString(String data, int len) {
        int x = data.length() / len;
        int y = data.length() % len;
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        String[] strings = new String[x + z];
        String str;
        for (int i = 0; i < x + z; i++) {
            if (i == x + z - 1 && y != 0) {
                str = data.substring(i * len, i * len + y);
            } else {
                str = data.substring(i * len, i * len + len);
            }
            strings[i] = str;
        }
        return strings;
    }

}
