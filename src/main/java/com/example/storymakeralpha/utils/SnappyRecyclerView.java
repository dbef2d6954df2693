/*
 * Turns a horizontal fling into a smooth scroll that centres either the first or the last visible
 * item on the screen. Both fling and onScrollStateChanged work out two targets: the left edge that
 * would centre the first visible child, and the right edge that would centre the last one. These
 * are measured against the full system display width, not this view's own width. A fling chooses
 * its target from the speed and the child positions, and an idle scroll corrects only when an edge
 * child lies past the screen middle. Every method casts the layout manager to LinearLayoutManager,
 * so one must be set before use.
 */
package com.example.storymakeralpha.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnappyRecyclerView extends RecyclerView{


    public SnappyRecyclerView(Context context) {
        super(context);
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        View firstView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
        View lastView = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition());
        // an empty list has no views to snap
        if (firstView == null || lastView == null) return super.fling(velocityX, velocityY);

        //position the views for the snap
        int requiredLeftPosition = (screenWidth - firstView.getWidth()) / 2;
        // Example: screen 1080 and last child width 600 give (1080-600)/2+600 = 840, the right
        // edge of a centred child.
        int requiredRightPosition = (screenWidth - lastView.getWidth()) / 2 + lastView.getWidth();

        //get current positions
        int currentFirstViewLeft = firstView.getLeft();
        int currentLastViewRight = lastView.getRight();


        //calculate differences from needed positions
        int distanceToMoveRight = currentFirstViewLeft - requiredLeftPosition;
        // Both values are smoothScrollBy amounts. With left target 240 and a current left of 100,
        // distanceToMoveRight is -140, which moves the children 140 px right. With right target
        // 840 and a current right of 1000, -distanceToMoveLeft is 160, which moves them 160 px
        // left.
        int distanceToMoveLeft = requiredRightPosition - currentLastViewRight;

        // Below 1000 px/s the child positions decide the target. Only when both edge children
        // straddle the middle does direction choose: positive velocity centres the last child,
        // negative the first.
        if (Math.abs(velocityX) < 1000) {
            int middleOfScreen = screenWidth / 2;
            if (currentFirstViewLeft > middleOfScreen) {
                smoothScrollBy(-distanceToMoveLeft, 0);
            } else if (currentLastViewRight < middleOfScreen) {
                smoothScrollBy(distanceToMoveRight, 0);
            } else if (velocityX > 0) {
                smoothScrollBy(-distanceToMoveLeft, 0);
            } else {
                smoothScrollBy(distanceToMoveRight, 0);
            }
        } else {
            // Above the threshold, direction alone picks the target, and the mapping is the
            // reverse of the slow branch's tie-break.
            if (velocityX > 0) {
                smoothScrollBy(distanceToMoveRight, 0);
            } else {
                smoothScrollBy(-distanceToMoveLeft, 0);
            }
        }
        // Returning true means the base RecyclerView fling never runs for a non-empty list; the
        // smooth scroll replaces it.
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // This rechecks only once scrolling has stopped. Because smoothScrollBy itself ends in
        // IDLE, a snap that already centred a child fails both conditions and does not loop.
        if (state == SCROLL_STATE_IDLE) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            View firstView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
            View lastView = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition());
            if (firstView == null || lastView == null) return;

            //position the views for the snap
            int requiredLeftPosition = (screenWidth - firstView.getWidth()) / 2;
            int requiredRightPosition = (screenWidth - lastView.getWidth()) / 2 + lastView.getWidth();

            //get current positions
            int currentFirstViewLeft = firstView.getLeft();
            int currentLastViewRight = lastView.getRight();


            //calculate differences from needed positions
            int distanceToMoveRight = currentFirstViewLeft - requiredLeftPosition;
            int distanceToMoveLeft = requiredRightPosition - currentLastViewRight;

            int middleOfScreen = screenWidth / 2;
            if (currentFirstViewLeft > middleOfScreen) {
                smoothScrollBy(-distanceToMoveLeft, 0);
            } else if (currentLastViewRight < middleOfScreen) {
                smoothScrollBy(distanceToMoveRight, 0);
            }
        }
    }

    /**
     * This is the same cast as above, so it fails if the layout manager is not a
     * LinearLayoutManager.
     */
    public int getFirstVisibleItemPosition() {
        return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }
}
