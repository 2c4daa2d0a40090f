package com.ralrarex.parttime.framework.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.j;

/**
 * Base for view models; subclasses inherit the public visibility field.
 */
public class BaseViewModel extends ViewModel
{


    public j<Boolean> visibility = new j<>();


}
