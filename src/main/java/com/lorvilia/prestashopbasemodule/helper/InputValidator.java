/*
 * Static checks that forms run on an email address and a person's name.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.util.Patterns;

/**
 * Checks for form input.
 */
public class InputValidator {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A name holds no digits and none of the signs !<>,;?=+()@#"°{}_$%:
     */
    public static boolean isValidName(String name) {
        // matches() tests the whole string, so one listed sign anywhere fails it; the * lets an
        // empty name pass.
        return name.matches("[^0-9!<>,;?=+()@#\"°{}_$%:]*");
    }
}
