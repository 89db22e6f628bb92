/*
 * Declares a utility class with no fields or methods.
 */
package com.technical.app.util;

public class AppUtils {
}
