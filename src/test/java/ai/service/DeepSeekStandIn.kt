package ai.service

import server.DeepSeekServer

/**
 * The DeepSeek stand-in of the whole run. AiCacheKeys builds its client once, with the URL that it
 * finds first, and keeps it for every later test of the run; so each test that reaches that client
 * asks this one server, which points coneplayer.deepseek.url at itself before anything is built.
 */
object DeepSeekStandIn {
    const val API_KEY = "sk-test"
    val server = DeepSeekServer(API_KEY, "12.50").also { System.setProperty("coneplayer.deepseek.url", it.url()) }
}
