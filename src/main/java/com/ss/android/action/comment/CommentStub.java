/*
 * Declares an empty public class with no fields or methods.
 */
package com.ss.android.action.comment;

public class CommentStub {
}
