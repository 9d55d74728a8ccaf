/*
 * Toggles a list row's child view in the constructor, showing or hiding it and swapping an arrow
 * icon, then plays a 70 ms vertical grow from zero height around the view's centre. The static
 * mLastposition is shared by all instances and remembers the expanded row. A second tap on the
 * same position collapses it; a tap on another position expands that row and leaves the earlier
 * one unchanged here.
 */
package net.zenvotro.component.widget;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class ListViewExpandAnimation extends Animation{

    private int mCenterX;
    private int mCenterY;
    private static int mLastposition=-1;
    private int imageViewId=10;

    public ListViewExpandAnimation(View parentView,View ChildView, int currentPosition) {

        animationSettings(parentView,ChildView,70, currentPosition);
    }

    private void animationSettings(View parentView,View ChildView,int duration, int currentPosition) {
        setDuration(duration);
        // The icon id is currentPosition - 1 + imageViewId, so position 3 looks up id 12; if no
        // view has that id, the icon swap is skipped.
        ImageView imageViewDirection = (ImageView) parentView.findViewById(currentPosition - 1 + imageViewId);
            if(mLastposition == currentPosition){
                if(imageViewDirection != null){
                    imageViewDirection.setImageResource(R.drawable.widget_img_cmmn_iten_nor);
                }
                ChildView.setVisibility(View.GONE);
                // Reset to -1 so that the next tap on any row counts as an expand.
                mLastposition = -1;
            }else{
                if(imageViewDirection != null){
                    imageViewDirection.setImageResource(R.drawable.widget_img_cmmn_iten_prs);
                }
                ChildView.setVisibility(View.VISIBLE);
                mLastposition = currentPosition;
            }
        setFillAfter(true);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        final Matrix matrix = t.getMatrix();
        // Scales only the y axis, from 0 to 1 over the animation, around the centre that
        // initialize stored before the first frame.
        matrix.setScale(1, interpolatedTime, mCenterX, mCenterY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot is the view's midpoint, for example a 400 x 120 view gives (200, 60).
        this.mCenterX = width/2;
        this.mCenterY = height/2;
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }


}
