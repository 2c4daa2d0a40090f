/*
 * Empty abstract base over ContentProvider; concrete subclasses must supply all its abstract
 * methods.
 */
package com.ralrarex.global.framework.db;

import android.content.ContentProvider;

public abstract class BaseContentProvider extends ContentProvider {

}
