/*
 * Declares an empty class with no fields or methods.
 */
package com.talrovik.framesdk.bean;

public class ZCodeResponse {
}
