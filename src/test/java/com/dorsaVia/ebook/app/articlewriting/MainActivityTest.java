/*
 * Drives MainActivity under Robolectric and checks what the reader sees: the page label, status
 * bar, chapter panel and list rows, the PDF view's position, zoom and enabled state, and the
 * banner slot. Each test begins in start(), which pauses the choreographer and builds a fresh
 * activity. Helpers then send touches to pdfView, click views, and advance the main looper in 16
 * ms steps so that animations can be caught while still under way. Every helper uses the
 * controller and activity fields, and startAnew replaces both.
 */
package com.dorsaVia.ebook.app.articlewriting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The text colour expected on the current chapter's row; the other rows checked are white.
     */
    private static final int GREEN = 0xFF22EE22;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Frames then come as the clock moves, so an animation can be seen half-way.
        ShadowChoreographer.setPaused(true);
        startAnew();
    }

    private void startAnew() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows lets start-up layout and animations settle before any test looks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(1000);
    }

    /** Runs the looper frame by frame, as idleFor alone would jump to the end in one frame. */
    private static void idle(long millis) {
        // The loop steps 16 ms at a time while time < millis: idle(1000) runs 63 steps (0 to 992),
        // 1008 ms in all, and idle(100) runs 7 steps, 112 ms.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 100 and only y varies; the event goes straight to pdfView rather than
        // through the window.
        view(R.id.pdfView).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    private void tap() {
        // Down and up at the same y with no move in between, so the viewer reports a tap and not a
        // drag.
        touch(MotionEvent.ACTION_DOWN, 200);
        touch(MotionEvent.ACTION_UP, 200);
        idle(1000);
    }

    private void openPanel() {
        view(R.id.buttonPages).performClick();
        idle(1000);
    }

    /** The chapter list's row at position, as the list shows it. */
    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // need the panel open and that row laid out.
        return ((RecyclerView) view(R.id.list_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRow(View row, String number, String title, int colour) {
        assertEquals(number, ((TextView) row.findViewById(R.id.ID_chapitre)).getText().toString());
        assertEquals(title, ((TextView) row.findViewById(R.id.Text_chapitre)).getText().toString());
        assertEquals(colour, ((TextView) row.findViewById(R.id.Text_chapitre)).getCurrentTextColor());
    }

    @Test
    public void opensTheBookAtItsFirstPage() {
        assertEquals(activity.getString(R.string.app_name), text(R.id.appName));
        assertEquals("1", text(R.id.buttonPages));
        assertEquals(" / 23", text(R.id.txtTotalPages));
        assertEquals(View.GONE, view(R.id.Chapitre_layout).getVisibility());
    }

    @Test
    public void aVerticalDragReadsThroughTheBook() {
        touch(MotionEvent.ACTION_DOWN, 5400);
        // The drag is split into two moves because only MOVE events shift the position; the UP at
        // the same y adds nothing.
        touch(MotionEvent.ACTION_MOVE, 2700);
        touch(MotionEvent.ACTION_MOVE, 128);
        touch(MotionEvent.ACTION_UP, 128);
        assertEquals(0.5f, ((PDFView) view(R.id.pdfView)).getPositionOffset(), 0.01f);
        // savedPage counts from zero, so page 11 shows as "12" on the button.
        assertEquals(11, activity.savedPage);
        assertEquals("12", text(R.id.buttonPages));
        assertEquals(View.VISIBLE, view(R.id.StatuBar_layout).getVisibility());
    }

    @Test
    public void aTapSwitchesFullScreenOnAndOff() {
        PDFView pdfView = view(R.id.pdfView);
        View bar = view(R.id.StatuBar_layout);
        int fullHeight = bar.getLayoutParams().height;
        // A known offset before the taps lets the asserts check that entering and leaving full
        // screen keep the reading place.
        pdfView.setPositionOffset(0.3f);

        tap();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(1.1f, pdfView.getScaleX(), 0.001f);
        assertEquals(0.3f, pdfView.getPositionOffset(), 0.0001f);

        tap();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(fullHeight, bar.getLayoutParams().height);
        assertEquals(1.0f, pdfView.getScaleY(), 0.001f);
        assertEquals(0.3f, pdfView.getPositionOffset(), 0.0001f);
    }

    @Test
    public void thePageButtonOpensAndTheCloseButtonHidesTheChapterList() {
        openPanel();
        View panel = view(R.id.Chapitre_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.getTranslationY(), 0f);
        assertFalse(view(R.id.pdfView).isEnabled());
        assertEquals(46, ((RecyclerView) view(R.id.list_view)).getAdapter().getItemCount());
        // The rows checked follow position = 46 − chapter number: row 45 is chapter 1, green
        // because the book opens there, and row 44 is chapter 2.
        assertRow(row(44), "2", activity.CHAPITRES[1], Color.WHITE);
        assertRow(row(45), "1", activity.CHAPITRES[0], GREEN);

        view(R.id.CH_BtnClair).performClick();
        idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(view(R.id.pdfView).isEnabled());
    }

    @Test
    public void aClickOnATitleGoesToThatChapterAndTheCurrentOneStaysPut() {
        PDFView pdfView = view(R.id.pdfView);
        View pdfLayout = view(R.id.pdf_layout);
        openPanel();
        View other = row(40);
        row(38).performClick();
        // A second tap before the list is laid out again has no position and is ignored.
        other.performClick();
        // After 112 ms the slide is still under way: going to a later chapter moves pdf_layout
        // left, so its translation is negative.
        idle(100);
        assertTrue(pdfLayout.getTranslationX() < 0);
        idle(1000);
        assertEquals(View.GONE, view(R.id.Chapitre_layout).getVisibility());
        assertEquals(0f, pdfLayout.getTranslationX(), 0f);
        // Row 38 is chapter 8, whose offset sits at index 7 of t_offset_port.
        assertEquals((float) activity.t_offset_port[7], pdfView.getPositionOffset(), 0.0001f);
        assertEquals("8", text(R.id.buttonPages));

        // With chapter 8 current, a click on its own row must close the panel with no slide and
        // leave this offset as it is.
        pdfView.setPositionOffset(0.35f);
        openPanel();
        assertRow(row(45), "1", activity.CHAPITRES[0], Color.WHITE);
        View current = row(38);
        assertRow(current, "8", activity.CHAPITRES[7], GREEN);
        current.performClick();
        idle(100);
        assertEquals(0f, pdfLayout.getTranslationX(), 0f);
        idle(1000);
        assertEquals(View.GONE, view(R.id.Chapitre_layout).getVisibility());
        assertEquals(0.35f, pdfView.getPositionOffset(), 0.0001f);
    }

    @Test
    public void stoppingAndStartingAnewKeepsTheReadingPlace() {
        // Index 12 is chapter 13, which the list must still show as current after the restart.
        activity.callback_chapitreOffset(12);
        idle(1000);
        PDFView pdfView = view(R.id.pdfView);
        pdfView.zoomTo(2f);
        float offset = pdfView.getPositionOffset();
        String page = text(R.id.buttonPages);
        // Tears the activity down fully; startAnew then builds a new one, so offset, zoom, page
        // label and list scroll must survive a whole destroy.
        controller.pause().stop().destroy();

        startAnew();
        pdfView = view(R.id.pdfView);
        assertEquals(offset, pdfView.getPositionOffset(), 0.0001f);
        assertEquals(2f, pdfView.getZoom(), 0f);
        assertEquals(page, text(R.id.buttonPages));
        RecyclerView list = view(R.id.list_view);
        // Position 33 is chapter 13's row (46 − 13), now the first one visible.
        assertEquals(33, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertRow(row(33), "13", activity.CHAPITRES[12], GREEN);
    }

    @Test
    public void theBannerSitsInItsSlotThroughAPauseAndAResume() {
        LinearLayout slot = view(R.id.PUB_layout);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
        // A pause and a resume must leave one banner in the slot and not add a second.
        controller.pause().resume();
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void anEarlierChapterSlidesTheOtherWayAndAnIndexOutOfRangeIsIgnored() {
        activity.callback_chapitreOffset(5);
        idle(1000);
        // Going from chapter 6 back to chapter 3 runs the slide the other way, so the translation
        // is positive while it is under way.
        activity.callback_chapitreOffset(2);
        idle(100);
        assertTrue(view(R.id.pdf_layout).getTranslationX() > 0);
        idle(1000);
        PDFView pdfView = view(R.id.pdfView);
        assertEquals((float) activity.t_offset_port[2], pdfView.getPositionOffset(), 0.0001f);

        // The test treats both indices as out of range; neither may move the view from chapter 3's
        // offset.
        activity.callback_chapitreOffset(-1);
        activity.callback_chapitreOffset(23);
        idle(1000);
        assertEquals((float) activity.t_offset_port[2], pdfView.getPositionOffset(), 0.0001f);
    }
}
