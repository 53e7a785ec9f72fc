/*
 * Runs the final step of a sign-in and an optional opt-in to fingerprint login.
 * promptFingerprintLogin asks the user, and every path it opens ends in completeLogin, which
 * copies customer or admin data from the response document into AppPreferences and moves to
 * checkout or home. For fingerprint use, canUseFingerprint checks device readiness, createKey
 * generates an AES key that needs user authentication, and initCipher prepares the shared cipher
 * field used as the CryptoObject; createKey must precede initCipher because it sets the key store.
 */
package app.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.firebase.PushTokenRegistrar;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.StringResources;
import app.keys.IntentKeys;
import app.network.LoadingDialog;
import app.ui.BaseActivity;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.w3c.dom.Document;

public class FingerprintLogin {
    private KeyStore keyStore;
    /**
     * Public so the fingerprint click listener can wrap it in a CryptoObject; null until
     * initCipher runs.
     */
    public Cipher cipher;


    /**
     * The context must be a BaseActivity, since it is cast and used to read values from the
     * document.
     */
    public void completeLogin(final Context context, Document document, String deliveryAddressId)
    {
        BaseActivity.logLogin(context);
        BaseActivity baseActivity = (BaseActivity) context;
        String customerId = baseActivity.getValueFromDocument(document,"id_customer");
        String cartId = baseActivity.getValueFromDocument(document,"id_cart");
        String adminId = baseActivity.getValueFromDocument(document,"id_admin");
        // Admin login happens only when the customer id is "0" and the admin id is neither "0" nor
        // empty. For example, id_customer "0" with id_admin "7" stores admin 7 and leaves the
        // logged-in flag alone, while id_customer "12" stores customer 12 and marks the user
        // logged in. In that second branch customerId must parse as an integer.
        if (customerId.equals("0") && (!adminId.equals("0") && !adminId.equals("")))
        {
            AppPreferences.setAdminId(context, adminId);
        }
        else
        {
            AppPreferences.setCustomerId(context, Integer.valueOf(customerId).intValue());
            AppPreferences.setLoggedIn(context, true);
        }
        // Email, first name and last name are stored only when their tags exist, so a missing tag
        // keeps the previous value.
        if(document.getElementsByTagName("email").getLength() > 0) {
            AppPreferences.setEmail(context,baseActivity.getValueFromDocument(document,"email"));
        }
        if(document.getElementsByTagName("firstname").getLength() > 0) {
            AppPreferences.setFirstname(context,baseActivity.getValueFromDocument(document,"firstname"));
        }
        if(document.getElementsByTagName("lastname").getLength() > 0) {
            AppPreferences.setLastname(context,baseActivity.getValueFromDocument(document,"lastname"));
        }
        AppPreferences.setUserImage(context,baseActivity.getValueFromDocument(document,"customer_profile_image"));
        AppPreferences.setGdprToken(context, baseActivity.getValueFromDocument(document,"psgdpr_token"));

        // Without a cart id the cart is reset to 0 and the item count stays "0"; otherwise
        // nb_products must parse as an integer.
        String items = "0";
        if(cartId.isEmpty())
        {
            AppPreferences.setCartId(context,0);
        }
        else
        {
            AppPreferences.setCartId(context,Integer.parseInt(cartId));
            items = baseActivity.getValueFromDocument(document,"nb_products");
        }
        AppPreferences.setItemsCart(context, Integer.parseInt(items));

        PushTokenRegistrar pushTokenRegistrar = new PushTokenRegistrar();
        pushTokenRegistrar.updateToken(context,customerId,adminId);
        LoadingDialog.dismissProgress();
        // With a delivery address, opens checkout carrying it and finishes the current activity;
        // otherwise opens home without finishing.
        if(deliveryAddressId!=null)
        {
            Intent intent = new Intent(context, CheckoutActivity.class);
            intent.putExtra(IntentKeys.addressDeliveryIdKey, deliveryAddressId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            baseActivity.finish();
        }
        else
        {
            context.startActivity(new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * If there is no fingerprint manager or no hardware, the prompt is skipped, fingerprint login
     * is switched off with empty stored credentials, and the login completes.
     */
    public void promptFingerprintLogin(Context context, Document document, String deliveryAddressId, String email, String password)
    {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        if(fingerprintManager!=null && fingerprintManager.isHardwareDetected())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(StringResources.fingerprint_login_header));
            builder.setMessage(context.getResources().getString(StringResources.ask_for_fingerprint_login));
            // OK hands all login data to the listener, which then finishes the login itself.
            builder.setPositiveButton(context.getResources().getString(StringResources.ok), new FingerprintClickListener(this, context, fingerprintManager, email, password, document, deliveryAddressId));
            builder.setNegativeButton(context.getResources().getString(StringResources.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppPreferences.setFingerprintLoginAllowed(context, false);
                    AppPreferences.setFingerprintLoginEmail(context, "");
                    AppPreferences.setFingerprintLoginPassword(context, "");
                    completeLogin(context,document,deliveryAddressId);
                }
            });
            // Non-cancelable so the user must pick a button, and each button leads to
            // completeLogin.
            builder.setCancelable(false);
            builder.show();

        }
        else
        {
            AppPreferences.setFingerprintLoginAllowed(context, false);
            AppPreferences.setFingerprintLoginEmail(context,"");
            AppPreferences.setFingerprintLoginPassword(context,"");
            completeLogin(context,document,deliveryAddressId);
        }
    }

    /**
     * Returns false if the cipher cannot be created or the key under alias "AndroidKeyStore"
     * cannot be loaded. A null keyStore, from skipping createKey, also ends in false through the
     * catch.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher()
    {
        try{
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        try{
            keyStore.load(null);
            SecretKey secretKey = (SecretKey)keyStore.getKey("AndroidKeyStore",null);
            cipher.init(Cipher.ENCRYPT_MODE,secretKey);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Checks in order: permission, API level with both managers present, enrolled fingerprints,
     * and a secure lock screen. Every failure except the API/manager check shows a toast; the
     * result is true only when all checks pass.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean canUseFingerprint(Context activity) {
        boolean canCheck = false;
        String message = "";
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);

        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT)!=PackageManager.PERMISSION_GRANTED){
            message = activity.getString(StringResources.no_fingerprint_permission);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&fingerprintManager!=null&&keyguardManager!=null)
            {
                if(!fingerprintManager.hasEnrolledFingerprints()){
                    message = activity.getString(StringResources.no_fingerprint_registered);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(keyguardManager.isKeyguardSecure())
                    {
                        message = keyguardManager.isKeyguardSecure()+" , "+keyguardManager.isDeviceSecure();
                        canCheck = true;
                    }
                    else
                    {
                        message = activity.getString(StringResources.no_lock_screen_security);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }


                }
            }
        }

        return canCheck;
    }

    /**
     * Generates an AES/CBC/PKCS7 key for encrypt and decrypt under alias "AndroidKeyStore", usable
     * only after user authentication. Failures are printed or ignored, never thrown, so callers
     * learn of them only when initCipher returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void createKey(){
        try{
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        }catch(Exception e){

        }
        KeyGenerator keyGenerator = null;
        try{
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,"AndroidKeyStore");
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            // If getting the key store failed, keyStore is null here and the resulting exception
            // is caught below.
            keyStore.load(null);if(keyGenerator!=null){
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("AndroidKeyStore",KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        }
        }catch(Exception e){
            e.printStackTrace();
        }


    }



}
