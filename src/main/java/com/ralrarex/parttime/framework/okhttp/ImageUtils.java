/*
 * An empty public class that declares no fields or methods.
 */
package com.ralrarex.parttime.framework.okhttp;

public class ImageUtils {

}
