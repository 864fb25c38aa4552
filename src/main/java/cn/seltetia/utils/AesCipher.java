package cn.seltetia.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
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

  // Derives a 128-bit AES key from a SHA1PRNG seeded with the password bytes
  private static byte[] deriveKey(byte[] paramArrayOfByte)
    throws NoSuchAlgorithmException, NoSuchProviderException
  {
    KeyGenerator localKeyGenerator = KeyGenerator.getInstance("AES");
    SecureRandom localSecureRandom = SecureRandom.getInstance("SHA1PRNG", "SUN");
    localSecureRandom.setSeed(paramArrayOfByte);
    localKeyGenerator.init(128, localSecureRandom);
    return localKeyGenerator.generateKey().getEncoded();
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
