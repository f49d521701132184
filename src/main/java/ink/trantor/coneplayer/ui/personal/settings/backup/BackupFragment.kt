/*
 * Backup and restore screen that binds fragment_backup and wires each row and the auto-backup
 * switch to listener objects that receive this fragment. It observes storeFlow on a WebDAV view
 * model shared at activity scope. Two result launchers are registered: one for a started activity
 * at construction, and one for opening a document in onCreate, whose result goes to
 * BackupUriCallback. Restoring reads the chosen URI and hands the stream to DatabaseBackup, then
 * reports the outcome as a toast.
 */
package ink.trantor.coneplayer.ui.personal.settings.backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.activityViewModels

import animation2.setSquircleOutline

import app.db.backup.DatabaseBackup

import app.image.launchOnMain

import app.settings.handlers.BindingUpdateFunction
import app.settings.handlers.SharedViewModelFragment

import app.ui.ActionClickListener3

import app.ui.binding.FragmentBackupBinding

import app.viewmodel.WebDavViewModel

import backup.BackupActionClickListener
import backup.BackupExportCallback
import backup.BackupResultCallback
import backup.BackupRestoreClickListener
import backup.BackupRunClickListener
import backup.BackupSwitchListener
import backup.BackupUriCallback
import backup.WebDavSettingsDialogClickListener

import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringResource
import ink.trantor.coneplayer.showToastResource

import java.io.File
import kotlin.coroutines.Continuation

import androidx.activity.result.ActivityResultLauncher

import androidx.activity.result.contract.ActivityResultContracts

class BackupFragment : SharedViewModelFragment() {
    /**
     * activityViewModels scopes this WebDavViewModel to the host activity rather than to this
     * fragment.
     */
    val viewModel: WebDavViewModel by activityViewModels()
    override fun getTitle() = R.string.backup_restore.getStringResource()
    override fun getLeftIcon() = R.drawable.dr_back

    /** 布局的视图绑定，在 createContent 中赋值。 */
    @JvmField var binding: FragmentBackupBinding? = null

    /**
     * Every call uses ?. so nothing is set up while binding is still null, that is before
     * createContent has assigned it.
     */
    override fun initViews() {
        binding?.layout7?.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding?.layout5?.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding?.layout6?.setOnClickListener(WebDavSettingsDialogClickListener(this))
        binding?.layout4?.setOnClickListener(BackupActionClickListener(this))
        binding?.layout3?.setOnClickListener(BackupRestoreClickListener(this))
        binding?.autoBackupSwitch?.setOnCheckedChangeListener(BackupSwitchListener(this))
        binding?.layout2?.setOnClickListener(BackupRunClickListener(this))
        binding?.layout1?.setOnClickListener(ActionClickListener3(this, 1))
    }

    override fun initData() {
        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.storeFlow.observe(viewLifecycleOwner, BindingUpdateFunction(this, 1))
    }

    /**
     * 异步检查 WebDAV 连接。
     *
     * @param callback 用于接收检查结果。
     */
    fun checkWebDavConnection(callback: (Boolean) -> Unit) {
        // With no stored configuration the method returns before testing, and the callback is
        // never invoked.
        viewModel.storeFlow.value ?: return // 没有配置 → 直接返回
        viewModel.testConnection(BackupResultCallback(callback, this))
    }

    override fun hasToolbar() = true
    override fun onLeftIconClick() {
        submitDefaultAction()
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var filePickerLauncher: ActivityResultLauncher<Array<String>>
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            BackupExportCallback(this))
    var backupFile: File? = null

    /**
     * The document picker is registered here because Activity Result API launchers must be
     * registered before the fragment reaches the STARTED state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 选择文件时回调
        filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(),
            BackupUriCallback(this))
    }

    override fun createContent(container: FrameLayout): View {
        val rootView =
            LayoutInflater.from(requireContext()).inflate(R.layout.fragment_backup,
                container,
                false)

        // Stores the binding that initViews reads through its ?. calls.
        binding = FragmentBackupBinding.bind(rootView)
        return rootView
    }

    /** 从所选文件恢复数据库，完成后提示结果。 */
    suspend fun restoreFromUri(uri: Uri?, fragment: BackupFragment) {
        // A null uri or a null stream from openInputStream ends the call without any toast, and
        // use closes the stream once restoreDatabase returns.
        if (uri != null) {
            val context: Context = MyApplication.context
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                DatabaseBackup.restoreDatabase(context,
                    inputStream,
                    object : DatabaseBackup.BackupCallback {
                        override fun onSuccess(backupFile: File) {
                            // Each outcome shows a toast through launchOnMain on the given
                            // fragment; failure shows the backup_failed string, not a
                            // restore-specific one.
                            fragment.launchOnMain {
                                R.string.restore_success.showToastResource()
                            }
                        }

                        override fun onFailure() {
                            fragment.launchOnMain {
                                R.string.backup_failed.showToastResource()
                            }
                        }
                    })
            }
        }
    }


}

/** Restores the database from the picked file (BackupUriCallback launches it on the fragment). */
class RestoreBackupJob(
    private val uri: Uri?,
    private val fragment: BackupFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    /**
     * Delegates straight to restoreFromUri, passing the same fragment as both receiver and
     * argument.
     */
    override suspend fun invoke() = fragment.restoreFromUri(uri, fragment)
}
