package buildinfo

import android.os.Build
import android.os.ext.SdkExtensions

import java.util.Locale

object BuildCompat {
    @JvmField
    public final val sdkPreview: Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(1000000) else 0
    @JvmField
    public final val sdkR: Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(30) else 0
    @JvmField
    public final val sdkS: Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(31) else 0
    @JvmField
    public final val sdkTiramisu: Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(33) else 0

    @JvmStatic
    fun isCodenameAtLeast(codename: String, buildCodename: String): Boolean {
        // A release build has no preview codename, so it never counts as a newer preview.
        if ("REL" == buildCodename) {
            return false
        }
        val locale = Locale.ROOT
        // Compared case-insensitively by plain string order, so "TIRAMISU" and "tiramisu" match.
        return buildCodename.uppercase(locale).compareTo(codename.uppercase(locale)) >= 0
    }

    @JvmStatic
    fun isAtLeastTiramisu(): Boolean {
        // API 32 counts as Tiramisu only when its preview codename sorts at or after "Tiramisu".
        return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32 && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME))
    }
}
