/*
 * Runs the launch flow. onCreate calls setupTracking, which starts AppsFlyer and builds
 * allChecksFuture from three shared flags, then calls requestPushPermission, which shows a
 * notification dialog or moves on to loadStartPage. loadStartPage sets deepLinkFuture from the
 * intent link and starts the version request. requestPhonePermissions needs both of those futures
 * to be set first. It joins them with a server-response future and a permission future, then runs
 * one sender after all four finish. handleAction decides from a server reply whether to open
 * ActView with a stored page or to show the splash layout.
 */
package com.sytavex.app

import dialog.DialogBuilder

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.ExitOnBackCallback

import com.android.volley.Request
import com.android.volley.toolbox.Volley
import com.appsflyer.AppsFlyerLib
import com.appsflyer.internal.RedirectLogRunnable
import com.google.android.material.datepicker.OpenNetworkSettingsListener

import ui.ActivityRunnable

import app.webview.AttributionListener
import app.webview.DeepLinkCallback
import app.webview.OpenUrlDialogListener
import app.webview.PermissionDialogListener
import app.webview.TimeoutRunnable
import app.webview.UpdateCheckCallback

import httpclient.Client
import httpclient.ClientConfig
import httpclient.HeaderList
import httpclient.UrlParser

import storage.Prefs

import jsonfetch.JsonFetchRequest

import httprequest.HttpRequest

import httpcall.HttpCall

import httpcallbacks.DeepLinkResolveCallback

import notifications.NotificationChannels

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

class MainActivity : ComponentActivity() {
    /**
     * Filled from outside this class; nothing here reads or writes it after it is created.
     */
    @JvmField var settings = JSONObject()
    @JvmField var pendingSettings: JSONObject? = null
    /**
     * Holds the intent link from loadStartPage when that link is not an email-tracking link;
     * handleAction uses it as the path, query and fragment source.
     */
    var redirectTemplate: String = ""
    lateinit var splashLayout: ConstraintLayout

    /**
     * Assigned only in setupTracking; it completes through the listener, the deep-link callback or
     * a timeout.
     */
    var allChecksFuture: CompletableFuture<Boolean>? = null
    /**
     * Stays null until loadStartPage runs with a network connection.
     */
    var deepLinkFuture: CompletableFuture<Boolean>? = null
    /**
     * Holds the pending permission prompt's future so onRequestPermissionsResult can complete it;
     * null means the prompt came from checkImei.
     */
    var permissionFuture: CompletableFuture<Any?>? = null

    fun setupTracking() {
        onBackPressedDispatcher.addCallback(ExitOnBackCallback(this, true, 2))
        splashLayout = findViewById(R.id.splashLayout)
        findViewById<ImageView>(R.id.settings_icon).setOnClickListener(OpenNetworkSettingsListener(5, this))

        // Shared by the listener, the deep-link callback and all three timeouts, so whichever of
        // them completes it first wins and later calls have no effect.
        val trackingDeferred = CompletableFuture<Boolean>()
        val conversionReceived = AtomicBoolean(false)
        val attributionReceived = AtomicBoolean(false)
        val deepLinkReceived = AtomicBoolean(false)

        AppsFlyerLib.getInstance().setDebugLog(true)
        AppsFlyerLib.getInstance().init(
            getString(R.string.device_key),
            AttributionListener(
                this,
                trackingDeferred,
                attributionReceived,
                conversionReceived,
                deepLinkReceived
            ),
            applicationContext
        )
        AppsFlyerLib.getInstance().start(applicationContext)
        
        // Stores the AppsFlyer UID right after start, under the key "appsflyer_id".
        Prefs.put(AppsFlyerLib.getInstance().getAppsFlyerUID(applicationContext), "appsflyer_id")

        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkCallback(this, trackingDeferred, deepLinkReceived, conversionReceived, attributionReceived))

        // Each executor is shut down right after scheduling, which still lets its delayed task run
        // by default and then lets the thread end. The three timeouts fire at 15, 3 and 5 seconds,
        // each passing a different flag first.
        Executors.newSingleThreadScheduledExecutor()
            .also { it.schedule(TimeoutRunnable(this, conversionReceived, trackingDeferred, attributionReceived, deepLinkReceived, 0), 15, TimeUnit.SECONDS); it.shutdown() }

        Executors.newSingleThreadScheduledExecutor()
            .also { it.schedule(TimeoutRunnable(this, deepLinkReceived, trackingDeferred, conversionReceived, attributionReceived, 1), 3, TimeUnit.SECONDS); it.shutdown() }

        Executors.newSingleThreadScheduledExecutor()
            .also { it.schedule(TimeoutRunnable(this, attributionReceived, trackingDeferred, conversionReceived, deepLinkReceived, 2), 5, TimeUnit.SECONDS); it.shutdown() }

        allChecksFuture = trackingDeferred
    }

    fun requestPushPermission() {
        // The first run stores 2 and loads the page. Later runs with 2 stored show the dialog
        // instead, but only while the notification permission is not granted.
        val vers = Prefs.store.getOrDefault(1, "valOnPush") as Int
        if (vers > 1) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                val builder = DialogBuilder(this)
                val params = builder.params
                params.title = getString(R.string.push_notification_denied_title)
                params.message = getString(R.string.push_notification_denied_message)
                params.positiveButtonText = getString(R.string.ok_button)
                params.positiveButtonListener = PermissionDialogListener(this, 0)
                params.negativeButtonText = getString(R.string.cancel_button)
                params.negativeButtonListener = PermissionDialogListener(this, 1)
                params.iconId = android.R.drawable.ic_dialog_alert
                builder.create().show()
                // Returning here skips loadStartPage, so the flow goes on only through the dialog
                // listeners.
                return
            }
        } else {
            Prefs.put(2, "valOnPush")
        }
        loadStartPage()
    }

    companion object {
        // The app's server: the setting "sytavex.server" points the app at another one.
        @JvmField
        val server: String = System.getProperty("sytavex.server", "https://mobile.sample-casino.example")

        /**
         * The timestamp is fixed once, when the companion is set up, so every request in the
         * process uses the same URL.
         */
        @JvmField
        val versionUrl: String = server + "/version.json?timestamp=" + System.currentTimeMillis()

        @JvmField
        val decisionUrl: String = server + "/api"

        // Сохраняет значение из map (или пустую строку) под указанным ключом
        @JvmStatic
        fun putMapValue(activity: MainActivity, key: String, prefKey: String, map: Map<String, Any?>) {
            // A key that is missing and a key mapped to null both store "".
            val value = if (map[key] != null) {
                Objects.requireNonNull(map[key]).toString()
            } else {
                ""
            }
            Prefs.put(value, prefKey)
        }

        // Завершает future, когда выставлены все три флага
        @JvmStatic
        fun completeWhenAllTrue(future: CompletableFuture<Boolean>, first: AtomicBoolean, second: AtomicBoolean, third: AtomicBoolean) {
            // CompletableFuture.complete is a no-op after the first completion, so repeated calls
            // once all three flags are set do nothing more.
            if (first.get() && second.get() && third.get()) {
                future.complete(true)
            }
        }
    }

    /**
     * Lives only as long as this instance; the stored "hasAskedForPushPermission" flag is what
     * lasts across launches.
     */
    var pushPermissionRequested = false

    fun checkImei() {
        // From Android 10 (above P) the placeholder is stored with no prompt. Without permission,
        // the method requests it with code 1 and returns; onRequestPermissionsResult then goes on
        // to requestPhonePermissions.
        val imei = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            "IMEI not available"
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            getImei()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.READ_PHONE_STATE"), 1)
            return
        }
        Prefs.put(imei, "imei")
        requestPhonePermissions()
    }

    fun getImei(): String {
        return if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            // Android O and later read imei; older versions read deviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.imei else manager.deviceId
        } else "CAN NOT GET IMEI"
    }

    @Throws(JSONException::class)
    fun handleAction(jsonObject: JSONObject) {
        val action = jsonObject.optString("action")
        // Logs every action, including those other than "redirect".
        runOnUiThread(androidx.activity.ActionLogRunnable(18, action))
        if ("redirect" == action) {
            runOnUiThread(RedirectLogRunnable(2))

            // Defaults to false when the key is absent.
            var preserveSettings = false
            if (jsonObject.has("preservSettings")) {
                preserveSettings = jsonObject.optBoolean("preservSettings")
            }
            
            // Runs before the LastPage check below, so resetSettings together with preservSettings
            // leaves the payload or link page in place.
            if (jsonObject.has("resetSettings") && jsonObject.optBoolean("resetSettings")) {
                Prefs.store.remove("CurrentPage")
                Prefs.store.remove("LastPage")
            }
            
            var finalUrl = jsonObject.optString("payload")
            
            if (redirectTemplate.isNotEmpty()) {
                val template = Uri.parse(redirectTemplate)
                // Схема и домен берутся из ответа сервера, путь и параметры — из ссылки
                finalUrl = Uri.parse(finalUrl).buildUpon()
                    .encodedPath(template.encodedPath)
                    .encodedQuery(template.encodedQuery)
                    .encodedFragment(template.encodedFragment)
                    .build()
                    .toString()
            }

            Prefs.put(finalUrl, "CurrentPage")

            // Link is consumed once: removed after use so later redirects fall back to the
            // payload.
            if (Prefs.store.contains("link")) {
                Prefs.put(
                    (Prefs.store.get("link") as String).replaceFirst("(?<=www\\.)[^.]+(?=\\.com)".toRegex(), "samplecasino1"),
                    "CurrentPage"
                )
                Prefs.store.remove("link")
            }
            
            if (preserveSettings && Prefs.store.contains("LastPage")) {
                Prefs.put(Prefs.store.get("LastPage"), "CurrentPage")
            }
            
            // finish() removes this activity from the back stack once ActView starts.
            startActivity(Intent(this, ActView::class.java))
            finish()
        } else {
            // Any action other than "redirect", including a missing one, leaves the user on the
            // splash layout.
            splashLayout.visibility = View.VISIBLE
        }
    }

    fun requestPhonePermissions() {
        val executor = Executors.newFixedThreadPool(4)
        val apiResponseFuture = CompletableFuture<Any?>()
        
        // apiResponseFuture is completed by the runnable, not here.
        AsyncTask.execute(ActivityRunnable(this, 13, apiResponseFuture))

        val pushPermissionFuture = CompletableFuture<Any?>()
        val wasAsked = Prefs.store.getOrDefault(false, "hasAskedForPushPermission") as Boolean

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Prefs.put("IMEI not available", "imei")
            // Asks only once: a granted permission, an earlier prompt in this instance or the
            // stored flag each complete the future at once.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED || pushPermissionRequested || wasAsked) {
                pushPermissionFuture.complete(null)
            } else {
                // Only Android 13 (TIRAMISU) and later can prompt for notifications; Android 10 to
                // 12 complete at once, yet are still marked as asked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 1)
                } else pushPermissionFuture.complete(null)
                // Both flags are set even when no prompt was shown.
                pushPermissionRequested = true
                Prefs.put(true, "hasAskedForPushPermission")
                permissionFuture = pushPermissionFuture
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            Prefs.put(getImei(), "imei")
            pushPermissionFuture.complete(null)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.READ_PHONE_STATE"), 1)
            permissionFuture = pushPermissionFuture
        }

        // thenRun runs the sender on whichever thread completes the last of the four futures. The
        // executor with four threads is handed to it.
        CompletableFuture.allOf(apiResponseFuture, allChecksFuture, deepLinkFuture, pushPermissionFuture)
            .thenRun(androidx.emoji2.text.SendGatheredDataRunnable(this, apiResponseFuture, executor, 5))
    }

    fun loadStartPage() {
        if (ActView.isNetworkAvailable(this)) {
            val data = intent.data
            // With no intent link, or a link that is not an email-tracking link, the future
            // completes at once with false.
            deepLinkFuture = if (data != null) {
                val dataStr = data.toString()
                if (dataStr.contains("e.customeriomail.com")) {
                    var url = dataStr
                    val future = CompletableFuture<Boolean>()
                    // Асинхронный GET-запрос по ссылке из письма
                    val config = ClientConfig()
                    config.followRedirects = true
                    val client = Client(config)
                    val tags = LinkedHashMap<Class<*>, Any>()
                    val headerValues = ArrayList<String>(20)
                    // Turns a ws or wss scheme into http or https before the URL is parsed.
                    if (url.startsWith("ws:", ignoreCase = true)) {
                        url = "http:" + url.substring(3)
                    } else if (url.startsWith("wss:", ignoreCase = true)) {
                        url = "https:" + url.substring(4)
                    }
                    val urlParser = UrlParser()
                    urlParser.parse(null, url)
                    val parsedUrl = urlParser.build()
                    val headers = HeaderList(headerValues.toTypedArray())
                    // The tag map is always empty here, so emptyMap is used.
                    val tagMap: Map<Class<*>, Any> = if (tags.isEmpty()) {
                        emptyMap()
                    } else {
                        Collections.unmodifiableMap(LinkedHashMap(tags))
                    }
                    val request = HttpRequest(parsedUrl, "GET", headers, null, tagMap)
                    // The callback completes future after the redirects are followed.
                    HttpCall(client, request, false).enqueue(DeepLinkResolveCallback(this, future, 4))
                    future
                } else {
                    redirectTemplate = dataStr
                    CompletableFuture.completedFuture(false)
                }
            } else CompletableFuture.completedFuture(false)

            // Notification channels exist only from Android O.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(NotificationManager::class.java).createNotificationChannel(NotificationChannels.createChannel())
            }

            val queue = Volley.newRequestQueue(this)
            // The same callback type is passed as both the success listener and the error
            // listener.
            val infoRequest = JsonFetchRequest(
                Request.Method.GET,
                versionUrl,
                null,
                UpdateCheckCallback(this, this),
                UpdateCheckCallback(this, this)
            )
            queue.add(infoRequest)
            // The splash stays hidden while the requests run; handleAction shows it again when the
            // action is not "redirect".
            splashLayout.visibility = View.INVISIBLE
        } else {
            // With no network, deepLinkFuture and the version request are both left untouched.
            splashLayout.visibility = View.VISIBLE
        }
    }

    fun showOpenLinkDialog(context: Context, url: String) {
        // The dialog is built on the context passed in, while its strings and listeners come from
        // this activity.
        val builder = DialogBuilder(context)
        val params = builder.params
        params.title = getString(R.string.open_link_title)
        params.message = getString(R.string.open_link_message)
        params.positiveButtonText = getString(R.string.open_link)
        params.positiveButtonListener = OpenUrlDialogListener(this, url)
        params.negativeButtonText = getString(R.string.cancel_button)
        params.negativeButtonListener = PermissionDialogListener(this, 2)
        params.iconId = android.R.drawable.ic_dialog_alert
        builder.create().show()
    }

    public override fun onResume() {
        super.onResume()
        if (Prefs.store.contains("PushSettings")) {
            // Removing the flag first makes the setup run once for each time the flag is set. A
            // flag present at launch runs the setup a second time after onCreate.
            Prefs.store.remove("PushSettings")
            setupTracking()
            requestPushPermission()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.mainpage)
        setupTracking()
        requestPushPermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 serves both prompts. Android 13 and later treat the result as the notification
        // prompt; earlier versions treat it as phone state.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Resetting the stored flag lets a later launch ask again. In this instance,
                    // pushPermissionRequested still stops a second prompt.
                    Prefs.put(false, "hasAskedForPushPermission")
                }
            } else {
                val imeiVal = if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) getImei() else "IMEI not available"
                Prefs.put(imeiVal, "imei")
            }
            // A prompt from requestPhonePermissions only completes its future; one from checkImei goes on to it.
            if (permissionFuture == null) requestPhonePermissions() else permissionFuture?.complete(null)
        }
    }
}
