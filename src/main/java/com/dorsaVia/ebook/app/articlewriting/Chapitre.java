/*
 * Holds a chapter's title, its source-array index and its selected flag.
 */
package com.dorsaVia.ebook.app.articlewriting;

public class Chapitre {
    protected String name;
    protected int idx;
    protected boolean IsSelected;

    public Chapitre(String name, int index) {
        this.name = name;
        this.idx = index;
        IsSelected = false;
    }
}
