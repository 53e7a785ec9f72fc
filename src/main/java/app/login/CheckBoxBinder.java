/*
 * Keeps a handler's selected-products map in step with a checkbox: checking adds the product under
 * its id, unchecking removes it, and the listener edits the map fetched at bind time.
 */
package app.login;

import android.widget.CheckBox;

import com.lorvilia.prestashop_app.model.Product;

import app.cart.ConfirmHandler;

import java.util.HashMap;

public class CheckBoxBinder {
    public static void bindCheckBox(CheckBox checkBox, Product product, ConfirmHandler handler){
        HashMap map = handler.getItems();
        checkBox.setOnCheckedChangeListener((compoundButton,checked) -> {
            if(checked)
            {
                map.put(product.getId(), product);
            }
            else
            {
                map.remove(product.getId());
            }
        });
        handler.setItems(map);
    }

}
