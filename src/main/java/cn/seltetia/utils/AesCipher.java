package cn.seltetia.utils;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher
{
  public static String encrypt(String key, String plainText)
    throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] keyBytes = deriveKey(key.getBytes());
    byte[] data = plainText.getBytes();
    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, keySpec);
    return toHex(cipher.doFinal(data));
  }

  // Derives a 128-bit AES key: the first 16 bytes that a SHA1PRNG seeded with the password bytes
  // gives, that is SHA-1 of SHA-1 of the password. Taken from MessageDigest, since Android no
  // longer has a provider with that SHA1PRNG.
  private static byte[] deriveKey(byte[] password)
    throws NoSuchAlgorithmException, NoSuchProviderException
  {
    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
    return Arrays.copyOf(sha1.digest(sha1.digest(password)), 16);
  }

  public static String decrypt(String key, String hexText)
    throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] keyBytes = deriveKey(key.getBytes());
    int length = hexText.length() / 2;
    byte[] data = new byte[length];
    for (int i = 0; i < length; i++)
    {
      int pos = i * 2;
      data[i] = (byte) Integer.parseInt(hexText.substring(pos, pos + 2), 16);
    }
    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.DECRYPT_MODE, keySpec);
    return new String(cipher.doFinal(data));
  }

  private static String toHex(byte[] bytes)
  {
    if (bytes == null)
      return "";
    StringBuffer hex = new StringBuffer(2 * bytes.length);
    for (int i = 0; i < bytes.length; i++)
    {
      byte b = bytes[i];
      hex.append("0123456789ABCDEF".charAt(0xF & b >> 4)).append("0123456789ABCDEF".charAt(0xF & b));
    }
    return hex.toString();
  }
}
