package com.ralrarex.parttime.framework.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

/**
 * ViewModel base holding one observable visibility flag for shared use.
 */
public class BaseViewModel extends ViewModel
{


    public MutableLiveData<Boolean> visibility = new MutableLiveData<>();


}
