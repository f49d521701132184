package initializer

import android.app.Application
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Creates the application's shared thread pool, one thread per processor, on first use.
 */
class ThreadPoolInitializer(private val app: Application, private val kind: Int) : () -> ExecutorService {
    override fun invoke(): ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
}
