package initializer

import android.app.Application
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Creates the application's single background executor, which runs its tasks in order, on first
 * use.
 */
class ExecutorInitializer(private val app: Application, private val kind: Int) : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
