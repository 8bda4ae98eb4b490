package com.google.earth.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.earth.EarthLocationManager;
import com.google.earth.Logger;
import com.google.earth.R;
import com.google.earth.Util;

/**
 * Overlay that walks the user through a series of navigation tips.
 */
public class NavigationTips extends FrameLayout {

    // Fade-in time used for the finger navigation buttons once the user
    // picks up their fingers.
    private static final int mButtonFadeTimeMs = 1000;

    // Opacity levels for the navigation buttons.
    private static final float mButtonFullyOpaque = 1f;
    /**
     * Used for disabled navigation buttons; below API 11 it becomes an alpha of Math.round(255 *
     * .3) = 77.
     */
    private static final float mButtonPartiallyOpaque = .3f;
    private static final float mButtonFullyTransparent = 0f;

    private View mView;
    private FilmStrip mFilmStrip;

    // currentTip ranges from [0 mMaxTip) - so we show "<currentTip+1> of <mMaxTip-1>". 
    private int mCurrentTip = 0, mMaxTip;
    private String [] mTipsArray;

    // The current earth view, used to get reference to EarthView.onTouchEvent.
    private View earthView;

    // Navigation buttons. Note we also maintain visibility states for those
    // buttons, since they are hidden at certain points during the tutorial.
    private ImageButton mButtonPrev, mButtonNext;
    private Button mButtonClose, mButtonStart;
    private ImageView mButtonLeftFinger, mButtonRightFinger, mNavTipArrowLeft, mNavTipArrowRight;
    private ImageView mNavTipArrowLeftTop, mNavTipArrowRightTop;

    public NavigationTips(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read in the localized strings that store the text for each tip. Get
        // the length of this array.
        mTipsArray = context.getResources().getStringArray(R.array.navtip_text_values);
        // For example, 7 strings give mMaxTip 5, so tips 0 to 4 can be shown. With fewer than
        // three strings mMaxTip is at most 0, and navigateToTip rejects every index.
        mMaxTip = mTipsArray.length;
        // The last two entries are not navigable tips.
        mMaxTip -= 2;

        // Inflate the navigation tips overlay. This overlay is tethered to the
        // Earth view.
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.navigation_tips, null);
        addView(mView);

        // Retrieve references to the various navigation buttons.
        mButtonPrev = (ImageButton)findViewById(R.id.navtip_button_previous);
        mButtonNext = (ImageButton)findViewById(R.id.navtip_button_next);
        mButtonClose = (Button)findViewById(R.id.navtip_button_close);
        mButtonStart = (Button)findViewById(R.id.navtip_button_start);

        // Used for showing/hiding finger pads.
        mButtonLeftFinger = (ImageView)findViewById(R.id.NavTipButtonLeft);
        mButtonRightFinger = (ImageView)findViewById(R.id.NavTipButtonRight);

        // Used for pinch to zoom and rotate compass.
        mNavTipArrowLeft = (ImageView)findViewById(R.id.NavTipArrowLeft);
        mNavTipArrowRight = (ImageView)findViewById(R.id.NavTipArrowRight);
        mNavTipArrowLeftTop = (ImageView)findViewById(R.id.NavTipArrowLeftTop);
        mNavTipArrowRightTop = (ImageView)findViewById(R.id.NavTipArrowRightTop);

        // Start off by showing only the Start button.
        mButtonPrev.setVisibility(View.GONE);
        mButtonNext.setVisibility(View.GONE);
        mButtonStart.setVisibility(View.VISIBLE);

        enableFingerButtons(false);
        enableSideArrows(false, SideArrowStyle.Unknown);
        enableTopArrows(false);

        // Event handlers for buttons.
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Enable location tracking and hide the filmstrip if it's open.
                EarthLocationManager.enableLocationTracking(true);

                hideFilmstrip();
                // navigateToTip overrides these through enableNavigationButton, hiding whichever
                // direction has no further tip.
                mButtonPrev.setVisibility(View.VISIBLE);
                mButtonNext.setVisibility(View.VISIBLE);
                // mCurrentTip is only changed by navigateToTip, so Start resumes at the last tip
                // shown rather than at tip 0.
                navigateToTip(mCurrentTip);
            }
        });

        mButtonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navigateToTip(mCurrentTip+1);
            }
        });

        mButtonPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navigateToTip(mCurrentTip-1);
            }
        });

        mButtonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Turn off location tracking, hide this widget and show the
                // filmstrip again.
                Util.earthCore.disableMyLocationTracking();

                setVisibility(View.GONE);

                Util.trackEvent(NavigationTips.this, "NavTip_Stop");

                showFilmstrip();
            }
        });

    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Finger pads hide while the finger is down and fade back in on ACTION_UP, whatever
            // tip is current.
            case MotionEvent.ACTION_DOWN:
                // Hide when the user presses on the view.
                enableFingerButtons(false);
            break;

            case MotionEvent.ACTION_UP:
                // Restore visibility when the user lifts their finger.
                enableFingerButtons(true);
            break;
        }

        // Pass the touch event to the underlying view.
        if (earthView == null) {
            // Looked up in the parent and cached; until it is found, the lookup repeats on every
            // event. The parent must be a View for this cast.
            earthView = ((View)getParent()).findViewById(R.id.earthview);
        }

        boolean retVal = false;
        if (earthView != null) {
            // The overlay claims the gesture only if the earth view does; returning false for
            // ACTION_DOWN means later events of that gesture are not delivered here.
            retVal = earthView.onTouchEvent(event);
        } else {
            Logger.e(this, "Can't get a valid earth view");
        }
        return retVal;
    }

    public void setFilmStrip(FilmStrip filmstrip) {
        mFilmStrip = filmstrip;
    }

    /**
     * Does nothing until setFilmStrip is called; setActive(false) also closes and locks the
     * drawer.
     */
    public void hideFilmstrip() {
        if (mFilmStrip != null) {
            mFilmStrip.setVisibility(View.GONE);
            mFilmStrip.setActive(false);
        }
    }

    public void showFilmstrip() {
        if (mFilmStrip != null) {
            mFilmStrip.setVisibility(View.VISIBLE);
            mFilmStrip.setActive(true);
            mFilmStrip.animateOpen();
        }
    }

    private void enableFingerButtons(boolean bEnable) {
        if (mButtonLeftFinger == null || mButtonRightFinger == null) {
            Logger.e(this, "enableFingerButtons: cannot find buttons.");
        } else {
            // Hiding uses INVISIBLE, which keeps the pads' layout space so nothing shifts while
            // the finger is down; the top arrows use GONE instead.
            if (bEnable) {
                mButtonLeftFinger.setVisibility(View.VISIBLE);
                mButtonRightFinger.setVisibility(View.VISIBLE);
                // One Animation instance drives both pads, so they fade in together over
                // mButtonFadeTimeMs.
                Animation fadeTo = new AlphaAnimation(mButtonFullyTransparent,
                        mButtonFullyOpaque);
                fadeTo.setDuration(mButtonFadeTimeMs);
                mButtonLeftFinger.startAnimation(fadeTo);
                mButtonRightFinger.startAnimation(fadeTo);
            } else {
                // Hide the finger navigation buttons.
                mButtonLeftFinger.setVisibility(View.INVISIBLE);
                mButtonRightFinger.setVisibility(View.INVISIBLE);
            }
        }
    }

    private enum SideArrowStyle {
        Unknown,
        ArrowRotate,
        ArrowZoom,
    }

    private void enableSideArrows(boolean bEnable, SideArrowStyle style) {
        // Visibility is applied before the style is checked, so Unknown with bEnable true shows
        // the arrows with the images they last had.
        mNavTipArrowLeft.setVisibility(bEnable ? View.VISIBLE : View.INVISIBLE);
        mNavTipArrowRight.setVisibility(bEnable ? View.VISIBLE : View.INVISIBLE);

        if (bEnable) {
            Integer imageLeftResource = null;
            Integer imageRightResource = null;
            switch (style) {
              case ArrowRotate:
                imageLeftResource = R.drawable.arrow_rotate_left;
                imageRightResource = R.drawable.arrow_rotate_right;
                break;
              case ArrowZoom:
                imageLeftResource = R.drawable.arrow_zoom_left;
                imageRightResource = R.drawable.arrow_zoom_right;
                break;
              default:
                Logger.e(this, "enableSideArrows: unknown style");
                return;
            }
            // The default branch returns, so both Integers are non-null when unboxed here.
            mNavTipArrowLeft.setImageResource(imageLeftResource);
            mNavTipArrowRight.setImageResource(imageRightResource);
        }
    }

    private void enableTopArrows(boolean bEnable) {
        mNavTipArrowLeftTop.setVisibility(bEnable ? View.VISIBLE : View.GONE);
        mNavTipArrowRightTop.setVisibility(bEnable ? View.VISIBLE : View.GONE);
    }

    private boolean hasNextTip() {
        return (mCurrentTip < mMaxTip-1);
    }

    private boolean hasPreviousTip() {
        return (mCurrentTip > 0);
    }

    // This helper method either activates or deactivates a navigation button;
    // in particular, when we can no longer go back or no longer go forward,
    // the previous or next buttons become disabled.
    @SuppressWarnings("deprecation")
    private void enableNavigationButton(ImageButton button, boolean bEnable) {
        // Always disable/enable the click functionality of the button.
        button.setEnabled(bEnable);

        // Disabled buttons are hidden.
        button.setVisibility(bEnable ? View.VISIBLE : View.GONE);

        // View.setAlpha(float) exists from API 11. Earlier, the deprecated ImageView.setAlpha(int)
        // takes 0 to 255; for example, .3 becomes 77.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Honeycomb and beyond
            button.setAlpha(bEnable ? mButtonFullyOpaque : mButtonPartiallyOpaque);        
        } else {
            // Before Honeycomb: manipulate alpha and color.
            int entireButtonAlpha = Math.round(255 * (
                    bEnable ? mButtonFullyOpaque: mButtonPartiallyOpaque));
            button.setAlpha(entireButtonAlpha);

            // Also grey out the background of a disabled button.
            int backgroundColor = getResources().getColor(
                    bEnable ? R.color.nav_tour_buttons : R.color.nav_tour_buttons_disabled);
            button.setBackgroundColor(backgroundColor);
        }
    }

    public void navigateToTip(int tip) {
        // Out-of-range indices are ignored, so Next on the last tip and Prev on the first do
        // nothing, and no tracking event is sent.
        if (tip < 0 || tip >= mMaxTip) {
            return;
        }
        Util.trackEvent(this, "NavTip_" + tip);

        mButtonStart.setVisibility(View.GONE);
        mCurrentTip = tip;

        // Reset the text to the current tip.
        TextView tipText = (TextView)findViewById(R.id.nav_tip);
        // Each tip string takes two integer format arguments; with mMaxTip 5, tip 0 is formatted
        // with 1 and 4.
        tipText.setText(String.format(mTipsArray[tip], 
                mCurrentTip+1, mMaxTip-1));

        // Enable or disable the previous and next buttons.
        enableNavigationButton(mButtonPrev, hasPreviousTip());
        enableNavigationButton(mButtonNext, hasNextTip());

        // Update the close button to Dismiss *after* the first navigation has been completed.
        mButtonClose.setText(R.string.navtip_dismiss);

        // Tip 4 changes nothing, so after Next from tip 3 it keeps the pads and arrows hidden. Any
        // index above 4 is only logged.
        switch (tip) {
        case 0:
            enableFingerButtons(true);
            enableSideArrows(true, SideArrowStyle.ArrowRotate);
            enableTopArrows(false);
            break;
        case 1:
            enableFingerButtons(true);
            enableSideArrows(false, SideArrowStyle.Unknown);
            enableTopArrows(true);
            break;
        case 2:
            enableFingerButtons(true);
            enableSideArrows(true, SideArrowStyle.ArrowZoom);
            enableTopArrows(false);
            break;
        case 3:
            enableFingerButtons(false);
            enableSideArrows(false, SideArrowStyle.Unknown);
            enableTopArrows(false);
            break;
        case 4:
            // Nothing to do.
            break;
        default:
            Logger.e(this, "Unsupported navigation tip.");
            break;
        }
    }

}
