package jobs.p1.community

import app.cache.UserPrefs
import jobs.p1.misc.Misc
import stubs.server.V3Server
import java.net.HttpURLConnection
import java.net.URL

/**
 * Signs [phone] in (V3Server seed: 13800000001 = uid 1001, 13800000002 = uid 1002) with the stand-in's SMS code and
 * keeps the session as the program's sign-in does (UserPrefs token, uid, login flag). The stand-in starts from its seed.
 */
fun signIn(phone: String = "13800000001") {
    startServer()
    V3Server.reset()
    Misc.switchTo(phone)
    session = UserPrefs.getToken()
}

/** The stand-in's port is shared by every test JVM on the machine: wait for it to be free. */
private fun startServer() {
    repeat(90) {
        try {
            return V3Server.ensureStarted()
        } catch (e: IllegalStateException) {
            Thread.sleep(1000)
        }
    }
    V3Server.ensureStarted()
}

private var session: String? = null

/** One POST to the stand-in as the signed-in person: for test data the job takes as given (an order bought before). */
fun post(path: String, json: String): String {
    val c = URL("http://${V3Server.HOST}:${V3Server.PORT}/$path").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    session?.let { c.setRequestProperty(V3Server.TOKEN_HEADER, it) }
    c.outputStream.use { it.write(json.toByteArray()) }
    return c.inputStream.bufferedReader().use { it.readText() }.also { check(it.contains("\"error_code\":0")) { "$path: $it" } }
}

/** An activity of the program's host to launch a screen from, as the screens that open it do. */
fun caller(): android.app.Activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
