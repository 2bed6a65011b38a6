/*
 * Supplies a floating action button's background, padding and elevation behavior.
 * setBackgroundDrawable builds a layered background (shape, optional four-color border, ripple)
 * and stores it in background and rippleDrawable, and setRippleColor later recolors that ripple in
 * place. Elevation follows view state in two ways by SDK level: on API 21 onStateChanged sets
 * elevation and translationZ directly, and on other levels setElevations installs a
 * StateListAnimator built from createElevationAnimator. getPadding and shouldAddPadding test the
 * same conditions.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.gms.internal.ads.t3_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavex.swissclock.R;

import app.shadow.ShadowDrawable;

import java.util.ArrayList;
import java.util.Objects;

import s6.j_2;

public final class LollipopFabDelegate extends FabDelegate {
    /**
     * The animator this delegate last installed; setElevations rebuilds only while the view still
     * holds this one (both start null), so an animator set elsewhere is left alone.
     */
    public StateListAnimator elevationStateAnimator;

    public LollipopFabDelegate(FloatingActionButton floatingActionButton, t3_2 shadowViewDelegate) {
        super(floatingActionButton, shadowViewDelegate);
    }

    @Override
    public final void getPadding(Rect rect) {
        if (((FloatingActionButton) this.shadowViewDelegate.c).m_3) {
            super.getPadding(rect);
        } else if (!this.minTouchTargetEnabled || this.view.getSizeDimension() >= this.minTouchTargetSize) {
            rect.set(0, 0, 0, 0);
        } else {
            // Half the shortfall goes on each side: minimum 48 and size 40 give 4 per side;
            // integer division drops an odd pixel, so 48 and 39 also give 4.
            int sizeDimension = (this.minTouchTargetSize - this.view.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        }
    }

    @Override
    public final void setBackgroundDrawable(ColorStateList backgroundTint, PorterDuff.Mode mode, ColorStateList rippleColor, int borderWidth) {
        Drawable drawable;
        ShadowDrawable shadowCompatDrawable = createBorderDrawable();
        this.shapeDrawable = shadowCompatDrawable;
        shadowCompatDrawable.setTintList(backgroundTint);
        if (mode != null) {
            this.shapeDrawable.setTintMode(mode);
        }
        this.shapeDrawable.initialize(this.view.getContext());
        // A positive width adds a border under the shape; zero or negative clears borderDrawable
        // and uses the shape alone.
        if (borderWidth > 0) {
            Context context = this.view.getContext();
            // requireNonNull throws if shapeAppearance is unset, so it must be set before this
            // method runs.
            BorderDrawable borderDrawable = new BorderDrawable(Objects.requireNonNull(this.shapeAppearance));
            int topOuterColor = z6.b_2.c(context, R.color.design_fab_stroke_top_outer_color);
            int topInnerColor = z6.b_2.c(context, R.color.design_fab_stroke_top_inner_color);
            int endInnerColor = z6.b_2.c(context, R.color.design_fab_stroke_end_inner_color);
            int endOuterColor = z6.b_2.c(context, R.color.design_fab_stroke_end_outer_color);
            borderDrawable.topOuterStrokeColor = topOuterColor;
            borderDrawable.topInnerStrokeColor = topInnerColor;
            borderDrawable.endInnerStrokeColor = endInnerColor;
            borderDrawable.endOuterStrokeColor = endOuterColor;
            float width = (float) borderWidth;
            // The stroke is a third wider than the border, for example width 3 gives 3 * 1.3333 =
            // 3.9999; it is reset and marked dirty only when the width changes.
            if (borderDrawable.borderWidth != width) {
                borderDrawable.borderWidth = width;
                borderDrawable.paint.setStrokeWidth(width * 1.3333f);
                borderDrawable.dirty = true;
                borderDrawable.invalidateSelf();
            }
            if (backgroundTint != null) {
                // Resolves the tint for the border's current state, keeping the previous color
                // when no state matches.
                borderDrawable.currentBorderTintColor = backgroundTint.getColorForState(borderDrawable.getState(), borderDrawable.currentBorderTintColor);
            }
            borderDrawable.borderTint = backgroundTint;
            borderDrawable.dirty = true;
            borderDrawable.invalidateSelf();
            this.borderDrawable = borderDrawable;
            Drawable border = this.borderDrawable;
            Objects.requireNonNull(border);
            ShadowDrawable shadowDrawable = this.shapeDrawable;
            Objects.requireNonNull(shadowDrawable);
            // LayerDrawable draws in array order, so the border is painted first and the shape
            // over it.
            drawable = new LayerDrawable(new Drawable[]{border, shadowDrawable});
        } else {
            this.borderDrawable = null;
            drawable = this.shapeDrawable;
        }
        // With a null mask the ripple is bounded by its content; the same object serves as
        // background and as rippleDrawable for setRippleColor.
        RippleDrawable rippleDrawable = new RippleDrawable(q6.d_2.a(rippleColor), drawable, null);
        this.rippleDrawable = rippleDrawable;
        this.background = rippleDrawable;
    }

    @Override
    public final float getElevation() {
        return this.view.getElevation();
    }

    @Override
    public final void onElevationsChanged() {
        onPaddingUpdated();
    }

    @Override
    public final void onStateChanged(int[] state) {
        // Only API 21 is handled here; on other levels the StateListAnimator from setElevations
        // follows state changes.
        if (Build.VERSION.SDK_INT == 21) {
            if (this.view.isEnabled()) {
                this.view.setElevation(this.elevation);
                // Pressed wins over focused or hovered; an enabled button in neither state rests
                // at translationZ 0.
                if (this.view.isPressed()) {
                    this.view.setTranslationZ(this.pressedTranslationZ);
                } else if (this.view.isFocused() || this.view.isHovered()) {
                    this.view.setTranslationZ(this.hoveredFocusedTranslationZ);
                } else {
                    this.view.setTranslationZ(0.0f);
                }
            } else {
                this.view.setElevation(0.0f);
                this.view.setTranslationZ(0.0f);
            }
        }
    }

    @Override
    public final void onDrawableReset() {
    }

    @Override
    public final void setRippleColor(ColorStateList colorStateList) {
        Drawable drawable = this.rippleDrawable;
        // Recolors in place when a ripple exists; when the field is not a RippleDrawable,
        // including null, the call goes to super.
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(q6.d_2.a(colorStateList));
        } else {
            super.setRippleColor(colorStateList);
        }
    }

    @Override
    public final void onCompatShadowChanged() {
    }

    @Override
    public final void setElevations(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == 21) {
            // API 21 builds no animator and only refreshes the drawable state, leaving the values
            // to onStateChanged.
            this.view.refreshDrawableState();
        } else if (this.view.getStateListAnimator() == this.elevationStateAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            AnimatorSet pressedAnimator = createElevationAnimator(elevation, pressedTranslationZ);
            // StateListAnimator uses the first state set that matches, so pressed is added before
            // the hovered and focused sets and the catch-all EMPTY_STATE_SET goes last.
            stateListAnimator.addState(FabDelegate.PRESSED_ENABLED_STATE_SET, pressedAnimator);
            AnimatorSet hoveredFocusedAnimator = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(FabDelegate.HOVERED_FOCUSED_ENABLED_STATE_SET, hoveredFocusedAnimator);
            AnimatorSet focusedAnimator = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(FabDelegate.FOCUSED_ENABLED_STATE_SET, focusedAnimator);
            AnimatorSet hoveredAnimator = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(FabDelegate.HOVERED_ENABLED_STATE_SET, hoveredAnimator);
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList animators = new ArrayList();
            animators.add(ObjectAnimator.ofFloat(this.view, "elevation", elevation).setDuration(0L));
            // On SDK 22 to 24 the enabled animation first animates translationZ to its current
            // value for 100 ms before dropping to 0, so it lasts 200 ms instead of 100.
            if (sdkInt >= 22 && sdkInt <= 24) {
                FloatingActionButton floatingActionButton = this.view;
                animators.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, floatingActionButton.getTranslationZ()).setDuration(100L));
            }
            FloatingActionButton view = this.view;
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            animatorSet.playSequentially((Animator[]) animators.toArray(new Animator[0]));
            animatorSet.setInterpolator(FabDelegate.ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FabDelegate.ENABLED_STATE_SET, animatorSet);
            // Matching every state, this entry catches the disabled case and drops elevation and
            // translation to 0.
            AnimatorSet disabledAnimator = createElevationAnimator(0.0f, 0.0f);
            stateListAnimator.addState(FabDelegate.EMPTY_STATE_SET, disabledAnimator);
            this.elevationStateAnimator = stateListAnimator;
            this.view.setStateListAnimator(stateListAnimator);
        }
        if (shouldAddPadding()) {
            onPaddingUpdated();
        }
    }

    @Override
    public final boolean shouldAddPadding() {
        // Mirrors getPadding: true on the m_3 path or when the button is smaller than an enabled
        // minimum touch target.
        return ((FloatingActionButton) this.shadowViewDelegate.c).m_3 || (this.minTouchTargetEnabled && this.view.getSizeDimension() < this.minTouchTargetSize);
    }

    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        FloatingActionButton floatingActionButton = this.view;
        // Elevation jumps at once (0 ms) while translationZ animates over 100 ms, both started
        // together.
        animatorSet.play(ObjectAnimator.ofFloat(floatingActionButton, "elevation", elevation).setDuration(0L)).with(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, translationZ).setDuration(100L));
        animatorSet.setInterpolator(FabDelegate.ELEVATION_ANIM_INTERPOLATOR);
        return animatorSet;
    }

    public final ShadowDrawable createBorderDrawable() {
        j_2 shapeAppearanceModel = this.shapeAppearance;
        Objects.requireNonNull(shapeAppearanceModel);
        // Returns a ShadowCompatDrawable over shapeAppearance; requireNonNull throws if it is
        // unset.
        return new ShadowCompatDrawable(shapeAppearanceModel);
    }
}
