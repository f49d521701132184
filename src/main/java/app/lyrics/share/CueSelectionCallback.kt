package app.lyrics.share

/**
 * Gives a cue row's click handling the adapter that owns the row, so the click can toggle the
 * cue's selection in the adapter's list and rebind the row.
 */
class CueSelectionCallback(val adapter: LyricCueAdapter)
