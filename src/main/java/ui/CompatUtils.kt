/*
 * Shared static helpers used from view and component code. One group tints the icon in a text
 * input layout: the layout's and button's drawable states are joined, and one colour is picked for
 * that combined state. Another group reads colour lists and drawables from attribute arrays,
 * trying AppCompat's resource loading first and the array's own value second. Other helpers map
 * attribute integers to scale types and blend modes, build component descriptors that provide a
 * LibraryVersion, wrap and rethrow failures, and set up animator sets. The methods share no state
 * with each other.
 */
package ui

import caching.SizedCache

import components.Component
import components.Dependency
import components.InstanceFactory
import components.Qualified

import extractors.VersionExtractor

import hooks.Hook

import logs.DefaultLogger

import registrar.Registrar

import registration.Registrant

import registry.Registry

import result.Failure

import sdk.SdkComponent

import version.LibraryVersion
import version.VersionFactory

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.util.Pools

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

import java.util.Arrays
import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit

object CompatUtils {
    @JvmField
    val cache: SizedCache = SizedCache(20, null)
    /**
     * Thread-safe pool that keeps at most 20 released objects for reuse.
     */
    @JvmField
    val pool: Pools.SynchronizedPool<Any> = Pools.SynchronizedPool(20)

    /**
     * Tints the button's icon for the current combined state, or applies a non-stateful or null
     * list directly; a null list clears the tint. A non-null mode is applied after the tint list.
     */
    @JvmStatic
    fun applyIconTint(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?, mode: PorterDuff.Mode?) {
        var drawableMutate = checkableImageButton.getDrawable()
        if (drawableMutate != null) {
            drawableMutate = drawableMutate.mutate()
            if (colorStateList == null || !colorStateList.isStateful()) {
                DrawableCompat.setTintList(drawableMutate, colorStateList)
            } else {
                // combine the layout's drawable state with the button's own state
                val layoutState = textInputLayout.getDrawableState()
                val buttonState = checkableImageButton.getDrawableState()
                val size = layoutState.size
                // Layout states come first and button states follow; with 3 layout and 2 button
                // states, the merged array has length 5 and button states at indices 3 and 4.
                val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, mergedState, size, buttonState.size)
                // Only the colour resolved for the current states is kept, so the tint does not
                // follow later state changes until this runs again.
                DrawableCompat.setTintList(drawableMutate, ColorStateList.valueOf(colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor())))
            }
            if (mode != null) {
                DrawableCompat.setTintMode(drawableMutate, mode)
            }
        }
        // mutate may return a new instance, and only then does the button need the drawable set
        // again.
        if (checkableImageButton.getDrawable() != drawableMutate) {
            checkableImageButton.setImageDrawable(drawableMutate)
        }
    }

    /**
     * Throws NullPointerException with the message "<str> should not be null" when obj is null.
     */
    @JvmStatic
    fun requireNonNull(obj: Any?, str: String) {
        if (obj == null) {
            throw NullPointerException(str + " should not be null");
        }
    }

    /**
     * Index 4 and any unlisted value, such as 7 or -1, map to CENTER.
     */
    @JvmStatic
    fun scaleTypeFromIndex(i: Int): ImageView.ScaleType {
        return when (i) {
            0 -> ImageView.ScaleType.FIT_XY
            1 -> ImageView.ScaleType.FIT_START
            2 -> ImageView.ScaleType.FIT_CENTER
            3 -> ImageView.ScaleType.FIT_END
            5 -> ImageView.ScaleType.CENTER_CROP
            6 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER
        }
    }

    /**
     * Builds a component that provides only LibraryVersion, has no dependencies, and whose factory
     * holds the fixed version built from str and initializer.
     */
    @JvmStatic
    public final fun createVersionInfoComponent(str: String, initializer: String): Component {
        val version = LibraryVersion(str, initializer)
        val providedInterfaces = HashSet<Qualified>()
        val dependencies = HashSet<Dependency>()
        val eventTypes = HashSet<Class<*>>()
        providedInterfaces.add(Qualified.of(LibraryVersion::class.java))
        val factory = InstanceFactory(0, version)
        // The sets are copied, so the local sets and the component do not share storage.
        return Component(null, HashSet(providedInterfaces), HashSet(dependencies), 0, 1, factory, eventTypes)
    }

    @JvmStatic
    public final fun failure(exception: Throwable): Failure {
        return Failure(exception);
    }

    @JvmStatic
    fun getMessagingPreferences(context: Context): SharedPreferences {
        val applicationContext = context.getApplicationContext()
        // Prefers the application context so the preferences are not tied to a short-lived
        // context.
        return (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
    }

    /**
     * Like createVersionInfoComponent, but the component requires a Context, and its factory asks
     * the extractor for the version under str.
     */
    @JvmStatic
    public final fun createContextComponent(str: String, extractor: VersionExtractor): Component {
        val interfaces = arrayOf<Class<*>>()
        val providedInterfaces = HashSet<Qualified>()
        val dependencies = HashSet<Dependency>()
        val eventTypes = HashSet<Class<*>>()
        providedInterfaces.add(Qualified.of(LibraryVersion::class.java))
        for (c in interfaces) {
            Hook.checkNotNull(c, "Null interface")
            providedInterfaces.add(Qualified.of(c))
        }
        val dependency = Dependency.required(Context::class.java)
        // A component cannot depend on an interface it provides itself; this guard rejects that
        // before the dependency is added.
        if (providedInterfaces.contains(dependency.anInterface)) {
            throw IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.")
        }
        dependencies.add(dependency)
        val factory = VersionFactory(0, extractor, str)
        return Component(null, HashSet(providedInterfaces), HashSet(dependencies), 0, 1, factory, eventTypes)
    }

    /**
     * When the attribute holds a resource id, AppCompatResources loads it. If the id is 0 (for
     * example, a raw colour literal) or the lookup returns null, the typed array's own colour list
     * is used.
     */
    @JvmStatic
    fun readColorStateList(context: Context, typedArray: TypedArray, i: Int): ColorStateList? {
        val resourceId = if (typedArray.hasValue(i)) typedArray.getResourceId(i, 0) else 0
        return if (resourceId == 0) {
            typedArray.getColorStateList(i)
        } else {
            val colorStateList = AppCompatResources.getColorStateList(context, resourceId)
            colorStateList ?: typedArray.getColorStateList(i)
        }
    }

    @JvmStatic
    fun getColorStateListCompat(context: Context, obj: TintTypedArray, index: Int): ColorStateList? {
        if (obj.hasValue(index)) {
            val resourceId: Int = obj.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList: ColorStateList? = AppCompatResources.getColorStateList(context, resourceId)
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return obj.getColorStateList(index);
    }

    @JvmStatic
    fun readDrawable(context: Context, typedArray: TypedArray, i: Int): Drawable? {
        val resourceId = if (typedArray.hasValue(i)) typedArray.getResourceId(i, 0) else 0
        return if (resourceId == 0) {
            typedArray.getDrawable(i)
        } else {
            val drawable = AppCompatResources.getDrawable(context, resourceId)
            drawable ?: typedArray.getDrawable(i)
        }
    }

    @JvmStatic
    fun toEpochSeconds(date: Date): Long {
        return TimeUnit.MILLISECONDS.toSeconds(date.getTime())
    }

    @JvmStatic
    fun isLargeFontScale(context: Context): Boolean {
        return context.getResources().getConfiguration().fontScale >= 1.3f
    }

    @JvmStatic
    fun isRtl(view: View): Boolean {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
    }

    @JvmStatic
    fun parsePorterDuffMode(i: Int, mode: PorterDuff.Mode?): PorterDuff.Mode? {
        if (i == 3) {
            return PorterDuff.Mode.SRC_OVER
        }
        if (i == 5) {
            return PorterDuff.Mode.SRC_IN
        }
        if (i == 9) {
            return PorterDuff.Mode.SRC_ATOP
        }
        if (i == 14) {
            return PorterDuff.Mode.MULTIPLY
        }
        if (i == 15) {
            return PorterDuff.Mode.SCREEN
        }
        return if (i != 16) mode else PorterDuff.Mode.ADD
    }

    /**
     * Finds the longest start delay plus duration, for example max(100 + 300, 0 + 250) = 400. It
     * then adds an empty animator of that length to the front of the caller's list, so each call
     * grows the list by one, and plays all of them together.
     */
    @JvmStatic
    fun playAnimatorsTogether(animatorSet: AnimatorSet, arrayList: ArrayList<Animator>) {
        val animators = arrayList
        var maxEnd = 0L
        val size = animators.size
        for (i in 0 until size) {
            val animator = animators.get(i)
            maxEnd = Math.max(maxEnd, animator.getStartDelay() + animator.getDuration())
        }
        // an empty animator that spans the longest animation so the set lasts that long
        val animatorOfInt = ValueAnimator.ofInt(0, 0)
        animatorOfInt.setDuration(maxEnd)
        animators.add(0, animatorOfInt)
        animatorSet.playTogether(arrayList)
    }

    @JvmStatic
    fun applyIconTintIfStateful(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?) {
        val drawable = checkableImageButton.getDrawable()
        if (drawable != null && colorStateList != null && colorStateList.isStateful()) {
            val layoutState = textInputLayout.getDrawableState()
            val buttonState = checkableImageButton.getDrawableState()
            val size = layoutState.size
            val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
            System.arraycopy(buttonState, 0, mergedState, size, buttonState.size)
            val colorForState = colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor())
            val drawableMutate = drawable.mutate()
            DrawableCompat.setTintList(drawableMutate, ColorStateList.valueOf(colorForState))
            checkableImageButton.setImageDrawable(drawableMutate)
        }
    }

    @JvmStatic
    fun updateIconAccessibility(checkableImageButton: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
        val onClickListener = checkableImageButton.hasOnClickListeners()
        val hasLongClickListener = onLongClickListener != null
        val focusable = onClickListener || hasLongClickListener
        checkableImageButton.setFocusable(focusable)
        checkableImageButton.setClickable(onClickListener)
        checkableImageButton.setPressable(onClickListener)
        checkableImageButton.setLongClickable(hasLongClickListener)
        checkableImageButton.setImportantForAccessibility(if (!focusable) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES)
    }

    @JvmStatic
    fun throwIfFailed(obj: Any?) {
        if (obj is Failure) {
            throw obj.exception
        }
    }

    @JvmStatic
    fun String.parseColorOrNull(): Int? {
        try {
            return Color.parseColor(this)
        } catch (e: IllegalArgumentException) {
            val logger = SdkComponent.instance.services().logging.logger()
            (logger as DefaultLogger).error("Invalid color string $this, ${e.message}")
            return null
        }
    }

    @JvmStatic
    fun registerComponent(registrant: Registrant, registrar: Registrar) {
        Registry.DEFAULT.register(registrar, registrant)
    }
}
