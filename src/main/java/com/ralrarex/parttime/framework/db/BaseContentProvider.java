/*
 * Declares an empty abstract ContentProvider base; subclasses implement every provider method.
 */
package com.ralrarex.parttime.framework.db;

import android.content.ContentProvider;

public abstract class BaseContentProvider extends ContentProvider {
}
