/*
 * Supplies the base application's hooks: the launch intent is IntentFactory's home intent,
 * MultiDex is installed once the base context is attached, and the product screen is
 * ProductActivity, while the splash, login, checkout and search classes and the header, drawer,
 * home and bottom fragments are each returned as null.
 */
package app.resources;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import app.base.BaseApplication;
import app.login.IntentFactory;

import com.lorvilia.prestashop_app.activity.ProductActivity;

public class ShopApplication extends BaseApplication {

    @Override
    public Intent getLaunchIntent(Context context) {
        return IntentFactory.getHomeIntent(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install comes after super.attachBaseContext, since it needs this application's
        // base context already attached.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    public Class getSplashClass() {
        return null;
    }

    public Class getLoginClass() {
        return null;
    }

    public Class getProductActivityClass() {
        return ProductActivity.class;
    }

    public Class getCheckoutClass() {
        return null;
    }

    public Class getSearchClass() {
        return null;
    }

    public Fragment getHeaderFragment() {
        return null;
    }

    public Fragment getDrawerFragment() {
        return null;
    }

    public Fragment getHomeFragment() {
        return null;
    }

    public Fragment getBottomFragment(){
        return null;
    }

}
