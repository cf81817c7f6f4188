package com.ss.android.account.model;

/**
 * A friend the reader invited to the app (from the address book): the answer of an invite action,
 * told apart from a followed user's answer by its type.
 */
public class InviteUser {
    public long userId;
    public String name;
}
