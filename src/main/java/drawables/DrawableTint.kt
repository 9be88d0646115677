package drawables

typealias DrawableTint = androidx.core.graphics.drawable.DrawableCompat
