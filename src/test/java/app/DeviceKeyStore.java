/*
 * Stand-in for the phone's Android Keystore, which the JVM under Robolectric lacks (Robolectric's shadows stand in for
 * the fingerprint sensor and the lock screen). A security provider named "AndroidKeyStore": its key store keeps the
 * keys in memory for the process, and its AES key generator puts each key it makes there under the alias of the
 * KeyGenParameterSpec it was given.
 */
package app;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import android.security.keystore.KeyGenParameterSpec;

/**
 * Registered under the platform provider's name, so once install has run,
 * KeyStore.getInstance("AndroidKeyStore") and the AES key generator of that provider resolve to
 * the classes below.
 */
public final class DeviceKeyStore extends Provider {
    /**
     * Static, so every Store and Generator shares the same keys; install empties it so each test
     * starts with none.
     */
    private static final Map<String, Key> KEYS = new HashMap<>();

    private DeviceKeyStore() {
        super("AndroidKeyStore", "1.0", "Android Keystore stand-in");
        // newInstance builds the private nested class directly instead of loading it by name; the
        // parameter is ignored.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        // Only AES is offered, so asking this provider for another key generator algorithm fails
        // with NoSuchAlgorithmException.
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    /** Puts the keystore on this device, empty (again for each test, whose Android classes are its own). */
    public static void install() {
        // The map is emptied first, then any earlier provider of this name is removed, since
        // addProvider does nothing while one with the same name is installed.
        KEYS.clear();
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
    }

    /**
     * Only init with a KeyGenParameterSpec sets the alias under which engineGenerateKey files the
     * key.
     */
    private static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // A spec of another type throws ClassCastException; key size, purposes and the other
            // spec settings are ignored.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("the Android Keystore needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            // A bare key size is refused too, by reusing the no-spec form and its message.
            engineInit(random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 16 random bytes make a 128-bit AES key, whatever size the spec asked for.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Storing under the alias lets the app read the key back through the KeyStore service;
            // a second key with the same alias replaces the first.
            KEYS.put(alias, key);
            return key;
        }
    }

    /** The keys only: the app keeps no certificates here. */
    private static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        /**
         * The keys already live in KEYS, so any load call succeeds and leaves them as they are.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        /**
         * Entries here hold no certificates, so these lookups give null and
         * engineIsCertificateEntry gives false.
         */
        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * Encoded keys, certificate entries and saving to a stream are not supported and throw.
         */
        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
