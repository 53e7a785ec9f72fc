package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding with an action button, a divider and two string variables whose setters are left to
 * subclasses.
 */
public abstract class CommentBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final View divider;
    protected String subtitle;
    protected String title;

    protected CommentBinding(Object bindingComponent, View view, int localFieldCount, MaterialButton actionButton, View divider) {
        super(bindingComponent, view, localFieldCount);
        this.actionButton = actionButton;
        this.divider = divider;
    }

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);
}
