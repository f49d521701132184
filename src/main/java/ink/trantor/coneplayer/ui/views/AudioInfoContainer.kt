/*
 * A tappable FrameLayout that cycles which of four info panels is faded in, and keeps the current
 * position as a global int so the same panel shows again later. Construction reads the saved
 * position, inflates the layout, binds the child views and calls advanceInfo once. From then on,
 * each tap calls advanceInfo, which uses infoIndex mod 5 to pick the panel, saves that value and
 * then increments infoIndex. updateQualityInfo is separate from the cycle: it fills in the quality
 * icon and text, bolds each bit-depth or sample-rate mark, and shows the quality container.
 */
package ink.trantor.coneplayer.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import animation2.fadeLayout
import animation2.setImageFromResource
import animation2.show
import app.ui.binding.AudioInfoBinding
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById

class AudioInfoContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * Counts positions from the saved start; only its value mod 5 matters, so it may grow past 4.
     */
    private var infoIndex = 0
    /**
     * The alpha given to the one selected panel; every other panel fades to 0.
     */
    private val dimAlpha = 0.6F
    private lateinit var binding: AudioInfoBinding

    init {
        // Falls back to defaultIndex when no position has been saved.
        infoIndex = MyApplication.getGlobalInt("key_audio_extra_info_index", defaultIndex)
        // Inflating with this as the parent attaches the children, so findRequiredView can locate
        // them below.
        LayoutInflater.from(context).inflate(R.layout.view_audio_info_container, this)
        // The binding has to exist before advanceInfo runs at the end of init, because every
        // branch reads it.
        binding = AudioInfoBinding(
            this,
            findRequiredView(R.id.audio_decode_container),
            findRequiredView(R.id.audio_format_container),
            findRequiredView(R.id.headphone_container),
            findRequiredView(R.id.iv_hp_cert),
            findRequiredView(R.id.iv_quality),
            findRequiredView(R.id.quality_container),
            findRequiredView(R.id.audio_decode_text),
            findRequiredView(R.id.audio_format_text),
            findRequiredView(R.id.hp_cert_title_text),
            findRequiredView(R.id.info_text)
        )
        setOnClickListener {
            advanceInfo()
        }
        // Shows the saved panel at once and leaves infoIndex one past it; a saved 2 shows the
        // decode panel and sets infoIndex to 3.
        advanceInfo()
    }

    // Looks up a child view and fails the same way a generated view binding does
    private fun <T : View> findRequiredView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    // Shows the next extra info panel and remembers which one is shown
    fun advanceInfo() {
        // An index of 7 gives 7 % 5 = 2, the decode panel.
        when (infoIndex % 5) {
            0 -> {
                fadeLayout(binding.qualityContainer, dimAlpha)
                fadeLayout(binding.audioFormatContainer, 0f)
                fadeLayout(binding.audioDecodeContainer, 0f)
                fadeLayout(binding.headphoneContainer, 0f)
                // Each branch stores the reduced value 0 to 4 rather than infoIndex itself.
                MyApplication.putGlobalInt(0, "key_audio_extra_info_index")
            }

            1 -> {
                fadeLayout(binding.qualityContainer, 0f)
                fadeLayout(binding.audioFormatContainer, dimAlpha)
                fadeLayout(binding.audioDecodeContainer, 0f)
                fadeLayout(binding.headphoneContainer, 0f)
                MyApplication.putGlobalInt(1, "key_audio_extra_info_index")
            }

            2 -> {
                fadeLayout(binding.qualityContainer, 0f)
                fadeLayout(binding.audioFormatContainer, 0f)
                fadeLayout(binding.audioDecodeContainer, dimAlpha)
                fadeLayout(binding.headphoneContainer, 0f)
                MyApplication.putGlobalInt(2, "key_audio_extra_info_index")
            }

            3 -> {
                fadeLayout(binding.qualityContainer, 0f)
                fadeLayout(binding.audioFormatContainer, 0f)
                fadeLayout(binding.audioDecodeContainer, 0f)
                fadeLayout(binding.headphoneContainer, dimAlpha)
                MyApplication.putGlobalInt(3, "key_audio_extra_info_index")
            }

            // Position 4 fades all four panels to 0.
            4 -> {
                fadeLayout(binding.qualityContainer, 0f)
                fadeLayout(binding.audioFormatContainer, 0f)
                fadeLayout(binding.audioDecodeContainer, 0f)
                fadeLayout(binding.headphoneContainer, 0f)
                MyApplication.putGlobalInt(4, "key_audio_extra_info_index")
            }
        }
        // The increment comes after the save, so the stored value is the panel now showing.
        infoIndex++
    }

    // 更新音质信息显示
    fun updateQualityInfo(qualityStringId: Int, iconResId: Int) {
        setImageFromResource(binding.ivQuality, iconResId)
        val qualityText = getStringById(qualityStringId)
        val spannableText = SpannableString(qualityText)
        if (qualityText.isNotEmpty()) {
            // Each position found starts a five-character bold span, and the search resumes right
            // after it. A hit at 3 bolds characters 3 to 7 and resumes at 8. A result of -1 ends
            // the loop.
            // The searched text was lost in decompiling (an inlined StringsKt call); bit depths and
            // sample rates ("24bit", "96kHz") are the five-character marks of a quality text.
            val mark = Regex("\\d\\d(bit|kHz)")
            // -1 means no match, which the loop treats as the end.
            var matcher = mark.find(qualityText)?.range?.first ?: -1
            while (matcher != -1) {
                val start = matcher
                // Five characters is the length of any match: two digits plus "bit" or "kHz". In
                // "24bit/96kHz", the first hit is at 0 and bolds 0 to 5.
                val end = matcher + 5
                spannableText.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                matcher = matcher + 5

                // In the same example, searching from 5 finds 6, bolds 6 to 11, and the next
                // search returns -1.
                matcher = mark.find(qualityText, matcher)?.range?.first ?: -1
            }
        }
        // An empty quality text still replaces the old text, with no spans.
        binding.infoText.text = spannableText
        show(binding.qualityContainer)
    }

    companion object {
        /**
         * The first position selects the quality panel.
         */
        const val defaultIndex = 0
    }
}
