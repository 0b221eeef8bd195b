/*
 * Reads the ids pinned in public.xml and, by reflection on static fields, compares each one's
 * value in ResourceIds with its value in R.id.
 */
package com.garralia.secur

import app.main.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class ResourceIdsTest {
    /** Views looked up both as R.id.x and as ResourceIds.x only meet when aapt gave them the same value. */
    @Test
    fun pinnedIdsEqualResourceIds() {
        val names = Regex("""<public type="id" name="([^"]+)"""")
            .findAll(File("src/main/res/values/public.xml").readText()).map { it.groupValues[1] }.toList()
        // Proves the pattern matched something, so the loop cannot pass over an empty list.
        assert(names.contains("deleteСonfirm"))
        for (name in names) {
            assertEquals(name, ResourceIds::class.java.getField(name).getInt(null), R.id::class.java.getField(name).getInt(null))
        }
    }
}
