package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.fragment.AddAddressFragment;
import com.lorvilia.prestashop_app.fragment.AddressListFragment;
import com.lorvilia.prestashop_app.fragment.OrderListFragment;
import com.lorvilia.prestashop_app.fragment.PersonalInfoEditFragment;
import com.lorvilia.prestashop_app.fragment.WishlistListFragment;

import app.keys.IntentKeys;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Hosts the account screens (addresses, personal information, orders, vouchers) as fragments in the
 * container it puts in MainActivity's content.
 */
public class UserDetailsActivity extends MainActivity {

    /**
     * With the option "add_address" it opens the address form; the Tag extra asks the form to
     * return the new address id as this activity's result. With "addresses" it opens the
     * customer's address list, with "wishlists" the customer's wishlists, with "personal_info" the
     * profile form (its upload URL for the photo from the extra of the same key). Any other option
     * ("orders", "merchandise_returns", "credit_slips", "vouchers") opens that order list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(LayoutIds.activity_user_details, contentContainer, true);
        if (savedInstanceState == null && "add_address".equals(getIntent().getStringExtra(IntentKeys.optionKey))) {
            Bundle arguments = new Bundle();
            arguments.putBoolean(IntentKeys.tagKey, getIntent().getBooleanExtra(IntentKeys.tagKey, false));
            Fragment fragment = new AddAddressFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.container, fragment)
                    .commit();
        } else if (savedInstanceState == null && "addresses".equals(getIntent().getStringExtra(IntentKeys.optionKey))) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.container, new AddressListFragment())
                    .commit();
        } else if (savedInstanceState == null && "personal_info".equals(getIntent().getStringExtra(IntentKeys.optionKey))) {
            Bundle arguments = new Bundle();
            arguments.putString(IntentKeys.uploadUrlKey, getIntent().getStringExtra(IntentKeys.uploadUrlKey));
            Fragment fragment = new PersonalInfoEditFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.container, fragment)
                    .commit();
        } else if (savedInstanceState == null && "wishlists".equals(getIntent().getStringExtra(IntentKeys.optionKey))) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.container, new WishlistListFragment())
                    .commit();
        } else if (savedInstanceState == null && getIntent().getStringExtra(IntentKeys.optionKey) != null) {
            Bundle arguments = new Bundle();
            arguments.putString(IntentKeys.optionKey, getIntent().getStringExtra(IntentKeys.optionKey));
            Fragment fragment = new OrderListFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectBottomBarOption(BottomBarOptions.PROFILE);
    }

    /**
     * The profile editor starts the camera and the gallery from this activity, so their results go
     * on to the fragment in the container.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Permissions asked for through this activity are answered to the fragment in the container as
     * well.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
