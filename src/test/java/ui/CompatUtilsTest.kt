package ui

import android.R.attr.state_activated
import android.R.attr.state_checked
import android.animation.*
import android.content.Context
import android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL
import android.content.res.ColorStateList
import android.graphics.Color.*
import android.graphics.PorterDuff.Mode
import android.graphics.PorterDuff.Mode.*
import android.graphics.drawable.*
import android.view.*
import android.widget.ImageView.ScaleType.*
import androidx.appcompat.widget.TintTypedArray
import com.google.android.material.internal.CheckableImageButton
import components.Qualified
import registrar.Registrar
import registration.Registrant
import registry.Registry
import version.LibraryVersion
import com.google.android.material.textfield.TextInputLayout
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CompatUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ctx = ContextThemeWrapper(app, com.sytavex.app.R.style.AppTheme)
    private val layout = TextInputLayout(ctx)
    private val icon = CheckableImageButton(ctx)

    private class Probe(fresh: Boolean) : ColorDrawable() {
        val copy = if (fresh) Probe(false) else this
        val tints = mutableListOf<Any?>()
        override fun mutate() = copy
        override fun setTintList(t: ColorStateList?) { tints += t }
        override fun setTintMode(m: Mode?) { tints += m }
    }

    @Test fun iconTint() = with(CompatUtils) {
        val plain = ColorStateList.valueOf(GREEN)
        val same = Probe(false).also(icon::setImageDrawable)
        applyIconTint(layout, icon, plain, SRC_IN)
        assertEquals(listOf(same, plain, SRC_IN), listOf(icon.drawable) + same.tints)
        // Red needs the layout's activated and the icon's checked state.
        val stateful = ColorStateList(arrayOf(intArrayOf(state_activated, state_checked), intArrayOf()), intArrayOf(RED, BLUE))
        layout.isActivated = true
        icon.isChecked = true
        val fresh = Probe(true).also(icon::setImageDrawable)
        applyIconTint(layout, icon, stateful, null)
        assertSame(fresh.copy, icon.drawable)
        applyIconTintIfStateful(layout, icon, plain)
        applyIconTintIfStateful(layout, icon, stateful)
        assertEquals(listOf(RED, RED), fresh.copy.tints.map { (it as ColorStateList).defaultColor })
    }

    @Test fun iconAccessibility() = with(CompatUtils) {
        fun state() = icon.run { listOf(isFocusable, isClickable, isLongClickable, importantForAccessibility) }
        updateIconAccessibility(icon, null)
        assertEquals(listOf(false, false, false, 2), state())
        updateIconAccessibility(icon) { true }
        assertEquals(listOf(true, false, true, 1), state())
        icon.setOnClickListener {}
        updateIconAccessibility(icon, null)
        assertEquals(listOf(true, true, false, 1), state())
    }

    @Test fun scaleTypesAndModes() = with(CompatUtils) {
        assertEquals(listOf(CENTER_CROP, CENTER), listOf(5, 4).map(::scaleTypeFromIndex))
        assertEquals(listOf(SRC_ATOP, ADD, XOR), listOf(9, 16, 1).map { parsePorterDuffMode(it, XOR) })
    }

    @Test fun smallHelpers() = with(CompatUtils) {
        assertSame(app.getSharedPreferences("com.google.firebase.messaging", 0), getMessagingPreferences(ctx))
        RuntimeEnvironment.setFontScale(1.3f)
        app.applicationInfo.flags = app.applicationInfo.flags or FLAG_SUPPORTS_RTL
        assertTrue(isLargeFontScale(app) && isRtl(View(app).apply { layoutDirection = View.LAYOUT_DIRECTION_RTL }))
        val animators = arrayListOf<Animator>(ValueAnimator().setDuration(300).apply { startDelay = 100 })
        val set = AnimatorSet()
        playAnimatorsTogether(set, animators)
        assertEquals(listOf(400L, animators), listOf(animators[0].duration, set.childAnimations))
        val error = Exception()
        assertSame(error, assertThrows(Exception::class.java) { throwIfFailed(failure(error)) })
        throwIfFailed(null)
        assertEquals("view should not be null", assertThrows(NullPointerException::class.java) { requireNonNull(null, "view") }.message)
        assertEquals(listOf(RED, null), listOf("#ff0000".parseColorOrNull(), "nope".parseColorOrNull()))
        assertTrue(ShadowLog.getLogsForTag("CustomerIO").single().msg.startsWith("Invalid color string nope"))
    }

    @Test fun resourceValues() = with(CompatUtils) {
        val ids = intArrayOf(android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.background)
        val attrs = Robolectric.buildAttributeSet().addAttribute(ids[0], "@android:color/white")
            .addAttribute(ids[1], "#ff0000").addAttribute(ids[2], "@android:color/black").build()
        val array = ctx.obtainStyledAttributes(attrs, ids)
        assertEquals(listOf(WHITE, RED), listOf(0, 1).map { readColorStateList(ctx, array, it)!!.defaultColor })
        assertEquals(BLACK, (readDrawable(ctx, array, 2) as ColorDrawable).color)
        val tinted = TintTypedArray.obtainStyledAttributes(ctx, attrs, ids)
        assertEquals(listOf(WHITE, RED), listOf(0, 1).map { getColorStateListCompat(ctx, tinted, it)!!.defaultColor })
    }

    @Test fun componentsAndRegistry() = with(CompatUtils) {
        val fixed = createVersionInfoComponent("lib", "1.2")
        val read = createContextComponent("app") { it.packageName }
        assertEquals(listOf(setOf(Qualified.of(LibraryVersion::class.java))), listOf(fixed.providedInterfaces, read.providedInterfaces).distinct())
        assertEquals(listOf(emptySet(), setOf(Qualified.of(Context::class.java))), listOf(fixed, read).map { c -> c.dependencies.map { it.anInterface }.toSet() })
        val made = listOf(fixed, read).map { (it.factory.apply(app) as LibraryVersion).run { name + version } }
        assertEquals(listOf("lib1.2", "appcom.sytavex.app"), made)
        val registrar = object : Registrar {}
        val registrant = object : Registrant {}
        registerComponent(registrant, registrar)
        assertEquals(listOf(registrant), Registry.DEFAULT.registrants[registrar])
    }
}
