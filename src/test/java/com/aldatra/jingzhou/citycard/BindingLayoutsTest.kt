/*
 * Checks every view-binding class in the databinding source folder by inflating its layout under
 * Robolectric with AppTheme. A binding with a three-argument inflate is called through it. Any
 * other binding has its layout inflated by a derived name, and then bind is called or the root's
 * type is checked. Failures are gathered per binding and compared to an empty list, so one run
 * names them all.
 */
package com.aldatra.jingzhou.citycard

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /** Every binding inflates its layout: each view it looks up is there, of the class it declares. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // The path is relative to the directory the test runs from; if the folder is missing,
        // list() returns null and the !! fails the test.
        val names = File("src/main/java/com/aldatra/jingzhou/citycard/databinding").list()!!
            .filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }
        // This keeps a wrong path or an empty folder from letting the test pass with nothing
        // checked.
        assertTrue(names.size > 60)
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("com.aldatra.jingzhou.citycard.databinding.$name")
            try {
                val parent = FrameLayout(inflater.context)
                val inflate = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                if (inflate != null) {
                    inflate.invoke(null, inflater, parent, false)
                } else {
                    // Bindings with only bind(), or only a root type: inflate their layout by name.
                    val layout = name.removeSuffix("Binding").replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
                    val id = inflater.context.resources.getIdentifier(layout, "layout", inflater.context.packageName)
                    val root = inflater.inflate(id, parent, false)
                    val bind = cls.methods.firstOrNull { it.name == "bind" }
                    if (bind != null) bind.invoke(null, root)
                    else assertTrue(name, cls.getField("rootView").type.isInstance(root))
                }
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
