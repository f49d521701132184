/*
 * Asks an AI service for made-up listener comments on a track and merges them into a per-track
 * JSON cache in settings storage. load works on the IO dispatcher. It builds a prompt from
 * localized strings and the track details, sends it with the lyrics, and cuts the outermost JSON
 * object out of the first reply. Each entry in that object's "comments" array becomes an entity
 * dated today. The cached list is then pruned, its counts are raised, the valid new entries are
 * appended, and the result is written back, with toasts on the main thread reporting the outcome.
 */
package app.viewmodel

import ai.request.AiRequestBody
import ai.request.AiRequestConfig
import ai.request.AiRequestOptions
import ai.service.AiCacheKeys
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.ui.quickitem.aicomment.AICommentEntity
import ink.trantor.coneplayer.ui.quickitem.aicomment.AudioAICommentList
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import serializer.AiRequestCall
import serializer.AiRequestFactory

/**
 * owner is used only to strip word timestamps from sourceText, and context only to show toasts.
 */
internal class AiCommentLoader(
    private val owner: PlaybackViewModel,
    private val trackName: String,
    private val artistName: String,
    private val albumName: String,
    private val sourceText: String,
    private val lyricsText: String,
    private val context: Context,
) {
    /**
     * Suspends until the whole request and cache update finish; it returns quietly, with no toast,
     * when the reply list is empty or its first content is null or blank.
     */
    suspend fun load() {
        withContext(Dispatchers.IO) {
            val normalizedTranslation = owner.stripWordTimestamps(sourceText)
            // One of these five strings is picked at random near the end of the prompt, so
            // repeated calls for the same track can ask differently.
            val promptStrings = listOf(
                getStringById(2131951862),
                getStringById(2131951865),
                getStringById(2131951864),
                getStringById(2131951866),
                getStringById(2131951863),
            )
            val commentPrompt = buildString {
                append(getFormattedString(2131951681, Random.nextInt(3)))
                // Each label is appended only together with a non-blank value, so missing metadata
                // leaves no dangling label in the prompt.
                if (artistName.isNotBlank()) {
                    append(getStringById(2131951729))
                    append(artistName)
                }
                if (trackName.isNotBlank()) {
                    append(getStringById(2131951725))
                    append(trackName)
                }
                if (albumName.isNotBlank()) {
                    append(getStringById(2131951724))
                    append(albumName)
                }
                if (normalizedTranslation.isNotBlank()) {
                    append(getStringById(2131951726))
                    append(normalizedTranslation)
                }
                append(getStringById(2131951728))
                append(promptStrings.random(Random))
                append(getStringById(2131951682))
            }

            val options = AiRequestOptions(16380, 1.5, 8192)
            // The lyrics travel in the request body, while the assembled prompt goes in as a
            // separate key-value argument.
            val requestBody = AiRequestBody(lyricsText)
            try {
                val request = AiRequestFactory.create("get-comments", options, StringKeyValue(commentPrompt))
                val responseList = AiRequestCall.execute(requestBody, request, AiRequestConfig.DEFAULT)
                val firstChoice = responseList.firstOrNull() ?: return@withContext
                val rawContent = firstChoice.content ?: return@withContext
                if (rawContent.isBlank()) return@withContext

                // The reply may wrap the JSON object in other text; keep only the outermost braces.
                val startIndex = rawContent.indexOf("{")
                val endIndex = rawContent.lastIndexOf("}")
                // For example, "ok}" has no opening brace (startIndex -1), and "} {" gives
                // startIndex 2 and endIndex 0; both are logged and dropped.
                if (startIndex == -1 || endIndex == -1 || startIndex >= endIndex) {
                    Log.e("DeepSeek", "Invalid JSON format: $rawContent")
                    return@withContext
                }

                val jsonContent = rawContent.substring(startIndex, endIndex + 1)
                // A malformed object or a missing "comments" array throws a JSONException, which
                // the catch below absorbs, so nothing is stored.
                val jsonObject = JSONObject(jsonContent)
                val commentsArray = jsonObject.getJSONArray("comments")
                val newComments = mutableListOf<AICommentEntity>()

                for (index in 0 until commentsArray.length()) {
                    val commentObject = commentsArray.getJSONObject(index)
                    // optString yields an empty string for absent keys, so entities can carry
                    // blank fields; isValid filters them before caching.
                    val userName = commentObject.optString("user_name")
                    val content = commentObject.optString("comment")
                    // Every comment in one batch gets the same current date, formatted in the
                    // device's default locale.
                    val currentDate = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault(),
                    ).format(System.currentTimeMillis())
                    val replay = commentObject.optString("hot_replay")
                    val godReplay = commentObject.optString("god_replay")
                    // Like and reply counts start as the string "0" and only grow on later
                    // refreshes.
                    newComments.add(
                        AICommentEntity(1, userName, content, "0", "0", currentDate, replay, godReplay),
                    )
                }

                // This checks the parsed count, not the valid count, so a batch where every entry
                // fails isValid still rewrites the cache and shows the success toast.
                if (newComments.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, getFormattedString(2131951673, artistName), Toast.LENGTH_SHORT).show()
                    }
                    return@withContext
                }

                val cacheKey = AiCacheKeys.commentsCacheKey(trackName, artistName, albumName)
                val repository = MyApplication.instance.getSettingsDao()
                // The empty default marks a track with no cache yet, which takes the else branch.
                val existingJson = repository.getString(cacheKey, "")
                val updatedJson = if (existingJson.isNotBlank()) {
                    val commentList = Gson().fromJson(existingJson, AudioAICommentList::class.java)
                    // Entries the filter matches are removed before the counts are raised and new
                    // comments are added.
                    commentList.comments.removeIf(OldCommentVersionFilter())
                    // Cached comments gain a few random likes and replies on every refresh.
                    commentList.comments.forEach { entity ->
                        entity.likeCount = ((entity.likeCount.toIntOrNull() ?: 0) + Random.nextInt(10)).toString()
                        entity.replyCount = ((entity.replyCount.toIntOrNull() ?: 0) + Random.nextInt(10)).toString()
                    }
                    // New comments are appended after the surviving older ones.
                    commentList.comments.addAll(newComments.filter { it.isValid() })
                    Gson().toJson(commentList)
                } else {
                    val commentList = AudioAICommentList(mutableListOf())
                    commentList.comments.addAll(newComments.filter { it.isValid() })
                    Gson().toJson(commentList)
                }
                // The whole list replaces the previous value under the track's key.
                repository.putString(cacheKey, updatedJson)

                withContext(Dispatchers.Main) {
                    Toast.makeText(context, getFormattedString(2131951674, artistName), Toast.LENGTH_SHORT).show()
                }
            } catch (exception: Exception) {
                // Network, JSON and Gson failures all end here, with no toast and no cache change.
                exception.printStackTrace()
            }
        }
    }
}
