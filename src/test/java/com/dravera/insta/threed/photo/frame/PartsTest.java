/*
 * Robolectric checks of three UI parts: BitmapScaler's FIT sizing, StartPointSeekBar turning a
 * touch x into a value from 0 to 2, and RecyclerItemClickListener turning a tap into an adapter
 * position. Each test builds its own view on a fresh activity, sends touches made by EditorTest's
 * helpers and asserts only on what the part reports back, so the tests share no state.
 */
package com.dravera.insta.threed.photo.frame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void fitKeepsProportionsWithinBothBounds() {
        // The width bound is tighter here (100/200 = 0.5 against 100/100 = 1), so both sides halve
        // to 100x50.
        Bitmap wide = BitmapScaler.scale(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 100, 100, BitmapScaler.ScaleType.FIT);
        assertEquals(100, wide.getWidth());
        assertEquals(50, wide.getHeight());
        // Here the height binds (100/200 = 0.5 against 300/100 = 3), giving 50x100, so FIT does
        // not stretch to fill the wider bound.
        Bitmap tall = BitmapScaler.scale(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), 300, 100, BitmapScaler.ScaleType.FIT);
        assertEquals(50, tall.getWidth());
        assertEquals(100, tall.getHeight());
    }

    @Test
    public void startPointSeekBarReportsZeroToTwoAcrossItsTrack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartPointSeekBar seekBar = new StartPointSeekBar(activity, null);
        // Laid out directly without a measure pass; the 216 px width is what fixes the track ends
        // used below.
        seekBar.layout(0, 0, 216, 32);
        List<Double> values = new ArrayList<>();
        // One value is recorded per reported change, so the expected list also checks that every
        // press reports once and in order.
        seekBar.setOnSeekBarChangeListener((bar, value) -> values.add(value));
        // the 8 px thumb radius leaves a 200 px track from x 8 to 208
        for (float x : new float[]{8, 108, 158, 400}) {
            seekBar.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_DOWN, x, 16));
        }
        // Values follow 2 × (x − 8) / 200: x 108 gives 1.0 and x 158 gives 1.5, while x 400, past
        // the track end at 208, is held at 2.0.
        assertEquals(List.of(0.0, 1.0, 1.5, 2.0), values);
    }

    @Test
    public void itemClickReportsTheTappedChildsPositionAndIgnoresEmptySpace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new FilterGalleryAdapter(activity, new int[]{R.mipmap.filter1, R.mipmap.filter2}));
        List<Integer> positions = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                positions.add(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Measuring and laying out makes the list create and place its two rows; without this
        // there is no child under any tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);

        EditorTest.tap(list, 10, 100);
        EditorTest.tap(list, 10, 300);
        // Only the tap at y 100 lands on a row, the second one; y 300 is empty space below both
        // rows and must add nothing.
        assertEquals(List.of(1), positions);
    }
}
