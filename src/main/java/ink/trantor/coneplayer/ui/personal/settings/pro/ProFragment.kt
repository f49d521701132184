/*
 * Shows the pro-upgrade settings screen as content inside the toolbar container from
 * SharedViewModelFragment. createContent inflates the layout and stores binding, which every other
 * method reads. initViews asks ActiveCodeVerifier whether a code is valid. If one is, it goes
 * straight to the unlocked look without animation. Otherwise it attaches the purchase and
 * code-entry click listeners and fades both controls in. showProState swaps the title, crown
 * animation and controls to the unlocked look, and when animated it also plays a celebration
 * animation that fades out when it ends.
 */
package ink.trantor.coneplayer.ui.personal.settings.pro

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import app.settings.handlers.SharedViewModelFragment
import app.ui.binding.ProFragmentBinding
import animation2.fadeIn
import animation2.fadeOut
import animation2.fadeOutAndHide
import animation2.hide
import animation2.setSquircleOutline
import app.pro.ActiveCodeVerifier
import app.pro.ProAddCodeClickListener
import app.pro.ProUpgradeClickListener
import app.pro.ProUuidCopyListener

class ProFragment : SharedViewModelFragment(){
    /**
     * Assigned only in createContent, so any access before the layout is inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProFragmentBinding

    /**
     * On any broadcast it switches to the unlocked state with the celebration, ignoring the
     * intent's contents.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            showProState(true)
        }
    }

    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.pro_title)
    override fun getLeftIcon(): Int = R.drawable.back_white
    override fun initData() {
    }

    override fun initViews() {
        binding.shareSettingContainerCard.setSquircleOutline(AppSettings.globalCornerRadius)
        // The long-press listener on the crown is attached whether or not the code is valid.
        binding.ltCrown.setOnLongClickListener(
            ProUuidCopyListener(this)
        )

        // When a code is already valid, the purchase and code-entry listeners are never attached.
        if(ActiveCodeVerifier.isActiveCodeValid()){
            showProState(false)
        }else{
            binding.getPro.setOnClickListener(
                ProUpgradeClickListener(this)
            )
            binding.activeCodeText.setOnClickListener(
                ProAddCodeClickListener(this)
            )
            binding.getPro.fadeIn()
            binding.activeCodeText.fadeIn()
        }
    }

    override fun createContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.pro_fragment, parent, false)
        // Stored before returning so initViews and showProState can reach the views.
        binding =  ProFragmentBinding.bind(view)

        return view
    }

    override fun hasToolbar() =true

    override fun onLeftIconClick() {
        submitDefaultAction()
    }


    fun showProState(animated: Boolean){
        binding.tvProTitle.text = ArtworkUtils.getStringById(R.string.unlocked)
        binding.tvProPrice.hide()

        binding.activeCodeWarning.fadeIn()

        binding.ltCrown.setAnimation(R.raw.pro_lottie_yellow)

        binding.activeCodeText.hide()
        binding.getPro.fadeOutAndHide(300)


        // The non-animated path, used from initViews, stops after the static view changes.
        if(animated) {
            binding.ltCelebrate.playAnimation()
            binding.ltCelebrate.fadeIn();

            // Fade the celebration animation out once it has played
            binding.ltCelebrate.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator){}
                    override fun onAnimationEnd(animation: Animator){
                        binding.ltCelebrate.fadeOut()
                    }
                    override fun onAnimationCancel(animation: Animator){}
                    override fun onAnimationRepeat(animation: Animator){}
                })
        }
    }
}
