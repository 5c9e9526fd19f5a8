/*
 * Stand-in for the banner library's Holder (no registry here serves that library): one page of a
 * ConvenientBanner, written from this app's callers.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
