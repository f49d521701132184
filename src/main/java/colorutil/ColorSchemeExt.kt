/*
 * Extension that gives a ColorScheme its opaque colour int through ColorResolver.
 */
package colorutil

import colors.ColorResolver
import graphics.plot.ColorScheme

fun ColorScheme.resolve(): Int = ColorResolver.resolve(this)
