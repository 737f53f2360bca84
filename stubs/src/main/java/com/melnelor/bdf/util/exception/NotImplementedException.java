// Stand-in for the maker's base framework (com.melnelor.bdf), which can't be had.
package com.melnelor.bdf.util.exception;

/**
 * Thrown where a feature is not implemented.
 */
public class NotImplementedException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
