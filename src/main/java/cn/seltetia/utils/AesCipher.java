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
  public static String encrypt(String paramString1, String paramString2)
    throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] arrayOfByte1 = deriveKey(paramString1.getBytes());
    byte[] arrayOfByte2 = paramString2.getBytes();
    SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte1, "AES");
    Cipher localCipher = Cipher.getInstance("AES");
    localCipher.init(1, localSecretKeySpec);
    return toHex(localCipher.doFinal(arrayOfByte2));
  }

  // Derives a 128-bit AES key: the first 16 bytes that a SHA1PRNG seeded with the password bytes
  // gives, that is SHA-1 of SHA-1 of the password. Taken from MessageDigest, since Android no
  // longer has a provider with that SHA1PRNG.
  private static byte[] deriveKey(byte[] paramArrayOfByte)
    throws NoSuchAlgorithmException, NoSuchProviderException
  {
    MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-1");
    return Arrays.copyOf(localMessageDigest.digest(localMessageDigest.digest(paramArrayOfByte)), 16);
  }

  public static String decrypt(String paramString1, String paramString2)
    throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] arrayOfByte1 = deriveKey(paramString1.getBytes());
    int i = paramString2.length() / 2;
    byte[] arrayOfByte2 = new byte[i];
    for (int j = 0; j < i; j++)
    {
      int k = j * 2;
      arrayOfByte2[j] = Integer.valueOf(paramString2.substring(k, k + 2), 16).byteValue();
    }
    SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte1, "AES");
    Cipher localCipher = Cipher.getInstance("AES");
    localCipher.init(2, localSecretKeySpec);
    return new String(localCipher.doFinal(arrayOfByte2));
  }

  private static String toHex(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null)
      return "";
    StringBuffer localStringBuffer = new StringBuffer(2 * paramArrayOfByte.length);
    for (int i = 0; i < paramArrayOfByte.length; i++)
    {
      byte b = paramArrayOfByte[i];
      localStringBuffer.append("0123456789ABCDEF".charAt(0xF & b >> 4)).append("0123456789ABCDEF".charAt(0xF & b));
    }
    return localStringBuffer.toString();
  }
}
