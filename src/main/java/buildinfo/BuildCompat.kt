/*
 * Reports platform version facts: SDK extension levels read once when the object initializes, and
 * whether the device runs Tiramisu or a preview build at or past it. For preview builds,
 * isAtLeastTiramisu relies on isCodenameAtLeast.
 */
package buildinfo

import android.os.Build
import android.os.ext.SdkExtensions

import java.util.Locale

object BuildCompat {
    /**
     * SdkExtensions exists only from R onward, so on older devices each extension field falls back
     * to 0.
     */
    @JvmField
    val sdkPreview: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) else 0
    @JvmField
    val sdkR: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) else 0
    @JvmField
    val sdkS: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) else 0
    @JvmField
    val sdkTiramisu: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU) else 0

    /**
     * Release builds report "REL" and never count. Otherwise the codenames are upper-cased in the
     * root locale and compared as text, so "Tiramisu" against "TIRAMISU" gives 0 and returns true,
     * while build "S" against "Tiramisu" returns false.
     */
    @JvmStatic
    fun isCodenameAtLeast(codename: String, buildCodename: String): Boolean {
        if ("REL" == buildCodename) {
            return false
        }
        val locale = Locale.ROOT
        return buildCodename.uppercase(locale).compareTo(codename.uppercase(locale)) >= 0
    }

    /**
     * True on a final Tiramisu or later build, or on an S_V2 preview build whose codename sorts at
     * or after Tiramisu.
     */
    @JvmStatic
    fun isAtLeastTiramisu(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME))
    }
}
