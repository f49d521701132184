/*
 * Resolves files inside a Storage Access Framework tree URI into DocumentFile handles. One
 * function maps an absolute path onto the tree's volume-based document id. The other appends a
 * file name to the tree's root document id and keeps the result only when it is an existing,
 * typed, readable non-directory. Both build the child URI with buildDocumentUriUsingTree and turn
 * exceptions into null, and the Context extension forwards to the object.
 */
package app.text

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils

import ink.trantor.coneplayer.MyApplication

import androidx.documentfile.provider.DocumentFile

object DocumentFileUtils {

    fun documentUriFromTreePath(context: MyApplication, treeUri: Uri, fullPath: String): DocumentFile? {
        val treeDocId = DocumentsContract.getTreeDocumentId(treeUri)

        // For a tree document id such as "primary:Music" the volume is "primary"; an id without a
        // colon is used whole.
        val volume = treeDocId.substringBefore(':')
        val marker = "/$volume/"
        if (!fullPath.contains(marker)) return null

        // Only the first marker counts; the rest of the path is appended to the volume id.
        val subPath = fullPath.substringAfter(marker)
        // Example: tree id "primary:Music" and path "/storage/primary/Music/a.mp3" give subPath
        // "Music/a.mp3" and docId "primary:Music/a.mp3", so the folder after the colon in the tree
        // id is replaced by the path's own.
        val docId = if (treeDocId.contains(':')) "$volume:$subPath" else "$treeDocId/$subPath"
        val targetUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
        return try {
            DocumentFile.fromSingleUri(context, targetUri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 在 SAF 树中按文件名查找可读的文件。
     */
    fun findDocumentFile(context: Context, treeUriString: String, fileName: String): DocumentFile? {
        if (treeUriString.isBlank() || fileName.isBlank()) return null

        val treeUri = Uri.parse(treeUriString)
        if (!DocumentsContract.isTreeUri(treeUri)) return null

        // 获取 treeUri 的根 documentId
        val treeDocumentId = DocumentsContract.getTreeDocumentId(treeUri) ?: return null

        // 构造目标文档的 URI
        val targetDocumentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, "$treeDocumentId/${fileName}")

        return try {
            val docHandle = DocumentFile.fromSingleUri(context, targetDocumentUri) ?: return null

            // 检查文档是否存在并可读
            val mimeType = docHandle.type
            val isDir = docHandle.isDirectory
            // Directories are rejected before the MIME type and existence checks are made.
            if (isDir) return null

            if (!TextUtils.isEmpty(mimeType) && docHandle.exists()) {
                val canRead =
                    context.checkCallingOrSelfUriPermission(targetDocumentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED &&
                        !TextUtils.isEmpty(docHandle.type)

                if (canRead) {
                    return docHandle
                }
            }
            null // 文档不存在或不可读
        } catch (e: Exception) {
            e.printStackTrace()
            null // 文档不存在或查询失败
        }
    }

}

fun Context.findDocumentFile(treeUriString: String, fileName: String): DocumentFile? =
    DocumentFileUtils.findDocumentFile(this, treeUriString, fileName)
