/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.ss.android.article.base.feature.model;

public class Placeholder{

}
