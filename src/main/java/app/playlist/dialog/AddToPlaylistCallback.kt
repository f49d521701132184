package app.playlist.dialog

/**
 * The playlists screen that the delete dialog of one playlist acts for.
 */
class AddToPlaylistCallback(val fragment: AudioCollectionFragment2)
