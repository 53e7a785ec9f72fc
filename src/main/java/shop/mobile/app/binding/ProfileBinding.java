/*
 * An abstract data-binding base for the profile dashboard. It keeps the layout's views as final
 * fields and three bound variables that subclasses set. fileUploadUrl is the one that callers can
 * read back. The static inflate methods build the concrete binding from the profile layout.
 */
package shop.mobile.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import app.resources.LayoutIds;

/**
 * Base for the customer profile dashboard: the header, the seller tabs and the values the
 * dashboard response gives (upload URL, GDPR texts as JSON, menu tab names by code).
 */
public abstract class ProfileBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final TextView customerNameText;
    public final ProgressBar loadingView;
    public final ImageView profileImage;
    public final LinearLayout sellerTabsLayout;

    /**
     * Null until setFileUploadUrl runs in the subclass.
     */
    protected String fileUploadUrl;
    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    protected String gdprData;
    /**
     * Maps a tab code to the name shown for it; null until setMenuTabs runs.
     */
    protected HashMap<String, String> menuTabs;

    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             LinearLayout contentLayout, TextView customerNameText, ProgressBar loadingView,
                             ImageView profileImage, LinearLayout sellerTabsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.customerNameText = customerNameText;
        this.loadingView = loadingView;
        this.profileImage = profileImage;
        this.sellerTabsLayout = sellerTabsLayout;
    }

    public abstract void setFileUploadUrl(String fileUploadUrl);

    /**
     * Returns the profile photo's upload URL last passed to setFileUploadUrl, or null before that.
     */
    public String getFileUploadUrl() {
        return fileUploadUrl;
    }

    public abstract void setGdprData(String gdprData);

    public abstract void setMenuTabs(HashMap<String, String> menuTabs);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * activity_customer_profile.
     */
    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                         Object _bindingComponent) {
        // inflateInternal's type is inferred from the return type, so the layout must bind to a
        // ProfileBinding subclass or the caller gets a ClassCastException.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_customer_profile, root, attachToRoot, _bindingComponent);
    }
}
