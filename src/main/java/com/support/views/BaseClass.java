/*
 * Declares an empty public class with no fields or methods.
 */
package com.support.views;

public class BaseClass {

}
