/*
 * Integer ids for bindable variables, indexing DataBinderMapper's name table.
 */
package com.prinorel.movie;

public class BR {
  public static final int _all = 0;
  public static final int movie = 1;
  public static final int movieReview = 2;
  public static final int trailer = 3;
}
