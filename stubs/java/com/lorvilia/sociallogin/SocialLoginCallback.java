/*
 * Stand-in for com.lorvilia.sociallogin.SocialLoginCallback from the shop's social sign-in module, which no
 * registry serves and which is not rebuilt: the login screen implements it and calls none of its members, so it
 * declares none.
 */
package com.lorvilia.sociallogin;

public interface SocialLoginCallback {
}
