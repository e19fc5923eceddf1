/*
 * Keeps one RSA key pair under the alias key_user_session in the AndroidKeyStore and uses it to
 * encrypt and decrypt short strings for SessionManager. ensureSessionKey creates the pair once,
 * with KeyGenParameterSpec on API 23+ and KeyPairGeneratorSpec on API 19 to 22. encryptSessionData
 * uses the certificate's public key and returns Base64, and decryptSessionData reverses that with
 * the private key. Below API 19 no key is created and hasSessionKey reports false, which
 * SessionManager turns into a null result or an exception.
 */
package com.prirenia.wallet.domain;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public class SessionKeyStore {

    // Creates the AndroidKeyStore RSA key pair used to protect the stored session token
    public static void ensureSessionKey(Context context) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // Does nothing when the alias already exists, so repeated calls keep the same key and
        // earlier ciphertext stays decryptable.
        if (!hasSessionKey()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                createRsaKey("key_user_session", false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                createLegacyRsaKey(context, "key_user_session");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void createLegacyRsaKey(Context context, String keyAlias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The self-signed certificate that KeyPairGeneratorSpec needs is valid from now until 30
        // years later.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 30);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setKeySize(4096)
                .setAlias(keyAlias)
                .setSubject(new X500Principal("CN=" + keyAlias))
                .setSerialNumber(BigInteger.valueOf(Math.abs(keyAlias.hashCode())))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        generator.initialize(spec);

        KeyPair keyPair = generator.generateKeyPair();
        Log.d("SessionKeyStore", "Public Key is: " + keyPair.getPublic().toString());
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void createRsaKey(String keyAlias, boolean userAuthRequired) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(4096, RSAKeyGenParameterSpec.F4))
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .setUserAuthenticationRequired(userAuthRequired)
                    .build();
            generator.initialize(parameterSpec);
            KeyPair keyPair = generator.generateKeyPair();
            Log.d("SessionKeyStore", "Public Key is: " + keyPair.getPublic().toString());
        } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decryptSessionData(String data) {
        // Any failure is rethrown as RuntimeException. This includes a null key from
        // getPrivateKey, which fails at cipher.init, and input not produced by encryptSessionData.
        try {
            PrivateKey privateKey = getPrivateKey("key_user_session");
            Cipher cipher = getRsaCipher();
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // NO_WRAP must match the flag used in encryptSessionData.
            byte[] encryption = Base64.decode(data, Base64.NO_WRAP);
            return new String(cipher.doFinal(encryption));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encryptSessionData(String data) {
        try {
            PublicKey publicKey = getPublicKey("key_user_session");
            Cipher cipher = getRsaCipher();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes() uses the platform default charset, as does new String in
            // decryptSessionData. Input longer than 501 bytes makes doFinal throw.
            byte[] encryption = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(encryption, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Cipher getRsaCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // PKCS1 padding matches the encryption padding authorised in createRsaKey.
        String transformation = String.format("%s/%s/%s", KeyProperties.KEY_ALGORITHM_RSA, "NONE", KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
        return Cipher.getInstance(transformation);
    }

    private static PrivateKey getPrivateKey(String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) opens the AndroidKeyStore, which takes no stream or password.
            keyStore.load(null);
            Key key = keyStore.getKey(keyAlias, null);
            // A missing alias or a non-private entry returns null instead of throwing.
            if (key == null) {
                Log.w("SessionKeyStore", "No key found under alias: " + keyAlias);
                Log.w("SessionKeyStore", "Exiting signData()...");
                return null;
            }

            if (!(key instanceof PrivateKey)) {
                Log.w("SessionKeyStore", "Not an instance of a PrivateKey");
                Log.w("SessionKeyStore", "Exiting signData()...");
                return null;
            }

            PrivateKey privateKey = (PrivateKey) key;
            return privateKey;
        } catch (Exception e) {
            Log.e("SessionKeyStore", e.getMessage(), e);
            return null;
        }
    }

    private static PublicKey getPublicKey(String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The public key is read from the entry's certificate rather than through getKey.
            Certificate certificate = keyStore.getCertificate(keyAlias);
            if (certificate == null) {
                Log.w("SessionKeyStore", "No key found under alias: " + keyAlias);
                Log.w("SessionKeyStore", "Exiting signData()...");
                return null;
            }

            PublicKey publicKey = certificate.getPublicKey();
            return publicKey;
        } catch (Exception e) {
            Log.e("SessionKeyStore", e.getMessage(), e);
            return null;
        }
    }

    public static boolean hasSessionKey() {
        // Below API 19, or if the keystore can't be opened, this reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                return keyStore.containsAlias("key_user_session");
            } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
                Log.e("SessionKeyStore", e.getMessage(), e);
            }
        }

        return false;
    }
}
