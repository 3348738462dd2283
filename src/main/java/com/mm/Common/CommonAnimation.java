/*
 * Moves a RelativeLayout child with a translate animation from its current margins to target
 * margins. moveWindow makes the move permanent: its listener writes the target into the margins at
 * the end and can detach the view. moveWindowWithBack plays the same slide but leaves the margins
 * alone, so the view returns to its place. moveWindowWithListener leaves the end handling to the
 * caller and takes the duration as a parameter.
 */
package com.mm.Common;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class CommonAnimation {
	/**
	 * Inner, non-static class, so creating one needs a CommonAnimation instance. The target
	 * margins are truncated to int on construction; for example, 12.7f becomes 12.
	 */
	public class MoveListener implements Animation.AnimationListener{
		RelativeLayout 	mView;
		int 	mDesX = 0;
		int 	mDesY = 0;
		/**
		 * When set, onAnimationEnd skips the margin update and runs only the detach step.
		 */
		boolean mBackToPostion 	= false;
		boolean mDetach 	= false;
		public MoveListener(RelativeLayout view, float desX, float desY, boolean detach) {
			mView = view;
			mDesX = (int)desX;
			mDesY = (int)desY;
			mDetach = detach;
		}
		
		public void setBackFlag(boolean bBack){
			mBackToPostion = bBack;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Only a committed move rewrites the margins and clears the fill-after animation. Doing
			// it in the other order would let the view show the offset twice for one frame.
			// Both leftMargin and topMargin are updated, so horizontal and vertical moves persist.
			if(!mBackToPostion){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mView.getLayoutParams();
    			lp.leftMargin = (int)mDesX;
    			lp.topMargin = (int)mDesY;
    			mView.clearAnimation();
    			mView.setLayoutParams(lp);
			}
			
			// With mDetach set, the view leaves its parent at the end whether or not the move was
			// committed.
			RelativeLayout viewParent = (RelativeLayout)mView.getParent();
			if(mDetach && viewParent != null){
				viewParent.removeView(mView);
			}
		}
	 }
	
	public void moveWindow( RelativeLayout view, float desX, float desY, boolean detach ){
			
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
			
		// The deltas are relative to the current margins: with leftMargin 100 and desX 250, the
		// view slides 150 pixels right.
		TranslateAnimation am = new TranslateAnimation( 0, desX - lp.leftMargin, 0, desY - lp.topMargin);
		am.setDuration( 500 );
		am.setFillAfter( true );
		am.setAnimationListener( new MoveListener(view, desX, desY, detach) );
		view.startAnimation( am );
	}
	
	public void moveWindowWithBack( RelativeLayout view, float desX, float desY ){
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
		
		TranslateAnimation am = new TranslateAnimation( 0, desX - lp.leftMargin, 0, desY - lp.topMargin);
		am.setDuration( 500 );
		// Without fill-after, the view snaps back at the end, and the back flag keeps the listener
		// from moving the margins.
		am.setFillAfter( false );
		MoveListener lis = new MoveListener(view, desX, desY, false);
		lis.setBackFlag(true);
		am.setAnimationListener( lis );
		view.startAnimation( am );
	}
	
	public void moveWindowWithListener(RelativeLayout view, float desX, float desY, Animation.AnimationListener lis, long time){
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
		
		// time is in milliseconds. With fill-after off and no MoveListener, lis must update the
		// layout itself if the move is to persist.
		TranslateAnimation am = new TranslateAnimation( 0, desX - lp.leftMargin, 0, desY - lp.topMargin);
		am.setDuration( time );
		am.setFillAfter( false );
		am.setAnimationListener( lis );
		view.startAnimation( am );
	}
}
