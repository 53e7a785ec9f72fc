/*
 * Base activity that screens extend for shared plumbing. It opens the response cache database that
 * WebService uses, applies the portrait lock and stored theme in onCreate, and dismisses the
 * loading dialog in onStop. It also offers XML helpers that read single tag values from API
 * responses, and maps Volley errors to a dialog whose retry button re-queues the last finished
 * request. Further helpers set toolbar titles, switch locale, fetch the chat unread count, and log
 * Firebase Analytics events using cart and customer ids from AppPreferences.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.roomdb.ResponseCache;

import app.network.LoadingDialog;
import app.network.NetworkManager;

import app.resources.DrawableIds;
import app.resources.StringResources;
import app.resources.Styles;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    public static String lastValue = "";
    /**
     * Created in onCreate, so it is null before onCreate runs. WebService reads and writes cached
     * responses through it by casting its context.
     */
    public ResponseCache database;

    public static void logAppOpen(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }

    public static void logRemoveFromCart(Context context, String productId) {
        Bundle bundle = new Bundle();
        // The cart id and customer id are read from stored preferences at the moment of logging,
        // not taken from arguments.
        bundle.putInt("CART_ID", AppPreferences.getCartId(context));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle);
    }

    public static void logAddToCart(Context context, String productId, String productQty, String productName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, productQty);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, productName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    public static void logLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("Customer", AppPreferences.getCustomerId(context));
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public static void logBeginCheckout(Context context, String price) {
        Bundle bundle = new Bundle();
        // The cart id is logged under ITEM_ID and the stored number of cart items under QUANTITY.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, AppPreferences.getCartId(context));
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, AppPreferences.getItemsCart(context));
        bundle.putString("price", price);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    public static void logAddToWishlist(Context context, String productId, String productQty, String productName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, productQty);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, productName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundle);
    }

    /**
     * This method uses a new DocumentBuilderFactory. Must be used only once per response
     * Use getValueFromDocument() instead.
     * @param responseXml - xml input
     * @param tag - xml tag from which value is to be fetched
     * @return - value of tag
     */
    @Deprecated
    @SuppressWarnings("unused")
    public String getValueFromXml(String responseXml, String tag) {
        try {
            // Returns the trimmed text of the first element with this tag anywhere in the
            // document, including all nested text. For example, <a> <b>1</b> </a> asked for a
            // gives 1.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(responseXml)));
            NodeList nodeList = doc.getElementsByTagName(tag);
            // A missing tag, malformed XML or null input all return an empty string, never null.
            // Callers can therefore call equals on the result without a null check.
            if (nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                return element.getTextContent().trim();
            } else {
                String log = "getValueFromDocument: Unavailable tag -" + tag;
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup as getValueFromXml but on an already parsed document. A null document throws
     * inside the try and yields an empty string.
     */
    public String getValueFromDocument(Document doc, String tag) {
        try {
            NodeList nodeList = doc.getElementsByTagName(tag);
            if (nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                return element.getTextContent().trim();
            } else {
                String log = "getValueFromDocument: Unavailable tag -" + tag;
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null on any parse failure, so the result must be checked before use.
     * getValueFromDocument accepts null and returns an empty string.
     */
    public Document parseXml(String responseXml) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            return db.parse(new InputSource(new StringReader(responseXml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @SuppressWarnings("unused")
    public void setToolbarTitle(ActionBar actionBar, int title) {
        // A null action bar leaves the screen unchanged.
        if (actionBar != null) {
            // Display options are replaced with only the custom view, which hides the default
            // title. The up arrow is enabled again at the end.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // An existing custom view is reused and assumed to be a TextView, so only the first
            // call builds the view and later calls just change its text.
            if (actionBar.getCustomView() != null) {
                ((TextView) actionBar.getCustomView()).setText(title);
            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                textView.setText(title);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                actionBar.setCustomView(textView);
            }
            // Elevation is in pixels.
            actionBar.setElevation(Float.parseFloat("5"));
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_black_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressWarnings("unused")
    public void setToolbarTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // Same as the int overload, except the newly built title is not bold.
            if (actionBar.getCustomView() != null) {
                ((TextView) actionBar.getCustomView()).setText(title);
            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                textView.setText(title);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                actionBar.setCustomView(textView);
            }

            actionBar.setElevation(Float.parseFloat("5"));
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_black_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the error Message to user, if the error is occurred.
     *
     * @param error   The error from VolleyError
     * @param context The context of Current Activity
     */
    @SuppressWarnings("unused")
    public void showVolleyError(VolleyError error, Context context) {
        int resId;
        // Auth, server, parse and unknown errors share one message. Only network errors, including
        // no-connection, and timeouts get their own message.
        if (error instanceof AuthFailureError) {
            resId = StringResources.server_error;
        } else if (error instanceof ServerError) {
            resId = StringResources.server_error;
        } else if (error instanceof NetworkError) {
            resId = StringResources.no_internet_connection;
        } else if (error instanceof ParseError) {
            resId = StringResources.server_error;
        } else if (error instanceof TimeoutError) {
            resId = StringResources.timeout;
        } else {
            resId = StringResources.server_error;
        }

        String message = getString(resId);

        // Skipped once the activity is finishing, to avoid attaching a dialog to a closing window.
        if (!isFinishing()) {
            showErrorDialog(message, context);
        }
    }

    /**
     * Shows the error Message to user in Dialog
     *
     * @param errorMessage The Error message to be shown
     * @param context      the context of current activity
     */
    public void showErrorDialog(@SuppressWarnings("SameParameterValue") String errorMessage, Context context) {

        if (context != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(StringResources.error));
                builder.setMessage(errorMessage);
                // Retry re-queues the request that most recently finished in the shared queue.
                // That is usually the failed request, but it can be a different one if another
                // finished later.
                builder.setPositiveButton(StringResources.retry, (dialog, which) -> {
                    NetworkManager.getInstance(context).addToRequestQueue(NetworkManager.getLastRequest());
                    dialog.dismiss();
                });
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * @param doc     XML Document
     * @param tagName name of root tag of document
     * @return xml string of element
     */
    @SuppressWarnings("unused")
    public String getXmlString(Document doc, String tagName) {
        // Serializes the first element with this name, including its children, to a string.
        // Returns null when the tag is missing or serialization fails.
        NodeList nodeList = doc.getElementsByTagName(tagName);
        //here comes the root node of document
        if (nodeList.getLength() > 0) {
            Writer out = new StringWriter();
            try {
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer = tf.newTransformer();
                transformer.transform(new DOMSource(nodeList.item(0)), new StreamResult(out));
                return out.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Sets Language for Activity.
     *
     * @param localeName Locale name
     */
    @SuppressWarnings("unused")
    public void setLocale(String localeName) {
        // Changes the process default locale and this activity's resources. Views that are already
        // inflated keep their text until they are recreated.
        Locale myLocale = new Locale(localeName);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        Configuration conf = new Configuration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is opened first, so the cache is ready before any request from this screen.
        database = new ResponseCache(this); // Instantiate Database


        // this code restricts screen from changing when device rotates
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Updating Theme
        String theme = AppPreferences.getTheme(this);
        // The splash screen keeps its manifest theme and other screens apply the stored choice.
        // setTheme only takes effect before setContentView, so subclasses must call super.onCreate
        // first.
        if (!getLocalClassName().equals("SplashScreenActivity")) {
            if (!theme.equals("")) {

                // An empty or unrecognised theme name leaves the manifest theme in place.
                switch (theme) {
                    case "deep_purple_and_pink":
                        setTheme(Styles.AppTheme_purple_pink);
                        break;
                    case "blue_and_orange":
                        setTheme(Styles.AppTheme_blue_orange);
                        break;
                    case "teal_green_and_red":
                        setTheme(Styles.AppTheme_teal_red);
                        break;
                    case "light_blue_and_red":
                        setTheme(Styles.AppTheme_light_blue_red);
                        break;
                    case "orange_and_teal_green":
                        setTheme(Styles.AppTheme_orange_teal);
                        break;
                }
            }
        }

        // Lets AppCompat load vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(
                true
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps a spinner from lingering after the user leaves the screen.
        // Exceptions are only logged, so onStop always completes.
        try {
            LoadingDialog.dismissProgress();
        } catch (Exception e) {
            Log.w("BaseActivity", "onStop()", e);
        }
    }

    public void fetchChatCount() {
        // Only logged-in users are queried. The buyer_unread value from the JSON reply is stored
        // as the chat badge, and any failure is only printed.
        if (AppPreferences.isLoggedIn(this)) {
            try {
                // The base URL comes from the functions.api system property, with the stored
                // customer id appended as a query value.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, System.getProperty("functions.api", "https://functions.example/") + "getChatCount?id_customer=" + AppPreferences.getCustomerId(this), null,
                        response -> {
                            try {
                                AppPreferences.setChatBadge(this, response.getInt("buyer_unread"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, Throwable::printStackTrace);
                NetworkManager.getInstance(this).addToRequestQueue(jsonObjectRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getScreenWidth() {
        // Returns the width in pixels of the default display as reported to the app.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public void applyStoredLocale() {
        // Applies the stored ISO code the same way setLocale does, but only when one has been
        // chosen. Otherwise the current locale stays.
        if (!AppPreferences.getIsoSelected(this).isEmpty()) {
            Locale myLocale = new Locale(AppPreferences.getIsoSelected(this));
            Locale.setDefault(myLocale);
            Resources res = getResources();
            Configuration conf = new Configuration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
    }
}
