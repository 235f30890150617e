/*
 * Runs the splash flow under Robolectric against a local mock backend, checking the requests it
 * receives, the preferences left behind and the view callbacks fired. Most tests drive
 * SplashPresenter through a recording proxy view; one launches SplashActivity end to end.
 */
package com.zenledor.android

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.mvp.contract.SplashContract
import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig
import com.zenledor.android.mm.business.mvp.presenter.SplashPresenter
import com.zenledor.android.mm.business.mvp.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * READ_PHONE_STATE is granted so telephony identifier reads are permitted.
     */
    private val app = RuntimeEnvironment.getApplication().also { shadowOf(it).grantPermissions(Manifest.permission.READ_PHONE_STATE) }
    private val prefs get() = app.getSharedPreferences("app", 0)
    private val backend = Backend()
    private val calls = mutableListOf<Pair<String, Any?>>()
    private val presenter = SplashPresenter().apply {
        // The proxy view logs every callback as its name paired with its first argument, or null
        // when it takes none.
        attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SplashContract.View::class.java)) { _, method, args ->
            calls += method.name to args?.get(0)
        } as SplashContract.View)
    }

    private fun device(imei2: String, meid: String) =
            shadowOf(app.getSystemService(TelephonyManager::class.java)).apply { setImei(1, imei2); setMeid(meid) }

    /**
     * Polls every 10 ms, idling the main looper so posted callbacks run, until done holds; after
     * 10 seconds check fails the test. By default it waits for exactly count logged callbacks.
     */
    private fun await(count: Int, done: () -> Boolean = { calls.size == count }) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() = backend.server.shutdown()

    @Test
    fun startRegistersPullsConfigAndReportsStatus() {
        backend.start()
        device("861", "A1")
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ADB_ENABLED, 1)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing is logged here because the activity is its own view; sendDeviceSuccess finishing
        // it marks the end.
        await(0) { activity.isFinishing }
        assertEquals("/device/status" to mapOf("e" to "1", "s" to "1", "v" to "35"), backend.requests.last())
        assertEquals(mapOf("key_token" to backend.tokens["861/A1"], "new_installer" to false, "newer" to true, "new_packet" to 1.5f,
                "user" to "{\"id\":1}", "exchange" to "{\"rate\":100}"), prefs.all)
    }

    @Test
    fun registerRefusesNoIdentifierAndKnowsDevices() {
        backend.start()
        // No identifiers are set yet, so the backend answers code 1 and nothing may be stored.
        presenter.register()
        await(1)
        assertEquals("onFailed" to "The device has no identifier", calls[0])
        assertEquals(0, prefs.all.size)
        for ((count, imei2) in listOf(2 to "861", 3 to "862")) {
            device(imei2, "A1")
            presenter.register()
            await(count)
        }
        // Registering 862/A1 again is not fresh, so this stored packet must survive and newer must
        // become false.
        prefs.edit().putFloat("new_packet", 9f).apply()
        presenter.register()
        await(4)
        assertEquals(backend.tokens["862/A1"], SharedPreUtil.getString("key_token"))
        assertEquals(listOf(false, 9f), listOf(prefs.getBoolean("newer", true), prefs.getFloat("new_packet", 0f)))
    }

    @Test
    fun pullGlobalConfigSendsStoredRegistrationIdAndFallsBack() {
        backend.start()
        SharedPreUtil.putString("key_jp_registrationId", "jp1")
        presenter.pullGlobalConfig()
        await(1)
        SharedPreUtil.putString("key_jp_registrationId", "")
        // A null config makes the backend send null data, yet the view must still get an empty,
        // all-false CommonConfig.
        backend.config = null
        presenter.pullGlobalConfig()
        await(2)
        // The stored id is sent as registrationId, and an empty one is left out of the form.
        assertEquals(listOf("jp1", null), backend.requests.map { it.second["registrationId"] })
        val config = calls[1].second as CommonConfig
        assertEquals(listOf(0, false, false), listOf(config.adsense.size, config.fresh, config.valid))
    }

    @Test
    fun failedConnectionReachesTheView() {
        // The backend is never started, so the connection is refused and both requests report the
        // no-network message.
        device("861", "A1")
        presenter.register()
        await(1)
        presenter.sendDeviceStatus(1, 0, 35)
        await(2)
        assertEquals(listOf("onFailed" to "No network connection", "sendDeviceFailed" to "No network connection"), calls)
    }
}
