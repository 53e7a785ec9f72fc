/*
 * Opens the merchandise return screen for one order, passing that order's return id as an intent
 * extra and launching it from the context given at construction.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.MerchandiseReturnActivity;
import com.lorvilia.prestashop_app.model.OrderSummary;

public class MerchandiseListener {

    private Context context;

    public MerchandiseListener(Context context) {
        this.context = context;
    }

    public void openReturnScreen(OrderSummary order2) {
        Intent returnActivity = new Intent(context, MerchandiseReturnActivity.class);
        // order2 must not be null, since calling getReturnId on it would throw a
        // NullPointerException.
        returnActivity.putExtra("id_order_return", order2.getReturnId());
        context.startActivity(returnActivity);
    }


}
