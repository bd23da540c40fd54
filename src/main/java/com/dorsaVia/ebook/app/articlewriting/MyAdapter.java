/*
 * Lists the chapters twice in a row for a RecyclerView. getItemCount doubles the list size, and
 * both binding and clicks map a position back with a modulo, so the second half repeats the first.
 * A tap clears every selection flag, marks the tapped chapter, redraws all rows and reports the
 * index and list size to the MyItemClickListener. Selection lives on the Chapitre objects in the
 * list passed in.
 */
package com.dorsaVia.ebook.app.articlewriting;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>
{
    private MyItemClickListener m_Listener ;
    private List<Chapitre>      chapitreList;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView  Text_chapitre,ID_chapitre;
        public MyViewHolder(View view) {
            super(view);
            Text_chapitre  = view.findViewById(R.id.Text_chapitre);
            ID_chapitre    = view.findViewById(R.id.ID_chapitre);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A tap after a full refresh, before the relayout, has no position: it is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The adapter position is folded onto the real list. For example, with 23
                    // chapters, position 30 gives index 7.
                    int index = getAdapterPosition() % chapitreList.size();
                    deselectAllItem() ;
                    chapitreList .get(index).IsSelected = true ;
                    // A full refresh repaints both copies of the old and the new selection.
                    notifyDataSetChanged();
                    m_Listener.callback_IndexItem(index, view ,chapitreList.size());
                }
            });
            view.invalidate();
        }
    }
    public MyAdapter(MyItemClickListener listener, List<Chapitre> chapitreList)
    {
        this.m_Listener   = listener ;
        this.chapitreList = chapitreList ;
    }
    public void deselectAllItem()
    {
        for (int i = 0; i < chapitreList.size(); i++)
            chapitreList .get(i).IsSelected  = false ;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The same modulo as the click handler, so both copies of a chapter show the same text and
        // selection colors.
        Chapitre c = chapitreList.get(position % chapitreList.size()) ;
        holder.Text_chapitre.setText(c.name);
        // The stored idx is shown one-based.
        holder.ID_chapitre.setText(String.valueOf(c.idx+1));
        // A selected row draws both texts in one color, while an unselected row uses separate
        // colors for the number and the title.
        if(c.IsSelected) { holder.ID_chapitre.setTextColor(0xFF22EE22 );  holder.Text_chapitre.setTextColor(0xFF22EE22); }
        else			 { holder.ID_chapitre.setTextColor(0xFFFF8800);   holder.Text_chapitre.setTextColor(Color.WHITE);}
    }
    @Override
    public int getItemCount() {
        // A null list gives an empty view, so onBindViewHolder never reaches the modulo by zero.
        return (chapitreList==null)? 0 : (chapitreList.size())*2 ;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list_item, parent, false);
        return new MyViewHolder(v);
    }
}
