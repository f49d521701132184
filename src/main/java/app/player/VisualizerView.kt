/*
 * Draws audio spectrum data in a custom Android view, in one of several animated styles. The
 * waveform bytes are read as pairs of real and imaginary values, and refreshBars turns them, one
 * bin range at a time, into per-bar target heights in pixels. Those ranges can be log-spaced, and
 * the heights can be smoothed. Each onDraw eases the displayed heights toward the targets, derives
 * normalized levels and upward jumps, and draws the chosen style, advancing any peak markers,
 * particles or springs fed by those jumps. onDraw keeps the animation going by calling invalidate
 * while anything still moves, and size or bar-count changes drop the per-bar arrays so they are
 * rebuilt at the new length.
 */
package app.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.graphics.toColorInt
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class VisualizerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    // --- Core Data and State ---
    var waveform: ByteArray? = null
    /**
     * Eased bar heights in pixels that drawing actually uses; each frame onDraw moves them toward
     * targetHeights.
     */
    private var displayHeights: FloatArray? = null
    /**
     * Per-bar goal heights in pixels, measured up from the bottom and clamped to the view height,
     * written by updateBarHeights. Because they are pixel values they must be recomputed whenever
     * the view height changes.
     */
    private var targetHeights: FloatArray? = null
    /**
     * displayHeights divided by the view height, so every entry lies in 0..1; every style draws
     * from these levels.
     */
    private var barLevels: FloatArray? = null
    private var peakHeights: FloatArray? = null // For STEPPED_BLOCKS peak markers, one per bar
    private var barDeltas: FloatArray? = null // Stores the positive change in normalized bar level (0.0 to 1.0)
    /**
     * Spring state for OSCILLATING_LINES: each line's offset in pixels from the vertical center,
     * with its velocity and per-frame force in the next two arrays.
     */
    private var oscillationPositions: FloatArray? = null
    private var oscillationVelocities: FloatArray? = null
    private var oscillationForces: FloatArray? = null
    /**
     * Used by the stepped, classic, mirrored and oscillating-line styles; the visualizer type
     * setter changes its alpha.
     */
    private val barPaint = Paint()
    private val outlinePaint = Paint() // General purpose stroke
    private val fillPaint = Paint()    // General purpose fill for some types
    private val dotPaint = Paint()     // For DOT_PLOT and CIRCULAR_DOTS
    private val peakPaint = Paint()    // For STEPPED_BLOCKS peak marker
    /**
     * Floor for any non-silent bar as a fraction of view height, kept within 0..0.5; the setter
     * recomputes targets so a new floor shows at once.
     */
    var minimumVisualMagnitudeNormalized: Float = 0.0f
        set(value) {
            field = value.coerceIn(0f, 0.5f)
            refreshBars()
            invalidate()
        }
    /**
     * Per-frame easing: a gap wider than fastRiseThreshold pixels closes by smoothingRate of
     * itself each frame, and a smaller gap is snapped shut. The same rule applies when bars fall.
     */
    private val smoothingRate = 0.1f
    private val fastRiseThreshold = 0.5f

    /**
     * Fraction of view height a bar must rise within one frame before PARTICLE_FOUNTAIN counts it
     * as a burst; kept within 0.001..0.2.
     */
    var particleBurstThreshold: Float = 0.0200f
        set(value) {
            field = value.coerceIn(0.001f, 0.2f)
            invalidate()
        }
    var peakMarkerDecayPixelsPerFrame: Float = 1.0f // Pixels to move down per frame
        set(value) {
            field = value.coerceAtLeast(0.0f)
            invalidate()
        }


    // --- Particle Fountain Data ---
    private data class Particle(
        var x: Float = 0f,
        var y: Float = 0f,
        var vx: Float = 0f,      // velocity x (horizontal)
        var vy: Float = 0f,      // velocity y (vertical, usually negative/upwards)
        var radius: Float = 0f,  // Particle size
        var life: Float = 0f,    // Remaining life in frames
        var maxLife: Float = 0f  // Initial life, used for alpha calculation
    )

    /**
     * Live particles for PARTICLE_FOUNTAIN; onDraw appends, moves, fades and removes them, and
     * switching to another type clears the list.
     */
    private val particles = mutableListOf<Particle>()
    private val particlePaint: Paint = Paint()

    /**
     * Drives emission chance, spray spread, particle size and life, and the direction of line
     * kicks.
     */
    private val random = java.util.Random()

    // Configurable Particle Fountain parameters
    var particleSpeedMultiplier: Float = 1.0f

    // Physics parameters
    var particleGravity: Float = 0.6f         // pixels per frame^2
    /**
     * Each frame both velocity components are multiplied by one minus this value, so 0.02 keeps
     * 98% of the speed.
     */
    var particleAirResistance: Float = 0.02f // 0.0 (no resistance) to 1.0 (max resistance)

    // --- Oscillating Lines Configuration ---
    var lineOscillationThreshold: Float = 0.10f
        set(value) {
            // Minimum one-frame rise, as a fraction of view height, that can kick a line; the kick
            // also needs a rise above 0.01.
            field = value.coerceIn(0.001f, 0.2f) // Range from very small change to 20% change
            invalidate()
        }
    var lineOscillationMultiplier: Float = 0.5f // Controls the overall initial velocity from a kick
        set(value) {
            field = value.coerceIn(0.1f, 2.0f)
            invalidate()
        }
    // Physics parameters for Oscillating Lines
    var lineOscillationTension: Float = 0.15f
    /**
     * After forces are added, velocities are multiplied by damping each frame. Tension pulls a
     * line back toward center in proportion to its offset, and coupling pulls it toward the
     * offsets of its left and right neighbours.
     */
    var lineOscillationDamping: Float = 0.90f
    var neighborCouplingTension: Float = 0.48f

    // --- Configurable Properties ---
    var numBars: Int = 64
        set(value) {
            // Changing the count drops every per-bar array. refreshBars rebuilds targets at the
            // new length and onDraw reallocates the rest, so eased heights, peak markers and
            // spring motion all restart from rest.
            field = value.coerceAtLeast(1)
            displayHeights = null
            targetHeights = null
            barLevels = null
            peakHeights = null
            barDeltas = null
            oscillationPositions = null; oscillationVelocities = null; oscillationForces = null
            refreshBars(); invalidate()
        }
    /**
     * When true, bars cover log-spaced bin ranges, so low bins get narrow bars; otherwise each bar
     * covers an equal share of the bins.
     */
    var useLogarithmicDistribution: Boolean = true
        set(value) { field = value; refreshBars(); invalidate() }
    /**
     * Magnitude that maps to full view height; larger values give shorter bars. At 160 and a 400
     * px view, a magnitude of 80 gives a 200 px bar.
     */
    var amplitudeScaleFactor: Float = 160f
        set(value) { field = value.coerceAtLeast(1f); refreshBars(); invalidate() }
    var enableWindowSmoothing: Boolean = true
        set(value) { field = value; refreshBars(); invalidate() }
    var smoothingWindowSize: Int = 5
        set(value) {
            // Only odd sizes of 3 or more are accepted, so the kernel has a center tap; other
            // values are logged and ignored.
            if (value >= 3 && value % 2 == 1) { field = value; refreshBars(); invalidate() }
            else { Log.w("VisualizerView", "Smoothing window size must be an odd number >= 3.") }
        }
    /**
     * The property initializer does not run this setter, so amplitudeScaleFactor keeps its own
     * default until a type is assigned.
     */
    var currentVisualizerType: VisualizerType = VisualizerType.STEPPED_BLOCKS
        set(value) {
            field = value
            // Assigning amplitudeScaleFactor goes through its setter, which recomputes targets at
            // the new scale; mirrored bars also get a low alpha and the others full alpha.
            if (field == VisualizerType.MIRRORED_BARS) {
                 amplitudeScaleFactor = 100f; barPaint.alpha = 80
            } else {
                 amplitudeScaleFactor = 180f; barPaint.alpha = 255
            }
            if (field != VisualizerType.PARTICLE_FOUNTAIN) particles.clear()
            // Leaving OSCILLATING_LINES zeroes the spring state, so lines start at rest when the
            // style is chosen again.
            if (field != VisualizerType.OSCILLATING_LINES) {
                oscillationPositions?.fill(0f)
                oscillationVelocities?.fill(0f)
                oscillationForces?.fill(0f)
            }
            invalidate()
        }

    /**
     * Bar width is slot width divided by 1 + this ratio. With 0.3 and a 20 px slot, a bar is about
     * 15.4 px wide, and the 4.6 px gap is split evenly on both sides.
     */
    private val barGapRatio = 0.3f
    /**
     * Corner radius for bars and lines; stepped blocks use half of it.
     */
    var barRounding: Float = 10f
        set(value) { field = value; invalidate() }
    /**
     * Both circular ratios are fractions of the smaller view side: the first gives the inner
     * radius, the second the outer reach. Their difference is the length of a full-level bar.
     */
    var circularMinRadiusRatio: Float = 0.5f / 3.0f
        set(value) { field = value.coerceIn(0.05f, 0.4f); invalidate() }
    var circularMaxExtensionRatio: Float = 1.0f / 3.0f
        set(value) { field = value.coerceIn(0.1f, 0.5f); invalidate() }

    // Dot Plot Properties
    var dotPlotBaseRadius: Float = 6f
        set(value) { field = value.coerceAtLeast(1f); invalidate() }
    var dotPlotVaryRadius: Boolean = true
        set(value) { field = value; invalidate() }
    /**
     * A dot's radius grows linearly from the base radius at level 0 to base times this factor at
     * level 1.
     */
    var dotPlotMaxRadiusFactor: Float = 2.5f
        set(value) { field = value.coerceAtLeast(1f); invalidate() }

    // Stepped Blocks Properties
    var steppedBlocksNumSteps: Int = 40
        set(value) { field = value.coerceAtLeast(2); invalidate() }
    /**
     * Share of each step slot left empty. With 0.3 and 10 px slots, each drawn block is about 7.7
     * px tall with 2.3 px of space; larger values give thinner blocks.
     */
    var steppedBlocksSpacingRatio: Float = 0.3f
        set(value) { field = value.coerceIn(0f, 0.5f); invalidate() }
    var peakBlockEnabled: Boolean = true
        set(value) { 
            field = value
            if (currentVisualizerType == VisualizerType.STEPPED_BLOCKS) {
                // Disabling moves every marker to the bottom edge, where it is not drawn; this
                // happens only while STEPPED_BLOCKS is the current type.
                if (!value && height > 0) peakHeights?.fill(height.toFloat()) // Reset to bottom if disabled
                invalidate()
            }
        }

    // Circular Dots Style Properties
    var circularDotsBaseRadius: Float = 4f
        set(value) { field = value.coerceAtLeast(1f); invalidate() }
    var circularDotsVaryRadius: Boolean = true
        set(value) { field = value; invalidate() }
    var circularDotsMaxRadiusFactor: Float = 3f
        set(value) { field = value.coerceAtLeast(1f); invalidate() }

    // --- Initialization ---
    init {
        // Default colors; each set*Color method later replaces a paint's whole color, alpha
        // included.
        particlePaint.apply {
            color = "#00E5FF".toColorInt() // Cyan
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        barPaint.apply { color = "#AAFFFFFF".toColorInt(); style = Paint.Style.FILL; isAntiAlias = true }
        outlinePaint.apply { color = "#CCFFFFFF".toColorInt(); style = Paint.Style.STROKE; strokeWidth = 5f; isAntiAlias = true; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND }
        fillPaint.apply { color = "#66FFFFFF".toColorInt(); style = Paint.Style.FILL; isAntiAlias = true }
        dotPaint.apply { color = "#E0E0E0".toColorInt(); style = Paint.Style.FILL; isAntiAlias = true }
        peakPaint.apply { color = Color.YELLOW; style = Paint.Style.FILL; isAntiAlias = true }
    }

    // --- Public Methods ---
    var blur: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)

            // RenderEffect needs API 31 (S). The value is always stored, and the effect is set
            // at once; a radius of 0 clears it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    setRenderEffect(
                        if (field == 0f) null else android.graphics.RenderEffect.createBlurEffect(
                            field,
                            field,
                            Shader.TileMode.MIRROR
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Paint.setColor also sets alpha, so a color set here replaces the low alpha that
     * MIRRORED_BARS applies.
     */
    public fun setBarColor(color: Int) { barPaint.color = color; invalidate() }
    public fun setDotColor(color: Int) { dotPaint.color = color; invalidate() }
    public fun setFillColor(color: Int) {fillPaint.color = color; invalidate() }
    public fun setWaveColor(color: Int) { outlinePaint.color = color; invalidate() }

    public fun setPeakBlockColor(color: Int) {
        peakPaint.color = color
        invalidate()
    }

    // Controls whether to fill the waveform path in the WAVEFORM style
    var fillWaveform: Boolean = false
        set(value) {
            field = value
            // Only invalidate if the current style is affected
            if (currentVisualizerType == VisualizerType.WAVEFORM) {
                invalidate()
            }
        }

    /**
     * Only the RGB part of this color lasts while particles draw, since each particle overwrites
     * the paint's alpha with its own fade.
     */
    fun setParticleColor(color: Int) {
        particlePaint.color = color
        invalidate()
    }

    /**
     * Splits the bins into numBars equal runs and fills heights with the largest bin magnitude in
     * each run, scaled to pixels; bin 0 is included. With 512 bins and 64 bars each bar covers 8
     * bins, so bar 1 reads bins 8..15. When there are more bars than bins, each bar takes one bin
     * and the bars past the last bin stay at zero.
     */
    private fun computeLinearBars(waveformBytes: ByteArray, numSamples: Int, heights: FloatArray) {
        if (numBars == 0 || numSamples == 0) { heights.fill(0f); return }
        val samplesPerBar = (numSamples.toFloat() / numBars).coerceAtLeast(1f)

        for (i in 0 until numBars) {
            val startIdx = (i * samplesPerBar).toInt()
            // The end stops one short of the next bar's start, so runs do not overlap, and it
            // never passes the last bin.
            val endIdx = (((i + 1) * samplesPerBar).toInt() - 1).coerceAtMost(numSamples - 1)
            var maxMagnitudeInBar = 0f

            if (startIdx <= endIdx) {
                for (k in startIdx..endIdx) {
                    if (k >= 0 && k * 2 + 1 < waveformBytes.size) {
                        val real = waveformBytes[k * 2].toDouble()
                        val imaginary = waveformBytes[k * 2 + 1].toDouble()
                        val magnitude = hypot(real, imaginary).toFloat()
                        if (magnitude > maxMagnitudeInBar) {
                            maxMagnitudeInBar = magnitude
                        }
                    }
                }
            }

            // Bytes are signed, so a magnitude tops out near 181, the hypot of -128 and -128; the
            // scale factor maps magnitude to a share of the view height.
            var barHeight = (maxMagnitudeInBar / amplitudeScaleFactor) * height
            val minVisualHeightAbsolute = height * minimumVisualMagnitudeNormalized

            // Any bar with real energy is lifted to the minimum visible height, while a silent bar
            // stays at 0.
            if (minimumVisualMagnitudeNormalized > 0f && barHeight < minVisualHeightAbsolute && maxMagnitudeInBar > 0.00001f) {
                barHeight = minVisualHeightAbsolute
            }

            heights[i] = barHeight.coerceIn(0f, height.toFloat())
        }
    }

    /**
     * Rebuilds targetHeights from the byte pairs, and null input zeroes every target. Otherwise
     * raw per-bar heights come from log-spaced or equal bin ranges, and the minimum visible height
     * is applied. When smoothing is on and there are at least as many bars as taps, a symmetric
     * filter then spreads each height into its neighbours. Results are in pixels and depend on the
     * current view height.
     */
    private fun updateBarHeights(waveformBytes: ByteArray?) {
        if (waveformBytes == null) {
            if (targetHeights == null || targetHeights!!.size != numBars) {
                targetHeights = FloatArray(numBars)
            }
            targetHeights!!.fill(0f)
            return
        }

        val newHeightsSource = FloatArray(numBars)
        val numSamples = waveformBytes.size / 2

        if (numSamples == 0) {
            newHeightsSource.fill(0f)
        } else {
            if (useLogarithmicDistribution) {
                // Log spacing starts at bin 1, so bin 0 never feeds a bar on this path, and it
                // ends at the last bin.
                val lowFreqStartIndex = 1
                var highFreqEndIndex = (numSamples - 1).coerceAtLeast(1)

                if (highFreqEndIndex < lowFreqStartIndex || numBars == 0) {
                    newHeightsSource.fill(0f)
                } else {
                    val logStart = ln(lowFreqStartIndex.toDouble().coerceAtLeast(1.0))
                    val logEnd = ln(highFreqEndIndex.toDouble().coerceAtLeast(1.0 + 0.000001))
                    val logRange = logEnd - logStart

                    // A log range near zero means bin 1 is the only usable bin. With several bars
                    // that case falls back to equal splitting, while a single bar takes the lone
                    // bin below.
                    if (logRange <= 0.000001 && (highFreqEndIndex != lowFreqStartIndex || numBars != 1)) {
                        computeLinearBars(waveformBytes, numSamples, newHeightsSource)
                    } else {
                        // Bars claim consecutive bin ranges; previousEndBin is the last bin
                        // already used.
                        var previousEndBin = lowFreqStartIndex - 1

                        for (i in 0 until numBars) {
                            val targetCumulativeLogFraction = (i + 1.0) / numBars

                            val currentEndBin =
                                if (logRange > 0.000001) {
                                    // Bar i ends at the bin whose log reaches (i+1)/numBars of the
                                    // log span, but always at least one bin past the previous bar
                                    // and never past the last bin. With 512 bins and 64 bars, bar
                                    // 0 ends at exp(ln 511 / 64), about 1.10, so it takes bin 1.
                                    // Bar 1 computes 1.21 but is pushed to bin 2. Early bars thus
                                    // get one bin each, and later bars cover ever wider ranges.
                                    exp(logStart + targetCumulativeLogFraction * logRange).toInt()
                                            .coerceAtLeast(previousEndBin + 1)
                                            .coerceAtMost(highFreqEndIndex)
                                } else {
                                    highFreqEndIndex
                                }

                            val barStartIndex = previousEndBin + 1

                            var maxMagnitudeInBar = 0f
                            if (barStartIndex <= currentEndBin && barStartIndex <= highFreqEndIndex && barStartIndex < numSamples) {
                                for (k in barStartIndex..currentEndBin) {
                                    if (k * 2 + 1 < waveformBytes.size) {
                                        val real = waveformBytes[k * 2].toDouble()
                                        val imaginary = waveformBytes[k * 2 + 1].toDouble()
                                        val magnitude = hypot(real, imaginary).toFloat()
                                        if (magnitude > maxMagnitudeInBar) maxMagnitudeInBar = magnitude
                                    }
                                }
                            }

                            var barHeight = (maxMagnitudeInBar / amplitudeScaleFactor) * height
                            val minVisualHeightAbsolute = height * minimumVisualMagnitudeNormalized

                            if (minimumVisualMagnitudeNormalized > 0f && barHeight < minVisualHeightAbsolute && maxMagnitudeInBar > 0.00001f) {
                                barHeight = minVisualHeightAbsolute
                            }
                            newHeightsSource[i] = barHeight.coerceIn(0f, height.toFloat())

                            previousEndBin = currentEndBin
                            // With fewer bins than bars, the bins run out early, so the remaining
                            // bars are zeroed and the loop stops. With 10 bins, bars 0..8 take
                            // bins 1..9 and the rest stay at 0.
                            if (previousEndBin >= highFreqEndIndex && i < numBars - 1) {
                                for (j in (i + 1) until numBars) newHeightsSource[j] = 0f
                                break
                            }
                        }
                    }
                }
            } else {
                computeLinearBars(waveformBytes, numSamples, newHeightsSource)
            }
        }

        // Applies the floor once more to every bar from either path, clamping to the view height
        // when a floor is set.
        val minVisualHeightAbsolute = height * minimumVisualMagnitudeNormalized
        if (minimumVisualMagnitudeNormalized > 0f) {
            for (i in 0 until numBars) {
                if (newHeightsSource[i] < minVisualHeightAbsolute && newHeightsSource[i] > 0.00001f) {
                    newHeightsSource[i] = minVisualHeightAbsolute
                }
                newHeightsSource[i] = newHeightsSource[i].coerceIn(0f, height.toFloat())
            }
        }

        if (targetHeights == null || targetHeights!!.size != numBars) {
            targetHeights = FloatArray(numBars)
        }

        // Smoothing is skipped when it is turned off or when there are fewer bars than taps; the
        // raw heights then become the targets.
        if (!enableWindowSmoothing || numBars < smoothingWindowSize) {
            newHeightsSource.copyInto(targetHeights!!)
            return
        }

        val y = newHeightsSource
        val N = y.size
        if (N == 0) return

        if (targetHeights!!.size != N) {
            y.copyInto(targetHeights!!)
            return
        }
        // M is the tap count: 3 and 5 use fixed triangular weights, and larger odd sizes use equal
        // weights.
        val M = smoothingWindowSize.coerceIn(3, N)

        if (M % 2 == 0 || N < M) {
            y.copyInto(targetHeights!!)
            return
        }

        val k_margin = M / 2
        val h: FloatArray =
            when (M) {
                3 -> floatArrayOf(0.25f, 0.5f, 0.25f)
                5 -> floatArrayOf(0.1f, 0.2f, 0.4f, 0.2f, 0.1f)
                else -> FloatArray(M) { 1.0f / M }
            }

        // Near the ends some taps fall outside the array, so each sum is divided by the weights
        // actually used. For bar 0 with five taps only 0.4, 0.2 and 0.1 apply, giving (0.4*y0 +
        // 0.2*y1 + 0.1*y2) / 0.7.
        for (i in 0 until N) {
            var currentSum = 0.0f
            var WSUM = 0.0f

            for (j in 0 until M) {
                val hj = h[j]
                val y_idx = i - k_margin + j

                if (y_idx >= 0 && y_idx < N) {
                    currentSum += hj * y[y_idx]
                    WSUM += hj
                }
            }
            targetHeights!![i] = if (WSUM > 0.000001f) (currentSum / WSUM).coerceIn(0f, height.toFloat()) else y[i]
        }
    }

    /**
     * Recomputes targets from the current waveform, and does nothing while the view has no height
     * or no waveform is set. Assigning waveform alone leaves the targets unchanged until this runs
     * or the size changes.
     */
    fun refreshBars() {
        waveform?.let {
            if (height > 0 && numBars > 0) updateBarHeights(it)
        }
    }

    /**
     * Runs one animation step per frame: it eases every bar, records upward jumps and draws the
     * current style. It then requests another frame while bars are still easing, particles exist,
     * a style keeps its system running, peak markers are falling or lines still move.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0 || numBars == 0) return

        // Arrays dropped by a size or bar-count change are recreated here filled with zeros, so
        // displayed heights rise again from the bottom.
        if (displayHeights?.size != numBars) displayHeights = FloatArray(numBars)
        if (targetHeights?.size != numBars) targetHeights = FloatArray(numBars)
        if (barLevels?.size != numBars) barLevels = FloatArray(numBars)
        if (barDeltas?.size != numBars) barDeltas = FloatArray(numBars)
        // Ensure oscillation arrays are initialized
        if (oscillationPositions?.size != numBars) oscillationPositions = FloatArray(numBars)
        if (oscillationVelocities?.size != numBars) oscillationVelocities = FloatArray(numBars)
        if (oscillationForces?.size != numBars) oscillationForces = FloatArray(numBars)

        val currentDisplayHeights = displayHeights!!
        val currentTargetHeights = targetHeights!!
        val currentBarLevels = barLevels!!
        val currentBarDeltas = barDeltas!!
        val localOscillationPositions = oscillationPositions!!
        val localOscillationVelocities = oscillationVelocities!!
        val localOscillationForces = oscillationForces!!

        val viewHeight = height.toFloat()

        // --- Determine currentActiveThreshold based on visualizer type ---
        val currentActiveThreshold: Float
        // The two physics styles compare rises against their own configurable threshold; every
        // other style uses a fixed 0.02.
        when (currentVisualizerType) {
            VisualizerType.PARTICLE_FOUNTAIN -> {
                currentActiveThreshold = particleBurstThreshold
            }
            VisualizerType.OSCILLATING_LINES -> {
                currentActiveThreshold = lineOscillationThreshold
            }
            else -> {
                currentActiveThreshold = 0.02f // Default for other types
            }
        }

        // Becomes true while any bar is still easing toward its target.
        var needsContinuousRedraw = false

        for (i in 0 until numBars) {
            val targetValue = currentTargetHeights[i]
            var currentDisplayHeightValue = currentDisplayHeights[i]
            val deltaRaw = targetValue - currentDisplayHeightValue

            // Only a rise larger than the threshold counts, and it is stored as a fraction of view
            // height. With a 400 px view and the 0.02 default, a bar must rise more than 8 px, so
            // a jump from 100 to 200 px records 0.25. Falls record 0.
            val minimumPhysicalChangeThresholdPixels = viewHeight * currentActiveThreshold
            currentBarDeltas[i] = if (deltaRaw > minimumPhysicalChangeThresholdPixels) {
                deltaRaw / viewHeight
            } else {
                0.0f
            }

            // Continuing that example, the displayed height moves 10% of the gap per frame, from
            // 100 to 110, then 119, and so on. Once the gap is within 0.5 px it snaps to the
            // target.
            if (abs(deltaRaw) > fastRiseThreshold) {
                currentDisplayHeightValue += smoothingRate * deltaRaw
                needsContinuousRedraw = true
            } else if (abs(deltaRaw) > 0.00001f) {
                currentDisplayHeightValue = targetValue
                needsContinuousRedraw = true
            }

            // Keeps a step from carrying the height past its target.
            if ((deltaRaw > 0 && currentDisplayHeightValue > targetValue) ||
                (deltaRaw < 0 && currentDisplayHeightValue < targetValue)) {
                currentDisplayHeightValue = targetValue
            }
            currentDisplayHeights[i] = currentDisplayHeightValue.coerceIn(0f, viewHeight)
            currentBarLevels[i] = (currentDisplayHeights[i] / viewHeight).coerceIn(0f, 1f)
        }

        // Circular styles scale with the smaller side. For a 600 px side with the default ratios,
        // the inner radius is 100 px and a full-level bar adds 100 px. If the outer ratio is not
        // above the inner one, the reach is held at 1 px.
        val masterSize = min(width, height).toFloat()
        val actualMinCircularRadius = masterSize * circularMinRadiusRatio
        val maxAllowedExtensionFromMin = (masterSize * circularMaxExtensionRatio) - actualMinCircularRadius
        val baseCircularRadius = actualMinCircularRadius.coerceAtLeast(0f)
        val actualCalculatedExtension = maxAllowedExtensionFromMin.coerceAtLeast(1f)

        // Set by styles that must keep animating even while bar heights are steady.
        var particleOrOscillatorSystemIsActive = false

        when (currentVisualizerType) {
            VisualizerType.STEPPED_BLOCKS -> {
                if (numBars == 0 || width == 0 || height == 0 || currentBarLevels.isEmpty()) return
                val viewHeight = height.toFloat(); val viewWidth = width.toFloat()
                // Markers are stored as the y coordinate of their top edge. They start at
                // viewHeight, the bottom, where they are hidden.
                if (peakBlockEnabled && (peakHeights == null || peakHeights!!.size != numBars)) {
                    peakHeights = FloatArray(numBars).apply { fill(viewHeight) }
                }
                val barSlotWidth = viewWidth / numBars
                val blockActualWidth = barSlotWidth / (1.0f + barGapRatio)
                val horizontalGap = barSlotWidth - blockActualWidth
                var currentX = horizontalGap / 2
                // Each step slot is viewHeight / numSteps tall; the drawn block is stepGap tall,
                // and blockHeight is the space between blocks. With 400 px and 40 steps a slot is
                // 10 px, about 7.7 px of block and 2.3 px of space at the default spacing ratio.
                val numSteps = steppedBlocksNumSteps.coerceAtLeast(1); val stepIncrement = viewHeight / numSteps.toFloat()
                val stepGap = stepIncrement / (1f + steppedBlocksSpacingRatio); val blockHeight = stepIncrement - stepGap
                var hasActivePeakMarkersAnimating = false // Track if any marker is animating

                for (i in 0 until numBars) {
                    val currentBarVisualLevel = currentBarLevels[i]
                    // Level 0.5 with 40 steps lights 20 blocks; partial steps are dropped.
                    val filledStepsInBar = (currentBarVisualLevel * numSteps.toFloat()).toInt().coerceIn(0, numSteps)
                    for (stepIndex in 0 until filledStepsInBar) {
                        // Each step rises one slot from the bottom: in the example above, step 0
                        // covers y 392.3..400 and step 1 covers 382.3..390.
                        val top = viewHeight - (blockHeight * stepIndex + stepGap * (stepIndex + 1))
                        canvas.drawRoundRect(currentX, top, currentX + blockActualWidth, top + stepGap, barRounding / 2, barRounding / 2, barPaint)
                    }
                    if (peakBlockEnabled && peakHeights != null) {
                        var currentPeakY = peakHeights!![i]
                        // Top of the highest lit block, or the bottom edge when no block is lit.
                        val topOfHighestFilledStep = if (filledStepsInBar > 0) {
                            viewHeight - (blockHeight * (filledStepsInBar - 1) + stepGap * filledStepsInBar)
                        } else {
                            viewHeight // No bar, peak should eventually hit the absolute bottom
                        }

                        // Peak marker falls by a fixed number of pixels per frame
                        if (peakMarkerDecayPixelsPerFrame > 0) {
                            if (currentPeakY < viewHeight) { // Only decay if not already at the bottom
                                currentPeakY += peakMarkerDecayPixelsPerFrame
                                currentPeakY = currentPeakY.coerceAtMost(viewHeight) // Cap at bottom
                            }
                        }
                        
                        // A smaller y is higher up, so a bar taller than the falling marker pushes
                        // the marker up to its top block.
                        currentPeakY = if (topOfHighestFilledStep < currentPeakY) topOfHighestFilledStep else currentPeakY // If the bar is taller, the peak jumps to it

                        peakHeights!![i] = currentPeakY

                        // Markers resting at the bottom are neither drawn nor counted as
                        // animating.
                        if (currentPeakY < viewHeight - 0.001f) { 
                             canvas.drawRoundRect(currentX, currentPeakY, currentX + blockActualWidth, (currentPeakY + stepGap).coerceAtMost(viewHeight), barRounding / 2, barRounding / 2, peakPaint)
                             if (peakMarkerDecayPixelsPerFrame > 0) {
                                 hasActivePeakMarkersAnimating = true
                             }
                        }
                    }
                    currentX += blockActualWidth + horizontalGap
                }
                if (peakBlockEnabled && peakMarkerDecayPixelsPerFrame > 0) {
                    peakHeights?.let { peaks ->
                        for (peakY in peaks) {
                            if (peakY < viewHeight - 0.001f) {
                                hasActivePeakMarkersAnimating = true
                                break
                            }
                        }
                    }
                }
                 // A falling marker keeps the frame loop going through the shared flag; with a
                 // decay of 0 the markers stay still and request no further frames.
                 particleOrOscillatorSystemIsActive = hasActivePeakMarkersAnimating
            }

            // Bars grow up from the bottom edge, using the same slot and gap layout as the stepped
            // blocks.
            VisualizerType.CLASSIC_BARS -> {
                if (numBars == 0 || width == 0 || height == 0) return
                val viewHeight = height.toFloat()
                val barSlotWidth = width.toFloat() / numBars
                val actualBarWidth = barSlotWidth / (1.0f + barGapRatio)
                val horizontalGap = barSlotWidth - actualBarWidth
                var currentX = horizontalGap / 2

                for (i in 0 until numBars) {
                    val barHeight = currentBarLevels[i] * viewHeight
                    val left = currentX
                    val top = viewHeight - barHeight
                    val right = currentX + actualBarWidth
                    val bottom = viewHeight

                    if (actualBarWidth > 0) {
                        canvas.drawRoundRect(left, top, right, bottom, barRounding, barRounding, barPaint)
                    }
                    currentX += actualBarWidth + horizontalGap
                }
            }

            // Draws one smooth curve through the bar levels, spread from x = 0 across the full
            // width.
            VisualizerType.WAVEFORM -> {
                if (numBars == 0 || width == 0 || height == 0 || currentBarLevels.isEmpty()) return
                val viewWidth = width.toFloat()
                val viewHeight = height.toFloat()
                val xStep = if (numBars > 1) (viewWidth / (numBars - 1)) else viewWidth
                val path = Path()
                // Prepare fill path when enabled
                val fillPath = if (fillWaveform) Path() else null

                // A single bar becomes a vertical line at the center, and its fill is a rectangle
                // twice the stroke width, 10 px at the default 5 px stroke.
                if (numBars == 1) {
                    val px = viewWidth / 2f
                    val levelCur = currentBarLevels.getOrElse(0) { 0f } * viewHeight
                    val pyCur = viewHeight - levelCur
                    // Draw a single line from the bar position to the bottom
                    canvas.drawLine(px, pyCur, px, viewHeight, outlinePaint)
                    // Fill a small rect under the line
                    if (fillWaveform && levelCur > 0f) {
                        val halfBar = (outlinePaint.strokeWidth * 2f) / 2f
                        canvas.drawRect(px - halfBar, pyCur, px + halfBar, viewHeight, fillPaint)
                    }
                } else {
                    var prevX = 0f
                    val firstBarLevel = currentBarLevels[0]
                    val firstBarHeight = firstBarLevel * viewHeight
                    var prevY = viewHeight - firstBarHeight

                    // The fill outline starts at the baseline below the first point so it can be
                    // closed back down to the baseline at the end.
                    path.moveTo(prevX, prevY)
                    fillPath?.let { it.moveTo(prevX, viewHeight) }
                    fillPath?.lineTo(prevX, prevY)

                    for (i in 1 until numBars) {
                        val currentX = i * xStep
                        val currentBarLevel = currentBarLevels[i]
                        val currentBarHeight = currentBarLevel * viewHeight
                        val currentY = viewHeight - currentBarHeight
                        // The curve passes through the midpoints between samples and uses each
                        // sample as the control point of a quadratic segment, which rounds the
                        // corners. The first segment is a straight line to the first midpoint, and
                        // the last is a straight line from the final midpoint to the last sample.
                        val cp1x = (prevX + currentX) / 2f
                        val cp1y = (prevY + currentY) / 2f

                        if (i == 1) {
                            path.lineTo(cp1x, cp1y)
                            fillPath?.lineTo(cp1x, cp1y)
                        } else {
                            path.quadTo(prevX, prevY, cp1x, cp1y)
                            fillPath?.quadTo(prevX, prevY, cp1x, cp1y)
                        }
                        prevX = currentX
                        prevY = currentY
                    }
                    path.lineTo(prevX, prevY)
                    fillPath?.lineTo(prevX, prevY)

                    // Close the fill polygon down to baseline, then paint
                    fillPath?.let {
                        it.lineTo(prevX, viewHeight)
                        it.close()
                        canvas.drawPath(it, fillPaint)
                    }
                    // Drawn after the fill so the stroke sits on top.
                    canvas.drawPath(path, outlinePaint)
                }
            }

            // Each bar is split around the vertical center, half its height above and half below,
            // so a full-level bar still fits inside the view.
            VisualizerType.MIRRORED_BARS -> {
                if (numBars == 0 || width == 0 || height == 0) return
                val viewHeight = height.toFloat()
                val barSlotWidth = width.toFloat() / numBars
                val actualBarWidth = barSlotWidth / (1.0f + barGapRatio)
                val horizontalGap = barSlotWidth - actualBarWidth
                val centerY = viewHeight / 2f
                var currentX = horizontalGap / 2

                for (i in 0 until numBars) {
                    val fullLevel = currentBarLevels[i] * viewHeight
                    val halfLevel = (fullLevel / 2f).coerceIn(0f, centerY)
                    val left = currentX
                    val right = currentX + actualBarWidth

                    if (actualBarWidth > 0) {
                        canvas.drawRoundRect(left, centerY - halfLevel, right, centerY, barRounding, barRounding, barPaint)
                        if (halfLevel > 0.1f || barRounding == 0f) {
                            canvas.drawRoundRect(left, centerY, right, centerY + halfLevel, barRounding, barRounding, barPaint)
                        }
                    }
                    currentX += actualBarWidth + horizontalGap
                }
            }

            VisualizerType.CIRCULAR_STYLE -> {
                if (numBars == 0 || width == 0 || height == 0 || currentBarLevels.isEmpty()) return
                if (actualCalculatedExtension <= 0f) return

                val cx = width / 2f
                val cy = height / 2f
                val angleStep = 360f / numBars

                for (i in 0 until numBars) {
                    val barLevel = currentBarLevels[i]
                    // Lines radiate from the inner circle. Subtracting 90 degrees puts bar 0 at
                    // the top, and because canvas y grows downward, increasing angles run
                    // clockwise. With 64 bars, neighbours are 5.625 degrees apart.
                    val angleDeg = i * angleStep - 90f
                    val angleRad = Math.toRadians(angleDeg.toDouble())
                    val cosAngle = cos(angleRad).toFloat()
                    val sinAngle = sin(angleRad).toFloat()
                    val rLine = baseCircularRadius
                    val lineLength = barLevel * actualCalculatedExtension
                    val rEnd = rLine + lineLength
                    canvas.drawLine(cx + rLine * cosAngle, cy + rLine * sinAngle, cx + rEnd * cosAngle, cy + rEnd * sinAngle, outlinePaint)
                }
            }

            VisualizerType.DOT_PLOT -> {
                if (numBars == 0 || width == 0 || height == 0 || currentBarLevels.isEmpty()) return
                val viewWidth = width.toFloat()
                val viewHeight = height.toFloat()
                val barSlotWidth = viewWidth / numBars
                for (i in 0 until numBars) {
                    val barLevel = currentBarLevels[i]
                    val cx = (i + 0.5f) * barSlotWidth
                    val barPixelHeight = barLevel * viewHeight
                    var cy = viewHeight - barPixelHeight
                    cy = cy.coerceIn(0f, viewHeight) // Ensure cy is within [0, viewHeight]

                    // With the defaults 6 and 2.5, a dot at level 1 has radius 15 and at level 0.5
                    // has radius 10.5.
                    val radius = if (dotPlotVaryRadius) {
                        dotPlotBaseRadius + (dotPlotMaxRadiusFactor - 1f) * dotPlotBaseRadius * barLevel
                    } else dotPlotBaseRadius

                    if (barPixelHeight > 1f) { // Only draw if the bar height is more than 1 pixel
                        canvas.drawCircle(cx, cy, radius.coerceAtLeast(1f), dotPaint)
                    }
                }
            }

            // Same ring layout as CIRCULAR_STYLE, but each bar becomes one dot placed where its
            // line would end.
            VisualizerType.CIRCULAR_DOTS -> {
                if (numBars == 0 || width == 0 || height == 0 || currentBarLevels.isEmpty()) return
                if (actualCalculatedExtension <= 0f) return

                val cx = width / 2f
                val cy = height / 2f
                val angleStep = 360f / numBars

                for (i in 0 until numBars) {
                    val barLevel = currentBarLevels[i]
                    if (barLevel < 0.01f && !circularDotsVaryRadius) continue // Skip near-zero dots unless varying radius even at min level

                    val angleDeg = i * angleStep - 90f
                    val angleRad = Math.toRadians(angleDeg.toDouble())
                    val cosAngle = cos(angleRad).toFloat()
                    val sinAngle = sin(angleRad).toFloat()
                    val distFromC = baseCircularRadius + barLevel * actualCalculatedExtension
                    val x = cx + distFromC * cosAngle
                    val y = cy + distFromC * sinAngle
                    // At the defaults 4 and 3, the radius runs from 4 at level 0 to 12 at level 1.
                    val radius = if (circularDotsVaryRadius) {
                         circularDotsBaseRadius + (circularDotsMaxRadiusFactor - 1f) * circularDotsBaseRadius * barLevel
                    } else circularDotsBaseRadius

                    if (radius >= 1f) { // Ensure dots are drawn if they have some radius
                        canvas.drawCircle(x, y, radius, dotPaint)
                    }
                }
            }

            VisualizerType.PARTICLE_FOUNTAIN -> {
                // This style keeps frames coming for as long as it is selected, even with no
                // particles alive.
                particleOrOscillatorSystemIsActive = true
                val viewWidth = width.toFloat()
                val viewHeight = height.toFloat()
                val barSlotWidth = viewWidth / numBars

                for (i in 0 until numBars) {
                    val delta = currentBarDeltas[i]
                    if (delta > 0f) {
                        // A bigger jump spawns more often: a delta of 0.1 gives a 0.5 chance per
                        // frame, capped at 0.8.
                        val emissionProbability = (delta * 3f + 0.2f).coerceAtMost(0.8f)
                        if (random.nextFloat() < emissionProbability) {
                            val particleSpawnX = (i + 0.5f) * barSlotWidth
                            // A delta of 0.4 or more gives full strength, and a delta of 0.1 gives
                            // 0.25.
                            val emissionStrength = (delta / 0.4f).coerceIn(0.05f, 1.0f)
                            // Launch speed follows v = sqrt(2*g*h), so a particle without drag
                            // would peak at h, which is 85% of view height times strength. At 400
                            // px, strength 0.25 and gravity 0.6, h is 85 px and v is about 10.1 px
                            // per frame.
                            val maxLaunchSpeedPerFrame = sqrt(particleGravity * 2f * (0.85f * viewHeight * emissionStrength))
                            // 6 * 0.25 = 1.5 truncates to one particle; at most four spawn per bar
                            // per frame.
                            val particleCount = (6f * emissionStrength).toInt().coerceIn(1, 4)
                            for (ci in 0 until particleCount) {
                                val horizontalVelRaw = (random.nextFloat() - 0.5f) * (8f * emissionStrength)
                                val horizontalVel = horizontalVelRaw * particleSpeedMultiplier
                                // Negative y is upward, and each particle gets 80% to 120% of the
                                // launch speed.
                                val verticalVel = -(maxLaunchSpeedPerFrame * (0.8f + random.nextFloat() * 0.4f) * particleSpeedMultiplier)
                                val particleRadius = random.nextFloat() * 2f + 1.5f
                                // 2v/g is the drag-free time to rise and fall back, and the extra
                                // 20 to 34 frames let a particle drop past the bottom. In the
                                // example this comes to about 54 to 68 frames.
                                val particleLife = maxLaunchSpeedPerFrame * 2f / particleGravity + 20f + random.nextInt(15)
                                particles.add(
                                    Particle(
                                        x = particleSpawnX,
                                        y = viewHeight,
                                        vx = horizontalVel,
                                        vy = verticalVel,
                                        radius = particleRadius + emissionStrength * 2f,
                                        life = particleLife,
                                        maxLife = particleLife
                                    )
                                )
                            }
                        }
                    }
                }

                // An explicit iterator lets dead particles be removed in the same pass that draws
                // the rest.
                val iterator = particles.iterator()
                while (iterator.hasNext()) {
                    val p = iterator.next()
                    val prevRadius = p.radius

                    // Position moves with the velocity from before this frame's gravity and drag
                    // are applied.
                    p.x += p.vx
                    p.y += p.vy

                    p.vy += particleGravity
                    p.vx *= (1.0f - particleAirResistance)
                    p.vy *= (1.0f - particleAirResistance)

                    p.life--

                    if (p.life <= 0 || p.y > viewHeight + prevRadius) {
                        iterator.remove()
                    } else {
                        // Opacity fades with remaining life, and fades further in the top 15% of
                        // the view so particles thin out before the top edge.
                        var alpha = (p.life.toFloat() / p.maxLife).coerceIn(0f, 1f)
                        if (p.y < viewHeight * 0.15f) {
                             alpha *= (p.y / (viewHeight * 0.15f)).coerceIn(0f, 1f)
                        }
                        particlePaint.alpha = max(0, (alpha * 255).toInt())
                        canvas.drawCircle(p.x, p.y, prevRadius, particlePaint)
                    }
                }
            }

            VisualizerType.OSCILLATING_LINES -> {
                // This style keeps frames coming for as long as it is selected.
                particleOrOscillatorSystemIsActive = true
                if (numBars == 0 || width == 0 || height == 0) return

                val viewWidth = width.toFloat()
                val viewHeight = height.toFloat()
                val centerY = viewHeight / 2f
                val barSlotWidth = viewWidth / numBars
                val actualLineWidth = barSlotWidth / (1.0f + barGapRatio)
                val horizontalGap = barSlotWidth - actualLineWidth

                // Forces for every line come from this frame's positions before any line moves, so
                // neighbours are read before they are updated.
                for (i in 0 until numBars) {
                    // Kick from sound source
                    if (currentBarDeltas[i] > 0.01f) { // Threshold for a significant "kick"
                        // A rise above 0.01 of view height, already filtered by
                        // lineOscillationThreshold, adds delta * viewHeight * multiplier of
                        // velocity in a random direction. A 0.2 rise on a 400 px view with
                        // multiplier 0.5 adds 40 px per frame.
                        val sign = if (random.nextBoolean()) 1f else -1f
                        // Velocity kick is proportional to delta, multiplier, and sign
                        localOscillationVelocities[i] += currentBarDeltas[i] * (viewHeight * lineOscillationMultiplier) * sign
                    }

                    // Spring force (tension towards center)
                    val tensionForce = -lineOscillationTension * localOscillationPositions[i]

                    // Coupling forces (tension to neighbors)
                    var couplingForceLeft = 0f
                    if (i > 0) {
                        couplingForceLeft = neighborCouplingTension * (localOscillationPositions[i-1] - localOscillationPositions[i])
                    }
                    var couplingForceRight = 0f
                    if (i < numBars - 1) {
                        couplingForceRight = neighborCouplingTension * (localOscillationPositions[i+1] - localOscillationPositions[i])
                    }
                    // Net force is the pull toward center plus the pull toward each neighbour; the
                    // end lines have only one neighbour.
                    localOscillationForces[i] = tensionForce + couplingForceLeft + couplingForceRight
                }

                var currentX = horizontalGap / 2

                // Explicit per-frame step: add force to velocity, damp the velocity, then move by
                // the new velocity.
                for (i in 0 until numBars) {
                    // Update velocity
                    localOscillationVelocities[i] += localOscillationForces[i]
                    // Apply damping
                    localOscillationVelocities[i] *= lineOscillationDamping
                    // Update position
                    localOscillationPositions[i] += localOscillationVelocities[i]

                    // Final Y position for the line's center is centerY + its current oscillating position
                    val lineCenterY = centerY + localOscillationPositions[i]
                    // Draw a line segment of fixed thickness centered at lineCenterY
                    val thickness = 4f // Line thickness in pixels
                    // Each line is a 4 px thick bar in its slot, offset from the center by its
                    // spring position.
                    canvas.drawRoundRect(
                        currentX,
                        lineCenterY - thickness / 2f,
                        currentX + actualLineWidth,
                        lineCenterY + thickness / 2f,
                        barRounding, // Apply rounding to the thin line
                        barRounding,
                        barPaint
                    )

                    currentX += actualLineWidth + horizontalGap
                }
            }
        }

        // For OSCILLATING_LINES, any line moving faster than 0.1 px per frame keeps frames coming.
        val shouldContinuePeriodicInvalidation = when (currentVisualizerType) {
            VisualizerType.OSCILLATING_LINES -> {
                // Keep redrawing while any line still moves noticeably
                var oscillationsActive = false
                for (velocity in localOscillationVelocities) {
                    if (abs(velocity) > 0.1f) {
                        oscillationsActive = true
                        break
                    }
                }
                oscillationsActive
            }
             else -> false
        }

        // Requesting a redraw from onDraw forms the animation loop; once nothing moves, drawing
        // stops until something invalidates the view again.
        if (needsContinuousRedraw || particleOrOscillatorSystemIsActive || particles.isNotEmpty() || shouldContinuePeriodicInvalidation) {
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Targets are pixel heights, so on a new size every per-bar array is dropped. Targets are
        // then recomputed for the new height, or zeroed when there is no waveform, and onDraw
        // recreates the rest.
        if (h > 0 && numBars > 0) {
            displayHeights = null
            targetHeights = null
            barLevels = null
            peakHeights = null
            barDeltas = null // Reset barDeltas
            oscillationPositions = null
            oscillationVelocities = null
            oscillationForces = null
            waveform?.let { updateBarHeights(it) } ?: run {
                targetHeights = FloatArray(numBars)
            }
            invalidate()
        }
    }
}
