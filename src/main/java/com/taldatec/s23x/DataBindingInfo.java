/*
 * An empty public class with no fields, methods or state.
 */
package com.taldatec.s23x;

public class DataBindingInfo {
}
