/*
 * Declares an empty class with no fields or methods.
 */
package com.garbebex.sharkeysdk.packer;

public class ShakeData {
}
