/*
 * Single-method callback through which MainActivity receives a chosen chapter offset, which it
 * checks against the bounds of its scroll-offset table.
 */
package com.dorsaVia.ebook.app.articlewriting;

public interface MyListener
{
    void callback_chapitreOffset(int chapitreOffset);

}
