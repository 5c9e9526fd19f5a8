/*
 * Stand-in for the banner library's CBViewHolderCreator (no registry here serves that library):
 * makes one Holder for each page of a ConvenientBanner.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
