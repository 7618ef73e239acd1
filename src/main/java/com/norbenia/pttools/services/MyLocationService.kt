package com.norbenia.pttools.services

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataLastLocation
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsNotifications
import com.norbenia.pttools.utils.map.UtilsMaps
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Servicio ‚ÄúForeground Service‚Äù que obtiene la ubicaci√≥n del dispositivo
 * continuamente usando FusedLocationProviderClient.
 *
 * Responsabilidades principales:
 * - Iniciar actualizaciones de ubicaci√≥n en segundo plano.
 * - Mostrar una notificaci√≥n persistente (Foreground Service) para cumplir
 *   con las pol√≠ticas del sistema Android.
 * - Enviar las nuevas ubicaciones mediante LocalBroadcastManager.
 * - Evitar que la CPU se duerma con un WakeLock.
 * - Monitorear ca√≠das del GPS y volver a solicitar ubicaci√≥n.
 */
class MyLocationService : Service() {

  // Cliente principal para obtener ubicaci√≥n GPS/Network/Fused
  private lateinit var fusedLocationClient: FusedLocationProviderClient

  // Preferencias de actualizaci√≥n (intervalos, precisi√≥n, etc.)
  private lateinit var locationRequest: LocationRequest

  // Estado de WakeLock ‚Üí evita que el CPU se duerma mientras se obtiene GPS
  private var wakeLock: PowerManager.WakeLock? = null

  // Tag para depuraci√≥n del WakeLock
  private var wakeLockTag = "Buses::RTL"

  // Configuraci√≥n de la notificaci√≥n del servicio foreground
  private val notificationId = 2
  private val notificationType = 8

  // √öltima ubicaci√≥n v√°lida recibida
  var lastKnownLocation: Location? = null
  private var lastLocationTime: DataLastLocation? = null

  // Callback principal de actualizaciones de Fused Location
  private lateinit var locationCallback: LocationCallback

  // Utilidad para evaluar si una ubicaci√≥n es mejor que otra
  private val utilsMaps: UtilsMaps by lazy { UtilsMaps(this) }

  // Timer para verificar si el GPS sigue enviando ubicaciones.
  private val locationCheckHandler: Handler = Handler(Looper.getMainLooper())
  /**
   * The runnable reposts itself every LOCATION_RETRY_TIME until removeCallbacksAndMessages clears
   * it.
   */
  private val locationCheckRunnable = object : Runnable {
      override fun run() {
          val now = System.currentTimeMillis()

          // Si hace mas de 6s no llega una actualizacion, se pide una nueva
          val lastTime = lastLocationTime?.updateAt?.time

          // Nothing is requested until a timestamp exists. For example, a last update at 10000 ms
          // checked at 16500 ms gives 6500 > 6000, so a new fix is requested.
          if (lastTime != null && now - lastTime > LOCATION_RETRY_TIME) {
              Log.w(TAG, "No location received, requesting new one...")
              requestSingleLocation()
          }

          // Ejecutar la verificacion cada 6 segundos
          locationCheckHandler.postDelayed(this, LOCATION_RETRY_TIME)
      }
  }


  /**
   * Se llama cuando se inicia el servicio (startService o Intent).
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    Log.d(TAG, "Start Command $instance")

    // Crear notificaci√≥n de Foreground (obligatoria)
    val notification = createNotification()
    // This runs before the action is read, so every start enters foreground, even one that stops
    // right away.
    UtilsNotifications.startForeground(this, notificationId, notification, notificationType)

    // Acci√≥n recibida desde el Intent (START / STOP)
    val action = intent?.action

    // Any action other than STOP_SERVICE starts tracking, not only START_SERVICE.
    return when (action) {
      // A null intent means a null action, which is treated like STOP. Because START_STICKY
      // restarts the service with a null intent, a service restarted by the system stops itself
      // here.
      STOP_SERVICE, null -> {
        stopService()
        START_STICKY_COMPATIBILITY
      }
      else -> {
        // Validar permisos de ubicaci√≥n antes de iniciar
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
          PackageManager.PERMISSION_GRANTED &&
          ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
          PackageManager.PERMISSION_GRANTED
        ) {
          // One granted permission, fine or coarse, is enough to continue. requestSingleLocation
          // still needs FINE, so with coarse only it skips the immediate fix.
          stopService() // no se puede continuar sin permisos
          return START_STICKY_COMPATIBILITY
        }

        // Guardar referencia global a esta instancia
        instance = this

        // Quitar el callback anterior si el servicio ya estaba rastreando
        if (::locationCallback.isInitialized) {
          stopLocationUpdates()
        }

        // Inicializar cliente de Google Play Services
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Obtener la posici√≥n inmediata
        requestSingleLocation()

        // This must run before startLocationUpdates, which reads the lateinit locationRequest.
        createLocationRequest()   // configurar LocationRequest con intervalo 5s
        // Clearing earlier posts first means a repeated START does not stack a second check loop.
        startLocationCheck()     // iniciar verificaci√≥n de recepci√≥n de ubicaci√≥n

        // Callback donde se reciben las actualizaciones peri√≥dicas
        locationCallback = object : LocationCallback() {
          override fun onLocationResult(locationResult: LocationResult) {
            // When a batch arrives, only its first location is considered.
            val loc = locationResult.locations.firstOrNull() ?: return
            // Solo reemplazar la ubicaci√≥n si es mejor que la anterior
            if (utilsMaps.isBetterLocation(loc, lastKnownLocation)) {
              lastKnownLocation = loc
              sendLocationBroadcast(loc)   // enviar ubicaci√≥n actualizada a la app
            }
          }
        }

        // Evitar que el CPU se duerma mientras se emiten ubicaciones
        acquireWakeLock()

        // Iniciar obtenci√≥n de ubicaci√≥n GPS
        startLocationUpdates()

        START_STICKY
      }
    }
  }

  /**
   * Detiene las actualizaciones y finaliza el servicio foreground.
   */
  fun stopService() {
    // A STOP can arrive before any START set up the client. Without this guard, the uninitialized
    // lateinit would throw.
    if (::fusedLocationClient.isInitialized) {
      stopLocationUpdates()
    }
    instance = null
    // STOP_FOREGROUND_REMOVE also dismisses the persistent notification.
    stopForeground(STOP_FOREGROUND_REMOVE)
    stopSelf()
    Log.d(TAG, "Stopping service")
  }

  /**
   * Configuraci√≥n ajustada: ubicaciones precisas e intervalo de 5s.
   */
  private fun createLocationRequest() {
    locationRequest = LocationRequest.Builder(
      Priority.PRIORITY_HIGH_ACCURACY,
      5000L
    )
      .setMinUpdateIntervalMillis(3000L) // m√≠nimo entre actualizaciones: 3s
      .setMinUpdateDistanceMeters(0f)    // sin restricci√≥n de distancia
      .setWaitForAccurateLocation(true)  // intentar esperar una ubicaci√≥n precisa
      .build()
  }

  /**
   * Registra las actualizaciones continuas de ubicaci√≥n GPS.
   */
  private fun startLocationUpdates() {
    // Updates arrive on the main looper, as do the check runnable and the lastLocation listener.
    // This class therefore reads and writes lastKnownLocation from one thread.
    fusedLocationClient.requestLocationUpdates(
      locationRequest,
      locationCallback,
      Looper.getMainLooper()
    )
    Log.d(TAG, "Start Location $instance")
  }

  /**
   * Detiene el registro GPS.
   */
  private fun stopLocationUpdates() {
    fusedLocationClient.removeLocationUpdates(locationCallback)
  }

  /**
   * Solicitud de posici√≥n flexible cuando el sistema a√∫n no entrega una nueva
   * actualizaci√≥n GPS o para obtener un valor inicial inmediato.
   */
  private fun requestSingleLocation() {
    if (ActivityCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      // This returns the cached fix without starting a new one, and it can be null.
      val task = fusedLocationClient.lastLocation
      task.addOnSuccessListener { loc: Location? ->
        if (loc != null) {
          if (utilsMaps.isBetterLocation(loc, lastKnownLocation)) {
            lastKnownLocation = loc
            sendLocationBroadcast(loc)
            // Si recibi√≥ loc reinicia el timer
            restartLocationUpdateTimer()

          }
        } else {
          Log.e(TAG, "Error requestSingleLocation")
        }
      }
    }
  }

  /**
   * Inicia el loop que revisa si se est√° recibiendo ubicaci√≥n.
   */
  private fun startLocationCheck() {
      locationCheckHandler.removeCallbacksAndMessages(null)
      locationCheckHandler.post(locationCheckRunnable)
  }

  /**
   * Detiene el loop de verificaci√≥n de ubicaci√≥n.
   */
  private fun stopLocationCheck() {
      locationCheckHandler.removeCallbacksAndMessages(null)
  }


  /**
   * Reinicia el timer de actualizaci√≥n cuando llega una nueva ubicaci√≥n.
   */
  private fun restartLocationUpdateTimer() {
      // Reiniciar el loop (remueve callbacks previos y vuelve a iniciar)
      startLocationCheck()
  }

  /**
   * Destroy: libera el WakeLock y detiene la verificacion de ubicacion
   */
  override fun onDestroy() {
    // Location updates are removed in stopService, not here.
    super.onDestroy()
    releaseWakeLock()
    stopLocationCheck()
  }

  /**
   * Env√≠a ubicaci√≥n actualizada a toda la aplicaci√≥n mediante LocalBroadcastManager.
   */
  private fun sendLocationBroadcast(location: Location) {
    UtilsLocation.updateLastLocation(location)
    // Receivers must match the literal action "LOCATION_UPDATED" and the extra "location".
    val intent = Intent("LOCATION_UPDATED").apply {
      putExtra("location", location)
    }
    // Delivery is limited to receivers inside this process.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
  }

  /**
   * Construye la notificaci√≥n persistente que exige Android
   * para servicios foreground que acceden a ubicaci√≥n.
   */
  private fun createNotification(): Notification {
      val activityIntent = Navigator.getSplashActivityIntent(this)
      // Tapping the notification clears the current task and reopens the app at the splash screen.
      activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      // Android 12+ requires a mutability flag on every PendingIntent.
      val pendingIntent = PendingIntent.getActivity(
          this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE
      )
      // On API 26+ the notification appears only if a channel with id "Channel2" was already
      // created.
      val builder = NotificationCompat.Builder(this, "Channel2")
          .setContentTitle(getString(R.string.my_location))
          .setContentText(getString(R.string.requesting_constant_location))
          .setContentIntent(pendingIntent)
          .setCategory(Notification.CATEGORY_SERVICE)
          .setOngoing(true)
          .setSmallIcon(R.drawable.ic_frontal_bus)
      return builder.build()
  }

  // ------------------------------------------------------
  // WAKE LOCK ‚Üí evitar que el CPU se duerma con la app en background
  // ------------------------------------------------------
  private fun acquireWakeLock() {
      // A lock already held is kept, so repeated STARTs never acquire twice.
      if (wakeLock == null || wakeLock?.isHeld == false) {
          val powerManager = getSystemService(POWER_SERVICE) as PowerManager
          wakeLock = powerManager.newWakeLock(
              PowerManager.PARTIAL_WAKE_LOCK,
              wakeLockTag
          )
          // There is no timeout, so the lock stays held until releaseWakeLock runs in onDestroy.
          wakeLock?.acquire()
          Log.d(TAG, "acquireWakeLock")
      }
  }

  private fun releaseWakeLock() {
      // Releasing a lock that is not held throws, hence the isHeld check.
      wakeLock?.takeIf { it.isHeld }?.release()
      wakeLock = null
      Log.d(TAG, "releaseWakeLock")
  }

  /**
   * No usamos binding, el servicio es unidireccional.
   */
  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  companion object {
      private const val TAG = "MyLocationService"

      // Instancia global del servicio para acceder desde otros componentes
      @get:JvmName("instance") @set:JvmName("instance")
      var instance: MyLocationService? = null
      fun getInstance(): MyLocationService? = instance

      // Acciones que recibe el servicio desde Intents
      const val START_SERVICE = "START"
      const val STOP_SERVICE = "STOP"

      // Tiempo sin obtener la ubicaci√≥n reviza si debe continuar con busqueda de ubicacion
      const val LOCATION_RETRY_TIME = 6000L
  }
}
