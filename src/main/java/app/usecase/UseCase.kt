package app.usecase

/**
 * One user action that runs as a whole when asked, such as opening a song in a tag editor.
 */
abstract class UseCase {
    abstract fun run()
}
