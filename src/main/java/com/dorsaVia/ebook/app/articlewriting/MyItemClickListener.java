/*
 * Callback through which MyAdapter reports a tapped chapter with its folded index, its row view
 * and the real list size; it also declares callback_LastBindedItem, which takes an index.
 */
package com.dorsaVia.ebook.app.articlewriting;

import android.view.View;

public interface MyItemClickListener
{
    void callback_IndexItem(int index,View view,int MaxSize);
    void callback_LastBindedItem(int index);
}
