package buildinfo

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildCompatTest {
    @Test fun codenameRuleAndTiramisu() {
        // Codenames compare case-insensitively in letter order, and a REL build never counts as at
        // least.
        assertFalse(BuildCompat.isCodenameAtLeast("Q", "REL"))
        assertTrue(BuildCompat.isCodenameAtLeast("Tiramisu", "upsideDownCake"))
        assertFalse(BuildCompat.isCodenameAtLeast("tiramisu", "S"))
        assertTrue(BuildCompat.isAtLeastTiramisu())
    }
}
