// Stand-in for com.kyant.taglib (a JNI binding of the TagLib tag reader), which no registry serves:
// only the members that the app calls. The tags are read by jaudiotagger (net.jthink:jaudiotagger).
package com.kyant.taglib

import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey

class Picture(val data: ByteArray)

class Metadata(val propertyMap: Map<String, Array<String>>, val pictures: Array<Picture>)

object TagLib {
    init {
        java.util.logging.Logger.getLogger("org.jaudiotagger").level = java.util.logging.Level.OFF
    }

    // TagLib's property names where they differ from jaudiotagger's field names.
    private val names = mapOf(
        FieldKey.ALBUM_ARTIST to "ALBUMARTIST", FieldKey.YEAR to "DATE", FieldKey.TRACK to "TRACKNUMBER",
        FieldKey.TRACK_TOTAL to "TRACKTOTAL", FieldKey.DISC_NO to "DISCNUMBER", FieldKey.DISC_TOTAL to "DISCTOTAL",
        FieldKey.ENCODER to "ENCODING", FieldKey.RECORD_LABEL to "ORGANIZATION",
    )

    // Leading bytes of the formats jaudiotagger reads, for a descriptor that names no file.
    private val magic = listOf("ID3" to "mp3", "fLaC" to "flac", "RIFF" to "wav", "OggS" to "ogg", "FORM" to "aif")

    /** Reads the tags of the file open on [fd] (the caller closes it); null if it is no audio file. */
    fun getMetadata(fd: Int, readPictures: Boolean = true): Metadata? {
        val link = File("/proc/self/fd/$fd")
        var copy: File? = null
        return try {
            var file = runCatching { Files.readSymbolicLink(link.toPath()).toFile() }.getOrNull()
            if (file == null || !file.isFile || file.extension.isEmpty()) {
                val bytes = FileInputStream(link).use { it.readBytes() }
                val head = String(bytes, 0, minOf(12, bytes.size), Charsets.ISO_8859_1)
                val ext = magic.firstOrNull { head.startsWith(it.first) }?.second
                    ?: if (head.startsWith("ftyp", 4)) "m4a" else "mp3"
                copy = File.createTempFile("taglib", ".$ext").apply { writeBytes(bytes) }
                file = copy
            }
            val tag = AudioFileIO.read(file).tag ?: return Metadata(emptyMap(), emptyArray())
            val map = LinkedHashMap<String, Array<String>>()
            for (key in FieldKey.values()) {
                val values = runCatching { tag.getAll(key) }.getOrNull()?.filter { it.isNotEmpty() }
                if (!values.isNullOrEmpty()) map.putIfAbsent(names[key] ?: key.name, values.toTypedArray())
            }
            val pictures = if (readPictures) tag.artworkList.mapNotNull { it.binaryData?.let(::Picture) } else emptyList()
            Metadata(map, pictures.toTypedArray())
        } catch (e: Exception) {
            null
        } finally {
            copy?.delete()
        }
    }
}
