/*
 * Runs the splash screen: it checks permissions first, then either shows the permission buttons or
 * starts the splash. On API 33 and above it needs both audio and notification permissions; below
 * that it needs only external storage. The splash step does three things. It may register a
 * default storage folder once. It picks the logo or image from the global settings. It then closes
 * the screen either after a fixed delay or after a media scan reports a result. Closing always
 * goes through openMainAfterDelay, which dispatches ShowLCMView and posts SplashDelayedTask kind
 * 0, and that task fades the root out over 300 ms.
 */
package app.splash

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import animation2.hide
import animation2.show
import app.callback.ScanDoneCallback
import app.databinding.SplashBinding
import app.image.launchOnMain
import app.image.launchOnIo
import app.image.showToast
import app.launch.MediaScanner
import app.settings.handlers.NoOpClickListener
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.StorageViewModel
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import java.io.File

class SplashFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SplashBinding
    /**
     * These activityViewModels delegates share one instance per activity, so other fragments in it
     * see the same state.
     */
    val viewModel: ActionViewModel by activityViewModels()
    private val splashViewModel: SplashViewModel by activityViewModels()
    private val musicVM: AlbumRepository by activityViewModels()
    private val libraryVM: StorageViewModel by activityViewModels()

    companion object {
        // Kept in the companion, so it lives as long as the process and starts true. startSplash
        // skips the scan while this is true and syncMediaWhenStartApp is off, and sets it to true
        // before scanning.
        var splashShown = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SplashBinding.bind(inflater.inflate(R.layout.splash, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // không cho chạm ngoài màn splash
        binding.root.setOnClickListener(NoOpClickListener())

        // The permission result decides at once whether the splash runs or the request buttons
        // appear.
        checkPermissions()
    }

    fun checkPermissions() {
        // Each granted permission has its button disabled on its own. If audio is granted but
        // notifications are denied, the music button shows already permitted, yet both buttons are
        // still shown and the splash does not start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionReadAudio = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.READ_MEDIA_AUDIO)
            val hasNotificationPermission = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.POST_NOTIFICATIONS)

            if (hasNotificationPermission == PackageManager.PERMISSION_GRANTED) {
                binding.btRequestNotificationPermission.setText(R.string.already_permitted)
                binding.btRequestNotificationPermission.isEnabled = false
            }

            if (permissionReadAudio == PackageManager.PERMISSION_GRANTED) {
                binding.btRequestMusicPermission.setText(R.string.already_permitted)
                binding.btRequestMusicPermission.isEnabled = false
            }

            if (permissionReadAudio == PackageManager.PERMISSION_GRANTED &&
                hasNotificationPermission == PackageManager.PERMISSION_GRANTED) {
                startSplash()
            } else {
                showPermissionButtons()
            }
        } else {
            // Below API 33 notifications need no runtime permission, so that button is always
            // marked as already permitted.
            binding.btRequestNotificationPermission.setText(R.string.already_permitted)
            binding.btRequestNotificationPermission.isEnabled = false

            val permissionReadAudio = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE)

            if (permissionReadAudio == PackageManager.PERMISSION_GRANTED) {
                startSplash()
            } else {
                showPermissionButtons()
            }
        }
    }

    fun showPermissionButtons() {
        binding.btRequestMusicPermission.show()
        binding.btRequestNotificationPermission.show()

        binding.btRequestMusicPermission.setOnClickListener(RequestMusicPermissionListener(this))
        binding.btRequestNotificationPermission.setOnClickListener(RequestNotificationPermissionListener(this))
    }

    fun startSplash() {
        // The flag is saved before the background work, so later calls never repeat this first-run
        // setup, even if the insert has not finished.
        if (!AppSettings.initFirstAudioStorage.value) {
            AppSettings.initFirstAudioStorage.saveValue(ArtworkUtils.getMainController(), true)
            launchOnIo {
                // The external storage root is added only when the storage table has no rows.
                if (libraryVM.storageDao.getAll().isEmpty()) {
                    val defaultStorage = Environment.getExternalStorageDirectory().absolutePath
                    libraryVM.addFolderToDb(defaultStorage, ScanDoneCallback(this@SplashFragment, 1))
                }
            }
        }

        // ====== PHẦN SPLASH HÌNH ẢNH, 3 LỰA CHỌN ======
        if (MyApplication.getGlobalInt("splash_settings", 0) == 0) {
            // A splash_settings value of 0 selects logo2. Any other value shows logo1 together
            // with an image.
            binding.logo1.hide()
            binding.logo2.show()
        } else {
            binding.logo1.show()
            binding.logo2.hide()

            // A non-blank custom path wins over daily_splash. A blank value means no custom image
            // is set.
            val customSplashPath = MyApplication.getGlobalString("custom_splash")
            if (customSplashPath.isNotBlank()) {
                binding.splashImage.setImageURI(Uri.fromFile(File(customSplashPath)))
            } else {
                // daily_splash is read right after loadSplash is called, so the screen shows
                // whatever path is stored at that moment.
                splashViewModel.loadSplash()
                val currentSplashPath = MyApplication.getGlobalString("daily_splash")
                if (currentSplashPath.isNotBlank()) {
                    binding.splashImage.setImageURI(Uri.fromFile(File(currentSplashPath)))
                }
            }
        }

        // Nếu không sync media khi mở app và splashShown -> chờ 800ms rồi tắt splash
        if (!AppSettings.syncMediaWhenStartApp.value && splashShown) {
            // Returning here skips loadData and the media scan entirely.
            openMainAfterDelay()
            return
        }

        splashShown = true

        musicVM.loadData()

        // Chạy scan media trong background
        launchOnIo {
            val prefs = MyApplication.getInstance()

            // Lấy danh sách bài hát hiện có, dạng Map<path, lastModified>
            val songsFromDb = libraryVM.getAllAudio().associateTo(mutableMapOf()) {
                it.path to it.dateModified
            }

            // Scan với callback
            prefs.verifySignatureAndScan(
                object : MediaScanner.ScanListener {
                    override fun onScanResult(msg: String, result: Boolean) {
                        // The listener may be called off the main thread, so the view work and the
                        // toast are moved to the main thread.
                        launchOnMain {
                            // Khi scan xong -> tắt splash sau delay
                            openMainAfterDelay()
                            if (msg.isNotBlank()) {
                                showToast(msg)
                            }
                        }
                    }

                    // Only onScanResult closes the splash. Finish and path events do nothing here.
                    override fun onScanFinished() {
                    }

                    override fun onPathFound(msg: String) {
                    }
                },
                songsFromDb // Map<String, Long>: path -> lastModified
            )
        }
    }

    /**
     * Đợi 800ms rồi tắt splash (fade out).
     */
    fun openMainAfterDelay() {
        // The fade is posted on the root view. It starts 800 ms after this call and takes 300 ms,
        // so the root reaches alpha 0 about 1.1 s after the event is dispatched.
        viewModel.dispatch(UiEvent.ShowLCMView)

        // Delay 800ms rồi cho alpha giảm dần
        binding.root.postDelayed(SplashDelayedTask(this, 0), 800)
    }
}
