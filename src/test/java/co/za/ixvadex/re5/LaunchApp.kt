/*
 * Starts MainActivity in Robolectric the same way the other tests do, then prints the class of the
 * fragment shown first and every visible text under the window, in layout order, so the first
 * screen can be inspected from the console.
 */
package co.za.ixvadex.re5

import co.za.ixvadex.re5.App.screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here: Robolectric hosts it, reading the manifest, starting the application class
 * and the launcher activity as Android does. Prints what the first screen shows.
 * Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        App.idle()
        println("Screen: " + activity.screen().javaClass.simpleName)
        // The decor view is the root of the whole window, so the toolbar and the fragment's texts
        // are all included.
        App.texts(activity.window.decorView).forEach { println("  $it") }
    }
}
