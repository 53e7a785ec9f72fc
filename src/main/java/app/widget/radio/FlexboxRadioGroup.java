/*
 * Makes radio buttons laid out in a flex layout behave as one single-choice group. Every
 * RadioButton added through addView gets an id and the shared childListener. When a button becomes
 * checked, the listener unchecks the button recorded in checkedId, records the new id and tells
 * the group's listener. Unchecking events are never reported.
 */
package app.widget.radio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A FlexboxLayout whose radio buttons act as one radio group: checking one unchecks the others.
 */
public class FlexboxRadioGroup extends FlexboxLayout {

    /**
     * View.NO_ID means that no button in the group has been checked yet.
     */
    private int checkedId = View.NO_ID;
    // Set while the group unchecks a button itself, so that change is not reported.
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Only a button turning on is handled. A user can't uncheck a radio button directly, so
        // "off" events come from the group itself.
        if (protectFromCheckedChange || !isChecked) {
            return;
        }
        // Re-checking the button that is already recorded skips the unchecking step. An id that no
        // longer resolves to a RadioButton is simply passed over.
        if (checkedId != View.NO_ID && checkedId != button.getId()) {
            View previous = findViewById(checkedId);
            if (previous instanceof RadioButton) {
                protectFromCheckedChange = true;
                ((RadioButton) previous).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        // The new id is recorded even when the previous button was not found, so the group
        // recovers after the old button is removed.
        checkedId = button.getId();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    };

    public FlexboxRadioGroup(Context context) {
        super(context);
    }

    /**
     * Radio buttons without an id get a generated one, so the listener can find them by id.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((RadioButton) child).setOnCheckedChangeListener(childListener);
        }
        super.addView(child, index, params);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlexboxRadioGroup group, int checkedId);
    }
}
