package co.za.ixvadex.re5

import org.junit.Test
import org.junit.runner.RunWith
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
        val activity = App.launch().get()
        println("Screen: " + activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass.simpleName)
        App.texts(activity.window.decorView).forEach { println("  $it") }
    }
}
