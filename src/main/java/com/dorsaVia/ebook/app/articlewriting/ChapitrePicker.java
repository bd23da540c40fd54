/*
 * Shows a chapter list in a panel that slides up over the activity's layout and down again. The
 * constructor looks up the panel, its close button and a RecyclerView in the activity, fills the
 * list in reverse order with the saved chapter marked selected, then moves the panel out of view.
 * ShowChapitrePicker disables the parent layout and slides the panel to translation 0.
 * HideChapitrePicker, which the close button and a row tap both use, slides the panel back down
 * and re-enables the parent. A tapped row is mapped back to its source index and passed to the
 * activity's callback_chapitreOffset.
 */
package com.dorsaVia.ebook.app.articlewriting;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ChapitrePicker implements MyItemClickListener {

    private View m_parentLayout;
    private Activity m_activity;
    /**
     * Set to this instance and handed to the adapter, so row taps come back to callback_IndexItem.
     */
    MyItemClickListener m_ItemClickListener;
    MyListener m_MyListener;

    private int m_itemPosition = 0;
    private int conter = 0;

    private ImageButton CH_BtnClair;
    private Handler m_Handler = new Handler();
    private RecyclerView list_view;


    private LinearLayout Chapitre_layout;



    public ChapitrePicker(@NonNull Activity activity, View parentLayout, String[] listChapitre, int savedIdx) {

        m_activity = activity;
        m_parentLayout = parentLayout;
        // The activity must implement MyListener; otherwise this cast throws ClassCastException.
        m_MyListener = (MyListener) m_activity;
        m_ItemClickListener = this;

        InitChapitreDialog(listChapitre, savedIdx);

        // Posted 10 ms later, so the views found in InitChapitreDialog get the tilt and a 1000 px
        // downward move, which leaves the panel GONE before it is first shown.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimateROTATIONView(Chapitre_layout, 28f, 10);
                MoveView(Chapitre_layout, 1000, 20);
            }
        }, 10);

    }

    public void ShowChapitrePicker(String info) {

        // Disables the whole parent tree first and then enables the panel, so if the panel sits
        // inside the parent it ends up enabled.
        enableDisableView(m_parentLayout, false);
        enableDisableView(Chapitre_layout, true);

        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MoveView(Chapitre_layout, 0, 300);
            }
        }, 10);
    }
    /**
     * Sets the flag on the view and, for a ViewGroup, recurses depth-first through every child, so
     * one call covers a whole subtree.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;

            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }


    public void HideChapitrePicker() {

        enableDisableView(Chapitre_layout, false);
        enableDisableView(m_parentLayout, true);

        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Slides the panel down by the parent's current height: for a 1200 px parent the
                // target translation is 1200, and MoveView hides the panel at the end because the
                // target is not 0.
                MoveView(Chapitre_layout, m_parentLayout.getHeight(), 300);
            }
        }, 10);
    }


    /**
     * A target of 0 counts as showing, and the view becomes VISIBLE as the slide starts; any other
     * target counts as hiding, and the view turns GONE when the slide ends.
     */
    public void MoveView(final View v, final int w, final int duration) {

        v.animate().translationY(w).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if(w == 0)                    v.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(w != 0)                    v.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    /**
     * Same show/hide rule keyed on full opacity: alpha 1 shows the view at the start, and any
     * other value hides it at the end.
     */
    public void AnimateALPHAView(final View v, final float a, final int duration) {

        v.animate().alpha(a).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if(a == 1)                    v.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(a != 1)                    v.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

    }

    /**
     * Same rule on vertical scale: scale 1 shows the view at the start, and any other scale hides
     * it at the end.
     */
    public void AnimateSIZEView(final View v, final float y, final int duration) {

        v.animate().scaleY(y).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if(y == 1)                    v.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(y != 1)                    v.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

    }
    /**
     * The rule is keyed the other way here: a rotation of exactly 90 degrees hides the view at the
     * end, and any other angle shows it at the start.
     */
    public void AnimateROTATIONView(final View v, final float x, final int duration) {

        v.animate().rotationX(x).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if(x != 90)                    v.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(x == 90)                    v.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

    }

    private void InitChapitreDialog(String[] listChapitre, int savedIdx) {

        Chapitre_layout = m_activity.findViewById(R.id.Chapitre_layout);

        CH_BtnClair = m_activity.findViewById(R.id.CH_BtnClair);
        CH_BtnClair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideChapitrePicker();
            }
        });

        List<Chapitre> chapitreList = new ArrayList<>();
        List<Chapitre> tmpList = new ArrayList<>();

        // Chapters are listed in reverse order
        for(int i = 0; i < listChapitre.length; i++) {
            Chapitre chap = new Chapitre(listChapitre[i], i);
            tmpList.add(chap);
        }
        // Reads tmpList from its end, so ["A", "B", "C"] becomes C, B, A while each Chapitre keeps
        // its original idx of 2, 1 and 0.
        for(int i = 0; i < listChapitre.length; i++) {
            Chapitre chap = tmpList.get(listChapitre.length-1-i);
            chapitreList.add(chap);
        }

        // Maps the saved source index to its reversed row: with 3 chapters, savedIdx 0 gives row
        // 2. An empty array, or a savedIdx outside 0 to size-1, makes get throw
        // IndexOutOfBoundsException.
        int convertIndex = chapitreList.size() - 1 - savedIdx;
        chapitreList.get(convertIndex).IsSelected = true;


        list_view = m_activity.findViewById(R.id.list_view);

        MyAdapter m_MyAdapter = new MyAdapter(m_ItemClickListener,chapitreList);
        list_view.setAdapter(m_MyAdapter);

        LinearLayoutManager llm = new LinearLayoutManager(m_activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list_view.setLayoutManager(llm);

        list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Scrolls to the selected row's second copy. Example: with 5 chapters and savedIdx 1, this
        // asks for position 8.
        Scroll2Position(chapitreList.size()*2-1-savedIdx);

        Log.e("ChapitrePicker", "convertIndex = " + convertIndex + " | savedIdx = " + (savedIdx) + " | chapitreList = " + chapitreList.size());
    }

    public void Scroll2Position(int pos) {
        list_view.scrollToPosition(pos);
    }


    @Override
    public void callback_IndexItem(int idx, View v, int size) {

        // Undoes the reversal: with size 5, row 0 becomes source index 4. The panel is hidden
        // before the activity is told which chapter was chosen.
        int sourceIndex = size - 1 - idx;
        HideChapitrePicker();
        m_MyListener.callback_chapitreOffset(sourceIndex);
        Log.e("ChapitrePicker", "callback_IndexItem : " + sourceIndex);
    }

    @Override
    public void callback_LastBindedItem(int idx) {

    }
}
