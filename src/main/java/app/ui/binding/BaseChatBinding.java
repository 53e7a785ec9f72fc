/*
 * Holds the order message layout's four views as public final fields and declares the setters for
 * an OrderMessageHandler and a product map. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding and stores each view. Storing the handler and map is
 * left to the subclass setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import app.cart.OrderMessageHandler;

/**
 * Base for the order message layout: a message input, a spinner of the order's products and the
 * message list.
 */
public abstract class BaseChatBinding extends ViewDataBinding {
    public final LinearLayout addMessageLayout;
    public final EditText messageInput;
    public final RecyclerView messageRecyclerView;
    /**
     * Lists params; the selected entry's key is read from its tag.
     */
    public final Spinner productSpinner;

    /**
     * Neither handler nor params is assigned in this class, so both stay null unless a subclass's
     * setHandler or setParams writes them.
     */
    protected OrderMessageHandler handler;
    protected LinkedHashMap<String, String> params;

    protected BaseChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout addMessageLayout, EditText messageInput,
                              RecyclerView messageRecyclerView, Spinner productSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addMessageLayout = addMessageLayout;
        this.messageInput = messageInput;
        this.messageRecyclerView = messageRecyclerView;
        this.productSpinner = productSpinner;
    }

    public abstract void setHandler(OrderMessageHandler handler);

    public abstract void setParams(LinkedHashMap<String, String> params);
}
