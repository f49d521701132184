/*
 * Builds the About screen on top of SharedViewModelFragment, which supplies the toolbar through
 * the getTitle, getLeftIcon and hasToolbar overrides. createContent inflates the layout and keeps
 * its binding in a field. initViews fills in the texts, rounds the cards and attaches click
 * listeners, and initData starts the avatar load. Both initViews and initData reach views only
 * through the nullable binding, so they change nothing while it is null. Each listener receives
 * the fragment itself, and some also receive an integer argument.
 */
package ink.trantor.coneplayer.ui.personal.settings.about

import ui.about.AboutClickListener
import aboutactions.ChangelogClickListener
import aboutactions.CopyIdLongClickListener
import aboutactions.FeedbackClickListener
import aboutactions.GithubClickListener
import ui.about.SettingsClickListener
import aboutactions.WebsiteClickListener
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import app.playback.ui.LaunchClickListener
import app.playback.ui.MultiActionClickListener
import app.settings.handlers.SharedViewModelFragment
import app.lyrics.share.ActionClickListener
import app.lyrics.share.LyricsClickListener
import sharing.LyricsShareClickListener
import app.lyrics.share.ShareClickListener
import io.noties.markwon.Markwon
import viewbinding.AboutBinding
import app.viewmodel.VersionInfoViewModel
import animation2.setSquircleOutline
import animation2.show

class AboutFragment : SharedViewModelFragment() {
    @JvmField
    var binding: AboutBinding? = null
    /**
     * activityViewModels scopes the ViewModel to the host activity, so fragments in the same
     * activity share one instance.
     */
    val viewModel: VersionInfoViewModel by activityViewModels()
    
    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.about_app)
    override fun getLeftIcon(): Int = R.drawable.ic_arrow_back
    /**
     * The toolbar's back arrow runs the base class's default action.
     */
    override fun onLeftIconClick() = submitDefaultAction()
    override fun hasToolbar(): Boolean = true

    /**
     * attachToRoot is false, so the view is not added to container here; it is returned instead.
     * The binding is stored first so the later hooks can reach the views.
     */
    override fun createContent(container: FrameLayout): View {
        val aboutBinding = AboutBinding.inflate(layoutInflater, container, false)
        binding = aboutBinding
        return aboutBinding.root
    }

    override fun initViews() {
        binding?.apply {
            aboutTitle.setText(R.string.app_name)
            appName.setText(R.string.history)
            appDescription.apply {
                // The description is Markdown, rendered by Markwon rather than plain setText.
                Markwon.create(MyApplication.GlobalPrefs.getInstance())
                    .setMarkdown(this, ArtworkUtils.getStringById(R.string.app_description))
            }
            // Each card and button gets a squircle outline with the same global corner radius from
            // AppSettings, keeping their corners consistent.
            setSquircleOutline(github, AppSettings.getGlobalCornerRadius())
            setSquircleOutline(website, AppSettings.getGlobalCornerRadius())
            setSquircleOutline(privacy, AppSettings.getGlobalCornerRadius())
            setSquircleOutline(banner, AppSettings.getGlobalCornerRadius())
            setSquircleOutline(website, AppSettings.getGlobalCornerRadius())
            setSquircleOutline(card2, AppSettings.getGlobalCornerRadius())
            setSquircleOutline(feedbackButton, AppSettings.getGlobalCornerRadius())
            // version_format takes three arguments: the version name string, a version-code string
            // built from a fixed build label, and the uppercased channel name.
            versionInfo.text = ArtworkUtils.getFormattedString(
                R.string.version_format,
                ArtworkUtils.getStringById(R.string.app_version),
                ArtworkUtils.getFormattedString(R.string.version_code, "v1.1.5(bebf5546)"),
                "formal".uppercase()
            )
            loadingIndicator.playAnimation()
        }
        
        binding?.coneAvatar?.setOnClickListener(LyricsShareClickListener(this, 1))
        binding?.websiteItem?.setOnClickListener(WebsiteClickListener(this))
        binding?.githubLink?.setOnClickListener(GithubClickListener(this))
        binding?.versionChecker?.setOnClickListener(ChangelogClickListener(this))
        binding?.privacyItem?.setOnClickListener(AboutClickListener(this, 0))
        // versionChecker carries a separate click listener and long-click listener, so a tap and a
        // long press run different actions.
        binding?.versionChecker?.setOnLongClickListener(CopyIdLongClickListener(this))
        binding?.uuidValue?.apply {
            // The UUID shown here is read from the global preference key "settings_uuid".
            text = MyApplication.GlobalPrefs.getGlobalString("settings_uuid")
        }
        binding?.uuidValue?.setOnClickListener(SettingsClickListener(this, 0))
        binding?.fileInfoButton?.setOnClickListener(ActionClickListener(this, 1))
        binding?.topAppBar?.setOnClickListener(ShareClickListener(this, 1))
        binding?.headerImage?.setOnClickListener(LyricsClickListener(this, 2))
        binding?.lyricsDate?.setOnClickListener(LaunchClickListener(this, 1))
        binding?.scrollContainer?.setOnClickListener(MultiActionClickListener(this, 1))
        val showParticles = AppSettings.showProgressBarParticles
        // show is applied to feedbackButton only when the binding exists.
        binding?.let { 
            show(it.feedbackButton)
        }
        binding?.feedbackButton?.setOnClickListener(FeedbackClickListener(this))
    }

    /**
     * The callback reads binding when it runs, not when the load starts. If binding is null at
     * that point, the image is not set.
     */
    override fun initData() {
        // The avatar loads asynchronously and is shown once it arrives.
        ArtworkUtils.loadImageAsync("https://assets.example/images/avatar.webp", requireContext()) { binding?.coneAvatar?.setImageDrawable(it) }
    }

}
