/*
 * Drives a popup menu view. It finds nine child views by id, sends their clicks to one listener,
 * and toggles the container's visibility with a horizontal scale animation. The open or closed
 * state lives in openClose. Only the animation builders change it, as a side effect, so it tracks
 * whichever animation was created last. The constructor binds the buttons before hiding the menu,
 * so the child lookups run against the container as it was laid out.
 */
package com.ralvivio.objects;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.ElvoLix.RabanaDuas.R;

public class DropDown implements View.OnClickListener {

	private View myViewContain;
	/**
	 * Starts as "close" and changes through setOpenClose, which MenuDownAnim and MenuUpAnim both
	 * call.
	 */
	private String openClose = "close";

	private View rateus ,facebooklike, moreapp, invitefriends ,language ,fontview, autoplay ,showtranslation,showtranslitrati;

	private OndropDownButtonListener buttonlistener;




	public DropDown(Context mContexts, View myViewContains) {
		this.myViewContain = myViewContains;

		
		setbuttons();

		// hideMenu acts only when the container is visible, so a container that starts hidden
		// leaves openClose at "close".
		hideMenu();

	}

	

	public interface OndropDownButtonListener {

		public void onRatusClick();

		public void onMoreAppClick();

		public void onFblikeClick();

		public void onInviteFriendsClick();
		
		public void language();

		public void fonts();

		public void showTrans();

		public void showtranslitration();

		public void autoplayAudio();

	}

	public void setOnbuttonListener(OndropDownButtonListener ondropDownButtonListener) {

		this.buttonlistener = ondropDownButtonListener;

	}

	public void setOpenClose(String openclose) {
		this.openClose = openclose;
	}
	
	public String getOpenClose() {
		return this.openClose ;
	}


	/**
	 * Each of the nine ids must exist under the container; a missing one makes findViewById return
	 * null and the following setOnClickListener throw.
	 */
	private void setbuttons() {
		
		rateus = myViewContain.findViewById(R.id.rateus);
		moreapp = myViewContain.findViewById(R.id.moreapp);
		facebooklike = myViewContain.findViewById(R.id.facebooklike);
		invitefriends = myViewContain.findViewById(R.id.invitefriends);
		language = myViewContain.findViewById(R.id.languaetext);
		fontview = myViewContain.findViewById(R.id.fontview);
		showtranslation = myViewContain.findViewById(R.id.showtransla);
		showtranslitrati = myViewContain.findViewById(R.id.showtranslitrati);
		autoplay = myViewContain.findViewById(R.id.autoplay);

		rateus.setOnClickListener(this);
		moreapp.setOnClickListener(this);
		facebooklike.setOnClickListener(this);
		invitefriends.setOnClickListener(this);
		language.setOnClickListener(this);
		fontview.setOnClickListener(this);
		showtranslation.setOnClickListener(this);
		showtranslitrati.setOnClickListener(this);
		autoplay.setOnClickListener(this);
		

	}

	@Override
	public void onClick(View v) {

		// Clicks that arrive before setOnbuttonListener is called are ignored.
		if (buttonlistener != null) {

			// Views are matched by reference against the stored fields, so only these nine views
			// trigger a callback.
			if (v == rateus) {
				buttonlistener.onRatusClick();

			} else if (v == facebooklike) {
				buttonlistener.onFblikeClick();

			}  else if (v == moreapp) {
				buttonlistener.onMoreAppClick();
					
		    } else if (v == invitefriends) {
				buttonlistener.onInviteFriendsClick();

		    } else if (v == language) {
				buttonlistener.language();

		    } else if (v == fontview) {
				buttonlistener.fonts();

		    } else if (v == showtranslation) {
				buttonlistener.showTrans();

		    } else if (v == showtranslitrati) {
				buttonlistener.showtranslitration();
			
			} else if (v == autoplay) {
				buttonlistener.autoplayAudio();
			
			}

		}
	}

	/**
	 * For example, a visible menu becomes GONE and MenuUpAnim sets openClose to "close"; a hidden
	 * menu becomes VISIBLE and MenuDownAnim sets it to "open".
	 */
	public void showHideMenu() {
		if (myViewContain.getVisibility() == View.VISIBLE) {
			myViewContain.setVisibility(View.GONE);

			myViewContain.setAnimation(MenuUpAnim());
		} else {
			myViewContain.setVisibility(View.VISIBLE);

			myViewContain.setAnimation(MenuDownAnim());

		}
	}

	public void hideMenu() {
		if (myViewContain.getVisibility() == View.VISIBLE) {
			myViewContain.setVisibility(View.GONE);
			myViewContain.setAnimation(MenuUpAnim());
		}
	}

	/**
	 * Calling this marks the menu "open" even if the returned animation is never used.
	 */
	public ScaleAnimation MenuDownAnim() {
		setOpenClose("open");
		// X scales from 0 to 1 while Y stays at 1, with the default pivot at the left edge, so the
		// menu widens from the left over 500 ms.
		ScaleAnimation anim = new ScaleAnimation(0, 1, 1, 1);
		anim.setDuration(500);

		return anim;
	}

	public ScaleAnimation MenuUpAnim() {
		// Marks the menu "close" as soon as the animation is built, before any view changes.
		setOpenClose("close");
		// The reverse of MenuDownAnim: X shrinks from 1 to 0 toward the left edge over 500 ms,
		// while the height is unchanged.
		ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 1);
		anim.setDuration(500);

		return anim;
	}
}
